/*
 * Turns two converted screen points into a sampled arc and passes the samples back to the map view
 * for conversion to coordinates. onResult reads the first two points, samples the curve between
 * them, and hands the samples to mapView along with an ArcPolylineLatLngListener. That listener
 * later reads the fields stored here to draw the line.
 */
package ctrip.android.map.google;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.OnMapCoordinatesConvertedToPointsListener;
import ctrip.android.map.model.Point;
import ctrip.android.map.util.MapUtil;

import java.util.ArrayList;
import java.util.List;

public class ArcPolylineListener implements OnMapCoordinatesConvertedToPointsListener {

    public final CGoogleMapView mapView;
    /**
     * Caller-supplied list to which ArcPolylineLatLngListener appends the arc coordinates and
     * endLatLng before drawing, so it must be mutable.
     */
    public final List points;
    public final CtripMapLatLng endLatLng;
    public final int lineColor;
    public final int lineWidth;
    public final boolean isDashed;
    public final boolean isVisible;

    public ArcPolylineListener(CGoogleMapView mapView, List points, CtripMapLatLng endLatLng, int lineColor, int lineWidth, boolean isDashed, boolean isVisible) {
        this.mapView = mapView;
        this.points = points;
        this.endLatLng = endLatLng;
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
        this.isDashed = isDashed;
        this.isVisible = isVisible;
    }

    @Override
    public void onResult(List<Point> _points) {
        if (ASMUtils.getInterface("c325ca6f21a24733bf71a9b82711b9ac", 1) != null) {
            ASMUtils.getInterface("c325ca6f21a24733bf71a9b82711b9ac", 1).accessFunc(1, new Object[]{_points}, this);
            return;
        }
        if (_points != null && _points.size() > 1) {
            List<Point> arcPolylinePoints = new ArrayList<>();
            // Steps of 0.0005 give about 2000 samples with t in [0, 1). Because t = 1 is never
            // sampled, endLatLng is appended afterwards.
            for (double i = 0; i < 1; i += 0.0005) {
                arcPolylinePoints.add(MapUtil.getLatLngOnCurve(_points.get(0), _points.get(1), i));
            }
            mapView.convertPointsToLatLngs(arcPolylinePoints, new ArcPolylineLatLngListener(this));
        }
    }
}
