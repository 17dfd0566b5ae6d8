/*
 * Hotel recommendations for the AI chat, from the service named by the recommendation card. The
 * answer's JSON comes under "responseJsonBody".
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;

public class AIRecHotelAPI {

    public static final int TIMEOUT = 10000;

    /**
     * params is the card's JSON body; empty or unreadable params send an empty body.
     */
    public static void sendGetRec(String recUrl, String params, IMResultCallBack<org.json.JSONObject> callBack) {
        if (TextUtils.isEmpty(recUrl)) {
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, new Exception("empty url"));
            }
            return;
        }
        Map<String, Object> body = new HashMap<>();
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = JSON.parseObject(params);
                if (json != null) {
                    body.putAll(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        IMHttpClientManager.instance().asyncPostRequest(recUrl, body, callBack, TIMEOUT);
    }
}
