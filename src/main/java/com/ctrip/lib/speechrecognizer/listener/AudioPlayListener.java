package com.ctrip.lib.speechrecognizer.listener;

/**
 * Playback of recorded audio started, ended or failed.
 */
public interface AudioPlayListener {
    void onPlayStart();

    void onPlayEnd();

    void onPlayError();
}
