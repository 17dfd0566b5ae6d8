/*
 * Stand-in for the vivo push SDK (com.vivo.push), which no registry serves: the client an app
 * turns push on and off with. Each turn asks the system's vivo push service (com.vivo.pushservice)
 * through a service intent naming the request; the registration id comes back later to the app's
 * OpenClientPushMessageReceiver. Where that service can't be reached, the listener gets
 * NOT_SUPPORTED.
 */
package com.vivo.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class PushClient {
    public static final String SERVICE_PACKAGE = "com.vivo.pushservice";
    public static final String SERVICE_ACTION = "com.vivo.pushservice.action.METHOD";
    public static final int SUCCESS = 0;
    public static final int NOT_SUPPORTED = 101;

    private static PushClient instance;

    private final Context context;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        answer(listener, ask("turnOn"));
    }

    public void turnOffPush(IPushActionListener listener) {
        answer(listener, ask("turnOff"));
    }

    private int ask(String method) {
        Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE)
                .putExtra("method", method).putExtra("pkg", context.getPackageName());
        try {
            ComponentName service = context.startService(intent);
            return service == null ? NOT_SUPPORTED : SUCCESS;
        } catch (RuntimeException e) {
            return NOT_SUPPORTED;
        }
    }

    private static void answer(IPushActionListener listener, int state) {
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }
}
