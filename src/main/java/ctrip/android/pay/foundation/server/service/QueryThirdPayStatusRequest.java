/*
 * The request of the pay server, as sent over SOTP: the status of a third-party withholding
 * agreement signed for an order.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class QueryThirdPayStatusRequest extends CtripBusinessBean implements Cloneable {
    public int businessType = 0;
    public String brandId = "";
    public long orderId = 0;
    public String collectionId = "";
    public int subType = 0;
    public String payToken = "";

    @Override
    public QueryThirdPayStatusRequest clone() {
        try {
            return (QueryThirdPayStatusRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
