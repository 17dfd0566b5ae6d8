package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;

/**
 * Transient state while the recognizer is being initialized; every operation is refused meanwhile.
 */
public class InitializationState extends BaseRecognizerState {
    public InitializationState(SpeechRecognizerImpl recognizer) {
        super(recognizer);
        this.recognizerState = RecognizerState.UNDERWAY;
    }
}
