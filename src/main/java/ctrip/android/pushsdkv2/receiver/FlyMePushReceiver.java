/*
 * Receives Meizu push callbacks through MzPushMessageReceiver and turns a successful registration
 * into a stored token with the "MZ_" prefix via StorageUtil. Every callback first asks
 * ASMUtils.getInterface for an object keyed by this class's string and a per-method index from 1
 * to 6. When one is returned, the arguments and this go to its accessFunc instead. Only
 * onRegisterStatus and onPushStatus have local bodies; the rest act only when such an object
 * exists. The deprecated string and boolean callbacks are left empty, so registration results are
 * handled only in the status form.
 */
package ctrip.android.pushsdkv2.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.hotfix.patchdispatcher.ASMUtils;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import ctrip.android.pushsdkv2.utils.StorageUtil;

/**
 * Meizu push receiver
 */

public class FlyMePushReceiver extends MzPushMessageReceiver {

    private static final String TAG = "FlyMePushReceiver";

    @Override
    @Deprecated
    public void onRegister(Context context, String s) {
    }

    @Override
    @Deprecated
    public void onUnRegister(Context context, boolean b) {
    }

    /**
     * 魅族push注册状态回调,code为"200"时保存pushId
     *
     * @param context
     * @param registerStatus
     */
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // Index 3 identifies this method; the return after dispatch keeps the local token logic
        // from also running.
        if (ASMUtils.getInterface("142b05dd4d9970c2675eaa587354ba93", 3) != null) {
            ASMUtils.getInterface("142b05dd4d9970c2675eaa587354ba93", 3)
                    .accessFunc(3, new Object[]{context, registerStatus}, this);
            return;
        }
        // Only a code of "200" counts as success; any other code stores nothing and sends no
        // broadcast.
        if ("200".equals(registerStatus.getCode())) {
            // The previous token is read before saving so the check below can tell whether
            // anything was stored before this registration.
            String pushToke = StorageUtil.getPushToken(context);
            // The saved value is the push id with "MZ_" prepended, for example push id "p1"
            // becomes "MZ_p1", and "MZ_" is also passed as the second argument.
            StorageUtil.savePushToken(context, "MZ_" + registerStatus.getPushId(), "MZ_");
            // The "flyme.newtoken" broadcast goes out only when StorageUtil returned an empty
            // token before this save; a later registration overwrites the value without
            // broadcasting.
            if (TextUtils.isEmpty(pushToke)) {
                context.sendBroadcast(new Intent("ctrip.android.view.pushv2.flyme.newtoken"));
            }
            Log.e(TAG, registerStatus.getPushId());
        }

    }

    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        if (ASMUtils.getInterface("142b05dd4d9970c2675eaa587354ba93", 4) != null) {
            ASMUtils.getInterface("142b05dd4d9970c2675eaa587354ba93", 4)
                    .accessFunc(4, new Object[]{context, unRegisterStatus}, this);
        }
    }

    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        if (ASMUtils.getInterface("142b05dd4d9970c2675eaa587354ba93", 2) != null) {
            ASMUtils.getInterface("142b05dd4d9970c2675eaa587354ba93", 2)
                    .accessFunc(2, new Object[]{context, pushSwitchStatus}, this);
            return;
        }
        // Without a dispatch target, the switch status is only logged, and a null status is
        // ignored.
        if (pushSwitchStatus != null) {
            Log.e(TAG, pushSwitchStatus.toString());
        }
    }

    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        if (ASMUtils.getInterface("142b05dd4d9970c2675eaa587354ba93", 5) != null) {
            ASMUtils.getInterface("142b05dd4d9970c2675eaa587354ba93", 5)
                    .accessFunc(5, new Object[]{context, subTagsStatus}, this);
        }
    }

    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        if (ASMUtils.getInterface("142b05dd4d9970c2675eaa587354ba93", 6) != null) {
            ASMUtils.getInterface("142b05dd4d9970c2675eaa587354ba93", 6)
                    .accessFunc(6, new Object[]{context, subAliasStatus}, this);
        }
    }

    @Override
    public void onMessage(Context context, String s) {
        if (ASMUtils.getInterface("142b05dd4d9970c2675eaa587354ba93", 1) != null) {
            ASMUtils.getInterface("142b05dd4d9970c2675eaa587354ba93", 1)
                    .accessFunc(1, new Object[]{context, s}, this);
        }
    }
}
