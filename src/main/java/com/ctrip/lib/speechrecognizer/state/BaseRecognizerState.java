/*
 * Base of the recognizer's state machine: each subclass stands for one RecognizerState, and the
 * recognizer holds one current state object, read through getRecognizerState and replaced through
 * setRecognizerState. The operation methods here (init, startRecord, stopRecord, startPlay,
 * stopPlay, destory) reject the call by logging an error and returning or reporting
 * WARN_ILLEGAL_OPERATION, so a subclass overrides only what is legal in its state. Transitions go
 * through updateState, and createState builds the object for an enum value. A one-count latch lets
 * one thread wait up to ten seconds for another's signal, and every method first forwards to an
 * ASMUtils handler if one exists.
 */
package com.ctrip.lib.speechrecognizer.state;

import com.ctrip.lib.speechrecognizer.SpeechRecognizerImpl;
import com.ctrip.lib.speechrecognizer.core.AudioPlayer;
import com.ctrip.lib.speechrecognizer.core.AudioRecorder;
import com.ctrip.lib.speechrecognizer.listener.OnTerminationListener;
import com.ctrip.lib.speechrecognizer.logtrace.LogTraceUtils;
import com.ctrip.lib.speechrecognizer.model.ResultMsg;
import com.ctrip.lib.speechrecognizer.model.SRConfig;
import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.ctrip.lib.speechrecognizer.utils.ResultCallBack;
import com.ctrip.lib.speechrecognizer.utils.ThreadPoolHandler;
import com.ctrip.lib.speechrecognizer.ws.WebSocketManager;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class BaseRecognizerState implements OnTerminationListener {
    /**
     * Created with count 1 by awaitLatch or releaseLatch and cleared by resetLatch; null means
     * neither has run since the last reset.
     */
    public volatile CountDownLatch latch;
    /**
     * Subclasses synchronize on this around their transitions; each instance creates its own, so
     * calls made on different state objects do not exclude one another.
     */
    public Object lock;
    /**
     * Set by each subclass constructor to the enum value it represents; the base constructor
     * leaves it null.
     */
    public RecognizerState recognizerState;
    public SpeechRecognizerImpl recognizer;
    private OnTerminationListener terminationListener;

    public BaseRecognizerState(SpeechRecognizerImpl recognizer) {
        this.recognizer = recognizer;
        this.lock = new Object();
    }

    public void releaseLatch() {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 11) != null) {
            ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 11).accessFunc(11, new Object[0], this);
        } else {
            obtainLatch().countDown();
        }
    }

    private synchronized CountDownLatch obtainLatch() {
        if (this.latch == null) {
            this.latch = new CountDownLatch(1);
        }
        return this.latch;
    }

    public boolean awaitLatch() throws InterruptedException {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 8) != null) {
            return ((Boolean) ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 8).accessFunc(8, new Object[0], this)).booleanValue();
        }
        // waits at most 10 seconds
        return obtainLatch().await(10000L, TimeUnit.MILLISECONDS);
    }

    public boolean isLatchPending() {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 10) != null) {
            return ((Boolean) ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 10).accessFunc(10, new Object[0], this)).booleanValue();
        }
        // Reading the field once into a local keeps the null check and getCount on the same object
        // even if resetLatch clears the field in between.
        CountDownLatch latch = this.latch;
        return latch != null && latch.getCount() > 0;
    }

    public synchronized boolean isInState() {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 5) != null) {
            return ((Boolean) ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 5).accessFunc(5, new Object[0], this)).booleanValue();
        }
        // True when the recognizer's current state enum equals this object's; it synchronizes on
        // this instance, not on lock.
        return this.recognizer.getRecognizerState().getRecognizerState() == getRecognizerState();
    }

    public void destory(AudioRecorder recorder, AudioPlayer player) {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 17) != null) {
            ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 17).accessFunc(17, new Object[]{recorder, player}, this);
            return;
        }
        // Logs an error naming the current state, records WARN_ILLEGAL_OPERATION through
        // LogTraceUtils, and changes no state.
        LogUtils.e(this.recognizerState + " \u72b6\u6001\u4e0b\u4e0d\u80fd\u6267\u884c destory \u64cd\u4f5c");
        LogTraceUtils.logDestory(ErrorCode.WARN_ILLEGAL_OPERATION);
    }

    public void resetLatch() {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 9) != null) {
            ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 9).accessFunc(9, new Object[0], this);
        } else {
            this.latch = null;
        }
    }

    public void release() {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 20) != null) {
            ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 20).accessFunc(20, new Object[0], this);
            return;
        }
        // Teardown runs in this order: log a successful destroy, clear the recognizer's listener,
        // disconnect the shared WebSocketManager, then shut down ThreadPoolHandler and
        // CommonUtils. Subclasses call it between their own transitions.
        LogTraceUtils.logDestory(ErrorCode.SUCCESS);
        this.recognizer.setRecognizerListener(null);
        WebSocketManager.getInstance().disconnect();
        ThreadPoolHandler.destory();
        CommonUtils.release();
    }

    public BaseRecognizerState createState(RecognizerState state) {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 1) != null) {
            return (BaseRecognizerState) ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 1).accessFunc(1, new Object[]{state}, this);
        }
        // Each case builds a new state object bound to the same recognizer; any value without a
        // case falls to UninitializedState, so states such as StartDestroyState are built directly
        // with new, and a null argument throws NullPointerException at the switch.
        switch (state) {
            case UNINITIALIZED:
                return new UninitializedState(this.recognizer);
            case INITIALIZED:
                return new InitializedState(this.recognizer);
            case UNDERWAY:
                return new UnderwayState(this.recognizer);
            case RECODING:
                return new RecodingState(this.recognizer);
            case PLAYING:
                return new PlayingState(this.recognizer);
            default:
                return new UninitializedState(this.recognizer);
        }
    }

    public RecognizerState getRecognizerState() {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 2) != null) {
            return (RecognizerState) ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 2).accessFunc(2, new Object[0], this);
        }
        return this.recognizerState;
    }

    public OnTerminationListener getTerminationListener() {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 7) != null) {
            return (OnTerminationListener) ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 7).accessFunc(7, new Object[0], this);
        }
        return this.terminationListener;
    }

    public void updateState(BaseRecognizerState state) {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 4) != null) {
            ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 4).accessFunc(4, new Object[]{state}, this);
            return;
        }
        // The old state is read from the recognizer, not from this object, since this may not be
        // the one in force.
        LogUtils.d("enter updateState method; lastState = " + this.recognizer.getRecognizerState().getRecognizerState() + ", new state = " + state.getRecognizerState());
        this.recognizer.setRecognizerState(state);
    }

    public void finishUnderway() {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 3) != null) {
            ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 3).accessFunc(3, new Object[0], this);
        } else if (this.recognizer.getRecognizerState().getRecognizerState() == RecognizerState.UNDERWAY) {
            updateState(this);
        }
    }

    public void init(SRConfig config, ResultCallBack resultCallBack) {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 12) != null) {
            ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 12).accessFunc(12, new Object[]{config, resultCallBack}, this);
            return;
        }
        // A null callback is skipped; otherwise it gets WARN_ILLEGAL_OPERATION with two null
        // arguments.
        LogUtils.e(this.recognizerState + " \u72b6\u6001\u4e0b\u4e0d\u80fd\u6267\u884c init \u64cd\u4f5c");
        if (resultCallBack != null) {
            resultCallBack.onResult(ErrorCode.WARN_ILLEGAL_OPERATION, null, null);
        }
    }

    public void setOnTerminationListener(OnTerminationListener listener) {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 6) != null) {
            ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 6).accessFunc(6, new Object[]{listener}, this);
            return;
        }
        LogUtils.d("enter addOnTerminationListener method, listener = " + listener);
        this.terminationListener = listener;
    }

    public ErrorCode startPlay(AudioPlayer player, String playData) {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 15) != null) {
            return (ErrorCode) ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 15).accessFunc(15, new Object[]{player, playData}, this);
        }
        LogUtils.e(this.recognizerState + " \u72b6\u6001\u4e0b\u4e0d\u80fd\u6267\u884c startPlay \u64cd\u4f5c");
        return ErrorCode.WARN_ILLEGAL_OPERATION;
    }

    public ResultMsg startRecord(AudioRecorder recorder) {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 13) != null) {
            return (ResultMsg) ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 13).accessFunc(13, new Object[]{recorder}, this);
        }
        LogUtils.e(this.recognizerState + " \u72b6\u6001\u4e0b\u4e0d\u80fd\u6267\u884c startRecord \u64cd\u4f5c");
        // startRecord reports through a ResultMsg instead of a bare code; here the session id is
        // null and the code WARN_ILLEGAL_OPERATION.
        ResultMsg resultMsg = new ResultMsg();
        resultMsg.setErrorCode(ErrorCode.WARN_ILLEGAL_OPERATION);
        resultMsg.setSessionId(null);
        return resultMsg;
    }

    public ErrorCode stopPlay(AudioPlayer player) {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 16) != null) {
            return (ErrorCode) ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 16).accessFunc(16, new Object[]{player}, this);
        }
        LogUtils.e(this.recognizerState + " \u72b6\u6001\u4e0b\u4e0d\u80fd\u6267\u884c stopPlay \u64cd\u4f5c");
        return ErrorCode.WARN_ILLEGAL_OPERATION;
    }

    public ErrorCode stopRecord(AudioRecorder recorder) {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 14) != null) {
            return (ErrorCode) ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 14).accessFunc(14, new Object[]{recorder}, this);
        }
        LogUtils.e(this.recognizerState + " \u72b6\u6001\u4e0b\u4e0d\u80fd\u6267\u884c stopRecord \u64cd\u4f5c");
        return ErrorCode.WARN_ILLEGAL_OPERATION;
    }

    @Override
    public void onPlayTermination(boolean isSuccess) {
        // With no handler both termination callbacks do nothing here; a subclass must override
        // them to react.
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 19) != null) {
            ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 19).accessFunc(19, new Object[]{new Byte(isSuccess ? (byte) 1 : 0)}, this);
        }
    }

    @Override
    public void onRecordTermination(boolean isSuccess) {
        if (ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 18) != null) {
            ASMUtils.getInterface("3bfba7d73b9fea5c9b97356a8b9935d8", 18).accessFunc(18, new Object[]{new Byte(isSuccess ? (byte) 1 : 0)}, this);
        }
    }
}
