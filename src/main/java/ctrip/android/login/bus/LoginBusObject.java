package ctrip.android.login.bus;

import android.content.Context;

import ctrip.android.bus.BusObject;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.businessBean.cachebean.LoginSessionCache.LoginStatusEnum;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.manager.LoginUtil;
import ctrip.android.login.provider.LoginUserInfoViewModel;

/**
 * The "login" Bus host: answers the login/* calls of CtripLoginManager, User and the senders from
 * the login module's own state (LoginManager: session values, status and user model).
 */
public class LoginBusObject extends BusObject {

    public LoginBusObject(String host) {
        super(host);
    }

    @Override
    public Object doDataJob(Context context, String bizName, Object... params) {
        // An unknown name returns null, the same as a write call; a wrong type or a missing param
        // throws ClassCastException or ArrayIndexOutOfBoundsException.
        switch (bizName) {
            case "login/updateLoginSession":
                LoginManager.updateLoginSession((String) params[0], (String) params[1]);
                return null;
            case "login/getLoginSessionForKey":
                return LoginManager.getLoginSessionForKey((String) params[0]);
            case "login/updateLoginStatus":
                LoginManager.updateLoginStatus((Integer) params[0]);
                return null;
            // Writes the ticket to the stored session and, when a user model is loaded, into its
            // authentication field as well, so both report the same ticket.
            case "login/updateLoginTicket": {
                String ticket = (String) params[0];
                LoginManager.updateLoginSession(CtripLoginManager.OPTION_AUTH_TICKET, ticket);
                LoginUserInfoViewModel model = LoginManager.getUserModel();
                if (model != null) {
                    model.authentication = ticket;
                }
                return null;
            }
            case "login/updateUserModel":
                LoginManager.updateUserModel((LoginUserInfoViewModel) params[0]);
                return null;
            case "login/getUserModel":
                return LoginManager.getUserModel();
            // Never null: with no model loaded, a fresh empty LoginUserInfoViewModel is returned
            // and not stored.
            case "login/safeGetUserModel": {
                LoginUserInfoViewModel model = LoginManager.getUserModel();
                return model != null ? model : new LoginUserInfoViewModel();
            }
            // Decodes the persisted session copy, which may differ from the in-memory model read
            // by getUserModel.
            case "login/getCachedUserModel":
                return LoginUtil.DecodeUserModel(LoginManager.getLoginSessionForKey(CtripLoginManager.OPTION_USERMODEL_CACHE));
            case "login/isMemberLogin":
                // Status checks return boxed Booleans, compared against the current
                // LoginStatusEnum.
                return LoginManager.getLoginStatus() == LoginStatusEnum.MemberLogin;
            case "login/isNonMemberLogin":
                return LoginManager.getLoginStatus() == LoginStatusEnum.NonMemberLogin;
            case "login/isLoginOut":
                return LoginManager.getLoginStatus() == LoginStatusEnum.LogOUT;
            case "login/isLoginTicketValid":
                return LoginUtil.getInstance().isLoginTicketValid();
            case "login/logOut":
                // The in-memory model is cleared after LoginUtil's logout, so later getUserModel
                // calls return null.
                LoginUtil.logOut();
                LoginManager.updateUserModel(null);
                return null;
            case "login/logOutByLoginCheck":
                LoginUtil.logOutByLoginCheck();
                LoginManager.updateUserModel(null);
                return null;
            default:
                return null;
        }
    }

    @Override
    public void doAsyncDataJob(Context context, String bizName, AsyncCallResultListener listener, Object... params) {
    }

    @Override
    public void doAsyncURLJob(Context context, String url, AsyncCallResultListener listener) {
    }
}
