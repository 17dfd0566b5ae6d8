/*
 * Finishes the arc for an ArcPolylineListener: once the sampled screen points come back as
 * coordinates, it completes the owner's point list, draws the polyline in the owner's style and
 * moves the camera over the whole line.
 */
package ctrip.android.map.google;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.OnMapPointsConvertedToCoordinatesListener;

import java.util.List;

public class ArcPolylineLatLngListener implements OnMapPointsConvertedToCoordinatesListener {

    public final ArcPolylineListener owner;

    public ArcPolylineLatLngListener(ArcPolylineListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(List<CtripMapLatLng> latLngs) {
        if (ASMUtils.getInterface("7b14ce9556cd724d881a6df0c5faf826", 1) != null) {
            ASMUtils.getInterface("7b14ce9556cd724d881a6df0c5faf826", 1).accessFunc(1, new Object[]{latLngs}, this);
            return;
        }
        if (latLngs != null) {
            owner.points.addAll(latLngs);
            // The samples stop short of t = 1, so the end coordinate is added to close the arc.
            owner.points.add(owner.endLatLng);
            owner.mapView.drawPolyline(owner.points, owner.lineColor, owner.lineWidth, owner.isDashed, owner.isVisible);
            owner.mapView.animateToRegion(owner.points);
        }
    }
}
