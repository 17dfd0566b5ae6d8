package ctrip.android.login.businessBean.cachebean;

import ctrip.android.basebusiness.pagedata.CacheBean;

/** Login service bean: login cache bean. */
public class LoginCacheBean extends CacheBean {
    public int errorCode;
    public String passwordPolicyModel = "";
    public String regMsgString = "";
    public int result;

    private static final LoginCacheBean instance = new LoginCacheBean();

    /** Forgets the last login reply (on logout). */
    public void clean() {
        errorCode = 0;
        passwordPolicyModel = "";
        regMsgString = "";
        result = 0;
    }

    public static LoginCacheBean getInstance() {
        return instance;
    }
}
