/*
 * Holds one group's details, including a conversationID string, as eleven mutable fields set
 * either by the full constructor or individually by setters. Each accessor checks
 * ASMUtils.getInterface under this class's own key string and the accessor's index. When a handler
 * is present, the call goes to accessFunc with boxed arguments and this instead of touching the
 * field. Getters take odd indexes from 1 to 21, and each setter takes its getter's index plus one.
 */
package ctrip.android.imlib.sdk.db.entity;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * memberCount and isPush are ints, and every other field except id is a String. No field is
 * validated, so a negative count or any isPush value is stored as given.
 */
public class GroupInfo {
    /**
     * Null until set, because it is a boxed Long and the no-argument constructor leaves it
     * unassigned.
     */
    private Long id;
    private String conversationID;
    private String groupName;
    private String groupType;
    private int memberCount;
    private String groupAvatar;
    private String bulletin;
    private String bulletinTitle;
    private String summary;
    /**
     * An int rather than a boolean. Nothing in this class limits it to particular values, and it
     * defaults to 0.
     */
    private int isPush;
    /**
     * Free-form String with no parsing here; its content is whatever the caller stores.
     */
    private String extend;

    /**
     * Leaves id and all Strings null, with memberCount and isPush at 0.
     */
    public GroupInfo(){}
    /**
     * Writes every field directly and never checks ASMUtils, so handlers registered for the
     * setters play no part in construction. The argument order matches the field order above.
     */
    public GroupInfo(Long id, String conversationID, String groupName, String groupType, int memberCount, String groupAvatar, String bulletin, String bulletinTitle, String summary, int isPush, String extend) {
        this.id = id;
        this.conversationID = conversationID;
        this.groupName = groupName;
        this.groupType = groupType;
        this.memberCount = memberCount;
        this.groupAvatar = groupAvatar;
        this.bulletin = bulletin;
        this.bulletinTitle = bulletinTitle;
        this.summary = summary;
        this.isPush = isPush;
        this.extend = extend;
    }

    /**
     * Index 9 pairs with setBulletin at 10. A handler's result is cast to String, so any other
     * type raises ClassCastException.
     */
    public String getBulletin() {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 9) != null) {
            return (String) ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 9).accessFunc(9, new Object[0], this);
        }
        return bulletin;
    }

    public String getBulletinTitle() {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 7) != null) {
            return (String) ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 7).accessFunc(7, new Object[0], this);
        }
        return bulletinTitle;
    }

    public String getConversationID() {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 19) != null) {
            return (String) ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 19).accessFunc(19, new Object[0], this);
        }
        return conversationID;
    }

    /**
     * Index 1, the lowest in this class, pairs with setExtend at 2.
     */
    public String getExtend() {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 1) != null) {
            return (String) ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 1).accessFunc(1, new Object[0], this);
        }
        return extend;
    }

    public String getGroupAvatar() {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 11) != null) {
            return (String) ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 11).accessFunc(11, new Object[0], this);
        }
        return groupAvatar;
    }

    public String getGroupName() {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 17) != null) {
            return (String) ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 17).accessFunc(17, new Object[0], this);
        }
        return groupName;
    }

    public String getGroupType() {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 15) != null) {
            return (String) ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 15).accessFunc(15, new Object[0], this);
        }
        return groupType;
    }

    /**
     * Returns the boxed Long unchanged, possibly null. Index 21 is the highest getter index here.
     */
    public Long getId() {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 21) != null) {
            return (Long) ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 21).accessFunc(21, new Object[0], this);
        }
        return id;
    }

    /**
     * A handler result is cast to Integer and unboxed, so a null result throws
     * NullPointerException instead of falling back to the field.
     */
    public int getIsPush() {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 3) != null) {
            return ((Integer) ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 3).accessFunc(3, new Object[0], this)).intValue();
        }
        return isPush;
    }

    /**
     * Same cast and unboxing as getIsPush, at index 13.
     */
    public int getMemberCount() {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 13) != null) {
            return ((Integer) ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 13).accessFunc(13, new Object[0], this)).intValue();
        }
        return memberCount;
    }

    public String getSummary() {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 5) != null) {
            return (String) ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 5).accessFunc(5, new Object[0], this);
        }
        return summary;
    }

    /**
     * With a handler at index 10, the bulletin field is left unchanged because only the else
     * branch assigns it. Every setter here follows this rule.
     */
    public void setBulletin(String bulletin) {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 10) != null) {
            ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 10).accessFunc(10, new Object[]{bulletin}, this);
        } else {
            this.bulletin = bulletin;
        }
    }

    public void setBulletinTitle(String bulletinTitle) {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 8) != null) {
            ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 8).accessFunc(8, new Object[]{bulletinTitle}, this);
        } else {
            this.bulletinTitle = bulletinTitle;
        }
    }

    public void setConversationID(String conversationID) {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 20) != null) {
            ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 20).accessFunc(20, new Object[]{conversationID}, this);
        } else {
            this.conversationID = conversationID;
        }
    }

    public void setExtend(String extend) {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 2) != null) {
            ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 2).accessFunc(2, new Object[]{extend}, this);
        } else {
            this.extend = extend;
        }
    }

    public void setGroupAvatar(String groupAvatar) {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 12) != null) {
            ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 12).accessFunc(12, new Object[]{groupAvatar}, this);
        } else {
            this.groupAvatar = groupAvatar;
        }
    }

    public void setGroupName(String groupName) {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 18) != null) {
            ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 18).accessFunc(18, new Object[]{groupName}, this);
        } else {
            this.groupName = groupName;
        }
    }

    public void setGroupType(String groupType) {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 16) != null) {
            ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 16).accessFunc(16, new Object[]{groupType}, this);
        } else {
            this.groupType = groupType;
        }
    }

    /**
     * Index 22 is the highest in the class. The Long is forwarded or stored as given, null
     * included.
     */
    public void setId(Long id) {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 22) != null) {
            ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 22).accessFunc(22, new Object[]{id}, this);
        } else {
            this.id = id;
        }
    }

    /**
     * Boxes the int with new Integer so it fits the Object array passed to accessFunc.
     */
    public void setIsPush(int isPush) {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 4) != null) {
            ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 4).accessFunc(4, new Object[]{new Integer(isPush)}, this);
        } else {
            this.isPush = isPush;
        }
    }

    /**
     * Same boxing as setIsPush, and no lower bound is applied to the count.
     */
    public void setMemberCount(int memberCount) {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 14) != null) {
            ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 14).accessFunc(14, new Object[]{new Integer(memberCount)}, this);
        } else {
            this.memberCount = memberCount;
        }
    }

    /**
     * Index 6, one above getSummary at 5.
     */
    public void setSummary(String summary) {
        if (ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 6) != null) {
            ASMUtils.getInterface("c4f04fd4412810d259ef7c7f181c9b18", 6).accessFunc(6, new Object[]{summary}, this);
        } else {
            this.summary = summary;
        }
    }
}
