/*
 * Runs a stored Runnable once after a delay, either on a java.util.Timer thread through
 * executeAfterSeconds or through an Android Handler through execteNow. Each schedule builds a new
 * Timer, because a cancelled Timer accepts no further tasks.
 */
package com.ctrip.ct.model.navigator;

import android.os.Handler;

import com.ctrip.ct.corpfoundation.base.CorpLog;

import java.util.Timer;
import java.util.TimerTask;

public class BaseTimer {
    public static String PAGEOUT_TIME_OUTER = "PageOutTimer";
    private Timer timer;
    private TimerTask task;
    private Runnable action;

    public BaseTimer(Runnable action) {
        this();
        this.action = action;
    }

    private BaseTimer() {
    }

    public void setAction(Runnable action) {
        this.action = action;
    }

    /**
     * Uses a Handler bound to the calling thread's Looper, so the caller must be on a thread that
     * has one; time is in milliseconds.
     */
    public void cancelExecuting(long time) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelExecuting();
            }
        }, time);
    }

    public void cancelExecuting() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    public void execteNow() {
        cancelExecuting();
        // Runs action one second later on the calling thread's Looper; timer does not track this
        // post, so cancelExecuting cannot stop it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (action != null) {
                    action.run();
                }
            }
        }, 1000);
    }

    public void executeAfterSeconds(int seconds) {
        if (timer != null) {
            cancelExecuting();
        }
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                if (action != null) {
                    action.run();
                    CorpLog.e("BaseTimer", "executed");
                }
            }
        };
        // The delay is seconds times 1000 milliseconds, so 3 gives 3000. The action runs on the
        // Timer's own thread, not the UI thread.
        timer.schedule(task, seconds * 1000);
    }
}
