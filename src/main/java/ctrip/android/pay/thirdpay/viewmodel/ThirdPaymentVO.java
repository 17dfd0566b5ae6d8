/*
 * A data model of the pay server.
 */
package ctrip.android.pay.thirdpay.viewmodel;

import ctrip.business.ViewModel;
import ctrip.android.pay.foundation.server.enumModel.BasicOperateTypeEnum;
import ctrip.android.pay.foundation.server.enumModel.BasicUseTypeEnum;
import ctrip.android.pay.foundation.server.model.MyAccountInformationModel;
import ctrip.android.pay.view.viewmodel.ThirdRiskControlModel;

/**
 * Most fields start with non-null defaults; riskControl and myAccountinfo start null and stay so
 * until a caller sets them.
 */
public class ThirdPaymentVO extends ViewModel implements Cloneable {
    public int resultCode = 0;
    public int foreignCardCharge = 0;
    public int payEType = 0;
    public boolean isUnifiedParams = false;
    public String payToken = "";
    /**
     * Each instance creates its own ThirdInfo, so code can write thirdInfo.payUrl and the other
     * fields without a null check.
     */
    public ThirdInfo thirdInfo = new ThirdInfo();
    public String requestId = "";
    public int payDealType = 0;
    public int payee = 0;
    public int busType = 0;
    public long orderId = 0;
    public String orderDesc = "";
    public String currency = "";
    public long orderAmount = 0;
    public int category = 0;
    public String billNo = "";
    /**
     * Set when the submit is answered with a risk check. ThirdPayHelper.go2RiskControlPage does
     * nothing while this is null, and it hands requestInfo to the SMS check page.
     */
    public ThirdRiskControlModel riskControl;
    /**
     * ThirdPayHelper.requestPayInfo sends the unified (token) pay-info request only when this is
     * true; with false, or with no VO, it sends the legacy request.
     */
    public boolean isUnified = false;
    public long oid = 0;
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

    /** The third party (WeChat / Alipay) this payment goes through, and what the server answered for it. */
    public static class ThirdInfo extends ViewModel {
        public int thirdTypeId = 0;
        public String thirdTypeCode = "";
        public int thirdSubTypeId = 0;
        public String paymentWayId = "";
        public String brandId = "";
        public String brandType = "";
        public String channelId = "";
        public String chargeMode = "";
        /** The signed data or link that opens the third party. */
        public String payUrl = "";
        public int aliPaySubChannel = 0;
    }

    @Override
    public ThirdPaymentVO clone() {
        try {
            return (ThirdPaymentVO) super.clone();
        } catch (CloneNotSupportedException e) {
            // The fallback returns this object rather than a copy, so a caller's edits to the
            // "clone" would then change the original payment.
            return this;
        }
    }
}
