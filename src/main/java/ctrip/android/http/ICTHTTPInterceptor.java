package ctrip.android.http;

import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.InnerHttpCallback;

/** Lets HTTP requests be carried by another transport (the SOTP sender). */
public interface ICTHTTPInterceptor {
    boolean needIntercept(String url, byte[] bodyBytes);

    String interceptSendRequest(CTHTTPClient.RequestDetail requestDetail, InnerHttpCallback callback);

    void interceptCancelRequest(String sotpId);
}
