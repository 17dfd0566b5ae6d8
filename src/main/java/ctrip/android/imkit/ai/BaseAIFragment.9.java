/*
 * Adds AI customer-service behaviour on top of AIGroupChatFragment by reacting to event-bus events
 * that carry a chat id, dropping those for other chats, and turning the rest into dialogs, trace
 * logs, network calls and fake messages in the chat. Hotel recommendation events fetch data
 * through AIRecHotelAPI, filter the returned outputs, and pass them to addFakeRecommendHotel and
 * addFakeEBKHighLight. A group of need... methods returns feature switches with defaults. Every
 * method first asks ASMUtils.getInterface for a handler under a fixed key and index; when one
 * exists, the call and its arguments go to that handler and the local body is skipped.
 */
package ctrip.android.imkit.ai;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.manager.AIQuestionSyncManager;
import ctrip.android.imkit.ai.manager.PollingManager;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.fragment.EBKSettingFragment;
import ctrip.android.imkit.manager.CouponAPIManager;
import ctrip.android.imkit.utils.CustomAIModelUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ChatQAMultiModel;
import ctrip.android.imkit.viewmodel.events.ActionAIRecHotel;
import ctrip.android.imkit.viewmodel.events.ActionEBKSettingEvent;
import ctrip.android.imkit.viewmodel.events.ActionIMChangeAgentEvent;
import ctrip.android.imkit.viewmodel.events.ActionQAUnlikeEvent;
import ctrip.android.imkit.viewmodel.events.ActionQuitAgentTransfer;
import ctrip.android.imkit.viewmodel.events.IMKitTrainOrderVisibleEvent;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.implus.ai.AIRecHotelAPI;
import ctrip.android.imlib.sdk.implus.ai.FakeDataUtil;
import ctrip.android.imlib.sdk.implus.ai.Product;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.kit.utils.IMDialogUtil;
import ctrip.android.kit.utils.IMTextUtil;
import ctrip.android.kit.widget.IMTextView;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Abstract, so concrete chat screens extend it and can override the feature switches and hooks
 * declared below.
 */
public abstract class BaseAIFragment extends AIGroupChatFragment implements AIQuestionSyncManager.RelQCallBack, TextWatcher, ChatMessageInputBar.OnAIActionClickListener, PollingManager.PollingStatusListener {
    /**
     * Title and description lines of the order bar; only the FAQ order test branch of the train
     * order event writes them.
     */
    private IMTextView customAI_title, customAI_desc;
    public IMTextView orderTag;
    /**
     * Hidden together with orderTag whenever an order summary is written into the order bar.
     */
    public View customAI_Status;
    /**
     * Supplier id passed to EBKSettingFragment.setPushState when the push switch is toggled.
     */
    public String customAI_SupplierId;
    /**
     * Container of the order bar; the train order handler does nothing while it is null and
     * changes its visibility only from a posted Runnable.
     */
    public View order_layout;
    /**
     * 是否发送更换客服消息
     */
    private boolean isSendChangeAgentMessage = false;

    /**
     * Two title layout variants; nothing in this class reads them.
     */
    public enum TitleLayout {
        Default,
        Default_Order
    }

    /**
     * Opens the quit confirmation for this chat with the polling manager's waiting seconds, so
     * nothing happens when no polling manager exists.
     */
    @Subscribe
    public void onEvent(final ActionQuitAgentTransfer event) {
        // When a handler is returned for this key and index, it receives the event and the local
        // body is skipped; the same guard opens every method below.
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 40) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 40).accessFunc(40, new Object[]{event}, this);
            return;
        }
        // The match against generateChatId() ignores case, so events posted on the shared bus for
        // other chats are dropped.
        if (event != null && StringUtil.equalsIgnoreCase(event.chatId, generateChatId())) {
            if (customAI_PollingManager != null) {
                popQuitConfirmDialog(false, false, customAI_PollingManager.getWaitingSecs(), false);
            }
        }
    }

    /**
     * Handles a user marking the robot's answer as useless: a trace is logged, then a dialog asks
     * whether to reach a human agent.
     */
    @Subscribe
    public void onEvent(final ActionQAUnlikeEvent event) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 41) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 41).accessFunc(41, new Object[]{event}, this);
            return;
        }
        if (null == event || !StringUtil.equalsIgnoreCase(event.chatId, generateChatId())) {
            return;
        }

        // Session id and biz type form the payload of this trace and of both click logs below, so
        // all three records carry the same keys.
        Map<String, Object> param = new HashMap<>();
        param.put("sessionid", customAI_sessionId);
        param.put("biztype", bizType);
        IMActionLogUtil.logTrace("o_implus_robotuseless", param);
        IMDialogUtil.showCommonConfirmDialog(
                getContext(),
                IMTextUtil.getString(R.string.imkit_ai_robot_bad_confirm_to_agent),
                null,
                IMTextUtil.getString(R.string.imkit_ai_agent_call),
                IMTextUtil.getString(R.string.imkit_ai_agent_quit),
                new IMDialogUtil.MultiDialogCallback() {
                    // Left button: the user declines a human agent, and only a click code is
                    // logged.
                    @Override
                    public void onLeftClick() {
                        if (ASMUtils.getInterface("815bddd2d015afe2e8575ec600c0649c", 1) != null) {
                            ASMUtils.getInterface("815bddd2d015afe2e8575ec600c0649c", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        Map<String, Object> param = new HashMap<>();
                        param.put("sessionid", customAI_sessionId);
                        param.put("biztype", bizType);
                        IMActionLogUtil.logCode("c_implus_robotuseless_noagent", param);
                    }

                    @Override
                    public void onRightClick() {
                        if (ASMUtils.getInterface("815bddd2d015afe2e8575ec600c0649c", 2) != null) {
                            ASMUtils.getInterface("815bddd2d015afe2e8575ec600c0649c", 2).accessFunc(2, new Object[0], this);
                            return;
                        }
                        // Right button: event.robotReason goes to callAgentBySendAIMsg to request
                        // an agent, and the click is logged after that request is issued.
                        callAgentBySendAIMsg(event.robotReason);
                        Map<String, Object> param = new HashMap<>();
                        param.put("sessionid", customAI_sessionId);
                        param.put("biztype", bizType);
                        IMActionLogUtil.logCode("c_implus_robotuseless_agent", param);
                    }
                });
    }

    /**
     * Fetches hotel recommendations for this chat and inserts them as fake cards; it runs only
     * when isEbk is set.
     */
    @Subscribe
    public void onEvent(final ActionAIRecHotel event) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 42) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 42).accessFunc(42, new Object[]{event}, this);
            return;
        }
        if (!isEbk) {
            return;
        }
        if (event != null && StringUtil.equalsIgnoreCase(event.chatId, generateChatId())) {
            // A silent load shows no loading dialog and no failure toast, and noRecDataToast
            // receives the same flag.
            if (!event.silenceLoad) {
                refreshLoadingDialog(true);
            }
            AIRecHotelAPI.sendGetRec(event.recUrl, event.params, new IMResultCallBack<org.json.JSONObject>() {
                @Override
                public void onResult(ErrorCode code, org.json.JSONObject response, Exception reason) {
                    if (ASMUtils.getInterface("f788607152b4aef4eafff3ec0347b134", 1) != null) {
                        ASMUtils.getInterface("f788607152b4aef4eafff3ec0347b134", 1).accessFunc(1, new Object[]{code, response, reason}, this);
                        return;
                    }
                    // The dialog is closed before any result check, so every outcome, including
                    // the early returns below, leaves it hidden.
                    if (!event.silenceLoad) {
                        refreshLoadingDialog(false);
                    }
                    // When FakeDataUtil allows test code, the response object is passed to
                    // makeFakeRecData before it is parsed.
                    if (FakeDataUtil.canGoTestCode()) {
                        FakeDataUtil.makeFakeRecData(response);
                    }
                    if (code == ErrorCode.SUCCESS && null != response) {
                        // The payload is a JSON string stored under responseJsonBody inside the
                        // outer org.json object, so it is parsed a second time with fastjson.
                        com.alibaba.fastjson.JSONObject responseJson = JSON.parseObject(response.optString("responseJsonBody"));
                        if (responseJson == null || responseJson.isEmpty()) {
                            // Empty results are reported to the user only on the first load; later
                            // loads return quietly.
                            if (event.isFirstLoader) {
                                noRecDataToast(event.silenceLoad);
                                LogUtil.e("BaseAIFragment", "Hotel recommend result is empty!!!");
                            }
                            return;
                        }
                        String hotelTitle = responseJson.getString("outputTitle");
                        com.alibaba.fastjson.JSONArray jsonArray = JSON.parseArray(responseJson.getString("outputs"));
                        if (jsonArray == null || jsonArray.isEmpty()) {
                            if (event.isFirstLoader) {
                                noRecDataToast(event.silenceLoad);
                                LogUtil.e("BaseAIFragment", "Hotel recommend data is empty!!!");
                            }
                            return;
                        }
                        // hotelSize counts the products kept, up to 3; hasHotelData and
                        // hasHahaData decide which fake messages are added after the loop.
                        int hotelSize = 0;
                        boolean hasHotelData = false;
                        boolean hasHahaData = false;
                        com.alibaba.fastjson.JSONArray hotelList = new com.alibaba.fastjson.JSONArray();
                        com.alibaba.fastjson.JSONArray hahaList = new com.alibaba.fastjson.JSONArray();
                        try {
                            // type 3: hotel product (at most 3 kept), type 12: highlight comment
                            for (int i = 0; i < jsonArray.size(); i++) {
                                // Worked example: outputs typed 3, 3, 12, 3, 3 keep the first
                                // three type 3 entries in hotelList as whole output objects and
                                // the type 12 entry in hahaList as its parsed outputData; the
                                // fourth product is dropped.
                                com.alibaba.fastjson.JSONObject outputObj = jsonArray.getJSONObject(i);
                                if (outputObj == null || outputObj.isEmpty()) {
                                    continue;
                                }
                                String dataStr = outputObj.getString("outputData");
                                if (dataStr == null) {
                                    continue;
                                }
                                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(dataStr);
                                if (jsonObject == null) {
                                    continue;
                                }
                                // getInteger returns a boxed value, so a missing type fails on
                                // unboxing and lands in the catch below, which ends the whole
                                // handler.
                                int type = jsonObject.getInteger("type");
                                if (type == 3) {
                                    // The product is parsed only to skip entries whose product
                                    // field yields no Product; the parsed object itself is not
                                    // kept.
                                    Product product = JSON.parseObject(jsonObject.getString("product"), new TypeReference<Product>() {//设置fastjson解析成pojo

                                    });
                                    if (product == null) {
                                        continue;
                                    }
                                    if (hotelSize < 3) {
                                        hotelList.add(outputObj);
                                        hotelSize += 1;
                                        hasHotelData = true;
                                    }
                                } else if (type == 12) {
                                    hahaList.add(jsonObject);
                                    hasHahaData = true;
                                }
                            }
                            // On a first load, fewer than 3 valid products counts as no
                            // recommendation: the toast is shown, the hotel card is suppressed,
                            // and the response body is rewritten to hold only the kept outputs.
                            // Example: two valid products give hotelSize 2, so no hotel card is
                            // added, though a type 12 comment still is.
                            if (event.isFirstLoader && hotelSize < 3) {
                                noRecDataToast(event.silenceLoad);
                                LogUtil.e("BaseAIFragment", "Hotel recommend effective data size < 3!!!");
                                hasHotelData = false;
                                responseJson.put("outputs", hotelList);
                                response.put("responseJsonBody", responseJson);
                            }
                        } catch (Exception e) {
                            if (event.isFirstLoader) {
                                noRecDataToast(event.silenceLoad);
                            }
                            return;
                        }
                        if (!hasHahaData && !hasHotelData) {
                            return;
                        }
                        // Both fake messages need the uid from getUidForFakeFAQ; without one,
                        // nothing is added.
                        String ticket = CustomAIModelUtil.getUidForFakeFAQ(chatId, isExclusiveMode, receiverMembers);
                        if (TextUtils.isEmpty(ticket)) {
                            return;
                        }
                        // hotelTitle serves both as the hotel card title and as the commentTitle
                        // of the highlight message.
                        if (hasHotelData) {
                            addFakeRecommendHotel(hotelTitle, event.recUrl, ticket, response, event.isFirstLoader, event.silenceLoad);
                        }
                        if (hasHahaData) {
                            try {
                                // Highlight comments are wrapped as comments plus commentTitle and
                                // sent as a type 12 fake EBK message; a failure here only prints
                                // the stack trace and leaves any hotel card already added in
                                // place.
                                com.alibaba.fastjson.JSONObject hahaJson = new com.alibaba.fastjson.JSONObject();
                                hahaJson.put("comments", hahaList);
                                hahaJson.put("commentTitle", hotelTitle);
                                addFakeEBKHighLight("CBZ0008", ticket, 12, true, hahaJson.toString(), true);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } else {
                        // A failed call or a null response shows a generic error toast unless the
                        // load is silent, and the reason's message is logged either way.
                        if (!event.silenceLoad) {
                            ChatCommonUtil.showCommonErrorToast();
                        }
                        LogUtil.e("AIRecHotelAPI is fail reason=" + reason.getMessage());
                    }
                }
            });
        }
    }

    /**
     * PAGE_OPEN opens the settings page; any other action sets the coupon push state, on for
     * SWITCH_OPEN and off for everything else.
     */
    @Subscribe
    public void onEvent(final ActionEBKSettingEvent event) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 43) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 43).accessFunc(43, new Object[]{event}, this);
            return;
        }
        if (event != null && StringUtil.equalsIgnoreCase(event.chatId, generateChatId())) {
            if (event.action == ActionEBKSettingEvent.Action.PAGE_OPEN) {
                openEBKSettingPage();
            } else {
                EBKSettingFragment.setPushState(bizType, chatId, customAI_SupplierId,
                        event.action == ActionEBKSettingEvent.Action.SWITCH_OPEN, true, new IMResultCallBack<CouponAPIManager.SetCouponPushResponse>() {
                            @Override
                            public void onResult(ErrorCode code, CouponAPIManager.SetCouponPushResponse result, Exception e) {
                                if (ASMUtils.getInterface("d7f3321fcf21b6e24e019ede2cdc5c8f", 1) != null) {
                                    ASMUtils.getInterface("d7f3321fcf21b6e24e019ede2cdc5c8f", 1).accessFunc(1, new Object[]{code, result, e}, this);
                                    return;
                                }
                                // A failed call shows the common error toast; a successful
                                // response produces no toast.
                                if (code == ErrorCode.SUCCESS) {//成功
                                    int status = 1;
                                    if (result == null || result.status == null || result.status.code != 0) {
                                        status = 0;
                                    }
                                } else {
                                    ChatCommonUtil.showCommonErrorToast();
                                }
                            }
                        });
            }
        }
    }


    /**
     * Shows order information for this chat in one of two places: the order bar when
     * isFaqOrderTest() is true, otherwise the order tip view.
     */
    @Subscribe
    public void onEvent(final IMKitTrainOrderVisibleEvent event) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 45) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 45).accessFunc(45, new Object[]{event}, this);
            return;
        }
        // Unlike the other handlers, this compares exactly against the chatId field, case
        // included.
        if (event != null && TextUtils.equals(event.chatId, chatId)) {
            if (isFaqOrderTest()) {
                if (order_layout == null) {
                    return;
                }
                // In the bar branch a hide event leaves the bar as it is; only show events update
                // it.
                if (!event.isShow()) {
                    return;
                }
                ChatQAMultiModel fakeModel = event.getQaFakeModel();
                boolean visible = false;
                // Only the first order is displayed; with more than one order, a prefix formatted
                // from imkit_order_count_format with the count, for example 3, is put before its
                // title. With no orders, visible stays false and the bar is hidden.
                if (fakeModel.order != null && fakeModel.order.orderInfoList != null && fakeModel.order.orderInfoList.size() > 0) {
                    ChatQAMultiModel.OrderInfo orderInfo = fakeModel.order.orderInfoList.get(0);
                    customAI_Status.setVisibility(View.GONE);
                    orderTag.setVisibility(View.GONE);
                    String title = "";
                    int count = fakeModel.order.orderInfoList.size();
                    if (count > 1) {
                        title = String.format(getString(R.string.imkit_order_count_format), count);
                    }
                    customAI_desc.setText(orderInfo.desc);
                    customAI_title.setText(title + orderInfo.title);
                    visible = true;
                }
                final boolean layoutVisible = visible;
                // Visibility is applied in a Runnable posted to order_layout, which reads the
                // field again when it runs.
                order_layout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("bfd1577a6ab982a67350a01e2d72966d", 1) != null) {
                            ASMUtils.getInterface("bfd1577a6ab982a67350a01e2d72966d", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        if (order_layout != null) {
                            order_layout.setVisibility(layoutVisible ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            } else {
                // Tip view branch: a show event builds the tip view from the model and leaves it
                // hidden; a hide event shows it filled with the first order's status, title and
                // description when an order exists, and hides it otherwise.
                if (event.isShow()) {
                    createOrderTipView(event.getQaFakeModel());
                    orderTipView.setVisibility(View.GONE);
                } else {
                    ChatQAMultiModel fakeModel = event.getQaFakeModel();
                    if (fakeModel.order != null && fakeModel.order.orderInfoList != null && fakeModel.order.orderInfoList.size() > 0 && null != orderTipView) {
                        orderTipView.setVisibility(View.VISIBLE);
                        ChatQAMultiModel.Order order = fakeModel.order;
                        orderStateTextView.setText(order.status);
                        ChatQAMultiModel.OrderInfo orderInfo = order.orderInfoList.get(0);
                        orderInfoTextView.setText(orderInfo.title + " " + orderInfo.desc);
                    } else {
                        if (null != orderTipView) {
                            orderTipView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Polling starts when the fragment is created unless a subclass returns false.
     */
    public boolean needStartPollingManagerWhenCreate() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 17) != null) {
            return (boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 17).accessFunc(17, new Object[0], this);
        }
        return true;
    }


    /**
     * The order entrance is off by default.
     */
    @Override
    public boolean needOrderEntrance() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 76) != null) {
            return (boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 76).accessFunc(76, new Object[0], this);
        }
        return false;
    }

    /**
     * The AI announcement is on by default.
     */
    public boolean needAIAnnouncement() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 116) != null) {
            return (boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 116).accessFunc(116, new Object[0], this);
        }
        return true;
    }

    /**
     * Message type 7 is the default that subclasses can replace.
     */
    @Override
    public int generateAIMessageType() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 63) != null) {
            return (int) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 63).accessFunc(63, new Object[0], this);
        }
        return 7;
    }

    /**
     * The waiting message is on by default.
     */
    public boolean needWaitingMessage() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 86) != null) {
            return (boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 86).accessFunc(86, new Object[0], this);
        }
        return true;
    }


    /**
     * The entrance FAQ is on by default.
     */
    public boolean needEntranceFAQ() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 119) != null) {
            return (boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 119).accessFunc(119, new Object[0], this);
        }
        return true;
    }

    @Override
    public boolean needFileSendEntrance() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 87) != null) {
            return (boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 87).accessFunc(87, new Object[0], this);
        }
        return true;
    }


    /**
     * The typing message is on by default.
     */
    public boolean needTypingMessage() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 31) != null) {
            return (boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 31).accessFunc(31, new Object[0], this);
        }
        return true;
    }


    /**
     * The change-agent message is on by default.
     */
    public boolean needChangeAgentMessage() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 79) != null) {
            return (boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 79).accessFunc(79, new Object[0], this);
        }
        return true;
    }

    /**
     * Has no behaviour past the forwarding guard; the PAGE_OPEN branch above calls it, so an
     * override decides what opens.
     */
    public void openEBKSettingPage() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 44) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 44).accessFunc(44, new Object[0], this);
            return;
        }
    }


    /**
     * With no handler returned, this TextWatcher callback does nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 80) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 80).accessFunc(80, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 83) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 83).accessFunc(83, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
        }
    }


    /**
     * Changes the agent either by sending directly through sendChangeAgentMessage or by posting a
     * text message with code CBZ46 through the presenter.
     */
    @Subscribe
    public void onEvent(final ActionIMChangeAgentEvent event) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 108) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 108).accessFunc(108, new Object[]{event}, this);
            return;
        }
        if (event.sendAIDirect) {
            sendChangeAgentMessage(event);
        } else {
            mPresenter.sendCustomMessage("更换客服", "CBZ46", null);
            // The flag is set only on the presenter route, not when the event asks for a direct
            // send.
            isSendChangeAgentMessage = true;
        }
    }

}
