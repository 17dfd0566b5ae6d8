/*
 * Status bar of the IM screens: its colour (-1 = transparent) and dark or light icons.
 */
package ctrip.android.imkit.dependent;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import ctrip.android.imkit.utils.DensityUtils;

public class ChatStatusBarUtil {

    public static void resumeStatusBarColor(Activity activity, int color, boolean darkIcons) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // This flag must be set for the window to draw the status bar colour given next.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // As an int, -1 is also 0xFFFFFFFF (opaque white), so that colour always becomes
        // transparent here.
        window.setStatusBarColor(color == -1 ? Color.TRANSPARENT : color);
        View decor = window.getDecorView();
        // Read, change and write back the visibility flags, so flags set elsewhere are kept.
        int flags = decor.getSystemUiVisibility();
        // The light-status-bar flag (dark icons) exists from API 23; below it, or when darkIcons
        // is false, the flag is cleared so the icons stay light.
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * On a tab page the list draws under the status bar: statusBarView fills its height.
     */
    public static void resumeStatusBarForTabList(Activity activity, boolean darkIcons, View statusBarView) {
        // Passes -1, so the status bar is transparent and the list's own spacer view gives the
        // visible background.
        resumeStatusBarColor(activity, -1, darkIcons);
        if (statusBarView != null && statusBarView.getLayoutParams() != null) {
            // The spacer takes the status bar's height, so the content below it starts under the
            // bar; requestLayout applies the new height.
            statusBarView.getLayoutParams().height = DensityUtils.getStatusBarHeight(activity);
            statusBarView.requestLayout();
        }
    }
}
