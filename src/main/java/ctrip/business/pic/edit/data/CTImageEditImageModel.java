/*
 * A Parcelable record of one image's edit state: the edited file path, the original path, a remote
 * path and an LBS JSON string. writeToParcel and the Parcel constructor must use the same field
 * order, because the strings are read back by position. CREATOR rebuilds a model from a Parcel
 * through that constructor. Every method except the two constructors first asks ASMUtils for a
 * handler keyed by the class string and the method index, and defers to that handler's accessFunc
 * when one exists.
 */
package ctrip.business.pic.edit.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class CTImageEditImageModel implements Parcelable {
    /**
     * Parcelable requires this static CREATOR, which Android uses to rebuild single instances and
     * arrays. It uses its own ASMUtils key, separate from the outer class's key.
     */
    public static final Parcelable.Creator<CTImageEditImageModel> CREATOR = new Parcelable.Creator<CTImageEditImageModel>() {
        @Override // android.os.Parcelable.Creator
        public CTImageEditImageModel createFromParcel(Parcel parcel) {
            if (ASMUtils.getInterface("e4020fe4c1c39e99f0b996e1285a14cf", 1) != null) {
                return (CTImageEditImageModel) ASMUtils.getInterface("e4020fe4c1c39e99f0b996e1285a14cf", 1).accessFunc(1, new Object[]{parcel}, this);
            }
            return new CTImageEditImageModel(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public CTImageEditImageModel[] newArray(int size) {
            if (ASMUtils.getInterface("e4020fe4c1c39e99f0b996e1285a14cf", 2) != null) {
                return (CTImageEditImageModel[]) ASMUtils.getInterface("e4020fe4c1c39e99f0b996e1285a14cf", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }
            return new CTImageEditImageModel[size];
        }
    };
    public static final String TAG = "CTImageEditImageModel";
    private String mEditImagePath;
    private String mLbsJsonString;
    private String mOrgImagePath;
    private String mRemoteImagePath;

    /**
     * Leaves all four strings null so they can be filled through the setters afterwards.
     */
    public CTImageEditImageModel() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        if (ASMUtils.getInterface("2aa783911ab474fc245c6b6b28c32b52", 9) != null) {
            return ((Integer) ASMUtils.getInterface("2aa783911ab474fc245c6b6b28c32b52", 9).accessFunc(9, new Object[0], this)).intValue();
        }
        // Returning 0 declares that the parcel contents include no special objects such as file
        // descriptors.
        return 0;
    }

    public String getEditImagePath() {
        if (ASMUtils.getInterface("2aa783911ab474fc245c6b6b28c32b52", 3) != null) {
            return (String) ASMUtils.getInterface("2aa783911ab474fc245c6b6b28c32b52", 3).accessFunc(3, new Object[0], this);
        }
        return this.mEditImagePath;
    }

    public String getLbsJsonString() {
        if (ASMUtils.getInterface("2aa783911ab474fc245c6b6b28c32b52", 7) != null) {
            return (String) ASMUtils.getInterface("2aa783911ab474fc245c6b6b28c32b52", 7).accessFunc(7, new Object[0], this);
        }
        return this.mLbsJsonString;
    }

    public String getOrgImagePath() {
        if (ASMUtils.getInterface("2aa783911ab474fc245c6b6b28c32b52", 5) != null) {
            return (String) ASMUtils.getInterface("2aa783911ab474fc245c6b6b28c32b52", 5).accessFunc(5, new Object[0], this);
        }
        return this.mOrgImagePath;
    }

    public String getRemoteImagePath() {
        if (ASMUtils.getInterface("2aa783911ab474fc245c6b6b28c32b52", 1) != null) {
            return (String) ASMUtils.getInterface("2aa783911ab474fc245c6b6b28c32b52", 1).accessFunc(1, new Object[0], this);
        }
        return this.mRemoteImagePath;
    }

    public void setEditImagePath(String editImagePath) {
        if (ASMUtils.getInterface("2aa783911ab474fc245c6b6b28c32b52", 4) != null) {
            ASMUtils.getInterface("2aa783911ab474fc245c6b6b28c32b52", 4).accessFunc(4, new Object[]{editImagePath}, this);
            return;
        }
        this.mEditImagePath = editImagePath;
    }

    public void setLbsJsonString(String lbsJsonString) {
        if (ASMUtils.getInterface("2aa783911ab474fc245c6b6b28c32b52", 8) != null) {
            ASMUtils.getInterface("2aa783911ab474fc245c6b6b28c32b52", 8).accessFunc(8, new Object[]{lbsJsonString}, this);
            return;
        }
        this.mLbsJsonString = lbsJsonString;
    }

    public void setOrgImagePath(String orgImagePath) {
        if (ASMUtils.getInterface("2aa783911ab474fc245c6b6b28c32b52", 6) != null) {
            ASMUtils.getInterface("2aa783911ab474fc245c6b6b28c32b52", 6).accessFunc(6, new Object[]{orgImagePath}, this);
            return;
        }
        this.mOrgImagePath = orgImagePath;
    }

    public void setRemoteImagePath(String remoteImagePath) {
        if (ASMUtils.getInterface("2aa783911ab474fc245c6b6b28c32b52", 2) != null) {
            ASMUtils.getInterface("2aa783911ab474fc245c6b6b28c32b52", 2).accessFunc(2, new Object[]{remoteImagePath}, this);
        } else {
            this.mRemoteImagePath = remoteImagePath;
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        if (ASMUtils.getInterface("2aa783911ab474fc245c6b6b28c32b52", 10) != null) {
            ASMUtils.getInterface("2aa783911ab474fc245c6b6b28c32b52", 10).accessFunc(10, new Object[]{parcel, new Integer(flags)}, this);
            return;
        }
        // The order is edit, original, remote, LBS, and the Parcel constructor reads in exactly
        // that order. Adding or reordering a field means changing both methods, or the values end
        // up in the wrong fields. Parcel.writeString accepts null.
        parcel.writeString(this.mEditImagePath);
        parcel.writeString(this.mOrgImagePath);
        parcel.writeString(this.mRemoteImagePath);
        parcel.writeString(this.mLbsJsonString);
    }

    /**
     * Reads the four strings back in writeToParcel's order, and null strings come back as null.
     * This constructor has no ASMUtils check, so it always runs this body.
     */
    public CTImageEditImageModel(Parcel parcel) {
        this.mEditImagePath = parcel.readString();
        this.mOrgImagePath = parcel.readString();
        this.mRemoteImagePath = parcel.readString();
        this.mLbsJsonString = parcel.readString();
    }
}
