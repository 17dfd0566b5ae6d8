/*
 * Configures the location library at start-up. initLocationParams reads the locationConfig
 * category of mobile config into a local map and registers a provider that answers the library's
 * cache-time and behavior queries. It then hands request parameters built by getParamsJson, plus a
 * test environment name, to CTLocationUtil. The provider's cache-time getters use the map captured
 * at registration, and fall back to a fresh config read when the map was left empty. Every method,
 * the provider's included, first hands off to an ASMUtils handler when one is returned; the
 * provider passes itself as the target.
 */
package com.ctrip.ct.util;

import com.ctrip.ct.config.CorpConfig;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.common.CommonHolder;
import ctrip.android.location.CTLocationConfig;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager.CtripMobileConfigModel;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CTLocationConfigInit {

    /**
     * Builds the JSON parameters sent with city lookups: fixed identifiers, the client ID, the
     * Android ID and the inner app version, plus an optional extension array.
     */
    private static JSONObject getParamsJson(HashMap<String, Object> paramsMap) {
        if (ASMUtils.getInterface("d29ec36b1057f27a07429c80553fb934", 2) != null) {
            return (JSONObject) ASMUtils.getInterface("d29ec36b1057f27a07429c80553fb934", 2).accessFunc(2, new Object[]{paramsMap}, null);
        }

//        syscode (The application system identifier): 固定传入32
//        lang (Language information): 固定传入“01”
//        extension (Additional information): 选传参数：扩展参数可以不传

        JSONObject paramsJson = new JSONObject();
        // A JSON error stops the filling partway, but the partly filled object is still returned,
        // so the result is never null.
        try {
            paramsJson.put("syscode", "32");
            paramsJson.put("lang", "01");
            paramsJson.put("auth", "");
            paramsJson.put("cid", ClientID.getClientID());
            paramsJson.put("ctok", DeviceInfoUtil.getAndroidID());
            paramsJson.put("cver", CommonHolder.INNER_VERSION);
            paramsJson.put("sid", "8892");

            // Each map entry becomes one element of the extension array, so a map holding a=1
            // gives extension [{"name":"a","value":1}]; a null or empty map adds no extension key
            // at all.
            if (paramsMap != null) {
                if (paramsMap.keySet().size() > 0) {
                    JSONArray extensionJSONArray = new JSONArray();
                    for (String key : paramsMap.keySet()) {
                        JSONObject element = new JSONObject();
                        element.put("name", key);
                        element.put("value", paramsMap.get(key));
                        extensionJSONArray.put(element);
                    }
                    paramsJson.put("extension", extensionJSONArray);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramsJson;
    }

    public static void initLocationParams() {
        if (ASMUtils.getInterface("d29ec36b1057f27a07429c80553fb934", 1) != null) {
            ASMUtils.getInterface("d29ec36b1057f27a07429c80553fb934", 1).accessFunc(1, new Object[0], null);
            return;
        }

        // Filled once here and captured by the provider below; it stays empty when the config
        // category or its JSON is missing, and that switches the provider's getters to reading
        // config on every call.
        final Map<String, Object> configMap = new HashMap<>();

        // 进行locationConfig合集初始化
        CtripMobileConfigModel locationConfig = CtripMobileConfigManager.getMobileConfigModelByCategory("locationConfig");
        if (locationConfig != null) {
            JSONObject configJSON = locationConfig.configJSON();
            if (null != configJSON) {
                // optLong and optBoolean give 0 or false for missing keys, so whenever configJSON
                // exists, all three keys end up in the map.
                configMap.put("locationCacheValidTime", configJSON.optLong("locationCacheValidTime", 0));
                configMap.put("ctripCityCacheValidTime", configJSON.optLong("ctripCityCacheValidTime", 0));
                configMap.put("compareToSystemLocation", configJSON.optBoolean("compareToSystemLocation", false));
            }
        }

        // The anonymous provider holds configMap by reference, so its answers come from whatever
        // was stored above before registration.
        CTLocationConfig.init(new CTLocationConfig.LocationConfigProvider() {

            @Override
            public long getCityCacheEffectiveTime() {
                if (ASMUtils.getInterface("3387f48495f41f29e49a77bfb2ebdda0", 2) != null) {
                    return (long) ASMUtils.getInterface("3387f48495f41f29e49a77bfb2ebdda0", 2).accessFunc(2, new Object[0], this);
                }

                // With an empty map, the config is read again; on either path
                // ctripCityCacheValidTime is multiplied by 1000, so
                // 600 becomes 600000. Missing config on either path gives 0.
                if (configMap.size() == 0) {
                    CtripMobileConfigModel locationConfig = CtripMobileConfigManager.getMobileConfigModelByCategory("locationConfig");
                    if (locationConfig != null) {
                        JSONObject configJSON = locationConfig.configJSON();
                        if (null != configJSON) {
                            return configJSON.optLong("ctripCityCacheValidTime", 0) * 1000;
                        }
                    }
                } else if (configMap.containsKey("ctripCityCacheValidTime")) {
                    // The cast unboxes the Long that optLong stored in the map.
                    return (long) configMap.get("ctripCityCacheValidTime") * 1000;
                }
                return 0;
            }

            // 地理位置坐标有效时间
            @Override
            public long getCoordinateCacheEffectiveTime() {
                if (ASMUtils.getInterface("3387f48495f41f29e49a77bfb2ebdda0", 1) != null) {
                    return (long) ASMUtils.getInterface("3387f48495f41f29e49a77bfb2ebdda0", 1).accessFunc(1, new Object[0], this);
                }

                // Same two paths as getCityCacheEffectiveTime, here for locationCacheValidTime:
                // times 1000 on either path, so 30 gives 30000.
                if (configMap.size() == 0) {
                    CtripMobileConfigModel locationConfig = CtripMobileConfigManager.getMobileConfigModelByCategory("locationConfig");
                    if (locationConfig != null) {
                        JSONObject configJSON = locationConfig.configJSON();
                        if (null != configJSON) {
                            return configJSON.optLong("locationCacheValidTime", 0) * 1000;
                        }
                    }
                } else if (configMap.containsKey("locationCacheValidTime")) {
                    return (long) configMap.get("locationCacheValidTime") * 1000;
                }
                return 0;
            }


            @Override
            public HashSet<String> getBizTypeList(String bizType) {
                if (ASMUtils.getInterface("3387f48495f41f29e49a77bfb2ebdda0", 7) != null) {
                    return (HashSet<String>) ASMUtils.getInterface("3387f48495f41f29e49a77bfb2ebdda0", 7).accessFunc(7, new Object[]{bizType}, this);
                }

                // Without a handler, every bizType gets null.
                return null;
            }

            @Override
            public long getLocationConfigByKey(String key, long defaultValue) {
                if (ASMUtils.getInterface("3387f48495f41f29e49a77bfb2ebdda0", 8) != null) {
                    return (long) ASMUtils.getInterface("3387f48495f41f29e49a77bfb2ebdda0", 8).accessFunc(8, new Object[]{key, new Long(defaultValue)}, this);
                }

                return 0;
            }

            @Override
            public boolean needSystemLocationBackup() {
                if (ASMUtils.getInterface("3387f48495f41f29e49a77bfb2ebdda0", 4) != null) {
                    return (boolean) ASMUtils.getInterface("3387f48495f41f29e49a77bfb2ebdda0", 4).accessFunc(4, new Object[0], this);
                }



                return false;
            }

            @Override
            public boolean disableForceDefaultLocation() {
                if (ASMUtils.getInterface("3387f48495f41f29e49a77bfb2ebdda0", 5) != null) {
                    return (boolean) ASMUtils.getInterface("3387f48495f41f29e49a77bfb2ebdda0", 5).accessFunc(5, new Object[0], this);
                }
                return false;
            }

            @Override
            public long getLocationRateDuration(){
                if (ASMUtils.getInterface("3387f48495f41f29e49a77bfb2ebdda0", 6) != null) {
                    return (long) ASMUtils.getInterface("3387f48495f41f29e49a77bfb2ebdda0", 6).accessFunc(6, new Object[0], this);
                }
                return 0;
            }

            @Override
            public boolean isCompareToSystemLocationEnable(){
                if (ASMUtils.getInterface("3387f48495f41f29e49a77bfb2ebdda0", 3) != null) {
                    return (boolean) ASMUtils.getInterface("3387f48495f41f29e49a77bfb2ebdda0", 3).accessFunc(3, new Object[0], this);
                }
                if (configMap.containsKey("compareToSystemLocation")) {
                    return (boolean) configMap.get("compareToSystemLocation");
                }
                return true;
            }
        }, null);

        // Set to FAT or UAT for those test environments, left empty otherwise, and passed through
        // unchanged to CTLocationUtil.
        String envType = "";
        if (Env.isFAT()) {
            envType = "FAT";
        } else if (Env.isUAT()) {
            envType = "UAT";
        }

        // Called with null, so these parameters never carry an extension array.
        JSONObject paramsJson = getParamsJson(null);

        String cLocationParams = paramsJson.toString();
        LogUtil.d("initLocationParmas envType:" + envType + " paramJson:" + cLocationParams);
        // The city lookup receives the environment name, a fixed code, the serialized JSON
        // parameters and the application context from CorpConfig.
        CTLocationUtil.setCtripCityParams(envType, "5112", cLocationParams, CorpConfig.appContext);
    }

}
