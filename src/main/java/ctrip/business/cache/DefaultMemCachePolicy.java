/*
 * An access-ordered LinkedHashMap drops the least recently used key past maxSize, and each entry
 * holds an absolute expiry time that is checked only when read. All operations synchronize on the
 * instance, because a get also reorders the map.
 */
package ctrip.business.cache;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;

/** An in-memory LRU of at most maxSize responses, each dropped after its config's expireTime. */
public class DefaultMemCachePolicy implements CachePolicy {

    private static class Entry {
        BusinessResponseEntity response;
        long expireAt;
    }

    private final Map<String, Entry> cache;

    public DefaultMemCachePolicy(final int maxSize) {
        // The access-order flag true makes get move a key to the end. removeEldestEntry then drops
        // the head after a put once size exceeds maxSize. With maxSize 2, put A, put B, read A,
        // put C evicts B.
        cache = new LinkedHashMap<String, Entry>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Entry> eldest) {
                return size() > maxSize;
            }
        };
    }

    /** The cache key of a request: its config's key, or service code plus the bean's own key. */
    public static String cacheKeyWrap(BusinessRequestEntity entity) {
        if (entity == null) {
            return null;
        }
        if (entity.getCacheConfig() != null && !TextUtils.isEmpty(entity.getCacheConfig().cacheKey)) {
            return entity.getCacheConfig().cacheKey;
        }
        if (entity.getRequestBean() == null) {
            return null;
        }
        String beanKey = entity.getRequestBean().cacheKey();
        if (TextUtils.isEmpty(beanKey)) {
            return null;
        }
        // The service-code prefix keeps equal bean keys of different services apart: service S and
        // bean key abc give S_abc.
        return entity.getRequestBean().getRealServiceCode() + "_" + beanKey;
    }

    @Override
    public synchronized BusinessResponseEntity getCache(String cacheKey) {
        if (cacheKey == null) {
            return null;
        }
        Entry entry = cache.get(cacheKey);
        if (entry == null) {
            return null;
        }
        // An expireAt of 0 never expires, and an expired entry is removed only when it is read
        // here.
        if (entry.expireAt > 0 && System.currentTimeMillis() > entry.expireAt) {
            cache.remove(cacheKey);
            return null;
        }
        return entry.response;
    }

    @Override
    public synchronized void saveCache(String cacheKey, BusinessResponseEntity response, CacheConfig cacheConfig) {
        if (cacheKey == null || response == null) {
            return;
        }
        Entry entry = new Entry();
        entry.response = response;
        // Saved at time t with the default expireTime of 300000, the entry gets expireAt t+300000;
        // a null config or an expireTime of 0 or less stores 0.
        entry.expireAt = cacheConfig == null || cacheConfig.expireTime <= 0 ? 0 : System.currentTimeMillis() + cacheConfig.expireTime;
        cache.put(cacheKey, entry);
    }

    @Override
    public synchronized void removeCache(String cacheKey) {
        if (cacheKey != null) {
            cache.remove(cacheKey);
        }
    }
}
