/*
 * One gift card / travel ticket (or the wallet, type W) the user can pay part of the order with:
 * its balance, how much of it pays this order, and its state in the gift-card page (selected,
 * available, selectable).
 */
package ctrip.android.pay.business.travelticket;

import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;

public class TravelTicketPaymentModel extends ViewModel implements Cloneable {
    public String mTicketID = "";
    public String mTicketName = "";
    public TravelTicketTypeEnum mTicketType = TravelTicketTypeEnum.NULL;
    /** The ticket's balance before this payment. */
    public PriceType mOriginAmount = new PriceType();
    /** What the ticket can pay of this order. */
    public PriceType availableAmount = new PriceType();
    /** What the ticket pays of this order (with its service fee). */
    public PriceType usePaymentPrice = new PriceType();
    /** What the ticket pays of this order (without the service fee). */
    public PriceType usePaymentPaidPrice = new PriceType();
    /** The amount sent with the submit. */
    public PriceType orderPayAmount = new PriceType();
    public boolean mIsSelected = false;
    public boolean mIsAvailable = true;
    public boolean mIsSelectable = true;
    public boolean mIsServiceError = false;
    public boolean mIsShouldShow = true;
    public CreditCardViewItemModel.PayWayViewModel mPayWayViewModel = new CreditCardViewItemModel.PayWayViewModel();

    public String getName() {
        return mTicketName == null ? "" : mTicketName;
    }

    public PriceType getUsePaymentPrice() {
        return usePaymentPrice;
    }

    /**
     * Pays {@code stillNeedToPay} (fen) from this ticket as far as its available amount goes and
     * returns what is still to pay.
     */
    public long payCommon(long stillNeedToPay) {
        long need = Math.max(0, stillNeedToPay);
        long pay = Math.min(need, availableAmount.priceValue);
        usePaymentPrice = new PriceType(pay);
        usePaymentPaidPrice = new PriceType(pay);
        orderPayAmount = new PriceType(pay);
        return need - pay;
    }

    /** Gives back what this ticket paid. */
    public void cancelPay() {
        usePaymentPrice = new PriceType(0);
        usePaymentPaidPrice = new PriceType(0);
        orderPayAmount = new PriceType(0);
    }

    @Override
    public TravelTicketPaymentModel clone() {
        try {
            return (TravelTicketPaymentModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
