/*
 * Hosts an AI customer-service chat, extending the group chat fragment with order context, typing
 * indicators, quick-input tips, announcements and FAQ cards. parseOrder reads an order or product
 * JSON into supplier, business-unit and id fields and shows or hides the order header. Later
 * requests carry those values: the FAQ, order-detail and quick-input calls send the supplier ids,
 * business unit and order id it stored. Network results come back through IMResultCallBack, and
 * most UI changes are posted with ThreadUtils.runOnUiThread. Typing state is kept in typingState,
 * which resetTitle and resetTypingStatus return to 3.
 */
package ctrip.android.imkit.ai;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import ctrip.android.imkit.ai.manager.AIQuestionSyncManager;
import ctrip.android.imkit.ai.manager.PollingManager;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.mbconfig.QuickInputBizTypeConfig;
import ctrip.android.imkit.utils.Constants;
import ctrip.android.imkit.utils.CustomAIModelUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.events.ActionIMChangeAgentEvent;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imkit.widget.chat.ChatUserQAFakeHolder;
import ctrip.android.imkit.widget.chat.ChatUserQAFakeV2Holder;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.implus.ai.AIAnnouncementAPI;
import ctrip.android.imlib.sdk.implus.ai.AIOrderDetailAPI;
import ctrip.android.imlib.sdk.implus.ai.AIQuickInputAPI;
import ctrip.android.imlib.sdk.implus.ai.CommonFAQAPI;
import ctrip.android.imlib.sdk.implus.ai.CommonFAQAPIV2;
import ctrip.android.imlib.sdk.implus.ai.CtripAgentAPI;
import ctrip.android.imlib.sdk.implus.ai.FakeDataUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.utils.IMLocaleUtil;
import ctrip.android.kit.widget.IMTextView;

public abstract class BaseAIFragment extends AIGroupChatFragment implements AIQuestionSyncManager.RelQCallBack,
        TextWatcher, ChatMessageInputBar.OnAIActionClickListener, PollingManager.PollingStatusListener {

    /**
     * Holds 2 while the typing message is on screen and 3 otherwise; refreshTypingStatus checks
     * for 2 so repeated typing events add only one message.
     */
    public int typingState = 3;
    /**
     * The supplier id, name and pid are set by parseOrder and later sent by sendGetCommonFAQ as
     * the supplierid and supplierpid JSON fields.
     */
    public String customAI_SupplierId;
    public String customAI_SupplierName;
    public String customAI_SupplierPid;
    public View order_layout;
    public IMTextView orderTag;
    /**
     * Holds the endpoint for quick-input tips; sendGetQuickInputTip sends nothing while this is
     * null.
     */
    public QuickInputBizTypeConfig.QuickConfig iWantConfig;


    public enum TitleLayout {
        Default, Default_Order
    }

    private IMTextView customAI_desc;
    private IMTextView customAI_title;
    /**
     * Defaults to Default_Order; refreshTypingStatus and resetTypingStatus read the layout through
     * customTitleLayout().
     */
    public TitleLayout customTitleLayout = TitleLayout.Default_Order;


    /**
     * Does nothing for a null object. When "bu" is empty, "biz" fills the business unit, and if
     * both are empty the old value is kept. "cid" becomes the order id when ctype is "ORD" and the
     * product id when it is "PRD". For example, ctype "ORD" with cid "123" sets customAI_OrderId
     * to 123.
     */
    public void parseOrder(JSONObject jsonObject) {
        if (jsonObject != null) {
            customAI_OrderDesc = jsonObject == null ? "" : jsonObject.getString("desc");
            customAI_OrderTitle = jsonObject == null ? "" : jsonObject.getString("title");
            String bu = jsonObject == null ? "" : jsonObject.getString("bu");
            String biz = jsonObject == null ? "" : jsonObject.getString("biz");
            if (!TextUtils.isEmpty(bu)) {
                customAI_BU = bu;
            } else if (!TextUtils.isEmpty(biz)) {
                customAI_BU = biz;
            }
            customAI_SupplierId = jsonObject == null ? "" : jsonObject.getString("supplierId");
            customAI_SupplierName = jsonObject == null ? "" : jsonObject.getString("supplierName");
            String cid = jsonObject == null ? "" : jsonObject.getString("cid");
            String ctype = jsonObject == null ? "" : jsonObject.getString("ctype");
            if (TextUtils.equals("ORD", ctype)) {
                if (!TextUtils.isEmpty(cid)) {
                    customAI_OrderId = StringUtil.toLong(cid);
                }
            } else if (TextUtils.equals("PRD", ctype)) {
                customAI_ProductId = cid;
            }
            /*
            兼容supplierPid和supllierPid两种键名
             */
            if (jsonObject != null && jsonObject.containsKey("supplierPid")) {
                customAI_SupplierPid = jsonObject == null ? "" : jsonObject.getString("supplierPid");
            } else {
                customAI_SupplierPid = jsonObject == null ? "" : jsonObject.getString("supllierPid");
            }

            // The header is shown only outside the FAQ order test, with a positive order id and
            // the Default_Order layout. In that case, an empty title leaves the header as it
            // already is.
            if (!isFaqOrderTest() && getOrderID() > 0L && customTitleLayout() == TitleLayout.Default_Order) {
                if (!TextUtils.isEmpty(customAI_OrderTitle)) {

                    // Parsing may run off the main thread, so the view updates are posted to the
                    // UI thread. They are skipped when order_layout has not been bound.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (order_layout != null) {
                                customAI_desc.setText(customAI_OrderDesc);
                                customAI_title.setText(customAI_OrderTitle);
                                order_layout.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                }
            } else {
                // Any case that fails the test above hides the order header.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (order_layout != null) {
                            order_layout.setVisibility(View.GONE);

                        }
                    }
                });
            }
        }
    }

    /**
     * Starts the chat early only for a real message, outside robot mode, when no chat has started
     * yet and the robot is not supported; every other case leaves the start to other code.
     */
    @Override
    public void preSendMessage(boolean hasContent) {
        if (isChatRobotMode) {
            return;
        }
        if (!hasContent) {
            return;
        }
        if (startChatSucceeded) {
            return;
        }
        if (!supportRobot) {
            startChatOnCreate(true);
        }
    }

    @Override
    public void refreshTypingStatus(int typingStateType, String realChatId, String ubt) {
        TitleLayout customLayout = customTitleLayout();

        // Both enum layouts hand typing handling to the parent class; the logic below runs only
        // for a layout value outside these two.
        if (customLayout == TitleLayout.Default || customLayout == TitleLayout.Default_Order) {
            super.refreshTypingStatus(typingStateType, realChatId, ubt);
            return;
        }


        if (!needTypingMessage()) {
            return;
        }
        LogUtil.d("ChatTitle", "refreshTitle + status : " + typingStateType);
        // Typing events for any other chat are ignored; the chat ids are compared without regard
        // to case.
        if (!StringUtil.equalsIgnoreCase(realChatId, chatId)) {
            return;
        }
        // Each typing event moves the 5-second reset forward. For example, events at 0 s and 3 s
        // remove the first reset and leave one at 8 s. Only the first event adds the typing
        // message, because typingState is already 2 afterwards.
        if (typingStateType == 2) {
            if (chatHandler == null) {
                chatHandler = new Handler(Looper.getMainLooper());
            }
            // 连续typing需要复位
            chatHandler.removeCallbacks(resetTitle);
            chatHandler.postDelayed(resetTitle, 5000L);
            if (this.typingState == 2) {
                return;
            }
            this.typingState = typingStateType;
            mPresenter.addUITypingMessage(Constants.typingPrompt, "CBZ0003", false, ubt, null);
        } else if (typingStateType == 3) {
            resetTypingStatus();
        }
    }

    /**
     * Outside the two enum layouts, removes the local typing message by its fixed id and clears
     * the flag, so the next typing event can add the message again.
     */
    @Override
    public void resetTypingStatus() {
        TitleLayout customLayout = customTitleLayout();

        if (customLayout == TitleLayout.Default || customLayout == TitleLayout.Default_Order) {
            super.resetTypingStatus();
            return;
        }



        mPresenter.removeUIMessage("android_typing_message_local_id");
        // 重置标志位
        typingState = 3;

    }

    /**
     * An empty chat context is replaced with generateProfile() before the agent request is sent.
     */
    @Override
    public void sendCallCtripAgent(String firstRelQuestion, String chatContextS) {
        if (TextUtils.isEmpty(chatContextS)) {
            chatContextS = generateProfile();
        }
        IMHttpClientManager.instance().sendRequest(new CtripAgentAPI.CtripAgentRequest(chatId, bizType, customerThreadID, customAI_sessionId, firstRelQuestion, chatContextS), CtripAgentAPI.CtripAgentResponse.class, new IMResultCallBack<CtripAgentAPI.CtripAgentResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, CtripAgentAPI.CtripAgentResponse ctripAgentResponse, Exception e) {


                // Only failure reaches the user, as a common error toast; a successful response is
                // not read here.
                if (errorCode != ErrorCode.SUCCESS) {
                    ChatCommonUtil.showCommonErrorToast();
                }
            }
        });

    }


    /**
     * Sends nothing unless needInputTip() is true and a quick-input config is present. The request
     * goes to the config's soaUrl with the business unit, session, chat id and third-party token.
     */
    public void sendGetQuickInputTip() {
        if (needInputTip()) {
            if (iWantConfig == null) {
                return;
            }
            IMHttpClientManager.instance().sendRequest(
                    new AIQuickInputAPI.AIQuickInputRequest(
                            iWantConfig.soaUrl,
                            customAI_BU,
                            customAI_sessionId,
                            chatId,
                            customAI_ThirdPartyToken,
                            null),
                    AIQuickInputAPI.AIQuickInputResponse.class,
                    new IMResultCallBack<AIQuickInputAPI.AIQuickInputResponse>() {
                        @Override
                        public void onResult(ErrorCode errorCode, AIQuickInputAPI.AIQuickInputResponse response, Exception e) {
                            // A successful response is drawn on the UI thread through
                            // initQuickInputEBK, passing false; on failure nothing changes.
                            if (errorCode == ErrorCode.SUCCESS) {
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        initQuickInputEBK(response, false);
                                    }
                                });
                            }
                        }
                    });
        }
    }

    /**
     * Returns early when the given id is empty or the current order id is not positive. In those
     * cases no request is sent and the order tag is left unchanged.
     */
    public void sendGetOrderDetail(String orderId) {
        if (TextUtils.isEmpty(orderId) || getOrderID() <= 0L) {
            return;
        }
        IMHttpClientManager.instance().sendRequest(new AIOrderDetailAPI.AIOrderDetaiRequest(orderId, customAI_BU, getOrderIdStr(), customAI_sessionId), AIOrderDetailAPI.AIOrderDetaiResponse.class, new IMResultCallBack<AIOrderDetailAPI.AIOrderDetaiResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, AIOrderDetailAPI.AIOrderDetaiResponse response, Exception e) {
                // The response is used only if its order id equals the current one, so a late
                // reply for an earlier order cannot change the tag.
                if (errorCode == ErrorCode.SUCCESS && response != null && response.orderDetail != null && TextUtils.equals(getOrderIdStr(), response.orderDetail.orderID)) {
                    if (orderTag == null) {
                        return;
                    }
                    // A non-empty sub-status is shown as the tag text, for example "Confirmed"
                    // makes the tag visible with that text. An empty sub-status hides the tag.
                    if (!TextUtils.isEmpty(response.orderDetail.subStatus)) {
                        orderTag.setVisibility(View.VISIBLE);
                        orderTag.setText(response.orderDetail.subStatus);

                    } else {
                        orderTag.setVisibility(View.GONE);
                    }

                }
            }
        });

    }

    /**
     * The agent info on the input bar is set on the UI thread, because the event may arrive on
     * another thread.
     */
    public void sendChangeAgentMessage(ActionIMChangeAgentEvent event) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMessageInputBar.setAgentInfo(event);
            }
        });


    }

    /**
     * Requests the bulletin list for the current bizType and draws it only when the call succeeds,
     * status code is 0 and the list is not empty.
     */
    public void sendGetAnnouncement() {
        IMHttpClientManager.instance().sendRequest(new AIAnnouncementAPI.GetServiceBulletinRequest(bizType), AIAnnouncementAPI.GetServiceBulletinResponse.class, new IMResultCallBack<AIAnnouncementAPI.GetServiceBulletinResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, AIAnnouncementAPI.GetServiceBulletinResponse getServiceBulletinResponse, Exception e) {
                if (errorCode == ErrorCode.SUCCESS && getServiceBulletinResponse != null
                        && getServiceBulletinResponse.status != null && getServiceBulletinResponse.status.code == 0) {
                    if (Utils.notEmptyList(getServiceBulletinResponse.serviceBulletinList)) {
                        initAIAnnouncementView(getServiceBulletinResponse.serviceBulletinList);
                    }
                }
            }
        });
    }


    /**
     * Runs only in EBK mode. The test hook may replace highlight data before the null check, which
     * guards the rest of the method.
     */
    public void parseEBKHighLightFromFAQ(String messageId, org.json.JSONObject jsonObject) throws Exception{
        if (!isEbk) {
            return;
        }
        if (FakeDataUtil.canGoTestCode()) {
            FakeDataUtil.makeFakeHighLight(jsonObject);
        }
        // 判空防止崩溃
        if (jsonObject == null) {
            return;
        }
        if (!jsonObject.optBoolean("hasHighLightCard")) {
            return;
        }
        // The data is nested in two layers. "outPutMap" is a JSON string holding an array, and its
        // first object's "outputData" is another JSON string holding an array. Only the first
        // element of each array is read.
        String outPutMap = jsonObject.optString("outPutMap");
        if (TextUtils.isEmpty(outPutMap)) {
            return;
        }
        com.alibaba.fastjson.JSONArray outputMapRoot = JSON.parseArray(outPutMap);
        if (outputMapRoot != null && outputMapRoot.size() > 0) {
            JSONObject outputMapJson = outputMapRoot.getJSONObject(0);
            if (outputMapJson == null) {
                return;
            }
            String outputData = outputMapJson.getString("outputData");
            if (TextUtils.isEmpty(outputData)) {
                return;
            }
            com.alibaba.fastjson.JSONArray outputDataRoot = JSON.parseArray(outputData);
            if (outputDataRoot != null && outputDataRoot.size() > 0) {
                JSONObject embeddedObject = outputDataRoot.getJSONObject(0);
                if (embeddedObject == null) {
                    return;
                }
                // Only types 10, 11 and 12 produce a card; any other type, or a missing type read
                // as 0, ends the method.
                int type = embeddedObject.getIntValue("type");
                if (type != 10 && type != 11 && type != 12) {
                    return;
                }
                boolean isComentEmbeded = false;
                if (type == 12) {
                    isComentEmbeded = true;
                }

                // Type 12 wraps the whole outputData array under "comments" and uses code CBZ0008.
                // For example, two entries of type 12 give {"comments":[both entries]}. Types 10
                // and 11 pass only the first entry's JSON with code CBZ0006.
                JSONObject objectComments = new JSONObject();
                if (isComentEmbeded) {
                    objectComments.put("comments", outputDataRoot);
                }
                addFakeEBKHighLight(isComentEmbeded ? "CBZ0008" : "CBZ0006", messageId, type,
                        isComentEmbeded, isComentEmbeded ? objectComments.toString() : embeddedObject.toString(), false);
            }
        }
    }


    /**
     * Clears the first-level FAQ holder cache on the first request and the V2 holder cache on
     * later ones, so stale cards are not reused.
     */
    @Override
    public void sendGetCommonFAQ(final boolean isFirst, final String faqId, final IMResultCallBack<org.json.JSONObject> callBack) {
        if (isFirst) {
            ChatUserQAFakeHolder.clearCacheModels();
        } else {
            ChatUserQAFakeV2Holder.clearCacheModels();
        }
        // The supplier ids stored by parseOrder are packed as a JSON string with lowercase keys.
        // Fields that parseOrder never set are sent as null values.
        JSONObject supplierIDJson = new JSONObject();
        supplierIDJson.put("supplierid", customAI_SupplierId);
        supplierIDJson.put("supplierpid", customAI_SupplierPid);
        String supplierId = supplierIDJson.toJSONString();
        String locale = IMLocaleUtil.getLocale();
        // The V2 API, which also sends the current scene, is used only for follow-up requests in
        // the FAQ order test. First requests and all other cases use the V1 API, which sends
        // needEntranceFAQ() instead.
        if (isFaqOrderTest() && !isFirst) {
            IMResultCallBack<org.json.JSONObject> newCallBack = callBack;

            // A callback passed by the caller is used as given. Only the default callback closes
            // the loading dialog and adds the FAQ card.
            if (callBack == null) {
                newCallBack = new IMResultCallBack<org.json.JSONObject>() {
                    @Override
                    public void onResult(ErrorCode errorCode, org.json.JSONObject obj, Exception e) {
                        // The loading dialog is closed whether or not the call succeeds. The card
                        // is added only on success with a non-empty uid from CustomAIModelUtil.
                        refreshLoadingDialog(false);
                        if (errorCode == ErrorCode.SUCCESS && obj != null) {
                            String uid = CustomAIModelUtil.getUidForFakeFAQ(chatId,isExclusiveMode,receiverMembers);
                            if (!TextUtils.isEmpty(uid)) {
                                addFakeFAQToUI_B(isFirst, uid, obj);
                            }
                        }
                    }
                };
            }

            String currScene = getCurrentScene();
            CommonFAQAPIV2.GetCommonProblemsRequest commonProblemsRequest = new CommonFAQAPIV2.GetCommonProblemsRequest(bizType, fromPageCode, chatId, getOrderIdStr(), customAI_sessionId, generateCoordinate(), faqId, customAI_AIToken, customAI_ThirdPartyToken, supplierId, locale,
                    customAI_BU, currScene);
            CommonFAQAPIV2.sendGetCommonFAQV2(commonProblemsRequest, newCallBack);
        } else {
            IMResultCallBack<org.json.JSONObject> newCallBack = callBack;

            if (callBack == null) {
                newCallBack = new IMResultCallBack<org.json.JSONObject>() {
                    @Override
                    public void onResult(ErrorCode errorCode, org.json.JSONObject obj, Exception e) {
                        // Same handling as the V2 branch, except the card is drawn by
                        // addFakeFAQToUI instead of addFakeFAQToUI_B.
                        refreshLoadingDialog(false);
                        if (errorCode == ErrorCode.SUCCESS && obj != null) {
                            String uid = CustomAIModelUtil.getUidForFakeFAQ(chatId,isExclusiveMode,receiverMembers);
                            if (!TextUtils.isEmpty(uid)) {
                                addFakeFAQToUI(isFirst, uid, obj);
                            }
                        }
                    }
                };
            }
            // The same values as the V2 request are sent, except that needEntranceFAQ() takes the
            // place of the current scene.
            CommonFAQAPI.GetCommonProblemsRequest commonProblemsRequest = new CommonFAQAPI.GetCommonProblemsRequest(bizType, fromPageCode, chatId, getOrderIdStr(), customAI_sessionId, generateCoordinate(), faqId, customAI_AIToken, customAI_ThirdPartyToken, supplierId, locale,
                    customAI_BU, needEntranceFAQ());
            CommonFAQAPI.sendGetCommonFAQ(commonProblemsRequest,newCallBack);
        }
    }

}
