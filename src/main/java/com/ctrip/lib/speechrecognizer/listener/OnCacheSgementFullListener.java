package com.ctrip.lib.speechrecognizer.listener;

/**
 * The audio cache holds a full segment that can be sent.
 */
public interface OnCacheSgementFullListener {
    void onSgementFull();
}
