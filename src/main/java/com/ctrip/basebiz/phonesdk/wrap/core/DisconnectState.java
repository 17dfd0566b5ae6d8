/*
 * State after the server connection is lost, tagged CLIENT_DISCONNECT; it does not subscribe to
 * phone events. Login re-initialises the SDK and moves to CLIENT_LOGGED on success, and logout
 * always destroys the SDK and moves to CLIENT_NOLOGIN.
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
 * The connection to the server is lost: logout is allowed, and login registers again.
 */
public class DisconnectState extends BaseCallState {
    public DisconnectState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        super(phoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_DISCONNECT;

    }

    @Override
    public ErrorCodeType login(PhoneInfo phoneInfo) {
        synchronized (lock) {
            phoneSDK.registerThread();
            // Unlike NoLoginState, no UnderwayState is set during init and the state is not
            // rechecked afterwards; a failed init leaves this state in place and returns the SDK's
            // code.
            ErrorCodeType errorCodeType = phoneSDK.init(phoneInfo);
            if (errorCodeType == ErrorCodeType.SUCCESS) {
                updateCallState(createCallState(ClientCallStateEnum.CLIENT_LOGGED));
            }
            return errorCodeType;
        }
    }

    @Override
    public ErrorCodeType logout() {
        synchronized (lock) {
            phoneSDK.registerThread();
            // Logout cannot fail here: SUCCESS follows destroy, so PhoneClient always unregisters
            // its network receiver.
            phoneSDK.destroy();
            updateCallState(createCallState(ClientCallStateEnum.CLIENT_NOLOGIN));
            return ErrorCodeType.SUCCESS;
        }
    }
}
