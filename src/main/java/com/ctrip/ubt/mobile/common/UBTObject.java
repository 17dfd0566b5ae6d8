package com.ctrip.ubt.mobile.common;

/**
 * A trace key together with the priority it is sent with (UBTMobileAgent.traceWithCode).
 */
public class UBTObject {
    private final String key;
    private final short priority;

    public UBTObject(String key, short priority) {
        this.key = key;
        this.priority = priority;
    }

    public String getKey() {
        return key;
    }

    public short getPriority() {
        return priority;
    }
}
