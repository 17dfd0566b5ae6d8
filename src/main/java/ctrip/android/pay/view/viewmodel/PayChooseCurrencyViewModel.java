/*
 * The currency choice for a foreign card (pay in the card's currency, DCC, or the order's, EDC):
 * the fee line, the two currency options and the note below.
 */
package ctrip.android.pay.view.viewmodel;

import ctrip.business.ViewModel;
import java.util.ArrayList;

public class PayChooseCurrencyViewModel extends ViewModel {
    public String feeTip = "";
    public String charge = "";
    public String bottomTip = "";
    /* one currency the card can be charged in: its code, the amount in it and the rate note */
    public String currency = "";
    public ctrip.business.handle.PriceType amount = new ctrip.business.handle.PriceType();
    public String notifyText = "";
    public ArrayList<PayTextModel> currencyInfos = new ArrayList<>();
}
