/*
 * Handles HMS PushReceiver callbacks and stores the push token with an "HW_" prefix through
 * StorageUtil. Each override first checks ASMUtils.getInterface with this class's key and an index
 * from 1 to 4. If an object is returned, the arguments and this are passed to its accessFunc.
 */
package ctrip.android.pushsdkv2.receiver;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.hotfix.patchdispatcher.ASMUtils;
import com.huawei.hms.support.api.push.PushReceiver;

import ctrip.android.pushsdkv2.utils.StorageUtil;

public class HWPushRecevier extends PushReceiver {
    private static final String TAG = "HWPushRecevier";

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (ASMUtils.getInterface("d3b0bdcdbe63e5a39ac5025bd53762b1", 1) != null) {
            ASMUtils.getInterface("d3b0bdcdbe63e5a39ac5025bd53762b1", 1)
                    .accessFunc(1, new Object[]{context, event, extras}, this);
            return;
        }
        // Without a dispatch target, events fall through to PushReceiver's own handling.
        super.onEvent(context, event, extras);
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        if (ASMUtils.getInterface("d3b0bdcdbe63e5a39ac5025bd53762b1", 2) != null) {
            ASMUtils.getInterface("d3b0bdcdbe63e5a39ac5025bd53762b1", 2)
                    .accessFunc(2, new Object[]{context, token, extras}, this);
            return;
        }
        // A null token leaves storage untouched; token "t1" is saved as "HW_t1".
        if (token != null) {
            StorageUtil.savePushToken(context, ("HW_" + token), "HW_");
            Log.e(TAG, token);
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        if (ASMUtils.getInterface("d3b0bdcdbe63e5a39ac5025bd53762b1", 3) != null) {
            // The dispatched result is cast to Boolean and returned; with no target the message is
            // not handled here and false is returned.
            return (Boolean) ASMUtils.getInterface("d3b0bdcdbe63e5a39ac5025bd53762b1", 3)
                    .accessFunc(3, new Object[]{context, msg, bundle}, this);
        }
        return false;
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        if (ASMUtils.getInterface("d3b0bdcdbe63e5a39ac5025bd53762b1", 4) != null) {
            // pushState is packed into the Object array as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("d3b0bdcdbe63e5a39ac5025bd53762b1", 4)
                    .accessFunc(4, new Object[]{context, new Byte(pushState ? (byte) 1 : (byte) 0)}, this);
        }
    }
}
