/*
 * Builds one JSON body from the build constants, the client id and the caller's map, then posts it
 * once to the upload path. The HTTP outcome is turned into a success or failure callback. Nothing
 * is kept between calls and nothing is retried.
 */
package ctrip.android.service.clientinfo;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;

/** Sends the device profile (client id, device and OS, plus the caller's extra values) to the client-info service. */
public class DeviceProfileManager {
    /**
     * A service path rather than a full URL; buildHTTPRequestForJson takes it together with the
     * body.
     */
    public static final String UPLOAD_PATH = "/12538/uploadDeviceProfile.json";

    public interface OnSendDeviceInfoResult {
        void onSuccess();

        void onFailed();
    }

    public static void uploadDeviceProfile(Context context, String appId, Map<String, Object> extra, final OnSendDeviceInfoResult result) {
        JSONObject body = new JSONObject();
        body.put("appId", appId);
        body.put("clientId", ClientID.getClientID());
        body.put("deviceBrand", Build.BRAND);
        body.put("deviceModel", Build.MODEL);
        body.put("osVersion", Build.VERSION.RELEASE);
        body.put("platform", "Android");
        // Without extra values the body has no "extension" key at all, rather than an empty
        // object.
        if (extra != null) {
            body.put("extension", new JSONObject(extra));
        }
        // The request is built from the body object itself, so the keys put above are what gets
        // sent.
        CTHTTPRequest<JSONObject> request = CTHTTPRequest.buildHTTPRequestForJson(UPLOAD_PATH, body);
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                // Any response counts as success: the reply body is never read. A null result lets
                // callers send without listening.
                if (result != null) {
                    result.onSuccess();
                }
            }

            @Override
            public void onError(CTHTTPError<? extends CTHTTPRequest> error) {
                if (result != null) {
                    result.onFailed();
                }
            }
        });
    }
}
