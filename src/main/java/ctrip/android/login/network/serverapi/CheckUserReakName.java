package ctrip.android.login.network.serverapi;

import ctrip.android.http.BaseHTTPRequest;

/**
 * SOA check whether the logged-in user has passed real-name verification (RealNameUtil). The
 * user is the one of the request's auth head; the reply's Result is a JSON CheckResultModel.
 */
public class CheckUserReakName {

    public static class CheckUerRealNameRequest extends BaseHTTPRequest {
        @Override
        public String getPath() {
            return "10209/json/checkUserRealName";
        }
    }

    public static class CheckUerRealNameResponse {
        public String Result;
    }

    /** returnCode 0: isRealName is the answer; else message says why the check failed. */
    public static class CheckResultModel {
        public int returnCode;
        public boolean isRealName;
        public String message;
    }
}
