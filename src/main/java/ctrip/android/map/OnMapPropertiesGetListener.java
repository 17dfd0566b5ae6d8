package ctrip.android.map;

import ctrip.android.map.model.CMapProperty;

/**
 * Current camera properties of a map.
 */
public interface OnMapPropertiesGetListener {
    void onMapPropertiesGet(CMapProperty property);
}
