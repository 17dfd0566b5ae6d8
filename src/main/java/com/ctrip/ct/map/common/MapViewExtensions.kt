/*
 * Map operations the ride and trace screens need on CtripUnitedMapView beyond its own calls:
 * fitting all markers, touch notifications, a card bubble on a marker and moving a marker along
 * a path (the Baidu engine's animation).
 */
package com.ctrip.ct.map.common

import android.annotation.SuppressLint
import android.view.MotionEvent
import com.baidu.mapapi.model.LatLng
import ctrip.android.map.CMapMarker
import ctrip.android.map.CtripMapLatLng
import ctrip.android.map.CtripMapMarkerModel
import ctrip.android.map.CtripUnitedMapView
import ctrip.android.map.OnMapActionListener
import ctrip.android.map.baidu.CBaiduMapView
import ctrip.android.map.baidu.MarkerAnimationExecuteListener
import ctrip.geo.convert.GeoType

/** Fits the camera to every marker on the map, with padding by "left", "top", "right", "bottom". */
fun CtripUnitedMapView.zoomAllAnnotationsToFitMapWithPadding(padding: MutableMap<String, Int>) {
    val points = allAnnotations?.mapNotNull { it.paramsModel?.mCoordinate } ?: return
    if (points.isEmpty()) return
    zoomToSpanWithPadding(points, padding, false)
}

/** Tells the listener when a finger goes down on or up from the map. */
@SuppressLint("ClickableViewAccessibility")
fun CtripUnitedMapView.setOnMapActionListener(listener: OnMapActionListener) {
    setOnTouchListener { _, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> listener.onActionDown()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener.onActionUp()
        }
        false
    }
}

/** Shows a card bubble described by model over the marker. */
fun showBubble(mapView: CtripUnitedMapView, marker: CMapMarker?, model: CtripMapMarkerModel) {
    if (marker == null) return
    mapView.addMarker(model, null)?.let { bubble ->
        bubble.isBubble = true
        marker.setBubble(bubble)
        mapView.showBubble(marker)
    }
}

/** Moves the marker through the points (each with its heading) in duration ms; Baidu engine only. */
fun moveMarker(mapView: CtripUnitedMapView, marker: CMapMarker, points: List<CtripMapLatLng>, angles: List<Int>,
               duration: Int, listener: MarkerAnimationExecuteListener) {
    val engine = mapView.mapView as? CBaiduMapView
    if (engine == null) {
        listener.onAnimationFinish()
        return
    }
    val positions = points.map {
        val p = CtripMapLatLng(it.coordinateType, it.latitude, it.longitude)
        p.convetTypeLatLng(GeoType.BD09)
        LatLng(p.latitude, p.longitude)
    }
    engine.moveMarker(marker, positions, angles, duration, listener)
}
