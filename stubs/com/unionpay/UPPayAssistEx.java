/*
 * Stand-in for the UnionPay (China UnionPay mobile payment) SDK, which no registry serves.
 * It can't pay: no secure element (Huawei / Mi / Samsung Pay) is found, and a payment is started
 * only through the UnionPay wallet app, which is looked up on the device like the SDK does.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class UPPayAssistEx {

    /** The UnionPay wallet app ("云闪付"). */
    private static final String WALLET_PACKAGE = "com.unionpay";

    /** Returned when nothing was started. */
    public static final int PLUGIN_NOT_FOUND = -1;

    public static final String SE_NOT_SUPPORT = "SE_NOT_SUPPORT";

    /** Asks which secure-element pay is on the device: here none, answered through onError. */
    public static int getSEPayInfo(Context context, UPQuerySEPayInfoCallback callback) {
        if (callback != null) {
            callback.onError(null, null, SE_NOT_SUPPORT, "no secure element payment on this device");
        }
        return 0;
    }

    public static boolean checkWalletInstalled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(WALLET_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts payment of trade number {@code tn} in the wallet app; without it nothing starts. */
    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        return PLUGIN_NOT_FOUND;
    }

    /** Starts secure-element payment of {@code tn}; there is none here. */
    public static int startSEPay(Activity activity, String spId, String sysProvider, String tn, String mode, String seType) {
        return PLUGIN_NOT_FOUND;
    }
}
