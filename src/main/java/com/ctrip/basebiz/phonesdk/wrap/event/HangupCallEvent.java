/*
 * An event whose type is always HANGUP_CALL and that carries the ended call's info plus the end
 * reason and numeric code, all fixed at construction. Listeners that see HANGUP_CALL can cast to
 * this class to reach getHangupStatus and getHangupCode, which the IPhoneEvent interface does not
 * expose.
 */
package com.ctrip.basebiz.phonesdk.wrap.event;

import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallEventType;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallHangupReason;

/**
 * A call ended: why (hangup status) and the SIP code the far end gave.
 */
public class HangupCallEvent implements IPhoneEvent {
    private final PhoneCallInfo phoneCallInfo;
    private final CallHangupReason hangupStatus;
    /**
     * A plain int with no range check: whatever the caller passes, including 0 or a negative
     * value, is reported unchanged.
     */
    private final int hangupCode;

    public HangupCallEvent(PhoneCallInfo phoneCallInfo, CallHangupReason hangupStatus, int hangupCode) {
        this.phoneCallInfo = phoneCallInfo;
        this.hangupStatus = hangupStatus;
        this.hangupCode = hangupCode;
    }

    @Override
    public CallEventType getEventType() {
        return CallEventType.HANGUP_CALL;
    }

    @Override
    public PhoneCallInfo getPhoneCallInfo() {
        return phoneCallInfo;
    }

    public CallHangupReason getHangupStatus() {
        return hangupStatus;
    }

    public int getHangupCode() {
        return hangupCode;
    }

    @Override
    public String toString() {
        return "HangupCallEvent{" + phoneCallInfo + ", " + hangupStatus + ", " + hangupCode + "}";
    }
}
