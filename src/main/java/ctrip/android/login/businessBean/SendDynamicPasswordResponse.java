package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;

/** Login service bean: send dynamic password response. */
public class SendDynamicPasswordResponse extends CtripBusinessBean {
    public int leftSendTimes;
    public int maxSendTimes;
    public int result;
    public String resultMessage = "";
}
