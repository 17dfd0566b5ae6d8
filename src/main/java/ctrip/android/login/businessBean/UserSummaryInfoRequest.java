package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;

/** Login service bean: user summary info request. */
public class UserSummaryInfoRequest extends CtripBusinessBean {
    public String authToken = "";
}
