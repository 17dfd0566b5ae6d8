/*
 * The locally shown FAQ card of the AI chat (CBZ0005, the questions asked again after the chat's
 * start), drawn as ChatUserQAFakeHolder draws its card. Parsed card models are kept per message so
 * a redraw does not parse again; a chat page clears them when it asks for the questions again or ends.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ChatUserQAFakeV2Holder extends ChatUserQAFakeHolder {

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

    public ChatUserQAFakeV2Holder(Context context) {
        super(context);
    }

    @Override
    Object cached(String localId) {
        return getCachedModel(localId);
    }

    @Override
    void cache(String localId, Object model) {
        cacheModel(localId, model);
    }
}
