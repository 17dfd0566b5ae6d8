/*
 * Caches mobile config models by category for the IM core and fetches each one from the mobile
 * config helper on first use. doOnStart creates the cache and reset discards it; outside that
 * window lookups still work but nothing is stored, so every call fetches again. getIMCoreConfig
 * and getIMXmppConfig are fixed-category shortcuts, and the latter reads the IMReconnectConfig
 * category.
 */
package ctrip.android.imlib.sdk.manager;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imbridge.model.mobileconfig.ConfigModel;

import java.util.concurrent.ConcurrentHashMap;

public class IMCoreConfigManager extends IMManager {
    private static IMCoreConfigManager inst = new IMCoreConfigManager();

    /**
     * Null until doOnStart and again after reset; being a ConcurrentHashMap, it accepts reads and
     * writes from several threads.
     */
    private static ConcurrentHashMap<String, ConfigModel> configMap;

    private ConfigModel configModelWithCategory(String category) {
        if (ASMUtils.getInterface("76d81d85ac69d0f5256c827a54efc611", 4) != null) {
            return (ConfigModel) ASMUtils.getInterface("76d81d85ac69d0f5256c827a54efc611", 4).accessFunc(4, new Object[]{category}, this);
        }
        // An empty or null category returns null without consulting the cache or the helper.
        if (TextUtils.isEmpty(category)) {
            return null;
        }

        ConcurrentHashMap<String, ConfigModel> map = configMap;
        if (map != null && map.size() > 0 && map.containsKey(category)) {
            return map.get(category);
        }

        ConfigModel configModel = CTIMHelperHolder.getMobileConfigHelper().getMobileConfigModelByCategory(category);
        // Null results are not stored, since ConcurrentHashMap rejects null values, so a missing
        // category is fetched again on every call.
        if (map != null && configModel != null) {
            map.put(category, configModel);
        }
        return configModel;
    }

    public static IMCoreConfigManager instance() {
        if (ASMUtils.getInterface("76d81d85ac69d0f5256c827a54efc611", 1) != null) {
            return (IMCoreConfigManager) ASMUtils.getInterface("76d81d85ac69d0f5256c827a54efc611", 1).accessFunc(1, new Object[0], null);
        }
        return inst;
    }

    @Override
    public void doOnStart() {
        if (ASMUtils.getInterface("76d81d85ac69d0f5256c827a54efc611", 2) != null) {
            ASMUtils.getInterface("76d81d85ac69d0f5256c827a54efc611", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // An existing map is kept, so calling doOnStart twice does not drop cached entries.
        if (configMap == null) {
            configMap = new ConcurrentHashMap<>();
        }
    }

    public ConfigModel getIMCoreConfig() {
        if (ASMUtils.getInterface("76d81d85ac69d0f5256c827a54efc611", 6) != null) {
            return (ConfigModel) ASMUtils.getInterface("76d81d85ac69d0f5256c827a54efc611", 6).accessFunc(6, new Object[0], this);
        }
        return configModelWithCategory("IMCoreConfig");
    }

    public ConfigModel getIMXmppConfig() {
        if (ASMUtils.getInterface("76d81d85ac69d0f5256c827a54efc611", 5) != null) {
            return (ConfigModel) ASMUtils.getInterface("76d81d85ac69d0f5256c827a54efc611", 5).accessFunc(5, new Object[0], this);
        }
        return configModelWithCategory("IMReconnectConfig");
    }

    @Override
    public void reset() {
        if (ASMUtils.getInterface("76d81d85ac69d0f5256c827a54efc611", 3) != null) {
            ASMUtils.getInterface("76d81d85ac69d0f5256c827a54efc611", 3).accessFunc(3, new Object[0], this);
            return;
        }
        if (configMap != null) {
            // Once the map is nulled, lookups fetch directly without caching until doOnStart runs
            // again.
            configMap.clear();
            configMap = null;
        }
    }
}
