/*
 * Describes one step of a point-to-coordinate conversion chain: it carries one point, its index,
 * the full points list, the result list that every step shares and the listener for the final
 * list. run asks the map behind mapView to convert the point and passes a ConvertPointCallback
 * tied to this task, which stores the result and starts the next step.
 */
package ctrip.android.map;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.map.model.Point;

import java.util.List;

public class ConvertPointTask extends SyncTask {

    public final CtripUnitedMapView mapView;
    public final Point point;
    public final List result;
    public final int index;
    public final List points;
    public final OnMapPointConvertedToCoordinateListener listener;

    public ConvertPointTask(CtripUnitedMapView mapView,
                            Point point,
                            List result,
                            int index,
                            List points,
                            OnMapPointConvertedToCoordinateListener listener) {
        this.mapView = mapView;
        this.point = point;
        this.result = result;
        this.index = index;
        this.points = points;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (ASMUtils.getInterface("183f53b1245729e3891d5ab7d6d6b8a6", 1) != null) {
            ASMUtils.getInterface("183f53b1245729e3891d5ab7d6d6b8a6", 1).accessFunc(1, new Object[0], this);
            return;
        }
        CtripUnitedMapView.getMapViewOf(mapView).convertPointToLatLng(point, new ConvertPointCallback(this));
    }
}
