package com.ctrip.ubt.mobile.common;

/**
 * The two upload queues: REALTIME (priority 99, sent at once) and NORMAL.
 */
public enum UBTPriorityType {
    REALTIME, NORMAL
}
