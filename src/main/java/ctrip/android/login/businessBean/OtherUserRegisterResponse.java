package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;

/** Login service bean: user register response. */
public class OtherUserRegisterResponse extends CtripBusinessBean {
    public int result;
    public String resultMessage = "";
}
