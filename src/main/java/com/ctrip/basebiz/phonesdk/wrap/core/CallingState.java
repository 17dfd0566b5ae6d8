/*
 * Call state for an outgoing call that has not been answered yet, tagged CLIENT_CALLING. An answer
 * event moves the client to a CLIENT_CONNECTED state before the event is logged and handed on.
 * Hangup, DTMF, mute, quality, received-packet and volume requests, and the disconnect event, all
 * go to BaseCallState's shared common* helpers, so this class adds only the answer transition.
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
 * An outgoing call is ringing: it connects when the far end answers, or ends when either side hangs up.
 */
public class CallingState extends BaseCallState {
    public CallingState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        super(phoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_CALLING;
        // Subscribes this state to phone events, which the no-login, kick-off and disconnect
        // constructors do not do.
        addPhoneEventListener();
    }

    @Override
    public void handleConnectedEvent(AnswerCallEvent answerCallEvent) {
        // The state is replaced before the event is posted, and notifyPhoneEvent runs the
        // listeners later on the inner callback executor, so they observe CLIENT_CONNECTED.
        updateCallState(createCallState(ClientCallStateEnum.CLIENT_CONNECTED));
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
