/*
 * Samples an arc the same way ArcPolylineListener does, but at half the density, and pairs it with
 * ArcPolylineWithCallbackLatLngListener, which reports completion instead of moving the camera.
 * onResult samples the curve between the first two screen points and sends the samples back to
 * mapView for conversion. The fields are read later by that second listener.
 */
package ctrip.android.map.google;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.OnMapCoordinatesConvertedToPointsListener;
import ctrip.android.map.model.Point;
import ctrip.android.map.util.MapUtil;

import java.util.ArrayList;
import java.util.List;

public class ArcPolylineWithCallbackListener implements OnMapCoordinatesConvertedToPointsListener {

    public final CGoogleMapView mapView;
    public final List points;
    public final CtripMapLatLng endLatLng;
    public final int lineColor;
    public final int lineWidth;
    public final boolean isDashed;
    public final boolean isVisible;
    /**
     * Optional completion listener, told through onFinish once the line is drawn; null is allowed.
     */
    public final OnDrawArclineResultListener listener;

    public ArcPolylineWithCallbackListener(CGoogleMapView mapView, List points, CtripMapLatLng endLatLng, int lineColor, int lineWidth, boolean isDashed, boolean isVisible, OnDrawArclineResultListener listener) {
        this.mapView = mapView;
        this.points = points;
        this.endLatLng = endLatLng;
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
        this.isDashed = isDashed;
        this.isVisible = isVisible;
        this.listener = listener;
    }

    @Override
    public void onResult(List<Point> _points) {
        if (ASMUtils.getInterface("95fafc5b0715cf75027c5a5d42c8295d", 1) != null) {
            ASMUtils.getInterface("95fafc5b0715cf75027c5a5d42c8295d", 1).accessFunc(1, new Object[]{_points}, this);
            return;
        }
        if (_points != null && _points.size() > 1) {
            List<Point> arcPolylinePoints = new ArrayList<>();
            // Steps of 0.001 give about 1000 samples for t in [0, 1). With fewer than two points
            // nothing is drawn and listener is never called.
            for (double i = 0; i < 1; i += 0.001) {
                arcPolylinePoints.add(MapUtil.getLatLngOnCurve(_points.get(0), _points.get(1), i));
            }
            mapView.convertPointsToLatLngs(arcPolylinePoints, new ArcPolylineWithCallbackLatLngListener(this));
        }
    }
}
