/*
 * A payment way the order may be paid with.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

public class WhitePaymentWayEntityModel extends ViewModel {
    public String whitePaymentWayID = "";
}
