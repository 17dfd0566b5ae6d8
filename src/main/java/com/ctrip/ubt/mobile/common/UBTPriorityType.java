package com.ctrip.ubt.mobile.common;

public enum UBTPriorityType {
    REALTIME, NORMAL
}
