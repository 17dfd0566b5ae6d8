/*
 * A text that mentions (@) group members: the text, the sender's nickname and the uids reminded
 * (a comma-separated list).
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import ctrip.android.imlib.sdk.utils.ParcelUtil;

/**
 * Holds a mention message body: the text, the sender's nickname and the reminded uids as one
 * comma-separated string. It is built through obtain and carried across a Parcel.
 * hasUnReadAtMeMessageInConversation matches the current account against the uid list after
 * lower-casing it.
 */
public class IMRemindMessage extends IMMessageContent {

    private String content;
    private String senderNickName;
    private String remindUidList;

    public IMRemindMessage() {
    }

    public IMRemindMessage(Parcel in) {
        // Reads the three strings in the same order writeToParcel writes them. Any reordering must
        // be made on both sides.
        content = ParcelUtil.readFromParcel(in);
        senderNickName = ParcelUtil.readFromParcel(in);
        remindUidList = ParcelUtil.readFromParcel(in);
    }

    public static IMRemindMessage obtain(String content, String senderNickName, String remindUidList) {
        IMRemindMessage message = new IMRemindMessage();
        message.content = content;
        message.senderNickName = senderNickName;
        message.remindUidList = remindUidList;
        return message;
    }

    public String getContent() {
        return content;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public String getRemindUidList() {
        return remindUidList;
    }

    /**
     * Mention bodies are offered for translation, unlike the default in IMMessageContent.
     */
    @Override
    public boolean canTranslate() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: content, sender nickname, uid list.
        ParcelUtil.writeToParcel(dest, content);
        ParcelUtil.writeToParcel(dest, senderNickName);
        ParcelUtil.writeToParcel(dest, remindUidList);
    }

    public static final Parcelable.Creator<IMRemindMessage> CREATOR = new Parcelable.Creator<IMRemindMessage>() {
        @Override
        public IMRemindMessage createFromParcel(Parcel source) {
            return new IMRemindMessage(source);
        }

        @Override
        public IMRemindMessage[] newArray(int size) {
            return new IMRemindMessage[size];
        }
    };
}
