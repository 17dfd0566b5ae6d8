/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.SDiscountSubInformationModel;
import ctrip.android.pay.foundation.server.model.SendMsgCardInformationModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;

public class UnifiedSendVerificationCodeRequest extends CtripBusinessBean implements Cloneable {
    public String requestId = "";
    public String payToken = "";
    public long orderId = 0;
    public int seniorType = 0;
    public PriceType amount = new PriceType();
    public SendMsgCardInformationModel sendMsgCardInfoModel = new SendMsgCardInformationModel();
    public String oPBitMap = "";
    public SDiscountSubInformationModel sDiscountInfoModel;

    public UnifiedSendVerificationCodeRequest() {
        // no real server code is known for this SMS code send, so this one is the stand-in's and the request's
        realServiceCode = "31100112";
    }

    @Override
    public UnifiedSendVerificationCodeRequest clone() {
        try {
            return (UnifiedSendVerificationCodeRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
