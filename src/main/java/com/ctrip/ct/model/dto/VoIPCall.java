/*
 * Carries a hotline's network-call number and SIP account fields across a Parcel, for example in
 * intent extras. Fields have only getters and are filled here only by the parcel constructor.
 */
package com.ctrip.ct.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The network (SIP) call of a hotline: the number to call and the account it is called with.
 */
public class VoIPCall implements Parcelable {
    private String voipNumber;
    private String voipUserName;
    private String voipPassword;
    private String voipDomain;
    private String voipProxy;
    private String voipExtraData;

    public VoIPCall() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Changing one without the other shifts
     * values into the wrong fields.
     */
    protected VoIPCall(Parcel in) {
        voipNumber = in.readString();
        voipUserName = in.readString();
        voipPassword = in.readString();
        voipDomain = in.readString();
        voipProxy = in.readString();
        voipExtraData = in.readString();
    }

    public String getVoipNumber() {
        return voipNumber;
    }

    public String getVoipUserName() {
        return voipUserName;
    }

    public String getVoipPassword() {
        return voipPassword;
    }

    public String getVoipDomain() {
        return voipDomain;
    }

    public String getVoipProxy() {
        return voipProxy;
    }

    public String getVoipExtraData() {
        return voipExtraData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the parcel constructor; null strings are written and read back as null.
        dest.writeString(voipNumber);
        dest.writeString(voipUserName);
        dest.writeString(voipPassword);
        dest.writeString(voipDomain);
        dest.writeString(voipProxy);
        dest.writeString(voipExtraData);
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no flags are set.
        return 0;
    }

    /**
     * Android rebuilds instances from a parcel through this field; without it unparcelling fails.
     */
    public static final Creator<VoIPCall> CREATOR = new Creator<VoIPCall>() {
        @Override
        public VoIPCall createFromParcel(Parcel in) {
            return new VoIPCall(in);
        }

        @Override
        public VoIPCall[] newArray(int size) {
            return new VoIPCall[size];
        }
    };
}
