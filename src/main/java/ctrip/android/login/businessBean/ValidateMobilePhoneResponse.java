/*
 * Reply bean of a mobile phone validation: the service's result and message, a token with the user
 * id, its expiration time and the left and maximum send counts.
 */
package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;

/** Login service bean: validate mobile phone response. */
public class ValidateMobilePhoneResponse extends CtripBusinessBean {
    public int expirationTime;
    public int leftSendTimes;
    public int maxSendTimes;
    public int result;
    public String resultMessage = "";
    public String token = "";
    public String uID = "";
}
