/*
 * The chat screen's fragment: the title bar, the message list, the input bar and the picture
 * gallery, driven by ChatDetailPresenter. It takes its chat from ChatActivity.Options, loads the
 * messages (local first, then the server), shows incoming ones as the IM connection broadcasts
 * them, and sends what the user types. The many hooks below are the points where the business
 * and AI customer-service chats (BizGroupChatFragment, AIGroupChatFragment ...) change the page;
 * here they keep the plain chat's behaviour.
 */
package ctrip.android.imkit.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imbridge.callback.CTIMMapCallback;
import ctrip.android.imbridge.model.ErrorCode;
import ctrip.android.imbridge.model.map.MapModel;
import ctrip.android.imbridge.model.voip.CTIMVoIPResult;
import ctrip.android.imbridge.model.image.CTIMImageInfo;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.adapter.ChatRecyclerAdapter;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.contract.OnReSendClickedListener;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.extend.ChatExtendViewListener;
import ctrip.android.imkit.manager.ChatTranslateManager;
import ctrip.android.imkit.mbconfig.SpecialNickConfig;
import ctrip.android.imkit.presenter.ChatDetailPresenter;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ActionRecallMessageReEditEvent;
import ctrip.android.imkit.viewmodel.events.ChatAvatarClickEvent;
import ctrip.android.imkit.viewmodel.events.OrderMessageSendEvent;
import ctrip.android.imkit.manager.SelfCardManager;
import ctrip.android.imkit.widget.chat.ChatMessageInputBar;
import ctrip.android.imkit.widget.gallery.GalleryView;
import ctrip.android.imkit.widget.gallery.ImageItem;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.implus.OrderMessage;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.manager.MessageCenter;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.manager.EventBusManager;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.msg.IMSendMessageManager;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.imkit.viewmodel.events.ActionFileChooseEvent;
import ctrip.android.imkit.viewmodel.events.ActionUnregisterHolder;
import ctrip.android.imlib.sdk.callback.IMAudioRecordCallBack;
import ctrip.android.kit.utils.IMDialogUtil;
import ctrip.android.kit.utils.IMTextUtil;

import org.greenrobot.eventbus.Subscribe;
import ctrip.android.imlib.sdk.msg.MessageBuilder;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;

/**
 * Subclasses must supply generateConversationType and may override the hooks; the presenter calls
 * back through the ChatDetailContact.IView methods at the end of the class to list messages, show
 * the gallery and keep session and card state.
 */
public abstract class BaseChatFragment extends BasePresenterFragment<ChatDetailPresenter> implements ChatDetailContact.IView {

    /**
     * Set by setArguments, or read again from the activity's intent in createPresenter when it is
     * still null.
     */
    public ChatActivity.Options chatOptions;
    public String chatId;
    public int bizType;
    /**
     * Only ever replaced with a non-empty id, by refreshThreadID.
     */
    public String customerThreadID;
    public String buType;
    public boolean fromBu;
    public boolean fromPush;
    public String inputTitle;
    public IMConversation conversationInfo;
    /**
     * Built by generateInputOptions, which must run before initInputBar reads it.
     */
    public ChatMessageInputBar.InputOptions inputOptions;

    public View mPageRootView;
    public TextView tvTitle;
    public ImageView ivBack;
    public ImageView ivRing;
    public View closeCustomer;
    public View transAgent;
    public View callAgent;
    public View userComplaint;
    public View prodDetail;
    public View ebkSetting;
    public RecyclerView rvChats;
    public ChatRecyclerAdapter chatRecyclerAdapter;
    public LinearLayout chat_extend_guide;
    public ChatMessageInputBar chatMessageInputBar;
    /**
     * Points to the same input bar as chatMessageInputBar.
     */
    public ChatMessageInputBar mMessageInputBar;
    public GalleryView galleryView;

    /**
     * -1 no page translation offered, 0 offered and off, 1 on.
     */
    public int translateStatus = -1;
    public HashMap<String, ArrayList<String>> supportTranslateBizTypes;
    public HashMap<String, ArrayList<String>> supportSingleTranslateBizTypes;
    public boolean needPtLoadData;
    /**
     * Set once clean() runs during onDestroy.
     */
    public boolean pageCleaned;
    /**
     * Its pending callbacks are removed in onDestroyView, so none of them runs against a destroyed
     * view.
     */
    public Handler chatHandler = new Handler(Looper.getMainLooper());
    /**
     * Restores the normal title; resetTypingStatus runs it at once after dropping any delayed
     * copy.
     */
    public Runnable resetTitle = new Runnable() {
        @Override
        public void run() {
            if (tvTitle != null) {
                tvTitle.setText(customTitle());
            }
        }
    };

    /**
     * Static and weak, so a destroyed page can still be garbage-collected; onPause clears it only
     * when it still points to this page, so an older page pausing after a newer one resumed does
     * not wipe the newer entry.
     */
    private static WeakReference<BaseChatFragment> resumedChatPage;
    /**
     * Static chat id of the page that last opened the file chooser; the file event handler uses it
     * to pick which open chat page sends the file.
     */
    private static String fileChoosingChat;

    /**
     * Keys are cardId + "_" + receipeId, e.g. "12_34"; the set belongs to this fragment instance,
     * so a recreated page starts empty.
     */
    private final Set<String> shownEBKCards = new HashSet<>();
    /**
     * Null until updateSessionId receives a non-empty id.
     */
    private String sessionId;
    /**
     * Non-null exactly while a receiver registered by this page is active, which keeps
     * registerMessageReceiver from registering twice.
     */
    private BroadcastReceiver messageReceiver;

    /**
     * The chat this fragment shows; used by the newInstance factories.
     */
    public void setArguments(ChatActivity.Options options) {
        // This overload only sets fields and is not kept in the fragment's Bundle, which is why
        // createPresenter reads the intent again after a recreation; null options leave the fields
        // as they were.
        this.chatOptions = options;
        if (options != null) {
            this.chatId = options.chatId;
            this.bizType = options.bizType;
            this.inputTitle = options.title;
        }
    }

    public abstract ConversationType generateConversationType();

    /**
     * The id that outgoing messages are built for; it defaults to the page's chat id.
     */
    public String generateChatId() {
        return chatId;
    }

    @Override
    public ChatDetailPresenter createPresenter() {
        if (chatOptions == null && getActivity() != null) {
            // recreated by the system: the chat comes from the screen's intent again
            setArguments((ChatActivity.Options) getActivity().getIntent().getSerializableExtra(ChatActivity.KEY_OPTIONS));
        }
        // The presenter gets the chat id, the conversation type and the device language as a BCP
        // 47 tag such as "en-US".
        return new ChatDetailPresenter(this, chatId, generateConversationType(), java.util.Locale.getDefault().toLanguageTag());
    }

    /**
     * The page's @Subscribe handlers (here the chosen file, in the AI chats the agent, rating and
     * order events) receive the IM events while the page exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the handlers live exactly as
        // long as the fragment.
        EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        EventBusManager.unregister(this);
        // the rows' holders of this chat stop listening too
        ActionUnregisterHolder unregisterHolders = new ActionUnregisterHolder();
        // The chat id limits the unregistering to the rows of this chat.
        unregisterHolders.chatID = chatId;
        EventBusManager.post(unregisterHolders);
        // the page's own clean-up (the AI chats: polling, receivers, the web pages' events)
        clean();
        super.onDestroy();
    }

    /**
     * The file the user chose (ChatActivity's file chooser, request 104): asks before sending it.
     */
    @Subscribe
    public void onEvent(ActionFileChooseEvent event) {
        // Nothing to send without a path, and the confirm dialog needs an attached fragment with a
        // context.
        if (event == null || TextUtils.isEmpty(event.path) || !isAdded() || getContext() == null) {
            return;
        }
        // Every registered chat page receives the event; only the page whose chat opened the
        // chooser goes on, and any page goes on when no chat has set fileChoosingChat.
        if (fileChoosingChat != null && !TextUtils.equals(fileChoosingChat, chatId)) {
            return;
        }
        // The size is shown in the dialog in short human units and is also handed to the send
        // callback.
        long fileSize = FileUtil.getFileSize(event.path);
        IMDialogUtil.showCommonConfirmDialog(getContext(), FileUtil.getFileName(event.path),
                android.text.format.Formatter.formatShortFileSize(getContext(), fileSize),
                IMTextUtil.getString(getContext(), R.string.key_im_servicechat_confirm),
                getContext().getString(android.R.string.cancel),
                new FileSendCallback(this, getTPToken(), fileSize, event));
    }

    /**
     * An avatar tapped in this chat's rows (BaseChatUserMessageHolder): opens the sender's page.
     */
    @Subscribe
    public void onEvent(ChatAvatarClickEvent event) {
        // Every chat page receives avatar taps; only those coming from this chat's rows are
        // handled.
        if (event == null || !TextUtils.equals(event.partnerId, chatId) || !isAdded()) {
            return;
        }
        // The avatar URL is passed only for ImkitChatMessage rows; for other message types it is
        // null.
        gotoPersonDetailPage(event.senderId, event.message instanceof ImkitChatMessage ? ((ImkitChatMessage) event.message).getUserInfo().avatar : null, event.chatType);
    }

    /**
     * An order a page picked for this chat (CorpConversation.conversation_send_order): sent as the
     * order card (action CBZ03, which the conversation list reads as "[订单]").
     */
    @Subscribe
    public void onEvent(OrderMessageSendEvent event) {
        // Only orders picked for this chat's partner are sent.
        if (event != null && TextUtils.equals(event.partnerJid, chatId)) {
            mPresenter.sendCustomMessage(SelfCardManager.getCardMsgTitle(SelfCardManager.CARD_TYPE_ORDER), "CBZ03", event.order);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mPageRootView = inflater.inflate(R.layout.imkit_fragment_chat, container, false);
        tvTitle = mPageRootView.findViewById(R.id.chat_title);
        ivBack = mPageRootView.findViewById(R.id.chat_title_back);
        ivRing = mPageRootView.findViewById(R.id.chat_title_ring);
        closeCustomer = mPageRootView.findViewById(R.id.chat_close_customer);
        transAgent = mPageRootView.findViewById(R.id.chat_trans_agent);
        callAgent = mPageRootView.findViewById(R.id.chat_call_agent);
        userComplaint = mPageRootView.findViewById(R.id.chat_user_complaint);
        prodDetail = mPageRootView.findViewById(R.id.chat_prod_detail);
        ebkSetting = mPageRootView.findViewById(R.id.chat_ebk_setting);
        rvChats = mPageRootView.findViewById(R.id.chat_message_list);
        chat_extend_guide = mPageRootView.findViewById(R.id.chat_extend_guide);
        chatMessageInputBar = mPageRootView.findViewById(R.id.chat_input_bar);
        mMessageInputBar = chatMessageInputBar;
        galleryView = mPageRootView.findViewById(R.id.chat_gallery);
        LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext());
        // Stacking from the end keeps a short chat against the input bar and shows the newest
        // messages first.
        layoutManager.setStackFromEnd(true);
        rvChats.setLayoutManager(layoutManager);
        // The adapter asks the presenter for a row's translation each time it needs one, so the
        // presenter is the single place translations are kept.
        chatRecyclerAdapter = new ChatRecyclerAdapter(inflater.getContext(), new ChatRecyclerAdapter.TranslatedProvider() {
            @Override
            public ChatTranslateManager.ChatTranslatedMessage getTranslatedMessage(ImkitChatMessage message) {
                return mPresenter.getTranslatedMessage(message);
            }
        });
        chatRecyclerAdapter.setOnImageClickListener(new ChatRecyclerAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(View view, ImkitChatMessage message) {
                mPresenter.showImagesOfChat(view, message);
            }
        });
        // Needs mPresenter to be set already, since the row holders receive it now; a tapped
        // resend mark resends with bMustSuccess false.
        chatRecyclerAdapter.setUserMessageHolders(mPresenter, chatId, new OnReSendClickedListener() {
            @Override
            public void onReSend(IMMessage message) {
                reSendChatMessage(message, false);
            }
        });
        rvChats.setAdapter(chatRecyclerAdapter);
        // Only the bottom padding changes, to the hook's value (0 here); the other sides keep the
        // layout's padding.
        rvChats.setPadding(rvChats.getPaddingLeft(), rvChats.getPaddingTop(), rvChats.getPaddingRight(), getMsgListBottomPadding());
        return mPageRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // May be null; customTitle then falls back to the chat id.
        conversationInfo = IMSDK.getService(IMConversationService.class).converstaionInfo(chatId, false);
        // Order matters: the title needs conversationInfo, initInputBar needs the options from
        // generateInputOptions, and the receiver is registered before loading starts.
        initTitleLayout();
        generateInputOptions();
        initInputBar();
        initTranslateStatus();
        registerMessageReceiver();
        mPresenter.loadMessages(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume makes this page the one getResumedChatPage returns.
        resumedChatPage = new WeakReference<>(this);
    }

    @Override
    public void onPause() {
        if (resumedChatPage != null && resumedChatPage.get() == this) {
            resumedChatPage = null;
        }
        super.onPause();
    }

    /**
     * The chat page the user is looking at, or null.
     */
    public static BaseChatFragment getResumedChatPage() {
        return resumedChatPage == null ? null : resumedChatPage.get();
    }

    @Override
    public void onDestroyView() {
        if (messageReceiver != null && getContext() != null) {
            // Clearing the field lets registerMessageReceiver register again if the view is
            // created anew.
            getContext().unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
        // A null token removes every pending callback and message, including a delayed resetTitle.
        chatHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void registerMessageReceiver() {
        if (getContext() == null || messageReceiver != null) {
            return;
        }
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                IMMessage message = intent.getParcelableExtra(MessageCenter.CHAT_MESSAGE);
                // Only messages whose partner id is this chat are listed.
                if (message != null && TextUtils.equals(message.getPartnerJId(), chatId)) {
                    // The message is appended first and the hook called after, so increaseOneMsg
                    // always sees it already listed.
                    mPresenter.appendReceiveMessage(Arrays.asList(message));
                    increaseOneMsg(message);
                }
            }
        };
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app.
        ContextCompat.registerReceiver(getContext(), messageReceiver, new IntentFilter(IMSDKConfig.ACTION_CHAT_MESSAGE), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    // ---- page hooks ----

    public void initTitleLayout() {
        tvTitle.setText(customTitle());
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the back() hook, so subclasses handle the title bar's back arrow
                // and the system back key alike.
                back();
            }
        });
    }

    /**
     * Priority: the title passed in the options, then the conversation's display title, then the
     * raw chat id; e.g. with no options title and no conversation record, the chat id is shown.
     */
    public String customTitle() {
        if (!TextUtils.isEmpty(inputTitle)) {
            return inputTitle;
        }
        return conversationInfo != null && !TextUtils.isEmpty(conversationInfo.getDisplayTitle()) ? conversationInfo.getDisplayTitle() : chatId;
    }

    public void generateInputOptions() {
        // The plain chat offers location and voice input.
        inputOptions = new ChatMessageInputBar.InputOptions();
        inputOptions.needLocation = true;
        inputOptions.needAudioInput = true;
    }

    public void initInputBar() {
        chatMessageInputBar.setInputOptions(inputOptions);
        chatMessageInputBar.setOnSendListener(new ChatMessageInputBar.OnSendListener() {
            @Override
            public void onSend(String text) {
                sendTextMessage(text);
            }
        });
        chatMessageInputBar.setAudioFinishRecorderListener(new IMAudioRecordCallBack() {
            @Override
            public void onFinished(float seconds, String filePath) {
                sendAudioMessage(seconds, filePath);
            }
        });
        // The file entrance is added only when the hook allows it, which it does not here.
        if (needFileSendEntrance()) {
            addExtendButton(new ChatExtendViewListener() {
                @Override
                public void onClick(View view) {
                    // BaseActivity takes the chooser's answer (request 104) and posts the chosen file.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    if (getActivity() != null) {
                        // The chat id is recorded before the chooser opens; request code 104 must
                        // stay the one the activity answers with the file event.
                        fileChoosingChat = chatId;
                        getActivity().startActivityForResult(intent, 104);
                    }
                }
            }, null, IMTextUtil.getString(getContext(), R.string.imkit_extend_file));
        }
        if (inputOptions.needLocation) {
            addExtendButton(new ChatExtendViewListener() {
                @Override
                public void onClick(View view) {
                    // The host's map helper opens the chooser and hands back the place sent from it.
                    CTIMHelperHolder.getMapHelper().chooseLocation(getActivity(), new CTIMMapCallback() {
                        @Override
                        public void onMapResult(ErrorCode code, MapModel model) {
                            // A cancelled or failed choice sends nothing.
                            if (code != ErrorCode.SUCCESS) {
                                return;
                            }
                            try {
                                IMMessage message = MessageBuilder.creatLocationMessage(generateConversationType(), generateChatId(),
                                        model.latitude, model.longitude, model.address, model.address, model.title);
                                // Filled in before sending, so the message carries this page's
                                // bizType.
                                setMessageParams(message);
                                mPresenter.sendMessage(message);
                            } catch (Exception e) {
                                ChatCommonUtil.showCommonErrorToast();
                            }
                        }
                    });
                }
            }, null, IMTextUtil.getString(getContext(), R.string.key_commons_main_label_message_center_location));
        }
    }

    /**
     * A finished voice recording (a cancelled one has no file).
     */
    public void sendAudioMessage(float seconds, String filePath) {
        // No message for an empty path or a length of zero or less.
        if (TextUtils.isEmpty(filePath) || seconds <= 0) {
            return;
        }
        try {
            IMMessage message = MessageBuilder.creatAudioMessage(generateConversationType(), generateChatId(), null, filePath,
                    Math.max(1, Math.round(seconds)), null, null);
            setMessageParams(message);
            mPresenter.sendMessage(message);
        } catch (Exception e) {
            ChatCommonUtil.showCommonErrorToast();
        }
    }

    public void initInputRoomPickEntrance() {
    }

    public void addExtendButton(ChatExtendViewListener listener, Bitmap icon, String title) {
        chatMessageInputBar.addExtendButton(listener, icon, title);
    }

    public int getMsgListBottomPadding() {
        return 0;
    }

    /**
     * Returning true tells the caller that back was handled.
     */
    public boolean back() {
        directBack();
        return true;
    }

    public void directBack() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public boolean onBackPressed() {
        // An open gallery takes the back press first: it is closed and the page stays.
        if (galleryView != null && galleryView.isViewPagerVisiable()) {
            galleryView.finishPageView();
            return true;
        }
        return back();
    }

    public void clean() {
        pageCleaned = true;
    }

    public void scrollToBottom() {
        // Nothing happens on an empty list; with 20 rows it scrolls to index 19.
        if (rvChats != null && chatRecyclerAdapter != null && chatRecyclerAdapter.getItemCount() > 0) {
            rvChats.scrollToPosition(chatRecyclerAdapter.getItemCount() - 1);
        }
    }

    // ---- sending ----

    public void setMessageParams(IMMessage message) {
        // Only an empty bizType is filled, as the page's int bizType in decimal text; a bizType
        // already set on the message is kept.
        if (message != null && TextUtils.isEmpty(message.getBizType())) {
            message.setBizType(String.valueOf(bizType));
        }
    }

    public void sendTextMessage(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            IMMessage message = MessageBuilder.createTextMessage(generateConversationType(), generateChatId(), content);
            setMessageParams(message);
            mPresenter.sendMessage(message);
        } catch (Exception e) {
            ChatCommonUtil.showCommonErrorToast();
        }
    }

    public void reSendChatMessage(IMMessage message, boolean bMustSuccess) {
        if (message == null) {
            return;
        }
        // Marked as sending before it goes to the presenter, so the row shows the sending state
        // again.
        message.setSendStatus(MessageSendStatus.SENDING);
        mPresenter.sendMessage(message);
    }

    public void messageSent(IMMessage message, MessageSendStatus status) {
        if (message != null) {
            message.setSendStatus(status);
        }
        // The list is refreshed for every result, so a failed message shows its resend mark.
        mPresenter.refreshMessages();
        // a sent media message goes to the AI chat's robot too
        if (status == MessageSendStatus.SENT) {
            internalSendMediaMsgToAI(ImkitChatMessage.parse(message));
        }
    }

    public void internalSendMediaMsgToAI(ImkitChatMessage msg) {
    }

    /**
     * A message of this chat came in (it is listed already); the AI chats react to it here.
     */
    public void increaseOneMsg(IMMessage message) {
    }

    public void reEditRecallMsg(ActionRecallMessageReEditEvent event) {
        // Only a recall made in this chat puts its text back into the input bar.
        if (event != null && TextUtils.equals(event.chatId, chatId)) {
            chatMessageInputBar.setInputText(event.content);
        }
    }

    public boolean isSendTypingMessage() {
        return false;
    }

    public void refreshTypingStatus(int typingStateType, String realChatId, String ubt) {
    }

    public void resetTypingStatus() {
        // Drops a delayed reset first, so the title is not set a second time later.
        chatHandler.removeCallbacks(resetTitle);
        resetTitle.run();
    }

    // ---- business hooks (plain chat: off) ----

    public boolean isBaseBizChatPage() {
        return false;
    }

    public boolean isIMPlusNew() {
        // False when the page has no options.
        return chatOptions != null && chatOptions.isIMPlusNew;
    }

    public boolean isEBKChat() {
        return false;
    }

    public boolean isRentalCarEBK() {
        return false;
    }

    public boolean needChooseAction() {
        return false;
    }

    public boolean needFileSendEntrance() {
        return false;
    }

    public boolean needOrderEntrance() {
        return false;
    }

    public boolean needVoIPEntrance() {
        return false;
    }

    public boolean needRoomPickEntrance() {
        return false;
    }

    public boolean needReadTag() {
        return true;
    }

    public boolean needSettingView() {
        return true;
    }

    public boolean showUnreadMsgCount() {
        return true;
    }

    public boolean checkStayOnQStatus() {
        return false;
    }

    public IMMessage getLastMsgInDB() {
        return null;
    }

    public String generateProfile() {
        return "";
    }

    public String getCustomAIFakeFAQTitle() {
        return "";
    }

    public String getSupplierId() {
        return "";
    }

    public String getTPToken() {
        return "";
    }

    public long getOrderID() {
        return 0L;
    }

    public void callOnGroupChat() {
    }

    public void getLatestThreadID() {
    }

    public void refreshThreadID(String threadId) {
        // An empty id is ignored, and the previous thread id is kept.
        if (!TextUtils.isEmpty(threadId)) {
            customerThreadID = threadId;
        }
    }

    /**
     * The state of a voice call started from the chat, logged with the chat.
     */
    public void onVoIPStatusEvent(CTIMVoIPResult result) {
        if (result == null) {
            return;
        }
        // Logged with the chat id, the call id, the result type as text and whether this is the
        // final callback of the call.
        HashMap<String, Object> map = new HashMap<>();
        map.put("gid", chatId);
        map.put("callid", result.getCallId());
        map.put("type", String.valueOf(result.getResultType()));
        map.put("finished", result.isFinishCallback());
        IMActionLogUtil.logCode("o_im_voip_status", map);
    }

    public void gotoOrderDetail(OrderMessage orderMessage) {
    }

    public void updateBlockStatus() {
    }

    public void updateAIToken(String aiToken, String thirdPartyToken) {
        // only the AI pages ask the robot with tokens (BaseAIFragment keeps them)
    }

    public void sendCallCtripAgent(String firstRelQuestion, String chatContextS) {
    }

    public void sendGetCommonFAQ(boolean isFirst, String faqId, IMResultCallBack<org.json.JSONObject> callBack) {
    }

    public SpecialNickConfig.SpecialNickModel specializeMsgSenderNick() {
        return SpecialNickConfig.getSpecialNick(bizType);
    }

    // ---- translation ----

    public void initTranslateStatus() {
        // Starts at 0 (offered, off) when page translation or the translation tips apply,
        // otherwise -1; it never starts at 1, and with the defaults here it is -1.
        translateStatus = isSupportPageTranslate() || needShowTranslateTips() ? 0 : -1;
    }

    public boolean isSupportPageTranslate() {
        return false;
    }

    public boolean isSingleTranslateSupport() {
        return false;
    }

    public boolean needShowTranslateTips() {
        return false;
    }

    public void setTranslateStatus(int status) {
        translateStatus = status;
    }

    public void openPageTranslate() {
        // Opening sets status 1, has the presenter translate the page, then shows the switch;
        // closing below mirrors this with 0 and hides it.
        setTranslateStatus(1);
        mPresenter.openPageTranslate();
        showTranslateSwitch();
    }

    public void closePageTranslate() {
        setTranslateStatus(0);
        mPresenter.closePageTranslate();
        chatRecyclerAdapter.hideTranslateSwitch();
    }

    public void showTranslateSwitch() {
        chatRecyclerAdapter.showTranslateSwitch();
    }

    // ---- ChatDetailContact.IView ----

    @Override
    public int getBizType() {
        return bizType;
    }

    @Override
    public String getBu() {
        return null;
    }

    @Override
    public String getBusUrl() {
        return null;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public void updateSessionId(String newSessionId) {
        // An empty id never replaces the current session id.
        if (!TextUtils.isEmpty(newSessionId)) {
            this.sessionId = newSessionId;
        }
    }

    @Override
    public String getOrderIdStr() {
        return "";
    }

    @Override
    public String currentChatStatus() {
        return "";
    }

    @Override
    public Member getMemberForUid(String uid) {
        return null;
    }

    @Override
    public boolean chatStopped() {
        return false;
    }

    @Override
    public void showToastWhenChatStopped() {
    }

    @Override
    public boolean isIMPlusPage() {
        return false;
    }

    @Override
    public boolean needConfirmPhoneCall() {
        return false;
    }

    @Override
    public boolean needTransTextMsg() {
        return false;
    }

    @Override
    public boolean isEBKCardMsgShown(String cardId, String receipeId) {
        // Uses the same key format as markEBKCardMsgShown; a null part becomes the text "null" in
        // the key.
        return shownEBKCards.contains(cardId + "_" + receipeId);
    }

    @Override
    public void markEBKCardMsgShown(String cardId, String receipeId) {
        // Marking the same card twice leaves a single entry.
        shownEBKCards.add(cardId + "_" + receipeId);
    }

    @Override
    public void callBUOnAIMsg(String cmd, long uid, String prompt, boolean needCheckOrder) {
    }

    @Override
    public void callHotelOnAIMsg(String actionTitle, long uid) {
    }

    @Override
    public String getEarliestUnreadMesId() {
        return null;
    }

    @Override
    public boolean checkShowHistoryMessage() {
        return true;
    }

    @Override
    public void showHeadLoading(final boolean show) {
        refreshLoadingDialog(show);
    }

    @Override
    public void onMessageFirstLoad(List<IMMessage> messages) {
    }

    @Override
    public void refreshChatMessages(List<ImkitChatMessage> messages, boolean scrollToBottom) {
        // Messages that arrive before the view exists are ignored.
        if (chatRecyclerAdapter == null) {
            return;
        }
        chatRecyclerAdapter.setMessages(messages);
        if (scrollToBottom) {
            scrollToBottom();
        }
    }

    @Override
    public void showImagesGallery(View view, List<CTIMImageInfo> images, int position) {
        if (galleryView == null || images == null || getActivity() == null) {
            return;
        }
        // Each image info becomes one gallery item made from its thumbnail and large URLs, in the
        // same order, so position still points to the tapped image.
        List<ImageItem> items = new ArrayList<>();
        for (CTIMImageInfo info : images) {
            items.add(new ImageItem(info.thumbImgUrl, info.largeImgUrl));
        }
        galleryView.showGallery(getActivity(), items, position, null, null);
    }

    @Override
    public void onMessageDelete(ImkitChatMessage message) {
        mPresenter.actionDeleteMessage(message);
    }

    @Override
    public void onMessageTranslate(ImkitChatMessage message) {
        mPresenter.translateSingleMessage(message);
    }

    @Override
    public void onMessageRecall(final ImkitChatMessage message) {
        IMSendMessageManager.instance().revokeMessage(message, new IMResultCallBack<IMMessage>() {
            @Override
            public void onResult(ErrorCode errorCode, IMMessage result, Exception e) {
                // On success only the local copy is marked as recalled by the user and the list is
                // redrawn; any failure shows the common error toast.
                if (errorCode == ErrorCode.SUCCESS) {
                    message.setSendStatus(MessageSendStatus.SELF_REVOKE);
                    mPresenter.refreshMessages();
                } else {
                    ChatCommonUtil.showCommonErrorToast();
                }
            }
        });
    }
}
