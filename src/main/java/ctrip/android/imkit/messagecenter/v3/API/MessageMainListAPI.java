/*
 * The message centre's main list (service 10612): the service card, the other categories and
 * the latest message. latestFlags are the read marks kept on this device, when it keeps them.
 */
package ctrip.android.imkit.messagecenter.v3.API;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

import ctrip.android.imkit.messagecenter.v3.model.ServiceMessage;
import ctrip.android.imkit.messagecenter.v3.model.TagMessage;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.communication.http.IMHttpRequest;
import ctrip.android.imlib.sdk.communication.http.IMHttpResponse;
import ctrip.android.imlib.sdk.config.IMUrlConfig;

public class MessageMainListAPI {

    public static class MainListRequest extends IMHttpRequest {
        public JSONArray LatestIDFlags;

        public MainListRequest(JSONArray latestIDFlags) {
            this.LatestIDFlags = latestIDFlags;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String path() {
            return IMUrlConfig.getMessageCenterList();
        }
    }

    public static class MainListResponse extends IMHttpResponse {
        public ServiceMessage ServiceMessages;
        public List<ServiceMessage> NonServiceMessages;
        public TagMessage LastMessage;
    }
}
