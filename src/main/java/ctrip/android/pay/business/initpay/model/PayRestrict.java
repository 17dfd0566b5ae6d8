/*
 * The caller's restrictions on pay ways.
 */
package ctrip.android.pay.business.initpay.model;

import java.util.List;

public class PayRestrict {
    public int payWayTypes = 0;
    public int subPayWayTypes = 0;
    public String whitePayWays = "";
    public String blackPayWays = "";
    /**
     * Unlike the other fields this list has no default, so it stays null unless set.
     */
    public List<String> cardNumSegments;
}
