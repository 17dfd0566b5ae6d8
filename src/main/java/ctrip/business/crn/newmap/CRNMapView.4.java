/*
 * Wraps one map engine, held in mMapView as either a Baidu-backed or a Google-backed IMapView,
 * inside a FrameLayout, and forwards drawing and query calls to it. Calls shared by every engine
 * are forwarded without a type check, so mMapView must be non-null before they run. Baidu-only
 * features branch on the runtime type and do nothing for other engines. Map queries answer through
 * listeners, directly for Baidu and asynchronously through a JSON callback for Google. A tag-keyed
 * map of JSON annotation records is kept alongside, and is filtered against the visible screen on
 * demand.
 */
package ctrip.business.crn.newmap;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.facebook.react.bridge.WritableMap;
import ctrip.android.map.BaseRouter;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapMarkerCallback;
import ctrip.android.map.CMapMarkerUnSelectedCallback;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapLatLngBounds;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.IMapView;
import ctrip.android.map.MapRectResultListener;
import ctrip.android.map.OnMapPropertiesGetListener;
import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.map.google.OnGMapAttributesCallback;
import ctrip.android.map.google.OnGMapCenterChangeListener;
import ctrip.android.map.google.OnGMapLoadedCallback;
import ctrip.android.map.google.OnGMapZoomChangeListener;
import ctrip.android.map.model.CMapProperty;
import ctrip.android.map.model.Line;
import ctrip.android.map.model.MapRect;
import ctrip.foundation.util.StringUtil;
import ctrip.geo.convert.GeoType;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CRNMapView extends FrameLayout implements IMapView<BaseRouter>, OnGMapLoadedCallback,
        BaiduMap.OnMapLoadedCallback, CMapMarkerCallback,
        CMapMarkerUnSelectedCallback,
        OnGMapZoomChangeListener, OnGMapCenterChangeListener,
        CGoogleMapView.OnRouteLineCallback,
        CRNMapModule.IAnnotationsHandler {

    /**
     * Marker returned by getMovableMarker; it stays null unless assigned elsewhere.
     */
    private CMapMarker mMovableMarker;
    /**
     * Annotation records keyed by tag. getAnnotationsInScreen expects each value to carry a
     * "coordinate" field holding a JSON string with latitude, longitude and coordinatetype.
     * getAnnotationRecords hands out this same map, so changes made through it show up here.
     */
    private Map<String, JSONObject> annotations = new HashMap<>();

    /**
     * Callback handed out by getPushEventTrigger, which lets views emit typed events with a React
     * Native WritableMap payload.
     */
    private PushEventTrigger mPushEventTrigger;

    /**
     * The active engine. Methods choose between Baidu-specific and Google-specific calls with
     * instanceof checks on this field.
     */
    private IMapView mMapView;

    /**
     * Baidu only: for any other engine the call is silently ignored, as in forbiddenGestures,
     * enableRotate and enableMapCustomStyle.
     */
    public void enableOverlook(boolean enable) {
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).enableOverLook(enable);
        }
    }

    public void forbiddenGestures(boolean forbiddenGestures) {
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).forbiddenGestures(forbiddenGestures);
        }
    }

    public void enableRotate(boolean enable) {
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).enableRotate(enable);
        }
    }

    @Override
    public void enableMapCustomStyle(boolean enable) {
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).enableMapCustomStyleForCRN(enable);
        }
    }

    @Override
    public void drawCircle(String id, CtripMapLatLng center, int radius, int fillColor, int strokeColor, int strokeWidth) {
        mMapView.drawCircle(id, center, radius, fillColor, strokeColor, strokeWidth);
    }

    @Override
    public void drawArcLine(CtripMapLatLng point1, CtripMapLatLng point2, int width, int backgroundColor, boolean isDotted, boolean isGDLine) {
        mMapView.drawArcLine(point1, point2, width, backgroundColor, isDotted, isGDLine);
    }

    /**
     * Forwards i2 as the line width and i3 as the background color to drawArcLine; model and
     * isfieldangle are not read here.
     */
    public void drawArcLineWithMiddleMarker(CtripMapLatLng point1, CtripMapLatLng point2, CtripMapMarkerModel model,boolean isfieldangle, int i2, int i3, boolean isDotted, boolean isGDLine){
      drawArcLine(point1,point2,i2,i3,isDotted,isGDLine);

    }

    /**
     * Finds the midpoint in screen space, not along the globe: both points are converted to
     * pixels, their x and y are averaged with integer division, and the result is converted back.
     * For example, pixels (100,200) and (301,400) give (200,300). Returns null when either input
     * is null, when the engine is not Baidu, or when either conversion yields null.
     */
    public CtripMapLatLng getMidLatlng(CtripMapLatLng point1, CtripMapLatLng point2) {
        if (point1 != null && point2 != null){
            if (mMapView instanceof CBaiduMapView) {
                Point point_ = ((CBaiduMapView) mMapView).convertCoordinate(point1);
                Point point_2 = ((CBaiduMapView) mMapView).convertCoordinate(point2);
                if (point_ != null && point_2 != null){
                    Point midPoint =  new Point ((point_.x + point_2.x) / 2, (point_.y + point_2.y) / 2);
                    CtripMapLatLng centerLatLng = ((CBaiduMapView)mMapView).convertPointToLatLng(midPoint);
                    centerLatLng.convertGCJ02LatLng();
                    return centerLatLng;
                }
            }
        }
        return null;
    }

    @Override
    public void drawPolyline(List<CtripMapLatLng> latLngList, int backgroundColor, int width, boolean isDotted, boolean isGDLine) {
        // Baidu lines get 5 added to the requested width, so a width of 3 is drawn as 8. The two
        // identified variants below apply the same adjustment; other engines get the width
        // unchanged.
        if (mMapView instanceof CBaiduMapView) {
            mMapView.drawPolyline(latLngList, backgroundColor, width + 5, isDotted, isGDLine);
        }
        else mMapView.drawPolyline(latLngList, backgroundColor, width, isDotted, isGDLine);
    }

    @Override
    public void drawPolylineWithIdentify(String identify, List<CtripMapLatLng> latLngList, int backgroundColor, int width, boolean isDotted, boolean isGDLine) {
        if (mMapView instanceof CBaiduMapView) {
            mMapView.drawPolylineWithIdentify(identify, latLngList, backgroundColor, width + 5, isDotted, isGDLine);
        }
        else mMapView.drawPolylineWithIdentify(identify, latLngList, backgroundColor, width, isDotted, isGDLine);
    }

    @Override
    public void drawPolylineWithIdentifyAndDisplayPriority(String identify, int priority, List<CtripMapLatLng> latLngList, int backgroundColor, int width, boolean isDotted, boolean isGDLine) {
        if (mMapView instanceof CBaiduMapView) {
            mMapView.drawPolylineWithIdentifyAndDisplayPriority(identify, priority, latLngList, backgroundColor, width + 5, isDotted, isGDLine);
        }
        else mMapView.drawPolylineWithIdentifyAndDisplayPriority(identify, priority, latLngList, backgroundColor, width, isDotted, isGDLine);
    }

    /**
     * Baidu only. The widths and color pass through unchanged, with no +5 adjustment like the
     * polyline methods apply.
     */
    public void drawPolygonWithIdentify(String identifier,
                                        List<CtripMapLatLng> locations,
                                        int lineWidth,
                                        int lineColor,
                                        int arcWidth,
                                        boolean isGDLine) {
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).drawPolygonWithId(identifier, locations, lineWidth, lineColor, arcWidth, isGDLine);
        }
    }

    /**
     * Baidu only: draws a batch of lines in one call.
     */
    public void drawPolylinesWithIdentifyAndDisplayPriority(List<Line> drawLines, boolean isGdLine) {
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).drawPolylinesWithIdentifyAndDisplayPriority(drawLines, isGdLine);
        }
    }

    @Override
    public void drawPolygon(List<CtripMapLatLng> pointsArray, int lineWidth, int strokeColor, int fillColor, boolean isGDLine) {
        mMapView.drawPolygon(pointsArray, lineWidth, strokeColor, fillColor, isGDLine);
    }

    /**
     * Baidu fills the listener directly. For Google, the JSON callback is parsed into a
     * CMapProperty. For any other engine the listener is never called.
     */
    public void getMapProperty(final OnMapPropertiesGetListener listener) {
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).getMapProperties(listener);
        } else if (mMapView instanceof CGoogleMapView) {
            ((CGoogleMapView) mMapView).getMapPropterties(new OnGMapAttributesCallback() {
                @Override
                public void onMapProperties(JSONObject mapPropertiesJSON) {
                    CMapProperty mapProperty = new CMapProperty();
                    if (mapPropertiesJSON != null) {
                        try {
                            // getJSONObject throws when "mapCenter" or "visibleRect" is missing,
                            // which stops parsing at that point. Missing numeric keys become NaN
                            // through optDouble instead of throwing.
                            JSONObject jsonObject = mapPropertiesJSON.getJSONObject("mapCenter");
                            CtripMapLatLng centerLatLng = new CtripMapLatLng();
                            centerLatLng.setLatLng(jsonObject.optDouble("lat"), jsonObject.optDouble("lng"));
                            mapProperty.setCenterLatLng(centerLatLng);
                            mapProperty.setZoomLevel(mapPropertiesJSON.optDouble("zoomLevel"));
                            JSONObject visibleRectJSON = mapPropertiesJSON.getJSONObject("visibleRect");
                            CtripMapLatLngBounds mapLatLngBound = new CtripMapLatLngBounds();
                            CtripMapLatLng southWestLatLng = new CtripMapLatLng();
                            southWestLatLng.setLatLng(visibleRectJSON.optDouble("swLat"), visibleRectJSON.optDouble("swLng"));
                            mapLatLngBound.southwest = southWestLatLng;
                            CtripMapLatLng northEastLatLng = new CtripMapLatLng();
                            northEastLatLng.setLatLng(visibleRectJSON.optDouble("neLat"), visibleRectJSON.optDouble("neLng"));
                            mapLatLngBound.northeast = northEastLatLng;
                            mapProperty.setVisibleBound(mapLatLngBound);
                        } catch (Exception e) {
                            // incomplete properties: report whatever was parsed so far
                        }
                    }
                    // Runs on every callback, even for null or partly parsed JSON, so the property
                    // may lack a center, a zoom or bounds.
                    if (listener != null) {
                        listener.onMapPropertiesGet(mapProperty);
                    }
                }
            });
        }
    }

    /**
     * Baidu answers synchronously. Google answers after the properties callback arrives. The
     * listener is not called when the Google bounds are incomplete or when the engine is neither
     * type.
     */
    public void getMapRect(@NonNull final MapRectResultListener listener) {
        if (mMapView instanceof CBaiduMapView) {
            listener.onMapRectResult(((CBaiduMapView) mMapView).getVisibleRect());
        } else if (mMapView instanceof CGoogleMapView) {
            getMapProperty(new OnMapPropertiesGetListener() {
                @Override
                public void onMapPropertiesGet(CMapProperty mapProperty) {
                    if (mapProperty != null) {
                        CtripMapLatLngBounds visibleBound = mapProperty.getVisibleBound();
                        // Both corners must be present; otherwise no result is delivered at all.
                        if (visibleBound != null && visibleBound.northeast != null && visibleBound.southwest != null) {
                            // south-east corner: width is measured from south-west, height from north-east
                            LatLng southEastLatLng = new LatLng(visibleBound.southwest.convertBD02LatLng().latitude,
                                    visibleBound.northeast.convertBD02LatLng().longitude);
                            // Width is the distance along the southern edge (southwest to
                            // southeast) and height is the distance along the eastern edge
                            // (northeast to southeast). DistanceUtil returns meters between Baidu
                            // LatLng values, hence the convertBD02LatLng calls.
                            listener.onMapRectResult(new MapRect(DistanceUtil.getDistance(visibleBound.southwest.convertBD02LatLng(),
                                    southEastLatLng), DistanceUtil.getDistance(visibleBound.northeast.convertBD02LatLng(), southEastLatLng)));
                        }
                    }
                }
            });
        }
    }

    @Override
    public List<CMapMarker> getAllAnnotations() {
        return mMapView.getAllAnnotations();
    }

    /**
     * Returns the live map rather than a copy.
     */
    public Map<String, JSONObject> getAnnotationRecords() {
        return annotations;
    }

    /**
     * Returns null for a null tag or a tag with no record.
     */
    public JSONObject getAnnotationRecord(String mapTag) {

        if (mapTag != null && annotations != null && annotations.containsKey(mapTag)) {
            return annotations.get(mapTag);
        }
        return null;
    }

    /**
     * Baidu only; returns null for any other engine. Each call builds a new map holding the
     * records whose coordinate lies on screen. Records without a coordinate string are skipped,
     * and a malformed coordinate is logged and skipped without stopping the loop.
     */
    public Map<String, JSONObject> getAnnotationsInScreen() {
        if (mMapView instanceof CBaiduMapView && annotations != null) {
            Map<String, JSONObject> result = new HashMap<>();
            Iterator<Map.Entry<String, JSONObject>> iterator = annotations.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, JSONObject> entry = iterator.next();
                JSONObject anno = entry.getValue();
                String coordinate = anno.optString("coordinate");
                if (StringUtil.emptyOrNull(coordinate)) {
                    continue;
                }
                try {
                    JSONObject crnPoint = new JSONObject(coordinate);
                    // optDouble yields NaN when latitude or longitude is absent.
                    double latitude = crnPoint.optDouble("latitude");
                    double longitude = crnPoint.optDouble("longitude");
                    String coordinatetype = crnPoint.optString("coordinatetype");
                    CtripMapLatLng latLng = new CtripMapLatLng();
                    latLng.setLatLng(latitude, longitude);
                    // Matching is case-insensitive, so "WGS84" and "wgs84" both select WGS84. Any
                    // unrecognized or empty type becomes UNKNOWN.
                    if ("wgs84".equals(coordinatetype.toLowerCase())) {
                        latLng.setCoordinateType(GeoType.WGS84);
                    } else if ("gcj02".equals(coordinatetype.toLowerCase())) {
                        latLng.setCoordinateType(GeoType.GCJ02);
                    } else if ("bd09".equals(coordinatetype.toLowerCase())) {
                        latLng.setCoordinateType(GeoType.BD09);
                    } else {
                        latLng.setCoordinateType(GeoType.UNKNOWN);
                    }
                    if (((CBaiduMapView) mMapView).isPointInScreen(latLng)) {
                        result.put(entry.getKey(), anno);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
        return null;
    }

    public IMapView getMapView() {
        return mMapView;
    }

    public CMapMarker getMovableMarker() {
        return mMovableMarker;
    }


    public PushEventTrigger getPushEventTrigger() {
        return mPushEventTrigger;
    }

    /**
     * Implemented by the owner of this view to receive events with a type string and a WritableMap
     * payload.
     */
    public interface PushEventTrigger {
        void onTrigger(View view, String type, WritableMap data);
    }
}
