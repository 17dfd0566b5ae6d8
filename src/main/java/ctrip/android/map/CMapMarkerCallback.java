package ctrip.android.map;

/**
 * Marker events a map view forwards to the marker's owner; T is the engine's marker type.
 */
public interface CMapMarkerCallback<T extends CMapMarker> {
    void onMarkerClick(T marker);

    void onMarkerDragStart(T marker);

    void onMarkerDrag(T marker);

    void onMarkerDragEnd(T marker);
}
