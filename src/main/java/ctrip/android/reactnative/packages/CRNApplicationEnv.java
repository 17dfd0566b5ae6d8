package ctrip.android.reactnative.packages;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.basebusiness.env.Env;
import ctrip.foundation.config.AppInfoConfig;

/**
 * Native module "ApplicationEnv": tells CRN pages the app's version and whether it talks to the
 * production or a test environment.
 */
public class CRNApplicationEnv extends ReactContextBaseJavaModule {

    public CRNApplicationEnv(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ApplicationEnv";
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put("appVersion", AppInfoConfig.getAppVersionName());
        constants.put("appInnerVersion", AppInfoConfig.getAppInnerVersionCode());
        constants.put("isProductEnv", Env.isProductEnv());
        return constants;
    }
}
