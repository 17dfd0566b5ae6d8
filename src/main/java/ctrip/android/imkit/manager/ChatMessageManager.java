/*
 * Builds the display list of a chat and runs a message's long-press window. The display list is
 * the messages in time order with a time line before each message that comes more than five
 * minutes after the one before it (and before the first). The window offers the actions the
 * message's holder allows (copy, delete) plus translate and recall where the page allows them.
 */
package ctrip.android.imkit.manager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ctrip.android.imkit.R;
import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.utils.TimeUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.widget.ActionSheet;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageType;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMSystemMessage;

/**
 * The class is used through the single shared instance returned by instance().
 */
public class ChatMessageManager {

    public enum PopActions {
        COPY,
        DELETE,
        TRANSLATE,
        RECALL
    }

    /**
     * Messages further apart than this get a time line between them.
     */
    public static final long TIME_LINE_GAP = 5 * 60 * 1000L;
    /**
     * A sent message can be recalled within this time.
     */
    public static final long RECALL_LIMIT = 2 * 60 * 1000L;

    private static final ChatMessageManager INSTANCE = new ChatMessageManager();

    public static ChatMessageManager instance() {
        return INSTANCE;
    }

    /**
     * The sent time is used when it is positive; otherwise the received time is used.
     */
    private static long timeOf(IMMessage message) {
        return message.getSentTime() > 0 ? message.getSentTime() : message.getReceivedTime();
    }

    public List<ImkitChatMessage> machiningMessagesWithTime(Context context, String chatId, ConversationType conversationType,
                                                            List<ImkitChatMessage> origin, String earliestUnreadMsgId) {
        // A null list gives null rather than an empty list.
        if (origin == null) {
            return null;
        }
        List<ImkitChatMessage> sorted;
        // The list is copied while holding its lock, so code that synchronizes on the same list
        // cannot change it mid-copy. Removing nulls and sorting then act only on the copy, and the
        // caller's list keeps its order.
        synchronized (origin) {
            sorted = new ArrayList<>(origin);
        }
        sorted.removeAll(Collections.singleton((ImkitChatMessage) null));
        // Collections.sort is stable, so messages with equal times keep their original relative
        // order.
        Collections.sort(sorted, new Comparator<ImkitChatMessage>() {
            @Override
            public int compare(ImkitChatMessage o1, ImkitChatMessage o2) {
                return Long.compare(timeOf(o1), timeOf(o2));
            }
        });
        List<ImkitChatMessage> result = new ArrayList<>();
        // Because this starts at 0, the first message with a real time always gets a time line in
        // front of it.
        long lastTime = 0;
        for (ImkitChatMessage message : sorted) {
            long time = timeOf(message);
            // local rows without a time (MessageBuilder: Long.MAX_VALUE, after all others) get no time line
            if (time > 0 && time < Long.MAX_VALUE && time - lastTime > TIME_LINE_GAP) {
                IMMessage timeLine = IMMessage.obtain(chatId, conversationType,
                        IMSystemMessage.obtain(TimeUtil.buildSimpleTimeStringForChat(context, time), MessageType.SYS_NORMAL));
                timeLine.setSentTime(time);
                // The id is derived from the time alone, so rebuilding the list gives the same
                // time line the same local id.
                timeLine.setLocalId("android_time_line_" + time);
                result.add(ImkitChatMessage.parse(timeLine));
            }
            // Messages with no time do not move the reference point for the next gap.
            if (time > 0) {
                lastTime = time;
            }
            result.add(message);
        }
        return result;
    }

    public void showOperationWindowNew(View anchor, final ImkitChatMessage message, List<PopActions> popActions, boolean isIMPlusPage,
                                       boolean canTranslate, final String copiedText, final ChatDetailContact.IView view,
                                       boolean hasTranslated, boolean needRecall) {
        // Without an anchor there is no context to build the window from, so nothing is shown.
        if (anchor == null || message == null) {
            return;
        }
        final Context context = anchor.getContext();
        final List<PopActions> actions = new ArrayList<>();
        if (popActions != null) {
            for (PopActions action : popActions) {
                // Copy is offered only when there is text to copy. The other requested actions are
                // kept in their given order.
                if (action == PopActions.COPY && TextUtils.isEmpty(copiedText)) {
                    continue;
                }
                actions.add(action);
            }
        }
        // Translate is added at most once, and only while the message has not yet been translated.
        if (canTranslate && !hasTranslated && !actions.contains(PopActions.TRANSLATE)) {
            actions.add(PopActions.TRANSLATE);
        }
        // Recall is offered only for the user's own sent messages that are less than two minutes
        // old. For example, a message sent 90 s ago qualifies and one sent 150 s ago does not. A
        // message with a time of 0 never qualifies.
        if (needRecall && message.getMessageDirection() == MessageDirection.SEND
                && System.currentTimeMillis() - timeOf(message) < RECALL_LIMIT && !actions.contains(PopActions.RECALL)) {
            actions.add(PopActions.RECALL);
        }
        // With no action to offer, no sheet is shown at all.
        if (actions.isEmpty()) {
            return;
        }
        final ActionSheet sheet = new ActionSheet(context);
        // The menu items are added in the same order as actions, so the selected index maps
        // straight back to its action.
        for (PopActions action : actions) {
            sheet.addMenuItem(context.getString(labelOf(action)));
        }
        sheet.setCanceledOnTouchOutside(true);
        sheet.setMenuListener(new ActionSheet.MenuListener() {
            @Override
            public void onItemSelected(int index, String item) {
                // The sheet is closed before the action runs, for every choice.
                sheet.dismiss();
                switch (actions.get(index)) {
                    case COPY:
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(ClipData.newPlainText("im", copiedText));
                        }
                        break;
                    case DELETE:
                        // Delete, translate and recall are handed to the page's view; with no view
                        // they do nothing.
                        if (view != null) {
                            view.onMessageDelete(message);
                        }
                        break;
                    case TRANSLATE:
                        if (view != null) {
                            view.onMessageTranslate(message);
                        }
                        break;
                    case RECALL:
                        if (view != null) {
                            view.onMessageRecall(message);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancel() {
            }
        });
        sheet.show();
    }

    /**
     * Any action that is not COPY, DELETE or TRANSLATE, which means RECALL, gets the recall label.
     */
    private static int labelOf(PopActions action) {
        switch (action) {
            case COPY:
                return R.string.imkit_pop_copy;
            case DELETE:
                return R.string.imkit_pop_delete;
            case TRANSLATE:
                return R.string.imkit_pop_translate;
            default:
                return R.string.imkit_pop_recall;
        }
    }
}
