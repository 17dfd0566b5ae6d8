/*
 * Stand-in for the Meizu Flyme push SDK (com.meizu.cloud.pushsdk), which no registry serves: the
 * static entry points. No Flyme push service exists on this device, so registering yields no push
 * id and switching does nothing.
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {

    public static void register(Context context, String appId, String appKey) {
        // No Flyme service to register with: no RegisterStatus ever comes back.
    }

    public static String getPushId(Context context) {
        return null;
    }

    public static void switchPush(Context context, String appId, String appKey, String pushId, int pushType, boolean switcher) {
    }
}
