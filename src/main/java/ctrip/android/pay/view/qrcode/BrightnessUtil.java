/*
 * Reads and changes screen brightness. The two getters query system settings through the
 * application's content resolver. The auto-mode switches write the device-wide brightness mode.
 * setSystemBrightness only changes one activity's window. Every method first asks ASMUtils for a
 * handler under the same class key and its own index; when one exists, the call is forwarded to it
 * and the body is skipped.
 */
package ctrip.android.pay.view.qrcode;

import android.app.Activity;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationContextHolder;

public class BrightnessUtil {
    /**
     * (0~255)获得系统亮度
     */
    public static int getSystemBrightness() {
        // Index 2 is this method's slot, and the handler's result is cast to int and returned as
        // is.
        if (ASMUtils.getInterface("fab4a8e78b847f4f041571a27ab42664", 2) != null) {
            return (int) ASMUtils.getInterface("fab4a8e78b847f4f041571a27ab42664", 2).accessFunc(2, new Object[0], null);
        }
        // Stays 0 when the brightness setting is missing, because the catch only prints the trace,
        // so callers cannot tell a missing value from a real 0.
        int systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getInt(FoundationContextHolder.getApplication().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return systemBrightness;
    }

    /**
     * 判断是否开启自动调节模式
     *
     * @return true：自动调节模式；false：非自定调节模式
     */
    public static boolean isAutoBrightness() {
        if (ASMUtils.getInterface("fab4a8e78b847f4f041571a27ab42664", 1) != null) {
            return (boolean) ASMUtils.getInterface("fab4a8e78b847f4f041571a27ab42664", 1).accessFunc(1, new Object[0], null);
        }
        boolean automicBrightness = false;
        try {
            // True only when the mode setting equals the automatic constant; a missing setting
            // leaves false, so manual is the default answer.
            automicBrightness = Settings.System.getInt(FoundationContextHolder.getApplication().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return automicBrightness;
    }


    /**
     * 设置当前activity的屏幕亮度
     */
    public static void setSystemBrightness(Activity activity, float brightness) {
        if (ASMUtils.getInterface("fab4a8e78b847f4f041571a27ab42664", 5) != null) {
            ASMUtils.getInterface("fab4a8e78b847f4f041571a27ab42664", 5).accessFunc(5, new Object[]{activity, new Float(brightness)}, null);
            return;
        }
        Window window = activity.getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        // Window brightness is a 0.0 to 1.0 fraction, and a negative value falls back to the user
        // preference, unlike the 0 to 255 system value. It affects only this activity and does not
        // change what getSystemBrightness reads. The attributes must be set back for the change to
        // apply.
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);
    }

    /**
     * 开启自动亮度调整模式
     */
    public static void startAutoBrightness() {
        if (ASMUtils.getInterface("fab4a8e78b847f4f041571a27ab42664", 4) != null) {
            ASMUtils.getInterface("fab4a8e78b847f4f041571a27ab42664", 4).accessFunc(4, new Object[0], null);
            return;
        }
        // Writing system settings needs the WRITE_SETTINGS permission to be granted, and the mode
        // change applies to the whole device, not just this app.
        Settings.System.putInt(FoundationContextHolder.getApplication().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /**
     * 关闭自动亮度调整模式
     */
    public static void stopAutoBrightness() {
        if (ASMUtils.getInterface("fab4a8e78b847f4f041571a27ab42664", 3) != null) {
            ASMUtils.getInterface("fab4a8e78b847f4f041571a27ab42664", 3).accessFunc(3, new Object[0], null);
            return;
        }
        // Counterpart of startAutoBrightness, switching the device back to manual mode so a fixed
        // brightness applies.
        Settings.System.putInt(FoundationContextHolder.getApplication().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }
}
