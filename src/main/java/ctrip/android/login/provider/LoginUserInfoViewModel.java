/*
 * Serializable record of the signed-in user. Every string starts as "" and the icon list as an
 * empty list, so a new model holds no null until a field is set to null.
 */
package ctrip.android.login.provider;

import java.io.Serializable;
import java.util.ArrayList;

/** The signed-in user as the app keeps it (saved as JSON by LoginUtil). */
public class LoginUserInfoViewModel implements Serializable {
    /**
     * Sent as the uid of the member-task request in LoginMemberByIdSender.
     */
    public String userID = "";
    public String userName = "";
    public String nickName = "";
    /**
     * LoginMemberByIdSender stores this string in the session cache under "auth_ticket".
     */
    public String authentication = "";
    public String address = "";
    public String bindedMobilePhone = "";
    public String birthday = "";
    public String email = "";
    public String experience = "";
    public String gender = "";
    public String mobilephone = "";
    public String postCode = "";
    public String signUpdate = "";
    public String telephone = "";
    public String vipGrade = "";
    public String vipGradeRemark = "";
    public ArrayList<String> userIconList = new ArrayList<>();
}
