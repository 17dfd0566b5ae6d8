package com.ctrip.ibu.localization.cfg;

/**
 * Which Shark service the library talks to.
 */
public enum SharkEnvType {
    PROD, UAT, FAT
}
