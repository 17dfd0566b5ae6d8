/*
 * Tells the user the chosen discount can't be used for this payment (message from the server,
 * "{0}" = the pay type) and lets them take the first discount that can be used instead, or go on
 * paying without it; with no discount to offer, the alert's other button cancels (as
 * CouponsUtil.showDiscountAlert's "pay_cancel" beside "continue_pay").
 */
package ctrip.android.pay.presenter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import ctrip.android.pay.R;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.base.component.dialog.CtripDialogHandleEvent;

public class PayDiscountPresenter implements IPresenter {

    /** What the user chose in the discount alert. */
    public interface DiscountCallback {
        /** Pay with {@code discount} instead. */
        void onChooseDiscount(PDiscountInformationModel discount);

        /** Pay on without the discount. */
        void onContinue();

        default void onCancel() {
        }
    }

    /** A DiscountCallback that does nothing, to override what is needed. */
    public static class DiscountCallbackAdapter implements DiscountCallback {
        @Override
        public void onChooseDiscount(PDiscountInformationModel discount) {
        }

        @Override
        public void onContinue() {
        }

        @Override
        public void onCancel() {
        }
    }

    private static final String TAG_DISCOUNT_ALERT = "DIALOG_TAG_DISCOUNT_UNAVAILABLE";

    private Fragment mFragment;
    private LogTraceViewModel mLogModel;
    private String mPayTypeName;
    private int mSource;
    private int mErrorCode;
    private ArrayList<PDiscountInformationModel> mDiscounts;
    private CharSequence mMessage;
    private DiscountCallback mCallback;

    public void attachView(Fragment fragment) {
        mFragment = fragment;
    }

    public void detachView() {
        mFragment = null;
    }

    public void setLogModel(LogTraceViewModel logModel) {
        mLogModel = logModel;
    }

    public void setPayTypeName(String payTypeName) {
        mPayTypeName = payTypeName;
    }

    public void setSource(int source) {
        mSource = source;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public void setDiscounts(ArrayList<PDiscountInformationModel> discounts) {
        mDiscounts = discounts;
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
    }

    public void setCallback(DiscountCallback callback) {
        mCallback = callback;
    }

    /** Shows the alert for the values set; without a view nothing happens. */
    public void showDiscountAlert() {
        if (mFragment == null) {
            return;
        }
        String message = mMessage == null ? "" : mMessage.toString();
        if (!TextUtils.isEmpty(mPayTypeName)) {
            message = message.replace("{0}", mPayTypeName);
        }
        PayLogTraceUtil.INSTANCE.logTrace(mLogModel, "o_pay_discount_unavailable_" + mSource + "_" + mErrorCode);
        final DiscountCallback callback = mCallback;
        final PDiscountInformationModel replacement = mDiscounts == null || mDiscounts.isEmpty() ? null : mDiscounts.get(0);
        CtripDialogHandleEvent onContinue = new CtripDialogHandleEvent() {
            @Override
            public void callBack() {
                if (callback != null) {
                    callback.onContinue();
                }
            }
        };
        if (replacement == null) {
            AlertUtils.showExcute(mFragment, message, mFragment.getString(R.string.continue_pay), mFragment.getString(R.string.pay_cancel),
                    TAG_DISCOUNT_ALERT, onContinue, new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {
                            if (callback != null) {
                                callback.onCancel();
                            }
                        }
                    });
            return;
        }
        AlertUtils.showExcute(mFragment, "", message, replacement.discountTitle, mFragment.getString(R.string.continue_pay),
                TAG_DISCOUNT_ALERT, false, false, new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        if (callback != null) {
                            callback.onChooseDiscount(replacement);
                        }
                    }
                }, onContinue);
    }
}
