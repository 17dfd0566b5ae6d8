/*
 * Receives the result of an Alipay pay-and-sign that comes back through CtripAliPayCallBackActivity.
 */
package ctrip.android.pay.controller;

import ctrip.android.pay.foundation.controller.IPayController;
import java.util.HashMap;

public interface IAliPayController extends IPayController {

    /** 1 paid, 2 cancelled, other values: not known. */
    void alipayLocalResult(int result);

    /** The values logged with the result. */
    HashMap<String, String> getLogTraceMap();
}
