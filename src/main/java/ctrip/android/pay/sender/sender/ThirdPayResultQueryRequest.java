/*
 * Queries the result of a third-party payment. build shows a progress indicator and sends the
 * query through PaymentSOTPClient, with mGetThirdPayResultInterface as the callback. Both callback
 * paths hide the progress first. On success the listener is told only when the cache bean's
 * mThirdPayResult is 0; on failure a network toast is shown if an error object is present. mView
 * and mListener must be non-null by the time build and the callbacks run, and the setters may
 * replace them at any point before then.
 */
package ctrip.android.pay.sender.sender;

import android.content.Context;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.business.server.BaseRequest;
import ctrip.android.pay.foundation.listener.LoadingProgressListener;
import ctrip.android.pay.foundation.server.service.PaymentQueryPayResultResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.android.pay.view.listener.ThirdPayResponseListener;
import ctrip.business.comm.SOTPClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ThirdPayResultQueryRequest extends BaseRequest{
    private PaymentCacheBean mCacheBean;
    private Context mContext;
    private ThirdPayResponseListener mListener;
    private LoadingProgressListener mView;

    public ThirdPayResultQueryRequest(PaymentCacheBean bean, ThirdPayResponseListener listener, LoadingProgressListener view, Context context){
        mCacheBean = bean;
        mListener = listener;
        mView = view;
        mContext = context;
    }

    /**
     * The callback reads mView, mListener and mCacheBean when it fires, not when it is created, so
     * setter changes made before the response arrives take effect.
     */
    private PaySOTPCallback<PaymentQueryPayResultResponse> mGetThirdPayResultInterface = new PaySOTPCallback<PaymentQueryPayResultResponse>() {

        @Override
        public void onSucceed(@NotNull PaymentQueryPayResultResponse response) {
            if (ASMUtils.getInterface("f282ed879edffeca6902c3ad34e8228c", 2) != null) {
                ASMUtils.getInterface("f282ed879edffeca6902c3ad34e8228c", 2).accessFunc(2, new Object[]{response}, this);
                return;
            }
            mView.dismissProgress();
            // The response argument itself is not read; the decision rests on mThirdPayResult in
            // the cache bean, and any value other than 0 leaves the listener uncalled.
            if (mCacheBean.mThirdPayResult == 0){
                mListener.onResult(mCacheBean.mThirdPayResult);
            }
        }

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError error) {
            if (ASMUtils.getInterface("f282ed879edffeca6902c3ad34e8228c", 1) != null) {
                ASMUtils.getInterface("f282ed879edffeca6902c3ad34e8228c", 1).accessFunc(1, new Object[]{error}, this);
                return;
            }
            mView.dismissProgress();
            // A null error only hides the progress indicator, with no message to the user.
            if (error!=null){
                CommonUtil.showToast("网络不给力，请稍后再试试吧");
            }

        }
    };

    @Override
    public void build() {
        if (ASMUtils.getInterface("db04951cce474bdf084efd0860432e5f", 3) != null) {
            ASMUtils.getInterface("db04951cce474bdf084efd0860432e5f", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Progress is shown before the send because both callback paths dismiss it; calling build
        // without a view set would throw here.
        mView.showProgress();
        PaymentSOTPClient.sendQueryPayResult(mCacheBean, 10000, true, mGetThirdPayResultInterface);

    }

    public void setLoadingListener(LoadingProgressListener view) {
        if (ASMUtils.getInterface("db04951cce474bdf084efd0860432e5f", 1) != null) {
            ASMUtils.getInterface("db04951cce474bdf084efd0860432e5f", 1).accessFunc(1, new Object[]{view}, this);
            return;
        }
        mView = view;
    }

    public void setThirdPayListener(ThirdPayResponseListener listener) {
        if (ASMUtils.getInterface("db04951cce474bdf084efd0860432e5f", 2) != null) {
            ASMUtils.getInterface("db04951cce474bdf084efd0860432e5f", 2).accessFunc(2, new Object[]{listener}, this);
            return;
        }
        mListener = listener;
    }
}
