package com.ctrip.lib.speechrecognizer.listener;

import com.ctrip.lib.speechrecognizer.utils.ErrorCode;

/**
 * Events of one recording session: start, each PCM buffer, the volume, the end and errors.
 */
public interface AudioRecordListener {
    void onRecordStart(String sessionId);

    void onRecordBuffer(String sessionId, byte[] buffer, int start, int end);

    void onRecordVolume(String sessionId, double volume);

    void onRecordEnd(String sessionId, String errorCode);

    void onRecordError(String sessionId, ErrorCode errorCode);
}
