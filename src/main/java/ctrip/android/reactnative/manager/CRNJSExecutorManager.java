/*
 * Decides whether a CRN product runs on the Hermes or JSC JavaScript executor, and starts or stops
 * Hermes bytecode compilation for product packages. The singleton's constructor reads a stored
 * enableFake flag, then registers two mobile-config callbacks that fill hermesConfig and
 * cachedConfig when config arrives; until then the getters fall back to SharedPreferences values
 * and class defaults. hermesEnable is the master switch and hermesEnableForProduct adds the
 * product blacklist; executor choice, compile decisions and compile start and stop all go through
 * them. Every method first checks ASMUtils.getInterface and, when it returns a handler, forwards
 * the call to its accessFunc and skips its own body.
 */
package ctrip.android.reactnative.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hermes.HermesCompile;
import ctrip.android.hermes.OnHermesCompileDoneCallback;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.crn.instance.JSExecutorType;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CRNJSExecutorManager {

    private static final boolean DEFAULT_HERMES_ENABLE = true;
    private static final boolean DEFAULT_FAKE_ENABLE = false;
    /**
     * Private store named "crn_hermes_config". Its "enable" key is written only by
     * enableHermesForTest and overrides remote config in hermesEnable; its "enableFake" key keeps
     * the last remote value across launches.
     */
    private SharedPreferences hermesSP;
    /**
     * Null until the HermesConfig callback parses its content; readers treat null as Hermes
     * enabled with no blacklists.
     */
    private HermesConfig hermesConfig;

    /**
     * Null until CRNCacheConfig arrives, and while null isRemoveCachedInstance always returns
     * false.
     */
    private CachedConfig cachedConfig;
    /**
     * Seeded from the stored value so enableFake() has an answer before remote config arrives; the
     * HermesConfig callback overwrites it.
     */
    private boolean enableFake = false;

    public CRNJSExecutorManager() {
        // Uses FoundationContextHolder, so its context must be set before INSTANCE() first loads
        // InstanceHolder.
        hermesSP = FoundationContextHolder.getContext().getSharedPreferences("crn_hermes_config", Context.MODE_PRIVATE);
        enableFake = hermesSP.getBoolean("enableFake", DEFAULT_FAKE_ENABLE);

        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("HermesConfig", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel ctripMobileConfigModel) {
                if (ASMUtils.getInterface("494ac27f993fefe55f591a3b9fc91703", 1) != null) {
                    ASMUtils.getInterface("494ac27f993fefe55f591a3b9fc91703", 1).accessFunc(1, new Object[]{ctripMobileConfigModel}, this);
                    return;
                }
                if(ctripMobileConfigModel == null){
                    return;
                }
                try {
                    String prefInfo = ctripMobileConfigModel.configContent;
                    if(prefInfo == null)
                        return;
                    // A null parse result still replaces hermesConfig, but enableFake and the
                    // stored flag then keep their old values; a thrown exception is only logged
                    // and leaves the earlier hermesConfig in place.
                    hermesConfig = JsonUtils.parse(prefInfo, HermesConfig.class);
                    if(hermesConfig != null){
                        enableFake = hermesConfig.enableFake;
                        // Stored so the next launch starts with this value before remote config is
                        // ready; apply() writes in the background.
                        hermesSP.edit().putBoolean("enableFake", hermesConfig.enableFake).apply();
                    }
                } catch (Exception ex) {
                    LogUtil.e("error when in getCtripMobileConfigModel HermesConfig");
                }
            }
        }, true);

        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("CRNCacheConfig", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel ctripMobileConfigModel) {
                if (ASMUtils.getInterface("aae847e53326c32e5049c16a38409902", 1) != null) {
                    ASMUtils.getInterface("aae847e53326c32e5049c16a38409902", 1).accessFunc(1, new Object[]{ctripMobileConfigModel}, this);
                    return;
                }
                if(ctripMobileConfigModel==null || ctripMobileConfigModel.configJSON()==null || ctripMobileConfigModel==null || ctripMobileConfigModel.configContent==null){
                    return;
                }
                // Only configContent is parsed, and the result replaces cachedConfig even when it
                // is null.
                cachedConfig = JsonUtils.parse(ctripMobileConfigModel.configContent, CachedConfig.class);
            }
        }, true);
    }

    /**
     * The instance is built once, when InstanceHolder is first initialised, and the JVM serialises
     * that class initialisation.
     */
    public static class InstanceHolder {
        public static final CRNJSExecutorManager instance = new CRNJSExecutorManager();

        private InstanceHolder() {
        }
    }

    public static CRNJSExecutorManager INSTANCE() {
        if (ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 1) != null) {
            return (CRNJSExecutorManager) ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 1).accessFunc(1, new Object[0], null);
        }
        return InstanceHolder.instance;
    }

    private HermesCompile getHermesCompile() {
        if (ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 2) != null) {
            return (HermesCompile) ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 2).accessFunc(2, new Object[0], this);
        }
        return HermesCompile.getInstance(FoundationContextHolder.getContext());
    }

    /**
     * Checks in this order: package files that show a Hermes build force HERMES even when Hermes
     * is switched off; otherwise a disabled or blacklisted product gets JSC; otherwise HERMES
     * needs the config file or the Hermes combine bundle, and every dependency package needs its
     * own config file. Example: product A has _crn_config_v4 and js-modules, and dependency B
     * lacks _crn_config_v4; the first check fails because js-modules exists, the later check
     * passes, then B fails the loop, so JSC.
     */
    public JSExecutorType getJSExecutorTypeForProduct(CRNURL crnURL) {
        if (ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 3) != null) {
            return (JSExecutorType) ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 3).accessFunc(3, new Object[]{crnURL}, this);
        }
        String path = PackageUtil.getHybridModuleDirectoryPath(crnURL.getProductName());
        if (!TextUtils.isEmpty(path)) {
            // A config file with neither js-modules nor rn_business.js beside it marks a
            // Hermes-only package, which JSC could not load.
            if (FileUtil.isFileExist(path + "_crn_config_v4") && !FileUtil.isFileExist(path + "js-modules") && !FileUtil.isFileExist(path + "rn_business.js")) {
                return JSExecutorType.HERMES;
            }
            if (FileUtil.isFileExist(crnURL.getCombineBundlePath(JSExecutorType.HERMES))) {
                return JSExecutorType.HERMES;
            }
        }
        // The remaining checks only run when Hermes is allowed for this product.
        if (!hermesEnableForProduct(crnURL.getProductName())) {
            return JSExecutorType.JSC;
        }

        if (!TextUtils.isEmpty(path)) {
            if (FileUtil.isFileExist(path + "_crn_config_v4") || FileUtil.isFileExist(crnURL.getCombineBundlePath(JSExecutorType.HERMES))) {
                List<String> list = crnURL.getDependencyPackagesList();
                // A null dependency list counts as having no dependencies, so the product's own
                // files decide.
                if (list != null) {
                    for (String productName : list) {
                        if (!FileUtil.isFileExist(PackageUtil.getHybridModuleDirectoryPath(productName) + "_crn_config_v4")) {
                            return JSExecutorType.JSC;
                        }
                    }
                }
                // Reached only when every dependency has its config file.
                return JSExecutorType.HERMES;
            } else {
                return JSExecutorType.JSC;
            }
        }
        // An empty module path always gives JSC here.
        return JSExecutorType.JSC;
    }

    /**
     * Uses only the global switch, with no product, blacklist or file checks.
     */
    public JSExecutorType getSuggestJSExecutor() {
        if (ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 4) != null) {
            return (JSExecutorType) ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 4).accessFunc(4, new Object[0], this);
        }
        if(hermesEnable()){
            return JSExecutorType.HERMES;
        }
        return JSExecutorType.JSC;
    }

    /**
     * Priority: the local "enable" key, then remote hermesConfig.enable, then
     * DEFAULT_HERMES_ENABLE (true).
     */
    public boolean hermesEnable() {
        if (ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 5) != null) {
            return (Boolean) ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 5).accessFunc(5, new Object[0], this);
        }
        if(hermesSP.contains("enable"))
            return hermesSP.getBoolean("enable", DEFAULT_HERMES_ENABLE);
        if(hermesConfig == null)
            return DEFAULT_HERMES_ENABLE;
        return hermesConfig.enable;
    }

    public boolean enableFake(){
        if (ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 6) != null) {
            return (Boolean) ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 6).accessFunc(6, new Object[0], this);
        }
        return enableFake;
    }

    /**
     * True when Hermes is enabled and the product is not in blackList; with no remote config every
     * product passes.
     */
    public boolean hermesEnableForProduct(String productName){
        if (ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 7) != null) {
            return (Boolean) ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 7).accessFunc(7, new Object[]{productName}, this);
        }
        if(!hermesEnable())
            return false;
        if(hermesConfig == null){
            return true;
        }
        List<String> blackList = hermesConfig.blackList;
        if(blackList != null && blackList.contains(productName)){
            return false;
        }
        return true;
    }

    /**
     * Same rule as hermesEnableForProduct, but the product must also be absent from
     * bakCompileBlackList. Example: blackList null and bakCompileBlackList ["A"] give false for
     * "A" and true for "B".
     */
    public boolean hermesBakCompileEnableForProduct(String productName) {
        if (ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 8) != null) {
            return (Boolean) ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 8).accessFunc(8, new Object[]{productName}, this);
        }
        if (!hermesEnable())
            return false;
        if (hermesConfig != null){
            List<String> blackList = hermesConfig.blackList;
            if (blackList != null && blackList.contains(productName))
                return false;
        }
        if (hermesConfig != null){
            List<String> compileBlackList = hermesConfig.bakCompileBlackList;
            return compileBlackList == null || !compileBlackList.contains(productName);
        }
        return true;
    }

    /**
     * Once the "enable" key is written, hermesEnable ignores remote config for as long as the key
     * stays.
     */
    public void enableHermesForTest(boolean enable){
        if (ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 9) != null) {
            // The boolean goes to the handler as a byte, 1 for true and 0 for false.
            ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 9).accessFunc(9, new Object[]{(byte) (enable ? 1 : 0)}, this);
            return;
        }
        hermesSP.edit().putBoolean("enable", enable).apply();
    }

    /**
     * Compiles only when needCompileHermesHBC says the product lacks its config file; the empty
     * start path makes forceHermesCompile compile the module directory.
     */
    public void checkHermesCompile(String productName) {
        if (ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 10) != null) {
            ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 10).accessFunc(10, new Object[]{productName}, this);
            return;
        }
        if (needCompileHermesHBC(productName)) {
            forceHermesCompile(productName, "", "fragmentCheck");
        }
    }

    /**
     * Cancels compile tasks for the live module directory and the rename-back path; the metric is
     * logged even when Hermes is off for the product, with enable set to false.
     */
    public void stopHermesCompile(String productName, String from) {
        if (ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 11) != null) {
            ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 11).accessFunc(11, new Object[]{productName, from}, this);
            return;
        }
        boolean enable = hermesEnableForProduct(productName);
        if(enable){
            String bundlePath = PackageUtil.getHybridModuleDirectoryPath(productName);
            String oldPkgPath = PackageUtil.toBeRenamedBackPathForPackage(productName);
            getHermesCompile().stopCompileTaskAndProcess(bundlePath);
            getHermesCompile().stopCompileTaskAndProcess(oldPkgPath);
            LogUtil.e("[CRN Performance stopHermesCompile]" + productName + "," + from);
        }
        Map<String, String> properties = new HashMap();
        properties.put("enable", enable + "");
        properties.put("productName", productName);
        properties.put("from", from);
        properties.put("inUsePkgIdFromFile", PackageUtil.inUsePkgIdForProduct(productName));
        UBTLogUtil.logMetric("o_crn_hermes_stop_compile", 1, properties);
    }

    /**
     * When Hermes is allowed, cancels running tasks for both package paths, sets a done callback
     * that logs a finish metric, then starts compiling startCompilePath, or modulePath when it is
     * empty. The start metric is logged either way.
     */
    public void forceHermesCompile(String productName,String startCompilePath,String from) {
        if (ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 12) != null) {
            ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 12).accessFunc(12, new Object[]{productName, startCompilePath, from}, this);
            return;
        }
        boolean enable = hermesEnableForProduct(productName);
        if(enable){
            String modulePath = PackageUtil.getHybridModuleDirectoryPath(productName);
            String oldPkgPath = PackageUtil.toBeRenamedBackPathForPackage(productName);
            getHermesCompile().stopCompileTaskAndProcess(modulePath);
            getHermesCompile().stopCompileTaskAndProcess(oldPkgPath);
            // Set before runCompileTask so the finish of this run is reported.
            getHermesCompile().setHermesCompileDoneCallback(new OnHermesCompileDoneCallback() {
                @Override
                public void onHermesCompileDone(final String path, final int result, final long costTime) {
                    if (ASMUtils.getInterface("52acde64440f890385355f0be0fae974", 1) != null) {
                        ASMUtils.getInterface("52acde64440f890385355f0be0fae974", 1).accessFunc(1, new Object[]{path, result, costTime}, this);
                        return;
                    }
                    LogUtil.e("[CRN Performance onHermesCompileDone]" + path + ", compileResult:" + result + ", costTime:" + costTime);
                    Map<String, String> properties = new HashMap();
                    properties.put("targetPath", path);
                    properties.put("costTime", costTime + "");
                    properties.put("result", result + "");
                    if (!TextUtils.isEmpty(path)) {
                        // The product name is the last path segment with a trailing "-bak"
                        // removed, so ".../rn_x-bak" reports "rn_x"; an empty path leaves
                        // productName and inUsePkgIdFromFile out of the metric.
                        String[] pathItems = path.split("/");
                        if (pathItems != null) {
                            String moduleName = pathItems[pathItems.length - 1];
                            if (moduleName.endsWith("-bak")){
                                // lastIndexOf is used so a name like "a-bak-bak" loses only its
                                // final "-bak".
                                moduleName = moduleName.substring(0, moduleName.lastIndexOf("-bak"));
                            }
                            properties.put("productName", moduleName);
                            properties.put("inUsePkgIdFromFile", PackageUtil.inUsePkgIdForProduct(moduleName));
                        }
                    }
                    UBTLogUtil.logMetric("o_crn_hermes_compile_finish", 1, properties);
                }
            });
            if(TextUtils.isEmpty(startCompilePath)) {
                getHermesCompile().runCompileTask(modulePath);
            }else{
                getHermesCompile().runCompileTask(startCompilePath);
            }
            // The log records whether modulePath exists, which tells a missing package apart from
            // a compile that has started.
            LogUtil.e("[CRN Performance onHermesCompileStart]" + modulePath + "," + productName + "," + from + "," + FileUtil.isFileExist(modulePath) + ",");
        }
        Map<String, String> properties = new HashMap();
        properties.put("enable", enable + "");
        properties.put("from", from);
        properties.put("productName", productName);
        properties.put("inUsePkgIdFromFile", PackageUtil.inUsePkgIdForProduct(productName));
        UBTLogUtil.logMetric("o_crn_hermes_compile_start", 1, properties);
    }

    /**
     * True only when Hermes is allowed for the product, its module path is non-empty, and its
     * _crn_config_v4 file is missing; an empty path gives false.
     */
    private boolean needCompileHermesHBC(String productName) {
        if (ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 13) != null) {
            return (Boolean) ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 13).accessFunc(13, new Object[]{productName}, this);
        }
        if(!hermesEnableForProduct(productName))
            return false;
        String bundlePath = PackageUtil.getHybridModuleDirectoryPath(productName);
        if(!TextUtils.isEmpty(bundlePath)){
            if(!FileUtil.isFileExist(bundlePath + "_crn_config_v4")){
                return true;
            }
        }
        return false;
    }

    @ProguardKeep
    public static class CachedConfig {
        public boolean disableCached = true;   //true 仅在 白名单中，才缓存
        public List<String> cachedWhiteList;
    }
    /**
     * Shape of the HermesConfig remote content parsed in the constructor; enable and enableFake
     * start from the class defaults.
     */
    @ProguardKeep
    public static class HermesConfig {
        public boolean enable = DEFAULT_HERMES_ENABLE;
        public boolean enableFake = DEFAULT_FAKE_ENABLE;
        /**
         * Products listed here get JSC from the later checks of getJSExecutorTypeForProduct and
         * are never compiled or stopped here.
         */
        public List<String> blackList;
        /**
         * Read only by hermesBakCompileEnableForProduct.
         */
        public List<String> bakCompileBlackList;
    }

    /**
     * True when cache config is present, disableCached is set, and the product is not whitelisted;
     * a null whitelist removes every product. Example: disableCached true with whitelist ["A"]
     * gives false for "A" and true for "B".
     */
    public boolean isRemoveCachedInstance(String productName){
        if (ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 14) != null) {
            return (Boolean) ASMUtils.getInterface("d4c680b39104358593382aa88d620cfb", 14).accessFunc(14, new Object[]{productName}, this);
        }
        if (cachedConfig == null)
            return false;
        if (!cachedConfig.disableCached)
            return false;
        List<String> whiteList = cachedConfig.cachedWhiteList;
        return whiteList == null || !whiteList.contains(productName);
    }
}
