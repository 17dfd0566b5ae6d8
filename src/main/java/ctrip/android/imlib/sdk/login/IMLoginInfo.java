/*
 * Holds one user's login identity and profile and carries it between components as a Parcelable or
 * Serializable. The constructors keep two forms of the account: a lower-cased one used for
 * identity and validity checks, and uidForDB in the caller's original casing. Avatar and nickname
 * are the only fields set after construction. writeToParcel, the Parcel constructor and CREATOR
 * move account, token, appKey, avatar, nickName and uidForDB through a Parcel in one fixed order. Each
 * method first hands off to ASMUtils when it returns an interface for that method's key and index.
 */
package ctrip.android.imlib.sdk.login;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.utils.StringUtil;

import java.io.Serializable;

/**
 * desc: 账号信息，区分账号唯一身份两个参数  account 和token
 */
public class IMLoginInfo implements Parcelable, Serializable {
    private String account;             //用户唯一标识
    private String uidForDB;            //用于数据库,大小写敏感
    private String token;
    private String appKey;
    private String avatar;
    private String nickName;
    /**
     * Used only by valid() to log the check and its result.
     */
    private IMLogger logger = IMLogger.getLogger(IMLoginInfo.class);

    public IMLoginInfo(String account, String token) {
        // For "Alice" this gives account "alice", while uidForDB keeps "Alice". A null account is
        // stored as null without calling StringUtil.
        this.account = account == null ? null : StringUtil.toLowerCase(account); // 账号改成全小写
        this.uidForDB = account;
        this.token = token;
    }

    public IMLoginInfo(String account, String token, String appKey) {
        // Runs the two-argument constructor first, so the same lower-casing and uidForDB copy
        // happen before appKey is set.
        this(account, token);
        this.appKey = appKey;
    }

    public String getAccount() {
        if (ASMUtils.getInterface("d4ba4fdca89c3dec8a562ae86faa9814", 2) != null) {
            return (String) ASMUtils.getInterface("d4ba4fdca89c3dec8a562ae86faa9814", 2).accessFunc(2, new Object[0], this);
        }
        // Lower-cases on every read as well as in the constructor, so the value returned is lower
        // case however the field was assigned.
        return StringUtil.toLowerCase(account);
    }

    public String getAppKey() {
        if (ASMUtils.getInterface("d4ba4fdca89c3dec8a562ae86faa9814", 4) != null) {
            return (String) ASMUtils.getInterface("d4ba4fdca89c3dec8a562ae86faa9814", 4).accessFunc(4, new Object[0], this);
        }
        return appKey;
    }

    public String getAvatar() {
        if (ASMUtils.getInterface("d4ba4fdca89c3dec8a562ae86faa9814", 6) != null) {
            return (String) ASMUtils.getInterface("d4ba4fdca89c3dec8a562ae86faa9814", 6).accessFunc(6, new Object[0], this);
        }
        return avatar;
    }

    public String getNickName() {
        if (ASMUtils.getInterface("d4ba4fdca89c3dec8a562ae86faa9814", 8) != null) {
            return (String) ASMUtils.getInterface("d4ba4fdca89c3dec8a562ae86faa9814", 8).accessFunc(8, new Object[0], this);
        }
        return nickName;
    }

    public String getToken() {
        if (ASMUtils.getInterface("d4ba4fdca89c3dec8a562ae86faa9814", 3) != null) {
            return (String) ASMUtils.getInterface("d4ba4fdca89c3dec8a562ae86faa9814", 3).accessFunc(3, new Object[0], this);
        }
        return token;
    }

    public String getUidForDB() {
        if (ASMUtils.getInterface("d4ba4fdca89c3dec8a562ae86faa9814", 1) != null) {
            return (String) ASMUtils.getInterface("d4ba4fdca89c3dec8a562ae86faa9814", 1).accessFunc(1, new Object[0], this);
        }
        return uidForDB;
    }

    /**
     * Setters write straight to the field with no checks, so null or empty values are stored as
     * given.
     */
    public void setAvatar(String avatar) {
        if (ASMUtils.getInterface("d4ba4fdca89c3dec8a562ae86faa9814", 5) != null) {
            ASMUtils.getInterface("d4ba4fdca89c3dec8a562ae86faa9814", 5).accessFunc(5, new Object[]{avatar}, this);
            return;
        }
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        if (ASMUtils.getInterface("d4ba4fdca89c3dec8a562ae86faa9814", 7) != null) {
            ASMUtils.getInterface("d4ba4fdca89c3dec8a562ae86faa9814", 7).accessFunc(7, new Object[]{nickName}, this);
            return;
        }
        this.nickName = nickName;
    }

    //账号为空和token为空的判断
    public boolean valid() {
        if (ASMUtils.getInterface("d4ba4fdca89c3dec8a562ae86faa9814", 9) != null) {
            return (Boolean) ASMUtils.getInterface("d4ba4fdca89c3dec8a562ae86faa9814", 9).accessFunc(9, new Object[0], this);
        }
        logger.d("account = " + account + " ，token empty = " + TextUtils.isEmpty(token));
        boolean result = true;
        // TextUtils.isEmpty treats null and "" alike, so a token of null or "" makes the result
        // false even with account "alice". A value such as " " still counts as present.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            result = false;
        }
        logger.d("valid logininfo and result = " + result);
        return result;
    }

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("d4ba4fdca89c3dec8a562ae86faa9814", 10) != null) {
            return (int) ASMUtils.getInterface("d4ba4fdca89c3dec8a562ae86faa9814", 10).accessFunc(10, new Object[0], this);
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("d4ba4fdca89c3dec8a562ae86faa9814", 11) != null) {
            ASMUtils.getInterface("d4ba4fdca89c3dec8a562ae86faa9814", 11).accessFunc(11, new Object[]{dest, new Integer(flags)}, this);
            return;
        }
        // This write order must match the reads in the Parcel constructor field for field.
        // Reordering either side would shift every later string into the wrong field.
        dest.writeString(this.account);
        dest.writeString(this.token);
        dest.writeString(this.appKey);
        dest.writeString(this.avatar);
        dest.writeString(this.nickName);
        dest.writeString(this.uidForDB);

    }

    /**
     * Reads the six strings back in the order writeToParcel wrote them, and assigns account
     * exactly as read.
     */
    public IMLoginInfo(Parcel in) {
        this.account = in.readString();
        this.token = in.readString();
        this.appKey = in.readString();
        this.avatar = in.readString();
        this.nickName = in.readString();
        this.uidForDB = in.readString();
    }

    /**
     * Required by the Parcelable contract. Android calls createFromParcel to rebuild an instance
     * from a Parcel and newArray to allocate a typed array of the given size.
     */
    public static final Creator<IMLoginInfo> CREATOR = new Creator<IMLoginInfo>() {
        @Override
        public IMLoginInfo createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("b07dba95b5041c2b1c15908ce25d9c54", 1) != null) {
                return (IMLoginInfo) ASMUtils.getInterface("b07dba95b5041c2b1c15908ce25d9c54", 1).accessFunc(1, new Object[]{source}, this);
            }
            return new IMLoginInfo(source);
        }

        @Override
        public IMLoginInfo[] newArray(int size) {
            if (ASMUtils.getInterface("b07dba95b5041c2b1c15908ce25d9c54", 2) != null) {
                return (IMLoginInfo[]) ASMUtils.getInterface("b07dba95b5041c2b1c15908ce25d9c54", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }
            return new IMLoginInfo[size];
        }
    };
}
