/*
 * Holds one chat participant's settings row: the user id, avatar, nickname, message-block and top
 * flags, a leader flag, a role number and a business-type number. Every accessor first asks
 * ASMUtils.getInterface with this class's fixed key and its own method number. When that returns
 * non-null, the call goes to accessFunc with the arguments boxed in an Object array, and
 * accessFunc's result is returned. Otherwise the plain field read or write runs. Equality between
 * two rows depends on the user id alone.
 */
package ctrip.android.imkit.viewmodel;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * Final, so no subclass can widen equals. Instances are mutable holders with no locking, so
 * concurrent setters and getters are not coordinated.
 */
public final class ChatSettingViewModel {
    private String userId;
    private String userAvatar;
    private String userNickName;
    /**
     * Set only by the five-argument constructor or by setMessageBlock, and false when the
     * three-argument constructor is used.
     */
    private boolean isMessageBlock;
    /**
     * No constructor sets isLeader, userRole or isTop, so they start as false, 0 and false until
     * their setters run.
     */
    private boolean isLeader;
    private int bizType;
    private int userRole;
    private boolean isTop;

    /**
     * Delegates with isMessageBlock false and bizType 0. For example, a row built from an id, url
     * and name reports getBizType() 0 and getMessageBlock() false.
     */
    public ChatSettingViewModel(String userId, String headUrl, String nickName) {
        this(userId, headUrl, nickName, false, 0);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Method number 17 with the class key. When the dispatcher answers, its boolean replaces
        // the id comparison entirely.
        if (ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 17) != null) {
            return (boolean) ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 17).accessFunc(17, new Object[]{o}, this);
        } else if (o != null && o instanceof ChatSettingViewModel) {
            // Two rows with the same userId are equal whatever their avatar, nickname or flags.
            // TextUtils.equals also treats two null ids as equal.
            return TextUtils.equals(((ChatSettingViewModel) o).userId, this.userId);
        } else {
            // Null and objects of any other class fall back to Object identity, which returns
            // false for them.
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Consistent with equals: rows with the same userId share a hash.
        return userId == null ? 0 : userId.hashCode();
    }

    /**
     * Stores every argument as given, with no null or range checks. headUrl becomes the avatar and
     * nickName the nickname.
     */
    public ChatSettingViewModel(String userId, String headUrl, String nickName, boolean isMessageBlock, int bizType) {
        this.userId = userId;
        this.userAvatar = headUrl;
        this.userNickName = nickName;
        this.isMessageBlock = isMessageBlock;
        this.bizType = bizType;
    }

    public int getBizType() {
        if (ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 8) != null) {
            // The dispatcher's result is cast to int, so it must return an Integer. Each accessor
            // here passes a number of its own with the same key.
            return (int) ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 8).accessFunc(8, new Object[0], this);
        }
        return bizType;
    }

    public boolean getMessageBlock() {
        if (ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 6) != null) {
            return (boolean) ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 6).accessFunc(6, new Object[0], this);
        }
        return isMessageBlock;
    }

    public String getUserAvatar() {
        if (ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 4) != null) {
            return (String) ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 4).accessFunc(4, new Object[0], this);
        }
        return userAvatar;
    }

    public String getUserId() {
        if (ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 3) != null) {
            return (String) ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 3).accessFunc(3, new Object[0], this);
        }
        return userId;
    }

    public String getUserNickName() {
        if (ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 5) != null) {
            return (String) ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 5).accessFunc(5, new Object[0], this);
        }
        return userNickName;
    }

    public int getUserRole() {
        if (ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 14) != null) {
            return (int) ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 14).accessFunc(14, new Object[0], this);
        }
        return userRole;
    }

    public boolean isLeader() {
        if (ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 2) != null) {
            return (boolean) ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 2).accessFunc(2, new Object[0], this);
        }
        return isLeader;
    }

    public boolean isTop() {
        if (ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 12) != null) {
            return (boolean) ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 12).accessFunc(12, new Object[0], this);
        }
        return isTop;
    }

    public void setBizType(int bizType) {
        if (ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 9) != null) {
            // Ints are autoboxed to Integer in the argument array handed to accessFunc.
            ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 9).accessFunc(9, new Object[]{bizType}, this);

        } else {

            this.bizType = bizType;
        }
    }

    public void setLeader(boolean leader) {
        if (ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 1) != null) {
            // Booleans travel to accessFunc as a Byte, 1 for true and 0 for false. For example,
            // setLeader(true) sends an array holding (byte) 1.
            ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 1).accessFunc(1, new Object[]{new Byte(leader ? (byte) 1 : (byte) 0)}, this);

        } else {

            isLeader = leader;
        }
    }

    public void setMessageBlock(boolean messageBlock) {
        if (ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 7) != null) {
            ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 7).accessFunc(7, new Object[]{new Byte(messageBlock ? (byte) 1 : (byte) 0)}, this);

        } else {

            isMessageBlock = messageBlock;
        }
    }

    public void setTop(boolean top) {
        if (ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 13) != null) {
            ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 13).accessFunc(13, new Object[]{new Byte(top ? (byte) 1 : (byte) 0)}, this);

        } else {

            isTop = top;
        }
    }

    public void setUserAvatar(String userAvatar) {
        if (ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 10) != null) {
            ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 10).accessFunc(10, new Object[]{userAvatar}, this);

        } else {

            this.userAvatar = userAvatar;
        }
    }

    public void setUserId(String userId) {
        if (ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 16) != null) {
            ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 16).accessFunc(16, new Object[]{userId}, this);

        } else {

            // Changing the id changes which rows this one equals.
            this.userId = userId;
        }
    }

    public void setUserNickName(String userNickName) {
        if (ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 11) != null) {
            ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 11).accessFunc(11, new Object[]{userNickName}, this);

        } else {

            this.userNickName = userNickName;
        }
    }

    public void setUserRole(int userRole) {
        if (ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 15) != null) {
            ASMUtils.getInterface("267c4197fb1e2f4b29f53534abf4cef4", 15).accessFunc(15, new Object[]{userRole}, this);

        } else {

            // Stored as is; no range of role values is checked here.
            this.userRole = userRole;
        }
    }
}
