/*
 * Downloads the collector address list once per call and stores it in DispatcherContext as
 * IP_LIST, which is left unchanged when there is no config URL, no body or an empty result.
 */
package com.ctrip.ubt.mobile.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.util.HttpDownUtil;
import com.ctrip.ubt.mobile.util.LogCatUtil;

/**
 * Fetches the collector's current "ip:port" list from the address in SERVER_IP_CONFIG_URL and
 * stores it as IP_LIST, which the TCP sender reads. Answer: {"ipList":["host:port",...]} or a
 * plain comma-separated list.
 */
public class ServerIPConfig {
    private static final String LOG_TAG = "UBTMobileAgent-ServerIPConfig";
    private static final ServerIPConfig INSTANCE = new ServerIPConfig();

    public static ServerIPConfig getInstance() {
        return INSTANCE;
    }

    public void loadServerIPConfig() {
        String url = DispatcherContext.getInstance().getConfigString("SERVER_IP_CONFIG_URL", "");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String body = HttpDownUtil.downloadConfig(url);
        if (TextUtils.isEmpty(body)) {
            return;
        }
        String ipList = null;
        try {
            Object json = JSON.parse(body);
            // Any other JSON shape, such as a bare array or a number, leaves ipList null, so
            // nothing is stored.
            if (json instanceof JSONObject && ((JSONObject) json).get("ipList") instanceof JSONArray) {
                JSONArray arr = ((JSONObject) json).getJSONArray("ipList");
                StringBuilder sb = new StringBuilder();
                // Joins the entries with commas, so ["a:1","b:2"] becomes "a:1,b:2".
                for (int i = 0; i < arr.size(); i++) {
                    if (sb.length() > 0) sb.append(',');
                    sb.append(arr.getString(i));
                }
                ipList = sb.toString();
            }
        } catch (Throwable ignored) {
            // When the body does not parse, it is taken as the list itself, with only its
            // surrounding whitespace removed.
            ipList = body.trim();
        }
        // An empty result, for example from an empty ipList array, does not overwrite the stored
        // list.
        if (!TextUtils.isEmpty(ipList)) {
            DispatcherContext.getInstance().updateConfig("IP_LIST", ipList);
            LogCatUtil.d(LOG_TAG, "server ip list:" + ipList);
        }
    }
}
