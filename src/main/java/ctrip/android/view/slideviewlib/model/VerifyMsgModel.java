package ctrip.android.view.slideviewlib.model;

import android.graphics.Rect;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's answer to a captcha: for the slider its duration and track, for the picture the
 * tapped points (value) and the time taken.
 */
public class VerifyMsgModel {
    public String slidingTime = "";
    public String slidingTrack = "";
    public String value = "";
    public String inputTime = "";

    /**
     * The centres of the tapped areas, in the picture's own pixels (view pixels divided by scale),
     * as a JSON array of {"x","y"}.
     */
    public String getValueStr(ArrayList<Rect> rects, float scale) {
        JSONArray array = new JSONArray();
        if (rects != null) {
            float factor = scale > 0 ? scale : 1f;
            try {
                for (Rect rect : rects) {
                    JSONObject point = new JSONObject();
                    point.put("x", Math.round(rect.exactCenterX() / factor));
                    point.put("y", Math.round(rect.exactCenterY() / factor));
                    array.put(point);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.toString();
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            if (slidingTime != null && slidingTime.length() > 0) {
                json.put("sliding_time", slidingTime);
                json.put("sliding_track", slidingTrack);
            }
            if (value != null && value.length() > 0) {
                json.put("value", value);
                json.put("input_time", inputTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
