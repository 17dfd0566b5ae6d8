/*
 * Receives vivo push callbacks via OpenClientPushMessageReceiver and stores the registration id
 * with a "VI_" prefix through StorageUtil. Both callbacks first offer their arguments to the
 * accessFunc of any object ASMUtils.getInterface returns for this class's key and index.
 */
package ctrip.android.pushsdkv2.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import ctrip.android.pushsdkv2.utils.StorageUtil;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    private static final String TAG = "PushMessageReceiverImpl";

    @Override
    public void onReceiveRegId(Context context, String regId) {
        if (ASMUtils.getInterface("84020f63232ffa5ca4ac2a900c9aa5e5", 2) != null) {
            ASMUtils.getInterface("84020f63232ffa5ca4ac2a900c9aa5e5", 2)
                    .accessFunc(2, new Object[]{context, regId}, this);
            return;
        }
        // A null or empty regId stores nothing; regId "abc" is saved as "VI_abc".
        if(!TextUtils.isEmpty(regId)) {
            StorageUtil.savePushToken(context, "VI_" + regId, "VI_");
        }
    }

    /**
     * 通知点击回调
     * @param context
     * @param upsNotificationMessage
     */
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
        // Notification clicks have no local handling; they act only when a dispatch target exists.
        if (ASMUtils.getInterface("84020f63232ffa5ca4ac2a900c9aa5e5", 1) != null) {
            ASMUtils.getInterface("84020f63232ffa5ca4ac2a900c9aa5e5", 1)
                    .accessFunc(1, new Object[]{context, upsNotificationMessage}, this);
        }
    }
}
