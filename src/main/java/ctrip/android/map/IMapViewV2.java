/*
 * Declares, without implementing, the map view operations every engine must support, grouped as
 * camera, markers, shapes and routes, queries, bars with the card panel, and lifecycle. The type
 * parameter ties buildRouter, searchRoute and their CMapRouterCallback to one router class.
 * Coordinate conversions, map properties and geometry tests report through listeners instead of
 * return values, so callers must handle results in callbacks. getMapVisibleBounds returns Baidu's
 * LatLngBounds whichever engine implements the interface.
 */
package ctrip.android.map;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.model.LatLngBounds;

import java.util.List;
import java.util.Map;

import ctrip.android.map.model.OnPointInScreenResultListener;
import ctrip.android.map.model.Point;
import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;

/**
 * The engine-neutral map view API that the Baidu view, the Google view and CtripUnitedMapView
 * (which forwards to one of them) all offer. T is the engine's router type.
 */
public interface IMapViewV2<T extends BaseRouter> {
    // camera
    void setMapCenter(CtripMapLatLng centerLatLng);

    /**
     * The zoom is a double here, while setMaxAndMinZoomLevel takes floats.
     */
    void setMapCenterWithZoomLevel(CtripMapLatLng centerLatLng, double zoomLevel, boolean animation);

    void setZoomLevel(double level);

    /**
     * The maximum comes first, then the minimum.
     */
    void setMaxAndMinZoomLevel(float max, float min);

    void moveToPosition(CtripMapLatLng latLng, boolean animation);

    void animateToCoordinate(CtripMapLatLng latLng);

    void animateToRegion(List<CtripMapLatLng> latLngList);

    /**
     * Padding is given as a String-to-Integer map whose keys are defined by the implementations.
     */
    void animateToRegionWithPadding(List<CtripMapLatLng> latLngList, Map<String, Integer> paddingMap);

    /**
     * Takes south-west before north-east, the reverse of the CtripMapLatLngBounds constructor's
     * order.
     */
    void zoomToSpan(CtripMapLatLng southwest, CtripMapLatLng northeast);

    void zoomToSpanWithPadding(CtripMapLatLng southwest, CtripMapLatLng northeast, Map<String, Integer> paddingMap, boolean animation);

    /**
     * This overload fits a list of points rather than two corners.
     */
    void zoomToSpanWithPadding(List<CtripMapLatLng> latLngList, Map<String, Integer> padding, boolean animation);

    void enableRotate(boolean enable);

    void setCompassEnable(boolean compassEnable);

    void setMapTouchable(boolean isTouchable);

    void enableMapScaleControl(boolean enable);

    void enableMapCustomStyle(boolean enable);

    boolean isMapCustomStyleEnable();

    // markers
    CMapMarker findMarkerByKey(String key);

    CMapMarker findMarkerByIdentify(String identify);

    List<CMapMarker> getAllAnnotations();

    void removeMarker(CMapMarker marker);

    void clearMarker();

    void hideAllBubbles();

    void disableInfoWindow();

    // shapes and routes
    void drawPolyline(List<CtripMapLatLng> points, int lineWidth, int color, boolean isDotted, boolean zoomToLocation);

    void drawArcLine(CtripMapLatLng startPoint, CtripMapLatLng endPoint, int width, int color, boolean isDotted, boolean zoomToLocation);

    void drawPolygon(List<CtripMapLatLng> points, int strokeColor, int fillColor, int strokeWidth, boolean zoomToLocation);

    void drawPolygonWithId(String polygonId, List<CtripMapLatLng> points, int strokeColor, int fillColor, int strokeWidth, boolean zoomToLocation);

    void clearPolygonById(String id);

    void clearPolygons();

    void clearAllPolyLineForProxyView();

    /**
     * Returns the engine's router, typed so that the callback receives the same class.
     */
    T buildRouter(CtripMapRouterModel routerModel, Bundle extraInfo, CMapRouterCallback<T> callback);

    void searchRoute(CtripMapRouterModel routerModel);

    /**
     * This overload takes the callback per call, while the single-argument form takes none.
     */
    void searchRoute(CtripMapRouterModel routerModel, CMapRouterCallback<T> callback);

    void clearRouter();

    // queries
    void convertLatLngToPoint(CtripMapLatLng latLng, OnMapCoordinateConvertedToPointListener listener);

    /**
     * Takes the module's own Point model, whereas getCenterFromRegion and isPolygonContainsPointV2
     * take android.graphics.Point.
     */
    void convertPointToLatLng(Point point, OnMapPointConvertedToCoordinateListener listener);

    /**
     * The result is Baidu's bounds type regardless of engine, unlike the module's
     * CtripMapLatLngBounds.
     */
    LatLngBounds getMapVisibleBounds();

    CtripMapLatLng getBoundsCenter(List<CtripMapLatLng> latLngList);

    CtripMapLatLng getCenterFromRegion(List<android.graphics.Point> region);

    void getMapProperties(OnMapPropertiesGetListener listener);

    void getMapRect(MapRectResultListener listener);

    void isPointInScreen(CtripMapLatLng latLng, OnPointInScreenResultListener listener);

    /**
     * The polygon is given as map coordinates.
     */
    void isPolygonContainsPoint(List<CtripMapLatLng> polygon, CtripMapLatLng point, OnPolygonContainsPointResult listener);

    /**
     * The polygon is given as screen points instead of coordinates.
     */
    void isPolygonContainsPointV2(List<android.graphics.Point> polygon, CtripMapLatLng point, OnPolygonContainsPointResult listener);

    // bars and card panel
    CtripMapNavBarView getMapNavBarView();

    CtripMapToolBarView getMapToolBarView();

    void setNavBarVisibility(boolean show);

    void setToolBarVisibility(boolean show);

    SlidingUpPanelLayout getSlidingUpPanelLayout();

    void setPanelContentView(View contentView);

    void setPanelScrollableView(View scrollView);

    void setPanelHeadText(String headText);

    void setPanelHeadVisibility(boolean show);

    void setPanelHeight(int panelHeight);

    void setPanelAnchorPoint(float anchorPoint);

    float getAnchorPoint();

    void setExpandedHeight();

    /**
     * Uses the state type of the bundled SlidingUpPanelLayout.
     */
    void setPanelState(SlidingUpPanelLayout.PanelState state);

    void addCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener listener);

    void removeCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener listener);

    // host lifecycle
    void onResume();

    /**
     * The host must forward its own lifecycle callbacks to these three methods.
     */
    void onPause();

    void onDestroy();
}
