/*
 * Reports device identity strings: a user-agent string ending in an app marker and the chat app
 * version, and the Android ID cached in a static field. Each method first returns a dispatcher
 * result from ASMUtils.getInterface when one exists.
 */
package ctrip.android.imlib.sdk.utils;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.foundation.FoundationContextHolder;

public class DeviceUtil {

    private static String androidID;

    public static String getUserAgent() {
        IChangeDispatcher patchProxyResult = ASMUtils.getInterface("148bbdc61d1ec26d0eea5bc372803eb7", 1);
        if (patchProxyResult != null) {
            return (String) patchProxyResult.accessFunc(1, new Object[0], null);
        }
        StringBuffer ua = new StringBuffer();
        String userAgent = "";
        try {
            // WebSettings.getDefaultUserAgent exists from API 17. Older devices, and failures in
            // that call, fall back to the http.agent system property.
            if (Build.VERSION.SDK_INT >= 17) {
                try {
                    userAgent = WebSettings.getDefaultUserAgent(BaseContextUtil.getApplicationContext());
                } catch (Exception e2) {
                    try {
                        userAgent = System.getProperty("http.agent");
                    } catch (Exception e) {
                        // Nothing has been appended yet, so this returns an empty string.
                        return ua.toString();
                    }
                }
            } else {
                userAgent = System.getProperty("http.agent");
            }
            if (TextUtils.isEmpty(userAgent)) {
                return "";
            }
            int length = userAgent.length();
            for (int i = 0; i < length; i++) {
                char c = userAgent.charAt(i);
                // escape control and non-ASCII characters so the value is safe as a header
                if (c <= '\u001f' || c >= '\u007f') {
                    ua.append(String.format("\\u%04x", (int) c));
                } else {
                    ua.append(c);
                }
            }
            if (ua.length() > 0) {
                ua.append("_CtripAPP_Android_").append(IMSDKConfig.getChatAppVersion());
            }
        } catch (Exception e) {
        }
        // Any exception in the outer block is swallowed, and whatever was appended so far is
        // returned, possibly without the suffix.
        return ua.toString();
    }

    public static String getAndroidID() {
        IChangeDispatcher patchProxyResult = ASMUtils.getInterface("148bbdc61d1ec26d0eea5bc372803eb7", 2);
        if (patchProxyResult != null) {
            return (String) patchProxyResult.accessFunc(2, new Object[0], null);
        }
        // Only a non-empty cached value short-circuits, so an empty or null lookup result is
        // retried on every call. There is no locking around the cache.
        if (!TextUtils.isEmpty(androidID)) {
            return androidID;
        }
        try {
            androidID = Settings.Secure.getString(FoundationContextHolder.context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidID;
        } catch (Exception ex) {
            // On failure the cache is left unchanged and an empty string is returned.
            return "";
        }
    }
}
