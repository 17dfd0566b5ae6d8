/*
 * Runs continuous device location through the Baidu LocationClient and passes each fix to a
 * caller's listener as a CTCoordinate2D. One shared instance holds the client, its option object
 * and the current Baidu listener. A start checks permission, and either the foreground state or a
 * GPS flag, then stops a running client, configures it via setupLocationConfig and starts it. The
 * last start arguments are kept so resume can replay them after stop, and hasStopped reports
 * whether stop or a start ran last. Each public method first hands off to a handler from ASMUtils
 * when one is returned, skipping its own body.
 */
package ctrip.android.map;

import android.Manifest;

import androidx.core.content.PermissionChecker;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.location.CTCoordinate2D;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;

public class ContinuousLocationManager {

    /**
     * The single shared instance is created lazily in getInstance; volatile lets the
     * double-checked lock publish a fully built object to other threads.
     */
    private static volatile ContinuousLocationManager manager;

    private BDAbstractLocationListener mLocationListener;
    private LocationClient mLocationClient;
    private LocationClientOption mLocationClientOption;

    /**
     * mScanSpanTime, mMinNotifyTime, mMinNotifyDistance and mContinuouslocationListener keep the
     * last arguments stored by setupLocationConfig, so resume can restart with them.
     */
    private int mScanSpanTime;

    private int mMinNotifyTime;

    private int mMinNotifyDistance;

    private ContinuousLocationManager() {
        // 禁止外部实例化
    }

    public boolean hasStopped() {
        if (ASMUtils.getInterface("9e3fa1a14f87e262612d1e5a4f32347a", 7) != null) {
            return (Boolean) ASMUtils.getInterface("9e3fa1a14f87e262612d1e5a4f32347a", 7).accessFunc(7, new Object[0], this);
        }
        return hasStopped;
    }

    /**
     * Set false by a successful start and true by stop; its default of false means it also reads
     * false before either has run.
     */
    private boolean hasStopped;

    private OnContinuousLocationListener mContinuouslocationListener;

    public static ContinuousLocationManager getInstance() {
        if (ASMUtils.getInterface("9e3fa1a14f87e262612d1e5a4f32347a", 1) != null) {
            return (ContinuousLocationManager) ASMUtils.getInterface("9e3fa1a14f87e262612d1e5a4f32347a", 1).accessFunc(1, new Object[0], null);
        }

        if (manager == null) {
            synchronized (ContinuousLocationManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (manager == null) {
                    manager = new ContinuousLocationManager();
                }
            }
        }
        return manager;
    }


    /**
     * 设置配置
     *
     * @param scanSpanTime       间隔时间
     * @param minNotifyTime      重复回调间隔时间
     * @param onContinuousListener 回调
     */
    private void setupLocationConfig(int scanSpanTime, int minNotifyTime, int minNotifyDistance, OnContinuousLocationListener onContinuousListener) {
        // Needs mLocationClient to be non-null already; both startLocating overloads create it
        // before calling here.
        if (ASMUtils.getInterface("9e3fa1a14f87e262612d1e5a4f32347a", 4) != null) {
            ASMUtils.getInterface("9e3fa1a14f87e262612d1e5a4f32347a", 4).accessFunc(4, new Object[]{scanSpanTime, minNotifyTime, minNotifyDistance, onContinuousListener}, this);
            return;
        }

        // The option object is built only on the first call and then reused; scan span and
        // notify values are applied on every call so each call's settings reach the client.
        if (mLocationClientOption == null) {
            mLocationClientOption = new LocationClientOption();
            mLocationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            mLocationClientOption.setCoorType("gcj02");
            mLocationClientOption.setLocationNotify(true);
            mLocationClientOption.setOpenGps(true);
        }
        mLocationClientOption.setScanSpan(scanSpanTime);
        mLocationClientOption.setOpenAutoNotifyMode(minNotifyTime,minNotifyDistance,1);
        if (mLocationListener != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
        }
        // A new listener is built on every call and captures this call's callback; a null
        // BDLocation is reported as onLocationFailed, anything else as onLocationSuccess.
        mLocationListener =new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (ASMUtils.getInterface("5fcf6d4243e18ade0c004dd44db3f170", 1) != null) {
                    ASMUtils.getInterface("5fcf6d4243e18ade0c004dd44db3f170", 1).accessFunc(1, new Object[]{bdLocation}, this);
                } else {

                    if (bdLocation != null) {

                        // CTCoordinate2D takes longitude first, then latitude; the values are in
                        // the gcj02 system set on the option.
                        CTCoordinate2D ctCoordinate2D = new CTCoordinate2D(bdLocation.getLongitude(), bdLocation.getLatitude());
                        if (onContinuousListener != null) {
                            onContinuousListener.onLocationSuccess(ctCoordinate2D);
                        }
                    } else if (onContinuousListener != null) {
                        onContinuousListener.onLocationFailed();
                    }
                }

            }
        };
        mLocationClient.setLocOption(mLocationClientOption);
        mLocationClient.registerLocationListener(mLocationListener); //注册监听函数


        mScanSpanTime = scanSpanTime;
        mContinuouslocationListener = onContinuousListener;
        mMinNotifyTime = minNotifyTime;
        mMinNotifyDistance = minNotifyDistance;
    }


    /**
     * 重新启动定位功能
     */
    public void resume() {
        if (ASMUtils.getInterface("9e3fa1a14f87e262612d1e5a4f32347a", 5) != null) {
            ASMUtils.getInterface("9e3fa1a14f87e262612d1e5a4f32347a", 5).accessFunc(5, new Object[0], this);
            return;
        }

        // Nothing restarts unless a client exists and a listener was stored by an earlier start;
        // resume goes through the foreground-checked overload, so it does nothing while the app is
        // in the background or permission is missing.
        if (mLocationClient != null && mContinuouslocationListener != null) {
            startLocating(mScanSpanTime,mMinNotifyTime,mMinNotifyDistance,mContinuouslocationListener);
        }
    }

    /**
     * 连续性定位
     *
     * @param scanSpanTime       单次定位间隔时间
     * @param minNotifyTime      同样地点重复回调间隔时间
     * @param onContinuousListener 位置变更监听回调
     */
    public void startLocating(int scanSpanTime, int minNotifyTime, int minNotifyDistance, boolean enableGPS, OnContinuousLocationListener onContinuousListener) {
        if (ASMUtils.getInterface("9e3fa1a14f87e262612d1e5a4f32347a", 2) != null) {
            ASMUtils.getInterface("9e3fa1a14f87e262612d1e5a4f32347a", 2).accessFunc(2, new Object[]{scanSpanTime, minNotifyTime, minNotifyDistance, Byte.valueOf(enableGPS ? (byte) 1 : (byte) 0), onContinuousListener}, this);
            return;
        }

        // Without fine location permission the call returns silently, leaving the client and
        // hasStopped as they were.
        if (PermissionChecker.checkSelfPermission(FoundationContextHolder.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PermissionChecker.PERMISSION_GRANTED) {
            return;
        }
        // When enableGPS is false nothing starts; unlike the other overload this one does not
        // check whether the app is in the foreground.
        if (!enableGPS){
            return;
        }
        if(mLocationClient == null){
            mLocationClient = new LocationClient(FoundationContextHolder.getContext());
        }

        //在重启定位时需要先停止
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }

        // Options and the listener are applied before start, so the client runs with this call's
        // configuration from the first fix.
        setupLocationConfig(scanSpanTime, minNotifyTime, minNotifyDistance, onContinuousListener);
        mLocationClient.start();
        hasStopped = false;
    }

    public void stop() {
        if (ASMUtils.getInterface("9e3fa1a14f87e262612d1e5a4f32347a", 6) != null) {
            ASMUtils.getInterface("9e3fa1a14f87e262612d1e5a4f32347a", 6).accessFunc(6, new Object[0], this);
            return;
        }

        if (mLocationClient != null) {
            if (mLocationListener != null) {
                // Unregistering first means no further fixes reach the caller; hasStopped becomes
                // true even when no client was ever created.
                mLocationClient.unRegisterLocationListener(mLocationListener);
            }
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        }
        hasStopped = true;

    }


    /**
     * 连续性定位
     *
     * @param scanSpanTime       单次定位间隔时间
     * @param minNotifyTime      同样地点重复回调间隔时间
     * @param onContinuousListener 位置变更监听回调
     */
    public void startLocating(int scanSpanTime, int minNotifyTime,int minNotifyDistance, OnContinuousLocationListener onContinuousListener) {
        if (ASMUtils.getInterface("9e3fa1a14f87e262612d1e5a4f32347a", 3) != null) {
            ASMUtils.getInterface("9e3fa1a14f87e262612d1e5a4f32347a", 3).accessFunc(3, new Object[]{scanSpanTime, minNotifyTime, minNotifyDistance, onContinuousListener}, this);
            return;
        }

        if (PermissionChecker.checkSelfPermission(FoundationContextHolder.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PermissionChecker.PERMISSION_GRANTED) {
            return;
        }

        // Returns without starting when DeviceUtil reports the app is not in the foreground.
        if (!DeviceUtil.isAppOnForeground()) {
            return;
        }
        if(mLocationClient == null){
            mLocationClient = new LocationClient(FoundationContextHolder.getContext());
        }

        //在重启定位时需要先停止
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }

        setupLocationConfig(scanSpanTime, minNotifyTime, minNotifyDistance, onContinuousListener);
        mLocationClient.start();
        hasStopped = false;
    }
    /**
     * 自定义位置变更的监听回调
     */
    public interface OnContinuousLocationListener {

        /**
         * Called once per fix from the Baidu listener, with the longitude and latitude wrapped in
         * a CTCoordinate2D; onLocationFailed is called instead when the client delivers a null
         * location.
         */
        void onLocationSuccess(CTCoordinate2D coordinate2D);

        void onLocationFailed();
    }

}
