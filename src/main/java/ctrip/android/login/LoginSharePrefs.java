package ctrip.android.login;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The persisted login session (CtripLoginManager.SHAREF_KEY): the values LoginManager keeps under
 * the session keys (IS_AUTO_LOGIN, USER_ID, USER_PWD, auth_ticket, OPTION_USERMODEL_CACHE ...).
 */
public class LoginSharePrefs {
    private static LoginSharePrefs instance;
    private final Context context;
    private SharedPreferences prefs;

    private LoginSharePrefs(Context context) {
        this.context = context;
        if (context != null) {
            prefs = context.getSharedPreferences(CtripLoginManager.SHAREF_KEY, Context.MODE_PRIVATE);
        }
    }

    public static synchronized LoginSharePrefs getInstance(Context context) {
        if (instance == null || instance.prefs == null || (context != null && context != instance.context)) {
            instance = new LoginSharePrefs(context);
        }
        return instance;
    }

    /** The stored value for key, or "" when none. */
    public String getSessionValue(String key) {
        return prefs != null ? prefs.getString(key, "") : "";
    }

    public void saveSessionValue(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).commit();
        }
    }

    /** The encoded user model of the last login (LoginUtil.EncodeUserModel). */
    public String getSessionValueForUserModel() {
        return getSessionValue(CtripLoginManager.OPTION_USERMODEL_CACHE);
    }
}
