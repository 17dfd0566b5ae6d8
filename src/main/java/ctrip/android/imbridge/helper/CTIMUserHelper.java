/*
 * Host account as seen by IM: login state, login page, logout and the IM login info.
 * Set on CTIMHelperHolder by the host; CTIMDefaultHelper gives the fallback.
 */
package ctrip.android.imbridge.helper;

import android.app.Activity;
import android.content.Context;
import ctrip.android.imlib.sdk.login.IMLoginInfo;

public abstract class CTIMUserHelper {

    public abstract boolean isUserLogOut();

    public abstract void jumpToLogin(Activity activity);

    public abstract void logoutAPP(Context context, String reason);

    public abstract IMLoginInfo getLoginInfo();

    public abstract String getSAuth();
}
