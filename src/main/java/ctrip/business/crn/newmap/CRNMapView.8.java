/*
 * A FrameLayout map view that receives marker drag, route-line and navigation calls and passes
 * each one to a handler fetched from ASMUtils.getInterface by a fixed key and a per-method index.
 * Every method shown follows the same pattern: it checks for a handler, then calls accessFunc with
 * the same index, the arguments packed in an Object array, and this view; with no handler the call
 * does nothing.
 */
package ctrip.business.crn.newmap;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.facebook.react.bridge.WritableMap;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.map.BaseRouter;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapMarkerCallback;
import ctrip.android.map.CMapMarkerUnSelectedCallback;
import ctrip.android.map.IMapView;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.map.google.OnGMapCenterChangeListener;
import ctrip.android.map.google.OnGMapLoadedCallback;
import ctrip.android.map.google.OnGMapZoomChangeListener;

/**
 * 自定义地图组件
 */
public class CRNMapView extends FrameLayout implements IMapView<BaseRouter>, OnGMapLoadedCallback,
        BaiduMap.OnMapLoadedCallback, CMapMarkerCallback, CMapMarkerUnSelectedCallback, OnGMapZoomChangeListener,
        OnGMapCenterChangeListener, CGoogleMapView.OnRouteLineCallback, CRNMapModule.IAnnotationsHandler {

    @Override
    public void onMarkerDragStart(CMapMarker marker) {
        // Index 100 is used for drag start; the marker is the only element of the argument array.
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 100) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 100).accessFunc(100, new Object[]{marker}, this);
        }
    }


    @Override
    public void onMarkerDragEnd(CMapMarker marker) {
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 99) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 99).accessFunc(99, new Object[]{marker}, this);
        }
    }

    @Override
    public void onRouteLineCallback(String jsonStr) {
        // The route-line JSON string is forwarded unchanged under index 103.
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 103) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 103).accessFunc(103, new Object[]{jsonStr}, this);
        }
    }

    public void showNavigation() {
        // showNavigation has no parameters, so an empty array is passed with index 108.
        if (ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 108) != null) {
            ASMUtils.getInterface("138973127885035b694c523b1505ea1f", 108).accessFunc(108, new Object[0], this);
        }
    }

    /**
     * Receives a view, an event name and a React Native WritableMap payload.
     */
    public interface PushEventTrigger {
        public void onTrigger(View view, String eventName, WritableMap event);
    }

}
