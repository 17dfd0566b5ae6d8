/*
 * Wraps whatever CachePolicy is injected, checks the request's CacheConfig first and derives the
 * key with DefaultMemCachePolicy.cacheKeyWrap; Executors.buildResponse saves each successful
 * response through here.
 */
package ctrip.business.cache;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.comm.Task;

/** Reads and writes SOTP responses through the configured cache policy. */
public class CacheHandler {
    private final CachePolicy cachePolicy;

    public CacheHandler(CachePolicy cachePolicy) {
        this.cachePolicy = cachePolicy;
    }

    /** The cached response for the request, when its cache config allows reading one. */
    public BusinessResponseEntity getCache(Task task, BusinessRequestEntity request) {
        // No request or no CacheConfig means no lookup: a new CacheConfig would have enableCache
        // true, but a null one counts as caching off.
        if (request == null || request.getCacheConfig() == null || !request.getCacheConfig().enableCache) {
            return null;
        }
        return cachePolicy.getCache(DefaultMemCachePolicy.cacheKeyWrap(request));
    }

    /**
     * Skips the enableCache check, so a caller that knows the key reads whatever the config says.
     */
    public BusinessResponseEntity getCacheFromKey(String cacheKey) {
        return cachePolicy.getCache(cacheKey);
    }

    public void saveCache(BusinessRequestEntity request, BusinessResponseEntity response) {
        if (request == null || request.getCacheConfig() == null || !request.getCacheConfig().enableCache) {
            return;
        }
        cachePolicy.saveCache(DefaultMemCachePolicy.cacheKeyWrap(request), response, request.getCacheConfig());
    }

    public void removeCache(String cacheKey) {
        cachePolicy.removeCache(cacheKey);
    }
}
