/*
 * Values every pay service request carries.
 */
package ctrip.android.pay.foundation.util;

import ctrip.android.pay.foundation.init.CtripPayInit;

public class RequestUtils {

    /**
     * The pay SDK's service version as an integer: the major part of CtripPayInit.INNER_VERSION
     * ("825.000" gives 825).
     */
    public static int getServiceVersion() {
        String version = CtripPayInit.INSTANCE.getINNER_VERSION();
        if (version == null) {
            return 0;
        }
        int dot = version.indexOf('.');
        try {
            return Integer.parseInt(dot >= 0 ? version.substring(0, dot) : version);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
