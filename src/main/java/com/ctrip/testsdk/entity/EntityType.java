package com.ctrip.testsdk.entity;

/** The kind of a message the device sends to the test platform. */
public enum EntityType {
    MOBILE_MINI_DEVICE_MESSAGE,
    MOBILE_HTTP_HOOK_MESSAGE
}
