/*
 * Receives MiPush callbacks through PushMessageReceiver and saves a successful registration's
 * token with an "XM_" prefix via StorageUtil. Each override first checks ASMUtils.getInterface for
 * this class's key and an index from 1 to 5. A returned object receives the arguments and this
 * through accessFunc. Message arrival, click and pass-through callbacks have no local body, while
 * command results are only logged.
 */
package ctrip.android.pushsdkv2.receiver;

import android.content.Context;
import android.util.Log;

import com.hotfix.patchdispatcher.ASMUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import ctrip.android.pushsdkv2.utils.StorageUtil;

import java.util.List;

/**
 * XiaoMi push receiver
 */

public class XiaoMiPushReceiver extends PushMessageReceiver {

    private static final String TAG = "XiaoMiPushReceiver";

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage commandMessage) {
        if (ASMUtils.getInterface("8dd4a4412eabe7ecc9118cc41b205c16", 5) != null) {
            ASMUtils.getInterface("8dd4a4412eabe7ecc9118cc41b205c16", 5)
                    .accessFunc(5, new Object[]{context, commandMessage}, this);
            return;
        }
        Log.e(TAG, commandMessage.getCommand());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        if (ASMUtils.getInterface("8dd4a4412eabe7ecc9118cc41b205c16", 3) != null) {
            ASMUtils.getInterface("8dd4a4412eabe7ecc9118cc41b205c16", 3)
                    .accessFunc(3, new Object[]{context, miPushMessage}, this);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        if (ASMUtils.getInterface("8dd4a4412eabe7ecc9118cc41b205c16", 2) != null) {
            ASMUtils.getInterface("8dd4a4412eabe7ecc9118cc41b205c16", 2)
                    .accessFunc(2, new Object[]{context, miPushMessage}, this);
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        if (ASMUtils.getInterface("8dd4a4412eabe7ecc9118cc41b205c16", 1) != null) {
            ASMUtils.getInterface("8dd4a4412eabe7ecc9118cc41b205c16", 1)
                    .accessFunc(1, new Object[]{context, miPushMessage}, this);
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage commandMessage) {
        // Index 4 dispatch returns early so the local save below does not also run.
        if (ASMUtils.getInterface("8dd4a4412eabe7ecc9118cc41b205c16", 4) != null) {
            ASMUtils.getInterface("8dd4a4412eabe7ecc9118cc41b205c16", 4)
                    .accessFunc(4, new Object[]{context, commandMessage}, this);
            return;
        }
        String command = commandMessage.getCommand();
        // The token is taken from the first command argument; with a null or empty argument list
        // it stays null.
        List<String> arguments = commandMessage.getCommandArguments();
        String regToken = null;
        if (arguments != null && arguments.size() > 0) {
            regToken = arguments.get(0);
        }
        // Saving needs both the "register" command and result code 0, so failed or other commands
        // store nothing; for example, arguments ["t1"] with code 0 save "XM_t1".
        if ("register".equals(command) && commandMessage.getResultCode() == 0) {
            StorageUtil.savePushToken(context, "XM_" + regToken, "XM_");
            Log.e(TAG, regToken);
        }
    }
}
