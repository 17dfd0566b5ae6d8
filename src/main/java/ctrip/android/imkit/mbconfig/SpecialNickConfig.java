/*
 * Sender labels of a business type's chat: prefix of supplier agents, of platform agents, and the
 * source tag under robot answers (mobile config IM_Special_Nick,
 * {"configs":[{"bizType":..,"agentPrefix":..,"defaultAgent":..,"fromTag":..}]}).
 */
package ctrip.android.imkit.mbconfig;

import com.alibaba.fastjson.JSONObject;

public class SpecialNickConfig {

    public static class SpecialNickModel {
        public String agentPrefix;
        public String defaultAgent;
        public String fromTag;
    }

    public static SpecialNickModel getSpecialNick(int bizType) {
        JSONObject item = MBConfigReader.findByBizType("IM_Special_Nick", "configs", bizType);
        if (item == null) {
            return null;
        }
        SpecialNickModel model = new SpecialNickModel();
        model.agentPrefix = item.getString("agentPrefix");
        model.defaultAgent = item.getString("defaultAgent");
        model.fromTag = item.getString("fromTag");
        return model;
    }
}
