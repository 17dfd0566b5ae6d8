/*
 * Each request stores its constructor arguments as public fields and builds its path by appending
 * an endpoint name to SERVICE_PATH, e.g. "10209/json/" + "userLogin" gives "10209/json/userLogin",
 * so all four endpoints move together when the constant changes. Every reply holds this class's
 * own ResultStatus next to its payload: a token, a uid, or a ticket with the uid.
 */
package ctrip.android.login.network.serverapi;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.login.network.BindThirdType;

/**
 * SOA requests and replies of the SIM quick login (ThirdBindManager): turn the carrier's token
 * into a login token, find the account of a mobile token, log in or register with it.
 */
public class SimQuickLogin {

    /** The service that answers the SIM quick-login requests. */
    public static final String SERVICE_PATH = "10209/json/";

    /** The service's verdict on a request: returnCode 0 is success. */
    public static class ResultStatus {
        /**
         * This ResultStatus is a type of its own; a ThirdBindInfo.ResultStatus with the same
         * fields cannot be used in its place.
         */
        public int returnCode;
        public String message;
    }

    public static class SimCardAuthenticateRequest extends BaseHTTPRequest {
        public String operatorType;
        public String simToken;
        public String thirdType;
        public String deviceId;
        public String extra;

        /**
         * The third type is sent as the enum constant's name, e.g. CMCC becomes "CMCC"; a null
         * type stays null.
         */
        public SimCardAuthenticateRequest(String operatorType, String simToken, BindThirdType thirdType, String deviceId, String extra) {
            this.operatorType = operatorType;
            this.simToken = simToken;
            this.thirdType = thirdType == null ? null : thirdType.name();
            this.deviceId = deviceId;
            this.extra = extra;
        }

        @Override
        public String getPath() {
            return SERVICE_PATH + "simCardAuthenticate";
        }
    }

    public static class SimCardAuthenticateResponse {
        public ResultStatus resultStatus;
        /**
         * The token the service issues in exchange for the carrier's SIM token.
         */
        public String token;
    }

    public static class GetUidByMobileTokenRequest extends BaseHTTPRequest {
        public String mobileToken;
        public String mobile;

        /**
         * Pairs a mobile token with the mobile number; the reply gives the uid of the matching
         * account.
         */
        public GetUidByMobileTokenRequest(String mobileToken, String mobile) {
            this.mobileToken = mobileToken;
            this.mobile = mobile;
        }

        @Override
        public String getPath() {
            return SERVICE_PATH + "getUidByMobileToken";
        }
    }

    public static class GetUidByMobileTokenResponse {
        public ResultStatus resultStatus;
        public String uid;
    }

    public static class UserLoginRequest extends BaseHTTPRequest {
        public String countryCode;
        public String token;
        public String mobile;
        public String password;

        /**
         * The arguments are all strings in the order country code, token, mobile, password, unlike
         * UserRegisterByTokenRequest, which takes the token first; a swapped call still compiles,
         * so check the order.
         */
        public UserLoginRequest(String countryCode, String token, String mobile, String password) {
            this.countryCode = countryCode;
            this.token = token;
            this.mobile = mobile;
            this.password = password;
        }

        @Override
        public String getPath() {
            return SERVICE_PATH + "userLogin";
        }
    }

    public static class UserLoginResponse {
        public ResultStatus resultStatus;
        /**
         * On success the reply holds a login ticket together with the uid.
         */
        public String ticket;
        public String uid;
    }

    public static class UserRegisterByTokenRequest extends BaseHTTPRequest {
        public String token;
        public String countryCode;
        public String mobile;

        /**
         * Token first, then country code and mobile; no password is sent when registering with a
         * token.
         */
        public UserRegisterByTokenRequest(String token, String countryCode, String mobile) {
            this.token = token;
            this.countryCode = countryCode;
            this.mobile = mobile;
        }

        @Override
        public String getPath() {
            return SERVICE_PATH + "userRegisterByToken";
        }
    }

    public static class UserRegisterByTokenResponse {
        public ResultStatus resultStatus;
        /**
         * Like the login reply, a successful registration returns a ticket and the uid.
         */
        public String ticket;
        public String uid;
    }
}
