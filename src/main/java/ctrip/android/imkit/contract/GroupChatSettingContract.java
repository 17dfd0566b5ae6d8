/*
 * Group chat settings: the screen shows the group, its members and the mute switch; the
 * presenter loads the group and handles mute, pin, nickname, quitting and member taps.
 */
package ctrip.android.imkit.contract;

import ctrip.android.imkit.viewmodel.ChatSettingViewModel;
import ctrip.android.imkit.viewmodel.GroupChatSettingModel;
import ctrip.android.imlib.sdk.model.IMGroupInfo;

public interface GroupChatSettingContract {

    interface View extends BaseView {
        void back();

        void showGroupInfo(GroupChatSettingModel model, IMGroupInfo groupInfo);

        void showGroupMembers(GroupChatSettingModel model);

        void setBlockChecked(boolean checked);

        void refreshDialog(boolean show);

        void jumpChangeNickPage(String groupId, String groupName);

        void memberAvatarClick(ChatSettingViewModel model);
    }

    interface Presenter {
        void loadGroupInfo();

        void messageBlockChanged(android.view.View view);

        void topBlockChanged(android.view.View view, boolean isChecked);

        void jumpChangeNickPage(android.view.View view, String groupId, String groupName);

        void back(android.view.View view);

        void exitGroup(android.view.View view);

        void memberAvatarClick(ChatSettingViewModel model);

        String getGroupId();

        void setGroupId(String groupId);

        String getEncryptUid(String uid);
    }
}
