package ctrip.foundation.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import ctrip.foundation.FoundationContextHolder;

/**
 * Reads the device's network state from ConnectivityManager and TelephonyManager. While blocked
 * (before the user has agreed to the privacy terms) nothing is read and the last known state is
 * reported.
 */
public class NetworkStateUtil {

    public static final int NETWORK_TYPE_NONE = 0;
    public static final int NETWORK_TYPE_WIFI = 1;
    public static final int NETWORK_TYPE_2G = 2;
    public static final int NETWORK_TYPE_3G = 3;
    public static final int NETWORK_TYPE_4G = 4;
    public static final int NETWORK_TYPE_5G = 5;

    /** The active network as last read, null when there is none or it was never read. */
    public static NetworkInfo mNetworkInfo;
    private static volatile boolean block;
    private static volatile String networkQuality = "Unknown";

    public static void setBlock(boolean needBlock) {
        block = needBlock;
    }

    private static NetworkInfo readNetworkInfo() {
        if (block) {
            return mNetworkInfo;
        }
        Context context = FoundationContextHolder.getContext();
        if (context == null) {
            return mNetworkInfo;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            mNetworkInfo = cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            LogUtil.e("NetworkStateUtil", "readNetworkInfo", e);
        }
        return mNetworkInfo;
    }

    /** True when a network is connected. */
    public static boolean checkNetworkState() {
        NetworkInfo info = readNetworkInfo();
        return info != null && info.isConnected();
    }

    /** One of the NETWORK_TYPE_ constants; NETWORK_TYPE_NONE when offline. */
    public static int getNetworkType() {
        NetworkInfo info = readNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_TYPE_WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NETWORK_TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_TYPE_5G;
            default:
                return NETWORK_TYPE_3G;
        }
    }

    /** "WIFI", "2G", "3G", "4G", "5G" or "None". */
    public static String getNetworkTypeInfo() {
        switch (getNetworkType()) {
            case NETWORK_TYPE_WIFI:
                return "WIFI";
            case NETWORK_TYPE_2G:
                return "2G";
            case NETWORK_TYPE_3G:
                return "3G";
            case NETWORK_TYPE_4G:
                return "4G";
            case NETWORK_TYPE_5G:
                return "5G";
            default:
                return "None";
        }
    }

    /**
     * Rates the connection from its type: "None" offline, "Bad" on 2G, "Normal" on 3G, "Good" on
     * WIFI, 4G and 5G. Sets the value that getNetWorkQuality reports.
     */
    public static void startNetworkQualityDetect() {
        switch (getNetworkType()) {
            case NETWORK_TYPE_NONE:
                networkQuality = "None";
                break;
            case NETWORK_TYPE_2G:
                networkQuality = "Bad";
                break;
            case NETWORK_TYPE_3G:
                networkQuality = "Normal";
                break;
            default:
                networkQuality = "Good";
                break;
        }
    }

    public static String getNetWorkQuality() {
        return networkQuality;
    }

    /**
     * Whether foreign sites were found unreachable. Nothing here probes them, so the answer is
     * false.
     */
    public static boolean isNetworkGFWed() {
        return false;
    }

    public static String getCarrierName() {
        TelephonyManager tm = telephony();
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /**
     * The SIM's mainland carrier: 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other or
     * unknown (read from the SIM operator's MCC-MNC).
     */
    public static int getNetworkProviderIndex() {
        TelephonyManager tm = telephony();
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null) {
            return 0;
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }

    private static TelephonyManager telephony() {
        if (block) {
            return null;
        }
        Context context = FoundationContextHolder.getContext();
        try {
            return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            return null;
        }
    }
}
