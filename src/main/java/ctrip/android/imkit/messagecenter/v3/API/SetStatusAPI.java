/*
 * Marks message-centre items of a category as previewed (service 10612).
 */
package ctrip.android.imkit.messagecenter.v3.API;

import java.util.List;

import ctrip.android.imkit.messagecenter.v3.MsgStatus;
import ctrip.android.imkit.messagecenter.v3.model.MsgItem;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;

public class SetStatusAPI {

    public static class SetStatusRequest extends IMHttpRequest {
        public long ServiceID;
        public List<MsgItem> Messages;
        /**
         * Defaults to PREVIEWED's value 1, and the constructor doesn't change it, so a request
         * marks its items previewed unless a caller overwrites this public field before sending.
         */
        public int Status = MsgStatus.PREVIEWED.getValue();

        /**
         * ServiceID and Messages are sent as given, together with Status; the fast-json head is
         * set on each new request.
         */
        public SetStatusRequest(long serviceID, List<MsgItem> messages) {
            this.ServiceID = serviceID;
            this.Messages = messages;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            return "10612/json/SetMessageStatus";
        }
    }

    public static class SetStatusResponse extends IMHttpResponse {
    }
}
