/*
 * Rating tags of a business type (mobile config IM_Rate_Tags): for the robot and for agents, per
 * score the hint and the tags. {"configs":[{"bizType":..,"title":..,"robot":{"<score>":{"desc":..,
 * "tags":[..]}},"agent":{...}}]}.
 */
package ctrip.android.imkit.mbconfig;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.imkit.viewmodel.IMKitRatingInfoModel;
import ctrip.android.imkit.widget.dialog.rating.IMKitRatingTag;

public class RateTagsConfig {

    public static class BizRateInfo {
        public int bizType;

        public static class BizRateTagsInfo {

            public static class RateDetailInfo {
                public String desc;
                public List<String> tags;
            }
        }
    }

    private static JSONObject config(int bizType) {
        return MBConfigReader.findByBizType("IM_Rate_Tags", "configs", bizType);
    }

    /**
     * Score to its hint and tags, for the robot or for agents; an empty map without a config.
     * With fallback, a business type without its own entry uses the entry of bizType 0.
     */
    public static Map<String, BizRateInfo.BizRateTagsInfo.RateDetailInfo> getRateData(int bizType, boolean isRobot, boolean fallback) {
        Map<String, BizRateInfo.BizRateTagsInfo.RateDetailInfo> result = new HashMap<>();
        JSONObject item = config(bizType);
        if (item == null && fallback) {
            item = config(0);
        }
        JSONObject scores = item == null ? null : item.getJSONObject(isRobot ? "robot" : "agent");
        if (scores == null) {
            return result;
        }
        for (String score : scores.keySet()) {
            JSONObject detail = scores.getJSONObject(score);
            if (detail == null) {
                continue;
            }
            BizRateInfo.BizRateTagsInfo.RateDetailInfo info = new BizRateInfo.BizRateTagsInfo.RateDetailInfo();
            info.desc = detail.getString("desc");
            JSONArray tags = detail.getJSONArray("tags");
            info.tags = tags == null ? new ArrayList<String>() : tags.toJavaList(String.class);
            result.put(score, info);
        }
        return result;
    }

    private static IMKitRatingInfoModel toModel(int bizType, String key) {
        JSONObject item = config(bizType);
        if (item == null) {
            return null;
        }
        JSONObject scores = item.getJSONObject(key);
        if (scores == null) {
            return null;
        }
        IMKitRatingInfoModel model = new IMKitRatingInfoModel();
        model.title = item.getString("title");
        model.scoreHints = new HashMap<>();
        model.scoreTags = new HashMap<>();
        for (String score : scores.keySet()) {
            JSONObject detail = scores.getJSONObject(score);
            int value;
            try {
                value = Integer.parseInt(score);
            } catch (NumberFormatException e) {
                continue;
            }
            if (detail == null) {
                continue;
            }
            model.scoreHints.put(value, detail.getString("desc"));
            List<IMKitRatingTag> tags = new ArrayList<>();
            JSONArray array = detail.getJSONArray("tags");
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    tags.add(new IMKitRatingTag(array.getString(i)));
                }
            }
            model.scoreTags.put(value, tags);
        }
        return model;
    }

    /**
     * The agent rating of the business type for the rating dialog; null without a config.
     */
    public static IMKitRatingInfoModel getRateDataNew(int bizType) {
        return toModel(bizType, "agent");
    }

    /**
     * The robot rating of the business type for the rating dialog; null without a config.
     */
    public static IMKitRatingInfoModel getRateData822(int bizType) {
        return toModel(bizType, "robot");
    }
}
