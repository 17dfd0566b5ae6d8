package ctrip.android.map;

import ctrip.android.map.model.MapRect;

/**
 * Size of the visible map area, in metres.
 */
public interface MapRectResultListener {
    void onMapRectResult(MapRect mapRect);
}
