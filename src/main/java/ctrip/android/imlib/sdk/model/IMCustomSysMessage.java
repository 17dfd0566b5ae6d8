/*
 * Carries a system-style custom message made of a title, an action, an ext string, an isPresent
 * flag and optional see and sid values. Instances come from the two obtain factories, from the
 * no-arg constructor plus setters, or from a Parcel. Every method first checks
 * ASMUtils.getInterface with this class's key and a per-method index, and a non-null handler's
 * accessFunc result stands in for the body. writeToParcel and the Parcel constructor share one
 * fixed field order: title, action, ext, isPresent as an int, see, sid.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.ParcelUtil;

/**
 * getSessionId and getSid both return sid, each under its own dispatch index (3 and 1), so a
 * handler installed for one does not affect the other.
 */
public class IMCustomSysMessage extends IMMessageContent implements IMSessionMessageContent {
    private String sid;
    private String action;
    private String title;
    private String see;
    /**
     * Parcelled as an int: 1 for true, 0 for false.
     */
    private boolean isPresent;
    private String ext;

    /**
     * Leaves all strings null and isPresent false until the setters are called.
     */
    public IMCustomSysMessage() {
    }

    /**
     * Leaves see and sid null, so getSessionId and getSee return null for messages built by the
     * four-argument obtain.
     */
    private IMCustomSysMessage(String title, String action, String ext, boolean isPresent) {
        this.title = title;
        this.action = action;
        this.ext = ext;
        this.isPresent = isPresent;
    }

    private IMCustomSysMessage(String title, String action, String ext, boolean isPresent, String see, String sid) {
        this.title = title;
        this.action = action;
        this.ext = ext;
        this.isPresent = isPresent;
        this.see = see;
        this.sid = sid;
    }

    public static IMCustomSysMessage obtain(String title, String action, String ext, boolean isPresent) {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 6) != null) {
            // The boolean is boxed as a Byte, 1 or 0, in the argument array handed to the handler,
            // not as a Boolean.
            return (IMCustomSysMessage) ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 6).accessFunc(6,
                    new Object[]{title, action, ext, new Byte(isPresent ? (byte) 1 : (byte) 0)}, null);
        }

        return new IMCustomSysMessage(title, action, ext, isPresent);
    }

    /**
     * Same as the four-argument form, but it also fills see and sid, which the session-content
     * getters return.
     */
    public static IMCustomSysMessage obtain(String title, String action, String ext, boolean isPresent, String see, String sid) {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 7) != null) {
            return (IMCustomSysMessage) ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 7).accessFunc(7,
                    new Object[]{title, action, ext, new Byte(isPresent ? (byte) 1 : (byte) 0), see, sid}, null);
        }

        return new IMCustomSysMessage(title, action, ext, isPresent, see, sid);
    }

    public String getAction() {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 10) != null) {
            return (String) ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 10).accessFunc(10, new
                    Object[0], this);
        }

        return this.action;
    }

    public String getExt() {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 12) != null) {
            return (String) ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 12).accessFunc(12, new
                    Object[0], this);
        }

        return this.ext;
    }

    @Override
    public String getSee() {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 4) != null) {
            return (String) ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 4).accessFunc(4, new Object[0], this);
        }

        return this.see;
    }

    @Override
    public String getSessionId() {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 3) != null) {
            return (String) ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 3).accessFunc(3, new Object[0], this);
        }

        return this.sid;
    }

    public String getSid() {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 1) != null) {
            return (String) ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 1).accessFunc(1, new Object[0], this);
        }

        return this.sid;
    }

    public String getTitle() {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 8) != null) {
            return (String) ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 8).accessFunc(8, new Object[0], this);
        }

        return this.title;
    }

    public boolean isPresent() {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 14) != null) {
            return ((Boolean) ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 14).accessFunc(14, new
                    Object[0], this)).booleanValue();
        }

        return this.isPresent;
    }

    public void setAction(String action) {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 11) != null) {
            ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 11).accessFunc(11, new Object[]{action}, this);

            return;
        }

        this.action = action;
    }

    public void setExt(String ext) {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 13) != null) {
            ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 13).accessFunc(13, new Object[]{ext}, this);

            return;
        }

        this.ext = ext;
    }

    public void setIsPresent(boolean isPresent) {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 15) != null) {
            // The flag is boxed as a Byte, 1 or 0, matching the boxing used by obtain.
            ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 15).accessFunc(15, new Object[]{new Byte
                    (isPresent ? (byte) 1 : (byte) 0)}, this);

            return;
        }

        this.isPresent = isPresent;
    }

    public void setSee(String see) {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 5) != null) {
            ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 5).accessFunc(5, new Object[]{see}, this);

            return;
        }

        this.see = see;
    }

    public void setSid(String sid) {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 2) != null) {
            ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 2).accessFunc(2, new Object[]{sid}, this);

            return;
        }

        this.sid = sid;
    }

    public void setTitle(String title) {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 9) != null) {
            ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 9).accessFunc(9, new Object[]{title}, this);

            return;
        }

        this.title = title;
    }

    /**
     * Rebuilds messages from a Parcel under a dispatch key of its own, separate from the message's
     * key.
     */
    public static final Parcelable.Creator<IMCustomSysMessage> CREATOR = new Parcelable.Creator<IMCustomSysMessage>() {
        @Override
        public IMCustomSysMessage createFromParcel(Parcel parcel) {
            if (ASMUtils.getInterface("4d9292c36ec99d4f11458316a3a1fa87", 1) != null) {
                return (IMCustomSysMessage) ASMUtils.getInterface("4d9292c36ec99d4f11458316a3a1fa87", 1).accessFunc(1
                        , new Object[]{parcel}, this);
            }

            return new IMCustomSysMessage(parcel);
        }

        @Override
        public IMCustomSysMessage[] newArray(int size) {
            if (ASMUtils.getInterface("4d9292c36ec99d4f11458316a3a1fa87", 2) != null) {
                return (IMCustomSysMessage[]) ASMUtils.getInterface("4d9292c36ec99d4f11458316a3a1fa87", 2).accessFunc
                        (2, new Object[]{new Integer(size)}, this);
            }

            // Returns size null slots for the caller to fill.
            return new IMCustomSysMessage[size];
        }
    };

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 16) != null) {
            return ((Integer) ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 16).accessFunc(16, new
                    Object[0], this)).intValue();
        }

        // 0 means no file descriptors are written.
        return 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The strings go through the
     * setters, so their dispatch handlers can intercept, while isPresent is assigned directly and
     * bypasses setIsPresent.
     */
    public IMCustomSysMessage(Parcel in) {
        setTitle(ParcelUtil.readFromParcel(in));
        setAction(ParcelUtil.readFromParcel(in));
        setExt(ParcelUtil.readFromParcel(in));
        Integer temp = ParcelUtil.readIntFromParcel(in);
        // A null from readIntFromParcel, or any value other than 1, gives false: for example 1
        // gives true, while 0 or 2 gives false.
        isPresent = temp != null && temp == 1;
        setSee(ParcelUtil.readFromParcel(in));
        setSid(ParcelUtil.readFromParcel(in));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 17) != null) {
            ASMUtils.getInterface("4f401a8846b8ad42a542091ca890928c", 17).accessFunc(17, new Object[]{
                    dest, new Integer(flags)
            }, this);

            return;
        }

        // Keep this order in step with the Parcel constructor; moving any write, such as ext after
        // the flag or sid before see, makes the reader assign values to the wrong fields.
        ParcelUtil.writeToParcel(dest, title);
        ParcelUtil.writeToParcel(dest, action);
        ParcelUtil.writeToParcel(dest, ext);
        // The flag is written as an int value so the constructor's readIntFromParcel reads it back
        // in the same slot.
        ParcelUtil.writeToParcel(dest, isPresent ? 1 : 0);
        ParcelUtil.writeToParcel(dest, see);
        ParcelUtil.writeToParcel(dest, sid);
    }
}
