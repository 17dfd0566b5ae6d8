/*
 * Handles recognizer calls while audio plays, moving the recognizer out of PLAYING through
 * updateState. The constructor registers the object as its own termination listener, so playback
 * that ends by itself also returns to INITIALIZED.
 */
package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;
import com.ctrip.lib.speechrecognizer.core.AudioPlayer;
import com.ctrip.lib.speechrecognizer.core.AudioRecorder;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.hotfix.patchdispatcher.ASMUtils;

public class PlayingState extends BaseRecognizerState {
    public PlayingState(SpeechRecognizerImpl recognizer) {
        super(recognizer);
        this.recognizerState = RecognizerState.PLAYING;
        this.setOnTerminationListener(this);
    }

    @Override
    public void destory(AudioRecorder recorder, AudioPlayer player) {
        // When ASMUtils returns an interface for this key and index, the call goes to its
        // accessFunc and the body below is skipped, as at the start of every method in these
        // files.
        if (ASMUtils.getInterface("becb32559c5b1ae8fe9e6b3f06e1388f", 3) != null) {
            ASMUtils.getInterface("becb32559c5b1ae8fe9e6b3f06e1388f", 3).accessFunc(3, new Object[]{recorder, player}, this);
            return;
        }
        synchronized (lock) {
            // Teardown is marked before the player stops, and the whole sequence holds the lock so
            // no other locked call sees a half-destroyed state.
            updateState(new StartDestroyState(recognizer));
            if (player != null) {
                player.stopPlay();
            }
            release();
            updateState(createState(RecognizerState.UNINITIALIZED));
        }
    }

    @Override
    public void onPlayTermination(boolean isTerminated) {
        if (ASMUtils.getInterface("becb32559c5b1ae8fe9e6b3f06e1388f", 2) != null) {
            ASMUtils.getInterface("becb32559c5b1ae8fe9e6b3f06e1388f", 2).accessFunc(2, new Object[]{new Byte((byte) (isTerminated ? 1 : 0))}, this);
            return;
        }
        // isTerminated is ignored; completion and interruption both lead to INITIALIZED.
        updateState(createState(RecognizerState.INITIALIZED));
    }

    @Override
    public ErrorCode stopPlay(AudioPlayer player) {
        if (ASMUtils.getInterface("becb32559c5b1ae8fe9e6b3f06e1388f", 1) != null) {
            return (ErrorCode) ASMUtils.getInterface("becb32559c5b1ae8fe9e6b3f06e1388f", 1).accessFunc(1, new Object[]{player}, this);
        }
        synchronized (lock) {
            updateState(createState(RecognizerState.UNDERWAY));
            player.stopPlay();
            updateState(createState(RecognizerState.INITIALIZED));
            return ErrorCode.SUCCESS;
        }
    }
}
