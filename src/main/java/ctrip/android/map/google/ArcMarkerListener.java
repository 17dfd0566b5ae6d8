/*
 * Places a direction marker at the middle of an arc once arc drawing finishes. onFinish converts
 * the start and end coordinates to screen points and passes them to ArcMarkerPointListener, which
 * finds the curve midpoint. ArcMarkerLatLngListener then rotates and adds the marker using the
 * fields kept here, and notifies listener.
 */
package ctrip.android.map.google;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;

import java.util.Arrays;

public class ArcMarkerListener implements OnDrawArclineResultListener {

    public final CGoogleMapView mapView;
    public final CtripMapLatLng startLatLng;
    public final CtripMapLatLng endLatLng;
    public final CtripMapMarkerModel markerModel;
    /**
     * When true, the marker heading is turned by 180 degrees.
     */
    public final boolean reversed;
    public final OnDrawArclineResultListener listener;

    public ArcMarkerListener(CGoogleMapView mapView, CtripMapLatLng startLatLng, CtripMapLatLng endLatLng, CtripMapMarkerModel markerModel, boolean reversed, OnDrawArclineResultListener listener) {
        this.mapView = mapView;
        this.startLatLng = startLatLng;
        this.endLatLng = endLatLng;
        this.markerModel = markerModel;
        this.reversed = reversed;
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        if (ASMUtils.getInterface("968d936d68505171885e6d133f0c5dba", 1) != null) {
            ASMUtils.getInterface("968d936d68505171885e6d133f0c5dba", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // If any of these is null the chain stops and listener is never notified.
        if (startLatLng != null && endLatLng != null && markerModel != null) {
            mapView.convertLatLngsToPoints(Arrays.asList(startLatLng, endLatLng), new ArcMarkerPointListener(this));
        }
    }
}
