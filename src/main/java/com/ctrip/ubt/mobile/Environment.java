package com.ctrip.ubt.mobile;

/**
 * The environment the analytics SDK runs against; only PRD uses the production collector.
 */
public enum Environment {
    DEV, FAT, FWS, LPT, UAT, TEST, PRD, DEBUG, RELEASE
}
