/*
 * Stand-in for the Meizu Flyme push SDK (com.meizu.cloud.pushsdk), which no registry serves: a
 * status message handed to the receiver, holding its result code.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus extends BasicPushStatus {

    public SubTagsStatus(String code) {
        super(code);
    }
}
