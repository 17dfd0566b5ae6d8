/*
 * Builds the AI customer-service layer on top of AIGroupChatFragment: a call-agent button, an
 * invoice extend button, a quick-input strip, an order bar in the title, and translation and
 * AI-mode gates keyed on bizType and channel. Each method first asks ASMUtils.getInterface for a
 * handler with a fixed id; when one exists, that handler runs, its result is returned and the rest
 * of the body is skipped. initQuickInputEBK and initQuickInputFAQ both turn their input into an
 * InputModel and pass it to initQuickInput, which attaches the view to chat_extend_guide and
 * reserves space under the message list. Click handlers read shared fields such as chatId,
 * customAI_sessionId and customAI_SupplierId when they fire, not when they are set up.
 */
package ctrip.android.imkit.ai;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.imbridge.model.selfmenu.ActionFaq;
import ctrip.android.imbridge.model.selfmenu.FAQDataModel;
import ctrip.android.imbridge.model.selfmenu.IActionData;
import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.manager.AIQuestionSyncManager;
import ctrip.android.imkit.ai.manager.PollingManager;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.dependent.ChatVoIPManager;
import ctrip.android.imkit.extend.ChatExtendViewListener;
import ctrip.android.imkit.manager.SelfCardManager;
import ctrip.android.imkit.mbconfig.InvoiceEntranceConfig;
import ctrip.android.imkit.mbconfig.QuickInputBizTypeConfig;
import ctrip.android.imkit.mbconfig.SupportAIBizConfig;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imkit.widget.customai.IMKitPopWindow;
import ctrip.android.imkit.widget.quickinput.IMQuickInputView;
import ctrip.android.imkit.widget.quickinput.InputModel;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.AIQuickInput;
import ctrip.android.imlib.sdk.implus.ai.AIQuickInputAPI;
import ctrip.android.imlib.sdk.implus.ai.FakeDataUtil;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.utils.IMPageCodeUtil;
import ctrip.android.kit.utils.IMTextUtil;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract AI chat screen that also listens for text changes, input-bar AI actions,
 * related-question sync results and polling status.
 */
public abstract class BaseAIFragment extends AIGroupChatFragment implements AIQuestionSyncManager.RelQCallBack,
        TextWatcher, ChatMessageInputBar.OnAIActionClickListener,
        PollingManager.PollingStatusListener {

    /**
     * Gate for the phone entrance: needCallAgentEntrance is false while this is null or empty.
     */
    public String callAgentParams;

    /**
     * Copied into each InputModel as suppilerId and sent with quick-action click logs.
     */
    public String customAI_SupplierId;

    /**
     * Replaced by a new instance on every initQuickInput call, so it holds only the most recent
     * strip.
     */
    public IMQuickInputView quickInputView;

    /**
     * Assigned only when the title style is Default_Order; a click calls chooseOtherOrder(null,
     * null).
     */
    public IMTextView chooseOrder;

    /**
     * Root of the order bar, set by inflating chat_title_order_stub in initTitleLayout.
     */
    public View order_layout;

    /**
     * With Default_Order, initTitleLayout inflates the order bar; with Default, the title stays as
     * the parent builds it.
     */
    public enum TitleLayout {
        Default,
        Default_Order
    }

    /**
     * initTitleLayout branches on customTitleLayout() rather than reading this field directly.
     */
    public TitleLayout customTitleLayout = TitleLayout.Default_Order;

    /**
     * Written as a side effect of needInputTip and refreshed on every call; null when bizType has
     * no quick config.
     */
    public QuickInputBizTypeConfig.QuickConfig iWantConfig;

    /**
     * Order bar views, looked up in order_layout only on the Default_Order path.
     */
    public IMTextView orderTag;
    private IMTextView customAI_title, customAI_desc;
    public View customAI_Status;


    /**
     * Returns true when a quick config exists for bizType or FakeDataUtil.canGoTestCode() is true;
     * callers can read iWantConfig afterwards, even when the result came from the test-code check.
     */
    public boolean needInputTip() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 118) != null) {
            return (boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 118).accessFunc(118, new Object[0], this);
        }
        iWantConfig = QuickInputBizTypeConfig.getActionModel(bizType);
        if (iWantConfig != null || FakeDataUtil.canGoTestCode()) {
            return true;
        }
        return false;
    }

    /**
     * Shows or hides callAgent; when usedBizType() is false it returns before touching visibility,
     * so the button keeps its existing state.
     */
    public void initCallEntrance() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 11) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 11).accessFunc(11, new Object[0], this);
            return;
        }

        if (!usedBizType()) {
            return;
        }

        // An exposure trace is logged on each call that shows the button, so calling this twice
        // logs twice.
        if (needCallAgentEntrance()) {
            callAgent.setVisibility(View.VISIBLE);

            Map<String, Object> param = new HashMap<>();
            param.put("biztype", String.valueOf(bizType));
            param.put("pageid", fromPageCode);
            param.put("status", currentChatStatus());
            IMActionLogUtil.logTrace("o_implus_phone", param);

            // The VoIP URL is built at click time, so session data set after setup is still picked
            // up.
            callAgent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("95149fb1165b076ecef8d5d4e2207431", 1) != null) {
                        ASMUtils.getInterface("95149fb1165b076ecef8d5d4e2207431", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    String callAgentUrl = appendSessionToCallParam();
                    ChatVoIPManager.callAgentByVoIP(getActivity(), callAgentUrl);

                    // Click log uses the same three keys as the exposure trace, with the status
                    // read again at click time.
                    Map<String, Object> logData = new HashMap<>();
                    logData.put("biztype", String.valueOf(bizType));
                    logData.put("pageid", fromPageCode);
                    logData.put("status", currentChatStatus());
                    IMActionLogUtil.logCode("c_implus_phone", logData);
                }
            });
        } else {
            callAgent.setVisibility(View.GONE);
        }
    }

    @Override
    public void initInputBar() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 9) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // The parent builds the input bar first so that the extend button has a bar to attach to.
        super.initInputBar();
        // The invoice button is added only for business types that InvoiceEntranceConfig enables.
        if (InvoiceEntranceConfig.needInvoice(bizType)) {
            addExtendButton(new ChatExtendViewListener() {
                            @Override
                            public void onClick(View view) {
                                if (ASMUtils.getInterface("d8533b08af3d27f32129546f4d7b960b", 1) != null) {
                                    ASMUtils.getInterface("d8533b08af3d27f32129546f4d7b960b", 1).accessFunc(1, new Object[]{view}, this);
                                    return;
                                }
                                // The log key depends on the conversation type: group chats and
                                // private chats are counted apart.
                                IMActionLogUtil.logCode(generateConversationType() == ConversationType.GROUP_CHAT ?
                                        "im_groupchat_invoice" : "im_privatechat_invoice");
                                // Opens the invoice list using only the context, chatId and order
                                // id string; the other two arguments are passed as null.
                                SelfCardManager.popInvoiceList(
                                        getContext(),
                                        null,
                                        chatId,
                                        getOrderIdStr(),
                                        null);
                            }
                        },
                    BitmapFactory.decodeResource(getResources(), R.drawable.chat_icon_invoice),
                    IMTextUtil.getString(R.string.key_im_servicechat_invoice));
        }
    }

    /**
     * Checked in messageSent after a send succeeds, and cleared before
     * sendChangeAgentMessage(null) is called.
     */
    private boolean isSendChangeAgentMessage = false;


    /**
     * 初始化快捷语视图
     */
    public void initQuickInput(Context context, InputModel inputModel, boolean needRateButton) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 100) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 100).accessFunc(100, new Object[]{context, inputModel, new Byte(needRateButton ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // A new view is created each time; nothing removes earlier views from chat_extend_guide
        // here.
        quickInputView = new IMQuickInputView(context);
        // When initData returns false, nothing is attached and the layout is left unchanged.
        if (quickInputView.initData(inputModel, new AIQuickInput.InputClick() {
            @Override
            public void onClickItem(IActionData data) {
                if (ASMUtils.getInterface("78418151315a42a743f9607254a3c066", 1) != null) {
                    ASMUtils.getInterface("78418151315a42a743f9607254a3c066", 1).accessFunc(1, new Object[]{data}, this);
                    return;
                }
                if (data == null) return;
                // Quick actions are handled locally from their originModel together with the
                // current BU, order id and session id, and then logged.
                if (data instanceof AIQuickInput.QuickAction) {
                    AIQuickInput.QuickAction action = (AIQuickInput.QuickAction) data;
                    IMPlusUtil.processQuickInputTip(getContext(), (ChatDetailContact.IPresenter) mPresenter, action.originModel(), customAI_BU, customAI_OrderId, customAI_sessionId);
                    IMQuickInputView.logQuickInput(false, "c_implus_marketingmenu", chatId, customAI_sessionId, customAI_SupplierId, action.type);
                } else if (data instanceof ActionFaq.Faq) { // 快捷语问题
                    ActionFaq.Faq faq = (ActionFaq.Faq) data;
                    AIMsgModel msgModel = new AIMsgModel();
                    msgModel.questionKey = faq.relationGuid;
                    msgModel.questionValue = faq.content;
                    msgModel.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(msgModel.questionKey);
                    msgModel.msgScene = AIMsgModel.MsgScene.MENU.getScene();
                    IMKitPopWindow.sendAIMsg(msgModel);
                }
            }

            @Override
            public void onClickRate(View view) {
                if (ASMUtils.getInterface("78418151315a42a743f9607254a3c066", 2) != null) {
                    ASMUtils.getInterface("78418151315a42a743f9607254a3c066", 2).accessFunc(2, new Object[]{view}, this);
                    return;
                }
                // The rate button starts the service rating with false as its first argument.
                rateCurrentService(false, view);
            }
        })) {
            chat_extend_guide.addView(quickInputView);
            chat_extend_guide.setVisibility(View.VISIBLE);
            // The strip is pinned to the parent's bottom only when checkStayOnQStatus() is true;
            // otherwise its existing layout rules stay as they are.
            if (checkStayOnQStatus()) { // 展示到底部
                RelativeLayout.LayoutParams chat_extend_guide_layout = (RelativeLayout.LayoutParams) chat_extend_guide.getLayoutParams();
                if (chat_extend_guide_layout != null) {
                    chat_extend_guide_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    chat_extend_guide.setLayoutParams(chat_extend_guide_layout);
                }
            }
            // Sets a fixed 65dp bottom padding on the message list to make room for the strip,
            // replacing any earlier bottom padding.
            if (rvChats != null) {
                rvChats.setPadding(rvChats.getPaddingLeft(), rvChats.getPaddingTop(), rvChats.getPaddingRight(), DensityUtils.dp2px(getContext(), 65));
            }
            if (aiRateLayout != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) aiRateLayout.getLayoutParams();
                if (layoutParams != null) {
                    // The rating layout's bottom margin is reset to 0 once the strip is shown.
                    layoutParams.bottomMargin = 0;
                    aiRateLayout.setLayoutParams(layoutParams);
                }
            }
        }
    }

    public void initQuickInputEBK(AIQuickInputAPI.AIQuickInputResponse response, boolean needRateButton) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 98) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 98).accessFunc(98, new Object[]{response, new Byte(needRateButton ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // A null response is treated as an empty action list.
        List<IActionData> resultList = response == null ? new ArrayList<IActionData>() : response.getActions();
        // Nothing is built when there are no actions and no rate button; either one is enough to
        // show the strip.
        if (Utils.emptyList(resultList) && !needRateButton) {
            return;
        }
        Context context = getContext();
        // Skipped without notice when the fragment has no context or chat_extend_guide is missing.
        if (context != null && chat_extend_guide != null) {
            // 构建数据, 初始化 view
            InputModel inputModel = new InputModel();
            inputModel.needGuideTitle = true;
            inputModel.needRateButton = needRateButton;
            // The response's moduleName becomes the guide title text; it is null when there is no
            // response.
            inputModel.guideText = response == null ? null : response.moduleName;
            inputModel.resultList = resultList;
            inputModel.chatId = chatId;
            inputModel.sessionId = customAI_sessionId;
            inputModel.suppilerId = customAI_SupplierId;
            initQuickInput(context, inputModel, needRateButton);
        }
    }

    public void initQuickInputFAQ(FAQDataModel model, boolean needRateButton) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 99) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 99).accessFunc(99, new Object[]{model, new Byte(needRateButton ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        Context context = getContext();
        if (context != null && chat_extend_guide != null) {
            List<IActionData> actions = new ArrayList<>();
            // Flattens the questions of every section in order and skips null sections and empty
            // lists; for example, sections with 2, 0 and 3 questions give 5 actions.
            if (model != null && model.questionSection != null && model.questionSection.size() > 0) {
                for (ActionFaq aigcActionFaq : model.questionSection) {
                    if (aigcActionFaq != null && !Utils.emptyList(aigcActionFaq.questionList)) {
                        actions.addAll(aigcActionFaq.questionList);
                    }
                }
            }

            // Same early exit as the EBK path: no questions and no rate button means no strip.
            if (Utils.emptyList(actions) && !needRateButton) return;

            // 构建数据, 初始化 view
            InputModel inputModel = new InputModel();
            // The FAQ strip has no guide title, unlike the EBK strip.
            inputModel.needGuideTitle = false;
            inputModel.needRateButton = needRateButton;
            inputModel.resultList = actions;
            inputModel.chatId = chatId;
            inputModel.sessionId = customAI_sessionId;
            inputModel.suppilerId = customAI_SupplierId;
            initQuickInput(context, inputModel, needRateButton);
        }
    }

    @Override
    public void initTitleLayout() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 19) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 19).accessFunc(19, new Object[0], this);
            return;
        }
        super.initTitleLayout();

        TitleLayout titleStyle = customTitleLayout();
        if (titleStyle == TitleLayout.Default_Order) {

            // A ViewStub can be inflated only once; after that it leaves the view tree, so a
            // second lookup returns null and order_layout keeps its earlier view.
            ViewStub viewStub = (ViewStub) $(getView(), R.id.chat_title_order_stub);
            if (viewStub != null) {
                order_layout = viewStub.inflate();
            }

            chooseOrder = (IMTextView) order_layout.findViewById(R.id.chat_title_order);
            chooseOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("4bf73ca98f54228ab4c4d789695bafef", 1) != null) {
                        ASMUtils.getInterface("4bf73ca98f54228ab4c4d789695bafef", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    chooseOtherOrder(null, null);
                }
            });

            orderTag = (IMTextView) order_layout.findViewById(R.id.chat_order_tag);
            customAI_desc = (IMTextView) order_layout.findViewById(R.id.chat_order_des);
            // Title and description are copied from customAI_OrderDesc and customAI_OrderTitle
            // only at this point, so later changes to those fields must be set on these views
            // again.
            customAI_desc.setText(customAI_OrderDesc);

            customAI_title = (IMTextView) $(order_layout, R.id.chat_order_title);
            customAI_title.setText(customAI_OrderTitle);

            customAI_Status = order_layout.findViewById(R.id.chat_agent_status);
        }

    }

    @Override
    public void internalSendMediaMsgToAI(ImkitChatMessage msg) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 20) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 20).accessFunc(20, new Object[]{msg}, this);
            return;
        }
        // A null message is ignored.
        if (msg == null) return;

        // Media is forwarded only when robot mode and noAIMode are both on; otherwise this
        // override drops it.
        if (isChatRobotMode && noAIMode) {
            internalSendMediaMsgToAI_B(msg);
        }
    }

    @Override
    public boolean isSingleTranslateSupport() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 122) != null) {
            return (boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 122).accessFunc(122, new Object[0], this);
        }
        // Starts from the parent's answer; the per-bizType channel list can only turn support off,
        // never on.
        boolean isSingleSupportTranslate = super.isSingleTranslateSupport();
        if (isSingleSupportTranslate && supportSingleTranslateBizTypes != null) {
            // The map is keyed by bizType as a string; a listed channel is excluded. For example,
            // a list ["A"] gives false for channel "A" and true for "B".
            ArrayList<String> channelList = supportSingleTranslateBizTypes.get("" + bizType);
            String channelId = getChannelDesc();
            // With no channel, or no non-empty list for this bizType, the parent's answer is kept.
            if (!TextUtils.isEmpty(channelId) && channelList != null && channelList.size() > 0) {
                return !channelList.contains(channelId);
            }
        }
        return isSingleSupportTranslate;
    }

    // 是否支持翻译
    @Override
    public boolean isSupportPageTranslate() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 123) != null) {
            return (boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 123).accessFunc(123, new Object[0], this);
        }
        // Same exclusion rule as isSingleTranslateSupport, but it uses supportTranslateBizTypes
        // and the parent's page-level answer.
        boolean isWholeSupport = super.isSupportPageTranslate();
        if (isWholeSupport && supportTranslateBizTypes != null) {
            ArrayList<String> channelList = supportTranslateBizTypes.get("" + bizType);
            String channelId = getChannelDesc();
            if (!TextUtils.isEmpty(channelId) && channelList != null && channelList.size() > 0) {
                return !channelList.contains(channelId);
            }
        }
        return isWholeSupport;
    }

    @Override
    public boolean isSupportAIMode() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 65) != null) {
            return (boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 65).accessFunc(65, new Object[0], this);
        }
        // AI mode depends only on SupportAIBizConfig for bizType.
        if (SupportAIBizConfig.supportAIMode(bizType)) {
            return true;
        }
        return false;
    }

    public void logOrderPop(final boolean isTrace, final int orderSize, final String orderStatus, final int index) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 113) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 113).accessFunc(113, new Object[]{new Byte(isTrace ? (byte) 1 : (byte) 0), new Integer(orderSize), orderStatus, new Integer(index)}, this);
            return;
        }
        // Logging runs on the network thread, off the caller's thread.
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("0ac87d8e6dffd56ead28606e4b5d1fc2", 1) != null) {
                    ASMUtils.getInterface("0ac87d8e6dffd56ead28606e4b5d1fc2", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Map<String, Object> param = new HashMap<>();
                param.put("sessionid", customAI_sessionId);
                // An exposure (isTrace) records how many orders were shown; a click records a
                // 1-based position and the order status, so index 0 is logged as num 1.
                if (isTrace) {
                    param.put("num", orderSize);
                    IMActionLogUtil.logTrace("o_implus_orderpopup", param);
                } else {
                    param.put("num", index + 1);
                    param.put("status", orderStatus);
                    IMActionLogUtil.logCode("c_implus_chooseotherorder", param);
                }
            }
        });
    }

    @Override
    public void messageSent(final IMMessage message, MessageSendStatus status) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 81) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 81).accessFunc(81, new Object[]{message, status}, this);
            return;
        }
        // The parent's send handling always runs first, whatever the status.
        super.messageSent(message, status);
        if (status == MessageSendStatus.SENT) {
            if (isSendChangeAgentMessage) {
                IMMessageContent content = message.getContent();
                if (content != null && content instanceof IMCustomMessage) {
                    try {
                        // Reads the "action" field from the custom message JSON; any parse failure
                        // is caught and printed so that the send callback still completes.
                        String realContent = JSON.parseObject(((IMCustomMessage) content).getContent()).getString("action");
                        if (StringUtil.equalsIgnoreCase(realContent, "CBZ46")) {
                            //发送转人工完成
                            isSendChangeAgentMessage = false;
                            sendChangeAgentMessage(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public boolean needCallAgentEntrance() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 117) != null) {
            return (boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 117).accessFunc(117, new Object[0], this);
        }
        // Pre-sale chats never get the phone entrance, whatever callAgentParams holds.
        return !isPreSaleChat() && !TextUtils.isEmpty(callAgentParams);
    }

    public boolean needHideHisMsg() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 114) != null) {
            return (boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 114).accessFunc(114, new Object[0], this);
        }
        // True whenever the chat was not opened from the IM list page code; a null fromPageCode
        // also gives true unless the list page code is null too.
        return !TextUtils.equals(fromPageCode, IMPageCodeUtil.getIMListPageCode());
    }
}
