/*
 * Answers which app build the SDK runs in and reads the installed version name. Every method first
 * asks ASMUtils.getInterface for a dispatcher under the class's key and the method's own index.
 * When one is returned, its accessFunc result replaces the local body; otherwise the body runs.
 * isMainAPP and isIBUAPP just forward IMSDKConfig flags, and getGDPRPrefix builds on isIBUAPP.
 */
package ctrip.android.imlib.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.android.imlib.sdk.config.IMSDKConfig;

public class APPUtil {
    public static boolean isMainAPP() {
        IChangeDispatcher patchProxyResult = ASMUtils.getInterface("ff237a7c917abe3de72f3a68a7cf8d66", 2);
        if (patchProxyResult != null) {
            return (boolean) (Boolean) patchProxyResult.accessFunc(2, new Object[0], null);
        }
        return IMSDKConfig.isMainApp();
    }

    public static boolean isIBUAPP() {
        IChangeDispatcher patchProxyResult = ASMUtils.getInterface("ff237a7c917abe3de72f3a68a7cf8d66", 1);
        if (patchProxyResult != null) {
            return (boolean) (Boolean) patchProxyResult.accessFunc(1, new Object[0], null);
        }
        return IMSDKConfig.isIBUApp();
    }

    public static String getGDPRPrefix() {
        IChangeDispatcher patchProxyResult = ASMUtils.getInterface("ff237a7c917abe3de72f3a68a7cf8d66", 3);
        if (patchProxyResult != null) {
            return (String) patchProxyResult.accessFunc(3, new Object[0], null);
        }
        // Goes through isIBUAPP, so a dispatcher for that method also decides the prefix; non-IBU
        // builds get the empty prefix.
        return isIBUAPP() ? "gdpr_" : "";
    }

    public static String getVersionName(Context context) {
        IChangeDispatcher patchProxyResult = ASMUtils.getInterface("ff237a7c917abe3de72f3a68a7cf8d66", 4);
        if (patchProxyResult != null) {
            return (String) patchProxyResult.accessFunc(4, new Object[]{context}, null);
        } else {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                // Only names ending in ctch1 are changed, but replace then removes every
                // occurrence of ctch1, not just the trailing one.
                return packageInfo.versionName.endsWith("ctch1") ? packageInfo.versionName.replace("ctch1", "") : packageInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when the package lookup or the versionName read throws, so callers get null
            // rather than an exception.
            return null;
        }
    }
}
