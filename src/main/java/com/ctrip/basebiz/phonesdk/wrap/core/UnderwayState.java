/*
 * A call state that adds no behaviour of its own. Its constructor only hands the client and SDK to
 * BaseCallState and sets the state tag, so all handling of operations and events comes from the
 * base class.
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
 * Held while an operation is in progress; every operation is refused until the operation installs its result state.
 */
public class UnderwayState extends BaseCallState {
    public UnderwayState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        super(phoneClient, phoneSDK);
        // Assigned after the super call, so this value replaces anything the base constructor may
        // have stored in callState; with an empty body that follows, the tag is the only thing
        // that sets this state apart.
        callState = ClientCallStateEnum.CLIENT_UNDERWAY;

    }

}
