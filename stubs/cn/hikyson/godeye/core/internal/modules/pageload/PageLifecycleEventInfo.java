/*
 * Stand-in for the AndroidGodEye performance-monitoring SDK (cn.hikyson.godeye), which no
 * registry serves: one page load the pageload module saw (the page's class, how long it took
 * until the page first showed, and the page-info provider's answer for the page).
 */
package cn.hikyson.godeye.core.internal.modules.pageload;

import java.io.Serializable;

public class PageLifecycleEventInfo implements Serializable {
    public String pageClassName;
    public long loadTimeMillis;
    public Object pageInfo;
}
