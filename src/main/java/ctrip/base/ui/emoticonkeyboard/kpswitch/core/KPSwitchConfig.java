package ctrip.base.ui.emoticonkeyboard.kpswitch.core;

import android.content.res.Resources;

/**
 * The soft keyboard's height as last seen (the emoticon panel takes the same height, so switching
 * between them doesn't move the input box); a default until the keyboard was seen.
 */
public class KPSwitchConfig {

    private static final int DEFAULT_HEIGHT_DP = 260;
    private static int keyboardHeight;

    public static int getKeyboardHeight() {
        if (keyboardHeight > 0) {
            return keyboardHeight;
        }
        return (int) (DEFAULT_HEIGHT_DP * Resources.getSystem().getDisplayMetrics().density);
    }

    static void setKeyboardHeight(int height) {
        keyboardHeight = height;
    }
}
