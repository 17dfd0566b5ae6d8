/*
 * A user's text message in the chat list. The text sits in the bubble of BaseChatUserMessageHolder,
 * which brings the rest of the row: avatar and nickname, send status (a failed message is resent
 * by a tap), the long-press window (copy, delete, and translate or recall where allowed) and the
 * translation shown under the text (ChatTranslateHolder builds a second one of these for it).
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;

public class ChatUserTextMessageHolder extends BaseChatUserMessageHolder<IMTextMessage> {

    private final TextView tvText;

    /**
     * Public (Context, boolean): ChatTranslateHolder makes the translation's holder through it.
     */
    public ChatUserTextMessageHolder(Context context, boolean isSelf) {
        super(context, isSelf);
        tvText = (TextView) ((ViewGroup) itemView.findViewById(R.id.chat_content_layout)).getChildAt(0);
        tvText.setOnLongClickListener(onPopWindowLongClickListener);
    }

    @Override
    public int contentResId() {
        return R.layout.imkit_chat_item_ai_item_text;
    }

    @Override
    public List<ChatMessageManager.PopActions> getPopActions() {
        return Arrays.asList(ChatMessageManager.PopActions.COPY, ChatMessageManager.PopActions.DELETE);
    }

    @Override
    public String getCopiedText() {
        return baseMessageContent == null ? null : baseMessageContent.getText();
    }

    @Override
    public void setData(ImkitChatMessage message, IMTextMessage content) {
        tvText.setText(content == null ? "" : content.getText());
        super.setData(message, content);
    }

    /**
     * Text is what the translation service translates.
     */
    @Override
    public boolean shouldTranslate() {
        return true;
    }
}
