/*
 * The logged-in IM user as the IM screens see it, and the user info shown beside a message.
 */
package ctrip.android.imkit.dependent;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.login.IMLoginService;

public class ChatUserManager {

    public static String getLoginUid() {
        IMLoginService service = IMSDK.getService(IMLoginService.class);
        return service == null ? "" : service.currentAccount();
    }

    public static boolean isLogin() {
        IMLoginService service = IMSDK.getService(IMLoginService.class);
        return service != null && service.isLogined() && !TextUtils.isEmpty(service.currentAccount());
    }

    /**
     * Sender shown beside a message: name, avatar, and whether they lead the group.
     */
    public static class ChatUserInfo {
        public String userName;
        public String nickName;
        public String avatar;
        public boolean isLeader;
    }
}
