/*
 * A pay flow that runs inside CtripPayActivity2 once that activity is up.
 */
package ctrip.android.pay.foundation.controller;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

public interface IExecuteController extends IPayController {

    void execute(CtripBaseActivity activity);
}
