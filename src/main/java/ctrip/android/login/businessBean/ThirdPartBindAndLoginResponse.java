package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;

/** Login service bean: third part bind and login response. */
public class ThirdPartBindAndLoginResponse extends CtripBusinessBean {
    public int result;
    public String resultMessage = "";
    public String ticket = "";
}
