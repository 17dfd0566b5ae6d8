/*
 * Stand-in for the AndroidGodEye performance-monitoring SDK (cn.hikyson.godeye), which no
 * registry serves: a memory module sample; the app only names the type in its reports.
 */
package cn.hikyson.godeye.core.internal.modules.memory;

import java.io.Serializable;

public class PssInfo implements Serializable {
}
