/*
 * Stand-in for the Meizu Flyme push SDK (com.meizu.cloud.pushsdk), which no registry serves: the
 * common base of the status messages: a result code ("200" for success).
 */
package com.meizu.cloud.pushsdk.platform.message;

public class BasicPushStatus {
    private String code;

    public BasicPushStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + "}";
    }
}
