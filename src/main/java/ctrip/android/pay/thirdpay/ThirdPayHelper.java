/*
 * The steps of a third-party payment (ThirdPayController) that reach outside it: the host
 * activity it runs in, the pay-info / submit / result requests, the risk (SMS) check page, and
 * the "system busy" toast with the step's error code.
 */
package ctrip.android.pay.thirdpay;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.business.risk.IExcuteBlockProcess;
import ctrip.android.pay.business.risk.RiskControlFragment;
import ctrip.android.pay.business.risk.RiskCtrlProcProxy;
import ctrip.android.pay.foundation.data.GlobalDataController;
import ctrip.android.pay.foundation.server.enumModel.BasicPayTypeEnum;
import ctrip.android.pay.foundation.server.service.PayListSearchResponse;
import ctrip.android.pay.foundation.server.service.PaymentQueryPayResultResponse;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.sender.sotp.PayRequestSOTPClient;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.android.pay.thirdpay.viewmodel.ThirdPaymentVO;
import ctrip.android.pay.view.sdk.thirdpay.ThirdPayActivity;
import ctrip.foundation.FoundationContextHolder;

public class ThirdPayHelper {

    /** "System busy" with the code of the step that failed. */
    public static void toastSysError(String code) {
        CommonUtil.showToast("系统繁忙，请稍后重试(" + code + ")");
    }

    /**
     * Keeps the controller where ThirdPayActivity finds it (by the controller's class name) and
     * opens that activity, which then runs the controller.
     */
    public static void startThirdPayActivity(CtripBaseActivity activity, ThirdPayController controller) {
        Activity host = activity != null ? activity : FoundationContextHolder.getCurrentActivity();
        if (host == null) {
            return;
        }
        String name = ThirdPayController.class.getName();
        GlobalDataController.putPayController(controller, name);
        Intent intent = new Intent(host, ThirdPayActivity.class);
        intent.putExtra("CLASS_NAME", name);
        host.startActivity(intent);
    }

    /** The order's pay info: the aggregated (token) service or the legacy one. */
    public static void requestPayInfo(ThirdPaymentVO paymentVO, PaySOTPCallback<PayListSearchResponse> callback) {
        if (paymentVO != null && paymentVO.isUnified) {
            PayRequestSOTPClient.INSTANCE.requestUnifiedPaymentInfo(callback, paymentVO);
        } else {
            PayRequestSOTPClient.INSTANCE.requestPaymentInfo(callback, paymentVO);
        }
    }

    public static void requestPayment(ThirdPaymentVO paymentVO, PaySOTPCallback<PaymentSubmitSearchResponse> callback) {
        PaymentSOTPClient.requestPaySubmit(paymentVO, callback);
    }

    public static void queryPayResult(ThirdPaymentVO paymentVO, PaySOTPCallback<PaymentQueryPayResultResponse> callback) {
        PaymentSOTPClient.sendQueryPayResult(paymentVO, callback);
    }

    /**
     * Shows the risk check (SMS code) page for the risk the submit was answered with; once it
     * passes, {@code process} submits again.
     */
    public static void go2RiskControlPage(Activity activity, IExcuteBlockProcess process, ThirdPaymentVO paymentVO) {
        if (!(activity instanceof FragmentActivity) || paymentVO == null || paymentVO.riskControl == null) {
            return;
        }
        RiskControlFragment fragment = new RiskControlFragment();
        fragment.setmExcuteBlockProcess(process);
        fragment.setRiskSubmitRequestInfo(paymentVO.riskControl.requestInfo);
        fragment.setSubType(RiskCtrlProcProxy.buildRiskSubForPayExcludeCredit(BasicPayTypeEnum.Third));
        CtripFragmentExchangeController.addFragment(((FragmentActivity) activity).getSupportFragmentManager(),
                fragment, RiskControlFragment.class.getName());
    }
}
