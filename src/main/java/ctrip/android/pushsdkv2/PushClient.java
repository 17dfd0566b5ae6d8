/*
 * Entry point that picks a push manager for the device and routes open and close requests to it.
 * init must run first: it asks PushManagerFactory for a manager, registers push through it when
 * one exists, and marks the client initialised. openPush and closePush do nothing before init, or
 * when no manager was found.
 */
package ctrip.android.pushsdkv2;

import android.content.Context;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pushsdk.PushSDKConfig;
import ctrip.android.pushsdkv2.manager.BasePushManager;
import ctrip.android.pushsdkv2.manager.PushManagerFactory;

import java.util.Objects;

/**
 * PushSDK入口
 */
public class PushClient {

    private PushClient() {
    }

    /**
     * Single shared instance; the private constructor keeps other code from creating more.
     */
    public static PushClient Instance = new PushClient();

    private BasePushManager pushManager;
    private Context _context;

    private boolean isInit = false;
    private boolean isSupportDevice = false;

    public static final String PUSH_PARAM_KEY = "push_payload_key";

    public static final String XM_PREFIX = "XM_";
    public static final String HW_PREFIX = "HW_";
    public static final String OP_PREFIX = "OP_";
    public static final String GL_PREFIX = "GL_";
    public static final String MZ_PREFIX = "MZ_";
    public static final String VI_PREFIX = "VI_";
    public static final String BRAND_TYPE = "Brand";
    public static final String GOOGLE_TYPE = "Google";

    public void init(PushSDKConfig config) {
        if (ASMUtils.getInterface("837accaa934327187abad5f62f174545", 1) != null) {
            ASMUtils.getInterface("837accaa934327187abad5f62f174545", 1).accessFunc(1, new Object[]{config}, this);
            return;
        }
        // A null config fails here with a NullPointerException before any state changes.
        Objects.requireNonNull(config, "config == null");
        this._context = config.context;

        pushManager = PushManagerFactory.createPushManager(config);
        // A null manager means the device is unsupported. isInit still becomes true, so later open
        // and close calls are quiet no-ops rather than failures.
        isSupportDevice = pushManager != null;
        if (isSupportDevice) {
            pushManager.registerPush(_context);
        }
        isInit = true;
    }

    public void closePush(Context context) {
        if (ASMUtils.getInterface("837accaa934327187abad5f62f174545", 3) != null) {
            ASMUtils.getInterface("837accaa934327187abad5f62f174545", 3).accessFunc(3, new Object[]{context}, this);
            return;
        }
        if (isInit && isSupportDevice) {
            pushManager.turnOffPush(context);
        }
    }

    public void openPush(Context context) {
        if (ASMUtils.getInterface("837accaa934327187abad5f62f174545", 2) != null) {
            ASMUtils.getInterface("837accaa934327187abad5f62f174545", 2).accessFunc(2, new Object[]{context}, this);
            return;
        }
        if (isInit && isSupportDevice) {
            pushManager.turnOnPush(context);
        }
    }
}
