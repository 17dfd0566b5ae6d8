/*
 * Stand-in for the AndroidGodEye performance-monitoring SDK (cn.hikyson.godeye), which no
 * registry serves: what the app tells the leak module about a leaked object (named by class in its
 * config).
 */
package cn.hikyson.godeye.core.internal.modules.leakdetector;

public interface LeakRefInfoProvider {
    Object getInfoByLeakRef(Object leakRef);
}
