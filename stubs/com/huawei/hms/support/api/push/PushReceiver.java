/*
 * Stand-in for the Huawei HMS push SDK, which no registry serves (HMS lives only in Huawei's own
 * repository): the token/message receiver base class. No HMS service runs here, so nothing calls it
 * except a test or a broadcast that the manifest routes to the subclass.
 */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Hands a broadcast carrying a device token to onToken, any other payload to onPushMsg.
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        byte[] token = intent.getByteArrayExtra("device_token");
        if (token != null) {
            onToken(context, new String(token), extras);
            return;
        }
        byte[] msg = intent.getByteArrayExtra("msg_data");
        if (msg != null) {
            onPushMsg(context, msg, extras);
        }
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
