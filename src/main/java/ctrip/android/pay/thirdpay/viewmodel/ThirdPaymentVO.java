/*
 * A data model of the pay server.
 */
package ctrip.android.pay.thirdpay.viewmodel;

import ctrip.business.ViewModel;
import ctrip.android.pay.foundation.server.enumModel.BasicOperateTypeEnum;
import ctrip.android.pay.foundation.server.enumModel.BasicUseTypeEnum;
import ctrip.android.pay.foundation.server.model.MyAccountInformationModel;
import ctrip.business.handle.PriceType;

public class ThirdPaymentVO extends ViewModel implements Cloneable {
    public int resultCode = 0;
    public int foreignCardCharge = 0;
    public int payEType = 0;
    public boolean isUnifiedParams = false;
    public String payToken = "";
    public String thirdInfo = "";
    public String requestId = "";
    public int payDealType = 0;
    public int payee = 0;
    public int busType = 0;
    public long orderId = 0;
    public String orderDesc = "";
    public String currency = "";
    public PriceType orderAmount = new PriceType();
    public int category = 0;
    public String billNo = "";
    public String riskControl = "";
    public boolean isUnified = false;
    public String oid = "";
    /** 1 WeChat, otherwise Alipay. */
    public int payType = 0;
    public int subPayType = 0;
    public BasicOperateTypeEnum operateType = BasicOperateTypeEnum.NULL;
    public BasicUseTypeEnum useEType = BasicUseTypeEnum.NULL;
    /** Bit 1: guarantee. */
    public int subUseEType = 0;
    public String merchantId = "";
    public MyAccountInformationModel myAccountinfo;
    public String extendJson = "";

    @Override
    public ThirdPaymentVO clone() {
        try {
            return (ThirdPaymentVO) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
