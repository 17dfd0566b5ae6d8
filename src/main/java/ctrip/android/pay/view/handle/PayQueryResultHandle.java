/*
 * Handles the back key and payment-result queries for a payment page. clickKeyBack chooses its
 * path from the public flags mIsThirdPayRequestSuccess and mIsCardPayRequest, which this class
 * only reads. A pending third-party result or a card payment sends a result query. Its
 * GetPayResultHandleInterface callback shows a resubmit dialog on success or the go-back prompt on
 * failure; in all other cases the go-back prompt is shown directly. A separate callback, started
 * by sendQueryCCBH5PayResult, turns mCacheBean.errorCode into a response for the registered
 * ThirdPayInterpolator. Every callback checks that the fragment is still added before touching the
 * UI.
 */
package ctrip.android.pay.view.handle;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.business.utils.LogTraceUtil;
import ctrip.android.pay.foundation.data.GlobalDataController;
import ctrip.android.pay.foundation.server.service.PaymentQueryPayResultResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.android.pay.view.interpolator.ThirdPayInterpolator;
import ctrip.android.pay.view.utils.PayReSubmitUtil;
import ctrip.business.comm.SOTPClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PayQueryResultHandle {
    public boolean mIsThirdPayRequestSuccess = false;
    public boolean mIsCardPayRequest = false;

    private PaymentCacheBean mCacheBean = null;
    private Fragment mFragment = null;

    /**
     * Created on first use by showGoBackPrompt and reused after that.
     */
    private ShowGoBackAlertHandle mShowGoBackAlertHandle = null;

    /**
     * On success, and on any failure that isHandleNetWorkFail lets through, control goes to
     * handleCCBMobileWAPResponse. The response object is never read here;
     * handleCCBMobileWAPResponse works only from mCacheBean.errorCode.
     */
    private PaySOTPCallback<PaymentQueryPayResultResponse> mGetCCBH5PayResultInterface = new PaySOTPCallback<PaymentQueryPayResultResponse>() {
        @Override
        public void onSucceed(@NotNull PaymentQueryPayResultResponse result) {
            if (ASMUtils.getInterface("1421c6e10ae35565a4058c5d7f3e8a6c", 2) != null) {
                ASMUtils.getInterface("1421c6e10ae35565a4058c5d7f3e8a6c", 2).accessFunc(2, new Object[]{result}, this);
                return;
            }
            if (mFragment != null && !mFragment.isAdded()) { // fragment界面销毁，不处理
                return;
            }
            handleCCBMobileWAPResponse();
        }

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError error) {
            if (ASMUtils.getInterface("1421c6e10ae35565a4058c5d7f3e8a6c", 1) != null) {
                ASMUtils.getInterface("1421c6e10ae35565a4058c5d7f3e8a6c", 1).accessFunc(1, new Object[]{error}, this);
                return;
            }
            // 界面已销毁或网络错误已提示时不再处理
            if (isHandleNetWorkFail(error)) {
                return;
            }
            handleCCBMobileWAPResponse();
        }
    };

    public PayQueryResultHandle(Fragment fragment, PaymentCacheBean cacheBean) {
        mFragment = fragment;
        mCacheBean = cacheBean;
    }

    /**
     * Returns true when the caller should stop: either the fragment is no longer added, or error
     * is non-null, in which case its errorInfo is toasted when non-empty. Only a null error on a
     * live fragment returns false, so the failure handlers continue only in that case.
     */
    private boolean isHandleNetWorkFail(SOTPClient.SOTPError error) {
        if (ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 5) != null) {
            return (Boolean) ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 5).accessFunc(5, new Object[]{error}, this);
        }
        // fragment界面销毁，不处理
        if (mFragment != null && !mFragment.isAdded()) {
            return true;
        }

        // 网络错误，进行提示和不处理
        if (error != null) {
            if (!TextUtils.isEmpty(error.errorInfo)) {
                CommonUtil.showToast(error.errorInfo);
            }
            return true;
        }
        return false;
    }

    /**
     * 返回键监听
     */
    public boolean clickKeyBack() {
        if (ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 1) != null) {
            return (Boolean) ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 1).accessFunc(1, new Object[0], this);
        }
        // Without a cache bean the back press is not consumed, and false is returned.
        if (mCacheBean == null) {
            return false;
        }

        // 已经发起第三方支付请求
        if (mIsThirdPayRequestSuccess) {
            // If the third-party check does not consume the press, control falls through to the
            // go-back prompt.
            if (clickBackThirdPayHandle()) {
                return true;
            }
        } else if (mIsCardPayRequest) {
            // Card payments use the text stored under this key and fall back to the local resubmit
            // tip. The query runs without a loading dialog, and the press is always consumed.
            String content = mCacheBean.getStringFromTextList("31000101-54");
            if (TextUtils.isEmpty(content)) {
                content = PayResourcesUtilKt.getString(R.string.pay_card_resubmit_tip);
            }
            sendQueryPayResult(new GetPayResultHandleInterface(content, false), false);
            return true;
        }

        // 显示返回提示弹框
        showGoBackPrompt();
        return true;
    }

    /**
     * 显示返回提示
     */
    private void showGoBackPrompt() {
        if (ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 7) != null) {
            ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 7).accessFunc(7, new Object[0], this);
            return;
        }
        if (mShowGoBackAlertHandle == null) {
            mShowGoBackAlertHandle = new ShowGoBackAlertHandle(mFragment, LogTraceUtil.getLogTraceViewModel(mCacheBean));
        }
        // The prompt text is the cache bean's backTip, so mCacheBean must be non-null here.
        mShowGoBackAlertHandle.showGoBackPrompt(mCacheBean.backTip);
    }

    /**
     * 点击返回，跳三方过来的，需要进行的处理
     */
    private boolean clickBackThirdPayHandle() {
        if (ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 2) != null) {
            return (Boolean) ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 2).accessFunc(2, new Object[0], this);
        }
        // 三方支付结果未知，先查询
        if (mCacheBean.mThirdPayResult == -1) {
            sendQueryPayResult(new GetPayResultHandleInterface(mCacheBean.thirdPayRepeatSubmitContent, true),
                    true);
            return true;
        }
        // 是否拦截三方重复提交
        return PayReSubmitUtil.isInterceptThirdReSubmit(mCacheBean, mFragment);
    }

    public void handleCCBMobileWAPResponse() {
        if (ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 6) != null) {
            ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // The controller may be missing from GlobalDataController, so each branch checks for null.
        // Nothing happens unless mIsThirdPayRequestSuccess is set, and errorCode values other than
        // 0, 1 and 2 are ignored.
        ThirdPayInterpolator payController = (ThirdPayInterpolator) GlobalDataController.getPayController(ThirdPayInterpolator.class.getName());
        if (mIsThirdPayRequestSuccess) {
            switch (mCacheBean.errorCode) {
                case 0:
                    // Code 0 is passed on as success through an intent carrying
                    // CCBPARAM=SUCCESS=Y. Code 1 passes null to handleResponse instead.
                    Intent intent = new Intent();
                    intent.putExtra("CCBPARAM", "SUCCESS=Y");
                    if (payController != null) {
                        payController.handleResponse(intent);
                    }
                    break;
                case 1:
                    if (payController != null) {
                        payController.handleResponse(null);
                    }
                    break;
                case 2: //网络错误
                    CommonUtil.showToast("网络不给力");
                    // Setting -1 makes the next back press query the result again through
                    // clickBackThirdPayHandle.
                    mCacheBean.mThirdPayResult = -1;
                    break;
            }
        }
    }

    /**
     * 查询建行H5支付结果
     */
    public void sendQueryCCBH5PayResult() {
        if (ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 4) != null) {
            ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 4).accessFunc(4, new Object[0], this);
            return;
        }
        sendQueryPayResult(mGetCCBH5PayResultInterface, true);
    }

    public void sendQueryPayResult(PaySOTPCallback<PaymentQueryPayResultResponse> callback, boolean isNeedDialog) {
        if (ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 3) != null) {
            ASMUtils.getInterface("78016376fddabaf56d04e1e29ce7cce1", 3).accessFunc(3, new Object[]{callback, new Byte(isNeedDialog ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // 界面销毁了，不作网络请求
        if (mFragment != null && mFragment.isAdded()) {
            PaymentSOTPClient.sendQueryPayResult(mCacheBean, 0, isNeedDialog, callback,
                    mFragment.getFragmentManager());
        }
    }

    /**
     * Callback for the queries started by the back key. mContent is the dialog text, and
     * mIsThirdPay is passed to PayReSubmitUtil along with it.
     */
    public class GetPayResultHandleInterface implements PaySOTPCallback<PaymentQueryPayResultResponse> {
        private String mContent = "";
        private boolean mIsThirdPay = false; // 若是第三方支付返回

        public GetPayResultHandleInterface(String content, boolean isThirdPay) {
            mContent = content;
            mIsThirdPay = isThirdPay;
        }

        @Override
        public void onSucceed(@NotNull PaymentQueryPayResultResponse result) {
            if (ASMUtils.getInterface("0849f3a33df3d5328f3431cb0d58cb30", 1) != null) {
                ASMUtils.getInterface("0849f3a33df3d5328f3431cb0d58cb30", 1).accessFunc(1, new Object[]{result}, this);
                return;
            }
            if (mFragment != null && !mFragment.isAdded()) { // 界面销毁，不处理
                return;
            }
            // Once the fragment is confirmed live, the resubmit dialog is shown without inspecting
            // the result body.
            PayReSubmitUtil.showReSubmitDialog(mFragment, mContent, mIsThirdPay, mCacheBean);
        }

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError error) {
            if (ASMUtils.getInterface("0849f3a33df3d5328f3431cb0d58cb30", 2) != null) {
                ASMUtils.getInterface("0849f3a33df3d5328f3431cb0d58cb30", 2).accessFunc(2, new Object[]{error}, this);
                return;
            }
            // 网络问题不处理
            if (isHandleNetWorkFail(error)) {
                return;
            }
            // Only a null error on a live fragment reaches this line, and it falls back to the
            // go-back prompt.
            showGoBackPrompt();
        }
    }


}
