package ctrip.android.map.google;

import org.json.JSONObject;

/**
 * Camera properties the Google map page reports as JSON.
 */
public interface OnGMapAttributesCallback {
    void onMapProperties(JSONObject properties);
}
