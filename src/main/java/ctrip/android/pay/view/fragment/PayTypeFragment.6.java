/*
 * Drives the payment-method screen. It animates the order-detail panel open and closed, and routes
 * a submitted PayInfoModel by its selectPayType code to the cash, take-spend, integral-guarantee,
 * card or third-party flows. It also manages the loading indicators around payment and hands
 * success to SuccessProcess or a PayTransationWorker. Every method first asks
 * ASMUtils.getInterface for a handler under its own id; when one exists, the whole call is
 * delegated to it and the method returns. The expand and collapse animations share the
 * order-detail flags and a saved scroll position, and both submit paths read and update the shared
 * mCacheBean.
 */
package ctrip.android.pay.view.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.bankcard.presenter.OrdianryPayToCardHalfPresenter;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.dialog.util.PayCustomDialogUtilKt;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.presenter.GoToCardBinPresenter;
import ctrip.android.pay.presenter.PayBalanceNotEnoughPresenter;
import ctrip.android.pay.presenter.PayOrdinaryPasswordPresenter;
import ctrip.android.pay.success.SuccessProcess;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PaySelectInfoBar;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity;
import ctrip.android.pay.view.sdk.base.PayTransationWorker;
import ctrip.android.pay.view.utils.OrdinaryPayThirdUtils;
import ctrip.android.pay.view.viewholder.DiscountViewHolder;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.foundation.util.StringUtil;

/**
 * 选择支付方式
 *
 */
public class PayTypeFragment extends PayBaseFragment implements
        CardBinFragment.OnCardbinFinishClickListener, OnBankSelectListener, CtripCustomerFragmentCallBack,
        CtripSpaceAndCancelCallBack, CtripHandleDialogFragmentEvent, ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>, PayTypeContentScrollView.OnScrollListener,
        IOnKeyBackEvent, IProcessPayFail, IThirdPayStatus, IPayTypeCallback, IGoDescriptionView, IPayFaceAuthView, ICardAVerisonCallback, ISmsCodeCallback, IOrdinayPaySmsCodeCallback {

    /**
     * Passed as the context of the OrdianryPayToCardHalfPresenter when that presenter is first
     * created.
     */
    private Context mContext;//Fragment Context
    /**
     * Set to true when expandOrderDetail starts and cleared through setOrderDetailExpanding when
     * its animation ends, so it marks an expansion in progress.
     */
    private boolean mIsOrderDetailExpanding;
    /**
     * Set to true when collapseOrderDetail starts and cleared through setOrderDetailCollapsing in
     * that animation's end callback; collapseOrderDetailNoAnimation never touches it.
     */
    private boolean mIsOrderDetailCollapsing;
    /**
     * Becomes true when the expand animation starts, not when it ends, and false when a collapse
     * finishes or when the panel is hidden without animation.
     */
    private boolean mIsOrderDetailExpanded;
    /**
     * Target pixel height that expandOrderDetail grows the addition-info layout to, starting from
     * zero.
     */
    private int mScAdditionInfoLayHeight;
    private PayBalanceNotEnoughPresenter helpPayPresenter;
    private DiscountViewHolder mDiscountViewHolder;
    private PaySelectInfoBar cibPayType;
    private GoToCardBinPresenter mGoToCardBinPresenter;
    private OrdianryPayToCardHalfPresenter mOrdianryPayToCardHalfPresenter;
    /**
     * Copied into mCacheBean.foreignCardFee.priceValue only when positive, just before card
     * payment is submitted; zero or a negative value leaves the cached fee as it is.
     */
    private int fee;//期望的手续费
    /**
     * Holds the dialog from createPayIconProgressDialog so that dismissPayProgressDialog can close
     * it later.
     */
    private CtripBaseDialogFragmentV2 mThirdPayProgressDialog;
    private RelativeLayout rlAdditionInfoLay;
    private PayTransationWorker mPayWorker = null;
    /**
     * Carries message 4096, the delayed close of the progress prompt, which
     * dismissPayProgressDialog cancels if it is still pending.
     */
    private PayTypeHandler mHandler = null;
    private PayOrdinaryPasswordPresenter mPayOrdinaryPasswordPresenter = null;

    /**
     * Shrinks the addition-info layout from its measured height to nothing, then restores the
     * scroll position saved when the panel was expanded.
     */
    private void collapseOrderDetail() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 184) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 184).accessFunc(184, new Object[0], this);
            return;
        }
        mIsOrderDetailCollapsing = true;
        // The height is read once, before the animation runs, so every frame scales from the same
        // starting value.
        final int initialHeight = rlAdditionInfoLay.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (ASMUtils.getInterface("b62501ceae8834e50eb32b954c67cae4", 1) != null) {
                    ASMUtils.getInterface("b62501ceae8834e50eb32b954c67cae4", 1).accessFunc(1, new Object[]{new Float(interpolatedTime), t}, this);
                    return;
                }
                // On the last frame the view is hidden rather than left at zero height, so it
                // takes no layout space afterwards.
                if (interpolatedTime == 1) {
                    getAdditionInfoRelativeLayout(PayTypeFragment.this).setVisibility(View.GONE);
                } else {
                    // Height falls linearly with time: from 600 px, the height at interpolatedTime
                    // 0.25 is 600 - 150 = 450 px.
                    getAdditionInfoRelativeLayout(PayTypeFragment.this).getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    getAdditionInfoRelativeLayout(PayTypeFragment.this).requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                if (ASMUtils.getInterface("b62501ceae8834e50eb32b954c67cae4", 2) != null) {
                    return (boolean) ASMUtils.getInterface("b62501ceae8834e50eb32b954c67cae4", 2).accessFunc(2, new Object[0], this);
                }
                return true;
            }
        };
        // Duration in milliseconds equals the height in dp. A 600 px panel at density 3 collapses
        // in 200 ms, and a zero-height panel collapses at once.
        animation.setDuration((int) (initialHeight / rlAdditionInfoLay.getContext().getResources().getDisplayMetrics().density));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (ASMUtils.getInterface("39bfde65161496118d9f937014e95300", 1) != null) {
                    ASMUtils.getInterface("39bfde65161496118d9f937014e95300", 1).accessFunc(1, new Object[]{animation}, this);
                    return;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (ASMUtils.getInterface("39bfde65161496118d9f937014e95300", 2) != null) {
                    ASMUtils.getInterface("39bfde65161496118d9f937014e95300", 2).accessFunc(2, new Object[]{animation}, this);
                    return;
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (ASMUtils.getInterface("39bfde65161496118d9f937014e95300", 3) != null) {
                    ASMUtils.getInterface("39bfde65161496118d9f937014e95300", 3).accessFunc(3, new Object[]{animation}, this);
                    return;
                }
                // State is reset only at the end, so the collapsing flag stays true for the whole
                // animation.
                setIsOrderDetailExpanded(PayTypeFragment.this, false);
                setOrderDetailCollapsing(PayTypeFragment.this, false);
                getPayTypeContentScrollView(PayTypeFragment.this).smoothScrollTo(0, getPreviousScrollPosition(PayTypeFragment.this));
                getAdditionInfoRelativeLayout(PayTypeFragment.this).setVisibility(View.GONE);
                // Passes 0 as the summary arrow state; the expand path passes 1.
                refreshSummaryArrow(PayTypeFragment.this, 0);
            }
        });
        rlAdditionInfoLay.startAnimation(animation);
    }

    /**
     * Hides the panel at once and sets the arrow to state 0; it does not restore the saved scroll
     * position or change the collapsing flag.
     */
    private void collapseOrderDetailNoAnimation() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 186) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 186).accessFunc(186, new Object[0], this);
            return;
        }
        mIsOrderDetailExpanded = false;
        rlAdditionInfoLay.setVisibility(View.GONE);
        refreshOrderSummayArrowStatus(0);
    }

    /**
     * Sends a business log code tagged with the order ID, request ID and business type, each
     * turned into a string by concatenation. An empty or null code is dropped, and mCacheBean with
     * its orderInfoModel must already be set.
     */
    private void countLogCode(String businessCode) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 134) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 134).accessFunc(134, new Object[]{businessCode}, this);
            return;
        }
        if (TextUtils.isEmpty(businessCode)) {
            return;
        }
        PayUbtLogUtilKt.payLogCode(businessCode, "" + mCacheBean.orderInfoModel.orderID, mCacheBean.requestID, "" + mCacheBean.busType);
    }

    /**
     * Shows the third-party payment progress dialog under the tag ThirdPayProgressTag with the
     * given message.
     */
    private void createPayIconProgressDialog(String str) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 172) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 172).accessFunc(172, new Object[]{str}, this);
            return;
        }
        mThirdPayProgressDialog = PayUtil.showProcess(getActivity(), "ThirdPayProgressTag", false, str);
    }

    /**
     * Closes every loading indicator this screen may show: the password presenter's progress, the
     * custom loading dialog, the button loading state and the third-party progress dialog. It also
     * cancels any pending delayed close.
     */
    private void dismissPayProgressDialog() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 174) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 174).accessFunc(174, new Object[0], this);
            return;
        }
        if (mPayOrdinaryPasswordPresenter != null && mPayOrdinaryPasswordPresenter.getPayPasswordPresenter() != null) {
            mPayOrdinaryPasswordPresenter.getPayPasswordPresenter().dismissProgress();
        }
        PayCustomDialogUtilKt.dismissCustomLoading(getFragmentManager());
        hideBtnLoading();
        // Removing message 4096 stops a close that dismissPayProgressDialogDelay scheduled from
        // firing after the dialogs are already gone.
        if (mHandler != null && mHandler.hasMessages(4096)) {
            mHandler.removeMessages(4096);
        }
        if (mThirdPayProgressDialog != null) {
            mThirdPayProgressDialog.dismissSelf();
        }
    }

    private void dismissPayProgressDialogDelay(int time) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 173) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 173).accessFunc(173, new Object[]{time}, this);
            return;
        }
        // With no handler nothing is scheduled, and the prompt stays until
        // dismissPayProgressDialog is called.
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(4096, 15000);// 15秒后关闭提示框
        }
    }

    /**
     * Hands success to SuccessProcess when the host is a CtripPayBaseActivity and mCacheBean is
     * present. Otherwise it falls back to the pay worker, choosing the third-party or card success
     * callback by the selected pay type.
     */
    private void doSuccessTask() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 200) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 200).accessFunc(200, new Object[0], this);
            return;
        }
        if (getActivity() instanceof CtripPayBaseActivity && mCacheBean != null) {
            // initSuccessParams runs before SuccessProcess is built, so the process sees the
            // prepared success parameters.
            initSuccessParams();
            new SuccessProcess((CtripPayBaseActivity) getActivity(), mCacheBean).handleSuccess();
            return;
        }
        initPayWorker();
        // initPayWorker may leave the worker null, and then success is not reported on this path.
        if (mPayWorker == null) {
            return;
        }
        if (OrdinaryPayThirdUtils.isThirdPay(mCacheBean.selectPayType)) {
            mPayWorker.internalPaySuccess();
        } else {
            mPayWorker.onCreditCardSuccess(null);
        }
    }

    /**
     * Submits without the risk-control flag. resetData runs first, even when model is null. Each
     * pay type code then either asks for confirmation or starts its flow.
     */
    private void excuteSubmit(PayInfoModel model) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 119) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 119).accessFunc(119, new Object[]{model}, this);
            return;
        }
        resetData(mCacheBean);
        if (model == null) {
            return;
        }
        switch (model.selectPayType) {
            case 16:
                // With no cash notice, a plain confirm dialog tagged tag_cash_pay_confirm is
                // shown. Otherwise the notice dialog tagged cash_pay_notice is used instead.
                if (StringUtil.emptyOrNull(mCacheBean.cashPayNotice)) {
                    AlertUtils.showExcute(this, "", "您选择线下付款，确认提交吗？", getString(R.string.ok), getString(R.string.cancel), "tag_cash_pay_confirm", true, true);
                } else {
                    PayTypeFragmentUtil.showCustomerDialogWithDiffTag("cash_pay_notice", getFragmentManager(), this, getActivity());
                }
                break;
            case 512:
                checkTakeSpendPay();
                break;
            case 128:
                // For code 128, nothing happens unless integral guarantee is enabled in the cache.
                if (mCacheBean.isIntegralGuarantee) {
                    PayTypeFragmentUtil.showCustomerDialogWithDiffTag("integral_guarantee_notice", getFragmentManager(), this, getActivity());
                }
                break;
            default:
                ThirdPayViewModel payVM = mCacheBean.selectThirdPayViewModel;
                // Any other code starts third-party payment only when it equals the payType of the
                // selected third-party view model. For example, code 2 with no matching model does
                // nothing here.
                if (payVM != null && model.selectPayType == payVM.payType) {
                    goThirdPay(false);
                }
                break;
        }
    }

    /**
     * Submits the same pay type codes as excuteSubmit, passing true to each flow's risk-control
     * argument, and sends code 2 to card payment.
     */
    private void excuteSubmitWithRiskCtrl(PayInfoModel model) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 122) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 122).accessFunc(122, new Object[]{model}, this);
            return;
        }
        if (model == null) {
            return;
        }
        switch (model.selectPayType) {
            case 2:
                // A true result from verifyCardLimit ends the submit before any fee is written or
                // card payment begins.
                if (verifyCardLimit(model)) {
                    return;
                }
                if (fee > 0) {
                    mCacheBean.foreignCardFee.priceValue = fee;
                }
                go2CardPay(true);
                break;
            case 16:
                sendVeryfyPayInfo(true, 16);
                break;
            case 512:
                sendVeryfyPayInfo(true, 512);
                break;
            case 128:
                if (mCacheBean.isIntegralGuarantee) {
                    go2IntegralGuarantee(true);
                }
                break;
            // Unlike excuteSubmit, every unlisted code goes to third-party payment without
            // checking the selected third-party view model.
            default:
                goThirdPay(true);
                break;
        }
    }

    /**
     * Grows the addition-info layout from zero to mScAdditionInfoLayHeight. It saves the scroll
     * position at the start for a later collapse and scrolls to the top at the end.
     */
    private void expandOrderDetail() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 183) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 183).accessFunc(183, new Object[0], this);
            return;
        }
        mIsOrderDetailExpanding = true;
        final int realTargetHeight = mScAdditionInfoLayHeight;
        final int targetHeight = realTargetHeight;
        rlAdditionInfoLay.measure(ViewGroup.LayoutParams.MATCH_PARENT, targetHeight);
        // The height is set to zero before the view becomes visible, so the panel appears empty
        // and grows rather than flashing at full size.
        rlAdditionInfoLay.getLayoutParams().height = 0;
        rlAdditionInfoLay.setVisibility(View.VISIBLE);

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (ASMUtils.getInterface("f70b97f829db9842a53c19a6edb31e34", 1) != null) {
                    ASMUtils.getInterface("f70b97f829db9842a53c19a6edb31e34", 1).accessFunc(1, new Object[]{new Float(interpolatedTime), t}, this);
                    return;
                }
                // The last frame uses the exact target, because the int cast of targetHeight *
                // interpolatedTime truncates. For example, 601 * 0.999 would give 600.
                getAdditionInfoRelativeLayout(PayTypeFragment.this).getLayoutParams().height = interpolatedTime == 1
                        ? realTargetHeight
                        : (int) (targetHeight * interpolatedTime);
                getAdditionInfoRelativeLayout(PayTypeFragment.this).requestLayout();

            }

            @Override
            public boolean willChangeBounds() {
                if (ASMUtils.getInterface("f70b97f829db9842a53c19a6edb31e34", 2) != null) {
                    return (boolean) ASMUtils.getInterface("f70b97f829db9842a53c19a6edb31e34", 2).accessFunc(2, new Object[0], this);
                }
                return true;
            }
        };
        // As in the collapse, the duration is the height in dp, wrapped in Math.abs so a negative
        // stored height cannot produce a negative duration.
        animation.setDuration(Math.abs((int) (targetHeight / rlAdditionInfoLay.getContext().getResources().getDisplayMetrics().density)));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (ASMUtils.getInterface("3f6d1ee6b596ba20dfec6a9cc580757f", 1) != null) {
                    ASMUtils.getInterface("3f6d1ee6b596ba20dfec6a9cc580757f", 1).accessFunc(1, new Object[]{animation}, this);
                    return;
                }
                // The expanded flag and the saved scroll position are set as soon as the animation
                // starts, which collapseOrderDetail later scrolls back to.
                setIsOrderDetailExpanded(PayTypeFragment.this, true);
                setPreviousScrollPosition(PayTypeFragment.this, getPayTypeContentScrollView(PayTypeFragment.this).getScrollY());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (ASMUtils.getInterface("3f6d1ee6b596ba20dfec6a9cc580757f", 2) != null) {
                    ASMUtils.getInterface("3f6d1ee6b596ba20dfec6a9cc580757f", 2).accessFunc(2, new Object[]{animation}, this);
                    return;
                }

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (ASMUtils.getInterface("3f6d1ee6b596ba20dfec6a9cc580757f", 3) != null) {
                    ASMUtils.getInterface("3f6d1ee6b596ba20dfec6a9cc580757f", 3).accessFunc(3, new Object[]{animation}, this);
                    return;
                }
                setOrderDetailExpanding(PayTypeFragment.this, false);
                getPayTypeContentScrollView(PayTypeFragment.this).smoothScrollTo(0, 0);
                refreshSummaryArrow(PayTypeFragment.this, 1);
                //布局高度等于 scrollview 的高度时，视为已滚动到底部
                if (getAdditionInfoLay(PayTypeFragment.this).getHeight() == getAdditionInfoScrollView(PayTypeFragment.this).getHeight()) {
                    setOrderDetailScrollToBottom(PayTypeFragment.this, true);
                }
            }
        });
        rlAdditionInfoLay.startAnimation(animation);
    }

    /**
     * Computes the foreign-card fee from the amount still to pay times foreignCardCharge over
     * 10000. It formats that with toDecimalString, parses the string back to a float, rounds it to
     * a whole number and multiplies by 100. A decimal string of 1.85 therefore gives round(1.85) *
     * 100 = 200.
     */
    private int getForeignCardFee() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 137) != null) {
            return (int) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 137).accessFunc(137, new Object[0], this);
        }
        float feeAmount;
        try {
            feeAmount = Float.valueOf(PayAmountUtilsKt.toDecimalString(mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue * mCacheBean.foreignCardCharge / 10000L));
        } catch (Exception e) {
            e.printStackTrace();
            PayLogTraceUtil.logTrace("o_pay_card_foreign_fee_error", Pair.create("error info", e.getMessage()));
            return 0;
        }
        return Math.round(feeAmount) * 100;
    }

    /**
     * Creates the card-bin presenter on first use and reuses it afterwards. It receives the
     * discount holder, cache bean and info bar held at that first call.
     */
    private GoToCardBinPresenter getGoToCardBinPresenter() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 16) != null) {
            return (GoToCardBinPresenter) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 16).accessFunc(16, new Object[0], this);
        }
        if (mGoToCardBinPresenter == null) {
            mGoToCardBinPresenter = new GoToCardBinPresenter(this, mDiscountViewHolder, mCacheBean, this, cibPayType);
        }
        return mGoToCardBinPresenter;
    }

    /**
     * Creates the card half-screen presenter on first use and reuses it afterwards. This fragment
     * fills its callback roles, along with mContext, mCacheBean and mBindCardCallback as they
     * stood at that first call.
     */
    private OrdianryPayToCardHalfPresenter getOrdianryPayToCardHalfPresenter() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 12) != null) {
            return (OrdianryPayToCardHalfPresenter) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 12).accessFunc(12, new Object[0], this);
        }
        if (mOrdianryPayToCardHalfPresenter == null) {
            mOrdianryPayToCardHalfPresenter = new OrdianryPayToCardHalfPresenter(mContext, this, mCacheBean, this, this, this, mBindCardCallback);
        }
        return mOrdianryPayToCardHalfPresenter;
    }
}
