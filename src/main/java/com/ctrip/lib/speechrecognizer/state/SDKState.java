package com.ctrip.lib.speechrecognizer.state;

/**
 * The recognizer's state as the host sees it.
 */
public enum SDKState {
    UNINITIALIZED, INITIALIZED, START_RECODING, RECODING, STOP_RECODING
}
