/*
 * Data bean for a login reply: result code and message, extension key-value pairs, password policy
 * text and the user profile, which is the only field that starts as null.
 */
package ctrip.android.login.businessBean;

import ctrip.android.login.businessBean.KeyValueStringItemModel;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/** Login service bean: other user login response. */
public class OtherUserLoginResponse extends CtripBusinessBean {
    public ArrayList<KeyValueStringItemModel> extend = new ArrayList<>();
    public String passwordPolicyModel = "";
    public int result;
    public String resultMessage = "";
    public OtherUserInformationModel userModel;
}
