/*
 * Builds a cache entry from an answer's headers. The expiry comes from the max-age directive of
 * Cache-Control and the validator from ETag, with header names matched regardless of case.
 */
package ctrip.android.adlib.http.toolbox;

import ctrip.android.adlib.http.base.Cache;
import ctrip.android.adlib.http.base.NetworkResponse;

import java.util.Map;

/**
 * Reads the caching headers of an answer.
 */
public class HttpHeaderParser {

    /**
     * The cache entry for the answer: ETag, Date and the max-age of Cache-Control (0 when absent,
     * so the entry is already stale).
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        // serverDate is this device's clock at parse time, not the answer's Date header.
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;
        long maxAgeMs = 0;
        String cacheControl = header(headers, "Cache-Control");
        if (cacheControl != null) {
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                if (token.startsWith("max-age=")) {
                    try {
                        // Seconds to milliseconds: max-age=60 gives 60000. If several max-age
                        // tokens parse, the last wins; an unparsable one leaves the previous
                        // value.
                        maxAgeMs = Long.parseLong(token.substring(8)) * 1000;
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = header(headers, "ETag");
        entry.serverDate = now;
        entry.softTtl = now + maxAgeMs;
        // Hard and soft expiry are the same instant, e.g. now + 60000 ms.
        entry.ttl = entry.softTtl;
        entry.responseHeaders = headers;
        return entry;
    }

    private static String header(Map<String, String> headers, String name) {
        // Linear scan ignoring case, needed because HurlStack stores header names lower-cased.
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (name.equalsIgnoreCase(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }
}
