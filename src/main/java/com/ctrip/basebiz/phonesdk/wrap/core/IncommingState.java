/*
 * Call state for a ringing incoming call, tagged CLIENT_INCOMING and subscribed to phone events.
 * answer() sets an UnderwayState, asks the SDK to answer and moves to CLIENT_CONNECTED on success.
 * The SDK's connect event can also arrive, and handleConnectedEvent switches state only if
 * answer() has not already done so. Hangup and the other requests use BaseCallState's common*
 * helpers.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.MediaType;
import com.ctrip.basebiz.phoneclient.PhoneInfo;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.AnswerCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceUtils;

/**
 * A call is ringing in: it can be answered or refused (hung up); the far end may also give up.
 */
public class IncommingState extends BaseCallState {
    public IncommingState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        super(phoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_INCOMING;
        addPhoneEventListener();
    }

    @Override
    public ErrorTypeAndUUID answer() {
        synchronized (lock) {
            // The UnderwayState covers the blocking SDK answer, so concurrent requests reach it
            // instead of this ringing state.
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));
            phoneSDK.registerThread();
            ErrorTypeAndUUID result = phoneSDK.answer();
            LogWriter.i("action answer end; result = " + (result == null ? "null" : result.getErrorCodeType()));
            // A null result counts as failure and is returned as null; PhoneClient.answer turns
            // null into RSN_SEND_EVENT_ERROR, which maps to OTHER_FAILED.
            if (result != null && result.getErrorCodeType() == ErrorCodeType.SUCCESS) {
                updateCallState(createCallState(ClientCallStateEnum.CLIENT_CONNECTED));
            } else {
                updateCallStateToCurrent();
            }
            return result;
        }
    }

    @Override
    public void handleConnectedEvent(AnswerCallEvent answerCallEvent) {
        // Example: answer() succeeded and already installed a CLIENT_CONNECTED state, so the later
        // connect event only logs code 24 and notifies; with any other current state this event
        // makes the switch itself.
        if (mPhoneClient.getCallState().getCallState() != ClientCallStateEnum.CLIENT_CONNECTED) {
            updateCallState(createCallState(ClientCallStateEnum.CLIENT_CONNECTED));
        }
        LogTraceUtils.commonLogEvent(24, answerCallEvent);
        notifyPhoneEvent(answerCallEvent);
    }

    @Override
    public ErrorCodeType hangup(String callId) {
        return commonHandleHangup(callId);
    }

    @Override
    public ErrorCodeType sendDTMF(String callId, String dtmf) {
        return commonSendDTMF(callId, dtmf);
    }

    @Override
    public ErrorCodeType setMute(boolean isMute) {
        return commonSetMute(isMute);
    }

    @Override
    public CallQuality getCallQuality(String callId) {
        return commonGetCallQuality(callId);
    }

    @Override
    public int getRxPkt() {
        return commonGetRtpPkt();
    }

    @Override
    public int getVolume(MediaType mediaType) {
        return commonGetVolume(mediaType);
    }

    @Override
    public void setVolume(MediaType mediaType, int volume) {
        commonSetVolume(mediaType, volume);
    }

    @Override
    public void handleDisconnectedEvent(HangupCallEvent hangupCallEvent) {
        commonDispatchDisconnectEvent(hangupCallEvent);
    }
}
