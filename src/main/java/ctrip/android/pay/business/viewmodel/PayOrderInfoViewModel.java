/*
 * The order being paid as the cashier shows it: id, title, amounts and currencies, and the pay
 * server's handle on it (payOrderCommModel).
 */
package ctrip.android.pay.business.viewmodel;

import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;

/**
 * The order fields are copied by clone so a screen can change amounts without touching the
 * original order model.
 */
public class PayOrderInfoViewModel extends ViewModel implements Cloneable {
    public long orderID = 0;
    public String orderDesc = "";
    public PriceType mainOrderAmount = new PriceType();
    public String mainCurrency = "";
    public PriceType slaveOrderAmount = new PriceType();
    public String slaveCurrency = "";
    public String recallTypeForPay = "";
    public boolean isAutoApplyBill = false;
    public String externalNOForGroup = "";
    public int subOrderType = 0;
    public PayOrderCommModel payOrderCommModel = new PayOrderCommModel();

    @Override
    public PayOrderInfoViewModel clone() {
        try {
            // This shallow copy leaves payOrderCommModel shared by the copy and the original. A
            // change to its token or request id shows in both.
            PayOrderInfoViewModel copy = (PayOrderInfoViewModel) super.clone();
            // Each amount gets a new PriceType holding the same priceValue, so the copy's amount
            // can change on its own. A null amount becomes PriceType(0) in the copy.
            copy.mainOrderAmount = new PriceType(mainOrderAmount == null ? 0 : mainOrderAmount.priceValue);
            copy.slaveOrderAmount = new PriceType(slaveOrderAmount == null ? 0 : slaveOrderAmount.priceValue);
            return copy;
        } catch (CloneNotSupportedException e) {
            // Since the class implements Cloneable this branch does not run. If it did, the caller
            // would get the original object back, not a copy.
            return this;
        }
    }
}
