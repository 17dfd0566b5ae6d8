/*
 * Process-wide cache of a third-party account reply: access token, open id, bound mail and mobile,
 * the third party's mobile number, uid, and the result with its message. The one instance is
 * created at class load, so every caller of getInstance reads and writes the same fields.
 */
package ctrip.android.login.businessBean.cachebean;

import ctrip.android.basebusiness.pagedata.CacheBean;

/** Login service bean: other third account cache bean. */
public class OtherThirdAccountCacheBean extends CacheBean {
    public String accessToken = "";
    public String bindMail = "";
    public String bindMobileNum = "";
    public String openID = "";
    public int result;
    public String resultMessage = "";
    public String trdPartyMobileNum = "";
    public String uid = "";

    private static final OtherThirdAccountCacheBean instance = new OtherThirdAccountCacheBean();

    public static OtherThirdAccountCacheBean getInstance() {
        return instance;
    }
}
