package ctrip.foundation.util;

import android.os.Build;

/**
 * Guesses from the build properties whether the app runs on an emulator.
 */
public class EmulatorUtils {

    public static boolean isEmulator() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String product = String.valueOf(Build.PRODUCT);
        String hardware = String.valueOf(Build.HARDWARE);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || product.contains("sdk") || hardware.contains("goldfish") || hardware.contains("ranchu");
    }
}
