package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;

/**
 * Transient state while the recognizer is starting a recording; every operation is refused meanwhile.
 */
public class StartRecordingState extends BaseRecognizerState {
    public StartRecordingState(SpeechRecognizerImpl recognizer) {
        super(recognizer);
        this.recognizerState = RecognizerState.UNDERWAY;
    }
}
