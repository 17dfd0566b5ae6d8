/*
 * Declares the operations a map view offers to callers: camera moves, marker and shape overlays,
 * named polylines and circles, route search, coordinate-to-screen conversion and lifecycle hooks.
 * The type parameter T is the route type delivered through the callback of the two-argument
 * searchRoute, so each implementation fixes the router class its searches return. Named overlays
 * are addressed by the string given when they are drawn, which removeRouterByIdentify and
 * clearCircle take to remove them again.
 */
package ctrip.android.map;

import java.util.List;
import java.util.Map;

public interface IMapView<T extends BaseRouter> {

  void setMapCenter(CtripMapLatLng latLng);

  void setZoomLevel(double level);

  void setMapCenterWithZoomLevel(
      CtripMapLatLng latLng,
      double zoomLevel,
      boolean animated);

  CMapMarker addMarker(CtripMapMarkerModel markerModel);

  List<CMapMarker> getAllAnnotations();

  void clearMarker();

  void removeMarker(CMapMarker marker);

  void drawPolyline(
      List<CtripMapLatLng> pointArr, int color, int strokeWidth, boolean isDash, boolean animate);

  void drawArcLine(
      CtripMapLatLng fromLatLng,
      CtripMapLatLng toLatLng,
      int color, int strokeWidth, boolean isDash, boolean animate);

  void drawPolygon(
      List<CtripMapLatLng> pointArr, int color, int fillColor, int strokeWidth, boolean isDash);

  void drawCircle(
      String name, CtripMapLatLng center,
      int color, int fillColor, int radius, int strokeWidth);

  void clearCircle(String name);

  /**
   * Like drawPolylineWithIdentify, with an int display priority passed alongside the name.
   */
  void drawPolylineWithIdentifyAndDisplayPriority(
      String name,
      int displayPriority,
      List<CtripMapLatLng> pointArr, int color, int strokeWidth, boolean isDash, boolean animate);

  void drawPolylineWithIdentify(
      String name,
      List<CtripMapLatLng> pointArr,
      int color, int strokeWidth, boolean isDash, boolean animate);

  void removeRouterByIdentify(String identify);

  void clearAllPolyLineForProxyView();

  /**
   * Returns nothing; the converted screen point arrives only through the listener, so callers
   * cannot read it from this call.
   */
  void convertLatLngToPoint(
      CtripMapLatLng coordinate,
      OnMapCoordinateConvertedToPointListener listener);

  void setMapTouchable(boolean isTouchable);

  void searchRoute(
      CtripMapRouterModel model,
      CMapRouterCallback<T> callback);

  void searchRoute(CtripMapRouterModel model);

  void clearRouter();

  void calculatePathInfo(
      CtripMapRouterModel model,
      RouterSearchCallback callback);

  void enableMapCustomStyle(boolean enable);

  /**
   * Padding for each side is passed as a map of ints rather than as four separate parameters.
   */
  void zoomToSpanWithPadding(
      CtripMapLatLng northEastCoordinate,
      CtripMapLatLng southWestCoordinate,
      Map<String, Integer> leftRightTopBottom,
      boolean shouldAnimate);

  void zoomToSpanWithPadding(
      List<CtripMapLatLng> allAnnotationCoordinates,
      Map<String, Integer> leftRightTopBottom,
      boolean shouldAnimate);

  void zoomToSpan(CtripMapLatLng northEast, CtripMapLatLng southWest);

  void moveToPosition(CtripMapLatLng mapLoc, boolean updateZoom);

  /**
   * Lifecycle hooks that the hosting screen forwards to the view.
   */
  void onResume();

  void onPause();

  void onDestroy();

  void hideAllBubbles();
}
