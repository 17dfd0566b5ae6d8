package ctrip.android.login.manager;

import java.util.HashMap;

import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.LoginSharePrefs;
import ctrip.android.login.businessBean.cachebean.LoginSessionCache;
import ctrip.android.login.businessBean.cachebean.LoginSessionCache.LoginStatusEnum;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.foundation.FoundationContextHolder;

/**
 * The login module's own session store: session values (CtripLoginManager.OPTION_* keys) are
 * persisted in LoginSharePrefs, with an in-memory copy in front; the login status (0 logged out,
 * 1 member, 2 non-member, as CtripLoginManager's LOGINOUT/MEMBERLOGIN/NONMEMBERLOGIN) lives in
 * LoginSessionCache.
 */
public class LoginManager {

    private static final HashMap<String, String> session = new HashMap<>();
    private static LoginUserInfoViewModel userModel;

    public static synchronized void updateLoginSession(String key, String value) {
        if (key == null) {
            return;
        }
        String stored = value == null ? "" : value;
        session.put(key, stored);
        LoginSharePrefs.getInstance(FoundationContextHolder.getContext()).saveSessionValue(key, stored);
    }

    /** The session value for key, "" when none was stored. */
    public static synchronized String getLoginSessionForKey(String key) {
        if (key == null) {
            return "";
        }
        String value = session.get(key);
        if (value == null) {
            value = LoginSharePrefs.getInstance(FoundationContextHolder.getContext()).getSessionValue(key);
            session.put(key, value);
        }
        return value;
    }

    /** Drops the in-memory copy; the next reads come from the persisted session. */
    public static synchronized void clearLoginSession() {
        session.clear();
    }

    public static void updateLoginStatus(int status) {
        LoginStatusEnum loginStatus;
        switch (status) {
            case CtripLoginManager.MEMBERLOGIN:
                loginStatus = LoginStatusEnum.MemberLogin;
                break;
            case CtripLoginManager.NONMEMBERLOGIN:
                loginStatus = LoginStatusEnum.NonMemberLogin;
                break;
            default:
                loginStatus = LoginStatusEnum.LogOUT;
                break;
        }
        LoginSessionCache.getInstance(FoundationContextHolder.getContext()).setLoginStatus(loginStatus);
    }

    /** The logged-in user's model (null after a logout). */
    public static synchronized void updateUserModel(LoginUserInfoViewModel model) {
        userModel = model;
    }

    public static synchronized LoginUserInfoViewModel getUserModel() {
        return userModel;
    }

    public static LoginStatusEnum getLoginStatus() {
        return LoginSessionCache.getInstance(FoundationContextHolder.getContext()).getLoginStatus();
    }
}
