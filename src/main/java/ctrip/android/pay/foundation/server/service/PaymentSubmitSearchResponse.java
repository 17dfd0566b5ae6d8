/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.FncCouponInfoModel;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.server.model.PayThirdPartyInformationModel;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * Reply to a payment submit: outcome, bill number, risk and verification fields, timing values and
 * discounts. thirdPartyInfoModel and fncCounponResultModel start null; the rest start at 0, an
 * empty string or an empty list.
 */
public class PaymentSubmitSearchResponse extends CtripBusinessBean implements Cloneable {
    public int result = 0;
    public String billNo = "";
    public PayThirdPartyInformationModel thirdPartyInfoModel;
    public String riskCode = "";
    public String sendPhone = "";
    public String resultMessage = "";
    public int identityVerify = 0;
    public String nativeWechatUrl = "";
    public String weixinDaifuUrl = "";
    /**
     * The order id comes both as orderIDExtend (a long) and orderID (an int). An id above
     * Integer.MAX_VALUE, 2147483647, fits only in orderIDExtend.
     */
    public long orderIDExtend = 0;
    public int orderID = 0;
    public int streamControlBitmap = 0;
    public int passWordPayGuideInterval = 0;
    public String sCardInfoId = "";
    /**
     * discountAmount is a plain long, not a PriceType like the amounts in the requests.
     */
    public long discountAmount = 0;
    public FncCouponInfoModel fncCounponResultModel;
    public int orderLeftTime = 0;
    public int thresholdTime = 0;
    public String seqID = "";
    public ArrayList<PDiscountInformationModel> pDiscountInfoList = new ArrayList<>();
    public int vCodeStatus = 0;
    public String bankPhoneNo = "";
    public int notifyOptType = 0;

    @Override
    public PaymentSubmitSearchResponse clone() {
        try {
            return (PaymentSubmitSearchResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
