package ctrip.android.adlib.http.base;

import java.util.Collections;
import java.util.Map;

/**
 * Store of HTTP answers by request URL.
 */
public interface Cache {

    Entry get(String key);

    void put(String key, Entry entry);

    void initialize();

    /**
     * One stored answer: its body, ETag, and when it must be revalidated (ttl) or refetched.
     */
    class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public long ttl;
        public long softTtl;
        public Map<String, String> responseHeaders = Collections.emptyMap();

        public boolean isExpired() {
            return ttl < System.currentTimeMillis();
        }
    }
}
