/*
 * Opens the help of a card-form field (which: the tip's id).
 */
package ctrip.android.pay.business.bankcard.callback;

public interface IBankCardHelpCallback {

    void clickTip(Integer tipType);
}
