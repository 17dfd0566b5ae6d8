/*
 * The kind reminder card shown at the start of a merchant chat of a business type (mobile config
 * IM_Kindly_Remind, {"configs":[{"bizType":..,"title":..,"content":..,"jumpUrl":..}]}).
 */
package ctrip.android.imkit.mbconfig;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class ShowKindlyRemindConfig {

    public static class KindlyRemind {
        public String title;
        public String content;
        public String jumpUrl;
    }

    /**
     * Null when no reminder with content is configured for the business type.
     */
    public static KindlyRemind checkRemind(int bizType) {
        JSONObject item = MBConfigReader.findByBizType("IM_Kindly_Remind", "configs", bizType);
        if (item == null || TextUtils.isEmpty(item.getString("content"))) {
            return null;
        }
        KindlyRemind remind = new KindlyRemind();
        remind.title = item.getString("title");
        remind.content = item.getString("content");
        remind.jumpUrl = item.getString("jumpUrl");
        return remind;
    }
}
