/*
 * A chat message model that can be sent across Android process or component boundaries as a
 * Parcelable and ordered with Comparable. Almost every accessor first asks ASMUtils.getInterface
 * for a handler under this class's key and the method's own slot number. If one is returned, the
 * call and its arguments go to that handler's accessFunc and the local body is skipped.
 * writeToParcel and the Parcel constructor must handle fields in exactly the same order, because
 * the stream carries no field tags. equals and compareTo rely on the localId, messageId and
 * receivedTime fields.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.utils.IMLibUtil;
import ctrip.android.imlib.sdk.utils.ParcelUtil;

/**
 * Identity is based on IDs rather than on all fields. Two instances holding the same localId or
 * messageId are equal even if their content, status or times differ.
 */
public class IMMessage implements Parcelable, Comparable<IMMessage> {

    //是否需要同步服务器消息
    //0 默认
    private int needSync = 0;

    /**
     * Written to and read from the parcel, but neither equals nor compareTo looks at it.
     */
    private String id;

    /**
     * The second key tried by equals and the primary key for ordering in compareTo, whenever both
     * sides pass IMLibUtil.effectiveID.
     */
    private String messageId;

    /**
     * The first key tried by equals. It is compared case-insensitively with the other message's
     * localId.
     */
    private String localId;

    private String partnerJId;

    private String senderJId;

    /**
     * The ordering key compareTo falls back on when either side lacks a usable messageId.
     */
    private long receivedTime;

    private long sentTime;

    private IMMessageContent content;

    private ConversationType conversationType;

    private MessageDirection messageDirection;

    private MessageReceivedStatus receivedStatus;

    private MessageSendStatus sendStatus;

    private String threadId;

    /**
     * Free-form string fields. They are carried through the parcel as-is and never inspected here.
     */
    private String extend;
    private MessagePlayStatus playStatus;
    private String bizType;
    /**
     * Integer flags stored as given; nothing in this class limits their range. They are read back
     * through getIsInDb and getFromTCP.
     */
    private int isInDb;
    private int isFromTCP;

    /**
     * Every getter follows the same pattern: a non-null handler's result is unboxed and returned
     * in place of the field. Otherwise the field value is returned directly.
     */
    public int getFromTCP() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 3) != null) {
            return (Integer) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 3).accessFunc(3, new Object[0], this);
        }
        return isFromTCP;
    }

    /**
     * Setters box their arguments into an Object array for the handler. When a handler exists, the
     * field itself is left untouched.
     */
    public void setFromTCP(int isFromTCP) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 4) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 4).accessFunc(4, new Object[]{new Integer(isFromTCP)}, this);
            return;
        }
        this.isFromTCP = isFromTCP;
    }

    public MessagePlayStatus getPlayStatus() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 37) != null) {
            return (MessagePlayStatus) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 37).accessFunc(37, new Object[0], this);
        }
        return playStatus;
    }

    public void setPlayStatus(MessagePlayStatus playStatus) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 38) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 38).accessFunc(38, new Object[]{playStatus}, this);
            return;
        }
        this.playStatus = playStatus;
    }


    /**
     * Leaves every reference null and every number zero, with needSync at its declared 0. Callers
     * fill the fields through the setters or through obtain.
     */
    public IMMessage() {
    }

    /**
     * Builds an outgoing message by putting topicID into partnerJId and storing the conversation
     * type and content. All other fields, including IDs and times, stay at their defaults until
     * set. The handler is looked up with a null target because the method is static.
     */
    public static IMMessage obtain(String topicID, ConversationType conversationType, IMMessageContent content) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 23) != null) {
            return (IMMessage) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 23).accessFunc(23, new Object[]{topicID, conversationType, content}, null);
        }
        IMMessage msg = new IMMessage();
        msg.setPartnerJId(topicID);
        msg.setConversationType(conversationType);
        msg.setContent(content);
        return msg;
    }

    /**
     * Tries localId first, then messageId. Each pair counts only when both sides pass
     * IMLibUtil.effectiveID and the strings match ignoring case. For example, localIds "ABC" and
     * "abc" make two messages equal even if their messageIds differ.
     */
    @Override
    public boolean equals(Object other) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 46) != null) {
            return (Boolean) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 46).accessFunc(46, new Object[]{other}, this);
        }
        if (other == null)
            return false;
        if (other instanceof IMMessage) {
            IMMessage om = (IMMessage) other;
            // Both IDs are checked with effectiveID before equalsIgnoreCase is called. As a
            // result, om.getLocalId() is only dereferenced after it has passed that check.
            if ((IMLibUtil.effectiveID(om.getLocalId()) && IMLibUtil.effectiveID(this.localId)) && om.getLocalId().equalsIgnoreCase(this.localId)) {
                return true;
            }

            if ((IMLibUtil.effectiveID(om.getMessageId()) && IMLibUtil.effectiveID(this.messageId)) && om.getMessageId().equalsIgnoreCase(this.messageId)) {
                return true;
            }
        }
        // When no ID pair matches, or other is not an IMMessage, the result falls back to Object
        // identity, so only the same instance is equal.
        return super.equals(other);
    }

    public String getBizType() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 5) != null) {
            return (String) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 5).accessFunc(5, new Object[0], this);
        }
        return bizType;
    }

    public void setBizType(String bizType) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 6) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 6).accessFunc(6, new Object[]{bizType}, this);
            return;
        }
        this.bizType = bizType;
    }

    public MessageReceivedStatus getReceivedStatus() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 7) != null) {
            return (MessageReceivedStatus) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 7).accessFunc(7, new Object[0], this);
        }
        return receivedStatus;
    }

    public void setReceivedStatus(MessageReceivedStatus receivedStatus) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 8) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 8).accessFunc(8, new Object[]{receivedStatus}, this);
            return;
        }
        this.receivedStatus = receivedStatus;
    }

    public MessageSendStatus getSendStatus() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 9) != null) {
            return (MessageSendStatus) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 9).accessFunc(9, new Object[0], this);
        }
        return sendStatus;
    }

    public void setSendStatus(MessageSendStatus sendStatus) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 10) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 10).accessFunc(10, new Object[]{sendStatus}, this);
            return;
        }
        this.sendStatus = sendStatus;
    }

    public String getId() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 11) != null) {
            return (String) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 11).accessFunc(11, new Object[0], this);
        }
        return id;
    }

    public void setId(String id) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 12) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 12).accessFunc(12, new Object[]{id}, this);
            return;
        }
        this.id = id;
    }

    public String getLocalId() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 13) != null) {
            return (String) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 13).accessFunc(13, new Object[0], this);
        }
        return localId;
    }

    public void setLocalId(String localId) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 14) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 14).accessFunc(14, new Object[]{localId}, this);
            return;
        }
        this.localId = localId;
    }

    public String getMessageId() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 15) != null) {
            return (String) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 15).accessFunc(15, new Object[0], this);
        }
        return messageId;
    }

    public void setMessageId(String messageId) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 16) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 16).accessFunc(16, new Object[]{messageId}, this);
            return;
        }
        this.messageId = messageId;
    }

    public String getPartnerJId() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 17) != null) {
            return (String) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 17).accessFunc(17, new Object[0], this);
        }
        return partnerJId;
    }

    public void setPartnerJId(String partnerJId) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 18) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 18).accessFunc(18, new Object[]{partnerJId}, this);
            return;
        }
        this.partnerJId = partnerJId;
    }

    public String getSenderJId() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 19) != null) {
            return (String) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 19).accessFunc(19, new Object[0], this);
        }
        return senderJId;
    }

    public void setSenderJId(String senderJId) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 20) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 20).accessFunc(20, new Object[]{senderJId}, this);
            return;
        }
        this.senderJId = senderJId;
    }

    public String getExtend() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 21) != null) {
            return (String) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 21).accessFunc(21, new Object[0], this);
        }
        return extend;
    }

    public void setExtend(String extend) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 22) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 22).accessFunc(22, new Object[]{extend}, this);
            return;
        }
        this.extend = extend;
    }

    public ConversationType getConversationType() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 24) != null) {
            return (ConversationType) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 24).accessFunc(24, new Object[0], this);
        }
        return conversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 25) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 25).accessFunc(25, new Object[]{conversationType}, this);
            return;
        }
        this.conversationType = conversationType;
    }

    public MessageDirection getMessageDirection() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 26) != null) {
            return (MessageDirection) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 26).accessFunc(26, new Object[0], this);
        }
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 27) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 27).accessFunc(27, new Object[]{messageDirection}, this);
            return;
        }
        this.messageDirection = messageDirection;
    }

    public long getReceivedTime() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 28) != null) {
            return (Long) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 28).accessFunc(28, new Object[0], this);
        }
        return receivedTime;
    }

    /**
     * The long argument is autoboxed to Long inside the Object array for the handler. The matching
     * getter casts the handler's result back to Long.
     */
    public void setReceivedTime(long receivedTime) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 29) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 29).accessFunc(29, new Object[]{receivedTime}, this);
            return;
        }
        this.receivedTime = receivedTime;
    }

    public long getSentTime() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 30) != null) {
            return (Long) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 30).accessFunc(30, new Object[0], this);
        }
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 31) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 31).accessFunc(31, new Object[]{sentTime}, this);
            return;
        }
        this.sentTime = sentTime;
    }

    public IMMessageContent getContent() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 32) != null) {
            return (IMMessageContent) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 32).accessFunc(32, new Object[0], this);
        }
        return content;
    }

    public void setContent(IMMessageContent content) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 33) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 33).accessFunc(33, new Object[]{content}, this);
            return;
        }
        this.content = content;
    }

    /**
     * Lets Android rebuild instances from a Parcel. createFromParcel delegates to the Parcel
     * constructor, and newArray allocates an empty array of the requested size. Both use their own
     * handler key, separate from the outer class's.
     */
    public static final Parcelable.Creator<IMMessage> CREATOR = new Parcelable.Creator<IMMessage>() {

        public IMMessage createFromParcel(Parcel source) {
            if (ASMUtils.getInterface("6b43c2a045c8339799d513b34a7ce505", 1) != null) {
                return (IMMessage) ASMUtils.getInterface("6b43c2a045c8339799d513b34a7ce505", 1).accessFunc(1, new Object[]{source}, this);
            }
            return new IMMessage(source);
        }

        public IMMessage[] newArray(int size) {
            if (ASMUtils.getInterface("6b43c2a045c8339799d513b34a7ce505", 2) != null) {
                return (IMMessage[]) ASMUtils.getInterface("6b43c2a045c8339799d513b34a7ce505", 2).accessFunc(2, new Object[]{new Integer(size)}, this);
            }
            return new IMMessage[size];
        }
    };

    /**
     * Not written by writeToParcel or read by the Parcel constructor. A copy rebuilt from a parcel
     * therefore has 0 here.
     */
    private long tcpSendTime;

    public long getTcpSendTimeTime() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 41) != null) {
            return (Long) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 41).accessFunc(41, new Object[0], this);
        }
        return tcpSendTime;
    }

    public void setTcpSendTimeTime(long time) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 42) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 42).accessFunc(42, new Object[]{new Long(time)}, this);
            return;
        }
        tcpSendTime = time;
    }

    /**
     * Like tcpSendTime, this field is kept only in memory. A parcelled copy reads back as 0.
     */
    private long httpInQueueTime;

    public long getHttpInQueueTime() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 43) != null) {
            return (Long) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 43).accessFunc(43, new Object[0], this);
        }
        return httpInQueueTime;
    }

    public void setHttpInQueueTime(long time) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 44) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 44).accessFunc(44, new Object[]{new Long(time)}, this);
            return;
        }
        httpInQueueTime = time;
    }

    /**
     * Writes twenty values in a fixed order that the Parcel constructor reads back one for one.
     * Adding, removing or reordering a write without the matching change there shifts every later
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 45) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 45).accessFunc(45, new Object[]{dest, new Integer(flags)}, this);
            return;
        }
        // The content's runtime class name goes first, or null when there is no content. This lets
        // the reader resolve the class before it reaches the content value further down the
        // stream.
        ParcelUtil.writeToParcel(dest, this.getContent() != null ? this.getContent().getClass().getName() : null);
        ParcelUtil.writeToParcel(dest, this.getId());
        ParcelUtil.writeToParcel(dest, this.getMessageId());
        ParcelUtil.writeToParcel(dest, this.getLocalId());
        ParcelUtil.writeToParcel(dest, this.getPartnerJId());
        ParcelUtil.writeToParcel(dest, this.getSenderJId());
        ParcelUtil.writeToParcel(dest, this.getReceivedTime());
        ParcelUtil.writeToParcel(dest, this.getSentTime());
        // Content is written through ParcelUtil after the two times. Its position must match the
        // readFromParcel call that passes the resolved class.
        ParcelUtil.writeToParcel(dest, this.getContent());
        // Null enums are replaced with a default before getValue is called, which avoids a
        // NullPointerException. The defaults are NORMAL, UNKNOW, UNREAD, UNKNOWN and, for play
        // status, UNPLAY. A null status therefore reads back as that default rather than as null.
        ParcelUtil.writeToParcel(dest, (this.getConversationType() == null ? ConversationType.NORMAL : this.getConversationType()).getValue());
        ParcelUtil.writeToParcel(dest, (this.getMessageDirection() == null ? MessageDirection.UNKNOW : this.getMessageDirection()).getValue());
        ParcelUtil.writeToParcel(dest, (this.getReceivedStatus() == null ? MessageReceivedStatus.UNREAD : this.getReceivedStatus()).getValue());
        ParcelUtil.writeToParcel(dest, (this.getSendStatus() == null ? MessageSendStatus.UNKNOWN : this.getSendStatus()).getValue());
        ParcelUtil.writeToParcel(dest, this.getThreadId());
        ParcelUtil.writeToParcel(dest, this.getExtend());
        ParcelUtil.writeToParcel(dest, (this.getPlayStatus() == null ? MessagePlayStatus.UNPLAY : this.getPlayStatus()).getValue());
        ParcelUtil.writeToParcel(dest, this.getBizType());
        // The three trailing ints are written as isInDb, isFromTCP, needSync. The constructor
        // restores them in that order through setInDb, setFromTCP and setNeedSync.
        ParcelUtil.writeToParcel(dest, this.getIsInDb());
        ParcelUtil.writeToParcel(dest, this.getFromTCP());
        ParcelUtil.writeToParcel(dest, this.getNeedSync());
    }

    public String getThreadId() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 35) != null) {
            return (String) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 35).accessFunc(35, new Object[0], this);
        }
        return threadId;
    }

    public void setThreadId(String threadId) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 36) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 36).accessFunc(36, new Object[]{threadId}, this);
            return;
        }
        this.threadId = threadId;
    }

    /**
     * A non-null message sorts before null. When both messageIds are usable they decide the order.
     * Otherwise receivedTime decides it, and the result is always exactly -1, 0 or 1.
     */
    @Override
    public int compareTo(IMMessage another) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 47) != null) {
            return (Integer) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 47).accessFunc(47, new Object[]{another}, this);
        }
        // Returning -1 here places this message ahead of a null entry.
        if (another == null) {
            return -1;
        }
        // Shorter IDs sort first, and equal lengths compare lexicographically. For example, "99"
        // against "100" gives 2 - 3 = -1, so digit-only IDs without leading zeros sort in numeric
        // order. Comparing "120" with "105" gives a positive result from String.compareTo.
        if (IMLibUtil.effectiveID(this.messageId) && IMLibUtil.effectiveID(another.messageId)) {
            if (this.messageId.length() == another.messageId.length()) {
                return this.messageId.compareTo(another.messageId);
            } else {
                return this.messageId.length() - another.messageId.length();
            }
        }

        // The sign of the difference picks the result. For example, 2000 against 1000 gives 1000 >
        // 0, which returns 1; equal times return 0; anything else returns -1.
        if (this.receivedTime - another.getReceivedTime() > 0) {
            return 1;
        }
        if (this.receivedTime - another.getReceivedTime() == 0) {
            return 0;
        }

        return -1;
    }

    /**
     * Returns the value set by setNeedSync, or by the Parcel constructor as its last read.
     */
    public int getNeedSync() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 2) != null) {
            return (Integer) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 2).accessFunc(2, new Object[0], this);
        }
        return needSync;
    }

    /**
     * The int is autoboxed into the handler's argument array. Without a handler, the value is
     * stored unchecked.
     */
    public void setNeedSync(int needSync) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 1) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 1).accessFunc(1, new Object[]{needSync}, this);
            return;
        }
        this.needSync = needSync;
    }

    /**
     * Reads values in the exact order writeToParcel wrote them. Each value goes through its
     * setter, so a setter handler, if present, receives every restored value.
     */
    public IMMessage(Parcel source) {
        String clz = ParcelUtil.readFromParcel(source);
        Class contentClass = null;
        // A null class name means the message was written without content. If the name cannot be
        // loaded, the stack trace is printed and contentClass stays null, but reading continues
        // with the remaining fields.
        if (clz != null) {
            try {
                contentClass = Class.forName(clz);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        setId(ParcelUtil.readFromParcel(source));
        setMessageId(ParcelUtil.readFromParcel(source));
        setLocalId(ParcelUtil.readFromParcel(source));
        setPartnerJId(ParcelUtil.readFromParcel(source));
        setSenderJId(ParcelUtil.readFromParcel(source));
        setReceivedTime(ParcelUtil.readLongFromParcel(source));
        setSentTime(ParcelUtil.readLongFromParcel(source));
        // The resolved class, or null, is passed to ParcelUtil so the content can be rebuilt as
        // its concrete type. The result is then cast to IMMessageContent.
        setContent((IMMessageContent) ParcelUtil.readFromParcel(source, contentClass));
        // The enum fields come back as ints and are mapped by each enum's own lookup method. The
        // mapped values therefore depend on those methods agreeing with the getValue results used
        // when writing.
        setConversationType(ConversationType.typeOfValue(ParcelUtil.readIntFromParcel(source)));
        setMessageDirection(MessageDirection.directionOfValue(ParcelUtil.readIntFromParcel(source)));
        setReceivedStatus(MessageReceivedStatus.statusOfValue(ParcelUtil.readIntFromParcel(source)));
        setSendStatus(MessageSendStatus.statusOfValue(ParcelUtil.readIntFromParcel(source)));
        setThreadId(ParcelUtil.readFromParcel(source));
        setExtend(ParcelUtil.readFromParcel(source));
        setPlayStatus(MessagePlayStatus.statusOfValue(ParcelUtil.readIntFromParcel(source)));
        setBizType(ParcelUtil.readFromParcel(source));
        setInDb(ParcelUtil.readIntFromParcel(source));
        setFromTCP(ParcelUtil.readIntFromParcel(source));
        setNeedSync(ParcelUtil.readIntFromParcel(source));
    }

    /**
     * Returns 0, so no special content kinds such as file descriptors are declared to the parcel
     * framework.
     */
    @Override
    public int describeContents() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 34) != null) {
            return (Integer) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 34).accessFunc(34, new Object[0], this);
        }
        return 0;
    }

    public int getIsInDb() {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 40) != null) {
            return (Integer) ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 40).accessFunc(40, new Object[0], this);
        }
        return isInDb;
    }

    /**
     * Pairs with getIsInDb despite the different name. It is the setter the Parcel constructor
     * uses to restore this flag.
     */
    public void setInDb(int isInDb) {
        if (ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 39) != null) {
            ASMUtils.getInterface("aadbce69c4ef65aae8e50c6078c725c3", 39).accessFunc(39, new Object[]{new Integer(isInDb)}, this);
            return;
        }
        this.isInDb = isInDb;
    }
}
