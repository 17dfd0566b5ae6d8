package ctrip.android.pushsdkv2.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Keeps the vendor push token (Huawei "HW_", Xiaomi "XM_", Meizu "MZ_", vivo "VI_" + the vendor's
 * token) in private preferences. The latest saved token is the app's push token; each vendor's is
 * also kept under its prefix. While a token exists, PushSDK may leave its own connection off.
 */
public class StorageUtil {
    private static final String PREFS_NAME = "pushsdkv2_storage";
    private static final String KEY_PUSH_TOKEN = "push_token";
    private static final String KEY_VENDOR_TOKEN = "push_token_";

    public static void savePushToken(Context context, String token, String prefix) {
        if (context == null || TextUtils.isEmpty(token)) {
            return;
        }
        SharedPreferences.Editor editor = prefs(context).edit();
        editor.putString(KEY_PUSH_TOKEN, token);
        if (!TextUtils.isEmpty(prefix)) {
            editor.putString(KEY_VENDOR_TOKEN + prefix, token);
        }
        editor.commit();
    }

    public static String getPushToken(Context context) {
        if (context == null) {
            return null;
        }
        return prefs(context).getString(KEY_PUSH_TOKEN, null);
    }

    public static boolean hasTokens(Context context) {
        return !TextUtils.isEmpty(getPushToken(context));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
