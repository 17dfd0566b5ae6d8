/*
 * What the conversation list shows of the message centre: the service card and one row per
 * other category.
 */
package ctrip.android.imkit.messagecenter.v3.model;

import java.util.List;
import ctrip.android.imkit.viewmodel.ChatListModel;

public class NotifyInfo {

    public ServiceMessage serviceMessage;

    public List<ChatListModel> nonServiceList;
}
