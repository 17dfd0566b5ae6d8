/*
 * Drives the group chat settings screen by building a GroupChatSettingModel from the local group,
 * conversation and member stores and pushing it to the contract view. setGroupId must be called
 * before loadGroupInfo, which shows cached data at once and then redraws after a server fetch. The
 * model, groupInfo and groupId fields are shared by all handlers. The mute, pin and quit handlers
 * each change one setting, update the view and post an EventBus event so other screens can react.
 */
package ctrip.android.imkit.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.GroupChatSettingContract;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.fragment.GroupChatSettingFragment;
import ctrip.android.imkit.viewmodel.ChatSettingViewModel;
import ctrip.android.imkit.viewmodel.GroupChatSettingModel;
import ctrip.android.imkit.viewmodel.events.DeleteConversationEvent;
import ctrip.android.imkit.viewmodel.events.DisturbSettingEvent;
import ctrip.android.imkit.viewmodel.events.TopConversationEvent;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.manager.EventBusManager;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMGroupInfo;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.NetworkUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.imlib.sdk.utils.UserRoleV2Util;
import ctrip.android.imlib.sdk.utils.XmppUtil;
import ctrip.android.kit.utils.IMTextUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupChatSettingPresenter extends BasePresenter<GroupChatSettingContract.View> implements GroupChatSettingContract.Presenter {

    /**
     * Rebuilt from scratch by every initGroupInfo call and stays null until the first load, which
     * is why messageBlockChanged returns early on null.
     */
    GroupChatSettingModel model; //数据model
    /**
     * Null when the group is not in the local store; it is still passed to the view as is.
     */
    private IMGroupInfo groupInfo; //groupinfo

    //入参
    @NonNull
    String groupId = null;

    public GroupChatSettingPresenter(GroupChatSettingContract.View view) {
        super(view);
    }

    /**
     * Reads only local data. A missing group gives an empty name and description and a member
     * count of 0. A missing conversation counts as neither muted nor pinned. The member list is
     * left null here and filled later by initDisPlayMembers.
     */
    private void initGroupInfo() {

        groupInfo = IMSDK.getService(IMGroupService.class).groupInfoById(groupId);

        String loginUid = ChatUserManager.getLoginUid();

        String mdefaultNicName = XmppUtil.getNickNameUserGroupNoUid(
                BaseContextUtil.getApplicationContext(), loginUid, groupId);

        IMConversation converstaion = IMSDK.getService(IMConversationService.class).converstaionInfo(groupId, false);
        boolean isBlock = converstaion == null ? false : converstaion.getIsBlock();

        model = new GroupChatSettingModel(
                loginUid,
                null,
                groupId,
                groupInfo == null ? "" : groupInfo.getGroupName(),
                groupInfo == null ? "" : groupInfo.getDesc(),
                mdefaultNicName,
                isBlock,
                groupInfo == null ? 0 : groupInfo.getMemberCount());

        // A conversation counts as pinned when its top time is non-empty. topBlockChanged writes
        // the current millis when pinning and null when unpinning, so reloading shows the last
        // choice.
        boolean topBlock = false;
        if (converstaion != null) {
            //判断是否顶置
            if (!TextUtils.isEmpty(converstaion.getTopAtTime())) {
                topBlock = true;
            } else {
                topBlock = false;
            }
        } else {
            topBlock = false;
        }
        model.setTop(topBlock);
    }


    /**
     * Returns null, not an empty list, for null or empty input. Only members whose kick state is 1
     * are kept, so 5 rows with two in another state give 3 view models. The view models keep the
     * input order.
     */
    private List<ChatSettingViewModel> groupMember2ViewModel(List<IMGroupMember> allMembers) {
        List<ChatSettingViewModel> viewModels = null;
        if (null != allMembers && allMembers.size() > 0) {
            viewModels = new ArrayList<>();
            String currentAccount = IMSDK.getService(IMLoginService.class).currentAccount();
            for (IMGroupMember member : allMembers) {
                if (member != null && member.getKickState() == 1) { //只加已入群的群成员
                    ChatSettingViewModel viewModel = new ChatSettingViewModel(member.getUserId(), member.getPortraitUrl(), member.getDisPlayPersonName(), member.getMsgBlock() == 1, 0);
                    // The match is case-insensitive, so the logged-in user's row shows the avatar
                    // from the current login info instead of the cached member portrait.
                    if (StringUtil.equalsIgnoreCase(member.getUserId(), currentAccount)) {
                        viewModel.setUserAvatar(IMSDK.getService(IMLoginService.class).currentLoginInfo().getAvatar());
                    }
                    // The leader badge uses isVLeaderOrTalent, which is wider than the isVLeader
                    // check that blocks quitting in isGroupDirector.
                    viewModel.setLeader(UserRoleV2Util.isVLeaderOrTalent(member.getUserRole()));
                    viewModel.setUserRole(member.getUserRole());
                    viewModels.add(viewModel);
                }

            }
        }
        return viewModels;
    }

    /**
     * When the conversion returns null, the members already in the model are kept rather than
     * cleared.
     */
    private void initDisPlayMembers(List<IMGroupMember> allMembers) {
        List<ChatSettingViewModel> viewModels = groupMember2ViewModel(allMembers);
        if (viewModels != null && null != model) {
            model.setGroupMembers(viewModels);
        }
    }

    /**
     * False when the logged-in user has no member row for this group, so that user is allowed to
     * try quitting.
     */
    private boolean isGroupDirector() {
        IMGroupMember member = IMSDK.getService(IMGroupService.class).groupMember(ChatUserManager.getLoginUid(), groupId);
        return member != null && UserRoleV2Util.isVLeader(member.getUserRole());
    }

    /**
     * Assumes initGroupInfo has already set model.
     */
    private void refreshView() {
        mView.showGroupInfo(model, groupInfo);

        mView.showGroupMembers(model);
    }

    @Override
    public void loadGroupInfo() {
        initGroupInfo();

        // Draws up to 20 active members from the local database first, so the screen fills before
        // the network answers.
        List<IMGroupMember> allMembers = CTChatGroupMemberDbStore.instance().activityMembersForGroupId(groupId, 20);
        initDisPlayMembers(allMembers);

        refreshView();

        // The fetch asks for the same 20-member limit. On success the model is rebuilt from the
        // local stores again rather than from the returned object. On failure the cached view is
        // left unchanged.
        IMSDK.getService(IMGroupService.class).fetchGroupSettingInfos(groupId, 20, new IMResultCallBack<IMGroupInfo>() {

            @Override
            public void onResult(IMResultCallBack.ErrorCode errorCode, IMGroupInfo IMGroupInfo, Exception e) {
                if (errorCode == IMResultCallBack.ErrorCode.SUCCESS && IMGroupInfo != null) {

                    initGroupInfo();

                    List<IMGroupMember> allMembers = CTChatGroupMemberDbStore.instance().activityMembersForGroupId(groupId, 20);

                    initDisPlayMembers(allMembers);

                    // Only the view refresh is posted to the UI thread. The model is rebuilt on
                    // whatever thread delivers the callback.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshView();
                        }
                    });

                }
            }
        });
    }

    /**
     * Toggles muting of the group. The model changes only after the server confirms. Offline or on
     * error, the switch is set back to the old state.
     */
    @Override
    public void messageBlockChanged(View view) {
        if (model == null) return;
        // Target state. For example, a currently unmuted group (false) gives isBlock true, a mute
        // request.
        final boolean isBlock = !model.isMessageBlock();
        Context context = view.getContext().getApplicationContext();
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ChatCommonUtil.showToast(R.string.please_check_network);
            // Reverts the switch the user just flipped, since no request was sent.
            mView.setBlockChecked(!isBlock);
        } else {
            // The progress dialog is closed in both the success and the failure branch at the end
            // of the callback.
            mView.refreshDialog(true);

            IMSDK.getService(IMGroupService.class).muteGroup(groupId, isBlock, new IMResultCallBack() {
                @Override
                public void onResult(IMResultCallBack.ErrorCode errorCode, Object o, Exception e) {

                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (IMResultCallBack.ErrorCode.SUCCESS != errorCode) {
                                mView.setBlockChecked(!isBlock);
                                // The toast text depends on the attempted direction: a failed mute
                                // and a failed unmute show different messages.
                                ChatCommonUtil.showToast(isBlock ? R.string.add_black_fail : R.string.rm_black_fail);
                            } else {
                                model.setMessageBlock(isBlock);
                                mView.setBlockChecked(isBlock);
                                EventBusManager.post(new DisturbSettingEvent(isBlock, groupId, true));
                            }
                            mView.refreshDialog(false);
                        }
                    });
                }
            });
        }
    }

    /**
     * Pinning is stored locally only, with no server call and no network check. A pin writes the
     * current millis as the conversation's top time, and an unpin writes null. The event tells
     * other screens to reorder their lists.
     */
    @Override
    public void topBlockChanged(View view, boolean isChecked) {
        String topAtTime = isChecked ? String.valueOf(System.currentTimeMillis()) : null;
        CTChatConversationDbStore.instance().updateTopTimeForConversationId(groupId, topAtTime);
        EventBusManager.postOnUiThread(new TopConversationEvent(groupId, isChecked));
    }


    @Override
    public void jumpChangeNickPage(View view, String groupId, String groupName) {
        mView.jumpChangeNickPage(groupId, groupName);
    }

    @Override
    public void back(View view) {
        mView.back();
    }

    /**
     * A group director is refused with a toast and gets no dialog. Everyone else must confirm
     * before quitGroup is sent.
     */
    @Override
    public void exitGroup(View view) {
        Context context = view.getContext().getApplicationContext();
        if ( isGroupDirector() ) {
            ChatCommonUtil.showToast(R.string.key_im_servicechat_setting_leadquitgroup);
        } else {
            // The cast assumes the contract view is a GroupChatSettingFragment, since the dialog
            // needs its hosting activity.
            new AlertDialog.Builder(((GroupChatSettingFragment) mView).getActivity())
                    .setMessage(IMTextUtil.getString(context, R.string.key_im_servicechat_setting_quitanddelete))
                    .setNegativeButton(IMTextUtil.getString(context, R.string.key_common_tip_hotelchat_cancel), null)
                    .setPositiveButton(IMTextUtil.getString(context, R.string.key_im_servicechat_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            IMSDK.getService(IMGroupService.class).quitGroup(groupId, new IMResultCallBack() {
                                @Override
                                public void onResult(IMResultCallBack.ErrorCode errorCode, Object o, Exception e) {
                                    ThreadUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // After a successful quit, the screen is closed first
                                            // and the delete event is posted after, so listeners
                                            // drop the conversation once the settings page is
                                            // gone.
                                            if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                                                //移除会话
                                                DeleteConversationEvent removeConversationEvent = new DeleteConversationEvent(groupId);

                                                //退出成功
                                                mView.back();
                                                EventBusManager.post(removeConversationEvent);
                                            } else {
                                                ChatCommonUtil.showToast(R.string.key_im_servicechat_setting_quitgroupfailed);
                                            }
                                        }
                                    });

                                }
                            });

                        }
                    }).show();
        }
    }

    @Override
    public void memberAvatarClick(ChatSettingViewModel model) {
        mView.memberAvatarClick(model);
    }

    @NonNull
    @Override
    public String getGroupId() {
        return groupId;
    }

    /**
     * Must be called before loadGroupInfo and the action handlers, which all read groupId.
     */
    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Passes the uid straight to StringUtil.encryptUID and uses no presenter state.
     */
    @Override
    public String getEncryptUid(String uid) {
        return StringUtil.encryptUID(uid);
    }
}
