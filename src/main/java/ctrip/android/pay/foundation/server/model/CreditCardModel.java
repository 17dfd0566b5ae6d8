/*
 * A card the server found for a card number (card-bin query) or on the account.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.CtripBusinessBean;

public class CreditCardModel extends CtripBusinessBean implements Cloneable {
    public String cardInfoId = "";
    public String bankCode = "";
    public String cardNum = "";
    public int cardTypeId = 0;
    public String supportedDiscountKeys = "";
    /** Credit (CCD/CCY) or debit (DC); NULL for a card that can't pay by card (CardBinPresenter's isDebitAli). */
    public ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum cardTypeCategory =
            ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum.NULL;
    /** The card's name as the server knows it (the local card table's name wins when it has one). */
    public String cardTypeName = "";
    /** The card's status bits (1: saved on the account), as the cashier's card view model reads them. */
    public int cardStatusBitMap = 0;
    /** An overseas (foreign) card, and whether paying with it costs the order's foreign-card fee (foreignCardCharge). */
    public boolean isOverSea = false;
    public boolean isHaveForeignCardCharge = false;
    /** What paying with the saved card (the check operation) asks the user for (CVV, payment password ...). */
    public ctrip.android.pay.foundation.viewmodel.PayCardInputCtrlViewModel inputCtrl_Check =
            new ctrip.android.pay.foundation.viewmodel.PayCardInputCtrlViewModel();
    /** Whether the saved card has expired or is about to (the cashier then asks to update it). */
    public ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel.CreditCardExpiredEnum expiredStatus =
            ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel.CreditCardExpiredEnum.NORMAL;
    /** What updating the saved card (the update operation) asks the user for (new expiry date, CVV ...). */
    public ctrip.android.pay.foundation.viewmodel.PayCardInputCtrlViewModel inputCtrl_Update =
            new ctrip.android.pay.foundation.viewmodel.PayCardInputCtrlViewModel();
    /** What paying with the card as a new one (the add operation, after the card-number lookup) asks the user for. */
    public ctrip.android.pay.foundation.viewmodel.PayCardInputCtrlViewModel inputCtrl_Add =
            new ctrip.android.pay.foundation.viewmodel.PayCardInputCtrlViewModel();
    /** Whether the card may pay part of the order with its bank points, and the points rule it has. */
    public ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel.PointInfo pointInfo =
            new ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel.PointInfo();

    @Override
    public CreditCardModel clone() {
        try {
            return (CreditCardModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
