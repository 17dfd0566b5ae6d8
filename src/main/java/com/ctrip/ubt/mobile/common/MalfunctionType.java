package com.ctrip.ubt.mobile.common;

/**
 * Kind of a malfunction report; its ordinal is the reported type. Type 0 is refused by
 * sendMalfunction as invalid, so the real kinds start at ordinal 1.
 */
public enum MalfunctionType {
    Unknown, Crash, Error
}
