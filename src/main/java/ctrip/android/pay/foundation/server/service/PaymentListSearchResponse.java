/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.PayThirdPartyInformationModel;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class PaymentListSearchResponse extends CtripBusinessBean implements Cloneable {
    public String payOrderInfo = "";
    public int result = 0;
    public int foreignCardCharge = 0;
    public int payEType = 0;
    public boolean isUnified = false;
    public String payToken = "";
    public ArrayList<PayThirdPartyInformationModel> thirdPartyList = new ArrayList<>();

    @Override
    public PaymentListSearchResponse clone() {
        try {
            return (PaymentListSearchResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
