/*
 * Holds one chat message as a mutable record with identifiers, sender and recipient, type codes,
 * body, media paths and thumbnail size, plus read, sync, deletion and receipt fields, all read and
 * written through getters and setters. Every accessor, and equals, first asks
 * ASMUtils.getInterface for this class's key and the method's own index. When that returns an
 * object, the call goes to its accessFunc with the arguments and this, and the method's own body
 * is skipped. Equality rests on messageID alone, so two instances with different ids or bodies but
 * the same messageID count as the same message.
 */
package ctrip.android.imlib.sdk.db.entity;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * No field is final and nothing in the class checks values, so any String field may be null and
 * any int or long field may hold any value; ranges are left to callers.
 */
public class Message {

	/**
	 * Declared as Long rather than long so an instance can exist without an id: the no-arg
	 * constructor leaves it null, while the primitive fields start at 0.
	 */
	private Long id;

	/**
	 * Leaves every String and the id null and every int and long field 0, including delFlag and
	 * needSync through their initializers; real values come later through the setters.
	 */
	public Message(){
	}

	/**
	 * Copies each argument into the field of the same name with no checks. The parameter order
	 * differs from the field declaration order below, so positional calls must follow this list.
	 * The explicit delFlag and needSync arguments replace their initial 0.
	 */
	public Message(Long id, String name, String conversationID, String localID, String messageID, String msgFrom, String msgTo, String msgType, int bizType, long timestamp, int isRead, int status,
				   int ioType, String msgBody, String subject, String threadID, String mediaOriginPath, String mediaThumbPath,
				   String mediaThumbWidth, String mediaThumbHeight, int needSync, int delFlag, int receiptStatus, long receiptTime) {
		this.id = id;
		this.name = name;
		this.conversationID = conversationID;
		this.localID = localID;
		this.messageID = messageID;
		this.msgFrom = msgFrom;
		this.msgTo = msgTo;
		this.msgType = msgType;
		this.bizType = bizType;
		this.timestamp = timestamp;
		this.isRead = isRead;
		this.status = status;
		this.ioType = ioType;
		this.msgBody = msgBody;
		this.subject = subject;
		this.threadID = threadID;
		this.mediaOriginPath = mediaOriginPath;
		this.mediaThumbPath = mediaThumbPath;
		this.mediaThumbWidth = mediaThumbWidth;
		this.mediaThumbHeight = mediaThumbHeight;
		this.needSync = needSync;
		this.delFlag = delFlag;
		this.receiptStatus = receiptStatus;
		this.receiptTime = receiptTime;
	}

	@Override
	public boolean equals(Object obj) {
		// When the dispatcher has an object for index 49, its accessFunc alone decides equality
		// and none of the checks below run. Its result is cast to boolean, so it has to be a
		// Boolean.
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 49) != null) {
			return (boolean) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 49).accessFunc(49, new Object[]{obj}, this);
		}
		// The same reference is equal at once, before any field is read.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes rather than using instanceof, so an instance of a subclass never
		// equals a plain Message, even with the same messageID.
		if (getClass() != obj.getClass())
			return false;
		Message other = (Message) obj;
		// Only messageID is compared: two null messageIDs are equal, a null and a non-null one are
		// not, and otherwise String.equals decides. For example, id 1 with messageID "a" equals id
		// 7 with messageID "a", whatever their bodies or timestamps.
		if (messageID == null) {
			if (other.messageID != null)
				return false;
		} else if (!messageID.equals(other.messageID))
			return false;
		// Reached only when both messageIDs are null or both are equal strings.
		return true;
	}

	@Override
	public int hashCode() {
		// Rests on messageID alone, matching equals.
		return messageID == null ? 0 : messageID.hashCode();
	}

	/**
	 * delFlag and needSync are set to 0 explicitly, the same value Java would give them. The
	 * no-arg constructor keeps that value and the full constructor overwrites it.
	 */
	private int delFlag = 0;
	private int needSync = 0;
	/**
	 * Thumbnail height and width are kept as Strings, not numbers, so any numeric use needs
	 * parsing outside this class, and nothing here checks their format.
	 */
	private String mediaThumbHeight;
	private String mediaThumbWidth;
	private String mediaThumbPath;
	private String mediaOriginPath;
	private String threadID;
	private String subject;
	private String msgBody;
	private int ioType;
	private int status;
	private int isRead;
	/**
	 * timestamp and receiptTime are primitive long, so their setters box the value with new Long
	 * before passing it to the dispatcher.
	 */
	private long timestamp;
	private int bizType;
	private String msgType;
	private String msgTo;
	private String msgFrom;
	/**
	 * The only field equals compares, which makes it the identity of a message for any code
	 * relying on equals.
	 */
	private String messageID;
	private String localID;
	private String conversationID;
	private String name;
	private long receiptTime;
	private int receiptStatus;

	/**
	 * Every getter has this shape: a non-null ASMUtils.getInterface result for this class key and
	 * the getter's index receives an empty argument array, and its cast result is returned instead
	 * of the field. The cast to int here means an Integer has to come back.
	 */
	public int getBizType() {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 27) != null) {
			return (int) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 27).accessFunc(27, new Object[0], this);
		}
		return bizType;
	}

	public String getConversationID() {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 39) != null) {
			return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 39).accessFunc(39, new Object[0], this);
		}
		return conversationID;
	}

	/**
	 * Getter and setter indices come in pairs: each getter uses an odd index and its setter the
	 * next even one, here 1 and 2. The same pattern holds for getBizType and setBizType with 27
	 * and 28.
	 */
	public int getDelFlag() {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 1) != null) {
			return (int) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 1).accessFunc(1, new Object[0], this);
		}
		return delFlag;
	}

	/**
	 * Returns the boxed Long, which is null on a fresh instance, so unboxing it into a long at a
	 * call site throws NullPointerException until an id is set.
	 */
	public Long getId() {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 43) != null) {
			return (Long) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 43).accessFunc(43, new Object[0], this);
		}
		return id;
	}

	public int getIoType() {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 19) != null) {
			return (int) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 19).accessFunc(19, new Object[0], this);
		}
		return ioType;
	}

	public int getIsRead() {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 23) != null) {
			return (int) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 23).accessFunc(23, new Object[0], this);
		}
		return isRead;
	}

	public String getLocalID() {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 37) != null) {
			return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 37).accessFunc(37, new Object[0], this);
		}
		return localID;
	}

	public String getMediaOriginPath() {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 11) != null) {
			return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 11).accessFunc(11, new Object[0], this);
		}
		return mediaOriginPath;
	}

	public String getMediaThumbHeight() {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 5) != null) {
			return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 5).accessFunc(5, new Object[0], this);
		}
		return mediaThumbHeight;
	}

	public String getMediaThumbPath() {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 9) != null) {
			return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 9).accessFunc(9, new Object[0], this);
		}
		return mediaThumbPath;
	}

	public String getMediaThumbWidth() {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 7) != null) {
			return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 7).accessFunc(7, new Object[0], this);
		}
		return mediaThumbWidth;
	}

	/**
	 * Returns the value equals relies on, or null when it was never set.
	 */
	public String getMessageID() {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 35) != null) {
			return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 35).accessFunc(35, new Object[0], this);
		}
		return messageID;
	}

	public String getMsgBody() {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 17) != null) {
			return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 17).accessFunc(17, new Object[0], this);
		}
		return msgBody;
	}

	public String getMsgFrom() {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 33) != null) {
			return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 33).accessFunc(33, new Object[0], this);
		}
		return msgFrom;
	}

	public String getMsgTo() {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 31) != null) {
			return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 31).accessFunc(31, new Object[0], this);
		}
		return msgTo;
	}

	public String getMsgType() {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 29) != null) {
			return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 29).accessFunc(29, new Object[0], this);
		}
		return msgType;
	}

	public String getName() {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 41) != null) {
			return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 41).accessFunc(41, new Object[0], this);
		}
		return name;
	}

	public int getNeedSync() {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 3) != null) {
			return (int) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 3).accessFunc(3, new Object[0], this);
		}
		return needSync;
	}

	public int getReceiptStatus() {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 47) != null) {
			return (int) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 47).accessFunc(47, new Object[0], this);
		}
		return receiptStatus;
	}

	/**
	 * The cast to long means a dispatched result for index 45 has to be a Long.
	 */
	public long getReceiptTime() {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 45) != null) {
			return (long) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 45).accessFunc(45, new Object[0], this);
		}
		return receiptTime;
	}

	public int getStatus() {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 21) != null) {
			return (int) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 21).accessFunc(21, new Object[0], this);
		}
		return status;
	}

	public String getSubject() {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 15) != null) {
			return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 15).accessFunc(15, new Object[0], this);
		}
		return subject;
	}

	public String getThreadID() {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 13) != null) {
			return (String) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 13).accessFunc(13, new Object[0], this);
		}
		return threadID;
	}

	public long getTimestamp() {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 25) != null) {
			return (long) ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 25).accessFunc(25, new Object[0], this);
		}
		return timestamp;
	}

	/**
	 * Every setter has this shape: the new value goes to accessFunc in a one-element array and the
	 * method returns at once, so the field stays unchanged whenever the dispatcher answers.
	 * Primitive values are boxed with new Integer first.
	 */
	public void setBizType(int bizType) {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 28) != null) {
			ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 28).accessFunc(28, new Object[]{new Integer(bizType)}, this);
			return;
		}
		this.bizType = bizType;
	}

	public void setConversationID(String conversationID) {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 40) != null) {
			ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 40).accessFunc(40, new Object[]{conversationID}, this);
			return;
		}
		this.conversationID = conversationID;
	}

	public void setDelFlag(int delFlag) {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 2) != null) {
			ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 2).accessFunc(2, new Object[]{new Integer(delFlag)}, this);
			return;
		}
		this.delFlag = delFlag;
	}

	/**
	 * Accepts null, which puts the instance back in the no-id state of a fresh instance.
	 */
	public void setId(Long id) {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 44) != null) {
			ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 44).accessFunc(44, new Object[]{id}, this);
			return;
		}
		this.id = id;
	}

	public void setIoType(int ioType) {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 20) != null) {
			ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 20).accessFunc(20, new Object[]{new Integer(ioType)}, this);
			return;
		}
		this.ioType = ioType;
	}

	public void setIsRead(int isRead) {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 24) != null) {
			ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 24).accessFunc(24, new Object[]{new Integer(isRead)}, this);
			return;
		}
		this.isRead = isRead;
	}

	public void setLocalID(String localID) {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 38) != null) {
			ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 38).accessFunc(38, new Object[]{localID}, this);
			return;
		}
		this.localID = localID;
	}

	public void setMediaOriginPath(String mediaOriginPath) {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 12) != null) {
			ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 12).accessFunc(12, new Object[]{mediaOriginPath}, this);
			return;
		}
		this.mediaOriginPath = mediaOriginPath;
	}

	public void setMediaThumbHeight(String mediaThumbHeight) {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 6) != null) {
			ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 6).accessFunc(6, new Object[]{mediaThumbHeight}, this);
			return;
		}
		this.mediaThumbHeight = mediaThumbHeight;
	}

	public void setMediaThumbPath(String mediaThumbPath) {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 10) != null) {
			ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 10).accessFunc(10, new Object[]{mediaThumbPath}, this);
			return;
		}
		this.mediaThumbPath = mediaThumbPath;
	}

	public void setMediaThumbWidth(String mediaThumbWidth) {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 8) != null) {
			ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 8).accessFunc(8, new Object[]{mediaThumbWidth}, this);
			return;
		}
		this.mediaThumbWidth = mediaThumbWidth;
	}

	/**
	 * Changes which instances this one equals. After setting "x", it equals any Message whose
	 * messageID is also "x", and after setting null it equals only those with a null messageID.
	 */
	public void setMessageID(String messageID) {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 36) != null) {
			ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 36).accessFunc(36, new Object[]{messageID}, this);
			return;
		}
		this.messageID = messageID;
	}

	public void setMsgBody(String msgBody) {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 18) != null) {
			ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 18).accessFunc(18, new Object[]{msgBody}, this);
			return;
		}
		this.msgBody = msgBody;
	}

	public void setMsgFrom(String msgFrom) {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 34) != null) {
			ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 34).accessFunc(34, new Object[]{msgFrom}, this);
			return;
		}
		this.msgFrom = msgFrom;
	}

	public void setMsgTo(String msgTo) {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 32) != null) {
			ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 32).accessFunc(32, new Object[]{msgTo}, this);
			return;
		}
		this.msgTo = msgTo;
	}

	public void setMsgType(String msgType) {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 30) != null) {
			ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 30).accessFunc(30, new Object[]{msgType}, this);
			return;
		}
		this.msgType = msgType;
	}

	public void setName(String name) {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 42) != null) {
			ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 42).accessFunc(42, new Object[]{name}, this);
			return;
		}
		this.name = name;
	}

	public void setNeedSync(int needSync) {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 4) != null) {
			ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 4).accessFunc(4, new Object[]{new Integer(needSync)}, this);
			return;
		}
		this.needSync = needSync;
	}

	public void setReceiptStatus(int receiptStatus) {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 48) != null) {
			ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 48).accessFunc(48, new Object[]{new Integer(receiptStatus)}, this);
			return;
		}
		this.receiptStatus = receiptStatus;
	}

	/**
	 * Boxes with new Long to match the long field. Index 46 pairs with getReceiptTime's 45.
	 */
	public void setReceiptTime(long receiptTime) {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 46) != null) {
			ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 46).accessFunc(46, new Object[]{new Long(receiptTime)}, this);
			return;
		}
		this.receiptTime = receiptTime;
	}

	public void setStatus(int status) {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 22) != null) {
			ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 22).accessFunc(22, new Object[]{new Integer(status)}, this);
			return;
		}
		this.status = status;
	}

	public void setSubject(String subject) {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 16) != null) {
			ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 16).accessFunc(16, new Object[]{subject}, this);
			return;
		}
		this.subject = subject;
	}

	public void setThreadID(String threadID) {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 14) != null) {
			ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 14).accessFunc(14, new Object[]{threadID}, this);
			return;
		}
		this.threadID = threadID;
	}

	/**
	 * With no dispatcher object it simply overwrites the field, with no check on sign or range, so
	 * 0 and negative values are stored as given.
	 */
	public void setTimestamp(long timestamp) {
		if (ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 26) != null) {
			ASMUtils.getInterface("4bd5fbfcd405c4524a2a17213fa2e963", 26).accessFunc(26, new Object[]{new Long(timestamp)}, this);
			return;
		}
		this.timestamp = timestamp;
	}
}
