package ctrip.android.imkit.widget.chat;

public class ChatMessageInputBar extends android.widget.LinearLayout {
    public ChatMessageInputBar(android.content.Context context) { super(context); }
}
