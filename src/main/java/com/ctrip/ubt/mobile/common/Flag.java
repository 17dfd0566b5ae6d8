package com.ctrip.ubt.mobile.common;

public enum Flag {
    OK, FAIL, Delete
}
