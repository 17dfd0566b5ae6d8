package ctrip.android.httpv2.cache;

import ctrip.android.httpv2.CTHTTPClient;

/** Stores and returns cached replies by cache key. */
public interface ICTHTTPCachePolicy {
    boolean cacheResponse(String cacheKey, CTHTTPClient.CacheConfig cacheConfig, CTHTTPClient.CacheResponse cacheResponse);

    CTHTTPClient.CacheResponse getCacheResponse(String cacheKey);

    void removeCache(String cacheKey);
}
