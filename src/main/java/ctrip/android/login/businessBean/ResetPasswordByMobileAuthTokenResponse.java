package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;

/** Login service bean: reset password by mobile auth token response. */
public class ResetPasswordByMobileAuthTokenResponse extends CtripBusinessBean {
    public int result;
    public String resultMessage = "";
}
