package ctrip.android.login.network.serverapi;

import ctrip.android.http.BaseHTTPRequest;

/**
 * SOA request for the member's pending tasks after a login (LoginMemberByIdSender), answered in
 * LoginEvents.GetMemberTaskEvent.
 */
public class GetMemberTaskByIdApi {

    public static class GetMemberTaskByIdRequest extends BaseHTTPRequest {
        public String uid;
        public String scene;

        public GetMemberTaskByIdRequest(String uid, String scene) {
            this.uid = uid;
            this.scene = scene;
        }

        @Override
        public String getPath() {
            return "10209/json/getMemberTaskById";
        }
    }

    public static class GetMemberTaskByIdResponse {
        public ThirdBindInfo.ResultStatus resultStatus;
    }
}
