/*
 * The card just paid with, offered to be saved as a used card after the payment.
 */
package ctrip.android.pay.business.task.impl.savecard;

import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.business.ViewModel;

public class SaveNewCardViewModel extends ViewModel {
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
    public String saveCardTips = "";
    public int cardViewBackgroundID = 0;
    public String bankIconUrl = "";
}
