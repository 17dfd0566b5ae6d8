package ctrip.android.basebusiness.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ctrip.android.basebusiness.OnFullScreenSetListener;

/** Status-bar colour, light/dark icons and transparency for the app's pages and dialogs. */
public class CtripStatusBarUtil {

    private static final List<OnFullScreenSetListener> fullScreenSetListeners = new CopyOnWriteArrayList<>();

    public static boolean isTransparentStatusBarSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void addOnFullScreenSetListener(OnFullScreenSetListener listener) {
        if (listener != null && !fullScreenSetListeners.contains(listener)) {
            fullScreenSetListeners.add(listener);
        }
    }

    public static void removeOnFullScreenSetListener(OnFullScreenSetListener listener) {
        fullScreenSetListeners.remove(listener);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null || !isTransparentStatusBarSupported()) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** The colour blended with black by alpha (0 keeps the colour, 255 is black). */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        float a = 1 - alpha / 255f;
        int blended = Color.rgb((int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5), (int) (Color.blue(color) * a + 0.5));
        setStatusBarColor(activity, blended);
    }

    /** Dark status-bar icons when light is true (for light backgrounds). */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setLightStatuBar(Activity activity) {
        setStatusBarLightMode(activity, true);
    }

    public static void setDefaultStatusBarColor(Activity activity) {
        setStatusBarColor(activity, Color.BLACK);
        setStatusBarLightMode(activity, false);
    }

    public static void setStatusBarForWhiteTitleBar(Activity activity) {
        setStatusBarColor(activity, Color.WHITE);
        setStatusBarLightMode(activity, true);
    }

    public static void setStatusBarForBlueTitleBar(Activity activity) {
        setStatusBarColor(activity, Color.rgb(0x09, 0x9F, 0xDE));
        setStatusBarLightMode(activity, false);
    }

    public static void setStatusBarForH5GrayThemeTitleBar(Activity activity) {
        setStatusBarColor(activity, Color.rgb(0xF5, 0xF5, 0xF5));
        setStatusBarLightMode(activity, true);
    }

    /** Lays the page out under a transparent status bar and tells the full-screen listeners. */
    public static void setTransparentForWindow(Activity activity) {
        if (activity == null || !isTransparentStatusBarSupported()) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        for (OnFullScreenSetListener listener : fullScreenSetListeners) {
            listener.onFullScreenSet();
        }
    }

    public static void setTransparent(Activity activity) {
        setTransparentForWindow(activity);
    }

    public static void setTranslucentStatusForDialog(Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null || !isTransparentStatusBarSupported()) {
            return;
        }
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
