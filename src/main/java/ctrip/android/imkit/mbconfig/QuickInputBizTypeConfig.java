/*
 * Business types with a quick-action strip and the service that fills it (mobile config
 * IM_QuickInput_BizType, {"configs":[{"bizType":..,"soaUrl":..}]}).
 */
package ctrip.android.imkit.mbconfig;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class QuickInputBizTypeConfig {

    public static class QuickConfig {
        public int bizType;
        public String soaUrl;
    }

    /**
     * Null when the business type has no strip or no service address.
     */
    public static QuickConfig getActionModel(int bizType) {
        JSONObject item = MBConfigReader.findByBizType("IM_QuickInput_BizType", "configs", bizType);
        if (item == null || TextUtils.isEmpty(item.getString("soaUrl"))) {
            return null;
        }
        QuickConfig config = new QuickConfig();
        config.bizType = bizType;
        config.soaUrl = item.getString("soaUrl");
        return config;
    }
}
