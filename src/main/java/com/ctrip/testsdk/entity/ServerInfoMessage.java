/*
 * Holds a severity type and message text as a ReceiverEntity. Each getter returns its field unless
 * ASMUtils yields a handler for the class key and that getter's index, in which case the handler's
 * accessFunc result is returned instead.
 */
package com.ctrip.testsdk.entity;

import com.hotfix.patchdispatcher.ASMUtils;

public class ServerInfoMessage extends ReceiverEntity {
    public enum MessageType {
        info,warning,error
    }
    public MessageType type;
    public String message;

    public String getMessage() {
        if (ASMUtils.getInterface("805e08868609d7fc617371a1bb388238", 2) != null) {
            return (String) ASMUtils.getInterface("805e08868609d7fc617371a1bb388238", 2).accessFunc(2, new Object[0], this);
        } else {
            return message;
        }
    }

    public MessageType getType() {
        if (ASMUtils.getInterface("805e08868609d7fc617371a1bb388238", 1) != null) {
            return (MessageType) ASMUtils.getInterface("805e08868609d7fc617371a1bb388238", 1).accessFunc(1, new Object[0], this);
        } else {
            return type;
        }
    }
}
