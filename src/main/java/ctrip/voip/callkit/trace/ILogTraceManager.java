package ctrip.voip.callkit.trace;

import java.util.Map;

/**
 * Where the call kit's traces are written.
 */
public interface ILogTraceManager {
    void logTrace(String traceKey, Map<String, Object> data);
}
