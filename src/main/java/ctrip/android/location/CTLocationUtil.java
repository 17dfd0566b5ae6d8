/*
 * Keeps the location module's process-wide state in static fields. This state is the last fix with
 * its store time, the address, the city with its store time, separate "last" copies, and a debug
 * mock fix that is also saved to preferences. Every cached object is cloned on the way in and on
 * the way out, so callers never share an instance with the cache. The "SDK" getters apply the
 * lifetimes from CTLocationConfig and treat a missing provider as a zero lifetime. The city lookup
 * builds a JSON body from the values set by setCtripCityParams, posts it through CTHTTPClient and
 * turns the answer into a CTGeoAddress and a CTCtripCity.
 */
package ctrip.android.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.text.TextUtils;

import com.baidu.location.BDLocation;

import org.json.JSONObject;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.foundation.FoundationContextHolder;
import ctrip.geo.convert.AreaType;
import ctrip.geo.convert.GeoUtil;

/**
 * Caches and helpers of the location module: the last fix, address and city (with the lifetimes
 * CTLocationConfig gives), the debug mock coordinate, area checks, and the city lookup that turns
 * a coordinate into an address and a CTCtripCity through the app's location service.
 */
public class CTLocationUtil {
    private static final String PREF_NAME = "ct_location";
    private static final String KEY_MOCK_LAT = "mock_lat";
    private static final String KEY_MOCK_LON = "mock_lon";
    private static final String KEY_SYS_MOCK = "sys_mock_enable";
    /**
     * The same key is used to read the limit from the location config and to store the value it
     * returned.
     */
    private static final String KEY_PLACE_ID_MAX_COUNT = "placeIdMaxCount";
    /** The location service's city lookup, relative to the SOA host the HTTP client picks by env. */
    static final String CITY_SERVICE_PATH = "13917/json/getCtripCityByCoordinate";

    /**
     * cachedCoordinateTime records when the fix was cached, not the fix's own timestamp, so
     * lifetimes count from the moment of caching.
     */
    private static CTCoordinate2D cachedCoordinate;
    private static long cachedCoordinateTime;
    private static CTGeoAddress cachedGeoAddress;
    private static CTCtripCity cachedCtripCity;
    private static long cachedCityTime;
    /**
     * These are written only with non-null input, so passing null never clears them.
     */
    private static CTCoordinate2D lastCoordinate;
    private static CTCtripCity lastCity;
    private static CTCoordinate2D mockCoordinate;

    /**
     * These defaults hold until setCtripCityParams runs: an empty env and app id and an empty JSON
     * head. A lookup made before start-up therefore still builds a parseable head.
     */
    private static String cityEnv = "";
    private static String cityAppId = "";
    private static String cityHeadJson = "{}";

    public interface LocationRequestCallback {
        void onFinish(CTCoordinate2D coordinate2D, CTGeoAddress geoAddress, CTCtripCity ctripCity);
    }

    private static SharedPreferences prefs() {
        Context context = FoundationContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // ---- service parameters ----

    /**
     * Set at start-up: the environment name (FAT/UAT/"" for production), the app id and the
     * request head (JSON) sent with every city lookup.
     */
    public static void setCtripCityParams(String env, String appId, String headJson, Context context) {
        // Null values are normalised here so that the request body never carries them. An empty
        // head string becomes "{}" for the same reason.
        cityEnv = env == null ? "" : env;
        cityAppId = appId == null ? "" : appId;
        cityHeadJson = TextUtils.isEmpty(headJson) ? "{}" : headJson;
    }

    public static String getHeadJsonString() {
        return cityHeadJson;
    }

    public static boolean getNeedCtripCity() {
        return true;
    }

    // ---- cached coordinate ----

    public static void setCachedCoordinate(CTCoordinate2D coordinate) {
        if (coordinate == null) {
            return;
        }
        // The cache stores a copy and stamps the store time, so later changes to the caller's
        // object don't reach it. Null input keeps the previous fix and its time.
        cachedCoordinate = coordinate.clone();
        cachedCoordinateTime = System.currentTimeMillis();
    }

    /** The last fix, however old. */
    public static CTCoordinate2D getCachedCoordinate() {
        return cachedCoordinate == null ? null : cachedCoordinate.clone();
    }

    /** The last fix while it is younger than the configured coordinate lifetime, else null. */
    public static CTCoordinate2D getSDKCachedCoordinate() {
        if (cachedCoordinate == null) {
            return null;
        }
        // Without a config provider the lifetime is 0, so the fix expires once a millisecond has
        // passed. Example: a fix stored at t=1000 with a lifetime of 30000 is still returned at
        // 31000, when the age equals the lifetime, and gives null at 31001.
        long lifetime = CTLocationConfig.getLocationConfigProvider() == null ? 0
                : CTLocationConfig.getLocationConfigProvider().getCoordinateCacheEffectiveTime();
        if (System.currentTimeMillis() - cachedCoordinateTime > lifetime) {
            return null;
        }
        return cachedCoordinate.clone();
    }

    /**
     * 0 stands for "no cached fix" here, so this value alone can't tell that case from a real zero
     * coordinate.
     */
    public static double getCachedLatitude() {
        return cachedCoordinate == null ? 0 : cachedCoordinate.latitude;
    }

    public static double getCachedLongitude() {
        return cachedCoordinate == null ? 0 : cachedCoordinate.longitude;
    }

    /**
     * Only the OVERSEA area type maps to OVERSEA. Every other area of a cached fix, including
     * Taiwan, reports Domestic.
     */
    public static CTCountryType getCachedCountryType() {
        if (cachedCoordinate == null) {
            return CTCountryType.Unknown;
        }
        return isOverseaLocation(cachedCoordinate) ? CTCountryType.OVERSEA : CTCountryType.Domestic;
    }

    public static void setOrUpdateLastCoordinate(CTCoordinate2D coordinate) {
        if (coordinate != null) {
            lastCoordinate = coordinate.clone();
        }
    }

    // ---- cached address and city ----

    public static void setCachedGeoAddress(CTGeoAddress geoAddress) {
        // Null clears the cached address, whereas setCachedCoordinate ignores null.
        cachedGeoAddress = geoAddress == null ? null : geoAddress.clone();
    }

    public static CTGeoAddress getCachedGeoAddress() {
        return cachedGeoAddress == null ? null : cachedGeoAddress.clone();
    }

    /** The cached address while the cached city is still within its lifetime. */
    public static CTGeoAddress getSDKCachedGeoAddress() {
        // The address has no time of its own. It is gated by the city's presence and store time,
        // so an address cached without a city is never returned here.
        return isCityCacheValid() ? getCachedGeoAddress() : null;
    }

    public static void setCachedCtripCity(CTCtripCity ctripCity) {
        cachedCtripCity = ctripCity == null ? null : ctripCity.clone();
        // The time is refreshed even when null is stored, but isCityCacheValid also requires a
        // non-null city, so clearing still makes the cache invalid.
        cachedCityTime = System.currentTimeMillis();
    }

    public static CTCtripCity getCachedCtripCity() {
        return cachedCtripCity == null ? null : cachedCtripCity.clone();
    }

    public static CTCtripCity getSDKCachedCtripCity() {
        return isCityCacheValid() ? getCachedCtripCity() : null;
    }

    public static void setOrUpdateLastCity(CTCtripCity ctripCity) {
        if (ctripCity != null) {
            lastCity = ctripCity.clone();
        }
    }

    private static boolean isCityCacheValid() {
        long lifetime = CTLocationConfig.getLocationConfigProvider() == null ? 0
                : CTLocationConfig.getLocationConfigProvider().getCityCacheEffectiveTime();
        // An age exactly equal to the lifetime still counts as valid. A missing provider gives a
        // lifetime of 0.
        return cachedCtripCity != null && System.currentTimeMillis() - cachedCityTime <= lifetime;
    }

    // ---- mock ----

    public static void setMockCoordinate(CTCoordinate2D coordinate) {
        // The in-memory copy is tagged with the internal mock provider, and the caller's object is
        // left untouched.
        mockCoordinate = coordinate == null ? null : coordinate.clone();
        if (mockCoordinate != null) {
            mockCoordinate.provider = CTBaseLocationClient.INTERNAL_MOCK_PROVIDER;
        }
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        // Only latitude and longitude are persisted, as strings. Accuracy, type and the other
        // fields are not rebuilt when the mock is reloaded in a later run.
        if (coordinate == null) {
            sp.edit().remove(KEY_MOCK_LAT).remove(KEY_MOCK_LON).apply();
        } else {
            sp.edit().putString(KEY_MOCK_LAT, String.valueOf(coordinate.latitude))
                    .putString(KEY_MOCK_LON, String.valueOf(coordinate.longitude)).apply();
        }
    }

    public static CTCoordinate2D getMockCoordinate() {
        // When memory holds nothing, the mock is reloaded from preferences, so a mock set in an
        // earlier run comes back. The stored longitude goes first to match the constructor order.
        if (mockCoordinate == null) {
            SharedPreferences sp = prefs();
            if (sp != null && sp.contains(KEY_MOCK_LAT) && sp.contains(KEY_MOCK_LON)) {
                try {
                    mockCoordinate = new CTCoordinate2D(Double.parseDouble(sp.getString(KEY_MOCK_LON, "0")),
                            Double.parseDouble(sp.getString(KEY_MOCK_LAT, "0")));
                    mockCoordinate.provider = CTBaseLocationClient.INTERNAL_MOCK_PROVIDER;
                } catch (NumberFormatException e) {
                    mockCoordinate = null;
                }
            }
        }
        return mockCoordinate == null ? null : mockCoordinate.clone();
    }

    /** Whether the system's last known GPS fix may stand in for locating (a debug switch). */
    public static boolean getSysMockEnable() {
        SharedPreferences sp = prefs();
        return sp != null && sp.getBoolean(KEY_SYS_MOCK, false);
    }

    /**
     * Refreshes the stored place-id limit from the location config and returns it.
     */
    public static long getAndSetPlaceIdMaxCount(Context context) {
        // A missing provider gives 0, and that 0 is still written to preferences, replacing any
        // earlier limit.
        long count = CTLocationConfig.getLocationConfigProvider() == null ? 0
                : CTLocationConfig.getLocationConfigProvider().getLocationConfigByKey(KEY_PLACE_ID_MAX_COUNT, 0);
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putLong(KEY_PLACE_ID_MAX_COUNT, count).apply();
        }
        return count;
    }

    // ---- checks ----

    public static boolean isValidLocation(CTCoordinate2D coordinate) {
        if (coordinate == null) {
            return false;
        }
        // GeoUtil judges validity with an UNKNOWN geo type, because the coordinate's own type is
        // not passed on.
        return GeoUtil.isValidGeoPoint(new ctrip.geo.convert.GeoPoint(coordinate.latitude, coordinate.longitude,
                ctrip.geo.convert.GeoType.UNKNOWN));
    }

    public static boolean isMainlandLocation(CTCoordinate2D coordinate) {
        return coordinate != null && GeoUtil.getAreaType(coordinate.latitude, coordinate.longitude) == AreaType.MAINLAND;
    }

    public static boolean isTaiwanLocation(CTCoordinate2D coordinate) {
        return coordinate != null && GeoUtil.getAreaType(coordinate.latitude, coordinate.longitude) == AreaType.TAIWAN;
    }

    public static boolean isOverseaLocation(CTCoordinate2D coordinate) {
        return coordinate != null && GeoUtil.getAreaType(coordinate.latitude, coordinate.longitude) == AreaType.OVERSEA;
    }

    /** Mainland or Taiwan. */
    public static boolean isDemosticLocation(CTCoordinate2D coordinate) {
        // Any non-null coordinate whose area is not OVERSEA counts here.
        return coordinate != null && !isOverseaLocation(coordinate);
    }

    public static boolean isLocationServiceAvailable() {
        Context context = FoundationContextHolder.getContext();
        if (context == null) {
            return false;
        }
        // Any throwable from the system service or the provider checks reads as unavailable,
        // including a security refusal.
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        } catch (Throwable e) {
            return false;
        }
    }

    /** Great-circle distance in metres. */
    public static double getDistance(CTCoordinate2D from, CTCoordinate2D to) {
        // -1 marks a missing endpoint, since a real distance is never negative.
        if (from == null || to == null) {
            return -1;
        }
        // This is the haversine formula with a mean earth radius of 6371 km. Example: two points
        // one degree of latitude apart give about 6371000 × π/180 ≈ 111195 m.
        double r = 6371000.0;
        double dLat = Math.toRadians(to.latitude - from.latitude);
        double dLon = Math.toRadians(to.longitude - from.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(from.latitude))
                * Math.cos(Math.toRadians(to.latitude)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * A Baidu fix asked for in gcj02 is GCJ02 inside China and WGS84 outside.
     */
    public static CTCoordinate2D getCoordinateFromLocation(BDLocation location) {
        // Baidu's radius becomes the accuracy, and its location type code becomes the source
        // string.
        CTCoordinate2D coordinate = new CTCoordinate2D(location.getLongitude(), location.getLatitude(), location.getRadius());
        coordinate.provider = CTBaseLocationClient.BAIDU_NET_PROVIDER;
        coordinate.source = String.valueOf(location.getLocType());
        // Only the in-China flag selects GCJ02. Any other value of getLocationWhere marks the fix
        // as WGS84.
        coordinate.coordinateType = location.getLocationWhere() == BDLocation.LOCATION_WHERE_IN_CN
                ? CTCoordinateType.GCJ02 : CTCoordinateType.WGS84;
        return coordinate;
    }

    // ---- services ----

    /** Hands the fix to the host's uploader, if it set one. */
    public static void uploadLocation(CTCoordinate2D coordinate, CTLocationConfig.LocationUpLoadListener listener) {
        CTLocationConfig.LocationUploader uploader = CTLocationConfig.getLocationUploader();
        // A null coordinate is reported as the same "no location uploader" failure as a missing
        // uploader.
        if (uploader != null && coordinate != null) {
            uploader.upload(coordinate, listener);
        } else if (listener != null) {
            listener.onFail("no location uploader");
        }
    }

    /**
     * Asks the location service for the address and the city of a coordinate. The callback always
     * runs once: with nulls when the request fails or the answer can't be read.
     */
    public static void getCtripCityFromCoordinate(String bizType, long sequenceId, final CTCoordinate2D coordinate,
                                                  boolean needGeoAddress, boolean needCtripCity,
                                                  final LocationRequestCallback callback) {
        // A null coordinate finishes at once with all nulls, and no request is sent.
        if (coordinate == null) {
            if (callback != null) {
                callback.onFinish(null, null, null);
            }
            return;
        }
        JSONObject body = new JSONObject();
        try {
            // If the stored head is not valid JSON, the exception ends the body building here and
            // every later field is left out. The request is still sent with what was put.
            body.put("head", new JSONObject(cityHeadJson));
            body.put("appId", cityAppId);
            body.put("env", cityEnv);
            body.put("bizType", bizType);
            body.put("sequenceId", String.valueOf(sequenceId));
            body.put("latitude", coordinate.latitude);
            body.put("longitude", coordinate.longitude);
            body.put("coordinateType", (coordinate.coordinateType == null ? CTCoordinateType.UNKNOWN
                    : coordinate.coordinateType).getValue());
            body.put("needGeoAddress", needGeoAddress);
            body.put("needCtripCity", needCtripCity);
        } catch (Exception e) {
            LocationLogUtil.e("city request body: " + e);
        }
        try {
            // The body goes through its string form to become the fastjson object that
            // buildHTTPRequestForJson takes here.
            CTHTTPRequest<com.alibaba.fastjson.JSONObject> request = CTHTTPRequest.buildHTTPRequestForJson(CITY_SERVICE_PATH, com.alibaba.fastjson.JSON.parseObject(body.toString()));
            CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<com.alibaba.fastjson.JSONObject>() {
                @Override
                public void onResponse(CTHTTPResponse<com.alibaba.fastjson.JSONObject> response) {
                    JSONObject json = null;
                    try {
                        // The fastjson bean is read back as org.json. A null or unreadable
                        // response leaves json null, and the callback then gets the coordinate
                        // with no address and no city.
                        json = response == null || response.responseBean == null ? null
                                : new JSONObject(response.responseBean.toJSONString());
                    } catch (Exception e) {
                        LocationLogUtil.e("city response: " + e);
                    }
                    if (callback != null) {
                        // A missing "geoAddress" object yields a null address. The city comes from
                        // CTCtripCity.createV2, built from the three city objects, any of which
                        // may be absent.
                        callback.onFinish(coordinate, parseGeoAddress(coordinate, json == null ? null : json.optJSONObject("geoAddress")),
                                json == null ? null : CTCtripCity.createV2(json.optJSONObject("ctripCity"),
                                        json.optJSONObject("htlCurrentCity"), json.optJSONObject("gsCurrentCity")));
                    }
                }

                @Override
                public void onError(CTHTTPError error) {
                    LocationLogUtil.e("city request failed");
                    if (callback != null) {
                        // A failed request still finishes the callback once, keeping the
                        // coordinate so the caller knows which fix it was for.
                        callback.onFinish(coordinate, null, null);
                    }
                }
            });
        } catch (Throwable e) {
            // A failure to build or send the request ends the same way, with the coordinate and no
            // address or city.
            LocationLogUtil.e("city request not sent: " + e);
            if (callback != null) {
                callback.onFinish(coordinate, null, null);
            }
        }
    }

    static CTGeoAddress parseGeoAddress(CTCoordinate2D coordinate, JSONObject json) {
        if (json == null) {
            return null;
        }
        CTGeoAddress address = new CTGeoAddress();
        // The address gets its own copy of the coordinate, detached from the object the caller
        // passed in.
        address.coordinate = coordinate == null ? null : coordinate.clone();
        // Giving optString a null fallback keeps absent keys as null instead of turning them into
        // empty strings.
        address.formattedAddress = json.optString("formattedAddress", null);
        address.country = json.optString("country", null);
        address.countryShortName = json.optString("countryShortName", null);
        address.province = json.optString("province", null);
        address.city = json.optString("city", null);
        address.district = json.optString("district", null);
        address.street = json.optString("street", null);
        address.streetNumber = json.optString("streetNumber", null);
        address.sematic_description = json.optString("sematic_description", null);
        return address;
    }
}
