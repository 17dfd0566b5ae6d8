/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class GetQRCodeDomainRequest extends CtripBusinessBean implements Cloneable {
    public int platform = 0;
    public int serviceVersion = 0;

    @Override
    public GetQRCodeDomainRequest clone() {
        try {
            return (GetQRCodeDomainRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
