/*
 * Stand-in for the AndroidGodEye performance-monitoring SDK (cn.hikyson.godeye), which no
 * registry serves: a viewcanary module sample; the app only names the type in its reports.
 */
package cn.hikyson.godeye.core.internal.modules.viewcanary;

import java.io.Serializable;

public class ViewIssueInfo implements Serializable {
}
