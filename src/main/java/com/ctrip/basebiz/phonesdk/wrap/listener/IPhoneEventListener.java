package com.ctrip.basebiz.phonesdk.wrap.listener;

import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ConnectionStatus;

/**
 * What a PhoneClient user hears: call events, loss of the audio stream, changes of the
 * registration connection, and a call's quality and statistics once it ends.
 */
public interface IPhoneEventListener {
    void handleEvent(IPhoneEvent event);

    void onAudioStreamTimeout();

    void onConnectStatusChanged(ConnectionStatus connectionStatus);

    void reportCallQuality(CallQuality callQuality);

    void reportCallStatistics(CallStatistics callStatistics);
}
