/*
 * Stand-in for the AndroidGodEye performance-monitoring SDK (cn.hikyson.godeye), which no
 * registry serves: a crash module sample; the app only names the type in its reports.
 */
package cn.hikyson.godeye.core.internal.modules.crash;

import java.io.Serializable;

public class CrashInfo implements Serializable {
}
