/*
 * Runs an AI chat screen on top of AIGroupChatFragment and adds robot-mode features. It sends
 * media messages to the robot service, asks for entrance FAQs, shows a related-question list above
 * the input bar, builds an order tip view, adds local recommendation cards and logs user actions.
 * A media send goes from internalSendMediaMsgToAI_B through buildMultiMediaMsgReq_B to
 * IMHttpClientManager, and a successful reply feeds its session id back through updateSessionId.
 * The related-question list and needUpdateRelQList are shared state: touching the input bar or the
 * list hides the list and clears the flag. Every method first asks ASMUtils.getInterface for a
 * handler under its own index; when one exists, the call is forwarded with boxed arguments and the
 * local body is skipped.
 */
package ctrip.android.imkit.ai;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSONObject;
import ctrip.android.imbridge.model.selfmenu.MenuDescModel;
import ctrip.android.imkit.R;
import ctrip.android.imkit.ai.adaptar.RelativeQAListAdapter;
import ctrip.android.imkit.ai.manager.AIQuestionSyncManager;
import ctrip.android.imkit.ai.manager.PollingManager;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.mbconfig.QuickInputBizTypeConfig;
import ctrip.android.imkit.utils.InputMethodUtils;
import ctrip.android.imkit.viewmodel.ChatQAMultiModel;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.AIChatMoreQEvent;
import ctrip.android.imkit.viewmodel.events.ActionOrderChangeEvent;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imkit.widget.quickinput.IMQuickInputView;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.implus.AIMsgModel;
import ctrip.android.imlib.sdk.implus.ai.AIOrderInfo;
import ctrip.android.imlib.sdk.implus.ai.AIQuestion;
import ctrip.android.imlib.sdk.implus.ai.BU;
import ctrip.android.imlib.sdk.implus.ai.CheckStatusAPI;
import ctrip.android.imlib.sdk.implus.ai.RobotItem;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;
import ctrip.android.imlib.sdk.manager.EventBusManager;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.msg.MessageBuilder;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.utils.IMTextUtil;
import ctrip.android.kit.widget.IMTextView;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract base that is itself the listener for related-question results, text changes, AI action
 * clicks and polling status, so one object receives all four kinds of events.
 */
public abstract class BaseAIFragment extends AIGroupChatFragment implements AIQuestionSyncManager.RelQCallBack, TextWatcher, ChatMessageInputBar.OnAIActionClickListener, PollingManager.PollingStatusListener {

    /**
     * Title bar variants; customTitleLayout starts as Default_Order.
     */
    public enum TitleLayout {
        Default,
        Default_Order
    }

    private IMLogger logger = IMLogger.getLogger(BaseAIFragment.class);

    public QuickInputBizTypeConfig.QuickConfig iWantConfig;
    public AIQuestionSyncManager qaSyncManager;
    /**
     * Cleared whenever the input bar or the related-question list is touched, alongside hiding the
     * list.
     */
    public boolean needUpdateRelQList;
    public RecyclerView relateQAList;
    public RelativeQAListAdapter relateQAAdapter;

    public MenuDescModel actionModel;
    public MenuDescModel defaultModel;
    public String callAgentParams;
    public boolean checkAutoShowOrderAction;
    public View customAI_Status;
    private IMTextView customAI_desc;
    private IMTextView customAI_title;
    public String earliestUnreadHistoryMsgId;
    public IMMessage lastMsgInDB;
    public View order_layout;
    public JSONObject preCardInfo;
    public IMQuickInputView quickInputView;
    public String sceneCode;
    public int typingState = 3;
    public boolean waitingMessageShown = false;
    public TitleLayout customTitleLayout = TitleLayout.Default_Order;

    private boolean isSendChangeAgentMessage = false;
    private boolean changeAgentMessageShown = false;

    /**
     * Shows the no-service toast only when tip is false; a true tip does nothing here.
     */
    private void noRecDataToast(boolean tip) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 47) != null) {
            // Boolean arguments reach the handler as a Byte of 1 or 0.
            com.hotfix.patchdispatcher.ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 47).accessFunc(47, new Object[]{new Byte(tip ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (!tip) {
            ChatCommonUtil.showToast(R.string.imkit_ai_ebk_no_service_avaliable);
        }
    }

    /**
     * Builds a robot request for a non-text message, or returns null when content is missing or of
     * an unsupported kind; callers treat null as nothing to send. Content type is checked before
     * msgType, so an image whose msgType is SPEECH is still sent as PICTURE; SPEECH is chosen only
     * when the content matches none of the five media classes.
     */
    private RobotMessageAPI.RobotMessageRequest buildMultiMediaMsgReq_B(ImkitChatMessage chatMessage) throws Exception{
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 22) != null) {
            return (RobotMessageAPI.RobotMessageRequest) com.hotfix.patchdispatcher.ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 22).accessFunc(22, new Object[]{chatMessage}, this);
        }
        JSONObject robotMsgInfo = new JSONObject();
        IMMessageContent content = chatMessage.getContent();
        if (content == null) {
            return null;
        }

        String rpTitle = "";
        RobotMessageAPI.AICMD commandId = null;
        AIMsgModel.MsgScene sceneType = null;
        // Each branch sets command, scene and display title together and they must stay in step:
        // the title goes into the wrapper message while command and scene go into the AIMsgModel.
        if (content instanceof IMImageMessage) {
            commandId = RobotMessageAPI.AICMD.PICTURE;
            sceneType = AIMsgModel.MsgScene.PICTURE;
            rpTitle = "图片消息";
        } else if (content instanceof IMAudioMessage) {
            commandId = RobotMessageAPI.AICMD.VOICE;
            sceneType = AIMsgModel.MsgScene.VOICE;
            rpTitle = "语音消息";
        } else if (content instanceof IMFileMessage) {
            commandId = RobotMessageAPI.AICMD.FILE;
            sceneType = AIMsgModel.MsgScene.FILE;
            rpTitle = "文件消息";
        } else if (content instanceof IMLocationMessage) {
            commandId = RobotMessageAPI.AICMD.LOCATION;
            sceneType = AIMsgModel.MsgScene.LOCATION;
            rpTitle = "位置消息";
        } else if (content instanceof IMCardMessage) {
            commandId = RobotMessageAPI.AICMD.CARD;
            sceneType = AIMsgModel.MsgScene.CARD;
            rpTitle = "卡片消息";
        } else if (ImkitChatMessage.SpecialUIMsgType.SPEECH == chatMessage.msgType) {
            commandId = RobotMessageAPI.AICMD.SPEECH;
            sceneType = AIMsgModel.MsgScene.SPEECH;
            rpTitle = "语音转写消息";
        } else {
            return null;
        }
        // 基本信息
        AIMsgModel aiMsgModel = new AIMsgModel();
        aiMsgModel.aiCmd = commandId;
        aiMsgModel.msgScene = sceneType.getScene();

        JSONObject extInfo = new JSONObject();
        // The original message body travels under ext.userbody, so the robot receives the full
        // media payload next to the wrapper's title and action.
        extInfo.put("userbody", MessageUtil.getXmppMessageBody(chatMessage, true));
        robotMsgInfo.put("ext", extInfo);
        // Common AI key values are set on aiParam from the current AI and third-party tokens at
        // this point, before the robot item is built.
        setAIParamCommonKeyB(aiParam, customAI_AIToken, customAI_ThirdPartyToken);

        robotMsgInfo.put("title", rpTitle);
        robotMsgInfo.put("action", "CBZ06");

        // The wrapper message is built only to produce an XMPP body and is never sent itself; it
        // carries this chat's conversation type, chat id and bizType, plus the customer thread id
        // when one is known.
        IMMessage webviewCMDMessage = MessageBuilder.creatCustomMessage(generateConversationType(), this.chatId, robotMsgInfo.toString());
        webviewCMDMessage.setBizType(String.valueOf(this.bizType));
        if (!TextUtils.isEmpty(customerThreadID)) {
            webviewCMDMessage.setThreadId(customerThreadID);
        }

        RobotItem RobotItem = buildRobotItem(MessageUtil.getXmppMessageBody(webviewCMDMessage, true), aiMsgModel);
        // The request carries the original message's local id and the customer thread id, not
        // anything from the wrapper.
        return new RobotMessageAPI.RobotMessageRequest(RobotItem, chatMessage.getLocalId(), customerThreadID);
    }

    public static final String translateGuidKey = "IMPlusTransGuidShow";
    public IMTextView orderTag;
    public IMTextView chooseOrder;

    public String orderActionBusUrl;
    public View translateGuidView;
    /**
     * Adds a locally built recommendation card to the chat and adjusts keyboard and scroll
     * position around it.
     */
    private void addFakeRecommendHotel(String tip, String pageUrl, String title, org.json.JSONObject response, boolean showRecommend, boolean simplePage) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 48) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 48).accessFunc(48, new Object[]{tip, pageUrl, title, response, new Byte(showRecommend ? (byte) 1 : (byte) 0), new Byte(simplePage ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        try {
            if (StringUtil.isEmpty(tip)) {
                // An empty or null tip falls back to the string resource.
                tip = IMTextUtil.getString(R.string.imkit_ai_similar_hotel_around);
            }

            // The response is changed in place: realReqUrl is stored in the caller's JSON before
            // it is passed on as card data.
            response.put("realReqUrl", pageUrl);

            // The card always uses the same fixed local id, so every call reuses that id instead
            // of a fresh one.
            mPresenter.addUICustomMessage(tip, "CBZ0007", false, title, "android_fake_hotel_recommend_message_local_id",
                    response, showRecommend);

            // The keyboard is hidden only when the input is empty, so a half-typed message keeps
            // its keyboard open.
            if (TextUtils.isEmpty(chatMessageInputBar.getInputText())) {
                InputMethodUtils.hideSoftKeyboard(chatMessageInputBar);
            }

            // Scrolling happens only for a full page that shows the recommendation:
            // simplePage=false with showRecommend=true scrolls, and any other pair leaves the
            // position as it is.
            if (!simplePage && showRecommend) {
                scrollToBottom();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //从ebk 携程酒店详情申请转接
    public boolean isApplyingChatFromEBKHotel = false;
    public String customAI_SupplierName ;//酒店名

    public String customAI_SupplierId;// 酒店id

    public int customAI_UserLevel;

    public String customAI_SupplierPid;//酒店pid

    // 机器人模式下进入时获取常见问题
    private void getEntranceFakeFAQ() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 4) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 4).accessFunc(4, new Object[0], this);
            return;
        }

        // Each guard returns early: not in robot mode, a pending aiQuestion, image info waiting to
        // be sent, or a shared message in the presenter all skip the FAQ request.
        if (!isChatRobotMode)
            return;

        if (aiQuestion != null)
            return;
        if (!TextUtils.isEmpty(aiImageInfoStr))
            return;

        if (mPresenter.hasSharedMessage()) {
            return;
        }

        // The first argument to sendGetCommonFAQ is true only on the EBK side, and EBK skips the
        // request entirely while isApplyingChatFromEBKHotel is set.
        if (!isEbk) {
            sendGetCommonFAQ(false, null, null);
        } else {
            if (!isApplyingChatFromEBKHotel) {
                sendGetCommonFAQ(true, null,null);
            }
        }
    }

    public CheckStatusAPI.CheckChatStatusResponse lastChatStatus;
    /**
     * Sets up the related-question list from its ViewStub and wires the touch handlers that hide
     * it.
     */
    private void initRelateQView() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 13) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 13).accessFunc(13, new Object[0], this);
            return;
        }
        ViewStub stub = (ViewStub) $(getView(), R.id.relative_qa_stub);
        // This listener is registered even when the stub is missing, which is why it null-checks
        // relateQAList before hiding it.
        chatMessageInputBar.setOnSubViewTouched(new ChatMessageInputBar.OnSubViewTouched() {
            @Override
            public void onTouched(int from) {
                if (com.hotfix.patchdispatcher.ASMUtils.getInterface("dd01d5556606838c1454299fc275d98c", 1) != null) {
                    com.hotfix.patchdispatcher.ASMUtils.getInterface("dd01d5556606838c1454299fc275d98c", 1).accessFunc(1, new Object[]{from}, this);
                    return;
                }
                if (null != relateQAList) {
                    relateQAList.setVisibility(View.GONE);
                }
                needUpdateRelQList = false;
            }
        });
        // The list is built only when the stub is found; otherwise relateQAList stays null and
        // both touch callbacks must tolerate that.
        if (null != stub) {
            LinearLayoutManager linearLayoutManager = new ctrip.android.imkit.widget.FixedLinearLayoutManager(getContext());
            // Reverse layout places the first adapter item at the bottom, next to the input bar.
            linearLayoutManager.setReverseLayout(true);
            ctrip.android.imkit.widget.RecyclerViewDecoration decoration = new ctrip.android.imkit.widget.RecyclerViewDecoration();
            decoration.setSize(1);
            decoration.setColor(0xFFECECEC);
            relateQAAdapter = new RelativeQAListAdapter(getContext());
            relateQAAdapter.setItemClickListener(new RelativeQAListAdapter.ItemClickListener() {
                @Override
                public void onClick(int position, AIQuestion relativeQ) {
                    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("b179cbdcddfd24430fa767c9419aaddc", 1) != null) {
                        com.hotfix.patchdispatcher.ASMUtils.getInterface("b179cbdcddfd24430fa767c9419aaddc", 1).accessFunc(1, new Object[]{position, relativeQ}, this);
                        return;
                    }
                    // A tapped question is sent first and its click is logged afterwards.
                    sendRelativeQA(relativeQ);
                    logRelaQClick(relativeQ);
                }
            });
            // The adapter, decoration and layout manager are attached only after inflation,
            // because the RecyclerView exists only once the stub is inflated.
            relateQAList = (RecyclerView) stub.inflate();
            relateQAList.addItemDecoration(decoration);
            relateQAList.setLayoutManager(linearLayoutManager);
            relateQAList.setAdapter(relateQAAdapter);
            relateQAList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("5c4f752ffcd58b598edae785afd26002", 1) != null) {
                        return (Boolean) com.hotfix.patchdispatcher.ASMUtils.getInterface("5c4f752ffcd58b598edae785afd26002", 1).accessFunc(1, new Object[]{v, event}, this);
                    }
                    if (null != relateQAList) {
                        relateQAList.setVisibility(View.GONE);
                    }
                    needUpdateRelQList = false;
                    // Returning false leaves the touch unconsumed, so the list hides on the first
                    // touch while the event still goes on to normal handling.
                    return false;
                }
            });
        }
    }

    private void logRelaQClick(final AIQuestion relativeQ) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 14) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 14).accessFunc(14, new Object[]{relativeQ}, this);
            return;
        }
        // A null question is dropped before any work is scheduled.
        if (null == relativeQ) return;
        // Logging runs on the network thread, so fields such as customAI_sessionId and the value
        // of currentChatStatus() are read when the runnable runs, not at the moment of the click.
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (com.hotfix.patchdispatcher.ASMUtils.getInterface("69d09fd2c89c7e41338cc9e2900d1616", 1) != null) {
                    com.hotfix.patchdispatcher.ASMUtils.getInterface("69d09fd2c89c7e41338cc9e2900d1616", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Map<String, Object> dic = new HashMap<>();
                dic.put("biztype", bizType);
                dic.put("sessionid", customAI_sessionId);
                dic.put("status", currentChatStatus());
                dic.put("aiToken", customAI_AIToken);
                dic.put("relationguid", relativeQ.relationGuid);
                IMActionLogUtil.logCode("c_implus_aiguess", dic);
            }
        });
    }

    /**
     * Logs a question the user sent to the AI, with the same deferred field reads on the network
     * thread as logRelaQClick.
     */
    private void logInputQ(final String inputQ) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 74) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 74).accessFunc(74, new Object[]{inputQ}, this);
            return;
        }
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                if (com.hotfix.patchdispatcher.ASMUtils.getInterface("c9b6ab5fc61a47f9a2f3b389ce6c92d7", 1) != null) {
                    com.hotfix.patchdispatcher.ASMUtils.getInterface("c9b6ab5fc61a47f9a2f3b389ce6c92d7", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Map<String, Object> dic = new HashMap<>();
                dic.put("bizType", bizType);
                dic.put("sessionid", customAI_sessionId);
                dic.put("userquestion", inputQ);
                IMActionLogUtil.logCode("c_implus_sendaimessage", dic);
            }
        });
    }

    /**
     * Builds the order tip view only once; later calls find orderTipView already set and return
     * without doing anything.
     */
    private void createOrderTipView(ChatQAMultiModel chatSecondaryQModel) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 46) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 46).accessFunc(46, new Object[]{chatSecondaryQModel}, this);
            return;
        }
        if (null == orderTipView) {
            extendsLayout = (LinearLayout)getView().findViewById(R.id.chat_float_view);
            // With attachToRoot true, inflate returns the root extendsLayout, so orderTipView
            // holds the float container and the findViewById calls below search all of it.
            orderTipView = LayoutInflater.from(getActivity()).inflate(R.layout.chat_item_train_order_info, extendsLayout,true);
            orderInfoTextView = (IMTextView) orderTipView.findViewById(R.id.tv_order_info);
            orderStateTextView = (IMTextView)orderTipView.findViewById(R.id.tv_state);
            otherOrderTextView = (IMTextView)orderTipView.findViewById(R.id.tv_other_order);
            otherOrderTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("8ec2ff6d26a704043a82d9f2ef4a6b4a", 1) != null) {
                        com.hotfix.patchdispatcher.ASMUtils.getInterface("8ec2ff6d26a704043a82d9f2ef4a6b4a", 1).accessFunc(1, new Object[]{view}, this);
                        return;
                    }
                    // Tapping the other-order text posts an AIChatMoreQEvent for this chat id
                    // instead of handling it here.
                    EventBusManager.post(new AIChatMoreQEvent(1, chatId));
                }
            });
        }
    }

    /**
     * Sends a media message to the robot service and records the session id from a successful
     * reply.
     */
    private void internalSendMediaMsgToAI_B(final ImkitChatMessage chatMessage) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 21) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 21).accessFunc(21, new Object[]{chatMessage}, this);
            return;
        }
        try {

            RobotMessageAPI.RobotMessageRequest request = buildMultiMediaMsgReq_B(chatMessage);
            // A null request means missing or unsupported content, and nothing is sent.
            if (request == null) {
                return;
            }

            IMHttpClientManager.instance().sendRequest(request,RobotMessageAPI.RobotMessageResponse.class,new IMResultCallBack<RobotMessageAPI.RobotMessageResponse>() {

                @Override
                public void onResult(ErrorCode errorCode, RobotMessageAPI.RobotMessageResponse response, Exception exception) {
                    if (com.hotfix.patchdispatcher.ASMUtils.getInterface("654f7a4124a4da9ebc7606db55eab863", 1) != null) {
                        com.hotfix.patchdispatcher.ASMUtils.getInterface("654f7a4124a4da9ebc7606db55eab863", 1).accessFunc(1, new Object[]{errorCode, response, exception}, this);
                        return;
                    }
                    // Only a successful reply updates the session id; errors and exceptions passed
                    // to the callback are ignored.
                    if (errorCode == ErrorCode.SUCCESS) {
                        updateSessionId(response.sessionId);
                    }
                }
            });
        } catch (Exception e) {
            // Failures while building or sending are logged and swallowed, so the caller never
            // sees them.
            LogUtils.e("sendTextMessage failed:", e.getMessage());
        }
    }

    public BU respBU;
    /**
     * Parses the order change first, then posts an order change tip; a null resOrderInfo still
     * posts a tip, with a null title and a null order id.
     */
    private void processOrderChange(ActionOrderChangeEvent event, AIOrderInfo resOrderInfo){
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 36) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 36).accessFunc(36, new Object[]{event, resOrderInfo}, this);
            return;
        }
        parseOrder(event, resOrderInfo);
        if(resOrderInfo == null){
            sendOrderChangeTipMsg(null,null);
        } else{
            sendOrderChangeTipMsg(resOrderInfo.title,resOrderInfo.orderID);
        }

    }

}
