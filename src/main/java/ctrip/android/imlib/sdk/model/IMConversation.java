/*
 * Holds one conversation entry: its owner, partner, type, titles, timestamps, sync markers, unread
 * count and the nested thread and message objects. Other components use it by sorting lists with
 * compareTo, matching entries through equals and showing getDisplayTitle, which may replace the
 * stored title with a contact memo name. Instances cross process or component boundaries as a
 * Parcelable, so writeToParcel and the private Parcel constructor must read and write the same
 * fields in the same order. Every method first asks ASMUtils for a replacement handler and, when
 * one exists, returns that handler's result instead of running its own body.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.db.store.IMContactInfoDbStore;
import ctrip.android.imlib.sdk.utils.StringUtil;

public class IMConversation implements Parcelable, Comparable<IMConversation>,
        Cloneable {
    /**
     * Local row id; it is the first value in the parcel, written with writeLong.
     */
    private long id;
    private String ownerId;// 列表所属人ID
    /**
     * Equality key for the whole class: equals compares this value ignoring case. In compareTo,
     * the values "3" and "5" pin a message_center conversation to the top.
     */
    private String partnerId;// 会话的partner
    /**
     * compareTo checks this against "message_center" and getDisplayTitle against "chat", the
     * latter ignoring case.
     */
    private String type;
    private String title;
    private String avatarUrl;
    private String createTime;
    /**
     * Kept as a String; compareTo turns it into a long with StringUtil.toLong before comparing, so
     * the text must be numeric to sort meaningfully.
     */
    private String lastActivityTime;
    /**
     * Parceled as an int, 1 for true and 0 for false.
     */
    private boolean isBlock;
    private int unReadCount;
    private int bizType; // 业务线Type
    private String updateAt;
    private String msgSyncAt;
    private String msgIdSyncAt;
    private String lastServerMsgId;
    private String topAtTime;
    /**
     * This and chatMessage are nested Parcelables and are the last two values in the parcel.
     */
    private IMThreadInfo messageThreadInfo;
    private IMMessage chatMessage;

    /**
     * Gives callers the same Parcelable creator as the CREATOR field unless a handler registered
     * under index 22 supplies one.
     */
    public static Creator<IMConversation> getCreator() {
        // Shared pattern in every method: getInterface is looked up with this class's key and the
        // method's own index. A non-null result means accessFunc runs with the arguments packed in
        // an Object array, and its result replaces the code below.
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 22) != null) {
            return (Creator<IMConversation>) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 22).accessFunc(22, new Object[0], null);
        }
        return CREATOR;
    }

    // 消息中心3和5的会话排在最前，其余按最后活动时间倒序
    @Override
    public int compareTo(IMConversation another) {

        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 41) != null) {
            return (Integer) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 41).accessFunc(41, new Object[]{another}, this);
        }
        // Both sides are parsed once up front so every branch below compares plain longs.
        long lastAt = StringUtil.toLong(lastActivityTime);
        long lastAt2 = StringUtil.toLong(another.lastActivityTime);

        // This conversation is message_center partner "3", so it comes before everything except
        // partner "5". Against "5", the later activity time comes first. Example: this at 100 and
        // the other at 200 gives lastAt < lastAt2, returns 1, and the other sorts first. Equal
        // times return -1.
        if ("message_center".equals(type) && "3".equals(partnerId)) {
            if ("message_center".equals(another.type)
                    && "5".equals(another.partnerId)) {
                if (lastAt < lastAt2) {
                    return 1;
                } else {
                    return -1;
                }
            }
            return -1;
        }

        // Mirror of the block above for partner "5": it comes before all but partner "3", and
        // between the two the larger activity time comes first. Equal times return 1.
        if ("message_center".equals(type) && "5".equals(partnerId)) {
            if ("message_center".equals(another.type)
                    && "3".equals(another.partnerId)) {
                if (lastAt <= lastAt2) {
                    return 1;
                } else {
                    return -1;
                }
            }
            return -1;
        }

        // Reaching here means this conversation is not one of the pinned pair. A pinned "3" on the
        // other side therefore wins, and the method returns 1 so the other sorts ahead.
        if ("message_center".equals(another.type)
                && "3".equals(another.partnerId)) {
            if ("message_center".equals(type)
                    && "5".equals(partnerId)) {
                if (lastAt < lastAt2) {
                    return 1;
                } else if (lastAt > lastAt2) {
                    return -1;
                }
            }
            return 1;
        }

        // Same as above for a pinned partner "5" on the other side.
        if ("message_center".equals(another.type)
                && "5".equals(another.partnerId)) {
            if ("message_center".equals(type)
                    && "3".equals(partnerId)) {
                if (lastAt < lastAt2) {
                    return 1;
                } else if (lastAt > lastAt2) {
                    return -1;
                }
            }
            return 1;
        }

        // Ordinary conversations sort newest first. Example: this at 300 and the other at 200
        // returns -1, so this one sorts ahead. Equal times return 0.
        if (lastAt < lastAt2) {
            return 1;
        } else if (lastAt > lastAt2) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 42) != null) {
            return (Boolean) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 42).accessFunc(42, new Object[]{o}, this);
        }
        // Two conversations are equal when their partner ids match ignoring case, so "Abc" and
        // "abc" match whatever their type or owner. Any other kind of object falls back to
        // Object.equals.
        if (o instanceof IMConversation) {
            IMConversation conversation = (IMConversation) o;
            // Goes through getPartnerId on both sides, so a patched getter also changes equality.
            return getPartnerId().equalsIgnoreCase(conversation.getPartnerId());
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        String partner = getPartnerId();
        if (partner == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < partner.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(partner.charAt(i)));
        }
        return h;
    }

    public String getAvatarUrl() {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 16) != null) {
            return (String) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 16).accessFunc(16, new Object[0], this);
        }
        return avatarUrl;
    }

    /**
     * 聊天业务类型
     */
    public int getBizType() {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 25) != null) {
            return (Integer) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 25).accessFunc(25, new Object[0], this);
        }
        return bizType;
    }

    public IMMessage getChatMessage() {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 39) != null) {
            return (IMMessage) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 39).accessFunc(39, new Object[0], this);
        }
        return chatMessage;
    }

    public String getCreateTime() {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 18) != null) {
            return (String) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 18).accessFunc(18, new Object[0], this);
        }
        return createTime;
    }

    /**
     * 获取界面显示title
     */
    public String getDisplayTitle() {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 14) != null) {
            return (String) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 14).accessFunc(14, new Object[0], this);
        }
        // Only "chat" conversations, matched ignoring case, consult the contact store, looking the
        // contact up by partner id.
        if (getType().equalsIgnoreCase("chat")) {
            ContactInfo contactInfo = IMContactInfoDbStore.instance()
                    .contactInfoForId(getPartnerId());
            if (contactInfo != null) {
                String contactInfoMemoName = contactInfo.getMemoName();
                // A memo name is used only when it is non-empty. Otherwise the method falls
                // through to the stored title.
                if (!TextUtils.isEmpty(contactInfoMemoName)) {
                    return contactInfoMemoName;
                }
            }
        }
        // Reads the title field directly rather than through getTitle.
        return title;
    }

    public long getId() {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 5) != null) {
            return (Long) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 5).accessFunc(5, new Object[0], this);
        }
        return id;
    }

    /**
     * Named getIsBlock rather than isBlock, and paired with setIsBlock below.
     */
    public boolean getIsBlock() {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 23) != null) {
            return (Boolean) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 23).accessFunc(23, new Object[0], this);
        }
        return isBlock;
    }

    public String getLastActivityTime() {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 20) != null) {
            return (String) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 20).accessFunc(20, new Object[0], this);
        }
        return lastActivityTime;
    }

    public String getLastServerMsgId() {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 31) != null) {
            return (String) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 31).accessFunc(31, new Object[0], this);
        }
        return lastServerMsgId;
    }

    public IMThreadInfo getMessageThreadInfo() {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 37) != null) {
            return (IMThreadInfo) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 37).accessFunc(37, new Object[0], this);
        }
        return messageThreadInfo;
    }

    public String getMsgIdSyncAt() {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 1) != null) {
            return (String) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 1).accessFunc(1, new Object[0], this);
        }
        return msgIdSyncAt;
    }

    public String getMsgSyncAt() {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 29) != null) {
            return (String) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 29).accessFunc(29, new Object[0], this);
        }
        return msgSyncAt;
    }

    public String getOwnerId() {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 7) != null) {
            return (String) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 7).accessFunc(7, new Object[0], this);
        }
        return ownerId;
    }

    public String getPartnerId() {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 9) != null) {
            return (String) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 9).accessFunc(9, new Object[0], this);
        }
        return partnerId;
    }

    public String getTitle() {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 13) != null) {
            return (String) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 13).accessFunc(13, new Object[0], this);
        }
        return title;
    }

    public String getTopAtTime() {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 33) != null) {
            return (String) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 33).accessFunc(33, new Object[0], this);
        }
        return topAtTime;
    }

    public String getType() {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 11) != null) {
            return (String) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 11).accessFunc(11, new Object[0], this);
        }
        return type;
    }

    public int getUnReadCount() {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 35) != null) {
            return (Integer) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 35).accessFunc(35, new Object[0], this);
        }
        return unReadCount;
    }

    public String getUpdateAt() {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 27) != null) {
            return (String) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 27).accessFunc(27, new Object[0], this);
        }
        return updateAt;
    }

    /**
     * The setters from here down only assign their field. None of them validates, trims or copies
     * the value.
     */
    public void setAvatarUrl(String avatarUrl) {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 17) != null) {
            ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 17).accessFunc(17, new Object[]{avatarUrl}, this);
            return;
        }
        this.avatarUrl = avatarUrl;
    }

    public void setBizType(int bizType) {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 26) != null) {
            ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 26).accessFunc(26, new Object[]{bizType}, this);
            return;
        }
        this.bizType = bizType;
    }

    public void setChatMessage(IMMessage chatMessage) {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 40) != null) {
            ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 40).accessFunc(40, new Object[]{chatMessage}, this);
            return;
        }
        this.chatMessage = chatMessage;
    }

    public void setCreateTime(String createTime) {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 19) != null) {
            ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 19).accessFunc(19, new Object[]{createTime}, this);
            return;
        }
        this.createTime = createTime;
    }

    public void setId(long id) {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 6) != null) {
            ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 6).accessFunc(6, new Object[]{id}, this);
            return;
        }
        this.id = id;
    }

    public void setIsBlock(boolean isBlock) {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 24) != null) {
            // The boolean is handed to the handler as the byte 1 or 0 rather than as a Boolean.
            ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 24).accessFunc(24, new Object[]{isBlock ? (byte) 1 : (byte) 0}, this);
            return;
        }
        this.isBlock = isBlock;
    }

    public void setLastActivityTime(String lastActivityTime) {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 21) != null) {
            ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 21).accessFunc(21, new Object[]{lastActivityTime}, this);
            return;
        }
        this.lastActivityTime = lastActivityTime;
    }

    public void setLastServerMsgId(String lastServerMsgId) {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 30) != null) {
            ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 30).accessFunc(30, new Object[]{lastServerMsgId}, this);
            return;
        }
        this.lastServerMsgId = lastServerMsgId;
    }

    public void setMessageThreadInfo(IMThreadInfo messageThreadInfo) {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 38) != null) {
            ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 38).accessFunc(38, new Object[]{messageThreadInfo}, this);
            return;
        }
        this.messageThreadInfo = messageThreadInfo;
    }

    public void setMsgIdSyncAt(String msgIdSyncAt) {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 2) != null) {
            ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 2).accessFunc(2, new Object[]{msgIdSyncAt}, this);
            return;
        }
        this.msgIdSyncAt = msgIdSyncAt;
    }

    public void setMsgSyncAt(String msgSyncAt) {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 34) != null) {
            ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 34).accessFunc(34, new Object[]{msgSyncAt}, this);
            return;
        }
        this.msgSyncAt = msgSyncAt;
    }

    public void setOwnerId(String ownerId) {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 8) != null) {
            ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 8).accessFunc(8, new Object[]{ownerId}, this);
            return;
        }
        this.ownerId = ownerId;
    }

    public void setPartnerId(String partnerId) {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 10) != null) {
            ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 10).accessFunc(10, new Object[]{partnerId}, this);
            return;
        }
        this.partnerId = partnerId;
    }

    public void setTitle(String title) {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 15) != null) {
            ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 15).accessFunc(15, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public void setTopAtTime(String topAtTime) {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 32) != null) {
            ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 32).accessFunc(32, new Object[]{topAtTime}, this);
            return;
        }
        this.topAtTime = topAtTime;
    }

    public void setType(String type) {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 12) != null) {
            ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 12).accessFunc(12, new Object[]{type}, this);
            return;
        }
        this.type = type;
    }

    /**
     * No range check, so a negative count is stored as given.
     */
    public void setUnReadCount(int unReadCount) {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 36) != null) {
            ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 36).accessFunc(36, new Object[]{unReadCount}, this);
            return;
        }
        this.unReadCount = unReadCount;
    }

    public void setUpdateAt(String updateAt) {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 28) != null) {
            ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 28).accessFunc(28, new Object[]{updateAt}, this);
            return;
        }
        this.updateAt = updateAt;
    }

    /**
     * Rebuilds instances through the private Parcel constructor, and newArray only allocates an
     * array of empty slots.
     */
    public static final Parcelable.Creator<IMConversation> CREATOR = new Parcelable.Creator<IMConversation>() {

        @Override
        public IMConversation createFromParcel(Parcel in) {
            // The anonymous creator class has its own key, separate from the outer class's key,
            // with its methods numbered 1 and 2.
            if (ASMUtils.getInterface("e1e17c94ab90819b336125ede52b6e0c", 1) != null) {
                return (IMConversation) ASMUtils.getInterface("e1e17c94ab90819b336125ede52b6e0c", 1).accessFunc(1, new Object[]{in}, this);
            }
            return new IMConversation(in);
        }

        @Override
        public IMConversation[] newArray(int size) {
            if (ASMUtils.getInterface("e1e17c94ab90819b336125ede52b6e0c", 2) != null) {
                return (IMConversation[]) ASMUtils.getInterface("e1e17c94ab90819b336125ede52b6e0c", 2).accessFunc(2, new Object[]{size}, this);
            }
            return new IMConversation[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 3) != null) {
            ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 3).accessFunc(3, new Object[]{out, flags}, this);
            return;
        }
        // The write order here is the parcel format. Each value must line up with the read at the
        // same position in the Parcel constructor. Adding, removing or reordering a field on one
        // side only shifts every later read and corrupts the object.
        out.writeLong(this.id);
        out.writeString(this.ownerId);
        out.writeString(this.partnerId);
        out.writeString(this.type);
        out.writeString(this.title);
        out.writeString(this.avatarUrl);
        out.writeString(this.createTime);
        out.writeString(this.lastActivityTime);
        // Only exactly 1 is read back as true.
        out.writeInt(this.isBlock ? 1 : 0);
        out.writeInt(this.unReadCount);
        out.writeInt(this.bizType);
        out.writeString(this.updateAt);
        out.writeString(this.msgSyncAt);
        out.writeString(this.msgIdSyncAt);
        out.writeString(this.lastServerMsgId);
        out.writeString(this.topAtTime);
        // Nested objects are written with PARCELABLE_WRITE_RETURN_VALUE no matter which flags came
        // in. Parcel records a null reference as null, so a conversation without a thread or
        // message reads back with nulls.
        out.writeParcelable(this.messageThreadInfo, PARCELABLE_WRITE_RETURN_VALUE);
        out.writeParcelable(this.chatMessage, PARCELABLE_WRITE_RETURN_VALUE);
    }

    /**
     * Used only by CREATOR. It reads the values in exactly the order writeToParcel wrote them.
     */
    private IMConversation(Parcel in) {
        this.id = in.readLong();
        this.ownerId = in.readString();
        this.partnerId = in.readString();
        this.type = in.readString();
        this.title = in.readString();
        this.avatarUrl = in.readString();
        this.createTime = in.readString();
        this.lastActivityTime = in.readString();
        // Mirrors the int encoding of isBlock: 1 becomes true and any other value false.
        this.isBlock = in.readInt() == 1;
        this.unReadCount = in.readInt();
        this.bizType = in.readInt();
        this.updateAt = in.readString();
        this.msgSyncAt = in.readString();
        this.msgIdSyncAt = in.readString();
        this.lastServerMsgId = in.readString();
        this.topAtTime = in.readString();
        // Each nested type's own class loader is passed so Parcel can find that type's creator
        // when it rebuilds the object.
        this.messageThreadInfo = in.readParcelable(IMThreadInfo.class.getClassLoader());
        this.chatMessage = in.readParcelable(IMMessage.class.getClassLoader());
    }

    @Override
    public IMConversation clone() throws CloneNotSupportedException {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 43) != null) {
            return (IMConversation) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 43).accessFunc(43, new Object[0], this);
        }
        IMConversation conversation = null;
        try {
            conversation = (IMConversation) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return conversation;
    }

    /**
     * Leaves every String and nested object null, the numbers 0 and isBlock false. Callers fill
     * the fields through the setters.
     */
    public IMConversation() {
    }

    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 4) != null) {
            return (Integer) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 4).accessFunc(4, new Object[0], this);
        }
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
}
