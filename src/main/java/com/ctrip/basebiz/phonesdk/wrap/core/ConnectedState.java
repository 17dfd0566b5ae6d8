/*
 * Call state for an answered call, tagged CLIENT_CONNECTED and subscribed to phone events. Unlike
 * the other in-call states, it overrides hold and handleIncomingEvent. The remaining requests and
 * the disconnect event go to BaseCallState's common* helpers.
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
 * In a call: hang up, hold, send DTMF, mute, read quality and volume; a second incoming call is reported.
 */
public class ConnectedState extends BaseCallState {
    public ConnectedState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        super(phoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_CONNECTED;
        addPhoneEventListener();
    }

    @Override
    public ErrorCodeType hold(String callId) {
        // Of the call states here, only this one routes hold to commonHold; the calling, ringing,
        // held and conference states leave hold to BaseCallState's own version.
        return commonHold(callId);
    }

    @Override
    public void handleIncomingEvent(IncomingCallEvent incomingCallEvent) {
        // A second call ringing in during the current one is logged with event code 21 and passed
        // on to the client listeners. No new state is created, so the client stays
        // CLIENT_CONNECTED and answer() falls to BaseCallState's version.
        LogTraceUtils.commonLogEvent(21, incomingCallEvent);
        notifyPhoneEvent(incomingCallEvent);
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
