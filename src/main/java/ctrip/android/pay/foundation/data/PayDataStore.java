/*
 * A process-wide key/value store through which pay screens hand objects (cache beans, the
 * running transaction, flags) to each other without parcelling them.
 */
package ctrip.android.pay.foundation.data;

import java.util.concurrent.ConcurrentHashMap;

public class PayDataStore {

    private static final ConcurrentHashMap<String, Object> DATA = new ConcurrentHashMap<>();

    public static void putValue(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            DATA.remove(key);
        } else {
            DATA.put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getValue(String key) {
        return key == null ? null : (T) DATA.get(key);
    }

    /** Removes the value under {@code key} and returns it (callers cast it, or drop it). */
    public static Object removeValue(String key) {
        return key == null ? null : DATA.remove(key);
    }

    /** The value under {@code key}, removed from the store. */
    @SuppressWarnings("unchecked")
    public static <T> T getAndRemove(String key) {
        return (T) removeValue(key);
    }

    public static boolean getBooleanValue(String key, boolean defaultValue) {
        Object value = key == null ? null : DATA.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public static void clear() {
        DATA.clear();
    }
}
