/*
 * Builds the JSON parts of an ad request: a user block, a one-entry impression array, and app,
 * extension, device and geo blocks. Each value is read at call time from AdAppConfigUtil,
 * AdDeviceInfoUtil, AdRomUtils or the SDK config passed in. The class holds no state of its own,
 * so its methods can be called in any order. getDeviceJSONObject places getGeoJSONObject's result
 * under "geo", and getUserJSONObject builds every entry of its data array with getDataItem.
 * Failures are swallowed, and each method then returns either null or whatever it had built so
 * far.
 */
package ctrip.android.adlib.util;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.nativead.config.TripAdSdkBannerConfig;
import ctrip.android.adlib.nativead.config.TripAdSdkConfig;
import ctrip.android.adlib.nativead.config.TripAdSdkDialogConfig;
import ctrip.android.adlib.nativead.config.TripAdSdkSplashConfig;
import ctrip.android.adlib.nativead.model.AdExtensionModel;
import ctrip.android.adlib.nativead.model.AdGeoModel;
import ctrip.android.adlib.nativead.model.AdUserInfoModel;
import ctrip.android.adlib.nativead.util.AdAppConfigUtil;
import ctrip.android.adlib.nativead.util.AdRomUtils;

import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告的最新公参
 */
public class ServerInfoUtils {
    private static final String TAG = "ServerInfoUtils";


    public JSONObject getUserJSONObject() {
        // ASMUtils is asked for a handler under index 2. When one exists, the call goes to its
        // accessFunc with no arguments and this instance, and the body below is skipped. Every
        // method in the class opens the same way, each with its own index and with its arguments
        // packed into an Object array.
        if (ASMUtils.getInterface("5c018127b845d5066624e4440a7c5b62", 2) != null) {
            return (JSONObject) ASMUtils.getInterface("5c018127b845d5066624e4440a7c5b62", 2)
                    .accessFunc(2, new Object[0], this);
        }
        // With a null config, no siteId or siteType entries can be added to the data array.
        return getUserJSONObject(null);
    }


    /**
     * Returns {} when no user info is available, null when any lookup or put throws, and otherwise
     * an object that holds only the fields that are set.
     */
    public JSONObject getUserJSONObject(TripAdSdkConfig tripConfig) {
        if (ASMUtils.getInterface("5c018127b845d5066624e4440a7c5b62", 1) != null) {
            return (JSONObject) ASMUtils.getInterface("5c018127b845d5066624e4440a7c5b62", 1)
                    .accessFunc(1, new Object[]{tripConfig}, this);
        }

        JSONObject user = new JSONObject();
        try {
            AdUserInfoModel userInfo = AdAppConfigUtil.getUserInfo();
            // Missing user info gives an empty object rather than null, so callers must handle
            // both {} and the null returned from the catch below.
            if (userInfo == null) {
                return user;
            }
            // A null or empty uid, cid or vid is left out entirely instead of being sent as an
            // empty string.
            if (!AdStringUtil.emptyOrNull(userInfo.uid)) {
                user.put("uid", userInfo.uid);
            }
            if (!AdStringUtil.emptyOrNull(userInfo.cid)) {
                user.put("cid", userInfo.cid);
            }
            if (!AdStringUtil.emptyOrNull(userInfo.vid)) {
                user.put("vid", userInfo.vid);
            }
            // -1 marks an unknown gender or age. For example, age 30 is written as "age":30, while
            // age -1 adds no key.
            if (userInfo.gender != -1) {
                user.put("gender", userInfo.gender);
            }
            if (userInfo.age != -1) {
                user.put("age", userInfo.age);
            }
            // Unlike the fields above, keywords is written without any check.
            user.put("keywords", userInfo.keywords);

            JSONArray dataObj = new JSONArray();
            // Each user data entry becomes an {id, name, value} object, in list order.
            if (userInfo.data != null && userInfo.data.size() > 0) {
                for (AdUserInfoModel.Data obj : userInfo.data) {
                    JSONObject dataItem = getDataItem(obj.id, obj.name, obj.value);
                    dataObj.put(dataItem);
                }
            }


            // siteId and siteType must both be non-empty, or neither entry is added. They are
            // appended after the user's own entries, with the same string used as both id and
            // name.
            if (tripConfig != null && !AdStringUtil.emptyOrNull(tripConfig.siteId) && !AdStringUtil.emptyOrNull(tripConfig.siteType)) {
                dataObj.put(getDataItem("siteId", "siteId", tripConfig.siteId));
                dataObj.put(getDataItem("siteType", "siteType", tripConfig.siteType));
            }
            // An empty array is not sent, so "data" is absent rather than [].
            if (dataObj.length() > 0) {
                user.put("data", dataObj);
            }

        } catch (Exception e) {
            // Any exception, including a JSONException from getDataItem, throws away the partly
            // built object and returns null.
            return null;
        }

        return user;
    }

    /**
     * Packs the three strings into one {id, name, value} object. A JSONException is not caught
     * here; it reaches getUserJSONObject's catch.
     */
    private JSONObject getDataItem(String id, String name, String value) throws JSONException {
        if (ASMUtils.getInterface("5c018127b845d5066624e4440a7c5b62", 3) != null) {
            return (JSONObject) ASMUtils.getInterface("5c018127b845d5066624e4440a7c5b62", 3)
                    .accessFunc(3, new Object[]{id, name, value}, this);
        }
        JSONObject data = new JSONObject();
        data.put("id", id);
        data.put("name", name);
        data.put("value", value);
        return data;
    }


    /**
     * Yields at most one impression, with id 0. Its impid and size depend on the runtime type of
     * the config.
     */
    public JSONArray getImpsJSONArray(TripAdSdkConfig tripConfig) {
        if (ASMUtils.getInterface("5c018127b845d5066624e4440a7c5b62", 9) != null) {
            return (JSONArray) ASMUtils.getInterface("5c018127b845d5066624e4440a7c5b62", 9)
                    .accessFunc(9, new Object[]{tripConfig}, this);
        }

        JSONArray imps = new JSONArray();
        try {
            JSONObject obj = new JSONObject();
            obj.put("id", 0);
            int width = 0;
            int height = 0;
            // A null config, or a config of any other type, keeps these defaults and produces
            // impid "" with width and height 0.
            String impid = "";
            // Banner configs supply their own ad size. Dialog and splash ads are sized to the
            // whole window through AdDeviceInfoUtil.
            if (tripConfig instanceof TripAdSdkBannerConfig) {
                TripAdSdkBannerConfig bannerConfig = (TripAdSdkBannerConfig) tripConfig;
                impid = bannerConfig.getImpId();
                width = bannerConfig.getBannerAdW();
                height = bannerConfig.getBannerAdH();
            } else if (tripConfig instanceof TripAdSdkDialogConfig) {
                impid = ((TripAdSdkDialogConfig) tripConfig).getImpId();
                width = AdDeviceInfoUtil.getWindowWidth();
                height = AdDeviceInfoUtil.getWindowHeight();
            } else if (tripConfig instanceof TripAdSdkSplashConfig) {
                impid = ((TripAdSdkSplashConfig) tripConfig).getImpId();
                width = AdDeviceInfoUtil.getWindowWidth();
                height = AdDeviceInfoUtil.getWindowHeight();
            }
            obj.put("impid", impid);
            obj.put("width", width);
            obj.put("height", height);
            // If any put above throws, the catch returns the array empty rather than partly
            // filled.
            imps.put(obj);
        } catch (Exception e) {
        }

        return imps;
    }

    public JSONObject getAppJSONObject() {
        if (ASMUtils.getInterface("5c018127b845d5066624e4440a7c5b62", 5) != null) {
            return (JSONObject) ASMUtils.getInterface("5c018127b845d5066624e4440a7c5b62", 5)
                    .accessFunc(5, new Object[0], this);
        }
        JSONObject app = new JSONObject();
        try {
            // The package name fills both id and bundle.
            app.put("id", AdAppConfigUtil.getPackageName());
            app.put("name", AdAppConfigUtil.getAppName());
            app.put("ver", AdAppConfigUtil.getVersionName());
            app.put("bundle", AdAppConfigUtil.getPackageName());
            app.put("sourceID",AdAppConfigUtil.getSourceId());//使用来源ID
        } catch (JSONException e) {
        }
        // A JSONException stops the filling partway, so the returned object can lack the later
        // keys.
        return app;
    }

    public JSONArray getExtensionJSONArray() {
        if (ASMUtils.getInterface("5c018127b845d5066624e4440a7c5b62", 4) != null) {
            return (JSONArray) ASMUtils.getInterface("5c018127b845d5066624e4440a7c5b62", 4)
                    .accessFunc(4, new Object[0], this);
        }
        try {
            List<AdExtensionModel> extensions = AdAppConfigUtil.getExtensions();
            // A null or empty list, or any exception, makes the method return null rather than an
            // empty array. Callers must check for null before inserting the result.
            if (extensions != null && extensions.size() > 0) {
                JSONArray extensionArray = new JSONArray();
                for (AdExtensionModel extension : extensions) {
                    JSONObject extensionObjects = new JSONObject();
                    // Each extension becomes a {name, value} pair, in list order.
                    extensionObjects.put("name", extension.name);
                    extensionObjects.put("value", extension.value);
                    extensionArray.put(extensionObjects);
                }
                return extensionArray;
            }
        } catch (Exception e) {
        }
        return null;
    }


    public JSONObject getDeviceJSONObject() {
        if (ASMUtils.getInterface("5c018127b845d5066624e4440a7c5b62", 7) != null) {
            return (JSONObject) ASMUtils.getInterface("5c018127b845d5066624e4440a7c5b62", 7)
                    .accessFunc(7, new Object[0], this);
        }
        // The no-argument form always asks for geo data.
        return getDeviceJSONObject(true);
    }

    public JSONObject getDeviceJSONObject(boolean uploadGeo) {
        if (ASMUtils.getInterface("5c018127b845d5066624e4440a7c5b62", 6) != null) {
            // The boolean reaches the handler boxed as a Byte, 1 for true and 0 for false.
            return (JSONObject) ASMUtils.getInterface("5c018127b845d5066624e4440a7c5b62", 6)
                    .accessFunc(6, new Object[]{Byte.valueOf(uploadGeo ? (byte) 1 : (byte) 0)}, this);
        }

        // Keys are filled in order, and any exception stops the filling. A failing accessor
        // therefore leaves out its own key and every later one, while the earlier keys are still
        // returned.
        JSONObject deviceJson = new JSONObject();
        try {
            deviceJson.put("ua", AdAppConfigUtil.getAppUserAgent());
            deviceJson.put("mode", AdAppConfigUtil.getPhoneMode());
            deviceJson.put("ip", AdAppConfigUtil.getIpv4Str());
            deviceJson.put("ipv6", AdAppConfigUtil.getIpv6Str());//ipv6头部
            // isIsPad alone decides which of the two deviceType strings is sent.
            deviceJson.put("deviceType", AdAppConfigUtil.isIsPad() ? "TABLE" : "PHONE");
            deviceJson.put("make", AdAppConfigUtil.getPhoneMake());
            deviceJson.put("brand", AdAppConfigUtil.getPhoneBrand());//设备品牌
            deviceJson.put("os", "android");//操作系统
            deviceJson.put("osv", AdAppConfigUtil.getOSVersion());
            deviceJson.put("hwv", AdAppConfigUtil.getPhoneHardware());//硬件版本
            // Width and height come from the window, the same source the dialog and splash
            // impressions use.
            deviceJson.put("width", AdDeviceInfoUtil.getWindowWidth());
            deviceJson.put("height", AdDeviceInfoUtil.getWindowHeight());
            deviceJson.put("dpi", AdDeviceInfoUtil.getDpi());//屏幕 DPI
            deviceJson.put("pixelRatio", AdDeviceInfoUtil.getDensity());//设备屏幕每个逻辑像素的物理像素数量
            deviceJson.put("language", AdAppConfigUtil.getSystemLanguage());
            deviceJson.put("carrier", AdAppConfigUtil.getCarrier());
            deviceJson.put("connectionType", AdAppConfigUtil.getNetworkType());
            deviceJson.put("did", AdAppConfigUtil.getDid());
            deviceJson.put("didMd5", AdAppConfigUtil.getDidMd5());
            deviceJson.put("mac", AdAppConfigUtil.getMac());
            deviceJson.put("macMd5", AdAppConfigUtil.getMacMd5());
            deviceJson.put("androidid", AdAppConfigUtil.getAndroidId());
            deviceJson.put("androididMd5", AdAppConfigUtil.getAndroidIDMd5());
            deviceJson.put("oaid", AdAppConfigUtil.getOaid());
            deviceJson.put("oaidMd5", AdAppConfigUtil.getOaidMd5());
            // orientation is read directly as a field of AdAppConfigUtil, not through a getter.
            deviceJson.put("orientation", AdAppConfigUtil.orientation); //横竖屏
            deviceJson.put("sysCompilingTime", AdAppConfigUtil.getBuildTime()); //系统编译时间
            deviceJson.put("startUpTime", AdAppConfigUtil.getStartTime());//应用启动时间
            deviceJson.put("romVersion",AdRomUtils.getSystemProperty());
            deviceJson.put("localTzName", AdAppConfigUtil.getTimeZone());//时区
            // Geo is added only when requested and only when getGeoJSONObject returns non-null,
            // which it never does for a null model.
            if (uploadGeo) {
                JSONObject geoObj = getGeoJSONObject(AdAppConfigUtil.getAdGeo());
                if (geoObj != null) {
                    deviceJson.put("geo", geoObj);
                }
            }

        } catch (Exception e) {
        }
        return deviceJson;


    }

    /**
     * 插入地理位置
     */
    public JSONObject getGeoJSONObject(AdGeoModel geoModel) {
        if (ASMUtils.getInterface("5c018127b845d5066624e4440a7c5b62", 8) != null) {
            return (JSONObject) ASMUtils.getInterface("5c018127b845d5066624e4440a7c5b62", 8)
                    .accessFunc(8, new Object[]{geoModel}, this);
        }

        // Returns null for a null model or on any exception. Otherwise it returns a new object
        // with the coordinates, their types and the place names.
        try {
            JSONObject geoJson = new JSONObject();
            //地址不为空，才传
            if (geoModel != null) {
                // 基本
                geoJson.put("latitude", geoModel.latitude);
                geoJson.put("longitude", geoModel.longitude);
                geoJson.put("type", geoModel.type);
                geoJson.put("coordinateType", geoModel.coordinateType);


                // Geo
                geoJson.put("country", geoModel.country);
                geoJson.put("region", geoModel.region);
                geoJson.put("city", geoModel.city);
                // Each id uses -1 for unknown and is then left out. For example, cityId 2 is sent
                // while regionId -1 is skipped.
                if (geoModel.countryId != -1) {
                    geoJson.put("countryId", geoModel.countryId);
                }
                if (geoModel.regionId != -1) {
                    geoJson.put("regionId", geoModel.regionId);
                }
                if (geoModel.cityId != -1) {
                    geoJson.put("cityId", geoModel.cityId);
                }
                if (geoModel.destId != -1) {
                    geoJson.put("destId", geoModel.destId);
                }
                geoJson.put("utcOffset", TimeZone.getDefault().getOffset(System.currentTimeMillis()));
                return geoJson;

            }
        } catch (Exception e) {
        }
        return null;
    }
}
