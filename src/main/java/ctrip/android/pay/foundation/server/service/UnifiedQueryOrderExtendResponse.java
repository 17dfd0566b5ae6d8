/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

/**
 * Until the response is filled, resultCode is 0 and orderExtend is an empty string, so these
 * fields alone can't tell an unfilled object from a filled one carrying those same values.
 */
public class UnifiedQueryOrderExtendResponse extends CtripBusinessBean implements Cloneable {
    public int resultCode = 0;
    public String orderExtend = "";

    @Override
    public UnifiedQueryOrderExtendResponse clone() {
        try {
            return (UnifiedQueryOrderExtendResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
