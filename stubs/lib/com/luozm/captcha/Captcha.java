/*
 * Stand-in for the slider captcha view (com.luozm.captcha), which no registry serves: a seek bar
 * whose thumb must be dragged to a target spot; released there it passes, elsewhere it fails.
 */
package com.luozm.captcha;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Random;

/**
 * Shows a plain seek bar with the target number as text, where the library shows a picture with a
 * puzzle piece to slide into its gap.
 */
public class Captcha extends LinearLayout {

    public interface CaptchaListener {
        String onAccess(long time);

        String onFailed(int failCount);

        String onMaxFailed();
    }

    public static final int MAX_FAILED = 3;
    private static final int TOLERANCE = 3;

    private final SeekBar seekBar;
    private final TextView hint;
    private final Random random = new Random();
    private CaptchaListener listener;
    private int target;
    private int failed;
    private long startTime;

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        hint = new TextView(context);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        addView(hint);
        addView(seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                startTime = SystemClock.elapsedRealtime();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                release(bar.getProgress());
            }
        });
        reset(true);
    }

    /** The spot the thumb must be released at, from 0 to 100. */
    public int getTarget() {
        return target;
    }

    /** Judges a release of the thumb at this position. */
    public void release(int position) {
        if (listener == null) {
            return;
        }
        if (Math.abs(position - target) <= TOLERANCE) {
            hint.setText(listener.onAccess(SystemClock.elapsedRealtime() - startTime));
        } else if (++failed >= MAX_FAILED) {
            hint.setText(listener.onMaxFailed());
        } else {
            hint.setText(listener.onFailed(failed));
        }
    }

    public void reset(boolean newTarget) {
        if (newTarget) {
            target = 20 + random.nextInt(70);
            failed = 0;
        }
        seekBar.setProgress(0);
        hint.setText("→ " + target);
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }
}
