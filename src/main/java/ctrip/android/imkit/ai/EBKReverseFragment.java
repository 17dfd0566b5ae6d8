/*
 * Adapts the EBK chat fragment to a flow in which the chat must be accepted before input opens,
 * tracking that state in chatEnabled. The enable status and the session id are persisted through
 * EBKRespondAPI under keys built from chatId. onActivityCreated restores both stored values and
 * wires the complaint and close-customer buttons. An ActionRespondeChatApply event for this chat
 * stores the new session and, if the chat was accepted, enables it. enableChat is the single place
 * that sets the flag, saves it and toggles the input bar, complaint button and close button
 * together; finishedByAgent and a successful close both go through it to turn chat off.
 */
package ctrip.android.imkit.ai;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.viewmodel.events.ActionRecallMessageReEditEvent;
import ctrip.android.imkit.viewmodel.events.ActionRespondeChatApply;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.implus.ai.EBKRespondAPI;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class EBKReverseFragment extends EBKBaseFragment {
    /**
     * Separate code list used only by isHotelReverse, where bizType is autoboxed for the contains
     * call.
     */
    public List<Integer> hotelReverse = Arrays.asList(new Integer[]{1357});
    /**
     * Mirrors the last value passed to enableChat; it starts false, so recalled-message re-editing
     * is blocked until chat is enabled.
     */
    private boolean chatEnabled = false;

    public static EBKReverseFragment newInstance(ChatActivity.Options options) {
        if(ASMUtils.getInterface("9a8fdd311772e99205544848bc794d7a",2) != null ){
            return (EBKReverseFragment)ASMUtils.getInterface("9a8fdd311772e99205544848bc794d7a", 2).accessFunc(2, new Object[]{options}, null);
        }
        EBKReverseFragment fragment = new EBKReverseFragment();
        // setArguments(options) is the only setup done here; all other state comes from the
        // lifecycle methods.
        fragment.setArguments(options);
        return fragment;
    }

    public void enableChat(boolean enable) {
        if(ASMUtils.getInterface("9a8fdd311772e99205544848bc794d7a",6) != null ){
            // The boolean is forwarded as a Byte holding 1 or 0 in the argument array.
            ASMUtils.getInterface("9a8fdd311772e99205544848bc794d7a", 6).accessFunc(6, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        chatEnabled = enable;
        enableInputBar(enable);
        if (enable){
            // The stored status is an int, 1 for enabled and 0 for disabled, keyed by chatId plus
            // a fixed suffix so that each chat keeps its own value. onActivityCreated compares the
            // stored value with 1, so any other value counts as disabled.
            EBKRespondAPI.saveChatEnableStatus(getContext(), chatId + "enableChat", 1);
            userComplaint.setVisibility(View.VISIBLE);
        }else {
            EBKRespondAPI.saveChatEnableStatus(getContext(), chatId + "enableChat", 0);
            userComplaint.setVisibility(View.GONE);
        }
        // Close-button availability follows the same flag, so disabling chat also disables closing
        // it again.
        enableCloseCustomBTN(enable);
    }

    @Override
    public void finishedByAgent(){
        if(ASMUtils.getInterface("9a8fdd311772e99205544848bc794d7a",11) != null ){
            ASMUtils.getInterface("9a8fdd311772e99205544848bc794d7a", 11).accessFunc(11, new Object[]{}, this);
            return;
        }
        // An agent ending the conversation takes the same path as a local disable, which saves
        // status 0 and hides the complaint button.
        enableChat(false);
    }

    public boolean isHotelReverse() {
        if(ASMUtils.getInterface("9a8fdd311772e99205544848bc794d7a",7) != null ){
            return ((Boolean)ASMUtils.getInterface("9a8fdd311772e99205544848bc794d7a", 7).accessFunc(7, new Object[]{}, this)).booleanValue();
        }
        return hotelReverse.contains(bizType);
    }


    @Override
    public boolean needTransTextMsg() {
        if(ASMUtils.getInterface("9a8fdd311772e99205544848bc794d7a",13) != null ){
            return ((Boolean)ASMUtils.getInterface("9a8fdd311772e99205544848bc794d7a", 13).accessFunc(13, new Object[]{}, this)).booleanValue();
        }
        if (super.needTransTextMsg())
            return true;
        // Adds bizType 1357 to the cases from EBKBaseFragment that enable translation.
        return isHotelReverse();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if(ASMUtils.getInterface("9a8fdd311772e99205544848bc794d7a",3) != null ){
            ASMUtils.getInterface("9a8fdd311772e99205544848bc794d7a", 3).accessFunc(3, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Runs after the superclass setup because enableChat touches userComplaint and the input
        // bar. For example, a stored 1 reopens chat and a stored 0 keeps it locked.
        enableChat(EBKRespondAPI.getChatEnableStatus(getContext(), chatId + "enableChat") == 1);
        // The session id is read back under the chatId plus session key that onEvent writes.
        updateSessionId(EBKRespondAPI.getChatSession(getContext(), chatId + "session"));
        userComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ASMUtils.getInterface("0545e04a6137e66897c462e02d2ad08d",1) != null ){
                    ASMUtils.getInterface("0545e04a6137e66897c462e02d2ad08d", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                String reportUrl = "";

                // The complaint page address depends on the SDK environment type: FAT and UAT each
                // have their own, and any other value falls to the default address.
                switch (IMSDK.getSDKOptions().envType) {
                    case FAT:
                        reportUrl = "https://m.fat.example/webApp/Complaintsv2/ComplaintsCreate?backNative=1";
                        break;
                    case UAT:
                        reportUrl = "http://m.uat.example/webApp/Complaintsv2/ComplaintsCreate?backNative=1";
                        break;
                    default:
                        reportUrl = "https://m.prod.example/webApp/Complaintsv2/ComplaintsCreate?backNative=1";
                        break;
                }
                ChatH5Util.openUrl(getContext(), reportUrl, null);
            }
        });
        closeCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ASMUtils.getInterface("1715f2784f051ffa9f1497c931c8b16c",1) != null ){
                    ASMUtils.getInterface("1715f2784f051ffa9f1497c931c8b16c", 1).accessFunc(1, new Object[]{view}, this);
                    return;
                }
                // On SUCCESS the chat is disabled, a toast confirms it and directBack leaves the
                // page. Any other error code only shows the generic error toast and leaves the
                // chat state unchanged.
                closeCustomerChat(true, new IMResultCallBack() {
                    @Override
                    public void onResult(IMResultCallBack.ErrorCode errorCode, Object o, Exception e) {
                        if(ASMUtils.getInterface("a1218ed4abc691f84bd17fecebada9f7",1) != null ){
                            ASMUtils.getInterface("a1218ed4abc691f84bd17fecebada9f7", 1).accessFunc(1, new Object[]{errorCode, o, e}, this);
                            return;
                        }
                        if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                            enableChat(false);
                            ChatCommonUtil.showToast(R.string.key_im_servicechat_endservice_byyou);
                            directBack();
                        } else {
                            ChatCommonUtil.showCommonErrorToast();
                        }
                    }
                }, false, false, null);

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if(ASMUtils.getInterface("9a8fdd311772e99205544848bc794d7a",1) != null ){
            ASMUtils.getInterface("9a8fdd311772e99205544848bc794d7a", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Set after the superclass onCreate, which normally also sets isEbk first.
        isApplyingChatFromEBKHotel = true;
    }

    @Subscribe
    public void onEvent(ActionRespondeChatApply event) {
        if(ASMUtils.getInterface("9a8fdd311772e99205544848bc794d7a",5) != null ){
            ASMUtils.getInterface("9a8fdd311772e99205544848bc794d7a", 5).accessFunc(5, new Object[]{event}, this);
            return;
        }
        // Every subscribed instance receives the event, so each one drops events with no chatId or
        // with a different chat, compared ignoring case.
        if (event == null || TextUtils.isEmpty(event.chatId))
            return;
        if (!StringUtil.equalsIgnoreCase(chatId, event.chatId))
            return;
        // A failed response changes neither the session nor the chat state.
        if (!event.success)
            return;
        // The session id is applied even when empty but persisted only when non-empty, so an empty
        // value never overwrites the stored one.
        updateSessionId(event.sessionId);
        if (!TextUtils.isEmpty(event.sessionId))
            EBKRespondAPI.saveChatSession(getContext(), chatId + "session", event.sessionId);
        // Acceptance enables chat and saves status 1; a refusal only disables the input bar
        // without updating chatEnabled or the saved status.
        if (event.isAccept) {
            enableChat(true);
        }else {
            enableInputBar(false);
        }
    }

    @Override
    public void reEditRecallMsg(ActionRecallMessageReEditEvent event) {
        if(ASMUtils.getInterface("9a8fdd311772e99205544848bc794d7a",8) != null ){
            ASMUtils.getInterface("9a8fdd311772e99205544848bc794d7a", 8).accessFunc(8, new Object[]{event}, this);
            return;
        }
        // Re-editing is passed on to the superclass only while chatEnabled is true.
        if (!chatEnabled)
            return;
        super.reEditRecallMsg(event);
    }

    /**
     * Empty override: unless a patch interface handles it, the action menu is never refreshed for
     * this fragment.
     */
    @Override
    public void asyncUpdateActionMenu() {
        if(ASMUtils.getInterface("9a8fdd311772e99205544848bc794d7a",10) != null ){
            ASMUtils.getInterface("9a8fdd311772e99205544848bc794d7a", 10).accessFunc(10, new Object[]{}, this);
            return;
        }
    }

    @Override
    public boolean needCloseBTN() {
        if(ASMUtils.getInterface("9a8fdd311772e99205544848bc794d7a",9) != null ){
            return ((Boolean)ASMUtils.getInterface("9a8fdd311772e99205544848bc794d7a", 9).accessFunc(9, new Object[]{}, this)).booleanValue();
        }
        // Always shows the close button, unlike the base class, where only the code in carBizTypes
        // gets it.
        return true;
    }

    @Override
    public boolean needCommentEntrance() {
        if(ASMUtils.getInterface("9a8fdd311772e99205544848bc794d7a",4) != null ){
            return ((Boolean)ASMUtils.getInterface("9a8fdd311772e99205544848bc794d7a", 4).accessFunc(4, new Object[]{}, this)).booleanValue();
        }
        // The comment entrance is always off here, whatever the bizType.
        return false;
    }

    @Override
    public boolean needStartPollingManagerWhenCreate() {
        if(ASMUtils.getInterface("9a8fdd311772e99205544848bc794d7a",12) != null ){
            return ((Boolean)ASMUtils.getInterface("9a8fdd311772e99205544848bc794d7a", 12).accessFunc(12, new Object[]{}, this)).booleanValue();
        }
        // Polling is not started at creation for this fragment.
        return false;
    }
}
