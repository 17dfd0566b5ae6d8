package ctrip.android.pushsdk.connect;

import org.json.JSONObject;

/**
 * One pushed message (svc 6): the client it is for, its id, expiry time ("yyyy-MM-dd HH:mm:ss"),
 * title, body and extension text. The client acknowledges it with ProtocolHandler.encodePushMsgAct.
 */
public class PushMessage extends BasePackage {
    public final String acid;
    public final String messageId;
    public final String expired;
    public final String title;
    public final String body;
    public final String ext;

    public PushMessage(JSONObject json) {
        acid = json.optString(ProtocolHandler.KEY_ACID, null);
        messageId = json.optString(ProtocolHandler.KEY_MESSAGEID, null);
        expired = json.optString(ProtocolHandler.KEY_EXPIRED_TIME, null);
        title = json.optString(ProtocolHandler.KEY_TITLE, null);
        body = json.optString(ProtocolHandler.KEY_BODY, null);
        ext = json.optString(ProtocolHandler.KEY_EXTENSION, null);
    }

    @Override
    public int getService() {
        return 6;
    }
}
