/*
 * A third-party payment run in its host activity.
 */
package ctrip.android.pay.thirdpay;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

public interface IThirdPayController {

    void execute(CtripBaseActivity activity);
}
