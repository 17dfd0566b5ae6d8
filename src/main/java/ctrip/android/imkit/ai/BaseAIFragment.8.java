/*
 * Runs an abstract AI customer-service chat screen on top of AIGroupChatFragment, mostly by
 * reading and writing inherited shared state (customAI_* tokens and order data, chatId, bizType,
 * chatMessageInputBar, mPresenter). Launch options are copied into fields by
 * setupSubClassChatOptions, which also decides whether the input menu and order views are hidden.
 * startPrepareAIPage then builds the polling manager from the profile, chatId, bizType and
 * customAI_sessionId, and fires the page's first requests. Outgoing text passes a sensitive-word
 * check, and setMessageParams decides per message whether to also ask for a human agent. Bus
 * events drive extra questions, rating status and agent calls. Every method first asks ASMUtils
 * for a handler under its own index; when one exists, the whole call goes to it and the body is
 * skipped.
 */
package ctrip.android.imkit.ai;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.imbridge.model.selfmenu.MenuDescModel;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.manager.AIQuestionSyncManager;
import ctrip.android.imkit.ai.manager.PollingManager;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.mbconfig.RateTagsConfig;
import ctrip.android.imkit.mbconfig.SensitiveWordConfig;
import ctrip.android.imkit.utils.CustomAIModelUtil;
import ctrip.android.imkit.viewmodel.events.AIChatMoreQEvent;
import ctrip.android.imkit.viewmodel.events.ActionCallCtripAgent;
import ctrip.android.imkit.viewmodel.events.ActionOrderChangeEvent;
import ctrip.android.imkit.viewmodel.events.ActionRequestRateMode;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.AIOrderInfo;
import ctrip.android.imlib.sdk.implus.ai.BU;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.imlib.sdk.utils.UserRoleV2Util;
import ctrip.android.kit.utils.IMDialogUtil;
import ctrip.android.kit.utils.IMTextUtil;
import ctrip.android.kit.widget.IMTextView;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseAIFragment extends AIGroupChatFragment implements
        AIQuestionSyncManager.RelQCallBack,
        TextWatcher,
        ChatMessageInputBar.OnAIActionClickListener,
        PollingManager.PollingStatusListener {

    /**
     * Copied from options.respBU in setupSubClassChatOptions; nothing else here reads it.
     */
    public BU respBU;
    /**
     * Set from options.preCardInfo, and left null when the options carry none.
     */
    public JSONObject preCardInfo;

    /**
     * Only Default_Order makes the non-empty-title branch of parseOrder fill the title and
     * description views and show order_layout.
     */
    public enum TitleLayout {
        Default,
        Default_Order
    }

    public IMTextView chooseOrder;
    public MenuDescModel actionModel;
    /**
     * Passed with actionModel to chatMessageInputBar.updateActionMenus, which decides what the
     * flag does.
     */
    public boolean checkAutoShowOrderAction;
    /**
     * Hidden when a pre-sale chat already has an order id, and in parseOrder whenever the order
     * has no title or isFaqOrderTest is true.
     */
    public View order_layout;
    private IMTextView customAI_desc;
    private IMTextView customAI_title;
    /**
     * Defaults to Default_Order, so order details are shown unless a subclass changes this.
     */
    public TitleLayout customTitleLayout = TitleLayout.Default_Order;
    /**
     * Copied from options.aiUserLevel on every call with non-null options, so it becomes 0 when
     * the options leave it unset.
     */
    public int customAI_UserLevel;

    /**
     * Raw agent-call parameters taken unchanged from the launch options.
     */
    public String callAgentParams;

    /**
     * Posts a local system tip naming the order being served, with action code NBZ38 and an ext
     * JSON carrying both values. If both title and id are empty, nothing is sent.
     */
    public void sendOrderChangeTipMsg(String orderTitle, String orderId) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 8) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 8).accessFunc(8, new Object[]{orderTitle, orderId}, this);
            return;
        }
        if (TextUtils.isEmpty(orderTitle) && TextUtils.isEmpty(orderId)) {
            return;
        }
        JSONObject ext = new JSONObject();
        ext.put("orderId", orderId);
        ext.put("orderTitle", orderTitle);
        String content = "";
        if (!TextUtils.isEmpty(orderTitle)) {
            // With a title, for example title "Hotel A" and id "123": content is beingseviced1 +
            // "Hotel A" + "，" + the order-id label + "123", and a null id becomes an empty tail.
            content = String.format("%s%s，%s%s",
                    IMTextUtil.getString(R.string.key_im_servicechat_order_beingseviced1),
                    orderTitle,
                    IMTextUtil.getString(R.string.key_common_chat_label_send_choose_order_id),
                    orderId == null ? "" : orderId);
        } else if (!TextUtils.isEmpty(orderId)) {
            // With only an id, content is the beingseviced2 text followed directly by the id.
            content = String.format("%s%s",
                    IMTextUtil.getString(R.string.key_im_servicechat_order_beingseviced2),
                    orderId
            );
        }
        // Guards against an empty result, since nothing should be sent without text.
        if (TextUtils.isEmpty(content)) return;
        // The ext JSON holds both keys even when one value is null or empty, so readers must
        // handle missing values.
        mPresenter.sendCustomSysMessage(generateConversationType(), chatId, content, "NBZ38", ext.toString(), true);
    }

    /**
     * Entry point for typed text: blocked content opens a dialog and is never sent; otherwise the
     * text is wrapped as an AI question and sent.
     */
    @Override
    public void sendTextMessage(String content) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 26) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 26).accessFunc(26, new Object[]{content}, this);
            return;
        }
        // A non-null model means the content matched a configured word for this bizType; null lets
        // the text through.
        SensitiveWordConfig.Model sensitiveWordModel = SensitiveWordConfig.getInValidateModel(bizType, content);
        if (sensitiveWordModel != null) {
            // Prefers the tip configured for the matched word, else the generic sensitive-word
            // string.
            String tip = StringUtil.getFirstNonNullString(
                    sensitiveWordModel.tip,
                    IMTextUtil.getString(getContext(), R.string.imkit_sensitive_word_tip)
            );
            IMDialogUtil.showNotifyDialog(getContext(), tip, null);
            return;
        }
        // Builds a free-text question: key "AI", the command looked up from that key, and the TEXT
        // scene. The input is logged before realSendAIText sends it.
        AIMsgModel aiMsgModel = new AIMsgModel();
        aiMsgModel.questionValue = content;
        aiMsgModel.questionKey = "AI";
        aiMsgModel.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey("AI");
        aiMsgModel.msgScene = AIMsgModel.MsgScene.TEXT.getScene();
        logInputQ(content);
        realSendAIText(aiMsgModel, null, true);
    }

    /**
     * Mutates msg in place, so it must be non-null. An empty argument falls back to the stored
     * customAI_AIToken or customAI_ThirdPartyToken, which updateAIToken keeps current.
     */
    public void setAIParamCommonKeyB(JSONObject msg, String aitoken, String tpToken) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 23) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 23).accessFunc(23, new Object[]{msg, aitoken, tpToken}, this);
            return;
        }
        msg.put("aitoken", TextUtils.isEmpty(aitoken) ? customAI_AIToken : aitoken);
        msg.put("thirdPartytoken", TextUtils.isEmpty(tpToken) ? customAI_ThirdPartyToken : tpToken);
    }

    /**
     * After the parent fills the message, decides whether this send should also request an agent
     * with the "channelEntrance" source.
     */
    @Override
    public void setMessageParams(IMMessage message) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 72) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 72).accessFunc(72, new Object[]{message}, this);
            return;
        }
        super.setMessageParams(message);
        // System messages never trigger an agent request.
        if (message != null && message.getContent() != null && message.getContent() instanceof IMCustomSysMessage) return;
        if (needAgentWhenSendMsg) {
            // The first message after a create-time question only clears withQonCreate; it is the
            // second qualifying message that calls the agent.
            if (withQonCreate) {
                withQonCreate = false;
            } else {
                //进线和表单消息还是不要callagent了
                if (message.getContent() instanceof IMCustomMessage) {
                    IMCustomMessage ctMsg = (IMCustomMessage) message.getContent();
                    if (ctMsg != null) {
                        // Custom message content is parsed as JSON, and its "action" code picks
                        // the exemptions below.
                        JSONObject object = JSON.parseObject(ctMsg.getContent());
                        if (object != null) {
                            String extInfoType = object.getString("action");
                            //helloCard进线卡片不需要转人工，其他卡片需要
                            if (TextUtils.equals(extInfoType, "CBZ06")) {
                                JSONObject ext = object.getJSONObject("ext");
                                if (ext != null) {
                                    if (TextUtils.equals(ext.getString("aiMsgType"), "1")) {
                                        return;
                                    }
                                }
                            } else if (TextUtils.equals(extInfoType, "CHT01")) {
                                // CHT01 messages are always exempt.
                                return;
                            }
                        }
                    }

                }
                // Reached by plain text and by every other custom action. needAgentWhenSendMsg is
                // not cleared here, so each such message repeats the request while the flag stays
                // true.
                callAgentBySendAIMsg("channelEntrance");
            }
        }
    }

    /**
     * Null options skip all copying, and only buType is refreshed.
     */
    @Override
    public void setupSubClassChatOptions(ChatActivity.Options options) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 18) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 18).accessFunc(18, new Object[]{options}, this);
            return;
        }
        if (options != null) {
            this.respBU = options.respBU;
            this.preSale = options.preSale;
            this.callAgentParams = options.callAgentParams;
            if (options.members != null) {
                this.receiverMembers = options.members;
                // hasAgent is computed from the members first; the loop below can only raise it to
                // true, never clear it.
                updateGroupAgentFlag();
            }
            if (!TextUtils.isEmpty(options.aiOrderStr)) {
                this.orderInfo = JSON.parseObject(options.aiOrderStr);
                parseOrder(orderInfo);
            }
            // Marked as started before updateSessionId, so the session is set on an
            // already-started chat.
            this.startChatSucceeded = true;
            updateSessionId(options.aiSessionId);
            if (!TextUtils.isEmpty(options.bu)) {
                this.customAI_BU = options.bu;
            }
            this.customAI_UserLevel = options.aiUserLevel;
            if (options.members != null && options.members.size() >= 0) {
                for (int i = 0; i < options.members.size(); i++) {
                    Member member = options.members.get(i);
                    if (member == null) continue;
                    // In exclusive mode the last member with an exclusive-agent role sets
                    // exclusiveAgentId; null members are skipped.
                    if (isExclusiveMode && UserRoleV2Util.isExclusiveAgent(member.rolesv2)) {
                        this.exclusiveAgentId = member.uid;
                    }
                    if (UserRoleV2Util.isMasterAgent(member.rolesv2)) {
                        this.hasAgent = true;
                    }
                }
            }
            this.preCardInfo = options.preCardInfo;
            // Hiding applies only outside EBK. A pre-sale chat not from a BU always hides the
            // action menu and chooseOrder, and also hides order_layout if an order id exists. A
            // chat from a BU hides the menu and chooseOrder only when there is no order id (id <=
            // 0).
            boolean isHiddenInputBar = false;
            if (!isEbk) {
                if (!fromBu) {
                    if (isPreSaleChat()) {
                        if (getOrderID() > 0) {
                            if (order_layout != null) {
                                order_layout.setVisibility(View.GONE);
                            }
                        }
                        isHiddenInputBar = true;
                    }
                } else {

                    if (getOrderID() <= 0) {
                        isHiddenInputBar = true;
                    }
                }
                if (isHiddenInputBar) {
                    if (chatMessageInputBar != null) {
                        chatMessageInputBar.hideActionMenu();
                    }
                    if (chooseOrder != null) {
                        chooseOrder.setVisibility(View.GONE);
                    }
                }
            }
            this.customAI_ThirdPartyToken = options.thirdPartyToken;
            this.customAI_OrigToken = options.originToken;
            // A chat already stopped at launch gets its input bar disabled right away, with the
            // finished tip.
            if (chatStopped()) {
                tripFinished(true);
            }
        }
        // Runs even when options are null, so buType always mirrors bizType after this call.
        this.buType = String.valueOf(bizType);
    }

    @Override
    public void startCommonChat() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 29) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 29).accessFunc(29, new Object[0], this);
            return;
        }
        // Common chats start through the no-argument startChatOnCreate, which passes false to the
        // overload.
        startChatOnCreate();
    }

    @Override
    public void startPrepareAIPage() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 3) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 3).accessFunc(3, new Object[0], this);
            return;
        }
        String profile = generateProfile();
        // The fragment registers itself as the PollingStatusListener. Polling begins now only if
        // needStartPollingManagerWhenCreate allows it, and needCommentEntrance is passed as the
        // second flag.
        customAI_PollingManager = PollingManager.instance(chatId, bizType, customAI_sessionId, profile, this);
        if (needStartPollingManagerWhenCreate()) {
            customAI_PollingManager.startPollingSchedule(true, needCommentEntrance());
        }
        // Then fires the page's opening requests one after another: quick-input tips, entrance
        // FAQ, announcement, fake card, same-order message and translate guide.
        sendGetQuickInputTip();
        getEntranceFakeFAQ();
        sendGetAnnouncement();
        checkFakeCardMsg();
        checkSameOrderAndSendMsg();
        checkShowTranslateGuide();
    }

    public void syncRateRemarks() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 59) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 59).accessFunc(59, new Object[0], this);
            return;
        }
        // All four rate-config reads run on the network thread, and the shared rating fields are
        // assigned from that thread.
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("59eba809f7f61e32422234a82d054b62", 1) != null) {
                    ASMUtils.getInterface("59eba809f7f61e32422234a82d054b62", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // 获取缓存中星级评分的备注
                customAI_robotRateDetails = RateTagsConfig.getRateData(bizType, true, true);
                customAI_ratingNew = RateTagsConfig.getRateDataNew(bizType);
                customAI_ratingNew822 = RateTagsConfig.getRateData822(bizType);
                // The first two boolean flags separate robot details (true) from agent details
                // (false) for the same bizType.
                customAI_agentRateDetails = RateTagsConfig.getRateData(bizType, false, true);
            }
        });

    }

    /**
     * 行程完成，禁用输入框
     *
     * @param enable 是否已完成
     */
    public void tripFinished(boolean enable) {
        // The flag is boxed as a Byte, 1 or 0, for the forwarded call.
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 126) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 126).accessFunc(126, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (!enable) return;
        // Acts only when enable is true and the bar is still enabled. Example: the first call with
        // true sets the tip and disables the bar; a second call sees isEnabled() false and
        // returns, so the tip is not reset.
        if (chatMessageInputBar == null || enable != chatMessageInputBar.isEnabled()) return;
        String inputTip = null;
        if (chatOptions != null) {
            // The caller's stopChatInputTip wins; an empty one falls back to the default
            // finished-schedule text.
            inputTip = chatOptions.stopChatInputTip;
        }
        if (TextUtils.isEmpty(inputTip)) {
            inputTip = IMTextUtil.getString(R.string.imkit_ai_chat_schedule_finished);
        }
        if (!enable) inputTip = IMTextUtil.getString(R.string.key_im_servicechat_inputprompt);
        chatMessageInputBar.setInputTip(inputTip);
        chatMessageInputBar.setEnabled(!enable);
    }

    /**
     * 更新AIToken以及ThirdPartyToken
     */
    @Override
    public void updateAIToken(String AIToken, String thirdPartyToken) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 107) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 107).accessFunc(107, new Object[]{AIToken, thirdPartyToken}, this);
            return;
        }
        // Empty values are ignored, so a blank token from the server never erases a stored one.
        if (!TextUtils.isEmpty(AIToken)) {
            customAI_AIToken = AIToken;
        }
        if (!TextUtils.isEmpty(thirdPartyToken)) {
            customAI_ThirdPartyToken = thirdPartyToken;
        }
    }

    public void updateChooseOrderVisible(MenuDescModel model) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 56) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 56).accessFunc(56, new Object[]{model}, this);
            return;
        }
        // Only ever shows chooseOrder; a model without chooseOrder text leaves the current
        // visibility unchanged.
        if (model != null && !TextUtils.isEmpty(model.chooseOrder)) {
            if (chooseOrder != null) chooseOrder.setVisibility(View.VISIBLE);
        }
    }

    public void updateGroupAgentFlag() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 71) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 71).accessFunc(71, new Object[0], this);
            return;
        }
        // hasAgent is true only when a master agent is found among receiverMembers.
        this.hasAgent = CustomAIModelUtil.getMasterFromMembers(receiverMembers, false) != null;
    }

    public void updateInputActionMenus() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 55) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 55).accessFunc(55, new Object[0], this);
            return;
        }
        // Relies on chatMessageInputBar already existing, because there is no null check here.
        chatMessageInputBar.updateActionMenus(actionModel, checkAutoShowOrderAction, customAI_BU, mPresenter);
    }


    @Override
    public void updateSessionId(String sessionId) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 50) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 50).accessFunc(50, new Object[]{sessionId}, this);
            return;
        }
        // The polling manager gets the new id before super stores it, and before the manager
        // exists only super is updated.
        if (customAI_PollingManager != null) {
            customAI_PollingManager.updateSessionId(sessionId);
        }
        super.updateSessionId(sessionId);
    }

    /**
     * 实际发起聊天操作
     *
     * @return 是否可以直接开始聊天
     */
    @Override
    public boolean startChatOnCreate() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 28) != null) {
            // The forwarded result is unboxed from Boolean.
            return (Boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 28).accessFunc(28, new Object[0], this);
        }
        return startChatOnCreate(false);
    }

    @Subscribe
    public void onEvent(AIChatMoreQEvent event) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 37) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 37).accessFunc(37, new Object[]{event}, this);
            return;
        }
        // Events for another chat are dropped; chat ids match ignoring case.
        if (event == null || !StringUtil.equalsIgnoreCase(event.chatId, generateChatId())) return;
        if (event.actionType == 0) {
            // actionType 0 re-enables input, and stayInQOnEntranceStatus is cleared only if that
            // succeeds. actionType 1 opens order choice with no preset. Any other value does
            // nothing.
            boolean result = enableInputBar(true);
            if (result) {
                //如果输入框是状态ok的，那么点击飞机按钮后不应该再有飞机按钮
                //即:点击飞机按钮后，飞机按钮应该消失
                stayInQOnEntranceStatus = false;
            }
        } else if (event.actionType == 1) {
            chooseOtherOrder(null, null);
        }
    }

    @Subscribe
    public void onEvent(ActionRequestRateMode event) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 38) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 38).accessFunc(38, new Object[]{event}, this);
            return;
        }
        // Unlike the other handlers this one has no chatId filter. It asks for chat status and
        // rate status once each, and only when polling exists.
        if (event == null || customAI_PollingManager == null) return;
        customAI_PollingManager.postGetChatStatusOnce();
        customAI_PollingManager.postGetRateStatusOnce();
    }

    @Subscribe
    //转人工
    public void onEvent(ActionCallCtripAgent event) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 39) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 39).accessFunc(39, new Object[]{event}, this);
            return;
        }
        if (event == null || !StringUtil.equalsIgnoreCase(event.chatId, generateChatId())) return;
        // A missing input bar counts as finished, so the toast shows instead of an agent request.
        boolean isSchedulesFinished = chatMessageInputBar != null ? !chatMessageInputBar.isEnabled() : true;
        if (isSchedulesFinished) {
            String toastValue = "";
            if (chatOptions != null) {
                // The caller's stopChatActionToast wins, with a default no-service text if it is
                // empty.
                toastValue = chatOptions.stopChatActionToast;
            }
            if (TextUtils.isEmpty(toastValue)) {
                toastValue = IMTextUtil.getString(R.string.imkit_ai_chat_schedule_finished_with_no_service);
            }
            ChatCommonUtil.showToast(toastValue);
        } else {
            // Otherwise the agent uid and passJson from the event go straight to
            // sendCallCtripAgent.
            sendCallCtripAgent(event.agentUid, event.passJson);
        }
    }

    /**
     * 存储订单信息
     */
    public void parseOrder(ActionOrderChangeEvent event, AIOrderInfo info) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 68) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 68).accessFunc(68, new Object[]{event, info}, this);
            return;
        }
        // A null info resets the order to an empty title, an empty description and id -1.
        this.customAI_OrderTitle = info != null ? info.title : "";
        // Null parts become empty and are joined by one space. For example desp1 "A" and desp2
        // null give "A ", and both null give " ".
        this.customAI_OrderDesc = info != null ? (info.desp1 == null ? "" : info.desp1) + " " + (info.desp2 == null ? "" : info.desp2) : "";
        this.customAI_OrderId = info != null ? StringUtil.toLong(info.orderID) : -1L;
        // Hiding is posted to the UI thread, but the showing branch below sets the views on the
        // calling thread and uses customAI_desc, customAI_title and order_layout without null
        // checks.
        if (isFaqOrderTest() || TextUtils.isEmpty(customAI_OrderTitle)) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("a3bafd8496917cbcaa4baf73f9b0e141", 1) != null) {
                        ASMUtils.getInterface("a3bafd8496917cbcaa4baf73f9b0e141", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    if (order_layout != null) {
                        order_layout.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            if (customTitleLayout() == TitleLayout.Default_Order) {
                customAI_desc.setText(customAI_OrderDesc);
                customAI_title.setText(customAI_OrderTitle);
                order_layout.setVisibility(View.VISIBLE);
            }
        }
        // Called in both branches, after the order fields are stored.
        updateCurrentThread(event, info);
    }
}
