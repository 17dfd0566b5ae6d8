package ctrip.android.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of adding or removing a batch of markers. The batch-removal path reports through the
 * two ArrayList forms, which by default pass on to onComplete and onFail.
 */
public interface OnMarkersHandleListener {
    void onComplete(List<CMapMarker> markers);

    void onFail(String message);

    default void onMarkersHandleSuccess(ArrayList<CMapMarker> markers) {
        onComplete(markers);
    }

    default void onMarkerHandleFail(ArrayList<CMapMarker> markers) {
        onFail("markers handle failed");
    }
}
