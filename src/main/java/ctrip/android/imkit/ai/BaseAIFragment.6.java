/*
 * Provides the shared behaviour of AI chat screens on top of AIGroupChatFragment. onCreate reads
 * chatOptions to work out unread history and whether data must be loaded. onActivityCreated then
 * wires the rating entry, the input bar listeners, the related-question list, the pop window and
 * the question sync manager. After that the screen is driven by callbacks: polling responses go
 * through onChatStatusCallBack, which compares each one with lastChatStatus to decide mode
 * switches, agent refreshes and the change-agent and waiting messages. Related-question results,
 * order-change bus events and the two bottom menus reuse the same fields and the one pop window.
 */
package ctrip.android.imkit.ai;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import ctrip.android.imbridge.model.selfmenu.FAQDataModel;
import ctrip.android.imbridge.model.selfmenu.MenuDescModel;
import ctrip.android.imbridge.model.selfmenu.OrderDataModel;
import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.adaptar.RelativeQAListAdapter;
import ctrip.android.imkit.ai.manager.AIQuestionSyncManager;
import ctrip.android.imkit.ai.manager.PollingManager;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.events.ActionOrderChangeEvent;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imkit.widget.customai.IMKitPopWindow;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.implus.ai.AIQuestion;
import ctrip.android.imlib.sdk.implus.ai.CheckStatusAPI;
import ctrip.android.imlib.sdk.implus.ai.FakeDataUtil;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.implus.ai.ScoreFlag;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.kit.utils.IMTextUtil;
import ctrip.android.kit.utils.IconFontUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the listener for its own question sync manager, input bar text and action clicks, and
 * polling status, so all of those results land on the fields below.
 */
public abstract class BaseAIFragment extends AIGroupChatFragment implements AIQuestionSyncManager.RelQCallBack, TextWatcher, ChatMessageInputBar.OnAIActionClickListener, PollingManager.PollingStatusListener {
    /**
     * Created in onActivityCreated with DEFAULT_QA_SIZE and this fragment as callback, so it is
     * null before that point.
     */
    public AIQuestionSyncManager qaSyncManager;
    public RecyclerView relateQAList;
    public RelativeQAListAdapter relateQAAdapter;
    /**
     * Passed unchanged to showActionMenuOnSOA by both the left and right menu handlers.
     */
    public String orderActionBusUrl; //为当前订单机器人菜单拉取提供入参
    //++++++++ ActionModel 相关  ++++++++
    public MenuDescModel actionModel;
    //用来标识是否展示过 服务状态的提示信息
    private boolean changeAgentMessageShown = false;
    /**
     * Set when the queue waiting message is added and cleared when it is removed, so the message
     * is added at most once per waiting period.
     */
    public boolean waitingMessageShown = false; // 是否展示过waiting的状态

    /**
     * Stays null when no last message is found in the store or no earlier unread message precedes
     * it.
     */
    public String earliestUnreadHistoryMsgId;

    /**
     * Gates onRelQBack: while false, results still refresh the AI token but the list is left
     * untouched.
     */
    public boolean needUpdateRelQList;

    public int customAI_UserLevel;
    /**
     * Previous polling response; while null the next response always forces a mode update.
     */
    public CheckStatusAPI.CheckChatStatusResponse lastChatStatus;
    public IMMessage lastMsgInDB;

    /**
     * These fields are filled from chatOptions before super.onCreate runs, so they are already in
     * place when the parent's creation logic executes.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (chatOptions != null) {
            fromPageCode = chatOptions.fromPageCode;
            lastMsgInDB = CTChatMessageDbStore.instance().messageForId(chatOptions.lastMsgIdInDB);
            IMMessage earliestUnReadMsg = null;
            if (lastMsgInDB != null) {
                earliestUnReadMsg = CTChatMessageDbStore.instance().eauliestUnreadMsgBeforeIDInConversation(lastMsgInDB.getMessageId(), chatOptions.chatId);
            }
            if (earliestUnReadMsg != null) {
                earliestUnreadHistoryMsgId = earliestUnReadMsg.getMessageId();
            }
            // needPtLoadData is only set when all three conditions hold and no earlier unread
            // message was found; for example currentMode 2 with no unread sets it, while
            // currentMode 3 never does.
            if (chatOptions.currentMode <= 2 && needHideHisMsg() && chatOptions.configAgentMode == 1) {
                if (earliestUnReadMsg == null) {
                    needPtLoadData = true;
                }
            }

        }
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //此处处理从push进入聊天界面
        if (fromPush) {
            // Push entry starts the chat here, which is why startPrepareAIPage is skipped for
            // fromPush further down.
            startChatOnCreate();
        }
        asyncUpdateActionMenu();
        syncRateRemarks();

        // The rate views are always looked up, but the click listener is only attached when
        // needCommentEntrance allows it; the entry starts disabled until onRateStatusCallBack
        // enables it.
        aiRateIcon = $(getView(), R.id.chat_ai_rate_icon);
        aiRateIcon.setCode(IconFontUtil.icon_rate);
        aiRateLayout = $(getView(), R.id.chat_ai_rate_layout);
        if (needCommentEntrance()) {
            aiRateLayout.setVisibility(View.VISIBLE);
            aiRateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rateCurrentService(false, v);
                }
            });
        }
        chatMessageInputBar.setOnAIActionClickListener(this);
        enableCommentEnterView(false);

        if (checkStayOnQStatus()) {
            enableInputBar(false);
        }
        initRelateQView();
        // Must exist before the menu handlers run; onLeftMenuClick and onRightMenuClick return
        // early while it is null.
        mPopWindow = new IMKitPopWindow(bizType, getContext());
        chatMessageInputBar.addTextChangeListener(this);
        // Built after onCreate has set fromPageCode, so the manager receives the page code from
        // chatOptions.
        qaSyncManager = new AIQuestionSyncManager(bizType, fromPageCode, chatId, customAI_BU, AIQuestionSyncManager.DEFAULT_QA_SIZE, this);
        // 赠送礼物TRIGGER
        chatMessageInputBar.setGiftClickListener(new ChatMessageInputBar.OnGiftClickListener() {
            @Override
            public void onIGiftClick() {
                requestGifts(false, null, false);
            }
        });
        // When test code is allowed, the back button runs functionTest instead of its normal
        // action.
        if (FakeDataUtil.canGoTestCode()) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    functionTest();
                }
            });
        }

        initCallEntrance();
        // A blocked chat shows the continue view and never reaches startPrepareAIPage.
        if(blockChat()){
            initChatContinueView();
        }
        if(!fromPush && !blockChat()){
            startPrepareAIPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The polling manager follows the fragment lifecycle only when it is started at creation
        // and has been created.
        if (needStartPollingManagerWhenCreate() && customAI_PollingManager != null) {
            customAI_PollingManager.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needStartPollingManagerWhenCreate() && customAI_PollingManager != null) {
            customAI_PollingManager.onResume();
        }
    }


    @Subscribe
    public void onEvent(ActionOrderChangeEvent event) {
        // Events for another chat are dropped; ids are compared ignoring case.
        if (event == null || !StringUtil.equalsIgnoreCase(event.chatId, generateChatId())) {
            return;
        }
        //订单有选中的时候需要有订单数据
        if (!event.noneOrderService && event.orderInfo == null) {
            return;
        }

        // A no-order consultation is logged, then still falls through to processOrderChange with a
        // null orderInfo.
        if (event.noneOrderService) {
            Map<String, Object> extr = new HashMap<>();
            extr.put("bizType", bizType + "");
            extr.put("gid", chatId);
            extr.put("scene", getCurrentScene());
            extr.put("type", event.noneOrderSource);
            extr.put("sessionid", getSessionId());
            IMActionLogUtil.logTrace("c_imsession_noorderconsult", extr);
        }


        // An order carrying an app jump URL opens that URL and returns without processOrderChange;
        // the pop log is written in both cases.
        if (event.orderInfo != null) {
            logOrderPop(false, 0, event.orderInfo.status, event.index);
            if (event.orderInfo.jumpUrl != null && !TextUtils.isEmpty(event.orderInfo.jumpUrl.app)) {
                String url = event.orderInfo.jumpUrl.app;
                ChatH5Util.openUrl(getContext(), url, null);
                return;
            }
        }
        processOrderChange(event, event.orderInfo);
    }

    @Override
    public void onChatStatusCallBack(CheckStatusAPI.CheckChatStatusResponse response) {
        LogUtil.d("PollingManager", "onChatStatusCallBack");
        if (response == null) {
            return;
        }

        // The change-agent message is shown only for eta 0, mode 0 and a non-empty title; the flag
        // prevents adding it twice or removing one that was never added.
        if (needChangeAgentMessage()) {
            //服务状态信息的处理逻辑
            if (response.eta == 0 && !TextUtils.isEmpty(response.notReplyCommentTitle) && response.mode == 0) {
                // 展示会场状态
                if (!changeAgentMessageShown) {
                    mPresenter.addUIChangeAgentMessage(response.notReplyCommentTitle, response.notReplyCommentBtn);
                    changeAgentMessageShown = true;
                }
            } else {
                // 不满足展示会场状态消息的条件时，移除对应的会场状态消息
                if (changeAgentMessageShown) {
                    mPresenter.removeUIChangeAgentMessage();
                    changeAgentMessageShown = false;
                }
            }
        }

        //当前界面状态 是否与上次返回的状态一致
        boolean stat1 = isChatRobotMode && response.mode == 0;
        // Mode is refreshed on the first response, or when: the UI is robot but the response is
        // mode 0; the UI is not robot but the response is mode 1 with robot supported and close
        // allowed; the mode changed; or in mode 0 the eta crossed zero. For example, previous mode
        // 0 eta 0 and now mode 0 eta 3 sets the last case.
        boolean stat2 = !isChatRobotMode && response.mode == 1 && supportRobot && !isDisallowClose;
        boolean stat3 = lastChatStatus != null && response.mode != lastChatStatus.mode;
        boolean stat4 = lastChatStatus != null && lastChatStatus.mode == 0 && (response.eta > 0) != (lastChatStatus.eta > 0);
        boolean needUpdateMode = lastChatStatus == null || stat1 || stat2 || stat3 || stat4;
        LogUtil.d("ChatMode_StatusBack", "res mode = " + response.mode + ", res eta = " + response.eta + ", isChatRobotMode" + isChatRobotMode);
        // Stored before the mode switch, so the comparisons above are the only ones that see the
        // previous response.
        lastChatStatus = response;
        if (needUpdateMode) {
            // The second argument is true only for mode 0 with eta at or below 0; mode 0 with eta
            // 5 passes false, false.
            setChatRobotMode(response.mode == 1, response.mode == 0 && response.eta <= 0, "onChatStatusCallBack");
        }

        // lastChatStatus was just assigned a non-null response, so in practice this checks only
        // for a session.
        if (lastChatStatus != null && lastChatStatus.session != null) {
            super.updateSessionId(lastChatStatus.session.sid);
        }

        // Members count as unchanged when the sizes match and every old member is contained in the
        // new list, which depends on Member equality. If neither mode nor members changed, the
        // method returns early and the waiting-message handling below is skipped.
        if (response.members != null && response.members.size() > 0) {
            LogUtil.d("PollingManager", "onAgentStatusCallBack");
            boolean needUpdateAgentInfo = false;
            if (!needUpdateMode && receiverMembers != null) {
                if (receiverMembers.size() != response.members.size()) {
                    needUpdateAgentInfo = true;
                } else {
                    for (int i = 0; i < receiverMembers.size(); i++) {
                        if (!response.members.contains(receiverMembers.get(i))) {
                            needUpdateAgentInfo = true;
                            break;
                        }
                    }
                }
            } else {
                needUpdateAgentInfo = true;
            }

            if (!needUpdateAgentInfo && !needUpdateMode) {
                LogUtil.d("ChatMode_StatusBack", "noNeed updateAvatar");
                return;
            }

            receiverMembers = response.members;
            // 当POP会场首次进入或者切换为AGENT时，或者（切换AGENT状态 or agent的名字头像或者agent其他信息有变化）时，刷新人名和头像
            updateGroupAgentFlag();
            // Passes true only for mode 7.
            tripFinished(response.mode == 7);
        }

        // Without a waiting message shown, the else branch returns immediately; otherwise it
        // removes the message by its local id and closes any open waiting dialog.
        if (needWaitingMessage()) {
            if (response.eta > 0 && !TextUtils.isEmpty(response.waitingComment) && response.mode == 0) {
                LogUtil.d("ChatMode_StatusBack", "pre showWaiting Msg");

                if (!waitingMessageShown) {
                    mPresenter.addUIWaitingMessage(IMTextUtil.getString(R.string.imkit_ai_waiting_in_queue), "CBZ0004_2", false, "", null);
                    LogUtil.d("ChatMode_StatusBack", "showWaiting Msg");

                    // Common FAQs are requested only once, together with the first waiting
                    // message.
                    if (response.isFaq) {
                        sendGetCommonFAQ(isEbk, null, null);
                    }
                    waitingMessageShown = true;
                }
            } else {
                if (!waitingMessageShown) {
                    return;
                }
                mPresenter.removeUIMessage("android_waiting_message_local_id");
                if (waitingDialog != null && waitingDialog.isShowing()) {
                    waitingDialog.dismiss();
                }
                waitingMessageShown = false;
            }
        }
    }

    @Override
    public void onRateStatusCallBack(ScoreFlag showRateUrl, Member member) {
        LogUtil.d("PollingManager", "onRateStatusCallBack");
        // Both values are kept even when the entry stays disabled; it is enabled only when scoring
        // is needed, not yet done, and a member is given.
        needRateMember = member;
        needRateFlag = showRateUrl;
        enableCommentEnterView(showRateUrl != null && showRateUrl.needScored && !showRateUrl.hasScored && member != null);
    }

    @Override
    public void onRelQBack(IMResultCallBack.ErrorCode errorCode, List<AIQuestion> questions, String AIToken, String thirdPartyAIToken) {
        // A failed request leaves the AI token and the list unchanged.
        if (errorCode != IMResultCallBack.ErrorCode.SUCCESS) {
            return;
        }

        // The token is refreshed even when the list is absent or updates are switched off.
        updateAIToken(AIToken, thirdPartyAIToken);

        if (relateQAList == null) {
            return;
        }
        if (!needUpdateRelQList) {
            return;
        }
        if (questions != null && questions.size() > 0) {
            boolean show = chatMessageInputBar.checkOuterActionMenuShown();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relateQAList.getLayoutParams();
            // When the outer action menu is shown, the list moves down by one action-bar height
            // through a negative bottom margin; otherwise the margin is 0.
            layoutParams.bottomMargin = show ? -getResources().getDimensionPixelSize(R.dimen.imkit_message_input_action_height) :
                    0;
            relateQAList.setLayoutParams(layoutParams);
            relateQAAdapter.setData(bizType, customAI_sessionId, customAI_AIToken, currentChatStatus(), questions);
            relateQAList.setVisibility(View.VISIBLE);
        } else {
            relateQAList.setVisibility(View.GONE);
        }

    }

    /**
     * Always returns true; a second click while the left menu is open only hides it.
     */
    @Override
    public boolean onLeftMenuClick(OrderDataModel orderDataModel, IMKitPopWindow.PopWindowDismissListener dismissListener) {
        if (mPopWindow == null) {
            return true;
        }
        if (mPopWindow.hidePopWindow("leftMenu")) {
            return true;
        }
        logClickAction("c_implus_bottommenuleft");
        mPopWindow.setChatStatus(currentChatStatus(), "leftMenu");
        mPopWindow.setWindowDismissListener(dismissListener);
        // Without a configured order action, only the chat status and dismiss listener are set and
        // no menu is shown.
        if (actionModel != null && actionModel.menuInfo != null && actionModel.menuInfo.orderAction != null) {
            String soaUrl = actionModel.menuInfo.orderAction.soaUrl;
            mPopWindow.showActionMenuOnSOA(orderDataModel, mPageRootView, chatMessageInputBar, soaUrl, orderActionBusUrl, true, customAI_BU, String.valueOf(customAI_UserLevel), mPresenter);
        }


        return true;
    }


    @Override
    public boolean onRightMenuClick(FAQDataModel model, IMKitPopWindow.PopWindowDismissListener dismissListener) {
        if (mPopWindow == null) {
            return true;
        }
        if (mPopWindow.hidePopWindow("rightMenu")) {
            return true;
        }
        logClickAction("c_implus_bottommenuright");

        mPopWindow.setChatStatus(currentChatStatus(), "rightMenu");
        mPopWindow.setWindowDismissListener(dismissListener);
        // Unlike the left menu, no order model is passed and the flag is false; the FAQ soaUrl is
        // used instead.
        if (actionModel != null && actionModel.menuInfo != null && actionModel.menuInfo.faqInfo != null) {
            String soaUrl = actionModel.menuInfo.faqInfo.soaUrl;

            mPopWindow.showActionMenuOnSOA(null, mPageRootView, chatMessageInputBar, soaUrl, orderActionBusUrl, false, customAI_BU, String.valueOf(customAI_UserLevel), mPresenter);

        }
        return true;
    }
}
