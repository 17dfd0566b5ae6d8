/*
 * Connects a web page's JavaScript location requests to CTLocationManager and sends each result
 * back to the page as JSON through callBackToH5. Each JavaScript entry point parses its argument
 * string into an H5URLCommand and posts the real work to mHandler. startLocate starts a locating
 * run whose listener turns each coordinate, address, city or failure into a page callback, mostly
 * through locateCallBackV2. It also stores the run's client object in locationHistoryMap under the
 * page's sequenceId, so stopLocate and clear can cancel it later. The other entry points read
 * cached location data from CTLocationUtil or set a mock coordinate there.
 */
package ctrip.android.view.h5v2.plugin;

import android.webkit.JavascriptInterface;

import androidx.core.content.PermissionChecker;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationType;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.view.h5v2.plugin.interfaces.event.H5LocateEventListener;
import ctrip.android.view.h5v2.view.H5WebView;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with the web view in init and serves both JavaScript calls and the listener's
 * startLocate from the same locationHistoryMap.
 */
public class H5BaseLocatePlugin extends H5Plugin implements H5LocateEventListener {
    public String TAG = "Locate_a";
    /**
     * Maps a page-supplied sequenceId to the handle returned by startLocating. An entry is added
     * once a run starts and removed after a city result or a failure. clear cancels and drops
     * whatever entries remain.
     */
    public HashMap<String, Object> locationHistoryMap = new HashMap<>();

    /**
     * The name string of each constant is what the page receives in the callback's "type" field;
     * for example, LocateCallbackType_Geo is reported as "geo".
     */
    public enum CTLocateCallbackType {
        LocateCallbackType_Geo("geo"),
        LocateCallbackType_Address("address"),
        LocateCallbackType_CtripCity("CtripCity"),
        LocateCallbackType_Address_CtripCity("Address_CtripCity"),
        LocateCallbackType_Error("unknown");
        public String name;

        private CTLocateCallbackType(String string) {
            this.name = string;
        }
    }

    @Override
    public void init(H5WebView h5WebView) {
        // When ASMUtils returns a handler for this index, the call is passed to that handler and
        // the local body is skipped; every method and callback in this file begins with the same
        // check under its own index.
        if (ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 1) != null) {
            ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 1).accessFunc(1, new Object[]{h5WebView}, this);
        } else {
            // Makes this plugin the web view's locate event listener.
            h5WebView.setLocateEventListener(this);
        }
    }

    /**
     * Called from page JavaScript with a JSON command string. The parsed command is kept in
     * urlCommand before locating starts.
     */
    @JavascriptInterface
    public void locate(String jsonString) {
        if (ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 7) != null) {
            ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 7).accessFunc(7, new Object[]{jsonString}, this);
            return;
        }
        writeLog(jsonString);
        H5URLCommand command = new H5URLCommand(jsonString);
        this.urlCommand = command;
        boolean checkPermission = command.getArgumentsDict().optBoolean("checkPermission", false);
        CtripBaseActivity ctripBaseActivity = this.h5Activity;
        // If there is no h5Activity, the request is dropped and the page never gets a callback.
        if (ctripBaseActivity != null) {
            if (!checkPermission || PermissionChecker.checkSelfPermission(ctripBaseActivity, "android.permission.ACCESS_FINE_LOCATION") == PermissionChecker.PERMISSION_GRANTED) {
                startLocate(command);
            } else {
                startLocate(command);
            }
        }
    }

    @Override
    public void startLocate(final H5URLCommand h5URLCommand) {
        if (ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 4) != null) {
            ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 4).accessFunc(4, new Object[]{h5URLCommand}, this);
        } else {
            // The work is posted to mHandler so that the location calls run on that handler's
            // thread and not on the JavaScript bridge thread that invoked this method.
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("5023219ee751555c717ce69eb2aeab84", 1) != null) {
                        ASMUtils.getInterface("5023219ee751555c717ce69eb2aeab84", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    try {
                        JSONObject argumentsDict = h5URLCommand.getArgumentsDict();
                        int timeout = argumentsDict.optInt("timeout", 0);
                        boolean isForceLocate = argumentsDict.optBoolean("isForceLocate");
                        // A missing sequenceId stays null, so addNewLocationClient will not store
                        // the run, and stopLocate cannot find it later.
                        final String sequenceId = argumentsDict.optString("sequenceId", null);
                        String customerAlertMessage = argumentsDict.optString("customerAlertMessage", "");
                        String bizType = argumentsDict.optString("bizType", "");
                        String locationTypeValue = argumentsDict.optString("locationType", "0");
                        // The page gives the timeout in seconds, and it is converted to
                        // milliseconds here. A value of 1 or less, or 60 or more, falls back to
                        // 15000 ms; this includes a missing value, which reads as 0. For example,
                        // 10 becomes 10000 and 60 becomes 15000.
                        if (timeout <= 1 || timeout >= 60) {
                            timeout = 15000;
                        } else {
                            timeout *= 1000;
                        }
                        boolean isNeedCtripCity = argumentsDict.optBoolean("isNeedCtripCity", false);
                        final String callbackTagName = h5URLCommand.getCallbackTagName();
                        // The locationType string defaults to "0" and is combined with
                        // isForceLocate to pick the CTLocationType that is passed as the last
                        // argument to startLocating.
                        CTLocationType locationType = CTLocationManager.getInstance().parseLocationType(locationTypeValue, isForceLocate);
                        // The object returned here is the handle that cancelLocating later
                        // accepts, both in stopLocate and in clear.
                        final Object locatingClient = CTLocationManager.getInstance(H5BaseLocatePlugin.this.h5Activity).startLocating(bizType, timeout, isForceLocate, new CTLocationListener() {
                            @Override
                            public void onCoordinateSuccess(CTCoordinate2D coordinate) {
                                if (ASMUtils.getInterface("459e9cf5502779a778522a714ebd80c9", 1) != null) {
                                    ASMUtils.getInterface("459e9cf5502779a778522a714ebd80c9", 1).accessFunc(1, new Object[]{coordinate}, this);
                                } else {
                                    // A coordinate-only result has no address or city, and it does
                                    // not end the run in locationHistoryMap.
                                    H5BaseLocatePlugin.this.locateCallBackV2(callbackTagName, sequenceId, coordinate, null, null, CTLocateCallbackType.LocateCallbackType_Geo);
                                }
                            }

                            @Override
                            public void onGeoAddressSuccess(CTGeoAddress geoAddress) {
                                if (ASMUtils.getInterface("459e9cf5502779a778522a714ebd80c9", 2) != null) {
                                    ASMUtils.getInterface("459e9cf5502779a778522a714ebd80c9", 2).accessFunc(2, new Object[]{geoAddress}, this);
                                } else {
                                    // The coordinate is read from geoAddress itself, so this path
                                    // relies on geoAddress being non-null.
                                    H5BaseLocatePlugin.this.locateCallBackV2(callbackTagName, sequenceId, geoAddress.coordinate, geoAddress, null, CTLocateCallbackType.LocateCallbackType_Address);
                                }
                            }

                            @Override
                            public void onLocationCtripCity(CTCtripCity ctripCity) {
                                if (ASMUtils.getInterface("459e9cf5502779a778522a714ebd80c9", 3) != null) {
                                    ASMUtils.getInterface("459e9cf5502779a778522a714ebd80c9", 3).accessFunc(3, new Object[]{ctripCity}, this);
                                    return;
                                }
                                LogUtil.d("Location", ctripCity.toJSONObject().toString());
                                // The city result carries the cached coordinate and cached address
                                // from CTLocationUtil rather than values from this run, and the
                                // run is then removed from locationHistoryMap.
                                H5BaseLocatePlugin.this.locateCallBackV2(callbackTagName, sequenceId, CTLocationUtil.getCachedCoordinate(), CTLocationUtil.getCachedGeoAddress(), ctripCity, CTLocateCallbackType.LocateCallbackType_CtripCity);
                                H5BaseLocatePlugin.this.removeLocationClientBySequenceId(sequenceId);
                            }

                            @Override
                            public void onLocationFail(CTLocation.CTLocationFailType failReason) {
                                String errorMessage;
                                if (ASMUtils.getInterface("459e9cf5502779a778522a714ebd80c9", 5) != null) {
                                    ASMUtils.getInterface("459e9cf5502779a778522a714ebd80c9", 5).accessFunc(5, new Object[]{failReason}, this);
                                    return;
                                }
                                // Each failure type maps to a message that starts with a numeric
                                // code, for example (-203) for a timeout. Any type not listed
                                // gives an empty message.
                                switch (failReason) {
                                    case CTLocationFailTypeTimeout:
                                        errorMessage = "(-203)定位超时";
                                        break;
                                    case CTLocationFailTypeCoordinate:
                                        errorMessage = "(-202)获取经纬度失败";
                                        break;
                                    case CTLocationFailTypeNotEnabled:
                                        errorMessage = "(-201)定位未开启";
                                        break;
                                    case CTLocationFailTypeGeoAddress:
                                        errorMessage = "(-204)逆地址解析失败";
                                        break;
                                    case CTLocationFailTypeCtripCity:
                                        errorMessage = "(-205)获取Ctrip城市信息失败";
                                        break;
                                    case CTLocationFailTypeManualTypeNotAllow:
                                        errorMessage = "(-207)Manual类型biztype不对";
                                        break;
                                    default:
                                        errorMessage = "";
                                        break;
                                }
                                // Only the sequenceId goes into the failure payload, so the page
                                // can tell which request failed.
                                JSONObject result = new JSONObject();
                                try {
                                    result.put("sequenceId", sequenceId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                H5BaseLocatePlugin.this.callBackToH5(callbackTagName, errorMessage, result);
                                H5BaseLocatePlugin.this.removeLocationClientBySequenceId(sequenceId);
                            }

                            @Override
                            public void onLocationGeoAddressAndCtripCity(CTGeoAddress geoAddress, CTCtripCity ctripCity) {
                                if (ASMUtils.getInterface("459e9cf5502779a778522a714ebd80c9", 4) != null) {
                                    ASMUtils.getInterface("459e9cf5502779a778522a714ebd80c9", 4).accessFunc(4, new Object[]{geoAddress, ctripCity}, this);
                                } else {
                                    // The combined address-and-city result does not remove the run
                                    // from locationHistoryMap here.
                                    H5BaseLocatePlugin.this.locateCallBackV2(callbackTagName, sequenceId, geoAddress.coordinate, geoAddress, ctripCity, CTLocateCallbackType.LocateCallbackType_Address_CtripCity);
                                }
                            }
                        }, isNeedCtripCity, false, null, customerAlertMessage, locationType);
                        // The client is stored only after startLocating has returned, and only
                        // when the sequenceId is non-empty and the client is non-null.
                        H5BaseLocatePlugin.this.addNewLocationClient(sequenceId, locatingClient);
                    } catch (Exception e) {
                        // Any exception while reading arguments or starting the run is only
                        // printed, and the page gets no callback.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void stopLocate(String jsonString) {
        if (ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 11) != null) {
            ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 11).accessFunc(11, new Object[]{jsonString}, this);
            return;
        }
        writeLog(jsonString);
        final H5URLCommand h5URLCommand = new H5URLCommand(jsonString);
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("93b579de1062ffa79d33736ccec2476d", 1) != null) {
                    ASMUtils.getInterface("93b579de1062ffa79d33736ccec2476d", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                String sequenceId = h5URLCommand.getArgumentsDict().optString("sequenceId", "");
                Object locatingClient = H5BaseLocatePlugin.this.locationHistoryMap.get(sequenceId);
                // When no client is found nothing is cancelled, but the page still gets a null
                // callback below; the map entry itself is left in place.
                if (locatingClient != null) {
                    CTLocationManager.getInstance(H5BaseLocatePlugin.this.mContext).cancelLocating(locatingClient);
                }
                H5BaseLocatePlugin.this.callBackToH5(h5URLCommand.getCallbackTagName(), null);
            }
        });
    }

    @JavascriptInterface
    public void getCachedLocationData(String jsonString) {
        if (ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 8) != null) {
            ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 8).accessFunc(8, new Object[]{jsonString}, this);
            return;
        }
        writeLog(jsonString);
        final H5URLCommand h5URLCommand = new H5URLCommand(jsonString);
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("d189d0a92974071806738afa5004a260", 1) != null) {
                    ASMUtils.getInterface("d189d0a92974071806738afa5004a260", 1).accessFunc(1, new Object[0], this);
                } else {
                    H5BaseLocatePlugin.this.callBackToH5(h5URLCommand.getCallbackTagName(), H5BaseLocatePlugin.getCachedLocationData());
                }
            }
        });
    }

    @JavascriptInterface
    public void getCachedCtripCity(String jsonString) {
        if (ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 10) != null) {
            ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 10).accessFunc(10, new Object[]{jsonString}, this);
            return;
        }
        writeLog(jsonString);
        final H5URLCommand h5URLCommand = new H5URLCommand(jsonString);
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("44dac08852c154884c2c2f3f6f9aa8ea", 1) != null) {
                    ASMUtils.getInterface("44dac08852c154884c2c2f3f6f9aa8ea", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                CTCtripCity cachedCtripCity = CTLocationUtil.getCachedCtripCity();
                JSONObject result = null;
                // With no cached city the page receives a null result. The CachedLatitude and
                // CachedLongitude keys are added only when a cached coordinate also exists.
                if (cachedCtripCity != null) {
                    result = cachedCtripCity.toJSONObject();
                    try {
                        CTCoordinate2D cachedCoordinate = CTLocationUtil.getCachedCoordinate();
                        if (cachedCoordinate != null) {
                            result.putOpt("CachedLatitude", Double.valueOf(cachedCoordinate.latitude));
                            result.putOpt("CachedLongitude", Double.valueOf(cachedCoordinate.longitude));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                H5BaseLocatePlugin.this.callBackToH5(h5URLCommand.getCallbackTagName(), result);
            }
        });
    }

    @JavascriptInterface
    public void setSimulatedLocation(String jsonString) {
        if (ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 12) != null) {
            ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 12).accessFunc(12, new Object[]{jsonString}, this);
            return;
        }
        writeLog(jsonString);
        final H5URLCommand h5URLCommand = new H5URLCommand(jsonString);
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("ad83b264bdff54caa734b1d968226193", 1) != null) {
                    ASMUtils.getInterface("ad83b264bdff54caa734b1d968226193", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                JSONObject argumentsDict = h5URLCommand.getArgumentsDict();
                argumentsDict.optString("coordinateType", "");
                // A missing latitude or longitude reads as 0.0. The CTCoordinate2D constructor is
                // given longitude first and latitude second.
                Double latitude = Double.valueOf(argumentsDict.optDouble("latitude", 0.0d));
                Double longitude = Double.valueOf(argumentsDict.optDouble("longitude", 0.0d));
                CTCoordinate2D coordinate = new CTCoordinate2D(longitude.doubleValue(), latitude.doubleValue());
                // The mock coordinate is set only when CTLocationUtil accepts it as valid, yet the
                // page gets the same null callback either way.
                if (CTLocationUtil.isValidLocation(coordinate)) {
                    CTLocationUtil.setMockCoordinate(coordinate);
                }
                H5BaseLocatePlugin.this.callBackToH5(h5URLCommand.getCallbackTagName(), null);
            }
        });
    }

    /**
     * Ignores an empty or null sequenceId and a null client. A repeated sequenceId replaces the
     * earlier client, which is then no longer reachable through stopLocate or clear.
     */
    private void addNewLocationClient(String sequenceId, Object locatingClient) {
        if (ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 2) != null) {
            ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 2).accessFunc(2, new Object[]{sequenceId, locatingClient}, this);
            return;
        }
        synchronized (this) {
            if (!StringUtil.emptyOrNull(sequenceId) && locatingClient != null) {
                this.locationHistoryMap.put(sequenceId, locatingClient);
            }
        }
    }

    /**
     * Does nothing if the id is absent; this runs after a city result or a failure.
     */
    private void removeLocationClientBySequenceId(String sequenceId) {
        if (ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 3) != null) {
            ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 3).accessFunc(3, new Object[]{sequenceId}, this);
            return;
        }
        synchronized (this) {
            this.locationHistoryMap.remove(sequenceId);
        }
    }

    /**
     * Builds {type, value, sequenceId} for the page, but first filters the callback type by
     * callbackTagName. For example, a tag containing "locate_v72" receives only geo and combined
     * address-and-city results.
     */
    private void locateCallBackV2(String callbackTagName, String sequenceId, CTCoordinate2D coordinate, CTGeoAddress geoAddress, CTCtripCity ctripCity, CTLocateCallbackType callbackType) {
        if (ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 6) != null) {
            ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 6).accessFunc(6, new Object[]{callbackTagName, sequenceId, coordinate, geoAddress, ctripCity, callbackType}, this);
            return;
        }
        // Newer H5 callers (locate_v72) only take the combined address/city callback; older ones only the separate ones
        if (callbackTagName == null || !callbackTagName.contains("locate_v72")) {
            // A null callbackTagName is treated the same as a tag without "locate_v72".
            if (callbackType == CTLocateCallbackType.LocateCallbackType_Address_CtripCity) {
                return;
            }
        } else if (callbackType == CTLocateCallbackType.LocateCallbackType_Address || callbackType == CTLocateCallbackType.LocateCallbackType_CtripCity) {
            return;
        }
        String errorMessage = null;
        JSONObject value = null;
        // value stays null when its source object is null, and org.json's put with a null value
        // drops the key, so "value" is then absent from the result.
        switch (callbackType) {
            case LocateCallbackType_Geo:
                if (coordinate != null) {
                    value = coordinate.toJSONObjectForHybrid();
                }
                break;
            case LocateCallbackType_Address:
                if (geoAddress != null) {
                    value = geoAddress.toJSONObjectForHybrid();
                }
                break;
            case LocateCallbackType_CtripCity:
                if (ctripCity != null) {
                    value = ctripCity.toJSONObjectForHybrid();
                }
                break;
            // The combined object is still sent when both parts are null, and in that case it is
            // an empty {}.
            case LocateCallbackType_Address_CtripCity:
                try {
                    value = new JSONObject();
                    if (geoAddress != null) {
                        value.put("address", geoAddress.toJSONObjectForHybrid());
                    }
                    if (ctripCity != null) {
                        value.put("ctripCity", ctripCity.toJSONObjectForHybrid());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("type", callbackType.name);
            result.put("value", value);
            result.put("sequenceId", sequenceId);
        } catch (JSONException e) {
            // errorMessage is set only when building the result fails; otherwise it stays null.
            errorMessage = e.getLocalizedMessage();
            e.printStackTrace();
        }
        callBackToH5(callbackTagName, errorMessage, result);
    }

    @Override
    public void clear() {
        if (ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 5) != null) {
            ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 5).accessFunc(5, new Object[0], this);
            return;
        }
        super.clear();
        for (Object locatingClient : this.locationHistoryMap.values()) {
            CTLocationManager.getInstance(this.mContext).cancelLocating(locatingClient);
        }
        this.locationHistoryMap.clear();
    }

    /**
     * Static so it can be called without a plugin instance. Each key appears only when that cache
     * entry exists, so with nothing cached the result is an empty {}.
     */
    public static JSONObject getCachedLocationData() {
        if (ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 9) != null) {
            return (JSONObject) ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 9).accessFunc(9, new Object[0], null);
        }
        CTCtripCity cachedCtripCity = CTLocationUtil.getCachedCtripCity();
        CTCoordinate2D cachedCoordinate = CTLocationUtil.getCachedCoordinate();
        CTGeoAddress cachedGeoAddress = CTLocationUtil.getCachedGeoAddress();
        JSONObject result = new JSONObject();
        try {
            if (cachedCtripCity != null) {
                result.put("cachedCtripCity", cachedCtripCity.toJSONObjectForHybrid());
            }
            if (cachedCoordinate != null) {
                result.put("cachedGeo", cachedCoordinate.toJSONObjectForHybrid());
            }
            if (cachedGeoAddress != null) {
                result.put("cachedAddress", cachedGeoAddress.toJSONObjectForHybrid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
