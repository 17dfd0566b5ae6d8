package com.ctrip.ubt.mobile.common;

public enum MalfunctionType {
    Crash, Error
}
