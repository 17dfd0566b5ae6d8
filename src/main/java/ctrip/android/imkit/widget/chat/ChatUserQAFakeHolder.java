/*
 * The locally shown FAQ card of the AI chat. Parsed card models are kept per
 * message so a redraw does not parse again; a chat page clears them when it starts or ends.
 */
package ctrip.android.imkit.widget.chat;

import java.util.HashMap;
import java.util.Map;

public class ChatUserQAFakeHolder {

    private static final Map<String, Object> CACHE_MODELS = new HashMap<>();

    public static synchronized void cacheModel(String localId, Object model) {
        CACHE_MODELS.put(localId, model);
    }

    public static synchronized Object getCachedModel(String localId) {
        return CACHE_MODELS.get(localId);
    }

    public static synchronized void clearCacheModels() {
        CACHE_MODELS.clear();
    }
}
