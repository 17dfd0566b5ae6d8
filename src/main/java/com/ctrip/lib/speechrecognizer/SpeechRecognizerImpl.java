/*
 * Runs speech recognition by combining a swappable state object, an audio recorder, an audio
 * player and a shared WebSocket connection. Public calls are posted to a work executor and handed
 * to the current state, which decides whether init, start, stop or destroy may proceed; listener
 * callbacks go through a separate callback executor. Recorded audio goes into an AudioRecordCache,
 * leaves it in segments that are Base64-encoded and sent with rising section numbers, and each
 * recording ends with an end marker. Server replies arrive in onMsgReceive, which builds partial
 * and final results; a flag and a 3-second timer after stopRecord decide who delivers the final
 * result.
 */
package com.ctrip.lib.speechrecognizer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.ctrip.lib.speechrecognizer.core.AudioPlayer;
import com.ctrip.lib.speechrecognizer.core.AudioRecorder;
import com.ctrip.lib.speechrecognizer.listener.AudioPlayListener;
import com.ctrip.lib.speechrecognizer.listener.AudioRecordListener;
import com.ctrip.lib.speechrecognizer.listener.OnCacheSgementFullListener;
import com.ctrip.lib.speechrecognizer.listener.RecognizerListener;
import com.ctrip.lib.speechrecognizer.logtrace.LogTraceUtils;
import com.ctrip.lib.speechrecognizer.model.RecognizerResult;
import com.ctrip.lib.speechrecognizer.model.ResultMsg;
import com.ctrip.lib.speechrecognizer.model.SRConfig;
import com.ctrip.lib.speechrecognizer.state.BaseRecognizerState;
import com.ctrip.lib.speechrecognizer.state.InitializationState;
import com.ctrip.lib.speechrecognizer.state.RecognizerState;
import com.ctrip.lib.speechrecognizer.state.SDKState;
import com.ctrip.lib.speechrecognizer.state.StartRecordingState;
import com.ctrip.lib.speechrecognizer.state.StopRecordingState;
import com.ctrip.lib.speechrecognizer.state.UninitializedState;
import com.ctrip.lib.speechrecognizer.utils.AudioRecordCache;
import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.ctrip.lib.speechrecognizer.utils.ResultCallBack;
import com.ctrip.lib.speechrecognizer.utils.StringUtils;
import com.ctrip.lib.speechrecognizer.utils.ThreadPoolHandler;
import com.ctrip.lib.speechrecognizer.utils.ThreadUtils;
import com.ctrip.lib.speechrecognizer.ws.WSMsgListener;
import com.ctrip.lib.speechrecognizer.ws.WebSocketManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class SpeechRecognizerImpl extends SpeechRecognizer implements WSMsgListener, AudioRecordListener,
        AudioPlayListener,OnCacheSgementFullListener {

    /**
     * Every public operation is delegated to this object, and getSDKState reads its state enum and
     * class; it is replaced from outside through setRecognizerState.
     */
    private BaseRecognizerState mCurrentState;
    /**
     * Sequence number attached to each voice message of one recording; it is reset to 0 in
     * onRecordStart and advanced once per message sent.
     */
    private AtomicInteger recordSgementSection;
    /**
     * True from a successful startRecord until a final result is delivered or destroy runs; while
     * set, a new startRecord is refused.
     */
    private AtomicBoolean isRecognizing;
    /**
     * Text of the sentences the server has marked finished in the current session; partial
     * fragments are appended only to the copy that is reported.
     */
    private String recognizerResult;
    private RecognizerListener recognizerListener;
    private AudioRecorder recorder;
    /**
     * Exists only between onRecordStart and onRecordEnd; audio pushes that arrive when it is null
     * are dropped.
     */
    private AudioRecordCache recordCache;
    private AudioPlayer player;

    /**
     * Registers this instance as the WebSocket message listener and as the recorder and player
     * listener, so all server and audio events flow back here; only the application context is
     * stored.
     */
    public SpeechRecognizerImpl(Context context) {
        CommonUtils.setContext(context.getApplicationContext());
        WebSocketManager.getInstance().setMsgListener(this);
        mCurrentState = new UninitializedState(this);
        recordSgementSection = new AtomicInteger(0);
        isRecognizing = new AtomicBoolean(false);

        recorder = new AudioRecorder();
        recorder.setRecordListener(this);

        player = new AudioPlayer();
        player.setListener(this);
    }

    /**
     * Returns at once; the check and the delegation run on the work executor, so the callback
     * arrives on that thread, not the caller's.
     */
    @Override
    public void init(final SRConfig config, final ResultCallBack callback) {
        LogUtils.i("enter init method; config = " + config);
        ThreadPoolHandler.getWorkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A second init while initialized, recording or playing is answered with
                // ErrorCode.INITIALIZED and leaves the state untouched.
                if (mCurrentState.getRecognizerState() == RecognizerState.INITIALIZED
                        || mCurrentState.getRecognizerState() == RecognizerState.RECODING
                        || mCurrentState.getRecognizerState() == RecognizerState.PLAYING) {
                    if (callback != null) {
                        callback.onResult(ErrorCode.INITIALIZED, null, null);
                    }
                    return;
                }
                mCurrentState.init(config, callback);
            }
        });

    }

    @Override
    public void destory() {
        destroy();
    }

    /**
     * Asynchronous like the other operations; clearing isRecognizing afterwards also stops a
     * pending 3-second fallback from delivering a final result.
     */
    @Override
    public void destroy() {
        LogUtils.i("enter isRecording method;");
        ThreadPoolHandler.getWorkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                mCurrentState.destory(recorder, player);
                isRecognizing.set(false);
            }
        });
    }

    @Override
    public void setRecognizerListener(final RecognizerListener recognizerListener) {
        LogUtils.i("enter setRecognizerListener method; listener = " + recognizerListener);
        this.recognizerListener = recognizerListener;
    }

    /**
     * Asynchronous; a failure is reported through onError instead of being returned.
     */
    @Override
    public void startRecord() {
        LogUtils.i("enter startRecord method;");
        ThreadPoolHandler.getWorkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // A session whose final result has not been delivered yet blocks a new one, and
                // the warning carries the recorder's current session id.
                if (isRecognizing.get()) {
                    notifyError( recorder!=null ? recorder.getSessionId(): "", ErrorCode.WARN_HAVE_INCOMPLETE_SESSION);
                    return;
                }
                // Cleared before the state starts the recorder so that text from the previous
                // session cannot leak into the new one.
                recognizerResult = "";
                ResultMsg msg = mCurrentState.startRecord(recorder);
                // A null message from the state means nothing is reported and isRecognizing stays
                // false.
                if (msg != null) {
                    if (msg.getErrorCode() != ErrorCode.SUCCESS) {
                        notifyError(msg.getSessionId(), msg.getErrorCode());
                        LogTraceUtils.logStartRecord("Failed", msg.getErrorCode());
                    } else {
                        isRecognizing.set(true);
                        LogTraceUtils.logStartRecord("Success", null);
                    }
                }
            }
        });

    }

    @Override
    public void stopRecord() {
        LogUtils.i("enter stopRecord method;");
        ThreadPoolHandler.getWorkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Read before stopRecord so that an error is reported with the id of the session
                // being stopped.
                final String seesionID = recorder != null ? recorder.getSessionId() : "";
                final ErrorCode errorCode = mCurrentState.stopRecord(recorder);
                if (errorCode != ErrorCode.SUCCESS) {
                    notifyError(seesionID, errorCode);
                    LogTraceUtils.logStopRecord("Failed", errorCode);
                } else {
                    // After a successful stop, the timer below calls notifyFinalResultIfNeed,
                    // which does nothing if the server's sectionEnd message has already cleared
                    // isRecognizing.
                    LogTraceUtils.logStopRecord("Success", null);
                    // deliver the final result ourselves if the server has not sent it within 3 seconds
                    ThreadUtils.runOnBackgroundThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyFinalResultIfNeed();
                        }
                    }, 3000);
                }
            }
        });
    }

    @Override
    public boolean isRecording() {
        LogUtils.i("enter isRecording method;");
        return mCurrentState.getRecognizerState() == RecognizerState.RECODING;
    }

    /**
     * Maps the internal state to the public SDKState; UNDERWAY is told apart by the class of the
     * state object, and null is returned when no branch matches, for example for PLAYING.
     */
    @Override
    public SDKState getSDKState() {
        if (mCurrentState.getRecognizerState() == RecognizerState.UNINITIALIZED) {
            return SDKState.UNINITIALIZED;
        } else if (mCurrentState.getRecognizerState() == RecognizerState.INITIALIZED) {
            return SDKState.INITIALIZED;
        } else if (mCurrentState.getRecognizerState() == RecognizerState.RECODING) {
            return SDKState.RECODING;
        } else if (mCurrentState.getRecognizerState() == RecognizerState.RECODING) {
            return SDKState.RECODING;
        } else if (mCurrentState.getRecognizerState() == RecognizerState.UNDERWAY) {
            // An UNDERWAY InitializationState is reported as RECODING, as written here.
            if (mCurrentState instanceof InitializationState) {
                return SDKState.RECODING;
            } else if (mCurrentState instanceof StartRecordingState) {
                return SDKState.START_RECODING;
            } else if (mCurrentState instanceof StopRecordingState) {
                return SDKState.STOP_RECODING;
            }
        }
        return null;
    }


    /**
     * All notify methods post to the callback executor and lock on the class object, so listener
     * calls from every instance are serialized and never run on the audio or socket thread.
     */
    public void notifyBeginOfSpeech(final String sessionId) {
        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (SpeechRecognizerImpl.class) {
                    LogUtils.i("will notifyBeginOfSpeech; listener = " + recognizerListener);
                    LogTraceUtils.logOnBeginOfSpeech(sessionId);
                    if (recognizerListener != null) {
                        recognizerListener.onBeginOfSpeech(sessionId);
                    }
                }
            }
        });
    }

    public void notifyEndOfSpeech(final String sessionId, final String errorCode) {
        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (SpeechRecognizerImpl.class) {
                    LogUtils.i("will notifyEndOfSpeech; listener = " + recognizerListener);
                    LogTraceUtils.logOnEndOfSpeech(sessionId, errorCode);
                    if (recognizerListener != null) {
                        recognizerListener.onEndOfSpeech(sessionId, errorCode);
                    }
                }
            }
        });
    }

    public void notifyError(final String sessionId, final ErrorCode errorCode) {
        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (SpeechRecognizerImpl.class) {
                    LogUtils.i("will notifyError; listener = " + recognizerListener + ", errorcode = " + String.valueOf(errorCode));
                    LogTraceUtils.logOnError(sessionId, errorCode);
                    if (recognizerListener != null) {
                        recognizerListener.onError(sessionId, errorCode);
                    }
                }
            }
        });
    }

    public void notifyResult(final String sessionId, final RecognizerResult recognizerResult) {
        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (SpeechRecognizerImpl.class) {
                    LogUtils.i("will notifyResult; listener = " + recognizerListener);
                    // A result whose session id differs from the recorder's current one belongs to
                    // an earlier session and is dropped; with no recorder every result passes.
                    if (recorder != null && !StringUtils.isEquals(recorder.getSessionId(), sessionId)) {
                        LogUtils.i("will Intercept result");
                        return;
                    }
                    if (recognizerListener != null) {
                        recognizerListener.onResult(sessionId, recognizerResult);
                    }
                }
            }
        });
    }

    public void notifyVolume(final String sessionId, final int volume) {
        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (SpeechRecognizerImpl.class) {
                    LogUtils.i("will notifyVolume; listener = " + recognizerListener);
                    if (recognizerListener != null) {
                        recognizerListener.onVolumeChanged(sessionId, volume);
                    }
                }
            }
        });
    }

    public void notifyFinalResult(final String sessionId, final RecognizerResult recognizerResult) {
        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (SpeechRecognizerImpl.class) {
                    LogUtils.i("will notifyFinalResult; listener = " + recognizerListener);
                    // Same session filter as notifyResult, so a late final result from a stopped
                    // session cannot reach the listener during a new one.
                    if (recorder != null && !StringUtils.isEquals(recorder.getSessionId(), sessionId)) {
                        LogUtils.i("will Intercept result");
                        return;
                    }
                    if (recognizerListener != null) {
                        recognizerListener.onFinalResult(sessionId, recognizerResult);
                    }
                }
            }
        });
    }


    /**
     * Parses one server message; any exception, such as invalid JSON or a missing result object,
     * is logged and the message is dropped.
     */
    @Override
    public void onMsgReceive(String msg) {
        try {
            JSONObject msgResponse = new JSONObject(msg);
            // Only code 200 is processed; any other code is only logged.
            int responseCode = msgResponse.optInt("respCode");
            if (responseCode == 200) {
                String respType = msgResponse.optString("respType");
                if (!TextUtils.isEmpty(respType)) {
                    if (TextUtils.equals(respType, "config")) {
                        JSONObject jsonObject = msgResponse.optJSONObject("result");
                        String sectionSize = jsonObject.optString("sectionSize");
                        int intSectionSize = StringUtils.toInt(sectionSize);
                        // A positive sectionSize replaces the segment size; caches created later
                        // in onRecordStart use it, and onSgementFull reads it on every segment.
                        if (intSectionSize > 0) {
                            CommonUtils.setSegmentBufferSize(intSectionSize);
                        }
                    } else if (TextUtils.equals(respType, "voice")) {
                        JSONObject jsonObject = msgResponse.optJSONObject("result");
                        String buCode = jsonObject.optString("buCode");
                        String uuid = jsonObject.optString("uuid");
                        String section = jsonObject.optString("section");
                        String result = jsonObject.optString("result");
                        boolean sentenceEnd = jsonObject.optBoolean("sentenceEnd");
                        boolean sectionEnd = jsonObject.optBoolean("sectionEnd");

                        // Empty interim fragments are ignored, but an empty one that ends the
                        // section still goes through so the final result is delivered.
                        if (StringUtils.isEmpty(result) && !sectionEnd) {
                            return;
                        }

                        // only a finished sentence is kept in the accumulated result
                        String currentResult;
                        // For example, with "hello " stored, a fragment "wor" without sentenceEnd
                        // reports "hello wor" and keeps "hello "; then "world." with sentenceEnd
                        // stores and reports "hello world.".
                        if (sentenceEnd) {
                            recognizerResult += result;
                            currentResult = recognizerResult;
                        } else {
                            currentResult = recognizerResult + result;
                        }
                        RecognizerResult content = new RecognizerResult();
                        content.setResult(currentResult);
                        //回调结果
                        notifyResult(uuid, content);
                        LogTraceUtils.logOnResult(uuid, currentResult, false, false);
                        if (sectionEnd) {
                            // The flag makes sure the final result is sent once, whether the
                            // server or the 3-second fallback gets there first; the other then
                            // finds it cleared.
                            if (isRecognizing.compareAndSet(true, false)) {
                                notifyFinalResult(uuid, content);
                                LogTraceUtils.logOnResult(uuid, currentResult, true, false);
                            }
                        }
                    }
                }
            } else {
                LogUtils.e("ws server response error, code = " + responseCode);
            }
        } catch (Exception e) {
            LogUtils.e("onMsgReceive throw exception, msg = " + e.getMessage());
        }
    }

    @Override
    public void onPlayStart() {

    }

    /**
     * Tells the state's termination listener that playback finished normally; onPlayError reports
     * false the same way.
     */
    @Override
    public void onPlayEnd() {
        if (mCurrentState != null && mCurrentState.getTerminationListener() != null) {
            mCurrentState.getTerminationListener().onPlayTermination(true);
        }
    }

    @Override
    public void onPlayError() {
        mCurrentState.getTerminationListener().onPlayTermination(false);
    }

    /**
     * The recorder's start and end offsets are not used; the whole buffer is queued for the cache.
     */
    @Override
    public void onRecordBuffer(String sessionId, byte[] buffer, int start, int end) {
        pushRecordBufferToCache(buffer);
    }

    @Override
    public void onRecordEnd(String sessionId, String errorCode) {

        // Flushes the partial segment still in the cache before the end marker, so audio shorter
        // than a full segment is not lost.
        if (recordCache != null && recordCache.getBytesActualLength() > 0) {
            sendVoiceMsg(recordCache.getBytesActualLength(), false);
        }
        // The end marker is always sent, even when no audio was sent, so the server can close the
        // session.
        sendVoiceMsg(0, true);

        // Detaching the listener and dropping the cache stops further segment sends, and pushes
        // still queued become no-ops through the null check in pushRecordBufferToCache.
        recordCache.setRecordCacheListener(null);
        recordCache = null;

        notifyEndOfSpeech(sessionId, errorCode);
    }

    /**
     * The error goes to the app listener first, then the state is told the recording ended
     * unsuccessfully.
     */
    @Override
    public void onRecordError(String sessionId, ErrorCode errorCode) {
        notifyError(sessionId, errorCode);
        if (mCurrentState != null && mCurrentState.getTerminationListener() != null) {
            mCurrentState.getTerminationListener().onRecordTermination(false);
        }
    }

    @Override
    public void onRecordStart(String seesionID) {
        recognizerResult = "";
        recordSgementSection.set(0);
        // The cache holds three segments; with a segment size of 1000 bytes it holds 3000, and
        // onSgementFull takes 1000 at a time.
        recordCache = new AudioRecordCache(CommonUtils.getSegmentBufferSize() * 3);
        recordCache.setRecordCacheListener(this);
        notifyBeginOfSpeech(seesionID);
    }

    @Override
    public void onRecordVolume(String sessionId, double volume) {
        // The volume is truncated toward zero, for example 42.9 becomes 42.
        notifyVolume(sessionId, (int) volume);
    }

    /**
     * Pushes run on the send-message executor, keeping cache writes, and the segment sends they
     * trigger, off the recorder's thread.
     */
    private void pushRecordBufferToCache(final byte[] buffer) {
        ThreadPoolHandler.getSendMsgExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final AudioRecordCache cache = recordCache;
                if (cache != null) {
                    cache.push(buffer);
                }
            }
        });
    }

    /**
     * Sends either one audio segment or the end marker for the recorder's current session, tagged
     * with the section number read before it is advanced.
     */
    private void sendVoiceMsg(int bytesNeedToPop, boolean isEndSession) {
        String recorderSessionId = recorder != null ? recorder.getSessionId() : "" ;

        // Numbers run 0, 1, 2 and so on; two full segments, a remainder and the end marker go out
        // as sections 0, 1, 2 and 3.
        int section = recordSgementSection != null ? recordSgementSection.get() : 0;
        if (isEndSession) {
            String bizType = CommonUtils.getBizType();
            String uid = CommonUtils.getUid();

            recordSgementSection.getAndIncrement();
            WebSocketManager.getInstance().sendVoiceMsg(bizType, uid, recorderSessionId, section, true,  null);

        } else {
            if (bytesNeedToPop == 0)
                return;

            // Audio is popped and sent only while the recorder reports it is running; otherwise
            // the bytes stay in the cache.
            if(!recorder.isRunning())
                return;

            byte[] bytesToSend = recordCache.pop(bytesNeedToPop);
            if (bytesToSend != null && bytesToSend.length > 0) {
                String bizType = CommonUtils.getBizType();
                String uid = CommonUtils.getUid();

                recordSgementSection.getAndIncrement();
                // NO_WRAP keeps the Base64 text on one line with no line breaks, so it can be
                // embedded as a single string in the message.
                String content =  Base64.encodeToString(bytesToSend, Base64.NO_WRAP);
                WebSocketManager.getInstance().sendVoiceMsg(bizType, uid, recorderSessionId, section, false,  content);
            }
        }

    }

    @Override
    public void onSendMsgError(String sessionId, ErrorCode errorCode) {
        notifyError(sessionId, errorCode);
    }

    public BaseRecognizerState getRecognizerState() {
        return mCurrentState;
    }

    /**
     * Called with the next state object; the public methods read mCurrentState freshly each time,
     * so the swap takes effect on the next call.
     */
    public void setRecognizerState(BaseRecognizerState mCurrentState) {
        this.mCurrentState = mCurrentState;
    }

    /**
     * Fallback run 3 seconds after a successful stop: if the server never sent sectionEnd, the
     * listener receives the finished sentences gathered so far as the final result.
     */
    private void notifyFinalResultIfNeed() {
        if (isRecognizing.compareAndSet(true, false)) {
            String sessionId = recorder == null ? null : recorder.getSessionId();
            RecognizerResult result = new RecognizerResult();
            result.setResult(recognizerResult);
            notifyFinalResult(sessionId, result);
            LogTraceUtils.logOnResult(sessionId, recognizerResult, true, true);
        }
    }

    @Override
    public void onSgementFull() {
        // Called by the cache when it has filled; it sends exactly one segment's worth of bytes,
        // using the segment size in force at this moment.
        int bytesNeedToPop = CommonUtils.getSegmentBufferSize();
        sendVoiceMsg(bytesNeedToPop, false);
    }
}
