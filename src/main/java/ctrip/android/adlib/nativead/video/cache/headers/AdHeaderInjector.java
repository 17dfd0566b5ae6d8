package ctrip.android.adlib.nativead.video.cache.headers;

import java.util.Map;

/**
 * Extra request headers for fetching a video.
 */
public interface AdHeaderInjector {
    Map<String, String> addHeaders(String url);
}
