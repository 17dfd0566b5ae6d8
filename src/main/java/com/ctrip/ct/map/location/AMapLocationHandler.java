/*
 * Serves a location request. execute reads a showTips flag from the request data and asks for
 * location permission on the current FragmentActivity. The permission callback either finishes
 * with Deny or calls start. start prepares the asynchronous response, and on the UI handler
 * startLocate installs this object as the native listener, starts the location service and sets a
 * three-minute fallback that stops the service and finishes with Cancel. onLocateSuccess cancels
 * that fallback and finishes with the coordinates as JSON, while onLocateFailed logs and finishes
 * with Fail.
 */
package com.ctrip.ct.map.location;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.leoma.MessageHandler;
import com.ctrip.ct.leoma.ResponseStatusCode;
import com.ctrip.ct.leoma.model.Status;
import com.ctrip.ct.map.common.CorpMapUtils;
import com.ctrip.ct.map.model.LocationInfo;
import com.ctrip.ct.model.dto.AMapLocationResult;
import com.ctrip.ct.model.log.LocationLogInfo;
import com.ctrip.ct.permission.IPermissionCallBack;
import com.ctrip.ct.permission.PermissionUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONObject;

public class AMapLocationHandler extends MessageHandler implements NativeLocationListener, IPermissionCallBack {
    /**
     * Set in execute and read in onPermissionsGranted, so execute must run before the permission
     * callback for this flag to hold the request's value.
     */
    private boolean showTips;

    private void cancelLocate() {
        LocationUtils.stopLocationService();
        finishHandler(ResponseStatusCode.Cancel, null);
    }

    /**
     * Kept as one field because removeCallbacks in onLocateSuccess matches by identity, and a
     * fresh lambda there would leave the fallback scheduled.
     */
    private Runnable locateFailedRunnable=()->{cancelLocate();};

    @Override
    public void onLocateFailed(String code) {
        CorpContextHolder.getUIHandler().removeCallbacks(locateFailedRunnable);
        LocationLogInfo.getInstance().uploadLocationLog(LocationLogInfo.LocationStatus.FAILED, LocationLogInfo.LocationType.getLocateType(0), code);
        finishHandler(ResponseStatusCode.Fail, null);
    }

    private void startLocate() {
        AMapLocationManager.getInstance().setMAMapLocationListener(new MAMapLocationListener(this));
        LocationUtils.startupLocationService(0);
        // 60 * 3 * 1000 = 180000 ms, so if no success arrives within three minutes,
        // locateFailedRunnable stops the service and finishes with Cancel.
        CorpContextHolder.getUIHandler().postDelayed(locateFailedRunnable, 60 * 3 * 1000);//自己的定时器
    }

    @Override
    public void onLocateSuccess(LocationInfo locationInfo) {
        CorpContextHolder.getUIHandler().removeCallbacks(locateFailedRunnable);
        try {
            String data = JsonUtils.toJson(new AMapLocationResult(locationInfo.getLatitude()
                    , locationInfo.getLongitude(), locationInfo.getAccuracy() + ""));
            LocationLogInfo.getInstance().uploadLocationLog(LocationLogInfo.LocationStatus.SUCCESS, LocationLogInfo.LocationType.getLocateType(0), locationInfo.toString());
            // Accuracy above 100 still returns the data, but as Inaccuracy: 150 gives Inaccuracy,
            // while 100 or 30 gives Success.
            if (locationInfo.getAccuracy() > 100) {
                finishHandler(ResponseStatusCode.Inaccuracy, data);
            } else {
                finishHandler(ResponseStatusCode.Success, data);
            }
        } catch (Exception ex) {
            finishHandler(ResponseStatusCode.Fail, null);
            ex.printStackTrace();
        }
    }

    @Override
    public Object execute() throws UnsupportedEncodingException {
        super.execute();
        Activity activity = CorpEngine.currentActivity();
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof FragmentActivity) {
                showTips = false;
                // The data is either a bare Boolean or an object whose JSON form holds showTips
                // and installedTips, both defaulting to false; if the parse throws, showTips stays
                // false.
                if (interactionData.getData() instanceof Boolean) {
                    showTips = (Boolean) interactionData.getData();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(JsonUtils.toJson(interactionData.getData()));
                        showTips = CorpMapUtils.needShowTips(jsonObject.optBoolean("showTips", false), jsonObject.optBoolean("installedTips", false));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String params = "params: " + JsonUtils.toJson(interactionData.getData()) + "; isNewVersion = " + CorpConfig.isNewVersion;
                PermissionUtil.requestLocationPermission((FragmentActivity) activity, this, showTips);
            }
        }
        return null;
    }

    @Override
    public void onPermissionsGranted(boolean isDenied, List<String> permissions) {
        // With tips on, start runs only when isDenied is true and otherwise the request finishes
        // with Deny; with tips off, start runs whatever isDenied is.
        if (showTips) {
            if (isDenied) {
                start();
            } else {
                finishHandler(ResponseStatusCode.Deny, null);
            }
        } else {
            start();
        }
    }

    private void start() {
        // If the handler cannot switch to asynchronous execution, it finishes with Error and never
        // starts locating.
        if (!prepareAsyncExecute()) {
            finishHandler(ResponseStatusCode.Error, null);
            return;
        }
        this.responseData.setStatus(new Status());

        CorpContextHolder.getUIHandler().post(() -> {
            startLocate();
        });

    }
}
