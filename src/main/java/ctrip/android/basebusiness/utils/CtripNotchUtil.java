package ctrip.android.basebusiness.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * Tells whether the screen of an activity has a notch (display cutout) and how far the safe area
 * is inset from each edge. The check waits until the activity's window is laid out, so the answer
 * always comes later, on the main thread.
 */
public class CtripNotchUtil {

    public interface NotchScreenCheckListener {
        void onNotchScreenCheckResult(NotchScreenCheckResult result);

        void onNotchScreenCheckException(NotchScreenCheckException exception);

        void onNotchScreenNotExist();
    }

    /** The cutout's safe insets, in pixels. */
    public static class NotchScreenCheckResult {
        private final int safeInsetTop;
        private final int safeInsetBottom;
        private final int safeInsetLeft;
        private final int safeInsetRight;

        public NotchScreenCheckResult(int safeInsetTop, int safeInsetBottom, int safeInsetLeft, int safeInsetRight) {
            this.safeInsetTop = safeInsetTop;
            this.safeInsetBottom = safeInsetBottom;
            this.safeInsetLeft = safeInsetLeft;
            this.safeInsetRight = safeInsetRight;
        }

        public int getSafeInsetTop() {
            return safeInsetTop;
        }

        public int getSafeInsetBottom() {
            return safeInsetBottom;
        }

        public int getSafeInsetLeft() {
            return safeInsetLeft;
        }

        public int getSafeInsetRight() {
            return safeInsetRight;
        }
    }

    /** Why the insets could not be read (no window, window not attached, ...). */
    public static class NotchScreenCheckException extends Exception {
        public NotchScreenCheckException(String message) {
            super(message);
        }

        public NotchScreenCheckException(Throwable cause) {
            super(cause);
        }
    }

    public static void checkNotchScreen(Activity activity, final NotchScreenCheckListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Cutouts are reported from Android 9 on; earlier screens count as having none.
            listener.onNotchScreenNotExist();
            return;
        }
        if (activity.getWindow() == null) {
            listener.onNotchScreenCheckException(new NotchScreenCheckException("activity has no window"));
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    WindowInsets insets = decorView.getRootWindowInsets();
                    if (insets == null) {
                        listener.onNotchScreenCheckException(new NotchScreenCheckException("window not attached"));
                        return;
                    }
                    DisplayCutout cutout = insets.getDisplayCutout();
                    if (cutout == null) {
                        listener.onNotchScreenNotExist();
                        return;
                    }
                    listener.onNotchScreenCheckResult(new NotchScreenCheckResult(cutout.getSafeInsetTop(),
                            cutout.getSafeInsetBottom(), cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
                } catch (Exception e) {
                    listener.onNotchScreenCheckException(new NotchScreenCheckException(e));
                }
            }
        });
    }
}
