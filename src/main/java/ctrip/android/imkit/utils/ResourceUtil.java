/*
 * Colours and strings from the app's resources for code without a Context at hand.
 */
package ctrip.android.imkit.utils;

import ctrip.android.imlib.sdk.utils.BaseContextUtil;

public class ResourceUtil {

    public static int getColor(int colorRes) {
        return BaseContextUtil.getApplicationContext().getResources().getColor(colorRes);
    }

    public static String getStringFromRes(int stringRes) {
        return BaseContextUtil.getApplicationContext().getString(stringRes);
    }
}
