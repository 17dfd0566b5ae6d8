/*
 * Drives a chat settings screen for one peer uid. loadUserInfo reads that peer's user and
 * conversation records, builds a ChatSettingViewModel and hands it to the view. Toggling message
 * blocking sends a mute request whose result later comes back through MuteUserCallback and
 * MuteUserResultRunnable. Those classes update this presenter's model and view on the UI thread.
 * Toggling pin instead writes a top time straight to the local conversation store and posts an
 * event. loadUserInfo must run before messageBlockChanged can act, because that method returns
 * early while model is null.
 */
package ctrip.android.imkit.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.ChatSettingContract;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.viewmodel.ChatSettingViewModel;
import ctrip.android.imkit.viewmodel.events.TopConversationEvent;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.manager.EventBusManager;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMUserInfo;
import ctrip.android.imlib.sdk.user.IMUserService;
import ctrip.android.imlib.sdk.utils.NetworkUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

public class ChatSettingPresenter extends BasePresenter<ChatSettingContract.View> implements ChatSettingContract.Presenter {

    /**
     * The peer id used by every lookup, mute and pin call here; MuteUserResultRunnable also reads
     * it directly for its event.
     */
    @NonNull
    String uid;

    /**
     * Null until loadUserInfo runs, which rebuilds it on every call. MuteUserResultRunnable
     * changes its block flag once a mute succeeds.
     */
    ChatSettingViewModel model;

    public ChatSettingPresenter(String uid, ChatSettingContract.View view) {
        super(view);
        this.uid = uid;
    }

    @Override
    public void back(View view) {
        // If the patch dispatcher returns an interface for index 5, the call and its arguments go
        // to that interface and this body is skipped; every method here follows the same pattern
        // with its own index.
        if (ASMUtils.getInterface("820879dbd03c833e42d9b835bc2fe487", 5) != null) {
            ASMUtils.getInterface("820879dbd03c833e42d9b835bc2fe487", 5).accessFunc(5, new Object[]{view}, this);
            return;
        }
        mView.back();
    }

    @Override
    public String getEncryptUid(String uid) {
        if (ASMUtils.getInterface("820879dbd03c833e42d9b835bc2fe487", 3) != null) {
            return (String) ASMUtils.getInterface("820879dbd03c833e42d9b835bc2fe487", 3).accessFunc(3, new Object[]{uid}, this);
        }
        return StringUtil.encryptUID(uid);
    }

    @Override
    public void loadUserInfo() {
        if (ASMUtils.getInterface("820879dbd03c833e42d9b835bc2fe487", 4) != null) {
            ASMUtils.getInterface("820879dbd03c833e42d9b835bc2fe487", 4).accessFunc(4, new Object[0], this);
            return;
        }
        IMUserInfo userInfo = IMSDK.getService(IMUserService.class).userInfo(uid);
        IMConversation converstaionInfo = IMSDK.getService(IMConversationService.class).converstaionInfo(uid, false);
        // A missing conversation counts as neither blocked nor pinned. Pinned means a non-empty
        // top time, which topConversation writes.
        boolean isBlock = converstaionInfo == null ? false : converstaionInfo.getIsBlock();
        boolean isTop = converstaionInfo == null ? false : !TextUtils.isEmpty(converstaionInfo.getTopAtTime());
        // Without a user record the model still carries the uid, with a null portrait and a null
        // display name.
        if (userInfo == null) {
            model = new ChatSettingViewModel(uid, null, null);
        } else {
            model = new ChatSettingViewModel(uid, userInfo.getPortraitUrl(), userInfo.getDisPlayPersonName());
        }
        model.setMessageBlock(isBlock);
        model.setTop(isTop);
        mView.showUserInfo(model);
    }

    @Override
    public void messageBlockChanged(View view) {
        if (ASMUtils.getInterface("820879dbd03c833e42d9b835bc2fe487", 1) != null) {
            ASMUtils.getInterface("820879dbd03c833e42d9b835bc2fe487", 1).accessFunc(1, new Object[]{view}, this);
            return;
        }
        if (model == null) {
            return;
        }
        // The target state is the inverse of the model, not of the switch, because the model only
        // changes after the server confirms in MuteUserResultRunnable.
        boolean newMessageBlock = !model.getMessageBlock();

        Context context = view.getContext();
        //没有网络，修改消息免打扰失败，UI回退；有网络，UI变化，loading框显示，发出请求，等待回调应答
        if (!NetworkUtil.isNetworkAvailable(context.getApplicationContext())) {
            // Pushing the old state back reverts the switch: with the model at false,
            // newMessageBlock is true and the switch is set back to false.
            mView.setBlockChecked(!newMessageBlock);
            ChatCommonUtil.showToast(R.string.please_check_network);
        } else {
            // The loading dialog stays up until MuteUserResultRunnable hides it, which it does on
            // both success and failure.
            mView.refreshDialog(true);
            IMUserService userService = IMSDK.getService(IMUserService.class);
            userService.muteUser(uid, newMessageBlock, new MuteUserCallback(this, newMessageBlock));
        }
    }

    @Override
    public void topBlockChanged(View view, boolean isChecked) {
        if (ASMUtils.getInterface("820879dbd03c833e42d9b835bc2fe487", 2) != null) {
            // The boolean is passed to the dispatcher as a byte, 1 for true and 0 for false.
            ASMUtils.getInterface("820879dbd03c833e42d9b835bc2fe487", 2).accessFunc(2, new Object[]{view, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Unlike blocking, pinning takes its state from the switch value, is not checked against
        // the network, and does not update model's top flag.
        topConversation(uid, isChecked);
    }

    /**
     * @brief 更新数据库中会话的置顶时间，并通知置顶状态变化
     */
    private void topConversation(String userId, boolean isTop) {

        // Pinning stores the current epoch millis as a string, while unpinning stores null, which
        // loadUserInfo reads as not pinned.
        String topAtTime = isTop ? String.valueOf(System.currentTimeMillis()) : null;
        CTChatConversationDbStore.instance().updateTopTimeForConversationId(userId, topAtTime);
        //在UI线程发送置顶变化事件
        EventBusManager.postOnUiThread(new TopConversationEvent(userId, isTop));
    }
}
