/*
 * Drives a single third-party payment, either through a scan-code app or an Alipay app, from a
 * caller's request to one result callback. newInstance builds the controller, which chooses legacy
 * or aggregated mode from payToken and hands itself to ThirdPayHelper.startThirdPayActivity.
 * execute then runs the error checks and fetches pay info. fetchPayInfoCallback checks the pay
 * type and app install, then submits the payment. SubmitPaymentCallback either launches the
 * external app through Invoker or routes to risk control, whose IExcuteBlockProcess resubmits or
 * cancels. Every path ends in onResult, which reports a JSON result to ThirdPayResultCallback and
 * finishes the hosting activity; the ThirdPaymentVO is shared and mutated by all steps.
 */
package ctrip.android.pay.thirdpay;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.business.auth.model.AccountInfo;
import ctrip.android.pay.business.initpay.model.PayExtend;
import ctrip.android.pay.business.initpay.model.PayOrderInfo;
import ctrip.android.pay.business.risk.IExcuteBlockProcess;
import ctrip.android.pay.business.utils.PayCheckUtil;
import ctrip.android.pay.business.viewmodel.PayOrderCommModel;
import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo;
import ctrip.android.pay.foundation.server.enumModel.BasicOperateTypeEnum;
import ctrip.android.pay.foundation.server.enumModel.BasicUseTypeEnum;
import ctrip.android.pay.foundation.server.model.MyAccountInformationModel;
import ctrip.android.pay.foundation.server.service.PayListSearchResponse;
import ctrip.android.pay.foundation.server.service.PaymentQueryPayResultResponse;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PackageUtils;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.android.pay.foundation.util.PayLogUtil;
import ctrip.android.pay.foundation.util.ThirdPayUtilsKt;
import ctrip.android.pay.thirdpay.check.AppInstallErrorCheck;
import ctrip.android.pay.thirdpay.check.ErrorHandled;
import ctrip.android.pay.thirdpay.check.IErrorCheck;
import ctrip.android.pay.thirdpay.check.ParamsErrorCheck;
import ctrip.android.pay.thirdpay.check.UnifiedErrorCheck;
import ctrip.android.pay.thirdpay.invoker.Invoker;
import ctrip.android.pay.thirdpay.viewmodel.ThirdPaymentVO;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.listener.ThirdPayResponseListener;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.business.comm.SOTPClient;
import ctrip.business.pay.ThirdPayResultCallback;
import ctrip.foundation.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each non-trivial method first asks ASMUtils.getInterface for a dispatcher under this class key
 * and its own index. When one exists, the call is forwarded with the arguments and the local body
 * is skipped, so a method's index must stay stable.
 */
public final class ThirdPayController implements IThirdPayController, ThirdPayResponseListener {

    /**
     * Fragment tag for the "提交中..." ("submitting") progress dialog that is shown by execute,
     * requestPaymentWithLoading and queryPayResult.
     */
    public static final String TAG_THIRD_PAY = "tag.third.pay";
    /**
     * Fragment tag for the one-button risk alert built in showRiskPrompt.
     */
    public static final String TAG_PROMPT_RISK = "tag.prompt.risk";

    /**
     * Set only by buildConstructType, when an Alipay paymentWayId is launched; it is never reset
     * inside this class.
     */
    public boolean isAliPay = false;

    /**
     * Weak so the controller does not keep the activity alive; it stays null until execute runs,
     * and every later step that shows UI reads it.
     */
    private WeakReference<CtripBaseActivity> activityRef;
    /**
     * Last progress dialog shown; it is replaced on each showProcess call and dismissed by
     * dismissProgressBar without being cleared.
     */
    private CtripBaseDialogFragmentV2 dialog;

    private ThirdPaymentVO paymentInfo;
    private ThirdPayResultCallback callback;
    /**
     * Filled once in the constructor, legacy or unified, and run in insertion order by execute,
     * which stops at the first failing check.
     */
    private List<IErrorCheck> errorChecks = new ArrayList<>();

    private IExcuteBlockProcess process = new IExcuteBlockProcess() {
        // Risk-control exit without verification reports result 2, the same code
        // cancelCallBackAndFinish uses.
        @Override
        public void backFromRiskCtrl() {
            if (ASMUtils.getInterface("c1745644ff07c2d6cdeb92fb9826a4b8", 2) != null) {
                ASMUtils.getInterface("c1745644ff07c2d6cdeb92fb9826a4b8", 2).accessFunc(2, new Object[0], this);
                return;
            }
            onResult(2);
        }

        // After risk verification passes, the payment submit is sent again with the same
        // paymentInfo.
        @Override
        public void excuteBlockProcess(RiskSubtypeInfo riskSubtypeInfo) {
            if (ASMUtils.getInterface("c1745644ff07c2d6cdeb92fb9826a4b8", 1) != null) {
                ASMUtils.getInterface("c1745644ff07c2d6cdeb92fb9826a4b8", 1).accessFunc(1, new Object[]{riskSubtypeInfo}, this);
                return;
            }
            runPaymentRequest(ThirdPayController.this);
        }
    };

    /**
     * Handles the pay-info fetch started in execute. The outcome is read from
     * paymentInfo.resultCode, not from the response object, so the request is expected to have
     * written its result there.
     */
    private PaySOTPCallback fetchPayInfoCallback =
            new PaySOTPCallback<PayListSearchResponse>() {
                @Override
                public void onFailed(@Nullable SOTPClient.SOTPError error) {
                    if (ASMUtils.getInterface("cba3cb7eeb15b2aec4fe2d059781c354", 2) != null) {
                        ASMUtils.getInterface("cba3cb7eeb15b2aec4fe2d059781c354", 2).accessFunc(2, new Object[]{error}, this);
                        return;
                    }
                    if (error != null) {
                        CommonUtil.showToast(error.errorInfo);
                    }
                    cancelPayment(ThirdPayController.this);
                }

                @Override
                public void onSucceed(@NotNull PayListSearchResponse payListSearchResponse) {
                    if (ASMUtils.getInterface("cba3cb7eeb15b2aec4fe2d059781c354", 1) != null) {
                        ASMUtils.getInterface("cba3cb7eeb15b2aec4fe2d059781c354", 1).accessFunc(1, new Object[]{payListSearchResponse}, this);
                        return;
                    }
                    int resultCode = getPaymentInfo(ThirdPayController.this).resultCode;
                    if (resultCode == 0) {
                        // Bit 4 of payEType must be set, and payEType is then narrowed to exactly
                        // 4. For example, 6 gives 6 & 4 = 4, so it proceeds with payEType 4, while
                        // 3 gives 0 and fails with system error 6101.
                        if ((getPaymentInfo(ThirdPayController.this).payEType & 4) == 4) {
                            getPaymentInfo(ThirdPayController.this).payEType = 4;
                            // For aggregated orders, payOrderInfoParser returns true on failure
                            // (empty or unusable JSON), which aborts with the "server not
                            // responding, try again later" toast.
                            if (getPaymentInfo(ThirdPayController.this).isUnified && parsePayOrderInfo(ThirdPayController.this, payListSearchResponse.responseInfo101Model.payOrderInfo)) {
                                CommonUtil.showToast("服务器未响应，请稍后再试");
                                cancelPayment(ThirdPayController.this);
                                return;
                            }
                            // The submit is sent only when the app matching paymentWayId is
                            // installed; otherwise a params error 6102 is shown and the payment is
                            // cancelled.
                            if (checkInstalled(ThirdPayController.this)) {
                                runPaymentRequest(ThirdPayController.this);
                            } else {
                                ErrorHandled.INSTANCE.toastParamsError("6102");
                                cancelPayment(ThirdPayController.this);
                            }
                        } else {
                            ThirdPayHelper.toastSysError("6101");
                            cancelPayment(ThirdPayController.this);
                        }
                    } else if (resultCode == -1) {
                        CommonUtil.showToast("服务器未响应，请稍后再试");
                        cancelPayment(ThirdPayController.this);
                    } else {
                        CommonUtil.showToast(payListSearchResponse.resultMessage);
                        cancelPayment(ThirdPayController.this);
                    }

                }
            };
    /**
     * Set to true right after the external app is invoked; nothing in this class reads it.
     */
    public boolean invokedApp;

    /**
     * Private: callers go through newInstance, which does not keep the returned instance.
     */
    private ThirdPayController(CtripBaseActivity activity, ThirdPaymentVO paymentVO,
                               ThirdPayResultCallback callback) {
        this.paymentInfo = paymentVO;
        this.callback = callback;
        // With no payment data, the caller still gets result 2; activityRef is null here, so
        // finishActivity has nothing to close.
        if (paymentInfo == null) {
            ThirdPayHelper.toastSysError("1");
            cancelCallBackAndFinish();
            return;
        }

        //payToken为空时为老三方，反之为聚合
        if (StringUtil.emptyOrNull(paymentVO.payToken)) {
            // Legacy orders use oid as orderId, and onResult later reports it under the key
            // "orderId" instead of "oid".
            paymentVO.isUnified = false;
            paymentVO.orderId = paymentVO.oid;
            initErrorChecks();
        } else {
            paymentVO.isUnified = true;
            initUnifiedErrorChecks();
        }

        // Runs only for a valid payment; execute receives the activity reference that the rest of
        // the flow needs.
        ThirdPayHelper.startThirdPayActivity(activity, this);
    }

    // Static accessors used by the inner callbacks
    public static void runPaymentRequest(ThirdPayController controller) {
        controller.requestPaymentWithLoading();
    }

    public static WeakReference getActivityRef(ThirdPayController controller) {
        return controller.activityRef;
    }

    public static IExcuteBlockProcess getProcess(ThirdPayController controller) {
        return controller.process;
    }

    public static ThirdPaymentVO getPaymentInfo(ThirdPayController controller) {
        return controller.paymentInfo;
    }

    public static void cancelPayment(ThirdPayController controller) {
        controller.cancelCallBackAndFinish();
    }

    /**
     * Returns true when the order info could not be used, the inverse of a success flag.
     */
    public static boolean parsePayOrderInfo(ThirdPayController controller, String payOrderInfo) {
        return controller.payOrderInfoParser(payOrderInfo);
    }

    public static boolean checkInstalled(ThirdPayController controller) {
        return controller.isInstall();
    }

    public static void hideProgress(ThirdPayController controller) {
        controller.dismissProgressBar();
    }

    public static void invokeAppWith(ThirdPayController controller, ThirdPayRequestViewModel model, String paymentWayId) {
        controller.invokeApp(model, paymentWayId);
    }

    public static void showRiskPromptWith(ThirdPayController controller, String prompt) {
        controller.showRiskPrompt(prompt);
    }

    public static void newInstance(CtripBaseActivity activity, ThirdPaymentVO vo,
                                   ThirdPayResultCallback callback) {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 3) != null) {
            ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 3).accessFunc(3, new Object[]{activity, vo, callback}, null);
            return;
        }
        new ThirdPayController(activity, vo, callback);
    }

    /**
     * Entry point once an activity exists; it must run before any step that touches activityRef.
     */
    @Override
    public void execute(CtripBaseActivity activity) {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 4) != null) {
            ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 4).accessFunc(4, new Object[]{activity}, this);
            return;
        }
        activityRef = new WeakReference<>(activity);

        if (paymentInfo == null) {
            cancelCallBackAndFinish();
            return;
        }

        // The first check that reports an error handles it itself (for example, with a toast) and
        // the flow ends with result 2; later checks are skipped.
        for (IErrorCheck check : errorChecks) {
            if (check.checkIsError()) {
                check.handleError();
                cancelCallBackAndFinish();
                return;
            }
        }

        // Only legacy orders get default deal, payee, use and operate types; aggregated orders get
        // these fields from payOrderInfoParser instead.
        if (!paymentInfo.isUnified) {
            initDftParams();
        }
        // The non-cancellable progress dialog stays up through fetch and submit until a callback
        // dismisses it.
        dialog = PayUtil.showProcess(activityRef.get(), TAG_THIRD_PAY, false, "提交中...");

        ThirdPayHelper.requestPayInfo(paymentInfo, fetchPayInfoCallback);
    }

    /**
     * Fills the fields that a legacy request leaves unset, and forces the scan-code payment way
     * when payType is 1.
     */
    private void initDftParams() {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 5) != null) {
            ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 5).accessFunc(5, new Object[0], this);
            return;
        }
        paymentInfo.payDealType = getPayType();
        paymentInfo.payee = 1;
        paymentInfo.useEType = BasicUseTypeEnum.Pay;
        paymentInfo.operateType = BasicOperateTypeEnum.Add;
        if (paymentInfo.payType == 1) {
            paymentInfo.thirdInfo.paymentWayId = "WechatScanCode";
            paymentInfo.thirdInfo.thirdSubTypeId = 0;
            paymentInfo.subPayType = 0;
        }
    }

    private int getPayType() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 7);
        if (dispatcher != null) return (int) dispatcher.accessFunc(7, new Object[]{}, this);
        // Bit 1 of subUseEType picks base 5, otherwise 1, and bit 8 is always added: subUseEType 1
        // gives 5 | 8 = 13, subUseEType 0 gives 1 | 8 = 9.
        return ((paymentInfo.subUseEType & 1) == 1 ? 5 : 1) | 8;
    }

    /**
     * Legacy orders are checked for parameter errors and then for the needed app install; the
     * install check is told whether payType is 1.
     */
    private void initErrorChecks() {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 1) != null) {
            ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 1).accessFunc(1, new Object[0], this);
            return;
        }
        errorChecks.add(new ParamsErrorCheck(paymentInfo));
        errorChecks.add(new AppInstallErrorCheck(paymentInfo.payType == 1));
    }

    /**
     * Aggregated orders use a single UnifiedErrorCheck over the whole payment data.
     */
    private void initUnifiedErrorChecks() {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 2) != null) {
            ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 2).accessFunc(2, new Object[0], this);
            return;
        }
        errorChecks.add(new UnifiedErrorCheck(paymentInfo));
    }

    /**
     * Single exit point for every outcome, called by the Invoker response listener, the risk
     * process, the query callback and cancelCallBackAndFinish.
     */
    @Override
    public void onResult(int resultCode) {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 9) != null) {
            ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 9).accessFunc(9, new Object[]{resultCode}, this);
            return;
        }
        // The PayUtil third-pay flags are cleared before anything else, even when there is no
        // callback to notify.
        PayUtil.IS_FROM_THIRD_PAY = false;
        PayUtil.HAS_THIRD_PAY_RESP = false;
        if (callback == null) {
            finishActivity();
            return;
        }

        // Result 3 is reported as 2, so callers see one value for both.
        if (resultCode == 3) resultCode = 2;
        // Example: an aggregated order with orderId 88 and result 3 produces
        // {"oid":88,"resultCode":2}. A legacy order uses "orderId" instead, and with no
        // paymentInfo only resultCode is sent.
        JSONObject object = new JSONObject();
        try {
            if (paymentInfo != null) {
                if (paymentInfo.isUnified) {
                    object.put("oid", paymentInfo.orderId);
                } else {
                    object.put("orderId", paymentInfo.orderId);
                }
            }
            object.put("resultCode", resultCode);
        } catch (JSONException e) {
            PayLogTraceUtil.logTrace("o_pay_third_pay_build_callback_json_error");
            PayLogUtil.logException(e, null);
            e.printStackTrace();
        }

        // The callback is notified before the activity finishes, and it receives the JSON even if
        // building it threw part way.
        callback.onResult(resultCode, object.toString());
        finishActivity();
    }

    /**
     * Sends the submit request first, then makes sure a progress dialog is visible, reusing one
     * that is still attached.
     */
    private void requestPaymentWithLoading() {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 11) != null) {
            ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // A new SubmitPaymentCallback per request, bound to this controller through the
        // inner-class reference.
        ThirdPayHelper.requestPayment(paymentInfo, new SubmitPaymentCallback());
        if (dialog == null || !dialog.isAdded()) {
            dialog = PayUtil.showProcess(activityRef.get(), TAG_THIRD_PAY, false, "提交中...");
        }
    }

    private void dismissProgressBar() {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 6) != null) {
            ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 6).accessFunc(6, new Object[0], this);
            return;
        }
        if (dialog != null) {
            dialog.dismissSelf();
        }
    }

    /**
     * The alert's confirm button opens the risk-control page with the shared process, so the
     * outcome comes back through backFromRiskCtrl or excuteBlockProcess.
     */
    private void showRiskPrompt(String prompt) {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 8) != null) {
            ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 8).accessFunc(8, new Object[]{prompt}, this);
            return;
        }
        AlertUtils.showErrorInfo(activityRef.get(), prompt, "确定", TAG_PROMPT_RISK,
                new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        if (ASMUtils.getInterface("70435d3f504d72fa19ebd4078516e9e8", 1) != null) {
                            ASMUtils.getInterface("70435d3f504d72fa19ebd4078516e9e8", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        ThirdPayHelper.go2RiskControlPage(activityRef.get(),
                                ThirdPayController.this.process, paymentInfo);
                    }
                });
    }

    /**
     * Handles the payment submit response. Both branches dismiss the progress dialog first and
     * then choose a path from paymentInfo.resultCode.
     */
    public class SubmitPaymentCallback implements
            PaySOTPCallback<PaymentSubmitSearchResponse> {

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError error) {
            if (ASMUtils.getInterface("72cef95dd5aadd7302db224ea39b6724", 2) != null) {
                ASMUtils.getInterface("72cef95dd5aadd7302db224ea39b6724", 2).accessFunc(2, new Object[]{error}, this);
                return;
            }
            dismissProgressBar();
            // Code 17 with an error shows the server text as a risk prompt, and code 16 goes
            // straight to the risk page. Neither path calls onResult, which waits for the risk
            // process.
            if (getPaymentInfo(ThirdPayController.this).resultCode == 17
                    && error != null) {
                showRiskPrompt(error.errorInfo);
            } else if (getPaymentInfo(ThirdPayController.this).resultCode == 16) {
                ThirdPayHelper.go2RiskControlPage(activityRef.get(),
                        process, getPaymentInfo(ThirdPayController.this));
            } else {
                if (error != null) {
                    CommonUtil.showToast(error.errorInfo);
                }
                cancelPayment(ThirdPayController.this);
            }
        }

        @Override
        public void onSucceed(@NotNull PaymentSubmitSearchResponse model) {
            if (ASMUtils.getInterface("72cef95dd5aadd7302db224ea39b6724", 1) != null) {
                ASMUtils.getInterface("72cef95dd5aadd7302db224ea39b6724", 1).accessFunc(1, new Object[]{model}, this);
                return;
            }
            dismissProgressBar();

            // Code 0 launches the external app with the pay URL and the Alipay sub-channel as the
            // URL type; the result then arrives through onResult as the response listener.
            if (getPaymentInfo(ThirdPayController.this).resultCode == 0) {
                String url = getPaymentInfo(ThirdPayController.this).thirdInfo.payUrl;
                LogTraceViewModel logTraceViewModel = new LogTraceViewModel(getPaymentInfo(ThirdPayController.this).orderId, getPaymentInfo(ThirdPayController.this).requestId,
                        getPaymentInfo(ThirdPayController.this).busType);
                ThirdPayRequestViewModel invokeAppModel = new ThirdPayRequestViewModel(logTraceViewModel);
                invokeAppModel.setJumpUrl(url);
                invokeAppModel.setUrlType(getPaymentInfo(ThirdPayController.this).thirdInfo.aliPaySubChannel);
                invokeAppWith(ThirdPayController.this, invokeAppModel, getPaymentInfo(ThirdPayController.this).thirdInfo.paymentWayId);
                invokedApp = true;
            } else if (getPaymentInfo(ThirdPayController.this).resultCode == 4) {
                ThirdPayController.this.onResult(0);
            } else {
                CommonUtil.showToast(model.resultMessage);
                cancelPayment(ThirdPayController.this);
            }

        }
    }

    /**
     * Handles the pay-result query: a failure reports 2, and any success reports 0 whatever the
     * response contains.
     */
    public class QueryPayResultCallback implements
            PaySOTPCallback<PaymentQueryPayResultResponse> {

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError error) {
            if (ASMUtils.getInterface("8d4cb8e5ccfac6b7184effb8386704ad", 2) != null) {
                ASMUtils.getInterface("8d4cb8e5ccfac6b7184effb8386704ad", 2).accessFunc(2, new Object[]{error}, this);
                return;
            }
            cancelPayment(ThirdPayController.this);
        }

        @Override
        public void onSucceed(@NotNull PaymentQueryPayResultResponse model) {
            if (ASMUtils.getInterface("8d4cb8e5ccfac6b7184effb8386704ad", 1) != null) {
                ASMUtils.getInterface("8d4cb8e5ccfac6b7184effb8386704ad", 1).accessFunc(1, new Object[]{model}, this);
                return;
            }
            dismissProgressBar();
            ThirdPayController.this.onResult(0);
        }
    }

    /**
     * Reports result 2 and then dismisses the progress dialog, which onResult itself does not do.
     */
    private void cancelCallBackAndFinish() {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 15) != null) {
            ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 15).accessFunc(15, new Object[0], this);
            return;
        }
        onResult(2);
        dismissProgressBar();
    }

    private void finishActivity() {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 18) != null) {
            ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 18).accessFunc(18, new Object[0], this);
            return;
        }
        // Guards against a cleared weak reference and against finishing an activity twice.
        if (activityRef != null && activityRef.get() != null &&
                !activityRef.get().isFinishing()) {
            activityRef.get().finishCurrentActivity();
        }
    }

    /**
     * Shows progress and asks the server for the final result of this payment; it needs
     * activityRef, so it is only valid after execute.
     */
    public void queryPayResult() {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 10) != null) {
            ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 10).accessFunc(10, new Object[0], this);
            return;
        }
        dialog = PayUtil.showProcess(activityRef.get(), TAG_THIRD_PAY, false, "提交中...");
        ThirdPayHelper.queryPayResult(paymentInfo, new QueryPayResultCallback());
    }

    //根据支付方式生成调起类型
    private int buildConstructType(String paymentWayId) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 17);
        if (dispatcher != null)
            return (int) dispatcher.accessFunc(17, new Object[]{paymentWayId}, this);
        // Maps paymentWayId to the Invoker construct type: both Alipay ids give 3, both scan-code
        // ids give 4, and any other id gives 0. Matching is exact and case-sensitive, unlike
        // isInstall.
        int result = 0;
        switch (paymentWayId) {
            case "OGP_Alipay":
            case "EB_MobileAlipay":
                isAliPay = true;
                result = 3;
                break;
            case "OGP_WechatScanCode":
            case "WechatScanCode":
                result = 4;
                break;
        }
        return result;
    }

    /**
     * Builds a one-off Invoker with this controller as the response listener, so the external
     * app's outcome reaches onResult.
     */
    private void invokeApp(ThirdPayRequestViewModel model, String paymentWayId) {
        if (ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 16) != null) {
            ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 16).accessFunc(16, new Object[]{model, paymentWayId}, this);
            return;
        }
        Invoker
                .Companion.createBuilder()
                .setConstructType(buildConstructType(paymentWayId))
                .setContext(activityRef.get())
                .setIsShowToast(true)
                .setrequestModel(model)
                .setResponseListener(this)
                .build()
                .invoke();
    }

    //是否安装
    private boolean isInstall() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 12);
        if (dispatcher != null) return (boolean) dispatcher.accessFunc(12, new Object[0], this);
        // Case-insensitive match on paymentWayId; any id outside the two scan-code and two Alipay
        // ids counts as not installed, which leads to error 6102.
        boolean isInstall = false;
        if ("OGP_WechatScanCode".equalsIgnoreCase(paymentInfo.thirdInfo.paymentWayId)
                || "WechatScanCode".equalsIgnoreCase(paymentInfo
                .thirdInfo.paymentWayId)) {
            isInstall = ThirdPayUtilsKt.isWXpayInstalled();
        } else if ("EB_MobileAlipay".equalsIgnoreCase(paymentInfo
                .thirdInfo.paymentWayId)
                || "OGP_Alipay".equalsIgnoreCase(paymentInfo
                .thirdInfo.paymentWayId)) {
            isInstall = PackageUtils.isAlipayLocalInstalled();
        }
        return isInstall;
    }

    /**
     * Copies the order, merchant, payment type and extension data from the aggregated order JSON
     * into paymentInfo. It returns true when the JSON is empty or has no order.
     */
    private boolean payOrderInfoParser(String responseInfo101Json) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 13);
        if (dispatcher != null)
            return (boolean) dispatcher.accessFunc(13, new Object[]{responseInfo101Json}, this);
        if (TextUtils.isEmpty(responseInfo101Json)) {
            PayCheckUtil.logTracePayOrdinary("payInfoNull", "", "", "");
            return true;
        } else {
            PayOrderCommModel model = new PayOrderCommModel();
            model.setOrderId(paymentInfo.orderId);
            model.setRequestId(paymentInfo.requestId);
            model.setPayToken(paymentInfo.payToken);
            model.setMerchantId(paymentInfo.merchantId);
            try {
                // The result is parsed with fastjson into PayOrderInfo; a Throwable from here on
                // is logged and the method returns true, so the caller cancels.
                PayOrderInfo payOrderInfo = JSON.parseObject(responseInfo101Json, PayOrderInfo.class);
                if (payOrderInfo != null && payOrderInfo.order != null) {
                    try {
                        // A non-numeric order id is logged, and the earlier orderId is kept.
                        paymentInfo.orderId = Long.parseLong(payOrderInfo.order.orderId);
                    } catch (NumberFormatException e) {
                        PayCheckUtil.logTracePayOrdinary("orderIDParseError", model.getRequestId(), "" + model.getOrderId(), model.getMerchantId());
                        e.printStackTrace();
                    }

                    paymentInfo.orderDesc = payOrderInfo.order.orderTitle;
                    // orderAmount goes through PayAmountUtilsKt.formatY2F before it is stored.
                    paymentInfo.orderAmount = (PayAmountUtilsKt.formatY2F(payOrderInfo.order.orderAmount));
                    paymentInfo.currency = payOrderInfo.order.orderCurrency;

                    if (payOrderInfo.merchant != null) {
                        try {
                            paymentInfo.busType = Integer.parseInt(payOrderInfo.merchant.busType);
                        } catch (NumberFormatException e) {
                            PayCheckUtil.logTracePayOrdinary("BuzTypeParseError", model.getRequestId(), "" + model.getOrderId(), model.getMerchantId());
                            e.printStackTrace();
                        }
                    }

                    paymentInfo.payee = payOrderInfo.paymentType.payee;
                    int paymentSource = payOrderInfo.paymentType.payType;
                    // paymentType.payType is a bit set. For example, 6 has bit 4, so subUseEType
                    // gains bit 1, and bit 2, so useEType becomes Guarantee; payDealType stores
                    // the raw 6.
                    if ((paymentSource & 4) == 4) {
                        paymentInfo.subUseEType |= 1;
                    }
                    paymentInfo.payDealType = paymentSource;

                    if ((paymentSource & 2) == 2)
                        paymentInfo.useEType = BasicUseTypeEnum.Guarantee;//担保
                    else paymentInfo.useEType = BasicUseTypeEnum.Pay;
                    // paySourceType 2 means Update; 1 and every other value mean Add.
                    switch (payOrderInfo.paymentType.paySourceType) {
                        case 1:
                            paymentInfo.operateType = BasicOperateTypeEnum.Add;
                            break;
                        case 2:
                            paymentInfo.operateType = BasicOperateTypeEnum.Update;
                            break;
                        default:
                            paymentInfo.operateType = BasicOperateTypeEnum.Add;
                    }
                    PayExtend payExtend = payOrderInfo.payExtend;
                    if (payExtend != null) {
                        paymentInfo.myAccountinfo = getMyAccountinfo(payExtend.myAccountinfo);
                        try {
                            // A missing or non-numeric preAuthCategory is ignored, leaving
                            // category unchanged.
                            paymentInfo.category = Integer.parseInt(payOrderInfo.payExtend.preAuthCategory);
                        } catch (NumberFormatException ignored) {
                        }
                        paymentInfo.extendJson = payOrderInfo.payExtend.thirdPayExtendJson;
                    }
                    // Returning false here signals success to fetchPayInfoCallback.
                    return false;
                }

                // Parsed JSON with no order object is logged and reported as a failure.
                PayCheckUtil.logTracePayOrdinary("payOrderInfoNull", model.getRequestId(), "" + model.getOrderId(), model.getMerchantId());
                return true;
            } catch (Throwable e) {
                PayLogUtil.logExceptionWithTrace(e, "o_pay_ordinary_payOrderInfoParseError", model.getOrderId(), model.getRequestId(), model.getMerchantId());
            }
            return true;
        }
    }

    /**
     * Turns the extension account info into the payment model by copying the name, ID number and
     * ID type; a null input gives null.
     */
    private MyAccountInformationModel getMyAccountinfo(AccountInfo info) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("1c1565d7d16c72c53b64b7b59f4189ac", 14);
        if (dispatcher != null)
            return (MyAccountInformationModel) dispatcher.accessFunc(14, new Object[]{info}, this);
        if (info == null) return null;
        MyAccountInformationModel model = new MyAccountInformationModel();
        model.name = info.name;
        model.idNum = info.idCardNumber;
        model.idType = info.idCardType;
        return model;
    }

}
