/*
 * Second step of the arc marker chain: from the start and end screen points it takes the point
 * halfway along the curve (t = 0.5) and asks the map view to turn it back into a coordinate. It
 * passes the screen points on so the next step can calculate the heading.
 */
package ctrip.android.map.google;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.map.OnMapCoordinatesConvertedToPointsListener;
import ctrip.android.map.model.Point;
import ctrip.android.map.util.MapUtil;

import java.util.List;

public class ArcMarkerPointListener implements OnMapCoordinatesConvertedToPointsListener {

    public final ArcMarkerListener markerListener;

    public ArcMarkerPointListener(ArcMarkerListener markerListener) {
        this.markerListener = markerListener;
    }

    @Override
    public void onResult(List<Point> _points) {
        if (ASMUtils.getInterface("97e5ae9f4e0841b5b8629546078be328", 1) != null) {
            ASMUtils.getInterface("97e5ae9f4e0841b5b8629546078be328", 1).accessFunc(1, new Object[]{_points}, this);
            return;
        }
        if (_points != null && _points.size() > 1) {
            Point middlePoint = MapUtil.getLatLngOnCurve(_points.get(0), _points.get(1), 0.5);
            markerListener.mapView.convertPointToLatLng(middlePoint, new ArcMarkerLatLngListener(this, _points));
        }
    }
}
