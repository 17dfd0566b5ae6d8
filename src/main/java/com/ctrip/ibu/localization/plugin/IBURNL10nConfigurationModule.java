/*
 * Exposes localisation settings to React Native JavaScript as a native module: currency, locale,
 * debug flag, measurement system and temperature scale. getConfigurationInfo answers through a
 * callback with a status map from IBURNPluginManager followed by the data.
 * syncGetConfigurationInfo returns the same data directly. Both build it fresh in
 * getApplicationInfo from the stored preferences, the currency and locale managers, and the Shark
 * configuration.
 */
package com.ctrip.ibu.localization.plugin;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.l10n.support.I10nStoreManager;
import com.ctrip.ibu.localization.site.IBUCurrencyManager;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.hotfix.patchdispatcher.ASMUtils;

public class IBURNL10nConfigurationModule extends ReactContextBaseJavaModule {
    private ReactContext mReactContext;

    public IBURNL10nConfigurationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    @Override
    public String getName() {
        if (ASMUtils.getInterface("78a6efc16003cf88ef3f8752e73d7d44", 1) != null) {
            return (String) ASMUtils.getInterface("78a6efc16003cf88ef3f8752e73d7d44", 1).accessFunc(1, new Object[0], this);
        }

        // JavaScript looks up the module under this name, so changing it breaks every caller on
        // the JS side.
        return "IBURNL10nConfigurationPlugin";
    }

    @ReactMethod
    public void getConfigurationInfo(String taskId, Callback callback) {
        if (ASMUtils.getInterface("78a6efc16003cf88ef3f8752e73d7d44", 3) != null) {
            ASMUtils.getInterface("78a6efc16003cf88ef3f8752e73d7d44", 3).accessFunc(3, new Object[]{taskId, callback}, this);
            return;
        }

        // The callback receives two arguments: first a map with status 0 and function
        // getConfigurationInfo, then the info map.
        callback.invoke(IBURNPluginManager.buildSuccessMap("getConfigurationInfo"), getApplicationInfo());
    }

    /**
     * Marked blocking synchronous, so the JS thread waits for the return value. The work is only
     * preference reads and map building.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap syncGetConfigurationInfo() {
        if (ASMUtils.getInterface("78a6efc16003cf88ef3f8752e73d7d44", 2) != null) {
            return (WritableMap) ASMUtils.getInterface("78a6efc16003cf88ef3f8752e73d7d44", 2).accessFunc(2, new Object[0], this);
        }
        return getApplicationInfo();
    }

    private WritableNativeMap getApplicationInfo() {
        if (ASMUtils.getInterface("78a6efc16003cf88ef3f8752e73d7d44", 4) != null) {
            return (WritableNativeMap) ASMUtils.getInterface("78a6efc16003cf88ef3f8752e73d7d44", 4).accessFunc(4, new Object[0], this);
        }
        // Shark.getContext() is passed to the store manager singleton, which keeps only the first
        // context it receives.
        String unitPreference = I10nStoreManager.get(Shark.getContext()).getUnitPreference();
        String unitType;
        // The comparison is exact and case-sensitive. A stored IMPERIAL becomes imperial, while
        // lower-case imperial, an empty string or any other value falls back to metric.
        if ("METRIC".equals(unitPreference)) {
            unitType = "metric";
        } else if ("IMPERIAL".equals(unitPreference)) {
            unitType = "imperial";
        } else {
            unitType = "metric";
        }

        String temperaturePreference = I10nStoreManager.get(Shark.getContext()).getTemperaturePreference();
        String temperatureType;
        // The same fallback rule applies: any value other than CELSIUS or FAHRENHEIT, in exactly
        // that case, reports celsius.
        if ("CELSIUS".equals(temperaturePreference)) {
            temperatureType = "celsius";
        } else if ("FAHRENHEIT".equals(temperaturePreference)) {
            temperatureType = "fahreheit";
        } else {
            temperatureType = "celsius";
        }


        // A new map is built on every call, so JS always sees the values current at the moment of
        // the request.
        WritableNativeMap data = new WritableNativeMap();
        data.putBoolean("isDebug", Shark.getConfiguration().isDebug());
        data.putString("currency", IBUCurrencyManager.getInstance().getCurrentCurrency().getName());
        data.putString("locale", IBULocaleManager.getInstance().getCurrentLocale().getLocale());
        data.putString("unitType", unitType);
        data.putString("temperatureType", temperatureType);
        return data;
    }
}
