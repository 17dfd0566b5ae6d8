/*
 * Reads the active network through ConnectivityManager: WiFi is checked first, and otherwise the
 * mobile subtype is put into a generation bucket. No context, no connected network, or any
 * exception gives "NONE", so callers always get one of the six strings.
 */
package ctrip.android.pay.foundation.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** The kind of network the device is on, for the statistics sent with pay requests. */
public class PayNetUtil {

    /** "WIFI", "2G", "3G", "4G", "MOBILE", or "NONE" when there is no connection (or it can't be read). */
    @SuppressWarnings("deprecation")
    public static String getNetWorkDes(Context context) {
        if (context == null) {
            return "NONE";
        }
        try {
            // A null manager or null active info is handled as no connection rather than throwing.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            // WiFi is decided by type before the subtype is read, because the subtype codes below
            // are mobile ones.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            // Subtypes not listed here fall to "MOBILE", for example HSPAP or a 5G (NR)
            // connection, as does any non-WiFi type with an unlisted subtype.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                default:
                    return "MOBILE";
            }
        } catch (Exception e) {
            return "NONE";
        }
    }
}
