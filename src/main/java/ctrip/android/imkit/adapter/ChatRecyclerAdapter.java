/*
 * The message list of the chat screen: one row per display message, the user's own on the right,
 * the others' on the left, time lines and notices centred (a recalled message is such a notice).
 * With the translate switch on, a translated text is shown under its message. Once the page gives
 * its presenter, text messages
 * are drawn by ChatUserTextMessageHolder (long-press window, resend, single translation), and the
 * AI chat's custom messages (action CBZ06, as BaseAIFragment sends them) by ChatUserQAMessageHolder,
 * its train order + FAQ card (CBZ0009) by ChatTrainQaIndexHolder, its FAQ cards (CBZ0001, CBZ0005)
 * by ChatUserQAFakeHolder and ChatUserQAFakeV2Holder, and the merchant's bargain cards by
 * ChatUserEBKBargainHolder (a custom message whose ext is a promotion, promotionTitle) and
 * ChatEBKBargainNewHolder (a custom notice whose ext lists an activity's items, activityId).
 */
package ctrip.android.imkit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imbridge.model.map.MapModel;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.contract.OnReSendClickedListener;
import ctrip.android.imkit.manager.ChatTranslateManager;
import ctrip.android.imkit.utils.DensityUtils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.widget.chat.BaseChatHolder;
import ctrip.android.imkit.widget.chat.BaseChatUserMessageHolder;
import ctrip.android.imkit.widget.chat.ChatEBKBargainNewHolder;
import ctrip.android.imkit.widget.chat.ChatTrainQaIndexHolder;
import ctrip.android.imkit.widget.chat.ChatUserEBKBargainHolder;
import ctrip.android.imkit.widget.chat.ChatUserQAFakeHolder;
import ctrip.android.imkit.widget.chat.ChatUserQAFakeV2Holder;
import ctrip.android.imkit.widget.chat.ChatUserQAMessageHolder;
import ctrip.android.imkit.widget.chat.ChatUserTextMessageHolder;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.utils.MessageUtil;

/**
 * Maps each display message to a row kind in getItemViewType, builds the matching holder in
 * onCreateViewHolder and fills it in onBindViewHolder. Rich holders (BaseChatHolder) get the chat
 * id, presenter and message and are told of attach, detach and recycle; every other row is a
 * MessageHolder whose text line and translation line are drawn here. The presenter set by
 * setUserMessageHolders is shared state that decides the kinds: until it is set, every row is
 * plain. The message list is the adapter's own copy, replaced whole by setMessages, and flipping
 * the translate switch redraws every row.
 */
public class ChatRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row drawn by MessageHolder: revoked messages, notices, other non-text messages, and every
     * message while no presenter is set.
     */
    private static final int TYPE_PLAIN = 0;
    /**
     * Text rows drawn by ChatUserTextMessageHolder, which is built with true only for the sent
     * kind.
     */
    private static final int TYPE_TEXT_RECEIVED = 1;
    private static final int TYPE_TEXT_SENT = 2;
    /** The AI chat's custom message (action CBZ06): questions sent to the robot and its answers. */
    private static final int TYPE_QA_RECEIVED = 3;
    /**
     * The sent kind gets ChatUserQAMessageHolder with false and the received kind with true, the
     * reverse of the text and bargain holders' flag.
     */
    private static final int TYPE_QA_SENT = 4;
    /** The AI chat's local train order + FAQ card (action CBZ0009, BaseAIFragment.addFakeFAQToUI_B). */
    private static final int TYPE_TRAIN_ORDER_FAQ = 5;
    /** The AI chat's local FAQ cards (actions CBZ0001 and CBZ0005, BaseAIFragment.addFakeFAQToUI). */
    private static final int TYPE_FAQ = 6;
    /**
     * The CBZ0005 card, drawn by ChatUserQAFakeV2Holder.
     */
    private static final int TYPE_FAQ_V2 = 7;
    /** The merchant's bargain cards: a promotion (received or sent) and a list of bargain items. */
    private static final int TYPE_BARGAIN_RECEIVED = 8;
    /**
     * A promotion card the user sent; ChatUserEBKBargainHolder is built with true only for this
     * kind.
     */
    private static final int TYPE_BARGAIN_SENT = 9;
    /**
     * A custom notice whose ext has activityId, drawn by ChatEBKBargainNewHolder.
     */
    private static final int TYPE_BARGAIN_LIST = 10;

    /**
     * Lets the page supply a message's translation; a null result or a null translatedMessage
     * hides the translation line.
     */
    public interface TranslatedProvider {
        ChatTranslateManager.ChatTranslatedMessage getTranslatedMessage(ImkitChatMessage message);
    }

    /**
     * A tap on a picture of the chat.
     */
    public interface OnImageClickListener {
        void onImageClick(android.view.View view, ImkitChatMessage message);
    }

    private final Context context;
    private OnImageClickListener imageClickListener;
    /**
     * The adapter's own list; setMessages copies into it, so later edits to the caller's list are
     * not shown.
     */
    private final List<ImkitChatMessage> messages = new ArrayList<>();
    private final TranslatedProvider translatedProvider;
    /**
     * While false, onBindViewHolder never asks the provider and hides every translation line.
     */
    private boolean translateSwitchOn;
    /**
     * Null until setUserMessageHolders; while null, getItemViewType returns TYPE_PLAIN for every
     * message.
     */
    private ChatDetailContact.IPresenter presenter;
    private String chatId;
    /**
     * Read when a user-message holder is created, so holders built before setUserMessageHolders
     * keep the listener they got then.
     */
    private OnReSendClickedListener reSendListener;

    public ChatRecyclerAdapter(Context context, TranslatedProvider translatedProvider) {
        this.context = context;
        this.translatedProvider = translatedProvider;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.imageClickListener = listener;
    }

    /**
     * The chat's presenter, id and resend action, which the text rows' holders work with.
     */
    public void setUserMessageHolders(ChatDetailContact.IPresenter presenter, String chatId, OnReSendClickedListener reSendListener) {
        // No notify is sent here, so rows already laid out keep their plain kind until the list is
        // refreshed by setMessages or a switch change.
        this.presenter = presenter;
        this.chatId = chatId;
        this.reSendListener = reSendListener;
    }

    public void setMessages(List<ImkitChatMessage> list) {
        // A null list just empties the chat.
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<ImkitChatMessage> getMessages() {
        // The live list, not a copy; changes made through it need a notify call to show.
        return messages;
    }

    /**
     * Shows translations under the messages from now on.
     */
    public void showTranslateSwitch() {
        translateSwitchOn = true;
        // Full redraw, because each bound row decides on its translation line in onBindViewHolder.
        notifyDataSetChanged();
    }

    public void hideTranslateSwitch() {
        translateSwitchOn = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        ImkitChatMessage message = messages.get(position);
        // Checked first, so a recalled custom or text message still becomes a centred notice row.
        if (MessageUtil.isRevokeMessage(message)) {
            return TYPE_PLAIN;
        }
        boolean sent = message.getMessageDirection() == MessageDirection.SEND;
        IMMessageContent content = message.getContent();
        // Only a custom message is parsed, and only with a presenter; otherwise the empty object
        // gives action "" and no ext, so no card kind below matches. Example: a sent custom
        // message with content {"action":"cbz06"} gives TYPE_QA_SENT, while {"action":"cbz0009"}
        // falls through, since only CBZ06 is matched ignoring case.
        org.json.JSONObject custom = presenter != null && content instanceof IMCustomMessage
                ? json(((IMCustomMessage) content).getContent()) : new org.json.JSONObject();
        String action = custom.optString("action");
        if ("CBZ06".equalsIgnoreCase(action)) {
            return sent ? TYPE_QA_SENT : TYPE_QA_RECEIVED;
        }
        if ("CBZ0009".equals(action)) {
            return TYPE_TRAIN_ORDER_FAQ;
        }
        if ("CBZ0001".equals(action) || "CBZ0005".equals(action)) {
            return "CBZ0001".equals(action) ? TYPE_FAQ : TYPE_FAQ_V2;
        }
        // Checked after the action codes, so a card with a known action and a promotionTitle in
        // its ext takes the action's kind.
        org.json.JSONObject ext = custom.optJSONObject("ext");
        if (ext != null && ext.has("promotionTitle")) {
            return sent ? TYPE_BARGAIN_SENT : TYPE_BARGAIN_RECEIVED;
        }
        // Here the notice's own ext field is parsed, separately from any custom-message content.
        if (presenter != null && content instanceof IMCustomSysMessage && json(((IMCustomSysMessage) content).getExt()).has("activityId")) {
            return TYPE_BARGAIN_LIST;
        }
        // Text rows need the presenter too; without it they fall back to plain rows.
        if (presenter == null || !(content instanceof IMTextMessage)) {
            return TYPE_PLAIN;
        }
        return sent ? TYPE_TEXT_SENT : TYPE_TEXT_RECEIVED;
    }

    /**
     * A message's JSON text as an object, or an empty one.
     */
    private static org.json.JSONObject json(String text) {
        // Null or non-JSON text lands in the catch, so callers can use optString and has() without
        // further checks.
        try {
            return new org.json.JSONObject(text);
        } catch (Exception notJson) {
            return new org.json.JSONObject();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Train, bargain-list and FAQ cards have no sent or received form and get no resend
        // listener.
        if (viewType == TYPE_TRAIN_ORDER_FAQ) {
            return new ChatTrainQaIndexHolder(context);
        }
        if (viewType == TYPE_BARGAIN_LIST) {
            return new ChatEBKBargainNewHolder(context);
        }
        if (viewType == TYPE_FAQ || viewType == TYPE_FAQ_V2) {
            return viewType == TYPE_FAQ ? new ChatUserQAFakeHolder(context) : new ChatUserQAFakeV2Holder(context);
        }
        if (viewType != TYPE_PLAIN) {
            // The QA, bargain and text holders share BaseChatUserMessageHolder, so the one line
            // below gives all three the resend listener.
            BaseChatUserMessageHolder<?> holder = viewType == TYPE_QA_RECEIVED || viewType == TYPE_QA_SENT
                    ? new ChatUserQAMessageHolder(context, viewType == TYPE_QA_RECEIVED)
                    : viewType == TYPE_BARGAIN_RECEIVED || viewType == TYPE_BARGAIN_SENT
                    ? new ChatUserEBKBargainHolder(context, viewType == TYPE_BARGAIN_SENT)
                    : new ChatUserTextMessageHolder(context, viewType == TYPE_TEXT_SENT);
            holder.setOnReSendClickedListener(reSendListener);
            return holder;
        }
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // The 8 dp value in pixels: the row gets half of it above and below and the full value at
        // the sides, the text gets the full value all round.
        int padding = DensityUtils.dp2px(context, 8);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(context);
        text.setPadding(padding, padding, padding, padding);
        row.addView(text);
        TextView translation = new TextView(context);
        translation.setTextColor(Color.GRAY);
        row.addView(translation);
        return new MessageHolder(row, text, translation);
    }

    /**
     * The text a message shows: its text, a custom card's title, a notice's content, a location's place
     * and address, or its kind.
     */
    public static String displayText(ImkitChatMessage message) {
        // The first matching content class wins, so the order of these checks decides the text.
        IMMessageContent content = message.getContent();
        if (content instanceof IMTextMessage) {
            return ((IMTextMessage) content).getText();
        }
        if (content instanceof IMSystemMessage) {
            return ((IMSystemMessage) content).getContent();
        }
        if (content instanceof IMCustomSysMessage) {
            return ((IMCustomSysMessage) content).getTitle();
        }
        if (content instanceof IMLocationMessage) {
            IMLocationMessage location = (IMLocationMessage) content;
            // With a place name, the text is the name, a line break, then the address; with an
            // empty name only the address shows.
            return TextUtils.isEmpty(location.getPoiName()) ? location.getAddress() : location.getPoiName() + "\n" + location.getAddress();
        }
        if (content instanceof IMCustomMessage) {
            String json = ((IMCustomMessage) content).getContent();
            try {
                String title = new org.json.JSONObject(json).optString("title");
                if (!TextUtils.isEmpty(title)) {
                    return title;
                }
            } catch (Exception ignored) {
                // not a card
            }
            // A card without a title, or content that is not JSON, shows its raw content.
            return json;
        }
        // Other kinds show their class name in brackets, for example an image gives
        // [IMImageMessage]; null content gives an empty string.
        return content == null ? "" : "[" + content.getClass().getSimpleName() + "]";
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ImkitChatMessage message = messages.get(position);
        if (viewHolder instanceof BaseChatHolder) {
            BaseChatHolder<IMMessageContent> chatHolder = (BaseChatHolder<IMMessageContent>) viewHolder;
            chatHolder.setChatId(chatId);
            chatHolder.setPresenter(presenter);
            // The holder draws the whole row itself, so the plain-row code below is skipped for
            // it.
            chatHolder.setHolderData(message, message.getContent());
            // the list has its own time lines
            chatHolder.enableTimeStamp(message.getSentTime(), false);
            return;
        }
        MessageHolder holder = (MessageHolder) viewHolder;
        // Listeners are set on every bind because MessageHolder rows are reused across messages;
        // without the final else a reused row would keep an earlier message's tap action.
        if (message.getContent() instanceof IMImageMessage && imageClickListener != null) {
            holder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    imageClickListener.onImageClick(v, message);
                }
            });
        } else if (message.getContent() instanceof IMLocationMessage) {
            // a tap shows the place on the host's map
            holder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    IMLocationMessage location = (IMLocationMessage) message.getContent();
                    MapModel model = new MapModel();
                    model.latitude = location.getLatitude();
                    model.longitude = location.getLongitude();
                    model.title = location.getPoiName();
                    model.address = location.getAddress();
                    // Uses the map helper registered on CTIMHelperHolder with the message's
                    // coordinates, place name and address.
                    CTIMHelperHolder.getMapHelper().showLocation(context, model);
                }
            });
        } else {
            holder.itemView.setOnClickListener(null);
        }
        boolean revoked = MessageUtil.isRevokeMessage(message);
        // Recalled messages and system or custom notices are centred on a transparent background;
        // other rows sit at the end for the user's own messages and at the start for others'.
        boolean notice = revoked || message.getContent() instanceof IMSystemMessage || message.getContent() instanceof IMCustomSysMessage;
        boolean self = message.getMessageDirection() == MessageDirection.SEND;
        holder.itemView.setTag(message);
        ((LinearLayout) holder.itemView).setGravity(notice ? Gravity.CENTER_HORIZONTAL : (self ? Gravity.END : Gravity.START));
        // A recalled message shows a recall string chosen by direction instead of its content.
        holder.text.setText(revoked ? context.getString(self ? ctrip.android.imkit.R.string.imkit_recall_self : ctrip.android.imkit.R.string.imkit_recall_other) : displayText(message));
        holder.text.setBackgroundColor(notice ? Color.TRANSPARENT : (self ? 0xFFB3E5FC : Color.WHITE));
        // Asked only with the switch on; the translation is drawn with displayText, so a
        // translated card or notice reads the same way as an original one.
        ChatTranslateManager.ChatTranslatedMessage translated = translateSwitchOn && translatedProvider != null
                ? translatedProvider.getTranslatedMessage(message) : null;
        if (translated != null && translated.translatedMessage != null) {
            holder.translation.setText(displayText(translated.translatedMessage));
            holder.translation.setVisibility(android.view.View.VISIBLE);
        } else {
            // Hidden every time so a reused row does not show another message's translation.
            holder.translation.setVisibility(android.view.View.GONE);
        }
    }

    // the card holders subscribe to their events while they are on screen
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Only rich holders have these hooks; MessageHolder rows hold no subscriptions.
        if (holder instanceof BaseChatHolder) {
            ((BaseChatHolder<?>) holder).onViewAttachedToWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseChatHolder) {
            ((BaseChatHolder<?>) holder).onViewDetachedFromWindow();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseChatHolder) {
            ((BaseChatHolder<?>) holder).onViewRecycled();
        }
    }

    /**
     * Plain row: a vertical LinearLayout whose first child is the message text and whose second is
     * the gray translation line; onBindViewHolder casts itemView back to LinearLayout to set its
     * gravity.
     */
    public static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final TextView translation;

        MessageHolder(LinearLayout itemView, TextView text, TextView translation) {
            super(itemView);
            this.text = text;
            this.translation = translation;
        }
    }
}
