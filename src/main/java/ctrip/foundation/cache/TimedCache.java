package ctrip.foundation.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An in-memory cache of at most maxSize entries, each kept until its expiry time; the least
 * recently used entry goes first when the cache is full. Thread-safe.
 */
public class TimedCache<K, V> {

    private final long defaultExpire;
    private final LinkedHashMap<K, Entry<V>> map;

    private static class Entry<V> {
        final V value;
        final long expireAt;

        Entry(V value, long expireAt) {
            this.value = value;
            this.expireAt = expireAt;
        }
    }

    /**
     * @param maxSize       most entries kept
     * @param defaultExpire lifetime in ms of entries put without their own
     */
    public TimedCache(final int maxSize, long defaultExpire) {
        this.defaultExpire = defaultExpire;
        this.map = new LinkedHashMap<K, Entry<V>>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, Entry<V>> eldest) {
                return size() > maxSize;
            }
        };
    }

    public synchronized void put(K key, V value) {
        put(key, value, defaultExpire);
    }

    /** Keeps value for expireMillis ms (the default lifetime when expireMillis is not above 0). */
    public synchronized void put(K key, V value, long expireMillis) {
        long lifetime = expireMillis > 0 ? expireMillis : defaultExpire;
        map.put(key, new Entry<>(value, System.currentTimeMillis() + lifetime));
    }

    /** The value, or null when there is none or it has expired (it is then dropped). */
    public synchronized V get(K key) {
        Entry<V> entry = map.get(key);
        if (entry == null) {
            return null;
        }
        if (System.currentTimeMillis() > entry.expireAt) {
            map.remove(key);
            return null;
        }
        return entry.value;
    }

    public synchronized V remove(K key) {
        Entry<V> entry = map.remove(key);
        return entry == null ? null : entry.value;
    }
}
