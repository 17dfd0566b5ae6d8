/*
 * Holds one conversation row of a chat list. A row carries its IDs, display text, timestamps,
 * unread state and several flags, behind plain accessors plus some small pieces of logic. Every
 * method first asks ASMUtils.getInterface for a handler under one fixed key and a per-method
 * index. When a handler exists, its accessFunc result is returned and the local body is skipped,
 * so each index must stay unique to its method. Sorting in compareTo and the bucket chosen in
 * getAreaType both read lastActivityTime as a millisecond number together with the top flag.
 * Equality goes only by partner ID, and clone gives a field-by-field copy.
 */
package ctrip.android.imkit.viewmodel;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.StringUtil;

import java.util.Calendar;

/**
 * Sorting puts pinned rows ahead of unpinned ones and, inside each group, newer activity first.
 * Equality ignores every field except partnerId, so two rows with the same partner but different
 * text count as equal.
 */
public class ChatListModel implements Cloneable, Comparable<ChatListModel> {

    private String msgID;
    private String message;
    /**
     * requestID, bizType, linkUrl and postTime start as empty strings, so their getters return ""
     * rather than null until set. Fields with no initializer start as null, or false and 0 for
     * primitives.
     */
    private String requestID = "";
    private String bizType = "";
    private String linkUrl = "";
    private String ownerId;
    private String partnerId;
    private String postTime = ""; // 消息时间
    private String title;
    /**
     * Parsed with StringUtil.toLong and compared against Calendar milliseconds in getAreaType, so
     * it is expected to hold epoch milliseconds as text. The same parsed value orders rows in
     * compareTo.
     */
    private String lastActivityTime; // 会话时间
    private String avatarUrl;
    private String type;
    private String threadId;
    /**
     * Stored exactly as passed to setUnReadCount; no check keeps it non-negative or caps it.
     */
    private int unReadCount;
    private boolean isBlock;
    private String threadLinkUrl;
    private String threadSubTitle;
    private String conversationTag;
    /**
     * This flag and listV3DividerShow both default to true, so a freshly built model shows the dot
     * and the divider until a setter turns them off.
     */
    private boolean showUnreadDot = true;
    private boolean listV3DividerShow = true;
    // 是否带表情
    private boolean isStickerEmoji = false;

    public boolean equals(Object obj) {
        // getInterface is called twice, once for the null test and once to invoke accessFunc; the
        // handler found by the second call is the one that runs.
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 33) != null)
            return (Boolean) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 33).accessFunc(33, new Object[]{obj}, this);
        // Only another ChatListModel takes the partner-ID path; any other argument, including
        // null, falls back to Object identity and so yields false unless it is this same object.
        if (obj instanceof ChatListModel) {
            ChatListModel temp = (ChatListModel) obj;
            // Matching ignores case, so partner IDs "AbC" and "abc" are equal even if every other
            // field differs. Both sides go through getPartnerId, so a handler at index 9 also
            // decides the compared values. The receiver's ID is dereferenced, so it must be set
            // before this model is compared.
            return getPartnerId().equalsIgnoreCase(temp.getPartnerId());
        } else {
            return super.equals(obj);
        }

    }

    @Override
    public int hashCode() {
        // Matches equals: built from the partner ID with case folded per character, so rows that
        // compare equal ignoring case share a hash.
        String id = getPartnerId();
        if (id == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < id.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(id.charAt(i)));
        }
        return h;
    }

    /**
     * Sorts the row into one of three buckets. Pinned rows are top. Other rows are latest if their
     * last activity is strictly after the same moment one month ago, and otherwise fall into
     * other.
     */
    public String getAreaType() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 62) != null) {
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 62).accessFunc(62, new Object[0], this);
        }
        // Reads the isTop field directly, so a handler registered for isTop() at index 60 does not
        // change this check.
        if (isTop) {
            return ChatListAreaType.CHATLIST_AREA_TYPE_TOP;
        } else {
            // 最近一个月内有活动的会话
            final Calendar calendar = Calendar.getInstance();
            // The cutoff is one calendar month back from now, not a fixed 30 days. Example: at 15
            // March 10:00 the cutoff is 15 February 10:00, and Calendar clamps the day, so 31
            // March maps to the last day of February.
            calendar.add(Calendar.MONTH, -1);

            // The comparison is strict, so a last-activity time exactly equal to the cutoff lands
            // in other. The activity time is read through getLastActivityTime, so its handler at
            // index 19 takes part here.
            if (StringUtil.toLong(getLastActivityTime()) > calendar.getTimeInMillis()) {
                return ChatListAreaType.CHATLIST_AREA_TYPE_LATEST;
            } else {
                return ChatListAreaType.CHATLIST_AREA_TYPE_OTHER;
            }
        }
    }

    /**
     * An int type code distinct from the string bizType field; it has its own getter and setter
     * pair and no other method reads it.
     */
    private int conversationBizType;// 会话业务类型
    private String serviceTitle = "";

    public String getAvatarUrl() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 15) != null)
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 15).accessFunc(15, new Object[0], this);
        return avatarUrl;
    }

    public String getCreateTime() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 17) != null)
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 17).accessFunc(17, new Object[0], this);
        // createTime is declared further down, next to isTop; field order within the class does
        // not affect access here.
        return createTime;
    }

    public String getLastActivityTime() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 19) != null)
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 19).accessFunc(19, new Object[0], this);
        return lastActivityTime;
    }

    public String getMessage() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 25) != null)
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 25).accessFunc(25, new Object[0], this);
        return message;
    }

    public String getOwnerId() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 7) != null)
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 7).accessFunc(7, new Object[0], this);
        return ownerId;
    }

    /**
     * partnerId is the sole key used by equals, so changing it through setPartnerId changes which
     * rows are treated as the same conversation.
     */
    public String getPartnerId() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 9) != null)
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 9).accessFunc(9, new Object[0], this);
        return partnerId;
    }

    public String getThreadId() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 27) != null)
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 27).accessFunc(27, new Object[0], this);
        return threadId;
    }

    public String getThreadLinkUrl() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 29) != null)
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 29).accessFunc(29, new Object[0], this);
        return threadLinkUrl;
    }

    public String getThreadSubTitle() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 31) != null)
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 31).accessFunc(31, new Object[0], this);
        return threadSubTitle;
    }

    public String getTitle() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 13) != null)
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 13).accessFunc(13, new Object[0], this);
        return title;
    }

    public String getType() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 11) != null)
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 11).accessFunc(11, new Object[0], this);
        return type;
    }

    public int getUnReadCount() {
        // The handler's result is cast to Integer and unboxed to int, so accessFunc has to return
        // an Integer for this getter.
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 23) != null)
            return (Integer) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 23).accessFunc(23, new Object[0], this);
        return unReadCount;

    }

    public boolean isBlock() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 21) != null)
            return (Boolean) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 21).accessFunc(21, new Object[0], this);
        return isBlock;

    }

    public boolean isShowUnreadDot() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 1) != null)
            return (Boolean) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 1).accessFunc(1, new Object[0], this);
        return showUnreadDot;
    }

    public void setAvatarUrl(String avatarUrl) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 16) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 16).accessFunc(16, new Object[]{avatarUrl}, this);
            return;
        }
        this.avatarUrl = avatarUrl;
    }

    public void setCreateTime(String createTime) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 18) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 18).accessFunc(18, new Object[]{createTime}, this);
            return;
        }
        this.createTime = createTime;
    }

    public void setLastActivityTime(String lastActivityTime) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 20) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 20).accessFunc(20, new Object[]{lastActivityTime}, this);
            return;
        }
        this.lastActivityTime = lastActivityTime;
    }

    public void setMessage(String message) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 26) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 26).accessFunc(26, new Object[]{message}, this);
            return;
        }
        this.message = message;
    }

    public void setOwnerId(String ownerId) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 8) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 8).accessFunc(8, new Object[]{ownerId}, this);
            return;
        }
        this.ownerId = ownerId;
    }

    public void setPartnerId(String partnerId) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 10) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 10).accessFunc(10, new Object[]{partnerId}, this);
            return;
        }
        this.partnerId = partnerId;
    }

    public void setThreadId(String threadId) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 28) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 28).accessFunc(28, new Object[]{threadId}, this);
            return;
        }
        this.threadId = threadId;
    }

    public void setThreadLinkUrl(String threadLinkUrl) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 30) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 30).accessFunc(30, new Object[]{threadLinkUrl}, this);
            return;
        }
        this.threadLinkUrl = threadLinkUrl;
    }

    public void setThreadSubTitle(String threadSubTitle) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 32) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 32).accessFunc(32, new Object[]{threadSubTitle}, this);
            return;
        }
        // Non-empty text is stored wrapped in parentheses: "abc" becomes "(abc)". Null and "" are
        // stored unchanged. Passing getThreadSubTitle's result back into this setter wraps it
        // again, giving "((abc))".
        if (!TextUtils.isEmpty(threadSubTitle)) {
            threadSubTitle = "(" + threadSubTitle + ")";
        }
        this.threadSubTitle = threadSubTitle;
    }

    public void setTitle(String title) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 14) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 14).accessFunc(14, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public void setType(String type) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 12) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 12).accessFunc(12, new Object[]{type}, this);
            return;
        }
        this.type = type;
    }

    public void setUnReadCount(int unReadCount) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 24) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 24).accessFunc(24, new Object[]{unReadCount}, this);
            return;
        }
        this.unReadCount = unReadCount;
    }

    public void setBlock(boolean isBlock) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 22) != null) {
            // Boolean arguments reach the handler as a Byte of 1 or 0 rather than a Boolean. The
            // other boolean setters (showUnreadDot, listV3DividerShow, needSender, remindMe, top,
            // stickerEmoji) use the same encoding.
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 22).accessFunc(22, new Object[]{new Byte(isBlock ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isBlock = isBlock;
    }

    public void setShowUnreadDot(boolean showUnreadDot) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 2) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 2).accessFunc(2, new Object[]{new Byte(showUnreadDot ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.showUnreadDot = showUnreadDot;
    }

    public boolean isListV3DividerShow() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 3) != null)
            return (Boolean) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 3).accessFunc(3, new Object[0], this);
        return listV3DividerShow;
    }

    public void setListV3DividerShow(boolean listV3DividerShow) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 4) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 4).accessFunc(4, new Object[]{new Byte(listV3DividerShow ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.listV3DividerShow = listV3DividerShow;
    }

    public String getConversationTag() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 5) != null)
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 5).accessFunc(5, new Object[0], this);
        return conversationTag;
    }

    public void setConversationTag(String conversationTag) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 6) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 6).accessFunc(6, new Object[]{conversationTag}, this);
            return;
        }
        this.conversationTag = conversationTag;
    }

    private boolean isTop;
    private String createTime; // 会话创建时间

    public String getMsgID() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 52) != null)
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 52).accessFunc(52, new Object[0], this);
        return msgID;
    }

    public void setMsgID(String msgID) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 53) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 53).accessFunc(53, new Object[]{msgID}, this);
            return;
        }
        this.msgID = msgID;
    }

    public String getRequestID() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 50) != null)
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 50).accessFunc(50, new Object[0], this);
        return requestID;
    }

    public void setRequestID(String requestID) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 51) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 51).accessFunc(51, new Object[]{requestID}, this);
            return;
        }
        this.requestID = requestID;
    }

    public String getBizType() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 48) != null)
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 48).accessFunc(48, new Object[0], this);
        return bizType;
    }

    public void setBizType(String bizType) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 49) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 49).accessFunc(49, new Object[]{bizType}, this);
            return;
        }
        this.bizType = bizType;
    }

    public String getLinkUrl() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 46) != null)
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 46).accessFunc(46, new Object[0], this);
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 47) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 47).accessFunc(47, new Object[]{linkUrl}, this);
            return;
        }
        this.linkUrl = linkUrl;
    }

    /**
     * Starts as an empty string, so getBatchCode returns "" until a value is set.
     */
    private String batchCode = "";

    public String getBatchCode() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 44) != null)
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 44).accessFunc(44, new Object[0], this);
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 45) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 45).accessFunc(45, new Object[]{batchCode}, this);
            return;
        }
        this.batchCode = batchCode;
    }

    /**
     * Defaults to true, unlike the other plain boolean fields such as remindMe and isTop, which
     * start false.
     */
    private boolean needSender = true;

    public boolean isNeedSender() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 40) != null)
            return (Boolean) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 40).accessFunc(40, new Object[0], this);
        return needSender;
    }

    public void setNeedSender(boolean needSender) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 41) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 41).accessFunc(41, new Object[]{new Byte(needSender ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.needSender = needSender;
    }

    /**
     * Starts as an empty string; the name keeps its underscore in both accessors, getTrace_code
     * and setTrace_code.
     */
    private String trace_code = "";

    public String getTrace_code() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 42) != null)
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 42).accessFunc(42, new Object[0], this);
        return trace_code;
    }

    public void setTrace_code(String trace_code) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 43) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 43).accessFunc(43, new Object[]{trace_code}, this);
            return;
        }
        this.trace_code = trace_code;
    }

    private boolean remindMe;

    public boolean isRemindMe() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 38) != null)
            return (Boolean) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 38).accessFunc(38, new Object[0], this);
        return remindMe;
    }

    public void setRemindMe(boolean remindMe) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 39) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 39).accessFunc(39, new Object[]{new Byte(remindMe ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.remindMe = remindMe;
    }

    private String nickName;

    public String getNickName() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 36) != null)
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 36).accessFunc(36, new Object[0], this);
        return nickName;
    }

    public void setNickName(String nickName) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 37) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 37).accessFunc(37, new Object[]{nickName}, this);
            return;
        }
        this.nickName = nickName;
    }

    @Override
    public ChatListModel clone() throws CloneNotSupportedException {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 34) != null)
            return (ChatListModel) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 34).accessFunc(34, new Object[0], this);
        // Object.clone copies every field one by one. All fields are primitives or immutable
        // strings, so the copy shares no mutable state with the original. Changing a field on one
        // object does not affect the other.
        ChatListModel item = null;
        try {
            item = (ChatListModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Orders pinned rows before unpinned ones, and within each group puts the larger activity time
     * first. List sorting with this comparator therefore shows the newest pinned conversation at
     * the head.
     */
    @Override
    public int compareTo(ChatListModel o) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 35) != null) {
            return (Integer) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 35).accessFunc(35, new Object[]{o}, this);
        }
        // Reads the raw lastActivityTime fields of both objects, so a handler on
        // getLastActivityTime does not affect ordering. Pinned status is read through isTop() on
        // both sides, so its handler does.
        final long old = StringUtil.toLong(this.lastActivityTime);
        final long news = StringUtil.toLong(o.lastActivityTime);
        if (isTop()) {
            // When both rows are pinned, the arguments to Long.compare are swapped so the larger
            // time sorts first. With this at 100 and o at 200, Long.compare(200, 100) is 1 and
            // this goes after o.
            if (o.isTop()) {
                // 数值大的排在前边
                return Long.compare(news, old);
            }
            // A pinned row against an unpinned one always returns -1, whatever the times: pinned
            // at 100 still precedes unpinned at 500.
            return -1;
        } else {
            // The unpinned-against-pinned case returns 1, mirroring the -1 above, so swapping the
            // two arguments flips the sign as Comparable requires.
            if (o.isTop()) {
                return 1;
            }
            // For two unpinned rows the same swapped compare applies: this at 300 and o at 100
            // gives Long.compare(100, 300) = -1, so this comes first. Equal times return 0.
            return Long.compare(news, old);
        }
    }

    /**
     * compareTo calls this on both rows, while getAreaType reads the field directly. A handler at
     * index 60 therefore changes sort order but not the area bucket.
     */
    public boolean isTop() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 60) != null)
            return (Boolean) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 60).accessFunc(60, new Object[0], this);
        return isTop;
    }

    public void setTop(boolean isTop) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 61) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 61).accessFunc(61, new Object[]{new Byte(isTop ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // This flag decides both the top bucket in getAreaType and the pinned-first rule in
        // compareTo, so an already sorted list must be re-sorted after changing it.
        this.isTop = isTop;
    }

    public int getConversationBizType() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 58) != null)
            return (Integer) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 58).accessFunc(58, new Object[0], this);
        return conversationBizType;
    }

    public void setConversationBizType(int conversationBizType) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 59) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 59).accessFunc(59, new Object[]{conversationBizType}, this);
            return;
        }
        this.conversationBizType = conversationBizType;
    }

    public String getServiceTitle() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 56) != null)
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 56).accessFunc(56, new Object[0], this);
        return serviceTitle;
    }

    public void setServiceTitle(String serviceTitle) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 57) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 57).accessFunc(57, new Object[]{serviceTitle}, this);
            return;
        }
        this.serviceTitle = serviceTitle;
    }

    public String getPostTime() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 54) != null)
            return (String) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 54).accessFunc(54, new Object[0], this);
        return postTime;
    }

    public void setPostTime(String postTime) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 55) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 55).accessFunc(55, new Object[]{postTime}, this);
            return;
        }
        this.postTime = postTime;
    }

    /**
     * 是否带表情
     */
    public boolean isStickerEmoji() {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 63) != null)
            return (Boolean) ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 63).accessFunc(63, new Object[0], this);
        return isStickerEmoji;
    }

    public void setStickerEmoji(boolean stickerEmoji) {
        if (ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 64) != null) {
            ASMUtils.getInterface("bf885c98ac4d434982c7758ac30b3b4b", 64).accessFunc(64, new Object[]{new Byte(stickerEmoji ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isStickerEmoji = stickerEmoji;
    }

    /**
     * These three strings are the only values getAreaType returns when no handler is registered.
     * The interface is package-private, so only classes in this package can name the constants.
     */
    interface ChatListAreaType {
        String CHATLIST_AREA_TYPE_TOP = "topchat";
        String CHATLIST_AREA_TYPE_LATEST = "lastestchat";
        String CHATLIST_AREA_TYPE_OTHER = "otherchat";
    }

}
