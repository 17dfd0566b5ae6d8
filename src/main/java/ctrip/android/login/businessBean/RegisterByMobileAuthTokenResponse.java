package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;

/** Login service bean: register by mobile auth token response. */
public class RegisterByMobileAuthTokenResponse extends CtripBusinessBean {
    public int returnCode;
    public String returnMessage = "";
    public String uID = "";
}
