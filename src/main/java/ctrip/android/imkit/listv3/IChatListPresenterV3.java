/*
 * What the conversation list (V3) screen asks of its presenter from an item's menu.
 */
package ctrip.android.imkit.listv3;

import android.view.View;

import ctrip.android.imkit.viewmodel.ChatListModel;

public interface IChatListPresenterV3 {

    void deleteChat(View anchor, ChatListModel model);

    void deleteMessageInfo(View anchor, ChatListModel model);

    void topConversationChange(String partnerId, boolean isTop);
}
