package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;

/** Login service bean: third part login response. */
public class ThirdPartLoginResponse extends CtripBusinessBean {
    public int result;
    public String resultMessage = "";
    public String ticket = "";
}
