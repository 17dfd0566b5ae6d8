/*
 * Each request keeps its constructor arguments as public fields and names its endpoint by
 * appending to SERVICE_PATH, e.g. "10209/json/" + "checkPermission". Every reply carries the
 * nested ResultStatus, which GetBindInfoApi, GetMemberTaskByIdApi and QunaerBind reuse for their
 * own replies; the replies that stand for a login also carry a ticket. The third party travels as
 * a BindThirdType name, so the enum constants are what the service receives.
 */
package ctrip.android.login.network.serverapi;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.login.network.BindThirdType;

/**
 * SOA requests and replies of third-party binding (ThirdBindManager): authenticate with the third
 * party, look up and bind the account, log in with it, and the real-name checks.
 */
public class ThirdBindInfo {

    /** The service that answers the third-party binding requests. */
    public static final String SERVICE_PATH = "10209/json/";

    /** The service's verdict on a request: returnCode 0 is success. */
    public static class ResultStatus {
        /**
         * Shared by the replies of this class and of the Qunar and member-task APIs, so a change
         * here changes all of them.
         */
        public int returnCode;
        public String message;
    }

    public static class CheckPermissionRequest extends BaseHTTPRequest {
        public String token;

        /**
         * Sends only a token; the reply is just the result status.
         */
        public CheckPermissionRequest(String token) {
            this.token = token;
        }

        @Override
        public String getPath() {
            return SERVICE_PATH + "checkPermission";
        }
    }

    public static class CheckPermissionResponse {
        public ResultStatus resultStatus;
    }

    public static class AuthenticateByAccessTokenRequest extends BaseHTTPRequest {
        public String accessToken;
        public String thirdType;

        /**
         * The third type is sent as the enum constant's name, e.g. CMCC gives "CMCC"; a null type
         * stays null.
         */
        public AuthenticateByAccessTokenRequest(String accessToken, BindThirdType thirdType) {
            this.accessToken = accessToken;
            this.thirdType = thirdType == null ? null : thirdType.name();
        }

        @Override
        public String getPath() {
            return SERVICE_PATH + "authenticateByAccessToken";
        }
    }

    public static class AuthenticateRequest extends BaseHTTPRequest {
        public String authCode;
        public String thirdType;

        /**
         * Same conversion of the third type as the access token request; this one sends an
         * authorization code instead.
         */
        public AuthenticateRequest(String authCode, BindThirdType thirdType) {
            this.authCode = authCode;
            this.thirdType = thirdType == null ? null : thirdType.name();
        }

        @Override
        public String getPath() {
            return SERVICE_PATH + "authenticate";
        }
    }

    public static class AuthenticateResponse {
        public ResultStatus resultStatus;
        /**
         * The token handed back by the authenticate call.
         */
        public String token;
    }

    public static class GetUidByThirdTokenRequest extends BaseHTTPRequest {
        public String token;

        /**
         * Looks up the uid of the account that belongs to a third-party token.
         */
        public GetUidByThirdTokenRequest(String token) {
            this.token = token;
        }

        @Override
        public String getPath() {
            return SERVICE_PATH + "getUidByThirdToken";
        }
    }

    public static class GetUidByThirdTokenResponse {
        public ResultStatus resultStatus;
        public String uid;
    }

    public static class IsUserRealNameRequest extends BaseHTTPRequest {
        public String uid;

        /**
         * Asks about one uid; the reply's isRealName holds the answer next to the result status.
         */
        public IsUserRealNameRequest(String uid) {
            this.uid = uid;
        }

        @Override
        public String getPath() {
            return SERVICE_PATH + "isUserRealName";
        }
    }

    public static class IsUserRealNameResponse {
        public ResultStatus resultStatus;
        public boolean isRealName;
    }

    public static class ThirdBindByTicketRequest extends BaseHTTPRequest {
        public String accessToken;
        public String uid;

        /**
         * Binds the third-party access token to the given uid; the reply is just the result
         * status.
         */
        public ThirdBindByTicketRequest(String accessToken, String uid) {
            this.accessToken = accessToken;
            this.uid = uid;
        }

        @Override
        public String getPath() {
            return SERVICE_PATH + "thirdBindByTicket";
        }
    }

    public static class ThirdBindByTicketResponse {
        public ResultStatus resultStatus;
    }

    public static class ThirdPartyBindAndLoginRequest extends BaseHTTPRequest {
        public String accessToken;
        public String uid;
        public String externalToken;
        public boolean doBind;
        public boolean doLogin;

        /**
         * Five arguments: three strings, then doBind and doLogin; the two booleans sit side by
         * side and swapping them still compiles, so check the order at call sites.
         */
        public ThirdPartyBindAndLoginRequest(String accessToken, String uid, String externalToken, boolean doBind, boolean doLogin) {
            this.accessToken = accessToken;
            this.uid = uid;
            this.externalToken = externalToken;
            this.doBind = doBind;
            this.doLogin = doLogin;
        }

        @Override
        public String getPath() {
            return SERVICE_PATH + "thirdPartyBindAndLogin";
        }
    }

    public static class ThirdPartyBindAndLoginResponse {
        public ResultStatus resultStatus;
        /**
         * The ticket of the login this request performs.
         */
        public String ticket;
    }

    public static class ThirdPartyLoginRequest extends BaseHTTPRequest {
        public String accessToken;
        public boolean autoLogin;

        /**
         * Logs in with the access token alone; autoLogin is sent as given.
         */
        public ThirdPartyLoginRequest(String accessToken, boolean autoLogin) {
            this.accessToken = accessToken;
            this.autoLogin = autoLogin;
        }

        @Override
        public String getPath() {
            return SERVICE_PATH + "thirdPartyLogin";
        }
    }

    public static class ThirdPartyLoginResponse {
        public ResultStatus resultStatus;
        public String ticket;
    }

    public static class UserRealNameRequest extends BaseHTTPRequest {
        public String realName;

        /**
         * Sends only the real name; no uid is part of this request.
         */
        public UserRealNameRequest(String realName) {
            this.realName = realName;
        }

        @Override
        public String getPath() {
            return SERVICE_PATH + "userRealName";
        }
    }

    public static class UserRealNameResponse {
        public ResultStatus resultStatus;
    }

    public static class UserValidateRequest extends BaseHTTPRequest {
        public String externalToken;
        public String accessToken;

        /**
         * The external token comes first here, while ThirdPartyBindAndLoginRequest takes the
         * access token first; both are strings, so a swap still compiles.
         */
        public UserValidateRequest(String externalToken, String accessToken) {
            this.externalToken = externalToken;
            this.accessToken = accessToken;
        }

        @Override
        public String getPath() {
            return SERVICE_PATH + "userValidate";
        }
    }

    public static class UserValidateResponse {
        public ResultStatus resultStatus;
        /**
         * On success the reply carries a login ticket.
         */
        public String ticket;
    }
}
