/*
 * Builds the SOTP request entities that LoginSender sends to the login service. Each public
 * Generate method fills a fresh request bean with its arguments and turns optional enums into int
 * codes or names. It then hands the bean to build, which stamps the service code and pairs it with
 * the response class to decode into. Several services share one bean class and leave the fields
 * they do not need at their defaults, so the service code, not the bean type, marks which call is
 * meant.
 */
package ctrip.android.login;

import ctrip.android.login.businessBean.UserSummaryInfoRequest;
import ctrip.android.login.enums.LoginEntranceEnum;
import ctrip.android.login.enums.LoginTypeEnum;
import ctrip.android.login.enums.LoginWayEnum;
import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.enums.ThirdPary_SourceType;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.util.CommEncodingType;

/**
 * Builds the SOTP request entities of the login service for LoginSender: one request bean per
 * service code, carrying the caller's values, decoded into the given response class.
 * Enum values go out as their IEnum codes (-1 for none).
 */
public class LoginSenderUtil {

    /** Login service codes. */
    public static final String SERVICE_MEMBER_LOGIN = "95002001";
    public static final String SERVICE_NON_MEMBER_LOGIN = "95002002";
    public static final String SERVICE_USER_SUMMARY = "95002003";
    public static final String SERVICE_SEND_VERIFY_CODE = "95002004";
    public static final String SERVICE_CHECK_VERIFY_CODE = "95002005";
    public static final String SERVICE_SEND_DYNAMIC_PWD = "95002006";
    public static final String SERVICE_DYNAMIC_PWD_LOGIN = "95002007";
    public static final String SERVICE_MOBILE_TOKEN_LOGIN = "95002008";
    public static final String SERVICE_RESET_PWD_BY_TOKEN = "95002009";
    public static final String SERVICE_THIRD_AUTHENTICATE = "95002010";
    public static final String SERVICE_THIRD_LOGIN = "95002011";
    public static final String SERVICE_THIRD_BIND_LOGIN = "95002012";
    public static final String SERVICE_FAST_REGISTER = "95002013";
    public static final String SERVICE_REGISTER_BY_TOKEN = "95002014";

    /**
     * loginWidgetType gets no -1 default here; GenerateMemberLoginRequestEntity always sets it, to
     * the enum's ordinal or -1.
     */
    public static class MemberLoginRequest extends CtripBusinessBean {
        public String userName = "";
        public String password = "";
        public String token = "";
        public int loginWidgetType;
    }

    /**
     * Carries no fields; the service code alone makes the request.
     */
    public static class NonMemberLoginRequest extends CtripBusinessBean {
    }

    /**
     * Shared by the send and check verify-code calls: sending leaves verifyCode empty, checking
     * leaves isVoiceCode false.
     */
    public static class VerifyCodeRequest extends CtripBusinessBean {
        public String mobilePhone = "";
        public String verifyCode = "";
        public int verifyCodeType;
        public String incidentalPrompt = "";
        public boolean isVoiceCode;
    }

    /**
     * Shared by sending a dynamic password, which keeps loginEntrance at -1, and logging in with
     * one, which keeps isVoice false.
     */
    public static class DynamicPasswordRequest extends CtripBusinessBean {
        public String mobilePhone = "";
        public String dynamicPassword = "";
        public boolean isVoice;
        public int loginEntrance = -1;
    }

    /**
     * Shared by token login and password reset; reset fills only authToken and password, so the
     * three codes stay at -1.
     */
    public static class MobileAuthTokenRequest extends CtripBusinessBean {
        public String authToken = "";
        public String password = "";
        public int loginType = -1;
        public int loginEntrance = -1;
        public int loginWay = -1;
    }

    /**
     * Shared by third-party authenticate, login and bind; only bind fills userName and password,
     * and only authenticate fills openId.
     */
    public static class ThirdPartRequest extends CtripBusinessBean {
        public String userName = "";
        public String password = "";
        public String token = "";
        public String openId = "";
        public String sourceType = "";
        public int loginEntrance = -1;
        public int loginWay = -1;
    }

    public static BusinessRequestEntity GenerateMemberLoginRequestEntity(String userName, String userPwd, String token,
                                                                         LoginWidgetTypeEnum widgetType, Class<?> responseClass) {
        MemberLoginRequest request = new MemberLoginRequest();
        // Arguments are copied as given, so a null here replaces the "" default with null.
        request.userName = userName;
        request.password = userPwd;
        request.token = token;
        // Uses the enum's position (ordinal), not a getValue() code like the other builders; null
        // becomes -1. For the third constant, for instance, the bean carries 2.
        request.loginWidgetType = widgetType == null ? -1 : widgetType.ordinal();
        return build(request, SERVICE_MEMBER_LOGIN, responseClass);
    }

    public static BusinessRequestEntity GenerateNoMemberLoginRequestEntity(Class<?> responseClass) {
        return build(new NonMemberLoginRequest(), SERVICE_NON_MEMBER_LOGIN, responseClass);
    }

    public static BusinessRequestEntity GenerateUserSummaryInfoRequestEntity(String authentication, Class<?> responseClass) {
        UserSummaryInfoRequest request = new UserSummaryInfoRequest();
        // The summary request is filled with the token alone.
        request.authToken = authentication;
        return build(request, SERVICE_USER_SUMMARY, responseClass);
    }

    public static BusinessRequestEntity GenerateGetVerifyCodeRequestEntity(String mobilePhone, int verifyCodeType, String incidentalPrompt,
                                                                           boolean isVoiceCode, Class<?> responseClass) {
        VerifyCodeRequest request = new VerifyCodeRequest();
        request.mobilePhone = mobilePhone;
        request.verifyCodeType = verifyCodeType;
        request.incidentalPrompt = incidentalPrompt;
        request.isVoiceCode = isVoiceCode;
        return build(request, SERVICE_SEND_VERIFY_CODE, responseClass);
    }

    public static BusinessRequestEntity GenerateCheckVerifyCodeRequestEntity(String mobilePhone, String inputVerifyCode, int verifyCodeType,
                                                                             String incidentalPrompt, Class<?> responseClass) {
        VerifyCodeRequest request = new VerifyCodeRequest();
        request.mobilePhone = mobilePhone;
        // Same bean as the send call, here carrying the typed code and leaving the voice flag
        // false.
        request.verifyCode = inputVerifyCode;
        request.verifyCodeType = verifyCodeType;
        request.incidentalPrompt = incidentalPrompt;
        return build(request, SERVICE_CHECK_VERIFY_CODE, responseClass);
    }

    public static BusinessRequestEntity GenerateGetDynamicPasswordRequestEntity(String mobilePhone, boolean isVoice, Class<?> responseClass) {
        DynamicPasswordRequest request = new DynamicPasswordRequest();
        request.mobilePhone = mobilePhone;
        request.isVoice = isVoice;
        return build(request, SERVICE_SEND_DYNAMIC_PWD, responseClass);
    }

    public static BusinessRequestEntity GenerateDynamicPwdLoginRequestEntity(String mobilePhone, String dynamicPwd,
                                                                             LoginEntranceEnum loginFrom, Class<?> responseClass) {
        DynamicPasswordRequest request = new DynamicPasswordRequest();
        request.mobilePhone = mobilePhone;
        request.dynamicPassword = dynamicPwd;
        // A null entrance is sent as -1, the same marker the bean holds by default.
        request.loginEntrance = loginFrom == null ? -1 : loginFrom.getValue();
        return build(request, SERVICE_DYNAMIC_PWD_LOGIN, responseClass);
    }

    public static BusinessRequestEntity GenerateLoginByMoblieAuthTokenRequestEntity(String token, LoginTypeEnum loginType, LoginEntranceEnum loginEntrance,
                                                                                    LoginWayEnum loginWay, Class<?> responseClass) {
        MobileAuthTokenRequest request = new MobileAuthTokenRequest();
        request.authToken = token;
        // Each null enum becomes -1; otherwise its getValue() code is sent.
        request.loginType = loginType == null ? -1 : loginType.getValue();
        request.loginEntrance = loginEntrance == null ? -1 : loginEntrance.getValue();
        request.loginWay = loginWay == null ? -1 : loginWay.getValue();
        return build(request, SERVICE_MOBILE_TOKEN_LOGIN, responseClass);
    }

    public static BusinessRequestEntity GenerateResetPwdByAuthTokenRequestEntity(String authToken, String newPwd, Class<?> responseClass) {
        MobileAuthTokenRequest request = new MobileAuthTokenRequest();
        request.authToken = authToken;
        // The new password goes in the bean's password field; loginType, loginEntrance and
        // loginWay stay -1.
        request.password = newPwd;
        return build(request, SERVICE_RESET_PWD_BY_TOKEN, responseClass);
    }

    public static BusinessRequestEntity GenerateThirdPartAuthenticateRequestEntity(ThirdPary_SourceType sourceType, String openId, Class<?> responseClass) {
        ThirdPartRequest request = new ThirdPartRequest();
        // The source type goes out as its constant's name text, or "" for null, not as a numeric
        // code.
        request.sourceType = sourceType == null ? "" : sourceType.name();
        request.openId = openId;
        return build(request, SERVICE_THIRD_AUTHENTICATE, responseClass);
    }

    public static BusinessRequestEntity GenerateAutoThirdPartLoginRequestEntity(String token, ThirdPary_SourceType sourceType, LoginEntranceEnum loginEntrance,
                                                                                LoginWayEnum loginWay, Class<?> responseClass) {
        // The shared helper fills token, source and codes; the login call adds nothing else.
        ThirdPartRequest request = thirdPartRequest(token, sourceType, loginEntrance, loginWay);
        return build(request, SERVICE_THIRD_LOGIN, responseClass);
    }

    public static BusinessRequestEntity GenerateThirdPartBindRequestEntity(String userName, String password, String token, ThirdPary_SourceType sourceType,
                                                                           LoginEntranceEnum loginEntrance, LoginWayEnum loginWay, Class<?> responseClass) {
        // Bind starts from the same fields as third-party login and adds the user name and
        // password on top.
        ThirdPartRequest request = thirdPartRequest(token, sourceType, loginEntrance, loginWay);
        request.userName = userName;
        request.password = password;
        return build(request, SERVICE_THIRD_BIND_LOGIN, responseClass);
    }

    /**
     * Common part of third-party login and bind: token, source type name, and the entrance and way
     * codes, each null becoming "" or -1.
     */
    private static ThirdPartRequest thirdPartRequest(String token, ThirdPary_SourceType sourceType, LoginEntranceEnum loginEntrance, LoginWayEnum loginWay) {
        ThirdPartRequest request = new ThirdPartRequest();
        request.token = token;
        request.sourceType = sourceType == null ? "" : sourceType.name();
        request.loginEntrance = loginEntrance == null ? -1 : loginEntrance.getValue();
        request.loginWay = loginWay == null ? -1 : loginWay.getValue();
        return request;
    }

    /** The entity for one request bean of serviceCode, decoded into responseClass. */
    public static BusinessRequestEntity build(CtripBusinessBean request, String serviceCode, Class<?> responseClass) {
        // The service code is stored on the bean itself, which is what separates calls that share
        // a bean class, such as VerifyCodeRequest.
        request.setRealServiceCode(serviceCode);
        // Encoding None is passed for every login request built here.
        return BusinessRequestEntity.getInstance(request, CommEncodingType.None, responseClass);
    }
}
