package com.ctrip.lib.speechrecognizer.utils;

/**
 * Which recognition service the SDK talks to.
 */
public enum SDKEnvironment {
    FAT, UAT, PRD
}
