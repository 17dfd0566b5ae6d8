/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;

/**
 * An order as the pay server sees it. Each instance starts with its own empty PriceType amounts,
 * and with "" rather than null in every String.
 */
public class PayOrderInformationModel extends ViewModel implements Cloneable {
    public String currency = "";
    public PriceType orderAmount = new PriceType();
    public int orderID = 0;
    /**
     * This is a long beside the int orderID, so it can hold an id past the int range.
     */
    public long orderIDExtend = 0;
    public String orderDesc = "";
    public String externalNo = "";
    public String recallType = "";
    public boolean autoApplyBill = false;
    public String paymentNotify = "";
    public int businessEType = 0;
    public PriceType participateDiscAmount = new PriceType();

    @Override
    public PayOrderInformationModel clone() {
        try {
            // The two PriceType fields are not cloned again here. Unless super.clone copies them,
            // the copy and the original share orderAmount and participateDiscAmount.
            return (PayOrderInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
