package ctrip.android.view.h5v2.plugin.interfaces.event;

import ctrip.android.view.h5v2.plugin.H5URLCommand;
/**
 * Locate plugin: the locate command waiting for the location permission.
 */
public interface H5LocateEventListener {
    H5URLCommand getUrlCommand();

    void startLocate(H5URLCommand urlCommand);
}
