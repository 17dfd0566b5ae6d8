/*
 * Stand-in for the AndroidGodEye performance-monitoring SDK (cn.hikyson.godeye), which no
 * registry serves: a imagecanary module sample; the app only names the type in its reports.
 */
package cn.hikyson.godeye.core.internal.modules.imagecanary;

import java.io.Serializable;

public class ImageIssue implements Serializable {
}
