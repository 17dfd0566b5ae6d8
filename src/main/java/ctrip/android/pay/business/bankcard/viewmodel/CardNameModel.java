/*
 * The card-name row: the card's name, its number and the number as shown, and whether it is new.
 */
package ctrip.android.pay.business.bankcard.viewmodel;

import ctrip.business.ViewModel;

public class CardNameModel extends ViewModel {
    public String cardName = "";
    public String bankCardNO = "";
    public String showCardNumber = "";
    public boolean newCard = false;
}
