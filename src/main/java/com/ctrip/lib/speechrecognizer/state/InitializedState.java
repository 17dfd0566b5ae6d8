/*
 * State the recognizer is in once initialized, from which recording, playback or teardown can
 * begin. Each operation holds lock while it moves the recognizer through a transient state, hands
 * the audio work to ThreadPoolHandler's work executor, and installs the next state before
 * returning, so the caller gets its result without waiting for the device. destory instead runs
 * release on the calling thread and ends in UNINITIALIZED.
 */
package com.ctrip.lib.speechrecognizer.state;

import android.os.Build;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;
import com.ctrip.lib.speechrecognizer.core.AudioPlayer;
import com.ctrip.lib.speechrecognizer.core.AudioRecorder;
import com.ctrip.lib.speechrecognizer.model.ResultMsg;
import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.ctrip.lib.speechrecognizer.utils.ThreadPoolHandler;
import com.hotfix.patchdispatcher.ASMUtils;

public class InitializedState extends BaseRecognizerState {
    public InitializedState(SpeechRecognizerImpl recognizer) {
        super(recognizer);
        this.recognizerState = RecognizerState.INITIALIZED;
    }

    public void destory(AudioRecorder recorder, AudioPlayer player) {
        if (ASMUtils.getInterface("ce70111dfb6e9ccea31a95541e9c8364", 3) != null) {
            ASMUtils.getInterface("ce70111dfb6e9ccea31a95541e9c8364", 3).accessFunc(3, new Object[]{recorder, player}, this);
            return;
        }
        synchronized (this.lock) {
            // The recognizer holds a StartDestroyState for as long as release runs, and switches
            // to UNINITIALIZED only after it returns.
            updateState(new StartDestroyState(this.recognizer));
            release();
            updateState(createState(RecognizerState.UNINITIALIZED));
        }
    }

    public ErrorCode startPlay(final AudioPlayer player, final String playData) {
        if (ASMUtils.getInterface("ce70111dfb6e9ccea31a95541e9c8364", 2) != null) {
            return (ErrorCode) ASMUtils.getInterface("ce70111dfb6e9ccea31a95541e9c8364", 2).accessFunc(2, new Object[]{player, playData}, this);
        }
        synchronized (this.lock) {
            // PLAYING is installed as soon as the task is queued, not when playback starts, so the
            // state can read PLAYING before setupData and startPlay run on the worker thread;
            // SUCCESS is returned whatever the player later does.
            updateState(createState(RecognizerState.UNDERWAY));
            ThreadPoolHandler.getWorkExecutor().execute(new Runnable() {
                public void run() {
                    if (ASMUtils.getInterface("bfb8c029ffa5a44499b165f10dd5720d", 1) != null) {
                        ASMUtils.getInterface("bfb8c029ffa5a44499b165f10dd5720d", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    player.setupData(playData);
                    player.startPlay();
                }
            });
            updateState(createState(RecognizerState.PLAYING));
        }
        return ErrorCode.SUCCESS;
    }

    public ResultMsg startRecord(final AudioRecorder recorder) {
        if (ASMUtils.getInterface("ce70111dfb6e9ccea31a95541e9c8364", 1) != null) {
            return (ResultMsg) ASMUtils.getInterface("ce70111dfb6e9ccea31a95541e9c8364", 1).accessFunc(1, new Object[]{recorder}, this);
        }
        synchronized (this.lock) {
            LogUtils.d("enter startRecord method, recorder = " + recorder);
            updateState(new StartRecordingState(this.recognizer));
            // The id is generated before any check, so it is returned alongside error codes too.
            final String sessionId = CommonUtils.generateId();
            ResultMsg result = new ResultMsg();
            result.setSessionId(sessionId);
            // Runtime permission checks apply only from API level 23; a non-zero
            // checkSelfPermission result means denied, and either missing permission ends the call
            // before the recorder is queued.
            if (Build.VERSION.SDK_INT >= 23) {
                if (CommonUtils.getContext().checkSelfPermission("android.permission.ACCESS_NETWORK_STATE") != 0) {
                    finishUnderway();
                    LogUtils.e("no network state permission");
                    result.setErrorCode(ErrorCode.ERROR_NO_NETWORK_STATE_PERMISSION);
                    return result;
                } else if (CommonUtils.getContext().checkSelfPermission("android.permission.RECORD_AUDIO") != 0) {
                    finishUnderway();
                    LogUtils.e("no record audio permission");
                    result.setErrorCode(ErrorCode.ERROR_NO_RECORD_AUDIO_PERMISSION);
                    return result;
                }
            }
            // Unlike the permission failures, an unavailable network only records
            // WARN_NETWORK_NOT_AVAILABLE and falls through: the recorder is still queued and
            // RECODING installed, and the null check below keeps this warning instead of replacing
            // it with SUCCESS.
            if (!CommonUtils.isNetworkAvailable()) {
                finishUnderway();
                LogUtils.e("network is not available");
                result.setErrorCode(ErrorCode.WARN_NETWORK_NOT_AVAILABLE);
            }
            ThreadPoolHandler.getWorkExecutor().execute(new Runnable() {
                public void run() {
                    if (ASMUtils.getInterface("8853765f1aa02af5585e868279756f84", 1) != null) {
                        ASMUtils.getInterface("8853765f1aa02af5585e868279756f84", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    recorder.recording(sessionId);
                }
            });
            updateState(createState(RecognizerState.RECODING));
            if (result.getErrorCode() == null) {
                result.setErrorCode(ErrorCode.SUCCESS);
            }
            return result;
        }
    }
}
