/*
 * Holds one conversation record as sixteen mutable fields. The fields are filled either all at
 * once through the full constructor or one at a time through setters, and are read back through
 * getters. Every accessor first asks ASMUtils.getInterface for a handler registered under the
 * class key string and the accessor's own index. When a handler is found, the call goes to its
 * accessFunc with the arguments in an Object array plus this, and the plain field is neither read
 * nor written. Getters use odd indexes, and each setter uses the index one higher than its getter,
 * from 1 and 2 for msgIdSyncAt up to 31 and 32 for topAtTime.
 */
package ctrip.android.imlib.sdk.db.entity;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * All timestamps and identifiers except id are kept as raw String values. Nothing here parses,
 * validates or compares them, so their format is whatever the caller stored.
 */
public class Conversation {
    /**
     * Boxed Long, so it is null on a Conversation made by the no-argument constructor until setId
     * or the full constructor supplies a value.
     */
    private Long id;
    private String conversationID;
    private String name;
    private String avatar;
    /**
     * chatType and bizType are plain ints with no range check, and both start at 0 when the
     * no-argument constructor is used.
     */
    private int chatType;
    private int bizType;
    private String createAt;
    private String updateAt;
    private String lastMsgAt;
    private String lastMsg;
    private String expireAt;
    private String msgSyncAt;
    /**
     * Defaults to false. Its accessors are getIsBlock and setIsBlock, and the dispatched form of
     * the setter is the only one in this class that passes a Byte instead of the value's own
     * wrapper type.
     */
    private boolean isBlock;
    private String msgIdSyncAt;
    private String lastServerMsgId;
    private String topAtTime;

    /**
     * Leaves every reference field null, both ints at 0 and isBlock false, for callers that fill
     * the record through setters.
     */
    public Conversation(){}
    /**
     * Assigns all sixteen fields directly and never consults ASMUtils, so a registered setter
     * handler does not see values passed here. Parameters follow the field order above, and
     * several are adjacent Strings, so swapping two of them compiles without complaint and stores
     * the values in the wrong fields.
     */
    public Conversation(Long id, String conversationID, String name, String avatar, int chatType, int bizType, String createAt, String updateAt, String lastMsgAt, String lastMsg, String expireAt, String msgSyncAt, boolean isBlock, String msgIdSyncAt, String lastServerMsgId, String topAtTime) {
        this.id = id;
        this.conversationID = conversationID;
        this.name = name;
        this.avatar = avatar;
        this.chatType = chatType;
        this.bizType = bizType;
        this.createAt = createAt;
        this.updateAt = updateAt;
        this.lastMsgAt = lastMsgAt;
        this.lastMsg = lastMsg;
        this.expireAt = expireAt;
        this.msgSyncAt = msgSyncAt;
        this.isBlock = isBlock;
        this.msgIdSyncAt = msgIdSyncAt;
        this.lastServerMsgId = lastServerMsgId;
        this.topAtTime = topAtTime;
    }

    /**
     * Index 21 pairs with setAvatar at 22. A dispatched result is cast to String, so a handler
     * returning another type raises ClassCastException here.
     */
    public String getAvatar() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 21) != null) {
            return (String) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 21).accessFunc(21, new Object[0], this);
        }
        return avatar;
    }

    /**
     * A handler's return value is cast to Integer and unboxed, so a null result throws
     * NullPointerException instead of falling back to the field.
     */
    public int getBizType() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 17) != null) {
            return ((Integer) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 17).accessFunc(17, new Object[0], this)).intValue();
        }
        return bizType;
    }

    /**
     * Index 19 pairs with setChatType at 20, with the same Integer cast and unboxing as
     * getBizType.
     */
    public int getChatType() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 19) != null) {
            return ((Integer) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 19).accessFunc(19, new Object[0], this)).intValue();
        }
        return chatType;
    }

    /**
     * Index 25 pairs with setConversationID at 26. Without a handler the stored String is returned
     * as is, null included.
     */
    public String getConversationID() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 25) != null) {
            return (String) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 25).accessFunc(25, new Object[0], this);
        }
        return conversationID;
    }

    public String getCreateAt() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 15) != null) {
            return (String) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 15).accessFunc(15, new Object[0], this);
        }
        return createAt;
    }

    public String getExpireAt() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 7) != null) {
            return (String) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 7).accessFunc(7, new Object[0], this);
        }
        return expireAt;
    }

    /**
     * Returns the boxed Long unchanged, so callers must handle null before unboxing it. Index 27
     * pairs with setId at 28.
     */
    public Long getId() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 27) != null) {
            return (Long) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 27).accessFunc(27, new Object[0], this);
        }
        return id;
    }

    /**
     * The dispatched result is cast to Boolean and unboxed. With no handler the stored flag, false
     * by default, is returned.
     */
    public boolean getIsBlock() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 3).accessFunc(3, new Object[0], this)).booleanValue();
        }
        return this.isBlock;
    }

    public String getLastMsg() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 9) != null) {
            return (String) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 9).accessFunc(9, new Object[0], this);
        }
        return lastMsg;
    }

    public String getLastMsgAt() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 11) != null) {
            return (String) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 11).accessFunc(11, new Object[0], this);
        }
        return lastMsgAt;
    }

    public String getLastServerMsgId() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 29) != null) {
            return (String) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 29).accessFunc(29, new Object[0], this);
        }
        return this.lastServerMsgId;
    }

    /**
     * Index 1, the lowest in this class, pairs with setMsgIdSyncAt at 2.
     */
    public String getMsgIdSyncAt() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 1) != null) {
            return (String) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 1).accessFunc(1, new Object[0], this);
        }
        return this.msgIdSyncAt;
    }

    public String getMsgSyncAt() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 5) != null) {
            return (String) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 5).accessFunc(5, new Object[0], this);
        }
        return this.msgSyncAt;
    }

    public String getName() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 23) != null) {
            return (String) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 23).accessFunc(23, new Object[0], this);
        }
        return name;
    }

    /**
     * Index 31 is the highest getter index here, and setTopAtTime uses 32.
     */
    public String getTopAtTime() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 31) != null) {
            return (String) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 31).accessFunc(31, new Object[0], this);
        }
        return this.topAtTime;
    }

    public String getUpdateAt() {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 13) != null) {
            return (String) ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 13).accessFunc(13, new Object[0], this);
        }
        return updateAt;
    }

    /**
     * When a handler exists for index 22, the field keeps its old value because only the else
     * branch assigns it. The same holds for every setter below.
     */
    public void setAvatar(String avatar) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 22) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 22).accessFunc(22, new Object[]{avatar}, this);
        } else {
            this.avatar = avatar;
        }
    }

    /**
     * The int is boxed with new Integer before going into the argument array, because accessFunc
     * takes Object values.
     */
    public void setBizType(int bizType) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 18) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 18).accessFunc(18, new Object[]{new Integer(bizType)}, this);
        } else {
            this.bizType = bizType;
        }
    }

    public void setChatType(int chatType) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 20) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 20).accessFunc(20, new Object[]{new Integer(chatType)}, this);
        } else {
            this.chatType = chatType;
        }
    }

    public void setConversationID(String conversationID) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 26) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 26).accessFunc(26, new Object[]{conversationID}, this);
        } else {
            this.conversationID = conversationID;
        }
    }

    public void setCreateAt(String createAt) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 16) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 16).accessFunc(16, new Object[]{createAt}, this);
        } else {
            this.createAt = createAt;
        }
    }

    public void setExpireAt(String expireAt) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 8) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 8).accessFunc(8, new Object[]{expireAt}, this);
        } else {
            this.expireAt = expireAt;
        }
    }

    /**
     * Stores the Long as given, null included, with no check. Index 28 matches getId at 27.
     */
    public void setId(Long id) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 28) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 28).accessFunc(28, new Object[]{id}, this);
        } else {
            this.id = id;
        }
    }

    /**
     * Index 4 pairs with getIsBlock at 3. With no handler the flag is stored directly.
     */
    public void setIsBlock(boolean isBlock) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 4) != null) {
            // the patch dispatcher receives booleans boxed as a Byte (1 or 0)
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 4).accessFunc(4, new Object[]{new Byte(isBlock ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isBlock = isBlock;
        }
    }

    public void setLastMsg(String lastMsg) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 10) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 10).accessFunc(10, new Object[]{lastMsg}, this);
        } else {
            this.lastMsg = lastMsg;
        }
    }

    /**
     * Index 12, one above getLastMsgAt at 11.
     */
    public void setLastMsgAt(String lastMsgAt) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 12) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 12).accessFunc(12, new Object[]{lastMsgAt}, this);
        } else {
            this.lastMsgAt = lastMsgAt;
        }
    }

    public void setLastServerMsgId(String lastServerMsgId) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 30) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 30).accessFunc(30, new Object[]{lastServerMsgId}, this);
        } else {
            this.lastServerMsgId = lastServerMsgId;
        }
    }

    public void setMsgIdSyncAt(String msgIdSyncAt) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 2) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 2).accessFunc(2, new Object[]{msgIdSyncAt}, this);
        } else {
            this.msgIdSyncAt = msgIdSyncAt;
        }
    }

    public void setMsgSyncAt(String msgSyncAt) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 6) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 6).accessFunc(6, new Object[]{msgSyncAt}, this);
        } else {
            this.msgSyncAt = msgSyncAt;
        }
    }

    public void setName(String name) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 24) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 24).accessFunc(24, new Object[]{name}, this);
        } else {
            this.name = name;
        }
    }

    /**
     * Index 32 is the highest used in this class, so every accessor index from 1 to 32 is already
     * taken.
     */
    public void setTopAtTime(String topAtTime) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 32) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 32).accessFunc(32, new Object[]{topAtTime}, this);
        } else {
            this.topAtTime = topAtTime;
        }
    }

    /**
     * Index 14, one above getUpdateAt at 13, follows the odd-getter, even-setter pairing used
     * throughout.
     */
    public void setUpdateAt(String updateAt) {
        if (ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 14) != null) {
            ASMUtils.getInterface("d84324194b260f2f2f6358750008f970", 14).accessFunc(14, new Object[]{updateAt}, this);
        } else {
            this.updateAt = updateAt;
        }
    }
}
