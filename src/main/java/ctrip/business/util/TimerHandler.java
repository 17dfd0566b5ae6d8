/*
 * Lazily builds one process-wide Handler on its own started HandlerThread named TimerHandler;
 * getInstance creates it once, so every caller posts to the same background looper.
 */
package ctrip.business.util;

import android.os.Handler;
import android.os.HandlerThread;

/** One background thread's Handler for periodic network checks. */
public class TimerHandler extends Handler {
    /**
     * volatile lets the unlocked first check see only a fully built instance.
     */
    private static volatile TimerHandler instance;

    private TimerHandler(HandlerThread thread) {
        super(thread.getLooper());
    }

    public static TimerHandler getInstance() {
        if (instance == null) {
            synchronized (TimerHandler.class) {
                if (instance == null) {
                    HandlerThread thread = new HandlerThread("TimerHandler");
                    thread.start();
                    instance = new TimerHandler(thread);
                }
            }
        }
        return instance;
    }
}
