package ctrip.android.http;

import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import ctrip.android.httpv2.CTHTTPMetricModel;
import ctrip.foundation.util.UBTLogUtil;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** URL and response helpers shared by the SOA HTTP paths. */
public class SOAHTTPUtil {

    /** Thrown when a body cannot be handled as org.json; logged separately by the callers. */
    public static class OrgJsonException extends RuntimeException {
        public OrgJsonException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * Absolute urls are kept; a service path ("/18088/getTimeZoneServerIpList") is completed by
     * the configured url policy for the current environment.
     */
    public static String generateUrl(String url, boolean isHttps) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return url;
        }
        if (HttpConfig.getUrlPolicy() != null) {
            return HttpConfig.getUrlPolicy().generateUrl(url, isHttps);
        }
        return url;
    }

    public static boolean isSOAUrl(String url) {
        return url != null && url.toLowerCase().contains("/restapi/soa2/");
    }

    /** Adds the caller's page as the "from" query parameter; an empty from leaves the url as is. */
    public static String appendFrom(String url, String from) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(from)) {
            return url;
        }
        try {
            return Uri.parse(url).buildUpon().appendQueryParameter("from", from).build().toString();
        } catch (Exception e) {
            return url;
        }
    }

    /** The body bytes of the reply; bodies are not sent encrypted by this client, so nothing is decoded. */
    public static byte[] decryptResponseIfNeed(Response response) throws IOException {
        ResponseBody body = response.body();
        return body == null ? new byte[0] : body.bytes();
    }

    /** A rate-limit status from the tunnel reports the request's url to the anti-bot policy, as HTTP does. */
    public static void anitBot(String url) {
        if (HttpConfig.getAntiBotPolicy() != null) {
            HttpConfig.getAntiBotPolicy().antiBot(url);
        }
    }

    public static void logHTTPMetrics(CTHTTPMetricModel metrics) {
        if (metrics == null) {
            return;
        }
        Map<String, Object> tags = new HashMap<>();
        if (metrics.extInfo != null) {
            tags.putAll(metrics.extInfo);
        }
        tags.put("url", metrics.url);
        tags.put("method", metrics.method);
        tags.put("statusCode", metrics.statusCode);
        tags.put("success", metrics.success ? "1" : "0");
        tags.put("errorCode", metrics.errorCode);
        tags.put("errorMessage", metrics.errorMessage);
        tags.put("overTcp", metrics.overTcp ? "1" : "0");
        tags.put("requestSize", metrics.requestBodySize);
        tags.put("responseSize", metrics.responseBodySize);
        tags.put("from", metrics.fromCode);
        UBTLogUtil.logMetric("o_network_http_metrics", metrics.duration, tags);
    }
}
