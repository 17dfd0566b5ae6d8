/*
 * Marks every message-centre message up to the given latest message read (service 10612).
 */
package ctrip.android.imkit.messagecenter.v3.API;

import ctrip.android.imkit.messagecenter.v3.model.TagMessage;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;

public class ClearUnreadAPI {

    public static class ClearUnreadRequest extends IMHttpRequest {
        /**
         * The message is serialised under the name LastMessage and marks the point up to which
         * messages are marked read.
         */
        public TagMessage LastMessage;

        public ClearUnreadRequest(TagMessage lastMessage) {
            this.LastMessage = lastMessage;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            return "10612/json/ClearUnreadMessages";
        }
    }

    /**
     * The response declares no fields, so success is known only from the transport's result.
     */
    public static class ClearUnreadResponse extends IMHttpResponse {
    }
}
