package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;

/** Login service bean: send verify code response. */
public class SendVerifyCodeResponse extends CtripBusinessBean {
    public int leftSendTimes;
    public int maxSendTimes;
    public int result;
    public String resultMessage = "";
}
