package ctrip.android.pay.business.initpay;

import android.app.Activity;

import ctrip.android.pay.foundation.exception.CtripPayException;

/** The work behind a payment: checks its arguments, then starts it on an activity. */
public interface ICtripPayTransaction {

    /** Throws when the payment's arguments are wrong; the payment doesn't start then. */
    void preCheck() throws CtripPayException;

    void doOperate(Activity activity);
}
