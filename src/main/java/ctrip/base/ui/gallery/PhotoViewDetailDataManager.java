package ctrip.base.ui.gallery;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the gallery page its images and close callback under the page's intent key (too big, or
 * not parcelable, for the intent); the page removes them when it is destroyed.
 */
public class PhotoViewDetailDataManager {

    private static final Map<String, Object> data = new HashMap<>();
    private static final Map<String, PhotoViewDetailEvent> callbacks = new HashMap<>();

    public static synchronized void putData(String key, Object value, PhotoViewDetailEvent callback) {
        data.put(key, value);
        if (callback != null) {
            callbacks.put(key, callback);
        }
    }

    public static synchronized Object getData(String key) {
        return data.get(key);
    }

    public static synchronized PhotoViewDetailEvent getCallback(String key) {
        return callbacks.get(key);
    }

    public static synchronized void removeData(String key) {
        data.remove(key);
    }

    public static synchronized void removeCallback(String key) {
        callbacks.remove(key);
    }
}
