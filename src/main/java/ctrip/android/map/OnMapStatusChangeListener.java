package ctrip.android.map;

/**
 * Camera changes of a CtripUnitedMapView in engine-neutral terms.
 */
public interface OnMapStatusChangeListener {
    void onMapCenterChange(CtripMapLatLng currentCenter);

    void onZoomChange(double zoom);
}
