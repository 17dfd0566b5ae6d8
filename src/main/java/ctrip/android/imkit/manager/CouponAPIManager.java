/*
 * The merchant chat's coupon and promotion pushes: switches them on or off for the user at a
 * hotel.
 */
package ctrip.android.imkit.manager;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.implus.ai.Status;

public class CouponAPIManager {

    /**
     * Request body for turning a chat's coupon push on or off; the four fields carry the business
     * type, group id, supplier id and the wanted state.
     */
    public static class SetCouponPushRequest extends IMHttpRequest {
        public int bizType;
        public String gid;
        public String supplierId;
        public boolean open;

        public SetCouponPushRequest(int bizType, String gid, String supplierId, boolean open) {
            this.bizType = bizType;
            this.gid = gid;
            this.supplierId = supplierId;
            this.open = open;
            // The head is set in the constructor, so every request built here carries the
            // fast-JSON head without further setup by the caller.
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            return "13500/json/setCouponPush";
        }
    }

    public static class SetCouponPushResponse extends IMHttpResponse {
        /**
         * Outcome status the service reports for the switch.
         */
        public Status status;
    }

    /**
     * The caller's chatId is sent as gid; the callback gets the parsed SetCouponPushResponse.
     */
    public static void setCouponPush(int bizType, String chatId, String supplierId, boolean open, IMResultCallBack<SetCouponPushResponse> callBack) {
        IMHttpClientManager.instance().sendRequest(new SetCouponPushRequest(bizType, chatId, supplierId, open), SetCouponPushResponse.class, callBack);
    }
}
