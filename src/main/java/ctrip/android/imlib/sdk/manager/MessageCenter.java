/*
 * Announces a received chat message inside the app and, for visible messages from other users,
 * also sends an unread-count event. notifyMessage puts the id, the message, the open and block
 * flags and a visibility flag into an Intent and broadcasts it only to the app's own package.
 * isVisibleMessage sets that flag by content type. notifyMessageOnEvent runs only when the message
 * is visible and its sender is not the logged-in account, and it hands its JSON work to
 * ThreadUtils.threadWork. Each method first asks ASMUtils.getInterface for its key and index; if
 * an object comes back, the arguments go to its accessFunc and the rest of the body is skipped.
 */
package ctrip.android.imlib.sdk.manager;

import android.content.Context;
import android.content.Intent;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.imlib.sdk.utils.XmppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenter {

    /**
     * These are the extra keys of the Intent that notifyMessage broadcasts, and receivers must
     * read the extras with the same strings.
     */
    public final static String NOTIFICATION_ID = "id";
    public final static String CHAT_MESSAGE = "message";
    public final static String CHAT_STATUS = "open";
    public final static String CHAT_BLOCK = "block";
    public final static String MESSAGE_VISIBLE = "visible";

    /**
     * The id is the hashCode of the bare name from XmppUtil.parseBareName, so every uid with the
     * same bare name maps to one id. A null bare name gives 0, and the result may be negative.
     */
    public static int getNotifyId(String uid) {
        if (ASMUtils.getInterface("61e735bc998a0baf2a38843cc661ac12", 2) != null) {
            return (int) ASMUtils.getInterface("61e735bc998a0baf2a38843cc661ac12", 2).accessFunc(2, new Object[]{uid}, null);
        }
        String bareName = XmppUtil.parseBareName(uid);
        return bareName != null ? bareName.hashCode() : 0;
    }

    /**
     * Only the eight content classes tested below count as visible, and isInstance also accepts
     * their subclasses. Null content or any other IMMessageContent subtype returns false.
     */
    public static boolean isVisibleMessage(IMMessageContent imMessageContent) {
        if (ASMUtils.getInterface("61e735bc998a0baf2a38843cc661ac12", 3) != null) {
            return (boolean) ASMUtils.getInterface("61e735bc998a0baf2a38843cc661ac12", 3).accessFunc(3, new Object[]{imMessageContent}, null);
        }
        if (null == imMessageContent)
            return false;

        boolean ret = ((IMTextMessage.class.isInstance(imMessageContent) || IMImageMessage.class.isInstance(imMessageContent) || IMRemindMessage.class.isInstance(imMessageContent)
                || IMCardMessage.class.isInstance(imMessageContent) || IMLocationMessage.class.isInstance(imMessageContent) ||
                IMCustomMessage.class.isInstance(imMessageContent) || IMAudioMessage.class.isInstance(imMessageContent) || IMFileMessage.class.isInstance(imMessageContent))
        );
        return ret;
    }


    /**
     * The message must not be null, because getContent and getSenderJId are called on it directly.
     * The open and block values are only copied into the Intent and are never read here.
     */
    public static void notifyMessage(Context context, int id, boolean open, boolean block, IMMessage message) {
        if (ASMUtils.getInterface("61e735bc998a0baf2a38843cc661ac12", 1) != null) {
            // The two booleans are passed on as Byte 1 or 0, and the int id as Integer.
            ASMUtils.getInterface("61e735bc998a0baf2a38843cc661ac12", 1).accessFunc(1, new Object[]{context, new Integer(id), new Byte(open ? (byte) 1 : (byte) 0), new Byte(block ? (byte) 1 : (byte) 0), message}, null);
            return;
        }
        Intent intent = new Intent();
        intent.setAction(IMSDKConfig.ACTION_CHAT_MESSAGE);
        // Limiting the Intent to this package keeps the broadcast from reaching receivers in other
        // apps.
        intent.setPackage(context.getPackageName());
        intent.putExtra(NOTIFICATION_ID, id);
        intent.putExtra(CHAT_MESSAGE, message);
        intent.putExtra(CHAT_STATUS, open);
        intent.putExtra(CHAT_BLOCK, block);
        boolean visible = isVisibleMessage(message.getContent());
        intent.putExtra(MESSAGE_VISIBLE, visible);
        // The sender JID is compared with the current account, ignoring case, so the user's own
        // messages never trigger the unread event, though they are still broadcast.
        boolean me = StringUtil.equalsIgnoreCase(message.getSenderJId(), IMSDK.getService(IMLoginService.class).currentAccount());
        // Example: a visible text message from another user fires the event, while a visible one
        // sent by the current account does not.
        if (visible && !me) {
            notifyMessageOnEvent(message);
        }
        context.sendBroadcast(intent);
    }

    private static void notifyMessageOnEvent(final IMMessage message) {
        if (ASMUtils.getInterface("61e735bc998a0baf2a38843cc661ac12", 4) != null) {
            ASMUtils.getInterface("61e735bc998a0baf2a38843cc661ac12", 4).accessFunc(4, new Object[]{message}, null);
            return;
        }
        // A null message returns without scheduling any work.
        if (null == message) {
            return;
        }
        ThreadUtils.threadWork(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("2e6029b7d09934bf2c0a4ce1441a300e", 1) != null) {
                    ASMUtils.getInterface("2e6029b7d09934bf2c0a4ce1441a300e", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                try {
                    JSONObject jObj = new JSONObject();
                    // The partner JID is both the groupid field and the key for the
                    // per-conversation unread count. totalunreadcnt comes from
                    // allUnreadMessageCount called with false.
                    String groupid = message.getPartnerJId();
                    jObj.put("groupid", groupid);
                    jObj.put("unreadcnt", IMSDK.getService(IMConversationService.class).unReadMessageCountInConversation(groupid));
                    jObj.put("totalunreadcnt", IMSDK.getService(IMConversationService.class).allUnreadMessageCount(false));
                    // The event name and the three JSON fields make up the contract with whatever
                    // listens to EventBusManager.
                    EventBusManager.sendRNEventMessage("implus_receive_message", jObj);
                    LogUtils.d("jdoe_notifyMessageOnEvent", jObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
