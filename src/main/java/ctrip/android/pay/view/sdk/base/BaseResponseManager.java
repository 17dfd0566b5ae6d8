/*
 * Turns payment outcomes into calls on an ICtripPayCallBack, with a trace log entry for each.
 * Third-party results enter through handleThirdPayResponse, which sets a global flag and then
 * polls every 100 ms until the host activity is resumed (or is null) before dispatching success,
 * failure or cancel. A ThirdPayResultListener set beforehand may claim a code and stop the default
 * dispatch. Direct results go through notifyPaySuccess and notifyPayFailed, which call the
 * callback at once; both success paths finish the activity before calling it.
 */
package ctrip.android.pay.view.sdk.base;

import android.os.Handler;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel;
import ctrip.android.pay.foundation.activity.CtripPayBaseActivity2;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.listener.ThirdPayResultListener;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;

/**
 * 用于管理支付回调，如三方支付的回调
 *
 */

public class BaseResponseManager {

    /**
     * Result codes accepted by handleThirdPayResponse; doOperation dispatches only 0, 1 and 2, so
     * OPERATION_CODE_PAY_CANCEL_USER reaches the listener but has no default action.
     */
    public static final int OPERATION_CODE_PAY_SUCCESS = 0;
    public static final int OPERATION_CODE_PAY_FAIL = 1;
    public static final int OPERATION_CODE_PAY_CANCEL = 2;
    public static final int OPERATION_CODE_PAY_CANCEL_USER = 3;

    /**
     * Host of the payment page; null is treated by the wait loop as ready, so the result is
     * dispatched at once.
     */
    public CtripPayBaseActivity2 activity;

    /**
     * Passed to every trace log call; callers set it directly after construction.
     */
    public LogTraceViewModel logTraceModel;

    /**
     * Source of the result bundle built by PayUtil.buildResultBundle for every callback; callers
     * set it directly.
     */
    public OrderSubmitPaymentModel orderSubmitModel;
    private ICtripPayCallBack mOnPayCallback;
    /**
     * Optional; when set, it sees each third-party code first and can stop the default dispatch.
     */
    private ThirdPayResultListener mListener;

    public BaseResponseManager(CtripPayBaseActivity2 activity, ICtripPayCallBack onPayCallback) {
        this.activity = activity;
        mOnPayCallback = onPayCallback;
    }

    /**
     * When ASMUtils.getInterface returns a non-null handler, it receives the listener instead and
     * mListener is left unchanged.
     */
    public void setListener(ThirdPayResultListener listener) {
        if (ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 10) != null) {
            ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 10).accessFunc(10, new Object[]{listener}, this);
            return;
        }

        mListener = listener;
    }

    // 等待页面恢复到前台后再处理结果，未恢复时每 100ms 重试一次
    private void blockingWaitForActive(final int operationCode, final Handler handler) {
        if (ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 2) != null) {
            ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 2).accessFunc(2, new Object[]{operationCode, handler}, this);
            return;
        }

        CtripPayBaseActivity2 currentActivity = activity;
        if (currentActivity == null) {
            doOperation(operationCode);
        } else if (currentActivity.isTargetResumed()) {
            doOperation(operationCode);
        } else {
            // A paused activity with no handler drops the result: nothing is dispatched and
            // nothing retries.
            if (handler == null) {
                return;
            }
            // Each retry runs on the handler's thread and re-enters this method, so the loop ends
            // only when the activity resumes or is cleared.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("e2b5dc00aff7a78693d7e1a7f1f22d69", 1) != null) {
                        ASMUtils.getInterface("e2b5dc00aff7a78693d7e1a7f1f22d69", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    waitForActiveOn(BaseResponseManager.this, operationCode, handler);
                }
            }, 100);
        }

    }
    /**
     * Runs only once the activity is resumed or null; a listener returning true from isHandle
     * stops the default handling.
     */
    private void doOperation(int operationCode) {
        if (ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 3) != null) {
            ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 3).accessFunc(3, new Object[]{operationCode}, this);
            return;
        }

        if (mListener != null && mListener.isHandle(operationCode)) {
            return;
        }
        switch (operationCode) {
            case OPERATION_CODE_PAY_CANCEL:
                internalPayCancel();
                break;
            case OPERATION_CODE_PAY_FAIL:
                internalPayFail();
                break;
            case OPERATION_CODE_PAY_SUCCESS:
                internalPaySuccess();
                break;
        }
    }

    private void finishCtripPayBaseActivity() {
        if (ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 9) != null) {
            ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // Called before the success callback, so the callback receives an activity that is already
        // finishing.
        if (activity != null) {
            activity.finishCurrentActivity();
        }
    }

    private void internalPayCancel() {
        if (ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 8) != null) {
            ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 8).accessFunc(8, new Object[0], this);
            return;
        }

        // Cancel and fail do not finish the activity; that is left to the callback.
        if (mOnPayCallback != null) {
            PayLogTraceUtil.INSTANCE.logTrace(logTraceModel, "o_pay_thirdPay_cancel_callback");
            mOnPayCallback.thirdPayCancel(activity, PayUtil.buildResultBundle(orderSubmitModel));
        } else {
            PayLogTraceUtil.INSTANCE.logTrace(logTraceModel, "o_pay_onpaycallback_isnull", "onpaycallback is null");
        }
    }

    private void internalPayFail() {
        if (ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 7) != null) {
            ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 7).accessFunc(7, new Object[0], this);
            return;
        }

        if (mOnPayCallback != null) {
            PayLogTraceUtil.INSTANCE.logTrace(logTraceModel, "o_pay_thirdPay_failed_callback");
            mOnPayCallback.thirdPayFail(activity, PayUtil.buildResultBundle(orderSubmitModel));
        } else {
            PayLogTraceUtil.INSTANCE.logTrace(logTraceModel, "o_pay_onpaycallback_isnull", "onpaycallback is null");
        }
    }

    private void internalPaySuccess() {
        if (ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 6) != null) {
            ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 6).accessFunc(6, new Object[0], this);
            return;
        }

        // The activity is finished even when no callback exists; the missing callback is then only
        // logged.
        finishCtripPayBaseActivity();
        if (mOnPayCallback != null) {
            PayLogTraceUtil.INSTANCE.logTrace(logTraceModel, "o_pay_thirdPay_success_callback");
            mOnPayCallback.thirdPaySuccess(activity, PayUtil.buildResultBundle(orderSubmitModel));
        } else {
            PayLogTraceUtil.INSTANCE.logTrace(logTraceModel, "o_pay_onpaycallback_isnull", "onpaycallback is null");
        }
    }

    /**
     * Static entry used by the retry runnable to re-enter the instance's private wait method.
     */
    public static void waitForActiveOn(final BaseResponseManager manager, final int operationCode,
                                       final Handler handler) {
        manager.blockingWaitForActive(operationCode, handler);
    }

    /**
     * 处理三方支付返回的结果。
     *
     * @param operationCode 分为OPERATION_CODE_PAY_SUCCESS,OPERATION_CODE_PAY_FAIL,OPERATION_CODE_PAY_CANCEL
     */
    public void handleThirdPayResponse(int operationCode) {
        if (ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 1) != null) {
            ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 1).accessFunc(1, new Object[]{operationCode}, this);
            return;
        }

        // Set before waiting, so the global flag already shows a third-party response while the
        // result is still queued for dispatch.
        PayUtil.HAS_THIRD_PAY_RESP = true;
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread.
        blockingWaitForActive(operationCode, new Handler());
    }
    /**
     * 通知支付失败给回调
     *
     * @param code 错误码
     * @param msg  错误码描述字符串
     */
    public boolean notifyPayFailed(int code, String msg) {
        if (ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 5) != null) {
            return (boolean) ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 5).accessFunc(5, new Object[]{code, msg}, this);
        }

        // Stays false when no callback is set, so the caller sees the same value as when the
        // callback refuses.
        boolean canStartPay = false;
        if (mOnPayCallback != null) {
            PayLogTraceUtil.INSTANCE.logTrace(logTraceModel, "o_pay_creditCrad_failed_callback");
            canStartPay = mOnPayCallback.ctripPayFailed(activity, PayUtil.buildResultBundle(orderSubmitModel), code, msg);
        }
        return canStartPay;
    }

    /**
     * 通知支付成功给回调
     */
    public void notifyPaySuccess() {
        if (ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 4) != null) {
            ASMUtils.getInterface("e0cae6fa49864a6a83669130a52608f8", 4).accessFunc(4, new Object[0], this);
            return;
        }

        // Same order as third-party success: finish first, then notify or log the missing
        // callback.
        finishCtripPayBaseActivity();
        if (mOnPayCallback != null) {
            PayLogTraceUtil.INSTANCE.logTrace(logTraceModel, "o_pay_creditCrad_success_callback");
            mOnPayCallback.ctripPaySuccess(activity, PayUtil.buildResultBundle(orderSubmitModel));
        } else if (mOnPayCallback == null) {
            PayLogTraceUtil.INSTANCE.logTrace(logTraceModel, "o_pay_onpaycallback_isnull", "onpaycallback is null");
        }
    }

}
