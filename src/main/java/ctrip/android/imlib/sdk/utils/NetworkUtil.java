/*
 * Network state for the IM SDK. getNetworkClassByType: 1 Wi-Fi (FileSendCallback asks about
 * mobile data unless the class is 1), 2 2G, 3 3G, 4 4G or newer, 0 unknown mobile, -1 no network.
 */
package ctrip.android.imlib.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {

    /**
     * These are the return values of getNetworkClassByType; only NETWORK_WIFI counts as Wi-Fi for
     * callers that check for class 1.
     */
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_UNKNOWN = 0;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;

    /**
     * A null context, a missing ConnectivityManager or any exception yields null, which both
     * public methods treat as no network.
     */
    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static int getNetworkClassByType(Context context) {
        NetworkInfo info = activeInfo(context);
        // Connectivity is checked before the type, so a Wi-Fi network that is present but not
        // connected reports NETWORK_NONE.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Only TYPE_WIFI is recognized by connection type; every other connected network is
        // classified by its TelephonyManager subtype below.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Subtypes are grouped by generation. For example, HSPAP maps to 3G, and LTE maps to 4G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // NR, the 5G subtype, is grouped into the 4G class, so callers cannot tell 5G from 4G.
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_4G;
            // Any subtype not listed, including NETWORK_TYPE_UNKNOWN and newer codes, gives
            // NETWORK_UNKNOWN rather than a guessed class.
            default:
                return NETWORK_UNKNOWN;
        }
    }
}
