/*
 * Wire form of a message for the IM server: its numeric type and its body. Text-like bodies go
 * as plain text, every other body as the JSON of its content object.
 */
package ctrip.android.imlib.sdk.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.model.IMVideoMessage;

public class MessageUtil {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_CARD = 3;
    public static final int TYPE_LOCATION = 4;
    public static final int TYPE_REMIND = 5;
    public static final int TYPE_CUSTOM = 6;
    public static final int TYPE_CUSTOM_SYS = 7;
    public static final int TYPE_FILE = 8;
    public static final int TYPE_VIDEO = 9;
    public static final int TYPE_SYSTEM = 10;

    public static int typeOfContent(IMMessageContent content) {
        if (content instanceof IMTextMessage) return TYPE_TEXT;
        if (content instanceof IMImageMessage) return TYPE_IMAGE;
        if (content instanceof IMAudioMessage) return TYPE_AUDIO;
        if (content instanceof IMCardMessage) return TYPE_CARD;
        if (content instanceof IMLocationMessage) return TYPE_LOCATION;
        if (content instanceof IMRemindMessage) return TYPE_REMIND;
        if (content instanceof IMCustomMessage) return TYPE_CUSTOM;
        if (content instanceof IMCustomSysMessage) return TYPE_CUSTOM_SYS;
        if (content instanceof IMFileMessage) return TYPE_FILE;
        if (content instanceof IMVideoMessage) return TYPE_VIDEO;
        if (content instanceof IMSystemMessage) return TYPE_SYSTEM;
        return -1;
    }

    public static String getXmppMessageType(IMMessage message) {
        return String.valueOf(message == null ? -1 : typeOfContent(message.getContent()));
    }

    /**
     * The body sent for a message: plain text for text and @ messages, the content JSON for
     * custom messages, the JSON of the content object otherwise. isMyself is the sender side; a
     * revoked message of the other side keeps its body for the record.
     */
    public static String getXmppMessageBody(IMMessage message, boolean isMyself) {
        if (message == null || message.getContent() == null) {
            return "";
        }
        if (isMyself && isRevokeMessage(message)) {
            return "";
        }
        IMMessageContent content = message.getContent();
        if (content instanceof IMTextMessage) {
            return ((IMTextMessage) content).getText();
        }
        if (content instanceof IMRemindMessage) {
            return ((IMRemindMessage) content).getContent();
        }
        if (content instanceof IMCustomMessage) {
            return ((IMCustomMessage) content).getContent();
        }
        return JSON.toJSONString(content);
    }

    /**
     * The content for a received wire body of the given type (the reverse of getXmppMessageBody);
     * an unknown type is shown as text.
     */
    public static IMMessageContent parseXmppMessageBody(int type, String body) {
        try {
            switch (type) {
                case TYPE_IMAGE: return JSON.parseObject(body, IMImageMessage.class);
                case TYPE_AUDIO: return JSON.parseObject(body, IMAudioMessage.class);
                case TYPE_CARD: return JSON.parseObject(body, IMCardMessage.class);
                case TYPE_LOCATION: return JSON.parseObject(body, IMLocationMessage.class, Feature.SupportNonPublicField);
                case TYPE_REMIND: return IMRemindMessage.obtain(body, null, null);
                case TYPE_CUSTOM: return IMCustomMessage.obtain(body);
                case TYPE_CUSTOM_SYS: return JSON.parseObject(body, IMCustomSysMessage.class);
                case TYPE_FILE: return JSON.parseObject(body, IMFileMessage.class);
                case TYPE_VIDEO: return JSON.parseObject(body, IMVideoMessage.class);
                case TYPE_SYSTEM: return JSON.parseObject(body, IMSystemMessage.class, Feature.SupportNonPublicField);
                default: return IMTextMessage.obtain(body);
            }
        } catch (Exception e) {
            return IMTextMessage.obtain(body);
        }
    }

    public static boolean isRevokeMessage(IMMessage message) {
        return message != null && message.getSendStatus() == MessageSendStatus.SELF_REVOKE;
    }
}
