/*
 * Builds the payments an H5 page starts: the ordinary pay (cashier) from the pay bundle, and a
 * third-party app payment (Alipay / WeChat) from its cache bean. commit runs them on an activity.
 */
package ctrip.android.pay.view.sdk;

import android.os.Bundle;

import ctrip.android.pay.business.initpay.CtripPayImpl;
import ctrip.android.pay.business.initpay.ICtripPay;
import ctrip.android.pay.foundation.exception.CtripPayException;
import ctrip.android.pay.sender.cachebean.ThirdPayCacheBean;
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayTransaction;
import ctrip.android.pay.view.sdk.thirdpay.CtripThirdPayTransaction;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;

public class CtripOrdinaryPay {

    public static ICtripPay initPay(Bundle bundle, ICtripPayCallBack callBack) {
        return new CtripPayImpl(new CtripOrdinaryPayTransaction(bundle, callBack));
    }

    public static ICtripPay initThirdPay(ThirdPayCacheBean cacheBean, ICtripPayCallBack callBack) throws CtripPayException {
        return new CtripPayImpl(new CtripThirdPayTransaction(cacheBean, callBack));
    }
}
