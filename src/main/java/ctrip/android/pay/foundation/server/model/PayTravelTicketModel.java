/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;

public class PayTravelTicketModel extends ViewModel implements Cloneable {
    public int ticketEType = 0;
    public String ticketID = "";
    public PriceType amount = new PriceType();
    public String brandId = "";
    public String brandType = "";
    public String channelId = "";
    public String chargeMode = "";
    /** The card's name, as the pay list names the account's cards (amount: then the balance). */
    public String ticketName = "";

    @Override
    public PayTravelTicketModel clone() {
        try {
            return (PayTravelTicketModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
