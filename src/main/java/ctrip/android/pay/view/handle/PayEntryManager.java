/*
 * Runs the request that starts the payment flow. sendService and sendOldService first set up
 * device info and UnionPay SE info through init, then send either the newer get-pay-order-info
 * request or the older get-pay-info request. Both requests report to the shared mainCallback,
 * which logs a trace and finishes the activity. On success it reports PREVIEW_ORDER_INFO or
 * ORDER_DETAIL_INFO. On failure it shows a toast and reports FINISH_ACTIVITY with the error code.
 * The caller receives every result through the PayEntryRequestResultHandler given to the
 * constructor.
 */
package ctrip.android.pay.view.handle;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.business.utils.BaseInfoInitUtil;
import ctrip.android.pay.foundation.server.service.PayListSearchResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.sender.sotp.PayRequestSOTPClient;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.interpolator.unionpay.UnionPayWorker;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.business.comm.SOTPClient;
import ctrip.foundation.FoundationContextHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 支付跳转管理类
 */
public class PayEntryManager {

    /**
     * Receives the outcome. previewOrDetail is one of the constants below, and on success
     * errorCode is 0 with an empty errorInfo.
     */
    public interface PayEntryRequestResultHandler {
        void onPayEntryRequestResultHandler(int previewOrDetail, int errorCode, String errorInfo);
    }

    private PayEntryRequestResultHandler mPayEntryRequestResultHandler = null;
    private CtripBaseActivity activity = null;
    private PaymentCacheBean paymentCacheBean = null;

    /**
     * FINISH_ACTIVITY is reported on failure, and PREVIEW_ORDER_INFO or ORDER_DETAIL_INFO on
     * success.
     */
    public static final int FINISH_ACTIVITY = 1;

    public static final int PREVIEW_ORDER_INFO = 2;

    public static final int ORDER_DETAIL_INFO = 4;

    /**
     * All three arguments must be non-null. If any is null, the constructor returns early and
     * leaves every field null, and the request methods then throw NullPointerException when they
     * dereference activity.
     */
    public PayEntryManager(CtripBaseActivity activity, PaymentCacheBean paymentCacheBean,
                           PayEntryRequestResultHandler resultHandler) {
        if (activity == null) {
            return;
        }

        if (paymentCacheBean == null) {
            return;
        }

        if (resultHandler == null) {
            return;
        }
        this.activity = activity;
        this.paymentCacheBean = paymentCacheBean;
        this.mPayEntryRequestResultHandler = resultHandler;
    }

    /**
     * Chains the asynchronous setup. Device info is initialised for the cache bean first, and only
     * in that callback are UnionPay SE info set up and the caller's event fired, so a request is
     * sent only after this setup has run.
     */
    private void init(final CtripDialogHandleEvent event) {
        if (ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 3) != null) {
            ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 3).accessFunc(3, new Object[]{event}, this);
            return;
        }
        BaseInfoInitUtil.initDeviceInfo(paymentCacheBean, new CtripDialogHandleEvent() {
            @Override
            public void callBack() {
                if (ASMUtils.getInterface("9bfdc4c1d175d77e41fb14122c63f580", 1) != null) {
                    ASMUtils.getInterface("9bfdc4c1d175d77e41fb14122c63f580", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Uses the application-wide context from FoundationContextHolder, not the
                // activity.
                UnionPayWorker.Companion.getIUnionPayWorker().initSEPayInfo(FoundationContextHolder.context);
                event.callBack();
            }
        });
    }

    /**
     * 发送获取支付订单信息请求
     */
    private void startSendService() {
        if (ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 4) != null) {
            ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // Both the fragment manager and the activity are handed to the client, and the result
        // returns through mainCallback.
        PaymentSOTPClient.INSTANCE.sendGetPayOrderInfo(activity.getSupportFragmentManager(), paymentCacheBean, activity, mainCallback);
    }

    /**
     * 老版本获取支付信息请求
     */
    private void startSendOldService() {
        if (ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 5) != null) {
            ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 5).accessFunc(5, new Object[0], this);
            return;
        }
        PayRequestSOTPClient.INSTANCE.sendGetPayInfo(activity.getSupportFragmentManager(), paymentCacheBean, activity, mainCallback);
    }

    /**
     * 提供支付主流程入口
     */
    public void sendService() {
        if (ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 2) != null) {
            ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // The request is started from init's callback, so it goes out only after device and SE
        // info are set up. The same holds for sendOldService.
        init(new CtripDialogHandleEvent() {
            @Override
            public void callBack() {
                if (ASMUtils.getInterface("830c4f89d1753ba639d1b39dcbc2fc4d", 1) != null) {
                    ASMUtils.getInterface("830c4f89d1753ba639d1b39dcbc2fc4d", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                startSendService();
            }
        });
    }

    /**
     * 提供老版本支付主流程对接入口
     */
    public void sendOldService() {
        if (ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 1) != null) {
            ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 1).accessFunc(1, new Object[0], this);
            return;
        }
        init(new CtripDialogHandleEvent() {
            @Override
            public void callBack() {
                if (ASMUtils.getInterface("7935b7da3586ad70aafe4d2a9547b4ef", 1) != null) {
                    ASMUtils.getInterface("7935b7da3586ad70aafe4d2a9547b4ef", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                startSendOldService();
            }
        });
    }

    /**
     * 支付信息请求回调
     */
    private PaySOTPCallback mainCallback = new PaySOTPCallback<PayListSearchResponse>() {

        // mainCallback is shared by both request paths, so the newer and the older service get
        // identical success and failure handling.
        @Override
        public void onSucceed(@NotNull PayListSearchResponse response) {
            if (ASMUtils.getInterface("98fc996e4d0dc1a4365438c1cb803310", 1) != null) {
                ASMUtils.getInterface("98fc996e4d0dc1a4365438c1cb803310", 1).accessFunc(1, new Object[]{response}, this);
                return;
            }
            // Each trace value is concatenated with an empty string, so a null field becomes the
            // text "null" instead of throwing. paymentCacheBean.orderInfoModel itself must be
            // non-null.
            PayUbtLogUtilKt.payLogTrace("o_pay_get_payOrderInfo_main_zero_response",
                    "" + paymentCacheBean.orderInfoModel.orderID,
                    "" + paymentCacheBean.requestID,
                    "" + paymentCacheBean.busType,
                    "" + response.resultCode, "");
            serviceSuccess();
        }

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError error) {
            if (ASMUtils.getInterface("98fc996e4d0dc1a4365438c1cb803310", 2) != null) {
                ASMUtils.getInterface("98fc996e4d0dc1a4365438c1cb803310", 2).accessFunc(2, new Object[]{error}, this);
                return;
            }
            PayUbtLogUtilKt.payLogTrace("o_pay_get_payOrderInfo_main_nozero_response",
                    "" + paymentCacheBean.orderInfoModel.orderID,
                    "" + paymentCacheBean.requestID,
                    "" + paymentCacheBean.busType,
                    error == null ? "null" : "" + error.errorCode, "");
            // A null error is mapped to code -200 with an empty message, so the handler always
            // receives a code.
            if (error == null) {
                serviceFail("", -200);
            } else {
                serviceFail(error.errorInfo, error.errorCode);
            }
        }
    };

    /**
     * 请求失败：关闭页面、提示并回调结果
     */
    private void serviceFail(String msg, int errorCode) {
        if (ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 7) != null) {
            ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 7).accessFunc(7, new Object[]{msg, new Integer(errorCode)}, this);
            return;
        }
        // The activity is finished before the toast and the callback. msg is shown as it is,
        // including the empty message from the null-error case.
        activity.finishCurrentActivity();
        CommonUtil.showToast(msg);
        onPayEntryRequestResultHandler(FINISH_ACTIVITY, errorCode, msg);
    }

    /**
     * 请求成功：关闭页面并回调结果
     */
    private void serviceSuccess() {
        if (ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 6) != null) {
            ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 6).accessFunc(6, new Object[0], this);
            return;
        }
        activity.finishCurrentActivity();
        // PayUtil.isNoPayType picks the route. True reports PREVIEW_ORDER_INFO and false reports
        // ORDER_DETAIL_INFO, each with error code 0 and empty info.
        if (PayUtil.isNoPayType(paymentCacheBean)) {
            onPayEntryRequestResultHandler(PREVIEW_ORDER_INFO);
        } else {
            onPayEntryRequestResultHandler(ORDER_DETAIL_INFO);
        }
    }

    private void onPayEntryRequestResultHandler(int previewOrDetail) {
        if (ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 8) != null) {
            ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 8).accessFunc(8, new Object[]{new Integer(previewOrDetail)}, this);
            return;
        }
        onPayEntryRequestResultHandler(previewOrDetail, 0, "");
    }

    private void onPayEntryRequestResultHandler(int previewOrDetail, int errorCode, String errorInfo) {
        if (ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 9) != null) {
            ASMUtils.getInterface("4c08d2bafea9de385ecb8a78f84d8ffc", 9).accessFunc(9, new Object[]{new Integer(previewOrDetail), new Integer(errorCode), errorInfo}, this);
            return;
        }
        // The handler can only be null here if the constructor returned early. Otherwise it was
        // assigned a non-null value.
        if (mPayEntryRequestResultHandler != null) {
            mPayEntryRequestResultHandler.onPayEntryRequestResultHandler(previewOrDetail, errorCode, errorInfo);
        }
    }
}
