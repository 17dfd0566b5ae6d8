package ctrip.android.pushsdk;

import android.content.Context;

import com.ctrip.ubt.mobile.Environment;

import ctrip.foundation.util.UBTLogUtil;

import java.util.Map;

/**
 * Analytics for the push SDK: init keeps the app id, client id and environment in PushConfig, and
 * traceUBT sends a trace through the app's UBT with those ids added.
 */
public class UBTHelper {
    private static Context sContext;

    public static void init(Context context, String appId, String clientId, Environment env) {
        sContext = context;
        if (context == null) {
            return;
        }
        PushConfig.setUBTAppId(context, appId);
        PushConfig.setUBTClientId(context, clientId);
        PushConfig.setUBTEnv(context, env != null ? env.name() : null);
    }

    @SuppressWarnings("unchecked")
    public static void traceUBT(String key, Map data) {
        if (data != null && sContext != null) {
            data.put("pushAppId", PushConfig.getUBTAppId(sContext));
            data.put("pushClientId", PushConfig.getUBTClientId(sContext));
        }
        UBTLogUtil.logTrace(key, data);
    }
}
