/*
 * Where a business type's chat opens (jump type), overriding the built-in defaults (mobile config
 * IM_Special_Jump, {"configs":[{"bizType":..,"jumpType":..}]}).
 */
package ctrip.android.imkit.mbconfig;

import com.alibaba.fastjson.JSONObject;

public class SpecialJumpConfig {

    public static class SpecialJumpModel {
        public int bizType;
        public int jumpType;
    }

    public static SpecialJumpModel checkJumpUrl(int bizType) {
        JSONObject item = MBConfigReader.findByBizType("IM_Special_Jump", "configs", bizType);
        if (item == null) {
            return null;
        }
        SpecialJumpModel model = new SpecialJumpModel();
        model.bizType = bizType;
        model.jumpType = item.getIntValue("jumpType");
        return model;
    }
}
