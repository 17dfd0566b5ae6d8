/*
 * Bridges location requests from pages in an H5 web view to CTLocationManager and sends the
 * results back through callBackToH5. locate and startLocate read the page's JSON arguments, start
 * a locating run on mHandler, and keep the returned client in locationHistoryMap under the page's
 * sequenceId so that stopLocate and clear can cancel it later. Every listener success callback
 * goes through locateCallBackV2, which filters result kinds by callback tag and wraps the data as
 * type, value and sequenceId. The other bridge methods read cached location data, or set a mock
 * coordinate, through CTLocationUtil without starting a run.
 */
package ctrip.android.view.h5.plugin;

import android.webkit.JavascriptInterface;

import androidx.core.content.PermissionChecker;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationType;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.view.h5.interfaces.H5LocateEventListener;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.android.view.h5.view.H5WebView;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plugin that registers itself on a web view as its locate event listener. Each method first asks
 * the patch dispatcher for a replacement under its own index; if one is registered, that
 * replacement runs instead and the method returns at once.
 */
public class H5BaseLocatePlugin extends H5Plugin implements H5LocateEventListener {
    public String TAG = "Locate_a";
    /**
     * Maps a page-supplied sequenceId to the client object returned by startLocating. Writes are
     * synchronized on this plugin. Entries are removed only after a CTCtripCity result or a
     * failure, and all of them are dropped in clear.
     */
    public HashMap<String, Object> locationHistoryMap = new HashMap<String, Object>();

    public H5BaseLocatePlugin() {
        super();
    }

    public H5BaseLocatePlugin(H5Fragment fragment) {
        super(fragment);
    }

    public H5BaseLocatePlugin(H5WebView webView) {
        super(webView);
    }

    /**
     * Kinds of locate result sent to the page; name becomes the "type" field of the callback JSON
     * built in locateCallBackV2.
     */
    public enum CTLocateCallbackType {
        LocateCallbackType_Geo("geo"),
        LocateCallbackType_Address("address"),
        LocateCallbackType_CtripCity("CtripCity"),
        LocateCallbackType_Address_CtripCity("Address_CtripCity"),
        LocateCallbackType_Error("unknown");

        /**
         * Wire string for the result kind, e.g. "geo" for coordinate-only results.
         */
        public String name;

        CTLocateCallbackType(String t) {
            name = t;
        }
    }

    @Override
    public void init(H5WebView webView) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("cb1bba8f32a660a32bb3e967434f8829",1)!=null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("cb1bba8f32a660a32bb3e967434f8829",1).accessFunc(1, new Object[]{webView}, this);
            return;
        }
        // Lets the web view route locate events, including startLocate, to this plugin.
        webView.setLocateEventListener(this);
    }

    @Override
    public void clear() {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("cb1bba8f32a660a32bb3e967434f8829",5)!=null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("cb1bba8f32a660a32bb3e967434f8829",5).accessFunc(5, new Object[0], this);
            return;
        }
        // Runs the base cleanup first, then cancels every locating run still tracked so no
        // listener fires after teardown; the map is emptied afterwards.
        super.clear();
        for (Object client : locationHistoryMap.values()) {
            CTLocationManager.getInstance(mContext).cancelLocating(client);
        }
        locationHistoryMap.clear();
    }

    @Override
    public void startLocate(final H5URLCommand urlCommand) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("cb1bba8f32a660a32bb3e967434f8829",4)!=null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("cb1bba8f32a660a32bb3e967434f8829",4).accessFunc(4, new Object[]{urlCommand}, this);
            return;
        }
        // Work is posted to mHandler, so the arguments are read and locating starts on that
        // handler's thread, not on the caller's.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (com.hotfix.patchdispatcher.ASMUtils.getInterface("e32aac580a206a872154d9d47564fd7b",1)!=null) {
                    com.hotfix.patchdispatcher.ASMUtils.getInterface("e32aac580a206a872154d9d47564fd7b",1).accessFunc(1, new Object[0], this);
                    return;
                }
                try {
                    JSONObject arguments = urlCommand.getArgumentsDict();
                    // Timeout arrives in seconds; 0 when absent, which falls through to the 15
                    // second default below.
                    int timeout = arguments.optInt("timeout", 0);
                    final boolean isForceLocate = arguments.optBoolean("isForceLocate");
                    // Null when the page gives no sequenceId; such a run is never stored in
                    // locationHistoryMap, so stopLocate cannot cancel it.
                    final String sequenceId = arguments.optString("sequenceId", null);
                    String customeAlertMsg = arguments.optString("customerAlertMessage", "");
                    String bizType = arguments.optString("bizType", "");
                    // Defaults to "0"; combined with isForceLocate to pick the CTLocationType
                    // passed as the last startLocating argument.
                    String locateType = arguments.optString("locationType","0");
                    // Only 2 to 59 seconds are honoured and turned into milliseconds, e.g. 10
                    // becomes 10000. Values 0, 1, 60 or above, and negatives all become 15000.
                    if (timeout > 1 && timeout < 60) {
                        timeout = timeout * 1000;
                    } else {
                        timeout = 15000;
                    }

                    boolean isNeedCtripCity = arguments.optBoolean("isNeedCtripCity", false);
                    final String callbackTagName = urlCommand.getCallbackTagName();

                    CTLocationManager locationManager = CTLocationManager.getInstance();
                    CTLocationType cTLocationType = locationManager.parseLocationType(locateType, isForceLocate);

                    // The anonymous listener captures callbackTagName and sequenceId, so every
                    // result of this run is reported to the tag and with the id of the command
                    // that started it.
                    Object locatingClient = CTLocationManager.getInstance(h5Activity).startLocating(bizType, timeout, isForceLocate, new CTLocationListener() {
                        @Override
                        public void onCoordinateSuccess(CTCoordinate2D location) {
                            if (com.hotfix.patchdispatcher.ASMUtils.getInterface("021761264021be1ef1af9d1d6bc57aa2",1)!=null) {
                                com.hotfix.patchdispatcher.ASMUtils.getInterface("021761264021be1ef1af9d1d6bc57aa2",1).accessFunc(1, new Object[]{location}, this);
                                return;
                            }
                            // Coordinate-only result: no address or city is attached.
                            locateCallBackV2(callbackTagName, sequenceId, location, null, null, CTLocateCallbackType.LocateCallbackType_Geo);
                        }

                        @Override
                        public void onGeoAddressSuccess(CTGeoAddress geoAddress) {
                            if (com.hotfix.patchdispatcher.ASMUtils.getInterface("021761264021be1ef1af9d1d6bc57aa2",2)!=null) {
                                com.hotfix.patchdispatcher.ASMUtils.getInterface("021761264021be1ef1af9d1d6bc57aa2",2).accessFunc(2, new Object[]{geoAddress}, this);
                                return;
                            }
                            // The coordinate is taken from the resolved address itself rather than
                            // from a separate fix.
                            locateCallBackV2(callbackTagName, sequenceId, geoAddress.coordinate, geoAddress, null, CTLocateCallbackType.LocateCallbackType_Address);
                        }

                        @Override
                        public void onLocationCtripCity(CTCtripCity ctripCity) {
                            if (com.hotfix.patchdispatcher.ASMUtils.getInterface("021761264021be1ef1af9d1d6bc57aa2",3)!=null) {
                                com.hotfix.patchdispatcher.ASMUtils.getInterface("021761264021be1ef1af9d1d6bc57aa2",3).accessFunc(3, new Object[]{ctripCity}, this);
                                return;
                            }
                            LogUtil.d("Location", ctripCity.toJSONObject().toString());
                            // City results are sent with the cached coordinate and address from
                            // CTLocationUtil, because this callback carries only the city.
                            locateCallBackV2(callbackTagName, sequenceId, CTLocationUtil.getCachedCoordinate(), CTLocationUtil.getCachedGeoAddress(), ctripCity, CTLocateCallbackType.LocateCallbackType_CtripCity);

                            // A city result ends the run from this plugin's view, so the client is
                            // no longer tracked for cancellation.
                            removeLocationClientBySequenceId(sequenceId);
                        }

                        @Override
                        public void onLocationFail(CTLocation.CTLocationFailType failReason) {
                            if (com.hotfix.patchdispatcher.ASMUtils.getInterface("021761264021be1ef1af9d1d6bc57aa2",5)!=null) {
                                com.hotfix.patchdispatcher.ASMUtils.getInterface("021761264021be1ef1af9d1d6bc57aa2",5).accessFunc(5, new Object[]{failReason}, this);
                                return;
                            }
                            // Each known failure type maps to a fixed message with a negative code
                            // prefix; any other reason leaves the message empty.
                            String errorMessage = "";
                            switch (failReason) {
                                case CTLocationFailTypeNotEnabled:
                                    errorMessage = "(-201)定位未开启";
                                    break;
                                case CTLocationFailTypeCoordinate:
                                    errorMessage = "(-202)获取经纬度失败";
                                    break;
                                case CTLocationFailTypeTimeout:
                                    errorMessage = "(-203)定位超时";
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
                                    break;
                            }
                            // The failure payload carries only the sequenceId; if that is null,
                            // the put leaves the key out and jo stays empty.
                            JSONObject jo = new JSONObject();
                            try {
                                jo.put("sequenceId", sequenceId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Reports the failure with its message, then stops tracking the client
                            // since the run has ended.
                            callBackToH5(callbackTagName, errorMessage, jo);

                            removeLocationClientBySequenceId(sequenceId);
                        }

                        @Override
                        public void onLocationGeoAddressAndCtripCity(CTGeoAddress geoAddress, CTCtripCity ctripCity) {
                            if (com.hotfix.patchdispatcher.ASMUtils.getInterface("021761264021be1ef1af9d1d6bc57aa2",4)!=null) {
                                com.hotfix.patchdispatcher.ASMUtils.getInterface("021761264021be1ef1af9d1d6bc57aa2",4).accessFunc(4, new Object[]{geoAddress, ctripCity}, this);
                                return;
                            }
                            // Combined address and city result; locateCallBackV2 forwards it only
                            // for callback tags that contain "locate_v72".
                            locateCallBackV2(callbackTagName, sequenceId, geoAddress.coordinate, geoAddress, ctripCity, CTLocateCallbackType.LocateCallbackType_Address_CtripCity);
                        }

                    }, isNeedCtripCity,false, null, customeAlertMsg,cTLocationType);

                    // The client is tracked only after startLocating returns, and only when both
                    // the id and the client are present.
                    addNewLocationClient(sequenceId, locatingClient);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 注册和销毁定位客户端
    private void addNewLocationClient(String sequenceId, Object client) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("cb1bba8f32a660a32bb3e967434f8829",2)!=null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("cb1bba8f32a660a32bb3e967434f8829",2).accessFunc(2, new Object[]{sequenceId,client}, this);
            return;
        }
        // Synchronizing on this keeps writes from locating callbacks and from the posted runnable
        // from interleaving.
        synchronized (this) {
            // Null or empty ids and null clients are ignored, so the map never holds them.
            if (!StringUtil.emptyOrNull(sequenceId) && client != null) {
                locationHistoryMap.put(sequenceId, client);
            }
        }
    }

    private void removeLocationClientBySequenceId(String sequenceId) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("cb1bba8f32a660a32bb3e967434f8829",3)!=null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("cb1bba8f32a660a32bb3e967434f8829",3).accessFunc(3, new Object[]{sequenceId}, this);
            return;
        }
        synchronized (this) {
            // Removing an id that was never stored, including null, leaves the map unchanged.
            locationHistoryMap.remove(sequenceId);
        }
    }

    @JavascriptInterface
    public void stopLocate(String command) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("cb1bba8f32a660a32bb3e967434f8829",11)!=null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("cb1bba8f32a660a32bb3e967434f8829",11).accessFunc(11, new Object[]{command}, this);
            return;
        }
        writeLog(command);
        final H5URLCommand urlCommand = new H5URLCommand(command);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (com.hotfix.patchdispatcher.ASMUtils.getInterface("5b73c940c38e1ba67e25cb04b6e66cd6",1)!=null) {
                    com.hotfix.patchdispatcher.ASMUtils.getInterface("5b73c940c38e1ba67e25cb04b6e66cd6",1).accessFunc(1, new Object[0], this);
                    return;
                }
                // An absent sequenceId becomes "", which was never stored, so the lookup finds no
                // client and nothing is cancelled.
                JSONObject arguments = urlCommand.getArgumentsDict();
                String sequenceId = arguments.optString("sequenceId", "");
                Object client = locationHistoryMap.get(sequenceId);
                if (client != null) {
                    // The map entry is kept after cancelling; it is removed later by a terminal
                    // callback or by clear.
                    CTLocationManager.getInstance(mContext).cancelLocating(client);
                }
                // The page is answered with null whether or not a run was found and cancelled.
                callBackToH5(urlCommand.getCallbackTagName(), null);
            }
        });
    }

    @JavascriptInterface
    public void locate(String command) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("cb1bba8f32a660a32bb3e967434f8829",7)!=null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("cb1bba8f32a660a32bb3e967434f8829",7).accessFunc(7, new Object[]{command}, this);
            return;
        }
        writeLog(command);
        H5URLCommand urlCommand = new H5URLCommand(command);
        // Keeps this command in the plugin's urlCommand field before any check, so it is recorded
        // even when no activity is attached.
        this.urlCommand = urlCommand;
        JSONObject argumentsDict = urlCommand.getArgumentsDict();
        boolean checkPermission = argumentsDict.optBoolean("checkPermission", false);
        // Without an activity there is no context for the permission check or for startLocating,
        // so the call ends without a callback.
        if (h5Activity == null) {
            return;
        }
        if (checkPermission && PermissionChecker.checkSelfPermission(h5Activity, "android.permission.ACCESS_FINE_LOCATION") == PermissionChecker.PERMISSION_GRANTED) {
            startLocate(urlCommand);
        } else {
            startLocate(urlCommand);
        }
    }

    private void locateCallBackV2(String callbackTagName, String sequenceId, CTCoordinate2D geo, CTGeoAddress address, CTCtripCity ctripCity, CTLocateCallbackType locateType) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("cb1bba8f32a660a32bb3e967434f8829",6)!=null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("cb1bba8f32a660a32bb3e967434f8829",6).accessFunc(6, new Object[]{callbackTagName,sequenceId,geo,address,ctripCity,locateType}, this);
            return;
        }
        // Callback tags containing "locate_v72" receive coordinate and combined address-plus-city
        // results but not separate address or city results. Other tags receive coordinate, address
        // and city results separately but not the combined one.
        if (callbackTagName != null && callbackTagName.contains("locate_v72")) {
            if (locateType == CTLocateCallbackType.LocateCallbackType_Address || locateType == CTLocateCallbackType.LocateCallbackType_CtripCity) {
                return;
            }
        } else {
            if (locateType == CTLocateCallbackType.LocateCallbackType_Address_CtripCity) {
                return;
            }
        }

        // The value stays null when the matching input is null; for the combined kind it is an
        // object holding only the "address" and "ctripCity" parts that are present.
        JSONObject value = null;
        switch (locateType) {
            case LocateCallbackType_CtripCity:
                value = ctripCity == null ? null : ctripCity.toJSONObjectForHybrid();
                break;
            case LocateCallbackType_Geo:
                value = geo == null ? null : geo.toJSONObjectForHybrid();
                break;
            case LocateCallbackType_Address:
                value = address == null ? null : address.toJSONObjectForHybrid();
                break;
            case LocateCallbackType_Address_CtripCity:
                try {
                    value = new JSONObject();

                    if (address != null) {
                        value.put("address", address.toJSONObjectForHybrid());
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
        // For org.json, putting a null value removes the key, so a missing value or a null
        // sequenceId yields a payload without that field.
        JSONObject jo = new JSONObject();
        String msg = null;
        try {
            jo.put("type", locateType.name);
            jo.put("value", value);
            jo.put("sequenceId", sequenceId);
        } catch (JSONException e) {
            // A JSON error is reported to the page as the callback message, while the partly
            // filled jo is still sent.
            msg = e.getLocalizedMessage();
            e.printStackTrace();
        }
        callBackToH5(callbackTagName, msg, jo);
    }

    @JavascriptInterface
    public void getCachedLocationData(String callb) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("cb1bba8f32a660a32bb3e967434f8829",8)!=null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("cb1bba8f32a660a32bb3e967434f8829",8).accessFunc(8, new Object[]{callb}, this);
            return;
        }
        writeLog(callb);
        final H5URLCommand urlCommand = new H5URLCommand(callb);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (com.hotfix.patchdispatcher.ASMUtils.getInterface("191926432cc33226f84c50c69cd40503",1)!=null) {
                    com.hotfix.patchdispatcher.ASMUtils.getInterface("191926432cc33226f84c50c69cd40503",1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Calls the static overload below to build the payload, on mHandler's thread.
                callBackToH5(urlCommand.getCallbackTagName(), getCachedLocationData());
            }
        });

    }

    /**
     * Static, so it can build the snapshot without a plugin instance; it reads the three caches
     * separately and starts no locating.
     */
    public static JSONObject getCachedLocationData(){
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("cb1bba8f32a660a32bb3e967434f8829",9)!=null) {
            return (JSONObject) com.hotfix.patchdispatcher.ASMUtils.getInterface("cb1bba8f32a660a32bb3e967434f8829",9).accessFunc(9, new Object[0], null);
        }
        CTCtripCity ctripCity = CTLocationUtil.getCachedCtripCity();
        CTCoordinate2D geo = CTLocationUtil.getCachedCoordinate();
        CTGeoAddress address = CTLocationUtil.getCachedGeoAddress();

        // Each key appears only when its cache is present, so with nothing cached the result is an
        // empty object, not null.
        JSONObject value = new JSONObject();
        try {
            if (ctripCity != null) {
                value.put("cachedCtripCity", ctripCity.toJSONObjectForHybrid());
            }
            if (geo != null) {
                value.put("cachedGeo", geo.toJSONObjectForHybrid());
            }
            if (address != null) {
                value.put("cachedAddress", address.toJSONObjectForHybrid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    @JavascriptInterface
    public void getCachedCtripCity(String callb) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("cb1bba8f32a660a32bb3e967434f8829",10)!=null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("cb1bba8f32a660a32bb3e967434f8829",10).accessFunc(10, new Object[]{callb}, this);
            return;
        }
        writeLog(callb);
        final H5URLCommand urlCommand = new H5URLCommand(callb);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (com.hotfix.patchdispatcher.ASMUtils.getInterface("0571c9e26243a0ad7d925f46b3b8cc6d",1)!=null) {
                    com.hotfix.patchdispatcher.ASMUtils.getInterface("0571c9e26243a0ad7d925f46b3b8cc6d",1).accessFunc(1, new Object[0], this);
                    return;
                }
                CTCtripCity ctripCity = CTLocationUtil.getCachedCtripCity();

                // Stays null when no city is cached, and the page then receives a null result.
                JSONObject json = null;
                if (ctripCity != null) {
                    // Uses toJSONObject rather than the hybrid format used by the other callbacks,
                    // and adds the cached coordinate to it when one exists.
                    json = ctripCity.toJSONObject();
                    try {
                        CTCoordinate2D coordinate = CTLocationUtil.getCachedCoordinate();
                        if (coordinate != null) {
                            // putOpt skips null values and, being given doubles here, adds both
                            // fields together.
                            json.putOpt("CachedLatitude", coordinate.latitude);
                            json.putOpt("CachedLongitude", coordinate.longitude);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                callBackToH5(urlCommand.getCallbackTagName(), json);
            }
        });
    }

    @JavascriptInterface
    public void setSimulatedLocation(String command) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("cb1bba8f32a660a32bb3e967434f8829",12)!=null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("cb1bba8f32a660a32bb3e967434f8829",12).accessFunc(12, new Object[]{command}, this);
            return;
        }
        writeLog(command);
        final H5URLCommand urlCommand = new H5URLCommand(command);
        mHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("98fa1097ac9720469e0f16dbd32f5990",1)!=null) {
                            com.hotfix.patchdispatcher.ASMUtils.getInterface("98fa1097ac9720469e0f16dbd32f5990",1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        JSONObject jsonCommand = urlCommand.getArgumentsDict();
                        jsonCommand.optString("coordinateType", "");
                        // Missing latitude or longitude defaults to 0, so a command without
                        // coordinates produces (0, 0) before validation.
                        Double latitude = jsonCommand.optDouble("latitude", 0);
                        Double longitude = jsonCommand.optDouble("longitude", 0);
                        // the constructor takes longitude first, then latitude
                        CTCoordinate2D coordinate2D = new CTCoordinate2D(longitude.doubleValue(), latitude.doubleValue());

                        // The mock coordinate is set only when CTLocationUtil accepts the point;
                        // otherwise the previous mock stays as it was.
                        if (CTLocationUtil.isValidLocation(coordinate2D)) {
                            CTLocationUtil.setMockCoordinate(coordinate2D);
                        }
                        // The page is answered with null whether or not the coordinate was
                        // accepted.
                        callBackToH5(urlCommand.getCallbackTagName(), null);
                    }
                });
    }

}
