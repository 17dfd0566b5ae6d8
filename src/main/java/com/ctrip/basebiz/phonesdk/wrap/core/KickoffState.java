/*
 * State after the server refused the registration (CLIENT_KICKOFF), entered from PhoneClient when
 * a FORBIDDEN registration report arrives. It does not subscribe to phone events, and only logout
 * is overridden: it destroys the SDK and moves to CLIENT_NOLOGIN.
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
 * The account was logged in elsewhere and dropped: only logout is allowed.
 */
public class KickoffState extends BaseCallState {
    public KickoffState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        super(phoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_KICKOFF;

    }

    @Override
    public ErrorCodeType logout() {
        synchronized (lock) {
            phoneSDK.registerThread();
            // SUCCESS is returned unconditionally, so logout from this state always lets
            // PhoneClient unregister its network receiver.
            phoneSDK.destroy();
            updateCallState(createCallState(ClientCallStateEnum.CLIENT_NOLOGIN));
            return ErrorCodeType.SUCCESS;
        }
    }
}
