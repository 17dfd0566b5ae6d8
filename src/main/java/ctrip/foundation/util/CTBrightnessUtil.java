package ctrip.foundation.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Turns an activity's window to full brightness (e.g. while a payment code is shown) and back to
 * the system's brightness.
 */
public class CTBrightnessUtil {

    public static void setScreenBrightnessForCRN(Activity activity) {
        setWindowBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL);
    }

    public static void resetScreenBrightness(Activity activity) {
        setWindowBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    private static void setWindowBrightness(Activity activity, float brightness) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);
    }
}
