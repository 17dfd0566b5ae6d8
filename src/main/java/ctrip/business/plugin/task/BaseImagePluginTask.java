package ctrip.business.plugin.task;

import org.json.JSONException;
import org.json.JSONObject;

import ctrip.business.plugin.h5.H5BaseImagePlugin;

/**
 * Work shared by the image plugins of every platform.
 */
public class BaseImagePluginTask {

    /**
     * {"imageBase64": the file's bytes as Base64} ("" when the file can't be read).
     */
    public static JSONObject getImageToBase64JSONObject(String filePath) throws JSONException {
        String base64 = filePath == null ? null : H5BaseImagePlugin.imageToBase64Str(filePath);
        JSONObject result = new JSONObject();
        result.put("imageBase64", base64 == null ? "" : base64);
        return result;
    }
}
