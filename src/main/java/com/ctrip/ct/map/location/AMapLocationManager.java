/*
 * Keeps one LocationClient set up for high accuracy, gcj02 coordinates, a 1000 ms scan interval
 * and GPS, and drives it with start and stop under objLock. start registers whichever listener is
 * current, starts the client and posts a two-minute timeout on the manager's handler. When the
 * timeout fires, onLocateTimeout logs TIMEOUT and calls stop, which unregisters the listener and
 * stops the client. A message with what 0 sent to that handler cancels the pending timeout, and
 * each listener is given the handler through setHandler.
 */
package com.ctrip.ct.map.location;

import android.os.Handler;
import android.os.Message;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.model.log.LocationLogInfo;

import java.lang.ref.WeakReference;

public class AMapLocationManager {

    /**
     * Field initializers run before this body, so mLocationClient and handler are always null here
     * and each is built once. The no-arg Handler constructor ties handler to the Looper of the
     * thread that first calls getInstance, which must have one.
     */
    private AMapLocationManager() {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(CorpConfig.appContext);
            mLocationClient.setLocOption(getOption());
        }
        if (handler == null) {
            handler = new LocationHandler(this);
        }
        myListener.setHandler(handler);
    }

    public static AMapLocationManager getInstance() {
        return Singleton.getInstance2();
    }


    public static class LocationHandler extends Handler {

        /**
         * Held weakly so the posted handler does not by itself keep the manager reachable.
         */
        private final WeakReference<AMapLocationManager> mManager;

        public LocationHandler(AMapLocationManager manager) {
            mManager = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            super.handleMessage(msg);
            AMapLocationManager manager = mManager.get();
            if (msg.what == 0) {
                removeCallbacks(manager.locateTimeOutRunnable);
            }
        }
    }

    private LocationClient mLocationClient = null;

    private MAMapLocationListener myListener = new MAMapLocationListener();
    private final Object objLock = new Object();

    private LocationClientOption option;


    private Runnable locateTimeOutRunnable = () -> onLocateTimeout();


    private LocationHandler handler;

    private void onLocateTimeout() {
        LocationLogInfo.getInstance().uploadLocationLog(
                LocationLogInfo.LocationStatus.TIMEOUT,
                LocationLogInfo.LocationType.BAIDU,
                LocationLogInfo.LocationStatus.TIMEOUT.toString());
        stop();
    }

    /**
     * Configures the option only on its first call and returns the cached one after that.
     */
    private LocationClientOption getOption() {
        if (option == null) {
            option = new LocationClientOption();
        } else {
            return option;
        }
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        option.setScanSpan(1000);
        option.setOpenGps(true);
        return option;
    }

    private void registerListener() {
        if (null != myListener) {
            mLocationClient.registerLocationListener(myListener);
        }
    }

    private void unRegisterListener() {
        if (null != myListener) {
            mLocationClient.unRegisterLocationListener(myListener);
        }
    }

    /**
     * Call before start, since start registers whichever listener is set at that time; the new
     * listener also gets this manager's handler.
     */
    public void setMAMapLocationListener(MAMapLocationListener mListener) {
        myListener = mListener;
        myListener.setHandler(handler);
    }

    public void start() {
        synchronized (objLock) {
            // Skipped while the client is already started, so a second start neither registers the
            // listener again nor posts a second timeout.
            if (mLocationClient != null && !mLocationClient.isStarted()) {
                registerListener();
                mLocationClient.start();
                if (handler == null) {
                    handler = new LocationHandler(this);
                }
                handler.postDelayed(locateTimeOutRunnable, 1000 * 60 * 2);
            }
        }
    }

    public void stop() {
        synchronized (objLock) {
            if (mLocationClient != null && mLocationClient.isStarted()) {
                unRegisterListener();
                mLocationClient.stop();
            }
        }
    }

    public static class Singleton {
        /**
         * Created when Singleton is first initialized, which happens on the first getInstance
         * call.
         */
        private static AMapLocationManager instance = new AMapLocationManager();

        private Singleton() {
        }

        public static AMapLocationManager getInstance2() {
            return instance;
        }
    }
}
