/*
 * Groups plain result holders for login-related network calls; most pair a success flag with the
 * matching response type from the server API classes. Instances are built with their outcome and
 * then read through public fields. No constructor checks its arguments, so response may be null.
 * SOTPLoginEvent and LoginBaseEvent are the two bases: LoginByTicketEvent adds a ticket to the
 * former, and GetMemberTaskEvent adds member-task data, a scene and view state to the latter. Only
 * GetMemberTaskEvent has accessors, each routed first through the ASMUtils patch dispatcher.
 */
package ctrip.android.login.event;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.enums.SceneType;
import ctrip.android.login.network.serverapi.GetBindInfoApi;
import ctrip.android.login.network.serverapi.GetMemberTaskByIdApi;
import ctrip.android.login.network.serverapi.QunaerBind;
import ctrip.android.login.network.serverapi.SimQuickLogin;
import ctrip.android.login.network.serverapi.ThirdBindInfo;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.business.CtripBusinessBean;

public class LoginEvents {

    /**
     * Carries only the outcome of a password change; success defaults to false until it is
     * assigned.
     */
    public static class ChangePasswordEvent {
        public boolean success;
    }

    /**
     * Has only the default constructor, so success starts false and must be assigned after
     * creation to report success.
     */
    public static class FinishLoginActivityEvent {
        public boolean success;
    }

    /**
     * Wraps the SimQuickLogin register-by-token reply. Success and response are set at
     * construction but stay public and writable.
     */
    public static class UserRegisterByTokenEvent {
        public boolean success;
        public SimQuickLogin.UserRegisterByTokenResponse response;

        public UserRegisterByTokenEvent(boolean success, SimQuickLogin.UserRegisterByTokenResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    /**
     * Wraps the SimQuickLogin user-login reply (ThirdBindManager.userLogin); response is null on failure.
     */
    public static class UserLoginEvent {
        public boolean success;
        public SimQuickLogin.UserLoginResponse response;

        public UserLoginEvent(boolean success, SimQuickLogin.UserLoginResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    public static class UserRealNameEvent {
        public boolean success;
        public ThirdBindInfo.UserRealNameResponse response;

        public UserRealNameEvent(boolean success, ThirdBindInfo.UserRealNameResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    public static class IsUserRealNameEvent {
        public boolean success;
        public ThirdBindInfo.IsUserRealNameResponse response;

        public IsUserRealNameEvent(boolean success, ThirdBindInfo.IsUserRealNameResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    public static class UserValidateEvent {
        public boolean success;
        public ThirdBindInfo.UserValidateResponse response;

        public UserValidateEvent(boolean success, ThirdBindInfo.UserValidateResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    /**
     * Third-party login and bind-and-login results use separate types, each with its own
     * ThirdBindInfo response.
     */
    public static class ThirdPartyLoginEvent {
        public boolean success;
        public ThirdBindInfo.ThirdPartyLoginResponse response;

        public ThirdPartyLoginEvent(boolean success, ThirdBindInfo.ThirdPartyLoginResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    public static class ThirdPartyBindAndLoginEvent {
        public boolean success;
        public ThirdBindInfo.ThirdPartyBindAndLoginResponse response;

        public ThirdPartyBindAndLoginEvent(boolean success, ThirdBindInfo.ThirdPartyBindAndLoginResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    public static class CheckPermissionEvent {
        public boolean success;
        public ThirdBindInfo.CheckPermissionResponse response;

        public CheckPermissionEvent(boolean success, ThirdBindInfo.CheckPermissionResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    /**
     * The SIM quick-login flow has two result types: this one for the uid lookup by mobile token,
     * and the next one for the SIM card authentication reply.
     */
    public static class GetUidByMobileTokenEvent {
        public boolean success;
        public SimQuickLogin.GetUidByMobileTokenResponse response;

        public GetUidByMobileTokenEvent(boolean success, SimQuickLogin.GetUidByMobileTokenResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    public static class GetTokenBySimLoginEvent {
        public boolean success;
        public SimQuickLogin.SimCardAuthenticateResponse response;

        public GetTokenBySimLoginEvent(boolean success, SimQuickLogin.SimCardAuthenticateResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    /**
     * Holds the bind-by-ticket response object rather than a ticket string, unlike
     * LoginByTicketEvent.
     */
    public static class ThirdBindByTicketEvent {
        public boolean success;
        public ThirdBindInfo.ThirdBindByTicketResponse response;

        public ThirdBindByTicketEvent(boolean success, ThirdBindInfo.ThirdBindByTicketResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    /**
     * Base for events that report failure as a message string rather than a response object.
     * errMsg may be null, since the constructor accepts any value.
     */
    public static class LoginBaseEvent {
        public String errMsg;
        public boolean success;

        public LoginBaseEvent(boolean success, String errMsg) {
            this.success = success;
            this.errMsg = errMsg;
        }
    }

    /**
     * Base for SOTP token results. Only success and sotpToken are set by the constructor, so
     * errorCode stays 0 and errorInfo stays null unless assigned afterwards.
     */
    public static class SOTPLoginEvent {
        public boolean success;
        public int errorCode;
        public String sotpToken;
        public String errorInfo;

        public SOTPLoginEvent(boolean success, String sotpToken) {
            this.success = success;
            this.sotpToken = sotpToken;
        }
    }

    /**
     * Adds the ticket to a SOTP result. The inherited errorCode and errorInfo are still left at
     * their defaults.
     */
    public static class LoginByTicketEvent extends SOTPLoginEvent {
        public String ticket;

        public LoginByTicketEvent(boolean success, String sotpToken, String ticket) {
            super(success, sotpToken);
            this.ticket = ticket;
        }
    }

    /**
     * Result of resolving a uid from a third-party token, the counterpart of
     * GetUidByMobileTokenEvent in the SIM flow.
     */
    public static class GetUidByThirdTokenEvent {
        public boolean success;
        public ThirdBindInfo.GetUidByThirdTokenResponse response;

        public GetUidByThirdTokenEvent(boolean success, ThirdBindInfo.GetUidByThirdTokenResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    public static class GetAccessTokenEvent {
        public boolean success;
        public ThirdBindInfo.AuthenticateResponse response;

        public GetAccessTokenEvent(boolean success, ThirdBindInfo.AuthenticateResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    /**
     * Carries the QunaerBind response, while GetQunarBindInfoEvent below carries the
     * GetBindInfoApi lookup reply.
     */
    public static class ThirdBindEvent {
        public boolean success;
        public QunaerBind.QunaerBindResponse response;

        public ThirdBindEvent(boolean success, QunaerBind.QunaerBindResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    public static class GetQunarBindInfoEvent {
        public boolean success;
        public GetBindInfoApi.GetQunarBindResponse response;

        public GetQunarBindInfoEvent(boolean success, GetBindInfoApi.GetQunarBindResponse response) {
            this.success = success;
            this.response = response;
        }
    }

    /**
     * Extends LoginBaseEvent so that a failure can report errMsg. Response and sceneType come from
     * the constructor, while the business bean, view model and widget type start null and are set
     * through setters.
     */
    public static class GetMemberTaskEvent extends LoginBaseEvent {
        public CtripBusinessBean ctripBusinessBean;

        public void setCtripBusinessBean(CtripBusinessBean ctripBusinessBean) {
            // Each accessor first asks ASMUtils for a patch at its own index; if one exists, the
            // call is handed over and the field access is skipped.
            if (ASMUtils.getInterface("b4a158ea0e08b37c53933c1a9bcbbb55", 1) != null) {
                ASMUtils.getInterface("b4a158ea0e08b37c53933c1a9bcbbb55", 1).accessFunc(1, new Object[]{ctripBusinessBean}, this);
                return;
            }

            this.ctripBusinessBean = ctripBusinessBean;
        }

        /**
         * Public like the base fields, so it can be read or replaced directly without going
         * through the patch dispatcher.
         */
        public GetMemberTaskByIdApi.GetMemberTaskByIdResponse response;

        /**
         * Null until setLoginUserInfoViewModel is called; the getter returns it unchanged.
         */
        private LoginUserInfoViewModel LoginUserInfoViewModel;
        private LoginWidgetTypeEnum logWidgetType;
        /**
         * Assigned only in the constructor; no setter exists.
         */
        private SceneType sceneType;

        public LoginUserInfoViewModel getLoginUserInfoViewModel() {
            if (ASMUtils.getInterface("b4a158ea0e08b37c53933c1a9bcbbb55", 2) != null) {
                return (LoginUserInfoViewModel) ASMUtils.getInterface("b4a158ea0e08b37c53933c1a9bcbbb55", 2).accessFunc(2, new Object[]{}, this);
            }

            return LoginUserInfoViewModel;
        }

        public void setLoginUserInfoViewModel(LoginUserInfoViewModel model) {
            if (ASMUtils.getInterface("b4a158ea0e08b37c53933c1a9bcbbb55", 3) != null) {
                ASMUtils.getInterface("b4a158ea0e08b37c53933c1a9bcbbb55", 3).accessFunc(3, new Object[]{model}, this);
                return;
            }

            LoginUserInfoViewModel = model;
        }

        public LoginWidgetTypeEnum getLogWidgetType() {
            if (ASMUtils.getInterface("b4a158ea0e08b37c53933c1a9bcbbb55", 4) != null) {
                return (LoginWidgetTypeEnum) ASMUtils.getInterface("b4a158ea0e08b37c53933c1a9bcbbb55", 4).accessFunc(4, new Object[]{}, this);
            }

            return logWidgetType;
        }

        public void setLogWidgetType(LoginWidgetTypeEnum logWidgetType) {
            if (ASMUtils.getInterface("b4a158ea0e08b37c53933c1a9bcbbb55", 5) != null) {
                ASMUtils.getInterface("b4a158ea0e08b37c53933c1a9bcbbb55", 5).accessFunc(5, new Object[]{logWidgetType}, this);
                return;
            }

            this.logWidgetType = logWidgetType;
        }

        public SceneType getSceneType() {
            if (ASMUtils.getInterface("b4a158ea0e08b37c53933c1a9bcbbb55", 6) != null) {
                return (SceneType) ASMUtils.getInterface("b4a158ea0e08b37c53933c1a9bcbbb55", 6).accessFunc(6, new Object[]{}, this);
            }

            return sceneType;
        }

        /**
         * Passes success and errMsg to LoginBaseEvent; every field not set here defaults to null.
         */
        public GetMemberTaskEvent(boolean success, String errMsg, GetMemberTaskByIdApi.GetMemberTaskByIdResponse response, SceneType sceneType) {
            super(success, errMsg);
            this.response = response;
            this.sceneType = sceneType;
        }
    }

}
