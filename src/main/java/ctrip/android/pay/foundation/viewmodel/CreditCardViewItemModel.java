/*
 * One bank card as the cashier shows and submits it: a saved card, a card found by its number, or
 * a new card being typed in. Besides the card's own data it carries what the pay-list service said
 * about it (limits, status bits, discounts, points, which fields the user must fill in for each
 * operation) and the operation chosen for it.
 */
package ctrip.android.pay.foundation.viewmodel;


import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.server.model.PointQueryInformationModel;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;

public class CreditCardViewItemModel extends ViewModel implements Cloneable {

    /** Whether the card has expired, is about to, or is fine. */
    public enum CreditCardExpiredEnum {
        NORMAL, GOINGEXPIRED, EXPIRED
    }

    /** How the card is paid through: brand, its type, channel and charge mode. */
    public static class PayWayViewModel extends ViewModel implements Cloneable {
        public String brandID = "";
        public String brandType = "";
        public String channelID = "";
        public String chargeMode = "";

        @Override
        public PayWayViewModel clone() {
            try {
                return (PayWayViewModel) super.clone();
            } catch (CloneNotSupportedException e) {
                return this;
            }
        }
    }

    /** Whether the card can pay part of the order with its bank points, and how much. */
    public static class PointInfo extends ViewModel implements Cloneable {
        public boolean pointSupported = false;
        public int pointStatus = 0;
        public boolean switchChecked = false;
        public String pointID = "";
        public String pointValue = "";
        public PointQueryInformationModel pointData;
        /** Points can be used only after the card is bound (CardBinPresenter opens the bind page then). */
        public boolean bindIdRequired = false;

        @Override
        public PointInfo clone() {
            try {
                return (PointInfo) super.clone();
            } catch (CloneNotSupportedException e) {
                return this;
            }
        }
    }

    public String cardInfoId = "";
    public String origCardInfoId = "";
    public String cardRecordID = "";
    public String bindID = "";
    /** Last two digits of a saved card's number, shown after its name ("Visa12"). */
    public String last2 = "";
    /** Whether the save-card box starts ticked for this card. */
    public boolean defaultSaveCard = false;
    public String paymentWayID = "";
    public String brandId = "";
    public String referenceID = "";
    public String cardNum = "";
    public String bin = "";
    public String phoneNO = "";
    public String PhoneNONew = "";
    public String cardTypeName = "";
    public String cardFullName = "";
    public String cardFullNameForNewCard = "";
    public String showCardName = "";
    public int cardTypeId = 0;
    public int cardTypeMain = 0;
    public PaymentCardTypeCategoryEnum cardTypeCategory = PaymentCardTypeCategoryEnum.NULL;
    public String bankCode = "";
    public String originalBankCode = "";
    public String expireDate = "";
    public CreditCardExpiredEnum expiredStatus = CreditCardExpiredEnum.NORMAL;
    /** Status bits from the pay list (bit 0: the card number is shown in full, bit 4: ...). */
    public int cardStatusBitMap = 0;
    public PriceType maxPayLimitAmount = new PriceType();
    /** What is still to pay when the card is listed (fen), and whether that is over maxPayLimitAmount. */
    public PriceType stillNeedToPay = new PriceType();
    public boolean isCardLimited = false;
    public boolean flashTravelCard = false;
    public PriceType balance = new PriceType();
    public String supportedDiscountKeys = "";
    public PayCardOperateEnum operateEnum = PayCardOperateEnum.CHECK;
    public boolean isNewCard = false;
    public boolean isOverSea = false;
    public boolean isHaveForeignCardCharge = false;
    public boolean isConfirmCharge = false;
    public boolean isCardSwitch = false;
    public String cardSwitchTxt = "";
    public boolean isCardOrganization = false;
    public boolean isSupportFirstOrder = false;
    public boolean isDiscountCreditCard = false;
    public boolean isSupportDCC = false;
    public String dccCurrency = "";
    public String dccExchange = "";
    public PriceType dccAmount = new PriceType();
    public String activityDesc = "";
    public String mAvailableIdCardTypeList = "";
    public String mIdCardTypeList = "";
    public String mIdCardTypeListForBillAddr = "";
    public long mCardNoRefID = 0;
    public String bankQuickPayAgreementTitle = "";
    public String bankAgreementID = "";
    /** Which fields the user fills in for each operation on the card. */
    public PayCardInputCtrlViewModel inputCtrl_Add = new PayCardInputCtrlViewModel();
    public PayCardInputCtrlViewModel inputCtrl_Update = new PayCardInputCtrlViewModel();
    public PayCardInputCtrlViewModel inputCtrl_Check = new PayCardInputCtrlViewModel();
    public PayCardInputCtrlViewModel inputCtrl_UpdatePhone = new PayCardInputCtrlViewModel();
    public PayCardInputCtrlViewModel inputCtrl_RebindCard = new PayCardInputCtrlViewModel();
    public PayCardInputCtrlViewModel inputCtrl_HasRealName = new PayCardInputCtrlViewModel();
    public PayCardInputCtrlViewModel inputCtrl_CommonCard = new PayCardInputCtrlViewModel();
    public PayWayViewModel payWayViewModel = new PayWayViewModel();
    public PointInfo pointInfo = new PointInfo();

    /** A flash-travel card pays from a balance the pay list reports with it. */
    public boolean isFlashTravelCard() {
        return flashTravelCard;
    }

    /** Whether the card's balance can't cover {@code needToPay} (in fen); only a flash-travel card has one. */
    public boolean isBalanceNotEnough(long needToPay) {
        return flashTravelCard && balance != null && balance.priceValue < needToPay;
    }

    public void setSelectedCardSupportFirstOrder(boolean supportFirstOrder) {
        this.isSupportFirstOrder = supportFirstOrder;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getOriginalBankCode() {
        return originalBankCode;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getShowCardName() {
        return showCardName == null || showCardName.length() == 0 ? cardTypeName : showCardName;
    }

    /** The last four digits of the card number, or the whole number when {@code fullNumber}. */
    public String getCardNumToShow(boolean fullNumber) {
        return getCardNumToShow(cardNum, fullNumber);
    }

    public String getCardNumToShow(String number, boolean fullNumber) {
        if (number == null) {
            return "";
        }
        if (fullNumber || number.length() <= 4) {
            return number;
        }
        return number.substring(number.length() - 4);
    }

    /** The last four digits with a "****" mask in front, or the whole number when {@code fullNumber}. */
    public String getCardNumToShowWithStar(boolean fullNumber) {
        String tail = getCardNumToShow(false);
        if (fullNumber && (cardStatusBitMap & 0x01) == 0x01) {
            return cardNum == null ? "" : cardNum;
        }
        return tail.length() == 0 ? "" : "****" + tail;
    }

    /**
     * A saved card is the same card as its copies (the page's selected card is a clone of the
     * used-card list's entry, which the second route looks up with indexOf): equal by its record
     * id. A card without a record id (a new card) is only equal to itself.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CreditCardViewItemModel) || cardInfoId == null || cardInfoId.isEmpty()) {
            return false;
        }
        return cardInfoId.equals(((CreditCardViewItemModel) other).cardInfoId);
    }

    @Override
    public int hashCode() {
        return cardInfoId == null || cardInfoId.isEmpty() ? System.identityHashCode(this) : cardInfoId.hashCode();
    }

    @Override
    public CreditCardViewItemModel clone() {
        try {
            CreditCardViewItemModel copy = (CreditCardViewItemModel) super.clone();
            if (pointInfo != null) {
                copy.pointInfo = pointInfo.clone();
            }
            if (payWayViewModel != null) {
                copy.payWayViewModel = payWayViewModel.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
