/*
 * State object for a client holding more than one call channel. Conference and transfer actions
 * run under the shared lock. Each first publishes an UnderwayState, calls registerThread and then
 * the SDK. On success it moves on: to the conferenced state, or into the shared disconnect
 * handling. On failure it falls back via updateCallStateToCurrent. Quality, volume, DTMF, mute,
 * hold and hangup requests go straight to the shared common* helpers of BaseCallState.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.MediaType;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;

import java.util.List;

public class MultiChannelState extends BaseCallState {

    public MultiChannelState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        super(phoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_MULTI_CHANNEL;
        addPhoneEventListener();
    }

    /**
     * Only the first entry of listOfPeer is passed to the SDK. An empty list makes get(0) throw.
     */
    @Override
    public ErrorCodeType conference(String callId, List<String> listOfPeer) {
        ErrorCodeType codeType;

        synchronized (lock) {
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));

            LogWriter.i("action registerThread start");
            phoneSDK.registerThread();
            LogWriter.i("action registerThread end");

            LogWriter.i("action conference start");
            codeType = phoneSDK.conference(callId, listOfPeer.get(0));
            LogWriter.i("action conference end; errorCodeType = " + codeType);

            if (codeType == ErrorCodeType.SUCCESS) {
                updateCallState(createCallState(ClientCallStateEnum.CLIENT_CONFERENCED));
            } else {
                updateCallStateToCurrent();
            }

            return codeType;
        }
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
    public int getVolume(MediaType type) {
        return commonGetVolume(type);
    }

    @Override
    public void handleDisconnectedEvent(HangupCallEvent event) {
        commonDispatchDisconnectEvent(event);
    }

    @Override
    public ErrorCodeType hangup(String callId) {
        return commonHandleHangup(callId);
    }

    @Override
    public ErrorCodeType hold(String callId) {
        return commonHold(callId);
    }

    @Override
    public ErrorCodeType sendDTMF(String callId, String digits) {
        return commonSendDTMF(callId, digits);
    }

    @Override
    public ErrorCodeType setMute(boolean isMute) {
        return commonSetMute(isMute);
    }

    @Override
    public void setVolume(MediaType type, int value) {
        commonSetVolume(type, value);
    }

    /**
     * Returns the SDK result unchanged, which may be null. A null result counts as failure.
     */
    @Override
    public ErrorTypeAndUUID transfer(String myPeer, String sourcePeer, String targetPeer) {
        ErrorTypeAndUUID result;

        synchronized (lock) {
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));

            LogWriter.i("action registerThread start");
            phoneSDK.registerThread();
            LogWriter.i("action registerThread end");

            LogWriter.i("action transfer start");
            ErrorTypeAndUUID errorCodeType = phoneSDK.transfer(myPeer, sourcePeer, "");
            LogWriter.i("action transfer end; errorCodeType = " + errorCodeType);
            if (errorCodeType != null) {
                LogWriter.i("errorCodeType real = " + errorCodeType.getErrorCodeType());
            }

            // A successful transfer reuses the disconnect path with no event, so the client leaves
            // the multi-channel state.
            if (errorCodeType != null && errorCodeType.getErrorCodeType() == ErrorCodeType.SUCCESS) {
                commonHandleDisconnectEvent(null);
            } else {
                updateCallStateToCurrent();
            }
            result = errorCodeType;

        }

        return result;
    }

    /**
     * Same sequence as the three-peer transfer, but the SDK reports a plain ErrorCodeType, so
     * there is no null case to handle.
     */
    @Override
    public ErrorCodeType transfer(String myPeer, String targetPeer) {
        ErrorCodeType codeType;

        synchronized (lock) {
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));

            LogWriter.i("action registerThread start");
            phoneSDK.registerThread();
            LogWriter.i("action registerThread end");

            LogWriter.i("action transfer start");
            codeType = phoneSDK.transfer(myPeer, targetPeer);
            LogWriter.i("action transfer end; errorCodeType = " + codeType);

            if (codeType == ErrorCodeType.SUCCESS) {
                commonHandleDisconnectEvent(null);
            } else {
                updateCallStateToCurrent();
            }

        }

        return codeType;
    }
}
