/*
 * Holds one member's record within a group (identity, display fields, per-member group settings
 * and role) and carries it between Android components as a Parcelable. Every method first asks
 * ASMUtils.getInterface for a replacement, using this class's key and the method's own index. When
 * one is returned, its accessFunc result is used and the body below is skipped; otherwise the
 * plain field access or logic runs. Equality rests on userId alone. The display name is taken from
 * an attached ContactInfo, then nick, then userId. writeToParcel and CREATOR.createFromParcel
 * share one fixed field order, and the two must be kept in step.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.utils.StringUtil;

/**
 * 描述: 群成员业务模型
 */


public class IMGroupMember implements Parcelable {

    /**
     * 用户ID
     */
    private String userId;
    /**
     * 用户名称
     */
    private String userName;
    /**
     * 用户昵称
     */
    private String nick;
    /**
     * 用户头像
     */
    private String portraitUrl;
    /**
     * 群ID
     */
    private String groupId;
    /**
     * 是否开启消息免打扰
     */
    private int msgBlock;
    /**
     * 是否显示群昵称
     */
    private int showMemberName;
    /**
     * 是否置顶
     */
    private int isTop;
    /**
     * 聊天背景
     */
    private String chatBackGround;
    /**
     * 踢人状态
     */
    private int kickState;
    /**
     * 用户角色
     */
    private int userRole;

    /**
     * 入群时间
     */
    private String userJoinTime;
    /**
     * No description is given for this value. It is carried in the parcel between userJoinTime and
     * extend, and otherwise only passes through its getter and setter.
     */
    private int userWeight;

    /**
     * 扩展字段
     */
    private String extend;

    /**
     * Filled only through setContactInfo and read by getDisPlayPersonName. It is not part of the
     * parcel layout, so a member rebuilt by CREATOR has it null and its display name falls back to
     * nick or userId. The transient marker also keeps it out of Java serialization.
     */
    private transient ContactInfo contactInfo;

    @Override
    public boolean equals(@Nullable Object obj) {
        // The replacement check runs before anything else, so a returned dispatcher decides
        // equality entirely and the userId comparison below never runs.
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 34) != null) {
            return (boolean) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 34).accessFunc(34, new Object[]{obj}, this);
        }

        // Two members are equal when their userIds match, regardless of group, nick or settings.
        // TextUtils.equals treats two null ids as equal, so two members without ids compare equal.
        // Both sides go through getUserId, so a dispatched getter also changes the outcome here.
        if (null != obj && obj instanceof IMGroupMember) {
            return TextUtils.equals(((IMGroupMember) obj).getUserId(), getUserId());
        }

        // Reached for null or for any other type. Object.equals is identity, and an object of
        // another type can never be this one, so this returns false.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        String id = getUserId();
        return id == null ? 0 : id.hashCode();
    }

    public ContactInfo getContactInfo() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 3) != null) {
            return (ContactInfo) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 3).accessFunc(3, new Object[0], this);
        }

        return contactInfo;
    }

    /**
     * Picks the name shown for this member in three steps. A non-empty memo name from contactInfo
     * wins and returns at once; otherwise a non-empty nick is used; otherwise userId is passed
     * through StringUtil.encryptUID. For example, with contactInfo null and nick "Amy" the result
     * is "Amy"; with nick "" the result is whatever encryptUID returns for userId.
     */
    public String getDisPlayPersonName() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 10) != null) {
            return (String) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 10).accessFunc(10, new Object[0], this);
        }

        String name = "";
        // contactInfo is optional. When it is null, or its memo name is null or empty, the choice
        // moves on to nick, and name is overwritten in either branch below.
        if (contactInfo != null) {
            name = contactInfo.getMemoName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        if (!TextUtils.isEmpty(this.nick)) {
            name = this.nick;
        } else {
            // Reached when nick is null or empty. The form of the returned string, and what
            // happens for a null userId, are decided by StringUtil.encryptUID.
            name = StringUtil.encryptUID(this.userId);
        }
        return name;
    }

    public String getExtend() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 5) != null) {
            return (String) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 5).accessFunc(5, new Object[0], this);
        }

        return extend;
    }

    public String getGroupId() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 14) != null) {
            return (String) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 14).accessFunc(14, new Object[0], this);
        }

        return groupId;
    }

    public int getIsTop() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 20) != null) {
            return (int) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 20).accessFunc(20, new Object[0], this);
        }

        return isTop;
    }

    public int getKickState() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 24) != null) {
            return (int) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 24).accessFunc(24, new Object[0], this);
        }

        return kickState;
    }

    public int getMsgBlock() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 16) != null) {
            return (int) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 16).accessFunc(16, new Object[0], this);
        }

        return msgBlock;
    }

    public String getNick() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 9) != null) {
            return (String) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 9).accessFunc(9, new Object[0], this);
        }

        return nick;
    }

    public String getPortraitUrl() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 12) != null) {
            return (String) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 12).accessFunc(12, new Object[0], this);
        }

        return portraitUrl;
    }

    public int getShowMemberName() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 18) != null) {
            return (int) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 18).accessFunc(18, new Object[0], this);
        }

        return showMemberName;
    }

    public String getUserId() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 7) != null) {
            return (String) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 7).accessFunc(7, new Object[0], this);
        }

        return userId;
    }

    public String getUserJoinTime() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 28) != null) {
            return (String) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 28).accessFunc(28, new Object[0], this);
        }

        return userJoinTime;
    }

    public String getUserName() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 2) != null) {
            return (String) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 2).accessFunc(2, new Object[0], this);
        }

        return userName;
    }

    public int getUserRole() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 26) != null) {
            return (int) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 26).accessFunc(26, new Object[0], this);
        }

        return userRole;
    }

    public int getUserWeight() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 30) != null) {
            return (int) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 30).accessFunc(30, new Object[0], this);
        }

        return userWeight;
    }

    public void setExtend(String extend) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 6) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 6).accessFunc(6, new Object[]{extend}, this);
            return;
        }

        this.extend = extend;
    }

    public void setGroupId(String groupId) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 15) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 15).accessFunc(15, new Object[]{groupId}, this);
            return;
        }

        this.groupId = groupId;
    }

    public void setIsTop(int isTop) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 21) != null) {
            // Primitive arguments are boxed into the Object[] before delegation because accessFunc
            // receives its arguments as objects. Every int setter here follows the same pattern.
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 21).accessFunc(21, new Object[]{new Integer(isTop)}, this);
            return;
        }

        this.isTop = isTop;
    }

    public void setKickState(int kickState) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 25) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 25).accessFunc(25, new Object[]{new Integer(kickState)}, this);
            return;
        }

        this.kickState = kickState;
    }

    public void setMsgBlock(int msgBlock) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 17) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 17).accessFunc(17, new Object[]{new Integer(msgBlock)}, this);
            return;
        }

        this.msgBlock = msgBlock;
    }

    public void setNick(String nick) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 11) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 11).accessFunc(11, new Object[]{nick}, this);
            return;
        }

        this.nick = nick;
    }

    public void setPortraitUrl(String portraitUrl) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 13) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 13).accessFunc(13, new Object[]{portraitUrl}, this);
            return;
        }

        this.portraitUrl = portraitUrl;
    }

    public void setShowMemberName(int showMemberName) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 19) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 19).accessFunc(19, new Object[]{new Integer(showMemberName)}, this);
            return;
        }

        this.showMemberName = showMemberName;
    }

    public void setUserId(String userId) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 8) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 8).accessFunc(8, new Object[]{userId}, this);
            return;
        }

        this.userId = userId;
    }

    public void setUserJoinTime(String userJoinTime) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 29) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 29).accessFunc(29, new Object[]{userJoinTime}, this);
            return;
        }

        this.userJoinTime = userJoinTime;
    }

    public void setUserName(String userName) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 1) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 1).accessFunc(1, new Object[]{userName}, this);
            return;
        }

        this.userName = userName;
    }

    public void setUserRole(int userRole) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 27) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 27).accessFunc(27, new Object[]{new Integer(userRole)}, this);
            return;
        }

        this.userRole = userRole;
    }

    public void setUserWeight(int userWeight) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 31) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 31).accessFunc(31, new Object[]{new Integer(userWeight)}, this);
            return;
        }

        this.userWeight = userWeight;
    }

    /**
     * Android finds this field by name when rebuilding members from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<IMGroupMember> CREATOR = new Creator<IMGroupMember>() {
        @Override
        public IMGroupMember createFromParcel(Parcel source) {
            // The Creator uses its own dispatcher key, separate from the instance methods' key,
            // and passes itself as the target.
            if (ASMUtils.getInterface("f58268627fc3fdaf68e99bd25f1f5f33", 1) != null) {
                return (IMGroupMember) ASMUtils.getInterface("f58268627fc3fdaf68e99bd25f1f5f33", 1).accessFunc(1, new Object[]{source}, this);
            }

            // Fields are assigned directly rather than through the setters, so none of the setter
            // dispatch checks run while reading. The reads must match writeToParcel one for one:
            // seven strings and six ints, interleaved in a fixed order. Any other order would
            // shift every later value into the wrong field or type.
            IMGroupMember member = new IMGroupMember();
            // userName is neither read here nor written in writeToParcel, so it comes back null
            // after a parcel round trip, as contactInfo does.
            member.userId = source.readString();
            member.nick = source.readString();
            member.portraitUrl = source.readString();
            member.groupId = source.readString();
            member.msgBlock = source.readInt();
            member.showMemberName = source.readInt();
            member.isTop = source.readInt();
            member.chatBackGround = source.readString();
            member.kickState = source.readInt();
            member.userRole = source.readInt();
            member.userJoinTime = source.readString();
            member.userWeight = source.readInt();
            member.extend = source.readString();
            return member;
        }

        @Override
        public IMGroupMember[] newArray(int size) {
            if (ASMUtils.getInterface("f58268627fc3fdaf68e99bd25f1f5f33", 2) != null) {
                return (IMGroupMember[]) ASMUtils.getInterface("f58268627fc3fdaf68e99bd25f1f5f33", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }

            // Math.max turns a negative size into an empty array instead of letting the allocation
            // throw NegativeArraySizeException; a size of 0 also yields an empty array.
            return new IMGroupMember[Math.max(size, 0)];
        }
    };

    public String getChatBackGround() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 22) != null) {
            return (String) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 22).accessFunc(22, new Object[0], this);
        }

        return chatBackGround;
    }

    public void setChatBackGround(String chatBackGround) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 23) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 23).accessFunc(23, new Object[]{chatBackGround}, this);
            return;
        }

        this.chatBackGround = chatBackGround;
    }

    /**
     * This is the only place contactInfo is set. Call it before getDisPlayPersonName if the memo
     * name should take priority over nick.
     */
    public void setContactInfo(ContactInfo contactInfo) {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 4) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 4).accessFunc(4, new Object[]{contactInfo}, this);
            return;
        }

        this.contactInfo = contactInfo;
    }

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 32) != null) {
            return (int) ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 32).accessFunc(32, new Object[0], this);
        }

        // No field written by writeToParcel is a file descriptor, so no special content flags are
        // reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the dispatcher answers, it takes over the whole write and none of the fields below
        // are written.
        if (ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 33) != null) {
            ASMUtils.getInterface("925fcb628d3e1a15ecc38f682e789e79", 33).accessFunc(33, new Object[]{dest, new Integer(flags)}, this);
        } else {
            // Writes the thirteen parcelled fields in exactly the order createFromParcel reads
            // them. Adding, removing or reordering a field means changing both places together.
            dest.writeString(this.userId);
            dest.writeString(this.nick);
            dest.writeString(this.portraitUrl);
            dest.writeString(this.groupId);
            dest.writeInt(this.msgBlock);
            dest.writeInt(this.showMemberName);
            dest.writeInt(this.isTop);
            dest.writeString(this.chatBackGround);
            dest.writeInt(this.kickState);
            dest.writeInt(this.userRole);
            dest.writeString(this.userJoinTime);
            dest.writeInt(this.userWeight);
            dest.writeString(this.extend);
        }
    }


}
