/*
 * Counts call seconds and runs a one-shot call timeout. The counter is a Handler runnable that
 * reposts itself every 1000 ms, adds one to duration and sends the new value to the callback on
 * the UI thread. startCount starts it and endCount stops it and drops the callback. timeout uses a
 * separate java.util.Timer and delivers its callback on the sip thread, and each new timeout
 * cancels the previous one.
 */
package ctrip.voip.uikit.plugin;

import android.os.Handler;
import android.os.SystemClock;

import ctrip.voip.uikit.util.ThreadUtils;
import ctrip.voip.uikit.util.VoipThreadUtils;

import java.util.Timer;
import java.util.TimerTask;

public class VoipTimer {

    private static volatile VoipTimer instance;
    private static final Object lock = new Object();

    private OnTimeCallback onTimeCallback;
    private int duration = 0;
    private long start_millis = 0;
    private boolean running = false;
    private Timer timer;

    private Runnable voipTimer = new Runnable() {
        @Override
        public void run() {
            if (timeHandler != null) {

                // Schedules the next tick before counting this one, so ticks keep a 1000 ms rhythm
                // on the uptime clock; with a delay of 1000, duration reaches 1 after about one
                // second and 2 after about two.
                timeHandler.postAtTime(voipTimer, SystemClock.uptimeMillis() + 1000);

            }
            duration += 1;

            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(onTimeCallback != null) {
                        onTimeCallback.onTime(duration);
                    }
                }
            });

        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that first builds the singleton,
     * so instance() must first run on a thread that has a Looper.
     */
    private Handler timeHandler = new Handler();


    public void clearDuration() {
        duration = 0;
    }

    public void clearTimeout() {
        if(timer != null) {
            timer.cancel();
        }
    }

    public static VoipTimer instance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new VoipTimer();
                }
            }
        }
        return instance;
    }


    private VoipTimer() {

    }


    public void endCount() {

        if (timeHandler != null) {
            timeHandler.removeCallbacks(voipTimer);
        }
        running = false;
        onTimeCallback = null;
    }


    public int getDuration() {
        return duration;
    }


    public long getDurationMillis() {
        // Measured on the wall clock from the first startCount of a run; before any start,
        // start_millis is 0, which yields the whole current epoch time.
        return System.currentTimeMillis() - start_millis;
    }

    public void startCount(OnTimeCallback onTimeCallback, long delay) {
        duration = 0;
        this.onTimeCallback = onTimeCallback;
        // A repeated start while counting resets duration and replaces the callback but posts no
        // second runnable, so ticks never double.
        if (running) {
            return;
        }
        if (timeHandler != null) {
            timeHandler.postDelayed(voipTimer, delay);
            start_millis = System.currentTimeMillis();
            running = true;
        }
    }

    public void timeout(long timein, final OnTimeOutCallback callback) {

        // Only the latest timeout can fire; a new Timer is needed because a cancelled Timer cannot
        // schedule again.
        clearTimeout();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer thread does not call back itself; the callback runs on the sip thread
                // through VoipThreadUtils.
                VoipThreadUtils.runOnSipThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTimeOut();
                    }
                });

            }
        }, timein);
    }


    public interface OnTimeCallback {
        void onTime(int duration);
    }

    public interface OnTimeOutCallback {
        void onTimeOut();
    }
}
