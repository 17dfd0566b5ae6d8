/*
 * Binds one custom chat message into a card that shows a train order, FAQ questions and up to four
 * extra buttons, and turns taps on them into events posted on EventBusManager. setData parses the
 * message's JSON "ext" object into a ChatQAMultiModel once per local message id and keeps it in a
 * static cache shared by all holders, so rebinding a recycled view reuses the parsed model. It
 * then fills the order section, the question list and the button row, in that order, all from the
 * qaModel field. Click handlers read that same field, so they act on whatever message was bound
 * last. Analytics calls gather their tags inside a Runnable handed to ThreadUtils.runOnNetwork.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imbridge.model.selfmenu.ActionOrder;
import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.adaptar.ChatTrainOrderInfoAdapter;
import ctrip.android.imkit.ai.adaptar.TrainChatOperationAdapter;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.IMImageLoaderUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ChatQAMultiModel;
import ctrip.android.imkit.viewmodel.IMKitOnTrainOperationClickListener;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.AIChatMoreQEvent;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imkit.viewmodel.events.ActionOrderChangeEvent;
import ctrip.android.imkit.viewmodel.events.IMKitTrainOrderVisibleEvent;
import ctrip.android.imkit.widget.chat.qa.ChatQaView;
import ctrip.android.imkit.widget.customai.IMKitPopWindow;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.AIQModel;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.manager.EventBusManager;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.utils.IMTextUtil;
import ctrip.android.kit.widget.IMTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat message holder showing train order info, FAQ questions and action buttons.
 */
public class ChatTrainQaIndexHolder extends BaseChatNoticeMessageHolder<IMCustomMessage> implements ChatQaView.OnItemClickedListener {

    private ImageView logoImageView;
    private ChatQaView qaView;
    private LinearLayout qaLinearLayout;
    private RecyclerView operationList;
    private RecyclerView trainOrderList;
    private IMTextView priceTextView;
    private IMTextView orderStateTextView;
    private ConstraintLayout orderParentLayout;
    private IMTextView orderMoreTextView;
    private IMTextView orderPersonTextView;
    private IMTextView orderOtherTextView;
    private IMTextView orderNoneTextView;
    private HorizontalScrollView extendButtons;

    private ImkitChatMessage baseMessage;

    private ChatQAMultiModel qaModel;
    /**
     * Static, so every holder instance shares it; keyed by the message's local id and filled only
     * in setData, and it may hold a null value when parsing yielded no model.
     */
    private static Map<String, ChatQAMultiModel> cacheModel;
    /**
     * Empties and drops the shared cache; the next setData then builds a new map and parses its
     * message again.
     */
    public static void clearCache() {
        // When ASMUtils returns a handler for this method's index, the call is passed to it and
        // the body below is skipped; every method and listener in this class starts with the same
        // check.
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 1) != null) { // isSupport
            ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 1).accessFunc(1, new Object[0], null);
            return;
        }
        if (cacheModel != null) {
            cacheModel.clear();
            cacheModel = null;
        }
    }
    /**
     * Read by onItemClickedListener to decide whether FAQ taps are blocked.
     */
    private String messageAction;

    /**
     * True only when the action equals either of the two literal codes; TextUtils.equals also
     * treats two nulls as equal, but a null action matches neither literal, so it gives false.
     */
    private boolean isTourHisMsg(String messageAction) {
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 10) != null) { // isSupport
            return (boolean)ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 10).accessFunc(10, new Object[]{messageAction}, this);
        }
        return TextUtils.equals(messageAction, "CTL03") || TextUtils.equals(messageAction, "CTL04");
    }

    /**
     * Looks up every child view once here so that setData and the helper methods can reuse the
     * references on each rebind.
     */
    public ChatTrainQaIndexHolder(Context context) {
        super(context, R.layout.imkit_item_train_order);

        logoImageView = itemView.findViewById(R.id.img_train_logo);
        qaView = (ChatQaView) itemView.findViewById(R.id.list_qa);
        qaLinearLayout = itemView.findViewById(R.id.ll_qa);
        operationList = itemView.findViewById(R.id.rv_operation);
        trainOrderList = itemView.findViewById(R.id.rv_train_order_info);
        priceTextView = itemView.findViewById(R.id.tv_train_price);
        orderStateTextView = itemView.findViewById(R.id.tv_ticket_state);
        orderParentLayout = itemView.findViewById(R.id.cl_order_info);
        orderMoreTextView = itemView.findViewById(R.id.tv_train_order_more);
        orderPersonTextView = itemView.findViewById(R.id.tv_train_order_person);
        orderOtherTextView = itemView.findViewById(R.id.tv_train_order_other);
        orderNoneTextView = itemView.findViewById(R.id.tv_train_order_none);
        extendButtons = itemView.findViewById(R.id.extend_buttons);


        // Posts a more-questions event for this chat; the first argument, 0 here and 1 for the
        // other-order button, is what tells the two buttons apart.
        orderMoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("32f0de3daa85e4ce4f47580491195ad3", 1) != null) { // isSupport
                    ASMUtils.getInterface("32f0de3daa85e4ce4f47580491195ad3", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                EventBusManager.post(new AIChatMoreQEvent(0, chatId));

                logDefaultClickAction("c_implus_morequestion");
            }
        });

        orderPersonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("0584626a767c89e345c62c9492de5575", 1) != null) { // isSupport
                    ASMUtils.getInterface("0584626a767c89e345c62c9492de5575", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // Builds a request for a human agent, using the tokens of the currently bound
                // model and the AGENT command key, with the localized agent text as the visible
                // question.
                AIMsgModel aiMsgModel = new AIMsgModel();
                aiMsgModel.currentQAIToken = qaModel.aiToken;
                aiMsgModel.currentQTPToken = qaModel.thirdPartyToken;
                aiMsgModel.questionKey = RobotMessageAPI.AICMD.AGENT.getCmd();
                aiMsgModel.questionValue = IMTextUtil.getString(R.string.key_im_servicechat_txtagentservice);
                aiMsgModel.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(aiMsgModel.questionKey);
                aiMsgModel.msgScene = AIMsgModel.MsgScene.AGENT.getScene();
                AIChatQuestionEvent questionEvent = new AIChatQuestionEvent(aiMsgModel, AIChatQuestionEvent.QSource.FAKE_FAQ);
                // Set only on this event, which sets it apart from the ordinary FAQ question
                // posted by onItemClickedListener with the same FAKE_FAQ source.
                questionEvent.isTransAgent = true;
                EventBusManager.post(questionEvent);

                //打点
                logTransAgent(baseMessage);
            }
        });
        orderOtherTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("a707751a8bb3c97e89c69d2e9c5b2b00", 1) != null) { // isSupport
                    ASMUtils.getInterface("a707751a8bb3c97e89c69d2e9c5b2b00", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                EventBusManager.post(new AIChatMoreQEvent(1, chatId));

                //打点
                logDefaultClickAction("c_implus_otherorder");
            }
        });

        orderNoneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("c6c735c557d78fd5a1bcb809395b811c", 1) != null) { // isSupport
                    ASMUtils.getInterface("c6c735c557d78fd5a1bcb809395b811c", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // Sends an order change with no order and 0, flagged as coming from the message
                // and as a no-order service request.
                ActionOrderChangeEvent event = new ActionOrderChangeEvent(null, chatId, 0);
                event.noneOrderSource = "msg";
                event.noneOrderService = true;
                EventBusManager.post(event);
            }
        });

        // The holder itself handles question taps, through onItemClickedListener below.
        qaView.setOnItemClickedListener(this);
    }

    /**
     * Logs a click under the given action code with biz type, chat status and session id, all read
     * from presenter.getView() on the network thread rather than the caller's thread.
     */
    private void logDefaultClickAction(String actionType) {
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 2) != null) { // isSupport
            ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 2).accessFunc(2, new Object[]{actionType}, this);
            return;
        }
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("f38af4f93e93b8075eb49397d117a5b2", 1) != null) { // isSupport
                    ASMUtils.getInterface("f38af4f93e93b8075eb49397d117a5b2", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Map<String, Object> tags = new HashMap<>();
                tags.put("bizType", presenter.getView().getBizType());
                tags.put("status",presenter.getView().currentChatStatus());
                tags.put("session", presenter.getView().getSessionId());
                IMActionLogUtil.logCode(actionType, tags);
            }
        });
    }

    /**
     * Logs a tap on an order action button, tagging its zero-based list position as "sequence" and
     * the action's title as "content".
     */
    private void logTrainOrderOperation(ActionOrder.Action action, int position) {
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 8) != null) { // isSupport
            ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 8).accessFunc(8, new Object[]{action, new Integer(position)}, this);
            return;
        }
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("360df6c1f8f6c78c086bcf510b18bb31", 1) != null) { // isSupport
                    ASMUtils.getInterface("360df6c1f8f6c78c086bcf510b18bb31", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Map<String, Object> tags = new HashMap<>();
                tags.put("bizType", presenter.getView().getBizType());
                tags.put("sequence", position);
                tags.put("content", action.title);
                tags.put("status", presenter.getView().currentChatStatus());
                tags.put("session", presenter.getView().getSessionId());
                IMActionLogUtil.logCode("c_implus_orderaction", tags);
            }
        });
    }

    /**
     * Logs the transfer to an agent for the given message; the aiToken tag is read from the
     * qaModel field when the Runnable runs, not when the tap happens.
     */
    private void logTransAgent(ImkitChatMessage chatMessage) {
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 3) != null) { // isSupport
            ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 3).accessFunc(3, new Object[]{chatMessage}, this);
            return;
        }
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("64233668fdb1a4f58c43c5c1572bd847", 1) != null) { // isSupport
                    ASMUtils.getInterface("64233668fdb1a4f58c43c5c1572bd847", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Map<String, Object> tags = new HashMap<>();
                tags.put("bizType", chatMessage.getBizType());
                tags.put("sessionid", presenter.getSessionId());
                tags.put("messageid", chatMessage.getMessageId());
                tags.put("aiToken", qaModel.aiToken);
                IMActionLogUtil.logCode("c_implus_agent", tags);
            }
        });
    }

    /**
     * Shows each extra button only when its flag in the FAQ model is set, and shows the whole
     * scroll row only if at least one is visible. For example, agentButton true and the other
     * three false leaves only the person button and keeps the row visible; with all four false the
     * row is hidden.
     */
    private void setOther() {
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 5) != null) { // isSupport
            ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 5).accessFunc(5, new Object[0], this);
            return;
        }
        boolean isVisible = false;
        if (qaModel != null && qaModel.faq != null) {
            ChatQAMultiModel.MultiFAQ faqModel = qaModel.faq;
            if (faqModel.agentButton) {
                isVisible = true;
                orderPersonTextView.setVisibility(View.VISIBLE);
            } else {
                orderPersonTextView.setVisibility(View.GONE);
            }
            if (faqModel.moreButton) {
                isVisible = true;
                orderMoreTextView.setVisibility(View.VISIBLE);
            } else {
                orderMoreTextView.setVisibility(View.GONE);
            }
            if (faqModel.orderButton) {
                isVisible = true;
                orderOtherTextView.setVisibility(View.VISIBLE);
            } else {
                orderOtherTextView.setVisibility(View.GONE);
            }

            if (faqModel.nonOrderButton) {
                isVisible = true;
                orderNoneTextView.setVisibility(View.VISIBLE);
            } else {
                orderNoneTextView.setVisibility(View.GONE);
            }
        } else {
            // With no model or no FAQ, all four buttons are hidden; isVisible stays false, so the
            // row is hidden too.
            orderMoreTextView.setVisibility(View.GONE);
            orderPersonTextView.setVisibility(View.GONE);
            orderOtherTextView.setVisibility(View.GONE);
            orderNoneTextView.setVisibility(View.GONE);
        }

        // Null-checked because the row may be missing from the layout; findViewById returns null
        // in that case.
        if (extendButtons != null) {
            extendButtons.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Writes price and status text from the order; with no model or no order nothing is changed,
     * so text from an earlier bind stays in place.
     */
    private void setPriceInfo(ChatQAMultiModel qaModel) {
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 6) != null) { // isSupport
            ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 6).accessFunc(6, new Object[]{qaModel}, this);
            return;
        }
        if (qaModel != null && qaModel.order != null) {
            ChatQAMultiModel.Order order = qaModel.order;
        // Currency is put straight before the price, with no space, for example "¥" and "100" give
        // "¥100"; if either is empty the price text is cleared.
        if (!TextUtils.isEmpty(order.currency) && !TextUtils.isEmpty(order.price)) {
            priceTextView.setText(order.currency + order.price);
          } else {
            priceTextView.setText("");
          }
          orderStateTextView.setText(order.status);
        }
    }

    /**
     * Fills the action button list from order.orderActionList, reusing the adapter across rebinds
     * so layout setup happens once per view.
     */
    private void setQaOperation(ChatQAMultiModel qaModel) {
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 7) != null) { // isSupport
            ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 7).accessFunc(7, new Object[]{qaModel}, this);
            return;
        }
        if (qaModel != null && qaModel.order != null) {
            ChatQAMultiModel.Order order = qaModel.order;
            // Only a non-empty action list reaches the early return below; every other case falls
            // through and empties any existing adapter.
            if (order.orderActionList != null && order.orderActionList.size() != 0) {
                RecyclerView.Adapter currentAdapter = operationList.getAdapter();
                if (currentAdapter == null) {
                    // The first adapter gets a copy of the list, while later rebinds hand the
                    // model's own list to setDataList.
                    List<ActionOrder.Action> list = new ArrayList<>();
                    list.addAll(qaModel.order.orderActionList);
                    TrainChatOperationAdapter adapter = new TrainChatOperationAdapter(operationList.getContext(), list);
                    // The listener is attached once, together with the adapter, and is kept for
                    // later rebinds.
                    adapter.setOnTrainOperationClickListener(new IMKitOnTrainOperationClickListener() {
                        @Override
                        public void onItemClicked(ActionOrder.Action action, int position) {
                            if (ASMUtils.getInterface("f0017f192e214913ba88ac82c37b10d9", 1) != null) { // isSupport
                                ASMUtils.getInterface("f0017f192e214913ba88ac82c37b10d9", 1).accessFunc(1, new Object[]{action, new Integer(position)}, this);
                                return;
                            }
                            try {
                                // orderId is parsed as a decimal long; if parsing or the click
                                // processing throws, the catch prints the trace and the log call
                                // after it is skipped.
                                Long orderId = Long.valueOf(ChatTrainQaIndexHolder.this.qaModel.order.orderId);
                                IMKitPopWindow.processOrderItemClick(itemView.getContext(), action, presenter.getView().getBusUrl(), presenter.getView().getBu(), orderId,
                                        presenter.getView().getSessionId());
                                logTrainOrderOperation(action, position);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // FlexboxLayoutManager lets the action buttons wrap onto several lines instead
                    // of one fixed row.
                    FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
                    operationList.setLayoutManager(layoutManager);

                    operationList.setAdapter(adapter);
                } else {
                    ((TrainChatOperationAdapter) currentAdapter).setDataList(qaModel.order.orderActionList);
                }
                return;
            }
        }
        // Reached when there is no model, no order or no actions; passing null to setDataList
        // clears the buttons left from a previous message.
        RecyclerView.Adapter adapter = operationList.getAdapter();
        if (adapter != null) {
            ((TrainChatOperationAdapter) adapter).setDataList(null);
        }
    }

    /**
     * Shows the order block only when orderInfoList has at least one entry; only in that case are
     * the logo, price and action buttons refreshed.
     */
    private void setTrainOrderInfo(ChatQAMultiModel qaModel) {
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 9) != null) { // isSupport
            ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 9).accessFunc(9, new Object[]{qaModel}, this);
            return;
        }
        if (qaModel != null && qaModel.order != null && qaModel.order.orderInfoList != null && qaModel.order.orderInfoList.size() != 0) {
            orderParentLayout.setVisibility(View.VISIBLE);

            RecyclerView.Adapter currentAdapter = trainOrderList.getAdapter();
            // The decoration is added only when the adapter is first created; adding it on each
            // rebind would stack another 8dp gap per bind.
            if (currentAdapter == null) {
                List<ChatQAMultiModel.OrderInfo> list = new ArrayList<>();
                list.addAll(qaModel.order.orderInfoList);
                ChatTrainOrderInfoAdapter adapter = new ChatTrainOrderInfoAdapter(trainOrderList.getContext(), list);
                LinearLayoutManager layoutManager = new LinearLayoutManager(trainOrderList.getContext());
                trainOrderList.setLayoutManager(layoutManager);

                trainOrderList.addItemDecoration(new ChatTrainOrderItemDecoration());
                trainOrderList.setAdapter(adapter);
            } else {
                ((ChatTrainOrderInfoAdapter) currentAdapter).setDataList(qaModel.order.orderInfoList);
            }

            // Loads the order icon, with the default logo as placeholder.
            IMImageLoaderUtil.displayImage(qaModel.order.iconUrl, logoImageView, R.drawable.imkit_default_logo);

            setPriceInfo(qaModel);
            setQaOperation(qaModel);
        } else {
            // Hiding the parent alone leaves the old price, status and actions in the hidden
            // views; they are only refreshed the next time an order with info is bound.
            orderParentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the question list only when the FAQ holds at least one question; isNeedReset is false
     * when the model came from the cache.
     */
    private void setupQaList(ChatQAMultiModel qaModel, boolean isNeedReset) {
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 11) != null) { // isSupport
            ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 11).accessFunc(11, new Object[]{qaModel, new Byte(isNeedReset ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (qaModel != null && qaModel.faq != null && qaModel.faq.questionList != null && qaModel.faq.questionList.size() != 0) {
            qaLinearLayout.setVisibility(View.VISIBLE);
            // hasOrderInfo reads the qaModel field, not this parameter; setData assigns the field
            // before calling here, so both refer to the same model.
            qaView.setQaData(qaModel.faq.questionList, hasOrderInfo(), isNeedReset);
        } else {
            qaLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True when the bound model has an order with at least one info entry, the same test
     * setTrainOrderInfo uses to show the order block.
     */
    public boolean hasOrderInfo() {
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 12) != null) { // isSupport
            return (boolean)ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 12).accessFunc(12, new Object[0], this);
        }
        boolean result = false;
        if (qaModel != null && qaModel.order != null
                && qaModel.order.orderInfoList != null && qaModel.order.orderInfoList.size() > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Turns a tapped question into a FAQ question event; does nothing if no model is bound.
     */
    @Override
    public void onItemClickedListener(AIQModel model) {
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 13) != null) { // isSupport
            ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 13).accessFunc(13, new Object[]{model}, this);
            return;
        }
        if (qaModel != null) {
            // Taps are refused with a toast when messageAction matches one of the two codes
            // checked by isTourHisMsg.
            if (isTourHisMsg(messageAction)) {
                ChatCommonUtil.showToast(R.string.imkit_ai_history_faq_click_tip);
                return;
            }
            AIMsgModel aiMsgModel = new AIMsgModel();
            aiMsgModel.currentQAIToken = qaModel.aiToken;
            aiMsgModel.currentQTPToken = qaModel.thirdPartyToken;
            aiMsgModel.questionValue = model.questionStr;
            aiMsgModel.category = model.category;
            // A leaf question is sent by its relationGuid as the key; any other is sent under the
            // fixed key "FAQ" with its questionId, and aiCmd is then derived from whichever key
            // was chosen.
            if (model.isleaf) {
                aiMsgModel.questionKey = model.relationGuid;
            } else {
                aiMsgModel.questionId = model.questionId;
                aiMsgModel.questionKey = "FAQ";
            }

            aiMsgModel.msgScene = AIMsgModel.MsgScene.FAQ.getScene();
            aiMsgModel.aiCmd = RobotMessageAPI.AICMD.getCmdFromKey(aiMsgModel.questionKey);
            EventBusManager.post(new AIChatQuestionEvent(aiMsgModel, AIChatQuestionEvent.QSource.FAKE_FAQ));
        }
    }

    /**
     * Binds a message: takes the model from the shared cache or parses it from the content, then
     * refreshes order, questions and buttons in that order.
     */
    @Override
    public void setData(ImkitChatMessage baseMessage, IMCustomMessage customMessage) {
        if (ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 4) != null) { // isSupport
            ASMUtils.getInterface("08019259e4922c7e29585adcb9dfc666", 4).accessFunc(4, new Object[]{baseMessage, customMessage}, this);
            return;
        }
        super.setData(baseMessage, customMessage);
        this.baseMessage = baseMessage;
        // The content is parsed even when a cached model will be used; its action is read on
        // every bind, its ext only on a cache miss.
        JSONObject jsonObject = JSON.parseObject(customMessage.getContent());
        messageAction = jsonObject != null ? jsonObject.getString("action") : null;

        boolean isNeedReset = true;
        // A cache hit sets isNeedReset to false. A key stored with a null value counts as a hit
        // but leaves qaModel null, so the parse below runs again.
        if (cacheModel != null && cacheModel.containsKey(baseMessage.getLocalId())) {
            qaModel = cacheModel.get(baseMessage.getLocalId());
            LogUtil.d("refreshChatRecyclerViewAdapter_ChatUserQAMessageHolder", "hasCache, msgId = " + baseMessage.getMessageId());
            isNeedReset = false;
        } else {
            qaModel = null;
        }
        if (jsonObject != null && qaModel == null) {
            // Parsing, the token update and setting moreButton from checkStayOnQStatus happen only
            // on a cache miss; a cached model keeps the moreButton value it got when first parsed.
            qaModel = ChatQAMultiModel.parseMultiFAQModel(jsonObject.getJSONObject("ext"));
            if (qaModel != null) {
                presenter.updateAIToken(qaModel.aiToken, qaModel.thirdPartyToken);
                if (qaModel.faq != null) {
                    qaModel.faq.moreButton = presenter.checkStayOnQStatus();
                }
            }
            if (cacheModel == null) {
                cacheModel = new HashMap<>();
            }
            // Stores the result even when it is null, so a message without a usable model is still
            // keyed in the cache.
            cacheModel.put(baseMessage.getLocalId(), qaModel);
        }

        // setupQaList must run after qaModel is assigned, because its hasOrderInfo call reads the
        // field.
        setTrainOrderInfo(qaModel);
        setupQaList(qaModel, isNeedReset);
        setOther();

        // Announces that this chat's train order card is shown, along with its model, on every
        // bind that has a model.
        if (qaModel != null) {
            EventBusManager.post(new IMKitTrainOrderVisibleEvent(chatId, true, qaModel));
        }
    }



    /**
     * Adds an 8dp gap under each train order info row; the constructor is private, so only this
     * holder creates it.
     */
    public static class ChatTrainOrderItemDecoration extends RecyclerView.ItemDecoration {
        private ChatTrainOrderItemDecoration() {}

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (ASMUtils.getInterface("186bd111b9207ec7f6f549ef1f17ed31", 1) != null) { // isSupport
                ASMUtils.getInterface("186bd111b9207ec7f6f549ef1f17ed31", 1).accessFunc(1, new Object[]{outRect, view, parent, state}, this);
                return;
            }
            super.getItemOffsets(outRect, view, parent, state);
            // The bottom offset is converted from dp to pixels through the parent's context, so
            // the gap scales with screen density.
            outRect.bottom = DensityUtils.dp2px(parent.getContext(), 8);
        }
    }

}
