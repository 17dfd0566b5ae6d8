/*
 * Defines what the chat list presenter calls on its view: rendering list data with a service
 * message, title unread and sync state, paging and refresh completion, conversation filtering and
 * the loading dialog.
 */
package ctrip.android.imkit.listv3;

import ctrip.android.imkit.contract.BaseView;
import ctrip.android.imkit.messagecenter.v3.model.ServiceMessage;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imlib.sdk.model.IMConversation;

import java.util.List;

public interface IChatListViewV3 extends BaseView{
    void showList(List<ChatListModel> sourceList, ServiceMessage serviceMessage);

    void refreshTitleSyncStatus(int unReadCount);
    void clearTitleUnread();

    void setCanLoadMore(boolean canLoadMore);
    void onLoadMoreFinish();
    void onRefreshFinish();
    boolean showAfterFilter(IMConversation conversation);
     boolean needMessageList();
     void getAllUnReadCount();
     void isShowLoadingDialog(boolean isShow);
}
