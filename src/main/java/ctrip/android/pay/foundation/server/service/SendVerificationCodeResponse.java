/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import java.util.ArrayList;

import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.business.CtripBusinessBean;

public class SendVerificationCodeResponse extends CtripBusinessBean implements Cloneable {
    public int vCodeStatus = 0;
    public int result = 0;
    public String resultMessage = "";
    public String referenceID = "";
    /** The discounts the card gets, as the server worked them out for this code. */
    public ArrayList<PDiscountInformationModel> discounts = new ArrayList<>();

    @Override
    public SendVerificationCodeResponse clone() {
        try {
            return (SendVerificationCodeResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
