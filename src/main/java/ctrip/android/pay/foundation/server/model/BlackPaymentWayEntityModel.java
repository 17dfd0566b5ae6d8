/*
 * A payment way the order may not be paid with.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

public class BlackPaymentWayEntityModel extends ViewModel {
    public String blackPaymentWayID = "";
}
