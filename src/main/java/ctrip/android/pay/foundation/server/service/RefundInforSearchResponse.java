/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class RefundInforSearchResponse extends CtripBusinessBean implements Cloneable {


    @Override
    public RefundInforSearchResponse clone() {
        try {
            return (RefundInforSearchResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
