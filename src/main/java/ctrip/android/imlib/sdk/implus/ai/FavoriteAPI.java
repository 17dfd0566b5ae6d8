/*
 * The user's favourite agents: is an agent a favourite, and add or remove one (isCollect 1 / 0).
 */
package ctrip.android.imlib.sdk.implus.ai;

import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;

public class FavoriteAPI {

    /**
     * Only the agent id is sent; no user is named in the body.
     */
    public static class CheckFavoriteRequest extends IMHttpRequest {
        public String agentId;

        public CheckFavoriteRequest(String agentId) {
            this.agentId = agentId;
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            return "13500/json/checkFavorite";
        }
    }

    public static class CheckFavoriteResponse extends IMHttpResponse {
        public Status status;
        /**
         * An int flag rather than a boolean.
         */
        public int isFavorite;
    }

    /**
     * One request both adds and removes: isCollect 1 adds the agent, 0 removes it, so there is no
     * separate remove call.
     */
    public static class AddFavoriteRequest extends IMHttpRequest {
        public String agentId;
        public int isCollect;

        public AddFavoriteRequest(String agentId, int isCollect) {
            this.agentId = agentId;
            this.isCollect = isCollect;
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            return "13500/json/addFavorite";
        }
    }

    /**
     * Only a status comes back; the new favourite state is not returned.
     */
    public static class AddFavoriteResponse extends IMHttpResponse {
        public Status status;
    }
}
