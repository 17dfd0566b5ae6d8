package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;

/** Login service bean: other push msg subscribe response. */
public class OtherPushMsgSubscribeResponse extends CtripBusinessBean {
    public int result;
    public String resultMessage = "";
}
