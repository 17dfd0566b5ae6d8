/*
 * The outcome of a travel-ticket (payment password) check made by the caller itself: whether it
 * passed, and the server's code and message.
 */
package ctrip.android.pay.business.travelticket;

import ctrip.business.ViewModel;

public class TicketVerifyModel extends ViewModel {

    public boolean result = false;
    public int resultCode = 0;
    public String resultMessage = "";
}
