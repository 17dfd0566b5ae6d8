/*
 * Hands CRN pages the device model, brand, Android release string and API level as constants of a
 * React Native native module, building the map from android.os.Build on each getConstants call.
 */
package ctrip.android.reactnative.packages;

import android.os.Build;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Native module "DeviceEnv": the device model, maker and system version for CRN pages.
 */
public class CRNDeviceEnv extends ReactContextBaseJavaModule {

    public CRNDeviceEnv(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "DeviceEnv";
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put("deviceModel", Build.MODEL);
        constants.put("deviceBrand", Build.BRAND);
        constants.put("systemVersion", Build.VERSION.RELEASE);
        // The API level is an int, so pages can compare it numerically instead of parsing the
        // release string.
        constants.put("sdkInt", Build.VERSION.SDK_INT);
        return constants;
    }
}
