/*
 * Drives Robolectric's paused main looper by hand. waitFor and settle alternate idling with short
 * sleeps, so replies from the stub server that arrive on other threads can post to the main looper
 * and be run. tap sends a full touch sequence to a list row.
 */
package com.dorratec.coin.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import java.util.concurrent.Callable;

/** Test helper: runs the main looper while the app's requests answer on other threads. */
public final class Ui {

    private Ui() {
    }

    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // At most 250 rounds with a 20 ms sleep each, about 5 seconds of waiting, before the test
        // fails.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** A finger's tap, or a long press, on a row of a list. */
    public static void tap(RecyclerView list, View row, boolean longPress) throws Exception {
        // A row's left and top are relative to the list, matching the coordinates the list's
        // dispatchTouchEvent expects; a 200-pixel-wide row at left 0 is tapped at x = 100.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Advancing the clock a second while the finger is down lets the list's long-press
            // timer fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The up event keeps the down time, so both events form one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis() + 10, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Lets the main looper settle for a while, as a user who only watches. */
    public static void settle() throws Exception {
        // 25 rounds of 20 ms, about half a second, with the looper idled each time.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
