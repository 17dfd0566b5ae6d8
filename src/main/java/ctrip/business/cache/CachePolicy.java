/*
 * Storage behind CacheHandler: keys arrive already derived, and saveCache gets the config so an
 * implementation can apply its expiry.
 */
package ctrip.business.cache;

import ctrip.business.BusinessResponseEntity;

/** Keeps cached SOTP responses by key. */
public interface CachePolicy {
    BusinessResponseEntity getCache(String cacheKey);

    void saveCache(String cacheKey, BusinessResponseEntity response, CacheConfig cacheConfig);

    void removeCache(String cacheKey);
}
