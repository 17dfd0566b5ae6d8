/*
 * Service bulletins (announcements) of a business type, shown as a banner on the AI chat page.
 */
package ctrip.android.imlib.sdk.implus.ai;

import java.util.List;

import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;

public class AIAnnouncementAPI {

    /**
     * The constructor stores bizType and sets the head from IMHttpClientManager at build time.
     */
    public static class GetServiceBulletinRequest extends IMHttpRequest {
        public long bizType;

        public GetServiceBulletinRequest(long bizType) {
            this.bizType = bizType;
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            // url() is not overridden here, unlike AIOrderListAPI's request, so only this path
            // names the endpoint.
            return "13500/json/getServiceBulletin";
        }
    }

    public static class GetServiceBulletinResponse extends IMHttpResponse {
        public Status status;
        /**
         * Each entry is an AIAnnouncement with a title, content and link for the banner.
         */
        public List<AIAnnouncement> serviceBulletinList;
    }
}
