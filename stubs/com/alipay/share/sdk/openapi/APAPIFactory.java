/*
 * Stand-in for the Alipay share SDK (com.alipay.share.sdk), which no registry serves: the API it
 * creates answers whether the Alipay app (com.eg.android.AlipayGphone) is installed, from the
 * package manager.
 */
package com.alipay.share.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

public class APAPIFactory {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static IAPApi createZFBApi(final Context context, String appId) {
        return () -> {
            try {
                context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        };
    }
}
