package ctrip.voip.callkit.http;

/**
 * The HTTP the call kit uses: a blocking JSON POST returning the response body, or null on
 * failure. Hosts may set their own (ManagerConfig); CallKitHttpRequest is the default.
 */
public interface IHttpRequest {
    String doPostSync(String url, String jsonBody);
}
