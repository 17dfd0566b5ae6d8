package ctrip.voip.uikit.util;

import android.content.Context;
import android.text.TextUtils;

import ctrip.voip.uikit.plugin.FoundationContextHolder;

/**
 * Texts of the call screens: the key string resource names the translation key; the host's proxy
 * gives the translation, and the default text is used when it has none.
 */
public class VoIPSharkUtil {
    private static IVoIPSharkProxy sharkProxy;

    public static void setVoIPSharkProxy(IVoIPSharkProxy proxy) {
        sharkProxy = proxy;
    }

    public static String getString(int keyResId, String defaultText) {
        Context context = FoundationContextHolder.context;
        if (sharkProxy != null && context != null) {
            try {
                String text = sharkProxy.getString(context.getString(keyResId));
                if (!TextUtils.isEmpty(text)) {
                    return text;
                }
            } catch (Exception ignored) {
                // unknown key resource: the default text is used
            }
        }
        return defaultText;
    }
}
