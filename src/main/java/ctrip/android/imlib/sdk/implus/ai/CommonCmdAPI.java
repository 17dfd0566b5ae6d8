/*
 * Runs an order action of the AI chat (cancel, refund, ...) at the business unit through the IM+
 * gateway. The answer may carry a prompt for the user (dialog, toast, link).
 */
package ctrip.android.imlib.sdk.implus.ai;

import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;

public class CommonCmdAPI {

    public static class CommonCmdRequest extends IMHttpRequest {
        public String prompt;
        public BU bu;
        public String gid;
        public String sessionId;
        public String cmd;
        public long cid;

        public CommonCmdRequest(String prompt, BU bu, String gid, String sessionId, String cmd, long cid) {
            this.prompt = prompt;
            this.bu = bu;
            this.gid = gid;
            this.sessionId = sessionId;
            this.cmd = cmd;
            this.cid = cid;
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            return "13500/json/commonCmd";
        }
    }

    public static class Prompt {
        public String type;
        public String message;
        public String okbtn;
        public String cancelbtn;
    }

    public static class Callback {
        public Prompt prompt;
    }

    public static class CommonCmdResponse extends IMHttpResponse {
        public Status status;
        public Callback callback;
    }
}
