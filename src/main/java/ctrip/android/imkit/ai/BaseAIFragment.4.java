/*
 * Shared base for the AI customer-service chat screen. It answers the parent fragment's hooks from
 * fields that subclasses fill in: scene code, bus URL, supplier id, unread and last-DB message,
 * and the menu models. It also adds order choosing, the rating entrance, continue-chat and the
 * announcement banner. Choosing another order takes a URL from actionModel, then defaultModel,
 * sends an order-list request and shows the result in the pop window on the UI thread.
 * continueChat sends pre-sale chats through that picker before continueProcessService restarts the
 * AI page, and clean stops the question sync and saves the current order id before the parent
 * cleans up.
 */
package ctrip.android.imkit.ai;

import android.os.Looper;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imbridge.callback.CTIMPlusSelfHelpCallback;
import ctrip.android.imbridge.model.selfmenu.MenuDescModel;
import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.manager.AIQuestionSyncManager;
import ctrip.android.imkit.ai.manager.PollingManager;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.manager.IMPlusManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imkit.utils.InputMethodUtils;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imkit.widget.customai.IMKitNoticeSwitchView;
import ctrip.android.imkit.widget.customai.IMKitPopWindow;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.AIAnnouncement;
import ctrip.android.imlib.sdk.implus.ai.AIOrderInfo;
import ctrip.android.imlib.sdk.implus.ai.AIOrderListAPI;
import ctrip.android.imlib.sdk.implus.ai.BU;
import ctrip.android.imlib.sdk.implus.ai.FakeDataUtil;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.utils.IMPageCodeUtil;
import ctrip.android.kit.utils.IMTextUtil;
import ctrip.android.kit.widget.IMTextView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseAIFragment extends AIGroupChatFragment implements AIQuestionSyncManager.RelQCallBack,
        TextWatcher, ChatMessageInputBar.OnAIActionClickListener, PollingManager.PollingStatusListener {

    private IMLogger logger = IMLogger.getLogger(BaseAIFragment.class);
    /**
     * Copied into every option built by getCustomAIChatOption; nothing in this class assigns it.
     */
    public String sceneCode;
    /**
     * Only its channel is read, by getChannelDesc, which prefers it over customAI_BU when it is
     * non-empty.
     */
    public BU respBU;
    /**
     * Returned unchanged by getBusUrl.
     */
    public String orderActionBusUrl;
    /**
     * This field, lastMsgInDB and customAI_SupplierId are handed back unchanged by
     * getEarliestUnreadMesId, getLastMsgInDB and getSupplierId, so a null value passes straight to
     * the caller.
     */
    public String earliestUnreadHistoryMsgId;
    public IMMessage lastMsgInDB;
    public String customAI_SupplierId;
    /**
     * Stopped in clean when non-null, so a manager that is started must be stored here for
     * teardown to stop it.
     */
    public AIQuestionSyncManager qaSyncManager;
    /**
     * Fallback source of the choose-order URL, used only when actionModel is null or its
     * chooseOrder is empty.
     */
    public MenuDescModel defaultModel;
    public MenuDescModel actionModel;
    /**
     * Starts as Default_Order and is read through customTitleLayout().
     */
    public TitleLayout customTitleLayout = TitleLayout.Default_Order;
    public IMTextView chooseOrder;
    /**
     * hideTransGuid hides this view and records a preference flag when it is visible.
     */
    public View translateGuidView;

    public enum TitleLayout {
        Default,
        Default_Order,
    }

    @Override
    public String getBusUrl() {
        // When ASMUtils returns a handler for this key and index, the call is passed to it with
        // the arguments boxed in an Object array, its result is returned, and the body below is
        // skipped; the same guard opens every method and callback in this class, each with its own
        // key and index.
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 115) != null) {
            return (String) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 115).accessFunc(115, new Object[0], this);
        }
        return orderActionBusUrl;
    }

    @Override
    public boolean chooseOtherOrder(final IMResultCallBack callBack, final IMKitPopWindow.OnPopOrderClickListener listener) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 51) != null) {
            return (Boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 51).accessFunc(51, new Object[]{callBack, listener}, this);
        }
        // 测试相关
        if (FakeDataUtil.canGoTestCode()) {
            functionTest();
            return true;
        }
        // Taps closer together than 300 ms return true and do nothing more, so a double tap never
        // sends two requests; callBack is not invoked in that case.
        if (Utils.isFastClick(300L)) {
            return true;
        }

        // The keyboard is hidden before the loading dialog and pop window appear over the input
        // bar.
        InputMethodUtils.hideSoftKeyboard(getView());

        logClickAction("c_implus_otherorder");

        // actionModel is tried first; for example, a null actionModel with
        // defaultModel.chooseOrder set uses the default URL, after logging the first error.
        String orderUrl = actionModel != null ? actionModel.chooseOrder : "";
        if (TextUtils.isEmpty(orderUrl)) {
            logger.e("action model choose other order url is empty");
            orderUrl = defaultModel != null ? defaultModel.chooseOrder : "";
        }
        if (TextUtils.isEmpty(orderUrl)) {
            logger.e("choose other order url is empty");
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
            }
            return false;
        }

        // The loading dialog shown here is dismissed only inside the response handler, on the UI
        // thread, for every error code.
        refreshLoadingDialog(true);
        // request api
        AIOrderListAPI.OrderListRequest request = new AIOrderListAPI.OrderListRequest(orderUrl, customAI_BU, getOrderIdStr(), customAI_sessionId, customAI_ThirdPartyToken);
        IMHttpClientManager.instance().sendRequest(request, AIOrderListAPI.OrderListResponse.class, new IMResultCallBack<AIOrderListAPI.OrderListResponse>() {
            @Override
            public void onResult(IMResultCallBack.ErrorCode errorCode, AIOrderListAPI.OrderListResponse result, Exception exp) {
                if (ASMUtils.getInterface("be149f6b0d3ca803713a81c4578ee2e7", 1) != null) {
                    ASMUtils.getInterface("be149f6b0d3ca803713a81c4578ee2e7", 1).accessFunc(1, new Object[]{errorCode, result, exp}, this);
                    return;
                }
                // All view work in the response, including dismissing the dialog, is posted to the
                // UI thread, whatever thread delivers the HTTP result.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("a875014d45fe0f9cd2b96451bc393ac3", 1) != null) {
                            ASMUtils.getInterface("a875014d45fe0f9cd2b96451bc393ac3", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        refreshLoadingDialog(false);

                        if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                            // A missing result body is treated like an empty list; the list is
                            // filtered against getOrderIdStr() before it is counted and shown.
                            List<AIOrderInfo> list = result != null ? result.getOrderListWithFilter(getOrderIdStr()) : null;
                            if (Utils.emptyList(list)) {
                                if (callBack != null) {
                                    callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                                    return;
                                }
                            }
                            // The logged count is the size of the list about to be shown, or 0
                            // when it is null.
                            logOrderPop(true, list != null ? list.size() : 0, null, -1);
                            // The pop window is tagged with the current chat status and the
                            // orderChoose source before the orders are shown.
                            mPopWindow.setChatStatus(currentChatStatus(), "orderChoose");
                            mPopWindow.showOrders(list, mPageRootView, chatMessageInputBar, generateChatId(), isFaqOrderTest(), listener);
                        } else {
                            // Any non-success code shows the shared error toast and reports
                            // FAILED, so callers such as continueChat can fall back.
                            ChatCommonUtil.showCommonErrorToast();
                            if (callBack != null) {
                                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                            }
                        }
                    }
                });
            }
        });
        // True here only means the request was sent; the outcome reaches the caller later through
        // callBack or listener.
        return true;
    }

    public void functionTest() {
        // Called by the test branch of chooseOtherOrder; it sends a video record message through
        // mPresenter from a fixed local path.
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 52) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 52).accessFunc(52, new Object[0], this);
            return;
        }
        mPresenter.sendVideoRecordMessage("/sdcard/test.mp4", false);
    }

    @Override
    public void clean() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 62) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 62).accessFunc(62, new Object[0], this);
            return;
        }
        // Once pageCleaned is set this returns at once, so a repeated clean call neither stops the
        // manager nor saves the order id again.
        if (pageCleaned) {
            return;
        }
        if (qaSyncManager != null) qaSyncManager.stop();
        // The current order id is saved for chatId through IMPlusUtil before the parent's cleanup
        // runs.
        IMPlusUtil.saveCurrentOrderID(chatId, getOrderID());
        super.clean();
    }

    public TitleLayout customTitleLayout() {
        // Gives subclasses a method to override in place of the customTitleLayout field.
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 64) != null) {
            return (TitleLayout) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 64).accessFunc(64, new Object[0], this);
        }
        return customTitleLayout;
    }

    @Override
    public void generateInputOptions() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 75) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 75).accessFunc(75, new Object[0], this);
            return;
        }
        // The parent builds inputOptions first. This then forces audio input on, sets the
        // INPUT_ONLY state and takes the gift flag from needGift(). If the parent left
        // inputOptions null, nothing is changed.
        super.generateInputOptions();
        if (inputOptions != null) {
            inputOptions.needAudioInput = true;
            inputOptions.inputState = ChatMessageInputBar.InputState.INPUT_ONLY;
            inputOptions.needGift = needGift();
        }
    }

    public void getActionMenuDesc(CTIMPlusSelfHelpCallback<MenuDescModel> callback) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 54) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 54).accessFunc(54, new Object[]{callback}, this);
            return;
        }
        // Asks the self-help menu helper for the menu model of the current bizType; the result is
        // delivered to callback, not returned.
        CTIMHelperHolder.getSelfHelpMenuHelper().getMenuModel(bizType, callback);
    }

    @Override
    public void increaseOneMsg(IMMessage message) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 73) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 73).accessFunc(73, new Object[]{message}, this);
            return;
        }
        if (isChatRobotMode) {
        }
    }

    @Override
    public void enableCommentEnterView(boolean enable) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 95) != null) {
            // The boolean is boxed as a Byte of 1 or 0 for the handler.
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 95).accessFunc(95, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The guards run in order. Enabling is ignored unless usedBizType() holds, and any request
        // is ignored once agentChatFinished is set. When needCommentEntrance() is false, the
        // rating layout is hidden instead of toggled.
        if (enable && !usedBizType()) {
            return;
        }
        if (agentChatFinished) {
            return;
        }
        if (!needCommentEntrance()) {
            if (aiRateLayout.getVisibility() == View.VISIBLE)
                aiRateLayout.setVisibility(View.GONE);
            return;
        }

        // The o_implus_rate trace is logged only on a switch from disabled to enabled, so repeated
        // enable calls log once until the layout is disabled again.
        if (!aiRateLayout.isEnabled() && enable) {
            Map<String, String> extend = new HashMap<>();
            extend.put("sessionid", customAI_sessionId);
            extend.put("status", currentChatStatus());

            IMActionLogUtil.logTrace("o_implus_rate", extend);
        }

        // View state is changed on the main thread: when called there, the icon and layout update
        // at once, and from any other thread the same two calls are posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            aiRateIcon.setEnabled(enable);
            aiRateLayout.setEnabled(enable);
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("7c38dfe3e1005d83106f5a99a652139c", 1) != null) {
                        ASMUtils.getInterface("7c38dfe3e1005d83106f5a99a652139c", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    aiRateIcon.setEnabled(enable);
                    aiRateLayout.setEnabled(enable);
                }
            });

        }
    }

    public AIMsgModel customOrderChangeMsgKey(AIMsgModel model) {
        // Rewrites model into an FAQ request: questionKey becomes FAQ and aiCmd is looked up from
        // that key. The passed object itself is changed and returned. Under isFaqOrderTest() it
        // returns null instead, and a null model comes back as null.
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 91) != null) {
            return (AIMsgModel) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 91).accessFunc(91, new Object[]{model}, this);
        }
        if (isFaqOrderTest()) {
            return null;
        }
        if (model != null) {
            model.questionKey = "FAQ";
            model.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(model.questionKey);
        }
        return model;
    }

    @Override
    public String getCustomAIFakeFAQTitle() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 93) != null) {
            return (String) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 93).accessFunc(93, new Object[0], this);
        }
        // Only bizType 1105 gets the default FAQ answer text; every other bizType yields null.
        if (bizType == 1105) {
            return IMTextUtil.getString(R.string.imkit_ai_faq_default_answer);
        }
        return null;
    }

    @Override
    public String getEarliestUnreadMesId() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 90) != null) {
            return (String) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 90).accessFunc(90, new Object[0], this);
        }
        return earliestUnreadHistoryMsgId;
    }

    @Override
    public IMMessage getLastMsgInDB() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 89) != null) {
            return (IMMessage) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 89).accessFunc(89, new Object[0], this);
        }
        return lastMsgInDB;
    }

    @Override
    public String getSupplierId() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 92) != null) {
            return (String) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 92).accessFunc(92, new Object[0], this);
        }
        return customAI_SupplierId;
    }

    @Override
    public IMPlusManager.InternalOption getCustomAIChatOption() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 109) != null) {
            return (IMPlusManager.InternalOption) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 109).accessFunc(109, new Object[0], this);
        }
        // A new InternalOption is built on each call from the fragment's current fields, so later
        // changes to sceneCode, orderInfo or the BU fields appear only in the next call.
        IMPlusManager.InternalOption option = new IMPlusManager.InternalOption();
        option.sceneCode = sceneCode;
        option.bizType = bizType;
        option.aiParam = aiParam;
        option.groupId = chatId;
        option.threadId = customerThreadID;
        option.orderInfo = orderInfo;
        option.bu = customAI_BU;
        option.fromBU = fromBu;
        // The page code is always the IM list page code, whatever screen is calling.
        option.pageCode = IMPageCodeUtil.getIMListPageCode();
        return option;
    }

    @Override
    public int getMsgListBottomPadding() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 120) != null) {
            return (Integer) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 120).accessFunc(120, new Object[0], this);
        }
        // Keeps 45 dp of space below the message list, converted to pixels for this context.
        return DensityUtils.dp2px(getContext(), 45);
    }

    public String getChannelDesc() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 121) != null) {
            return (String) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 121).accessFunc(121, new Object[0], this);
        }
        // A non-empty respBU.channel always wins; with respBU null or its channel null or empty,
        // customAI_BU is returned, and that may itself be null.
        String channel = respBU != null ? respBU.channel : null;
        if (TextUtils.isEmpty(channel)) {
            channel = customAI_BU;
        }
        return channel;
    }

    public boolean hideTransGuid() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 7) != null) {
            return (Boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 7).accessFunc(7, new Object[0], this);
        }
        // Returns true only when a visible guide was actually hidden, and then stores
        // IMPlusTransGuidShow as true in shared preferences; a null or already hidden view yields
        // false and writes nothing.
        if (translateGuidView != null && translateGuidView.getVisibility() == View.VISIBLE) {
            translateGuidView.setVisibility(View.GONE);
            SharedPreferencesUtil.putCPBoolean("IMPlusTransGuidShow", true);
            return true;
        }
        return false;
    }

    @Override
    public void continueChat(final View continueTv) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 124) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 124).accessFunc(124, new Object[]{continueTv}, this);
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("bizType", String.valueOf(bizType));
        paramsMap.put("gid", chatId);
        paramsMap.put("scene", getCurrentScene());
        paramsMap.put("sessionid", getSessionId());
        IMActionLogUtil.logTrace("c_implus_contniue", paramsMap);

        // Pre-sale chats first get the order picker: picking an order resumes the chat, and so
        // does any non-success result, such as a missing order URL or a failed request. Other
        // chats resume at once.
        if (isPreSaleChat()) {
            // 选订单继续对话
            chooseOtherOrder(new IMResultCallBack() {
                @Override
                public void onResult(ErrorCode errorCode, Object result, Exception exp) {
                    if (ASMUtils.getInterface("f6c9412f6451d7fc36e22af7fb33cddd", 1) != null) {
                        ASMUtils.getInterface("f6c9412f6451d7fc36e22af7fb33cddd", 1).accessFunc(1, new Object[]{errorCode, result, exp}, this);
                        return;
                    }
                    if (errorCode != ErrorCode.SUCCESS) {
                        continueProcessService(continueTv);
                    }
                }
            }, new IMKitPopWindow.OnPopOrderClickListener() {
                @Override
                public void onOrderClick(AIOrderInfo order) {
                    if (ASMUtils.getInterface("83624f07d107c5526f45607bf3f09560", 1) != null) {
                        ASMUtils.getInterface("83624f07d107c5526f45607bf3f09560", 1).accessFunc(1, new Object[]{order}, this);
                        return;
                    }
                    continueProcessService(continueTv);
                }
            });
        } else {
            continueProcessService(continueTv);
        }
    }

    public void continueProcessService(View continueTv) {
        // Restarts AI page preparation, re-enables the input bar with the flags true and false,
        // and hides the continue view when one was passed; a null view is allowed.
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 125) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 125).accessFunc(125, new Object[]{continueTv}, this);
            return;
        }
        LogUtil.d("liuzk_blockChat", "continue process chat");
        startPrepareAIPage();
        enableInputBar(true, false);
        if (continueTv != null) continueTv.setVisibility(View.GONE);
    }

    public void initAIAnnouncementView(final List<AIAnnouncement> announcements) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 112) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 112).accessFunc(112, new Object[]{announcements}, this);
            return;
        }
        // A null or empty list leaves the banner untouched.
        if (announcements != null && announcements.size() > 0) {
            // ViewStub.inflate replaces the stub in the view tree, so a later call finds no stub
            // and returns; the banner is built at most once per view.
            ViewStub stub = (ViewStub) getView().findViewById(R.id.chat_ai_notice);
            if (stub == null) return;
            final View announcementView = stub.inflate();
            if (announcementView == null) return;
            final IMKitNoticeSwitchView switchView = (IMKitNoticeSwitchView) announcementView.findViewById(R.id.ai_announcements);
            View closeButton = announcementView.findViewById(R.id.ai_announcement_close);
            ImageView imageView = (ImageView) announcementView.findViewById(R.id.ai_announcement_image);
            // The banner icon is tinted with the main blue colour.
            imageView.setColorFilter(getResources().getColor(R.color.imkit_new_msg_main_blue));
            if (switchView == null) return;
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("67cefbad3897614a2bb63fe363a07ef9", 1) != null) {
                        ASMUtils.getInterface("67cefbad3897614a2bb63fe363a07ef9", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // Closing stops the switching animation before hiding the banner, so the
                    // switcher does not keep cycling behind a hidden view.
                    switchView.stopViewAnimator();
                    announcementView.setVisibility(View.GONE);
                }
            });

            // The data is set before the item listener, and the listener reads the same
            // announcements list by position.
            switchView.setDatas(announcements);
            switchView.setItemOnClickListener(new IMKitNoticeSwitchView.ItemOnClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (ASMUtils.getInterface("6866111adbb75e6d3a5b04523d4b20a7", 1) != null) {
                        ASMUtils.getInterface("6866111adbb75e6d3a5b04523d4b20a7", 1).accessFunc(1, new Object[]{new Integer(position)}, this);
                        return;
                    }
                    // Positions outside the list are ignored. A valid item with a non-empty
                    // linkUrl only records a c_implus_notice_click trace with bizType, chatId,
                    // scene and the URL; nothing is opened here.
                    if (position >= 0 && position < announcements.size()) {
                        String url = announcements.get(position).linkUrl;
                        if (!TextUtils.isEmpty(url)) {
                            Map<String, String> params = new HashMap<>();
                            params.put("bizType", bizType + "");
                            params.put("gid", chatId);
                            params.put("scene", getCurrentScene());
                            params.put("linkUrl", url);
                            IMActionLogUtil.logTrace("c_implus_notice_click", params);
                        }
                    }
                }
            });
        }
    }
}
