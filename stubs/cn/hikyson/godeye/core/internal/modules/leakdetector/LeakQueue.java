/*
 * Stand-in for the AndroidGodEye performance-monitoring SDK (cn.hikyson.godeye), which no
 * registry serves: the leak detector's queue; the app only names its LeakMemoryInfo type.
 */
package cn.hikyson.godeye.core.internal.modules.leakdetector;

import java.io.Serializable;

public class LeakQueue {
    public static class LeakMemoryInfo implements Serializable {
    }
}
