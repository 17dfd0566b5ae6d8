/*
 * Stand-in for the Meizu Flyme push SDK (com.meizu.cloud.pushsdk), which no registry serves: a
 * status message handed to the receiver, holding its result code.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus extends BasicPushStatus {

    public RegisterStatus(String code) {
        super(code);
    }

    private String pushId;

    public RegisterStatus(String code, String pushId) {
        super(code);
        this.pushId = pushId;
    }

    public String getPushId() {
        return pushId;
    }
}
