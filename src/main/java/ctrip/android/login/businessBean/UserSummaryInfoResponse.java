package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;

/** Login service bean: user summary info response. */
public class UserSummaryInfoResponse extends CtripBusinessBean {
    public int result;
    public String resultMessage = "";
    public UserSummaryInfoModel userModel;
}
