package com.ctrip.ubt.mobile;

public enum Environment {
    DEV, FAT, FWS, LPT, UAT, TEST, PRD, DEBUG, RELEASE
}
