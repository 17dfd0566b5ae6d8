/*
 * Stand-in for the QQ wallet open-pay SDK, which no registry serves. Payments go through the
 * mobile QQ app; it is looked up on the device, and without it no API is supported and no request
 * is sent. Answers only come back from the app, so handleIntent finds none.
 */
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

public class OpenApiFactory {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static IOpenApi getInstance(Context context, String appId) {
        final Context appContext = context == null ? null : context.getApplicationContext();
        return new IOpenApi() {
            @Override
            public boolean execApi(PayApi api) {
                return api != null && api.checkParams() && isQQInstalled(appContext);
            }

            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                return false;
            }

            @Override
            public boolean isMobileQQSupportApi(String api) {
                return isQQInstalled(appContext);
            }
        };
    }

    private static boolean isQQInstalled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
