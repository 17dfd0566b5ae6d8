/*
 * Holds one member record of a conversation: identifiers, display flags, user profile fields, an
 * extension string and an attached ContactInfo. Every getter and setter first asks ASMUtils for an
 * interface under one shared key and its own index. Getters use odd indices and each setter uses
 * the even index just above its getter, so getContactInfo is 1 and setContactInfo is 2, up to
 * getId at 31 and setId at 32. When a lookup returns an interface, accessFunc receives that index,
 * the arguments as an Object array and this instance, and the plain field access is skipped.
 * Constructors never consult ASMUtils, so they always write the fields directly.
 */
package ctrip.android.imlib.sdk.db.entity;

import com.hotfix.patchdispatcher.ASMUtils;

// Each accessor defers to a registered hotfix patch for its index, if one is present.
public class GroupMember {

    /**
     * Boxed, so it can be null: it stays null after the no-argument constructor until setId or the
     * full constructor assigns it.
     */
    private Long id;
    private String conversationID;
    private String nickName;
    /**
     * These int fields are 0 after the no-argument constructor, so callers cannot tell an unset
     * flag from an explicit 0.
     */
    private int isShowName;
    private int shield;
    private int isTop;
    private String chatBg;
    private int kickState;
    private String userId;
    private String userName;
    private String userAvatar;
    private int userRole;
    private String userJoinTime;
    private int userWeight;
    private String extend;
    /**
     * This is the only field the full constructor does not take, so it stays null until
     * setContactInfo is called.
     */
    private ContactInfo contactInfo;

    /**
     * Leaves every reference field null and every int field 0, ready to be filled through the
     * setters.
     */
    public GroupMember() {
    }

    /**
     * Copies each argument straight into its field in parameter order, with no checks and no
     * dispatch; contactInfo is left null.
     */
    public GroupMember(Long id, String conversationID, String nickName, int isShowName, int shield,
                       int isTop, String chatBg, int kickState, String userId, String userName, String userAvatar,
                       int userRole, String userJoinTime, int userWeight, String extend) {
        this.id = id;
        this.conversationID = conversationID;
        this.nickName = nickName;
        this.isShowName = isShowName;
        this.shield = shield;
        this.isTop = isTop;
        this.chatBg = chatBg;
        this.kickState = kickState;
        this.userId = userId;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userRole = userRole;
        this.userJoinTime = userJoinTime;
        this.userWeight = userWeight;
        this.extend = extend;
    }

    /**
     * The lookup runs twice, once to test and once to call. The result is cast to String, so a
     * dispatched function returning another type raises ClassCastException here.
     */
    public String getChatBg() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 19) != null) {
            return (String) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 19).accessFunc(19, new Object[0], this);
        }
        return chatBg;
    }

    /**
     * Index 1 is the lowest index used by any accessor; setContactInfo pairs with it at 2.
     */
    public ContactInfo getContactInfo() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 1) != null) {
            return (ContactInfo) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 1).accessFunc(1, new Object[0], this);
        }
        return contactInfo;
    }

    public String getConversationID() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 29) != null) {
            return (String) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 29).accessFunc(29, new Object[0], this);
        }
        return conversationID;
    }

    public String getExtend() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 3) != null) {
            return (String) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 3).accessFunc(3, new Object[0], this);
        }
        return extend;
    }

    /**
     * The cast is to Long rather than a primitive, so a null result from accessFunc passes through
     * as null, just as the field itself may be.
     */
    public Long getId() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 31) != null) {
            return (Long) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 31).accessFunc(31, new Object[0], this);
        }
        return id;
    }

    /**
     * The dispatched result is cast to Integer and then unboxed to int. A null return from
     * accessFunc therefore throws NullPointerException instead of yielding 0. The same holds for
     * every int getter below.
     */
    public int getIsShowName() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 25) != null) {
            return (Integer) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 25).accessFunc(25, new Object[0], this);
        }
        return isShowName;
    }

    public int getIsTop() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 21) != null) {
            return (Integer) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 21).accessFunc(21, new Object[0], this);
        }
        return isTop;
    }

    /**
     * Index 17 pairs with setKickState at 18, following the odd/even scheme.
     */
    public int getKickState() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 17) != null) {
            return (Integer) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 17).accessFunc(17, new Object[0], this);
        }
        return kickState;
    }

    public String getNickName() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 27) != null) {
            return (String) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 27).accessFunc(27, new Object[0], this);
        }
        return nickName;
    }

    public int getShield() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 23) != null) {
            return (Integer) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 23).accessFunc(23, new Object[0], this);
        }
        return shield;
    }

    public String getUserAvatar() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 11) != null) {
            return (String) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 11).accessFunc(11, new Object[0], this);
        }
        return userAvatar;
    }

    /**
     * Index 15 pairs with setUserId at 16.
     */
    public String getUserId() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 15) != null) {
            return (String) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 15).accessFunc(15, new Object[0], this);
        }
        return userId;
    }

    public String getUserJoinTime() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 7) != null) {
            return (String) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 7).accessFunc(7, new Object[0], this);
        }
        return userJoinTime;
    }

    public String getUserName() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 13) != null) {
            return (String) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 13).accessFunc(13, new Object[0], this);
        }
        return userName;
    }

    public int getUserRole() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 9) != null) {
            return (Integer) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 9).accessFunc(9, new Object[0], this);
        }
        return userRole;
    }

    /**
     * Index 5 pairs with setUserWeight at 6; the int result is unboxed as in getIsShowName.
     */
    public int getUserWeight() {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 5) != null) {
            return (Integer) ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 5).accessFunc(5, new Object[0], this);
        }
        return userWeight;
    }

    /**
     * When an interface is found, the argument goes in as a one-element array and chatBg is not
     * assigned here. The stored value changes only if the dispatched function writes it.
     */
    public void setChatBg(String chatBg) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 20) != null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 20).accessFunc(20, new Object[]{chatBg}, this);
        } else {
            this.chatBg = chatBg;

        }
    }

    /**
     * This is the only method that stores contactInfo, because the constructors never set it.
     */
    public void setContactInfo(ContactInfo contactInfo) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 2) != null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 2).accessFunc(2, new Object[]{contactInfo}, this);
        } else {
            this.contactInfo = contactInfo;

        }
    }

    /**
     * Index 30 pairs with getConversationID at 29. As with every setter, the field write happens
     * only in the else branch.
     */
    public void setConversationID(String conversationID) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 30) != null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 30).accessFunc(30, new Object[]{conversationID}, this);
        } else {
            this.conversationID = conversationID;

        }
    }

    public void setExtend(String extend) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 4) != null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 4).accessFunc(4, new Object[]{extend}, this);
        } else {
            this.extend = extend;

        }
    }

    /**
     * The Long is passed as is, so a null id reaches accessFunc unchanged or is stored as null.
     */
    public void setId(Long id) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 32) != null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 32).accessFunc(32, new Object[]{id}, this);
        } else {
            this.id = id;

        }
    }

    /**
     * The int is boxed into an Integer so it fits the Object array that accessFunc takes. The
     * setters for isTop, kickState, shield, userRole and userWeight do the same.
     */
    public void setIsShowName(int isShowName) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 26) != null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 26).accessFunc(26, new Object[]{new Integer(isShowName)}, this);
        } else {
            this.isShowName = isShowName;

        }
    }

    public void setIsTop(int isTop) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 22) != null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 22).accessFunc(22, new Object[]{new Integer(isTop)}, this);
        } else {
            this.isTop = isTop;

        }
    }

    /**
     * Index 18 pairs with getKickState at 17.
     */
    public void setKickState(int kickState) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 18) != null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 18).accessFunc(18, new Object[]{new Integer(kickState)}, this);
        } else {
            this.kickState = kickState;

        }
    }

    public void setNickName(String nickName) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 28) != null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 28).accessFunc(28, new Object[]{nickName}, this);
        } else {
            this.nickName = nickName;

        }
    }

    public void setShield(int shield) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 24) != null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 24).accessFunc(24, new Object[]{new Integer(shield)}, this);
        } else {
            this.shield = shield;

        }
    }

    public void setUserAvatar(String userAvatar) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 12) != null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 12).accessFunc(12, new Object[]{userAvatar}, this);
        } else {
            this.userAvatar = userAvatar;

        }
    }

    /**
     * Index 16 pairs with getUserId at 15. No validation is done, so null or empty ids are stored
     * as given.
     */
    public void setUserId(String userId) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 16) != null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 16).accessFunc(16, new Object[]{userId}, this);
        } else {
            this.userId = userId;

        }
    }

    public void setUserJoinTime(String userJoinTime) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 8) != null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 8).accessFunc(8, new Object[]{userJoinTime}, this);
        } else {
            this.userJoinTime = userJoinTime;

        }
    }

    public void setUserName(String userName) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 14) != null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 14).accessFunc(14, new Object[]{userName}, this);
        } else {
            this.userName = userName;

        }
    }

    /**
     * Index 10 pairs with getUserRole at 9. The value is stored as given with no range check.
     */
    public void setUserRole(int userRole) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 10) != null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 10).accessFunc(10, new Object[]{new Integer(userRole)}, this);
        } else {
            this.userRole = userRole;

        }
    }

    /**
     * Index 6 pairs with getUserWeight at 5. As in every setter, the branch that dispatches never
     * touches the field.
     */
    public void setUserWeight(int userWeight) {
        if (ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 6) != null) {
            ASMUtils.getInterface("f5768bcfd3f4a6c6047baffe822f01e2", 6).accessFunc(6, new Object[]{new Integer(userWeight)}, this);
        } else {
            this.userWeight = userWeight;

        }
    }
}
