/*
 * A person the caller passes with the order (account holder or traveller): name and identity
 * document.
 */
package ctrip.android.pay.business.auth.model;

import ctrip.business.ViewModel;

public class AccountInfo extends ViewModel {
    public String name = "";
    public int idCardType = 0;
    public String idCardNumber = "";
}
