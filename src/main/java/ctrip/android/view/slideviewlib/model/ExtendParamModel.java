package ctrip.android.view.slideviewlib.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen size and the height of the selection area, sent (encrypted) with captcha requests.
 */
public class ExtendParamModel {
    public String select_height = "";
    public String resolution_width = "";
    public String resolution_height = "";

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("select_height", select_height);
            json.put("resolution_width", resolution_width);
            json.put("resolution_height", resolution_height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
