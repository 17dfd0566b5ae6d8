/*
 * Classifies the device's active network through ConnectivityManager into one of the
 * Constant.NET_TYPE_* codes, turns that code into a short label, and reports whether an active
 * network is available. getNetworkName builds on getNetworkType, while isNetworkConnected queries
 * the active NetworkInfo on its own. Each public method first asks ASMUtils.getInterface for a
 * handler under this class's key and its own index. When a handler is returned, the call goes to
 * its accessFunc and the local body never runs. No state is kept, so each call reflects the
 * network at that moment.
 */
package com.ctrip.ubt.mobile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ctrip.ubt.mobile.common.Constant;
import com.hotfix.patchdispatcher.ASMUtils;

/**
 * Network utility class. It is used to get network information.
 */
public class NetworkUtil {
    /**
     * Private so the class is used only through its static methods.
     */
    private NetworkUtil() {
    }
    /**
     *
     * <p>
     * Get the activity net work type.
     * <p>
     *
     * @param context the application context.
     * @return the activity network type.
     */
    public static int getNetworkType(Context context) {
        // Handler index 2 belongs to this method; a non-null handler replaces the whole
        // computation below, and its result is cast straight to Integer.
        if (ASMUtils.getInterface("8d120aaeaea9043c20ec0da54dca4826", 2) != null) {
            return (Integer) ASMUtils.getInterface("8d120aaeaea9043c20ec0da54dca4826", 2).accessFunc(2, new Object[]{context}, null);
        }
        // Stays NET_TYPE_NONE when there is no active network, the network is unavailable, its
        // type is neither mobile nor Wi-Fi, or any Throwable is raised.
        int netType = Constant.NET_TYPE_NONE;
        
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                int nType = networkInfo.getType();
                if (nType == ConnectivityManager.TYPE_MOBILE) {
                    // Mobile subtypes are bucketed by generation; any subtype not listed below
                    // falls to NET_TYPE_OTHER.
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            netType = Constant.NET_TYPE_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            netType = Constant.NET_TYPE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_IWLAN:
                        // Subtypes 19 and 20 are matched as raw numbers rather than named
                        // constants; 19 joins the 4G group and 20 alone yields NET_TYPE_5G.
                        case 19:
                            netType = Constant.NET_TYPE_4G;
                            break;
                        case 20:
                            netType = Constant.NET_TYPE_5G;
                            break;
                        default:
                            netType = Constant.NET_TYPE_OTHER;
                            break;
                    }
                } else if (nType == ConnectivityManager.TYPE_WIFI) {
                    netType = Constant.NET_TYPE_WIFI;
                }
            }
        } catch (Throwable e) {
            // Errors are only logged, so the caller receives whatever netType held when the
            // failure occurred.
            LogCatUtil.e("NetworkUtil-getNetworkType Exception", e.getMessage());
        }
        return netType;
    }
    /**
     *
     * <p>
     * Get the activity net work name.
     * <p>
     *
     * @param context the application context.
     * @return the activity network name.
     */
    public static String getNetworkName(Context context) {
        if (ASMUtils.getInterface("8d120aaeaea9043c20ec0da54dca4826", 3) != null) {
            return (String) ASMUtils.getInterface("8d120aaeaea9043c20ec0da54dca4826", 3).accessFunc(3, new Object[]{context}, null);
        }
        // Codes with no branch below, NET_TYPE_NONE and NET_TYPE_OTHER, both yield "NA"; for
        // example a mobile link with an unlisted subtype reads as "NA", not as a generation.
        String netname = "NA";
        // Going through getNetworkType means its own handler check and error handling apply here
        // too.
        int netType = getNetworkType(context);
        if (netType == Constant.NET_TYPE_2G) {
            netname = "2G";
        } else if (netType == Constant.NET_TYPE_3G) {
            netname = "3G";
        } else if (netType == Constant.NET_TYPE_WIFI) {
            netname = "wifi";
        } else if (netType == Constant.NET_TYPE_4G) {
            netname = "4G";
        } else if (netType == Constant.NET_TYPE_5G) {
            netname = "5G";
        }
        return netname;
    }
    /**
     *
     * <p>
     * Check if activity net work connected.
     * <p>
     *
     * @param context the application context.
     * @return true if network is ok, or false if network is disconnected.
     */
    public static boolean isNetworkConnected(Context context) {
        if (ASMUtils.getInterface("8d120aaeaea9043c20ec0da54dca4826", 1) != null) {
            return (Boolean) ASMUtils.getInterface("8d120aaeaea9043c20ec0da54dca4826", 1).accessFunc(1, new Object[]{context}, null);
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (null != networkInfo) {
                // The result is isAvailable of the active network; no active network, or any
                // Throwable while querying, gives false.
                return networkInfo.isAvailable();
            }
        } catch (Throwable e) {
           LogCatUtil.e("NetworkUtil isNetworkConnected exception", e.getMessage());
        }
        return false;
    }
}
