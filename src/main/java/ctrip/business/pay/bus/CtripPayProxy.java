/*
 * The pay API a business (CRN plugin, bus) starts a payment through: initPay builds an ordinary
 * payment from the pay bundle, initFastPay a fast payment from its JSON; commit then runs it on an
 * activity (checks first, then the pay pages).
 */
package ctrip.business.pay.bus;

import android.app.Activity;
import android.os.Bundle;

import ctrip.android.pay.business.initpay.CtripPayImpl;
import ctrip.android.pay.business.initpay.FastPayInitKt;
import ctrip.android.pay.business.initpay.ICtripPay;
import ctrip.android.pay.business.initpay.IOnPayCallBack;
import ctrip.android.pay.foundation.exception.CtripPayException;
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayTransaction;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;

public class CtripPayProxy {

    private final ICtripPay mCtripPay;

    private CtripPayProxy(ICtripPay ctripPay) {
        mCtripPay = ctripPay;
    }

    public static CtripPayProxy initPay(Bundle bundle, ICtripPayCallBack callBack) {
        return new CtripPayProxy(new CtripPayImpl(new CtripOrdinaryPayTransaction(bundle, callBack)));
    }

    /** Null when the fast payment cannot be built from these arguments. */
    public static CtripPayProxy initFastPay(String jsonString, int code, int source, IOnPayCallBack callBack) {
        ICtripPay fastPay = FastPayInitKt.initFastPay(jsonString, code, source, callBack);
        return fastPay == null ? null : new CtripPayProxy(fastPay);
    }

    public void commit(Activity activity) throws CtripPayException {
        mCtripPay.commit(activity);
    }
}
