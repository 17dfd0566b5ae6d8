/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.server.model.PassportInformationModel;
import ctrip.android.pay.foundation.server.model.SendMsgCardInformationModel;
import ctrip.business.CtripBusinessBean;

public class SendVerificationCodeRequest extends CtripBusinessBean implements Cloneable {
    public int platform = 0;
    public int serviceVersion = 0;
    public int optType = 0;
    public String requestId = "";
    /**
     * Starts null, unlike sendMsgCardInfoModel, which is built when the object is created; set it
     * before any code reads into it.
     */
    public PassportInformationModel passPortModel;
    public String cardInfoId = "";
    public String vCode = "";
    public int businessEType = 0;
    /**
     * orderId is a String here, while the unified requests in this package carry it as a long.
     */
    public String orderId = "";
    public int seniorType = 0;
    /**
     * Defaults to the enum's NULL constant, not to a Java null, so reading it on a fresh request
     * never throws; code that means "no category" compares against that constant.
     */
    public PaymentCardTypeCategoryEnum cardTypeCategory = PaymentCardTypeCategoryEnum.NULL;
    public SendMsgCardInformationModel sendMsgCardInfoModel = new SendMsgCardInformationModel();

    public SendVerificationCodeRequest() {
        // the SMS service; QRCodeSOTPClient's send logs its outcome as 31001601
        realServiceCode = "31001601";
    }

    @Override
    public SendVerificationCodeRequest clone() {
        try {
            return (SendVerificationCodeRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
