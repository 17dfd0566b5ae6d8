/*
 * Holds the extra fields that travel with a push message as plain get/set pairs: message id,
 * sender and receiver, business type, thread, type, link, content and push kind. It also answers
 * whether the push is of the CORP kind. Every accessor first asks ASMUtils.getInterface for a
 * handler under this class's key string and the method's own index. When a handler comes back, the
 * call and its arguments go to that handler's accessFunc and the local body is skipped; otherwise
 * the field is read or written directly. Instances share no state with one another.
 */
package com.ctrip.ct.model.dto;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;

/**
 * 推送附加信息
 */
public class PushExtra implements Serializable {
    /**
     * Default and comparison value for pushType; isCorpPush matches it case-sensitively, so "corp"
     * does not count.
     */
    private static final String TYPE_CORP = "CORP";
    private static final String TYPE_IM = "IM";


    private String mid;


    private String from;
    private String biztype;

    private String to;

    private String thread;


    private String type;

    private String uri;

    private String content;

    /**
     * Starts as TYPE_CORP, so a new instance reports isCorpPush true until setPushType stores
     * something else.
     */
    private String pushType = TYPE_CORP;

    /**
     * Indices pair up in field order, with each getter on an odd number and its setter on the next
     * even one (mid 1/2 through pushType 17/18, then isCorpPush 19); a new accessor needs an
     * unused index, or it will be routed to another method's handler.
     */
    public String getBiztype() {
        // The handler is looked up twice, once to test and once to call, and its result is cast to
        // String, so it must return a String or null.
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 3) != null) {
            return (String) ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 3).accessFunc(3, new Object[0], this);
        }
        return biztype;
    }

    public String getContent() {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 15) != null) {
            return (String) ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 15).accessFunc(15, new Object[0], this);
        }
        return content;
    }

    public String getFrom() {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 5) != null) {
            return (String) ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 5).accessFunc(5, new Object[0], this);
        }
        return from;
    }

    public String getMid() {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 1) != null) {
            return (String) ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 1).accessFunc(1, new Object[0], this);
        }
        return mid;
    }

    public String getPushType() {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 17) != null) {
            return (String) ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 17).accessFunc(17, new Object[0], this);
        }
        return pushType;
    }

    /**
     * The accessor pair getThreadid/setThreadid reads and writes the field named thread, so the
     * property name and the field name differ.
     */
    public String getThreadid() {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 9) != null) {
            return (String) ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 9).accessFunc(9, new Object[0], this);
        }
        return thread;
    }

    public String getTo() {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 7) != null) {
            return (String) ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 7).accessFunc(7, new Object[0], this);
        }
        return to;
    }

    public String getType() {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 11) != null) {
            return (String) ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 11).accessFunc(11, new Object[0], this);
        }
        return type;
    }

    public String getUri() {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 13) != null) {
            return (String) ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 13).accessFunc(13, new Object[0], this);
        }
        return uri;
    }

    /**
     * Null-safe because the constant is the receiver of equals: a null pushType gives false rather
     * than an exception, "CORP" gives true and "IM" gives false.
     */
    public boolean isCorpPush() {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 19) != null) {
            // The handler's reply is unboxed from Boolean, so a handler returning null would throw
            // NullPointerException here.
            return (Boolean) ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 19).accessFunc(19, new Object[0], this);
        }
        return TYPE_CORP.equals(pushType);
    }

    public void setBiztype(String biztype) {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 4) != null) {
            // Arguments travel as an Object array in parameter order, with this as the receiver;
            // after the handler runs the method returns without touching the field.
            ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 4).accessFunc(4, new Object[]{biztype}, this);
            return;
        }
        this.biztype = biztype;
    }

    public void setContent(String content) {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 16) != null) {
            ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 16).accessFunc(16, new Object[]{content}, this);
            return;
        }
        this.content = content;
    }

    public void setFrom(String from) {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 6) != null) {
            ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 6).accessFunc(6, new Object[]{from}, this);
            return;
        }
        this.from = from;
    }

    public void setMid(String mid) {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 2) != null) {
            ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 2).accessFunc(2, new Object[]{mid}, this);
            return;
        }
        this.mid = mid;
    }

    /**
     * Any string is accepted, including null, which makes isCorpPush false; nothing limits the
     * value to the two constants.
     */
    public void setPushType(String pushType) {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 18) != null) {
            ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 18).accessFunc(18, new Object[]{pushType}, this);
            return;
        }
        this.pushType = pushType;
    }

    /**
     * Writes the field thread, the same one getThreadid reads.
     */
    public void setThreadid(String thread) {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 10) != null) {
            ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 10).accessFunc(10, new Object[]{thread}, this);
            return;
        }
        this.thread = thread;
    }

    public void setTo(String to) {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 8) != null) {
            ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 8).accessFunc(8, new Object[]{to}, this);
            return;
        }
        this.to = to;
    }

    public void setType(String type) {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 12) != null) {
            ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 12).accessFunc(12, new Object[]{type}, this);
            return;
        }
        this.type = type;
    }

    public void setUri(String uri) {
        if (ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 14) != null) {
            ASMUtils.getInterface("91a119f652a513af90456f5adafd79a4", 14).accessFunc(14, new Object[]{uri}, this);
            return;
        }
        this.uri = uri;
    }
}
