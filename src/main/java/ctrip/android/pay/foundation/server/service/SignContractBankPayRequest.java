/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.TouchPayInfoWalletModel;
import ctrip.business.CtripBusinessBean;

public class SignContractBankPayRequest extends CtripBusinessBean implements Cloneable {
    public int requestType = 0;
    public int platform = 0;
    public int source = 0;
    public String orderId = "";
    public String paymentPassword = "";
    public String serviceVersion = "";
    public String latitude = "";
    public String longitude = "";
    public TouchPayInfoWalletModel touchPayInfoModel;

    public SignContractBankPayRequest() {
        // no real server code is known for this contract sign, so this one is the stand-in's and the request's
        realServiceCode = "31100111";
    }

    @Override
    public SignContractBankPayRequest clone() {
        try {
            return (SignContractBankPayRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
