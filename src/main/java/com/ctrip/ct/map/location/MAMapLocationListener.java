/*
 * Receives BDLocation results from the Baidu SDK and ignores the first one. It turns a usable fix
 * into a LocationInfo whose coordinates are converted by CorpMapUtils.convertToGaode. A usable fix
 * is also stored in CorpConfig.bdLocation, stops all providers and is passed to the
 * NativeLocationListener's onLocateSuccess. Any other result, and any exception, is reported
 * through onLocateFailed. An optional Handler is notified of every delivery after the first.
 */
package com.ctrip.ct.map.location;

import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.base.Env;
import com.ctrip.ct.map.common.CorpMapUtils;
import com.ctrip.ct.map.model.LocationInfo;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.CtripMapLatLng;

public class MAMapLocationListener extends BDAbstractLocationListener {
    public static final int RECEIVED_LOCATION = 0;
    /**
     * May be null when the no-argument constructor is used; a valid fix is then stored and
     * providers are stopped, but nothing is reported.
     */
    private NativeLocationListener listener;
    private Handler handler;
    /**
     * Per instance, so each new listener that GeoLocationHandler.startLocating creates ignores its
     * own first delivery.
     */
    private boolean isFirstLoc = true;// 是否首次定位

    public MAMapLocationListener() {
        this(null);
    }

    public MAMapLocationListener(NativeLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (ASMUtils.getInterface("d2fda9a9e14cfddb99467bc5aa4295cd", 1) != null) {
            ASMUtils.getInterface("d2fda9a9e14cfddb99467bc5aa4295cd", 1).accessFunc(1, new Object[]{location}, this);
            return;
        }
        try {
            // The first location result is ignored
            if (this.isFirstLoc) {
                this.isFirstLoc = false;
                return;
            }
            // Sent before validation for every delivery after the first, so the handler also hears
            // of failed results.
            if (this.handler != null) {
                Message msg = Message.obtain();
                msg.what = RECEIVED_LOCATION;
                this.handler.sendMessage(msg);
            }
            // A fix is accepted only with type code 61, 66 or 161 and with latitude and longitude
            // that are neither 0 nor exactly Double.MIN_VALUE. For example, type 61 with latitude
            // 0 goes to sendCallBack.
            if (location != null && (location.getLocType() == 61 || location.getLocType() == 66 || location.getLocType() == 161)
                    && location.getLatitude() != Double.MIN_VALUE && location.getLongitude() != Double.MIN_VALUE && location.getLatitude() != 0
                    && location.getLongitude() != 0) {
                CorpConfig.bdLocation = location;
                // Stopping is requested before the listener is told; LocationUtils waits one
                // second before the managers actually stop.
                LocationUtils.stopLocationService();
                // In debug builds a mock coordinate overwrites the position. CorpConfig.bdLocation
                // references the same object, so the stored value changes too. The radius stays
                // the real one.
                if (Env.isDebug) {
                    if (CTLocationUtil.getMockCoordinate() != null) {
                        location.setLatitude(CTLocationUtil.getMockCoordinate().getLatitude());
                        location.setLongitude(CTLocationUtil.getMockCoordinate().getLongitude());
                    }
                }
                // The conversion uses the possibly mocked position and fills both coordinates,
                // while accuracy remains the unconverted radius.
                CtripMapLatLng ctripMapLatLng = CorpMapUtils.convertToGaode(CTLocationUtil.getCoordinateFromLocation(location));
                LocationInfo locationInfo = new LocationInfo();
                locationInfo.setLongitude(ctripMapLatLng.getLongitude() + "");
                locationInfo.setLatitude(ctripMapLatLng.getLatitude() + "");
                locationInfo.setAccuracy(location.getRadius());
                if (this.listener != null)
                    this.listener.onLocateSuccess(locationInfo);

                CorpLog.d("GPS", "AMap||" + locationInfo.toString());
            } else {
                sendCallBack(location);
            }
        } catch (Exception e) {
            // Any exception while handling the result is logged and reported as a failure with the
            // same location.
            CorpLog.i("Leoma", "AMap GPS Location Failed");
            sendCallBack(location);
            e.printStackTrace();
        }
    }

    /**
     * Reports failure with the SDK's description of the location type, or with the locate_failed
     * string when no location arrived. It does nothing when there is no listener.
     */
    private void sendCallBack(BDLocation bdLocation) {
        if (ASMUtils.getInterface("d2fda9a9e14cfddb99467bc5aa4295cd", 2) != null) {
            ASMUtils.getInterface("d2fda9a9e14cfddb99467bc5aa4295cd", 2).accessFunc(2, new Object[]{bdLocation}, this);
            return;
        }
        if (this.listener == null)
            return;
        if (null == bdLocation) {
            this.listener.onLocateFailed(CorpConfig.appContext.getString(R.string.locate_failed));
        } else {
            this.listener.onLocateFailed(bdLocation.getLocTypeDescription());
        }
    }

    /**
     * Optional receiver for RECEIVED_LOCATION messages; while it is null, no message is sent.
     */
    public void setHandler(Handler handler) {
        if (ASMUtils.getInterface("d2fda9a9e14cfddb99467bc5aa4295cd", 3) != null) {
            ASMUtils.getInterface("d2fda9a9e14cfddb99467bc5aa4295cd", 3).accessFunc(3, new Object[]{handler}, this);
            return;
        }
        this.handler = handler;
    }
}
