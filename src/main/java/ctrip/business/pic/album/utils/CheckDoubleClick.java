package ctrip.business.pic.album.utils;

import android.os.SystemClock;

/**
 * Guards the album's buttons against a second tap that follows the first too closely.
 */
public class CheckDoubleClick {

    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    /**
     * True when the previous tap was less than MIN_INTERVAL_MS ago; otherwise this tap is
     * remembered and false is returned. A second check in the same millisecond is the same tap
     * (the picker's select listener checks and then selectPic checks again), so it passes.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime > 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
