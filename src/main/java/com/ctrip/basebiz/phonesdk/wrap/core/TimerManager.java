package com.ctrip.basebiz.phonesdk.wrap.core;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The in-call watchdog: while a call is up it checks the received audio packets every few seconds
 * and runs the timeout action when none arrived for the configured number of seconds; stopTimer
 * ends it (no call left).
 */
public class TimerManager {
    private static final TimerManager INSTANCE = new TimerManager();
    private Timer timer;

    public static TimerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startTimer(long periodMs, TimerTask task) {
        stopTimer();
        timer = new Timer("phone-call-timer", true);
        timer.schedule(task, periodMs, periodMs);
    }

    public synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
