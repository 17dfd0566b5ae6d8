/*
 * Holds a user's id, nickname, portrait URL, age, gender, business type, extend and location, and
 * carries them across processes as a Parcelable. An optional ContactInfo is attached only in
 * memory and is used first when picking a display name. writeToParcel and the Parcel constructor
 * must agree on field order and types: five strings and three ints, with gender stored as its int
 * value. Each method first asks ASMUtils.getInterface for a handler under this class key and its
 * own index, and when one exists, returns or applies that handler's result instead of its own
 * body.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.constant.GenderType;
import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.utils.ParcelUtil;
import ctrip.android.imlib.sdk.utils.StringUtil;

/**
 * userinfo实体
 */
public class IMUserInfo implements Parcelable {
    /** 用户唯一id */
    private String userID;
    /** 用户昵称 */
    private String nick;
    /** 用户头像 */
    private String portraitUrl;
    /** 年龄 */
    private int age;
    /**
     * May be null; writeToParcel then writes FEMALE's value, so a null gender does not survive a
     * parcel round trip.
     */
    private GenderType gender;
    /** 业务类型 */
    private int bizType;
    /** 拓展信息 */
    private String extend;
    /** 地理位置 */
    private String location;


    /**
     * 通讯录信息
     */
    private transient ContactInfo contactInfo;
    /**
     * contactInfo is never written to the parcel, so an instance rebuilt through CREATOR returns
     * null here until setContactInfo is called again.
     */
    public ContactInfo getContactInfo() {
        // Indexes 1 to 21 are taken one per method under this key; a new method needs an unused
        // one.
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 1) != null) {
            return (ContactInfo) ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 1).accessFunc(1, new Object[0], this);
        }
        return contactInfo;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 2) != null) {
            ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 2).accessFunc(2, new Object[]{contactInfo}, this);
            return;
        }
        this.contactInfo = contactInfo;
    }

    public String getUserID() {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 3) != null) {
            return (String) ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 3).accessFunc(3, new Object[0], this);
        }
        return userID;
    }

    public void setUserID(String userID) {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 4) != null) {
            ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 4).accessFunc(4, new Object[]{userID}, this);
            return;
        }
        this.userID = userID;
    }

    public String getPortraitUrl() {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 5) != null) {
            return (String) ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 5).accessFunc(5, new Object[0], this);
        }
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 6) != null) {
            ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 6).accessFunc(6, new Object[]{portraitUrl}, this);
            return;
        }
        this.portraitUrl = portraitUrl;
    }

    public String getNick() {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 7) != null) {
            return (String) ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 7).accessFunc(7, new Object[0], this);
        }
        return nick;
    }

    public void setNick(String nick) {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 8) != null) {
            ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 8).accessFunc(8, new Object[]{nick}, this);
            return;
        }
        this.nick = nick;
    }

    public int getAge() {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 9) != null) {
            // The handler must return an Integer, which is cast and unboxed to int.
            return (Integer) ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 9).accessFunc(9, new Object[0], this);
        }
        return age;
    }

    public void setAge(int age) {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 10) != null) {
            ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 10).accessFunc(10, new Object[]{new Integer(age)}, this);
            return;
        }
        this.age = age;
    }

    public GenderType getGender() {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 11) != null) {
            return (GenderType) ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 11).accessFunc(11, new Object[0], this);
        }
        return gender;
    }

    public void setGender(GenderType gender) {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 12) != null) {
            ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 12).accessFunc(12, new Object[]{gender}, this);
            return;
        }
        this.gender = gender;
    }

    public int getBizType() {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 13) != null) {
            return (Integer) ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 13).accessFunc(13, new Object[0], this);
        }
        return bizType;
    }

    public void setBizType(int bizType) {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 14) != null) {
            ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 14).accessFunc(14, new Object[]{new Integer(bizType)}, this);
            return;
        }
        this.bizType = bizType;
    }

    public String getLocation() {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 15) != null) {
            return (String) ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 15).accessFunc(15, new Object[0], this);
        }
        return location;
    }

    public void setLocation(String location) {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 16) != null) {
            ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 16).accessFunc(16, new Object[]{location}, this);
            return;
        }
        this.location = location;
    }

    public String getExtend() {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 17) != null) {
            return (String) ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 17).accessFunc(17, new Object[0], this);
        }
        return extend;
    }

    public void setExtend(String extend) {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 18) != null) {
            ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 18).accessFunc(18, new Object[]{extend}, this);
            return;
        }
        this.extend = extend;
    }

    public IMUserInfo() {}

    /**
     * Reads userID, nick, portraitUrl, age, gender, bizType, extend, location, with ints in the
     * fourth to sixth places, the exact order writeToParcel writes. Gender comes back as the int
     * written and is mapped to a GenderType by GenderType.genderOfValue. All values pass through
     * the setters, so their handlers apply here too.
     */
    public IMUserInfo(Parcel p) {
        setUserID(ParcelUtil.readFromParcel(p));
        setNick(ParcelUtil.readFromParcel(p));
        setPortraitUrl(ParcelUtil.readFromParcel(p));
        setAge(ParcelUtil.readIntFromParcel(p));
        setGender(GenderType.genderOfValue(ParcelUtil.readIntFromParcel(p)));
        setBizType(ParcelUtil.readIntFromParcel(p));
        setExtend(ParcelUtil.readFromParcel(p));
        setLocation(ParcelUtil.readFromParcel(p));
    }

    /**
     * The name is taken from the first of these that is not empty: the contact's memo name, then
     * nick, then StringUtil.encryptUID(userID). TextUtils.isEmpty treats null and "" alike. For
     * example, a memo name of "" and nick "abc" give "abc". With no contact and an empty nick, the
     * result is whatever encryptUID returns for the id.
     */
    public String getDisPlayPersonName() {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 19) != null) {
            return (String) ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 19).accessFunc(19, new Object[0], this);
        }
        // Parceled copies have no contactInfo, so for them this branch is skipped and the nick
        // decides.
        if (this.contactInfo != null) {
            String nickName = this.contactInfo.getMemoName();
            if (!TextUtils.isEmpty(nickName)) {
                return nickName;
            }
        }

        // 加密
        return !TextUtils.isEmpty(nick) ? nick : StringUtil.encryptUID(userID);
    }

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 20) != null) {
            return (Integer) ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 20).accessFunc(20, new Object[0], this);
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 21) != null) {
            ASMUtils.getInterface("a182f7174a287900d65e050b72aebb05", 21).accessFunc(21, new Object[]{dest, new Integer(flags)}, this);
            return;
        }
        // Fields are written directly, not through the getters, so getter handlers do not affect
        // what is written.
        ParcelUtil.writeToParcel(dest, this.userID);
        ParcelUtil.writeToParcel(dest, this.nick);
        ParcelUtil.writeToParcel(dest, this.portraitUrl);
        ParcelUtil.writeToParcel(dest, Integer.valueOf(this.age));
        // The null check stops a NullPointerException on getValue. The cost is that null and
        // FEMALE are written the same way.
        ParcelUtil.writeToParcel(dest, Integer.valueOf((this.gender == null) ? GenderType.FEMALE.getValue() : this.gender.getValue()));
        ParcelUtil.writeToParcel(dest, Integer.valueOf(this.bizType));
        ParcelUtil.writeToParcel(dest, this.extend);
        ParcelUtil.writeToParcel(dest, this.location);
    }

    /**
     * The Creator has its own key, so its indexes 1 and 2 are separate from the class's.
     */
    public static final Parcelable.Creator<IMUserInfo> CREATOR = new Parcelable.Creator() {

        @Override
        public IMUserInfo createFromParcel(Parcel p) {
            if (ASMUtils.getInterface("c7cf7bca3520c3b31a3308e48b6bdff1", 1) != null) {
                // this is the Creator instance, so that is the target the handler receives.
                return (IMUserInfo) ASMUtils.getInterface("c7cf7bca3520c3b31a3308e48b6bdff1", 1).accessFunc(1, new Object[]{p}, this);
            }
            return new IMUserInfo(p);
        }

        @Override
        public IMUserInfo[] newArray(int size) {
            if (ASMUtils.getInterface("c7cf7bca3520c3b31a3308e48b6bdff1", 2) != null) {
                return (IMUserInfo[]) ASMUtils.getInterface("c7cf7bca3520c3b31a3308e48b6bdff1", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }
            // Returns an array of nulls for the framework to fill; a negative size throws
            // NegativeArraySizeException.
            return new IMUserInfo[size];
        }
    };
}
