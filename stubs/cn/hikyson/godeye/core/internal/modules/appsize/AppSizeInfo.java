/*
 * Stand-in for the AndroidGodEye performance-monitoring SDK (cn.hikyson.godeye), which no
 * registry serves: a appsize module sample; the app only names the type in its reports.
 */
package cn.hikyson.godeye.core.internal.modules.appsize;

import java.io.Serializable;

public class AppSizeInfo implements Serializable {
}
