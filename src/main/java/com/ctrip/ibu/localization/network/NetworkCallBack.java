package com.ctrip.ibu.localization.network;

import org.json.JSONObject;

/**
 * Result of a Shark service call: whether it succeeded and the answer body (empty on failure).
 */
public interface NetworkCallBack {
    void onResult(boolean isSuccess, JSONObject result);
}
