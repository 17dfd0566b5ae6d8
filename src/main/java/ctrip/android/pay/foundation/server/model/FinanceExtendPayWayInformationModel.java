/*
 * The instalment ("take spend") pay way: its routing and the credit the user can still use.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;

/**
 * Holds only the pay way's ids, balance and status; FinanceExtendPayWaySubInformationModel carries
 * the same ids plus the amount, stages and coupons of one payment.
 */
public class FinanceExtendPayWayInformationModel extends ViewModel implements Cloneable {
    public String paymentWayID = "";
    public String brandId = "";
    public String brandType = "";
    public String channelId = "";
    public String chargeMode = "";
    public String supportedDiscountKeys = "";
    /**
     * canUsedBalance starts as a new PriceType, so it is non-null until reassigned.
     */
    public PriceType canUsedBalance = new PriceType();
    public int status = 0;
    public String overDraftText = "";

    @Override
    public FinanceExtendPayWayInformationModel clone() {
        try {
            return (FinanceExtendPayWayInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // A failed clone returns this instance itself.
            return this;
        }
    }
}
