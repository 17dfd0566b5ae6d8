/*
 * Deletes message-centre messages (service 10612): all of them (ClearChat) or given items of
 * one category (ClearMsg).
 */
package ctrip.android.imkit.messagecenter.v3.API;

import java.util.List;

import ctrip.android.imkit.messagecenter.v3.model.MsgItem;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.config.IMUrlConfig;

public class ClearMessageAPI {

    public static class ClearChatRequest extends IMHttpRequest {
        public ClearChatRequest() {
            // The request carries no body fields, so the path alone selects deleting everything.
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            return "10612/json/ClearAllMessages";
        }
    }

    /**
     * Neither response declares fields; callers learn the outcome only from the transport's
     * result.
     */
    public static class ClearChatResponse extends IMHttpResponse {
    }

    public static class ClearMsgRequest extends IMHttpRequest {
        /**
         * ServiceID selects the category and Messages lists the items of it to delete; both are
         * serialised under these field names, as given.
         */
        public long ServiceID;
        public List<MsgItem> Messages;

        public ClearMsgRequest(long serviceID, List<MsgItem> messages) {
            this.ServiceID = serviceID;
            this.Messages = messages;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            // The path is taken from IMUrlConfig, while ClearChatRequest uses a fixed path.
            return IMUrlConfig.deleteMessageCenterInfoV3();
        }
    }

    public static class ClearMsgResponse extends IMHttpResponse {
    }
}
