/*
 * All senders post to one shared background HandlerThread. Each sender keeps at most one pending
 * sendTask, and after a successful send the task reschedules itself. The result is one heartbeat
 * per idle interval until stop is called.
 */
package ctrip.business.heatbeat;

import android.os.Handler;
import android.os.HandlerThread;

import ctrip.business.comm.AsyncConnection;

/**
 * Sends a heartbeat on its connection once the connection has been idle for the interval; every
 * request or reply on the connection pushes the next heartbeat back (refreshAndDelaySendHeatBeat).
 */
public class ConnectionHeatBeatSender {
    /**
     * Static, so every sender shares the "SOTP-heartbeat" thread; it is created lazily under the
     * class lock in the constructor.
     */
    private static Handler handler;
    private final AsyncConnection connection;
    private final long interval;
    private volatile boolean stopped;

    private final Runnable sendTask = new Runnable() {
        @Override
        public void run() {
            connection.sendHeatBeatData(HeatBeatDataManager.nextHeatBeatData(), new AsyncConnection.OriginDataCallback() {
                @Override
                public void onSendFinish(boolean success) {
                    // A failed send does not reschedule, so heartbeats pause until the next
                    // refresh. The stopped check keeps a send already in flight when stop ran from
                    // restarting the cycle.
                    if (success && !stopped) {
                        refreshAndDelaySendHeatBeat();
                    }
                }
            });
        }
    };

    public ConnectionHeatBeatSender(AsyncConnection connection, long interval) {
        this.connection = connection;
        this.interval = interval;
        synchronized (ConnectionHeatBeatSender.class) {
            if (handler == null) {
                HandlerThread thread = new HandlerThread("SOTP-heartbeat");
                thread.start();
                handler = new Handler(thread.getLooper());
            }
        }
    }

    public void refreshAndDelaySendHeatBeat() {
        // Clearing stopped lets a refresh after stop resume heartbeats.
        stopped = false;
        // Removing before posting restarts the countdown. With interval 30000, a request at t=10s
        // moves a heartbeat due at t=30s to t=40s.
        handler.removeCallbacks(sendTask);
        handler.postDelayed(sendTask, interval);
    }

    public void stop() {
        stopped = true;
        handler.removeCallbacks(sendTask);
    }
}
