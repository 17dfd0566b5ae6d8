package com.ctrip.ibu.localization.network;

import android.net.Uri;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends the library's JSON requests (translation download, usage report); the host may plug in
 * its own network stack through SharkConfiguration.Builder.setNetWorkProxy.
 */
public interface INetworkProxy {
    void postRequest(JSONObject body, Uri url, NetworkCallBack callBack, Map<String, String> headers);
}
