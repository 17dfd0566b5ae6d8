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

import android.text.Editable;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.manager.ChatDetailStartManager;
import ctrip.android.imkit.manager.IMPlusManager;
import ctrip.android.imkit.utils.CustomAIModelUtil;
import ctrip.android.imkit.viewmodel.events.AIChatQuestionEvent;
import ctrip.android.imkit.widget.chat.ChatEBKHighLightHolder;
import ctrip.android.imkit.widget.customai.IMKitPopWindow;
import ctrip.android.imkit.widget.customai.IMKitRateDialog;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.implus.ai.BindSessionAPI;
import ctrip.android.imlib.sdk.implus.ai.ChatScoreAPI;
import ctrip.android.imlib.sdk.implus.ai.CustomChatAPI;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.model.IMThreadInfo;
import ctrip.android.imlib.sdk.msg.IMChatService;
import ctrip.android.imlib.sdk.utils.UserRoleV2Util;
import org.json.JSONArray;
import org.json.JSONException;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.imbridge.callback.CTIMPlusSelfHelpCallback;
import ctrip.android.imkit.utils.IMPlusUtil;
import ctrip.android.imkit.viewmodel.ChatQAMessageModel;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.implus.ai.CommonCmdAPI;
import ctrip.android.imlib.sdk.implus.ai.RobotParam;
import ctrip.android.imlib.sdk.msg.MessageBuilderException;
import ctrip.android.imlib.sdk.utils.APPUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;
import ctrip.android.kit.utils.IMLocaleUtil;
import android.os.Looper;
import android.widget.ImageView;
import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.widget.customai.IMKitNoticeSwitchView;
import ctrip.android.imlib.sdk.implus.ai.AIAnnouncement;
import ctrip.android.imlib.sdk.implus.ai.AIOrderListAPI;
import ctrip.android.imlib.sdk.implus.ai.FakeDataUtil;
import ctrip.android.kit.utils.IMPageCodeUtil;
import java.util.List;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.RelativeLayout;
import com.alibaba.fastjson.JSON;
import ctrip.android.imbridge.model.selfmenu.ActionFaq;
import ctrip.android.imbridge.model.selfmenu.FAQDataModel;
import ctrip.android.imbridge.model.selfmenu.IActionData;
import ctrip.android.imkit.dependent.ChatVoIPManager;
import ctrip.android.imkit.extend.ChatExtendViewListener;
import ctrip.android.imkit.manager.SelfCardManager;
import ctrip.android.imkit.mbconfig.InvoiceEntranceConfig;
import ctrip.android.imkit.mbconfig.SupportAIBizConfig;
import ctrip.android.imkit.widget.quickinput.InputModel;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.implus.ai.AIQuickInput;
import ctrip.android.imlib.sdk.implus.ai.AIQuickInputAPI;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import java.util.ArrayList;
import android.os.Bundle;
import androidx.annotation.Nullable;
import ctrip.android.imbridge.model.selfmenu.OrderDataModel;
import ctrip.android.imkit.dependent.ChatH5Util;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.implus.ai.ScoreFlag;
import ctrip.android.kit.utils.IconFontUtil;
import org.greenrobot.eventbus.Subscribe;
import android.os.Handler;
import ctrip.android.imkit.utils.Constants;
import ctrip.android.imkit.viewmodel.events.ActionIMChangeAgentEvent;
import ctrip.android.imkit.widget.chat.ChatUserQAFakeHolder;
import ctrip.android.imkit.widget.chat.ChatUserQAFakeV2Holder;
import ctrip.android.imlib.sdk.implus.ai.AIAnnouncementAPI;
import ctrip.android.imlib.sdk.implus.ai.AIOrderDetailAPI;
import ctrip.android.imlib.sdk.implus.ai.CommonFAQAPI;
import ctrip.android.imlib.sdk.implus.ai.CommonFAQAPIV2;
import ctrip.android.imlib.sdk.implus.ai.CtripAgentAPI;
import ctrip.android.imkit.mbconfig.RateTagsConfig;
import ctrip.android.imkit.mbconfig.SensitiveWordConfig;
import ctrip.android.imkit.viewmodel.events.ActionCallCtripAgent;
import ctrip.android.imkit.viewmodel.events.ActionRequestRateMode;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.kit.utils.IMDialogUtil;
import com.alibaba.fastjson.TypeReference;
import ctrip.android.imkit.fragment.EBKSettingFragment;
import ctrip.android.imkit.manager.CouponAPIManager;
import ctrip.android.imkit.viewmodel.events.ActionAIRecHotel;
import ctrip.android.imkit.viewmodel.events.ActionEBKSettingEvent;
import ctrip.android.imkit.viewmodel.events.ActionQAUnlikeEvent;
import ctrip.android.imkit.viewmodel.events.ActionQuitAgentTransfer;
import ctrip.android.imkit.viewmodel.events.IMKitTrainOrderVisibleEvent;
import ctrip.android.imlib.sdk.implus.ai.AIRecHotelAPI;
import ctrip.android.imlib.sdk.implus.ai.Product;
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
        // this point, before the robot item is built (a chat started without them has none yet).
        if (aiParam == null) {
            aiParam = new JSONObject();
        }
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


    // ---- members formerly in BaseAIFragment.2.java ----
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

    /**
     * Suggestion list for related questions; sendRelativeQA hides it as soon as a suggestion is
     * sent.
     */
    /**
     * Set to true on every text change just before syncQA runs; nothing in this class sets it back
     * to false.
     */
    /**
     * When this is null, text changes never trigger a related-question sync.
     */
    /**
     * Copied into the thread extend JSON by updateCurrentThread, with an empty string used when a
     * value is null or empty; the supplier id is also logged with highlight cards.
     */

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

    // ---- members formerly in BaseAIFragment.3.java ----
    /*
     * Builds the outgoing AI traffic for a chat screen and reacts to the user's actions in it. Custom
     * CBZ06 messages and robot requests are put together from an AIMsgModel plus fragment state such
     * as chatId, the order ID and the customAI_ fields. Order actions go either to CommonCmdAPI over
     * HTTP or through Bus to orderActionBusUrl. The action menu is refreshed asynchronously and shown
     * only for a positive order ID outside pre-sale chat. A back press closes open overlays first
     * (gallery, translate guide, popup) and may then ask for quit confirmation based on the
     * PollingManager waiting time. Most methods first ask ASMUtils for an interface and, if one
     * exists, hand the call to it instead of running their own body.
     */

    /**
     * Business unit sent with every CommonCmdRequest built by callBUOnAIMsg.
     */
    /**
     * Supplier ids copied as they are into every RobotParam built by buildRobotItem.
     */
    /**
     * Bus target for hotel order actions; callHotelOnAIMsg calls it with the order uid and an
     * "action/<title>" argument.
     */
    /**
     * Latest model delivered to asyncUpdateActionMenu, stored even when the menu ends up hidden.
     */
    /**
     * One-shot room card; checkFakeCardMsg consumes it and resets it to null whether or not a card
     * was added.
     */
    /**
     * Holds the inflated translate guide so it can be hidden again later.
     */
    public void asyncUpdateActionMenu(){
        // When ASMUtils returns an interface for this method's index, the call is delegated with
        // the same arguments and the body below is skipped; the same pattern opens most methods
        // here.
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 53) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 53).accessFunc(53, new Object[0], this);
            return;
        }

        getActionMenuDesc(new CTIMPlusSelfHelpCallback<MenuDescModel>() {
            @Override
            public void onResult(ctrip.android.imbridge.model.ErrorCode code, MenuDescModel model) {
                if (ASMUtils.getInterface("9b7ab5b702ee1db7887c40fd3e7e4e57", 1) != null) {
                    ASMUtils.getInterface("9b7ab5b702ee1db7887c40fd3e7e4e57", 1).accessFunc(1, new Object[]{code, model}, this);
                    return;
                }

                // Stored before the checks so that actionModel always reflects the last result,
                // even when the menu is then hidden.
                actionModel = model;
                // A zero or negative order ID means there are no order actions, so the menu is
                // hidden and updateChooseOrderVisible is not reached.
                if (getOrderID() <= 0) {
                    if (chatMessageInputBar != null) {
                        chatMessageInputBar.hideActionMenu();
                    }
                    return;
                }
                if(isPreSaleChat()){
                    if (chatMessageInputBar != null) {
                        chatMessageInputBar.hideActionMenu();
                    }
                    return;
                }
                // Only a real order outside pre-sale chat lets the model drive the choose-order
                // visibility and the input bar menus.
                updateChooseOrderVisible(actionModel);
                updateInputActionMenus();
            }
        });
    }

    @Override
    public boolean back() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 61) != null) {
            return (boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 61).accessFunc(61, new Object[0], this);
        }

        // Each overlay takes the back press in turn; returning true keeps the fragment open, so
        // only a press with nothing to close reaches the quit logic.
        if (galleryView.isViewPagerVisiable()) {
            galleryView.finishPageView();
            return true;
        }
        if(hideTransGuid()){
            return true;
        }
        if (mPopWindow != null && mPopWindow.hidePopWindow(null)) {
            return true;
        }
        // Quit confirmation applies only to a customer AI session with a polling manager; robot
        // mode or an assigned agent goes straight to the default back handling.
        if(isChatRobotMode || hasAgent || customAI_PollingManager == null){
            return super.back();
        }
        long waitingSecs = customAI_PollingManager.getWaitingSecs();
        // For example, if the waiting time passes PollingManager.isConfirmTimeWait and no dialog
        // has been shown yet, the dialog opens and the press is consumed; otherwise the screen
        // closes normally.
        if(checkShowQuitConfirm(waitingSecs)){
            popQuitConfirmDialog(true,true,waitingSecs,true);
            return true;
        }else{
            return super.back();
        }
    }

    @Override
    public IMMessage buildCustomMessageB(AIMsgModel aiMsgModel, IMMessage quoteMsg, int msgType, int qType, String qActionKey) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 24) != null) {
            return (IMMessage) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 24).accessFunc(24, new Object[]{aiMsgModel, quoteMsg, new Integer(msgType), new Integer(qType), qActionKey}, this);
        }

        // A null model is replaced by an empty one, so every field below is read with its default
        // value instead of throwing.
        if (aiMsgModel == null) {
            aiMsgModel = new AIMsgModel();
        }
        String question = aiMsgModel.questionValue;
        IMMessage message = null;
        try {
            JSONObject customDict = new JSONObject();
            customDict.put("title",question);

            // aiParam is a field reused across calls, so optional keys are removed when empty;
            // without the remove calls, a previous message's rateTags, msgScene or passthrough
            // would be sent again with this one.
            if(aiParam == null){
                aiParam = new JSONObject();
            }
            aiParam.put("profile",qActionKey);
            // orderid is written only for a positive order ID.
            if(getOrderID()>0){
                aiParam.put("orderid",getOrderID());
            }
            aiParam.put("aiMsgType", aiMsgModel.qType);
            aiParam.put("customerType", qType);
            aiParam.put("rateSolveCode", aiMsgModel.solvedCode);
            if(!TextUtils.isEmpty(aiMsgModel.rateTags)){
                aiParam.put("rateTags", aiMsgModel.rateTags);
            }else{
                aiParam.remove("rateTags");
            }
            if(!TextUtils.isEmpty(aiMsgModel.msgScene)){
                aiParam.put("msgScene", aiMsgModel.msgScene);
            }else{
                aiParam.remove("msgScene");
            }

            if(!TextUtils.isEmpty(aiMsgModel.passthrough)){
                aiParam.put("passthrough", aiMsgModel.passthrough);
            }else{
                aiParam.remove("passthrough");
            }

            setAIParamCommonKeyB(aiParam, aiMsgModel.currentQAIToken, aiMsgModel.currentQTPToken);

            // The final payload is the JSON string {title, action "CBZ06", ext: aiParam}, sent as
            // a custom message in this chat's conversation type.
            customDict.put("action","CBZ06");
            customDict.put("ext", aiParam);

            message = MessageBuilder.creatCustomMessage(generateConversationType(), chatId, customDict.toString());
        } catch (MessageBuilderException e) {
            e.printStackTrace();
        }
        return message;
    }


    @Override
    public RobotItem buildRobotItem(String sendContent, AIMsgModel aiMsgModel) {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 25) != null) {
            return (RobotItem) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 25).accessFunc(25, new Object[]{sendContent, aiMsgModel}, this);
        }

        if (aiMsgModel == null) {
            aiMsgModel = new AIMsgModel();
        }
        // Empty per-question tokens fall back to the session tokens; this writes into the caller's
        // model, so the caller sees the filled-in tokens afterwards.
        if(TextUtils.isEmpty(aiMsgModel.currentQAIToken)){
            aiMsgModel.currentQAIToken = customAI_AIToken;
        }
        if(TextUtils.isEmpty(aiMsgModel.currentQTPToken)){
            aiMsgModel.currentQTPToken = customAI_ThirdPartyToken;
        }

        RobotMessageAPI.AICMD sendCmd;
        // MATCH is the default command when the model names none.
        if (null == aiMsgModel.aiCmd) {
            sendCmd = RobotMessageAPI.AICMD.MATCH;
        } else {
            sendCmd = aiMsgModel.aiCmd;
        }

        RobotItem robotItem = new RobotItem();
        robotItem.robotCommand = sendCmd.getCmd();
        robotItem.userMessage = sendContent;
        // RobotParam mixes per-question data from the model (questionKey, questionId, category,
        // entrance, tokens, passthrough) with fragment-wide context such as bizType, chatId, the
        // order, the product, locale and coordinates.
        RobotParam robotParam = new RobotParam();
        robotParam.relationGuid = aiMsgModel.questionKey;
        robotParam.questionId = aiMsgModel.questionId;
        robotParam.category = aiMsgModel.category;
        robotParam.bizType = bizType;
        robotParam.groupId = chatId;
        robotParam.orderId = getOrderIdStr();
        robotParam.productId = customAI_ProductId;
        robotParam.pageFrom = fromPageCode;
        robotParam.channel = customAI_BU;
        robotParam.locale = IMLocaleUtil.getLocale();
        robotParam.supplierId = customAI_SupplierId;
        robotParam.supplierPid = customAI_SupplierPid;//pid
        robotParam.entrance = aiMsgModel.entrance;
        robotParam.aiToken = aiMsgModel.currentQAIToken;
        robotParam.imToken = aiMsgModel.currentQTPToken;
        robotParam.passThrough = aiMsgModel.passthrough;
        robotParam.ext = generateProfile();
        robotParam.coordinate = IMPlusUtil.getCooForRobotParam();
        robotItem.robotParam = robotParam;
        return robotItem;
    }

    @Override
    public void callBUOnAIMsg(String cmd, long uid, String prompt, boolean needCheckOrder){
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 101) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 101).accessFunc(101, new Object[]{cmd, new Long(uid), prompt, new Byte(needCheckOrder ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // cmd and prompt are always required; a positive uid is required only when needCheckOrder
        // is set, so needCheckOrder=false with uid 0 passes. Outside PRD a toast reports the bad
        // input; in PRD it is dropped silently.
        if(TextUtils.isEmpty(cmd) || needCheckOrder&&uid<=0 || TextUtils.isEmpty(prompt)){
            if(IMSDK.getSDKOptions().envType != EnvType.PRD){
                ChatCommonUtil.showToast(R.string.imkit_illegal_action_param);
            }
            return;
        }

        // The action must target the order this chat is bound to; for example, uid 1002 while
        // getOrderID() returns 1001 shows the cannot-operate toast and sends nothing.
        if(needCheckOrder && uid != getOrderID()){
            ChatCommonUtil.showToast(R.string.key_im_servicechat_cannotopreate);
            return;
        }
        IMHttpClientManager.instance().sendRequest(new CommonCmdAPI.CommonCmdRequest(prompt, respBU, chatId, customAI_sessionId, cmd, uid), CommonCmdAPI.CommonCmdResponse.class, new IMResultCallBack<CommonCmdAPI.CommonCmdResponse>() {
            @Override
            public void onResult(ErrorCode errorCode, CommonCmdAPI.CommonCmdResponse commonCmdResponse, Exception e) {
                if (ASMUtils.getInterface("c5a6115afbfc963d6ec7992b8a0c860e", 1) != null) {
                    ASMUtils.getInterface("c5a6115afbfc963d6ec7992b8a0c860e", 1).accessFunc(1, new Object[]{errorCode, commonCmdResponse, e}, this);
                    return;
                }

                // The call returns quietly only when it succeeded, the status code is 0 or 501 to
                // 504, a callback prompt exists and doAIAction reports it handled the prompt;
                // every other outcome, including a network error, falls through to the common
                // error toast.
                if(errorCode == ErrorCode.SUCCESS && commonCmdResponse != null){
                    if(commonCmdResponse.status != null && (commonCmdResponse.status.code == 0 || commonCmdResponse.status.code == 501 || commonCmdResponse.status.code == 502 || commonCmdResponse.status.code == 503 || commonCmdResponse.status.code == 504)){
                        if(commonCmdResponse.callback != null && commonCmdResponse.callback.prompt != null){
                            if(ChatQAMessageModel.doAIAction(getContext(),
                                    commonCmdResponse.callback.prompt.type,
                                    commonCmdResponse.callback.prompt.message,
                                    commonCmdResponse.callback.prompt.okbtn,
                                    commonCmdResponse.callback.prompt.cancelbtn, null)){
                                return;

                            }
                        }

                    }
                }
                ChatCommonUtil.showCommonErrorToast();//出错后统一提示
            }
        });

    }


    @Override
    public void callHotelOnAIMsg(String actionTitle, long uid){
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 102) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 102).accessFunc(102, new Object[]{actionTitle, new Long(uid)}, this);
            return;
        }

        // Unlike callBUOnAIMsg, bad input here returns without any toast, in every environment.
        if(TextUtils.isEmpty(actionTitle) || uid<=0 ){
            return;
        }

        if(uid != getOrderID()){
            ChatCommonUtil.showToast(R.string.key_im_servicechat_cannotopreate);
            return;
        }

        // The extra Bus arguments are the order uid and "action/" plus the title; for example,
        // title "cancel" sends "action/cancel".
        Bus.asyncCallData(getContext(), orderActionBusUrl, new BusObject.AsyncCallResultListener() {
            @Override
            public void asyncCallResult(String s, Object... objects) {
                if (ASMUtils.getInterface("2e73585928ed075dec321c30b19fdef9", 1) != null) {
                    ASMUtils.getInterface("2e73585928ed075dec321c30b19fdef9", 1).accessFunc(1, new Object[]{s, objects}, this);
                    return;
                }

                // Only the result string "1" counts as success; anything else, including null,
                // shows the failure toast.
                if(TextUtils.equals(s, "1")){
                    ChatCommonUtil.showToast(R.string.key_im_servicechat_orderaction_success);
                }else{
                    ChatCommonUtil.showToast(R.string.key_im_servicechat_orderaction_failed);
                }
            }
        }, uid, "action/"+actionTitle);
    }

    public void checkFakeCardMsg(){
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 16) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 16).accessFunc(16, new Object[0], this);
            return;
        }

        if(preCardInfo != null){
            try {
                // The fastjson object is converted to an org.json object by reparsing its string
                // form, because that is the type passed to addUICustomMessage.
                org.json.JSONObject roomInfo = new org.json.JSONObject(preCardInfo.toString());
                // A card with no title is dropped without being shown.
                if(!TextUtils.isEmpty(roomInfo.optString("title"))){
                    mPresenter.addUICustomMessage("房型信息", "CBZ0002", roomInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even after a parse failure, so the same card info is never tried twice.
            preCardInfo = null;
        }
    }


    public void checkSameOrderAndSendMsg() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 5) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 5).accessFunc(5, new Object[0], this);
            return;
        }

        // The order change tip needs a positive order ID that differs from the one IMPlusUtil
        // holds for this chatId, in a chat that has not been stopped.
        if (getOrderID() <= 0) {
            return;
        }
        if(IMPlusUtil.checkSameOrderID(chatId, getOrderID())){
            return;
        }

        if(chatStopped()){//会话被结束
            return;
        }

        sendOrderChangeTipMsg(customAI_OrderTitle, getOrderIdStr());

    }

    @Override
    public boolean checkShowHistoryMessage() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 88) != null) {
            return (Boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 88).accessFunc(88, new Object[0], this);
        }

        // Returns false only when all three hold: needPtLoadData, robot mode and usedBizType();
        // any one of them false shows history.
        if(!needPtLoadData || !isChatRobotMode || !usedBizType()){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public boolean checkShowQuitConfirm(long waitingSecs){
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 60) != null) {
            return (boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 60).accessFunc(60, new Object[]{new Long(waitingSecs)}, this);
        }

        // A dialog that was already shown, or a missing polling manager, blocks the dialog
        // whatever the waiting time.
        if(quitConfirmDialogShown || customAI_PollingManager == null){
            return false;
        }
        return PollingManager.isConfirmTimeWait(waitingSecs);
    }

    public void checkShowTranslateGuide(){
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 6) != null) {
            ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 6).accessFunc(6, new Object[0], this);
            return;
        }

        // The guide is skipped in the IBU app or when text translation or the translate action is
        // not needed.
        if(APPUtil.isIBUAPP() || !needTransTextMsg() || !IMPlusUtil.isNeedTransAction()){
            return;
        }
        // The "IMPlusTransGuidShow" preference defaults to false, so the guide is offered until
        // that flag is stored as true.
        boolean shown = SharedPreferencesUtil.getCPBoolean("IMPlusTransGuidShow", false);
        if(shown){
            return;
        }
        // getView() must already exist, so this runs only after the fragment's view is created; a
        // missing stub ends the method.
        ViewStub translateGuidStub = ((ViewStub)getView().findViewById(R.id.chat_translate_guide_stub));
        if(translateGuidStub == null){
            return;
        }
        translateGuidView = translateGuidStub.inflate();
        if(translateGuidView != null){
            // Tapping anywhere on the guide dismisses it through hideTransGuid.
            translateGuidView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("cc7e95a8cd5b6fe270463581c11c20a5", 1) != null) {
                        ASMUtils.getInterface("cc7e95a8cd5b6fe270463581c11c20a5", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }

                    hideTransGuid();
                }
            });
        }
    }

    @Override
    public boolean checkStayOnQStatus() {
        if (ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 66) != null) {
            return (boolean) ASMUtils.getInterface("2ba99425e7042f26197eefb4e8627544", 66).accessFunc(66, new Object[0], this);
        }

        // Reports the stayInQOnEntranceStatus flag as it is, with no further checks.
        return stayInQOnEntranceStatus;
    }

    // ---- members formerly in BaseAIFragment.4.java ----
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


    /**
     * Copied into every option built by getCustomAIChatOption; nothing in this class assigns it.
     */
    /**
     * Only its channel is read, by getChannelDesc, which prefers it over customAI_BU when it is
     * non-empty.
     */
    /**
     * Returned unchanged by getBusUrl.
     */
    /**
     * This field, lastMsgInDB and customAI_SupplierId are handed back unchanged by
     * getEarliestUnreadMesId, getLastMsgInDB and getSupplierId, so a null value passes straight to
     * the caller.
     */
    /**
     * Stopped in clean when non-null, so a manager that is started must be stored here for
     * teardown to stop it.
     */
    /**
     * Fallback source of the choose-order URL, used only when actionModel is null or its
     * chooseOrder is empty.
     */
    /**
     * Starts as Default_Order and is read through customTitleLayout().
     */
    /**
     * hideTransGuid hides this view and records a preference flag when it is visible.
     */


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

    // ---- members formerly in BaseAIFragment.5.java ----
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


    /**
     * Gate for the phone entrance: needCallAgentEntrance is false while this is null or empty.
     */

    /**
     * Copied into each InputModel as suppilerId and sent with quick-action click logs.
     */

    /**
     * Replaced by a new instance on every initQuickInput call, so it holds only the most recent
     * strip.
     */

    /**
     * Assigned only when the title style is Default_Order; a click calls chooseOtherOrder(null,
     * null).
     */

    /**
     * Root of the order bar, set by inflating chat_title_order_stub in initTitleLayout.
     */

    /**
     * With Default_Order, initTitleLayout inflates the order bar; with Default, the title stays as
     * the parent builds it.
     */

    /**
     * initTitleLayout branches on customTitleLayout() rather than reading this field directly.
     */

    /**
     * Written as a side effect of needInputTip and refreshed on every call; null when bizType has
     * no quick config.
     */

    /**
     * Order bar views, looked up in order_layout only on the Default_Order path.
     */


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

    // ---- members formerly in BaseAIFragment.6.java ----
    /*
     * Provides the shared behaviour of AI chat screens on top of AIGroupChatFragment. onCreate reads
     * chatOptions to work out unread history and whether data must be loaded. onActivityCreated then
     * wires the rating entry, the input bar listeners, the related-question list, the pop window and
     * the question sync manager. After that the screen is driven by callbacks: polling responses go
     * through onChatStatusCallBack, which compares each one with lastChatStatus to decide mode
     * switches, agent refreshes and the change-agent and waiting messages. Related-question results,
     * order-change bus events and the two bottom menus reuse the same fields and the one pop window.
     */

    /**
     * Created in onActivityCreated with DEFAULT_QA_SIZE and this fragment as callback, so it is
     * null before that point.
     */
    /**
     * Passed unchanged to showActionMenuOnSOA by both the left and right menu handlers.
     */
    //为当前订单机器人菜单拉取提供入参
    //++++++++ ActionModel 相关  ++++++++
    //用来标识是否展示过 服务状态的提示信息
    /**
     * Set when the queue waiting message is added and cleared when it is removed, so the message
     * is added at most once per waiting period.
     */
    // 是否展示过waiting的状态

    /**
     * Stays null when no last message is found in the store or no earlier unread message precedes
     * it.
     */

    /**
     * Gates onRelQBack: while false, results still refresh the AI token but the list is left
     * untouched.
     */

    /**
     * Previous polling response; while null the next response always forces a mode update.
     */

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

    // ---- members formerly in BaseAIFragment.7.java ----
    /*
     * Hosts an AI customer-service chat, extending the group chat fragment with order context, typing
     * indicators, quick-input tips, announcements and FAQ cards. parseOrder reads an order or product
     * JSON into supplier, business-unit and id fields and shows or hides the order header. Later
     * requests carry those values: the FAQ, order-detail and quick-input calls send the supplier ids,
     * business unit and order id it stored. Network results come back through IMResultCallBack, and
     * most UI changes are posted with ThreadUtils.runOnUiThread. Typing state is kept in typingState,
     * which resetTitle and resetTypingStatus return to 3.
     */


    /**
     * Holds 2 while the typing message is on screen and 3 otherwise; refreshTypingStatus checks
     * for 2 so repeated typing events add only one message.
     */
    /**
     * The supplier id, name and pid are set by parseOrder and later sent by sendGetCommonFAQ as
     * the supplierid and supplierpid JSON fields.
     */
    /**
     * Holds the endpoint for quick-input tips; sendGetQuickInputTip sends nothing while this is
     * null.
     */



    /**
     * Defaults to Default_Order; refreshTypingStatus and resetTypingStatus read the layout through
     * customTitleLayout().
     */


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

    // ---- members formerly in BaseAIFragment.8.java ----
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


    /**
     * Copied from options.respBU in setupSubClassChatOptions; nothing else here reads it.
     */
    /**
     * Set from options.preCardInfo, and left null when the options carry none.
     */

    /**
     * Only Default_Order makes the non-empty-title branch of parseOrder fill the title and
     * description views and show order_layout.
     */

    /**
     * Passed with actionModel to chatMessageInputBar.updateActionMenus, which decides what the
     * flag does.
     */
    /**
     * Hidden when a pre-sale chat already has an order id, and in parseOrder whenever the order
     * has no title or isFaqOrderTest is true.
     */
    /**
     * Defaults to Default_Order, so order details are shown unless a subclass changes this.
     */
    /**
     * Copied from options.aiUserLevel on every call with non-null options, so it becomes 0 when
     * the options leave it unset.
     */

    /**
     * Raw agent-call parameters taken unchanged from the launch options.
     */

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

    // ---- members formerly in BaseAIFragment.9.java ----
    /*
     * Adds AI customer-service behaviour on top of AIGroupChatFragment by reacting to event-bus events
     * that carry a chat id, dropping those for other chats, and turning the rest into dialogs, trace
     * logs, network calls and fake messages in the chat. Hotel recommendation events fetch data
     * through AIRecHotelAPI, filter the returned outputs, and pass them to addFakeRecommendHotel and
     * addFakeEBKHighLight. A group of need... methods returns feature switches with defaults. Every
     * method first asks ASMUtils.getInterface for a handler under a fixed key and index; when one
     * exists, the call and its arguments go to that handler and the local body is skipped.
     */

    /**
     * Title and description lines of the order bar; only the FAQ order test branch of the train
     * order event writes them.
     */
    /**
     * Hidden together with orderTag whenever an order summary is written into the order bar.
     */
    /**
     * Supplier id passed to EBKSettingFragment.setPushState when the push switch is toggled.
     */
    /**
     * Container of the order bar; the train order handler does nothing while it is null and
     * changes its visibility only from a posted Runnable.
     */
    /**
     * 是否发送更换客服消息
     */

    /**
     * Two title layout variants; nothing in this class reads them.
     */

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
