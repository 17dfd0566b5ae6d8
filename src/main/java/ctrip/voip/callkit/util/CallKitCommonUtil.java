package ctrip.voip.callkit.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import ctrip.voip.callkit.bean.CallEnvironment;
import ctrip.voip.callkit.http.IHttpRequest;

/**
 * The call kit's settings: the SIP id and app key in use, the server environment and the HTTP
 * implementation, plus the SIM check before a normal phone call.
 */
public class CallKitCommonUtil {
    private static String sipId;
    private static String appKey;
    private static CallEnvironment callEnvironment = CallEnvironment.Release;
    private static IHttpRequest httpRequest;

    public static String getSipId() { return sipId; }
    public static void setSipId(String id) { sipId = id; }
    public static String getAppKey() { return appKey; }
    public static void setAppKey(String key) { appKey = key; }
    public static CallEnvironment getCallEnvironment() { return callEnvironment; }
    public static void setCallEnvironment(CallEnvironment environment) { callEnvironment = environment; }
    public static IHttpRequest getHttpRequest() { return httpRequest; }
    public static void setHttpRequest(IHttpRequest request) { httpRequest = request; }

    /** True when no usable SIM is in the device (absent or unknown state). */
    public static boolean isNoHaveSIM(Context context) {
        if (context == null) {
            return true;
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return true;
        }
        int state = manager.getSimState();
        return state == TelephonyManager.SIM_STATE_ABSENT || state == TelephonyManager.SIM_STATE_UNKNOWN;
    }
}
