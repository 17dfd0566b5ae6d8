/*
 * Stand-in for Huawei's HMS Agent push kit (com.huawei.android.hms.agent), which no registry serves
 * (HMS lives only in Huawei's own repository): the calls an app makes to get its push token and
 * switch pushes. Each asks HMS Core (the com.huawei.hwid service) through a service intent naming
 * the request; the token itself comes back later to the app's PushReceiver. Where HMS Core can't
 * be reached, the handler gets SERVICE_MISSING.
 */
package com.huawei.android.hms.agent;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.huawei.android.hms.agent.push.handler.EnableReceiveNormalMsgHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {
    public static final String HMS_CORE_PACKAGE = "com.huawei.hwid";
    public static final String HMS_CORE_ACTION = "com.huawei.hms.core.aidlservice";
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private static Context context;

    public static boolean init(Application application) {
        context = application;
        return true;
    }

    /** Sends one request to HMS Core: SUCCESS once it took it, else SERVICE_MISSING. */
    static int ask(String method, boolean enable) {
        if (context == null) {
            return SERVICE_MISSING;
        }
        Intent intent = new Intent(HMS_CORE_ACTION).setPackage(HMS_CORE_PACKAGE)
                .putExtra("method", method).putExtra("enable", enable).putExtra("pkg", context.getPackageName());
        try {
            ComponentName service = context.startService(intent);
            return service == null ? SERVICE_MISSING : SUCCESS;
        } catch (RuntimeException e) {
            return SERVICE_MISSING;
        }
    }

    public static final class Push {
        public static void getToken(GetTokenHandler handler) {
            int result = ask("push.gettoken", true);
            if (handler != null) {
                handler.onResult(result);
            }
        }

        public static void enableReceiveNormalMsg(boolean enable, EnableReceiveNormalMsgHandler handler) {
            int result = ask("push.enablereceivenormalmsg", enable);
            if (handler != null) {
                handler.onResult(result);
            }
        }
    }
}
