/*
 * A range of card numbers (start to end) allowed for one payment way.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

public class CardNumSegmentEntityModel extends ViewModel {
    public String cNPayMentWayID = "";
    public String startNumber = "";
    public String endNumber = "";
}
