/*
 * Stand-in for the AndroidGodEye performance-monitoring SDK (cn.hikyson.godeye), which no
 * registry serves: a methodcanary module sample; the app only names the type in its reports.
 */
package cn.hikyson.godeye.core.internal.modules.methodcanary;

import java.io.Serializable;

public class MethodsRecordInfo implements Serializable {
}
