/*
 * Process-wide cache of the auth token call's result code and message; one instance is built when
 * the class loads, and getInstance always returns it.
 */
package ctrip.android.login.businessBean.cachebean;

import ctrip.android.basebusiness.pagedata.CacheBean;

/** Login service bean: auth token cache bean. */
public class AuthTokenCacheBean extends CacheBean {
    public int result;
    public String resultMessage = "";

    private static final AuthTokenCacheBean instance = new AuthTokenCacheBean();

    public static AuthTokenCacheBean getInstance() {
        return instance;
    }
}
