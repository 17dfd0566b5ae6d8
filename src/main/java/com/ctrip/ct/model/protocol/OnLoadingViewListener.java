package com.ctrip.ct.model.protocol;

/**
 * Told when a loading view is shown or hidden.
 */
public interface OnLoadingViewListener {
    void onLoadingChanged(boolean isLoading);
}
