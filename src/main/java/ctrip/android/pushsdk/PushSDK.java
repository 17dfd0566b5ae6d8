/*
 * Drives a bound push service for the app. init stores the shared context and config, binds
 * PushService, initialises UBTHelper, creates a default notification channel when oppoEnable is
 * on, and passes the config to PushClient. Once serviceConn receives the binder, remoteService
 * carries the server address, log flag and app ids through the AIDL interface; a startPush issued
 * before that only sets waitingService, and the connection callback repeats it. stopPush unbinds,
 * tells the service to stop and drops the singleton. Every method first asks ASMUtils for a
 * handler under its own index and, when one exists, forwards its arguments there and skips its own
 * body.
 */
package ctrip.android.pushsdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.ctrip.ubt.mobile.Environment;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pushsdkv2.PushClient;
import ctrip.android.pushsdkv2.utils.NotificationUtils;
import ctrip.android.pushsdkv2.utils.StorageUtil;

public final class PushSDK {

    /**
     * Static, so it outlives the singleton: stopPush clears sdkInstance, but a later getInstance
     * still sees the context set by init or setContext.
     */
    private static Context context;
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built object; stopPush
     * resets it to null.
     */
    private static volatile PushSDK sdkInstance;

    public static final int VERSION = 1;
    /**
     * Set only by init; startPush reads appId, clientId, the debug flag and the server address
     * from it, so init must run first.
     */
    private PushSDKConfig pushConfig;
    /**
     * True after startPush has sent the start action to a bound service, false after stopPush;
     * setIsPushing can also set it directly.
     */
    private boolean isPushing;

    private PushSDK() {
    }

    /**
     * Forwards the log switch to the bound service; with no binder yet it only logs an error, so
     * the value is dropped rather than queued. Booleans reach the ASMUtils handler boxed as Byte 1
     * or 0.
     */
    private void enableLogRemote(boolean enable) {
        if (ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 6) != null) {
            ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 6).accessFunc(6, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The field is read once into a local because onServiceDisconnected may clear
        // remoteService between the null check and the call; the local keeps one consistent
        // reference.
        PushInterface remoteService = this.remoteService;
        if (remoteService != null) {
            try {
                remoteService.enableLog(enable);
            } catch (RemoteException e) {
                e.printStackTrace();
                PushLog.e("PushService", "remoteService.enableLog : " + e.toString());
            }
        } else {
            PushLog.e("PushService", "remote service not bind");
        }
    }

    public static Context getContext() {
        return ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 2) != null ? (Context) ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 2).accessFunc(2, new Object[0], null) : context;
    }

    /**
     * The unsynchronised first check keeps the common path lock-free; the second check inside the
     * lock stops two threads that both passed the first from each constructing an instance.
     */
    public static PushSDK getInstance() {
        if (ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 1) != null) {
            return (PushSDK) ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 1).accessFunc(1, new Object[0], null);
        }

        if (sdkInstance == null)
            synchronized (PushSDK.class) {
                if (sdkInstance == null)
                    sdkInstance = new PushSDK();
            }
        return sdkInstance;
    }

    /**
     * Same pattern as enableLogRemote, but failures and a missing binder are logged at debug level
     * and the ids are not kept for later.
     */
    private void registerAppRemote(String servicecode, String accountid) {
        if (ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 7) != null) {
            ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 7).accessFunc(7, new Object[]{servicecode, accountid}, this);
            return;
        }
        PushInterface remoteService = this.remoteService;
        if (remoteService != null) {
            try {
                remoteService.registerApp(servicecode, accountid);
            } catch (RemoteException e) {
                e.printStackTrace();
                PushLog.d("PushService", "remoteService.registerApp : " + e.toString());
            }
        } else {
            PushLog.d("PushService", "remote service not bind");
        }
    }

    public static void setContext(Context context) {
        if (ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 3) != null) {
            ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 3).accessFunc(3, new Object[]{context}, null);
            return;
        }

        PushSDK.context = context;
    }

    private void setServerConfigRemote(String ip, int port) {
        if (ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 5) != null) {
            ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 5).accessFunc(5, new Object[]{ip, new Integer(port)}, this);
            return;
        }
        PushInterface remoteService = this.remoteService;
        if (remoteService != null) {
            try {
                remoteService.setServerConfig(ip, port);
            } catch (RemoteException e) {
                e.printStackTrace();
                PushLog.d("PushService", "remoteService.setServerConfig : " + e.toString());
            }
        } else {
            PushLog.d("PushService", "remote service not bind");
        }
    }

    /**
     * These getters read persisted values through PushConfig using the static context, not fields
     * of pushConfig, so they report what PushConfig stores rather than what init was given.
     */
    public String getClientID() {
        return ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 16) != null ? (String) ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 16).accessFunc(16, new Object[0], this) : PushConfig.getACID(context);
    }

    public boolean getEnableLog() {
        return ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 17) != null ? ((Boolean) ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 17).accessFunc(17, new Object[0], this)).booleanValue() : PushConfig.getEnableLog(context);
    }

    public boolean getIsPushing() {
        return ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 13) != null ? ((Boolean) ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 13).accessFunc(13, new Object[0], this)).booleanValue() : isPushing;
    }

    public String getServerIP() {
        return ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 14) != null ? (String) ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 14).accessFunc(14, new Object[0], this) : PushConfig.getServerIP(context);
    }

    public int getServerPort() {
        return ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 15) != null ? ((Integer) ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 15).accessFunc(15, new Object[0], this)).intValue() : PushConfig.getServerPort(context);
    }

    /**
     * Context is stored before bindService and registerUBT, which both use it. The bind completes
     * asynchronously, so remoteService is still null when init returns, and an immediate startPush
     * takes the waiting branch.
     */
    public void init(PushSDKConfig pushConfig) {
        if (ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 4) != null) {
            ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 4).accessFunc(4, new Object[]{pushConfig}, this);
            return;
        }

        PushSDK.context = pushConfig.context;
        this.pushConfig = pushConfig;
        //已有token且禁用携程Push时不绑定服务
        if (!StorageUtil.hasTokens(context) || !pushConfig.disableCtrip) {
            // BIND_AUTO_CREATE creates PushService if it is not running; the binder arrives later
            // through serviceConn.
            Intent intent = new Intent(context, PushService.class);
            context.bindService(intent, serviceConn, Context.BIND_AUTO_CREATE);
        }

        registerUBT(pushConfig.appId, pushConfig.clientId);

        if (pushConfig != null && pushConfig.oppoEnable) {
            NotificationUtils.createDefaultChannel(context, pushConfig.channelName);
        }

        //pushsdk v2
        PushClient.Instance.init(pushConfig);
    }

    /**
     * Called from init with the config ids; it always passes Environment.PRD, whatever pushEnv is.
     */
    public void registerUBT(String appId, String clientId) {
        if (ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 8) != null) {
            ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 8).accessFunc(8, new Object[]{appId, clientId}, this);
            return;
        }
        UBTHelper.init(context, appId, clientId, Environment.PRD);
    }

    /**
     * Public, unlike the other remote calls, but under the same rule: nothing is sent unless the
     * binder is connected.
     */
    public void reportApp(String sourceID, String serviceID) {
        if (ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 9) != null) {
            ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 9).accessFunc(9, new Object[]{sourceID, serviceID}, this);
            return;
        }
        PushInterface remoteService = this.remoteService;
        if (remoteService != null) {
            try {
                remoteService.reportApp(sourceID, serviceID);
            } catch (RemoteException e) {
                e.printStackTrace();
                PushLog.d("PushService", "remoteService.reportApp : " + e.toString());
            }
        } else {
            PushLog.d("PushService", "remote service not bind");
        }
    }

    public void setIsPushing(boolean isPushing) {
        if (ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 12) != null) {
            ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 12).accessFunc(12, new Object[]{new Byte(isPushing ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isPushing = isPushing;
    }

    /**
     * Example: with tokens stored and disableCtrip true it returns at once and isPushing stays
     * false. With no tokens and a connected binder it sends the ip, port, log flag and ids, then
     * the start action, and sets isPushing to true.
     */
    public void startPush() {
        if (ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 10) != null) {
            ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 10).accessFunc(10, new Object[0], this);
            return;
        }
        // Any Throwable ends the call; it is logged but not rethrown, and later steps are left
        // undone.
        try {
            if (StorageUtil.hasTokens(context)) {
                if (pushConfig.disableCtrip) {
                    return;
                }
            }

            // Without a binder none of the settings could be delivered, so the whole start is
            // deferred until onServiceConnected.
            if (remoteService != null) {
                setServerConfigRemote(pushConfig.getPushIp(), pushConfig.getPushPort());
                enableLogRemote(pushConfig.isDebugable);
                registerAppRemote(pushConfig.appId, pushConfig.clientId);

                Intent intent = new Intent(context, PushService.class);
                intent.setAction("ctrip.android.pushsdk.push.start");
                context.startService(intent);
                isPushing = true;
            } else {
                //服务连接后再启动
                waitingService = true;
            }
        } catch (Throwable t) {
            PushLog.e("PushService", "startPush : " + t.toString());
        }
    }

    /**
     * The steps run in order inside one try. If unbindService throws, for example when this
     * connection was never bound, the failure is logged and the remaining steps still run.
     */
    public void stopPush() {
        if (ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 11) != null) {
            ASMUtils.getInterface("ec18b62e331e4ff5ff8a72d046df324a", 11).accessFunc(11, new Object[0], this);
            return;
        }
        try {
            try {
                context.unbindService(serviceConn);
            } catch (IllegalArgumentException e) {
                PushLog.e("PushService", "unbindService : " + e.toString());
            }
            // After this, this instance cannot bind again. Dropping sdkInstance below lets
            // getInstance create a fresh object with a new connection.
            serviceConn = null;

            Intent intent = new Intent(context, PushService.class);
            intent.setAction("ctrip.android.pushsdk.push.stop");
            // The stop action is delivered through startService, so it reaches PushService even
            // after the unbind above.
            context.startService(intent);

            PushService.stopPushThread();

            isPushing = false;

            sdkInstance = null;
        } catch (Throwable t) {

        }
    }

    /**
     * Carries the asynchronous bind result back into the SDK. On connect it wraps the binder as
     * PushInterface and, if startPush ran early, repeats it. On disconnect it clears
     * remoteService, so remote calls log instead of using a dead binder.
     */
    private ServiceConnection serviceConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(
                ComponentName name, IBinder service) {
            if (ASMUtils.getInterface("a13c189f7d00bfc71d103e758339243b", 1) != null) {
                ASMUtils.getInterface("a13c189f7d00bfc71d103e758339243b", 1).accessFunc(1, new Object[]{name, service}, this);
                return;
            }
            PushLog.d("PushService", "ServiceConnection -> onServiceConnected");
            remoteService = PushInterface.Stub.asInterface(service);

            // waitingService is never reset to false, so each reconnect after an early startPush
            // runs startPush again.
            if (waitingService) {
                startPush();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (ASMUtils.getInterface("a13c189f7d00bfc71d103e758339243b", 2) != null) {
                ASMUtils.getInterface("a13c189f7d00bfc71d103e758339243b", 2).accessFunc(2, new Object[]{name}, this);
                return;
            }
            PushLog.d("PushService", "ServiceConnection -> onServiceDisconnected");
            remoteService = null;
        }
    };
    private PushInterface remoteService;
    /**
     * Set when startPush found no binder; read by onServiceConnected.
     */
    private boolean waitingService = false;
}
