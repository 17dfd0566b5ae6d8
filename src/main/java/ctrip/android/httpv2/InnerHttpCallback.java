package ctrip.android.httpv2;

import java.util.Map;

/** The transport-level callback: raw reply bytes and headers, or the failure. */
public interface InnerHttpCallback {
    void onError(Throwable exception, Map<String, String> extHeaders);

    void onResponse(Map<String, String> responseHeaders, boolean isSuccess, int statusCode, String statusMessage, byte[] originByteData, Map<String, String> extHeaders);
}
