package ctrip.business.pic.album.utils;

import android.os.Bundle;

/**
 * Null-safe reads of fragment arguments and saved state.
 */
public class ArgumentsUtil {

    public static String getString(Bundle bundle, String key, String defaultValue) {
        if (bundle == null || key == null) {
            return defaultValue;
        }
        String value = bundle.getString(key);
        return value != null ? value : defaultValue;
    }
}
