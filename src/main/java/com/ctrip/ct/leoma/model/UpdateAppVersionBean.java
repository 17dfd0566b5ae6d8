/*
 * Carries an app update notice, made of a force flag plus download URL, version and info strings,
 * and can be passed between components as a Parcelable. writeToParcel writes the four fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR.createFromParcel, reads them
 * back in the same order, so both sides must change together. Every method except the Parcel
 * constructor first looks up ASMUtils.getInterface with its key and index. When a handler is
 * found, it defers to accessFunc.
 */
package com.ctrip.ct.leoma.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateAppVersionBean implements Parcelable {

    /**
     * Explicitly false, the same as the Java default, so a bean built with the no-argument
     * constructor is not forced.
     */
    private boolean forceUpdate = false;
    private String downloadUrl;
    private String version;
    private String info;

    /**
     * Used when fields are filled through setters; the strings all begin as null.
     */
    public UpdateAppVersionBean() {
    }

    public boolean isForceUpdate() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("84a40d18d68967f8bc0a9aaf91d73910", 1) != null) {
            return ((Boolean) com.hotfix.patchdispatcher.ASMUtils.getInterface("84a40d18d68967f8bc0a9aaf91d73910", 1).accessFunc(1, new Object[0], this)).booleanValue();
        }
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("84a40d18d68967f8bc0a9aaf91d73910", 2) != null) {
            // The boolean reaches the handler as a Byte, 1 for true and 0 for false.
            com.hotfix.patchdispatcher.ASMUtils.getInterface("84a40d18d68967f8bc0a9aaf91d73910", 2).accessFunc(2, new Object[]{new Byte(forceUpdate ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.forceUpdate = forceUpdate;
    }

    public String getDownloadUrl() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("84a40d18d68967f8bc0a9aaf91d73910", 3) != null) {
            return (String) com.hotfix.patchdispatcher.ASMUtils.getInterface("84a40d18d68967f8bc0a9aaf91d73910", 3).accessFunc(3, new Object[0], this);
        }
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("84a40d18d68967f8bc0a9aaf91d73910", 4) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("84a40d18d68967f8bc0a9aaf91d73910", 4).accessFunc(4, new Object[]{downloadUrl}, this);
            return;
        }
        this.downloadUrl = downloadUrl;
    }

    public String getVersion() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("84a40d18d68967f8bc0a9aaf91d73910", 5) != null) {
            return (String) com.hotfix.patchdispatcher.ASMUtils.getInterface("84a40d18d68967f8bc0a9aaf91d73910", 5).accessFunc(5, new Object[0], this);
        }
        return version;
    }

    public void setVersion(String version) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("84a40d18d68967f8bc0a9aaf91d73910", 6) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("84a40d18d68967f8bc0a9aaf91d73910", 6).accessFunc(6, new Object[]{version}, this);
            return;
        }
        this.version = version;
    }

    public String getInfo() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("84a40d18d68967f8bc0a9aaf91d73910", 7) != null) {
            return (String) com.hotfix.patchdispatcher.ASMUtils.getInterface("84a40d18d68967f8bc0a9aaf91d73910", 7).accessFunc(7, new Object[0], this);
        }
        return info;
    }

    public void setInfo(String info) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("84a40d18d68967f8bc0a9aaf91d73910", 8) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("84a40d18d68967f8bc0a9aaf91d73910", 8).accessFunc(8, new Object[]{info}, this);
            return;
        }
        this.info = info;
    }

    @Override
    public String toString() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("84a40d18d68967f8bc0a9aaf91d73910", 9) != null) {
            return (String) com.hotfix.patchdispatcher.ASMUtils.getInterface("84a40d18d68967f8bc0a9aaf91d73910", 9).accessFunc(9, new Object[0], this);
        }
        // Strings are wrapped in single quotes and null concatenates as the text null, so an empty
        // bean prints forceUpdate=false, downloadUrl='null', and so on.
        return "UpdateAppVersionBean{" +
                "forceUpdate=" + forceUpdate +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", version='" + version + '\'' +
                ", info='" + info + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("84a40d18d68967f8bc0a9aaf91d73910", 10) != null) {
            return ((Integer) com.hotfix.patchdispatcher.ASMUtils.getInterface("84a40d18d68967f8bc0a9aaf91d73910", 10).accessFunc(10, new Object[0], this)).intValue();
        }
        // Zero says the flattened form holds no special objects such as file descriptors; it
        // carries only a byte and three strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("84a40d18d68967f8bc0a9aaf91d73910", 11) != null) {
            // flags is boxed into an Integer and passed to the handler together with dest.
            com.hotfix.patchdispatcher.ASMUtils.getInterface("84a40d18d68967f8bc0a9aaf91d73910", 11).accessFunc(11, new Object[]{dest, new Integer(flags)}, this);
            return;
        }
        // The flag takes a single byte, 1 for true and 0 for false, because Parcel is written here
        // with writeByte.
        dest.writeByte(this.forceUpdate ? (byte) 1 : (byte) 0);
        // Null strings are written as such, so a missing URL, version or info comes back as null
        // after the round trip.
        dest.writeString(this.downloadUrl);
        dest.writeString(this.version);
        dest.writeString(this.info);
    }

    public UpdateAppVersionBean(Parcel in) {
        // Reads in exactly the order writeToParcel wrote them: the byte, then downloadUrl, version
        // and info. Any nonzero byte counts as true.
        this.forceUpdate = in.readByte() != 0;
        this.downloadUrl = in.readString();
        this.version = in.readString();
        this.info = in.readString();
    }

    /**
     * Android rebuilds instances from a Parcel through this static field, which must be named
     * CREATOR.
     */
    public static final Creator<UpdateAppVersionBean> CREATOR = new Creator<UpdateAppVersionBean>() {
        @Override
        public UpdateAppVersionBean createFromParcel(Parcel source) {
            if (com.hotfix.patchdispatcher.ASMUtils.getInterface("37839ffafcb6fd399fce3faace50ebfb", 1) != null) {
                // Inside this anonymous class, the this passed to accessFunc is the Creator, not a
                // bean, and the lookup uses a key separate from the outer class's.
                return (UpdateAppVersionBean) com.hotfix.patchdispatcher.ASMUtils.getInterface("37839ffafcb6fd399fce3faace50ebfb", 1).accessFunc(1, new Object[]{source}, this);
            }
            return new UpdateAppVersionBean(source);
        }

        @Override
        public UpdateAppVersionBean[] newArray(int size) {
            if (com.hotfix.patchdispatcher.ASMUtils.getInterface("37839ffafcb6fd399fce3faace50ebfb", 2) != null) {
                return (UpdateAppVersionBean[]) com.hotfix.patchdispatcher.ASMUtils.getInterface("37839ffafcb6fd399fce3faace50ebfb", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }
            // The array's slots all start as null.
            return new UpdateAppVersionBean[size];
        }
    };

}
