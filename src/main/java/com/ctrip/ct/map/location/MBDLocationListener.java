/*
 * Receives BDLocation results from the Baidu SDK and ignores the first one. It passes a usable fix
 * to the NativeLocationListener as a LocationInfo carrying the SDK's latitude and longitude
 * unconverted. Before reporting, it saves the raw fix in CorpConfig.bdLocation and stops all
 * providers. In debug builds a mock coordinate can replace the reported values. Invalid results
 * and exceptions go to onLocateFailed. An optional Handler is notified of every delivery after the
 * first.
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
import com.ctrip.ct.map.model.LocationInfo;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.location.CTLocationUtil;

public class MBDLocationListener extends BDAbstractLocationListener {
    public static final int RECEIVED_LOCATION = 0;
    /**
     * Null when built with the no-argument constructor; results are then checked and stored but
     * reported to no one.
     */
    private NativeLocationListener listener;
    private Handler handler;
    /**
     * Reset only by creating a new listener, which GeoLocationHandler does each time locating
     * starts.
     */
    private boolean isFirstLoc = true;// 是否首次定位

    public MBDLocationListener() {
        this(null);
    }

    public MBDLocationListener(NativeLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (ASMUtils.getInterface("08750304074f6a7fb3b59f4014be5468", 1) != null) {
            ASMUtils.getInterface("08750304074f6a7fb3b59f4014be5468", 1).accessFunc(1, new Object[]{location}, this);
            return;
        }
        try {
            // The first location result is ignored
            if (this.isFirstLoc) {
                this.isFirstLoc = false;
                return;
            }
            // Notified before validation, so failed results also produce a message.
            if (this.handler != null) {
                Message msg = Message.obtain();
                msg.what = RECEIVED_LOCATION;
                this.handler.sendMessage(msg);
            }
            // A failure is sent for a null location, a type code other than 61, 66 or 161, or a
            // latitude or longitude equal to 0 or Double.MIN_VALUE. For example, type 161 at
            // (31.2, 121.4) passes.
            if (location == null
                    || ((location.getLocType() != 61 && location.getLocType() != 66 && location.getLocType() != 161)
                    || location.getLatitude() == Double.MIN_VALUE
                    || location.getLongitude() == Double.MIN_VALUE
                    || location.getLatitude() == 0
                    || location.getLongitude() == 0)) {
                sendCallBack(location);
            } else {
                // The raw fix is stored before any mock is applied, so here CorpConfig.bdLocation
                // never holds mock values.
                CorpConfig.bdLocation = location;
                // Stops all providers one second later; it is requested before the listener gets
                // the success.
                LocationUtils.stopLocationService();
                LocationInfo locationInfo = new LocationInfo();
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                float accuracy = location.getRadius();
                // Debug mock values replace latitude, longitude and also accuracy, but only in the
                // locals sent to the listener.
                if (Env.isDebug) {
                    if (CTLocationUtil.getMockCoordinate() != null) {
                        latitude = CTLocationUtil.getMockCoordinate().getLatitude();
                        longitude = CTLocationUtil.getMockCoordinate().getLongitude();
                        accuracy = (float) CTLocationUtil.getMockCoordinate().accuracy;
                    }
                }
                // Coordinates are sent as decimal strings, so 31.2 becomes "31.2";
                // GeoLocationHandler parses them back with Double.parseDouble.
                locationInfo.setLatitude(String.valueOf(latitude));
                locationInfo.setLongitude(String.valueOf(longitude));
                locationInfo.setAccuracy(accuracy);
                if (this.listener != null)
                    this.listener.onLocateSuccess(locationInfo);

                CorpLog.d("GPS", "Baidu||" + locationInfo.toString());
            }
        } catch (Exception e) {
            // Any exception while handling the result is logged and turned into a failure report
            // with the same location.
            CorpLog.i("Leoma", "Baidu GPS Location Failed");
            sendCallBack(location);
            e.printStackTrace();
        }
    }

    /**
     * Failure text is the SDK's description of the location type, or the locate_failed string when
     * the location is null. Nothing is sent without a listener.
     */
    private void sendCallBack(BDLocation bdLocation) {
        if (ASMUtils.getInterface("08750304074f6a7fb3b59f4014be5468", 2) != null) {
            ASMUtils.getInterface("08750304074f6a7fb3b59f4014be5468", 2).accessFunc(2, new Object[]{bdLocation}, this);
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
     * Optional receiver for RECEIVED_LOCATION messages; null disables them.
     */
    public void setHandler(Handler handler) {
        if (ASMUtils.getInterface("08750304074f6a7fb3b59f4014be5468", 3) != null) {
            ASMUtils.getInterface("08750304074f6a7fb3b59f4014be5468", 3).accessFunc(3, new Object[]{handler}, this);
            return;
        }
        this.handler = handler;
    }
}
