/*
 * Answers a location request: execute() reads the provider type and the tip flag from the request
 * payload and asks for location permission. The permission callback then posts startLocating() to
 * the UI thread. startLocating() installs a listener wrapping this handler on the chosen provider
 * manager, starts that provider through LocationUtils and arms a three-minute cancel. The provider
 * listener later calls onLocateSuccess or onLocateFailed, and each of these logs the outcome and
 * ends the request with finishHandler. The type and showTips fields are written in execute() and
 * read by every later step.
 */
package com.ctrip.ct.map.location;

import android.annotation.TargetApi;
import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.leoma.MessageHandler;
import com.ctrip.ct.leoma.ResponseStatusCode;
import com.ctrip.ct.leoma.model.Status;
import com.ctrip.ct.map.common.CorpMapUtils;
import com.ctrip.ct.map.model.LocationInfo;
import com.ctrip.ct.permission.IPermissionCallBack;
import com.ctrip.ct.permission.PermissionUtil;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(11)
public class GeoLocationHandler extends MessageHandler implements NativeLocationListener, IPermissionCallBack {
    /**
     * Provider selector: 0 uses AMapLocationManager, 1 BaiduLocationManager and 2
     * GoogleLocationManager. It is also returned as the third result value and picks the log type.
     * It stays 1 when the request gives none.
     */
    private int type = 1;

    /**
     * Set in execute() from the request. When true, a refused permission ends the request with
     * Deny; when false, locating starts whatever the permission result.
     */
    public boolean showTips = false;

    private void cancelLocating() {
        // When ASMUtils returns a dispatcher for this method index, the call is forwarded with its
        // arguments boxed and the body below is skipped; every method in these files opens with
        // the same check.
        if (ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 6) != null) {
            ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Reached only through the timeout runnable. It stops every provider (LocationUtils waits
        // one second before the actual stop) and ends the request with Cancel and no data.
        LocationUtils.stopLocationService();
        finishHandler(ResponseStatusCode.Cancel, null);
    }

    /**
     * Kept as a single instance so onLocateSuccess can remove exactly the callback that
     * startLocating posted.
     */
    private Runnable locateFailedRunnable = new Runnable() {
        @Override
        public void run() {
            cancelLocating();
        }
    };

    /**
     * 开始定位
     */
    private void startLocating() {
        if (ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 7) != null) {
            ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // The wrapper is installed before the service starts so the manager's results reach
        // onLocateSuccess and onLocateFailed. A type outside 0 to 2 installs no listener.
        if (this.type == 0) {
            AMapLocationManager.getInstance().setMAMapLocationListener(new MAMapLocationListener(this));
        }
        if (this.type == 1) {
            BaiduLocationManager.getInstance().setMBDLocationListener(new MBDLocationListener(this));
        }
        if (this.type == 2) {
            GoogleLocationManager.getInstance().setMGoogleLocationListener(new MGoogleLocationListener(this));
        }
        LocationUtils.startupLocationService(this.type);
        // 3分钟内未定位到则取消定位
        CorpContextHolder.getUIHandler().postDelayed(this.locateFailedRunnable, 3 * 60 * 1000);
    }

    private void start() {
        if (ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 3) != null) {
            ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // If prepareAsyncExecute() fails, the request ends with Error before any provider starts.
        if (!prepareAsyncExecute()) {
            finishHandler(ResponseStatusCode.Error, null);
            return;
        }
        responseData.setStatus(new Status());
        // Posting to the UI handler means startLocating and its delayed cancel always run on that
        // handler's thread, whichever thread delivered the permission result.
        CorpContextHolder.getUIHandler().post((Runnable)(() -> {
            GeoLocationHandler.this.startLocating();
        }));
    }

    @Override
    public Object execute() throws UnsupportedEncodingException {
        if (ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 1) != null) {
            return ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 1).accessFunc(1, new Object[0], this);
        }
        super.execute();
        Activity activity = CorpEngine.currentActivity();
        // With no live activity no permission prompt can be shown, so the method returns null and
        // starts nothing.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // A bare number is taken as the provider type, so 2.0 becomes 2. Any other payload is
        // serialized to JSON and read for GPSType (default 1), showTips and installedTips.
        if(!(this.interactionData.getData() instanceof Double)) {
            try {
                JSONObject jsonObject = new JSONObject(JsonUtils.toJson(this.interactionData.getData()));
                this.type = jsonObject.optInt("GPSType", 1);
                showTips = CorpMapUtils.needShowTips(jsonObject.optBoolean("showTips", false),
                        jsonObject.optBoolean("installedTips", false));
            } catch (JSONException e) {
                // A payload that does not parse as a JSON object leaves type and showTips at their
                // current values.
                e.printStackTrace();
            }
        } else {
            this.type = ((Double)this.interactionData.getData()).intValue();
        }
        // The cast requires the current activity to be a FragmentActivity. The result comes back
        // in onPermissionsGranted, because this handler is the callback.
        PermissionUtil.requestLocationPermission((FragmentActivity) activity, this, showTips);
        return null;
    }

    @Override
    public void onLocateFailed(String err) {
        if (ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 5) != null) {
            ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 5).accessFunc(5, new Object[]{err}, this);
            return;
        }
        CorpContextHolder.getUIHandler().removeCallbacks(this.locateFailedRunnable);
        com.ctrip.ct.model.log.LocationLogInfo.getInstance().uploadLocationLog(com.ctrip.ct.model.log.LocationLogInfo.LocationStatus.FAILED, com.ctrip.ct.model.log.LocationLogInfo.LocationType.getLocateType(this.type), err);
        finishHandler(ResponseStatusCode.Fail, null);
    }

    @Override
    public void onLocateSuccess(LocationInfo locationInfo) {
        if (ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 4) != null) {
            ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 4).accessFunc(4, new Object[]{locationInfo}, this);
            return;
        }
        // Cancels the three-minute timeout so that no Cancel follows this result.
        CorpContextHolder.getUIHandler().removeCallbacks(this.locateFailedRunnable);
        try {
            // The result order is longitude, latitude, provider type, accuracy, all doubles; for
            // example, type 1 with accuracy 35 gives [lon, lat, 1.0, 35.0].
            ArrayList nativeObject = new ArrayList();
            nativeObject.add(Double.parseDouble(locationInfo.getLongitude()));
            nativeObject.add(Double.parseDouble(locationInfo.getLatitude()));
            nativeObject.add((double)this.type);
            nativeObject.add((double)locationInfo.getAccuracy());

            com.ctrip.ct.model.log.LocationLogInfo.getInstance().uploadLocationLog(com.ctrip.ct.model.log.LocationLogInfo.LocationStatus.SUCCESS, com.ctrip.ct.model.log.LocationLogInfo.LocationType.getLocateType(this.type), locationInfo.toString());
            // Accuracy above 100 is reported as Inaccuracy but still carries the coordinates;
            // exactly 100 counts as Success.
            if (locationInfo.getAccuracy() > 100) {
                this.finishHandler(ResponseStatusCode.Inaccuracy, nativeObject);
            } else {
                this.finishHandler(ResponseStatusCode.Success, nativeObject);
            }
            CtripActionLogUtil.logDevTrace("o_location_success", locationInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionsGranted(boolean bl, List<String> list) {
        if (ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 2) != null) {
            ASMUtils.getInterface("cb1b37675bf723968b5d5c1b16c18eb2", 2)
                    .accessFunc(2, new Object[]{new Byte(bl ? (byte)1 : (byte)0), list}, this);
            return;
        }
        // With tips on, the grant flag decides the outcome; with tips off, locating starts even if
        // the permission was refused.
        if(showTips) {
            if(bl) {
                start();
            } else {
                this.finishHandler(ResponseStatusCode.Deny, null);
            }
        } else {
            start();
        }
    }
}
