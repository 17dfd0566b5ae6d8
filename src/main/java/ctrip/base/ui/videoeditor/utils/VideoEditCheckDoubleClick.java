package ctrip.base.ui.videoeditor.utils;

/**
 * Guards the video editor's buttons against a second tap that follows the first too closely.
 */
public class VideoEditCheckDoubleClick {

    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
