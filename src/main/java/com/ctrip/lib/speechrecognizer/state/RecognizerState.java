package com.ctrip.lib.speechrecognizer.state;

/**
 * Internal states of the recognizer; UNDERWAY is a state change in progress.
 */
public enum RecognizerState {
    UNINITIALIZED, INITIALIZED, UNDERWAY, RECODING, PLAYING
}
