/*
 * The card just paid with, offered to be saved as a used card after the payment.
 */
package ctrip.android.pay.business.task.impl.savecard;

import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.business.ViewModel;

public class SaveNewCardViewModel extends ViewModel {
    /**
     * The only field without an initial value, so it stays null until it is assigned.
     */
    public LogTraceViewModel logTraceViewModel;
    public String bankCardName = "";
    public String brandID = "";
    public String holderName = "";
    public String cardInfoID = "";
    public String channelID = "";
    public String cardNumber = "";
    public String payToken = "";
    public String requestId = "";
    public String sCardInfoID = "";
    /**
     * Starts as an empty list, not null, so callers can iterate it before any tips are set.
     */
    public java.util.ArrayList<String> saveCardTips = new java.util.ArrayList<>();

    /**
     * Returns the field itself, not a copy, so anything a caller adds or removes changes this
     * model's tips.
     */
    public java.util.ArrayList<String> getSaveCardTips() {
        return saveCardTips;
    }
    /**
     * Defaults to 0, so getCardViewBackgroundID answers 0 until a value is assigned.
     */
    public int cardViewBackgroundID = 0;
    public String bankIconUrl = "";

    public String getCardNumber() {
        return cardNumber;
    }

    public String getBankCardName() {
        return bankCardName;
    }

    public String getHolderName() {
        return holderName;
    }

    public int getCardViewBackgroundID() {
        return cardViewBackgroundID;
    }

    public String getBankIconUrl() {
        return bankIconUrl;
    }
}
