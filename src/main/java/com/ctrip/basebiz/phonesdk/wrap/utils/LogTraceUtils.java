package com.ctrip.basebiz.phonesdk.wrap.utils;

import com.ctrip.basebiz.phonesdk.wrap.core.LogWriter;
import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;

/**
 * Writes the SDK's trace lines to its log: an operation refused in the current state, and the
 * numbered client events (21 incoming, 22 hangup, 23 network change, ...).
 */
public class LogTraceUtils {
    public static void logIllgealOperation(ClientCallStateEnum state, String operation) {
        LogWriter.e("trace illegal operation: " + operation + " in state " + state);
    }

    public static void commonLogEvent(int eventCode, IPhoneEvent event) {
        LogWriter.i("trace event " + eventCode + (event == null ? "" : ": " + event));
    }
}
