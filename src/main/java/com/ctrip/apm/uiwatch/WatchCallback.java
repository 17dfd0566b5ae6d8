package com.ctrip.apm.uiwatch;

/**
 * Told when a page's render watch starts and when it ends (successfully or with an error type).
 */
public interface WatchCallback {
    void startCheck();

    void callback(WatchEntry entry);
}
