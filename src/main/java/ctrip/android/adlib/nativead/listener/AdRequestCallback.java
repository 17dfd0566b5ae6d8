package ctrip.android.adlib.nativead.listener;

import org.json.JSONObject;

/**
 * Answer of the ad server (null when it answered with no body), or why the request failed.
 */
public interface AdRequestCallback {
    void onSuccess(JSONObject result);

    void onFailed(String error);
}
