/*
 * Adds a batch of CMapMarker objects to a Baidu map in two stages. run builds a MarkerOptions for
 * each marker on whichever thread executes it. It then posts a second task that adds all the
 * options at once and links each created overlay back to its marker by position. A marker that
 * yields no bitmap or no options, or a shortfall in the returned overlays, makes the listener get
 * onFail; otherwise onComplete receives the original list.
 */
package ctrip.android.map.baidu;

import android.os.Bundle;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.android.map.CMapMarker;
import ctrip.android.map.OnMarkersHandleListener;
import ctrip.android.map.util.MapUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the marker options in the background, then adds them to the map on the posted runnable
 * and binds each resulting overlay to its marker.
 */
public class AddMarkersRunnable implements Runnable {
    public final CBaiduMapView mapView;
    /**
     * Raw list whose entries are read as CMapMarker when options are built and cast to
     * CBaiduMarker when overlays are bound, so they must be CBaiduMarker instances.
     */
    public final List markers;
    public final OnMarkersHandleListener listener;

    public AddMarkersRunnable(CBaiduMapView cBaiduMapView, List list, OnMarkersHandleListener onMarkersHandleListener) {
        mapView=cBaiduMapView;
        markers=list;
        listener=onMarkersHandleListener;
    }


    @Override
    public void run() {
        if (ASMUtils.getInterface("45dd7fe0563254c7e479c9b4b2b61372", 1) != null) {
            ASMUtils.getInterface("45dd7fe0563254c7e479c9b4b2b61372", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Sized to the input so that the later size comparison detects skipped markers.
        final List list = new ArrayList(markers.size());
        BitmapDescriptor bitmapDescriptor;
        MarkerOptions markerOptions;
        for (CMapMarker cMapMarker2 : (List<CMapMarker>) markers) {
            bitmapDescriptor = cMapMarker2.createBitmapView();
            // A marker with no bitmap or no options is left out silently here and caught by the
            // count check in the posted task.
            if (bitmapDescriptor != null) {
                markerOptions = cMapMarker2.createMarkerOptions(mapView.getBaiduMap(), bitmapDescriptor);
                if (markerOptions != null) {
                    list.add(markerOptions);
                }
            }
        }
        ThreadUtils.post(new Runnable() {

            @Override
            public void run() {
                IChangeDispatcher dispatcher = ASMUtils.getInterface("915dac850525332e066e113e2d22fb6c", 1);
                if (dispatcher != null) {
                    ASMUtils.getInterface("915dac850525332e066e113e2d22fb6c", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // For example, three markers where one bitmap is null give two options, so the
                // batch fails before anything is added to the map.
                if (list.size() != markers.size()) {
                    LogUtil.e("CBaiduMapView", "marker options create is incomplete");
                    listener.onFail("marker options create is incomplete");
                    return;
                }
                List<Overlay> addOverlays = CBaiduMapView.getBaiduMapFrom(mapView).addOverlays(list);
                // The index-based binding below needs one overlay per marker, in input order; a
                // null or short result reports failure without binding any marker.
                if (addOverlays == null || addOverlays.size() != markers.size()) {
                    LogUtil.e("CBaiduMapView", "markers add is incomplete");
                    listener.onFail("markers add is incomplete");
                    return;
                }

                for (int i = 0; i < addOverlays.size(); i = i + 1) {
                    final Marker marker = (Marker) addOverlays.get(i);
                    CBaiduMarker cBaiduMarker = (CBaiduMarker) markers.get(i);
                    if (mapView.isAddAnnotationWithAnimation()) {
                        MapUtil.showWithAnimation(marker);
                    }
                    cBaiduMarker.mIsShowing = true;
                    cBaiduMarker.setMarker(marker);
                    Bundle bundle = new Bundle();
                    // The marker key is stored in the overlay's extra info under this exact key
                    // string, so any code that reads it back must use the same spelling.
                    bundle.putString("extar_marker_key", cBaiduMarker.getMarkerKey());
                    cBaiduMarker.getMarker().setExtraInfo(bundle);
                    // Registers the marker with the view only after its overlay has been bound to
                    // it.
                    mapView.addMarker2(cBaiduMarker);
                    if (cBaiduMarker.getParamsModel() != null) {
                        // A displayLevel of -1 means unset: a value of 5 gives z-index 5, while -1
                        // falls back to the level of mLayerLevel.
                        if (cBaiduMarker.getParamsModel().displayLevel != -1) {
                            marker.setZIndex(cBaiduMarker.getParamsModel().displayLevel);
                        } else {
                            marker.setZIndex(cBaiduMarker.getParamsModel().mLayerLevel.getLevel());
                        }
                    }
                }
                // Receives the same list that was passed in, with each marker now bound to its
                // overlay.
                listener.onComplete(markers);
            }
        });
    }
}
