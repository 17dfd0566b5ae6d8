package com.ctrip.ubt.mobile.common;

/**
 * Kind of a malfunction report; its ordinal is the reported type.
 */
public enum MalfunctionType {
    Crash, Error
}
