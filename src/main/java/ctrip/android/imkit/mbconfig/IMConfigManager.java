/*
 * The IM kit's mobile configs, fetched once the host's config is ready (IMSDKManager asks at SDK
 * init) and kept in memory; MBConfigReader reads the kept copy first.
 */
package ctrip.android.imkit.mbconfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imbridge.callback.CTIMMobileConfigCallback;
import ctrip.android.imbridge.model.mobileconfig.ConfigModel;

public class IMConfigManager {

    /** The categories the mbconfig classes read. */
    static final String[] CHAT_CATEGORIES = {"IM_Kindly_Remind", "IM_QuickInput_BizType", "IM_Rate_Tags",
            "IM_Sensitive_Word", "IM_Special_Jump", "IM_Special_Nick", "IM_Invoice_Entrance", "IM_Support_AI_Biz",
            "IM_Trans_Origin"};

    private static final Map<String, ConfigModel> saved = new ConcurrentHashMap<>();

    public static void getAndSaveChatMobileConfig() {
        for (final String category : CHAT_CATEGORIES) {
            CTIMHelperHolder.getMobileConfigHelper().getMobileConfigModelByCategoryWhenReady(category, new CTIMMobileConfigCallback() {
                @Override
                public void onResult(ConfigModel configModel) {
                    if (configModel != null) {
                        saved.put(category, configModel);
                    }
                }
            });
        }
    }

    static ConfigModel getSaved(String category) {
        return category == null ? null : saved.get(category);
    }
}
