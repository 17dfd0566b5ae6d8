package com.ctrip.basebiz.phonesdk.wrap.listener;

import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;

/**
 * How the PhoneClient's current call state receives SDK events.
 */
public interface InnerPhoneEventListener {
    void handleEvent(IPhoneEvent phoneEvent);
}
