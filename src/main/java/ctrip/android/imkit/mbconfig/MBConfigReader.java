/*
 * Reads one IM mobile config (JSON content of a category): the copy IMConfigManager kept, else
 * through the host's config helper; the mbconfig classes share it. Null when the category is
 * missing or its content is not JSON.
 */
package ctrip.android.imkit.mbconfig;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imbridge.model.mobileconfig.ConfigModel;

class MBConfigReader {

    static JSONObject read(String category) {
        try {
            ConfigModel model = IMConfigManager.getSaved(category);
            if (model == null) {
                model = CTIMHelperHolder.getMobileConfigHelper().getMobileConfigModelByCategory(category);
            }
            if (model == null || TextUtils.isEmpty(model.configContent)) {
                return null;
            }
            return JSON.parseObject(model.configContent);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The entry of the array under key whose "bizType" equals bizType; null when none.
     */
    static JSONObject findByBizType(String category, String key, int bizType) {
        JSONObject config = read(category);
        if (config == null) {
            return null;
        }
        JSONArray array = config.getJSONArray(key);
        if (array == null) {
            return null;
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            if (item != null && item.getIntValue("bizType") == bizType) {
                return item;
            }
        }
        return null;
    }

    /**
     * Whether the number list under key holds bizType.
     */
    static boolean listContains(String category, String key, int bizType) {
        JSONObject config = read(category);
        if (config == null) {
            return false;
        }
        JSONArray array = config.getJSONArray(key);
        if (array == null) {
            return false;
        }
        for (int i = 0; i < array.size(); i++) {
            if (String.valueOf(bizType).equals(array.getString(i))) {
                return true;
            }
        }
        return false;
    }
}
