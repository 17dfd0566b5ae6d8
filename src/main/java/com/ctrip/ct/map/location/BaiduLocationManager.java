/*
 * Owns a single LocationClient configured for high accuracy, bd09ll coordinates, 1000 ms scans and
 * GPS, plus an MBDLocationListener that shares the manager's LocationHandler. start registers the
 * current listener, starts the client and posts a 1000 * 60 * 2 = 120000 ms timeout. The timeout
 * logs TIMEOUT and stops the client, unless a message with what 0 reaches the handler first and
 * removes it. start and stop both lock objLock and check isStarted, so each one acts only when the
 * running state would change.
 */
package com.ctrip.ct.map.location;

import android.os.Handler;
import android.os.Message;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.model.log.LocationLogInfo;

import java.lang.ref.WeakReference;

public class BaiduLocationManager{
    /**
     * Because field initializers have already run, both null checks pass and the client gets its
     * option here. handler uses the no-arg Handler constructor, so the thread that first reaches
     * getInstance needs a Looper.
     */
    private BaiduLocationManager() {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(CorpConfig.appContext);
            mLocationClient.setLocOption(getOption());
        }
        if (handler == null) {
            handler = new LocationHandler(this);
        }
        myListener.setHandler(handler);
    }

    public static BaiduLocationManager getInstance() {
        return Singleton.getInstance3();
    }


    public static class LocationHandler extends Handler {

        private final WeakReference<BaiduLocationManager> mManager;

        public LocationHandler(BaiduLocationManager manager) {
            mManager = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaiduLocationManager manager = mManager.get();
            // Only what 0 is handled: it drops the pending timeout, so the client keeps running
            // past two minutes.
            if (msg.what == 0) {
                removeCallbacks(manager.locateTimeOutRunnable);
            }
        }
    }

    private LocationClient mLocationClient = null;

    private MBDLocationListener myListener = new MBDLocationListener();
    private final Object objLock = new Object();

    private LocationClientOption option;


    private Runnable locateTimeOutRunnable = () -> onLocateTimeout();


    private LocationHandler handler;

    private void onLocateTimeout() {
        LocationLogInfo.getInstance().uploadLocationLog( LocationLogInfo.LocationStatus.TIMEOUT, LocationLogInfo.LocationType.BAIDU, LocationLogInfo.LocationStatus.TIMEOUT.toString());
        stop();
    }

    /**
     * The first call builds and configures the option; later calls return it unchanged.
     */
    private LocationClientOption getOption() {
        if (option == null) {
            option = new LocationClientOption();
        } else {
            return option;
        }
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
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
     * Must be set before start to be the listener that gets registered; it is also handed this
     * manager's handler.
     */
    public void setMBDLocationListener(MBDLocationListener mListener) {
        myListener = mListener;
        myListener.setHandler(handler);
    }

    public void start() {
        synchronized (objLock) {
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

    /**
     * Does nothing unless the client is running, so a timeout that fires after the client has
     * already stopped only logs.
     */
    public void stop() {
        synchronized (objLock) {
            if (mLocationClient != null && mLocationClient.isStarted()) {
                unRegisterListener();
                mLocationClient.stop();
            }
        }
    }

    public static class Singleton {
        private static BaiduLocationManager instance = new BaiduLocationManager();

        private Singleton() {
        }

        public static BaiduLocationManager getInstance3() {
            return instance;
        }
    }
}
