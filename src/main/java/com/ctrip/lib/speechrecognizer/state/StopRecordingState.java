package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;

/**
 * Transient state while the recognizer is stopping a recording; every operation is refused meanwhile.
 */
public class StopRecordingState extends BaseRecognizerState {
    public StopRecordingState(SpeechRecognizerImpl recognizer) {
        super(recognizer);
        this.recognizerState = RecognizerState.UNDERWAY;
    }
}
