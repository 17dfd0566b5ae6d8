package com.ctrip.ct.model.protocol;

/**
 * Retry asked for from the no-network view.
 */
public interface NoNetRetryListener {
    void onRetry();
}
