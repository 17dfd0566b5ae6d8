/*
 * Data bean for a third-party authentication reply: result code and message, open and user IDs,
 * access token, bound contacts and extension pairs, none of which starts as null.
 */
package ctrip.android.login.businessBean;

import java.util.ArrayList;

import ctrip.business.CtripBusinessBean;

/** Login service bean: third part authenticate response. */
public class ThirdPartAuthenticateResponse extends CtripBusinessBean {
    public String accessToken = "";
    public String bindedEmail = "";
    public String bindedMobilePhone = "";
    public ArrayList<KeyValueStringItemModel> extension = new ArrayList<>();
    public String openID = "";
    public int result;
    public String resultMessage = "";
    public String uID = "";
}
