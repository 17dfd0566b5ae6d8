package ctrip.business.crn.newmap;

/**
 * A map command that needs the loaded map: CRNMapView runs it at once when the map has loaded,
 * otherwise keeps it and runs it from onMapLoaded.
 */
public interface OnMapLoadedExecutor {
    void execute();
}
