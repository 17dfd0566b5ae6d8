/*
 * The IM account: login keeps the account and connects over XMPP with its token (logged in once
 * the connection logs in), logout disconnects and forgets it.
 */
package ctrip.android.imlib.sdk.manager;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.thread.IMThreadController;
import ctrip.android.imlib.sdk.utils.StringUtil;

public class IMLoginManager extends IMManager implements IMLoginService {

    private static final IMLoginManager INSTANCE = new IMLoginManager();

    private volatile IMLoginInfo loginInfo;
    private volatile boolean logined;

    public static IMLoginManager instance() {
        return INSTANCE;
    }

    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {
        logined = false;
        loginInfo = null;
    }

    /**
     * Remembers the account of an earlier session without connecting.
     */
    public void restore(IMLoginInfo info) {
        if (!logined) {
            loginInfo = info;
        }
    }

    @Override
    public void login(final IMLoginInfo info, final IMResultCallBack callBack) {
        if (info == null || !info.valid()) {
            if (callBack != null) {
                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, new IllegalArgumentException("invalid login info"));
            }
            return;
        }
        loginInfo = info;
        final IMResultCallBack connected = new IMResultCallBack() {
            @Override
            public void onResult(ErrorCode errorCode, Object result, Exception exception) {
                logined = errorCode == ErrorCode.SUCCESS;
                if (callBack != null) {
                    callBack.onResult(errorCode, info, exception);
                }
            }
        };
        if (IMConnectManager.instance().getIMService() != null) {
            IMConnectManager.instance().connect(false, connected);
            return;
        }
        // IMService's binder comes on the main thread some time after IMSDK.init binds it; a login
        // right after init (the app's start) waits for it on the IO thread (at most ~1 s) first.
        IMThreadController.runOnIOThread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < 10 && IMConnectManager.instance().getIMService() == null; i++) {
                        Thread.sleep(100);
                    }
                } catch (InterruptedException ignored) {
                }
                IMConnectManager.instance().connect(false, connected);
            }
        });
    }

    @Override
    public void logout(IMResultCallBack callBack) {
        try {
            IMConnectManager.instance().disconnect();
        } finally {
            logined = false;
            loginInfo = null;
        }
        if (callBack != null) {
            callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, null, null);
        }
    }

    @Override
    public boolean isLogined() {
        return logined;
    }

    @Override
    public IMLoginInfo currentLoginInfo() {
        return loginInfo;
    }

    @Override
    public String currentAccount() {
        IMLoginInfo info = loginInfo;
        return info == null ? "" : StringUtil.toLowerCase(info.getAccount());
    }
}
