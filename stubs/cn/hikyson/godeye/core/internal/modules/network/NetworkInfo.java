/*
 * Stand-in for the AndroidGodEye performance-monitoring SDK (cn.hikyson.godeye), which no
 * registry serves: one finished network request as the network module records it.
 */
package cn.hikyson.godeye.core.internal.modules.network;

import java.io.Serializable;
import java.util.Map;

public class NetworkInfo<T> implements Serializable {
    public String summary;
    public Map<String, Object> extraInfo;
    public boolean isSuccessful;
    public String message;
    public NetworkTime networkTime;
    public T networkContent;
}
