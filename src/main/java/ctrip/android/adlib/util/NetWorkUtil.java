/*
 * Supplies the network fields of an ad request. The carrier name and connection type are read from
 * system services of ADContextHolder.context, and the IMEI and MAC are always empty. Before the
 * context is set, the carrier reads "" and the type reads "NONE".
 */
package ctrip.android.adlib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network facts for ad requests. Device identifiers (IMEI, MAC) are not readable by apps, so they
 * are reported empty.
 */
public class NetWorkUtil {

    public static String getNetworkProvider() {
        Context context = ADContextHolder.context;
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        // A missing telephony service or a null operator name both become "", so callers never see
        // null.
        return name == null ? "" : name;
    }

    public static String getIMei() {
        return "";
    }

    public static String getMacAddress() {
        return "";
    }

    /**
     * "WIFI", "MOBILE" or "NONE".
     */
    public static String getNetworkTypeInfo() {
        Context context = ADContextHolder.context;
        if (context == null) {
            return "NONE";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only a connected active network counts, so a network that exists but is still connecting
        // is reported as NONE.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
