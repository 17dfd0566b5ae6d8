package ctrip.android.pay.business.initpay;

import android.app.Activity;

/** A payment started from the open API: checkArgs first, then doOperate. */
public interface IPayTask {

    boolean checkArgs();

    void doOperate(Activity activity);
}
