package com.ctrip.basebiz.phonesdk.wrap.event;

import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallEventType;

/**
 * A call event the PhoneClient passes to its listeners.
 */
public interface IPhoneEvent {
    CallEventType getEventType();

    PhoneCallInfo getPhoneCallInfo();
}
