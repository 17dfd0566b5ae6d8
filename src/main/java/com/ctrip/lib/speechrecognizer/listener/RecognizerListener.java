package com.ctrip.lib.speechrecognizer.listener;

import com.ctrip.lib.speechrecognizer.model.RecognizerResult;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;

/**
 * What the host hears from a recognition session: speech began/ended, the volume, partial and
 * final texts, and errors.
 */
public interface RecognizerListener {
    void onBeginOfSpeech(String sessionId);

    void onEndOfSpeech(String sessionId, String errorCode);

    void onVolumeChanged(String sessionId, int volume);

    void onResult(String sessionId, RecognizerResult result);

    void onFinalResult(String sessionId, RecognizerResult result);

    void onError(String sessionId, ErrorCode errorCode);
}
