/*
 * Carries one region's hotline across a Parcel: the network-call flag, then the regular call and
 * the network call, each nested object written as its own parcelable.
 */
package com.ctrip.ct.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One region's hotline: the regular phone call, and the network call when enabled.
 */
public class VoIPCallObject implements Parcelable {
    private boolean enableVoIP;
    private NativeCall nativeCall;
    private VoIPCall voipCall;

    public VoIPCallObject() {
    }

    protected VoIPCallObject(Parcel in) {
        // The flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads as
        // true.
        enableVoIP = in.readByte() != 0;
        // Each nested object is read with its own class's loader; one that was written as null
        // comes back as null.
        nativeCall = in.readParcelable(NativeCall.class.getClassLoader());
        voipCall = in.readParcelable(VoIPCall.class.getClassLoader());
    }

    public boolean isEnableVoIP() {
        return enableVoIP;
    }

    public NativeCall getNativeCall() {
        return nativeCall;
    }

    public VoIPCall getVoipCall() {
        return voipCall;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flag, regular call, network call: the parcel constructor reads in this same order.
        dest.writeByte((byte) (enableVoIP ? 1 : 0));
        dest.writeParcelable(nativeCall, flags);
        dest.writeParcelable(voipCall, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances from a parcel through this field.
     */
    public static final Creator<VoIPCallObject> CREATOR = new Creator<VoIPCallObject>() {
        @Override
        public VoIPCallObject createFromParcel(Parcel in) {
            return new VoIPCallObject(in);
        }

        @Override
        public VoIPCallObject[] newArray(int size) {
            return new VoIPCallObject[size];
        }
    };
}
