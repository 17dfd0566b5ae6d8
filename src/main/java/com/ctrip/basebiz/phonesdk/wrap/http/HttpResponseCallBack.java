package com.ctrip.basebiz.phonesdk.wrap.http;

/**
 * Receives the response of an HttpRequest.
 */
public interface HttpResponseCallBack {
    void onResponse(HttpResponse response);
}
