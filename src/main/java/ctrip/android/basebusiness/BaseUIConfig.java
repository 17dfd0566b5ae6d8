/*
 * Holds two callback objects supplied from outside for the base UI layer: one for navigation and
 * constant codes, one for logging. init stores them in static fields and the getters read them
 * back. Nothing is checked, so the getters return null until init runs, and a second init replaces
 * both objects. Each method may instead be handled by an ASMUtils handler under its own index.
 */
package ctrip.android.basebusiness;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.business.sotp.CtripBussinessExchangeModel;

import java.util.Map;

public class BaseUIConfig {
    private static BaseUIBusinessConfig mBaseUIBusinessConfig;
    private static BaseUILogConfig mBaseUILogConfig;

    public static void init(BaseUILogConfig config, BaseUIBusinessConfig businessConfig) {
        if (ASMUtils.getInterface("56fff5e9d1d06724669ec69e131d83f8", 1) != null) {
            ASMUtils.getInterface("56fff5e9d1d06724669ec69e131d83f8", 1)
                    .accessFunc(1, new Object[]{config, businessConfig}, null);
            return;
        }
        // Both values are stored as given, including null, and one is never set without the other.
        mBaseUILogConfig = config;
        mBaseUIBusinessConfig = businessConfig;
    }


    public static BaseUIBusinessConfig getBaseUIBusinessConfig() {
        if (ASMUtils.getInterface("56fff5e9d1d06724669ec69e131d83f8", 3) != null) {
            return (BaseUIBusinessConfig) ASMUtils.getInterface("56fff5e9d1d06724669ec69e131d83f8", 3)
                    .accessFunc(3, new Object[0], null);
        }
        // Callers must allow for null here, because nothing ensures init ran first.
        return mBaseUIBusinessConfig;
    }

    public static BaseUILogConfig getBaseUILogConfig() {
        if (ASMUtils.getInterface("56fff5e9d1d06724669ec69e131d83f8", 2) != null) {
            return (BaseUILogConfig) ASMUtils.getInterface("56fff5e9d1d06724669ec69e131d83f8", 2)
                    .accessFunc(2, new Object[0], null);
        }
        return mBaseUILogConfig;
    }

    /**
     * Reached only through getBaseUIBusinessConfig, so any use before init sees null instead of an
     * implementation.
     */
    public static interface BaseUIBusinessConfig {
        public void goNext(Class<?> targetClazz, CacheBean cacheBean, CtripBussinessExchangeModel exchangeModel, Fragment fragment, FragmentActivity activity);

        public void getTargetNow(CtripBussinessExchangeModel model, Fragment fragment, FragmentActivity activity);

        Map<String, Integer> getConstantCode();
    }

    /**
     * Reached only through getBaseUILogConfig, with the same null-before-init rule as the business
     * config.
     */
    public static interface BaseUILogConfig {
        void logCode(String code);

        void logTrace(String tagCode, Object value, Map<String, String> tag);

        void logPage(String code, Map<String, Object> tagData);

        void logPage(String code, Map<String, Object> tagData, Map<String, String> tag);

        void logTrace(String tagCode, Map<String, Object> tagData);

        int createPageviewIdentify();
    }
}
