package ctrip.android.pushsdk.connect;

import org.json.JSONObject;

/**
 * The server's note that it holds no message for this client (svc 3).
 */
public class NoMessageResponse extends BasePackage {
    public final String acid;

    public NoMessageResponse(JSONObject json) {
        acid = json.optString(ProtocolHandler.KEY_ACID, null);
    }

    @Override
    public int getService() {
        return 3;
    }
}
