/*
 * Wraps a Baidu or Google map widget behind one Android view and relays map calls and marker
 * clicks between it and a React Native layer. Nearly every method first asks ASMUtils for a
 * registered replacement under this class's key and the method's own index. If one exists, it runs
 * with the boxed arguments and the body is skipped. Otherwise calls go to the wrapped IMapView in
 * mMapView, and several features apply only when that view is a CBaiduMapView. Marker clicks
 * update the selected-marker key and emit events through the PushEventTrigger given to
 * setPushEventTrigger, and coordinates are converted to the static map type before centering or
 * route search.
 */
package ctrip.business.crn.newmap;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.baidu.mapapi.map.BaiduMap;
import com.facebook.react.bridge.WritableMap;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.BaseRouter;
import ctrip.android.map.CMapLocation;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapMarkerCallback;
import ctrip.android.map.CMapMarkerUnSelectedCallback;
import ctrip.android.map.CTMapConfig;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.android.map.IMapView;
import ctrip.android.map.OnMarkersHandleListener;
import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.map.google.OnGMapCenterChangeListener;
import ctrip.android.map.google.OnGMapLoadedCallback;
import ctrip.android.map.google.OnGMapZoomChangeListener;
import ctrip.android.map.model.MapType;
import ctrip.android.map.util.GeoUtils;
import ctrip.business.crn.newmap.model.SimpleCoordinateV2;
import ctrip.foundation.util.StringUtil;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

/**
 * Acts as the map view itself and also receives load, zoom, center, route-line and marker
 * callbacks from the wrapped map, so one object mediates both directions.
 */
public class CRNMapView extends FrameLayout implements IMapView<BaseRouter>, OnGMapLoadedCallback, BaiduMap.OnMapLoadedCallback, CMapMarkerCallback,
        CMapMarkerUnSelectedCallback, OnGMapZoomChangeListener, OnGMapCenterChangeListener, CGoogleMapView.OnRouteLineCallback, CRNMapModule.IAnnotationsHandler {

    /**
     * Callback through which this view emits named events with a WritableMap payload. The caller
     * supplies the source view so the receiver can tell which map the event came from.
     */
    public interface PushEventTrigger {
        void onTrigger(View element, String eventName, WritableMap params);
    }

    /**
     * The concrete map widget, either Baidu or Google, that all delegating methods forward to.
     * Most forwarding methods dereference it without a null check, so it must be set before they
     * are called.
     */
    private IMapView mMapView;
    private Context mContext;
    /**
     * Source of the user-location display. refreshUserLocation uses it without a null check, while
     * removeUserLocation checks for null first.
     */
    private CMapLocation mapLocation;
    /**
     * Receiver for every pushEvent call. It stays null until setPushEventTrigger is called.
     */
    private PushEventTrigger mPushEventTrigger;

    private boolean isShowNav;
    /**
     * Annotation data keyed by identifier. removeAnnotationRecords drops entries from it but
     * leaves markers on the map untouched.
     */
    private Map<String, JSONObject> annotations = new HashMap<>();
    /**
     * -1 means no bound has been set yet. The Baidu path waits until both limits differ from -1
     * before applying either one.
     */
    private float maxZoomLevel = -1;
    private float minZoomLevel = -1;
    /**
     * Key of the currently selected marker in mapMarkers, or null when nothing is selected.
     * onMarkerClick treats an empty string the same as null.
     */
    private String mCurrentSelectedMakerKey = null;
    private CMapMarker mMovableMarker;
    /**
     * Static, so every instance shares the same map type. It starts as BAIDU and decides both
     * coordinate conversion and whether Baidu-only styling is attempted.
     */
    private static MapType mMapType = MapType.BAIDU;
    /**
     * A concurrent map, so markers can be looked up by key while other threads add or remove
     * entries without a ConcurrentModificationException.
     */
    private Map<String, CMapMarker> mapMarkers = new ConcurrentHashMap<String, CMapMarker>();
    private boolean disableAddAnnotationWhileSelect;
    private boolean useDirectionModeForNav;
    private boolean useDirectionModeWithTrafficForNav;
    private boolean resetSelectedAnnotationOnMapTouch;
    /**
     * Set only when a pause actually reaches a wrapped map.
     */
    private boolean isPaused = false;

    @Override
    public void onMarkerClick(CMapMarker marker) {
        // If a replacement is registered for this method, it handles the click with the marker as
        // its argument and the rest of the method does not run. The same guard opens nearly every
        // method below, each with its own index.
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 94) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 94).accessFunc(94, new Object[]{marker}, this);
            return;
        }
        // Stays true unless the clicked marker is the one already selected, so clicking the same
        // marker twice emits no second selection event.
        boolean shouldNotifySelect = true;
        // Normalizes an empty key to null so the check below treats "" and null alike.
        if ("".equals(mCurrentSelectedMakerKey)) {
            mCurrentSelectedMakerKey = null;
        }
        if (!StringUtil.emptyOrNull(mCurrentSelectedMakerKey)) {
            CMapMarker m = mapMarkers.get(mCurrentSelectedMakerKey);
            // If the stored key no longer maps to a marker, m is null, so this is true and the
            // click still counts as a new selection.
            shouldNotifySelect = m != marker;
            // Bubbles are callouts, not annotations, so clicking one leaves the current selection
            // unchanged. The old marker is cleared first, and the new one is highlighted only when
            // it reports that it redraws while selected.
            if (m != null && !marker.isBubble && shouldNotifySelect) {
                m.updateSelectedStatus(false);
                boolean updateView = marker.updateViewWhileSelected();
                if (updateView) {
                    marker.updateSelectedStatus(true);
                }
            }
        }
        // The identifier reported to the event receiver. It prefers the key under which the marker
        // is stored and falls back to the marker's own identifyForCRN, or null if that is empty.
        String recentSelectMarkerID;
        String keyName = findIdentifyByMarker(marker);
        if (keyName != null) {
            // The selection key changes only when the marker is found in the stored markers. An
            // unknown marker leaves the previous key in place.
            mCurrentSelectedMakerKey = keyName;
            recentSelectMarkerID = keyName;
        } else {
            if (!TextUtils.isEmpty(marker.identifyForCRN)) {
                recentSelectMarkerID = marker.identifyForCRN;
            } else {
                recentSelectMarkerID = null;
            }
        }
        WritableMap event = makeMarkerEvent(recentSelectMarkerID, marker);
        // Example: with "A" selected, clicking bubble B emits onCalloutViewClicked, clicking
        // marker A emits nothing, and clicking marker C emits onAnnotationSelected.
        if (marker.isBubble) {
            pushEvent(CRNMapView.this, "onCalloutViewClicked", event);
        } else if (shouldNotifySelect) {
            pushEvent(CRNMapView.this, "onAnnotationSelected", event);
        }
    }

    @Override
    public void onPause() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 105) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 105).accessFunc(105, new Object[0], this);
            return;
        }
        // Without a wrapped map there is nothing to pause, and isPaused stays false.
        if (this.mMapView != null) {
            this.mMapView.onPause();
            isPaused = true;
        }
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 104) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 104).accessFunc(104, new Object[0], this);
            return;
        }
        if (this.mMapView != null) {
            this.mMapView.onResume();
        }
    }

    public void refreshUserLocation() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 72) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 72).accessFunc(72, new Object[0], this);
            return;
        }
        // Asks the location helper to redisplay the user's position and does not move the camera
        // here.
        mapLocation.performMyLocation();
    }

    public void registerPolylineAnimationPoints(List<CtripMapLatLng> points) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 69) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 69).accessFunc(69, new Object[]{points}, this);
            return;
        }
        // Polyline animation exists only for Baidu, so this call does nothing on Google.
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).registerPolylineAnimationPoints(points);
        }
    }

    public void removeAnnotationRecords(String identify) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 34) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 34).accessFunc(34, new Object[]{identify}, this);
            return;
        }
        // Empty identifiers are ignored. Only the stored record is dropped, and the marker on the
        // map is not removed.
        if (!StringUtil.isEmpty(identify)) {
            if (this.annotations.containsKey(identify)) {
                this.annotations.remove(identify);
            }
        }
    }

    public void removeLineByIdentify(String identify) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 68) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 68).accessFunc(68, new Object[]{identify}, this);
            return;
        }
        // Line removal by identifier is implemented only for Baidu, so this is a no-op on Google.
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).removeLineByIdentify(identify);
        }
    }

    @Override
    public void removeMarker(CMapMarker marker) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 55) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 55).accessFunc(55, new Object[]{marker}, this);
            return;
        }
        // A null marker is ignored rather than passed on to the wrapped map.
        if (marker == null) {
            return;
        }
        mMapView.removeMarker(marker);
    }

    public void removeMarkers(List<CMapMarker> markers, OnMarkersHandleListener listener) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 56) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 56).accessFunc(56, new Object[]{markers, listener}, this);
            return;
        }
        // Batch removal, including its listener, works only on Baidu. On Google the listener is
        // never called from here.
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).removeMarkers(markers, listener);
        }
    }

    @Override
    public void removeRouterByIdentify(String identify) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 67) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 67).accessFunc(67, new Object[]{identify}, this);
            return;
        }
        mMapView.removeRouterByIdentify(identify);
    }

    public void removeUserLocation() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 74) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 74).accessFunc(74, new Object[0], this);
            return;
        }
        if (mapLocation != null) {
            mapLocation.remove();
        }
    }

    @Override
    public void requestLayout() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 123) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 123).accessFunc(123, new Object[0], this);
            return;
        }
        // Runs the normal layout request first, then postMeasureAndLayout, on every layout
        // request.
        super.requestLayout();
        postMeasureAndLayout();
    }

    @Override
    public void searchRoute(CtripMapRouterModel model) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 45) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 45).accessFunc(45, new Object[]{model}, this);
            return;
        }
        // Converts the route model's coordinates in place to the system used by the static map
        // type before the wrapped map searches.
        GeoUtils.convertGeoTypeForRouteModel(model, mMapType);
        mMapView.searchRoute(model);
    }

    public void setAddAnnotationWithAnimation(boolean addAnnotationWithAnimation) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 15) != null) {
            // Booleans are passed to the replacement boxed as a Byte, 1 for true and 0 for false.
            // Other primitives are boxed as Double or Float.
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 15).accessFunc(15, new Object[]{new Byte(addAnnotationWithAnimation ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (this.mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) this.mMapView).setAddAnnotationWithAnimation(addAnnotationWithAnimation);
        }
    }

    public void setChangeCenterWithDoubleTouchPointEnabled(boolean enabled) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 13) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 13).accessFunc(13, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Maps onto Baidu's double-click enlarge-centre setting and is ignored on Google.
        if (this.mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) this.mMapView).setEnlargeCenterWithDoubleClickEnable(enabled);
        }
    }

    public void setCustomMapStyle(String styleFileName) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 107) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 107).accessFunc(107, new Object[]{styleFileName}, this);
            return;
        }
        // Loads a style file through the view's context. Only Baidu supports this.
        if (this.mMapView != null && this.mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) this.mMapView).setCustomMapStyleFileV2(mContext, styleFileName);
        }
    }

    public void setCustomMapStyleID(@NonNull String id) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 22) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 22).accessFunc(22, new Object[]{id}, this);
            return;
        }
        // The check uses the static map type rather than the instance, then applies the style id
        // globally and enables it on this map.
        if (mMapType == MapType.BAIDU) {
            CBaiduMapView.setMapCustomStyleId(id);
            ((CBaiduMapView) mMapView).enableMapCustomStyleForCRN(true);
        }
    }

    public void setDisableAddAnnotationWhileSelect(boolean disableAddAnnotationWhileSelect) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 14) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 14).accessFunc(14, new Object[]{new Byte(disableAddAnnotationWhileSelect ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.disableAddAnnotationWhileSelect = disableAddAnnotationWhileSelect;
    }

    public void setInitialCoordinate(SimpleCoordinateV2 coordinate) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 4) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 4).accessFunc(4, new Object[]{coordinate}, this);
            return;
        }
        // A null coordinate keeps whatever map is already in place.
        if (coordinate == null)
            return;
        // CTCoordinate2D takes longitude first, then latitude.
        CTCoordinate2D coordinate2D = new CTCoordinate2D(coordinate.getLng(), coordinate.getLat());
        boolean isOversea = CTLocationUtil.isOverseaLocation(coordinate2D);
        // Switches to Google only for an overseas point when neither config flag redirects
        // overseas or Google use to Baidu. For example, an overseas start with both flags false
        // switches maps, while a domestic start never does.
        if (isOversea && !CTMapConfig.isOverseaDefaultGoogle2Baidu() && !CTMapConfig.isGoogle2Baidu()) {
            switchMap(MapType.GOOGLE.getValue());
        }
    }

    @Override
    public void setMapCenter(CtripMapLatLng center) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 29) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 29).accessFunc(29, new Object[]{center}, this);
            return;
        }
        // The incoming point is converted to the current map type's coordinate system before
        // centering.
        CtripMapLatLng latlng = GeoUtils.convertGeoType(center, mMapType);
        mMapView.setMapCenter(latlng);
    }

    @Override
    public void setMapCenterWithZoomLevel(CtripMapLatLng center, double zoomLevel, boolean animated) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 30) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 30).accessFunc(30, new Object[]{center, new Double(zoomLevel), new Byte(animated ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mMapView.setMapCenterWithZoomLevel(center, zoomLevel, animated);
    }

    @Override
    public void setMapTouchable(boolean enabled) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 16) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 16).accessFunc(16, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mMapView.setMapTouchable(enabled);
    }

    public void setMaxZoomLevel(float zoomLevel) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 10) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 10).accessFunc(10, new Object[]{new Float(zoomLevel)}, this);
            return;
        }
        // The bound is stored even when it cannot be applied yet, so a later setMinZoomLevel can
        // pair with it.
        maxZoomLevel = zoomLevel;
        if (mMapView instanceof CBaiduMapView) {
            // Baidu sets both bounds together, so nothing happens until both are known. For
            // example, setMaxZoomLevel(19) stores 19 and waits, and a later setMinZoomLevel(3)
            // applies (19, 3).
            if (zoomLevel != -1 && minZoomLevel != -1) {
                ((CBaiduMapView) mMapView).setMaxAndMinZoomLevel(zoomLevel, minZoomLevel);
            }
        } else if (mMapView instanceof CGoogleMapView) {
            ((CGoogleMapView) mMapView).setMaxZoomLevel(zoomLevel);
        }
    }

    public void setMinZoomLevel(float zoomLevel) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 11) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 11).accessFunc(11, new Object[]{new Float(zoomLevel)}, this);
            return;
        }
        minZoomLevel = zoomLevel;
        if (mMapView instanceof CBaiduMapView) {
            // Mirrors setMaxZoomLevel: the Baidu call waits until both bounds differ from -1, and
            // Google applies the minimum on its own.
            if (maxZoomLevel != -1 && zoomLevel != -1) {
                ((CBaiduMapView) mMapView).setMaxAndMinZoomLevel(maxZoomLevel, minZoomLevel);
            }
        } else if (mMapView instanceof CGoogleMapView) {
            ((CGoogleMapView) mMapView).setMinZoomLevel(zoomLevel);
        }
    }

    public void setMovableMarker(CMapMarker movableMarker) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 26) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 26).accessFunc(26, new Object[]{movableMarker}, this);
            return;
        }
        // The marker is only stored here.
        this.mMovableMarker = movableMarker;
    }

    public void setPushEventTrigger(PushEventTrigger mPushEventTrigger) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 2) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 2).accessFunc(2, new Object[]{mPushEventTrigger}, this);
            return;
        }
        // Until this is set, pushEvent has no receiver for marker events.
        this.mPushEventTrigger = mPushEventTrigger;
    }

    public void setResetSelectedAnnotationOnMapTouch(boolean reset) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 113) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 113).accessFunc(113, new Object[]{new Byte(reset ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        resetSelectedAnnotationOnMapTouch = reset;
    }

    public void setScaleBarPoint(Point point) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 23) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 23).accessFunc(23, new Object[]{point}, this);
            return;
        }
        // The scale control is switched on before it is positioned at the given point. Google
        // ignores this.
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).enableMapScaleControl(true);
            ((CBaiduMapView) mMapView).setupScaleControl(point);
        }
    }

    public void setScrollEnabled(boolean enabled) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 12) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 12).accessFunc(12, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Scroll gestures can be toggled only on Baidu. setMapTouchable is the call that reaches
        // both maps.
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).setScrollEnabled(enabled);
        }
    }

    public void setShowNav(boolean showNav) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 8) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 8).accessFunc(8, new Object[]{new Byte(showNav ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Each of these navigation flags is only stored by its setter.
        isShowNav = showNav;
    }

    public void setUseDirectionModeForNav(boolean useDirectionModeForNav) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 115) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 115).accessFunc(115, new Object[]{new Byte(useDirectionModeForNav ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.useDirectionModeForNav = useDirectionModeForNav;
    }

    public void setUseDirectionModeWithTrafficForNav(boolean useDirectionModeWithTrafficForNav) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 117) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 117).accessFunc(117, new Object[]{new Byte(useDirectionModeWithTrafficForNav ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.useDirectionModeWithTrafficForNav = useDirectionModeWithTrafficForNav;
    }

    @Override
    public void setZoomLevel(double zoomLevel) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 48) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 48).accessFunc(48, new Object[]{new Double(zoomLevel)}, this);
            return;
        }
        // Passed through unchanged, and it is not clamped to maxZoomLevel or minZoomLevel here.
        mMapView.setZoomLevel(zoomLevel);
    }
}
