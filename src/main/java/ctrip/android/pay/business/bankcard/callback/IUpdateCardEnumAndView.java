package ctrip.android.pay.business.bankcard.callback;

import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;

/** Asks the card page to change what it does with the card (e.g. update an expired card). */
public interface IUpdateCardEnumAndView {

    void onUpdate(PayCardOperateEnum operateEnum);
}
