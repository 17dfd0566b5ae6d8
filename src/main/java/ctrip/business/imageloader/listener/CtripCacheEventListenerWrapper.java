/*
 * Keeps a map from uri-string keys to lists of disk-cache callbacks and forwards Fresco write
 * results to them. Registration, removal and lookup all hold the instance lock, but delivery
 * iterates a copy taken under that lock and runs the callbacks outside it, so a callback may
 * remove itself while being called. Only write success and write exception reach callbacks; hits,
 * misses, evictions, read errors and clears do nothing.
 */
package ctrip.business.imageloader.listener;

import com.facebook.cache.common.CacheEvent;
import com.facebook.cache.common.CacheEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fresco disk-cache listener that passes write results on to the callbacks registered for the
 * written key (the key's uri string), see ImageCacheController.fetchToDiskCache.
 */
public class CtripCacheEventListenerWrapper implements CacheEventListener {

    public interface DiskCacheCallback {
        void onCacheFail(CacheEvent cacheEvent, Exception exception);

        void onCacheSuccess(CacheEvent cacheEvent);
    }

    private final Map<String, List<DiskCacheCallback>> callbacks = new HashMap<>();

    /**
     * A null key or callback is ignored. Duplicates are kept, so a callback added twice is called
     * twice for each event.
     */
    public synchronized void addCacheKeyCallbacks(String key, DiskCacheCallback callback) {
        if (key == null || callback == null) {
            return;
        }
        List<DiskCacheCallback> list = callbacks.get(key);
        if (list == null) {
            list = new ArrayList<>();
            callbacks.put(key, list);
        }
        list.add(callback);
    }

    /**
     * Removes one occurrence of the callback and drops the key once its list is empty, so the map
     * keeps no empty lists.
     */
    public synchronized void removeCacheKeyCallback(String key, DiskCacheCallback callback) {
        List<DiskCacheCallback> list = callbacks.get(key);
        if (list == null) {
            return;
        }
        list.remove(callback);
        if (list.isEmpty()) {
            callbacks.remove(key);
        }
    }

    /**
     * Never returns null: it is empty for a null event, a null cache key or an unregistered uri,
     * and otherwise a copy of the list.
     */
    private synchronized List<DiskCacheCallback> callbacksOf(CacheEvent cacheEvent) {
        if (cacheEvent == null || cacheEvent.getCacheKey() == null) {
            return new ArrayList<>();
        }
        List<DiskCacheCallback> list = callbacks.get(cacheEvent.getCacheKey().getUriString());
        return list == null ? new ArrayList<DiskCacheCallback>() : new ArrayList<>(list);
    }

    @Override
    public void onHit(CacheEvent cacheEvent) {
    }

    @Override
    public void onMiss(CacheEvent cacheEvent) {
    }

    @Override
    public void onWriteAttempt(CacheEvent cacheEvent) {
    }

    @Override
    public void onWriteSuccess(CacheEvent cacheEvent) {
        for (DiskCacheCallback callback : callbacksOf(cacheEvent)) {
            callback.onCacheSuccess(cacheEvent);
        }
    }

    @Override
    public void onReadException(CacheEvent cacheEvent) {
    }

    @Override
    public void onWriteException(CacheEvent cacheEvent) {
        for (DiskCacheCallback callback : callbacksOf(cacheEvent)) {
            Exception exception = cacheEvent.getException();
            // Callbacks always receive a non-null exception: the event's own, or else a new
            // IOException.
            callback.onCacheFail(cacheEvent, exception != null ? exception : new java.io.IOException("disk cache write failed"));
        }
    }

    @Override
    public void onEviction(CacheEvent cacheEvent) {
    }

    @Override
    public void onCleared() {
    }
}
