package ctrip.voip.callkit.plugin;

import java.util.Map;

import ctrip.foundation.util.UBTLogUtil;
import ctrip.voip.callkit.trace.ILogTraceManager;

/**
 * Writes the call kit's traces to the app's UBT.
 */
public class UBTTraceManager implements ILogTraceManager {
    @Override
    public void logTrace(String traceKey, Map<String, Object> data) {
        UBTLogUtil.logTrace(traceKey, data);
    }
}
