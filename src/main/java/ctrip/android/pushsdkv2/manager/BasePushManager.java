package ctrip.android.pushsdkv2.manager;

import android.content.Context;

/**
 * One vendor push channel as PushClient drives it: register once, then switch on or off.
 */
public abstract class BasePushManager {

    public abstract void registerPush(Context context);

    public abstract void turnOnPush(Context context);

    public abstract void turnOffPush(Context context);
}
