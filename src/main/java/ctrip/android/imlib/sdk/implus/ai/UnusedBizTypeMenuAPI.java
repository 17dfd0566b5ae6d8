/*
 * The menu shown when the chat's business type is off duty (what the user can do instead).
 */
package ctrip.android.imlib.sdk.implus.ai;

import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;

public class UnusedBizTypeMenuAPI {

    public static class UnusedBizTypeMenuRequest extends IMHttpRequest {
        public long bizType;
        public String gid;
        public String orderId;
        public String locale;

        public UnusedBizTypeMenuRequest(long bizType, String gid, String orderId, String locale) {
            this.bizType = bizType;
            this.gid = gid;
            this.orderId = orderId;
            this.locale = locale;
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            return "13500/json/getUnusedBizTypeMenu";
        }
    }

    public static class UnusedBizTypeMenuResponse extends IMHttpResponse {
        public Status status;
        public BizOffModel offModel;

        /**
         * The menu, only when the call succeeded (status code 0); else null.
         */
        public BizOffModel getOffModel() {
            if (status == null || status.code != 0) {
                return null;
            }
            return offModel;
        }
    }
}
