/*
 * Builds the metric record for one finished request. The private create fills the fields shared by
 * both outcomes and measures duration at build time; success and fail call it and then set the
 * outcome. The duration therefore reflects when a factory is called, not when the reply arrived.
 */
package ctrip.android.httpv2;

import java.util.Map;

/** One request's outcome for the network metrics log (SOAHTTPUtil.logHTTPMetrics). */
public class CTHTTPMetricModel {
    public String url;
    public String method;
    public Map<String, String> responseHeaders;
    public String statusCode;
    public long requestBodySize;
    public long responseBodySize;
    public boolean success;
    /**
     * Set only by fail; null after success.
     */
    public String errorCode;
    public String errorMessage;
    public boolean overTcp;
    public long startTime;
    public long duration;
    /**
     * Neither factory sets this or fromCode; they stay null unless a caller assigns them.
     */
    public Map<String, String> extInfo;
    public String fromCode;

    private static CTHTTPMetricModel create(String url, String method, Map<String, String> headers, String statusCode, long requestBodySize, long responseBodySize, boolean overTcp, long startTime) {
        CTHTTPMetricModel model = new CTHTTPMetricModel();
        model.url = url;
        model.method = method;
        model.responseHeaders = headers;
        model.statusCode = statusCode;
        model.requestBodySize = requestBodySize;
        model.responseBodySize = responseBodySize;
        model.overTcp = overTcp;
        model.startTime = startTime;
        // startTime must be in epoch milliseconds like System.currentTimeMillis; for example, a
        // start 1200 ms before the call gives duration 1200.
        model.duration = System.currentTimeMillis() - startTime;
        return model;
    }

    public static CTHTTPMetricModel success(String url, String method, Map<String, String> headers, String statusCode, long requestBodySize, long responseBodySize, boolean overTcp, long startTime) {
        CTHTTPMetricModel model = create(url, method, headers, statusCode, requestBodySize, responseBodySize, overTcp, startTime);
        model.success = true;
        return model;
    }

    public static CTHTTPMetricModel fail(String url, String method, Map<String, String> headers, String statusCode, long requestBodySize, long responseBodySize, String errorCode, String errorMessage, boolean overTcp, long startTime) {
        CTHTTPMetricModel model = create(url, method, headers, statusCode, requestBodySize, responseBodySize, overTcp, startTime);
        // The field would already be false by default; fail sets it so the outcome is stated next
        // to the error fields.
        model.success = false;
        model.errorCode = errorCode;
        model.errorMessage = errorMessage;
        return model;
    }
}
