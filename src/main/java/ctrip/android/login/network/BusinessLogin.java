/*
 * Routes login-related business requests to the server and normalizes their replies. Callers
 * obtain the single instance and install a sender with setLoginSenderInterface. They then pass
 * each BusinessRequestEntity to execCommand, which parses the request bean's real service code as
 * an integer and dispatches to one handler per known code. Each handler hands the request to the
 * shared sender together with the response bean class to decode into, and most of them turn a
 * successful exchange carrying a nonzero business result into a failed entity. Every method first
 * asks ASMUtils for a registered replacement under its own index and, if one exists, returns that
 * result instead of running its own body.
 */
package ctrip.android.login.network;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.login.businessBean.LoginByDynamicPasswordResponse;
import ctrip.android.login.businessBean.LoginByMoblieAuthTokenResponse;
import ctrip.android.login.businessBean.OtherNonmemberLoginResponse;
import ctrip.android.login.businessBean.OtherNonmemberRegisterResponse;
import ctrip.android.login.businessBean.OtherPushMsgSubscribeResponse;
import ctrip.android.login.businessBean.OtherUserLoginResponse;
import ctrip.android.login.businessBean.OtherUserRegisterResponse;
import ctrip.android.login.businessBean.RegisterByMobileAuthTokenResponse;
import ctrip.android.login.businessBean.ResetPasswordByMobileAuthTokenResponse;
import ctrip.android.login.businessBean.SendDynamicPasswordResponse;
import ctrip.android.login.businessBean.SendVerifyCodeResponse;
import ctrip.android.login.businessBean.ThirdPartAuthenticateResponse;
import ctrip.android.login.businessBean.ThirdPartBindAndLoginResponse;
import ctrip.android.login.businessBean.ThirdPartLoginResponse;
import ctrip.android.login.businessBean.UserSummaryInfoResponse;
import ctrip.android.login.businessBean.ValidateMobilePhoneResponse;
import ctrip.android.login.network.callback.ISendServerByLogin;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.ServerExceptionDefine;

/**
 * 业务命令执行类登录类
 */
public class BusinessLogin {
    // 发包接口
    private ISendServerByLogin iSendServerByLogin;

    /**
     * Holds the one object that getInstance hands out. execCommand calls its handlers through this
     * field rather than on the receiver, so dispatch always reaches this object and the sender
     * stored in it.
     */
    private static BusinessLogin instance;

    /**
     * 获取唯一实例对象
     */
    public static BusinessLogin getInstance() {
        // When ASMUtils returns an interface for this key and index 1, its accessFunc result is
        // returned in place of the singleton and the lazy creation below is skipped. Index 1 is
        // this method's slot; each method in the class checks its own distinct index, from 1 to
        // 19.
        if (ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 1) != null) {
            return (BusinessLogin) ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 1).accessFunc(1, new Object[0], null);
        }
        // Creates the object on first use only. Later calls return the same object, so a sender
        // set once through setLoginSenderInterface stays in effect for every caller that goes
        // through getInstance.
        if (instance == null)
            instance = new BusinessLogin();
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an object and all callers share the single
     * sender field.
     */
    private BusinessLogin() {

    }

    /**
     * 设置发包接口，此接口必须设置
     */
    public void setLoginSenderInterface(ISendServerByLogin iSend) {
        // With a replacement registered under index 2, the sender and this object are passed to
        // it, and the field below is left unchanged.
        if (ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 2) != null) {
            ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 2).accessFunc(2, new Object[]{iSend}, this);
            return;
        }
        // Must run before execCommand or any handler. The field starts null and every handler
        // calls sendServer on it, so a missing sender throws NullPointerException on the first
        // command. Setting it again replaces the previous sender for all later commands.
        iSendServerByLogin = iSend;
    }

    /* 登录注册 - 是否推送消息的订阅接口 **/
    private BusinessResponseEntity getOtherPushMsgSubscribe(BusinessRequestEntity businessRequestEntity) {
        // Private handler reached only through execCommand's dispatch; it uses index 19, the last
        // slot, for its ASMUtils check.
        if (ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 19) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 19).accessFunc(19, new Object[]{businessRequestEntity}, this);
        }
        // The sender performs the exchange and decodes the reply into an
        // OtherPushMsgSubscribeResponse bean, which the returned entity carries as its response
        // bean; the cast below relies on that class.
        BusinessResponseEntity responseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                OtherPushMsgSubscribeResponse.class);
        OtherPushMsgSubscribeResponse response = (OtherPushMsgSubscribeResponse) responseEntity.getResponseBean();
        // A state of "0" means the exchange itself succeeded, and only then is the bean's result
        // inspected. With any other state the bean is never read and the entity is returned
        // exactly as the sender produced it.
        if (responseEntity.getResponseState().equals("0")) {
            // A successful exchange with a nonzero business result is converted into a failure:
            // state "1", error code 10001, and the server's resultMessage as error text. For
            // example, state "0" with result 2 leaves as state "1" with code 10001, while state
            // "0" with result 0 passes through untouched.
            if (response.result != 0) {
                responseEntity.setResponseState("1");
                responseEntity.setErrorCode(10001);
                responseEntity.setErrorInfo(response.resultMessage);
                return responseEntity;
            }
        }
        return responseEntity;
    }

    /**
     * 执行业务命令(所有命令在这入口)
     */
    public BusinessResponseEntity execCommand(BusinessRequestEntity businessRequestEntity) {
        // Single entry for all login commands; with a replacement registered under index 3, the
        // whole dispatch below is skipped.
        if (ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 3) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 3).accessFunc(3, new Object[]{businessRequestEntity}, this);
        }

        // The real service code must be a decimal string. Integer.parseInt throws
        // NumberFormatException out of this method for anything else, before any request is sent.
        String strCommand = businessRequestEntity.getRequestBean().getRealServiceCode();
        // 解析businessRequestEntity得到命令号
        int commandID = Integer.parseInt(strCommand);
        BusinessResponseEntity responseEntity = null;
        // Each recognized code maps to exactly one handler, and at most one request is sent per
        // call. The handlers differ only in the response bean class passed to the sender and in
        // whether and how they check the business result.
        switch (commandID) {
            case 95003001:
                // Handlers are invoked on the static instance field, not on this, so the command
                // goes through the singleton's sender.
                responseEntity = instance.getUserLogin(businessRequestEntity);
                break;
            case 95003101:
                responseEntity = instance.getUserRegister(businessRequestEntity);
                break;
            case 95003601:
                responseEntity = instance.getNonmemberLogin(businessRequestEntity);
                break;
            case 95003701:
                responseEntity = instance.getNonmemberRegister(businessRequestEntity);
                break;
            case 95004301:
                responseEntity = instance.getOtherPushMsgSubscribe(businessRequestEntity);
                break;
            case 95007901:
                responseEntity = instance.getSendDynamicPassword(businessRequestEntity);
                break;
            case 95008301:
                responseEntity = instance.getLoginByMobileAuthToken(businessRequestEntity);
                break;
            case 95008401:
                responseEntity = instance.getResetPasswordByMobileAuthToken(businessRequestEntity);
                break;
            case 95008501:
                responseEntity = instance.getSendVerifyCode(businessRequestEntity);
                break;
            case 95008601:
                responseEntity = instance.getValidateMobilePhone(businessRequestEntity);
                break;
            case 95008701:
                responseEntity = instance.getRegisterByMobileAuthToken(businessRequestEntity);
                break;
            case 95009101:
                responseEntity = instance.getThirdPartLogin(businessRequestEntity);
                break;
            case 95009201:
                responseEntity = instance.getLoginByDynamicPassword(businessRequestEntity);
                break;
            case 95009501:
                responseEntity = instance.getThirdPartBindAndLogin(businessRequestEntity);
                break;
            case 95009601:
                responseEntity = instance.getThirdPartAuthenticate(businessRequestEntity);
                break;
            case 95009701:
                responseEntity = instance.getUserSummaryInfo(businessRequestEntity);
                break;
            // Unrecognized codes send nothing. A fresh entity from
            // BusinessResponseEntity.getInstance is marked failed with state "1" and error code
            // 91002. For example, a service code of "95000000" parses fine but matches no case and
            // ends here.
            default:
                responseEntity = BusinessResponseEntity.getInstance();
                responseEntity.setResponseState("1");
                responseEntity.setErrorCode(91002);
                // The error text is looked up from ServerExceptionDefine by the same code 91002,
                // so the code and message on the entity stay paired.
                responseEntity.setErrorInfo(ServerExceptionDefine.getExceptionMsg(91002));
                break;
        }
        return responseEntity;
    }

    /**
     * 业务命令发包处理入口
     */
    public BusinessResponseEntity getUserLogin(BusinessRequestEntity businessRequestEntity) {
        // Uses index 4. Being public, it can also be called directly, which skips execCommand's
        // parsing and dispatch but still needs the sender to be set.
        if (ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 4) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 4).accessFunc(4, new Object[]{businessRequestEntity}, this);
        }

        // The bean class tells the sender what to decode the reply into; the cast on the next line
        // depends on the sender returning a bean of exactly this class.
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                OtherUserLoginResponse.class);
        OtherUserLoginResponse response = (OtherUserLoginResponse) businessResponseEntity.getResponseBean();
        // Same rule as the other checking handlers: state "0" with a nonzero result becomes state
        // "1" with code 10001 and the server message, and every other combination is returned
        // unchanged.
        if (businessResponseEntity.getResponseState().equals("0")) {
            if (response.result != 0) {
                businessResponseEntity.setResponseState("1");
                businessResponseEntity.setErrorCode(10001);
                businessResponseEntity.setErrorInfo(response.resultMessage);
                return businessResponseEntity;
            }
        }
        return businessResponseEntity;
    }

    /**
     * Unlike most handlers, this one makes no business result check. The entity comes back exactly
     * as the sender built it, so a reply with state "0" may still carry a nonzero result that the
     * caller has to read from the OtherUserRegisterResponse bean itself.
     */
    public BusinessResponseEntity getUserRegister(BusinessRequestEntity businessRequestEntity) {
        if (ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 5) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 5).accessFunc(5, new Object[]{businessRequestEntity}, this);
        }
        BusinessResponseEntity responseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                OtherUserRegisterResponse.class);

        return responseEntity;
    }

    /**
     * 业务命令发包处理入口
     */
    public BusinessResponseEntity getNonmemberRegister(BusinessRequestEntity businessRequestEntity) {
        if (ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 6) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 6).accessFunc(6, new Object[]{businessRequestEntity}, this);
        }

        // Decodes into OtherNonmemberRegisterResponse and applies the usual conversion of a
        // nonzero result into state "1" with code 10001 and the server's message.
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                OtherNonmemberRegisterResponse.class);
        OtherNonmemberRegisterResponse response = (OtherNonmemberRegisterResponse) businessResponseEntity.getResponseBean();
        if (businessResponseEntity.getResponseState().equals("0")) {
            if (response.result != 0) {
                businessResponseEntity.setResponseState("1");
                businessResponseEntity.setErrorCode(10001);
                businessResponseEntity.setErrorInfo(response.resultMessage);
                return businessResponseEntity;
            }
        }
        return businessResponseEntity;
    }

    /**
     * 业务命令发包处理入口
     */
    public BusinessResponseEntity getNonmemberLogin(BusinessRequestEntity businessRequestEntity) {
        if (ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 7) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 7).accessFunc(7, new Object[]{businessRequestEntity}, this);
        }

        // Returns the sender's entity without reading the OtherNonmemberLoginResponse result, so
        // this path signals failure only when the exchange itself does not report state "0".
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                OtherNonmemberLoginResponse.class);

        return businessResponseEntity;
    }

    /**
     * 业务命令发包处理入口
     */
    public BusinessResponseEntity getSendDynamicPassword(BusinessRequestEntity businessRequestEntity) {
        if (ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 8) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 8).accessFunc(8, new Object[]{businessRequestEntity}, this);
        }

        // Checks the SendDynamicPasswordResponse result. A rejection by the server surfaces as
        // state "1" with code 10001 and its resultMessage, and an untouched entity means both the
        // exchange and the business result succeeded.
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                SendDynamicPasswordResponse.class);
        SendDynamicPasswordResponse response = (SendDynamicPasswordResponse) businessResponseEntity.getResponseBean();
        if (businessResponseEntity.getResponseState().equals("0")) {
            if (response.result != 0) {
                businessResponseEntity.setResponseState("1");
                businessResponseEntity.setErrorCode(10001);
                businessResponseEntity.setErrorInfo(response.resultMessage);
                return businessResponseEntity;
            }
        }
        return businessResponseEntity;
    }

    /**
     * 业务命令发包处理入口
     */
    public BusinessResponseEntity getLoginByMobileAuthToken(BusinessRequestEntity businessRequestEntity) {
        if (ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 9) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 9).accessFunc(9, new Object[]{businessRequestEntity}, this);
        }

        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                LoginByMoblieAuthTokenResponse.class);
        LoginByMoblieAuthTokenResponse response = (LoginByMoblieAuthTokenResponse) businessResponseEntity
                .getResponseBean();
        // Only a successful exchange is inspected here, so a failed exchange keeps whatever error
        // code and text the sender set.
        if (businessResponseEntity.getResponseState().equals("0")) {
            if (response.result != 0) {
                businessResponseEntity.setResponseState("1");
                // Unlike the handlers that use 10001, this one reports the server's own result as
                // the error code, so callers can tell rejection reasons apart. For example, result
                // 3 yields state "1", error code 3 and the server's message.
                businessResponseEntity.setErrorCode(response.result);
                businessResponseEntity.setErrorInfo(response.resultMessage);
                return businessResponseEntity;
            }
        }
        return businessResponseEntity;
    }

    /**
     * 业务命令发包处理入口
     */
    public BusinessResponseEntity getResetPasswordByMobileAuthToken(BusinessRequestEntity businessRequestEntity) {
        if (ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 10) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 10).accessFunc(10, new Object[]{businessRequestEntity}, this);
        }

        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                ResetPasswordByMobileAuthTokenResponse.class);
        ResetPasswordByMobileAuthTokenResponse response = (ResetPasswordByMobileAuthTokenResponse) businessResponseEntity
                .getResponseBean();
        if (businessResponseEntity.getResponseState().equals("0")) {
            if (response.result != 0) {
                businessResponseEntity.setResponseState("1");
                // As with login by mobile auth token, the nonzero result itself becomes the error
                // code rather than the fixed 10001. Callers handling both flows therefore see
                // server-specific codes here.
                businessResponseEntity.setErrorCode(response.result);
                businessResponseEntity.setErrorInfo(response.resultMessage);
                return businessResponseEntity;
            }
        }
        return businessResponseEntity;
    }

    /**
     * 业务命令发包处理入口
     */
    public BusinessResponseEntity getSendVerifyCode(BusinessRequestEntity businessRequestEntity) {
        if (ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 11) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 11).accessFunc(11, new Object[]{businessRequestEntity}, this);
        }

        // Sends the verify-code request and collapses any nonzero SendVerifyCodeResponse result
        // into code 10001 with the server message. Callers cannot recover the raw result from the
        // error code and must read the bean for it.
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                SendVerifyCodeResponse.class);
        SendVerifyCodeResponse response = (SendVerifyCodeResponse) businessResponseEntity.getResponseBean();
        if (businessResponseEntity.getResponseState().equals("0")) {
            if (response.result != 0) {
                businessResponseEntity.setResponseState("1");
                businessResponseEntity.setErrorCode(10001);
                businessResponseEntity.setErrorInfo(response.resultMessage);
                return businessResponseEntity;
            }
        }
        return businessResponseEntity;
    }

    /**
     * 业务命令发包处理入口
     */
    public BusinessResponseEntity getValidateMobilePhone(BusinessRequestEntity businessRequestEntity) {
        if (ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 12) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 12).accessFunc(12, new Object[]{businessRequestEntity}, this);
        }

        // Decodes into ValidateMobilePhoneResponse and applies the common check. Any nonzero
        // result, whatever its value, becomes state "1" with code 10001.
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                ValidateMobilePhoneResponse.class);
        ValidateMobilePhoneResponse response = (ValidateMobilePhoneResponse) businessResponseEntity.getResponseBean();
        if (businessResponseEntity.getResponseState().equals("0")) {
            if (response.result != 0) {
                businessResponseEntity.setResponseState("1");
                businessResponseEntity.setErrorCode(10001);
                businessResponseEntity.setErrorInfo(response.resultMessage);
                return businessResponseEntity;
            }
        }
        return businessResponseEntity;
    }

    /**
     * 业务命令发包处理入口
     */
    public BusinessResponseEntity getUserSummaryInfo(BusinessRequestEntity businessRequestEntity) {
        if (ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 13) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 13).accessFunc(13, new Object[]{businessRequestEntity}, this);
        }

        // Decodes into UserSummaryInfoResponse. On state "0" with result 0, the caller reads the
        // summary data from the response bean of the unchanged entity.
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                UserSummaryInfoResponse.class);
        UserSummaryInfoResponse response = (UserSummaryInfoResponse) businessResponseEntity.getResponseBean();
        if (businessResponseEntity.getResponseState().equals("0")) {
            if (response.result != 0) {
                businessResponseEntity.setResponseState("1");
                businessResponseEntity.setErrorCode(10001);
                businessResponseEntity.setErrorInfo(response.resultMessage);
                return businessResponseEntity;
            }
        }
        return businessResponseEntity;
    }

    /**
     * 业务命令发包处理入口
     */
    public BusinessResponseEntity getThirdPartBindAndLogin(BusinessRequestEntity businessRequestEntity) {
        if (ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 14) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 14).accessFunc(14, new Object[]{businessRequestEntity}, this);
        }

        // Decodes into ThirdPartBindAndLoginResponse, and a nonzero result is reported as code
        // 10001 with the server's message.
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                ThirdPartBindAndLoginResponse.class);
        ThirdPartBindAndLoginResponse response = (ThirdPartBindAndLoginResponse) businessResponseEntity.getResponseBean();
        if (businessResponseEntity.getResponseState().equals("0")) {
            if (response.result != 0) {
                businessResponseEntity.setResponseState("1");
                businessResponseEntity.setErrorCode(10001);
                businessResponseEntity.setErrorInfo(response.resultMessage);
                return businessResponseEntity;
            }
        }
        return businessResponseEntity;
    }

    /**
     * 业务命令发包处理入口
     */
    public BusinessResponseEntity getThirdPartLogin(BusinessRequestEntity businessRequestEntity) {
        if (ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 15) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 15).accessFunc(15, new Object[]{businessRequestEntity}, this);
        }

        // Decodes into ThirdPartLoginResponse, with the same conversion of a nonzero result into
        // state "1" and code 10001.
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                ThirdPartLoginResponse.class);
        ThirdPartLoginResponse response = (ThirdPartLoginResponse) businessResponseEntity.getResponseBean();
        if (businessResponseEntity.getResponseState().equals("0")) {
            if (response.result != 0) {
                businessResponseEntity.setResponseState("1");
                businessResponseEntity.setErrorCode(10001);
                businessResponseEntity.setErrorInfo(response.resultMessage);
                return businessResponseEntity;
            }
        }
        return businessResponseEntity;
    }

    /**
     * 业务命令发包处理入口
     */
    public BusinessResponseEntity getLoginByDynamicPassword(BusinessRequestEntity businessRequestEntity) {
        if (ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 16) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 16).accessFunc(16, new Object[]{businessRequestEntity}, this);
        }

        // Decodes into LoginByDynamicPasswordResponse. Unlike the mobile-auth-token login, a
        // rejection here always reports the fixed code 10001 rather than the server's result
        // value.
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                LoginByDynamicPasswordResponse.class);
        LoginByDynamicPasswordResponse response = (LoginByDynamicPasswordResponse) businessResponseEntity
                .getResponseBean();
        if (businessResponseEntity.getResponseState().equals("0")) {
            if (response.result != 0) {
                businessResponseEntity.setResponseState("1");
                businessResponseEntity.setErrorCode(10001);
                businessResponseEntity.setErrorInfo(response.resultMessage);
                return businessResponseEntity;
            }
        }
        return businessResponseEntity;
    }

    /**
     * 业务命令发包处理入口
     */
    public BusinessResponseEntity getThirdPartAuthenticate(BusinessRequestEntity businessRequestEntity) {
        if (ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 17) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 17).accessFunc(17, new Object[]{businessRequestEntity}, this);
        }

        // Decodes into ThirdPartAuthenticateResponse and applies the common nonzero-result check
        // before returning.
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                ThirdPartAuthenticateResponse.class);
        ThirdPartAuthenticateResponse response = (ThirdPartAuthenticateResponse) businessResponseEntity
                .getResponseBean();
        if (businessResponseEntity.getResponseState().equals("0")) {
            if (response.result != 0) {
                businessResponseEntity.setResponseState("1");
                businessResponseEntity.setErrorCode(10001);
                businessResponseEntity.setErrorInfo(response.resultMessage);
                return businessResponseEntity;
            }
        }
        return businessResponseEntity;
    }

    /**
     * 业务命令发包处理入口
     */
    public BusinessResponseEntity getRegisterByMobileAuthToken(BusinessRequestEntity businessRequestEntity) {
        if (ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 18) != null) {
            return (BusinessResponseEntity) ASMUtils.getInterface("972ca7c7f7835d8e64a24851ccb58324", 18).accessFunc(18, new Object[]{businessRequestEntity}, this);
        }

        // Makes no result check, like getUserRegister and getNonmemberLogin. A nonzero
        // RegisterByMobileAuthTokenResponse result leaves the state at "0", so callers must
        // inspect the bean to detect a rejected registration.
        BusinessResponseEntity businessResponseEntity = iSendServerByLogin.sendServer(businessRequestEntity,
                RegisterByMobileAuthTokenResponse.class);

        return businessResponseEntity;
    }
}
