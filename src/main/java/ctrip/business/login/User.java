package ctrip.business.login;

/** The signed-in user's id for the business modules (same as the login SDK's User). */
public class User {
    public static String getUserID() {
        return ctrip.android.login.provider.User.getUserID();
    }
}
