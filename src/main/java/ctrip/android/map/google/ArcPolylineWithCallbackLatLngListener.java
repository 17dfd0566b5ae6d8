/*
 * Completes an ArcPolylineWithCallbackListener: it appends the converted arc coordinates and the
 * end coordinate to the owner's point list, draws the polyline and then signals the owner's
 * listener. Unlike ArcPolylineLatLngListener, it does not move the camera.
 */
package ctrip.android.map.google;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.OnMapPointsConvertedToCoordinatesListener;

import java.util.List;

public class ArcPolylineWithCallbackLatLngListener implements OnMapPointsConvertedToCoordinatesListener {

    public final ArcPolylineWithCallbackListener owner;

    public ArcPolylineWithCallbackLatLngListener(ArcPolylineWithCallbackListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(List<CtripMapLatLng> latLngs) {
        if (ASMUtils.getInterface("5f6e83bb235a41e77388215f0fc948e9", 1) != null) {
            ASMUtils.getInterface("5f6e83bb235a41e77388215f0fc948e9", 1).accessFunc(1, new Object[]{latLngs}, this);
            return;
        }
        if (latLngs != null) {
            owner.points.addAll(latLngs);
            owner.points.add(owner.endLatLng);
            owner.mapView.drawPolyline(owner.points, owner.lineColor, owner.lineWidth, owner.isDashed, owner.isVisible);
            // onFinish runs only after drawPolyline, and not at all when latLngs is null.
            if (owner.listener != null) {
                owner.listener.onFinish();
            }
        }
    }
}
