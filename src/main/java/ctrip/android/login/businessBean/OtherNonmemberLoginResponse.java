package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;

/** Login service bean: other nonmember login response. */
public class OtherNonmemberLoginResponse extends CtripBusinessBean {
    public String authentication = "";
    public String userID = "";
}
