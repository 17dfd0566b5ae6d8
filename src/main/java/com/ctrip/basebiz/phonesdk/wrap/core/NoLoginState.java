/*
 * Starting state of every PhoneClient, tagged CLIENT_NOLOGIN and not subscribed to phone events.
 * Login puts the client in an UnderwayState and initialises the SDK. It then moves to
 * CLIENT_LOGGED only if the state is still underway afterwards.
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
 * Not registered: only login is allowed; it initialises the SDK with the account and moves to logged on success.
 */
public class NoLoginState extends BaseCallState {
    public NoLoginState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        super(phoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_NOLOGIN;

    }

    @Override
    public ErrorCodeType login(PhoneInfo phoneInfo) {
        synchronized (lock) {
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));
            phoneSDK.registerThread();
            LogWriter.i("action login start");
            ErrorCodeType errorCodeType = phoneSDK.init(phoneInfo);
            LogWriter.i("action login end; errorCodeType = " + errorCodeType);
            // a refusal (kick-off) that the server reported while init ran keeps its state
            synchronized (mPhoneClient) {
                // Example: init returns SUCCESS and the state is still CLIENT_UNDERWAY, so
                // CLIENT_LOGGED follows; SUCCESS with any other state, or any error code, goes to
                // updateCallStateToCurrent.
                if (errorCodeType == ErrorCodeType.SUCCESS && mPhoneClient.getCallState().getCallState() == ClientCallStateEnum.CLIENT_UNDERWAY) {
                    updateCallState(createCallState(ClientCallStateEnum.CLIENT_LOGGED));
                } else {
                    updateCallStateToCurrent();
                }
            }
            return errorCodeType;
        }
    }
}
