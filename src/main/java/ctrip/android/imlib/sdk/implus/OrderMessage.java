/*
 * An order card message of an IM+ chat, read from the custom message's JSON ext: where the order
 * opens (jumpUrl) and the data passed to that page.
 */
package ctrip.android.imlib.sdk.implus;

import org.json.JSONObject;

public class OrderMessage {

    private String orderJumpUrl;
    private String orderJumpData;

    public OrderMessage() {
    }

    public OrderMessage(JSONObject ext) {
        if (ext != null) {
            orderJumpUrl = ext.optString("jumpUrl", ext.optString("url"));
            JSONObject data = ext.optJSONObject("jumpData");
            orderJumpData = data != null ? data.toString() : ext.optString("jumpData");
        }
    }

    public String getOrderJumpUrl() {
        return orderJumpUrl;
    }

    public String getOrderJumpData() {
        return orderJumpData;
    }
}
