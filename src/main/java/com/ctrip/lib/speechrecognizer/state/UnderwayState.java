package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;

/**
 * Transient state while the recognizer is changing state; every operation is refused meanwhile.
 */
public class UnderwayState extends BaseRecognizerState {
    public UnderwayState(SpeechRecognizerImpl recognizer) {
        super(recognizer);
        this.recognizerState = RecognizerState.UNDERWAY;
    }
}
