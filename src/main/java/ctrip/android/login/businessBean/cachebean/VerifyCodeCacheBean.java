/*
 * Process-wide cache of a verify code reply, with the same fields as ValidateMobilePhoneResponse
 * but the send counters named with an i prefix; getInstance always returns the single instance
 * built at class load.
 */
package ctrip.android.login.businessBean.cachebean;

import ctrip.android.basebusiness.pagedata.CacheBean;

/** Login service bean: verify code cache bean. */
public class VerifyCodeCacheBean extends CacheBean {
    public int expirationTime;
    public int iLeftSendTimes;
    public int iMaxSendTimes;
    public int result;
    public String resultMessage = "";
    public String token = "";
    public String uID = "";

    private static final VerifyCodeCacheBean instance = new VerifyCodeCacheBean();

    public static VerifyCodeCacheBean getInstance() {
        return instance;
    }
}
