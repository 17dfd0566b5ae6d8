/*
 * Runs a phone client as a state machine: each subclass stands for one client call state, and the
 * PhoneClient holds the current state object, which is replaced through updateCallState. Every
 * operation here by default logs and returns ILLEGAL_OPERATION, so a subclass overrides only what
 * is legal in its state, usually by calling the common* helpers that drive the PhoneSDK.
 * State-changing helpers first put the client into an UnderwayState and call registerThread before
 * the SDK call. They then install a state chosen from the result, or fall back to the current one.
 * A state also listens for incoming, answer and hangup events to turn them into transitions and
 * notifications, and a CountDownLatch lets one thread wait up to ten seconds for another to call
 * actionNotify.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import android.text.TextUtils;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.MediaType;
import com.ctrip.basebiz.phoneclient.MuteType;
import com.ctrip.basebiz.phoneclient.PhoneCallInfoVector;
import com.ctrip.basebiz.phoneclient.PhoneInfo;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.AnswerCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.listener.InnerPhoneEventListener;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.ctrip.basebiz.phonesdk.wrap.utils.CallInfoUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.CommonUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.ConvertUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceUtils;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseCallState implements InnerPhoneEventListener {

    public PhoneSDK phoneSDK = null;

    public PhoneClient mPhoneClient = null;

    /**
     * Created lazily by actionWait and released by actionNotify; cleanCountDoanLatch drops it so
     * the next wait starts a fresh count of one.
     */
    public CountDownLatch countDownLatch = null;

    /**
     * One monitor per state object: it serializes the lock-taking helpers (hold, hangup, makeCall)
     * run on the same instance, not across different state objects.
     */
    public Object lock = null;

    /**
     * The constructor leaves this null; the value identifies which state this object represents
     * and is compared with the client's current state in checkState, updateCallState and the
     * transition logic.
     */
    public ClientCallStateEnum callState;

    public BaseCallState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        this.mPhoneClient = phoneClient;
        this.phoneSDK = phoneSDK;
        lock = new Object();
    }

    /**
     * Always returns a new state object sharing this object's client and SDK; any enum value not
     * listed falls back to NoLoginState.
     */
    public BaseCallState createCallState(ClientCallStateEnum callStateEnum) {
        switch (callStateEnum) {
        case CLIENT_NOLOGIN:
            return new NoLoginState(mPhoneClient, phoneSDK);
        case CLIENT_LOGGED:
            return new LoggedState(mPhoneClient, phoneSDK);
        case CLIENT_INCOMING:
            return new IncommingState(mPhoneClient, phoneSDK);
        case CLIENT_CALLING:
            return new CallingState(mPhoneClient, phoneSDK);
        case CLIENT_CONNECTED:
            return new ConnectedState(mPhoneClient, phoneSDK);
        case CLIENT_MULTI_CHANNEL:
            return new MultiChannelState(mPhoneClient, phoneSDK);
        case CLIENT_CONFERENCED:
            return new ConferencedState(mPhoneClient, phoneSDK);
        case CLIENT_HOLD:
            return new HoldState(mPhoneClient, phoneSDK);
        case CLIENT_UNDERWAY:
            return new UnderwayState(mPhoneClient, phoneSDK);
        case CLIENT_KICKOFF:
            return new KickoffState(mPhoneClient, phoneSDK);
        case CLIENT_DISCONNECT:
            return new DisconnectState(mPhoneClient, phoneSDK);
        default:
            return new NoLoginState(mPhoneClient, phoneSDK);
        }
    }

    public ClientCallStateEnum getCallState() {
        return callState;
    }

    /**
     * Default for every operation: log the rejected call with the current state, record a trace,
     * and report ILLEGAL_OPERATION so the caller learns the action is not allowed here.
     */
    public ErrorCodeType login(PhoneInfo phoneInfo) {
        LogWriter.e(callState + " 状态下不能执行 login 操作");

        LogTraceUtils.logIllgealOperation(callState,"login");
        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    public ErrorCodeType logout() {
        LogWriter.e(callState + " 状态下不能执行 logout 操作");

        LogTraceUtils.logIllgealOperation(callState, "logout");

        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    public ErrorTypeAndUUID makeCall(String caller, String callee, String callSessionId) {
        LogWriter.e(callState + " 状态下不能执行 makeCall 操作");

        LogTraceUtils.logIllgealOperation(callState, "makeCall");

        // Operations that return ErrorTypeAndUUID wrap the rejection in a fresh object carrying
        // only the error code.
        ErrorTypeAndUUID errorTypeAndUUID = new ErrorTypeAndUUID();
        errorTypeAndUUID.setErrorCodeType(ErrorCodeType.ILLEGAL_OPERATION);
        return errorTypeAndUUID;
    }

    public ErrorTypeAndUUID answer() {
        LogWriter.e(callState + " 状态下不能执行 answer 操作");

        LogTraceUtils.logIllgealOperation(callState, "answer");

        ErrorTypeAndUUID errorTypeAndUUID = new ErrorTypeAndUUID();
        errorTypeAndUUID.setErrorCodeType(ErrorCodeType.ILLEGAL_OPERATION);
        return errorTypeAndUUID;
    }

    public ErrorCodeType hold(String callId) {
        LogWriter.e(callState + " 状态下不能执行 hold 操作");

        LogTraceUtils.logIllgealOperation(callState, "hold");
        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    public ErrorCodeType retrieve(String callId) {
        LogWriter.e(callState + " 状态下不能执行 retrieve 操作");

        LogTraceUtils.logIllgealOperation(callState, "retrieve");
        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    public ErrorCodeType hangup(String callId) {
        LogWriter.e(callState + " 状态下不能执行 hangup 操作");

        LogTraceUtils.logIllgealOperation(callState, "hangup");
        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    public ErrorCodeType transfer(String callId, String transferNumber) {
        LogWriter.e(callState + " 状态下不能执行 transfer 操作");

        LogTraceUtils.logIllgealOperation(callState, "transfer");
        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    public ErrorTypeAndUUID transfer(String callId, String transferNumber, String transferType) {
        LogWriter.e(callState + " 状态下不能执行 transfer 操作");

        LogTraceUtils.logIllgealOperation(callState, "transfer");

        ErrorTypeAndUUID errorTypeAndUUID = new ErrorTypeAndUUID();
        errorTypeAndUUID.setErrorCodeType(ErrorCodeType.ILLEGAL_OPERATION);
        return errorTypeAndUUID;
    }

    public ErrorCodeType conference(String inviteNumber, List<String> numberList) {
        LogWriter.e(callState + " 状态下不能执行 conference 操作");

        LogTraceUtils.logIllgealOperation(callState,"confernece");
        return ErrorCodeType.ILLEGAL_OPERATION;
    }


    public ErrorCodeType sendDTMF(String callId, String dtmf) {
        LogWriter.e(callState + " 状态下不能执行 sendDTMF 操作");

        LogTraceUtils.logIllgealOperation(callState,"dtmf");
        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    public ErrorCodeType setMute(boolean isMute) {
        LogWriter.e(callState + " 状态下不能执行 setMute 操作");
        LogTraceUtils.logIllgealOperation(callState,"mute");
        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    /**
     * Query defaults for states without an active call: no quality data (null), volume 0, and -1
     * as the received-packet sentinel; setVolume does nothing.
     */
    public CallQuality getCallQuality(String callId) {
        return null;
    }

    public int getVolume(MediaType mediaType) {
        return 0;
    }

    public int getRxPkt() {
        return -1;
    }

    public void setVolume(MediaType mediaType, int volume) {
    }

    /**
     * The previous state is read for the log before setCallState replaces it. This object's
     * listener is removed only when the new state is neither Underway nor the same enum as this
     * one. For example, a ConnectedState running commonHold keeps its listener through the
     * Underway step, then loses it when HoldState is installed.
     */
    public void updateCallState(BaseCallState baseCallState) {
        LogWriter.i("enter updateCallState method; lastCallState = "
                + mPhoneClient.getCallState().getCallState()
                + ", new call state = " + baseCallState.getCallState());
        mPhoneClient.setCallState(baseCallState);

        if (baseCallState.getCallState() != ClientCallStateEnum.CLIENT_UNDERWAY &&
                baseCallState.getCallState() != callState) {
            removePhoneEventListener();
        }
    }

    /**
     * Used after a failed SDK call. If the client is still Underway (as set by the helper), this
     * object is reinstalled, and its listener survives because the enums match. Otherwise the
     * client has already moved to another state, so only this object's listener is dropped.
     */
    public void updateCallStateToCurrent() {
        if (mPhoneClient.getCallState()
                .getCallState() == ClientCallStateEnum.CLIENT_UNDERWAY) {
            updateCallState(this);
        } else {
            removePhoneEventListener();
        }
    }

    /**
     * Compares enums rather than identities, so a freshly created object of the same state also
     * counts as active.
     */
    public synchronized boolean checkState() {
        return mPhoneClient.getCallState().getCallState() == getCallState();
    }

    public void actionNotify() {
        // Counting down only while the latch exists and is not yet released makes extra or early
        // notifications harmless.
        if (checkCountDownLatch()) {
            countDownLatch.countDown();
        }
    }

    public boolean checkCountDownLatch() {
        // Reading the field once means the null check and getCount act on the same latch even if
        // it is cleared concurrently.
        CountDownLatch latch = this.countDownLatch;
        return latch != null && latch.getCount() > 0;
    }

    /**
     * 等待 actionNotify，最多 10 秒
     */
    public boolean actionWait() throws InterruptedException {
        // Waits on a latch of one created here if none exists. It returns true when actionNotify
        // arrives within 10000 ms and false on timeout. A latch already counted down returns true
        // at once until it is cleared.
        if (countDownLatch == null) {
            countDownLatch = new CountDownLatch(1);
        }

        return countDownLatch.await(10000, TimeUnit.MILLISECONDS);
    }

    public void cleanCountDoanLatch() {
        // After clearing, the next actionWait creates a new latch, so a previous notification is
        // not reused.
        countDownLatch = null;
    }

    @Override
    public void handleEvent(IPhoneEvent phoneEvent) {
        // Null events are logged and ignored; the switch below casts by event type, so each type
        // must arrive as its matching event class, and all other types are ignored.
        if (phoneEvent == null) {
            LogWriter.i("enter handleEvent method; event is null");
            return;
        }

        LogWriter.i("enter handleEvent method; current state = " + callState + ", phoneEvent = " + phoneEvent.getEventType());

        switch (phoneEvent.getEventType()) {
        case INCOMING_CALL:
            handleIncomingEvent((IncomingCallEvent) phoneEvent);
            break;
        case ANSWER_CALL:
            handleConnectedEvent((AnswerCallEvent) phoneEvent);
            break;
        case HANGUP_CALL:
            handleDisconnectedEvent((HangupCallEvent) phoneEvent);
            break;
        default:
            break;
        }
    }

    /**
     * Empty hooks; states that react to call events override the ones they need.
     */
    public void handleIncomingEvent(IncomingCallEvent incomingCallEvent) {
    }

    public void handleConnectedEvent(AnswerCallEvent answerCallEvent) {
    }

    public void handleDisconnectedEvent(HangupCallEvent hangupCallEvent) {
    }

    /**
     * 注册通话过程中的监听器
     */
    public void addPhoneEventListener() {
        // Registration is handed to the inner callback executor, so the listener is added
        // asynchronously after this method returns.
        LogWriter.i("enter addPhoneEventListener method, state = " + this.toString());
        ThreadPoolHandler.getInnerCallbackExecutor()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        if (mPhoneClient != null) {
                            mPhoneClient.addPhoneEventListener(BaseCallState.this);
                        }
                    }
                });
    }

    /**
     * 删除监听器
     */
    public void removePhoneEventListener() {
        // Removal is likewise asynchronous on the same executor, so an event may still reach this
        // object shortly after the call.
        LogWriter.i("enter removePhoneEventListener method, state = " + this.toString());
        ThreadPoolHandler.getInnerCallbackExecutor()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        if (phoneSDK != null) {
                            mPhoneClient.removePhoneEventListener(
                                    BaseCallState.this);
                        }
                    }
                });
    }

    /**
     * 通知事件
     */
    public void notifyPhoneEvent(IPhoneEvent phoneEvent) {
        LogWriter.i("enter notifyPhoneEvent method");
        // Stamps the event's call info with the client call state matching the event class before
        // forwarding; other event kinds are passed on unchanged.
        if (phoneEvent instanceof IncomingCallEvent) {
            IncomingCallEvent incomingCallEvent = (IncomingCallEvent) phoneEvent;
            incomingCallEvent.getPhoneCallInfo().setCallState(ClientCallState.INCOMING);
        } else if (phoneEvent instanceof AnswerCallEvent) {
            AnswerCallEvent answerCallEvent = (AnswerCallEvent) phoneEvent;
            answerCallEvent.getPhoneCallInfo().setCallState(ClientCallState.ANSWERED);
        } else if (phoneEvent instanceof HangupCallEvent) {
            HangupCallEvent hangupCallEvent = (HangupCallEvent) phoneEvent;
            hangupCallEvent.getPhoneCallInfo().setCallState(ClientCallState.HANGUP);
        }

        mPhoneClient.notifyPhoneEvent(phoneEvent);
    }

    public ErrorCodeType commonHold(String callId) {
        // Holding the lock across the Underway switch, the SDK call and the final transition keeps
        // another locked helper on this object from interleaving. On success a HoldState is
        // installed; on failure the current state is restored through updateCallStateToCurrent.
        synchronized (lock) {
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));
            LogWriter.i("action registerThread start");
            phoneSDK.registerThread();
            LogWriter.i("action registerThread end");
            LogWriter.i("action hold start");
            ErrorCodeType errorCodeType = phoneSDK.hold(callId);
            LogWriter.i("action hold end; errorCodeType = " + errorCodeType);
            if (errorCodeType == ErrorCodeType.SUCCESS) {
                updateCallState(createCallState(ClientCallStateEnum.CLIENT_HOLD));
            } else {
                updateCallStateToCurrent();
            }
            return errorCodeType;
        }
    }

    public ErrorCodeType commonHandleHangup(String callId) {
        LogWriter.i("enter commonHandleHangup method; callId = " + callId);
        // Follows the same Underway-then-resolve pattern as commonHold. On success the next state
        // is derived from the calls the SDK still reports, passing a null event because none was
        // received.
        synchronized (lock) {
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));
            LogWriter.i("action registerThread start");
            phoneSDK.registerThread();
            LogWriter.i("action registerThread end");
            LogWriter.i("action hangup start");
            ErrorCodeType errorCodeType = phoneSDK.hangup(callId);
            LogWriter.i("action hangup end; errorCodeType = " + errorCodeType);
            if (errorCodeType == ErrorCodeType.SUCCESS) {
                commonHandleDisconnectEvent(null);
            } else {
                updateCallStateToCurrent();
            }
            return errorCodeType;
        }
    }

    /**
     * Derives the client state from the SDK's call list, and switches only when the derived enum
     * differs from the client's current one. This avoids replacing the state object and dropping
     * its listener needlessly.
     */
    public void commonHandleDisconnectEvent(HangupCallEvent hangupCallEvent) {
        PhoneCallInfoVector vector = phoneSDK.getAllCallInfo();
        LogWriter.i("commonHandleDisconnectEvent vector = " + vector
                + ", call info size = " + (vector == null ? 0 : vector.size()));
        BaseCallState state = mPhoneClient.getCallState();
        // No remaining calls: the timer is stopped and the client returns to LOGGED.
        if (vector == null || vector.size() == 0) {
            TimerManager.getInstance().stopTimer();
            if (state.callState != ClientCallStateEnum.CLIENT_LOGGED) {
                updateCallState(createCallState(ClientCallStateEnum.CLIENT_LOGGED));
            }
        } else {
            // With exactly one call, priority is connected, then held, then alerting; any other
            // single-call state is logged, and a client left Underway falls back to this state.
            if (vector.size() == 1) {
                if (CallInfoUtils.hasConnecttedCall(vector)) {
                    if (state.callState != ClientCallStateEnum.CLIENT_CONNECTED) {
                        updateCallState(createCallState(ClientCallStateEnum.CLIENT_CONNECTED));
                    }
                } else if (CallInfoUtils.hasHoldCall(vector)) {
                    if (state.callState != ClientCallStateEnum.CLIENT_HOLD) {
                        updateCallState(createCallState(ClientCallStateEnum.CLIENT_HOLD));
                    }
                } else if (CallInfoUtils.hasAlertCall(vector)) {
                    if (state.callState != ClientCallStateEnum.CLIENT_CALLING) {
                        updateCallState(createCallState(ClientCallStateEnum.CLIENT_CALLING));
                    }
                } else {
                    LogWriter.i("enter other case = " + vector.get(0)
                            .getCallState());
                    if (state.callState == ClientCallStateEnum.CLIENT_UNDERWAY) {
                        updateCallState(this);
                    }
                }
            } else {
                // With two or more calls, one connected call gives MULTI_CHANNEL, otherwise an
                // alerting call gives CALLING. When neither applies, every remaining case is
                // treated as HOLD; for example two calls both held lead to HOLD.
                if (CallInfoUtils.hasConnecttedCall(vector)) {
                    if (state.callState != ClientCallStateEnum.CLIENT_MULTI_CHANNEL) {
                        updateCallState(createCallState(ClientCallStateEnum.CLIENT_MULTI_CHANNEL));
                    }
                } else if (CallInfoUtils.hasAlertCall(vector)) {
                    if (state.callState != ClientCallStateEnum.CLIENT_CALLING) {
                        updateCallState(createCallState(ClientCallStateEnum.CLIENT_CALLING));
                    }
                } else {
                    if (state.callState != ClientCallStateEnum.CLIENT_HOLD) {
                        updateCallState(createCallState(ClientCallStateEnum.CLIENT_HOLD));
                    }
                }
            }
        }
    }

    public void commonDispatchDisconnectEvent(HangupCallEvent hangupCallEvent) {
        LogWriter.i("enter commonDispatchDisconnectEvent method");
        // The state is updated before the event is traced and forwarded, so the transition has
        // already happened when listeners are notified.
        commonHandleDisconnectEvent(hangupCallEvent);
        LogTraceUtils.commonLogEvent(22, hangupCallEvent);
        notifyPhoneEvent(hangupCallEvent);
    }

    /**
     * Unlike hold and hangup, no lock or state change is involved: the thread is registered and
     * the digits go straight to the SDK, whose code is returned unchanged.
     */
    public ErrorCodeType commonSendDTMF(String callId, String dtmf) {
        LogWriter.i("action registerThread start");
        phoneSDK.registerThread();
        LogWriter.i("action registerThread end");
        LogWriter.i("action sendDTMF start");
        ErrorCodeType errorCodeType = phoneSDK.sendDTMF(dtmf);
        LogWriter.i("action sendDTMF end; errorCodeType = " + errorCodeType);
        return errorCodeType;
    }

    /**
     * The boolean is mapped to MUTE or NOT_MUTE before the SDK call, and the SDK's code is
     * returned as is.
     */
    public ErrorCodeType commonSetMute(boolean isMute) {
        LogWriter.i("action registerThread start");
        phoneSDK.registerThread();
        LogWriter.i("action registerThread end");
        MuteType muteType = isMute ? MuteType.MUTE : MuteType.NOT_MUTE;
        LogWriter.i("action setMute start");
        ErrorCodeType errorCodeType = phoneSDK.setMute(muteType);
        LogWriter.i("action setMute end; errorCodeType = " + errorCodeType);
        return errorCodeType;
    }

    public CallQuality commonGetCallQuality(String callId) {
        LogWriter.i("action registerThread start");
        phoneSDK.registerThread();
        LogWriter.i("action registerThread end");
        LogWriter.i("action getCallDump start");
        String dump = phoneSDK.getCallDump(callId);
        LogWriter.i("action getCallDump; dump = " + dump);
        // An empty or null dump yields null, the same as the default getCallQuality; otherwise the
        // dump text is converted for the given call id.
        if (!TextUtils.isEmpty(dump)) {
            return ConvertUtils.dumpInfo2CallQuality(callId, dump);
        }
        return null;
    }

    public int commonGetVolume(MediaType mediaType) {
        LogWriter.i("action registerThread start");
        phoneSDK.registerThread();
        LogWriter.i("action registerThread end");
        LogWriter.i("action getVolume start");
        int volume = phoneSDK.getVolume(mediaType);
        LogWriter.i("action getVolume end; volume = " + volume);
        return volume;
    }

    /**
     * Returns the SDK's received count directly; the getRxPkt default of -1 applies only in states
     * that do not override it.
     */
    public int commonGetRtpPkt() {
        LogWriter.i("action registerThread start");
        phoneSDK.registerThread();
        LogWriter.i("action registerThread end");
        LogWriter.i("action commonGetRtpPkt start");
        int pktSize = phoneSDK.getRxCount();
        LogWriter.i("action commonGetRtpPkt end; pktSize = " + pktSize);
        return pktSize;
    }

    public void commonSetVolume(MediaType mediaType, int volume) {
        // Clamps the volume to 0..100 before the SDK call, so 150 becomes 100 and -5 becomes 0;
        // the SDK's result is only logged, not returned.
        if (volume < 0) {
            volume = 0;
        }

        if (volume > 100) {
            volume = 100;
        }

        LogWriter.i("action registerThread start");
        phoneSDK.registerThread();
        LogWriter.i("action registerThread end");
        LogWriter.i("action setVolume start");
        LogWriter.i("action setVolume end; errorCodeType = " + phoneSDK.setVolume(mediaType, volume));
    }

    public ErrorTypeAndUUID commonMakeCall(String callee, String callingNumber, String callSession) {
        synchronized (lock) {
            // Refuses with RSN_CALL_STATE_ERROR when this object is no longer the client's active
            // state. This keeps a stale state object from starting a call.
            if (!checkState()) {
                ErrorTypeAndUUID errorTypeAndUUID = new ErrorTypeAndUUID();
                errorTypeAndUUID.setErrorCodeType(ErrorCodeType.RSN_CALL_STATE_ERROR);
                return errorTypeAndUUID;
            }

            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));
            LogWriter.i("action registerThread start");
            phoneSDK.registerThread();
            LogWriter.i("action registerThread end");
            LogWriter.i("action makeCall start");

            // Session data is sent as JSON of the form {"callSessionId": ...} and then
            // Base64-encoded; the empty-string check guards the encoding step.
            JSONObject customData = new JSONObject();
            try {
                customData.put("callSessionId", callSession);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String customDataStr = customData.toString();

            customDataStr = TextUtils.isEmpty(customDataStr) ? "" : CommonUtils.encodeBase64(customDataStr);
            // The SDK call runs with the client Underway. Success installs a CallingState, while a
            // failure code restores the current state.
            ErrorTypeAndUUID errorTypeAndUUID = phoneSDK.call(callee, callingNumber, customDataStr);
            LogWriter.i("action makeCall end; errorCodeType = " + (errorTypeAndUUID == null ? "null" : errorTypeAndUUID.getErrorCodeType()));
            if (errorTypeAndUUID != null) {
                if (errorTypeAndUUID.getErrorCodeType() == ErrorCodeType.SUCCESS) {
                    updateCallState(createCallState(ClientCallStateEnum.CLIENT_CALLING));
                } else {
                    updateCallStateToCurrent();
                }
            } else {
                // A null SDK result is treated as a failure: the state is restored and
                // RSN_SEND_EVENT_ERROR is reported, so callers never receive null.
                updateCallStateToCurrent();
                errorTypeAndUUID = new ErrorTypeAndUUID();
                errorTypeAndUUID.setErrorCodeType(ErrorCodeType.RSN_SEND_EVENT_ERROR);
            }

            return errorTypeAndUUID;
        }
    }
}
