/*
 * Opens a bank's pay page (e.g. CCB mobile banking) in the app's H5 container. The page itself
 * hands over to the bank app named by its package when that app is installed.
 */
package ctrip.android.pay.view;

import android.content.Context;

import ctrip.android.view.h5.CtripH5Manager;

public class PayWebViewManager {

    public static boolean jumpToPayH5Fragment(Context context, String title, boolean showNavBar, String url, String appPackageName) {
        if (context == null || url == null || url.length() == 0) {
            return false;
        }
        return CtripH5Manager.openUrl(context, url, title, showNavBar);
    }
}
