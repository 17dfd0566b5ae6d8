package com.ctrip.lib.speechrecognizer.listener;

/**
 * Recording or playback has stopped (successfully or not).
 */
public interface OnTerminationListener {
    void onRecordTermination(boolean isSuccess);

    void onPlayTermination(boolean isSuccess);
}
