/*
 * Runs the customer-service side of a group chat in which a robot answers first and a human agent
 * can take over. Options from the opening screen are turned into mode flags and an optional first
 * question. The question is sent once the page resumes, as a robot HTTP request whose result
 * updates the shown message. Server system messages and event-bus events then flip the shared
 * flags isChatRobotMode and hasAgent through setChatRobotMode, which keeps the input bar and the
 * close and transfer buttons in step. Rating, gift, invoice and queue dialogs hang off the same
 * state. Every method first asks ASMUtils.getInterface for a handler under its own index; when one
 * exists, the call, with booleans boxed as Byte 1 or 0, goes to its accessFunc and the local body
 * is skipped.
 */
package ctrip.android.imkit.ai;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imbridge.callback.CTIMRNEventCallback;
import ctrip.android.imbridge.callback.CTIMVoIPCallback;
import ctrip.android.imbridge.model.voip.CTIMVoIPResult;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.manager.PollingManager;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.dependent.ChatVoIPManager;
import ctrip.android.imkit.fragment.GroupChatFragment;
import ctrip.android.imkit.manager.IMPlusManager;
import ctrip.android.imkit.mbconfig.RateTagsConfig;
import ctrip.android.imkit.mbconfig.SpecialNickConfig;
import ctrip.android.imkit.utils.CustomAIModelUtil;
import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imkit.utils.InputMethodUtils;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.PackageManagerUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.IMKitRatingInfoModel;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imkit.viewmodel.events.AIRateMessageClickEvent;
import ctrip.android.imkit.viewmodel.events.ActionFinishChatEvent;
import ctrip.android.imkit.viewmodel.events.ActionRateFinishEvent;
import ctrip.android.imkit.viewmodel.events.ActionVacQAnswerEvent;
import ctrip.android.imkit.viewmodel.events.ForwardCustomEvent;
import ctrip.android.imkit.viewmodel.events.IMKitToAgentEvent;
import ctrip.android.imkit.viewmodel.events.TransferCustomEvent;
import ctrip.android.imkit.widget.IMKitFontView;
import ctrip.android.imkit.widget.chat.ChatUserQAFakeHolder;
import ctrip.android.imkit.widget.chat.ChatUserQAFakeV2Holder;
import ctrip.android.imkit.widget.chat.ChatUserQAMessageHolder;
import ctrip.android.imkit.widget.chat.ChatWaitingMessageHolder;
import ctrip.android.imkit.widget.customai.IMKitPopWindow;
import ctrip.android.imkit.widget.customai.IMKitRateDialog;
import ctrip.android.imkit.widget.dialog.rating.IMKitRatingDialog;
import ctrip.android.imkit.widget.gift.BaseGiftView;
import ctrip.android.imkit.widget.gift.IMKitGiftDialog;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.OrderMessage;
import ctrip.android.imlib.sdk.implus.ai.BizOffModel;
import ctrip.android.imlib.sdk.implus.ai.ChatScoreAPI;
import ctrip.android.imlib.sdk.implus.ai.CustomChatAPI;
import ctrip.android.imlib.sdk.implus.ai.EvaluateWatingAPI;
import ctrip.android.imlib.sdk.implus.ai.FakeDataUtil;
import ctrip.android.imlib.sdk.implus.ai.GetGiftAPI;
import ctrip.android.imlib.sdk.implus.ai.GiftInfo;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.implus.ai.RobotItem;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.implus.ai.ScoreFlag;
import ctrip.android.imlib.sdk.implus.ai.SendGiftAPI;
import ctrip.android.imlib.sdk.implus.ai.UnusedBizTypeMenuAPI;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.manager.EventBusManager;
import ctrip.android.imlib.sdk.manager.IMChatManager;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.socket.IMConnectionService;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.APPUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.IMLibUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.imlib.sdk.utils.UserRoleV2Util;
import ctrip.android.kit.utils.IMDialogUtil;
import ctrip.android.kit.utils.IMLocaleUtil;
import ctrip.android.kit.utils.IMPageCodeUtil;
import ctrip.android.kit.utils.IMTextUtil;
import ctrip.android.kit.utils.IconFontUtil;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.json.JSONException;

/**
 * Abstract base whose subclasses supply message building, robot payloads and mode hooks. It also
 * acts as the present and close listener for its own gift dialog and for the input bar's gift
 * view.
 */
public abstract class AIGroupChatFragment extends GroupChatFragment implements BaseGiftView.PresentListener, IMKitGiftDialog.OnGiftListener {
    /**
     * Question waiting to be sent on the next onResume. setupChatOptions builds it from aiQAKey
     * and aiQAValue, and checkSendMsgWithin sends it once and then sets it back to null.
     */
    public AIMsgModel aiQuestion;
    /**
     * True when options.configChatMode is 2. It makes the input bar leave robot mode, and it
     * changes how the master member is picked when closing a chat.
     */
    public boolean isExclusiveMode = false;
    /**
     * Effective robot state. setChatRobotMode derives it from the requested mode, supportRobot and
     * isDisallowClose, so a raw request for robot mode can still leave this false.
     */
    public boolean isChatRobotMode = true;
    /**
     * Copied from options.bizTypeUnused. usedBizType() negates it, and while it is true, sending,
     * rating and the entrance question are blocked.
     */
    public boolean bizTypeUnused = false;
    /**
     * True when the options say the session is invalid or sessionMode is 1. It is one of the
     * conditions in blockToBeContinue.
     */
    public boolean isNewSession = false;
    /**
     * Robot flag last pushed to the input bar. It is only refreshed on the branch of
     * setChatRobotMode that is not the IM-plus no-AI branch.
     */
    public boolean isInputRobotMode = true;
    /**
     * Supplies waiting seconds to the close-button logic and gets one-off chat and rate status
     * polls after mode changes. clean() stops its schedule.
     */
    public PollingManager customAI_PollingManager;
    /**
     * Current session id. updateSessionId changes it only for a non-empty value and also pushes it
     * to the input bar.
     */
    public String customAI_sessionId;
    public String customAI_OrigToken;
    public String customAI_AIToken;
    public String customAI_ThirdPartyToken;
    public String customAI_BU;
    public String customAI_OrderTitle;
    public String customAI_OrderDesc;
    public String customAI_ProductId;
    public String aiImageInfoStr;
    public String aiRateIconVersion;
    /**
     * Rating configurations handed straight to IMKitRatingDialog by popRateDialog.
     */
    public IMKitRatingInfoModel customAI_ratingNew;
    public IMKitRatingInfoModel customAI_ratingNew822;
    public Map<String, RateTagsConfig.BizRateInfo.BizRateTagsInfo.RateDetailInfo> customAI_robotRateDetails;
    public Map<String, RateTagsConfig.BizRateInfo.BizRateTagsInfo.RateDetailInfo> customAI_agentRateDetails;
    public View orderTipView;
    public IMKitFontView aiRateIcon;
    public LinearLayout extendsLayout;
    public IMTextView orderInfoTextView;
    public IMTextView orderStateTextView;
    public IMTextView otherOrderTextView;
    public View aiRateLayout;
    /**
     * Order details as parsed JSON.
     */
    public JSONObject orderInfo;
    /**
     * Defaults to true. While isIMPlusNew() is also true, setChatRobotMode only changes the input
     * hint, and only outside production, instead of switching the input bar's robot mode.
     */
    public boolean noAIMode = true;
    public boolean supportRobot = true;//这个会话是否能给Robot说话
    public boolean hasAgent = false;//是否有聊天客服在聊天
    /**
     * When true, setChatRobotMode can never enter robot mode, and the close button just leaves the
     * page. finishedByAgent resets it to false.
     */
    public boolean isDisallowClose = false;
    public boolean agentChatFinished = false;//人工客服是否已离开;
    /**
     * Order id. Zero or less counts as no order, and getOrderIdStr then returns null.
     */
    public long customAI_OrderId;
    /**
     * Set to true once any forward event moves the chat to an agent. onDestroyView reports it as
     * result Y or N.
     */
    public boolean switchAgent = false;
    /**
     * The profile value from aiParamStr. generateProfile adds coordinates to it before sending.
     */
    public String originProfile;
    /**
     * True when the page opened in robot mode and robot talk is supported. It is reported as
     * entrance "ai" or "operator".
     */
    public boolean entranceAIMode = false;
    /**
     * Tracks whether screenReceiver is currently registered, so that registering and unregistering
     * each happen at most once.
     */
    public boolean screenReceiverRegistered;
    public ScreenReceiver screenReceiver;
    /**
     * Set when setupChatOptions built an entrance question.
     */
    public boolean withQonCreate;
    /**
     * Set when the page opened in robot mode with both a question key and a value.
     * setChatRobotMode clears it and re-enables the input bar once the chat leaves robot mode
     * while checkStayOnQStatus() holds.
     */
    public boolean stayInQOnEntranceStatus;
    /**
     * Parsed aiParamStr with its "key" entry removed. An unparsable string becomes an empty
     * object.
     */
    public JSONObject aiParam;
    public IMPlusManager.InternalOption aiChatOption = null;

    /**
     * Tag of the gift-list request in flight. It is cleared when the reply arrives and cancelled
     * in onDestroyView if still set.
     */
    private String giftReqTag = null;
    /**
     * Set to true whenever the quit-queue confirmation is shown.
     */
    public boolean quitConfirmDialogShown;
    public Dialog waitingDialog;
    /**
     * True when chat mode 6 was given in the options, either at setup or when an agent finishes.
     */
    public boolean needAgentWhenSendMsg;
    /**
     * The value "1" marks the chat as pre-sale, which isPreSaleChat and getCurrentScene read.
     */
    public String preSale;

    /**
     * Cleared by finishedByAgent.
     */
    public boolean startChatSucceeded;

    /**
     * Group members as Member objects. fetchGroupMember fills it only while it is empty, and
     * lookups, agent lists, robot lookup and close all read from it.
     */
    public List<Member> receiverMembers = new ArrayList<>();
    /**
     * Members last given to the input bar's gift view: the agents, or the robot when there is no
     * agent.
     */
    private List<Member> memberList;
    public String exclusiveAgentId;
    public boolean isEbk = false;
    /**
     * Card ids already shown on this page. It is created lazily and holds each id once.
     */
    public List<String> shownEBKCardMsgList;
    /**
     * When set, closeCustomerChat sends this member's uid instead of the master picked from
     * receiverMembers.
     */
    public Member needRateMember;
    public ScoreFlag needRateFlag;
    public boolean fromCorpPush;
    /**
     * Gift dialog currently open. onDialogClose dismisses it and sets it to null, and onPresent
     * checks it to know where to report a result.
     */
    private IMKitGiftDialog giftDialog;
    public IMKitPopWindow mPopWindow;
    public String fromPageCode;

    /**
     * Copied from chatOptions in onCreate. While true, the transfer button shows and the close
     * button never does.
     */
    public boolean needShowAgentTransmitButton;

    public abstract void startCommonChat();

    public abstract boolean startChatOnCreate();

    public abstract void setupSubClassChatOptions(ChatActivity.Options options);

    /**
     * Builds the custom message for a robot question. The mode type comes from
     * generateAIMessageType or from a resent message, and action is 0 for questions and 1 for
     * agent rating replies.
     */
    public abstract IMMessage buildCustomMessageB(AIMsgModel question, IMMessage reSendMessage, int modeType, int action, String profile);

    /**
     * Wraps the XMPP body of a built message and its question into the payload of
     * RobotMessageRequest.
     */
    public abstract RobotItem buildRobotItem(String msgContent, AIMsgModel question);

    public abstract int generateAIMessageType();

    /**
     * Called before every robot or plain send. The flag is the caller's userSend or bSaveToDB
     * value.
     */
    public abstract void preSendMessage(boolean userSend);

    /**
     * Read in onActivityCreated into supportRobot. setupChatOptions overwrites it whenever options
     * are present.
     */
    public abstract boolean isSupportAIMode();

    /**
     * Called with false after a gift dialog closes and after an agent ends the chat.
     */
    public abstract void enableCommentEnterView(boolean enable);

    /**
     * Shows or hides the input bar and shows the input-question toast when it shows the bar.
     */
    public boolean enableInputBar(boolean enable) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 17) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 17).accessFunc(17, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
        }
        return enableInputBar(enable, true);
    }

    /**
     * Returns true only when the visibility actually changed. A missing bar, or a bar already in
     * the requested state, returns false and changes nothing.
     */
    public boolean enableInputBar(boolean enable, boolean bToastOnEnable) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 18) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 18).accessFunc(18, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0), new Byte(bToastOnEnable ? (byte) 1 : (byte) 0)}, this);
        }

        if (chatMessageInputBar == null) {
            return false;
        }
        if (enable && chatMessageInputBar.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (!enable && chatMessageInputBar.getVisibility() != View.VISIBLE) {
            return false;
        }

        chatMessageInputBar.setVisibility(enable ? View.VISIBLE : View.GONE);
        // While the input bar is hidden, the visible rate layout and extend guide are pinned to
        // the parent bottom, and the rule is dropped again when the bar comes back. This way they
        // never keep a bottom rule from the other state.
        if(null != aiRateLayout && aiRateLayout.getVisibility() == View.VISIBLE){
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) aiRateLayout.getLayoutParams();
            if(layoutParams != null){
                if(enable){
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                aiRateLayout.setLayoutParams(layoutParams);
            }
        }
        if(null != chat_extend_guide && chat_extend_guide.getVisibility() == View.VISIBLE){
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) chat_extend_guide.getLayoutParams();
            if(layoutParams != null){
                if(enable){
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                chat_extend_guide.setLayoutParams(layoutParams);
            }
        }
        // Only a real change from hidden to shown reaches this toast, because the early returns
        // above skip a repeated enable.
        if (enable && bToastOnEnable) {
            ChatCommonUtil.showToast(R.string.key_im_servicechat_tips_inputquestion);
        }
        return true;
    }


    @Override
    public String currentChatStatus() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 86) != null) {
            return (String) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 86).accessFunc(86, new Object[0], this);
        }
        if (chatStopped()) {
            return "stop";
        }
        return isChatRobotMode ? "robot" : hasAgent ? "agent" : "wait";
    }

    @Override
    public boolean chatStopped() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 104) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 104).accessFunc(104, new Object[0], this);
        }
        return (chatOptions != null) && (chatOptions.currentMode == 7);
    }

    @Override
    public String customTitle() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 80) != null) {
            return (String) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 80).accessFunc(80, new Object[0], this);
        }
        return inputTitle;
    }

    /**
     * Coordinate-only profile built from all-null inputs. generateProfile below adds the origin
     * profile, token, page code and BU.
     */
    public String generateCoordinate() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 65) != null) {
            return (String) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 65).accessFunc(65, new Object[0], this);
        }
        return IMPlusUtil.addCoordinateToProfile(null, null, null, null);
    }

    @Override
    public String generateProfile() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 64) != null) {
            return (String) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 64).accessFunc(64, new Object[0], this);
        }
        return IMPlusUtil.addCoordinateToProfile(originProfile, customAI_OrigToken, fromPageCode, customAI_BU);
    }

    /**
     * Runs on every onResume. It sends the entrance question or image once and then clears the
     * field, so a later resume does not send it again.
     */
    private void checkSendMsgWithin() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 29) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 29).accessFunc(29, new Object[0], this);
            return;
        }
        if (aiQuestion != null) {
            // A question without a key goes through realSendAIText, which takes the normal text
            // path when the chat is not in robot mode. A keyed question always goes to the robot
            // and is not saved as user-sent.
            if (aiQuestion.specialNoneKeyQ) {
                realSendAIText(aiQuestion, null, true);
            } else {
                internalSendAITextMessage(aiQuestion, null, false);
            }
            aiQuestion = null;
        }

        // aiImageInfoStr is JSON with url, width, height and tip. With no url, only the tip is
        // shown as a local system message and nothing is sent.
        if (!TextUtils.isEmpty(aiImageInfoStr)) {
            JSONObject jsonObject = JSON.parseObject(aiImageInfoStr);
            if (jsonObject != null) {
                final String imageUrl = jsonObject.getString("url");
                if (TextUtils.isEmpty(imageUrl)) {
                    final String emptyTip = jsonObject.getString("tip");
                    if (!TextUtils.isEmpty(emptyTip)) {
                        mPresenter.addUICustomSysMessage(emptyTip, "emptyTip", "", true);
                    }
                    aiImageInfoStr = null;
                    return;
                }

                String widthStr = jsonObject.getString("width");
                String heightStr = jsonObject.getString("height");
                // If width fails to parse, height is never read and both stay 0. If only height
                // fails, the parsed width is kept with a height of 0. A missing key also fails
                // here, because Integer.valueOf(null) throws NumberFormatException.
                int width = 0, height = 0;
                try {

                    width = Integer.valueOf(widthStr);
                    height = Integer.valueOf(heightStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                mPresenter.sendImageMessage(imageUrl, width, height);
            }
            aiImageInfoStr = null;
        }
    }

    /**
     * Fetches up to 100 active members of chatId. The member list is filled only when still empty,
     * then a message refresh follows when bShowTip is true.
     */
    public void fetchGroupMember(final boolean bShowTip) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 52) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 52).accessFunc(52, new Object[]{new Byte(bShowTip ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        IMSDK.getService(IMGroupService.class).fetchGroupActiveMembers(chatId, 100, new IMResultCallBack<ArrayList<IMGroupMember>>() {
            @Override
            public void onResult(ErrorCode errorCode, ArrayList<IMGroupMember> groupMembers, Exception e) {
                if (ASMUtils.getInterface("694e2cfcf75bf23480dcda10bbf11b7e", 1) != null) {
                    ASMUtils.getInterface("694e2cfcf75bf23480dcda10bbf11b7e", 1).accessFunc(1, new Object[]{errorCode, groupMembers, e}, this);
                    return;
                }
                if (errorCode == ErrorCode.SUCCESS) {

                    if (groupMembers == null) {
                        return;
                    }
                    // A list that is already filled is never replaced here, so members joining
                    // later do not appear in receiverMembers through this path.
                    if (receiverMembers != null && receiverMembers.size() == 0) {
                        receiverMembers = convertIMGroupMember(groupMembers);
                    }
                    onGroupMemberRefresh(bShowTip);
                }
            }
        });
    }

    /**
     * The flag only decides whether messages are redisplayed. The refresh runs on the UI thread
     * because the member callback may arrive on another thread.
     */
    public void onGroupMemberRefresh(boolean bForceRefreshMember) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 53) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 53).accessFunc(53, new Object[]{new Byte(bForceRefreshMember ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (bForceRefreshMember) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("c7bca040d2b56655df51c331a97eecca", 1) != null) {
                        ASMUtils.getInterface("c7bca040d2b56655df51c331a97eecca", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    mPresenter.refreshMessages();
                }
            });
        }
    }

    @Override
    public boolean needReadTag() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 66) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 66).accessFunc(66, new Object[0], this);
        }
        return true;
    }

    @Override
    public boolean needOrderEntrance() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 56) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 56).accessFunc(56, new Object[0], this);
        }

        // Order entrance only in the main app.
        return IMSDKConfig.isMainApp();
    }

    @Override
    public boolean needSettingView() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 59) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 59).accessFunc(59, new Object[0], this);
        }
        return false;
    }

    @Override
    public boolean isIMPlusPage() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 55) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 55).accessFunc(55, new Object[0], this);
        }
        return true;
    }


    /**
     * Null here. Subclasses may return the options used by IMPlusManager.
     */
    public IMPlusManager.InternalOption getCustomAIChatOption() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 77) != null) {
            return (IMPlusManager.InternalOption) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 77).accessFunc(77, new Object[0], this);
        }
        return null;
    }

    @Override
    public void getLatestThreadID() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 12) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 12).accessFunc(12, new Object[0], this);
            return;
        }
    }

    @Override
    public boolean isSendTypingMessage() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 49) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 49).accessFunc(49, new Object[0], this);
        }
        return true;
    }

    /**
     * The close button is never shown on the page with bizType 1708; see isVacPage.
     */
    public boolean needCloseBTN() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 81) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 81).accessFunc(81, new Object[0], this);
        }
        return !isVacPage();
    }

    public boolean needTransAgentBTN() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 83) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 83).accessFunc(83, new Object[0], this);
        }
        return true;
    }

    public boolean needCommentEntrance() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 84) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 84).accessFunc(84, new Object[0], this);
        }
        return true;
    }

    private boolean isVacPage() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 82) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 82).accessFunc(82, new Object[0], this);
        }
        return bizType == 1708;
    }

    /**
     * Even when asked to enable, the button stays gone on pages where needCloseBTN() is false.
     */
    public void enableCloseCustomBTN(boolean enable) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 15) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 15).accessFunc(15, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (!needCloseBTN()) {
            closeCustomer.setVisibility(View.GONE);
            return;
        }
        closeCustomer.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Exposure of the transfer button is logged each time it is enabled, before its visibility is
     * set.
     */
    public void enableTransAgentBTN(boolean enable) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 16) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 16).accessFunc(16, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (!needTransAgentBTN()) {
            transAgent.setVisibility(View.GONE);
            return;
        }
        if (enable) {
            IMActionLogUtil.logTrace("o_implus_humAgentSwither", null);
        }
        transAgent.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean needChooseAction() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 57) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 57).accessFunc(57, new Object[0], this);
        }
        return false;
    }

    @Override
    public boolean showUnreadMsgCount() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 58) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 58).accessFunc(58, new Object[0], this);
        }
        return false;
    }

    @Override
    public boolean isIMPlusNew() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 61) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 61).accessFunc(61, new Object[0], this);
        }
        return true;
    }

    @Override
    public boolean isBaseBizChatPage() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 62) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 62).accessFunc(62, new Object[0], this);
        }
        return true;
    }

    @Override
    public boolean isEBKChat() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 63) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 63).accessFunc(63, new Object[0], this);
        }
        return isEbk;
    }

    @Override
    public String getSessionId() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 60) != null) {
            return (String) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 60).accessFunc(60, new Object[0], this);
        }
        return customAI_sessionId;
    }

    @Override
    public String getBu() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 88) != null) {
            return (String) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 88).accessFunc(88, new Object[0], this);
        }
        return customAI_BU;
    }

    @Override
    public void callOnGroupChat() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 67) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 67).accessFunc(67, new Object[0], this);
            return;
        }
        IMGroupMember agent = CustomAIModelUtil.getAgent(CTChatGroupMemberDbStore.instance().activityMembersForGroupId(chatId, -1));
        ChatVoIPManager.callOnGroupChat(getActivity(), conversationInfo, agent, new CTIMVoIPCallback() {
            @Override
            public void onVoIPBack(CTIMVoIPResult result) {
                if (ASMUtils.getInterface("8c08a56eccf733799a63039c3b520b75", 1) != null) {
                    ASMUtils.getInterface("8c08a56eccf733799a63039c3b520b75", 1).accessFunc(1, new Object[]{result}, this);
                    return;
                }
                onVoIPStatusEvent(result);
            }
        });
    }

    /**
     * Gifts and agent favourites are offered only in the main app.
     */
    public boolean needGift() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 107) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 107).accessFunc(107, new Object[0], this);
        }
        return APPUtil.isMainAPP();
    }

    public boolean needAgentFavorite() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 108) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 108).accessFunc(108, new Object[0], this);
        }
        return APPUtil.isMainAPP();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 7) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 7).accessFunc(7, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        if (chatOptions != null) {
            this.needShowAgentTransmitButton = chatOptions.needShowAgentTransmitButton;
        }
        registerListener();
        registerInvoiceEvent();
    }

    public void startPrepareAIPage() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 9) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 9).accessFunc(9, new Object[0], this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 8) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 8).accessFunc(8, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        mPresenter.getThreadInfo(customerThreadID);
        fetchGroupMember(false);
        supportRobot = isSupportAIMode();
        setupChatOptions(chatOptions);
        initInputRoomPickEntrance();
        enableCloseCustomBTN(false);
        closeCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("f807378c203f17d71b45b9b4e799f061", 1) != null) {
                    ASMUtils.getInterface("f807378c203f17d71b45b9b4e799f061", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                // robot mode or close not allowed: just leave the page
                boolean directBackOnClose = isChatRobotMode || isDisallowClose;
                if (directBackOnClose) {
                    logClickAction("c_implus_endservice");
                    back();
                } else {
                    // While waiting for an agent, the subclass's checkShowQuitConfirm decides from
                    // the polled waiting seconds whether to confirm leaving the queue; this base
                    // class always answers false. Without a polling manager the chat is closed at
                    // once, and the page is left on success.
                    if (customAI_PollingManager != null) {
                        long waitingSecs = customAI_PollingManager.getWaitingSecs();
                        if (checkShowQuitConfirm(waitingSecs)) {
                            popQuitConfirmDialog(false, true, waitingSecs, true);
                        } else {
                            closeCustomerChat(true, false);
                        }
                    } else {
                        closeCustomerChat(true, false);
                    }

                }
            }
        });
        // A user-started transfer first asks the server for queue state, see transAgentByUser.
        transAgent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("c98748935dd424baea003326c7243523", 1) != null) {
                    ASMUtils.getInterface("c98748935dd424baea003326c7243523", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                IMActionLogUtil.logCode("c_implus_humAgentSwitcher");
                transAgentByUser();
            }
        });

        // If the socket is down, it reconnects and then pulls messages, whatever the connect
        // result was.
        if (!IMSDK.getService(IMConnectionService.class).isConnected()) {
            IMSDK.getService(IMConnectionService.class).connect(false, new IMResultCallBack() {
                @Override
                public void onResult(ErrorCode errorCode, Object o, Exception e) {
                    if (ASMUtils.getInterface("ae4496a8140a3d433fa0154fd48a2619", 1) != null) {
                        ASMUtils.getInterface("ae4496a8140a3d433fa0154fd48a2619", 1).accessFunc(1, new Object[]{errorCode, o, e}, this);
                        return;
                    }
                    mPresenter.pullMessages();
                }


            });
        }
    }


    /**
     * Only screen-off is acted on and logged as "lockscreen". Screen-on and user-present are
     * received but only written to the debug log.
     */
    public class ScreenReceiver extends BroadcastReceiver {
        private String action = null;

        private ScreenReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            if (ASMUtils.getInterface("e38927fb008f9f7130b054ceb95659ab", 1) != null) {
                ASMUtils.getInterface("e38927fb008f9f7130b054ceb95659ab", 1).accessFunc(1, new Object[]{context, intent}, this);
                return;
            }
            // The last action is kept in the receiver's field, which is overwritten on every
            // broadcast.
            action = intent.getAction();
            LogUtil.d("AIGroupChatFragment", "receive Screen Action = " + action);
            if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                logScreenAction("lockscreen");
            }
        }
    }

    /**
     * Registers once per receiver. If registration throws, the registered flag stays false so a
     * later call can try again.
     */
    public void registerListener() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 2) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 2).accessFunc(2, new Object[0], this);
            return;
        }
        if (screenReceiverRegistered && screenReceiver != null) {
            return;
        }
        if (screenReceiver == null) {
            screenReceiver = new ScreenReceiver();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);      //屏幕被打开
        filter.addAction(Intent.ACTION_SCREEN_OFF);      //屏幕被关闭
        filter.addAction(Intent.ACTION_USER_PRESENT);      //屏幕被解锁

        try {
            getContext().registerReceiver(screenReceiver, filter);
            screenReceiverRegistered = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters only what was registered. On failure the flag stays true and the error is only
     * logged.
     */
    public void unregisterListener() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 1) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 1).accessFunc(1, new Object[0], this);
            return;
        }
        if (screenReceiverRegistered && null != screenReceiver) {
            try {
                getContext().unregisterReceiver(screenReceiver);
                screenReceiverRegistered = false;
            } catch (Exception e) {
                LogUtils.e("error at unregisterListener AudioRecordButton", e.getMessage());
            }
        }
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 28) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 28).accessFunc(28, new Object[0], this);
            return;
        }
        super.onResume();
        checkSendMsgWithin();

        mPresenter.sendCustomSysMessage(generateConversationType(), generateChatId(), IMTextUtil.getString(R.string.imkit_user_back), "NHT09", null, false);
    }


    @Override
    public void onPause() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 30) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 30).accessFunc(30, new Object[0], this);
            return;
        }

        super.onPause();

        mPresenter.sendCustomSysMessage(generateConversationType(), generateChatId(), IMTextUtil.getString(R.string.imkit_user_left), "NHT09", null, false);

        ThreadUtils.threadWork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("4273dc53a3b72252fa23cfb530bd2c0a", 1) != null) {
                    ASMUtils.getInterface("4273dc53a3b72252fa23cfb530bd2c0a", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                if (!PackageManagerUtil.isRunningForeground(BaseContextUtil.getApplicationContext())) {
                    // app background
                    logScreenAction("background");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 26) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 26).accessFunc(26, new Object[0], this);
            return;
        }

        super.onDestroyView();

        cleanCacheQAModel();

        if (!StringUtil.isEmpty(giftReqTag)) {
            IMHttpClientManager.instance().cancelRequest(giftReqTag);
        }

        if (supportRobot) {
            Map<String, Object> map = new HashMap<>();
            map.put("gtype", bizType + "");
            map.put("entrance", entranceAIMode ? "ai" : "operator");
            map.put("result", switchAgent ? "Y" : "N");
            IMActionLogUtil.logCode("im_aichat", map);
        }
    }

    /**
     * Shows a loading dialog, asks the server for agent queue state, and always hides the loading
     * dialog when the reply arrives.
     */
    public void transAgentByUser() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 19) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 19).accessFunc(19, new Object[0], this);
            return;
        }
        refreshLoadingDialog(true);
        EvaluateWatingAPI.EvaluateWatingRequest request = new EvaluateWatingAPI.EvaluateWatingRequest(bizType, customAI_sessionId, generateProfile());
        IMHttpClientManager.instance().sendRequest(request, EvaluateWatingAPI.EvaluateWatingResponse.class, new IMResultCallBack<EvaluateWatingAPI.EvaluateWatingResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, EvaluateWatingAPI.EvaluateWatingResponse response, Exception e) {
                if (ASMUtils.getInterface("5c2a63802a5272b48bfef0ec5183303d", 1) != null) {
                    ASMUtils.getInterface("5c2a63802a5272b48bfef0ec5183303d", 1).accessFunc(1, new Object[]{errorCode, response, e}, this);
                    return;
                }
                if (FakeDataUtil.canGoTestCode()) {
                    FakeDataUtil.makeFakeWaiting(response);
                }
                refreshLoadingDialog(false);

                boolean show_default_tip = true;
                // On a status code of 0 the third-party token is refreshed. With agents working,
                // the confirm dialog gets the server message and queue figures; otherwise a notice
                // with the server message, or the offline text, is shown instead.
                if (errorCode == ErrorCode.SUCCESS && response != null && response.status != null && response.status.code == 0) {
                    show_default_tip = false;
                    updateAIToken(customAI_AIToken, response.thirdPartyToken);
                    if (response.isWorking) {
                        popTransAgentConfirmDialog(response.message, response.waitingHumanNumber, response.waitingTime);
                    } else {
                        String tip = !TextUtils.isEmpty(response.message) ? response.message : IMTextUtil.getString(R.string.imkit_ai_offline_time);
                        IMDialogUtil.showNotifyDialog(getContext(), tip, null);
                    }
                }
                // Any failure, a null response or a non-zero code still offers the transfer, with
                // no message and zero queue figures.
                if (show_default_tip) {
                    popTransAgentConfirmDialog(null, 0, 0);
                }
            }
        });

    }

    /**
     * Builds the waiting text from the message and queue figures. Only the confirm button acts: it
     * asks for an agent with entrance "clientEntrance", and cancel just closes the dialog.
     */
    public void popTransAgentConfirmDialog(String message, int waitingHumanNum, int waitingTime) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 20) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 20).accessFunc(20, new Object[]{message, new Integer(waitingHumanNum), new Integer(waitingTime)}, this);
            return;
        }
        SpannableString msg = ChatWaitingMessageHolder.getWaitingTip(message, waitingHumanNum, waitingTime);
        IMDialogUtil.showCommonConfirmDialog(getContext(), IMTextUtil.getString(R.string.key_im_servicechat_changeagentconfirm), msg, IMTextUtil.getString(R.string.key_im_servicechat_confirm), IMTextUtil.getString(R.string.key_common_tip_hotelchat_cancel), new IMDialogUtil.MultiDialogCallback() {
            @Override
            public void onLeftClick() {
                if (ASMUtils.getInterface("af4cf05396e6f6575538bec9281c9f0e", 1) != null) {
                    ASMUtils.getInterface("af4cf05396e6f6575538bec9281c9f0e", 1).accessFunc(1, new Object[0], this);
                    return;
                }
            }

            @Override
            public void onRightClick() {
                if (ASMUtils.getInterface("af4cf05396e6f6575538bec9281c9f0e", 2) != null) {
                    ASMUtils.getInterface("af4cf05396e6f6575538bec9281c9f0e", 2).accessFunc(2, new Object[0], this);
                    return;
                }
                IMActionLogUtil.logCode("c_implus_humAgentSwitcher_alert");
                callAgentBySendAIMsg("clientEntrance");
            }
        });
    }

    @Override
    public void clean() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 24) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 24).accessFunc(24, new Object[0], this);
            return;
        }

        cleanCacheQAModel();
        if (pageCleaned) {
            return;
        }
        if (null != customAI_PollingManager) {
            customAI_PollingManager.stopPollingSchedule(chatId);
        }
        unregisterListener();
        unregisterInvoiceEvent();
        logScreenAction("goback");
        super.clean();
    }

    /**
     * These caches are static to the holder classes, so they would otherwise carry over into the
     * next chat page.
     */
    public void cleanCacheQAModel() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 25) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 25).accessFunc(25, new Object[0], this);
            return;
        }
        ChatUserQAMessageHolder.clearCacheModels();
        ChatUserQAFakeHolder.clearCacheModels();
        ChatUserQAFakeV2Holder.clearCacheModels();
    }

    /**
     * Always false here, so the close button closes directly unless a subclass overrides this.
     */
    public boolean checkShowQuitConfirm(long waitingSecs) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 10) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 10).accessFunc(10, new Object[]{new Long(waitingSecs)}, this);
        }

        return false;
    }

    /**
     * Asks before leaving the agent queue. Confirm calls closeCustomerChat(bFinishWhenCancel,
     * true), with the quit-queue flag always set; cancel leaves the page only when backWhenFinshed
     * is true.
     */
    public void popQuitConfirmDialog(final boolean backWhenFinshed, final boolean bFinishWhenCancel, long waitingSecs, boolean showWaitTime) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 40) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 40).accessFunc(40, new Object[]{new Byte(backWhenFinshed ? (byte) 1 : (byte) 0), new Byte(bFinishWhenCancel ? (byte) 1 : (byte) 0), new Long(waitingSecs), new Byte(showWaitTime ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        quitConfirmDialogShown = true;
        Spannable span = null;
        if (showWaitTime) {
            long minute = 15L;
            String tip;
            // Long waits show a fixed 15 in the over-time text.
            if (PollingManager.isLongTimeWait(waitingSecs)) {
                tip = String.format(IMTextUtil.getString(R.string.imkit_ai_agent_waiting_over_time), minute);
            } else {
                // round waiting seconds up to whole minutes
                minute = waitingSecs / 60 + ((waitingSecs % 60) > 0 ? 1 : 0);
                // For example, 125 seconds gives 125 / 60 = 2 with a remainder of 5, so 3 minutes
                // are shown. The first occurrence of "3" in the text is then coloured blue.
                tip = String.format(IMTextUtil.getString(R.string.imkit_ai_agent_waiting_time), minute);
            }
            int start = tip.indexOf(String.valueOf(minute));
            span = new SpannableString(tip);
            span.setSpan(new ForegroundColorSpan(0xff287dfa), start, start + String.valueOf(minute).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        waitingDialog = IMDialogUtil.showCommonConfirmDialog(getContext(), IMTextUtil.getString(R.string.key_im_servicechat_exitqueue), span, IMTextUtil.getString(R.string.key_im_servicechat_confirm), IMTextUtil.getString(R.string.key_common_tip_hotelchat_cancel), new IMDialogUtil.MultiDialogCallback() {
            @Override
            public void onLeftClick() {
                if (ASMUtils.getInterface("7c86661cc04bd8e73868d171c2a39004", 1) != null) {
                    ASMUtils.getInterface("7c86661cc04bd8e73868d171c2a39004", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                if (backWhenFinshed) {
                    directBack();
                }
            }

            @Override
            public void onRightClick() {
                if (ASMUtils.getInterface("7c86661cc04bd8e73868d171c2a39004", 2) != null) {
                    ASMUtils.getInterface("7c86661cc04bd8e73868d171c2a39004", 2).accessFunc(2, new Object[0], this);
                    return;
                }

                closeCustomerChat(bFinishWhenCancel, true);
            }
        });
    }

    /**
     * Refused with a toast for unused business types. Otherwise it hides the keyboard and fills
     * the submit model, using the message id when a message is given and falling back to the page
     * session when session is empty.
     */
    public void popRateDialog(final IMMessage originMsg, final IMKitRateDialog.ServiceUser user, ChatScoreAPI.ScoreType scoreType, int score, String ticketId, String session, String source, final IMKitRateDialog.OnRateListener listener) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 41) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 41).accessFunc(41, new Object[]{originMsg, user, scoreType, new Integer(score), ticketId, session, source, listener}, this);
            return;
        }

        if (!usedBizType()) {
            ChatCommonUtil.showToast(R.string.imkit_unused_biztype_action_tip);
            return;
        }
        InputMethodUtils.hideSoftKeyboard(getView());
        IMKitRateDialog.SubmitRateModel submitRateModel = new IMKitRateDialog.SubmitRateModel();
        submitRateModel.needFavorite = needAgentFavorite();
        submitRateModel.scoreType = scoreType;
        submitRateModel.workSheetId = ticketId;
        if (originMsg != null) {
            submitRateModel.messageId = originMsg.getMessageId();
        }
        submitRateModel.groupId = generateChatId();
        submitRateModel.sessionId = TextUtils.isEmpty(session) ? customAI_sessionId : session;
        submitRateModel.triggerSource = source;
        submitRateModel.bizType = bizType;

        SpecialNickConfig.SpecialNickModel nickModel = specializeMsgSenderNick();
        // For human agents, a configured nick prefix goes in front of the name: agentPrefix for
        // suppliers, defaultAgent otherwise. For example, prefix "P" and name "Amy" become
        // "P：Amy". A name that already starts with the prefix is left alone.
        if (nickModel != null && !user.isBot) {
            String specialNick;
            if (user.isSupplier) {
                specialNick = nickModel.agentPrefix;
            } else {
                specialNick = nickModel.defaultAgent;
            }
            if (!TextUtils.isEmpty(specialNick)) {
                if (TextUtils.isEmpty(user.name) || !(user.name.startsWith(specialNick))) {
                    user.name = specialNick + "：" + user.name;
                }
            }
        }

        Context context = getContext();
        if (context != null) {
            // Dialog creation or showing may throw, for example when the context is no longer
            // usable; the error is only printed.
            try {
                new IMKitRatingDialog(context, user, originMsg, score, customAI_ratingNew, customAI_ratingNew822, submitRateModel, listener, isEbk).showAtBottom();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDialogClose(boolean berLeave) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 76) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 76).accessFunc(76, new Object[]{new Byte(berLeave ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (giftDialog != null) {
            giftDialog.dismiss();
        }
        giftDialog = null;

        enableCommentEnterView(false);
        if (berLeave) {
            directBack();
        }
    }

    /**
     * Does nothing for a null member. Otherwise it fetches gifts to show the dialog for this one
     * member and logs the popup off the main thread.
     */
    public void invokeGiftDialog(Member member, boolean betweenBack) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 74) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 74).accessFunc(74, new Object[]{member, new Byte(betweenBack ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (member == null) {
            return;
        }
        requestGifts(true, member, betweenBack);
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("4a9faf35e0500eb9d4e5b40c24eb7679", 1) != null) {
                    ASMUtils.getInterface("4a9faf35e0500eb9d4e5b40c24eb7679", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                Map<String, Object> map = new HashMap<>();
                map.put("bizType", bizType);
                IMActionLogUtil.logCode("o_implus_giftpopup", map);
            }
        });
    }

    /**
     * With showDialog true the result opens a dialog for the given member, or leaves the page when
     * no gifts came back and betweenBack is set. With false it fills the input bar's gift view
     * instead.
     */
    public void requestGifts(final boolean showDialog, final Member member, final boolean betweenBack) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 70) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 70).accessFunc(70, new Object[]{new Byte(showDialog ? (byte) 1 : (byte) 0), member, new Byte(betweenBack ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        giftReqTag = IMHttpClientManager.instance().sendRequest(new GetGiftAPI.GetGiftRequest("" + bizType), GetGiftAPI.GetGiftResponse.class, new IMResultCallBack<GetGiftAPI.GetGiftResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, GetGiftAPI.GetGiftResponse response, Exception e) {
                if (ASMUtils.getInterface("ae7d77de09e7606c95f1c514a94f3c82", 1) != null) {
                    ASMUtils.getInterface("ae7d77de09e7606c95f1c514a94f3c82", 1).accessFunc(1, new Object[]{errorCode, response, e}, this);
                    return;
                }

                giftReqTag = null;
                if (errorCode == ErrorCode.SUCCESS && response != null && response.status != null && response.status.code == 0) {
                    if (showDialog) {
                        if (Utils.emptyList(response.gifts)) {
                            if (betweenBack) {
                                directBack();
                            }
                        } else {
                            List<Member> members = new ArrayList<>();
                            members.add(member);
                            giftDialog = new IMKitGiftDialog(getContext(), betweenBack, members, response.customerScore, response.gifts, AIGroupChatFragment.this, AIGroupChatFragment.this);
                            giftDialog.show();
                        }
                    } else {
                        // The input bar's gift view gets the agent list. With fewer than two
                        // members or no agents, it falls back to the robot alone, and it gets null
                        // when there is no robot either.
                        memberList = getAgentList();
                        if (memberList == null || memberList.size() == 0) {
                            Member robotMember = getRobotMember();
                            if (robotMember != null) {
                                memberList = new ArrayList<>();
                                memberList.add(robotMember);
                            }
                        }
                        chatMessageInputBar.initGiftView(memberList, response.customerScore, response.gifts, AIGroupChatFragment.this);
                    }
                }
            }
        });
    }

    @Override
    public void onPresent(Member member, final GiftInfo giftInfo, final int giftNum, final boolean betweenBack) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 73) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 73).accessFunc(73, new Object[]{member, giftInfo, new Integer(giftNum), new Byte(betweenBack ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (member == null) {
            member = getRobotMember();
            if (member == null) {
                ChatCommonUtil.showToast(R.string.key_im_servicechat_gift_cannotsend);
                return;
            }
        }

        try {
            // Each present carries a fresh stanza id.
            SendGiftAPI.SendGiftRequest request = new SendGiftAPI.SendGiftRequest(member.uid, giftInfo.giftId, giftNum, StanzaIdUtil.newStanzaId());
            IMHttpClientManager.instance().sendRequest(request, SendGiftAPI.SendGiftResponse.class, new IMResultCallBack<SendGiftAPI.SendGiftResponse>() {
                @Override
                public void onResult(ErrorCode errorCode, SendGiftAPI.SendGiftResponse response, Exception e) {
                    if (ASMUtils.getInterface("1d66106817f03c95a16372713f015164", 1) != null) {
                        ASMUtils.getInterface("1d66106817f03c95a16372713f015164", 1).accessFunc(1, new Object[]{errorCode, response, e}, this);
                        return;
                    }

                    // Success needs the status code 0 and a third-party result of "200". The score
                    // shown goes up by giftScore times giftNum, for example 10 × 3 = 30, in the
                    // dialog if it is open, otherwise in the input bar.
                    if (errorCode == ErrorCode.SUCCESS && response != null && response.status != null && response.status.code == 0
                            && response.thirdPartyResultCode.equals("200")) {
                        if (giftDialog != null && giftDialog.isShowing()) {
                            giftDialog.updateGiftObtainScore(giftInfo.giftScore * giftNum);
                            giftDialog.afterPresent(true);
                            // A successful present from the dialog also closes it through
                            // onDialogClose, which leaves the page when betweenBack is true.
                            onDialogClose(betweenBack);
                        } else {
                            chatMessageInputBar.updateGiftObtainScore(giftInfo.giftScore * giftNum);
                            chatMessageInputBar.afterPresent(true);
                        }

                        org.json.JSONObject customJson = new org.json.JSONObject();
                        try {
                            customJson.put("image", giftInfo.giftUrl);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        // Announces the gift in the chat as a CHT01 custom message with the gift
                        // script as text and the image url in its JSON.
                        mPresenter.sendCustomMessage(giftInfo.giftScript, "CHT01", customJson);
                    } else {
                        ChatCommonUtil.showToast(R.string.imkit_ai_gift_present_failed);
                        if (giftDialog != null) {
                            giftDialog.afterPresent(false);
                        } else {
                            chatMessageInputBar.afterPresent(false);
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e("SendGiftAPI", e.getMessage());
        }
    }


    @Subscribe
    public void onEvent(final ActionFinishChatEvent finishEvent) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 23) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 23).accessFunc(23, new Object[]{finishEvent}, this);
            return;
        }

        if (finishEvent == null) {
            return;
        }

        if (!TextUtils.equals(chatId, finishEvent.chatId)) {
            return;
        }

        if (chatStopped()) {
            showToastWhenChatStopped();
            return;
        }

        closeCustomerChat(finishEvent.leaveWhenFinish, null, finishEvent.directFinish, finishEvent.quitQueue, finishEvent.finishType);
    }


    @Override
    public void showToastWhenChatStopped() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 109) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 109).accessFunc(109, new Object[0], this);
            return;
        }
        final String inputTip = (chatOptions != null) ? chatOptions.stopChatInputTip : null;
        ChatCommonUtil.showToast(TextUtils.isEmpty(inputTip) ? IMTextUtil.getString(R.string.imkit_ai_chat_schedule_finished) : inputTip);
    }

    /**
     * Closes the chat with the default result handling and no finish type.
     */
    public void closeCustomerChat(boolean backWhenFinished, boolean bQuitQueue) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 21) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 21).accessFunc(21, new Object[]{new Byte(backWhenFinished ? (byte) 1 : (byte) 0), new Byte(bQuitQueue ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        closeCustomerChat(backWhenFinished, null, false, bQuitQueue, null);
    }

    /**
     * Refused with a toast while a group voice call is running. Otherwise it sends
     * FinishChatRequest with quit-queue 1 or -1 for the chosen member's uid; the uid is empty when
     * none is found.
     */
    public void closeCustomerChat(final boolean backWhenFinished, IMResultCallBack callBack, final boolean directFinish, final boolean bQuitQueue, String finishType) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 22) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 22).accessFunc(22, new Object[]{new Byte(backWhenFinished ? (byte) 1 : (byte) 0), callBack, new Byte(directFinish ? (byte) 1 : (byte) 0), new Byte(bQuitQueue ? (byte) 1 : (byte) 0), finishType}, this);
            return;
        }
        logClickAction("c_implus_endservice");

        if (ChatVoIPManager.isGroupCalling(getContext(), chatId)) {
            ChatCommonUtil.showToast(Utils.getStringRes(getContext(), R.string.imkit_voip_on_calling_with_agent));
            return;
        }

        final Member uMember = (needRateMember == null) ? CustomAIModelUtil.getMasterFromMembers(receiverMembers, !isExclusiveMode) : needRateMember;
        final String uid = (uMember != null) ? uMember.uid : "";
        // Disabled against repeated taps. Only the default callback below turns it back on, so a
        // caller-supplied callback is left to handle the button itself.
        closeCustomer.setClickable(false);

        Map<String, Object> map = new HashMap<>();
        map.put("gtype", bizType);
        IMActionLogUtil.logCode("im_implus_endservice", map);

        // Ending the service (not leaving the queue) goes to FinishChatCallback, which offers the
        // agent's rating; the default below stays for leaving the queue.
        if (null == callBack && !bQuitQueue) {
            callBack = new FinishChatCallback(this, false, backWhenFinished, directFinish, uMember);
        }
        IMResultCallBack callBackReal = (null == callBack) ? new IMResultCallBack() {
            @Override
            public void onResult(ErrorCode errorCode, Object o, Exception e) {
                if (ASMUtils.getInterface("9fd9b32bde115ec82119b98abff231b0", 1) != null) {
                    ASMUtils.getInterface("9fd9b32bde115ec82119b98abff231b0", 1).accessFunc(1, new Object[]{errorCode, o, e}, this);
                    return;
                }

                closeCustomer.setClickable(true);
                // On success the chat leaves robot mode with no agent, and the page is left when
                // backWhenFinished is true. Any failure shows the quit-queue failure toast.
                boolean isEnd = errorCode == ErrorCode.SUCCESS;
                if (isEnd) {
                    setChatRobotMode(false, false, "closeCustomerChat");
                }
                if (backWhenFinished && isEnd) {
                    back();
                }
                if (!isEnd) {
                    ChatCommonUtil.showToast(R.string.key_im_servicechat_exitqueue_fail_tip);
                }
            }
        } : callBack;
        IMHttpClientManager.instance().sendRequest(new CustomChatAPI.FinishChatRequest(chatId, uid, customAI_sessionId, false, bQuitQueue ? 1 : -1, finishType), CustomChatAPI.FinishChatResponse.class, callBackReal);
        LogUtil.d("closeWorkingSheet", ((null != uMember ? uMember.uid : "") + "/" + chatId));

    }


    /**
     * Null entries are skipped. A null or empty input returns a new empty list, never null.
     */
    public List<Member> convertIMGroupMember(List<IMGroupMember> memberList) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 78) != null) {
            return (List<Member>) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 78).accessFunc(78, new Object[]{memberList}, this);
        }

        if (memberList == null || memberList.size() == 0) {
            return new ArrayList<>();
        }
        List<Member> looseList = new ArrayList<>();
        for (IMGroupMember item : memberList) {
            if (null == item) {
                continue;
            }
            looseList.add(convertIMGroupMember(item));
        }
        return looseList;
    }

    /**
     * Only uid, avatar, nick and role list are copied. Roles are converted to the v2 role list for
     * the agent and robot checks.
     */
    public Member convertIMGroupMember(IMGroupMember item) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 79) != null) {
            return (Member) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 79).accessFunc(79, new Object[]{item}, this);
        }

        Member member = new Member();
        member.uid = item.getUserId();
        member.avatar = item.getPortraitUrl();
        member.nick = item.getNick();
        member.rolesv2 = UserRoleV2Util.getRolesFromRole(item.getUserRole());
        return member;
    }

    @Override
    public Member getMemberForUid(String uid) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 89) != null) {
            return (Member) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 89).accessFunc(89, new Object[]{uid}, this);
        }
        if (receiverMembers != null && receiverMembers.size() > 0) {
            synchronized (receiverMembers) {
                for (Member member : receiverMembers) {
                    if (member != null && StringUtil.equalsIgnoreCase(member.uid, uid)) {
                        return member;
                    }
                }
            }
        }
        return null;
    }


    /**
     * Returns null for fewer than two members. Works on a copy so receiverMembers is not changed.
     */
    public List<Member> getAgentList() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 72) != null) {
            return (List<Member>) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 72).accessFunc(72, new Object[0], this);
        }
        if (receiverMembers != null && receiverMembers.size() >= 2) {
            List<Member> memberList = new ArrayList<>();
            for (Member member : receiverMembers) {
                memberList.add(member);
            }

            String uid = IMSDK.getService(IMLoginService.class).currentAccount();
            Member master = null;//主账号或者默认账号
            boolean masterGot = false;
            //二人会话
            if (memberList.size() == 2) {
                // With exactly two members, only the current account is removed, whatever the
                // other member's role is.
                Iterator<Member> iterator = memberList.iterator();
                while (iterator.hasNext()) {
                    Member checkMember = iterator.next();
                    if (StringUtil.equalsIgnoreCase(checkMember.uid, uid)) {
                        memberList.remove(checkMember);
                        break;
                    }
                }

                return memberList;
            }
            // With more members, the current account and non-agents are dropped, and the first
            // master agent is moved to the front. For example, [me, bot, masterA, agentB] gives
            // [masterA, agentB] when bot has no agent role.
            Iterator<Member> iterator = memberList.iterator();
            while (iterator.hasNext()) {
                Member member = iterator.next();
                if (StringUtil.equalsIgnoreCase(member.uid, uid)) {
                    iterator.remove();
                    continue;
                }

                if (!masterGot && UserRoleV2Util.isMasterAgent(member.rolesv2)) {
                    iterator.remove();
                    masterGot = true;
                    master = member;
                    continue;
                }

                if (!UserRoleV2Util.isAgent(member.rolesv2)) {
                    iterator.remove();
                }
            }

            if (masterGot) {
                memberList.add(0, master);
            }
            return memberList;
        }
        return null;
    }

    @Override
    public void updateSessionId(String newSessionId) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 43) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 43).accessFunc(43, new Object[]{newSessionId}, this);
            return;
        }

        if (TextUtils.isEmpty(newSessionId)) {
            return;
        }
        customAI_sessionId = newSessionId;
        chatMessageInputBar.setSessionId(customAI_sessionId);
    }

    /**
     * Resets the page for a chat the agent has ended: closing is allowed again, robot mode is
     * requested and the comment entrance is disabled. Status is polled once and the input bar is
     * told the chat finished.
     */
    public void finishedByAgent() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 51) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 51).accessFunc(51, new Object[0], this);
            return;
        }
        isDisallowClose = false;
        setChatRobotMode(true, false, "finishedByAgent");
        enableCommentEnterView(false);

        agentChatFinished = true;
        startChatSucceeded = false;
        needAgentWhenSendMsg = (chatOptions.currentMode == 6);
        if (customAI_PollingManager != null) {
            customAI_PollingManager.postGetChatStatusOnce();
            customAI_PollingManager.postGetRateStatusOnce();
        }
        chatMessageInputBar.onChatFinished();
    }

    @Subscribe
    public void onEvent(final AIChatQuestionEvent questionEvent) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 45) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 45).accessFunc(45, new Object[]{questionEvent}, this);
            return;
        }

        if (questionEvent != null && questionEvent.question != null && !TextUtils.isEmpty(questionEvent.question.questionValue)) {
            if (questionEvent.isTransAgent && !isChatRobotMode) {
                ChatCommonUtil.showToast(R.string.key_im_servicechat_toast_hascallagent);
                return;
            }
            if (questionEvent.source == AIChatQuestionEvent.QSource.REL_FAQ) {
                realSendAIText(questionEvent.question, null, true);
            } else {
                internalSendAITextMessage(questionEvent.question, null, true);
            }
        }
    }

    @Subscribe
    public void onEvent(final IMKitToAgentEvent agentEvent) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 46) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 46).accessFunc(46, new Object[]{agentEvent}, this);
            return;
        }
        if (agentEvent == null) {
            return;
        }
        refreshLoadingDialog(true);
        callAgentBySendAIMsg(agentEvent.getReason(), new IMResultCallBack<String>() {
            @Override
            public void onResult(ErrorCode errorCode, String s, Exception e) {
                if (ASMUtils.getInterface("aee9aea427d0414160f65e79668909e4", 1) != null) {
                    ASMUtils.getInterface("aee9aea427d0414160f65e79668909e4", 1).accessFunc(1, new Object[]{errorCode, s, e}, this);
                    return;
                }
                refreshLoadingDialog(false);
                agentEvent.getOriginMsg().currentHolderStatus = 0;
                if (errorCode == ErrorCode.SUCCESS) {
                    updateSessionId(s);
                    mPresenter.actionDeleteMessage(agentEvent.getOriginMsg());
                }
            }
        });
    }


    @Subscribe
    public void onEvent(ForwardCustomEvent forwardCustomEvent) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 47) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 47).accessFunc(47, new Object[]{forwardCustomEvent}, this);
            return;
        }

        if (forwardCustomEvent == null) {
            return;
        }
        if (forwardCustomEvent.mMessage == null) {
            return;
        }

        if (!StringUtil.equalsIgnoreCase(forwardCustomEvent.mMessage.getPartnerJId(), generateChatId())) {
            return;
        }
        LogUtil.d("ForwardCustomEvent", "action = " + forwardCustomEvent.action);

        // NBZ12 runs the agent-finished reset.
        if (TextUtils.equals("NBZ12", forwardCustomEvent.action)) {
            finishedByAgent();
            return;
        }
        // NBZ17 goes back to robot mode without an agent.
        if (TextUtils.equals("NBZ17", forwardCustomEvent.action)) {
            setChatRobotMode(true, false, "CUSTOMER_SYS_CUS_FAILED_CODE");
            if (customAI_PollingManager != null) {
                customAI_PollingManager.postGetChatStatusOnce();
                customAI_PollingManager.postGetRateStatusOnce();
            }
            return;
        }
        // CBZ19 enters agent mode with an agent present, refreshes members and messages, and
        // removes the local waiting message.
        if (TextUtils.equals("CBZ19", forwardCustomEvent.action)) {
            switchAgent = true;
            setChatRobotMode(false, true, "CUSTOMER_CUS_START_CODE");
            fetchGroupMember(true);
            mPresenter.removeUIMessage("android_waiting_message_local_id");
            if (customAI_PollingManager != null) {
                customAI_PollingManager.postGetChatStatusOnce();
                customAI_PollingManager.postGetRateStatusOnce();
            }
            return;
        }
        IMMessageContent imSysContent = forwardCustomEvent.mMessage.getContent();
        if (imSysContent == null) {
            return;
        }
        // For NBZ10 the ext code decides: 200 means agent mode with an agent, and the waiting
        // message is removed; 201 means agent mode still waiting. Any other code, or ext that is
        // not an object, changes nothing.
        if (TextUtils.equals("NBZ10", forwardCustomEvent.action)) {
            JSONObject extObject = JSON.parseObject(((IMCustomSysMessage) imSysContent).getExt());
            if (extObject != null) {
                String code = extObject.getString("code");
                if (TextUtils.equals(code, "200") || TextUtils.equals(code, "201")) {
                    switchAgent = true;
                    boolean suc = code.equals("200");
                    setChatRobotMode(false, suc, "AI_CHAT_FORWARD_NOTICE");
                    if (customAI_PollingManager != null) {
                        customAI_PollingManager.postGetChatStatusOnce();
                        customAI_PollingManager.postGetRateStatusOnce();
                    }
                    if (suc) {
                        mPresenter.removeUIMessage("android_waiting_message_local_id");
                    }
                }
            }
            return;
        }
        // NBZ11 enters agent mode with no agent yet.
        if (TextUtils.equals("NBZ11", forwardCustomEvent.action)) {
            switchAgent = true;
            setChatRobotMode(false, false, "CUSTOMER_SYS_CUS_START_CODE");
            if (customAI_PollingManager != null) {
                customAI_PollingManager.postGetChatStatusOnce();
                customAI_PollingManager.postGetRateStatusOnce();
            }
        }
    }

    @Subscribe
    public void onEvent(TransferCustomEvent transferEvent) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 50) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 50).accessFunc(50, new Object[]{transferEvent}, this);
            return;
        }

        if (transferEvent == null) {
            return;
        }
        if (transferEvent.mMessage == null) {
            return;
        }
        if (!StringUtil.equalsIgnoreCase(transferEvent.mMessage.getPartnerJId(), generateChatId())) {
            return;
        }
        if (TextUtils.isEmpty(transferEvent.action)) {
            return;
        }
        if (!(transferEvent.mMessage.getContent() instanceof IMCustomSysMessage)) {
            return;
        }

        String action = ((IMCustomSysMessage) transferEvent.mMessage.getContent()).getAction();
        LogUtil.d("customerTransfer", "action = " + action);
        if (TextUtils.equals(action, "NBZ25")) {
            refreshTypingStatus(5, chatId, transferEvent.mMessage.getSenderJId());
        } else if (TextUtils.equals(action, "NBZ26")) {
            refreshTypingStatus(6, chatId, transferEvent.mMessage.getSenderJId());
        } else if (TextUtils.equals(action, "NBZ65")) {
            // NBZ65 may move the user to another group. An empty target is ignored, the same group
            // only refreshes members, and a different group opens a new chat page and finishes
            // this activity.
            refreshTypingStatus(7, chatId, transferEvent.mMessage.getSenderJId());
            try {
                org.json.JSONObject extObject = new org.json.JSONObject(((IMCustomSysMessage) transferEvent.mMessage.getContent()).getExt());
                String targetGid = extObject.optString("targetGid");
                if (TextUtils.isEmpty(targetGid)) {
                    LogUtil.d("customerTransfer", "gid is null");
                    return;
                }
                if (TextUtils.equals(targetGid, chatId)) {
                    fetchGroupMember(false);
                    LogUtil.d("customerTransfer", "gid is same as current chatId, gid = " + targetGid);
                    return;
                }
                String targetBizType = extObject.optString("targetBizType");
                // A target biz type that is not a number falls back to 1110.
                int gType = StringUtil.toInt(targetBizType, 1110);
                LogUtil.d("customerTransfer", "buType = " + targetBizType + ", gType = " + gType);
                if (getActivity() != null) {
                    ChatActivity.startChatDetailFromAIPage(getActivity(), targetGid, gType, isIMPlusNew());
                    getActivity().finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(action, "NBZ64") || TextUtils.equals(action, "NBZ67")) {
            refreshTypingStatus(7, chatId, transferEvent.mMessage.getSenderJId());
        } else if (TextUtils.equals(action, "NBZ66")) {
            refreshTypingStatus(7, chatId, transferEvent.mMessage.getSenderJId());
            fetchGroupMember(false);
        }
    }

    @Subscribe
    public void onEvent(AIRateMessageClickEvent event) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 48) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 48).accessFunc(48, new Object[]{event}, this);
            return;
        }

        if (event == null || TextUtils.isEmpty(event.chatID)) {
            return;
        }

        if (!TextUtils.equals(chatId, event.chatID)) {
            return;
        }

        final IMKitRateDialog.ServiceUser user = new IMKitRateDialog.ServiceUser();
        user.chatId = generateChatId();
        Member scoredMember = null;
        if (event.message.getConversationType() == ConversationType.GROUP_CHAT) {
            IMGroupMember groupMember = CTChatGroupMemberDbStore.instance().getGrogupMember(event.message.getPartnerJId(), event.message.getSenderJId());
            user.uid = event.message.getSenderJId();
            LogUtil.d("refreshTitle", "reload nick");
            if (groupMember != null) {
                user.avatar = groupMember.getPortraitUrl();
                user.uid = groupMember.getUserId();
                user.name = groupMember.getDisPlayPersonName();
                user.isBot = false;
                user.isSupplier = UserRoleV2Util.isSupplierAgent(groupMember.getUserRole());
                scoredMember = convertIMGroupMember(groupMember);
            }
        }
        // When the event has no known type, suppliers are rated as VENDOR and other agents as OP.
        ChatScoreAPI.ScoreType scoreType = ChatScoreAPI.ScoreType.getType(event.scoreType);
        if (scoreType == ChatScoreAPI.ScoreType.UNKNOWN) {
            scoreType = user.isSupplier ? ChatScoreAPI.ScoreType.VENDOR : ChatScoreAPI.ScoreType.OP;
        }
        final Member agentMember = scoredMember;

        popRateDialog(event.message, user, scoreType, event.score, String.valueOf(event.worksheetId), event.sessionId, "invite",
                new IMKitRateDialog.OnRateListener() {
                    @Override
                    public void onSubmit(IMResultCallBack.ErrorCode errorCode, boolean submited) {
                        if (ASMUtils.getInterface("5d80bbed6e6ac65278fb01f9ab0f192b", 1) != null) {
                            ASMUtils.getInterface("5d80bbed6e6ac65278fb01f9ab0f192b", 1).accessFunc(1, new Object[]{errorCode, new Byte(submited ? (byte) 1 : (byte) 0)}, this);
                            return;
                        }
                        // After a successful submit, a gift dialog for the rated member follows
                        // when gifts are enabled. invokeGiftDialog ignores a member that could not
                        // be looked up.
                        if (errorCode == IMResultCallBack.ErrorCode.SUCCESS && submited) {
                            if (inputOptions.needGift) {
                                invokeGiftDialog(agentMember, false);
                            }

                        }

                    }

                    @Override
                    public void onCancel() {
                        if (ASMUtils.getInterface("5d80bbed6e6ac65278fb01f9ab0f192b", 2) != null) {
                            ASMUtils.getInterface("5d80bbed6e6ac65278fb01f9ab0f192b", 2).accessFunc(2, new Object[0], this);
                            return;
                        }

                    }
                });
    }

    @Subscribe
    public void onEvent(ActionRateFinishEvent rateEvent) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 44) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 44).accessFunc(44, new Object[]{rateEvent}, this);
            return;
        }

        if (rateEvent == null || !StringUtil.equalsIgnoreCase(rateEvent.chatId, generateChatId())) {
            return;
        }
        final AIMsgModel aiQuestion = rateEvent.qa;
        if (aiQuestion != null && !TextUtils.isEmpty(aiQuestion.questionValue)) {
            if (rateEvent.isBot) {
                internalSendAITextMessage(rateEvent.qa, null, false);
            } else {
                internalSendAgentRateMessage(rateEvent.qa);
            }
        }
    }

    /**
     * Builds with action 1 and sends through the presenter. A null build result sends nothing.
     */
    public void internalSendAgentRateMessage(AIMsgModel aiQuestion) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 32) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 32).accessFunc(32, new Object[]{aiQuestion}, this);
            return;
        }

        IMMessage newMessage = buildCustomMessageB(aiQuestion, null, generateAIMessageType(), 1, generateProfile());
        if (newMessage != null) {
            setMessageParams(newMessage);
            mPresenter.sendMessage(newMessage);
        }
    }

    public void internalSendAITextMessage(AIMsgModel question, IMMessage reSendMessage, boolean bSaveToDB) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 33) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 33).accessFunc(33, new Object[]{question, reSendMessage, new Byte(bSaveToDB ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        internalSendAITextMessage_B(question, reSendMessage, bSaveToDB);
    }

    /**
     * Shows and stores the question locally, then sends it to the robot over HTTP. The reply sets
     * the final send state of that same local message.
     */
    private void internalSendAITextMessage_B(final AIMsgModel question, IMMessage reSendMessage, boolean bSaveToDB) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 34) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 34).accessFunc(34, new Object[]{question, reSendMessage, new Byte(bSaveToDB ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        preSendMessage(bSaveToDB);
        // Any new question means the agent chat is no longer treated as finished.
        agentChatFinished = false;
        try {
            // A resent message keeps its own XMPP message type when that parses as a number;
            // otherwise the subclass default is used.
            int modeType = generateAIMessageType();
            if (reSendMessage != null) {
                String messageType = MessageUtil.getXmppMessageType(reSendMessage);
                if (!TextUtils.isEmpty(messageType)) {
                    modeType = StringUtil.toInt(messageType, modeType);
                }
            }
            final IMMessage newMessage = buildAndSendMessageToUIAndDBB(question, reSendMessage, modeType, 0, generateProfile());
            String messageBody = MessageUtil.getXmppMessageBody(newMessage, true);
            LogUtil.d("markMessageTime", "receiveTime = " + newMessage.getReceivedTime() + ", messageId = " + newMessage.getLocalId());
            // The socket is reconnected in the background but not awaited, because the question
            // itself goes over HTTP.
            if (!IMSDK.getService(IMConnectionService.class).isConnected()) {
                IMSDK.getService(IMConnectionService.class).connect(false, null);
            }
            RobotItem info = buildRobotItem(messageBody, question);

            IMHttpClientManager.instance().sendRequest(new RobotMessageAPI.RobotMessageRequest(info, newMessage.getLocalId(), customerThreadID), RobotMessageAPI.RobotMessageResponse.class, new IMResultCallBack<RobotMessageAPI.RobotMessageResponse>() {
                @Override
                public void onResult(ErrorCode errorCode, RobotMessageAPI.RobotMessageResponse response, Exception e) {
                    if (ASMUtils.getInterface("98a1edc982832d52ba7a5a28af5d4f4a", 1) != null) {
                        ASMUtils.getInterface("98a1edc982832d52ba7a5a28af5d4f4a", 1).accessFunc(1, new Object[]{errorCode, response, e}, this);
                        return;
                    }

                    // Both code 0 and code 3 update the session and log it. If the reply has an
                    // agent, members are refetched; otherwise robot mode without an agent is
                    // confirmed.
                    if (errorCode == ErrorCode.SUCCESS) {
                        // status 3: the question was handed over to a human agent
                        if (response != null && response.status != null && (response.status.code == 0 || response.status.code == 3)) {

                            updateSessionId(response.sessionId);
                            IMPlusManager.logSession(customAI_sessionId, fromPageCode);
                            if (response.hasAgent) {
                                fetchGroupMember(false);
                            } else {
                                setChatRobotMode(true, false, "sendAIQuestion");
                            }
                            // Silent entrance questions were never shown, so their state is not
                            // touched. A shown message takes the server id and time; without an id
                            // it is SENT only for code 3 and ERROR otherwise.
                            if (question == null || !question.specialNoneQusQ) {
                                if (!TextUtils.isEmpty(response.msgId)) {
                                    newMessage.setMessageId(response.msgId);
                                    if (response.msgCreateTime > 0) {
                                        newMessage.setSentTime(response.msgCreateTime);
                                        newMessage.setReceivedTime(response.msgCreateTime);
                                    }
                                    updateAIMessage(newMessage, MessageSendStatus.SENT);
                                } else {
                                    if (response.status.code == 3) {
                                        updateAIMessage(newMessage, MessageSendStatus.SENT);
                                    } else {
                                        updateAIMessage(newMessage, MessageSendStatus.ERROR);
                                    }
                                }
                            }
                            return;
                        }
                        if (question == null || !question.specialNoneQusQ) {
                            updateAIMessage(newMessage, MessageSendStatus.ERROR);
                        }
                    } else if (question == null || !question.specialNoneQusQ) {
                        updateAIMessage(newMessage, MessageSendStatus.ERROR);
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e("sendTextMessage failed:", e.getMessage());
        }
    }

    @Override
    public void showTranslateSwitch() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 95) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 95).accessFunc(95, new Object[0], this);
            return;
        }
        super.showTranslateSwitch();
        chatRecyclerAdapter.showTranslateSwitch();
    }

    @Override
    public void openPageTranslate() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 91) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 91).accessFunc(91, new Object[0], this);
            return;
        }

        super.openPageTranslate();
        mPresenter.openPageTranslate();
    }

    @Override
    public void closePageTranslate() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 92) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 92).accessFunc(92, new Object[0], this);
            return;
        }
        super.closePageTranslate();
        mPresenter.closePageTranslate();
        chatRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void initTranslateStatus() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 93) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 93).accessFunc(93, new Object[0], this);
            return;
        }
        super.initTranslateStatus();
        if (translateStatus > -1 && isChatRobotMode) {
            translateStatus = -1;
        }
    }

    /**
     * Blocked for unused business types. In robot mode, questions not marked forceTCP go to the
     * robot over HTTP. Everything else is sent, or resent, as a normal chat message through the
     * parent.
     */
    public void realSendAIText(AIMsgModel questionModel, IMMessage reSendMessage, boolean userSend) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 31) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 31).accessFunc(31, new Object[]{questionModel, reSendMessage, new Byte(userSend ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        if (!usedBizType()) {
            ChatCommonUtil.showToast(R.string.imkit_unused_biztype_action_tip);
            return;
        }

        agentChatFinished = false;
        // A null question still takes the robot path, which is how resent custom messages reach
        // internalSendAITextMessage.
        if (isChatRobotMode && (questionModel == null || !questionModel.forceTCP)) {
            internalSendAITextMessage(questionModel, reSendMessage, true);
            if (userSend) {
                scrollToBottom();
            }
            IMActionLogUtil.logDevTrace("dev_implus_internalSendAITextMessage", null);
        } else {

            preSendMessage(true);
            if (reSendMessage != null) {
                super.reSendChatMessage(reSendMessage, false);
                IMActionLogUtil.logTrace("o_implus_reSendChatMessage", null);
            } else {
                super.sendTextMessage(questionModel.questionValue);
                IMActionLogUtil.logTrace("o_implus_sendTextMessage", null);
            }
        }
    }

    @Override
    public void reSendChatMessage(IMMessage message, boolean bMustSuccess) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 27) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 27).accessFunc(27, new Object[]{message, new Byte(bMustSuccess ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        if (bMustSuccess) {
            updateAIMessage(message, MessageSendStatus.ERROR);
            return;
        }

        String text = "";
        boolean bIsCust = false;
        boolean bCanSendText = false;
        String locaID = message.getLocalId();
        if (message != null && message.getContent() != null) {
            IMMessageContent content = message.getContent();
            if (content instanceof IMCustomMessage) {
                String context = ((IMCustomMessage) message.getContent()).getContent();
                if (!TextUtils.isEmpty(context)) {
                    JSONObject jsonObject = JSON.parseObject(context);
                    if (jsonObject != null) {
                        bIsCust = StringUtil.equalsIgnoreCase(jsonObject.getString("action"), "CBZ06");
                    }
                }
                bCanSendText = false;
            } else if (content instanceof IMTextMessage) {
                text = ((IMTextMessage) message.getContent()).getText();
                bCanSendText = true;
            }
        }
        // The stored row is keyed by the old local id, so the new id is written through the
        // database before the robot resend uses it.
        if (bIsCust) {
            message.setLocalId(StanzaIdUtil.newStanzaId());
            CTChatMessageDbStore.instance().updateLocalMsgLocalIdAndContentForConversationAndMsgId(chatId, locaID, message);
        } else if (bCanSendText && !TextUtils.isEmpty(text)) {
            mPresenter.actionDeleteMessage(message);
        }

        if (bIsCust) {
            realSendAIText(null, message, false);
        } else if (bCanSendText && !TextUtils.isEmpty(text)) {
            sendTextMessage(text);
        } else {
            super.reSendChatMessage(message, bMustSuccess);
        }
    }

    /**
     * A message passed in is returned unchanged, which is the resend case. A new message is built,
     * then shown and saved unless its question is silent. A failed save marks the saved message
     * ERROR.
     */
    public IMMessage buildAndSendMessageToUIAndDBB(AIMsgModel question, IMMessage message, int modeType, int action, String profile) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 42) != null) {
            return (IMMessage) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 42).accessFunc(42, new Object[]{question, message, new Integer(modeType), new Integer(action), profile}, this);
        }

        if (message == null) {
            IMMessage newMessage = buildCustomMessageB(question, message, modeType, action, profile);
            // Silent entrance questions are built only to produce the robot payload and are never
            // shown or stored.
            if (question.specialNoneQusQ) {
                message = newMessage;
            } else {
                setMessageParams(newMessage);
                message = mPresenter.sendMessageOnUI(newMessage, true, false);
                IMSDK.getService(IMConversationService.class).saveMessageToLocal(message, new IMResultCallBack() {
                    @Override
                    public void onResult(ErrorCode errorCode, Object o, Exception e) {
                        if (ASMUtils.getInterface("d094896f5ee4c4deac25590267f04024", 1) != null) {
                            ASMUtils.getInterface("d094896f5ee4c4deac25590267f04024", 1).accessFunc(1, new Object[]{errorCode, o, e}, this);
                            return;
                        }

                        if (errorCode != ErrorCode.SUCCESS) {
                            updateAIMessage((IMMessage) o, MessageSendStatus.ERROR);
                        }
                    }
                }, true);
            }
        }
        return message;
    }

    /**
     * Sets the state, saves it quietly, lets cached read receipts be matched, and re-appends the
     * message so the presenter redraws it.
     */
    public void updateAIMessage(IMMessage newMessage, MessageSendStatus sendStatus) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 39) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 39).accessFunc(39, new Object[]{newMessage, sendStatus}, this);
            return;
        }

        newMessage.setSendStatus(sendStatus);
        IMSDK.getService(IMConversationService.class).saveMessageToLocal(newMessage, null, false);
        IMChatManager.instance().checkAndInsertCachedReceiptMsg();
        ((ChatDetailContact.IPresenter) mPresenter).appendReceiveMessage(Arrays.asList(newMessage));
    }


    /**
     * Asks for an agent and only updates the session id from a successful reply.
     */
    public void callAgentBySendAIMsg(String source) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 35) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 35).accessFunc(35, new Object[]{source}, this);
            return;
        }

        callAgentBySendAIMsg(source, new IMResultCallBack<String>() {
            @Override
            public void onResult(ErrorCode errorCode, String s, Exception e) {
                if (ASMUtils.getInterface("36207f961654510ae964cbb1de720e4b", 1) != null) {
                    ASMUtils.getInterface("36207f961654510ae964cbb1de720e4b", 1).accessFunc(1, new Object[]{errorCode, s, e}, this);
                    return;
                }

                if (errorCode == ErrorCode.SUCCESS) {
                    updateSessionId(s);
                }
            }
        });
    }

    /**
     * Reduces the robot reply to its session id for the callback, or null when there is no reply.
     */
    public void callAgentBySendAIMsg(String source, final IMResultCallBack<String> callBack) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 36) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 36).accessFunc(36, new Object[]{source, callBack}, this);
            return;
        }

        callAgentBySendAIMsg_B(source, new IMResultCallBack<RobotMessageAPI.RobotMessageResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, RobotMessageAPI.RobotMessageResponse robotMessageResponse, Exception e) {
                if (ASMUtils.getInterface("51f5a19be51a5a44b4e52f1c349cf5cb", 1) != null) {
                    ASMUtils.getInterface("51f5a19be51a5a44b4e52f1c349cf5cb", 1).accessFunc(1, new Object[]{errorCode, robotMessageResponse, e}, this);
                    return;
                }

                if (callBack != null) {
                    callBack.onResult(errorCode, robotMessageResponse != null ? robotMessageResponse.sessionId : null, e);
                }
            }
        });


    }

    /**
     * Agent requests always use the key "DirectAgent", the localized agent-service text and the
     * caller's source as entrance.
     */
    private void callAgentBySendAIMsg_B(String source, IMResultCallBack<RobotMessageAPI.RobotMessageResponse> callBack) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 38) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 38).accessFunc(38, new Object[]{source, callBack}, this);
            return;
        }

        String key = "DirectAgent";
        String entrance = source;
        String content = IMTextUtil.getString(R.string.key_im_servicechat_txtagentservice);
        callAgentBySendAI(content, key, entrance, callBack);
    }

    /**
     * Sends an agent request as a robot message that is never shown or stored locally. Only a
     * fresh local id is set, so the server can match the reply.
     */
    public void callAgentBySendAI(String content, String key, String entrance, IMResultCallBack<RobotMessageAPI.RobotMessageResponse> callBack) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 37) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 37).accessFunc(37, new Object[]{content, key, entrance, callBack}, this);
            return;
        }

        try {
            // throws for a non-numeric chatId, which skips the request
            Long.parseLong(chatId);
            // When chatId is not numeric, the parse above throws before any request is sent. The
            // exception is logged and the callback is told of the failure.
            int modeType = generateAIMessageType();
            AIMsgModel questionModel = new AIMsgModel();
            questionModel.questionValue = content;
            questionModel.questionKey = key;
            questionModel.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(key);
            questionModel.entrance = entrance;
            questionModel.msgScene = AIMsgModel.MsgScene.AGENT.getScene();
            IMMessage newMessage = buildCustomMessageB(questionModel, null, modeType, 0, generateProfile());

            newMessage.setLocalId(StanzaIdUtil.newStanzaId());
            String messageBody = MessageUtil.getXmppMessageBody(newMessage, true);
            LogUtil.d("markMessageTime", "receiveTime = " + newMessage.getReceivedTime() + ", messageId = " + newMessage.getLocalId());
            RobotItem robotItem = buildRobotItem(messageBody, questionModel);
            IMHttpClientManager.instance().sendRequest(new RobotMessageAPI.RobotMessageRequest(robotItem, newMessage.getLocalId(), customerThreadID), RobotMessageAPI.RobotMessageResponse.class, callBack);
        } catch (Exception e) {
            LogUtils.e("sendTextMessage failed:", e.getMessage());
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, e);
            }
        }
    }

    /**
     * Only in agent mode, an unset translate state (-1) becomes 0 when page translation or its
     * tips are supported.
     */
    public void changeTranslateStatusWithMode() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 94) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 94).accessFunc(94, new Object[0], this);
            return;
        }

        if (isChatRobotMode) {
            return;
        }

        if (translateStatus == -1 && (isSupportPageTranslate() || needShowTranslateTips())) {
            setTranslateStatus(0);
        }

    }

    /**
     * Single place where the mode flags change. It also resets waiting counters, sets the buttons
     * and the input mode, and logs the step with the requested and effective values.
     */
    public void setChatRobotMode(boolean robotMode, boolean hasAgent, String step) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 14) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 14).accessFunc(14, new Object[]{new Byte(robotMode ? (byte) 1 : (byte) 0), new Byte(hasAgent ? (byte) 1 : (byte) 0), step}, this);
            return;
        }

        this.hasAgent = hasAgent;
        // For example, robotMode true with supportRobot false, or with isDisallowClose true, still
        // yields agent mode.
        isChatRobotMode = robotMode && supportRobot && !isDisallowClose;
        changeTranslateStatusWithMode();
        if (isChatRobotMode && customAI_PollingManager != null) {
            customAI_PollingManager.setWaitingSecs(0L);
            customAI_PollingManager.setWaitingQC(0L);
        }
        // The entrance question kept input hidden in robot mode; leaving robot mode shows it
        // again, once.
        if (checkStayOnQStatus() && !isChatRobotMode) {
            enableInputBar(true);
            stayInQOnEntranceStatus = false;
        }

        // Close shows only without the transfer option, outside robot mode and with an agent
        // present. The transfer button then shows exactly when needShowAgentTransmitButton is set;
        // for example, agent mode with an agent and the option off shows close and hides transfer.
        boolean showCloseBTN = !needShowAgentTransmitButton && !isChatRobotMode && this.hasAgent;
        boolean showTransAgentBTN = needShowAgentTransmitButton && !showCloseBTN;
        enableCloseCustomBTN(showCloseBTN);
        enableTransAgentBTN(showTransAgentBTN);

        if (isIMPlusNew() && noAIMode) {
            if (IMSDK.getSDKOptions().envType != EnvType.PRD) {
                chatMessageInputBar.setInputTip(IMTextUtil.getString(R.string.key_im_servicechat_inputprompt) + (isChatRobotMode ? "-R" : "-A"));
            }
        } else {
            isInputRobotMode = isChatRobotMode && !isExclusiveMode;
            chatMessageInputBar.setRobotMode(isInputRobotMode);
            LogUtil.d("ChatMode_Set", "supportRobot = " + supportRobot + ", isExclusiveMode = " + isExclusiveMode + ", isDisallowClose = " + isDisallowClose + ", robotMode = " + robotMode + ", hasAgent = " + hasAgent);
        }

        // A disabled input bar always shows the stop tip, which overrides the hint set above.
        if (chatMessageInputBar != null && !chatMessageInputBar.isEnabled()) {
            final String inputTip = (chatOptions != null) ? chatOptions.stopChatInputTip : null;
            chatMessageInputBar.setInputTip(TextUtils.isEmpty(inputTip) ? IMTextUtil.getString(R.string.imkit_ai_chat_schedule_finished) : inputTip);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("step", step);
        map.put("robotMode", robotMode);
        map.put("hasAgent", hasAgent);
        map.put("supportRobot", supportRobot);
        map.put("isDisallowClose", isDisallowClose);
        map.put("isChatRobotMode", isChatRobotMode);
        IMActionLogUtil.logDevTrace("dev_implus_setChatRobotMode", map);
    }

    /**
     * Reads the opening options into the mode flags and the entrance question. currentMode up to 2
     * means robot, 6 means an agent on send, configChatMode 2 means exclusive, and configAgentMode
     * 1 means the robot may talk.
     */
    public void setupChatOptions(ChatActivity.Options options) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 11) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 11).accessFunc(11, new Object[]{options}, this);
            return;
        }
        boolean isRobotMode = true;
        if (options != null) {
            bizTypeUnused = options.bizTypeUnused;
            isRobotMode = options.currentMode <= 2;
            needAgentWhenSendMsg = (options.currentMode == 6);
            isExclusiveMode = (options.configChatMode == 2);
            supportRobot = (options.configAgentMode == 1);
            entranceAIMode = isRobotMode && supportRobot;
            fromPageCode = options.fromPageCode;
            isNewSession = !options.sessionValid || options.sessionMode == 1;
            if (usedBizType()) {
                String aiQAValue = options.aiQAValue;
                String aiQAKey = options.aiQAKey;
                boolean specialNoneKeyQ = TextUtils.isEmpty(aiQAKey);
                boolean specialNoneQusQ = TextUtils.isEmpty(aiQAValue);
                // A question is built when either the key or the value is present. With no key, it
                // uses key "AI"; with a key, passthrough is "faq". With no value, the command is
                // SILENCE and passthrough is emptied. For example, key "" and value "hi" give key
                // "AI" and the command for "AI".
                if (!specialNoneKeyQ || !specialNoneQusQ) {
                    aiQuestion = new AIMsgModel();
                    aiQuestion.questionValue = aiQAValue;
                    aiQuestion.specialNoneKeyQ = specialNoneKeyQ;
                    aiQuestion.specialNoneQusQ = specialNoneQusQ;
                    if (specialNoneKeyQ) {
                        aiQuestion.questionKey = "AI";
                    } else {
                        aiQuestion.passthrough = "faq";
                        aiQuestion.questionKey = aiQAKey;
                    }
                    if (specialNoneQusQ) {
                        aiQuestion.aiCmd = RobotMessageAPI.AICMD.SILENCE;
                        aiQuestion.passthrough = "";
                    } else {
                        aiQuestion.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(aiQuestion.questionKey);
                    }
                    // Input stays hidden on entry only when robot mode starts with both a key and
                    // a value.
                    if (entranceAIMode && !specialNoneKeyQ && !specialNoneQusQ) {
                        stayInQOnEntranceStatus = true;
                    }
                    withQonCreate = true;
                    aiQuestion.msgScene = AIMsgModel.MsgScene.ENTRANCE.getScene();
                }
                this.aiImageInfoStr = options.aiImgInfoStr;
            }
            String aiParamStr = options.aiParamStr;
            if (!TextUtils.isEmpty(aiParamStr)) {
                aiParam = JSON.parseObject(aiParamStr);
                if (aiParam == null) {
                    aiParam = new JSONObject();
                }
                aiParam.remove("key");
                this.originProfile = aiParam.getString("profile");
            }
        }
        // Subclass options are applied before the mode is set, so flags they change are already in
        // place when setChatRobotMode reads them.
        setupSubClassChatOptions(options);
        setChatRobotMode(isRobotMode, hasAgent, "setupChatOptions");
    }

    /**
     * Logged off the main thread with bizType, current status and session. The rate-icon version
     * is added only for c_implus_rate.
     */
    public void logClickAction(final String action) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 68) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 68).accessFunc(68, new Object[]{action}, this);
            return;
        }

        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("88f11609aa5f7648cfd014c70010b99c", 1) != null) {
                    ASMUtils.getInterface("88f11609aa5f7648cfd014c70010b99c", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                Map<String, Object> map = new HashMap<>();
                map.put("bizType", bizType);
                map.put("status", currentChatStatus());
                map.put("session", customAI_sessionId);
                if (TextUtils.equals("c_implus_rate", action)) {
                    map.put("abversion", aiRateIconVersion);
                }
                IMActionLogUtil.logCode(action, map);
            }
        });
    }

    /**
     * Every page-leave kind, such as lockscreen, background or goback, goes under the single code
     * c_implus_leavechat with group, session and action.
     */
    public void logScreenAction(final String action) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 69) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 69).accessFunc(69, new Object[]{action}, this);
            return;
        }

        LogUtil.d("AIGroupChatFragment", "screen Action = " + action);
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("a275ef589cafc7a3112697615454c249", 1) != null) {
                    ASMUtils.getInterface("a275ef589cafc7a3112697615454c249", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                Map<String, Object> map = new HashMap<>();
                map.put("bizType", bizType);
                map.put("groupId", chatId);
                map.put("sessionId", customAI_sessionId);
                map.put("action", action);
                IMActionLogUtil.logCode("c_implus_leavechat", map);
            }
        });
    }

    @Override
    public boolean isEBKCardMsgShown(String cardId, String receipeId) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 87) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 87).accessFunc(87, new Object[]{cardId, receipeId}, this);
        }

        if (!IMLibUtil.effectiveID(cardId)) {
            cardId = receipeId;
        }
        if (!IMLibUtil.effectiveID(cardId)) {
            return false;
        }
        if (shownEBKCardMsgList == null) {
            shownEBKCardMsgList = new ArrayList<>();
        }
        return shownEBKCardMsgList.contains(cardId);
    }

    public String getCurrentScene() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 103) != null) {
            return (String) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 103).accessFunc(103, new Object[0], this);
        }
        // "PS" for pre-sale chats, "AS" otherwise.
        return isPreSaleChat() ? "PS" : "AS";
    }


    @Override
    public void markEBKCardMsgShown(String cardId, String receipeId) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 85) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 85).accessFunc(85, new Object[]{cardId, receipeId}, this);
            return;
        }

        if (!IMLibUtil.effectiveID(cardId)) {
            cardId = receipeId;
        }
        if (!IMLibUtil.effectiveID(cardId)) {
            return;
        }
        if (shownEBKCardMsgList == null) {
            shownEBKCardMsgList = new ArrayList<>();
        }
        if (shownEBKCardMsgList.contains(cardId)) {
            return;
        }
        shownEBKCardMsgList.add(cardId);
    }

    public void registerInvoiceEvent() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 3) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 3).accessFunc(3, new Object[0], this);
            return;
        }

        // One callback serves both RN events and ignores calls without data or a name.
        CTIMRNEventCallback rnEventCallback = new CTIMRNEventCallback() {
            @Override
            public void invokeResponseCallback(String eventName, org.json.JSONObject d) {
                if (ASMUtils.getInterface("e3221c813de7b0a9ba69a0b18a70aed3", 1) != null) {
                    ASMUtils.getInterface("e3221c813de7b0a9ba69a0b18a70aed3", 1).accessFunc(1, new Object[]{eventName, d}, this);
                    return;
                }

                if ((d != null) && (!TextUtils.isEmpty(eventName))) {
                    if (TextUtils.equals(eventName, "EVENT_INVOICE_CALLBACK")) {
                        String title = "";
                        // The page order id is used unless passJson gives a source other than
                        // "input". A passJson for another chat drops the event.
                        String orderId = getOrderIdStr();
                        String msgId = "";
                        try {
                            title = d.optString("tle");
                            String passJson = d.optString("passJson");
                            if (!TextUtils.isEmpty(passJson)) {
                                JSONObject passObj = JSON.parseObject(passJson);
                                if (passObj != null) {
                                    String source = passObj.getString("source");
                                    msgId = passObj.getString("msgId");
                                    if (!"input".equalsIgnoreCase(source)) {
                                        orderId = passObj.getString("orderId");
                                    }
                                    String chatID = passObj.getString("chatId");
                                    if (!StringUtil.equalsIgnoreCase(chatID, chatId)) {
                                        return;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        popInvoiceSendDialog(d, title, orderId, msgId);
                    } else if (TextUtils.equals(eventName, "VAC_CUS_FITIM_QEUSTION_ANSWER")) {
                        try {
                            String msgId = "";
                            String extData = d.optString("extData");
                            // Extra data for another chat drops the answer.
                            if (!TextUtils.isEmpty(extData)) {
                                JSONObject passObj = JSON.parseObject(extData);
                                if (passObj != null) {
                                    msgId = passObj.getString("msgId");
                                    String chatID = passObj.getString("chatId");
                                    if (!StringUtil.equalsIgnoreCase(chatID, chatId)) {
                                        return;
                                    }
                                }
                            }
                            // The selected answer is sent as a FAQ question through the event bus.
                            final String questionKey = d.optString("questionId");
                            final String questionValue = d.optString("selectText");
                            sendVacQAnswer(msgId, questionKey, questionValue);
                            if (FakeDataUtil.canGoTestCode()) {
                                ChatCommonUtil.showToast(d.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        EventBusManager.registerRNEvent(this, "EVENT_INVOICE_CALLBACK", rnEventCallback);
        EventBusManager.registerRNEvent(this, "VAC_CUS_FITIM_QEUSTION_ANSWER", rnEventCallback);
    }

    public void unregisterInvoiceEvent() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 6) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 6).accessFunc(6, new Object[0], this);
            return;
        }

        EventBusManager.unregisterRNEvent(this, "EVENT_INVOICE_CALLBACK");
        EventBusManager.unregisterRNEvent(this, "VAC_CUS_FITIM_QEUSTION_ANSWER");
    }

    /**
     * Shown on the UI thread because the RN callback may arrive on another thread.
     */
    private void popInvoiceSendDialog(final org.json.JSONObject extData, final String title, final String orderId, final String msgId) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 4) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 4).accessFunc(4, new Object[]{extData, title, orderId, msgId}, this);
            return;
        }

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("e8609b3804bcbc07b4bb614b584c8e66", 1) != null) {
                    ASMUtils.getInterface("e8609b3804bcbc07b4bb614b584c8e66", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                VacHotelInvoiceDialog dialog = new VacHotelInvoiceDialog();
                dialog.show(getContext().getString(R.string.key_common_tip_can_send_prefix), orderId, title, extData, msgId);
            }
        });
    }

    /**
     * Posts the answer as a COM_FAQ question, which onEvent sends straight to the robot, and
     * separately tells listeners which message and question were answered.
     */
    private void sendVacQAnswer(String msgId, String questionKey, String questionValue) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 5) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 5).accessFunc(5, new Object[]{msgId, questionKey, questionValue}, this);
            return;
        }
        AIMsgModel aiQuestion = new AIMsgModel();
        aiQuestion.questionValue = questionValue;
        aiQuestion.questionKey = questionKey;
        aiQuestion.msgScene = AIMsgModel.MsgScene.FAQ.getScene();
        aiQuestion.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(aiQuestion.questionKey);
        EventBusManager.post(new AIChatQuestionEvent(aiQuestion, AIChatQuestionEvent.QSource.COM_FAQ));
        EventBusManager.post(new ActionVacQAnswerEvent(chatId, msgId, questionKey));
    }

    /**
     * Hides input and inflates the continue bar. After the first inflate the stub is replaced in
     * the layout, so a later call finds no stub and returns.
     */
    public void initChatContinueView() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 105) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 105).accessFunc(105, new Object[0], this);
            return;
        }

        enableInputBar(false);
        ViewStub stub = mPageRootView.findViewById(R.id.chat_continue);
        if (stub == null) {
            return;
        }
        final View continueView = stub.inflate();
        ((IMKitFontView) continueView.findViewById(R.id.guide_icon)).setText(IconFontUtil.icon_biz_off_guide);
        continueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("42b18e1043c6b25f35aae7ad5b93cd72", 1) != null) {
                    ASMUtils.getInterface("42b18e1043c6b25f35aae7ad5b93cd72", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                // Blocked sessions continue through the subclass. Others fetch the menu for the
                // order and locale and show it on the UI thread; a failed or empty reply shows the
                // common error toast.
                if (blockToBeContinue()) {
                    continueChat(continueView);
                } else {
                    IMHttpClientManager.instance().sendRequest(new UnusedBizTypeMenuAPI.UnusedBizTypeMenuRequest(bizType, chatId, getOrderIdStr(), IMLocaleUtil.getLocale()), UnusedBizTypeMenuAPI.UnusedBizTypeMenuResponse.class, new IMResultCallBack<UnusedBizTypeMenuAPI.UnusedBizTypeMenuResponse>() {
                        @Override
                        public void onResult(ErrorCode errorCode, UnusedBizTypeMenuAPI.UnusedBizTypeMenuResponse response, Exception e) {
                            if (ASMUtils.getInterface("d1eaa7a81abccc4e41f41f1365422952", 1) != null) {
                                ASMUtils.getInterface("d1eaa7a81abccc4e41f41f1365422952", 1).accessFunc(1, new Object[]{errorCode, response, e}, this);
                                return;
                            }
                            if (FakeDataUtil.canGoTestCode()) {
                                mPopWindow.showBizOffMenu(FakeDataUtil.makeFakeBizOffModel(), mPageRootView, continueView);
                            } else {
                                if (errorCode == ErrorCode.SUCCESS && response != null) {
                                    final BizOffModel offModel = response.getOffModel();
                                    if (offModel != null) {
                                        ThreadUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (ASMUtils.getInterface("8dd1d5224eae12e33a99de455d015857", 1) != null) {
                                                    ASMUtils.getInterface("8dd1d5224eae12e33a99de455d015857", 1).accessFunc(1, new Object[0], this);
                                                    return;
                                                }
                                                if (mPopWindow != null) {
                                                    mPopWindow.showBizOffMenu(offModel, mPageRootView, continueView);
                                                }
                                            }
                                        });
                                        return;
                                    }
                                }
                                ChatCommonUtil.showCommonErrorToast();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Empty here; subclasses continue the chat from the new view.
     */
    public void continueChat(View newView) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 106) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 106).accessFunc(106, new Object[]{newView}, this);
        }
    }

    /**
     * Always false here.
     */
    public boolean chooseOtherOrder(IMResultCallBack callBack, IMKitPopWindow.OnPopOrderClickListener popOrderClickListener) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 13) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 13).accessFunc(13, new Object[]{callBack, popOrderClickListener}, this);
        }

        return false;
    }

    @Override
    public void gotoOrderDetail(OrderMessage orderMessage) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 110) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 110).accessFunc(110, new Object[]{orderMessage}, this);
            return;
        }
        if (orderMessage == null) {
            return;
        }
        ChatH5Util.openUrl(getContext(), orderMessage.getOrderJumpUrl(), null);
    }

    @Override
    public long getOrderID() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 96) != null) {
            return (long) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 96).accessFunc(96, new Object[0], this);
        }
        return customAI_OrderId;
    }

    @Override
    public String getOrderIdStr() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 97) != null) {
            return (String) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 97).accessFunc(97, new Object[0], this);
        }
        // Zero or negative ids give null instead of "0".
        return (customAI_OrderId > 0) ? String.valueOf(customAI_OrderId) : null;
    }

    @Override
    public String getTPToken() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 98) != null) {
            return (String) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 98).accessFunc(98, new Object[0], this);
        }
        return customAI_ThirdPartyToken;
    }

    public boolean usedBizType() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 99) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 99).accessFunc(99, new Object[0], this);
        }

        return !bizTypeUnused;
    }

    /**
     * Only new non-EBK sessions opened from the IM list page while the new-list flag holds have to
     * continue first.
     */
    public boolean blockToBeContinue() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 100) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 100).accessFunc(100, new Object[0], this);
        }
        return isNewSession && !isEbk && isFaqOrderTest() && (TextUtils.equals(fromPageCode, IMPageCodeUtil.getIMListPageCode()));
    }

    /**
     * Chat is blocked while it must be continued or the business type is unused.
     */
    public boolean blockChat() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 101) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 101).accessFunc(101, new Object[0], this);
        }
        return blockToBeContinue() || !usedBizType();
    }

    @Override
    public void updateBlockStatus() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 54) != null) {
            ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 54).accessFunc(54, new Object[0], this);
            return;
        }
        if (ivRing != null) {
            ivRing.setVisibility(View.GONE);
        }
    }

    public boolean isFaqOrderTest() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 90) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 90).accessFunc(90, new Object[0], this);
        }

        return IMPlusUtil.isIMNewList();
    }

    public boolean isPreSaleChat() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 102) != null) {
            return (boolean) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 102).accessFunc(102, new Object[0], this);
        }
        return TextUtils.equals(preSale, "1");
    }

    /**
     * Compound agents are rated as ROBOT, vendor roles as VENDOR, and others as OP.
     */
    public ChatScoreAPI.ScoreType getCurrentScoreType(boolean isCompoundAgent, boolean hasVendorRole) {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 75) != null) {
            return (ChatScoreAPI.ScoreType) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 75).accessFunc(75, new Object[]{new Byte(isCompoundAgent ? (byte) 1 : (byte) 0), new Byte(hasVendorRole ? (byte) 1 : (byte) 0)}, this);
        }

        ChatScoreAPI.ScoreType scoreType = ChatScoreAPI.ScoreType.UNKNOWN;
        if ((scoreType == ChatScoreAPI.ScoreType.UNKNOWN)) {
            if (isCompoundAgent) {
                scoreType = ChatScoreAPI.ScoreType.ROBOT;
            } else if (hasVendorRole) {
                scoreType = ChatScoreAPI.ScoreType.VENDOR;
            } else {
                scoreType = ChatScoreAPI.ScoreType.OP;
            }
        }
        return scoreType;
    }

    /**
     * Returns the first member that may be a bot by uid and roles, or null.
     */
    private Member getRobotMember() {
        if (ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 71) != null) {
            return (Member) ASMUtils.getInterface("68a61ba5859d6c180f4055f02da680e7", 71).accessFunc(71, new Object[0], this);
        }
        Member robotMember = null;
        if (receiverMembers != null) {
            for (Member member : receiverMembers) {
                if (UserRoleV2Util.isMaybeBot(member.uid, member.rolesv2)) {
                    robotMember = member;
                    break;
                }
            }
        }
        return robotMember;
    }


}
