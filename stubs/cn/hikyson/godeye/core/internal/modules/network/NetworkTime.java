/*
 * Stand-in for the AndroidGodEye performance-monitoring SDK (cn.hikyson.godeye), which no
 * registry serves: timing of one network request.
 */
package cn.hikyson.godeye.core.internal.modules.network;

import java.io.Serializable;
import java.util.Map;

public class NetworkTime implements Serializable {
    public long totalTimeMillis;
    public Map<String, Long> networkTimeMillisMap;
}
