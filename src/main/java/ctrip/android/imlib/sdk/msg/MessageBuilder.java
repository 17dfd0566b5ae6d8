/*
 * Builds outgoing or display-only chat messages: each public factory checks its arguments, throws
 * MessageBuilderException when a required value is missing or out of range, then takes a preset
 * IMMessage from one of two private templates and attaches a typed content object. Before any of
 * that, every method, templates included, asks ASMUtils for a patch under its own index and, if
 * one exists, returns that patch's result instead. Most factories use templateCTChatMessage, which
 * yields a message in the SENDING state; only creatSpecialUIMessage uses templateSpecialUIMessage,
 * which yields an already-sent message with an explicit time, sender and direction. No state is
 * kept besides the shared id constant.
 */
package ctrip.android.imlib.sdk.msg;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.constant.MessageType;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.model.IMVideoMessage;
import ctrip.android.imlib.sdk.utils.FileUtil;
import ctrip.android.imlib.sdk.utils.IMLibUtil;

public class MessageBuilder {
    /**
     * Message id written by both templates and again by creatSpecialUIMessage, so every message
     * built here carries this same id whatever its type.
     */
    private static final String MSGID_DEFAULT = "-1";

    public static IMMessage creatAudioMessage(ConversationType conversationType, String partnerJId, String audioUrl, String audioPath, int audioDuration, String headTitle, String context) throws MessageBuilderException {
        // An installed hotfix patch takes over the whole method
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 12) != null) {
            // Primitive arguments are boxed into the Object array in parameter order; index 12
            // matches the lookup above, and each method in the class uses its own index, from 1 to
            // 16.
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 12).accessFunc(12, new Object[]{conversationType, partnerJId, audioUrl, audioPath, new Integer(audioDuration), headTitle, context}, null);
        } else if (conversationType == null || TextUtils.isEmpty(audioPath) || audioDuration <= 0) {
            throw new MessageBuilderException("conversationType|audioPath|duration参数为空或者值错误");
        } else {
            IMMessage templateCTChatMessage = templateCTChatMessage(conversationType, partnerJId);
            // The duration goes through in the caller's own unit: Math.round on an int keeps the
            // value exactly up to 16,777,216, and there is no division by 1000 as in
            // creatVideoMessage.
            IMAudioMessage audioMessage = IMAudioMessage.obtain(audioUrl, audioPath, Math.round(audioDuration), headTitle, context);
            // File name and size are read from audioPath at build time, so the file should exist
            // at that path before this call.
            audioMessage.setFileName(FileUtil.getFileName(audioPath));
            audioMessage.setSize(FileUtil.getFileSize(audioPath));
            templateCTChatMessage.setContent(audioMessage);
            return templateCTChatMessage;
        }
    }

    public static IMMessage creatCardMessageWithImageUrl(ConversationType conversationType, String partnerJId, String title, String description, String imageUrl, String clickUrl) throws MessageBuilderException {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 6) != null) {
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 6).accessFunc(6, new Object[]{conversationType, partnerJId, title, description, imageUrl, clickUrl}, null);
        } else if (conversationType == null || TextUtils.isEmpty(partnerJId) || TextUtils.isEmpty(title) || TextUtils.isEmpty(clickUrl)) {
            throw new MessageBuilderException("conversationType|partnerJId|title|clickUrl参数不能够为空");
        } else {
            IMMessage templateCTChatMessage = templateCTChatMessage(conversationType, partnerJId);
            // The card gets a remote image URL and a null local path;
            // creatCardMessageWithLocalImage fills the opposite slot.
            templateCTChatMessage.setContent(IMCardMessage.obtain(title, description, imageUrl, clickUrl, null));
            return templateCTChatMessage;
        }
    }

    public static IMMessage creatCardMessageWithLocalImage(ConversationType conversationType, String partnerJId, String title, String description, String clickUrl, String localImagePath) throws MessageBuilderException {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 4) != null) {
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 4).accessFunc(4, new Object[]{conversationType, partnerJId, title, description, clickUrl, localImagePath}, null);
        } else if (conversationType == null || TextUtils.isEmpty(partnerJId) || TextUtils.isEmpty(title) || TextUtils.isEmpty(clickUrl)) {
            throw new MessageBuilderException("conversationType|partnerJId|title|clickUrl参数不能够为空");
        } else {
            IMMessage templateCTChatMessage = templateCTChatMessage(conversationType, partnerJId);
            // The image URL slot is null and localImagePath is passed last, so the card's image
            // comes from a local file; localImagePath itself is not checked and may be empty.
            templateCTChatMessage.setContent(IMCardMessage.obtain(title, description, null, clickUrl, localImagePath));
            return templateCTChatMessage;
        }
    }

    public static IMMessage creatCustomMessage(ConversationType conversationType, String partnerJId, String content) throws MessageBuilderException {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 8) != null) {
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 8).accessFunc(8, new Object[]{conversationType, partnerJId, content}, null);
        } else if (conversationType == null || TextUtils.isEmpty(partnerJId)) {
            throw new MessageBuilderException("conversationType|partnerJId|content参数不能够为空");
        } else {
            IMMessage templateCTChatMessage = templateCTChatMessage(conversationType, partnerJId);
            templateCTChatMessage.setContent(IMCustomMessage.obtain(content));
            return templateCTChatMessage;
        }
    }

    public static IMMessage creatCustomSysMessage(ConversationType conversationType, String partnerJId, String title, String content, String extension, boolean flag) throws MessageBuilderException {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 10) != null) {
            // The boolean flag travels to the patch as a Byte, 1 for true and 0 for false.
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 10).accessFunc(10, new Object[]{conversationType, partnerJId, title, content, extension, new Byte(flag ? (byte) 1 : (byte) 0)}, null);
        } else if (conversationType == null || TextUtils.isEmpty(partnerJId)) {
            throw new MessageBuilderException("conversationType|partnerJId|content参数不能够为空");
        } else {
            IMMessage templateCTChatMessage = templateCTChatMessage(conversationType, partnerJId);
            // title, content and extension are passed through unchecked, together with flag.
            templateCTChatMessage.setContent(IMCustomSysMessage.obtain(title, content, extension, flag));
            return templateCTChatMessage;
        }
    }

    public static IMMessage creatImageMessage(ConversationType conversationType, String partnerJId, String imagePath) throws MessageBuilderException {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 3) != null) {
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 3).accessFunc(3, new Object[]{conversationType, partnerJId, imagePath}, null);
        } else if (conversationType == null || TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(partnerJId)) {
            throw new MessageBuilderException("conversationType|partnerJId|imagePath参数不能够为空");
        } else {
            IMMessage templateCTChatMessage = templateCTChatMessage(conversationType, partnerJId);
            templateCTChatMessage.setContent(IMImageMessage.obtain(imagePath));
            return templateCTChatMessage;
        }
    }

    public static IMMessage creatLocationMessage(ConversationType conversationType, String partnerJId, double latitude, double longitude, String address, String detailAddress, String poiName) throws MessageBuilderException {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 11) != null) {
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 11).accessFunc(11, new Object[]{conversationType, partnerJId, new Double(latitude), new Double(longitude), address, detailAddress, poiName}, null);
        } else if (conversationType == null || TextUtils.isEmpty(partnerJId)) {
            throw new MessageBuilderException("conversationType|partnerJId|imagePath参数不能够为空");
        } else {
            IMMessage templateCTChatMessage = templateCTChatMessage(conversationType, partnerJId);
            templateCTChatMessage.setContent(IMLocationMessage.obtain(latitude, longitude, address, detailAddress, poiName));
            return templateCTChatMessage;
        }
    }

    public static IMMessage creatRemindMessage(ConversationType conversationType, String partnerJId, String senderNickName, String content, String remindUidList) throws MessageBuilderException {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 7) != null) {
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 7).accessFunc(7, new Object[]{conversationType, partnerJId, senderNickName, content, remindUidList}, null);
        } else if (conversationType == null || TextUtils.isEmpty(partnerJId) || TextUtils.isEmpty(senderNickName) || TextUtils.isEmpty(remindUidList)) {
            throw new MessageBuilderException("conversationType|partnerJId|sennderNickName|remindeUidList参数不能够为空");
        } else {
            IMMessage templateCTChatMessage = templateCTChatMessage(conversationType, partnerJId);
            // The argument order differs from this method's parameters: content comes before
            // senderNickName.
            templateCTChatMessage.setContent(IMRemindMessage.obtain(content, senderNickName, remindUidList));
            return templateCTChatMessage;
        }
    }

    public static IMMessage creatSpecialUIMessage(ConversationType conversationType, String partnerJId, boolean isSend, String senderJId, String content, long sentTime, String localId) throws MessageBuilderException {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 9) != null) {
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 9).accessFunc(9, new Object[]{conversationType, partnerJId, new Byte(isSend ? (byte) 1 : (byte) 0), senderJId, content, new Long(sentTime), localId}, null);
        } else if (conversationType == null || TextUtils.isEmpty(partnerJId)) {
            throw new MessageBuilderException("conversationType|partnerJId|content参数不能够为空");
        } else {
            // A missing time places the message after all others
            long messageTime = sentTime <= 0L ? Long.MAX_VALUE : sentTime;
            // This check runs only after type and partner have passed, so a bad localId is
            // reported only then; what counts as effective is decided by IMLibUtil.effectiveID.
            if (!IMLibUtil.effectiveID(localId)) {
                throw new MessageBuilderException("localId参数不能够为空");
            }
            // This path skips templateCTChatMessage, so no bizType is set and the message starts
            // as SENT rather than SENDING.
            IMMessage templateSpecialUIMessage = templateSpecialUIMessage(conversationType, partnerJId, isSend, senderJId, messageTime, localId);
            templateSpecialUIMessage.setLocalId(localId);
            templateSpecialUIMessage.setMessageId(MSGID_DEFAULT);
            // Content is wrapped as a custom message, the same wrapper creatCustomMessage and
            // creatSpeechMessage use, and may be null or empty.
            templateSpecialUIMessage.setContent(IMCustomMessage.obtain(content));
            return templateSpecialUIMessage;
        }
    }

    public static IMMessage creatSpeechMessage(ConversationType conversationType, String partnerJId, String content) throws MessageBuilderException {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 13) != null) {
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 13).accessFunc(13, new Object[]{conversationType, partnerJId, content}, null);
        } else if (conversationType == null) {
            throw new MessageBuilderException("conversationType参数为空或者值错误");
        } else {
            IMMessage templateCTChatMessage = templateCTChatMessage(conversationType, partnerJId);
            templateCTChatMessage.setContent(IMCustomMessage.obtain(content));
            return templateCTChatMessage;
        }
    }

    public static IMMessage creatVideoMessage(ConversationType conversationType, String partnerJId, String videoUrl, String videoPath, String coverPath, int videoDuration, String headTitle, String context) throws MessageBuilderException {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 2) != null) {
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 2).accessFunc(2, new Object[]{conversationType, partnerJId, videoUrl, videoPath, coverPath, new Integer(videoDuration), headTitle, context}, null);
        } else if (conversationType == null || TextUtils.isEmpty(videoPath) || videoDuration <= 0) {
            throw new MessageBuilderException("conversationType|videoPath|duration参数为空或者值错误");
        } else {
            IMMessage templateCTChatMessage = templateCTChatMessage(conversationType, partnerJId);
            // Milliseconds rounded to whole seconds, at least one second
            int durationSeconds = Math.round(videoDuration * 1.0F / 1000.0F);
            // Worked through: 2500 ms gives 2.5 and rounds to 3, 1499 ms gives 1, and 400 ms gives
            // 0, which the ternary lifts to 1; zero and negative durations never reach this point.
            IMVideoMessage videoMessage = IMVideoMessage.obtain(videoUrl, videoPath, durationSeconds > 0 ? durationSeconds : 1, headTitle, context);
            videoMessage.setFileName(FileUtil.getFileName(videoPath));
            videoMessage.setSize(FileUtil.getFileSize(videoPath));
            // The cover path is set after obtain and may be null; file name and size come from
            // videoPath, not from the cover.
            videoMessage.setCover(coverPath);
            templateCTChatMessage.setContent(videoMessage);
            return templateCTChatMessage;
        }
    }

    public static IMMessage createFileMessage(ConversationType conversationType, String partnerJId, String fileUrl, String fileName, long fileSize, String filePath, String headTitle, String context) throws MessageBuilderException {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 5) != null) {
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 5).accessFunc(5, new Object[]{conversationType, partnerJId, fileUrl, fileName, new Long(fileSize), filePath, headTitle, context}, null);
        } else if (conversationType == null || TextUtils.isEmpty(partnerJId) || TextUtils.isEmpty(filePath)) {
            throw new MessageBuilderException("conversationType|partnerJId|filePath参数不能够为空");
        } else {
            IMMessage templateCTChatMessage = templateCTChatMessage(conversationType, partnerJId);
            // Unlike audio and video, name and size come from the caller rather than from the
            // file, so fileSize is stored as given, even zero or negative.
            templateCTChatMessage.setContent(IMFileMessage.obtain(fileUrl, fileName, fileSize, filePath, headTitle, context));
            return templateCTChatMessage;
        }
    }

    public static IMMessage createSysMessage(ConversationType conversationType, String partnerJId, String content, MessageType messageType) throws MessageBuilderException {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 14) != null) {
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 14).accessFunc(14, new Object[]{conversationType, partnerJId, content, messageType}, null);
        } else if (conversationType == null || TextUtils.isEmpty(content) || TextUtils.isEmpty(partnerJId)) {
            throw new MessageBuilderException("conversationType|partnerJId|content参数不能够为空");
        } else {
            IMMessage templateCTChatMessage = templateCTChatMessage(conversationType, partnerJId);
            templateCTChatMessage.setContent(IMSystemMessage.obtain(content, messageType));
            return templateCTChatMessage;
        }
    }

    public static IMMessage createTextMessage(ConversationType conversationType, String partnerJId, String content) throws MessageBuilderException {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 1) != null) {
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 1).accessFunc(1, new Object[]{conversationType, partnerJId, content}, null);
        } else if (conversationType == null || TextUtils.isEmpty(content) || TextUtils.isEmpty(partnerJId)) {
            throw new MessageBuilderException("conversationType|partnerJId|content参数不能够为空");
        } else {
            IMMessage templateCTChatMessage = templateCTChatMessage(conversationType, partnerJId);
            templateCTChatMessage.setContent(IMTextMessage.obtain(content));
            return templateCTChatMessage;
        }
    }

    private static IMMessage templateCTChatMessage(ConversationType conversationType, String partnerJId) {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 15) != null) {
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 15).accessFunc(15, new Object[]{conversationType, partnerJId}, null);
        }
        // This template sets no time, sender or localId; those stay at IMMessage defaults unless
        // set later.
        IMMessage msg = new IMMessage();
        msg.setPartnerJId(partnerJId);
        msg.setMessageId(MSGID_DEFAULT);
        // Direction SEND with status SENDING marks a message built on this device and not yet
        // sent, and its received status is preset to READ.
        msg.setMessageDirection(MessageDirection.SEND);
        msg.setConversationType(conversationType);
        msg.setSendStatus(MessageSendStatus.SENDING);
        msg.setReceivedStatus(MessageReceivedStatus.READ);
        // Only GROUP_CHAT gets bizType "1000"; every other conversation type falls to "0".
        if (conversationType == ConversationType.GROUP_CHAT) {
            msg.setBizType("1000");
        } else {
            msg.setBizType("0");
        }
        return msg;
    }

    private static IMMessage templateSpecialUIMessage(ConversationType conversationType, String partnerJId, boolean isSend, String senderJId, long sentTime, String sentLocalId) {
        if (ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 16) != null) {
            return (IMMessage) ASMUtils.getInterface("9a77373e76ebc13d010d0e4f3bcdfad7", 16).accessFunc(16, new Object[]{conversationType, partnerJId, new Byte(isSend ? (byte) 1 : (byte) 0), senderJId, new Long(sentTime), sentLocalId}, null);
        }
        IMMessage msg = new IMMessage();
        // Sent and received times are both set to the one caller-supplied value.
        msg.setReceivedTime(sentTime);
        msg.setSentTime(sentTime);
        msg.setPartnerJId(partnerJId);
        msg.setSenderJId(senderJId);
        msg.setMessageId(MSGID_DEFAULT);
        msg.setLocalId(sentLocalId);
        // Direction follows isSend, so this template can build a message for either side of a
        // conversation; senderJId is stored as given and not checked.
        msg.setMessageDirection(isSend ? MessageDirection.SEND : MessageDirection.RECEIVE);
        msg.setConversationType(conversationType);
        // Status is SENT, not SENDING, and unlike the chat template no bizType is set.
        msg.setSendStatus(MessageSendStatus.SENT);
        msg.setReceivedStatus(MessageReceivedStatus.READ);
        return msg;
    }
}
