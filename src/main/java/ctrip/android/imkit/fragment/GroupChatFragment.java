/*
 * The group chat screen (business groups and the customer-service chats built on it).
 */
package ctrip.android.imkit.fragment;

import ctrip.android.imlib.sdk.constant.ConversationType;

public class GroupChatFragment extends BaseChatFragment {

    @Override
    public ConversationType generateConversationType() {
        return ConversationType.GROUP_CHAT;
    }
}
