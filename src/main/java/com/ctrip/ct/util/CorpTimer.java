/*
 * Counts seconds on a Handler bound to the main looper, through one shared instance. startCount
 * schedules a self-reposting runnable after an initial delay. Each run increments duration and
 * passes the new count to the registered callback on the UI thread. endCount cancels the pending
 * run and drops the callback. duration, running and onTimeCallback are shared across these calls,
 * and running stops a repeated start from scheduling a second chain.
 */
package com.ctrip.ct.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.Timer;

public class CorpTimer {
    private static CorpTimer instance;

    private int duration = 0;
    private Timer timer;
    private long start_millis = 0;
    private boolean running = false;
    private Handler timeHandler = new Handler(Looper.getMainLooper());

    /**
     * Removes the pending tick and clears the callback. duration is kept, so getDuration still
     * reports the final count after stopping.
     */
    public void endCount() {
        if (ASMUtils.getInterface("a1852185c37d0dc5052c84292112b419", 3) != null) {
            ASMUtils.getInterface("a1852185c37d0dc5052c84292112b419", 3).accessFunc(3, new Object[0], this);
            return;
        }

        if (timeHandler != null) {
            timeHandler.removeCallbacks(voipTimer);
        }
        running = false;
        this.onTimeCallback = null;
    }

    public int getDuration() {
        if (ASMUtils.getInterface("a1852185c37d0dc5052c84292112b419", 4) != null) {
            return (Integer) ASMUtils.getInterface("a1852185c37d0dc5052c84292112b419", 4).accessFunc(4, new Object[0], this);
        }

        return duration;
    }

    // 每秒重新投递自身并在主线程回调当前计数
    private Runnable voipTimer = new Runnable() {
        @Override
        public void run() {
            if (ASMUtils.getInterface("afeaa7821e9feca8f836a04ec47e8d75", 1) != null) {
                ASMUtils.getInterface("afeaa7821e9feca8f836a04ec47e8d75", 1).accessFunc(1, new Object[0], this);
                return;
            }
            // The next run is posted before duration is incremented, so the chain keeps going.
            // That run is due 1000 ms of uptime after this one starts.
            if (timeHandler != null) {
                timeHandler.postAtTime(voipTimer, SystemClock.uptimeMillis() + 1000);
            }
            duration++;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (ASMUtils.getInterface("5f33bc49568411227c45eac8f0a010b0", 1) != null) {
                        ASMUtils.getInterface("5f33bc49568411227c45eac8f0a010b0", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    if (onTimeCallback != null) {
                        onTimeCallback.onTime(duration);
                    }
                }
            });
        }
    };


    /**
     * Resets duration to 0 and replaces the callback on every call, even while running. In that
     * case it returns without posting, and the existing chain restarts its count from zero.
     * Example: a delay of 500 gives the first onTime(1) about 500 ms later, then one call per
     * second.
     */
    public void startCount(OnTimeCallback callback, long delay) {
        if (ASMUtils.getInterface("a1852185c37d0dc5052c84292112b419", 2) != null) {
            ASMUtils.getInterface("a1852185c37d0dc5052c84292112b419", 2).accessFunc(2, new Object[]{callback, new Long(delay)}, this);
            return;
        }

        duration = 0;
        this.onTimeCallback = callback;
        if (running) {
            return;
        }



        if (timeHandler != null) {
            timeHandler.postDelayed(voipTimer, delay);
            start_millis = System.currentTimeMillis();
            running = true;
        }
    }

    private OnTimeCallback onTimeCallback;

    /**
     * Creates the shared instance on first use; every caller then shares its duration and
     * callback.
     */
    public static CorpTimer instance() {
        if (ASMUtils.getInterface("a1852185c37d0dc5052c84292112b419", 1) != null) {
            return (CorpTimer) ASMUtils.getInterface("a1852185c37d0dc5052c84292112b419", 1).accessFunc(1, new Object[0], null);
        }
        if (instance == null) {
            instance = new CorpTimer();
        }
        return instance;
    }

    public interface OnTimeCallback {
        void onTime(int seconds);
    }
}
