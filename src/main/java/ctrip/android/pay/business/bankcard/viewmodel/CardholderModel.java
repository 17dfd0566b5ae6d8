/*
 * What the card-holder row needs: whether the card is foreign, the names the account and the
 * real-name check know, and whether the discount is a first-card one.
 */
package ctrip.android.pay.business.bankcard.viewmodel;

import ctrip.business.ViewModel;

public class CardholderModel extends ViewModel {
    public boolean overSea = false;
    public String myAccountName = "";
    public String authenticationName = "";
    public boolean firstDiscount = false;

    public boolean isOverSea() {
        return overSea;
    }

    public String getMyAccountName() {
        return myAccountName;
    }

    public String getAuthenticationName() {
        return authenticationName;
    }

    public boolean isFirstDiscount() {
        return firstDiscount;
    }
}
