/*
 * An event whose type is always INCOMING_CALL and whose call info is kept in a final field.
 * Listeners switch on getEventType and then read the new call through getPhoneCallInfo.
 */
package com.ctrip.basebiz.phonesdk.wrap.event;

import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallEventType;

/**
 * A call came in.
 */
public class IncomingCallEvent implements IPhoneEvent {
    /**
     * Stored exactly as passed, with no null check; a null here is returned by the getter and
     * printed as "null" by toString.
     */
    private final PhoneCallInfo phoneCallInfo;

    public IncomingCallEvent(PhoneCallInfo phoneCallInfo) {
        this.phoneCallInfo = phoneCallInfo;
    }

    @Override
    public CallEventType getEventType() {
        return CallEventType.INCOMING_CALL;
    }

    @Override
    public PhoneCallInfo getPhoneCallInfo() {
        return phoneCallInfo;
    }

    @Override
    public String toString() {
        return "IncomingCallEvent{" + phoneCallInfo + "}";
    }
}
