package ctrip.business.util;

import android.os.SystemClock;

/** True for a click that comes within 500 ms of the previous one (a double tap to ignore). */
public class CheckDoubleClick {
    private static final long INTERVAL = 500;
    private static long lastClickTime = 0;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < INTERVAL && now >= lastClickTime;
        lastClickTime = now;
        return fast;
    }
}
