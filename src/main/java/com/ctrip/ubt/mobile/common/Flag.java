package com.ctrip.ubt.mobile.common;

/**
 * State of an upload package: OK to send, FAIL, or Delete (drop its messages).
 */
public enum Flag {
    OK, FAIL, Delete
}
