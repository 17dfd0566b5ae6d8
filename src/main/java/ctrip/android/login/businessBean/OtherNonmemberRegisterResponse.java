package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;

/** Login service bean: other nonmember register response. */
public class OtherNonmemberRegisterResponse extends CtripBusinessBean {
    public int result;
    public String resultMessage = "";
}
