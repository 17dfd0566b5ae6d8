package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;

/**
 * Transient state while the recognizer is being released; every operation is refused meanwhile.
 */
public class StartDestroyState extends BaseRecognizerState {
    public StartDestroyState(SpeechRecognizerImpl recognizer) {
        super(recognizer);
        this.recognizerState = RecognizerState.UNDERWAY;
    }
}
