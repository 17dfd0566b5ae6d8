/*
 * The IM account: login keeps the account and connects over XMPP with its token (logged in once
 * the connection logs in), logout disconnects and forgets it.
 */
package ctrip.android.imlib.sdk.manager;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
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
        IMConnectManager.instance().connect(false, new IMResultCallBack() {
            @Override
            public void onResult(ErrorCode errorCode, Object result, Exception exception) {
                logined = errorCode == ErrorCode.SUCCESS;
                if (callBack != null) {
                    callBack.onResult(errorCode, info, exception);
                }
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
