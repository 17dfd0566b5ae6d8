/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class GetQRCodeDomainRequest extends CtripBusinessBean implements Cloneable {
    public int platform = 0;
    public int serviceVersion = 0;

    public GetQRCodeDomainRequest() {
        // the scan-pay domain list, whose outcome ScanPaySOTPClient traces as o_pay_4402_*
        realServiceCode = "31004402";
    }

    @Override
    public GetQRCodeDomainRequest clone() {
        try {
            return (GetQRCodeDomainRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
