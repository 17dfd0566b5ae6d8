package com.ctrip.ct.util;

import android.app.Activity;
import android.text.TextUtils;

import com.ctrip.ct.corpfoundation.base.CorpLog;

import java.util.HashMap;
import java.util.Map;

import ctrip.voip.callkit.bean.UBTType;
import ctrip.voip.callkit.config.ManagerConfig;
import ctrip.voip.callkit.manager.CallManager;

/**
 * Network (SIP) calls to the customer hotline through the VoIP call kit: the call kit is set up
 * (its traces to the app's UBT, then the hotline's SIP account), then the number is dialled.
 */
public class CorpVoipManager {

    private static final String TAG = "CorpVoipManager";

    /** The app's VoIP platform credentials (placeholders in this tree, like the other app keys). */
    public static String getVoipKey() {
        return "YOUR_VOIP_APP_KEY";
    }

    public static String getVoipSecret() {
        return "YOUR_VOIP_APP_SECRET";
    }

    /** proxy is the SIP server ("host[:port]"); its host is the account's domain. */
    public static void doVoipCall(Activity activity, String displayName, String number, String sipId,
                                  String password, String proxy) {
        if (activity == null || TextUtils.isEmpty(number)) {
            return;
        }
        String domain = proxy == null ? "" : proxy.split(":")[0];
        ManagerConfig config = new ManagerConfig.Builder()
                .setAppKey(getVoipKey())
                .setAppSecret(getVoipSecret())
                .setDisplayName(displayName)
                .setSipId(sipId)
                .setDomain(domain)
                .setPassword(password)
                .setProxy(proxy)
                .build();
        // the kit's order: its traces (call quality, rating) go to the app's UBT before the account is set
        CallManager.getInstance().initBaseConfig(null, null, UBTType.USEUBT_APP);
        CallManager.getInstance().initVoIPConfig(activity.getApplicationContext(), config);
        Map<String, String> intent = new HashMap<>();
        intent.put("destinationNumber", number);
        CallManager.getInstance().makeVoipCall(activity, intent, result -> CorpLog.i(TAG, "voip call: " + result));
    }
}
