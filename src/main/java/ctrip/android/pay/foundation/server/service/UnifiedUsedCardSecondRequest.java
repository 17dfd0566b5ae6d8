/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;
import ctrip.android.pay.foundation.server.model.UsedCardSecondCardInfoModel;

public class UnifiedUsedCardSecondRequest extends CtripBusinessBean implements Cloneable {
    public String requestId = "";
    public long orderId = 0;
    public String payToken = "";
    public UsedCardSecondCardInfoModel cardInfoModel;

    public UnifiedUsedCardSecondRequest() {
        // no real server code is known for this used-card second route, so this one is the stand-in's and the request's
        realServiceCode = "31100114";
    }

    @Override
    public UnifiedUsedCardSecondRequest clone() {
        try {
            return (UnifiedUsedCardSecondRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
