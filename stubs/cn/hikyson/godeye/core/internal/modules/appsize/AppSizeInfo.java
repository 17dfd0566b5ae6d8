/*
 * Stand-in for the AndroidGodEye performance-monitoring SDK (cn.hikyson.godeye), which no
 * registry serves: the appsize module's sample, in bytes.
 */
package cn.hikyson.godeye.core.internal.modules.appsize;

import java.io.Serializable;

public class AppSizeInfo implements Serializable {
    public long totalSize;
    public long codeSize;
    public long dataSize;
    public long cacheSize;
}
