/*
 * Shows the device's current position on a wrapped Baidu or Google map view, and on Baidu can turn
 * the location icon with the orientation sensor. A click or performMyLocation makes a one-shot
 * request through CTLocationManager, while the show methods ask for one fix or start
 * ContinuousLocationManager. Each success callback builds a CURRENT_POS marker model and then
 * either adds or updates a marker object, or feeds Baidu's own my-location layer when the sensor
 * listener is registered. Location callbacks and onSensorChanged share mCurrentLat, mCurrentLon
 * and mCurrentDirection, so each rebuilt MyLocationData carries the latest position and heading.
 * remove() releases the sensor, markers and layer, but continuous updates need
 * stopContinuousLocationOnBaiduMap.
 */
package ctrip.android.map;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationType;
import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.android.map.baidu.CBaiduMarker;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.map.google.CGoogleMarker;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;

import java.util.Map;

/**
 * One instance serves one map. Which constructor ran decides which of mBaiduMapView and
 * mGoogleMapView is non-null, and every method picks its Baidu or Google branch by that null
 * check.
 */
public class CMapLocation implements View.OnClickListener, SensorEventListener {
    private CBaiduMapView mBaiduMapView;
    private CGoogleMapView mGoogleMapView;
    private CBaiduMarker mBaiduLocateMarker;
    private CGoogleMarker mGoogleLocateMarker;
    /**
     * Counts failed click-driven requests. onClick resets it to 0, onLocationFail in gotoLocate
     * increments it, and any coordinate success clears it; gotoLocate gives up once it exceeds 1.
     */
    private int mLocatedFailed;

    /**
     * Icon for Baidu's my-location layer, created lazily once and then reused. A non-null value is
     * also the sign, used by remove() and the continuous listeners, that the layer has been turned
     * on.
     */
    private BitmapDescriptor mLocationMarker;
    /**
     * Last location data pushed to the Baidu layer. It is rebuilt both by a new fix and by a
     * sensor change.
     */
    private MyLocationData locData;

    private SensorManager mSensorManager;
    /**
     * True between checkSensorManager and remove(). It guards against registering twice and
     * decides whether showLocationMarker uses the directional layer or a plain marker.
     */
    private boolean hasSensorManagerRegistered;
    /**
     * Only read before a request starts. Changing it has no effect on a sensor listener that is
     * already registered until remove() is called.
     */
    private boolean enableDirection;
    /**
     * Heading in whole degrees from the sensor's first value. It stays 0 until a reading moves by
     * more than one degree.
     */
    private int mCurrentDirection = 0;
    /**
     * Previous raw sensor value, used only for the change threshold in onSensorChanged.
     */
    private Double lastX = 0.0;
    /**
     * Baidu-converted latitude of the last fix, kept so that sensor updates can re-send it
     * together with the new heading.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;

    /**
     * Shared by all show methods. Overloads without a listener argument leave the last one set, so
     * an earlier listener keeps being notified.
     */
    private OnLocationMarkerShowedListener locationMarkerShowedListener;

    /**
     * Baidu-only instance. The counter is reset here, although int fields already start at 0.
     */
    public CMapLocation(CBaiduMapView mapView) {
        mBaiduMapView = mapView;
        mLocatedFailed = 0;
    }

    public CMapLocation(CGoogleMapView mapView) {
        mGoogleMapView = mapView;
        mLocatedFailed = 0;
    }

    /**
     * Runs the same path as tapping a bound button, with no View, so onClick must not dereference
     * its argument.
     */
    public void performMyLocation() {
        onClick(null);
    }

    /**
     * Undoes what the show paths set up, in order: sensor listener, then Baidu or Google marker,
     * then the my-location layer. It does not stop ContinuousLocationManager.
     */
    public void remove() {
        if (hasSensorManagerRegistered) {
            mSensorManager.unregisterListener(this);
            hasSensorManagerRegistered = false;
        }
        if (mBaiduLocateMarker != null) {
            mBaiduLocateMarker.remove();
        }
        if (mGoogleLocateMarker != null) {
            mGoogleLocateMarker.remove();
        }
        // The layer is only switched off when mLocationMarker exists, because only the layer path
        // creates that icon.
        if (mLocationMarker != null && mBaiduMapView != null) {
            mBaiduMapView.getBaiduMap().setMyLocationEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks on an instance without a map are ignored. Otherwise the failure count starts
        // fresh, so gotoLocate's guard never blocks a user-initiated request.
        if (mBaiduMapView != null || mGoogleMapView != null) {
            mLocatedFailed = 0;
            gotoLocate();
        }
    }

    private void gotoLocate() {
        // Stops a third attempt. With mLocatedFailed at 2, meaning two failures since the last
        // reset, nothing is requested.
        if (mLocatedFailed > 1) return;
        // The sensor is registered before requesting, so that hasSensorManagerRegistered is
        // already true when the fix arrives and showLocationMarker takes the directional layer
        // path.
        if (mBaiduMapView != null && enableDirection) {
            checkSensorManager();
        }

        // The second argument is true whenever an earlier attempt since the last click has failed,
        // e.g. false on the first try and true after one failure.
        CTLocationManager.getInstance(FoundationContextHolder.getContext()).startLocating(
                "Base_Business-d91c2a4c-f051-4e46-9819-d2d12972c423",
                mLocatedFailed > 0,
                new CTLocationListener() {
                    @Override
                    public void onCoordinateSuccess(CTCoordinate2D ctCoordinate2D) {
                        // A success clears the counter before the null check, so even an empty
                        // coordinate counts as a success.
                        mLocatedFailed = 0;
                        if(ctCoordinate2D != null) {
                            if(mBaiduMapView != null) {
                                // This is the only caller that animates. A click recentres the map
                                // on the user, while the show methods only place the marker.
                                showLocationMarker(ctCoordinate2D,true);
                            }else if(mGoogleMapView != null) {
                                addGoogleLocationMarker(ctCoordinate2D,true);
                            }
                        }
                    }

                    @Override
                    public void onLocationFail(CTLocation.CTLocationFailType ctLocationFailType) {
                        ctLocationFailType.ordinal();
                        // The counter is only raised here; no retry is started from this callback.
                        mLocatedFailed ++;
                    }

                    @Override
                    public void onGeoAddressSuccess(CTGeoAddress ctGeoAddress) {

                    }

                    @Override
                    public void onLocationCtripCity(CTCtripCity ctCtripCity) {

                    }
                },
                true,
                CTLocationType.Manual);
    }

    /**
     * Plain-marker variant for Baidu. It fills the same CURRENT_POS model as showLocationMarker,
     * always uses a CBaiduMarker whatever the sensor state, and logs the converted coordinate.
     */
    private void addBaiduLocationMarker(CTCoordinate2D ctCoordinate2D, boolean isNeedAnimate){
        if(mBaiduMapView != null && ctCoordinate2D != null) {
            CtripMapMarkerModel markerModel = new CtripMapMarkerModel();
            markerModel.mMakerColorType = CtripMapMarkerModel.MarkerColorType.NORMAL;
            markerModel.mType = CtripMapMarkerModel.MarkerType.ICON;
            markerModel.mIconType = CtripMapMarkerModel.MarkerIconType.CURRENT_POS;
            markerModel.mIconStyle = CtripMapMarkerModel.MarkerIconStyle.DEFAULT;

            CtripMapLatLng ctripMapLatLng = new CtripMapLatLng();
            ctripMapLatLng.setLatLng(ctCoordinate2D.latitude,ctCoordinate2D.longitude);
            // The source coordinate type is carried over by name, so the map layer can convert
            // from whatever system the location service reported.
            ctripMapLatLng.setCoordinateType(CtripMapLatLng.getMapTypeFromString(ctCoordinate2D.coordinateType.getName()));
            markerModel.mCoordinate = ctripMapLatLng;

            // The first call creates and adds the marker. Later calls move the same marker through
            // update, so repeated fixes never stack up icons.
            if(mBaiduLocateMarker == null) {
                mBaiduLocateMarker = new CBaiduMarker.MarkerBuilder()
                        .setMapMarkerModel(markerModel)
                        .setBindedMapView(mBaiduMapView)
                        .build();
                mBaiduLocateMarker.add();
            } else{
                mBaiduLocateMarker.update(markerModel);
            }

            // Converted to BD09 before logging and animating, because the Baidu view is driven
            // with its own coordinate system.
            LatLng latLng = markerModel.mCoordinate.convertBD02LatLng();
            LogUtil.d("animateToCoordinate", latLng.latitude + "," + latLng.longitude);
            if(isNeedAnimate) {
                mBaiduMapView.animateToCoordinate(latLng);
            }
        }
    }

    /**
     * 自定义定位
     * @param ctCoordinate2D
     * @param isNeedAnimate
     */
    private void showLocationMarker(CTCoordinate2D ctCoordinate2D, boolean isNeedAnimate){
        // Draws the Baidu position for a single fix. It chooses the rotating my-location layer
        // when the sensor listener is registered and a CBaiduMarker otherwise, then optionally
        // animates and notifies the listener. A null view or coordinate does nothing, and the
        // listener is not called.
        if(mBaiduMapView != null && ctCoordinate2D != null) {

            CtripMapMarkerModel markerModel = new CtripMapMarkerModel();
            markerModel.mMakerColorType = CtripMapMarkerModel.MarkerColorType.NORMAL;
            markerModel.mType = CtripMapMarkerModel.MarkerType.ICON;
            markerModel.mIconType = CtripMapMarkerModel.MarkerIconType.CURRENT_POS;
            markerModel.mIconStyle = CtripMapMarkerModel.MarkerIconStyle.DEFAULT;

            CtripMapLatLng ctripMapLatLng = new CtripMapLatLng();
            ctripMapLatLng.setLatLng(ctCoordinate2D.latitude,ctCoordinate2D.longitude);
            ctripMapLatLng.setCoordinateType(CtripMapLatLng.getMapTypeFromString(ctCoordinate2D.coordinateType.getName()));
            markerModel.mCoordinate = ctripMapLatLng;

            //locate in baidu map
            if(hasSensorManagerRegistered) {//add bd marker with direction
                // The sensor icon is created only once here. If the padding variant created
                // mLocationMarker first without the sensor, that plain icon is reused.
                if (mLocationMarker == null) {
                    mLocationMarker = BitmapDescriptorFactory.fromResource(R.drawable.cmap_marker_location_with_sensor);
                }
                // Stored in BD09 because MyLocationData is read by the Baidu layer, and
                // onSensorChanged reuses these values.
                LatLng latLng = markerModel.mCoordinate.convertBD02LatLng();
                mCurrentLat = latLng.latitude;
                mCurrentLon = latLng.longitude;
                // The layer must be enabled before data and configuration are set; the continuous
                // listeners disable it just before calling here, so each fix re-enables it.
                mBaiduMapView.getBaiduMap().setMyLocationEnabled(true);
                // The heading comes from the last sensor reading. A fix that arrives before any
                // reading shows direction 0.
                locData = new MyLocationData.Builder()
                        .accuracy((float)ctCoordinate2D.accuracy)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .latitude(mCurrentLat)
                        .longitude(mCurrentLon)
                        .direction(mCurrentDirection).build();
                mBaiduMapView.getBaiduMap().setMyLocationData(locData);
                // NORMAL mode keeps the camera where it is. The true flag lets the layer use the
                // direction value, and the custom icon replaces Baidu's default.
                MyLocationConfiguration config = new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.NORMAL, true, mLocationMarker,
                        Color.parseColor("#1A0099FF"), 0);
                mBaiduMapView.getBaiduMap().setMyLocationConfiguration(config);
            } else { //add normal marker for BD map
                // Without the sensor, the marker object is reused in the same way as in
                // addBaiduLocationMarker, and the my-location layer stays untouched.
                if(mBaiduLocateMarker == null) {
                    mBaiduLocateMarker = new CBaiduMarker.MarkerBuilder()
                            .setMapMarkerModel(markerModel)
                            .setBindedMapView(mBaiduMapView)
                            .build();
                    mBaiduLocateMarker.add();
                } else{
                    mBaiduLocateMarker.update(markerModel);
                }
            }

            // Animates to the unconverted model coordinate. The view is left to handle the
            // coordinate type stored in it.
            if(isNeedAnimate) {
                mBaiduMapView.animateToCoordinate(markerModel.mCoordinate);
            }
            // Called on both the layer path and the marker path, with the coordinate as received
            // rather than converted.
            if (locationMarkerShowedListener != null) {
                locationMarkerShowedListener.onMarkerShowed(ctripMapLatLng);
            }
        }
    }

    /**
     * Padding variant used by showCurrentLocationMarkOnBaiduMapWithPadding. It always uses the
     * my-location layer, even without the sensor, and instead of centring it fits the map to the
     * fix inside the given edge padding.
     */
    private void showLocationMarker(CTCoordinate2D ctCoordinate2D, Map<String, Integer> eidgesPadding){
        if(mBaiduMapView != null && ctCoordinate2D != null) {
            CtripMapMarkerModel markerModel = new CtripMapMarkerModel();
            markerModel.mMakerColorType = CtripMapMarkerModel.MarkerColorType.NORMAL;
            markerModel.mType = CtripMapMarkerModel.MarkerType.ICON;
            markerModel.mIconType = CtripMapMarkerModel.MarkerIconType.CURRENT_POS;
            markerModel.mIconStyle = CtripMapMarkerModel.MarkerIconStyle.DEFAULT;
            CtripMapLatLng ctripMapLatLng = new CtripMapLatLng();
            ctripMapLatLng.setLatLng(ctCoordinate2D.latitude,ctCoordinate2D.longitude);
            ctripMapLatLng.setCoordinateType(CtripMapLatLng.getMapTypeFromString(ctCoordinate2D.coordinateType.getName()));
            markerModel.mCoordinate = ctripMapLatLng;

            // The icon is picked by the sensor state at the first call and then kept. If the first
            // call had no sensor, the plain icon stays even after direction is enabled.
            if(mLocationMarker == null) {
                mLocationMarker = BitmapDescriptorFactory
                        .fromResource(hasSensorManagerRegistered ? R.drawable.cmap_marker_location_with_sensor
                                : R.drawable.cmap_marker_location);
            }
            LatLng latLng = markerModel.mCoordinate.convertBD02LatLng();
            mCurrentLat = latLng.latitude;
            mCurrentLon = latLng.longitude;
            mBaiduMapView.getBaiduMap().setMyLocationEnabled(true);
            locData = new MyLocationData.Builder()
                    .accuracy((float)ctCoordinate2D.accuracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .latitude(mCurrentLat)
                    .longitude(mCurrentLon)
                    .direction(mCurrentDirection).build();
            mBaiduMapView.getBaiduMap().setMyLocationData(locData);
            MyLocationConfiguration config = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true, mLocationMarker,
                    Color.parseColor("#1A0099FF"), 0);
            mBaiduMapView.getBaiduMap().setMyLocationConfiguration(config);

            if(eidgesPadding != null){
                // A bounds built from one point is degenerate, so this centres on the fix while
                // honouring the padding map; 200 is passed straight to the view's animation call.
                // A null map skips any camera move.
                LatLngBounds bounds = new LatLngBounds.Builder().include(latLng).build();
                mBaiduMapView.animateToRegionWithPadding(bounds, eidgesPadding, 200);
            }
        }
    }

    /**
     * Google counterpart of the marker path. It also requires isMapLoaded(), so a fix that arrives
     * before the map finishes loading is dropped without drawing or notifying.
     */
    private void addGoogleLocationMarker(CTCoordinate2D ctCoordinate2D, boolean isNeedAnimate){
        if(mGoogleMapView != null && ctCoordinate2D != null && mGoogleMapView.isMapLoaded()) {
            CtripMapMarkerModel markerModel = new CtripMapMarkerModel();
            markerModel.mMakerColorType = CtripMapMarkerModel.MarkerColorType.NORMAL;
            markerModel.mType = CtripMapMarkerModel.MarkerType.ICON;
            markerModel.mIconType = CtripMapMarkerModel.MarkerIconType.CURRENT_POS;
            markerModel.mIconStyle = CtripMapMarkerModel.MarkerIconStyle.DEFAULT;

            CtripMapLatLng ctripMapLatLng = new CtripMapLatLng();
            ctripMapLatLng.setLatLng(ctCoordinate2D.latitude,ctCoordinate2D.longitude);
            ctripMapLatLng.setCoordinateType(CtripMapLatLng.getMapTypeFromString(ctCoordinate2D.coordinateType.getName()));
            markerModel.mCoordinate = ctripMapLatLng;

            // As on Baidu, a single marker is created once and moved afterwards.
            if(mGoogleLocateMarker == null) {
                mGoogleLocateMarker = new CGoogleMarker.MarkerBuilder()
                        .setMapMarkerModel(markerModel)
                        .setBindedMapView(mGoogleMapView)
                        .build();
                mGoogleLocateMarker.add();
            } else{
                mGoogleLocateMarker.update(markerModel);
            }

            if(isNeedAnimate) {
                mGoogleMapView.animateToCoordinate(ctripMapLatLng);
            }

            if (locationMarkerShowedListener != null) {
                locationMarkerShowedListener.onMarkerShowed(ctripMapLatLng);
            }
        }
    }

    /**
     * Starts repeated fixes for the Baidu view, each redrawn without animation. The sensor is
     * registered first when direction is enabled, so every redraw takes the rotating layer path.
     */
    public void showCurrentContinuousLocationOnBaiduMap() {
        if (mBaiduMapView != null) {
            if (enableDirection) {
                checkSensorManager();
            }
            // The three numeric arguments are passed through unchanged to
            // ContinuousLocationManager. Updates continue until stopContinuousLocationOnBaiduMap
            // is called.
            ContinuousLocationManager.getInstance().startLocating(5000, 10 * 1000, 10, new ContinuousLocationManager.OnContinuousLocationListener() {
                @Override
                public void onLocationSuccess(CTCoordinate2D ctCoordinate2D) {
                    if (ctCoordinate2D == null || mBaiduMapView == null) {
                        return;
                    }
                    // Turns the layer off before showLocationMarker turns it back on with new
                    // data. This only applies once a previous fix has created the icon.
                    if (mLocationMarker != null) {
                        mBaiduMapView.getBaiduMap().setMyLocationEnabled(false);
                    }
                    showLocationMarker(ctCoordinate2D, false);
                }

                @Override
                public void onLocationFailed() {

                }
            });
        }
    }

    /**
     * The listener is stored in the shared field before the request starts, so it is in place when
     * the asynchronous success arrives.
     */
    public void showCurrentLocationMarkOnBaiduMap(final OnLocationMarkerShowedListener listener) {
        locationMarkerShowedListener = listener;
        showCurrentLocationMarkOnBaiduMap();
    }

    public void showCurrentLocationMarkOnGoogleMap(final OnLocationMarkerShowedListener listener) {
        locationMarkerShowedListener = listener;
        showCurrentLocationMarkOnGoogleMap();
    }

    public void showCurrentLocationMarkOnBaiduMap(boolean isNeedAnimate, final OnLocationMarkerShowedListener listener) {
        locationMarkerShowedListener = listener;
        showCurrentLocationMarkOnBaiduMap(isNeedAnimate);
    }

    public void showCurrentLocationMarkOnGoogleMap(boolean isNeedAnimate, final OnLocationMarkerShowedListener listener) {
        locationMarkerShowedListener = listener;
        showCurrentLocationMarkOnGoogleMap(isNeedAnimate);
    }

    /**
     * Told the raw received coordinate each time a marker or layer update actually happens, not on
     * failures.
     */
    public interface OnLocationMarkerShowedListener {
        void onMarkerShowed(CtripMapLatLng latLng);
    }

    /**
     * Same as the other continuous overload, except that isNeedAnimate goes to
     * ContinuousLocationManager. Each redraw here still passes false to showLocationMarker.
     */
    public void showCurrentContinuousLocationOnBaiduMap(final boolean isNeedAnimate) {
        if (mBaiduMapView != null) {
            if (enableDirection) {
                checkSensorManager();
            }
            ContinuousLocationManager.getInstance().startLocating(5000, 10 * 1000, 10, isNeedAnimate, new ContinuousLocationManager.OnContinuousLocationListener() {
                @Override
                public void onLocationSuccess(CTCoordinate2D ctCoordinate2D) {
                    if (ctCoordinate2D == null || mBaiduMapView == null) {
                        return;
                    }
                    if (mLocationMarker != null) {
                        mBaiduMapView.getBaiduMap().setMyLocationEnabled(false);
                    }
                    showLocationMarker(ctCoordinate2D, false);
                }

                @Override
                public void onLocationFailed() {

                }
            });
        }
    }

    /**
     * The only way to end continuous updates. It acts on the shared ContinuousLocationManager
     * instance, not only on this map.
     */
    public void stopContinuousLocationOnBaiduMap() {
        ContinuousLocationManager.getInstance().stop();
    }

    /**
     * Single Baidu fix using CTLocationType.Default, without animation. Failures are not counted
     * here, so gotoLocate's retry limit is unaffected.
     */
    public void showCurrentLocationMarkOnBaiduMap() {
        if(mBaiduMapView != null) {
            if (enableDirection) {
                checkSensorManager();
            }

            // The success callback re-checks mBaiduMapView because the fix arrives later than this
            // call.
            CTLocationManager.getInstance(FoundationContextHolder.getContext()).startLocating(
                    "Base_Business-d91c2a4c-f051-4e46-9819-d2d12972c423",
                    new CTLocationListener() {
                        @Override
                        public void onCoordinateSuccess(CTCoordinate2D ctCoordinate2D) {
                            mLocatedFailed = 0;
                            if (ctCoordinate2D != null && mBaiduMapView != null) {
                                showLocationMarker(ctCoordinate2D, false);
                            }
                        }

                        @Override
                        public void onLocationFail(CTLocation.CTLocationFailType ctLocationFailType) {
                            ctLocationFailType.ordinal();
                        }

                        @Override
                        public void onGeoAddressSuccess(CTGeoAddress ctGeoAddress) {

                        }

                        @Override
                        public void onLocationCtripCity(CTCtripCity ctCtripCity) {

                        }
                    },
                    CTLocationType.Default);
        }
    }

    /**
     * Like the no-argument Baidu overload, but it requests with CTLocationType.Manual.
     */
    public void showCurrentLocationMarkOnBaiduMap(final boolean isNeedAnimate) {
        if(mBaiduMapView != null) {
            if (enableDirection) {
                checkSensorManager();
            }
            CTLocationManager.getInstance(FoundationContextHolder.getContext()).startLocating(
                    "Base_Business-d91c2a4c-f051-4e46-9819-d2d12972c423",
                    new CTLocationListener() {
                        @Override
                        public void onCoordinateSuccess(CTCoordinate2D ctCoordinate2D) {
                            mLocatedFailed = 0;
                            if (ctCoordinate2D != null && mBaiduMapView != null) {
                                showLocationMarker(ctCoordinate2D, false);
                            }
                        }

                        @Override
                        public void onLocationFail(CTLocation.CTLocationFailType ctLocationFailType) {
                            ctLocationFailType.ordinal();
                        }

                        @Override
                        public void onGeoAddressSuccess(CTGeoAddress ctGeoAddress) {

                        }

                        @Override
                        public void onLocationCtripCity(CTCtripCity ctCtripCity) {

                        }
                    },
                    CTLocationType.Manual
            );
        }
    }

    /**
     * Single Baidu fix handed to the padding variant of showLocationMarker, which fits the camera
     * instead of centring it.
     */
    public void showCurrentLocationMarkOnBaiduMapWithPadding(final Map<String, Integer> eidgesPadding) {
        if(mBaiduMapView != null) {
            if (enableDirection) {
                checkSensorManager();
            }
            CTLocationManager.getInstance(FoundationContextHolder.getContext()).startLocating(
                    "Base_Business-d91c2a4c-f051-4e46-9819-d2d12972c423",
                    new CTLocationListener() {
                        @Override
                        public void onCoordinateSuccess(CTCoordinate2D ctCoordinate2D) {
                            mLocatedFailed = 0;
                            if (ctCoordinate2D != null && mBaiduMapView != null) {
                                showLocationMarker(ctCoordinate2D, eidgesPadding);
                            }
                        }

                        @Override
                        public void onLocationFail(CTLocation.CTLocationFailType ctLocationFailType) {
                            ctLocationFailType.ordinal();
                        }

                        @Override
                        public void onGeoAddressSuccess(CTGeoAddress ctGeoAddress) {

                        }

                        @Override
                        public void onLocationCtripCity(CTCtripCity ctCtripCity) {

                        }
                    },
                    CTLocationType.Manual
            );
        }
    }

    /**
     * Single Google fix with CTLocationType.Default. The sensor is never registered on this path,
     * because direction is only supported for Baidu.
     */
    public void showCurrentLocationMarkOnGoogleMap() {
        if(mGoogleMapView != null) {
            CTLocationManager.getInstance(FoundationContextHolder.getContext()).startLocating(
                    "Base_Business-d91c2a4c-f051-4e46-9819-d2d12972c423",
                    new CTLocationListener() {
                        @Override
                        public void onCoordinateSuccess(CTCoordinate2D ctCoordinate2D) {
                            mLocatedFailed = 0;
                            if(ctCoordinate2D != null && mGoogleMapView != null) {
                                addGoogleLocationMarker(ctCoordinate2D,false);
                            }
                        }

                        @Override
                        public void onLocationFail(CTLocation.CTLocationFailType ctLocationFailType) {
                            ctLocationFailType.ordinal();
                        }

                        @Override
                        public void onGeoAddressSuccess(CTGeoAddress ctGeoAddress) {

                        }

                        @Override
                        public void onLocationCtripCity(CTCtripCity ctCtripCity) {

                        }
                    },
                    CTLocationType.Default
            );
        }
    }

    /**
     * Google request using CTLocationType.Manual, otherwise following the no-argument Google
     * overload.
     */
    public void showCurrentLocationMarkOnGoogleMap(final boolean isNeedAnimate) {
        if(mGoogleMapView != null) {
            CTLocationManager.getInstance(FoundationContextHolder.getContext()).startLocating(
                    "Base_Business-d91c2a4c-f051-4e46-9819-d2d12972c423",
                    new CTLocationListener() {
                        @Override
                        public void onCoordinateSuccess(CTCoordinate2D ctCoordinate2D) {
                            mLocatedFailed = 0;
                            if(ctCoordinate2D != null && mGoogleMapView != null) {
                                addGoogleLocationMarker(ctCoordinate2D,false);
                            }
                        }

                        @Override
                        public void onLocationFail(CTLocation.CTLocationFailType ctLocationFailType) {
                            ctLocationFailType.ordinal();
                        }

                        @Override
                        public void onGeoAddressSuccess(CTGeoAddress ctGeoAddress) {

                        }

                        @Override
                        public void onLocationCtripCity(CTCtripCity ctCtripCity) {

                        }
                    },
                    CTLocationType.Manual
            );
        }
    }

    /**
     * Takes effect on the next request, which calls checkSensorManager. Passing false does not
     * unregister an existing listener; that only happens in remove().
     */
    public void enableLocationDirection(boolean enable) {
        this.enableDirection = enable;
    }

    public boolean isEnableDirection() {
        return enableDirection;
    }

    /**
     * Pushes a new heading to the Baidu layer together with the last stored position. Google
     * instances ignore the event.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (mBaiduMapView != null) {
            // For the orientation sensor, the first value is the azimuth in degrees.
            double x = sensorEvent.values[SensorManager.DATA_X];
            // Ignores jitter of one degree or less. Because lastX is updated on every event, a
            // slow turn of 0.8 degrees per event (10.0, 10.8, 11.6) never passes the threshold.
            if (Math.abs(x - lastX) > 1.0) {
                // The cast truncates, so 123.9 becomes 123.
                mCurrentDirection = (int) x;
                locData = new MyLocationData.Builder()
                        .accuracy(locData != null ? locData.accuracy : 0)
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(mCurrentDirection).latitude(mCurrentLat)
                        .longitude(mCurrentLon).build();
                mBaiduMapView.getBaiduMap().setMyLocationData(locData);
            }
            lastX = x;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Gets the sensor service lazily and registers this object at most once, so repeated show
     * calls do not stack listeners. Events arrive at SENSOR_DELAY_UI rate until remove()
     * unregisters.
     */
    private void checkSensorManager() {
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) FoundationContextHolder.getContext().getSystemService(Context.SENSOR_SERVICE);
        }
        if (mSensorManager != null && !hasSensorManagerRegistered) {
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
            hasSensorManagerRegistered = true;
        }
    }
}
