/*
 * Handles recognizer calls while recording is in progress, moving the recognizer from RECODING
 * back to INITIALIZED or UNINITIALIZED through updateState under the shared lock. The constructor
 * registers the object as its own termination listener, so a recording that ends by itself also
 * returns to INITIALIZED. stopRecord hands the actual stopping to a worker thread and reports
 * success at once, so the INITIALIZED state arrives later than the return value.
 */
package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;
import com.ctrip.lib.speechrecognizer.core.AudioPlayer;
import com.ctrip.lib.speechrecognizer.core.AudioRecorder;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.ctrip.lib.speechrecognizer.utils.ThreadPoolHandler;
import com.hotfix.patchdispatcher.ASMUtils;

public class RecodingState extends BaseRecognizerState {
    public RecodingState(SpeechRecognizerImpl recognizer) {
        super(recognizer);
        this.recognizerState = RecognizerState.RECODING;
        this.setOnTerminationListener(this);
    }

    @Override
    public void destory(AudioRecorder recorder, AudioPlayer player) {
        if (ASMUtils.getInterface("6263f6245dd9ea72d601046ac8227bef", 3) != null) {
            ASMUtils.getInterface("6263f6245dd9ea72d601046ac8227bef", 3).accessFunc(3, new Object[]{recorder, player}, this);
            return;
        }
        synchronized (lock) {
            updateState(new StartDestroyState(recognizer));
            // recorder may be null here; the state still advances through release() to
            // UNINITIALIZED.
            if (recorder != null) {
                recorder.stopRecording();
            }
            release();
            updateState(createState(RecognizerState.UNINITIALIZED));
        }
    }

    @Override
    public void onRecordTermination(boolean isTerminated) {
        if (ASMUtils.getInterface("6263f6245dd9ea72d601046ac8227bef", 2) != null) {
            ASMUtils.getInterface("6263f6245dd9ea72d601046ac8227bef", 2).accessFunc(2, new Object[]{new Byte((byte) (isTerminated ? 1 : 0))}, this);
            return;
        }
        // isTerminated is not consulted; any termination leads to INITIALIZED.
        updateState(createState(RecognizerState.INITIALIZED));
    }

    @Override
    public ErrorCode stopRecord(AudioRecorder recorder) {
        if (ASMUtils.getInterface("6263f6245dd9ea72d601046ac8227bef", 1) != null) {
            return (ErrorCode) ASMUtils.getInterface("6263f6245dd9ea72d601046ac8227bef", 1).accessFunc(1, new Object[]{recorder}, this);
        }
        synchronized (lock) {
            LogUtils.d("enter stopRecord method, recorder = " + recorder);
            updateState(new StopRecordingState(recognizer));
            // With no recorder there is nothing to stop, so the underway state is finished and the
            // caller gets ERROR_AUDIO_DEVICE_RELEASE instead of SUCCESS.
            if (recorder == null) {
                finishUnderway();
                return ErrorCode.ERROR_AUDIO_DEVICE_RELEASE;
            }
            // 在工作线程中停止录音，完成后切换到已初始化状态
            ThreadPoolHandler.getWorkExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("b358140874f3d5dacffa68f2db3a0c15", 1) != null) {
                        ASMUtils.getInterface("b358140874f3d5dacffa68f2db3a0c15", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // Runs on the worker thread outside the lock, after stopRecord has already
                    // returned; INITIALIZED is set only once stopRecording comes back.
                    recorder.stopRecording();
                    updateState(createState(RecognizerState.INITIALIZED));
                }
            });
            return ErrorCode.SUCCESS;
        }
    }
}
