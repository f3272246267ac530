/*
 * Wraps an Android CountDownTimer that counts down whole seconds and reports each tick and the end
 * to a CountDownListener. The timer is built in the constructor, so setListener must come before
 * start; cancel stops the timer and drops it.
 */
package com.dorratec.coin.ui.widget;

import android.os.CountDownTimer;

public class CountDownHelper {
    private CountDownTimer timer;
    private long interval = 1000;
    private long durationSeconds;
    private CountDownListener listener;


    /**
     * 构造函数，指定倒计时秒数
     */
    public CountDownHelper(long durationSeconds) {
        this.durationSeconds = durationSeconds;
        createTimer();
    }


    /**
     * 创建CountDownTimer
     */
    private void createTimer() {
        // 多加150毫秒余量
        long duration = durationSeconds * 1000 + 150;
        timer = new CountDownTimer(duration, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The long is cast to int before the division. With 5 seconds the timer runs 5150
                // ms, so a first tick near 5150 gives 5, where a tick just under 5000 would give
                // 4.
                int seconds = (int) millisUntilFinished / 1000;
                listener.onTick(seconds);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
    }

    public void start() {
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }
}
