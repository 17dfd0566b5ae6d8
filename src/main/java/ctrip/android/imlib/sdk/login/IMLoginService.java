/*
 * The logged-in IM account as a service (IMSDK.getService). IMLoginManager implements it.
 */
package ctrip.android.imlib.sdk.login;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;

public interface IMLoginService {

    void login(IMLoginInfo loginInfo, IMResultCallBack callBack);

    void logout(IMResultCallBack callBack);

    boolean isLogined();

    IMLoginInfo currentLoginInfo();

    String currentAccount();
}
