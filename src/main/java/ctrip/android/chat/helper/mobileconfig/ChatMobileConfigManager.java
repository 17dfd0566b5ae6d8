/*
 * Host side of the IM mobile-config helper: reads the app's mobile config
 * (CtripMobileConfigManager) and hands the IM code a ConfigModel of the same category.
 */
package ctrip.android.chat.helper.mobileconfig;

import ctrip.android.imbridge.callback.CTIMMobileConfigCallback;
import ctrip.android.imbridge.helper.CTIMMobileConfigHelper;
import ctrip.android.imbridge.model.mobileconfig.ConfigModel;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

public class ChatMobileConfigManager extends CTIMMobileConfigHelper {

    /**
     * Copies only the category and the content string into the bridge model. A null model (no
     * config for that category) becomes null, so callers of both lookups must handle null.
     */
    private static ConfigModel convert(String category, CtripMobileConfigManager.CtripMobileConfigModel model) {
        if (model == null) {
            return null;
        }
        ConfigModel configModel = new ConfigModel();
        configModel.category = category;
        configModel.configContent = model.configContent;
        return configModel;
    }

    @Override
    public ConfigModel getMobileConfigModelByCategory(String category) {
        // Synchronous lookup of whatever the config manager holds now, converted; null when the
        // category is absent.
        return convert(category, CtripMobileConfigManager.getMobileConfigModelByCategory(category));
    }

    @Override
    public void getMobileConfigModelByCategoryWhenReady(final String category, final CTIMMobileConfigCallback callback) {
        // Defers to the manager's ready callback. The anonymous callback captures the category, so
        // the converted model carries the same category that was asked for.
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady(category, new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModel) {
                // A null callback is tolerated: the lookup still runs and its result is dropped.
                if (callback != null) {
                    callback.onResult(convert(category, mobileConfigModel));
                }
            }
        });
    }
}
