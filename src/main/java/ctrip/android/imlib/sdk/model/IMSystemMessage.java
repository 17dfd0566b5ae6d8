/*
 * A system notice in a conversation: its content and its MessageType.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import ctrip.android.imlib.sdk.constant.MessageType;
import ctrip.android.imlib.sdk.utils.ParcelUtil;

/**
 * A system notice that serializes to a Parcel as two presence-flagged strings: the content, then
 * the MessageType's enum name.
 */
public class IMSystemMessage extends IMMessageContent {

    private String content;
    private MessageType type;

    public IMSystemMessage() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; swapping them would put the
     * content into the type. A null flag gives a null type, while a name that is not a MessageType
     * constant makes valueOf throw IllegalArgumentException.
     */
    public IMSystemMessage(Parcel in) {
        content = ParcelUtil.readFromParcel(in);
        String typeName = ParcelUtil.readFromParcel(in);
        type = typeName == null ? null : MessageType.valueOf(typeName);
    }

    /**
     * The fields are set directly because the class has no setters; a null type is allowed and
     * survives parceling.
     */
    public static IMSystemMessage obtain(String content, MessageType type) {
        IMSystemMessage message = new IMSystemMessage();
        message.content = content;
        message.type = type;
        return message;
    }

    public String getContent() {
        return content;
    }

    public MessageType getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtil.writeToParcel(dest, content);
        ParcelUtil.writeToParcel(dest, type == null ? null : type.name());
    }

    /**
     * Android uses this Creator to rebuild the message from a Parcel through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<IMSystemMessage> CREATOR = new Parcelable.Creator<IMSystemMessage>() {
        @Override
        public IMSystemMessage createFromParcel(Parcel source) {
            return new IMSystemMessage(source);
        }

        @Override
        public IMSystemMessage[] newArray(int size) {
            return new IMSystemMessage[size];
        }
    };
}
