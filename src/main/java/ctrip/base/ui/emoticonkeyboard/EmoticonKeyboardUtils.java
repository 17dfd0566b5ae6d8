package ctrip.base.ui.emoticonkeyboard;

import android.content.Context;
import android.content.res.Resources;

/**
 * Sizes and tap guard of the emoticon keyboard.
 */
public class EmoticonKeyboardUtils {

    /** Width (px) of the design the keyboard's sizes are given for. */
    private static final float DESIGN_WIDTH = 750f;
    private static long lastClickTime;

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A size from the 750-px-wide design scaled to this screen's width.
     */
    public static int getAdapterPx(int designPx) {
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        return Math.round(designPx * screenWidth / DESIGN_WIDTH);
    }

    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= 0 && now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
