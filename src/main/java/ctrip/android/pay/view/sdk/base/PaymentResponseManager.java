/*
 * Adapts credit-card submission and third-party payment outcomes to the notify and handling
 * methods inherited from BaseResponseManager, so both kinds of result go to the same callback.
 */
package ctrip.android.pay.view.sdk.base;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel;
import ctrip.android.pay.foundation.activity.CtripPayBaseActivity2;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.view.listener.PaymentSubmitRequestListener;
import ctrip.android.pay.view.listener.ThirdPayResponseListener;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;

public class PaymentResponseManager extends BaseResponseManager implements PaymentSubmitRequestListener, ThirdPayResponseListener {

    public PaymentResponseManager(CtripPayBaseActivity2 activity, ICtripPayCallBack callBack) {
        super(activity, callBack);
    }

    @Override
    public boolean onCreditCardFailed(int payResult, String payDetail) {
        if (ASMUtils.getInterface("6403065a14df98e922ced05a297f14e3", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("6403065a14df98e922ced05a297f14e3", 3).accessFunc(3, new Object[]{new Integer(payResult), payDetail}, this)).booleanValue();
        }

        // The return value is whatever notifyPayFailed yields for this code and detail.
        return notifyPayFailed(payResult, payDetail);
    }

    @Override
    public void onCreditCardSuccess() {
        if (ASMUtils.getInterface("6403065a14df98e922ced05a297f14e3", 1) != null) {
            ASMUtils.getInterface("6403065a14df98e922ced05a297f14e3", 1).accessFunc(1, new Object[0], this);
            return;
        }

        notifyPaySuccess();
    }

    @Override
    public void onResult(int payResult) {
        if (ASMUtils.getInterface("6403065a14df98e922ced05a297f14e3", 4) != null) {
            ASMUtils.getInterface("6403065a14df98e922ced05a297f14e3", 4).accessFunc(4, new Object[]{new Integer(payResult)}, this);
            return;
        }

        // 结果码 3 按 2 处理
        handleThirdPayResponse(payResult == 3 ? 2 : payResult);
    }

    @Override
    public void setVerables(LogTraceViewModel logTraceViewModel,
                            OrderSubmitPaymentModel orderSubmitModel) {
        if (ASMUtils.getInterface("6403065a14df98e922ced05a297f14e3", 2) != null) {
            ASMUtils.getInterface("6403065a14df98e922ced05a297f14e3", 2).accessFunc(2, new Object[]{logTraceViewModel, orderSubmitModel}, this);
            return;
        }

        // Writes the inherited fields directly, replacing any models set by an earlier call.
        this.logTraceModel = logTraceViewModel;
        this.orderSubmitModel = orderSubmitModel;
    }
}
