/*
 * Bridges a JavaScript map component to a native map view that may be Baidu or Google. It turns
 * annotation lists sent from JavaScript into marker models and places them on the map. It keeps
 * three maps keyed by annotation identifier: marker models, native markers and raw extension data.
 * Add calls fill the model map first, then pair each returned native marker with its identifier,
 * and may fit the camera around every tracked marker. Camera, movement and lifecycle calls go to
 * the wrapped map view. Work queued before the map finishes loading runs in onMapLoaded.
 */
package ctrip.business.crn.newmap;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeMap;
import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;
import ctrip.android.map.BaseRouter;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapMarkerCallback;
import ctrip.android.map.CMapMarkerUnSelectedCallback;
import ctrip.android.map.CMapProps;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.IMapView;
import ctrip.android.map.OnMarkersHandleListener;
import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.android.map.baidu.MarkerAnimationExecuteListener;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.map.google.OnGMapCenterChangeListener;
import ctrip.android.map.google.OnGMapLoadedCallback;
import ctrip.android.map.google.OnGMapZoomChangeListener;
import ctrip.android.map.model.MapType;
import ctrip.android.map.util.GeoUtils;
import ctrip.business.crn.newmap.model.Annotation;
import ctrip.business.crn.newmap.util.ModelConvertUtil;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

/**
 * Acts as the view and as the load, marker, zoom, centre and route callback for the inner map. It
 * also receives annotation commands forwarded as IAnnotationsHandler. Almost every method starts
 * by asking ASMUtils for a dispatcher under a fixed key and index; if one is returned, the call
 * goes to it and the body below never runs.
 */
public class CRNMapView extends FrameLayout implements IMapView<BaseRouter>, OnGMapLoadedCallback,
        BaiduMap.OnMapLoadedCallback, CMapMarkerCallback, CMapMarkerUnSelectedCallback, OnGMapZoomChangeListener,
        OnGMapCenterChangeListener, CGoogleMapView.OnRouteLineCallback, CRNMapModule.IAnnotationsHandler {
    /**
     * Static, so one value is shared by every instance; it starts as BAIDU. moveToPosition
     * converts incoming coordinates to this type before handing them to the inner view.
     */
    private static MapType mMapType = MapType.BAIDU;
    /**
     * Set in onMapLoaded just before the queued executors run, and never reset in the code shown.
     */
    private boolean hasMapLoaded;
    private boolean isShowNav;
    /**
     * Executors run in list order once onMapLoaded fires; the list is only read when it is
     * non-null and non-empty.
     */
    private List<OnMapLoadedExecutor> mExecutors;
    private CMapProps mMapProps;
    private IMapView mMapView;
    /**
     * Returned as stored by isResetSelectedAnnotationOnMapTouch; nothing shown here writes it.
     */
    private boolean resetSelectedAnnotationOnMapTouch;
    private boolean useDirectionModeForNav;
    private boolean useDirectionModeWithTrafficForNav;
    /**
     * Set only by onDestroy, and only when an inner map view existed to destroy.
     */
    private boolean isDestroyed = false;
    /**
     * Marker models keyed by annotation identifier. The padding and auto-scale cases build their
     * camera span from every entry here, not just the latest batch. ConcurrentHashMap rejects null
     * keys and values, so an annotation with a null identifier would throw on put.
     */
    private Map<String, CtripMapMarkerModel> markers = new ConcurrentHashMap<>();
    /**
     * Native markers returned by addMarkers, keyed by the same identifiers as markers. The remove
     * command reads from here to find what to take off the map.
     */
    private Map<String, CMapMarker> mapMarkers = new ConcurrentHashMap<>();
    /**
     * Raw "extensions" sub-maps from incoming annotations, stored only when an item has that key.
     */
    private Map<String, ReadableMap> extensions = new ConcurrentHashMap<>();

    /**
     * Dispatches an annotation command by methodName and always reports through listener, except
     * for an unknown name, which does nothing and calls no callback. A null map, empty methodName
     * or null listener also returns silently. Records and markers go through the passed view,
     * while the bookkeeping maps updated are this instance's.
     */
    @Override
    public void handleAnnotations(CRNMapView view, ReadableMap map, String methodName, OnMarkersHandleListener listener) {
        // Handing off to a dispatcher skips every check below, including the null checks on the
        // arguments.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 111);
        if (dispatcher != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 111)
                    .accessFunc(111, new Object[]{view, map, methodName, listener}, this);
            return;
        }

        if (map != null && !StringUtil.emptyOrNull(methodName) && listener != null) {
            // Shared by all cases; each add case appends identifiers here in input order so they
            // can be paired by position with the native markers addMarkers returns.
            List identifiers = new ArrayList<>();
            List<CtripMapMarkerModel> markerModels = new ArrayList<>();
            switch (methodName) {
                // Both names share one path: every item with a non-empty identifier is added, even
                // if that identifier is already tracked, in which case the stored model and
                // extensions are overwritten.
                case "addMapAnnotationsForProxyView":
                case "addMapAnnotationsAndUserLocationForProxyView":
                    // An explicit missing key fails with its own message. A present but empty or
                    // null array falls through to the "annotationList is empty" failure below.
                    if (!map.hasKey("annotationList")) {
                        listener.onFail("annotationList not exist");
                        return;
                    }
                    ReadableArray array = map.getArray("annotationList");
                    if (array != null && array.size() > 0) {
                        for (int itemIndex = 0; itemIndex < array.size(); itemIndex++) {
                            // Entries that are not maps, are null, or produce no annotation are
                            // skipped silently and do not stop the batch.
                            if (array.getType(itemIndex) == ReadableType.Map) {
                                ReadableMap item = array.getMap(itemIndex);
                                if (item != null) {
                                    ReadableMap extensionsMap;
                                    if (item.hasKey("extensions")) {
                                        extensionsMap = item.getMap("extensions");
                                    } else {
                                        extensionsMap = null;
                                    }
                                    // Converts the raw JSON item into an Annotation; the
                                    // coordinate must be present, since its getters are called
                                    // with no null check.
                                    Annotation annotation = ReactNativeJson.convertToPOJO(array.getMap(itemIndex),
                                            Annotation.class);
                                    // Identifier and model are recorded together, so identifiers
                                    // and markerModels stay the same length in this case.
                                    if (annotation != null && !StringUtil.emptyOrNull(annotation.getIdentify())) {
                                        identifiers.add(annotation.getIdentify());
                                        CtripMapMarkerModel markerModelFromAnnotation = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                        // Latitude, longitude and geo type are copied from the
                                        // annotation into a fresh coordinate, replacing whatever
                                        // mCoordinate the converter produced.
                                        CtripMapLatLng lng = new CtripMapLatLng();
                                        lng.setLatLng(annotation.getCoordinate().getLatitude(),
                                                annotation.getCoordinate().getLongitude());
                                        lng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                        markerModelFromAnnotation.mCoordinate = lng;
                                        markerModels.add(markerModelFromAnnotation);
                                        // The full item, extensions included, is kept as JSON
                                        // under the identifier for later lookup through the view's
                                        // annotation records.
                                        JSONObject object = ReactNativeJson.convertMapToJson(item);
                                        view.addAnnotationRecords(annotation.getIdentify(), object);
                                        markers.put(annotation.getIdentify(), markerModelFromAnnotation);
                                        if (extensionsMap != null) {
                                            extensions.put(annotation.getIdentify(), extensionsMap);
                                        }
                                    }
                                }
                            }
                        }
                        // Copied into a local so the anonymous listener below can read it.
                        List identifierList = identifiers;
                        // Adding is asynchronous; the native markers are paired with identifiers
                        // only when onComplete fires.
                        view.addMarkers(markerModels, new OnMarkersHandleListener() {
                            @Override
                            public void onComplete(List<CMapMarker> result) {
                                // The inner callbacks can also be taken over by their own
                                // dispatchers, under a separate key.
                                IChangeDispatcher dispatcher1 = ASMUtils.getInterface("1f0f4fc6f75ddada6c68e061ac70f0f6",
                                        1);
                                if (dispatcher1 != null) {
                                    ASMUtils.getInterface("1f0f4fc6f75ddada6c68e061ac70f0f6", 1)
                                            .accessFunc(1, new Object[]{result}, this);
                                    return;
                                }

                                // Pairs by position: identifiers [a, b] with result [m1, m2] store
                                // a to m1 and b to m2. The loop runs over result's size, so
                                // identifierList must be at least as long.
                                for (int index = 0; index < result.size(); index++) {
                                    CRNMapView.getMapMarkers(CRNMapView.this).put(identifierList.get(index), result.get(index));
                                }
                                // The caller gets the native markers only after mapMarkers has
                                // been updated.
                                listener.onComplete(result);
                            }

                            @Override
                            public void onFail(String error) {
                                if (ASMUtils.getInterface("1f0f4fc6f75ddada6c68e061ac70f0f6", 2) != null) {
                                    ASMUtils.getInterface("1f0f4fc6f75ddada6c68e061ac70f0f6", 2)
                                            .accessFunc(2, new Object[]{error}, this);
                                    return;
                                }
                                listener.onFail(error);
                            }
                        });
                        return;
                    }

                    // Reached when annotationList is null or has no entries.
                    listener.onFail("annotationList is empty");
                    return;
                // Adds annotations, then fits the camera to all tracked markers with screen-edge
                // padding. Identifiers already in markers are not added again.
                case "addMapAnnotationsForProxyViewWithPadding":
                    // All three keys are required, even though edgePadding is later allowed to be
                    // null.
                    if (!map.hasKey("annotationList") || !map.hasKey("edgePadding") || !map.hasKey("animate")) {
                        listener.onFail("missing params");
                        return;
                    }
                    ReadableArray array2 = map.getArray("annotationList");
                    ReadableMap edgePadding = map.getMap("edgePadding");
                    boolean animate = map.getBoolean("animate");
                    // Every side defaults to 0, and any side missing from edgePadding stays 0. For
                    // example, edgePadding {left: 10, top: 20} gives left 10, top 20, right 0,
                    // bottom 0.
                    Map<String, Integer> padding = new HashMap<>();
                    padding.put("left", 0);
                    padding.put("top", 0);
                    padding.put("right", 0);
                    padding.put("bottom", 0);
                    if (edgePadding != null) {
                        padding.put("left", edgePadding.hasKey("left") ? edgePadding.getInt("left") : 0);
                        padding.put("top", edgePadding.hasKey("top") ? edgePadding.getInt("top") : 0);
                        padding.put("right", edgePadding.hasKey("right") ? edgePadding.getInt("right") : 0);
                        padding.put("bottom", edgePadding.hasKey("bottom") ? edgePadding.getInt("bottom") : 0);
                    }
                    // Padding is read before this emptiness check, so an empty list still fails
                    // only after the padding map is built.
                    if (array2 == null || array2.size() <= 0) {
                        listener.onFail("annotationList is empty");
                        return;
                    }
                    // Filled inside onComplete, so it holds the camera span only after the markers
                    // are placed.
                    List coordinates = new ArrayList<>();
                    for (int itemIndex = 0; itemIndex < array2.size(); itemIndex++) {
                        if (array2.getType(itemIndex) == ReadableType.Map) {
                            ReadableMap item2 = array2.getMap(itemIndex);
                            if (item2 != null) {
                                ReadableMap extensionsMap;
                                if (item2.hasKey("extensions")) {
                                    extensionsMap = item2.getMap("extensions");
                                } else {
                                    extensionsMap = null;
                                }
                                Annotation annotation2 = ReactNativeJson.convertToPOJO(array2.getMap(itemIndex),
                                        Annotation.class);
                                // Unlike the plain add case, the identifier is not checked for
                                // emptiness here. It is appended to identifiers even when the
                                // coordinate test or the duplicate test below keeps the marker out
                                // of markerModels.
                                if (annotation2 != null) {
                                    identifiers.add(annotation2.getIdentify());
                                    CtripMapMarkerModel markerModelFromAnnotation2 =
                                            ModelConvertUtil.getMarkerModelFromAnnotation(annotation2);
                                    CtripMapLatLng lng2 = new CtripMapLatLng();
                                    // -1.0 marks a missing coordinate
                                    if (annotation2.getCoordinate().getLatitude() == -1.0 ||
                                            annotation2.getCoordinate().getLongitude() == -1.0) {
                                    } else {
                                        // Only annotations with both coordinates present reach
                                        // this point.
                                        lng2.setLatLng(annotation2.getCoordinate().getLatitude(),
                                                annotation2.getCoordinate().getLongitude());
                                        lng2.setCoordinateType(annotation2.getCoordinate().getGeoType());
                                        markerModelFromAnnotation2.mCoordinate = lng2;
                                        // A new identifier adds a model, a record and extensions.
                                        // An identifier already in markers is left unchanged, and
                                        // no new marker is requested for it.
                                        if (markers.get(annotation2.getIdentify()) == null) {
                                            markerModels.add(markerModelFromAnnotation2);
                                            JSONObject object2 = ReactNativeJson.convertMapToJson(item2);
                                            view.addAnnotationRecords(annotation2.getIdentify(), object2);
                                            markers.put(annotation2.getIdentify(), markerModelFromAnnotation2);
                                            if (extensionsMap != null) {
                                                extensions.put(annotation2.getIdentify(), extensionsMap);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Locals captured by the anonymous listener below.
                    List identifierList = identifiers;
                    Map paddingMap = padding;
                    boolean animated = animate;
                    // Called even when markerModels ends up empty, for example when every item was
                    // a duplicate.
                    view.addMarkers(markerModels, new OnMarkersHandleListener() {
                        @Override
                        public void onComplete(List<CMapMarker> result) {
                            IChangeDispatcher dispatcher1 = ASMUtils.getInterface("9f8b3e4362054ac7ddb15260d554f604",
                                    1);
                            if (dispatcher1 != null) {
                                ASMUtils.getInterface("9f8b3e4362054ac7ddb15260d554f604", 1)
                                        .accessFunc(1, new Object[]{result}, this);
                                return;
                            }

                            for (int index = 0; index < result.size(); index++) {
                                CRNMapView.getMapMarkers(CRNMapView.this).put(identifierList.get(index), result.get(index));
                            }
                            // Span covers every model in markers, old and new. With two markers
                            // already placed and one new one, zoomToSpanWithPadding gets three
                            // coordinates. An empty markers map skips the zoom and only reports
                            // completion.
                            if (CRNMapView.getMarkers(CRNMapView.this).size() >= 1) {
                                for (Map.Entry entry : (Set<Map.Entry>) CRNMapView.getMarkers(CRNMapView.this).entrySet()) {
                                    coordinates.add(((CtripMapMarkerModel) entry.getValue()).mCoordinate);
                                }
                                CRNMapView.this.zoomToSpanWithPadding(coordinates, paddingMap, animated);
                            }
                            listener.onComplete(result);
                        }

                        @Override
                        public void onFail(String error) {
                            if (ASMUtils.getInterface("9f8b3e4362054ac7ddb15260d554f604", 2) != null) {
                                ASMUtils.getInterface("9f8b3e4362054ac7ddb15260d554f604", 2)
                                        .accessFunc(2, new Object[]{error}, this);
                                return;
                            }
                            listener.onFail(error);
                        }
                    });
                    return;
                // Removes each listed annotation by identifier from the records, mapMarkers and
                // markers, then asks the map to remove the collected native markers.
                case "removeAnnotationsWithCallback":
                    if (!map.hasKey("annotationList")) {
                        listener.onFail("missing params");
                        return;
                    }
                    ReadableArray array3 = map.getArray("annotationList");
                    // A missing key and an empty array fail with different messages: "missing
                    // params" and "annotationList is empty".
                    if (array3 != null && array3.size() > 0) {
                        List coordinates2 = new ArrayList<>();
                        for (int i6 = 0; i6 < array3.size(); i6++) {
                            if (array3.getType(i6) == ReadableType.Map && array3.getMap(i6) != null) {
                                Annotation annotation3 = ReactNativeJson.convertToPOJO(array3.getMap(i6), Annotation.class);
                                // Only the identifier is used, so an item needs nothing else to be
                                // removed.
                                if (annotation3 != null && !TextUtils.isEmpty(annotation3.getIdentify())) {
                                    // Collected before the map entry is removed below; an
                                    // identifier with no native marker contributes a null element
                                    // here.
                                    coordinates2.add(mapMarkers.get(annotation3.getIdentify()));
                                    // The bookkeeping is cleared before the native removal runs,
                                    // so it stays cleared even if removeMarkers later fails.
                                    removeAnnotationRecords(annotation3.getIdentify());
                                    mapMarkers.remove(annotation3.getIdentify());
                                    markers.remove(annotation3.getIdentify());
                                }
                            }
                        }
                        // removeMarkers is called on this instance, while the add cases go through
                        // the passed view.
                        removeMarkers(coordinates2, new OnMarkersHandleListener() {
                            @Override
                            public void onComplete(List<CMapMarker> result) {
                                if (ASMUtils.getInterface("ec1b0ed8ae864ce326fbdf8998848ac0", 1) != null) {
                                    ASMUtils.getInterface("ec1b0ed8ae864ce326fbdf8998848ac0", 1)
                                            .accessFunc(1, new Object[]{result}, this);
                                    return;
                                }
                                // Completion reports null rather than the removed markers.
                                listener.onComplete(null);
                            }

                            @Override
                            public void onFail(String error) {
                                if (ASMUtils.getInterface("ec1b0ed8ae864ce326fbdf8998848ac0", 2) != null) {
                                    ASMUtils.getInterface("ec1b0ed8ae864ce326fbdf8998848ac0", 2)
                                            .accessFunc(2, new Object[]{error}, this);
                                    return;
                                }
                                listener.onFail(error);
                            }
                        });
                        return;
                    }

                    listener.onFail("annotationList is empty");
                    return;
                // Adds every listed annotation like the plain add case. When autoScale is true it
                // also animates the camera over all tracked markers once they are placed.
                case "addMapAnnotationsForProxyViewAutoScale":
                    if (!map.hasKey("annotationList") || !map.hasKey("autoScale")) {
                        listener.onFail("missing params");
                        return;
                    }
                    ReadableArray array4 = map.getArray("annotationList");
                    // Read before the emptiness check, so a missing autoScale key fails as
                    // "missing params" even when the list is empty.
                    boolean autoScale = map.getBoolean("autoScale");
                    if (array4 == null || array4.size() <= 0) {
                        listener.onFail("annotationList is empty");
                        return;
                    }
                    List coordinates3 = new ArrayList<>();
                    for (int j6 = 0; j6 < array4.size(); j6++) {
                        if (array4.getType(j6) == ReadableType.Map) {
                            ReadableMap item3 = array4.getMap(j6);
                            if (item3 != null) {
                                ReadableMap extensionsMap;
                                if (item3.hasKey("extensions")) {
                                    extensionsMap = item3.getMap("extensions");
                                } else {
                                    extensionsMap = null;
                                }
                                Annotation annotation4 = ReactNativeJson.convertToPOJO(array4.getMap(j6), Annotation.class);
                                // Neither the identifier nor a duplicate is checked here. A
                                // repeated identifier replaces its model and record, and still
                                // requests another native marker.
                                if (annotation4 != null) {
                                    identifiers.add(annotation4.getIdentify());
                                    CtripMapMarkerModel markerModelFromAnnotation3 =
                                            ModelConvertUtil.getMarkerModelFromAnnotation(annotation4);
                                    CtripMapLatLng lng3 = new CtripMapLatLng();
                                    lng3.setLatLng(annotation4.getCoordinate().getLatitude(),
                                            annotation4.getCoordinate().getLongitude());
                                    lng3.setCoordinateType(annotation4.getCoordinate().getGeoType());
                                    markerModelFromAnnotation3.mCoordinate = lng3;
                                    markerModels.add(markerModelFromAnnotation3);
                                    JSONObject object3 = ReactNativeJson.convertMapToJson(item3);
                                    view.addAnnotationRecords(annotation4.getIdentify(), object3);
                                    markers.put(annotation4.getIdentify(), markerModelFromAnnotation3);
                                    if (extensionsMap != null) {
                                        extensions.put(annotation4.getIdentify(), extensionsMap);
                                    }
                                }
                            }
                        }
                    }
                    // Captured by the listener below so the flag and list can be read after the
                    // asynchronous add.
                    List identifierList2 = identifiers;
                    boolean scaleFlag = autoScale;
                    List coordinateList = coordinates3;
                    view.addMarkers(markerModels, new OnMarkersHandleListener() {
                        @Override
                        public void onComplete(List<CMapMarker> result) {
                            IChangeDispatcher dispatcher1 = ASMUtils.getInterface("9dfa9afc5f3c56468a31fdee7418366a",
                                    1);
                            if (dispatcher1 != null) {
                                ASMUtils.getInterface("9dfa9afc5f3c56468a31fdee7418366a", 1)
                                        .accessFunc(1, new Object[]{result}, this);
                                return;
                            }

                            for (int index = 0; index < result.size(); index++) {
                                CRNMapView.getMapMarkers(CRNMapView.this).put(identifierList2.get(index), result.get(index));
                            }
                            // Both autoScale and at least one tracked marker are needed; otherwise
                            // only completion is reported.
                            if (scaleFlag && CRNMapView.getMarkers(CRNMapView.this).size() >= 1) {
                                for (Map.Entry entry : (Set<Map.Entry>) CRNMapView.getMarkers(CRNMapView.this).entrySet()) {
                                    coordinateList.add(((CtripMapMarkerModel) entry.getValue()).mCoordinate);
                                }
                                // The region covers every model in markers, not only this batch,
                                // and always animates.
                                view.animateToRegion(coordinateList, true);
                            }
                            listener.onComplete(result);
                        }

                        @Override
                        public void onFail(String error) {
                            if (ASMUtils.getInterface("9dfa9afc5f3c56468a31fdee7418366a", 2) != null) {
                                ASMUtils.getInterface("9dfa9afc5f3c56468a31fdee7418366a", 2)
                                        .accessFunc(2, new Object[]{error}, this);
                                return;
                            }
                            listener.onFail(error);
                        }
                    });
                    return;
            }

        }
    }

    /**
     * Keeps the props on the instance before initBaiduMap runs. This path calls only the Baidu
     * initializer.
     */
    public void initMap(CMapProps mMapProps) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 3) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 3).accessFunc(3, new Object[]{mMapProps}, this);
            return;
        }

        this.mMapProps = mMapProps;
        initBaiduMap();
    }

    /**
     * Answers only for a Baidu inner view; any other view type, or no view at all, gives false.
     */
    public boolean isPointInScreen(CtripMapLatLng lng) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 90) != null) {
            return (Boolean) ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 90)
                    .accessFunc(90, new Object[]{lng}, this);
        }

        if (mMapView instanceof CBaiduMapView) {
            return ((CBaiduMapView) mMapView).isPointInScreen(lng);
        }

        return false;
    }

    /**
     * Exposes the flag as stored; the dispatcher may replace the answer.
     */
    public boolean isResetSelectedAnnotationOnMapTouch() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 112) != null) {
            return (Boolean) ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 112)
                    .accessFunc(112, new Object[0], this);
        }

        return this.resetSelectedAnnotationOnMapTouch;
    }

    /**
     * Exposes isShowNav as stored, unless a dispatcher supplies the value.
     */
    public boolean isShowNav() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 7) != null) {
            return (Boolean) ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 7)
                    .accessFunc(7, new Object[0], this);
        }

        return this.isShowNav;
    }

    /**
     * Exposes useDirectionModeForNav as stored, unless a dispatcher supplies the value.
     */
    public boolean isUseDirectionModeForNav() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 114) != null) {
            return (Boolean) ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 114)
                    .accessFunc(114, new Object[0], this);
        }

        return this.useDirectionModeForNav;
    }

    /**
     * Exposes useDirectionModeWithTrafficForNav as stored, unless a dispatcher supplies the value.
     */
    public boolean isUseDirectionModeWithTrafficForNav() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 116) != null) {
            return (Boolean) ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 116)
                    .accessFunc(116, new Object[0], this);
        }

        return this.useDirectionModeWithTrafficForNav;
    }

    /**
     * Animates a marker along a path on a Baidu inner view. The list of points and list1 are
     * passed through with i and the listener. The int is boxed for the dispatcher call.
     */
    public void moveMarker(CMapMarker marker, List<CtripMapLatLng> list, List<Integer> list1, int i,
            MarkerAnimationExecuteListener listener) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 80) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 80)
                    .accessFunc(80, new Object[]{marker, list, list1, new Integer(i), listener}, this);
            return;
        }

        // A null marker or a null or empty list makes this a silent no-op. So does any inner view
        // that is not Baidu.
        if (marker == null || list == null || list.size() == 0 || list1 == null || list1.size() == 0) {
        } else if (this.mMapView instanceof CBaiduMapView) {
            List<LatLng> list2 = new ArrayList<>();
            for (CtripMapLatLng lng : list) {
                // Each point is converted to BD09 LatLng for the Baidu view; the list1 values, i
                // and listener are passed on unchanged.
                list2.add(lng.convertBD02LatLng());
            }
            ((CBaiduMapView) this.mMapView).moveMarker(marker, list2, list1, i, listener);
        }
    }

    /**
     * The boolean is sent to the dispatcher as a Byte, 1 for true and 0 for false.
     */
    @Override
    public void moveToPosition(CtripMapLatLng lng, boolean z) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 27) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 27)
                    .accessFunc(27, new Object[]{lng, new Byte(z ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Converts lng to the shared static mMapType before delegating. With the default BAIDU,
        // any input geo type is turned into the Baidu coordinate system first.
        CtripMapLatLng lng1 = GeoUtils.convertGeoType(lng, mMapType);
        this.mMapView.moveToPosition(lng1, z);
    }

    /**
     * Destroys the inner map view once one exists; with no inner view this does nothing and
     * isDestroyed stays false.
     */
    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 106) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 106).accessFunc(106, new Object[0], this);
            return;
        }

        if (this.mMapView != null) {
            this.mMapView.onDestroy();
            this.isDestroyed = true;
        }
    }

    /**
     * Called when the inner map reports it has loaded. It sends the event to JavaScript first,
     * then runs the queued executors in order.
     */
    @Override
    public void onMapLoaded() {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 91) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 91).accessFunc(91, new Object[0], this);
            return;
        }

        // Set before the executors run, so code they trigger already sees the map as loaded.
        this.hasMapLoaded = true;
        // "onMapReady" goes out with an empty payload; JavaScript receives no map details with it.
        pushEvent(this, "onMapReady", new WritableNativeMap());
        // The list is not cleared afterwards, so a second load callback would run the same
        // executors again.
        if (this.mExecutors != null && this.mExecutors.size() > 0) {
            for (OnMapLoadedExecutor executor : this.mExecutors) {
                executor.execute();
            }
        }
        // Only a Google inner view has its POI info window turned off, and only after it has
        // loaded.
        if (this.mMapView instanceof CGoogleMapView) {
            ((CGoogleMapView) this.mMapView).disableGooglePOIInfoWindow();
        }
    }
}
