/*
 * State object for a client that is logged in and idle. Its constructor records CLIENT_LOGGED and
 * subscribes to phone events. An incoming call moves the client to the incoming state and forwards
 * the event. logout and makeCall are the actions allowed from here. logout runs under the shared
 * lock, so it is serialised with other state actions.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceUtils;

public class LoggedState extends BaseCallState {

    public LoggedState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        super(phoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_LOGGED;
        addPhoneEventListener();
    }

    @Override
    public void handleIncomingEvent(IncomingCallEvent event) {
        // The state changes before listeners are notified, so handlers see the client already in
        // the incoming state.
        updateCallState(createCallState(ClientCallStateEnum.CLIENT_INCOMING));
        LogTraceUtils.commonLogEvent(21, event);
        notifyPhoneEvent(event);
    }

    @Override
    public ErrorCodeType logout() {
        ErrorCodeType errorCodeType;

        synchronized (lock) {
            // When checkState fails, nothing changes and an error code is returned.
            if (!checkState()) {
                return ErrorCodeType.RSN_ERROR_FUNCTION_CODE;
            }

            // An underway state is published while the SDK tears down. On failure,
            // updateCallStateToCurrent restores the current state.
            updateCallState(createCallState(ClientCallStateEnum.CLIENT_UNDERWAY));

            LogWriter.i("action registerThread start");
            // registerThread is called on the calling thread before every SDK action in these
            // states.
            phoneSDK.registerThread();
            LogWriter.i("action registerThread end");

            LogWriter.i("action logout start");
            boolean result = phoneSDK.destroy();
            LogWriter.i("action logout end; errorCodeType = " + result);
            if (result) {
                updateCallState(createCallState(ClientCallStateEnum.CLIENT_NOLOGIN));
                errorCodeType = ErrorCodeType.SUCCESS;
            } else {
                updateCallStateToCurrent();
                errorCodeType = ErrorCodeType.RSN_ERROR_FUNCTION_CODE;
            }

            return errorCodeType;
        }
    }

    @Override
    public ErrorTypeAndUUID makeCall(String callerId, String calleeNumber, String extraUserValue) {
        return commonMakeCall(callerId, calleeNumber, extraUserValue);
    }
}
