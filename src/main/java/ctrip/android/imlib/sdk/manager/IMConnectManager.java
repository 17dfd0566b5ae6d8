/*
 * Keeps one process-wide connection to the IM server. It binds the local IMService, takes the
 * IMXMPPManager from that service and logs in over XMPP with the current IMLoginManager account.
 * It then relays connection events from the event bus to registered status listeners as progress
 * codes. doOnStart must run first: it binds the service, registers on the event bus and creates
 * the listener list, and reset undoes those steps. The imxmppManager and isConnecting fields are
 * static and shared, and imxmppManager is only refreshed inside doConnect and disconnect. Every
 * method first asks ASMUtils for a handler under its own key and, when one exists, hands the call
 * to it and skips its own body.
 */
package ctrip.android.imlib.sdk.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imbridge.model.mobileconfig.ConfigModel;
import ctrip.android.imlib.sdk.IMService;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.xmpp.IMXMPPManager;
import ctrip.android.imlib.sdk.conversation.IMConversationSyncManager;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.event.IMConnectionEvent;
import ctrip.android.imlib.sdk.listener.IMConnectionStatusListener;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.socket.IMConnectionService;
import ctrip.android.imlib.sdk.thread.IMRunnable;
import ctrip.android.imlib.sdk.thread.IMThreadController;
import ctrip.android.imlib.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 直接调用connect的时候，初始化连接的过程，之前会先尝试启动IMService，再连接xmpp
 */

public class IMConnectManager extends IMManager implements IMConnectionService {

    /**
     * Null until doOnStart creates it, so listeners added earlier are ignored; each doOnStart
     * replaces it with a new empty list and reset clears it.
     */
    private static List<IMConnectionStatusListener> imConnectionStatusListeners;

    /**
     * Set from the binder in onServiceConnected and read by doConnect and disconnect; it stays
     * null until the asynchronous bind has delivered the service.
     */
    private IMService imService;

    /**
     * Set true when the system reports the service disconnected and false again on the next
     * connection; startIMService rebinds while it is true.
     */
    private boolean isDisConnected = false;
    /**
     * Eagerly created single instance handed out by instance().
     */
    private static IMConnectManager inst = new IMConnectManager();

    private static final int WAITCOUNT = 10;

    /**
     * Cached manager taken from imService; doConnect and disconnect refresh it, reset nulls it,
     * and the isConnected, isConnectionInited and isServiceConnected checks read only this cached
     * value.
     */
    private static IMXMPPManager imxmppManager = null;
    private IMLogger logger = IMLogger.getLogger(IMConnectManager.class);

    /**
     * Marks a doConnect in progress; doOnStart, reset and every exit path of doConnect set it back
     * to false.
     */
    private static boolean isConnecting = false;

    /**
     * Receives the result of bindIMService; Android calls these callbacks on the main thread after
     * bindService has returned, not inside that call.
     */
    private ServiceConnection imServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (ASMUtils.getInterface("aebe1fad8010f1f94f4e15f0c043a394", 1) != null) {
                ASMUtils.getInterface("aebe1fad8010f1f94f4e15f0c043a394", 1).accessFunc(1, new Object[]{name, service}, this);
                return;
            }
            logger.i("im#onService(imService)Connected");
            isDisConnected = false;
            // Only the first service reference is kept, so a later reconnection does not replace
            // it; a binder that is not an IMServiceBinder leaves imService null, and
            // startIMService will then bind again.
            if (imService == null) {
                if (service instanceof IMService.IMServiceBinder) {
                    IMService.IMServiceBinder imServiceBinder = (IMService.IMServiceBinder) service;
                    imService = imServiceBinder.getService();
                    if (imService == null) {
                        logger.e("im#get imService failed");
                        return;
                    } else {
                        logger.d("im#get imService ok");
                    }
                }
            }
            // Reached whenever a usable service is held, including one kept from an earlier
            // connection; the failed getService case returns before it.
            Map<String, String> map = new HashMap<>();
            map.put("step", "service_connect");
            IMActionLogUtil.logDevTrace("dev_imtcp_process", map);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (ASMUtils.getInterface("aebe1fad8010f1f94f4e15f0c043a394", 2) != null) {
                ASMUtils.getInterface("aebe1fad8010f1f94f4e15f0c043a394", 2).accessFunc(2, new Object[]{name}, this);
                return;
            }
            logger.i("onService(imService)Disconnected");
            // Makes isServiceConnected report false and the next startIMService rebind; imService
            // itself is left as it is.
            isDisConnected = true;
            Map<String, String> map = new HashMap<>();
            map.put("step", "service_diconnect");
            IMActionLogUtil.logDevTrace("dev_imtcp_process", map);
        }
    };


    public static IMConnectManager instance() {
        if (ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 1) != null) {
            return (IMConnectManager) ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 1).accessFunc(1, new Object[0], null);
        }
        return inst;
    }

    /**
     * 绑定IMService，失败时会再尝试绑定一次，返回首次绑定是否成功
     */
    private boolean bindIMService() {
        if (ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 7) != null) {
            return ((Boolean) ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 7).accessFunc(7, new Object[0], this)).booleanValue();
        }
        logger.d("im#bindService");
        // Without a context there is nothing to bind with, so failure is reported without a second
        // attempt.
        if (ctx == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClass(ctx, IMService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the return value only says
        // the bind request was accepted, while the service object arrives later through
        // imServiceConnection.
        boolean isBond = ctx.bindService(intent, imServiceConnection, Context.BIND_AUTO_CREATE);
        if (isBond) {
            logger.i("im#bindService(imService) ok");
        } else {
            logger.e("im#bindService(imService) failed");
            // Second attempt whose result is not checked; the method still returns the first
            // result, false.
            ctx.bindService(intent, imServiceConnection, Context.BIND_AUTO_CREATE);
        }
        return isBond;
    }

    private boolean couldConnectRepeatedly() {
        if (ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 16) != null) {
            return ((Boolean) ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 16).accessFunc(16, new Object[0], this)).booleanValue();
        }
        // Defaults to true, so repeated connects are allowed when the IM_TCP_Connect_Repeatedly
        // config is absent, lacks the connectRepeatedly key, or fails to parse as JSON, since that
        // exception is swallowed.
        boolean result = true;
        try {
            ConfigModel configModel = CTIMHelperHolder.getMobileConfigHelper().getMobileConfigModelByCategory("IM_TCP_Connect_Repeatedly");
            if (configModel != null) {
                JSONObject jsonObject = new JSONObject(configModel.configContent);
                result = jsonObject.optBoolean("connectRepeatedly", true);
            }
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * Declared synchronized, so concurrent callers on the shared instance run one after another
     * rather than overlapping.
     */
    private synchronized void doConnect(boolean forcePull, final IMResultCallBack callBack) {
        if (ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 15) != null) {
            ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 15).accessFunc(15, new Object[]{new Byte(forcePull ? (byte) 1 : (byte) 0), callBack}, this);
            return;
        }
        // When a connect is marked in progress and config forbids repeats, the request fails at
        // once with FAILED and is logged as a repeat, without starting a second login.
        if (isConnecting && !couldConnectRepeatedly()) {
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
            }
            reportDoConnectUbtlog("repeat", "repeat request & callBack fail");
            return;
        }
        isConnecting = true;
        logger.e("doConnect in");
        // May only start a bind; if imService is still null after this, the next line throws and
        // the catch below reports EXCEPTION to the callback.
        startIMService();
        try {
            imxmppManager = imService.getImxmppManager();
            // Logs in only when the manager exists and is not yet connected; otherwise the else
            // branch reports SUCCESS straight away and asks the manager to check its connection.
            if (imxmppManager != null && !imxmppManager.isConnected()) {
                logger.e("doConnect in： try to connect");
                IMLoginInfo info = IMLoginManager.instance().currentLoginInfo();
                // This return skips the flag reset at the end of the method, so isConnecting is
                // cleared here; the callback is told FAILED on this path.
                if (info == null) {
                    reportDoConnectUbtlog("exception", "empty login_info");
                    isConnecting = false;
                    if (callBack != null) {
                        callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, null);
                    }
                    return;
                }
                // The account is lowercased before it is passed to the XMPP login together with
                // the current token.
                String uid = StringUtil.toLowerCase(info.getAccount());
                boolean islogin = imxmppManager.xmppLogin(uid, info.getToken());
                if (callBack != null) {
                    logger.e("doConnect in： xmppLogin finish");
                    callBack.onResult(islogin ? IMResultCallBack.ErrorCode.SUCCESS : IMResultCallBack.ErrorCode.FAILED, null, null);
                }
                // For forced connects, connect itself starts the full sync; here it runs after
                // login only for non-forced connects, with the same argument 4.
                if (!forcePull) {
                    IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(4, null);
                }
                reportDoConnectUbtlog("done", String.format("xmpp_login %b", islogin));

            } else {
                if (callBack != null) {
                    callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
                }
                if (imxmppManager != null) {
                    imxmppManager.checkConnection("doConnect");
                }
                // The detail text tells a missing manager apart from an existing one and records
                // that manager's current isConnected value.
                reportDoConnectUbtlog("done", imxmppManager == null ? String.format("xmpp_login & xmpp manger is null") : String.format("xmpp_login & connect is %b", imxmppManager.isConnected()));
            }
        } catch (Exception e) {
            logger.e("doConnect out : exception is %s", e.getMessage());
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.EXCEPTION, null, e);
            }
            reportDoConnectUbtlog("exception", e.getMessage());
        }
        isConnecting = false;
    }

    /**
     * Sends one dev trace under dev_im_doConnect, tagged with a status of repeat, exception or
     * done and a detail text.
     */
    private void reportDoConnectUbtlog(String status, String desc) {
        if (ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 17) != null) {
            ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 17).accessFunc(17, new Object[]{status, desc}, this);
            return;
        }
        Map<String, String> tags = new HashMap<>();
        tags.put("status", status);
        tags.put("detail", desc);
        IMActionLogUtil.logDevTrace("dev_im_doConnect", tags);
    }

    private void unbindIMService() {
        if (ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 8) != null) {
            ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 8).accessFunc(8, new Object[0], this);
            return;
        }
        if (ctx == null) {
            return;
        }
        // Unbinding a connection that is not bound throws IllegalArgumentException, which is
        // logged and swallowed, so reset still completes when no bind succeeded.
        try {
            ctx.unbindService(imServiceConnection);
        } catch (IllegalArgumentException e) {
            logger.w("im#got exception becuase of unmatched bind/unbind, we sould place to onStop next version.e:%s", e.getMessage());
        }
        logger.i("unbindservice ok");
    }

    @Override
    public void addConnectionListener(IMConnectionStatusListener listener) {
        if (ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 20) != null) {
            ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 20).accessFunc(20, new Object[]{listener}, this);
            return;
        }
        // Null listeners are dropped and duplicates are not checked, so a listener added twice is
        // notified twice.
        if (listener == null) {
            return;
        }
        if (imConnectionStatusListeners != null) {
            imConnectionStatusListeners.add(listener);
        }
    }

    @Override
    public void connect(final boolean forcePull, final IMResultCallBack callBack) {
        if (ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 12) != null) {
            ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 12).accessFunc(12, new Object[]{new Byte(forcePull ? (byte) 1 : (byte) 0), callBack}, this);
            return;
        }
        logger.e("connect in");
        // From the main thread the connect work moves to the IO thread and this method returns at
        // once; from any other thread doConnect runs here and blocks until the login finishes.
        boolean isMain = ThreadUtils.isMainThread();
        if (isMain) {
            IMThreadController.runOnIOThread(new IMRunnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("12acbb71f4379222049b110220b898e7", 1) != null) {
                        ASMUtils.getInterface("12acbb71f4379222049b110220b898e7", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    super.run();
                    doConnect(forcePull, callBack);
                }
            });
        } else {
            doConnect(forcePull, callBack);
        }
        // Forced pulls start the full sync right away, without waiting for doConnect, which may
        // still be running on the IO thread.
        if (forcePull) {
            IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(4, null);
        }
        Map<String, String> tags = new HashMap<>();
        tags.put("forcePullMessage", forcePull ? "true" : "false");
        IMActionLogUtil.logDevTrace("dev_imtcp_connect", tags);
    }

    @Override
    public void disconnect() {
        if (ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 19) != null) {
            ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 19).accessFunc(19, new Object[0], this);
            return;
        }
        long startTime = System.currentTimeMillis();
        try {
            // Refreshes the cached manager from the service before closing it; a null imService
            // throws and is caught below, so nothing is disconnected and no performance entry is
            // written.
            imxmppManager = imService.getImxmppManager();
            if (imxmppManager != null) {
                imxmppManager.disconnect();
                // Disconnects and then resets the manager; the performance entry, measured from
                // startTime, is logged only when a manager existed.
                imxmppManager.reset();
                CTChatLogWriteUtil.logSDKApiPerformance("disconnect", startTime, 1);
            }
        } catch (Exception e) {
            CTChatLogWriteUtil.logExceptionMessage(e, "disconnect");
            LogUtils.e("disconnect error; message = " + e.getMessage());
        }
    }

    @Override
    public void doOnStart() {
        if (ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 2) != null) {
            ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Clears an in-progress flag left from an earlier session before binding; the service
        // reference arrives later through imServiceConnection.
        isConnecting = false;
        bindIMService();
        // Registration lets onEvent receive IMConnectionEvent posts, such as those sent by
        // triggerConnectionEvent.
        CTIMHelperHolder.getEventBusHelper().register(this);
        imConnectionStatusListeners = new CopyOnWriteArrayList<>();
    }

    public IMService getIMService() {
        if (ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 6) != null) {
            return (IMService) ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 6).accessFunc(6, new Object[0], this);
        }
        return imService;
    }

    public IMXMPPManager getXmppManager(boolean isRetry) {
        if (ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 13) != null) {
            return (IMXMPPManager) ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 13).accessFunc(13, new Object[]{new Byte(isRetry ? (byte) 1 : (byte) 0)}, this);
        }
        // A retry only starts a rebind when needed; the returned value is still the cached
        // manager, which this call does not refresh.
        if (isRetry) {
            startIMService();
        }
        return imxmppManager;
    }

    @Override
    public boolean isConnected() {
        if (ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 10) != null) {
            return ((Boolean) ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 10).accessFunc(10, new Object[0], this)).booleanValue();
        }
        // Requires the cached manager to be both initialized and connected; a null manager, as
        // after reset, gives false.
        return imxmppManager != null && imxmppManager.isInited() && imxmppManager.isConnected();
    }

    @Override
    public boolean isConnectionInited() {
        if (ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 11) != null) {
            return ((Boolean) ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 11).accessFunc(11, new Object[0], this)).booleanValue();
        }
        return imxmppManager != null && imxmppManager.isInited();
    }

    public boolean isServiceConnected() {
        if (ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 14) != null) {
            return ((Boolean) ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 14).accessFunc(14, new Object[0], this)).booleanValue();
        }
        // Unlike isConnectionInited, this also gives false while the system reports the service
        // disconnected, even if the cached manager is still initialized.
        boolean result = imxmppManager != null && !isDisConnected && imxmppManager.isInited();
        return result;
    }

    public void mayBeInitConnnect(final IMResultCallBack callBack) {
        if (ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 9) != null) {
            ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 9).accessFunc(9, new Object[]{callBack}, this);
            return;
        }
        // Always a non-forced connect; the wrapper only forwards the result, so a null callBack is
        // tolerated.
        connect(false, new IMResultCallBack() {
            @Override
            public void onResult(IMResultCallBack.ErrorCode errorCode, Object message, Exception e) {
                if (ASMUtils.getInterface("2fd60cbc45dd4e92f0a157201ca1c7e2", 1) != null) {
                    ASMUtils.getInterface("2fd60cbc45dd4e92f0a157201ca1c7e2", 1).accessFunc(1, new Object[]{errorCode, message, e}, this);
                    return;
                }
                if (callBack != null) {
                    callBack.onResult(errorCode, message, e);
                }
            }
        });
    }

    @Subscribe
    public void onEvent(IMConnectionEvent connectionEvent) {
        if (ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 4) != null) {
            ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 4).accessFunc(4, new Object[]{connectionEvent}, this);
            return;
        }
        // Maps events to listener progress codes: 1 while connecting or reconnecting, 2 once
        // connected, 3 on failure, disconnect or error, and 0 for any event not listed.
        int progress = 0;
        switch (connectionEvent.getEvent()) {
            case CONNECTING_MSG_SERVER:
            case RECONNECTING_MSG_SERVER:
                progress = 1;
                break;
            case CONNECT_MSG_SERVER_SUCCESS:
                // A first successful connect starts a full sync with argument 5, then falls
                // through to share progress 2 with a reconnect success, which starts no sync.
                IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(5, null);
            case RECONNECTING_MSG_SERVER_SUCCESS:
                progress = 2;
                break;
            case CONNECT_MSG_SERVER_FAILED:
            case MSG_SERVER_DISCONNECT:
            case MSG_SERVER_ERR:
            case RECONNECTING_MSG_SERVER_FAILED:
                progress = 3;
                break;
        }
        // Before doOnStart creates the list, the event reaches no listener.
        if (imConnectionStatusListeners != null) {
            for (IMConnectionStatusListener listener : imConnectionStatusListeners) {
                listener.onChanged(progress);
            }
        }
    }

    @Override
    public void removeConnectionListener(IMConnectionStatusListener listener) {
        if (ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 21) != null) {
            ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 21).accessFunc(21, new Object[]{listener}, this);
            return;
        }
        // Null is ignored; otherwise one matching entry is removed.
        if (listener == null) {
            return;
        }
        if (imConnectionStatusListeners != null) {
            imConnectionStatusListeners.remove(listener);
        }
    }

    @Override
    public void reset() {
        if (ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 3) != null) {
            ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Undoes doOnStart by clearing the flag, unbinding, dropping the cached manager, leaving
        // the event bus and emptying the listeners; imService and isDisConnected are left
        // unchanged.
        isConnecting = false;
        unbindIMService();
        imxmppManager = null;
        CTIMHelperHolder.getEventBusHelper().unregister(this);
        if (imConnectionStatusListeners != null) {
            imConnectionStatusListeners.clear();
        }
    }

    /**
     * 在需要使用im service的时候立即调用
     */
    public void startIMService() {
        if (ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 18) != null) {
            ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 18).accessFunc(18, new Object[0], this);
            return;
        }
        // Rebinds only when no service was obtained yet or the system reported it gone;
        // bindIMService returns before the service is delivered, so imService can still be null
        // right after this call.
        if (isDisConnected || imService == null) {
            bindIMService();
        }
    }

    public void triggerConnectionEvent(IMConnectionEvent.Event event) {
        if (ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 5) != null) {
            ASMUtils.getInterface("13f979363c9ff5f4c2723e4552bd2ac8", 5).accessFunc(5, new Object[]{event}, this);
            return;
        }
        // Wraps the event and posts it on the shared bus, where this manager's onEvent, once
        // registered, turns it into listener progress codes.
        IMConnectionEvent connectionEvent = new IMConnectionEvent(event);
        CTIMHelperHolder.getEventBusHelper().post(connectionEvent);
    }
}
