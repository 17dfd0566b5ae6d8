/*
 * Stand-in for the AndroidGodEye performance-monitoring SDK (cn.hikyson.godeye), which no
 * registry serves: what the app tells the pageload module about a page (named by class in its
 * config).
 */
package cn.hikyson.godeye.core.internal.modules.pageload;

public interface PageInfoProvider {
    Object getInfoByPage(Object page);
}
