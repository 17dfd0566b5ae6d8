/*
 * The verification given for an instalment payment.
 */
package ctrip.android.pay.business.common.model;

import ctrip.android.pay.foundation.server.model.TouchPayInfoModel;
import ctrip.business.ViewModel;

public class PayTakeSpendInfoModel extends ViewModel {
    /**
     * Starts false; it marks whether fingerprint, not a password, verified the instalment part.
     */
    public boolean isTakeSpendUseFingerPay = false;
    /**
     * Starts as an empty model rather than null.
     */
    public TouchPayInfoModel takeSpendTouchPayInfoModel = new TouchPayInfoModel();
}
