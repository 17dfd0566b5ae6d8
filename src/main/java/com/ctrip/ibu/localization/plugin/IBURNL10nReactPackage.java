/*
 * Registers the localization native module with React Native. A new module bound to the given
 * context is created each time the bridge asks, and no views are exported.
 */
package com.ctrip.ibu.localization.plugin;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Gives React Native the localization module (currency, locale and unit settings).
 */
public class IBURNL10nReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new IBURNL10nConfigurationModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An immutable empty list, since this package contributes no view managers.
        return Collections.emptyList();
    }
}
