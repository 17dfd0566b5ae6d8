/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;
import java.util.ArrayList;

public class PayTicketInformationModel extends ViewModel implements Cloneable {
    public String password = "";
    public PriceType ticketAmount = new PriceType();
    public String paymentWayID = "";
    /**
     * Starts as an empty list, not null.
     */
    public ArrayList<PayTravelTicketModel> travelTicketList = new ArrayList<>();

    @Override
    public PayTicketInformationModel clone() {
        try {
            // travelTicketList is not copied here, even though PayTravelTicketModel has its own
            // clone. Unless super.clone copies the list, both objects point at the same list.
            return (PayTicketInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
