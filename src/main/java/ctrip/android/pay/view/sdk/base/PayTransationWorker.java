/*
 * Routes payment outcomes to the caller's callbacks and to the payment screen. These outcomes are
 * third-party pay result codes, credit-card success or failure, and order-submission failures.
 * onResult normalises the code, and blockingWaitForActive re-checks every 100 ms on a Handler
 * until the StateMonitor reports its target resumed. doOperation then dispatches only the first
 * result per mInvoked cycle, either to IThirdPayStatus or to sendThirdCallback. The internal
 * success, fail and cancel paths prefer ICtripPayCallBack; otherwise onCallback serialises a
 * PayResultModel to JSON for IPayCallback, and only for CtripOrdinaryPayTransaction2.
 * processSubmitFail sends return types below 100 to dialogs or the page, and 100 and above to
 * onCreditCardFailed.
 */
package ctrip.android.pay.view.sdk.base;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.business.PaySecondaryResultHandler;
import ctrip.android.pay.business.initpay.PayResultModel;
import ctrip.android.pay.business.openapi.IPayCallback;
import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel;
import ctrip.android.pay.foundation.activity.StateMonitor;
import ctrip.android.pay.foundation.callback.Result;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.server.enumModel.BasicPayTypeEnum;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.commonview.ListChoiceForBank;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.fragment.PayTypeFragment;
import ctrip.android.pay.view.listener.ThirdPayResponseListener;
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayTransaction2;
import ctrip.android.pay.view.sdk.ordinarypay.PayOrdinaryTransactionUtilKt;
import ctrip.android.pay.view.utils.PaymentUtil;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;
import ctrip.business.ubt.CtripActionLogUtil;

import java.util.HashMap;
import java.util.Objects;

/**
 * 支付业务结果处理者
 */

public class PayTransationWorker implements ThirdPayResponseListener {

    /**
     * Result codes fed to onResult. Code 3 is always rewritten to 2, and code 4 becomes 0 unless
     * the polling experiment is active, so sendThirdCallback's switch acts only on 0, 1 and 2.
     */
    public static final int OPERATION_CODE_PAY_SUCCESS = 0;
    public static final int OPERATION_CODE_PAY_FAIL = 1;
    public static final int OPERATION_CODE_PAY_CANCEL = 2;
    public static final int OPERATION_CODE_PAY_CANCEL_USER = 3;
    public static final int OPERATION_CODE_PAY_UNKNOWN = 4;

    /**
     * Dialog tags passed to AlertUtils.showErrorInfo by processSubmitFail, one per return type
     * that shows a confirm dialog before handing the error to the page.
     */
    private static final String ERROR_TAG_REFRESH_REPEATORDER = "ERROR_TAG_REFRESH_REPEATORDER";
    private static final String ERROR_TAG_REFRESH_GIFT_CARD = "ERROR_TAG_REFRESH_GIFT_CARD";
    private static final String TAG_DELETE_USED_CARD_CONFIRM = "tag_delete_used_card_confirm";
    private static final String TAG_REPEAT_PAY_SUCCESS_CONFIRM = "tag_repeat_pay_success_confirm";
    private static final String TAG_SAVINGS_CARD_DEBIT_FAILED = "tag_savings_card_debit_failed";
    private static final String TAG_SUPPLEMENT_RISK_CONTROL_FAILED = "tag_supplement_risk_control_failed";
    private static final String TAG_TAG_WECHAT_HELP_PAY_SUCCESS = "tag_tag_wechat_help_pay_success";
    private static final String TAG_TAKE_SPEND_AMOUNT_NOT_ENOUGH = "tag_take_spend_amount_not_enough";

    /**
     * Fallback listener used only when mOnPayCallback is null; it receives PayResultModel as a
     * JSON string built by onCallback.
     */
    public IPayCallback mPayCallback;
    /**
     * Preferred listener. When it is set, the success, fail and cancel paths call it directly and
     * skip the JSON route.
     */
    private ICtripPayCallBack mOnPayCallback;
    /**
     * When set, doOperation hands the final code here instead of calling sendThirdCallback;
     * onDestroy clears it.
     */
    private IThirdPayStatus mIThirdPayStatus;
    // 第三方支付结果回调状态信息监听
    private StateMonitor stateMonitor;
    /**
     * Latch that lets doOperation act once. The constructor and initInvoked reset it to false;
     * doOperation sets it to true on the first dispatch.
     */
    private boolean mInvoked;
    /**
     * Supplies the PaymentCacheBean, the order submit model and the isNotFinishPayPage flag that
     * decides whether the pay page is closed.
     */
    private CtripPayTransaction ctripPayTransaction;
    /**
     * Screen that is finished after a result and that hosts the fragments removed on cancel; may
     * be null, and every use checks it except as a constructor argument.
     */
    private CtripPayBaseActivity mCtripPayBaseActivity;
    /**
     * Created lazily by checkSecondaryPay the first time a cache bean is available, then reused
     * until onDestroy.
     */
    private PaySecondaryResultHandler mPaySecondaryResultHandler;

    /**
     * Sent as the "requestId" tag in every log map and as an argument to payLogCode.
     */
    private String requestId;//请求id


    /**
     * Set only when onResult receives code 3 or through setUserCancel; later results never clear
     * it.
     */
    private boolean mIsUserCancel = false;

    public PayTransationWorker(CtripPayTransaction ctripPayTransaction) {
        this.ctripPayTransaction = ctripPayTransaction;
        mInvoked = false;
    }

    @Override
    public void onResult(int operationCode) {
        // Every method starts with this guard: when ASMUtils returns an object for this class key
        // and method index, the call and its arguments go to accessFunc, and the body below is
        // skipped.
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 1) != null) {
            ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 1).accessFunc(1, new Object[]{new Integer(operationCode)}, this);
            return;
        }
        // 结果未知时，仅在需要轮询的实验组保留未知状态，否则按成功处理
        if (operationCode == OPERATION_CODE_PAY_UNKNOWN && (ctripPayTransaction == null ||
                ctripPayTransaction.getCacheBean() == null ||
                !Objects.equals(((PaymentCacheBean) ctripPayTransaction.getCacheBean()).abTestInfo.getRequirePolling(), "B"))) {
            // The null checks short-circuit before the cast, so a missing transaction or cache
            // bean also counts as success. For example, code 4 with requirePolling "A" becomes 0,
            // and with "B" it stays 4.
            operationCode = OPERATION_CODE_PAY_SUCCESS;
        }
        // A user cancel is reported as an ordinary cancel (2), and the flag lets callers tell the
        // two apart through isUserCancel.
        if (operationCode == OPERATION_CODE_PAY_CANCEL_USER) {
            operationCode = OPERATION_CODE_PAY_CANCEL;
            mIsUserCancel = true;
        }
        final int newOperationCode = operationCode;
        // Dispatch is deferred until the observed screen is in the foreground.
        blockingWaitForActive(newOperationCode);

    }

    public void setIThirdPayStatus(IThirdPayStatus iThirdPayStatus) {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 6) != null) {
            ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 6).accessFunc(6, new Object[]{iThirdPayStatus}, this);
            return;
        }
        this.mIThirdPayStatus = iThirdPayStatus;
    }

    /**
     * Call before starting another payment with the same worker; otherwise doOperation ignores the
     * next result because mInvoked is still true.
     */
    public void initInvoked() {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 5) != null) {
            ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 5).accessFunc(5, new Object[0], this);
            return;
        }
        mInvoked = false;
    }

    public void setRequestId(String requestId) {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 2) != null) {
            ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 2).accessFunc(2, new Object[]{requestId}, this);
            return;
        }
        this.requestId = requestId;
    }


    public void setActivity(CtripPayBaseActivity activity) {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 7) != null) {
            ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 7).accessFunc(7, new Object[]{activity}, this);
            return;
        }
        this.mCtripPayBaseActivity = activity;
    }

    /**
     * Returns the flag set in onResult for code 3 or through setUserCancel.
     */
    public boolean isUserCancel() {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 8) != null) {
            return (boolean) ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 8).accessFunc(8, new Object[0], this);
        }
        return mIsUserCancel;
    }

    public void setUserCancel(boolean userCancel) {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 9) != null) {
            ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 9).accessFunc(9, new Object[]{new Byte(userCancel ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.mIsUserCancel = userCancel;
    }

    /**
     * 此方法用于第三方支付返回时，如果在后台则等待到前台执行操作
     */
    private void blockingWaitForActive(final int operationCode) {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 10) != null) {
            ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 10).accessFunc(10, new Object[]{new Integer(operationCode)}, this);
            return;
        }
        // Sets the global flag before waiting, so it is raised even if dispatch happens much
        // later. The no-argument Handler binds to the calling thread's Looper, so onResult must
        // run on a thread that has one.
        PayUtil.HAS_THIRD_PAY_RESP = true;
        final Handler handler = new Handler();
        blockingWaitForActive(operationCode, handler);
    }

    private void blockingWaitForActive(final int operationCode, final Handler handler) {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 11) != null) {
            ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 11).accessFunc(11, new Object[]{new Integer(operationCode), handler}, this);
            return;
        }
        // Without a monitor there is nothing to wait for, so the result is dispatched at once.
        if (stateMonitor == null) {
            doOperation(operationCode);
        } else {
            if (stateMonitor.isTargetResumed()) {
                doOperation(operationCode);
            } else {
                // A null handler means the result is dropped, because there would be no way to
                // schedule a retry.
                if (handler == null) {
                    return;
                }
                // Re-checks every 100 ms with no retry limit. If onDestroy clears stateMonitor
                // meanwhile, the next tick takes the null branch and dispatches immediately.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("08b2721349085784add27412ab4aacd8", 1) != null) {
                            ASMUtils.getInterface("08b2721349085784add27412ab4aacd8", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        blockingWaitForActive(operationCode, handler);
                    }
                }, 100);
            }
        }

    }

    /**
     * 此方法用于第三方支付返回时，如果在应用前台或调起支付的Activity前台处理则通过这里处理
     */
    private void doOperation(int operationCode) {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 12) != null) {
            ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 12).accessFunc(12, new Object[]{new Integer(operationCode)}, this);
            return;
        }
        // Only the first result after a reset is acted on; duplicate third-party responses are
        // ignored.
        if (!mInvoked) {
            mInvoked = true;
            if (mIThirdPayStatus == null) {
                sendThirdCallback(operationCode);
            } else {
                mIThirdPayStatus.onThirdPayResponseReceived(operationCode);
            }

        }
    }


    /**
     * Maps the code to the success, fail or cancel path; any other code matches no case and does
     * nothing.
     */
    public void sendThirdCallback(int operationCode) {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 13) != null) {
            ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 13).accessFunc(13, new Object[]{new Integer(operationCode)}, this);
            return;
        }
        switch (operationCode) {
            case OPERATION_CODE_PAY_SUCCESS:
                internalPaySuccess();
                break;
            case OPERATION_CODE_PAY_FAIL:
                internalPayFail();
                break;
            case OPERATION_CODE_PAY_CANCEL:
                internalPayCancel();
                break;
        }
    }

    private void finishCtripPayBaseActivity() {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 14) != null) {
            ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 14).accessFunc(14, new Object[0], this);
            return;
        }
        // The screen is closed only when the transaction has not asked to keep the pay page open.
        if (mCtripPayBaseActivity != null && !ctripPayTransaction.isNotFinishPayPage()) {
            finishCurrentActivity();
        }
    }

    private void finishCurrentActivity() {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 15) != null) {
            ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 15).accessFunc(15, new Object[0], this);
            return;
        }
        if (mCtripPayBaseActivity != null) {
            mCtripPayBaseActivity.finishCurrentActivity();
        }

        // The shared pay cache is cleared even when no activity is attached.
        PayUtil.clearCacheData();
    }

    public void internalPaySuccess() {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 16) != null) {
            ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 16).accessFunc(16, new Object[0], this);
            return;
        }
        // The screen is finished before the callback runs. The callback gets the activity only
        // when the pay page is kept, otherwise null.
        finishCtripPayBaseActivity();
        if (ctripPayTransaction != null) {

            // ICtripPayCallBack takes priority. When neither listener is set, only a trace log
            // records the result.
            if (mOnPayCallback != null) {
                countLogTrace("o_pay_thirdPay_success_callback", "");
                mOnPayCallback
                        .thirdPaySuccess((ctripPayTransaction.isNotFinishPayPage()) ? mCtripPayBaseActivity : null, getBuildResultBundle());
            } else if (mPayCallback != null) {
                onCallback(OPERATION_CODE_PAY_FAIL);
            } else {
                countLogTrace("o_pay_onpaycallback_isnull", "onpaycallback is null");
            }
        } else {
            countLogTrace("o_pay_onpaycallback_isnull", "onpaycallback is null");
        }
    }

    /**
     * Unlike the success path, the activity is not finished first; ordinary transactions close the
     * page only through finishOrdinaryPayActivity.
     */
    private void internalPayFail() {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 17) != null) {
            ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 17).accessFunc(17, new Object[0], this);
            return;
        }
        countLogTrace("o_pay_thirdPay_failed_callback", "");
        if (mOnPayCallback != null) {
            mOnPayCallback.thirdPayFail(mCtripPayBaseActivity, getBuildResultBundle());
        } else {
            finishOrdinaryPayActivity();
            // -1 is the result code serialised into the JSON for a failed payment.
            onCallback(-1);
        }
    }

    /**
     * 结束普通支付流程
     */
    private void finishOrdinaryPayActivity() {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 18) != null) {
            ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 18).accessFunc(18, new Object[0], this);
            return;
        }
        // Closes the page only for ordinary transactions that ask to close on completion and do
        // not keep the pay page.
        if (ctripPayTransaction instanceof CtripOrdinaryPayTransaction2) {
            if (((CtripOrdinaryPayTransaction2) ctripPayTransaction).isClosePay() && !ctripPayTransaction.isNotFinishPayPage()) {
                finishCurrentActivity();
            }
        }
    }

    private void internalPayCancel() {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 19) != null) {
            ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 19).accessFunc(19, new Object[0], this);
            return;
        }
        // 取消掉 输入完信用卡再切回来的 dialog
        if (mCtripPayBaseActivity != null) {
            // Both fragments are removed by tag: the card-bin screen by the literal tag and the
            // bank list by its class name.
            CtripFragmentExchangeController.removeFragment(mCtripPayBaseActivity.getSupportFragmentManager(),
                    "CardBinFragment");
            CtripFragmentExchangeController.removeFragment(mCtripPayBaseActivity.getSupportFragmentManager(),
                    ListChoiceForBank.class.getName());
        }
        countLogTrace("o_pay_thirdPay_cancel_callback", "");
        if (mOnPayCallback != null) {
            mOnPayCallback.thirdPayCancel(mCtripPayBaseActivity, getBuildResultBundle());
        } else {
            finishOrdinaryPayActivity();
            // -4 is the result code serialised into the JSON for a cancelled payment.
            onCallback(-4);
        }
    }

    private void onCallback(int operationCode) {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 20) != null) {
            ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 20).accessFunc(20, new Object[]{new Integer(operationCode)}, this);
            return;
        }
        // Only ordinary transactions produce JSON. Missing order or result models mean the
        // listener is never called.
        if (ctripPayTransaction instanceof CtripOrdinaryPayTransaction2) {
            OrderSubmitPaymentModel orderSubmitPaymentModel = getOrderSubmitPaymentModel();
            PayResultModel payResultModel = getPayResultModel();
            if (orderSubmitPaymentModel == null || payResultModel == null) {
                return;
            }
            // The pay type is written before serialising, so the JSON carries the combined
            // pay-type bits.
            setPayType(orderSubmitPaymentModel, payResultModel);
            if (mPayCallback != null) {
                // The code passed in ends up in the JSON; callers pass 0, 1, -1 or -4.
                mPayCallback.onCallback(payResultModel.getJsonObject(operationCode).toString());

            }
        }
    }

    /**
     * 向payResultModel设置支付类型(PaymentType)
     */
    private void setPayType(OrderSubmitPaymentModel orderSubmitPaymentModel, PayResultModel payResultModel) {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 22) != null) {
            ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 22).accessFunc(22, new Object[]{orderSubmitPaymentModel, payResultModel}, this);
            return;
        }
        if (orderSubmitPaymentModel == null || payResultModel == null) {
            return;
        }
        // The pay type is the bitwise OR of every BasicPayTypeEnum value the order used. For
        // example, values 2 and 8 give payType 10.
        BasicPayTypeEnum[] basicPayTypeEnums = PaymentUtil.buildPayETypeWithinOrderPaymentModel(orderSubmitPaymentModel);
        // A null or empty array leaves the model's existing pay type unchanged.
        if (basicPayTypeEnums != null && basicPayTypeEnums.length > 0) {
            int payType = 0;
            for (BasicPayTypeEnum basicPayTypeEnum : basicPayTypeEnums) {
                payType |= basicPayTypeEnum.getValue();
            }
            payResultModel.setPayType(payType);
        }
    }

    public PayResultModel getPayResultModel() {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 21) != null) {
            return (PayResultModel) ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 21).accessFunc(21, new Object[0], this);
        }
        if (ctripPayTransaction == null || ctripPayTransaction.getCacheBean() == null) {
            return null;
        }
        // Assumes the cache bean is a PaymentCacheBean; another type would throw
        // ClassCastException.
        return ((PaymentCacheBean) ctripPayTransaction.getCacheBean()).payResultModel;
    }

    private OrderSubmitPaymentModel getOrderSubmitPaymentModel() {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 23) != null) {
            return (OrderSubmitPaymentModel) ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 23).accessFunc(23, new Object[0], this);
        }
        if (ctripPayTransaction != null) {
            return ctripPayTransaction.getOrderSubmitModel();
        }
        return null;
    }

    private Bundle getBuildResultBundle() {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 24) != null) {
            return (Bundle) ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 24).accessFunc(24, new Object[0], this);
        }
        // Returns null when no order model exists, so the ICtripPayCallBack methods may receive a
        // null bundle.
        if (ctripPayTransaction != null && ctripPayTransaction.getOrderSubmitModel() != null) {
            return PayOrdinaryTransactionUtilKt.buildResultBundle(ctripPayTransaction.getOrderSubmitModel());
        }
        return null;
    }

    public ICtripPayCallBack getOnPayCallback() {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 27) != null) {
            return (ICtripPayCallBack) ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 27).accessFunc(27, new Object[0], this);
        }
        return mOnPayCallback;
    }


    public void setOnPayCallback(ICtripPayCallBack mOnPayCallback) {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 28) != null) {
            ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 28).accessFunc(28, new Object[]{mOnPayCallback}, this);
            return;
        }
        this.mOnPayCallback = mOnPayCallback;
    }

    /**
     * Credit-card success. Like the third-party success path, it finishes the screen first and
     * passes the activity only when the pay page is kept.
     */
    public void onCreditCardSuccess(OrderSubmitPaymentModel orderSubmitPaymentModel) {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 25) != null) {
            ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 25).accessFunc(25, new Object[]{orderSubmitPaymentModel}, this);
            return;
        }
        finishCtripPayBaseActivity();
        if (mOnPayCallback != null && ctripPayTransaction != null) {
            countLogTrace("o_pay_creditCrad_success_callback", "");
            mOnPayCallback.ctripPaySuccess((ctripPayTransaction.isNotFinishPayPage()) ? mCtripPayBaseActivity : null,
                    PayOrdinaryTransactionUtilKt.buildResultBundle(orderSubmitPaymentModel));
        } else if (mPayCallback != null) {
            // For IPayCallback, payStatusBitMap equal to 2 is reported as code 1. Any other value,
            // or a missing model or payResult, is reported as 0.
            if (orderSubmitPaymentModel == null || orderSubmitPaymentModel.payResult == null || orderSubmitPaymentModel.payResult.payStatusBitMap != 2) {
                onCallback(OPERATION_CODE_PAY_SUCCESS);
            } else {
                onCallback(OPERATION_CODE_PAY_FAIL);
            }
        } else {
            countLogTrace("o_pay_ctripPayTransaction_isnull", "ctripPayTransaction is null");
        }
    }

    /**
     * The boolean tells processSubmitFail whether the failure was handled. When it is false, the
     * error message is shown as a toast.
     */
    public boolean onCreditCardFailed(int errorCode, String errorMessage, OrderSubmitPaymentModel orderSubmitPaymentModel,int orderInfo_returnFlag) {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 26) != null) {
            return (boolean) ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 26).accessFunc(26, new Object[]{new Integer(errorCode), errorMessage, orderSubmitPaymentModel, new Integer(orderInfo_returnFlag)}, this);
        }
        if (ctripPayTransaction == null) {
            return false;
        }
        if (mOnPayCallback != null) {
            countLogTrace("o_pay_creditCrad_failed_callback", "");
            // With ICtripPayCallBack set, the listener's own return value decides whether a toast
            // follows.
            return mOnPayCallback.ctripPayFailed(mCtripPayBaseActivity,
                    PayOrdinaryTransactionUtilKt.buildResultBundle(orderSubmitPaymentModel), errorCode, errorMessage);
        } else {
            finishOrdinaryPayActivity();
            if (mPayCallback != null) {
                PayResultModel payResultModel = getPayResultModel();
                if (payResultModel != null) {
                    // The error is stored on the shared result model before onCallback serialises
                    // it, so the JSON carries this code and message.
                    payResultModel.setErrorCode(errorCode);
                    payResultModel.setErrorMessage(errorMessage);
                }
                countLogTrace("o_pay_creditCrad_failed_callback", "");
                onCallback(-1);
                // Reports handled only when orderInfo_returnFlag is 1; for example, flag 0 makes
                // processSubmitFail show the message as a toast.
                return  orderInfo_returnFlag == 1;
            }
            return false;
        }
    }

    /**
     * Logs the code, shows the toast only for a non-zero resource id, and then sends the result
     * through the same wait-and-dispatch path as onResult.
     */
    private void handlerRetCode(String code, int toastResId, String errCode, int operationCode) {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 29) != null) {
            ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 29).accessFunc(29, new Object[]{code, new Integer(toastResId), errCode, new Integer(operationCode)}, this);
            return;
        }
        countLogTrace(code, errCode);
        if (toastResId != 0) {
            CommonUtil.showToast(CtripPayInit.INSTANCE.getApplication().getApplicationContext().getString(toastResId));
        }
        blockingWaitForActive(operationCode);
    }

    private void countLogTrace(String code, String errCode) {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 30) != null) {
            ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 30).accessFunc(30, new Object[]{code, errCode}, this);
            return;
        }
        // An empty event code is not logged. The errorCode tag is added only when non-empty.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        HashMap<String, String> tagMaps = getLogTraceMap();
        if (!TextUtils.isEmpty(errCode)) {
            tagMaps.put("errorCode", errCode);
        }
        CtripActionLogUtil.logTrace(code, tagMaps);
    }

    /**
     * Handles a failed order submission. Secondary verification may consume the error first;
     * otherwise return types below 100 show a dialog, go to the page or fall back to a toast, and
     * 100 and above take the credit-card failure path.
     */
    public void processSubmitFail(final int orderInfo_returnType, final String orderInfo_errorMsg, final Fragment fragment,
                                  long orderID, OrderSubmitPaymentModel orderSubmitPaymentModel,int orderInfo_returnFlag) {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 31) != null) {
            ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 31).accessFunc(31, new Object[]{new Integer(orderInfo_returnType), orderInfo_errorMsg, fragment, new Long(orderID), orderSubmitPaymentModel, new Integer(orderInfo_returnFlag)}, this);
            return;
        }
        if (orderInfo_returnType == 4 || orderInfo_returnType == 8) {
            // Repeat-order types 4 and 8 are logged before any handling; orderSubmitPaymentModel
            // must be non-null here.
            PayUbtLogUtilKt.payLogCode("c_pay_error_repeat", orderID + "", requestId, orderSubmitPaymentModel.businessTypeEnum + "");
        }
        // The fragment must implement IProcessPayFail, or this cast throws ClassCastException.
        final IProcessPayFail payFailHandler = (IProcessPayFail) fragment;

        if (fragment instanceof PayTypeFragment) {
            // Only a PayTypeFragment creates the secondary handler here, but an existing handler
            // is consulted for any fragment.
            checkSecondaryPay(fragment);
        }

        // 二次验证处理无密失败
        if (mPaySecondaryResultHandler != null) {
            if (fragment instanceof PayTypeFragment) {
                // Updates the handler with the current password presenter each time, so it acts on
                // the fragment now showing.
                mPaySecondaryResultHandler.setPayOrdinaryPasswordPresenter(
                        ((PayTypeFragment) fragment).getPasswordPresenter());
            }

            Result result = new Result(orderInfo_returnType, orderInfo_errorMsg);
            // A true result means the secondary handler dealt with the failure, so no dialog or
            // toast follows.
            if (mPaySecondaryResultHandler.onFailure(result, payFailHandler)) {
                return;
            }
        }
        // 为true时以toast提示错误信息
        boolean returnRet;
        // Default button text for the error dialog; cases 14, 17, 18 and 26 replace it.
        String errorBtnText = PayResourcesUtilKt.getString(R.string.confirm);

        // Return types below 100 are order-level errors. Higher values are treated as card
        // failures.
        if (orderInfo_returnType < 100) {
            boolean handleRepeatErrCode = false;
            String tag = null;
            switch (orderInfo_returnType) {
                // 订单已提交，需要刷新订单
                case 4:
                    tag = ERROR_TAG_REFRESH_REPEATORDER;
                    handleRepeatErrCode = true;
                    break;
                // 需要刷新礼品卡
                case 5:
                    tag = ERROR_TAG_REFRESH_GIFT_CARD;
                    handleRepeatErrCode = true;
                    break;
                case 8:
                    tag = TAG_REPEAT_PAY_SUCCESS_CONFIRM;
                    handleRepeatErrCode = true;
                    break;
                case 11:
                    PayUbtLogUtilKt.payLogCode("c_pay_bank_maintenance", orderID + "", requestId, orderSubmitPaymentModel.businessTypeEnum + "");
                    // Bank maintenance is only logged here, then falls through to the page handler
                    // below, with a toast if the page does not handle it.
                    break;
                // 储蓄卡扣款失败
                case 14:
                    errorBtnText = PayResourcesUtilKt.getString(R.string.pay_submit_fail_determine);
                    tag = TAG_SAVINGS_CARD_DEBIT_FAILED;
                    handleRepeatErrCode = true;
                    break;
                // 补充风险控制信息错误
                case 17:
                    errorBtnText = PayResourcesUtilKt.getString(R.string.pay_submit_fail_determine);
                    tag = TAG_SUPPLEMENT_RISK_CONTROL_FAILED;
                    handleRepeatErrCode = true;
                    break;
                // 余额不足
                case 18:
                    errorBtnText = PayResourcesUtilKt.getString(R.string.pay_submit_fail_determine);
                    tag = TAG_TAKE_SPEND_AMOUNT_NOT_ENOUGH;
                    handleRepeatErrCode = true;
                    break;
                case 26:
                    errorBtnText = PayResourcesUtilKt.getString(R.string.pay_yes_i_know);
                    tag = TAG_TAG_WECHAT_HELP_PAY_SUCCESS;
                    handleRepeatErrCode = true;
                    break;
                // 直接交由页面处理
                case 6:
                case 31:
                case 32:
                case 33:
                case 34:
                case 36:
                    // These types go straight to the page, with no dialog and no toast, whatever
                    // the page returns.
                    payFailHandler.startPayFailProcssWithErrorCode(orderInfo_returnType, orderInfo_errorMsg);
                    return;
                default:
                    break;
            }

            // The dialog defers page handling to its button callback, and returnRet is false so no
            // toast duplicates the message.
            if (handleRepeatErrCode && tag != null) {
                AlertUtils.showErrorInfo(fragment,
                        orderInfo_errorMsg, errorBtnText, tag, new CtripDialogHandleEvent() {
                            @Override
                            public void callBack() {
                                if (ASMUtils.getInterface("f1e89389c3a9f86ea2ab46288abdbb2f", 1) != null) {
                                    ASMUtils.getInterface("f1e89389c3a9f86ea2ab46288abdbb2f", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }
                                payFailHandler.startPayFailProcssWithErrorCode(orderInfo_returnType, orderInfo_errorMsg);
                            }
                        });
                returnRet = false;
            } else {
                // A toast is shown only when the page reports it did not handle the code.
                returnRet = !payFailHandler.startPayFailProcssWithErrorCode(orderInfo_returnType, orderInfo_errorMsg);
            }
        } else {
            // For example, return type 120 with flag 0 and only IPayCallback set leads to
            // onCreditCardFailed returning false, so the message is shown as a toast.
            returnRet = !onCreditCardFailed(orderInfo_returnType, orderInfo_errorMsg, orderSubmitPaymentModel, orderInfo_returnFlag);
        }
        if (returnRet) {
            CommonUtil.showToast(orderInfo_errorMsg);
        }
    }

    /**
     * Returns the secondary handler's verdict on the success event, or false when no cache bean
     * was available to create one.
     */
    public boolean processSubmitSucceed(CtripDialogHandleEvent successEvent, Fragment fragment) {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 32) != null) {
            return (boolean) ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 32).accessFunc(32, new Object[]{successEvent, fragment}, this);
        }
        checkSecondaryPay(fragment);
        if (mPaySecondaryResultHandler != null) {
            return mPaySecondaryResultHandler.onSuccess(successEvent);
        }
        return false;
    }

    private void checkSecondaryPay(Fragment fragment) {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 34) != null) {
            ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 34).accessFunc(34, new Object[]{fragment}, this);
            return;
        }
        // The handler is built once, with the first fragment seen; later calls do not rebind it to
        // a new fragment.
        PaymentCacheBean paymentCacheBean = ctripPayTransaction == null ? null : (PaymentCacheBean) ctripPayTransaction.getCacheBean();
        if (paymentCacheBean == null) return;
        if (mPaySecondaryResultHandler == null) {
            mPaySecondaryResultHandler = new PaySecondaryResultHandler(mCtripPayBaseActivity, paymentCacheBean, fragment);
        }
    }


    /**
     * Rejects null so that the wait loop always has a monitor once configured; returns this so
     * calls can be chained.
     */
    public PayTransationWorker setStateMonitor(StateMonitor stateMonitor) throws PayWorkerException {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 4) != null) {
            return (PayTransationWorker) ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 4).accessFunc(4, new Object[]{stateMonitor}, this);
        }
        if (stateMonitor == null) {
            throw new PayWorkerException("StateMonitor should not be null.");
        }

        this.stateMonitor = stateMonitor;
        return this;
    }

    public HashMap<String, String> getLogTraceMap() {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 3) != null) {
            return (HashMap<String, String>) ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 3).accessFunc(3, new Object[0], this);
        }
        // A new map is built on every call, so the errorCode added by countLogTrace never carries
        // over to later logs; requestId may be stored as null.
        HashMap<String, String> tagMaps = new HashMap<>();
        tagMaps.put("requestId", requestId);
        if (ctripPayTransaction != null && ctripPayTransaction.getOrderSubmitModel() != null) {
            // Order tags are added only when an order model exists; its orderInfoModel must then
            // be non-null.
            tagMaps.put("orderId", ctripPayTransaction.getOrderSubmitModel().orderInfoModel.orderID + "");
            tagMaps.put("businessType", ctripPayTransaction.getOrderSubmitModel().businessTypeEnum + "");
        }
        return tagMaps;
    }


    /**
     * Releases the status listener, the monitor and the secondary handler. Both pay callbacks stay
     * set, so a pending wait loop still delivers its result through sendThirdCallback on its next
     * tick.
     */
    public void onDestroy() {
        if (ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 33) != null) {
            ASMUtils.getInterface("3a64fd495f10988210dfb0faae302270", 33).accessFunc(33, new Object[0], this);
            return;
        }
        mIThirdPayStatus = null;
        this.stateMonitor = null;
        if (mPaySecondaryResultHandler != null) {
            mPaySecondaryResultHandler.onDestroy();
        }
    }


}
