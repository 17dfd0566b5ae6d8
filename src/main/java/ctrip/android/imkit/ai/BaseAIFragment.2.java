/*
 * Holds the AI customer-service chat behaviour shared on top of the group chat fragment. Each
 * input edit goes to an AIQuestionSyncManager for related-question suggestions, and a chosen
 * suggestion is posted as an AI message event. Order changes go through updateCurrentThread, which
 * creates a thread carrying order and supplier metadata, then through reBindSession, which moves
 * the session onto that thread and refreshes menus and the call entrance. The class also starts a
 * chat on creation, opens a rating dialog (possibly before going back), and inserts locally built
 * FAQ, welcome and hotel highlight cards. Session id, orderInfo, preSale and needRateFlag are
 * inherited fields that these asynchronous callbacks change.
 */
package ctrip.android.imkit.ai;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.manager.AIQuestionSyncManager;
import ctrip.android.imkit.ai.manager.PollingManager;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.manager.ChatDetailStartManager;
import ctrip.android.imkit.manager.IMPlusManager;
import ctrip.android.imkit.utils.CustomAIModelUtil;
import ctrip.android.imkit.utils.InputMethodUtils;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imkit.viewmodel.events.ActionOrderChangeEvent;
import ctrip.android.imkit.widget.chat.ChatEBKHighLightHolder;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imkit.widget.customai.IMKitPopWindow;
import ctrip.android.imkit.widget.customai.IMKitRateDialog;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.AIOrderInfo;
import ctrip.android.imlib.sdk.implus.ai.AIQuestion;
import ctrip.android.imlib.sdk.implus.ai.BindSessionAPI;
import ctrip.android.imlib.sdk.implus.ai.ChatScoreAPI;
import ctrip.android.imlib.sdk.implus.ai.CustomChatAPI;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.manager.EventBusManager;
import ctrip.android.imlib.sdk.model.IMThreadInfo;
import ctrip.android.imlib.sdk.msg.IMChatService;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.UserRoleV2Util;
import ctrip.android.kit.utils.IMTextUtil;
import org.json.JSONArray;
import org.json.JSONException;

public abstract class BaseAIFragment extends AIGroupChatFragment implements AIQuestionSyncManager.RelQCallBack,
        TextWatcher, ChatMessageInputBar.OnAIActionClickListener, PollingManager.PollingStatusListener {
    /**
     * Suggestion list for related questions; sendRelativeQA hides it as soon as a suggestion is
     * sent.
     */
    public RecyclerView relateQAList;
    /**
     * Set to true on every text change just before syncQA runs; nothing in this class sets it back
     * to false.
     */
    public boolean needUpdateRelQList;
    /**
     * When this is null, text changes never trigger a related-question sync.
     */
    public AIQuestionSyncManager qaSyncManager;
    /**
     * Copied into the thread extend JSON by updateCurrentThread, with an empty string used when a
     * value is null or empty; the supplier id is also logged with highlight cards.
     */
    public String customAI_SupplierId, customAI_SupplierName, customAI_SupplierPid;
    public String callAgentParams;

    /**
     * Hides the keyboard, resets the input bar, logs the click, then rates needRateMember. With no
     * member to rate, the comment entry is disabled and, if isBack is set, the fragment goes back
     * at once; otherwise going back waits for the dialog to be submitted or cancelled.
     */
    private void rateCurrentService(final boolean isBack, View closeView) {
        // When ASMUtils.getInterface returns a handler for this method index, the arguments are
        // boxed (booleans as a Byte 1 or 0) and passed to it, and the body below is skipped; the
        // same guard opens every method and callback here.
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 10) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 10)
                    .accessFunc(10, new Object[]{new Byte(isBack ? (byte) 1 : (byte) 0), closeView}, this);
            return;
        }
        InputMethodUtils.hideSoftKeyboard(closeView);
        chatMessageInputBar.resetPosition();

        logClickAction("c_implus_rate");
        if (needRateMember == null) {
            enableCommentEnterView(false);
            if (isBack) {
                super.back();
            }

            return;
        }

        // The supplier member is used only in exclusive mode, to replace the avatar and name shown
        // in the dialog.
        Member supplierMember = CustomAIModelUtil.getMasterFromMembers(receiverMembers, false);
        final Member rateMember = needRateMember;
        boolean isBot = UserRoleV2Util.isMaybeBot(rateMember.uid, rateMember.rolesv2);
        final IMKitRateDialog.ServiceUser serviceUser = new IMKitRateDialog.ServiceUser();
        serviceUser.chatId = this.generateChatId();
        serviceUser.isExclusive = isExclusiveMode;
        serviceUser.avatar = rateMember.avatar;
        serviceUser.name = rateMember.nick;
        serviceUser.uid = rateMember.uid;
        serviceUser.isBot = isBot;
        serviceUser.isSupplier = UserRoleV2Util.isSupplierAgent(rateMember.rolesv2);

        // The score type is computed from the rated member's bot and supplier flags before the
        // exclusive-mode override, so it follows rateMember even when the supplier's identity is
        // displayed.
        final ChatScoreAPI.ScoreType scoreType = getCurrentScoreType(serviceUser.isBot, serviceUser.isSupplier);

        if (isExclusiveMode && supplierMember != null) {
            // 独立服务模式，使用供应方Member展示
            serviceUser.avatar = supplierMember.avatar;
            serviceUser.name = supplierMember.nick;
        }
        // Passes the work sheet id, or "" when no rate flag exists, and a source tag: "over6" when
        // rating while leaving, "button" otherwise.
        this.popRateDialog(null, serviceUser, scoreType, 0,
                this.needRateFlag != null ? this.needRateFlag.workSheetId : "", customAI_sessionId, isBack ? "over6" : "button", new IMKitRateDialog.OnRateListener() {
            @Override
            public void onSubmit(IMResultCallBack.ErrorCode code, boolean hasStar) {
                if (ASMUtils.getInterface("2bc5b211096351f6efa83bfc416985bb", 1) != null) {
                    ASMUtils.getInterface("2bc5b211096351f6efa83bfc416985bb", 1)
                            .accessFunc(1, new Object[]{code, new Byte(hasStar ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // Only a successful submit has any effect; on failure the method does not go back,
                // even when isBack is set.
                if (code == IMResultCallBack.ErrorCode.SUCCESS) {
                    enableCommentEnterView(false);
                    // hasScored is set only when the rated user's uid matches
                    // needRateFlag.agentId, ignoring case.
                    if (serviceUser != null && needRateFlag != null &&
                            StringUtil.equalsIgnoreCase(serviceUser.uid, needRateFlag.agentId)) {
                        // 更新评价状态
                        needRateFlag.hasScored = true;
                    }
                    // The gift dialog needs needGift(), a star rating and inputOptions.needGift
                    // all true; in that branch this method does not go back itself but passes
                    // isBack to invokeGiftDialog.
                    if (BaseAIFragment.this.needGift() && hasStar && BaseAIFragment.this.inputOptions.needGift) {
                        BaseAIFragment.this.invokeGiftDialog(needRateMember, isBack);
                    } else if (isBack) {
                        BaseAIFragment.super.back();
                    }
                }
            }

            @Override
            public void onCancel() {
                if (ASMUtils.getInterface("2bc5b211096351f6efa83bfc416985bb", 2) != null) {
                    ASMUtils.getInterface("2bc5b211096351f6efa83bfc416985bb", 2).accessFunc(2, new Object[0], this);
                    return;
                }
                // A cancel goes back only when the dialog was opened during back navigation.
                if (isBack) {
                    BaseAIFragment.super.back();
                }
            }
        });
    }

    /**
     * Asks the server to bind the current session to threadId. With an order, the request carries
     * its orderID and ctype "AS"; without one, orderID stays null and ctype is "PS".
     */
    private void reBindSession(String threadId, final AIOrderInfo orderInfo, final IMKitPopWindow.OnPopOrderClickListener clickListener) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 70) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 70).accessFunc(70, new Object[]{threadId, orderInfo, clickListener}, this);
            return;
        }
        String orderID = null, ctype = "PS";
        if (orderInfo != null) {
            orderID = orderInfo.orderID;
            ctype = "AS";
        }
        BindSessionAPI.ReBindSessionRequest request = new BindSessionAPI.ReBindSessionRequest(chatId, customAI_sessionId, bizType, threadId, orderID, ctype);
        IMHttpClientManager.instance().sendRequest(request, BindSessionAPI.ReBindSessionResponse.class, new IMResultCallBack<BindSessionAPI.ReBindSessionResponse>() {
            @Override
            public void onResult(IMResultCallBack.ErrorCode errorCode, BindSessionAPI.ReBindSessionResponse response, Exception e) {
                if (ASMUtils.getInterface("6bfeee476e5755e017fe28e03d3cfca9", 1) != null) {
                    ASMUtils.getInterface("6bfeee476e5755e017fe28e03d3cfca9", 1)
                            .accessFunc(1, new Object[]{errorCode, response, e}, this);
                    return;
                }

                // The session id is replaced only when the response has a session; preSale becomes
                // "1" for a rebind without an order and "" for one with an order.
                if (response != null && response.session != null) {
                    updateSessionId(response.session.sid);
                    preSale = orderInfo == null ? "1" : "";
                }

                // Runs whether or not the rebind succeeded: the click listener receives the order,
                // and only when there is no listener does the FAQ reload, and then only if
                // isFaqOrderTest holds.
                if (clickListener != null) {
                    clickListener.onOrderClick(orderInfo);
                } else if (isFaqOrderTest()) {
                    sendGetCommonFAQ(false, null, null);
                }

                // 重绑之后重新更新菜单
                asyncUpdateActionMenu();
                // 重新渲染呼叫卡片
                initCallEntrance();
            }
        });
    }

    /**
     * Hides the suggestion list and clears the input before posting the chosen question.
     */
    private void sendRelativeQA(AIQuestion qa) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 15) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 15).accessFunc(15, new Object[]{qa}, this);
            return;
        }

        relateQAList.setVisibility(View.GONE);
        chatMessageInputBar.setInputText("");
        // 发送 relativeQuestion

        AIMsgModel model = new AIMsgModel();
        String questionKey = qa.relationGuid;
        String questionValue = qa.question;
        model.questionKey = questionKey;
        model.questionValue = questionValue;

        // The command is derived from the question's relationGuid key, and the REL_Q scene marks
        // the message as a related question; the event is posted on the event bus with source
        // REL_FAQ.
        model.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(questionKey);
        model.msgScene = AIMsgModel.MsgScene.REL_Q.getScene();
        EventBusManager.post(new AIChatQuestionEvent(model, AIChatQuestionEvent.QSource.REL_FAQ));
    }

    /**
     * Fills aiParam with key "FAQ", an orderid only when getOrderID() is positive, a profile and
     * both tokens, then starts the chat asynchronously. Returns true without waiting for the
     * result, unless the handler guard supplies one.
     */
    private boolean startChatOnCreate(final boolean callAgent) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 27) != null) {
            // The handler's result is returned, cast to Boolean.
            return (Boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 27)
                    .accessFunc(27, new Object[]{new Byte(callAgent ? (byte) 1 : (byte) 0)}, this);
        }
        if (aiParam == null) {
            aiParam = new JSONObject();
        }
        aiParam.put("key", "FAQ");
        if (getOrderID() > 0) {
            aiParam.put("orderid", getOrderID());
        }
        aiParam.put("profile", generateProfile());
        aiParam.put("aitoken", customAI_AIToken);
        aiParam.put("thirdPartytoken", customAI_ThirdPartyToken);
        aiChatOption = getCustomAIChatOption();
        IMPlusManager.startChatForRestartChat(getContext(), aiChatOption, new IMResultCallBack<CustomChatAPI.StartChatResponse>() {
            @Override
            public void onResult(IMResultCallBack.ErrorCode code, CustomChatAPI.StartChatResponse response, Exception e) {
                if (ASMUtils.getInterface("0d339ddd2460de2f582e1a6dbd8f35b6", 1) != null) {
                    ASMUtils.getInterface("0d339ddd2460de2f582e1a6dbd8f35b6", 1)
                            .accessFunc(1, new Object[]{code, response, e}, this);
                    return;
                }
                // Returns silently on a transport error, a null response, a non-zero status code
                // or a missing group; startChatSucceeded is set only after all of these checks
                // pass.
                if (code != IMResultCallBack.ErrorCode.SUCCESS) {
                    return;
                }
                if (response == null || response.status.code != 0) {
                    return;
                }
                if (response.group == null) {
                    return;
                }
                startChatSucceeded = true;
                final ChatActivity.Options options = IMPlusManager.parseChatOptionsFromStartChat(chatId, bizType, null, response);
                setupChatOptions(options);
                // With callAgent set, needAgentWhenSendMsg is true only for currentMode 6, and
                // callAgentBySendAIMsg runs for any mode except 4, including 6.
                if (callAgent && options != null) {
                    needAgentWhenSendMsg = options.currentMode == 6;
                    if (options.currentMode != 4) {
                        callAgentBySendAIMsg("channelEntrance");
                    }
                }
            }
        });
        return true;
    }

    /**
     * Builds the thread extend JSON and stores it in the orderInfo field, which afterTextChanged
     * later passes to syncQA. Inside this method, orderInfo means the AIOrderInfo parameter, while
     * this.orderInfo means that field. The thread is then created, and the callback rebinds the
     * session and announces the order.
     */
    private void updateCurrentThread(final ActionOrderChangeEvent changeEvent, final AIOrderInfo orderInfo) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 69) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 69).accessFunc(69, new Object[]{changeEvent, orderInfo}, this);
            return;
        }
        IMThreadInfo threadInfo = new IMThreadInfo();
        JSONObject extend = new JSONObject();
        extend.put("bu", customAI_BU);
        if (orderInfo != null) {
            extend.put("title", orderInfo.title);
            // Example: desp1 "A" and desp2 "B" give "A B"; desp1 "A" with desp2 empty gives "A ";
            // an empty desp1 gives "" whatever desp2 holds.
            extend.put("desc", TextUtils.isEmpty(orderInfo.desp1) ? "" : orderInfo.desp1 + " " + (TextUtils.isEmpty(orderInfo.desp2) ? "" : orderInfo.desp2));
            extend.put("amount", orderInfo.price);
            extend.put("ctype", "ORD");
            extend.put("cid", orderInfo.orderID);
        }
        extend.put("supplierId", !TextUtils.isEmpty(customAI_SupplierId) ? customAI_SupplierId : "");
        extend.put("supplierPid", !TextUtils.isEmpty(customAI_SupplierPid) ? customAI_SupplierPid : "");
        extend.put("supplierName", !TextUtils.isEmpty(customAI_SupplierName) ? customAI_SupplierName : "");
        this.orderInfo = extend;
        threadInfo.setExtend(extend.toString());
        threadInfo.setSubject(customAI_BU);
        // The native link is the group chat schema built from bizType as a string and chatId, with
        // the other arguments empty.
        threadInfo.setNativeLink(ChatDetailStartManager.getGroupChatSchema(bizType + "", chatId, "", "", ""));
        IMSDK.getService(IMChatService.class).createThread(threadInfo, new IMResultCallBack<IMThreadInfo>() {
            @Override
            public void onResult(IMResultCallBack.ErrorCode code, IMThreadInfo result, Exception e) {
                if (ASMUtils.getInterface("ddea7db489afb8ca8201dbb978d3757d", 1) != null) {
                    ASMUtils.getInterface("ddea7db489afb8ca8201dbb978d3757d", 1)
                            .accessFunc(1, new Object[]{code, result, e}, this);
                    return;
                }
                // A success with a thread id refreshes it and rebinds, handing the listener to
                // reBindSession. A success with no thread id, or any failure, calls the listener
                // directly with the event's order.
                if (code == IMResultCallBack.ErrorCode.SUCCESS && result != null) {
                    if (!TextUtils.isEmpty(result.getThreadId())) {
                        refreshThreadID(result.getThreadId());
                        reBindSession(result.getThreadId(), orderInfo, changeEvent.clickListener);
                    } else if (changeEvent.clickListener != null) {
                        changeEvent.clickListener.onOrderClick(changeEvent.orderInfo);
                    }

                    // For an existing order (newOrder false), a text message describing it is sent
                    // through the AI; for a new order, the event's custom message is sent through
                    // the presenter.
                    if (orderInfo != null) {
                        if (!orderInfo.newOrder) {
                            AIMsgModel model = new AIMsgModel();
                            model = customOrderChangeMsgKey(model);
                            if (model != null) {
                                // Example: orderID "123", title "Hotel", empty desp1, desp2 "2
                                // nights" gives the resource label + "：123，Hotel，2 nights". If
                                // customOrderChangeMsgKey returns null, nothing is sent.
                                String orderID = TextUtils.isEmpty(orderInfo.orderID) ? "" : (IMTextUtil.getString(R.string.key_common_chat_label_send_choose_order_id) + "：" + orderInfo.orderID);
                                String title = TextUtils.isEmpty(orderInfo.title) ? "" : "，" + orderInfo.title;
                                String desc1 = TextUtils.isEmpty(orderInfo.desp1) ? "" : "，" + orderInfo.desp1;
                                String desc2 = TextUtils.isEmpty(orderInfo.desp2) ? "" : "，" + orderInfo.desp2;

                                model.questionValue = orderID + title + desc1 + desc2;
                                model.msgScene = AIMsgModel.MsgScene.ORDER_CHANGE.getScene();
                                realSendAIText(model, null, true);
                            }
                        } else if (changeEvent != null) {
                            ((ChatDetailContact.IPresenter) mPresenter).sendCustomMessage(changeEvent.newOrderMsgTitle, changeEvent.newOrderMsgAction, changeEvent.newOrderMsgExt);
                        }
                    }
                } else {
                    if (changeEvent.clickListener != null) {
                        changeEvent.clickListener.onOrderClick(changeEvent.orderInfo);
                    }
                }
            }
        });
    }

    /**
     * Chooses the log zone code from showType: 10 and 11 have their own codes, and any other value
     * picks by isQA. It logs the card, then adds a local highlight card.
     */
    public void addFakeEBKHighLight(String title, String msgId, int showType, final boolean hasButton, final String btnTag, final boolean isQA) throws JSONException {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 49) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 49)
                    .accessFunc(49,
                    new Object[]{title, msgId, new Integer(showType), new Byte(hasButton ? (byte) 1 : (byte) 0), btnTag,
                    new Byte(isQA ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        String appendZoneCode = "";
        if (showType == 10) {
            appendZoneCode = "o_implus_bookinghotelreason";
        } else if (showType == 11) {
            appendZoneCode = "o_implus_hotelarticle";
        } else {
            appendZoneCode = isQA ? "o_implus_aicustomercomment" : "o_implus_customercomment";
        }
        ChatEBKHighLightHolder.logCard(true, appendZoneCode, customAI_sessionId, customAI_SupplierId, chatId);
        // The local id ends with showType, so each type gets its own id. btnTag must be valid
        // JSON, otherwise the JSONException is thrown to the caller.
        mPresenter.addUICustomMessage("酒店亮点", title, false, msgId, "android_fake_high_light_hotel_message_local_id" + showType, new org.json.JSONObject(btnTag), true);
    }

    /**
     * Highlights are parsed first, and their exceptions are printed and swallowed so the FAQ card
     * can still be added.
     */
    public void addFakeFAQToUI(boolean isEBKQA, String UISysMsgID, org.json.JSONObject bodyJson) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 104) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 104)
                    .accessFunc(104, new Object[]{new Byte(isEBKQA ? (byte) 1 : (byte) 0), UISysMsgID, bodyJson}, this);
            return;
        }
        try {
            parseEBKHighLightFromFAQ(UISysMsgID, bodyJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The card is added only for a non-empty questionList; isEBKQA chooses the template code,
        // "CBZ0001" or "CBZ0005", and a fixed local id.
        if (bodyJson != null) {
            JSONArray questionArray = bodyJson.optJSONArray("questionList");
            if (questionArray != null && questionArray.length() > 0) {
                mPresenter.addUICustomMessage("常见问题", isEBKQA ? "CBZ0001" : "CBZ0005", false, UISysMsgID, isEBKQA ? "android_fake_EBKQA_message_local_id" : "android_fake_common_QA_message_local_id", bodyJson, true);
            }
        }
    }

    /**
     * Expects root to hold faq.questionList and order.orderInfoList; a card is shown when either
     * list is non-empty. A null root returns before anything happens, including the scroll.
     */
    public void addFakeFAQToUI_B(boolean isEBKQA, String UISysMsgID, org.json.JSONObject root) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 105) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 105)
                    .accessFunc(105, new Object[]{new Byte(isEBKQA ? (byte) 1 : (byte) 0), UISysMsgID, root}, this);
            return;
        }

        if (root == null) {
            return;
        }

        try {
            org.json.JSONObject faqObj = root.optJSONObject("faq");
            JSONArray questionArray = faqObj != null ? faqObj.optJSONArray("questionList") : null;
            org.json.JSONObject orderObj = root.optJSONObject("order");
            JSONArray orderArray = orderObj != null ? orderObj.optJSONArray("orderInfoList") : null;
            if ((questionArray != null && questionArray.length() > 0) || (orderArray != null && orderArray.length() > 0)) {
                // optString returns "" for a missing key, so the welcome card (template "CBZ0010",
                // empty body) is added only when a real message is present, and always before the
                // FAQ card.
                String msg = root.optString("welcomeMsg");
                if (!TextUtils.isEmpty(msg)) {
                    try {
                        org.json.JSONObject json = new org.json.JSONObject();
                        mPresenter.addUICustomMessage(msg, "CBZ0010", false, UISysMsgID,
                                "android_fake_common_QA_train_order_welcome_message_local_id", json, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The current time is appended to the local id, so repeated calls give distinct
                // ids, unlike the fixed ids in addFakeFAQToUI.
                mPresenter.addUICustomMessage("常见问题", "CBZ0009", false, UISysMsgID,
                        "android_fake_common_QA_train_order_message_local_id" + System.currentTimeMillis(), root, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Scrolls even when no card was added or parsing failed.
        scrollToBottom();
    }

    /**
     * Each edit sends the full current text together with the session, tokens, preSale and the
     * extend JSON from updateCurrentThread to the sync manager, which reports back through the
     * RelQCallBack implemented by this class.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 84) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 84).accessFunc(84, new Object[]{s}, this);
            return;
        }
        if (qaSyncManager != null) {
            needUpdateRelQList = true;
            qaSyncManager.syncQA(s.toString(), customAI_sessionId, customAI_ThirdPartyToken, customAI_AIToken, preSale, orderInfo);
        }
    }

    /**
     * Returns the callAgentParams field as it stands.
     */
    public String appendSessionToCallParam() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 12) != null) {
            return (String) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 12)
                    .accessFunc(12, new Object[0], this);
        }
        return callAgentParams;
    }
}
