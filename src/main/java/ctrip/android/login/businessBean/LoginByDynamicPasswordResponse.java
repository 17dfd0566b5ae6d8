package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;

/** Login service bean: login by dynamic password response. */
public class LoginByDynamicPasswordResponse extends CtripBusinessBean {
    public int result;
    public String resultMessage = "";
    public String ticket = "";
}
