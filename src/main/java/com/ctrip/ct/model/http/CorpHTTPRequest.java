package com.ctrip.ct.model.http;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.httpv2.CTHTTPRequest;

/**
 * HTTP requests to the corporate portal: plain JSON over HTTP (not SOA, no SOTP proxy), carrying
 * the app's user agent and the portal cookies the web pages hold.
 */
public class CorpHTTPRequest {

    public static <M> CTHTTPRequest<M> buildHTTPRequest(String url, Object bodyData, Class<M> responseClass) {
        CTHTTPRequest<M> request = CTHTTPRequest.buildHTTPRequest(url, bodyData, responseClass);
        request.isSOA = false;
        request.useCommonHead = false;
        request.disableSOTPProxy = true;
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", AppUtils.getCommonUA());
        try {
            String cookie = CookieManager.getInstance().getCookie(url);
            if (!TextUtils.isEmpty(cookie)) {
                headers.put("Cookie", cookie);
            }
        } catch (Throwable ignored) {
            // no web view cookie store in this process
        }
        request.httpHeaders = headers;
        return request;
    }

    public static CTHTTPRequest<JSONObject> buildHTTPRequestForJson(String url, Object bodyData) {
        return buildHTTPRequest(url, bodyData, JSONObject.class);
    }
}
