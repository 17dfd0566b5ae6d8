/*
 * Turns a BaseHTTPRequest into a CTHTTPRequest, sends it through the shared CTHTTPClient, and
 * adapts the client's callback to HttpCallback, which receives either the deserialized bean or the
 * request with its exception.
 */
package ctrip.android.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;

/** Sends a BaseHTTPRequest through CTHTTPClient and answers on the main thread. */
public class SOAHTTPHelperV2 {

    public interface HttpCallback<T> {
        void onSuccess(T result);

        void onFailed(BaseHTTPRequest request, Exception error);
    }

    /**
     * Created eagerly at class load; the helper has no state, so one instance serves every caller.
     */
    private static final SOAHTTPHelperV2 instance = new SOAHTTPHelperV2();

    public static SOAHTTPHelperV2 getInstance() {
        return instance;
    }

    /** Sends the request; the answer is the reply as JSON. Returns the request tag. */
    public String sendRequest(BaseHTTPRequest request, HttpCallback<JSONObject> callback) {
        return sendRequest(request, JSONObject.class, callback);
    }

    public <V> String sendRequest(final BaseHTTPRequest request, Class<V> responseClass, final HttpCallback<V> callback) {
        // A full url set on the request wins over its service path; the path goes to CTHTTPRequest
        // as it stands.
        String url = TextUtils.isEmpty(request.getUrl()) ? request.getPath() : request.getUrl();
        // The body is the request's parameter map, by default its own non-static fields read by
        // reflection.
        CTHTTPRequest<V> httpRequest = CTHTTPRequest.buildHTTPRequest(url, request.getParams(), responseClass)
                .timeout(request.getTimeout());
        CTHTTPClient.getInstance().sendRequest(httpRequest, new CTHTTPCallback<V>() {
            @Override
            public void onResponse(CTHTTPResponse<V> response) {
                if (callback != null) {
                    // responseBean is the reply deserialized into responseClass, a JSONObject for
                    // the one-argument overload.
                    callback.onSuccess(response.responseBean);
                }
            }

            @Override
            public void onError(CTHTTPError<? extends CTHTTPRequest> error) {
                if (callback != null) {
                    // The request given to onFailed is the caller's own object, not the built
                    // CTHTTPRequest, so a caller can resend it.
                    callback.onFailed(request, error.exception);
                }
            }
        });
        // This is the tag cancelRequest expects.
        return httpRequest.getRequestTag();
    }

    public void cancelRequest(String requestTag) {
        CTHTTPClient.getInstance().cancelRequest(requestTag);
    }
}
