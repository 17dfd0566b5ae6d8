/*
 * Turns the device's current connection into short text labels, using ConnectivityManager and
 * TelephonyManager. getNetType passes the active network type to updateNetProvider, which prefixes
 * a carrier label from getNetworkProvider to a generation label. isNetworkAvailable treats any
 * non-empty getNetType result as connected. getNetworkTypeInfo is a separate classifier with its
 * own labels, and getMCCMNC parses the network operator string into two numbers. No state is
 * shared. Each method first checks ASMUtils for a handler under its own index and, if one exists,
 * returns that handler's result instead of running its own body.
 */
package ctrip.android.location;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import com.hotfix.patchdispatcher.ASMUtils;

public class NetworkUtil {
	public static String getNetType(Context context) {
	    if (ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 1) != null) {
	      return (String) ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 1)
	          .accessFunc(1, new Object[] {context}, null);
	    }
	    // Returns the empty string in three cases: no connectivity service, no active network that
	    // is both connected and available, or any exception (logged via LocationLogUtil.e).
	    // isNetworkAvailable relies on this empty value meaning offline.
	    String netType = "";
	    try {
	      ConnectivityManager connectivityManager = (ConnectivityManager) context
	          .getSystemService(Context.CONNECTIVITY_SERVICE);
	      if (connectivityManager == null) {
	        return "";
	      }
	      NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
	      if (activeNetInfo != null && activeNetInfo.isConnected()
	          && activeNetInfo.isAvailable()) {
	        int type = activeNetInfo.getType();
	        netType = updateNetProvider(context, type);
	      }
	    } catch (Exception e) {
	      LocationLogUtil.e("获取网络类型失败：" + e);
	    }
	    return netType;
	  }
    /**
     * 从SIM卡获取运营商信息   待完成
     */
    public static String getIMSI(Context context) {
        if (ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 6) != null) {
            return (String) ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 6).accessFunc(6, new Object[]{context}, null);
        }
        String IMSI = "";
        return IMSI;
    }

	  private static String getNetworkProvider(String simOperator) {
	    if (ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 3) != null) {
	      return (String) ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 3)
	          .accessFunc(3, new Object[] {simOperator}, null);
	    }
	    // Matches the operator code by prefix against three groups of codes, checked in order. A
	    // null code, or one matching none of the groups, yields "未知".
	    String netName = "未知";
	    if (simOperator != null) {
	      if (simOperator.startsWith("46000") || simOperator.startsWith("46002")
	          || simOperator.startsWith("46007")) {
	        // 中国移动
	        netName = "移动";
	      } else if (simOperator.startsWith("46001") || simOperator.startsWith("46006")) {
	        // 中国联通
	        netName = "联通";
	      } else if (simOperator.startsWith("46003") || simOperator.startsWith("46005")
	          || simOperator.startsWith("46011")) {
	        // 中国电信
	        netName = "电信";
	      }
	    }
	    return netName;
	  }

    /**
     * 获取网络类型
     * @param context
     * @return
     */
    public static String getNetworkTypeInfo(Context context) {
        if (ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 7) != null) {
            return (String) ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 7).accessFunc(7, new Object[]{context}, null);
        }
        // Returns "Unknown" for a null context, a missing system service or a swallowed exception.
        // It returns "None" only when both services exist but no network is both connected and
        // available.
        String networkType = "Unknown";
        if (context == null)
            return networkType;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (connectivityManager == null || telephonyManager == null)
                return networkType;
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo(); // 得到当前网络信息
            if (activeNetInfo != null && activeNetInfo.isConnected()
                    && activeNetInfo.isAvailable()) {
                int type = activeNetInfo.getType();
                // Folding first means a reported type of 4, for example, becomes TYPE_MOBILE and
                // is classified by the telephony network type below. Connection types other than
                // mobile or wifi keep "Unknown".
                type = getSwitchedType(type);
                if (type == ConnectivityManager.TYPE_WIFI) {// wifi 网络
                    networkType = "WIFI";
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    // Telephony codes not listed in the switch leave networkType at "Unknown",
                    // unless the check after the switch applies.
                    int netType = telephonyManager.getNetworkType();
                    switch (netType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        networkType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        networkType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkType = "4G";
                        break;
                    }
                    // Any code of 19 or more is reported as "4G" even though the switch does not
                    // list it. For example, 20 gives "4G", while 16 is unlisted and below 19, so
                    // it stays "Unknown".
                    if (netType >= 19)
                        networkType = "4G";
                }
            } else {
                networkType = "None";
            }
        } catch (Exception e) {
        }
        return networkType;
    }

    /**
     * 获取MCC和MNC
     */
    public static Pair<Integer, Integer> getMCCMNC(Context context) {
        if (ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 8) != null) {
          return (Pair)ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 8).accessFunc(8, new Object[] { context }, null);
        }
        if (context == null)
            return null;
        TelephonyManager mTelephonyManager = (TelephonyManager)context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (mTelephonyManager == null)
            return null;
        // The operator string is split after its third character. For example, "46001" becomes MCC
        // 460 and MNC 1, because Integer.valueOf drops the leading zero. A null or empty operator
        // gives null.
        String operator = mTelephonyManager.getNetworkOperator();
        if (!TextUtils.isEmpty(operator)) {
            Integer MCC = Integer.valueOf(operator.substring(0, 3));
            Integer MNC = Integer.valueOf(operator.substring(3));
            // This returns null only when both parts parse to -1.
            if (MCC == -1 && MNC == -1)
                return null;
            return new Pair(MCC, MNC);
        }
        return null;
    }

    private static int getSwitchedType(int type) {
        if (ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 4) != null) {
            return (Integer) ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 4).accessFunc(4, new Object[]{new Integer(type)}, null);
        }
        // Types 0, 2, 3, 4 and 5 fold into 0, which equals ConnectivityManager.TYPE_MOBILE, so
        // callers send them down the mobile branch. Type 1 (TYPE_WIFI) and any other value pass
        // through unchanged.
        switch (type) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 5:
                type = 0;
                break;
        }
        return type;
    }

    public static boolean isNetworkAvailable(Context context) { // 网络是否连接
        if (ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 5) != null) {
            return (boolean) ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 5).accessFunc(5, new Object[]{context}, null);
        }
        if (context == null) {
            return false;
        }
        // Any non-empty label counts as connected, even one whose generation part is "UnKnow".
        String type = getNetType(context);
        if (type == null || type.length() == 0) { // 网络是否连接
            return false;
        }
        return true;
    }

	private static String updateNetProvider(Context context, int type) {
	    if (ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 2) != null) {
	      return (String) ASMUtils.getInterface("531dbe2f7304003206c07ab5a25c2f92", 2)
	          .accessFunc(2, new Object[] { context, new Integer(type) }, null);
	    }
	    // wifi 网络状态的处理
	    if (context == null) {
	      // A null context gives the empty string, which getNetType returns and isNetworkAvailable
	      // reads as offline.
	      return "";
	    }
	    String netType = "UnKnow";
	    // 对于一些手机由于网络状态设置不全可能会出现这种情况NetworkInfo.TYPE_MOBILE
	    type = getSwitchedType(type);
	    TelephonyManager telephonyManager = (TelephonyManager) context
	        .getSystemService(Context.TELEPHONY_SERVICE);
	    // Holds the telephony network type. It stays 0 when there is no telephony service or the
	    // read throws SecurityException; 0 then reaches the default case below, leaving "UnKnow".
	    int simState = 0;
	    String simOper = null;
	    if (telephonyManager != null) {
	      try {
	        simState = telephonyManager.getNetworkType();
	        simOper = telephonyManager.getSimOperator();
	      } catch (SecurityException e) {
	        LocationLogUtil.e(e.toString());
	      }
	    }

	    String netProvider = getNetworkProvider(simOper);

	    // Only TYPE_MOBILE (after folding) and TYPE_WIFI set a generation label; any other
	    // connection type keeps "UnKnow".
	    switch (type) {
	    case ConnectivityManager.TYPE_MOBILE: {
	      // Codes 1 to 15 each map to a generation label, while 0 and any code above 15 reach
	      // default and keep "UnKnow". Unlike getNetworkTypeInfo, this method does not report
	      // codes of 19 and above as "4G".
	      switch (simState) {
	      case 1: { // "GPRS" : 115 Kbps
	        netType = "2G";
	        break;
	      }
	      case 2: { // "EDGE" : 237 Kbps
	        netType = "2G";
	        break;
	      }
	      case 3: { // "UMTS" : 115-214 Kbps
	        netType = "3G";
	        break;
	      }
	      case 4: { // "CDMA" : 14-64 Kbps
	        netType = "2G";
	        break;
	      }
	      case 5: { // "EVDO_0" : 400-1000 Kbps
	        netType = "3G";
	        break;
	      }
	      case 6: { // "EVDO_A" : 600-1400 Kbps
	        netType = "3G";
	        break;
	      }
	      case 7: { // "1xRTT" : ~ 50-100 Kbps
	        netType = "2G";
	        break;
	      }
	      case 8: { // "HSDPA" : 2 Mbps
	        netType = "3G";
	        break;
	      }
	      case 9: { // "HSUPA" : 1 Mbps
	        netType = "3G";
	        break;
	      }
	      case 10: { // "HSPA" : 700-1700 Kbps
	        netType = "3G";
	        break;
	      }
	      case 11: { // "IDEN" : ~ 25 Kbps
	        netType = "2G";
	        break;
	      }
	      case 12: { // "EVDO_B"
	        netType = "3G";
	        break;
	      }
	      case 13: { // "LTE" : 8 Mbps 5 Mbps
	        netType = "4G";
	        break;
	      }
	      case 14: { // "EHRPD" : 1-2 Mbps
	        netType = "3G";
	        break;
	      }
	      case 15: { // "HSPAP" : 10-20 Mbps
	        netType = "3G";
	        break;
	      }
	      default: {
	        break;
	      }
	      }
	      break;
	    }
	    case ConnectivityManager.TYPE_WIFI:
	      netType = "WIFI";
	      break;
	    }
	    // The provider label and the generation label are joined with no separator. For example,
	    // network type 8 on a mobile connection yields the provider label followed directly by
	    // "3G".
	    return netProvider + netType;
	}
}
