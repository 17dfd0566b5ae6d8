/*
 * Wraps a content string and an int message type as an IMMessageContent that can be written to and
 * rebuilt from a Parcel. obtain and the two-arg constructor build it directly, and CREATOR
 * rebuilds it through the Parcel constructor. Each method first checks ASMUtils.getInterface for a
 * handler under this class key and the method's index, and if one exists, delegates to it and
 * skips its own body.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.ParcelUtil;

public class IMUnSupportMessage extends IMMessageContent {
    private String content;

    private int messageType;

    /**
     * Only the factory is dispatched, under index 1; the two-arg constructor it otherwise calls
     * sets the fields with no check.
     */
    public static IMUnSupportMessage obtain(String content, int messageType) {
        if (ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 1) != null) {
            return (IMUnSupportMessage) ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 1).accessFunc(1, new Object[]{content, new Integer(messageType)}, null);
        }
        return new IMUnSupportMessage(content, messageType);
    }

    public IMUnSupportMessage() {
    }

    public IMUnSupportMessage(String content, int messageType) {
        this.content = content;
        this.messageType = messageType;
    }

    /**
     * Reads content and then type, matching writeToParcel. A null Integer becomes 0, so a parcel
     * without a stored type yields type 0 instead of failing when unboxed.
     */
    public IMUnSupportMessage(Parcel in) {
        setContent(ParcelUtil.readFromParcel(in));
        Integer value = ParcelUtil.readIntFromParcel(in);
        setMessageType(value == null ? 0 : value);
    }


    public String getContent() {
        if (ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 3) != null) {
            return (String) ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 3).accessFunc(3, new Object[0], this);
        }
        return content;
    }

    public int getMessageType() {
        if (ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 4) != null) {
            // The handler must return an Integer; it is cast and unboxed to int.
            return (Integer) ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 4).accessFunc(4, new Object[0], this);
        }
        return messageType;
    }

    public void setContent(String content) {
        if (ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 2) != null) {
            ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 2).accessFunc(2, new Object[]{content}, this);
            return;
        }
        this.content = content;
    }

    public void setMessageType(int messageType) {
        if (ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 5) != null) {
            ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 5).accessFunc(5, new Object[]{new Integer(messageType)}, this);
            return;
        }
        this.messageType = messageType;
    }

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 6) != null) {
            return (Integer) ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 6).accessFunc(6, new Object[0], this);
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 7) != null) {
            ASMUtils.getInterface("5d33984841fe1e6a7dd2b3ce92eb5d27", 7).accessFunc(7, new Object[]{dest, new Integer(flags)}, this);
            return;
        }
        // Writes through the getters, so handlers on indexes 3 and 4 decide what is written. The
        // type is boxed to match the readIntFromParcel call used on the way back.
        ParcelUtil.writeToParcel(dest, getContent());
        ParcelUtil.writeToParcel(dest, Integer.valueOf(getMessageType()));
    }


    public static final Parcelable.Creator<IMUnSupportMessage> CREATOR = new Parcelable.Creator<IMUnSupportMessage>() {
        @Override
        public IMUnSupportMessage createFromParcel(Parcel source) {
            // this is the Creator, so handlers under this separate key receive it as the target.
            if (ASMUtils.getInterface("d03085b3a89882ee839d6cefdd96da24", 1) != null) {
                return (IMUnSupportMessage) ASMUtils.getInterface("d03085b3a89882ee839d6cefdd96da24", 1).accessFunc(1, new Object[]{source}, this);
            }
            return new IMUnSupportMessage(source);
        }

        @Override
        public IMUnSupportMessage[] newArray(int size) {
            if (ASMUtils.getInterface("d03085b3a89882ee839d6cefdd96da24", 2) != null) {
                return (IMUnSupportMessage[]) ASMUtils.getInterface("d03085b3a89882ee839d6cefdd96da24", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }
            return new IMUnSupportMessage[size];
        }
    };


}
