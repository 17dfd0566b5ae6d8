package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;

/** Login service bean: login by moblie auth token response. */
public class LoginByMoblieAuthTokenResponse extends CtripBusinessBean {
    public int result;
    public String resultMessage = "";
    public String ticket = "";
}
