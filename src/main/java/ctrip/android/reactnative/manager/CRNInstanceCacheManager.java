package ctrip.android.reactnative.manager;

import com.facebook.react.ReactInstanceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * React instances kept for reuse, one per offline package (product): a preloaded instance is
 * handed to the first page of that product that opens.
 */
public class CRNInstanceCacheManager {

    /**
     * Which instances the app lets pages reuse (CRNContextConfig.getReuseInstanceConfig); without
     * one, each product keeps at most its preloaded instance.
     */
    public static class ReuseInstanceConfig {
    }

    private static final Map<String, ReactInstanceManager> cachedInstances = new HashMap<>();

    public static synchronized void cacheInstance(String productName, ReactInstanceManager instanceManager) {
        if (productName != null && instanceManager != null) {
            cachedInstances.put(productName, instanceManager);
        }
    }

    /** The cached instance of the product, removed from the cache; null when there is none. */
    public static synchronized ReactInstanceManager takeInstance(String productName) {
        return productName == null ? null : cachedInstances.remove(productName);
    }

    public static synchronized boolean hasInstance(String productName) {
        return productName != null && cachedInstances.containsKey(productName);
    }

    public static synchronized void clear() {
        cachedInstances.clear();
    }
}
