/*
 * Host analytics as seen by IM: traces, click codes, dev traces, monitors and metrics.
 * Set on CTIMHelperHolder by the host; CTIMDefaultHelper gives the fallback.
 */
package ctrip.android.imbridge.helper;

import androidx.annotation.Nullable;
import java.util.Map;

public abstract class CTIMUBTHelper {

    public abstract void logTrace(String code, @Nullable Map<String, ?> paramsMap);

    public abstract void logCode(String code, @Nullable Map<String, Object> paramsMap);

    public abstract void logDevTrace(String code, @Nullable Map<String, ?> paramsMap);

    public abstract void logPrivateTrace(String code, @Nullable Map<String, String> paramsMap);

    public abstract void logMonitor(String monitor, Double value, @Nullable Map<String, ?> tags);

    public abstract void logMetrics(String metrics, Double value, @Nullable Map<String, ?> tags);
}
