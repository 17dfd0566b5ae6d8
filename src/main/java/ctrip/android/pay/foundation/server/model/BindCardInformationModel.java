/*
 * A card bound for fast pay.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

public class BindCardInformationModel extends ViewModel implements Cloneable {
    public String bankcode = "";
    public String cardNumber = "";
    /** The card's name as shown to the user (bank and card type). */
    public String cardTypeName = "";

    @Override
    public BindCardInformationModel clone() {
        try {
            return (BindCardInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
