/*
 * IM users as a service (IMSDK.getService). IMUserManager implements it.
 */
package ctrip.android.imlib.sdk.user;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.model.IMUserInfo;

public interface IMUserService {

    IMUserInfo userInfo(String uid);

    void muteUser(String uid, boolean mute, IMResultCallBack callBack);
}
