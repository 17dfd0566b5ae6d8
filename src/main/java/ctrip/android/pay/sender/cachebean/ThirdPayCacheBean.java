/*
 * What an H5 page's third-party payment (Alipay app / Alipay wap / WeChat) carries to the
 * third-party pay page: which app pays, the Alipay url type, and the pay url (signed order) to
 * open it with.
 */
package ctrip.android.pay.sender.cachebean;

import ctrip.android.basebusiness.pagedata.CacheBean;
import ctrip.android.pay.sender.enumclass.CtripPayThirdType;

public class ThirdPayCacheBean extends CacheBean {

    public CtripPayThirdType thridPartyType = null;
    public int alipayType = 0;
    public String url = "";
}
