/*
 * Business types whose chat runs in AI mode (mobile config IM_Support_AI_Biz, {"bizTypes":[...]}).
 */
package ctrip.android.imkit.mbconfig;

public class SupportAIBizConfig {

    public static boolean supportAIMode(int bizType) {
        return MBConfigReader.listContains("IM_Support_AI_Biz", "bizTypes", bizType);
    }
}
