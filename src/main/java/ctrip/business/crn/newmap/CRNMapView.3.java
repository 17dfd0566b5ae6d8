/*
 * Translates numbered commands sent from React Native into operations on a map view. doJob
 * switches on an integer type code and reads that command's arguments by position from a
 * ReadableArray. It turns annotation maps into marker models, coordinates, lines, polygons and
 * circles, then hands them to the view's marker, route, camera and drawing methods. Three maps
 * keyed by annotation identify, plus a list of marker models, record what has been added, so later
 * commands can select, show bubbles on, deselect or remove markers by identify. Most commands that
 * touch map content are wrapped in an OnMapLoadedExecutor, which runs at once when hasMapLoaded is
 * true and otherwise goes to registerExecutor. Batch additions fill the identify-to-marker map
 * only in the addMarkers completion callback, so a lookup made before that callback finds no
 * marker for those identifies.
 */
package ctrip.business.crn.newmap;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.baidu.mapapi.map.BaiduMap;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.map.BaseRouter;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapMarkerCallback;
import ctrip.android.map.CMapMarkerUnSelectedCallback;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.android.map.IMapView;
import ctrip.android.map.OnMarkersHandleListener;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.map.google.OnGMapCenterChangeListener;
import ctrip.android.map.google.OnGMapLoadedCallback;
import ctrip.android.map.google.OnGMapZoomChangeListener;
import ctrip.android.map.model.Line;
import ctrip.business.crn.newmap.model.Annotation;
import ctrip.business.crn.newmap.model.Coordinate;
import ctrip.business.crn.newmap.model.SimpleCoordinate;
import ctrip.business.crn.newmap.util.ModelConvertUtil;
import ctrip.business.map.CtripLatLng;
import ctrip.business.map.MapNavigationModel;
import ctrip.business.map.MapNavigationUtil;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import ctrip.geo.convert.GeoType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

/**
 * Serves as the map view that React Native talks to, and as the listener for load callbacks from
 * both map back ends, marker click and unselect callbacks, Google map zoom and center changes,
 * route lines, and annotation handling for CRNMapModule. doJob is the single entry point: it turns
 * a command code and positional arguments into calls on the class's own map operations.
 */
public class CRNMapView extends FrameLayout implements IMapView<BaseRouter>, OnGMapLoadedCallback, BaiduMap.OnMapLoadedCallback,
    CMapMarkerCallback, CMapMarkerUnSelectedCallback, OnGMapZoomChangeListener, OnGMapCenterChangeListener, CGoogleMapView.OnRouteLineCallback, CRNMapModule.IAnnotationsHandler{
    /**
     * Identify of the host marker whose bubble command 2 showed last. Command 2 hides that
     * marker's bubble before showing a new one, and command 3 hides it. Nothing in doJob resets
     * the field, so repeated command 3 calls keep acting on the same marker.
     */
    private String markShowedBubbleKey = "";
    /**
     * Context passed to MapNavigationUtil.getInstance when command 11 opens the navigation dialog.
     * doJob only reads this field and never assigns it.
     */
    private Context mContext;

    /**
     * Identify of the marker treated as currently selected. Command 34 sets it from
     * findIdentifyByMarker and reads it to unselect the previous marker. Commands 10 and 29 set it
     * back to null.
     */
    private String mCurrentSelectedMakerKey = null;// 当前选中的标记

    /**
     * Marker models keyed by annotation identify. Every add path writes here without waiting for
     * the marker to exist. Commands 7 and 8 read every coordinate in this map to frame the view,
     * and command 8 also uses it to skip identifies that are already present. Because it is a
     * ConcurrentHashMap, those loops can run inside the addMarkers callback while other commands
     * change the map, and they throw no ConcurrentModificationException.
     */
    private Map<String, CtripMapMarkerModel> markers = new ConcurrentHashMap<>();
    /**
     * Created CMapMarker objects, keyed by the identify each marker was added under. The
     * single-add commands 4, 9, 23, 26 and 34 fill it at once from addMarker. The batch commands
     * 5, 7 and 8 fill it only in the addMarkers completion callback, pairing the i-th returned
     * marker with the i-th collected identify. The bubble, select and remove commands all look
     * markers up here.
     */
    private Map<String, CMapMarker> mapMarkers = new ConcurrentHashMap<>();
    /**
     * Raw extensions map taken from each annotation's React Native data, keyed by annotation
     * identify. An entry is stored only when the data has an extensions key. An identify without
     * extensions therefore has no entry at all, rather than an entry holding null.
     */
    private Map<String, ReadableMap> extensions = new ConcurrentHashMap<>();
    /**
     * Models from the single-add paths whose coordinate is not exactly 0,0. The batch paths do not
     * append here. Command 10 clears the list. Because it is a CopyOnWriteArrayList, an iteration
     * works on a snapshot, so adding while another thread iterates does not throw.
     */
    private List<CtripMapMarkerModel> markerModels = new CopyOnWriteArrayList<>();
    /**
     * Gate for every OnMapLoadedExecutor built in doJob. When the flag is true, the executor's
     * execute runs inside the same doJob call. Otherwise the executor is handed to
     * registerExecutor, and doJob returns without touching the map.
     */
    private boolean hasMapLoaded = false;
    /**
     * Copied into isShowDirection on the router model that commands 1 and 13 build. Defaults to
     * false.
     */
    private boolean useDirectionModeForNav = false;
    /**
     * Copied into supportTraffic on the router model that commands 1 and 13 build. Defaults to
     * false.
     */
    private boolean useDirectionModeWithTrafficForNav = false;
    /**
     * When true, commands 9 and 34 leave doJob without adding anything if the identify to select
     * has no marker yet. An identify that already has a marker is still selected. Defaults to
     * false.
     */
    private boolean disableAddAnnotationWhileSelect = false;//选中时，防止添加其他点，默认false


    /**
     * Runs one command. The type code picks the operation, and data holds that command's arguments
     * by position. Each case reads only the indexes it needs, so the caller must send the right
     * types at the right indexes; for example, command 13 reads the start map, end map, route
     * type, color, width and clear flag at 0 to 5. data is final so that the executors and
     * callbacks created here can still read it after doJob has returned.
     */
    public void doJob(int type,@NonNull final ReadableArray data){
      // When ASMUtils.getInterface returns a handler for this key and index, the call and its
      // arguments go to accessFunc and the rest of the method is skipped. Every executor, callback
      // and Runnable below opens with the same check under its own key and index.
      if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 121) != null) {
        ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 121).accessFunc(121, new Object[]{new Integer(type),data}, this);
        return;
      }

        switch (type) {
            // Command 1 plans a route between the annotations in data[0] and data[1], with the
            // route type in data[2]. clearRouter runs before any argument is read, so the previous
            // route is cleared even when the new input turns out to be unusable.
            case 1: {
                // 清除上次规划
                clearRouter();
                // 地图上执行路径规划
                ReadableMap rStartPoint = data.getMap(0);
                ReadableMap rEndPoint = data.getMap(1);
                // Both points start as new CtripMapLatLng objects. They receive coordinates only
                // when both maps and both converted annotations are non-null. Otherwise the
                // objects go into the router model and on to searchRoute with whatever values the
                // constructor set. No coordinate type is set in this command, unlike in command
                // 13.
                CtripMapLatLng mapLatLngStart = new CtripMapLatLng();
                CtripMapLatLng mapLatLngEnd = new CtripMapLatLng();
                if (rStartPoint != null && rEndPoint != null) {
                    Annotation startPoint = ReactNativeJson.convertToPOJO(rStartPoint, Annotation.class);
                    Annotation endPoint = ReactNativeJson.convertToPOJO(rEndPoint, Annotation.class);
                    if (startPoint != null && endPoint != null) {
                        double startPointLat = startPoint.getCoordinate().getLatitude();
                        double startPointLon = startPoint.getCoordinate().getLongitude();
                        double endPointLat = endPoint.getCoordinate().getLatitude();
                        double endPointLon = endPoint.getCoordinate().getLongitude();
                        mapLatLngStart.setLatLng(startPointLat, startPointLon);
                        mapLatLngEnd.setLatLng(endPointLat, endPointLon);
                    }
                }

                // 路线规划类型
                int type1 = data.getInt(2);
                CtripMapRouterModel ctripMapRouterModel = new CtripMapRouterModel();
                // Route type 1 selects DRIVING, and any other integer selects WALKING; for
                // example, both 0 and 2 give a walking route.
                ctripMapRouterModel.mRouterType = type1 == 1 ? CtripMapRouterModel.RouterType.DRIVING : CtripMapRouterModel.RouterType.WALKING;
                ctripMapRouterModel.mStartLatLng = mapLatLngStart;
                ctripMapRouterModel.mEndLatLng = mapLatLngEnd;
                //RN的数据源，便于按照要求绘制小蓝点
                ctripMapRouterModel.isFromCRN = true;
                // The direction and traffic flags come from this view's fields, not from data, so
                // they apply in the same way to every route planned through commands 1 and 13.
                ctripMapRouterModel.isShowDirection = useDirectionModeForNav;
                ctripMapRouterModel.supportTraffic = useDirectionModeWithTrafficForNav;
                // searchRoute receives the completed model. doJob sends nothing back to its caller
                // for this command.
                searchRoute(ctripMapRouterModel);
                break;
            }
            // Command 2 shows a bubble on an existing marker. data[0] is the bubble annotation,
            // and data[1] carries the identify of the host marker, so the two identifies can
            // differ. The host identify keys mapMarkers and markShowedBubbleKey. The bubble
            // annotation's identify keys the annotation record, the extensions entry and
            // identifyForCRN.
            case 2: {
                // 展示单个bubble
                // 去掉上次泡泡
                if (!StringUtil.isEmpty(markShowedBubbleKey)) {
                    CMapMarker oldBubble = mapMarkers.get(markShowedBubbleKey);
                    if (oldBubble != null) {
                        oldBubble.hideBubble();
                    }
                }
                ReadableMap data1 = data.getMap(0);
                ReadableMap data2 = data.getMap(1);
                // With no data[0], nothing else happens and the host marker is not even looked up.
                // The previous bubble has still been hidden by this point.
                if (data1 != null) {
                    ReadableMap ext = null;
                    if (data1.hasKey("extensions")) {
                        ext = data1.getMap("extensions");
                    }
                    Annotation annotation = ReactNativeJson.convertToPOJO(data1, Annotation.class);
                    CtripMapMarkerModel ctripMapMarkerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                    CtripMapLatLng mapLatLng = new CtripMapLatLng();
                    mapLatLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                    mapLatLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                    ctripMapMarkerModel.mCoordinate = mapLatLng;
                    // The bubble is shown only when data[1] has an identify that is already in
                    // mapMarkers. Otherwise the converted model is dropped and markShowedBubbleKey
                    // keeps its old value.
                    if (data2 != null && data2.hasKey("identify")) {
                        CMapMarker markerExist = mapMarkers.get(data2.getString("identify"));
                        if (markerExist != null) {
                            // showBubble returns the marker that now carries the bubble. That
                            // return value, not the original host object, replaces the host's
                            // entry in mapMarkers two lines below.
                            CMapMarker mapMarker = showBubble(markerExist, ctripMapMarkerModel);
                            JSONObject rData = ReactNativeJson.convertMapToJson(data1);
                            addAnnotationRecords(annotation.getIdentify(), rData);
                            markShowedBubbleKey = data2.getString("identify");
                            mapMarkers.put(markShowedBubbleKey, mapMarker);
                            // The bubble annotation's identify is attached to the shadow when
                            // there is one, and to the bubble only when there is no shadow. When
                            // neither exists, the identify is not recorded on the marker, though
                            // the annotation record has already been written.
                            if (mapMarker.mCMapMarkerShadow != null) {
                                mapMarker.mCMapMarkerShadow.identifyForCRN = annotation.getIdentify();
                            } else {
                                if (mapMarker.getBubble() != null) {
                                    mapMarker.getBubble().identifyForCRN = annotation.getIdentify();
                                }
                            }
                            if (ext != null) {
                                extensions.put(annotation.getIdentify(), ext);
                            }
                        }
                    }
                }
                break;
            }
            // Command 3 hides the bubble that command 2 recorded, calls updateMarker on the host,
            // and stores the same marker back under the same key. When the key names no marker,
            // nothing happens.
            case 3: {
                //隐藏单个bubble
                CMapMarker mapMarker = mapMarkers.get(markShowedBubbleKey);
                if (mapMarker != null) {
                    mapMarker.hideBubble();
                    updateMarker(mapMarker);
                    mapMarkers.put(markShowedBubbleKey, mapMarker);
                }
                break;
            }
            // Command 4 adds one annotation from data[0]. The work is wrapped in an executor, so
            // it either runs at once or is passed to registerExecutor while hasMapLoaded is false.
            case 4: {
                OnMapLoadedExecutor onMapLoadedExecutorForAdd = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("f27081d49e0ad5ec31f0876bf4197b8f", 1) != null) {
                            ASMUtils.getInterface("f27081d49e0ad5ec31f0876bf4197b8f", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        // data is read when execute runs, not when doJob was called, so a
                        // registered executor reads the captured array at that later moment.
                        ReadableMap reactNativeData = data.getMap(0);
                        if (reactNativeData != null) {
                            Annotation annotation = ReactNativeJson.convertToPOJO(reactNativeData, Annotation.class);
                            ReadableMap ext = null;
                            if (reactNativeData.hasKey("extensions")) {
                                ext = reactNativeData.getMap("extensions");
                            }
                            if (annotation != null) {
                                // The converted model's coordinate is replaced by a new
                                // CtripMapLatLng built from the annotation's latitude, longitude
                                // and geo type, so addMarker always sees the annotation's own
                                // coordinate and type.
                                CtripMapMarkerModel ctripMapMarkerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);

                                CtripMapLatLng mapLatLng = new CtripMapLatLng();
                                mapLatLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                mapLatLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                ctripMapMarkerModel.mCoordinate = mapLatLng;
                                // addMarker runs before the records and maps are written. Its
                                // returned marker goes into mapMarkers under the annotation
                                // identify, replacing any entry already stored for that identify.
                                CMapMarker addedMarker = addMarker(ctripMapMarkerModel);
                                JSONObject rData = ReactNativeJson.convertMapToJson(reactNativeData);
                                addAnnotationRecords(annotation.getIdentify(), rData);

                                markers.put(annotation.getIdentify(), ctripMapMarkerModel);
                                mapMarkers.put(annotation.getIdentify(), addedMarker);
                                if (ext != null) {
                                    extensions.put(annotation.getIdentify(), ext);
                                }

                                // 0纬度是不适合放置Marker的
                                if (mapLatLng.getLatitude() != 0 || mapLatLng.getLongitude() != 0) {
                                    markerModels.add(ctripMapMarkerModel);
                                }
                            }
                        }
                    }
                };
                // Same pattern as every executor below: run now when the map has loaded, otherwise
                // register the executor and return.
                if (hasMapLoaded) {
                    onMapLoadedExecutorForAdd.execute();
                } else {
                    registerExecutor(onMapLoadedExecutorForAdd);
                }
                break;
            }
            // Command 5 adds a list of annotations through a single addMarkers call. Entries of
            // data[0] that are not maps, that convert to null, or that have an empty identify are
            // skipped. The identify list and the model list therefore gain one entry each per
            // accepted annotation, in the same order.
            case 5: {
                OnMapLoadedExecutor onMapLoadedExecutorForAdd2 = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("13d82d4dcbe7b8fd43c03181d18b9ea1", 1) != null) {
                            ASMUtils.getInterface("13d82d4dcbe7b8fd43c03181d18b9ea1", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableArray reactNativeArrayData = data.getArray(0);
                        // Both lists are final so the completion callback can read them. They must
                        // stay the same length and order, because the callback pairs them by
                        // index.
                        final List<String> annotationIdentifyList = new ArrayList<>();
                        final List<CtripMapMarkerModel> modelList = new ArrayList<>();
                        if (reactNativeArrayData != null && reactNativeArrayData.size() > 0) {
                            for (int i = 0; i < reactNativeArrayData.size(); i++) {
                                if (reactNativeArrayData.getType(i) == ReadableType.Map) {
                                    ReadableMap reactNativeData = reactNativeArrayData.getMap(i);
                                    if (reactNativeData != null) {
                                        ReadableMap ext = null;
                                        if (reactNativeData.hasKey("extensions")) {
                                            ext = reactNativeData.getMap("extensions");
                                        }
                                        Annotation annotation = ReactNativeJson.convertToPOJO(reactNativeArrayData.getMap(i), Annotation.class);
                                        if (null != annotation && !StringUtil.emptyOrNull(annotation.getIdentify())) {
                                            annotationIdentifyList.add(annotation.getIdentify());
                                            CtripMapMarkerModel ctripMapMarkerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                            CtripMapLatLng mapLatLng = new CtripMapLatLng();
                                            mapLatLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                            mapLatLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                            ctripMapMarkerModel.mCoordinate = mapLatLng;
                                            modelList.add(ctripMapMarkerModel);
                                            JSONObject rData = ReactNativeJson.convertMapToJson(reactNativeData);
                                            addAnnotationRecords(annotation.getIdentify(), rData);
                                            // markers, the annotation record and extensions are
                                            // written before addMarkers is called. Until
                                            // onComplete runs, an identify can therefore be in
                                            // markers without an entry in mapMarkers.
                                            markers.put(annotation.getIdentify(), ctripMapMarkerModel);
                                            if (ext != null) {
                                                extensions.put(annotation.getIdentify(), ext);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // addMarkers is called even when no entry was accepted; in that case it
                        // receives an empty model list.
                        addMarkers(modelList, new OnMarkersHandleListener() {
                            @Override
                            public void onComplete(List<CMapMarker> markers) {
                                if (ASMUtils.getInterface("2cae1bc3708e2f8e1aa96e4810f6672f", 1) != null) {
                                    ASMUtils.getInterface("2cae1bc3708e2f8e1aa96e4810f6672f", 1).accessFunc(1, new Object[]{markers}, this);
                                    return;
                                }
                                // Pairs the i-th created marker with the i-th identify, which
                                // relies on addMarkers reporting its markers in the order and
                                // number of the model list. For example, identifies [a, b] and
                                // markers [m0, m1] give a→m0 and b→m1. The loop runs over the
                                // returned markers, so it never reads past the returned list.
                                for (int i = 0; i < markers.size(); i++) {
                                    mapMarkers.put(annotationIdentifyList.get(i), markers.get(i));
                                }
                            }

                            @Override
                            public void onFail(String error) {
                                if (ASMUtils.getInterface("2cae1bc3708e2f8e1aa96e4810f6672f", 2) != null) {
                                    ASMUtils.getInterface("2cae1bc3708e2f8e1aa96e4810f6672f", 2).accessFunc(2, new Object[]{error}, this);
                                }
                            }
                        });
                    }
                };

                if (hasMapLoaded) {
                    onMapLoadedExecutorForAdd2.execute();
                } else {
                    registerExecutor(onMapLoadedExecutorForAdd2);
                }
                break;
            }
            // Command 7 adds a list of annotations and then moves the camera to cover every model
            // in markers, not only the new ones. data[1] is read as a boolean when execute runs.
            case 7: {
                OnMapLoadedExecutor zoomtoSpanExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("60fd3358487c8745d75f60a0781d372f", 1) != null) {
                            ASMUtils.getInterface("60fd3358487c8745d75f60a0781d372f", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableArray reactNativeArrayData = data.getArray(0);
                        boolean reuseAnnotation = data.getBoolean(1);
                        final List<String> annotationIdentifyList = new ArrayList<>();
                        List<CtripMapMarkerModel> modelList = new ArrayList<>();
                        // When data[0] is null or empty, both the add and the camera move are
                        // skipped. Command 5, by contrast, still calls addMarkers with an empty
                        // list.
                        if (reactNativeArrayData != null && reactNativeArrayData.size() > 0) {
                            // This list is created on each execution and filled only inside
                            // onComplete, after the markers exist. The region is therefore taken
                            // from the markers map as it stands at that moment.
                            final List<CtripMapLatLng> ctripMapLatLngList = new ArrayList<>();
                            for (int i = 0; i < reactNativeArrayData.size(); i++) {
                                if (reactNativeArrayData.getType(i) == ReadableType.Map) {
                                    ReadableMap reactNativeData = reactNativeArrayData.getMap(i);
                                    if (reactNativeData != null) {
                                        ReadableMap ext = null;
                                        if (reactNativeData.hasKey("extensions")) {
                                            ext = reactNativeData.getMap("extensions");
                                        }
                                        Annotation annotation = ReactNativeJson.convertToPOJO(reactNativeArrayData.getMap(i), Annotation.class);

                                        if (null != annotation) {
                                            annotationIdentifyList.add(annotation.getIdentify());
                                            CtripMapMarkerModel ctripMapMarkerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                            CtripMapLatLng mapLatLng = new CtripMapLatLng();
                                            mapLatLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                            mapLatLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                            ctripMapMarkerModel.mCoordinate = mapLatLng;
                                            modelList.add(ctripMapMarkerModel);
                                            JSONObject rData = ReactNativeJson.convertMapToJson(reactNativeData);
                                            addAnnotationRecords(annotation.getIdentify(), rData);
                                            markers.put(annotation.getIdentify(), ctripMapMarkerModel);
                                            if (ext != null) {
                                                extensions.put(annotation.getIdentify(), ext);
                                            }
                                        }
                                    }
                                }
                            }
                            addMarkers(modelList, new OnMarkersHandleListener() {
                                @Override
                                public void onComplete(List<CMapMarker> markers1) {
                                    if (ASMUtils.getInterface("945533daff0113a3c16e9d55c34a3d74", 1) != null) {
                                        ASMUtils.getInterface("945533daff0113a3c16e9d55c34a3d74", 1).accessFunc(1, new Object[]{markers1}, this);
                                        return;
                                    }
                                    for (int i = 0; i < markers1.size(); i++) {
                                        mapMarkers.put(annotationIdentifyList.get(i), markers1.get(i));
                                    }
                                    // Every stored model's coordinate is collected. For example,
                                    // three earlier annotations plus two new ones give five points
                                    // to animateToRegion, and the animate flag is always true
                                    // here.
                                    if (markers.size() >= 1) {
                                        for (Map.Entry<String, CtripMapMarkerModel> entry : markers.entrySet()) {
                                            ctripMapLatLngList.add(entry.getValue().mCoordinate);
                                        }
                                        animateToRegion(ctripMapLatLngList, true);
                                    }
                                }

                                @Override
                                public void onFail(String error) {
                                    if (ASMUtils.getInterface("945533daff0113a3c16e9d55c34a3d74", 2) != null) {
                                        ASMUtils.getInterface("945533daff0113a3c16e9d55c34a3d74", 2).accessFunc(2, new Object[]{error}, this);
                                    }
                                }
                            });
                        }
                    }
                };
                if (hasMapLoaded) {
                    zoomtoSpanExecutor.execute();
                } else {
                    registerExecutor(zoomtoSpanExecutor);
                }
                break;
            }

            // Command 8 adds only those annotations whose identify is not yet in markers. It then
            // fits all stored models into the view, with padding from data[1] and an animation
            // flag from data[2].
            case 8: {
                // ctripMap需要缩放的方案
                OnMapLoadedExecutor zentoWithPaddingExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("b1652ec7e5bd473415ac9fb3d5a8db15", 1) != null) {
                            ASMUtils.getInterface("b1652ec7e5bd473415ac9fb3d5a8db15", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableArray reactNativeArrayData = data.getArray(0);
                        ReadableMap edgeInsets = data.getMap(1);
                        final boolean animated = data.getBoolean(2);
                        // All four sides start at 0 and change only for keys present in
                        // edgeInsets. For example, {left: 20, bottom: 40} gives left 20, top 0,
                        // right 0 and bottom 40. padding and animated are final so the completion
                        // callback can pass them on.
                        final Map<String, Integer> padding = new HashMap<>();
                        padding.put("left", 0);
                        padding.put("top", 0);
                        padding.put("right", 0);
                        padding.put("bottom", 0);
                        if (edgeInsets != null) {
                            padding.put("left", edgeInsets.hasKey("left") ? edgeInsets.getInt("left") : 0);
                            padding.put("top", edgeInsets.hasKey("top") ? edgeInsets.getInt("top") : 0);
                            padding.put("right", edgeInsets.hasKey("right") ? edgeInsets.getInt("right") : 0);
                            padding.put("bottom", edgeInsets.hasKey("bottom") ? edgeInsets.getInt("bottom") : 0);
                        }
                        final List<String> annotationIdentifyList = new ArrayList<>();
                        List<CtripMapMarkerModel> modelList = new ArrayList<>();
                        if (reactNativeArrayData != null && reactNativeArrayData.size() > 0) {
                            final List<CtripMapLatLng> ctripMapLatLngList = new ArrayList<>();
                            for (int i = 0; i < reactNativeArrayData.size(); i++) {
                                if (reactNativeArrayData.getType(i) == ReadableType.Map) {
                                    ReadableMap reactNativeData = reactNativeArrayData.getMap(i);
                                    if (reactNativeData != null) {
                                        ReadableMap ext = null;
                                        if (reactNativeData.hasKey("extensions")) {
                                            ext = reactNativeData.getMap("extensions");
                                        }
                                        Annotation annotation = ReactNativeJson.convertToPOJO(reactNativeArrayData.getMap(i), Annotation.class);

                                        if (null != annotation) {
                                            annotationIdentifyList.add(annotation.getIdentify());
                                            CtripMapMarkerModel ctripMapMarkerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                            CtripMapLatLng mapLatLng = new CtripMapLatLng();
                                            // An annotation with latitude or longitude exactly -1
                                            // gets no coordinate, model-list entry, record or
                                            // extensions entry.
                                            if (annotation.getCoordinate().getLatitude() == -1 || annotation.getCoordinate().getLongitude() == -1) {

                                            } else {
                                                mapLatLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                                mapLatLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                                ctripMapMarkerModel.mCoordinate = mapLatLng;
                                                // An identify already in markers is not added again,
                                                // and its record and extensions are not refreshed.
                                                // Sending the same list twice therefore passes each
                                                // annotation to addMarkers only once.
                                                if(null == markers.get(annotation.getIdentify())) {
                                                    modelList.add(ctripMapMarkerModel);
                                                    JSONObject rData = ReactNativeJson.convertMapToJson(reactNativeData);
                                                    addAnnotationRecords(annotation.getIdentify(), rData);
                                                    markers.put(annotation.getIdentify(), ctripMapMarkerModel);
                                                    if (ext != null) {
                                                        extensions.put(annotation.getIdentify(), ext);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            addMarkers(modelList, new OnMarkersHandleListener() {
                                @Override
                                public void onComplete(List<CMapMarker> markers1) {
                                    if (ASMUtils.getInterface("49172839971eab1ed7ead340139190ba", 1) != null) {
                                        ASMUtils.getInterface("49172839971eab1ed7ead340139190ba", 1).accessFunc(1, new Object[]{markers1}, this);
                                        return;
                                    }
                                    for (int i = 0; i < markers1.size(); i++) {
                                        mapMarkers.put(annotationIdentifyList.get(i), markers1.get(i));
                                    }
                                    // As in command 7, the padded fit covers every model in
                                    // markers, including models added by earlier commands.
                                    if (markers.size() >= 1) {
                                        for (Map.Entry<String, CtripMapMarkerModel> entry : markers.entrySet()) {
                                            ctripMapLatLngList.add(entry.getValue().mCoordinate);
                                        }
                                        zoomToSpanWithPadding(ctripMapLatLngList, padding, animated);
                                    }
                                }

                                @Override
                                public void onFail(String error) {
                                    if (ASMUtils.getInterface("49172839971eab1ed7ead340139190ba", 2) != null) {
                                        ASMUtils.getInterface("49172839971eab1ed7ead340139190ba", 2).accessFunc(2, new Object[]{error}, this);
                                    }
                                }
                            });
                        }
                    }
                };
                if (hasMapLoaded) {
                    zentoWithPaddingExecutor.execute();
                } else {
                    registerExecutor(zentoWithPaddingExecutor);
                }
                break;
            }
            // Command 9 selects an annotation by identify. When mapMarkers has no marker for that
            // identify, it adds one first. The add mirrors command 4 but runs immediately, without
            // an executor.
            case 9: {
                ReadableMap reactNativeSeletedData = data.getMap(0);
                if (reactNativeSeletedData != null) {
                    ReadableMap ext = null;
                    if (reactNativeSeletedData.hasKey("extensions")) {
                        ext = reactNativeSeletedData.getMap("extensions");
                    }
                    Annotation annotation = ReactNativeJson.convertToPOJO(reactNativeSeletedData, Annotation.class);

                    String identify = annotation.getIdentify();
                    // When the identify is empty, nothing is added or selected.
                    if (!TextUtils.isEmpty(identify)) {
                        CMapMarker marker = mapMarkers.get(identify);
                        if (marker == null) {
                            //选中时防止添加node
                            if (this.disableAddAnnotationWhileSelect) {
                                return;
                            }
                            CtripMapMarkerModel ctripMapMarkerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                            CtripMapLatLng mapLatLng = new CtripMapLatLng();
                            mapLatLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                            mapLatLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                            ctripMapMarkerModel.mCoordinate = mapLatLng;
                            // 添加Marker
                            marker = addMarker(ctripMapMarkerModel);
                            JSONObject rData = ReactNativeJson.convertMapToJson(reactNativeSeletedData);
                            addAnnotationRecords(annotation.getIdentify(), rData);

                            markers.put(annotation.getIdentify(), ctripMapMarkerModel);
                            mapMarkers.put(annotation.getIdentify(), marker);
                            // 0纬度是不适合放置Marker的
                            if (mapLatLng.getLatitude() != 0 || mapLatLng.getLongitude() != 0) {
                                markerModels.add(ctripMapMarkerModel);
                            }
                            if (ext != null) {
                                extensions.put(identify, ext);
                            }
                        }
                        // The selected state is set both on the params model and on the marker,
                        // and the marker is then passed to onMarkerClick. Unlike command 34, this
                        // case does not set mCurrentSelectedMakerKey itself.
                        marker.getParamsModel().isSelected = true;
                        marker.updateSelectedStatus(true);
                        onMarkerClick(marker);
                    }
                }
                break;
            }
            // Command 10 removes every marker and annotation record. Bubbles are hidden while
            // mapMarkers still holds the markers, because once the collections are cleared below,
            // no reference to the markers is left here.
            case 10: {
                for (Map.Entry<String, CMapMarker> entry : mapMarkers.entrySet()) {
                    CMapMarker marker = entry.getValue();
                    if (marker != null) {
                        marker.hideBubble();
                    }
                }
                // The three collections are emptied before clearMarker and clearAnnotationRecords
                // run. The selected key is reset so that a later command 34 starts with no
                // previous selection.
                markers.clear();
                mapMarkers.clear();
                markerModels.clear();
                clearMarker();
                clearAnnotationRecords();
                mCurrentSelectedMakerKey = null;
                break;
            }
            // Command 11 opens a navigation dialog from data[0] to data[1], with options in
            // data[2]. Nothing is drawn on this map.
            case 11: {
                ReadableMap navigateStartPoint = data.getMap(0);
                ReadableMap navigateEndPoint = data.getMap(1);
                if (navigateStartPoint != null && navigateEndPoint != null) {
                    Annotation startPoint = ReactNativeJson.convertToPOJO(navigateStartPoint, Annotation.class);
                    Annotation endPoint = ReactNativeJson.convertToPOJO(navigateEndPoint, Annotation.class);
                    // Both annotations and both of their coordinates must be non-null; otherwise
                    // the command does nothing.
                    if (startPoint != null && endPoint != null && startPoint.getCoordinate() != null && endPoint.getCoordinate() != null) {
                        double startPointLat = startPoint.getCoordinate().getLatitude();
                        double startPointLon = startPoint.getCoordinate().getLongitude();
                        double endPointLat = endPoint.getCoordinate().getLatitude();
                        double endPointLon = endPoint.getCoordinate().getLongitude();
                        // The coordinate type comes from the start point only; the end point's geo
                        // type is never read. BD09 maps to BAIDU, WGS84 to GPS, and GCJ02 or any
                        // other value to COMMON.
                        CtripLatLng.CTLatLngType ctLatLngType = CtripLatLng.CTLatLngType.COMMON;
                        GeoType geoType = startPoint.getCoordinate().getGeoType();
                        switch (geoType) {
                            case BD09: {
                                ctLatLngType = CtripLatLng.CTLatLngType.BAIDU;
                                break;
                            }
                            case GCJ02: {
                                ctLatLngType = CtripLatLng.CTLatLngType.COMMON;
                                break;
                            }
                            case WGS84: {
                                ctLatLngType = CtripLatLng.CTLatLngType.GPS;
                                break;
                            }
                            default: {
                                ctLatLngType = CtripLatLng.CTLatLngType.COMMON;
                                break;
                            }
                        }
                        // An empty or missing title falls back to a fixed start label or end
                        // label.
                        String startTitle = TextUtils.isEmpty(startPoint.getTitle()) ? "起点" : startPoint.getTitle();
                        String endTitle = TextUtils.isEmpty(endPoint.getTitle()) ? "终点" : endPoint.getTitle();
                        ReadableMap mapOptions = data.getMap(2);
                        String navigateMode = null;
                        boolean navigateFromUserLocation = false;
                        if (mapOptions != null) {
                            if (mapOptions.hasKey("navigateMode")) {
                                navigateMode = mapOptions.getString("navigateMode");
                            }
                            // A coordinateType option overrides the type taken from the start
                            // point, compared without regard to case. An unrecognised string, such
                            // as mercator, keeps the type derived above.
                            if (mapOptions.hasKey("coordinateType")) {
                                String coordinateType = mapOptions.getString("coordinateType");
                                if (!StringUtil.isEmpty(coordinateType)) {
                                    if ("gcj02".equalsIgnoreCase(coordinateType)) {
                                        ctLatLngType = CtripLatLng.CTLatLngType.COMMON;
                                    } else if ("wgs84".equalsIgnoreCase(coordinateType)) {
                                        ctLatLngType = CtripLatLng.CTLatLngType.GPS;
                                    } else if ("bd09".equalsIgnoreCase(coordinateType)) {
                                        ctLatLngType = CtripLatLng.CTLatLngType.BAIDU;
                                    }
                                }
                            }
                            // Only the string YES, in any case, turns this flag on. The string
                            // true, or an absent key, leaves it false.
                            if (mapOptions.hasKey("navigateFromUserLocation")) {
                                navigateFromUserLocation = "YES".equalsIgnoreCase(mapOptions.getString("navigateFromUserLocation"));
                            }
                        }

                        MapNavigationModel model = new
                            MapNavigationModel(startPointLat,
                            startPointLon, startTitle, endPointLat,
                            endPointLon, endTitle,
                            MapNavigationModel.BusinessType.NORMAL_TYPE,
                            ctLatLngType,navigateMode);
                        model.setNavigateFromUserLocation(navigateFromUserLocation);
                        // The model goes to popMapNavigationDialogV2 with null as the second
                        // argument. This view gets no result back.
                        MapNavigationUtil.getInstance(mContext).popMapNavigationDialogV2(model, null);
                    }
                }
                break;
            }
            // Command 12 only calls clearRouter and reads no arguments.
            case 12: {
                clearRouter();
                break;
            }
            // Command 13 plans a route as command 1 does, but it also keeps each point's geo type.
            // It reads color, width and a clear-previous-route flag at data[3] to data[5] into the
            // router model. clearRouter still runs first, whatever value that flag has.
            case 13: {
                clearRouter();
                // 地图上执行路径规划
                ReadableMap rStartPoint = data.getMap(0);
                ReadableMap rEndPoint = data.getMap(1);
                CtripMapLatLng mapLatLngStart = new CtripMapLatLng();
                CtripMapLatLng mapLatLngEnd = new CtripMapLatLng();
                if (rStartPoint != null && rEndPoint != null) {
                    Annotation startPoint = ReactNativeJson.convertToPOJO(rStartPoint, Annotation.class);
                    Annotation endPoint = ReactNativeJson.convertToPOJO(rEndPoint, Annotation.class);
                    if (startPoint != null && endPoint != null) {
                        double startPointLat = startPoint.getCoordinate().getLatitude();
                        double startPointLon = startPoint.getCoordinate().getLongitude();
                        double endPointLat = endPoint.getCoordinate().getLatitude();
                        double endPointLon = endPoint.getCoordinate().getLongitude();
                        mapLatLngStart.setLatLng(startPointLat, startPointLon);
                        mapLatLngStart.setCoordinateType(startPoint.getCoordinate().getGeoType());
                        mapLatLngEnd.setLatLng(endPointLat, endPointLon);
                        mapLatLngEnd.setCoordinateType(endPoint.getCoordinate().getGeoType());
                    }
                }

                // 路线规划类型
                int type1 = data.getInt(2);
                CtripMapRouterModel ctripMapRouterModel = new CtripMapRouterModel();
                ctripMapRouterModel.mRouterType = type1 == 1 ? CtripMapRouterModel.RouterType.DRIVING : CtripMapRouterModel.RouterType.WALKING;
                ctripMapRouterModel.mStartLatLng = mapLatLngStart;
                ctripMapRouterModel.mEndLatLng = mapLatLngEnd;
                int lineColor = data.getInt(3);
                int lineWidth = data.getInt(4);
                // These three values are read even when the points could not be converted, so data
                // must always hold all six positions for this command.
                boolean clearPreRoute = data.getBoolean(5);
                ctripMapRouterModel.color = lineColor;
                ctripMapRouterModel.width = lineWidth;
                ctripMapRouterModel.clearPreRoute = clearPreRoute;
                //RN的数据源，便于按照要求绘制小蓝点
                ctripMapRouterModel.isFromCRN = true;
                ctripMapRouterModel.isShowDirection = useDirectionModeForNav;
                ctripMapRouterModel.supportTraffic = useDirectionModeWithTrafficForNav;
                searchRoute(ctripMapRouterModel);
                break;
            }

            // Command 14 draws one polyline. The coordinate list is in data[0] and a default
            // coordinate type in data[1]. Color, width, the dashed flag and the display-priority
            // flag are at indexes 2 to 5.
            case 14: {
                final OnMapLoadedExecutor onMapLoadedExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("3996907e722d76435c6824bf80bede63", 1) != null) {
                            ASMUtils.getInterface("3996907e722d76435c6824bf80bede63", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableArray nativeCoordinateList = data.getArray(0);
                        String nativeCoordinateType = data.getString(1);
                        int lineColor = data.getInt(2);
                        int width = data.getInt(3);
                        boolean dotted = data.getBoolean(4);
                        boolean displayPriority = data.getBoolean(5);
                        List<CtripMapLatLng> modelList = new ArrayList<>();
                        // An empty list still draws a Line with no points set.
                        if (nativeCoordinateList.size() > 0) {
                            for (int i = 0; i < nativeCoordinateList.size(); i++) {
                                if (nativeCoordinateList.getType(i) == ReadableType.Map) {
                                    ReadableMap coordinateMap = nativeCoordinateList.getMap(i);
                                    // A point needs lat and either lon or lng; other points are
                                    // skipped. lon wins when both are present. For example, {lat:
                                    // 31.2, lon: 121.4, lng: 0} uses 121.4, and {lat: 31.2} alone
                                    // is dropped.
                                    if (coordinateMap.hasKey("lat") && (coordinateMap.hasKey("lon") || coordinateMap.hasKey("lng"))) {
                                        CtripMapLatLng model = new CtripMapLatLng();
                                        model.setLatLng(coordinateMap.getDouble("lat"),
                                            coordinateMap.hasKey("lon") ? coordinateMap.getDouble("lon") : coordinateMap.getDouble("lng"));
                                        String readableCoordinateType;
                                        // A point's own type key takes precedence over the
                                        // list-wide type in data[1]. Matching ignores case. A
                                        // value that is none of WGS84, GCJ02 or BD09 leaves the
                                        // type unset on that point, but the point is still added.
                                        if (coordinateMap.hasKey("type")) {
                                            readableCoordinateType = coordinateMap.getString("type");
                                        } else {
                                            readableCoordinateType = nativeCoordinateType;
                                        }
                                        if ("WGS84".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.WGS84);
                                        } else if ("GCJ02".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.GCJ02);
                                        } else if ("BD09".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.BD09);
                                        }
                                        modelList.add(model);
                                    }
                                }
                            }
                        }
                        Line line = new Line();
                        line.setPoints(modelList);
                        line.setWidth(width);
                        line.setLineColor(lineColor);
                        line.setDash(dotted);
                        // The single line is wrapped in a singleton list so the same draw method
                        // serves both this command and the batch draw of command 53.
                        drawPolylinesWithIdentifyAndDisplayPriority(Collections.singletonList(line), displayPriority);
                    }
                };

                if (hasMapLoaded) {
                    onMapLoadedExecutor.execute();
                } else {
                    registerExecutor(onMapLoadedExecutor);
                }

                break;
            }
            // Command 15 centers the map on data[0]'s coordinate, with the zoom level from data[1]
            // and the animation flag from data[2]. Nothing happens when the map, its converted
            // annotation or its coordinate is null.
            case 15: {
                ReadableMap centerCoordinate = data.getMap(0);
                double zoomLevel = data.getDouble(1);
                boolean animated = data.getBoolean(2);
                if (centerCoordinate != null) {
                    Annotation annotation = ReactNativeJson.convertToPOJO(centerCoordinate, Annotation.class);
                    if (annotation != null) {
                        Coordinate coordinate = annotation.getCoordinate();
                        if (coordinate != null) {
                            CtripMapLatLng ctripMapLatLng = new CtripMapLatLng();
                            ctripMapLatLng.setLatitude(coordinate.getLatitude());
                            ctripMapLatLng.setLongitude(coordinate.getLongitude());
                            ctripMapLatLng.setCoordinateType(coordinate.getGeoType());
                            setMapCenterWithZoomLevel(ctripMapLatLng, zoomLevel, animated);
                        }
                    }
                }
                break;
            }
            // Command 16 centers the map without a zoom level. data[0] is read as a plain lat/lon
            // pair.
            case 16: {
                ReadableMap centerCoordinate = data.getMap(0);
                boolean animated = data.getBoolean(1);
                SimpleCoordinate coordinate = ReactNativeJson.convertToPOJO(centerCoordinate, SimpleCoordinate.class);
                if (coordinate != null) {
                    CtripMapLatLng ctripMapLatLng = new CtripMapLatLng();
                    ctripMapLatLng.setLatitude(coordinate.getLat());
                    ctripMapLatLng.setLongitude(coordinate.getLon());
                    // SetMapCenter默认是GCJ02
                    ctripMapLatLng.setCoordinateType(GeoType.GCJ02);
                    // The coordinate type is always GCJ02, whatever the caller sends. -1 is passed
                    // in place of a zoom level.
                    setMapCenterWithZoomLevel(ctripMapLatLng, -1, animated);
                }
                break;
            }
            // Command 17 clears polylines and then polygons, and takes no arguments.
            case 17: {
                clearAllPolyLineForProxyView();
                clearPolygons();
                break;
            }
            // Command 18 calls refreshUserLocation and reads no arguments.
            case 18: {
                refreshUserLocation();
                break;
            }
            // Command 19 shows the user location when data[0] is true and removes it when data[0]
            // is false.
            case 19: {
                boolean toggleLocation = data.getBoolean(0);
                if (toggleLocation) {
                    showUserLocation();
                } else {
                    removeUserLocation();
                }
                break;
            }
            // Command 20 moves the camera to a region given as a center and span in data[0],
            // animated when data[1] is true.
            case 20: {
                OnMapLoadedExecutor regionExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("78ea97545ff870c4d3dfd59867c74ed6", 1) != null) {
                            ASMUtils.getInterface("78ea97545ff870c4d3dfd59867c74ed6", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableMap regionData = data.getMap(0);
                        boolean animated = data.getBoolean(1);
                        List<CtripMapLatLng> regionBounds = new ArrayList<>();
                        // lat, lon or lng, latDelta, lonDelta or lngDelta, and type must all be
                        // present. If any is missing, regionBounds stays empty and animateToRegion
                        // is still called with the empty list.
                        if (regionData != null && regionData.hasKey("lat") && (regionData.hasKey("lon") || regionData.hasKey("lng"))
                            && regionData.hasKey("latDelta") && (regionData.hasKey("lonDelta") || regionData.hasKey("lngDelta"))
                            && regionData.hasKey("type")) {
                            double centerLat = regionData.getDouble("lat");
                            double centerLon;
                            if (regionData.hasKey("lon")) {
                                centerLon = regionData.getDouble("lon");
                            } else {
                                centerLon = regionData.getDouble("lng");
                            }
                            double latDelta = regionData.getDouble("latDelta");
                            double lonDelta;
                            if (regionData.hasKey("lonDelta")) {
                                lonDelta = regionData.getDouble("lonDelta");
                            } else {
                                lonDelta = regionData.getDouble("lngDelta");
                            }
                            // WGS84 and BD09, in any case, select those types. GCJ02 and any
                            // unrecognised string keep the default GCJ02.
                            GeoType geoType = GeoType.GCJ02;
                            if ("WGS84".equalsIgnoreCase(regionData.getString("type"))) {
                                geoType = GeoType.WGS84;
                            } else if (!"GCJ02".equalsIgnoreCase(regionData.getString("type"))
                                && "BD09".equalsIgnoreCase(regionData.getString("type"))) {
                                geoType = GeoType.BD09;
                            }
                            // 由中心点和跨度计算区域的两个对角点
                            CtripMapLatLng northEast = new CtripMapLatLng();
                            // Each delta is taken as an absolute value and applied in full on both
                            // sides, so it works as a half-width. For example, center 31.2, 121.5
                            // with latDelta 0.1 and lonDelta -0.2 gives north-east 31.3, 121.7 and
                            // south-west 31.1, 121.3.
                            northEast.setLatLng(Math.abs(latDelta) + centerLat, centerLon + Math.abs(lonDelta));
                            northEast.setCoordinateType(geoType);
                            CtripMapLatLng southWest = new CtripMapLatLng();
                            southWest.setLatLng(centerLat - Math.abs(latDelta), centerLon - Math.abs(lonDelta));
                            southWest.setCoordinateType(geoType);
                            regionBounds.add(northEast);
                            regionBounds.add(southWest);
                        }
                        animateToRegion(regionBounds, animated);
                    }
                };
                if (hasMapLoaded) {
                    regionExecutor.execute();
                } else {
                    registerExecutor(regionExecutor);
                }
                break;
            }
            // Command 21 turns the custom map style on, and command 22 turns it off.
            case 21: {
                enableMapCustomStyle(true);
                break;
            }
            case 22: {
                enableMapCustomStyle(false);
                break;
            }
            // Command 23 adds a marker that becomes the movable marker: it is flagged persisted
            // and passed to setMovableMarker. Unlike command 4, this command writes no annotation
            // record. Command 24 removes the movable marker again.
            case 23: {
                OnMapLoadedExecutor onMapLoadedExecutorForUpdateAnnotation = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("1dbe845f3c1f0eb5ca641c9f6729cd69", 1) != null) {
                            ASMUtils.getInterface("1dbe845f3c1f0eb5ca641c9f6729cd69", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableMap reactNativeData = data.getMap(0);
                        if (reactNativeData != null) {
                            Annotation annotation = ReactNativeJson.convertToPOJO(reactNativeData, Annotation.class);
                            ReadableMap ext = null;
                            if (reactNativeData.hasKey("extensions")) {
                                ext = reactNativeData.getMap("extensions");
                            }
                            if (annotation != null) {
                                CtripMapMarkerModel ctripMapMarkerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);

                                CtripMapLatLng mapLatLng = new CtripMapLatLng();
                                mapLatLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                mapLatLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                ctripMapMarkerModel.mCoordinate = mapLatLng;

                                CMapMarker addedMarker = addMarker(ctripMapMarkerModel);
                                // 记录沿路径运动的点
                                addedMarker.persisted = true;
                                // persisted is set before setMovableMarker is called, and both
                                // happen before the maps are written.
                                setMovableMarker(addedMarker);
                                markers.put(annotation.getIdentify(), ctripMapMarkerModel);
                                mapMarkers.put(annotation.getIdentify(), addedMarker);
                                if (ext != null) {
                                    extensions.put(annotation.getIdentify(), ext);
                                }

                                // 0纬度是不适合放置Marker的
                                if (mapLatLng.getLatitude() != 0 || mapLatLng.getLongitude() != 0) {
                                    markerModels.add(ctripMapMarkerModel);
                                }
                            }
                        }
                    }
                };

                if (hasMapLoaded) {
                    onMapLoadedExecutorForUpdateAnnotation.execute();
                } else {
                    registerExecutor(onMapLoadedExecutorForUpdateAnnotation);
                }
                break;
            }
            // Command 24 removes the marker returned by getMovableMarker from the map. When
            // findKeyByMarker finds a non-empty identify for that marker, the identify is dropped
            // from mapMarkers and from markers. With no movable marker, nothing is removed.
            case 24: {
                OnMapLoadedExecutor destroyExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("cf001cef06521d05a67da7f1c4532a39", 1) != null) {
                            ASMUtils.getInterface("cf001cef06521d05a67da7f1c4532a39", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        CMapMarker movableMarker = getMovableMarker();
                        if (movableMarker != null) {
                            removeMarker(movableMarker);
                            if (!TextUtils.isEmpty(findKeyByMarker(CRNMapView.this, movableMarker))) {
                                if (mapMarkers.containsKey(findKeyByMarker(CRNMapView.this, movableMarker))) {
                                    mapMarkers.remove(findKeyByMarker(CRNMapView.this, movableMarker));
                                }
                                if (markers.containsKey(findKeyByMarker(CRNMapView.this, movableMarker))) {
                                    markers.remove(findKeyByMarker(CRNMapView.this, movableMarker));
                                }
                            }
                        }
                    }
                };
                if (hasMapLoaded) {
                    destroyExecutor.execute();
                } else {
                    registerExecutor(destroyExecutor);
                }
            }
            // This break sits after the closing brace of the case block but still ends command 24.
            break;
            // Command 26 adds the annotation only when its type is non-null, then centers the map
            // on its coordinate either way. For example, an annotation with no type only moves the
            // center.
            case 26:{
                OnMapLoadedExecutor executor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("347d7006ee0c977829c288d6c195fcff", 1) != null) {
                            ASMUtils.getInterface("347d7006ee0c977829c288d6c195fcff", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableMap reactNativeData = data.getMap(0);
                        boolean reuseAnnotation = data.getBoolean(1);
                        if (reactNativeData != null) {
                            Annotation annotation = ReactNativeJson.convertToPOJO(reactNativeData, Annotation.class);
                            ReadableMap ext = null;
                            if (reactNativeData.hasKey("extensions")) {
                                ext = reactNativeData.getMap("extensions");
                            }
                            if (annotation != null) {
                                CtripMapLatLng mapLatLng = new CtripMapLatLng();
                                mapLatLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                mapLatLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                if (annotation.getType() != null) {
                                    CtripMapMarkerModel ctripMapMarkerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                    ctripMapMarkerModel.mCoordinate = mapLatLng;
                                    CMapMarker addedMarker = addMarker(ctripMapMarkerModel);
                                    JSONObject rData = ReactNativeJson.convertMapToJson(reactNativeData);
                                    addAnnotationRecords(annotation.getIdentify(), rData);
                                    markers.put(annotation.getIdentify(), ctripMapMarkerModel);
                                    mapMarkers.put(annotation.getIdentify(), addedMarker);
                                    if (ext != null) {
                                        extensions.put(annotation.getIdentify(), ext);
                                    }

                                    // 0纬度是不适合放置Marker的
                                    if (mapLatLng.getLatitude() != 0 || mapLatLng.getLongitude() != 0) {
                                        markerModels.add(ctripMapMarkerModel);
                                    }
                                }

                                setMapCenter(mapLatLng);
                            }
                        }
                    }
                };
                if (hasMapLoaded) {
                    executor.execute();
                } else {
                    registerExecutor(executor);
                }
            }
                break;
            // Command 27 shows bubbles for a list of annotations. Every known marker's bubble is
            // hidden first. Then each entry that has an identify key and a non-empty identify is
            // matched to an existing marker through findMarkerForModel, not by looking up the
            // identify.
            case 27:{
                OnMapLoadedExecutor executor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("50205d2266abb825f48b722b80565c10", 1) != null) {
                            ASMUtils.getInterface("50205d2266abb825f48b722b80565c10", 1).accessFunc(1, new Object[0], this);
                            return;
                        }

                        // 去掉上次泡泡
                        for(Map.Entry<String, CMapMarker> entry : mapMarkers.entrySet()){
                            CMapMarker value = entry.getValue();
                            if(value != null) value.hideBubble();
                        }

                        ReadableArray dataList = data.getArray(0);
                        if (dataList != null) {
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.getType(i) == ReadableType.Map) {
                                    ReadableMap reactNativeData = dataList.getMap(i);
                                    if (reactNativeData != null) {
                                        Annotation annotation = ReactNativeJson.convertToPOJO(reactNativeData, Annotation.class);
                                        CtripMapMarkerModel ctripMapMarkerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                                        CtripMapLatLng mapLatLng = new CtripMapLatLng();
                                        mapLatLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                                        mapLatLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                                        ctripMapMarkerModel.mCoordinate = mapLatLng;
                                        if (reactNativeData.hasKey("identify") && !TextUtils.isEmpty(annotation.getIdentify())) {
                                            CMapMarker mapMarkerExist = findMarkerForModel(CRNMapView.this, ctripMapMarkerModel);
                                            // The key is looked up before the null test. It is
                                            // used only when a marker was found, to store the
                                            // marker that showBubble returns.
                                            String findKey = findKeyByMarker(CRNMapView.this, mapMarkerExist);
                                            if (mapMarkerExist != null) {
                                                CMapMarker mapMarker = showBubble(mapMarkerExist, ctripMapMarkerModel);
                                                JSONObject rData = ReactNativeJson.convertMapToJson(reactNativeData);
                                                addAnnotationRecords(annotation.getIdentify(), rData);
                                                mapMarkers.put(findKey, mapMarker);
                                                // Only the shadow receives identifyForCRN here;
                                                // unlike command 2, there is no fallback to the
                                                // bubble. This command does not update
                                                // markShowedBubbleKey.
                                                if (mapMarker.mCMapMarkerShadow != null) {
                                                    mapMarker.mCMapMarkerShadow.identifyForCRN = annotation.getIdentify();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                };

                if(hasMapLoaded) {
                    executor.execute();
                } else{
                    registerExecutor(executor);
                }
                break;
            }
            // Command 28 removes one annotation by identify: its marker from the map, its record,
            // and its entries in mapMarkers and markers. An empty identify is ignored.
            case 28: {
                OnMapLoadedExecutor removeExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("7ea1ad26c6ee586874f648d2e606842e", 1) != null) {
                            ASMUtils.getInterface("7ea1ad26c6ee586874f648d2e606842e", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableMap reactNativeData = data.getMap(0);
                        if (reactNativeData != null) {
                            Annotation annotation = ReactNativeJson.convertToPOJO(reactNativeData, Annotation.class);
                            if (annotation != null) {
                                if (!TextUtils.isEmpty(annotation.getIdentify())) {
                                    removeMarker(mapMarkers.get(annotation.getIdentify()));
                                    removeAnnotationRecords(annotation.getIdentify());
                                    if (mapMarkers.containsKey(annotation.getIdentify())) {
                                        mapMarkers.remove(annotation.getIdentify());
                                    }
                                    if (markers.containsKey(annotation.getIdentify())) {
                                        markers.remove(annotation.getIdentify());
                                    }
                                }
                            }
                        }
                    }
                };
                if (hasMapLoaded) {
                    removeExecutor.execute();
                } else {
                    registerExecutor(removeExecutor);
                }
                break;
            }
            // Command 29 unselects the marker for the given identify. Whenever that marker exists,
            // it also clears mCurrentSelectedMakerKey, whether or not it was the identify recorded
            // there. An unknown identify changes nothing.
            case 29: {
                OnMapLoadedExecutor disSelectExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("1987cf3c01e234e5a50f20a3a05b043e", 1) != null) {
                            ASMUtils.getInterface("1987cf3c01e234e5a50f20a3a05b043e", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableMap reactNativeDisSelectData = data.getMap(0);
                        if (reactNativeDisSelectData != null) {
                            Annotation annotation = ReactNativeJson.convertToPOJO(reactNativeDisSelectData, Annotation.class);
                            if (annotation != null) {
                                if (!TextUtils.isEmpty(annotation.getIdentify())) {
                                    CMapMarker marker = mapMarkers.get(annotation.getIdentify());
                                    if (null != marker) {
                                        marker.updateSelectedStatus(false);
                                        mCurrentSelectedMakerKey = null;
                                    }
                                }
                            }
                        }
                    }
                };
                if (hasMapLoaded) {
                    disSelectExecutor.execute();
                } else {
                    registerExecutor(disSelectExecutor);
                }
                break;
            }

            // Command 30 fits all annotations into the view, passing data[0] straight through.
            case 30: {
                boolean reuseZoomReues = data.getBoolean(0);
                zoomAllAnnotationsToFitMap(reuseZoomReues);
                break;
            }
            // Command 31 draws an arc between two annotations, with color, width, the dashed flag
            // and a flag for clearing older lines at data[2] to data[5]. Each end point keeps its
            // own geo type.
            case 31: {
                final OnMapLoadedExecutor onMapLoadedExecutor1 = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("7f3baa47cbd9461394fe5bb9aaad6d95", 1) != null) {
                            ASMUtils.getInterface("7f3baa47cbd9461394fe5bb9aaad6d95", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableMap arcStartPoint = data.getMap(0);
                        ReadableMap arcEndPoint = data.getMap(1);
                        int lineColor = data.getInt(2);
                        int width = data.getInt(3);
                        boolean isDottedLine = data.getBoolean(4);
                        boolean clearOldLines = data.getBoolean(5);
                        if (arcStartPoint != null && arcEndPoint != null) {
                            Annotation arcStart = ReactNativeJson.convertToPOJO(arcStartPoint, Annotation.class);
                            Annotation arcEnd = ReactNativeJson.convertToPOJO(arcEndPoint, Annotation.class);
                            CtripMapLatLng ctripMapLatLngStart = new CtripMapLatLng();
                            CtripMapLatLng ctripMapLatLngEnd = new CtripMapLatLng();
                            double arcStartLat = arcStart.getCoordinate().getLatitude();
                            double arcStartLon = arcStart.getCoordinate().getLongitude();
                            double arcEndLat = arcEnd.getCoordinate().getLatitude();
                            double arcEndLon = arcEnd.getCoordinate().getLongitude();
                            ctripMapLatLngStart.setLatLng(arcStartLat, arcStartLon);
                            ctripMapLatLngStart.setCoordinateType(arcStart.getCoordinate().getGeoType());
                            ctripMapLatLngEnd.setLatLng(arcEndLat, arcEndLon);
                            ctripMapLatLngEnd.setCoordinateType(arcEnd.getCoordinate().getGeoType());
                            drawArcLine(ctripMapLatLngStart, ctripMapLatLngEnd, lineColor, width, isDottedLine, clearOldLines);
                        }
                    }
                };

                if (hasMapLoaded) {
                    onMapLoadedExecutor1.execute();
                } else {
                    registerExecutor(onMapLoadedExecutor1);
                }
                break;
            }
            // Command 32 draws an arc with a middle annotation, which is turned into a marker
            // model. needMiddlePoint at data[3] is passed through unchanged. The style values are
            // at data[4] to data[7].
            case 32: {
                final OnMapLoadedExecutor onMapLoadedExecutor2 = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("ba69b0a5e9ecf6d60ee300d5e6ae2582", 1) != null) {
                            ASMUtils.getInterface("ba69b0a5e9ecf6d60ee300d5e6ae2582", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableMap arcStartPoint = data.getMap(0);
                        ReadableMap arcEndPoint = data.getMap(1);
                        ReadableMap middlePoint = data.getMap(2);
                        boolean needMiddlePoint = data.getBoolean(3);
                        int lineColor = data.getInt(4);
                        int width = data.getInt(5);
                        boolean isDottedLine = data.getBoolean(6);
                        boolean clearOldLines = data.getBoolean(7);
                        if (arcStartPoint != null && arcEndPoint != null && middlePoint != null) {
                            Annotation arcStart = ReactNativeJson.convertToPOJO(arcStartPoint, Annotation.class);
                            Annotation arcEnd = ReactNativeJson.convertToPOJO(arcEndPoint, Annotation.class);
                            Annotation ctripMapLine = ReactNativeJson.convertToPOJO(middlePoint, Annotation.class);
                            CtripMapLatLng ctripMapLatLngStart = new CtripMapLatLng();
                            CtripMapLatLng ctripMapLatLngEnd = new CtripMapLatLng();
                            double arcStartLat = arcStart.getCoordinate().getLatitude();
                            double arcStartLon = arcStart.getCoordinate().getLongitude();
                            double arcEndLat = arcEnd.getCoordinate().getLatitude();
                            double arcEndLon = arcEnd.getCoordinate().getLongitude();
                            ctripMapLatLngStart.setLatLng(arcStartLat, arcStartLon);
                            ctripMapLatLngStart.setCoordinateType(arcStart.getCoordinate().getGeoType());
                            ctripMapLatLngEnd.setLatLng(arcEndLat, arcEndLon);
                            ctripMapLatLngEnd.setCoordinateType(arcEnd.getCoordinate().getGeoType());
                            // The arc is drawn only when all three maps are present and the middle
                            // annotation converts to a non-null object.
                            if (ctripMapLine != null) {
                                CtripMapMarkerModel ctripMapMarkerModel = ModelConvertUtil.getMarkerModelFromAnnotation(ctripMapLine);
                                drawArcLineWithMiddleMarker(ctripMapLatLngStart, ctripMapLatLngEnd,
                                    ctripMapMarkerModel, needMiddlePoint, lineColor,
                                    width, isDottedLine, clearOldLines);
                            }
                        }
                    }
                };

                if (hasMapLoaded) {
                    onMapLoadedExecutor2.execute();
                } else {
                    registerExecutor(onMapLoadedExecutor2);
                }
                break;
            }
            // Command 33 switches the map type to data[0]. The switch is posted through
            // ThreadUtils.runOnUiThread, so doJob may return before the switch happens. mapType is
            // final so the Runnable can read it.
            case 33: {
                final int mapType = data.getInt(0);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("de90d89531553cee15c7921ea124f786", 1) != null) {
                            ASMUtils.getInterface("de90d89531553cee15c7921ea124f786", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        switchMap(mapType);
                    }
                });
                break;
            }
            // Command 34 selects one marker exclusively. When needed, it adds the marker as
            // command 9 does. It then marks the marker selected, unselects the previously recorded
            // marker, and records the new identify. Unlike command 9, it does not set isSelected
            // on the params model and does not call onMarkerClick.
            case 34: {
                ReadableMap reactNativeSeletedData = data.getMap(0);
                if (reactNativeSeletedData != null) {
                    ReadableMap ext = null;
                    if (reactNativeSeletedData.hasKey("extensions")) {
                        ext = reactNativeSeletedData.getMap("extensions");
                    }
                    Annotation annotation = ReactNativeJson.convertToPOJO(reactNativeSeletedData, Annotation.class);

                    String identify = annotation.getIdentify();
                    if (!TextUtils.isEmpty(identify)) {
                        CMapMarker marker = mapMarkers.get(identify);
                        if (marker == null) {
                            //选中时防止添加node
                            if (this.disableAddAnnotationWhileSelect) {
                                return;
                            }
                            CtripMapMarkerModel ctripMapMarkerModel = ModelConvertUtil.getMarkerModelFromAnnotation(annotation);
                            CtripMapLatLng mapLatLng = new CtripMapLatLng();
                            mapLatLng.setLatLng(annotation.getCoordinate().getLatitude(), annotation.getCoordinate().getLongitude());
                            mapLatLng.setCoordinateType(annotation.getCoordinate().getGeoType());
                            ctripMapMarkerModel.mCoordinate = mapLatLng;
                            // 添加Marker
                            marker = addMarker(ctripMapMarkerModel);
                            JSONObject rData = ReactNativeJson.convertMapToJson(reactNativeSeletedData);
                            addAnnotationRecords(annotation.getIdentify(), rData);

                            markers.put(annotation.getIdentify(), ctripMapMarkerModel);
                            mapMarkers.put(annotation.getIdentify(), marker);
                            // 0纬度是不适合放置Marker的
                            if (mapLatLng.getLatitude() != 0 || mapLatLng.getLongitude() != 0) {
                                markerModels.add(ctripMapMarkerModel);
                            }
                            if (ext != null) {
                                extensions.put(identify, ext);
                            }
                        }
                        marker.updateSelectedStatus(true);
                        // 如果当前有选中，且选中点不是气泡，将上次选中点置为未选中
                        String currentSelectedKey = this.mCurrentSelectedMakerKey;
                        // The previous selection is unselected only when it still has a marker and
                        // the new marker is not a bubble. For example, with A current, selecting
                        // plain marker B unselects A, while selecting a bubble leaves A selected.
                        if (currentSelectedKey != null) {
                            CMapMarker lastSelectedMarker = mapMarkers.get(currentSelectedKey);
                            if (lastSelectedMarker != null && !marker.isBubble) {
                                lastSelectedMarker.updateSelectedStatus(false);
                            }
                        }
                        // The recorded key comes from findIdentifyByMarker, not from the
                        // annotation. When that call returns null, the old key stays.
                        String selectedKey = findIdentifyByMarker(marker);
                        if (selectedKey != null) {
                            this.mCurrentSelectedMakerKey = selectedKey;
                        }
                    }
                }
                break;
            }
            // Command 35 fits all annotations together with the user location, passing data[0]
            // through.
            case 35:{
                zoomAllAnnotationsIncludeLocationToFitMap(data.getBoolean(0));
                break;
            }
            // Command 36 removes a list of annotations. For each map entry with a non-empty
            // identify, it removes the marker from the map, the record, and the entries in
            // mapMarkers and markers, one annotation at a time.
            case 36: {
                OnMapLoadedExecutor removeAnnotationsExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("1716aa9b5c655c824be184af4efcf053", 1) != null) {
                            ASMUtils.getInterface("1716aa9b5c655c824be184af4efcf053", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableArray reactNativeArrayData = data.getArray(0);
                        if (reactNativeArrayData != null && reactNativeArrayData.size() > 0) {
                            for (int i = 0; i < reactNativeArrayData.size(); i++) {
                                if (reactNativeArrayData.getType(i) == ReadableType.Map && reactNativeArrayData.getMap(i) != null) {
                                    Annotation annotation = ReactNativeJson.convertToPOJO(reactNativeArrayData.getMap(i), Annotation.class);
                                    if (annotation != null && !TextUtils.isEmpty(annotation.getIdentify())) {
                                        removeMarker(mapMarkers.get(annotation.getIdentify()));
                                        removeAnnotationRecords(annotation.getIdentify());
                                        // Removing an absent key from a ConcurrentHashMap only
                                        // returns null, so an unknown identify leaves both maps
                                        // unchanged.
                                        mapMarkers.remove(annotation.getIdentify());
                                        markers.remove(annotation.getIdentify());
                                    }
                                }
                            }
                        }
                    }
                };
                if (hasMapLoaded) {
                    removeAnnotationsExecutor.execute();
                } else {
                    registerExecutor(removeAnnotationsExecutor);
                }
                break;
            }
            // Command 37 draws a polygon from a coordinate list. Stroke color, stroke width and
            // fill color are at data[2] to data[4], and the dashed flag is at data[6].
            case 37: {
                final OnMapLoadedExecutor onMapLoadedExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("944c3a0d5e6916c09655594ce6600332", 1) != null) {
                            ASMUtils.getInterface("944c3a0d5e6916c09655594ce6600332", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableArray nativeCoordinateList = data.getArray(0);
                        String nativeCoordinateType = data.getString(1);
                        int lineColor = data.getInt(2);
                        int strokeWidth = data.getInt(3);
                        int fillColor = data.getInt(4);
                        boolean dotted = data.getBoolean(6);
                        List<CtripMapLatLng> modelList = new ArrayList<>();
                        if (nativeCoordinateList != null && nativeCoordinateList.size() > 0) {
                            for (int i = 0; i < nativeCoordinateList.size(); i++) {
                                if (nativeCoordinateList.getType(i) == ReadableType.Map) {
                                    ReadableMap coordinateMap = nativeCoordinateList.getMap(i);
                                    if (coordinateMap != null && coordinateMap.hasKey("lat") && (coordinateMap.hasKey("lon") || coordinateMap.hasKey("lng"))) {
                                        CtripMapLatLng model = new CtripMapLatLng();
                                        model.setLatLng(coordinateMap.getDouble("lat"),
                                            coordinateMap.hasKey("lon") ? coordinateMap.getDouble("lon") : coordinateMap.getDouble("lng"));
                                        String readableCoordinateType;
                                        // A point's type is taken from type, then from
                                        // coordinatetype, then from the list-wide data[1]. For
                                        // example, a point with coordinatetype BD09 and data[1]
                                        // set to GCJ02 becomes BD09.
                                        if (coordinateMap.hasKey("type")) {
                                            readableCoordinateType = coordinateMap.getString("type");
                                        } else if (coordinateMap.hasKey("coordinatetype")) {
                                            readableCoordinateType = coordinateMap.getString("coordinatetype");
                                        } else {
                                            readableCoordinateType = nativeCoordinateType;
                                        }
                                        if ("WGS84".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.WGS84);
                                        } else if ("GCJ02".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.GCJ02);
                                        } else if ("BD09".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.BD09);
                                        }
                                        modelList.add(model);
                                    }
                                }
                            }
                        }
                        // At least two accepted points are needed; with one point or none, nothing
                        // is drawn.
                        if (modelList.size() > 1) {
                            drawPolygon(modelList, lineColor, strokeWidth, fillColor, dotted);
                        }
                    }
                };
                if (hasMapLoaded) {
                    onMapLoadedExecutor.execute();
                } else {
                    registerExecutor(onMapLoadedExecutor);
                }
                break;
            }
            // Command 38 calls onResume directly.
            case 38:{
                onResume();
                break;
            }
            // Command 39 applies a custom style from the JSON string in data[0]; an empty string
            // is ignored.
            case 39: {
                String styleJson = data.getString(0);
                if (!StringUtil.isEmpty(styleJson)) {
                    setCustomMapStyle(styleJson);
                }
                break;
            }
            // Command 40 draws a polyline with color from data[2] and display priority from
            // data[3]. It then passes the same point list to registerPolylineAnimationPoints.
            // Commands 41 and 42 call startPolylineAnimation and stopPolylineAnimation.
            case 40: {
                final OnMapLoadedExecutor onMapLoadedExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("dbecfe7227ed2a036d1294c428a83c2a", 1) != null) {
                            ASMUtils.getInterface("dbecfe7227ed2a036d1294c428a83c2a", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableArray nativeCoordinateList = data.getArray(0);
                        String nativeCoordinateType = data.getString(1);
                        int lineColor = data.getInt(2);
                        boolean displayPriority = data.getBoolean(3);
                        List<CtripMapLatLng> modelList = new ArrayList<>();
                        if (nativeCoordinateList.size() > 0) {
                            for (int i = 0; i < nativeCoordinateList.size(); i++) {
                                if (nativeCoordinateList.getType(i) == ReadableType.Map) {
                                    ReadableMap coordinateMap = nativeCoordinateList.getMap(i);
                                    if (coordinateMap.hasKey("lat") && (coordinateMap.hasKey("lon") || coordinateMap.hasKey("lng"))) {
                                        CtripMapLatLng model = new CtripMapLatLng();
                                        model.setLatLng(coordinateMap.getDouble("lat"),
                                            coordinateMap.hasKey("lon") ? coordinateMap.getDouble("lon") : coordinateMap.getDouble("lng"));
                                        String readableCoordinateType;
                                        if (coordinateMap.hasKey("type")) {
                                            readableCoordinateType = coordinateMap.getString("type");
                                        } else {
                                            readableCoordinateType = nativeCoordinateType;
                                        }
                                        if ("WGS84".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.WGS84);
                                        } else if ("GCJ02".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.GCJ02);
                                        } else if ("BD09".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.BD09);
                                        }
                                        modelList.add(model);
                                    }
                                }
                            }
                        }
                        Line line = new Line();
                        line.setPoints(modelList);
                        // Width 3 and a solid line are fixed for this command; the caller sends no
                        // width or dash value.
                        line.setWidth(3);
                        line.setLineColor(lineColor);
                        line.setDash(false);
                        drawPolylinesWithIdentifyAndDisplayPriority(Collections.singletonList(line), displayPriority);
                        registerPolylineAnimationPoints(modelList);
                    }
                };

                if(hasMapLoaded) {
                    onMapLoadedExecutor.execute();
                } else{
                    registerExecutor(onMapLoadedExecutor);
                }
                break;
            }
            // Command 41 calls startPolylineAnimation with the repeat flag from data[0], through
            // the same executor gate as the draw commands.
            case 41: {
                OnMapLoadedExecutor startAnimationExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("0969d4bed6d7c36a5f27be44496f4701", 1) != null) {
                            ASMUtils.getInterface("0969d4bed6d7c36a5f27be44496f4701", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        boolean repeat = data.getBoolean(0);
                        startPolylineAnimation(repeat);
                    }
                };
                if (hasMapLoaded) {
                    startAnimationExecutor.execute();
                } else {
                    registerExecutor(startAnimationExecutor);
                }
                break;
            }
            // Command 42 calls stopPolylineAnimation through the same executor gate and reads no
            // arguments.
            case 42: {
                OnMapLoadedExecutor stopAnimationExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("b84253b5252a711972bf992c998a4954", 1) != null) {
                            ASMUtils.getInterface("b84253b5252a711972bf992c998a4954", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        stopPolylineAnimation();
                    }
                };
                if (hasMapLoaded) {
                    stopAnimationExecutor.execute();
                } else {
                    registerExecutor(stopAnimationExecutor);
                }
                break;
            }
            // Command 43 works like command 14, and also sets the identify from data[6] on the
            // line. Command 45 passes such an identify to removeLineByIdentify.
            case 43:{
                final OnMapLoadedExecutor onMapLoadedExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("59b9d9539e0c0406719b19cef1693cc0", 1) != null) {
                            ASMUtils.getInterface("59b9d9539e0c0406719b19cef1693cc0", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableArray nativeCoordinateList = data.getArray(0);
                        String nativeCoordinateType = data.getString(1);
                        int lineColor = data.getInt(2);
                        int width = data.getInt(3);
                        boolean dotted = data.getBoolean(4);
                        boolean displayPriority = data.getBoolean(5);
                        String identify = data.getString(6);
                        List<CtripMapLatLng> modelList = new ArrayList<>();
                        if (nativeCoordinateList.size() > 0) {
                            for (int i = 0; i < nativeCoordinateList.size(); i++) {
                                if (nativeCoordinateList.getType(i) == ReadableType.Map) {
                                    ReadableMap coordinateMap = nativeCoordinateList.getMap(i);
                                    if (coordinateMap.hasKey("lat") && (coordinateMap.hasKey("lon") || coordinateMap.hasKey("lng"))) {
                                        CtripMapLatLng model = new CtripMapLatLng();
                                        model.setLatLng(coordinateMap.getDouble("lat"),
                                            coordinateMap.hasKey("lon") ? coordinateMap.getDouble("lon") : coordinateMap.getDouble("lng"));
                                        String readableCoordinateType;
                                        if (coordinateMap.hasKey("type")) {
                                            readableCoordinateType = coordinateMap.getString("type");
                                        } else {
                                            readableCoordinateType = nativeCoordinateType;
                                        }
                                        if ("WGS84".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.WGS84);
                                        } else if ("GCJ02".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.GCJ02);
                                        } else if ("BD09".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.BD09);
                                        }
                                        modelList.add(model);
                                    }
                                }
                            }
                        }
                        Line line = new Line();
                        line.setPoints(modelList);
                        // The identify is set before drawing, so the drawn line can later be
                        // matched by the identify that command 45 sends.
                        line.setIdentify(identify);
                        line.setWidth(width);
                        line.setLineColor(lineColor);
                        line.setDash(dotted);
                        drawPolylinesWithIdentifyAndDisplayPriority(Collections.singletonList(line), displayPriority);
                    }
                };

                if(hasMapLoaded) {
                    onMapLoadedExecutor.execute();
                } else{
                    registerExecutor(onMapLoadedExecutor);
                }
                break;
            }
            // Command 44 works like command 40, and also sets the identify from data[4] on the
            // line; the points are still registered for animation.
            case 44:{
                final OnMapLoadedExecutor onMapLoadedExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("ee760f7bfedfbdd2cf7ed97b7b69844b", 1) != null) {
                            ASMUtils.getInterface("ee760f7bfedfbdd2cf7ed97b7b69844b", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableArray nativeCoordinateList = data.getArray(0);
                        String nativeCoordinateType = data.getString(1);
                        int lineColor = data.getInt(2);
                        boolean displayPriority = data.getBoolean(3);
                        String identify = data.getString(4);
                        List<CtripMapLatLng> modelList = new ArrayList<>();
                        if (nativeCoordinateList.size() > 0) {
                            for (int i = 0; i < nativeCoordinateList.size(); i++) {
                                if (nativeCoordinateList.getType(i) == ReadableType.Map) {
                                    ReadableMap coordinateMap = nativeCoordinateList.getMap(i);
                                    if (coordinateMap.hasKey("lat") && (coordinateMap.hasKey("lon") || coordinateMap.hasKey("lng"))) {
                                        CtripMapLatLng model = new CtripMapLatLng();
                                        model.setLatLng(coordinateMap.getDouble("lat"),
                                            coordinateMap.hasKey("lon") ? coordinateMap.getDouble("lon") : coordinateMap.getDouble("lng"));
                                        String readableCoordinateType;
                                        if (coordinateMap.hasKey("type")) {
                                            readableCoordinateType = coordinateMap.getString("type");
                                        } else {
                                            readableCoordinateType = nativeCoordinateType;
                                        }
                                        if ("WGS84".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.WGS84);
                                        } else if ("GCJ02".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.GCJ02);
                                        } else if ("BD09".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.BD09);
                                        }
                                        modelList.add(model);
                                    }
                                }
                            }
                        }
                        Line line = new Line();
                        line.setPoints(modelList);
                        line.setIdentify(identify);
                        line.setWidth(3);
                        line.setLineColor(lineColor);
                        line.setDash(false);
                        drawPolylinesWithIdentifyAndDisplayPriority(Collections.singletonList(line), displayPriority);
                        registerPolylineAnimationPoints(modelList);
                    }
                };

                if(hasMapLoaded) {
                    onMapLoadedExecutor.execute();
                } else{
                    registerExecutor(onMapLoadedExecutor);
                }
                break;
            }
            // Command 45 removes the line whose identify is in data[0].
            case 45: {
                String deleteIdentify = data.getString(0);
                removeLineByIdentify(deleteIdentify);
                break;
            }
            // Command 46 works like command 43, and also sets a priority read from data[7] on the
            // line.
            case 46:{
                final OnMapLoadedExecutor onMapLoadedExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("da882576d1bfc69ce91af5c85a355c55", 1) != null) {
                            ASMUtils.getInterface("da882576d1bfc69ce91af5c85a355c55", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableArray nativeCoordinateList = data.getArray(0);
                        String nativeCoordinateType = data.getString(1);
                        int lineColor = data.getInt(2);
                        int width = data.getInt(3);
                        boolean dotted = data.getBoolean(4);
                        boolean displayPriority = data.getBoolean(5);
                        String identify = data.getString(6);
                        int priority = data.getInt(7);
                        List<CtripMapLatLng> modelList = new ArrayList<>();
                        if (nativeCoordinateList.size() > 0) {
                            for (int i = 0; i < nativeCoordinateList.size(); i++) {
                                if (nativeCoordinateList.getType(i) == ReadableType.Map) {
                                    ReadableMap coordinateMap = nativeCoordinateList.getMap(i);
                                    if (coordinateMap.hasKey("lat") && (coordinateMap.hasKey("lon") || coordinateMap.hasKey("lng"))) {
                                        CtripMapLatLng model = new CtripMapLatLng();
                                        model.setLatLng(coordinateMap.getDouble("lat"),
                                            coordinateMap.hasKey("lon") ? coordinateMap.getDouble("lon") : coordinateMap.getDouble("lng"));
                                        String readableCoordinateType;
                                        if (coordinateMap.hasKey("type")) {
                                            readableCoordinateType = coordinateMap.getString("type");
                                        } else {
                                            readableCoordinateType = nativeCoordinateType;
                                        }
                                        if ("WGS84".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.WGS84);
                                        } else if ("GCJ02".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.GCJ02);
                                        } else if ("BD09".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.BD09);
                                        }
                                        modelList.add(model);
                                    }
                                }
                            }
                        }
                        Line line = new Line();
                        line.setPoints(modelList);
                        line.setIdentify(identify);
                        line.setPriority(priority);
                        line.setWidth(width);
                        line.setLineColor(lineColor);
                        line.setDash(dotted);
                        drawPolylinesWithIdentifyAndDisplayPriority(Collections.singletonList(line), displayPriority);
                    }
                };

                if(hasMapLoaded) {
                    onMapLoadedExecutor.execute();
                } else{
                    registerExecutor(onMapLoadedExecutor);
                }
                break;
            }
            // Command 47 works like command 44, and also sets a priority from data[5]. The line
            // stays solid with width 3, and its points are registered for animation.
            case 47:{
                final OnMapLoadedExecutor onMapLoadedExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("a00352d9f4651c72915137fecc6c24e9", 1) != null) {
                            ASMUtils.getInterface("a00352d9f4651c72915137fecc6c24e9", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableArray nativeCoordinateList = data.getArray(0);
                        String nativeCoordinateType = data.getString(1);
                        int lineColor = data.getInt(2);
                        boolean displayPriority = data.getBoolean(3);
                        String identify = data.getString(4);
                        int priority = data.getInt(5);
                        List<CtripMapLatLng> modelList = new ArrayList<>();
                        if (nativeCoordinateList.size() > 0) {
                            for (int i = 0; i < nativeCoordinateList.size(); i++) {
                                if (nativeCoordinateList.getType(i) == ReadableType.Map) {
                                    ReadableMap coordinateMap = nativeCoordinateList.getMap(i);
                                    if (coordinateMap.hasKey("lat") && (coordinateMap.hasKey("lon") || coordinateMap.hasKey("lng"))) {
                                        CtripMapLatLng model = new CtripMapLatLng();
                                        model.setLatLng(coordinateMap.getDouble("lat"),
                                            coordinateMap.hasKey("lon") ? coordinateMap.getDouble("lon") : coordinateMap.getDouble("lng"));
                                        String readableCoordinateType;
                                        if (coordinateMap.hasKey("type")) {
                                            readableCoordinateType = coordinateMap.getString("type");
                                        } else {
                                            readableCoordinateType = nativeCoordinateType;
                                        }
                                        if ("WGS84".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.WGS84);
                                        } else if ("GCJ02".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.GCJ02);
                                        } else if ("BD09".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.BD09);
                                        }
                                        modelList.add(model);
                                    }
                                }
                            }
                        }
                        Line line = new Line();
                        line.setPoints(modelList);
                        line.setIdentify(identify);
                        line.setPriority(priority);
                        line.setWidth(3);
                        line.setLineColor(lineColor);
                        line.setDash(false);
                        drawPolylinesWithIdentifyAndDisplayPriority(Collections.singletonList(line), displayPriority);
                        registerPolylineAnimationPoints(modelList);
                    }
                };

                if(hasMapLoaded) {
                    onMapLoadedExecutor.execute();
                } else{
                    registerExecutor(onMapLoadedExecutor);
                }
                break;
            }
            // Command 49 works like command 37, but passes the identify from data[7] to
            // drawPolygonWithIdentify. Command 50 clears a polygon by such an identify.
            case 49: {
                final OnMapLoadedExecutor onMapLoadedExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("68a3c34909046cfa85b52ce3c9ccf4d5", 1) != null) {
                            ASMUtils.getInterface("68a3c34909046cfa85b52ce3c9ccf4d5", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableArray nativeCoordinateList = data.getArray(0);
                        String nativeCoordinateType = data.getString(1);
                        int lineColor = data.getInt(2);
                        int strokeWidth = data.getInt(3);
                        int fillColor = data.getInt(4);
                        boolean dotted = data.getBoolean(6);
                        String identify = data.getString(7);
                        List<CtripMapLatLng> modelList = new ArrayList<>();
                        if (nativeCoordinateList != null && nativeCoordinateList.size() > 0) {
                            for (int i = 0; i < nativeCoordinateList.size(); i++) {
                                if (nativeCoordinateList.getType(i) == ReadableType.Map) {
                                    ReadableMap coordinateMap = nativeCoordinateList.getMap(i);
                                    if (coordinateMap != null && coordinateMap.hasKey("lat") && (coordinateMap.hasKey("lon") || coordinateMap.hasKey("lng"))) {
                                        CtripMapLatLng model = new CtripMapLatLng();
                                        model.setLatLng(coordinateMap.getDouble("lat"),
                                            coordinateMap.hasKey("lon") ? coordinateMap.getDouble("lon") : coordinateMap.getDouble("lng"));
                                        String readableCoordinateType;
                                        if (coordinateMap.hasKey("type")) {
                                            readableCoordinateType = coordinateMap.getString("type");
                                        } else if (coordinateMap.hasKey("coordinatetype")) {
                                            readableCoordinateType = coordinateMap.getString("coordinatetype");
                                        } else {
                                            readableCoordinateType = nativeCoordinateType;
                                        }
                                        if ("WGS84".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.WGS84);
                                        } else if ("GCJ02".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.GCJ02);
                                        } else if ("BD09".equalsIgnoreCase(readableCoordinateType)) {
                                            model.setCoordinateType(GeoType.BD09);
                                        }
                                        modelList.add(model);
                                    }
                                }
                            }
                        }
                        // As in command 37, fewer than two accepted points means no polygon is
                        // drawn.
                        if (modelList.size() > 1) {
                            drawPolygonWithIdentify(identify, modelList, lineColor, strokeWidth, fillColor, dotted);
                        }
                    }
                };
                if (hasMapLoaded) {
                    onMapLoadedExecutor.execute();
                } else {
                    registerExecutor(onMapLoadedExecutor);
                }
                break;
            }
            // Command 50 clears the polygon whose id is in data[0].
            case 50: {
                clearPolygonById(data.getString(0));
                break;
            }
            // Command 51 applies a custom style by id; an empty or null id is ignored.
            case 51:{
                String styleId = data.getString(0);
                if (!StringUtil.emptyOrNull(styleId)) {
                    setCustomMapStyleID(styleId);
                }
                break;
            }
            // Command 52 places the scale bar at the point given by x in data[0] and y in data[1].
            // Only the pair 0,0 returns early; for example, 0,50 is still applied.
            case 52:{
                int x = data.getInt(0);
                int y = data.getInt(1);
                if(x == 0 && y ==0){
                    return;
                }
                setScaleBarPoint(new Point(x,y));
                break;
            }
            // Command 53 draws several polylines at once. Each map entry in data[0] is converted
            // to a model Line and copied into a map Line, and data[1] is the display-priority flag
            // for the whole batch.
            case 53: {
                OnMapLoadedExecutor onMapLoadedExecutor = new OnMapLoadedExecutor() {
                    @Override
                    public void execute() {
                        if (ASMUtils.getInterface("9588d9bed8911cb54ba94ee556fb1d29", 1) != null) {
                            ASMUtils.getInterface("9588d9bed8911cb54ba94ee556fb1d29", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ReadableArray polylines = data.getArray(0);
                        boolean display = data.getBoolean(1);
                        List<Line> templist = new ArrayList<>();
                        if (polylines.size() > 0) {
                            for (int i = 0; i < polylines.size(); i++) {
                                if (polylines.getType(i) == ReadableType.Map) {
                                    ReadableMap readableLine = polylines.getMap(i);
                                    ctrip.business.crn.newmap.model.Line polyline = ReactNativeJson.convertToPOJO(readableLine, ctrip.business.crn.newmap.model.Line.class);
                                    Line line = new Line();
                                    line.setIdentify(polyline.getIdentify());
                                    line.setDash(polyline.isIsDash());
                                    line.setLineColor(polyline.getLineColor());
                                    // Points are set only when the coordinate list is non-empty.
                                    // Each coordinate keeps its own geo type, so there is no
                                    // list-wide default type as in command 14.
                                    if(polyline.getCoordinateList() != null && !polyline.getCoordinateList().isEmpty()) {
                                        List<CtripMapLatLng> list = new ArrayList<>();
                                        for (Coordinate coordinate : polyline.getCoordinateList()) {
                                            // The constructor takes the geo type first, then
                                            // latitude and longitude.
                                            CtripMapLatLng latLng = new CtripMapLatLng(coordinate.getGeoType(), coordinate.getLatitude(), coordinate.getLongitude());
                                            list.add(latLng);
                                        }
                                        line.setPoints(list);
                                    }
                                    line.setWidth(polyline.getWidth());
                                    line.setPriority(polyline.getPriority());
                                    templist.add(line);
                                }
                            }
                        }
                        // Nothing is drawn when no entry of data[0] was a map.
                        if(templist.size() > 0) {
                            drawPolylinesWithIdentifyAndDisplayPriority(templist, display);
                        }
                    }
                };

                if (hasMapLoaded) {
                    onMapLoadedExecutor.execute();
                } else {
                    registerExecutor(onMapLoadedExecutor);
                }

                break;
            }
            // Command 54 draws a circle. The id, default coordinate type, center map, radius, fill
            // color, stroke color and stroke width are at data[0] to data[6].
            case 54: {
                String circleId = data.getString(0);
                String coordinateType = data.getString(1);
                ReadableMap centerData = data.getMap(2);
                double lat = 0.0;
                double lon = 0.0;
                // lat and lon are read only when both keys exist, and lng is not accepted here.
                // Otherwise the center stays at 0,0.
                if(centerData.hasKey("lat") && centerData.hasKey("lon")){
                    lat = centerData.getDouble("lat");
                    lon = centerData.getDouble("lon");
                }
                int radius = data.getInt(3);
                int fillColor = data.getInt(4);
                int strokeColor = data.getInt(5);
                int strokeWidth = data.getInt(6);

                CtripMapLatLng center = new CtripMapLatLng();
                center.setLatitude(lat);
                center.setLongitude(lon);
                // A type key in the center map overrides data[1]. An unrecognised value leaves the
                // coordinate type unset on the center.
                if(centerData.hasKey("type")){
                    coordinateType = centerData.getString("type");
                }
                if ("WGS84".equalsIgnoreCase(coordinateType)) {
                    center.setCoordinateType(GeoType.WGS84);
                } else if ("GCJ02".equalsIgnoreCase(coordinateType)) {
                    center.setCoordinateType(GeoType.GCJ02);
                } else if ("BD09".equalsIgnoreCase(coordinateType)) {
                    center.setCoordinateType(GeoType.BD09);
                }

                drawCircle(circleId,center,radius,fillColor,strokeColor,strokeWidth);
                break;
            }
            // Command 55 clears the circle whose id is in data[0].
            case 55: {
                String clearCircleId = data.getString(0);
                clearCircle(clearCircleId);
                break;
            }
            // Any other code, including the unused numbers between the cases such as 6, 25 and 48,
            // does nothing.
            default:
                break;
        }
    }
}
