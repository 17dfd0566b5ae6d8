/*
 * Words the AI chat does not send for a business type, with the tip to show instead (mobile
 * config IM_Sensitive_Word, {"configs":[{"bizType":..,"words":[..],"tip":..}]}).
 */
package ctrip.android.imkit.mbconfig;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class SensitiveWordConfig {

    public static class Model {
        public String word;
        public String tip;
    }

    /**
     * The model of the first configured word that the content contains; null lets it through.
     */
    public static Model getInValidateModel(int bizType, String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        JSONObject item = MBConfigReader.findByBizType("IM_Sensitive_Word", "configs", bizType);
        if (item == null) {
            return null;
        }
        JSONArray words = item.getJSONArray("words");
        if (words == null) {
            return null;
        }
        for (int i = 0; i < words.size(); i++) {
            String word = words.getString(i);
            if (!TextUtils.isEmpty(word) && content.contains(word)) {
                Model model = new Model();
                model.word = word;
                model.tip = item.getString("tip");
                return model;
            }
        }
        return null;
    }
}
