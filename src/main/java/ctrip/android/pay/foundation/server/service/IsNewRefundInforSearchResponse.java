/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class IsNewRefundInforSearchResponse extends CtripBusinessBean implements Cloneable {


    @Override
    public IsNewRefundInforSearchResponse clone() {
        try {
            return (IsNewRefundInforSearchResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
