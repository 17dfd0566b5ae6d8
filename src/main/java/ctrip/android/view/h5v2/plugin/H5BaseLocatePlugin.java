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

public class H5BaseLocatePlugin extends H5Plugin implements H5LocateEventListener {
    public String TAG = "Locate_a";
    public HashMap<String, Object> locationHistoryMap = new HashMap<>();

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
        if (ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 1) != null) {
            ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 1).accessFunc(1, new Object[]{h5WebView}, this);
        } else {
            h5WebView.setLocateEventListener(this);
        }
    }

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
        if (ctripBaseActivity != null) {
            if (!checkPermission || PermissionChecker.checkSelfPermission(ctripBaseActivity, "android.permission.ACCESS_FINE_LOCATION") == 0) {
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
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("5023219ee751555c717ce69eb2aeab84", 1) != null) {
                        ASMUtils.getInterface("5023219ee751555c717ce69eb2aeab84", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    try {
                        JSONObject argumentsDict = h5URLCommand.getArgumentsDict();
                        int optInt = argumentsDict.optInt("timeout", 0);
                        boolean optBoolean = argumentsDict.optBoolean("isForceLocate");
                        final String optString = argumentsDict.optString("sequenceId", null);
                        String optString2 = argumentsDict.optString("customerAlertMessage", "");
                        String optString3 = argumentsDict.optString("bizType", "");
                        String optString4 = argumentsDict.optString("locationType", "0");
                        if (optInt <= 1 || optInt >= 60) {
                            optInt = 15000;
                        } else {
                            optInt *= 1000;
                        }
                        boolean optBoolean2 = argumentsDict.optBoolean("isNeedCtripCity", false);
                        final String callbackTagName = h5URLCommand.getCallbackTagName();
                        CTLocationType locationType = CTLocationManager.getInstance().parseLocationType(optString4, optBoolean);
                        final Object startLocating = CTLocationManager.getInstance(H5BaseLocatePlugin.this.h5Activity).startLocating(optString3, optInt, optBoolean, new CTLocationListener() {
                            @Override
                            public void onCoordinateSuccess(CTCoordinate2D cTCoordinate2D) {
                                if (ASMUtils.getInterface("459e9cf5502779a778522a714ebd80c9", 1) != null) {
                                    ASMUtils.getInterface("459e9cf5502779a778522a714ebd80c9", 1).accessFunc(1, new Object[]{cTCoordinate2D}, this);
                                } else {
                                    H5BaseLocatePlugin.this.locateCallBackV2(callbackTagName, optString, cTCoordinate2D, null, null, CTLocateCallbackType.LocateCallbackType_Geo);
                                }
                            }

                            @Override
                            public void onGeoAddressSuccess(CTGeoAddress cTGeoAddress) {
                                if (ASMUtils.getInterface("459e9cf5502779a778522a714ebd80c9", 2) != null) {
                                    ASMUtils.getInterface("459e9cf5502779a778522a714ebd80c9", 2).accessFunc(2, new Object[]{cTGeoAddress}, this);
                                } else {
                                    H5BaseLocatePlugin.this.locateCallBackV2(callbackTagName, optString, cTGeoAddress.coordinate, cTGeoAddress, null, CTLocateCallbackType.LocateCallbackType_Address);
                                }
                            }

                            @Override
                            public void onLocationCtripCity(CTCtripCity cTCtripCity) {
                                if (ASMUtils.getInterface("459e9cf5502779a778522a714ebd80c9", 3) != null) {
                                    ASMUtils.getInterface("459e9cf5502779a778522a714ebd80c9", 3).accessFunc(3, new Object[]{cTCtripCity}, this);
                                    return;
                                }
                                LogUtil.d("Location", cTCtripCity.toJSONObject().toString());
                                H5BaseLocatePlugin.this.locateCallBackV2(callbackTagName, optString, CTLocationUtil.getCachedCoordinate(), CTLocationUtil.getCachedGeoAddress(), cTCtripCity, CTLocateCallbackType.LocateCallbackType_CtripCity);
                                H5BaseLocatePlugin.this.removeLocationClientBySequenceId(optString);
                            }

                            @Override
                            public void onLocationFail(CTLocation.CTLocationFailType cTLocationFailType) {
                                String str;
                                if (ASMUtils.getInterface("459e9cf5502779a778522a714ebd80c9", 5) != null) {
                                    ASMUtils.getInterface("459e9cf5502779a778522a714ebd80c9", 5).accessFunc(5, new Object[]{cTLocationFailType}, this);
                                    return;
                                }
                                switch (cTLocationFailType) {
                                    case CTLocationFailTypeTimeout:
                                        str = "(-203)定位超时";
                                        break;
                                    case CTLocationFailTypeCoordinate:
                                        str = "(-202)获取经纬度失败";
                                        break;
                                    case CTLocationFailTypeNotEnabled:
                                        str = "(-201)定位未开启";
                                        break;
                                    case CTLocationFailTypeGeoAddress:
                                        str = "(-204)逆地址解析失败";
                                        break;
                                    case CTLocationFailTypeCtripCity:
                                        str = "(-205)获取Ctrip城市信息失败";
                                        break;
                                    case CTLocationFailTypeManualTypeNotAllow:
                                        str = "(-207)Manual类型biztype不对";
                                        break;
                                    default:
                                        str = "";
                                        break;
                                }
                                JSONObject jSONObject = new JSONObject();
                                try {
                                    jSONObject.put("sequenceId", optString);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                H5BaseLocatePlugin.this.callBackToH5(callbackTagName, str, jSONObject);
                                H5BaseLocatePlugin.this.removeLocationClientBySequenceId(optString);
                            }

                            @Override
                            public void onLocationGeoAddressAndCtripCity(CTGeoAddress cTGeoAddress, CTCtripCity cTCtripCity) {
                                if (ASMUtils.getInterface("459e9cf5502779a778522a714ebd80c9", 4) != null) {
                                    ASMUtils.getInterface("459e9cf5502779a778522a714ebd80c9", 4).accessFunc(4, new Object[]{cTGeoAddress, cTCtripCity}, this);
                                } else {
                                    H5BaseLocatePlugin.this.locateCallBackV2(callbackTagName, optString, cTGeoAddress.coordinate, cTGeoAddress, cTCtripCity, CTLocateCallbackType.LocateCallbackType_Address_CtripCity);
                                }
                            }
                        }, optBoolean2, false, null, optString2, locationType);
                        H5BaseLocatePlugin.this.addNewLocationClient(optString, startLocating);
                    } catch (Exception e) {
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
                String optString = h5URLCommand.getArgumentsDict().optString("sequenceId", "");
                Object obj = H5BaseLocatePlugin.this.locationHistoryMap.get(optString);
                if (obj != null) {
                    CTLocationManager.getInstance(H5BaseLocatePlugin.this.mContext).cancelLocating(obj);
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
                JSONObject jSONObject = null;
                if (cachedCtripCity != null) {
                    jSONObject = cachedCtripCity.toJSONObject();
                    try {
                        CTCoordinate2D cachedCoordinate = CTLocationUtil.getCachedCoordinate();
                        if (cachedCoordinate != null) {
                            jSONObject.putOpt("CachedLatitude", Double.valueOf(cachedCoordinate.latitude));
                            jSONObject.putOpt("CachedLongitude", Double.valueOf(cachedCoordinate.longitude));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                H5BaseLocatePlugin.this.callBackToH5(h5URLCommand.getCallbackTagName(), jSONObject);
            }
        });
    }

    @JavascriptInterface
    public void setSimulatedLocation(String str) {
        if (ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 12) != null) {
            ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 12).accessFunc(12, new Object[]{str}, this);
            return;
        }
        writeLog(str);
        final H5URLCommand h5URLCommand = new H5URLCommand(str);
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("ad83b264bdff54caa734b1d968226193", 1) != null) {
                    ASMUtils.getInterface("ad83b264bdff54caa734b1d968226193", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                JSONObject argumentsDict = h5URLCommand.getArgumentsDict();
                argumentsDict.optString("coordinateType", "");
                Double valueOf = Double.valueOf(argumentsDict.optDouble("latitude", 0.0d));
                Double valueOf2 = Double.valueOf(argumentsDict.optDouble("longitude", 0.0d));
                CTCoordinate2D cTCoordinate2D = new CTCoordinate2D(valueOf2.doubleValue(), valueOf.doubleValue());
                if (CTLocationUtil.isValidLocation(cTCoordinate2D)) {
                    CTLocationUtil.setMockCoordinate(cTCoordinate2D);
                }
                H5BaseLocatePlugin.this.callBackToH5(h5URLCommand.getCallbackTagName(), null);
            }
        });
    }

    private void addNewLocationClient(String str, Object obj) {
        if (ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 2) != null) {
            ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 2).accessFunc(2, new Object[]{str, obj}, this);
            return;
        }
        synchronized (this) {
            if (!StringUtil.emptyOrNull(str) && obj != null) {
                this.locationHistoryMap.put(str, obj);
            }
        }
    }

    private void removeLocationClientBySequenceId(String str) {
        if (ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 3) != null) {
            ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 3).accessFunc(3, new Object[]{str}, this);
            return;
        }
        synchronized (this) {
            this.locationHistoryMap.remove(str);
        }
    }

    private void locateCallBackV2(String str, String str2, CTCoordinate2D cTCoordinate2D, CTGeoAddress cTGeoAddress, CTCtripCity cTCtripCity, CTLocateCallbackType cTLocateCallbackType) {
        if (ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 6) != null) {
            ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 6).accessFunc(6, new Object[]{str, str2, cTCoordinate2D, cTGeoAddress, cTCtripCity, cTLocateCallbackType}, this);
            return;
        }
        // Newer H5 callers (locate_v72) only take the combined address/city callback; older ones only the separate ones
        if (str == null || !str.contains("locate_v72")) {
            if (cTLocateCallbackType == CTLocateCallbackType.LocateCallbackType_Address_CtripCity) {
                return;
            }
        } else if (cTLocateCallbackType == CTLocateCallbackType.LocateCallbackType_Address || cTLocateCallbackType == CTLocateCallbackType.LocateCallbackType_CtripCity) {
            return;
        }
        String str3 = null;
        JSONObject jSONObject = null;
        switch (cTLocateCallbackType) {
            case LocateCallbackType_Geo:
                if (cTCoordinate2D != null) {
                    jSONObject = cTCoordinate2D.toJSONObjectForHybrid();
                }
                break;
            case LocateCallbackType_Address:
                if (cTGeoAddress != null) {
                    jSONObject = cTGeoAddress.toJSONObjectForHybrid();
                }
                break;
            case LocateCallbackType_CtripCity:
                if (cTCtripCity != null) {
                    jSONObject = cTCtripCity.toJSONObjectForHybrid();
                }
                break;
            case LocateCallbackType_Address_CtripCity:
                try {
                    jSONObject = new JSONObject();
                    if (cTGeoAddress != null) {
                        jSONObject.put("address", cTGeoAddress.toJSONObjectForHybrid());
                    }
                    if (cTCtripCity != null) {
                        jSONObject.put("ctripCity", cTCtripCity.toJSONObjectForHybrid());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        JSONObject jSONObject32 = new JSONObject();
        try {
            jSONObject32.put("type", cTLocateCallbackType.name);
            jSONObject32.put("value", jSONObject);
            jSONObject32.put("sequenceId", str2);
        } catch (JSONException e) {
            str3 = e.getLocalizedMessage();
            e.printStackTrace();
        }
        callBackToH5(str, str3, jSONObject32);
    }

    @Override
    public void clear() {
        if (ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 5) != null) {
            ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 5).accessFunc(5, new Object[0], this);
            return;
        }
        super.clear();
        for (Object obj : this.locationHistoryMap.values()) {
            CTLocationManager.getInstance(this.mContext).cancelLocating(obj);
        }
        this.locationHistoryMap.clear();
    }

    public static JSONObject getCachedLocationData() {
        if (ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 9) != null) {
            return (JSONObject) ASMUtils.getInterface("86d0867cac9f31d8e791e2717b78c494", 9).accessFunc(9, new Object[0], null);
        }
        CTCtripCity cachedCtripCity = CTLocationUtil.getCachedCtripCity();
        CTCoordinate2D cachedCoordinate = CTLocationUtil.getCachedCoordinate();
        CTGeoAddress cachedGeoAddress = CTLocationUtil.getCachedGeoAddress();
        JSONObject jSONObject = new JSONObject();
        try {
            if (cachedCtripCity != null) {
                jSONObject.put("cachedCtripCity", cachedCtripCity.toJSONObjectForHybrid());
            }
            if (cachedCoordinate != null) {
                jSONObject.put("cachedGeo", cachedCoordinate.toJSONObjectForHybrid());
            }
            if (cachedGeoAddress != null) {
                jSONObject.put("cachedAddress", cachedGeoAddress.toJSONObjectForHybrid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }
}
