/*
 * Stand-in for the AndroidGodEye performance-monitoring SDK (cn.hikyson.godeye), which no
 * registry serves: a fps module sample; the app only names the type in its reports.
 */
package cn.hikyson.godeye.core.internal.modules.fps;

import java.io.Serializable;

public class FpsInfo implements Serializable {
}
