/*
 * The locally shown FAQ card of the AI chat (CBZ0001, BaseAIFragment.addFakeFAQToUI): its ext is
 * the IM+ service's common questions answer, whose questionList the card shows as the robot's FAQ
 * rows (ChatBaseFaqHolder). Parsed card models are kept per message so a redraw does not parse
 * again; a chat page clears them when it asks for the questions again or ends.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.viewmodel.ChatQAMessageModel;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;

public class ChatUserQAFakeHolder extends ChatBaseFaqHolder<ChatQAMessageModel> {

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

    public ChatUserQAFakeHolder(Context context) {
        super(context, true);
    }

    /** The model kept for the card of localId (this card kind's cache). */
    Object cached(String localId) {
        return getCachedModel(localId);
    }

    void cache(String localId, Object model) {
        cacheModel(localId, model);
    }

    @Override
    public ChatQAMessageModel getQaModel(ImkitChatMessage msg, IMCustomMessage content) {
        Object model = cached(msg.getLocalId());
        if (model == null && content != null) {
            try {
                JSONObject card = new JSONObject();
                card.put("question", new JSONObject(content.getContent()).optJSONObject("ext"));
                model = ChatQAMessageModel.parseJson(context, msg, presenter, null, card);
                cache(msg.getLocalId(), model);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return (ChatQAMessageModel) model;
    }

    @Override
    public int contentResId() {
        return R.layout.imkit_chat_item_qa_left;
    }

    @Override
    public List<ChatMessageManager.PopActions> getPopActions() {
        return Arrays.asList(ChatMessageManager.PopActions.DELETE);
    }
}
