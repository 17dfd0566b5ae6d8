package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

/**
 * Which server environment the SDK talks to.
 */
public enum ClientEnvironment {
    DEBUG,
    RELEASE
}
