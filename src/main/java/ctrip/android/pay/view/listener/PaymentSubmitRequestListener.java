/*
 * Told how a card payment submit ended, after it was given the log model and the submit result.
 */
package ctrip.android.pay.view.listener;

import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;

public interface PaymentSubmitRequestListener {

    /** Returns true when the failure was handled. */
    boolean onCreditCardFailed(int payResult, String payDetail);

    void onCreditCardSuccess();

    void setVerables(LogTraceViewModel logTraceViewModel, OrderSubmitPaymentModel orderSubmitModel);
}
