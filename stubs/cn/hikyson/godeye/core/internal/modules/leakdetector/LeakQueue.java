/*
 * Stand-in for the AndroidGodEye performance-monitoring SDK (cn.hikyson.godeye), which no
 * registry serves: the leak detector's queue; its LeakMemoryInfo is one leaked object (its class
 * and the leak config's reference-info provider's answer for it).
 */
package cn.hikyson.godeye.core.internal.modules.leakdetector;

import java.io.Serializable;

public class LeakQueue {
    public static class LeakMemoryInfo implements Serializable {
        public String referenceName;
        public Object leakRefInfo;
    }
}
