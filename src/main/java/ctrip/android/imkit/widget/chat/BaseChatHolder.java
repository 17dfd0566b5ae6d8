/*
 * Base RecyclerView holder for one chat message. setHolderData stores the message and its content,
 * then checks whether the message's session should be shown. It then either rebinds through
 * onMsgSessionCanShow, which calls the subclass's setData, or collapses the row through
 * onMsgSessionCanNotShow. Hidden rows stay in the list but shrink to a 1×1 layout. The holder also
 * listens for ActionUnregisterHolder events so that it stops receiving events when its chat is
 * torn down.
 */
package ctrip.android.imkit.widget.chat;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.ActionUnregisterHolder;
import ctrip.android.imlib.sdk.manager.EventBusManager;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMSessionMessageContent;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

abstract public class BaseChatHolder<T extends IMMessageContent> extends RecyclerView.ViewHolder {
    public ImkitChatMessage baseMessage;
    public T baseMessageContent;
    public String chatId;
    public ChatDetailContact.IPresenter presenter;
    /**
     * Mirrors the layout currently applied and starts true, matching the full-width layout set in
     * the constructor.
     */
    private boolean visible = true;

    public BaseChatHolder(View itemView) {
        super(itemView);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * Filled as a side effect of getSessionIdFromIMMsg, even when the session id is not returned
     * for hiding.
     */
    public String mMsgSessionId;

    /**
     * Only IMSessionMessageContent carries a session id; other content yields null, so it is never
     * hidden by session.
     */
    private String getSessionId(T content) {
        if (content == null)
            return null;
        if (content instanceof IMSessionMessageContent) {
            return getSessionIdFromIMMsg(content);
        }
        return null;
    }

    private String getSessionIdFromIMMsg(T content) {
        IMSessionMessageContent msgContent = (IMSessionMessageContent) content;
        if (msgContent != null) {
            mMsgSessionId = msgContent.getSessionId();
            // The id is returned only when getSee() is "1"; otherwise null is returned and the
            // message stays visible.
            return "1".equals(msgContent.getSee()) ? mMsgSessionId : null;
        }
        return null;
    }

    private void logTcpMessageHide(final String msgId, final String sessionId) {
        // The trace is built and sent on the network thread, so binding on the UI thread is not
        // blocked.
        ThreadUtils.runOnNetwork(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("sessionid", sessionId);
                map.put("msgid", msgId);
                IMActionLogUtil.logTrace("o_implus_hide", map);
            }
        });
    }

    // hides the message when the bound session id sorts after the message's session id
    private boolean showSystemMsg(ImkitChatMessage localMsg, T content) {
        String string = getSessionId(content);
        // A null message gives an empty id, which skips hiding.
        String localSessionId = localMsg == null ? "" : localMsg.getBindSessionId();
        boolean shouldShow = true;
        // Example: bound id "S2" and message id "s1" give a positive compareToIgnoreCase, so the
        // row is hidden; "s1" against "s1" gives 0, so it is shown.
        if (!TextUtils.isEmpty(string)
                && !TextUtils.isEmpty(localSessionId)
                && localSessionId.compareToIgnoreCase(string) > 0) {
            shouldShow = false;
            // The hide trace is logged once per message, because the flag is cleared to 0 before a
            // later rebind.
            if (localMsg.getFromTCP() == 1) {
                localMsg.setFromTCP(0);
                logTcpMessageHide(localMsg.getMessageId(), string);
            }
        }
        return shouldShow;
    }

    // visible only when bit 0 of the role is set; a null role counts as visible
    public boolean checkVisibleRole(Integer integer) {
        boolean mIncluded = false;
        int rule = integer == null ? 1 : integer.intValue();
        // Example: a role of 2 has bit 0 clear, so the row collapses; a role of 3 keeps it.
        mIncluded = (rule & 0x0001) == 0;
        setVisibility(!mIncluded);
        return !mIncluded;
    }

    @Subscribe
    public void onEvent(ActionUnregisterHolder event) {
        // The match on chatId ignores case; holders bound to other chats stay subscribed.
        if (event != null && StringUtil.equalsIgnoreCase(event.chatID, chatId)) {
            EventBusManager.unregister(this);
            LogUtil.d("BaseChatHolder", "ActionUnregisterHolder");
        }
    }

    public void onMsgSessionCanNotShow(ImkitChatMessage baseMessage, T baseMessageContent) {
        // setData is skipped, so a hidden row is not rebound.
        setVisibility(false);
    }

    public void onMsgSessionCanShow(ImkitChatMessage baseMessage, T baseMessageContent) {
        // Visibility is restored before setData so the subclass lays out a full-size row.
        setVisibility(true);
        setData(baseMessage, baseMessageContent);
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setHolderData(ImkitChatMessage baseMessage, T baseMessageContent) {
        // Both fields are stored before the show decision, so subclasses can read them even when
        // the row is hidden.
        this.baseMessage = baseMessage;
        this.baseMessageContent = baseMessageContent;
        if (showSystemMsg(baseMessage, baseMessageContent)) {
            onMsgSessionCanShow(baseMessage, baseMessageContent);
        } else {
            onMsgSessionCanNotShow(baseMessage, baseMessageContent);
        }
    }

    public void setPresenter(ChatDetailContact.IPresenter presenter) {
        this.presenter = presenter;
    }

    public void onViewRecycled() {

    }

    public void onViewDetachedFromWindow() {

    }

    public void onViewAttachedToWindow() {

    }

    public void onReleaseHolder() {

    }

    /**
     * should be override in subclasses
     */
    public void setData(ImkitChatMessage baseMessage, T baseMessageContent) {

    }

    public void setVisibility(boolean visibility) {
        // Returns early when nothing changes, which avoids replacing layout params on every bind.
        if (visibility == visible) {
            return;
        }
        visible = visibility;
        if (visible) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
        } else {
            // Shrinking to 1×1 hides the row while keeping its position in the adapter.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(1, 1);
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * should be override in subclasses
     */
    public void enableTimeStamp(long currentMessageTime, boolean isShowTimeStamp) {

    }

    /**
     * Returns false by default; subclasses may override it.
     */
    public boolean shouldTranslate() {
        return false;
    }
}
