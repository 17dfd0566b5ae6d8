/*
 * A plain text message. Text can be offered for translation.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import ctrip.android.imlib.sdk.utils.ParcelUtil;

/**
 * A text message whose parcel form is a single presence-flagged string.
 */
public class IMTextMessage extends IMMessageContent {

    private String text;

    public IMTextMessage() {
    }

    /**
     * Reads the one value writeToParcel writes; a text that was null when written comes back as
     * null, not as an empty string.
     */
    public IMTextMessage(Parcel in) {
        text = ParcelUtil.readFromParcel(in);
    }

    /**
     * Goes through setText, so any later logic added to setText also applies to messages built
     * here.
     */
    public static IMTextMessage obtain(String text) {
        IMTextMessage message = new IMTextMessage();
        message.setText(text);
        return message;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Overrides the IMMessageContent hook so text messages are always offered for translation.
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
        // This must stay the only value written, matching the Parcel constructor read for read.
        ParcelUtil.writeToParcel(dest, text);
    }

    public static final Parcelable.Creator<IMTextMessage> CREATOR = new Parcelable.Creator<IMTextMessage>() {
        @Override
        public IMTextMessage createFromParcel(Parcel source) {
            return new IMTextMessage(source);
        }

        @Override
        public IMTextMessage[] newArray(int size) {
            return new IMTextMessage[size];
        }
    };
}
