/*
 * Tracks the device position and heading and shows them on a Baidu map's my-location layer.
 * Location fixes come from a LocationClient that starts polling only once onClick runs. Each fix
 * is stored in the current latitude, longitude and accuracy fields and pushed to the map. The
 * first fix after construction or a click also reports the position to the callback and animates
 * the camera to it. Orientation sensor events update the heading and push the same stored position
 * again, so both listeners share those fields, and stopLocation detaches the map layer, location
 * listener and sensor listener together.
 */
package ctrip.android.map.baidu;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.R;
import ctrip.geo.convert.GeoType;

@Deprecated
public class CBaiduMapLocation implements SensorEventListener, View.OnClickListener, BDLocationListener {
    private SensorManager mSensorManager;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    /**
     * True until the first fix after construction or a click has been handled; onReceiveLocation
     * and animateMapToMyLocation clear it.
     */
    private boolean mFirstLocate;
    /**
     * Heading in whole degrees taken from the sensor's X value and truncated by the int cast, so
     * 45.9 becomes 45.
     */
    private int mCurrentDirection = 0;
    private double mCurrentLat;
    private double mCurrentLng;
    private float mCurrentAccracy;
    private BitmapDescriptor mCurrentMarker;
    private OnMyLocationCallback mLocationCallback;
    /**
     * Raw X value of the previous sensor event, used to ignore changes of one degree or less.
     */
    private double mLastSensorX = 0;


    public interface OnMyLocationCallback {
        void getMyLocation(CtripMapLatLng location);
    }

    /**
     * With a map, turns on its my-location layer with the location drawable, normal mode and
     * direction display, and starts the sensor; no location request is made until onClick.
     */
    public CBaiduMapLocation(@NonNull Context context, @NonNull BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
        mFirstLocate = true;
        baiduMap.setMyLocationEnabled(true);
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.cmap_marker_location);
        mBaiduMap.setMyLocationConfiguration(
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
        mLocationClient = new LocationClient(context);
        mLocationClient.registerLocationListener(this);
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        startSensorService();
    }

    /**
     * Without a map, mBaiduMap stays null, so every map update is skipped and the only output is
     * the callback on the first fix.
     */
    public CBaiduMapLocation(@NonNull Context context, OnMyLocationCallback callback) {
        mFirstLocate = true;
        mLocationClient = new LocationClient(context);
        mLocationClient.registerLocationListener(this);
        mLocationCallback = callback;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        startSensorService();
    }

    /**
     * 设置中心点并控制缩放级别的动画效果
     */
    private void animateMapToMyLocation(LatLng latLng, float zoomLevel) {
        // A registered patch dispatcher for this method id takes over the call and the body is
        // skipped; the same guard opens every method here.
        if (ASMUtils.getInterface("b852a28008f384a64e053aa57af5bbb3", 7) != null) {
            ASMUtils.getInterface("b852a28008f384a64e053aa57af5bbb3", 7).accessFunc(7, new Object[]{latLng, new Float(zoomLevel)}, this);
            return;
        }
        if (latLng == null || mBaiduMap == null) {
            return;
        }
        float maxZoom = mBaiduMap.getMaxZoomLevel();
        float minZoom = mBaiduMap.getMinZoomLevel();
        // fall back to the default zoom when out of range
        if (zoomLevel > maxZoom || zoomLevel < minZoom) {
            zoomLevel = 18.0f;
        }
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(zoomLevel);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        // Clearing the flag here as well keeps later periodic fixes from moving the camera again.
        mFirstLocate = false;
    }

    /**
     * 监听定位Icon点击
     */
    @Override
    public void onClick(View view) {
        if (ASMUtils.getInterface("b852a28008f384a64e053aa57af5bbb3", 5) != null) {
            ASMUtils.getInterface("b852a28008f384a64e053aa57af5bbb3", 5).accessFunc(5, new Object[]{view}, this);
            return;
        }
        // Re-arms first-fix handling so the next fix recenters the map and calls the callback
        // again.
        mFirstLocate = true;
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Asks for bd09ll coordinates, which is why the fix passed to the callback is tagged
        // GeoType.BD09.
        option.setCoorType("bd09ll");
        // A 1000 ms scan span makes the client deliver fixes repeatedly, about once a second,
        // rather than a single time.
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (ASMUtils.getInterface("b852a28008f384a64e053aa57af5bbb3", 6) != null) {
            ASMUtils.getInterface("b852a28008f384a64e053aa57af5bbb3", 6).accessFunc(6, new Object[]{bdLocation}, this);
            return;
        }
        if (bdLocation == null) {
            return;
        }
        // Stored so the sensor handler can push the latest position again with a new heading.
        mCurrentLat = bdLocation.getLatitude();
        mCurrentLng = bdLocation.getLongitude();
        mCurrentAccracy = bdLocation.getRadius();
        // 设置定位数据
        if (mBaiduMap != null) {
            MyLocationData data = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    .direction(mCurrentDirection)
                    .latitude(mCurrentLat)
                    .longitude(mCurrentLng)
                    .build();
            mBaiduMap.setMyLocationData(data);
        }
        if (mFirstLocate) {
            mFirstLocate = false;
            if (mLocationCallback != null) {
                CtripMapLatLng mapLatLng = new CtripMapLatLng();
                mapLatLng.setLatLng(mCurrentLat, mCurrentLng);
                mapLatLng.setCoordinateType(GeoType.BD09);
                mLocationCallback.getMyLocation(mapLatLng);
            }
            if (mBaiduMap != null) {
                // Passes the map's current zoom, so the camera keeps its zoom unless that value
                // lies outside the map's allowed range.
                animateMapToMyLocation(new LatLng(mCurrentLat, mCurrentLng), mBaiduMap.getMapStatus().zoom);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (ASMUtils.getInterface("b852a28008f384a64e053aa57af5bbb3", 4) != null) {
            ASMUtils.getInterface("b852a28008f384a64e053aa57af5bbb3", 4).accessFunc(4, new Object[]{sensor, new Integer(accuracy)}, this);
        }

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (ASMUtils.getInterface("b852a28008f384a64e053aa57af5bbb3", 3) != null) {
            ASMUtils.getInterface("b852a28008f384a64e053aa57af5bbb3", 3).accessFunc(3, new Object[]{sensorEvent}, this);
            return;
        }
        // For the orientation sensor, the value at DATA_X is the azimuth in degrees.
        double x = sensorEvent.values[SensorManager.DATA_X];
        // Only a change of more than 1 from the previous event updates the heading. Because
        // mLastSensorX moves on every event, steps of 0.8 and then 0.7 never trigger an update,
        // while a jump from 10.0 to 11.5 sets the heading to 11.
        if (Math.abs(x - mLastSensorX) > 1.0) {
            mCurrentDirection = (int) x;
            // 检查其值，使其不要crash
            if (mBaiduMap != null) {
                // Until a fix arrives, the latitude and longitude still hold their default 0.0,
                // and those are the values pushed here.
                MyLocationData data = new MyLocationData.Builder()
                        .accuracy(mCurrentAccracy)
                        .direction(mCurrentDirection)
                        .latitude(mCurrentLat)
                        .longitude(mCurrentLng)
                        .build();
                mBaiduMap.setMyLocationData(data);
            }
        }
        mLastSensorX = x;
    }

    public void startSensorService() {
        if (ASMUtils.getInterface("b852a28008f384a64e053aa57af5bbb3", 1) != null) {
            ASMUtils.getInterface("b852a28008f384a64e053aa57af5bbb3", 1).accessFunc(1, new Object[0], this);
            return;
        }
        if (mSensorManager != null) {
            // Listens to the orientation sensor at UI rate; stopSensorService removes this
            // registration.
            mSensorManager.registerListener(this,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stopLocation() {
        if (ASMUtils.getInterface("b852a28008f384a64e053aa57af5bbb3", 8) != null) {
            ASMUtils.getInterface("b852a28008f384a64e053aa57af5bbb3", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // Hides the my-location layer, detaches this listener from the location client and stops
        // the client before the sensor is released.
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stop();
        }
        stopSensorService();
    }

    public void stopSensorService() {
        if (ASMUtils.getInterface("b852a28008f384a64e053aa57af5bbb3", 2) != null) {
            ASMUtils.getInterface("b852a28008f384a64e053aa57af5bbb3", 2).accessFunc(2, new Object[0], this);
            return;
        }
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }
}
