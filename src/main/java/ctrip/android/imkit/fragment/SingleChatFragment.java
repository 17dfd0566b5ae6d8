/*
 * The one-to-one chat screen.
 */
package ctrip.android.imkit.fragment;

import ctrip.android.imlib.sdk.constant.ConversationType;

public class SingleChatFragment extends BaseChatFragment {

    /**
     * Fixed to the one-to-one CHAT type, where GroupChatFragment uses GROUP_CHAT.
     */
    @Override
    public ConversationType generateConversationType() {
        return ConversationType.CHAT;
    }
}
