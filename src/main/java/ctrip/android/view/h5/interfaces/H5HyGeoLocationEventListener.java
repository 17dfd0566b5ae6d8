package ctrip.android.view.h5.interfaces;

import ctrip.android.view.h5.plugin.H5URLCommand;

/**
 * Hy geolocation plugin: the locate command waiting for the location permission.
 */
public interface H5HyGeoLocationEventListener {
    H5URLCommand getUrlCommand();

    void startLocate(H5URLCommand urlCommand);
}
