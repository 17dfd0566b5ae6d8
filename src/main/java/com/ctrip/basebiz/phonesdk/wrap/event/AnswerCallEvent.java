/*
 * An event whose type is always ANSWER_CALL and whose call info is kept in a final field.
 * Listeners switch on getEventType and then read the call through getPhoneCallInfo.
 */
package com.ctrip.basebiz.phonesdk.wrap.event;

import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallEventType;

/**
 * A call was answered (by either side).
 */
public class AnswerCallEvent implements IPhoneEvent {
    /**
     * Stored exactly as passed, with no null check; a null here is returned by the getter and
     * printed as "null" by toString.
     */
    private final PhoneCallInfo phoneCallInfo;

    public AnswerCallEvent(PhoneCallInfo phoneCallInfo) {
        this.phoneCallInfo = phoneCallInfo;
    }

    @Override
    public CallEventType getEventType() {
        return CallEventType.ANSWER_CALL;
    }

    @Override
    public PhoneCallInfo getPhoneCallInfo() {
        return phoneCallInfo;
    }

    @Override
    public String toString() {
        return "AnswerCallEvent{" + phoneCallInfo + "}";
    }
}
