package ctrip.android.login.network.sender;

import ctrip.android.login.LoginSenderUtil;
import ctrip.android.login.businessBean.OtherUserRegisterResponse;
import ctrip.android.login.businessBean.RegisterByMobileAuthTokenResponse;
import ctrip.business.BusinessRequestEntity;

/**
 * Builds the register request entities of LoginSender, each with its own reply class.
 */
public class LoginSenderBusinessRequestEntityBuilder {

    /** Quick registration with a mobile number; the reply is an OtherUserRegisterResponse. */
    public static BusinessRequestEntity GenerateFastRegistRequestEntity(String mobilePhone) {
        LoginSenderUtil.VerifyCodeRequest register = new LoginSenderUtil.VerifyCodeRequest();
        register.mobilePhone = mobilePhone;
        return LoginSenderUtil.build(register, LoginSenderUtil.SERVICE_FAST_REGISTER, OtherUserRegisterResponse.class);
    }

    /** Registration with a mobile auth token and the chosen password. */
    public static BusinessRequestEntity GenerateRegisterByMobileTokenRequestEntity(String authToken, String userPwd) {
        LoginSenderUtil.MobileAuthTokenRequest request = new LoginSenderUtil.MobileAuthTokenRequest();
        request.authToken = authToken;
        request.password = userPwd;
        return LoginSenderUtil.build(request, LoginSenderUtil.SERVICE_REGISTER_BY_TOKEN, RegisterByMobileAuthTokenResponse.class);
    }
}
