/*
 * Holds the descriptive fields of a chat group and moves them through Android Parcels: id, name,
 * type, member count, portrait, description, bulletin, bulletin title and extend. Every accessor
 * and Parcelable method first asks ASMUtils.getInterface for an object, keyed by the class's hash
 * string and the method's own index. When that object exists, the call is handed to its accessFunc
 * and the plain body is skipped. writeToParcel reads fields through the getters and the Parcel
 * constructor stores them through the setters, so both paths pass those checks and must keep the
 * same nine-field order.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.ParcelUtil;

public class IMGroupInfo implements Parcelable {
    private String desc;
    private String bulletin;
    private String bulletinTitle;
    private String extend;
    private String groupId;

    /**
     * Index 7 routes this getter. With no redirect object it returns the field, which stays null
     * until it is set or read from a Parcel.
     */
    public String getGroupType() {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 7) != null)
            return (String) ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 7).accessFunc(7, new Object[0], this);
        return groupType;
    }

    /**
     * Index 8 routes this setter. When the call is redirected, the field is not assigned here, so
     * what gets stored depends entirely on accessFunc.
     */
    public void setGroupType(String groupType) {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 8) != null)
            ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 8).accessFunc(8, new Object[]{groupType}, this);
        else
            this.groupType = groupType;
    }

    private String groupName;
    private String groupType;
    /**
     * Because this is a plain int, a new instance starts at 0, and a count absent from a Parcel is
     * also turned into 0 rather than null.
     */
    private int memberCount;
    private String portraitUri;

    public int getMemberCount() {
        // The redirected result is cast to Integer and unboxed, so accessFunc must return a
        // non-null Integer here.
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 9) != null)
            return (Integer) ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 9).accessFunc(9, new Object[0], this);
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        // The int is boxed into the Object array because accessFunc takes all arguments as
        // objects.
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 10) != null)
            ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 10).accessFunc(10, new Object[]{new Integer(memberCount)}, this);
        else
            this.memberCount = memberCount;
    }

    public String getPortraitUri() {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 11) != null)
            return (String) ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 11).accessFunc(11, new Object[0], this);
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 12) != null)
            ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 12).accessFunc(12, new Object[]{portraitUri}, this);
        else
            this.portraitUri = portraitUri;
    }

    public String getDesc() {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 13) != null)
            return (String) ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 13).accessFunc(13, new Object[0], this);
        return desc;
    }

    public void setDesc(String desc) {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 14) != null)
            ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 14).accessFunc(14, new Object[]{desc}, this);
        else
            this.desc = desc;
    }

    public String getBulletin() {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 15) != null)
            return (String) ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 15).accessFunc(15, new Object[0], this);
        return bulletin;
    }

    public void setBulletin(String bulletin) {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 16) != null)
            ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 16).accessFunc(16, new Object[]{bulletin}, this);
        else
            this.bulletin = bulletin;
    }

    public String getBulletinTitle() {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 17) != null)
            return (String) ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 17).accessFunc(17, new Object[0], this);
        return bulletinTitle;
    }

    public void setBulletinTitle(String bulletinTitle) {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 18) != null)
            ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 18).accessFunc(18, new Object[]{bulletinTitle}, this);
        else
            this.bulletinTitle = bulletinTitle;
    }

    public String getExtend() {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 19) != null)
            return (String) ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 19).accessFunc(19, new Object[0], this);
        return extend;
    }

    public void setExtend(String extend) {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 20) != null)
            ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 20).accessFunc(20, new Object[]{extend}, this);
        else
            this.extend = extend;
    }

    /**
     * Indices do not follow declaration order: groupId uses 3 and 4, while groupType uses 7 and 8.
     * A new accessor therefore needs an index that is not yet taken under this key.
     */
    public String getGroupId() {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 3) != null)
            return (String) ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 3).accessFunc(3, new Object[0], this);
        return groupId;
    }

    public void setGroupId(String groupId) {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 4) != null)
            ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 4).accessFunc(4, new Object[]{groupId}, this);
        else
            this.groupId = groupId;
    }

    public String getGroupName() {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 5) != null)
            return (String) ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 5).accessFunc(5, new Object[0], this);
        return groupName;
    }

    public void setGroupName(String groupName) {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 6) != null)
            ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 6).accessFunc(6, new Object[]{groupName}, this);
        else
            this.groupName = groupName;
    }

    /**
     * On the local path this returns 0, the Parcelable value meaning the written data holds no
     * special objects such as file descriptors.
     */
    public int describeContents() {
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 1) != null)
            return (Integer) ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 1).accessFunc(1, new Object[0], this);
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // When redirected, accessFunc receives both the Parcel and the boxed flags, and none of
        // the writes below run.
        if (ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 2) != null) {
            ASMUtils.getInterface("55ff10a0a97881170042aac6151185fa", 2).accessFunc(2, new Object[]{dest, new Integer(flags)}, this);
            return;
        }
        // Fields are written in a fixed order that the Parcel constructor reads back one for one.
        // Changing or inserting a field here without the same change there shifts every later
        // value. flags is not used on this path.
        ParcelUtil.writeToParcel(dest, this.getGroupId());
        ParcelUtil.writeToParcel(dest, this.getGroupName());
        ParcelUtil.writeToParcel(dest, this.getGroupType());
        // The count goes through the same helper as the strings, boxed with Integer.valueOf, so it
        // pairs with readIntFromParcel on the reading side.
        ParcelUtil.writeToParcel(dest, Integer.valueOf(this.getMemberCount()));
        ParcelUtil.writeToParcel(dest, this.getPortraitUri());
        ParcelUtil.writeToParcel(dest, this.getDesc());
        ParcelUtil.writeToParcel(dest, this.getBulletin());
        ParcelUtil.writeToParcel(dest, this.getBulletinTitle());
        ParcelUtil.writeToParcel(dest, this.getExtend());
    }

    /**
     * Leaves every string field null and memberCount at 0.
     */
    public IMGroupInfo() {
    }

    /**
     * Unlike the other members, this constructor has no redirect check of its own, though each
     * setter it calls still runs its own check.
     */
    public IMGroupInfo(Parcel in) {
        this.setGroupId(ParcelUtil.readFromParcel(in));
        this.setGroupName(ParcelUtil.readFromParcel(in));
        this.setGroupType(ParcelUtil.readFromParcel(in));
        Integer intValFromParcel = ParcelUtil.readIntFromParcel(in);
        // A null count from the Parcel becomes 0. For example, a null read yields memberCount 0
        // instead of an unboxing failure.
        this.setMemberCount(intValFromParcel != null ? intValFromParcel : 0);
        this.setPortraitUri(ParcelUtil.readFromParcel(in));
        this.setDesc(ParcelUtil.readFromParcel(in));
        this.setBulletin(ParcelUtil.readFromParcel(in));
        this.setBulletinTitle(ParcelUtil.readFromParcel(in));
        this.setExtend(ParcelUtil.readFromParcel(in));
    }

    /**
     * The Creator is used when rebuilding objects from a Parcel. It has its own hash key with
     * indices 1 and 2, separate from the outer class's key.
     */
    public static final Parcelable.Creator<IMGroupInfo> CREATOR = new Parcelable.Creator<IMGroupInfo>() {
        public IMGroupInfo createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("fa7f0a3d884c77198b2819712ec4ab64", 1) != null)
                return (IMGroupInfo) ASMUtils.getInterface("fa7f0a3d884c77198b2819712ec4ab64", 1).accessFunc(1, new Object[]{source}, this);
            // Builds the object through the Parcel constructor, which consumes the nine values in
            // write order.
            return new IMGroupInfo(source);
        }

        public IMGroupInfo[] newArray(int size) {
            if (ASMUtils.getInterface("fa7f0a3d884c77198b2819712ec4ab64", 2) != null)
                return (IMGroupInfo[]) ASMUtils.getInterface("fa7f0a3d884c77198b2819712ec4ab64", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            // Returns an array of the requested length whose slots are all null.
            return new IMGroupInfo[size];
        }
    };
}
