/*
 * The conversation list (V3): the user's chats, pinned ones first and then the latest, each with
 * its title, last message and unread count. A tap opens the chat, a long press the pin / delete
 * window (ListOperationManager). The list is read from the local store at once and refreshed from
 * the server; it is shown as a tab of the home page (ListSource.TAB) or as a page of its own.
 */
package ctrip.android.imkit.listv3;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.R;
import ctrip.android.imkit.adapter.ChatRecyclerAdapter;
import ctrip.android.imkit.fragment.BaseFragment;
import ctrip.android.imkit.listv3.msglist.ChatListItemViewBinder;
import ctrip.android.imkit.messagecenter.v3.model.ServiceMessage;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.DeleteConversationEvent;
import ctrip.android.imkit.viewmodel.events.DisturbSettingEvent;
import ctrip.android.imkit.viewmodel.events.TopConversationEvent;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.manager.EventBusManager;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

/**
 * The fragment acts as both the list view and its presenter. The long-press window receives this
 * same object and calls back into deleteChat and topConversationChange.
 */
public class ChatListFragmentV3 extends BaseFragment implements IChatListViewV3, IChatListPresenterV3 {

    /**
     * The value is read back from the fragment arguments by its constant name in onCreateView.
     */
    public enum ListSource {
        TAB,
        PAGE
    }

    public static final String KEY_LIST_SOURCE = "list_source";
    /**
     * This is the number of conversations asked for in each server fetch in onRefresh.
     */
    public static final int PAGE_SIZE = 50;

    /**
     * The list stays PAGE when the fragment has no arguments or no KEY_LIST_SOURCE entry.
     */
    public ListSource listSource = ListSource.PAGE;
    public View mRootView;
    public View statusBarView;
    protected RecyclerView listView;
    protected TextView titleView;
    /**
     * These are the rows the adapter draws. showList replaces them all at once, and deleteChat
     * takes single rows out. Every shown caller of showList runs on the UI thread.
     */
    private final List<ChatListModel> models = new ArrayList<>();
    private final ConversationAdapter adapter = new ConversationAdapter();

    /**
     * The source is stored by name(), so ListSource.valueOf in onCreateView can turn it back into
     * the constant.
     */
    public static ChatListFragmentV3 newInstance(ListSource source) {
        ChatListFragmentV3 fragment = new ChatListFragmentV3();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LIST_SOURCE, source.name());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // valueOf throws IllegalArgumentException when the stored string is not one of the
        // ListSource constant names.
        if (getArguments() != null && getArguments().getString(KEY_LIST_SOURCE) != null) {
            listSource = ListSource.valueOf(getArguments().getString(KEY_LIST_SOURCE));
        }
        mRootView = inflater.inflate(R.layout.imkit_fragment_chat_list_v3, container, false);
        statusBarView = mRootView.findViewById(R.id.chat_list_status_bar);
        titleView = mRootView.findViewById(R.id.chat_list_title);
        listView = mRootView.findViewById(R.id.chat_list_recycler);
        // The list needs a layout manager before RecyclerView will lay out any rows.
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        listView.setAdapter(adapter);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The store is read first so the list fills at once, and then the server is asked. Both
        // results go through showConversations, which replaces the whole list, so whichever answer
        // arrives last is what stays on screen.
        loadLocal();
        onRefresh();
    }

    // a chat's settings pin, mute or leave it while the list stays open: the list is read again
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy, so the onEvent handlers
        // run while the fragment exists.
        EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        EventBusManager.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(TopConversationEvent event) {
        loadLocal();
    }

    @Subscribe
    public void onEvent(DisturbSettingEvent event) {
        loadLocal();
    }

    @Subscribe
    public void onEvent(DeleteConversationEvent event) {
        loadLocal();
    }

    /**
     * The stored conversations, at once.
     */
    protected void loadLocal() {
        // The store and the conversation service are read on an IO thread, and the result is shown
        // on the UI thread. isAdded guards the update because refreshTitleSyncStatus calls
        // getString, which needs the fragment to be attached to a context.
        ThreadUtils.runOnIO(new Runnable() {
            @Override
            public void run() {
                // with each one's last message and unread count, as the service gives them
                final List<IMConversation> conversations = new ArrayList<>();
                for (IMConversation stored : CTChatConversationDbStore.instance().allConversations()) {
                    // Each stored row is replaced by the service's answer for the same partner id.
                    // A null answer is still added here and is skipped later in showConversations.
                    conversations.add(IMSDK.getService(IMConversationService.class).converstaionInfo(stored.getPartnerId(), false));
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            showConversations(conversations);
                        }
                    }
                });
            }
        });
    }

    /**
     * The conversations from the server.
     */
    public void onRefresh() {
        // The callback may arrive on any thread, so the result is moved to the UI thread before
        // the views are touched.
        IMSDK.getService(IMConversationService.class).fetchConversationList(PAGE_SIZE, false, new IMResultCallBack<List<IMConversation>>() {
            @Override
            public void onResult(ErrorCode errorCode, final List<IMConversation> conversations, Exception e) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null list, such as on a failed fetch, leaves the current rows in
                        // place. onRefreshFinish is called in every case.
                        if (conversations != null && isAdded()) {
                            showConversations(conversations);
                        }
                        onRefreshFinish();
                    }
                });
            }
        });
    }

    /**
     * Null conversations and those that fail showAfterFilter are dropped, the rest become models,
     * and the title's unread count is then recomputed from the new rows.
     */
    private void showConversations(List<IMConversation> conversations) {
        List<ChatListModel> list = new ArrayList<>();
        if (conversations != null) {
            for (IMConversation conversation : conversations) {
                if (conversation != null && showAfterFilter(conversation)) {
                    list.add(toModel(conversation));
                }
            }
        }
        showList(list, null);
        // This must run after showList, because it sums the models that showList has just stored.
        getAllUnReadCount();
    }

    /**
     * The pin state comes from whether topAtTime is empty. The biz type is stored both as a string
     * and as a number. The message id and message text are set only when a last message exists.
     */
    public static ChatListModel toModel(IMConversation conversation) {
        ChatListModel model = new ChatListModel();
        model.setPartnerId(conversation.getPartnerId());
        model.setOwnerId(conversation.getOwnerId());
        model.setTitle(conversation.getDisplayTitle());
        model.setAvatarUrl(conversation.getAvatarUrl());
        model.setType(conversation.getType());
        model.setUnReadCount(conversation.getUnReadCount());
        model.setBlock(conversation.getIsBlock());
        model.setLastActivityTime(conversation.getLastActivityTime());
        model.setCreateTime(conversation.getCreateTime());
        model.setBizType(String.valueOf(conversation.getBizType()));
        model.setConversationBizType(conversation.getBizType());
        // topConversationChange writes the current millisecond time as this value when pinning and
        // null when unpinning, so any non-empty value means pinned.
        model.setTop(!TextUtils.isEmpty(conversation.getTopAtTime()));
        if (conversation.getChatMessage() != null) {
            model.setMsgID(conversation.getChatMessage().getMessageId());
            model.setMessage(ChatRecyclerAdapter.displayText(ImkitChatMessage.parse(conversation.getChatMessage())));
        }
        return model;
    }

    // ---- IChatListViewV3 ----

    @Override
    public void showList(List<ChatListModel> sourceList, ServiceMessage serviceMessage) {
        // serviceMessage is not used here; only the conversation rows are kept.
        models.clear();
        if (sourceList != null) {
            models.addAll(sourceList);
        }
        // The rows are ordered by ChatListModel's own natural ordering (its compareTo).
        Collections.sort(models);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshTitleSyncStatus(int unReadCount) {
        if (titleView != null) {
            String title = getString(R.string.imkit_chat_list_title);
            // For example, with 3 unread the title is shown as "<title> (3)", and with 0 unread it
            // is the plain title.
            titleView.setText(unReadCount > 0 ? title + " (" + unReadCount + ")" : title);
        }
    }

    @Override
    public void clearTitleUnread() {
        refreshTitleSyncStatus(0);
    }

    @Override
    public void setCanLoadMore(boolean canLoadMore) {
    }

    @Override
    public void onLoadMoreFinish() {
    }

    @Override
    public void onRefreshFinish() {
    }

    @Override
    public boolean showAfterFilter(IMConversation conversation) {
        // Rows whose partner id is null or empty are left out, because a tap opens the chat by
        // that id.
        return !TextUtils.isEmpty(conversation.getPartnerId());
    }

    @Override
    public boolean needMessageList() {
        return false;
    }

    public boolean needNickRecommend() {
        return false;
    }

    @Override
    public void getAllUnReadCount() {
        // Blocked conversations add nothing to the count. For example, rows with 2, 5 (blocked)
        // and 1 unread give a title count of 3.
        int unread = 0;
        for (ChatListModel model : models) {
            if (!model.isBlock()) {
                unread += model.getUnReadCount();
            }
        }
        refreshTitleSyncStatus(unread);
    }

    @Override
    public void isShowLoadingDialog(boolean isShow) {
        refreshLoadingDialog(isShow);
    }

    // ---- IChatListPresenterV3 ----

    @Override
    public void deleteChat(View anchor, ChatListModel model) {
        // The server delete is started with no callback, and the row leaves the list at once
        // without waiting for the answer. The row removed is the first one equal to model by
        // ChatListModel.equals.
        if (model == null) {
            return;
        }
        IMSDK.getService(IMConversationService.class).deleteRemoteConversation(model.getPartnerId(), true, null);
        models.remove(model);
        adapter.notifyDataSetChanged();
        getAllUnReadCount();
    }

    @Override
    public void deleteMessageInfo(View anchor, ChatListModel model) {
        // This has the same effect as deleting the whole chat.
        deleteChat(anchor, model);
    }

    @Override
    public void topConversationChange(String partnerId, boolean isTop) {
        // The store gets the current millisecond time as the pin time, or null to unpin. This
        // fragment is registered for TopConversationEvent, so once the event is delivered its
        // handler calls loadLocal as well.
        CTChatConversationDbStore.instance().updateTopTimeForConversationId(partnerId, isTop ? String.valueOf(System.currentTimeMillis()) : null);
        EventBusManager.postOnUiThread(new TopConversationEvent(partnerId, isTop));
        loadLocal();
    }

    /**
     * The adapter reads the fragment's models list directly, so it shows whatever showList or
     * deleteChat last left there.
     */
    private class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return models.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is built in code with two TextViews: child 0 holds the title and child 1
            // the last message. onBindViewHolder relies on that order.
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            // 12dp of padding is converted to pixels for this screen's density.
            int padding = DensityUtils.dp2px(parent.getContext(), 12);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(new TextView(parent.getContext()));
            row.addView(new TextView(parent.getContext()));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ChatListModel model = models.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            // The partner id is shown when the title is empty. The unread suffix is left off for
            // blocked chats, matching the title count.
            String title = TextUtils.isEmpty(model.getTitle()) ? model.getPartnerId() : model.getTitle();
            ((TextView) row.getChildAt(0)).setText(model.getUnReadCount() > 0 && !model.isBlock() ? title + " (" + model.getUnReadCount() + ")" : title);
            ((TextView) row.getChildAt(1)).setText(model.getMessage());
            // The click is logged first, and then the chat is opened with the row's partner id,
            // biz type, conversation type and title.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatListItemViewBinder.logCovClick("c_im_message_list_item", model);
                    ChatActivity.Options options = new ChatActivity.Options();
                    options.chatId = model.getPartnerId();
                    // A null or non-numeric biz type falls back to 0. Rows built by toModel hold
                    // String.valueOf of a number, so those parse.
                    try {
                        options.bizType = Integer.parseInt(model.getBizType());
                    } catch (Exception ignored) {
                        options.bizType = 0;
                    }
                    // Only a type equal to "chat", ignoring case, opens a one-to-one chat; any
                    // other value, including null, opens a group chat.
                    options.conversationType = "chat".equalsIgnoreCase(model.getType()) ? ConversationType.CHAT : ConversationType.GROUP_CHAT;
                    options.title = model.getTitle();
                    ChatActivity.startChatDetail(v.getContext(), options);
                }
            });
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    ListOperationManager.instance().showOperationWindow(v, model, ChatListFragmentV3.this);
                    return true;
                }
            });
        }
    }
}
