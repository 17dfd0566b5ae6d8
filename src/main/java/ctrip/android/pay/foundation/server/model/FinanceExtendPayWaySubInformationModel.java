/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.android.pay.foundation.server.model.FncCouponInfoModel;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;
import java.util.ArrayList;

public class FinanceExtendPayWaySubInformationModel extends ViewModel implements Cloneable {
    public String brandId = "";
    public String brandType = "";
    public String channelId = "";
    public String paymentWayID = "";
    public PriceType canUsedBalance = new PriceType();
    public String payCurrency = "";
    /**
     * payAmount, canUsedBalance and the two stage amounts are separate PriceType objects, each
     * created here, so setting one leaves the others untouched.
     */
    public PriceType payAmount = new PriceType();
    public String passWord = "";
    public String stageKey = "";
    public int stageCount = 0;
    public PriceType stageRepaymentAmount = new PriceType();
    public PriceType stageFee = new PriceType();
    public String repaymentCurrency = "";
    /**
     * couponInfoList starts empty, not null, so callers can add to it or loop over it without a
     * null check.
     */
    public ArrayList<FncCouponInfoModel> couponInfoList = new ArrayList<>();
    public String chargeMode = "";
    public String verifyCode = "";
    public String seqID = "";
    public String cid = "";
    public String contractMobile = "";
    public String contractIdentityCode = "";
    public String contracUserName = "";
    public String realSource = "";
    public String pid = "";

    @Override
    public FinanceExtendPayWaySubInformationModel clone() {
        try {
            // Only super.clone is called, so the PriceType fields and couponInfoList are not
            // copied here and the copy holds whatever super.clone gives for them, unlike
            // PassportInformationModel, which clones its nested model.
            return (FinanceExtendPayWaySubInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
