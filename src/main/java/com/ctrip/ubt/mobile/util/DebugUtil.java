/*
 * Debug helpers driven by dispatcher config: a debug-mode flag, debug server endpoints returned
 * only while that flag is on, a Wi-Fi SSID test, and toast display. showPageId ties them together:
 * it skips two SDK page IDs, checks debug mode, then posts showToast to UBTThreadPool. Each method
 * first forwards to a hook from ASMUtils.getInterface when one is returned.
 */
package com.ctrip.ubt.mobile.util;

import android.content.Context;
import android.widget.Toast;

import com.ctrip.ubt.mobile.UBTQRDebug;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.metric.SystemInfoMetric;
import com.hotfix.patchdispatcher.ASMUtils;

public class DebugUtil {

    private static final String LOG_TAG = "UBTMobileAgent-DebugUtil" ;

    public static boolean isDebugMode() {
        if (ASMUtils.getInterface("817456f514872ad40354fcfa7b39cd03", 1) != null) {
            return (boolean)ASMUtils.getInterface("817456f514872ad40354fcfa7b39cd03", 1).accessFunc(1, new Object[]{}, null);
        }

        // Debug mode is on only when config "Debug_Mode" is exactly 1; missing config defaults to
        // 0.
        return (DispatcherContext.getInstance().getConfigInt("Debug_Mode",0) == 1) ? true : false;
    }

    public static boolean isCtripIpV6Wifi() {
        if (ASMUtils.getInterface("817456f514872ad40354fcfa7b39cd03", 2) != null) {
            return (boolean)ASMUtils.getInterface("817456f514872ad40354fcfa7b39cd03", 2).accessFunc(2, new Object[]{}, null);
        }

        String ssid = SystemInfoMetric.getWifiSSID();
        // The expected value includes the surrounding double quotes, so an SSID reported without
        // them does not match.
        if ("\"Ctrip IPv6\"".equals(ssid)) {
            return true;
        }

        return false;
    }

    public static String getTCPDebugIP() {
        if (ASMUtils.getInterface("817456f514872ad40354fcfa7b39cd03", 3) != null) {
            return (String)ASMUtils.getInterface("817456f514872ad40354fcfa7b39cd03", 3).accessFunc(3, new Object[]{}, null);
        }

        // Outside debug mode the three endpoint getters return an empty string, not null.
        if (!isDebugMode()) {
            return "";
        }

        // The config value wins; the built-in default is used only when "IP_LIST_DEBUG" is absent.
        return DispatcherContext.getInstance().getConfigString("IP_LIST_DEBUG", "10.2.43.106:8080");
    }

    public static String getHTTPDebugUrl() {
        if (ASMUtils.getInterface("817456f514872ad40354fcfa7b39cd03", 4) != null) {
            return (String)ASMUtils.getInterface("817456f514872ad40354fcfa7b39cd03", 4).accessFunc(4, new Object[]{}, null);
        }

        if (!isDebugMode()) {
            return "";
        }

        return DispatcherContext.getInstance().getConfigString("DISPATCH_URL_DEBUG", "http://debug.example/bf.gif");
    }
    public static String getHTTP_POST_DebugUrl() {
        if (ASMUtils.getInterface("817456f514872ad40354fcfa7b39cd03", 5) != null) {
            return (String)ASMUtils.getInterface("817456f514872ad40354fcfa7b39cd03", 5).accessFunc(5, new Object[]{}, null);
        }

        if (!isDebugMode()) {
            return "";
        }

        return DispatcherContext.getInstance().getConfigString("HTTP_SERVER_DEBUG", "http://debug.example/bee/collect");
    }

    /**
     * One Toast is reused across calls, so a new message replaces the visible text instead of
     * queueing another toast.
     */
    private static Toast toast;
    public static void showToast(Context context, String str, int duration) {
        if (ASMUtils.getInterface("817456f514872ad40354fcfa7b39cd03", 6) != null) {
            ASMUtils.getInterface("817456f514872ad40354fcfa7b39cd03", 6).accessFunc(6, new Object[]{context, str, new Integer(duration)}, null);
            return;
        }

        try {
            // A custom toast registered on UBTQRDebug takes precedence; the Android Toast is then
            // never touched.
            if (UBTQRDebug.getInstance().getCustomerToast() != null) {
                UBTQRDebug.getInstance().getCustomerToast().customerShowToast(str, duration);
            } else {
                // Reuse keeps the context and duration from the first call; later calls change
                // only the text.
                if (toast != null) {
                    toast.setText(str);
                } else
                    toast = Toast.makeText(context, str, duration);
                toast.show();
            }
        } catch (Exception e) {
            // Exceptions are logged, not rethrown.
            LogCatUtil.e(LOG_TAG, e.getMessage());
        }
    }

    public static void showPageId(final String pageId) {
        if (ASMUtils.getInterface("817456f514872ad40354fcfa7b39cd03", 7) != null) {
            ASMUtils.getInterface("817456f514872ad40354fcfa7b39cd03", 7).accessFunc(7, new Object[]{pageId}, null);
            return;
        }

        try {
            // These two SDK page IDs never produce a toast, even in debug mode.
            if ("sdk_app_launch".equals(pageId) || "sdk_enter_background".equals(pageId)) {
                return;
            }

            if (DebugUtil.isDebugMode()) {
                final Context context = DispatcherContext.getInstance().getContext();
                if (context == null) {
                    return;
                }

                // Display is posted to UBTThreadPool, which is why context and pageId are final
                // for the Runnable.
                UBTThreadPool.post(new Runnable() {

                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("c613db7439bd8de896d3246517857396", 1) != null) {
                            ASMUtils.getInterface("c613db7439bd8de896d3246517857396", 1).accessFunc(1, new Object[]{}, this);
                            return;
                        }
                        showToast(context,pageId,Toast.LENGTH_LONG);
                    }
                });

            }
        } catch (Exception e) {
            LogCatUtil.e(LOG_TAG, e.getMessage());
        }
    }

}
