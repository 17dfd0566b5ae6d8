package com.ctrip.apm.lib.report.appvisibility;

/**
 * Told when the app becomes visible (foreground) or invisible (background).
 */
public interface AppVisibilityChangeObserver {
    void onAppVisibilityChange(boolean isVisible);
}
