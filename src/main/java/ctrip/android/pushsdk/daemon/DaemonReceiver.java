/*
 * Reacts to any broadcast it is registered for by making sure PushService is running, but only
 * while StorageUtil.hasTokens reports no tokens for the context. onReceive logs the action and
 * calls checkServcieAlive, which scans the running services. A dead service is restarted with a
 * start action on older platforms, while a live one is sent an intent carrying the
 * connectivity-change action. Both methods first defer to an ASMUtils replacement when one is
 * registered.
 */
package ctrip.android.pushsdk.daemon;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pushsdk.PushConfig;
import ctrip.android.pushsdk.PushLog;
import ctrip.android.pushsdk.PushService;
import ctrip.android.pushsdkv2.utils.StorageUtil;

public class DaemonReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ASMUtils.getInterface("4f9ecc8a695ae009d5b9e62e721eb277", 1) != null) {
            ASMUtils.getInterface("4f9ecc8a695ae009d5b9e62e721eb277", 1).accessFunc(1, new Object[]{context, intent}, this);
            return;
        }
        // A null intent is ignored entirely, so no service check happens.
        if (intent != null) {
            PushLog.d("PushService", "PushReceiver收到系统消息：" + intent.getAction());

            if(!StorageUtil.hasTokens(context)) {
                checkServcieAlive(context);
            }
        }
    }
    private void checkServcieAlive(Context context) {
        if (ASMUtils.getInterface("4f9ecc8a695ae009d5b9e62e721eb277", 2) != null) {
            ASMUtils.getInterface("4f9ecc8a695ae009d5b9e62e721eb277", 2).accessFunc(2, new Object[]{context}, this);
            return;
        }
        boolean serviceLive = false;

        //检测PushService是否存活
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 running services are inspected, and a match needs the exact PushService
        // class name.
        for (ActivityManager.RunningServiceInfo service : am.getRunningServices(100)) {
            if (PushService.class.getName().equals(service.service.getClassName())) {
                serviceLive = true;
                PushLog.d("PushService", "PushService存活");
                break;
            }
        }

        //尝试保活
        try {
            if (!serviceLive) {
                // The restart happens only when PushConfig.API26 is false and the device is below
                // API 26; otherwise a dead service is left stopped.
                if (!PushConfig.API26 && Build.VERSION.SDK_INT < 26) {
                    PushLog.d("PushService", "PushService重新启动");
                    Intent startIntent = new Intent(context, PushService.class);
                    startIntent.setAction("ctrip.android.pushsdk.push.start");
                    context.startService(startIntent);
                }
            } else {
                // For a running service, startService just delivers this action to it rather than
                // creating a new instance.
                Intent link = new Intent(context, PushService.class);
                link.setAction("android.net.conn.CONNECTIVITY_CHANGE");
                context.startService(link);
            }
        } catch (Throwable e) {
        }
    }
}
