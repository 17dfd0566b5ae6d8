/*
 * Last step of the arc marker chain: given the coordinate of the arc midpoint, it computes the
 * heading from the start screen point to the end screen point. It then fills the shared marker
 * model with that angle and the midpoint, adds the marker and notifies the outer listener. The
 * list-based onResult only forwards to ASMUtils.
 */
package ctrip.android.map.google;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.map.CMapMarker;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.OnMapPointConvertedToCoordinateListener;
import ctrip.android.map.model.Point;

import java.util.List;

public class ArcMarkerLatLngListener implements OnMapPointConvertedToCoordinateListener {

    public final ArcMarkerPointListener pointListener;
    /**
     * Start and end screen points from ArcMarkerPointListener; only the first two entries are
     * read.
     */
    public final List points;

    public ArcMarkerLatLngListener(ArcMarkerPointListener pointListener, List points) {
        this.pointListener = pointListener;
        this.points = points;
    }

    @Override
    public void onResult(CtripMapLatLng mCoordinate) {
        if (ASMUtils.getInterface("a69bbab06b9514b58e0bd35211d073f4", 1) != null) {
            ASMUtils.getInterface("a69bbab06b9514b58e0bd35211d073f4", 1).accessFunc(1, new Object[]{mCoordinate}, this);
            return;
        }
        if (mCoordinate != null) {
            pointListener.markerListener.startLatLng.convertWGS84LatLng();
            pointListener.markerListener.endLatLng.convertWGS84LatLng();
            Point startPoint = (Point) points.get(0);
            Point endPoint = (Point) points.get(1);
            // cornerPoint forms a right triangle with the two points, so abs1 is the horizontal
            // distance and abs2 the vertical distance between them.
            Point cornerPoint = new Point(endPoint.x, startPoint.y);
            double abs1 = Math.abs(cornerPoint.x - startPoint.x);
            double abs2 = Math.abs(endPoint.y - cornerPoint.y);
            // Heading of the segment from start to end point, in degrees
            double rotateAngle = endPoint.x >= startPoint.x ? (endPoint.y <= startPoint.y ? 90 - Math.atan2(abs2, abs1) * 360 / (2 * Math.PI) : 90 + Math.atan2(abs2, abs1) * 360 / (2 * Math.PI)) : endPoint.y <= startPoint.y ? 270 + Math.atan2(abs2, abs1) * 360 / (2 * Math.PI) : 270 - Math.atan2(abs2, abs1) * 360 / (2 * Math.PI);
            // Example: start (0, 0) and end (10, -10) give atan2(10, 10) = 45 degrees and a
            // heading of 90 - 45 = 45; with reversed set, it becomes 225. The double is turned
            // into a float through its string form.
            pointListener.markerListener.markerModel.angle = Float.parseFloat((pointListener.markerListener.reversed ? (rotateAngle + 180) : rotateAngle) + "");
            pointListener.markerListener.markerModel.mCoordinate = mCoordinate;
            pointListener.markerListener.markerModel.mIconStyle = CtripMapMarkerModel.MarkerIconStyle.DEFAULT;
            pointListener.markerListener.markerModel.offsetDirection = CtripMapMarkerModel.MarkerOffsetDirection.CENTER;
            pointListener.markerListener.markerModel.yOffset = -2;
            // The marker model belongs to the ArcMarkerListener and is changed in place before
            // being added, so a repeated run overwrites its angle and coordinate.
            CMapMarker marker = pointListener.markerListener.mapView.addMarker(pointListener.markerListener.markerModel);
            if (marker != null) {
                marker.persisted = true;
                marker.clearWithLine = true;
            }
            if (pointListener.markerListener.listener != null) {
                pointListener.markerListener.listener.onFinish();
            }
        }
    }

    @Override
    public void onResult(List<CtripMapLatLng> latLngs) {
        if (ASMUtils.getInterface("a69bbab06b9514b58e0bd35211d073f4", 2) != null) {
            ASMUtils.getInterface("a69bbab06b9514b58e0bd35211d073f4", 2).accessFunc(2, new Object[]{latLngs}, this);
        }
    }
}
