package com.ctrip.basebiz.phonesdk.wrap.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState;
import com.hotfix.patchdispatcher.ASMUtils;

/**
 * <pre>
 *     desc   : 电话信息
 * </pre>
 */
public class PhoneCallInfo implements Parcelable {
    /**
     * Kept as the enum in memory; in a parcel it travels only as the int from getValue and is
     * rebuilt with fromValue.
     */
    private ClientCallState callState;
    private String callId;
    private String callingNumber;
    private String calledNumber;
    private String uui;
    private String displayName;

    public ClientCallState getCallState() {
        // Indices under this key run describeContents 1, writeToParcel 2, then getter/setter pairs
        // from callState 3/4 up to displayName 13/14, and toString 15. Each index must match
        // between the two calls.
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 3) != null) {
            return (ClientCallState) ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 3).accessFunc(3, new Object[0], this);
        }
        return this.callState;
    }

    public String getCallId() {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 5) != null) {
            return (String) ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 5).accessFunc(5, new Object[0], this);
        }
        return this.callId;
    }

    public String getCallingNumber() {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 7) != null) {
            return (String) ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 7).accessFunc(7, new Object[0], this);
        }
        return this.callingNumber;
    }

    public String getCalledNumber() {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 9) != null) {
            return (String) ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 9).accessFunc(9, new Object[0], this);
        }
        return this.calledNumber;
    }

    public String getUui() {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 11) != null) {
            return (String) ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 11).accessFunc(11, new Object[0], this);
        }
        return this.uui;
    }

    public void setCallId(String callId) {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 6) != null) {
            ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 6).accessFunc(6, new Object[]{callId}, this);
        } else {
            this.callId = callId;
        }
    }

    public void setCallState(ClientCallState callState) {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 4) != null) {
            ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 4).accessFunc(4, new Object[]{callState}, this);
        } else {
            this.callState = callState;
        }
    }

    public void setCalledNumber(String calledNumber) {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 10) != null) {
            ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 10).accessFunc(10, new Object[]{calledNumber}, this);
        } else {
            this.calledNumber = calledNumber;
        }
    }

    public void setCallingNumber(String callingNumber) {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 8) != null) {
            ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 8).accessFunc(8, new Object[]{callingNumber}, this);
        } else {
            this.callingNumber = callingNumber;
        }
    }

    public void setUui(String uui) {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 12) != null) {
            ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 12).accessFunc(12, new Object[]{uui}, this);
        } else {
            this.uui = uui;
        }
    }

    public String getDisplayName() {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 13) != null) {
            return (String) ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 13).accessFunc(13, new Object[0], this);
        }
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 14) != null) {
            ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 14).accessFunc(14, new Object[]{displayName}, this);
        } else {
            this.displayName = displayName;
        }
    }

    public String toString() {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 15) != null) {
            return (String) ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 15).accessFunc(15, new Object[0], this);
        }
        // String concatenation prints a null field as null inside the quotes, for example
        // callId='null'.
        return "PhoneCallInfo{callState=" + this.callState + ", callId='" + this.callId + '\'' + ", callingNumber='" + this.callingNumber + '\'' + ", calledNumber='" + this.calledNumber + '\'' + ", uui='" + this.uui + '\'' + ", displayName='" + this.displayName + '\'' + '}';
    }

    public int describeContents() {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 1) != null) {
            return ((Integer) ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 1).accessFunc(1, new Object[0], this)).intValue();
        }
        // Returns 0 when no delegate exists, meaning the parcel carries no special contents such
        // as file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 2) != null) {
            // The flags int is boxed for forwarding, and the return skips the local writes so
            // nothing is written to dest twice.
            ASMUtils.getInterface("3b096d1011c503cce5ca94da472137e1", 2).accessFunc(2, new Object[]{dest, new Integer(flags)}, this);
            return;
        }
        int i;
        // A null callState is written as 0, so the first slot always holds an int. On reading,
        // that 0 goes to fromValue, so the restored state is whatever fromValue gives for 0, not
        // necessarily null.
        if (this.callState != null) {
            i = this.callState.getValue();
        } else {
            i = 0;
        }
        dest.writeInt(i);
        // The strings follow a fixed order: callId, callingNumber, calledNumber, uui, displayName.
        // writeString accepts null and readString gives null back.
        dest.writeString(this.callId);
        dest.writeString(this.callingNumber);
        dest.writeString(this.calledNumber);
        dest.writeString(this.uui);
        dest.writeString(this.displayName);
    }

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public PhoneCallInfo() {
    }

    /**
     * Here the parameter named dest is the source parcel. The reads must follow the exact order of
     * writeToParcel, or each value lands in the wrong field.
     */
    public PhoneCallInfo(Parcel dest) {
        this.callState = ClientCallState.fromValue(dest.readInt());
        this.callId = dest.readString();
        this.callingNumber = dest.readString();
        this.calledNumber = dest.readString();
        this.uui = dest.readString();
        this.displayName = dest.readString();
    }

    /**
     * Parcelable rebuilding needs this static field. Its methods use a separate key from the outer
     * class, with newArray at index 1 and createFromParcel at 2.
     */
    public static final Creator<PhoneCallInfo> CREATOR = new Creator<PhoneCallInfo>() {
        public PhoneCallInfo createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("f6cdccf03e1237b1e0d7baff9fb5f9d4", 2) != null) {
                return (PhoneCallInfo) ASMUtils.getInterface("f6cdccf03e1237b1e0d7baff9fb5f9d4", 2).accessFunc(2, new Object[]{source}, this);
            }
            return new PhoneCallInfo(source);
        }

        public PhoneCallInfo[] newArray(int size) {
            if (ASMUtils.getInterface("f6cdccf03e1237b1e0d7baff9fb5f9d4", 1) != null) {
                return (PhoneCallInfo[]) ASMUtils.getInterface("f6cdccf03e1237b1e0d7baff9fb5f9d4", 1).accessFunc(1, new Object[]{new Integer(size)}, this);
            }
            // The array comes back with every slot null, for the caller to fill.
            return new PhoneCallInfo[size];
        }
    };
}
