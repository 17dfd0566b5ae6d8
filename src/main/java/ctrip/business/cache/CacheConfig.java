package ctrip.business.cache;

/** Whether and how a SOTP response is cached, and under which key. */
public class CacheConfig {
    public enum CacheLocation {
        MEM, DISK
    }

    public boolean enableCache = true;
    public String cacheKey;
    public long expireTime = 5 * 60 * 1000;
    public boolean removeCacheWhenUsedOnce = false;
    public boolean isPreLoad = false;
    public CacheLocation cacheLocation = CacheLocation.MEM;

    public CacheConfig() {
    }

    public CacheConfig(String cacheKey, long expireTime) {
        this.cacheKey = cacheKey;
        this.expireTime = expireTime;
    }
}
