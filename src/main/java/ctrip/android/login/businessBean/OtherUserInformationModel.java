/*
 * Data bean for a user profile in login service replies. Every string starts as "" and the icon
 * list as an empty list, so fields the decoder leaves unset read as empty. It holds the same
 * fields as UserSummaryInfoModel.
 */
package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/** Login service bean: other user information model. */
public class OtherUserInformationModel extends CtripBusinessBean {
    public String address = "";
    public String authentication = "";
    public String bindedMobilePhone = "";
    public String birthday = "";
    public String email = "";
    public String experience = "";
    public String gender = "";
    public String mobilephone = "";
    public String nickname = "";
    public String postCode = "";
    public String signUpdate = "";
    public String telephone = "";
    public String userID = "";
    public ArrayList<String> userIconList = new ArrayList<>();
    public String userName = "";
    public String vipGrade = "";
    public String vipGradeRemark = "";
}
