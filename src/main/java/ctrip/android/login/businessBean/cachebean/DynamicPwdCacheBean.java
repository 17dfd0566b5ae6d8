/*
 * Process-wide cache of a dynamic password send: result, message and the left and maximum send
 * counts, held by the single instance built at class load that getInstance returns.
 */
package ctrip.android.login.businessBean.cachebean;

import ctrip.android.basebusiness.pagedata.CacheBean;

/** Login service bean: dynamic pwd cache bean. */
public class DynamicPwdCacheBean extends CacheBean {
    public int iLeftSendTimes;
    public int iMaxSendTimes;
    public int result;
    public String resultMessage = "";

    private static final DynamicPwdCacheBean instance = new DynamicPwdCacheBean();

    public static DynamicPwdCacheBean getInstance() {
        return instance;
    }
}
