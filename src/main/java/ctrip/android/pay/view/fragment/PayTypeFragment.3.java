/*
 * Reacts to the user choosing or changing a payment method on a payment screen, and receives the
 * callbacks that card binding, discounts, points and SMS verification send back to it.
 * mPayTypeSelectListener reads an integer index from the clicked view's tag and routes it in one
 * of three ways: card selection through the card-bin presenter, the WeChat help-pay sub-flow, or a
 * third-party or built-in pay type that is recorded with updateSelectPayData and shown with
 * refreshInfoBar. The other anonymous objects are small adapters. They forward callbacks from
 * dialogs, point and discount logic and rich verification to the enclosing fragment's own methods,
 * and they all read and write the shared mCacheBean selection state. Each callback first checks
 * ASMUtils for a replacement registered under its key and index, and runs the body below only when
 * none exists.
 */
package ctrip.android.pay.view.fragment;

import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.IBindCardCallback;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.risk.verify.sms.RichVerificationCallback;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.callback.ResultCallback;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.util.ThirdPayUtilsKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.presenter.PayBalanceNotEnoughPresenter;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.FragmentPointAbility;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.android.pay.view.utils.RichVerificationHelper;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.business.util.CheckDoubleClick;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 支付方式Fragment
 */
public class PayTypeFragment extends PayBaseFragment implements CardBinFragment.OnCardbinFinishClickListener, OnBankSelectListener, CtripCustomerFragmentCallBack, CtripSpaceAndCancelCallBack, CtripHandleDialogFragmentEvent, ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>, IPayTypeCallback, PayTypeContentScrollView.OnScrollListener, IOnKeyBackEvent, IProcessPayFail, IThirdPayStatus, IGoDescriptionView, IPayFaceAuthView, ICardAVerisonCallback, ISmsCodeCallback,
        IOrdinayPaySmsCodeCallback {
    /**
     * Set to true only when index 12 (the "LoanPay" type 512) is picked in this listener; nothing
     * in this file resets it, so code elsewhere has to read and clear it.
     */
    public boolean needReloadStage;
    /**
     * Handles a tap on any payment option; the view's tag must unbox to an int index, and extra
     * data such as the card callback rides on the R.id.pay_select_pay_callback tag.
     */
    public View.OnClickListener mPayTypeSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // When ASMUtils returns a replacement for this key and index, the click is passed to
            // its accessFunc with the view boxed in an array, and the normal handling below is
            // skipped.
            if (ASMUtils.getInterface("15f66a6fd459c0833741d8639f39d5ad", 1) != null) {
                ASMUtils.getInterface("15f66a6fd459c0833741d8639f39d5ad", 1).accessFunc(1, new Object[]{view}, this);
                return;
            }
            // Drops repeated taps that arrive within CheckDoubleClick's interval, so one selection
            // cannot start two flows.
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            // Unboxing cast, so a view whose tag is null or not an Integer throws here before any
            // logging or selection happens.
            int index = (int) view.getTag();
            boolean isChangeClick;
            // A click counts as a "change" when the view sits outside mLlPayType; that flag picks
            // the c_pay_change_* log codes over the c_pay_payway_* ones and the change variant of
            // the WeChat install alert tag.
            if (view.getParent() != mLlPayType) {
                isChangeClick = true;
            } else {
                isChangeClick = false;
            }
            // The third-party resubmit intercept is checked only for taps inside mLlPayType; a
            // change click skips it.
            if (!isChangeClick && isInterceptThirdReSubmitToNonBankCard(index)) {
                return;
            }
            String selectLogCode;
            switch (index) {
                // Indexes 1 and 2 both open card selection and differ only in the boolean passed
                // to selectBankCard (true for 1, false for 2) and in the log code, and this
                // fragment receives the card-bin result.
                case 1:
                    selectLogCode = isChangeClick ? "c_pay_change_cc" : "c_pay_payway_cc";
                    countLogCodeFor(selectLogCode);
                    fetchCardBinPresenter().selectBankCard(true, (ResultCallback) view.getTag(R.id.pay_select_pay_callback), false, PayTypeFragment.this);
                    break;
                case 2:
                    selectLogCode = isChangeClick ? "c_pay_change_dc" : "c_pay_payway_dc";
                    countLogCodeFor(selectLogCode);
                    fetchCardBinPresenter().selectBankCard(false, (ResultCallback) view.getTag(R.id.pay_select_pay_callback), false, PayTypeFragment.this);
                    break;
                default:
                    // Tapping index 12 while selectPayType is already 512 returns before any state
                    // changes, so the current selection is not rebuilt.
                    if (mCacheBean.selectPayInfo.selectPayType == 512 && 12 == index) {  //已选金条支付时再点金条，直接返回
                        return;
                    }
                    //微信未安装，点击提示     WeChat uninstalled, click to prompt
                    if (index == 4 && !ThirdPayUtilsKt.isWXpayInstalled()) {
                        // Index 4 with WeChat not installed shows the install alert and stops, so
                        // no pay data is updated for an app that cannot run.
                        PayUtil.showWeChatIsNotInstallAlert(getActivity().getSupportFragmentManager(), isChangeClick ? "tag_install_wechat_change" : "tag_install_wechat", PayTypeFragment.this);
                        return;
                    }
                    //微信辅助支付
                    if (99 == index) {
                        // The help-pay presenter is created lazily on first use and stored in
                        // helpPayPresenter, so later taps reuse the same instance.
                        if (getHelpPayPresenter() == null) {
                            helpPayPresenter = PayBalanceNotEnoughPresenter.Companion.newInstance(getContext(), mCacheBean, PayTypeFragment.this);
                        }
                        // When the presenter reports that it handled a special scene, the help-pay
                        // fragment is not added.
                        if (getHelpPayPresenter().handleSpecialScene("paytype_select_without_anim")) {
                            return;
                        }
                        // The callback decides where the user lands when the help-pay screen
                        // closes.
                        WeChatHelpPayFragment fragment = WeChatHelpPayFragment.Companion.newInstance(mCacheBean, new WeChatHelpPayFragment.WeChatHelpPayInterface() {
                            @Override
                            public void onExist(boolean needPop) {
                                if (ASMUtils.getInterface("765fc281c4079ecbc5305c97e639555a", 1) != null) {
                                    ASMUtils.getInterface("765fc281c4079ecbc5305c97e639555a", 1).accessFunc(1, new Object[]{Byte.valueOf(needPop ? (byte) 1 : (byte) 0)}, this);
                                    return;
                                }
                                // needPop true hides the take-spend view and reloads the info bar
                                // as type 16384 "WechatScanCode"; false reopens the pay-type
                                // chooser with the "paytype_select_without_anim" tag.
                                if (needPop) {
                                    if (getViewTakeSpend() != null) {
                                        getViewTakeSpend().setVisibility(View.GONE);
                                    }
                                    reloadSelectInfoBar(16384, "WechatScanCode");
                                } else {
                                    //回到支付方式选择
                                    PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select_without_anim", getFragmentManager(), PayTypeFragment.this, getActivity());
                                }
                            }
                        });
                        // Index 99 always returns after adding the fragment, so the common
                        // updateSelectPayData and refreshInfoBar steps at the end are not run for
                        // it.
                        CtripFragmentExchangeController.addFragment(getFragmentManager(), fragment, WeChatHelpPayFragment.Companion.getTAG());
                        return;
                    }
                    // Every remaining choice hides the take-spend view before the new pay type is
                    // applied.
                    if (getViewTakeSpend() != null) {
                        getViewTakeSpend().setVisibility(View.GONE);
                    }
                    // Starts as an empty PayInfoModel, so an index that matches neither a
                    // third-party model nor 12, 5 or 6 still reaches updateSelectPayData and
                    // refreshInfoBar with these defaults.
                    PayInfoModel payInfoModel = new PayInfoModel();
                    // A non-null result from mCacheBean means the index is a third-party channel,
                    // and that branch takes priority over the built-in indexes 12, 5 and 6.
                    ThirdPayViewModel thirdPayViewModel = mCacheBean.getThirdPayViewModel(index);
                    if (thirdPayViewModel != null) {
                        // An unsupported channel returns before selectThirdPayViewModel is
                        // overwritten, so the earlier selection stays in place.
                        if (!isSupportThirdPay(index)) {
                            return;
                        }
                        mCacheBean.selectThirdPayViewModel = thirdPayViewModel;
                        //三方支付
                        selectLogCode = isChangeClick ? thirdPayViewModel.changelogCode : thirdPayViewModel.payWaylogCode;
                        countLogCodeFor(selectLogCode);
                        // brandId falls back to an empty string when the view model has no
                        // infoModel.
                        payInfoModel = new PayInfoModel(thirdPayViewModel.payType, null, thirdPayViewModel.infoModel != null ? thirdPayViewModel.infoModel.brandId : "");
                        updateSelectPayData(payInfoModel);
                        // The discount model is switched to the new pay type before routing, so
                        // the coupon model built for the route reflects this channel.
                        if (getDefaultPayTypePresenter() != null) {
                            getDefaultPayTypePresenter().updateDiscountInformationModel(thirdPayViewModel.payType);
                        }
                        // Hands the selection to the third-party routing with the coupon model
                        // from callGetShowCouponModel(true); afterwards control still falls
                        // through to the shared update at the end of the case.
                        delegateThirdPayRoute(payInfoModel, callGetShowCouponModel(true));
                    } else {
                        //金条支付
                        if (12 == index) {
                            // Index 12 only records pay type 512 "LoanPay" and raises
                            // needReloadStage; unlike cash and credits guarantee, it does not
                            // submit here.
                            selectLogCode = isChangeClick ? "c_pay_change_loanpay" : "c_pay_payway_loanpay";
                            countLogCodeFor(selectLogCode);
                            payInfoModel = new PayInfoModel(512, null, "LoanPay");
                            needReloadStage=true;
                        }
                        //现金支付
                        if (5 == index) {
                            // Index 5 builds type 16 "Cash" and submits at once through
                            // submitWithModel, before the selection is stored below.
                            selectLogCode = isChangeClick ? "c_pay_change_cash" : "c_pay_payway_cash";
                            countLogCodeFor(selectLogCode);
                            payInfoModel = new PayInfoModel(16, null, "Cash");
                            submitWithModel(payInfoModel);
                        }
                        //积分保障
                        else if (6 == index) {
                            // Index 6 builds type 128 "CreditsGuarantee" and submits at once in
                            // the same way as cash.
                            selectLogCode = isChangeClick ? "c_pay_change_integral_guarantee" : "c_pay_payway_integral_guarantee";
                            countLogCodeFor(selectLogCode);
                            payInfoModel = new PayInfoModel(128, null, "CreditsGuarantee");
                            submitWithModel(payInfoModel);
                        }
                    }
                    // Shared final step for every path that reaches here: store the chosen model,
                    // then redraw the info bar from it, in that order, so the bar reads the
                    // updated selection.
                    updateSelectPayData(payInfoModel);
                    refreshInfoBar(payInfoModel);
                    break;
            }
        }
    };
    /**
     * 绑卡回调
     */
    private IBindCardCallback mBindCardCallback = new IBindCardCallback() {
        // Card-binding callback; a newly bound card is treated as a bank selection with false,
        // null and false as the remaining arguments.
        @Override
        public void onBindCardSuccess(@Nullable CreditCardViewItemModel creditCardViewItemModel) {
            if (ASMUtils.getInterface("ffe6e2508decb78e11cc60b55241f90a", 1) != null) {
                ASMUtils.getInterface("ffe6e2508decb78e11cc60b55241f90a", 1).accessFunc(1, new Object[]{creditCardViewItemModel}, this);
                return;
            }
            onBankSelected(creditCardViewItemModel, false, null, false);
        }

        @Override
        public boolean getIsPointChecked() {
            if (ASMUtils.getInterface("ffe6e2508decb78e11cc60b55241f90a", 2) != null) {
                // Replacement results are cast to Boolean, so a registered replacement has to
                // return a non-null Boolean.
                return (Boolean) ASMUtils.getInterface("ffe6e2508decb78e11cc60b55241f90a", 2).accessFunc(2, new Object[0], this);
            }
            return isPointChecked();
        }

    };

    /**
     * Dialog handler that continues the pay flow once the success dialog is dismissed.
     */
    private CtripDialogHandleEvent mPaySuccessCallback = new CtripDialogHandleEvent() {
        @Override
        public void callBack() {
            if (ASMUtils.getInterface("c9528c7726fcd8ba980765ab5e4e24ae", 1) != null) {
                ASMUtils.getInterface("c9528c7726fcd8ba980765ab5e4e24ae", 1).accessFunc(1, new Object[0], this);
                return;
            }
            triggerProcessSuccess();//触发流程执行
        }
    };

    /**
     * Bridge that point and discount widgets use to reach this fragment's discount presenter, card
     * callback and scroll view.
     */
    private FragmentPointAbility mPointAbility = new FragmentPointAbility() {
        @Override
        public void updateDiscount(boolean disabled, long memberDiscountAmount) {
            if (ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 2) != null) {
                ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 2).accessFunc(2, new Object[]{Byte.valueOf(disabled ? (byte) 1 : (byte) 0), Long.valueOf(memberDiscountAmount)}, this);
                return;
            }
            // With no default pay-type presenter there is nothing to refresh, so both the tip and
            // the coupon style stay unchanged.
            if (getDefaultPayTypePresenter() == null) {
                return;
            }
            // Enabling clears the forced-disable flag but refreshes only when a current discount
            // exists; disabling always forces the flag and refreshes, so the tip and coupon style
            // update in that case. memberDiscountAmount is not read on this path.
            if (!disabled) {
                getDefaultPayTypePresenter().setForceDisabledDiscount(false);
                if (getDefaultPayTypePresenter().getCurrentDiscountInformationModel() == null) {
                    return;
                }
            } else {
                getDefaultPayTypePresenter().setForceDisabledDiscount(true);
            }
            getDefaultPayTypePresenter().refreshDiscountTip();
            setCouponTipStyle(false);
        }

        @Override
        public boolean getIsPointChecked() {
            if (ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 7) != null) {
                return (Boolean) ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 7).accessFunc(7, new Object[0], this);
            }
            // Always false when no replacement is registered, unlike mBindCardCallback, which asks
            // isPointChecked().
            return false;//无需判断
        }

        @Override
        public void onBindCardSuccess(@Nullable CreditCardViewItemModel creditCardViewItemModel) {
            if (ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 1) != null) {
                ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 1).accessFunc(1, new Object[]{creditCardViewItemModel}, this);
                return;
            }
            // Binding success is routed through mBindCardCallback, so both callbacks end in the
            // same onBankSelected call.
            mBindCardCallback.onBindCardSuccess(creditCardViewItemModel);
        }

        @Nullable
        @Override
        public PDiscountInformationModel getCurrentDiscount() {
            if (ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 3) != null) {
                return (PDiscountInformationModel) ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 3).accessFunc(3, new Object[0], this);
            }
            return PayTypeFragment.this.getCurrentDiscountInformationModel();
        }

        @Override
        public void disableTouch() {
            if (ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 4) != null) {
                ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 4).accessFunc(4, new Object[0], this);
                return;
            }
            // Stops the payment content scroll view from taking touches while a point widget is
            // busy; enableTouch below turns this off again.
            getPayTypeContentScrollView().setInterceptTouch(true);
        }

        @Override
        public void enableTouch() {
            if (ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 5) != null) {
                ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 5).accessFunc(5, new Object[0], this);
                return;
            }
            getPayTypeContentScrollView().setInterceptTouch(false);
        }

        @NotNull
        @Override
        public PayTypeFragment getFragment() {
            if (ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 6) != null) {
                return (PayTypeFragment) ASMUtils.getInterface("2ffaf74d9ebb11352c268978c7653237", 6).accessFunc(6, new Object[0], this);
            }
            // Returns the enclosing fragment, not this anonymous object.
            return PayTypeFragment.this;
        }
    };
    /**
     * Callback set used by rich SMS verification to push results back into this fragment's
     * selection, point and pay logic.
     */
    private RichVerificationCallback mSmsVerifyCallback = new RichVerificationCallback() {
        @Override
        public void onBindCardSuccess(CreditCardViewItemModel creditCardViewItemModel) {
            if (ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 6) != null) {
                ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 6).accessFunc(6, new Object[]{creditCardViewItemModel}, this);
                return;
            }
            // Goes through getPointAbility() rather than calling mBindCardCallback directly.
            getPointAbility().onBindCardSuccess(creditCardViewItemModel);
        }

        @Override
        public void updateSelectedPayType(@Nullable PayInfoModel info, @Nullable PayCardOperateEnum operate) {
            if (ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 9) != null) {
                ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 9).accessFunc(9, new Object[]{info, operate}, this);
                return;
            }
            // The operate enum is applied first, and only when it is non-null; info is stored
            // afterwards even when it is null.
            if (operate != null) {
                callUpdateOperateEnum(operate);
            }
            updateSelectPayData(info);
        }

        @Override
        public void calcPointAmount() {
            if (ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 4) != null) {
                ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 4).accessFunc(4, new Object[0], this);
                return;
            }
            calculateUsedPointAmount();
        }

        @Override
        public boolean pointUsed() {
            if (ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 8) != null) {
                return (Boolean) ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 8).accessFunc(8, new Object[0], this);
            }
            return isPointChecked();
        }

        @Nullable
        @Override
        public PDiscountInformationModel getCurrentDiscount() {
            if (ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 2) != null) {
                return (PDiscountInformationModel) ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 2).accessFunc(2, new Object[0], this);
            }
            // Reads the default pay-type presenter directly, with no null check before the call.
            return getDefaultPayTypePresenter().getCurrentDiscountInformationModel();
        }

        @Override
        public void pay(boolean usePoint) {
            if (ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 3) != null) {
                ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 3).accessFunc(3, new Object[]{Byte.valueOf(usePoint ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            // Starts card payment with or without points, following the flag that verification
            // passes in.
            startCardPay(usePoint);
        }

        @Override
        public void go2MultiVerificationPage(int type) {
            if (ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 7) != null) {
                ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 7).accessFunc(7, new Object[]{Integer.valueOf(type)}, this);
                return;
            }
            // Opens the card half-screen for the requested verification type, passing false as the
            // second argument.
            openCardHalfFragment(type, false);
        }

        @Override
        public void handleAfterPaySuccess() {
            if (ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 5) != null) {
                ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 5).accessFunc(5, new Object[0], this);
                return;
            }
            PayTypeFragment.this.handleAfterPaySuccess();
        }

        @Override
        public void showDiscountAlert(CharSequence message, ArrayList<PDiscountInformationModel> discountList) {
            if (ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 10) != null) {
                ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 10).accessFunc(10, new Object[]{message, discountList}, this);
                return;
            }
            // When the discount alert is confirmed, the half-screen home is shown again and the
            // SMS code is cleared, in that order.
            showDiscountAlertHandler(message, discountList, new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("c101ac637508f6dd7940c8ee24f5f0d5", 1) != null) {
                        ASMUtils.getInterface("c101ac637508f6dd7940c8ee24f5f0d5", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    PayHalfScreenUtilKt.showHalfHomeFragment(getFragmentManager());
                    RichVerificationHelper.clearSmsCode(getFragmentManager(), false);
                }
            });
        }

        @Nullable
        @Override
        public CtripDialogHandleEvent callbackOfChangingPayType() {
            if (ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 1) != null) {
                return (CtripDialogHandleEvent) ASMUtils.getInterface("f077fe9819c9f90d4f2f1b66cdbf6b11", 1).accessFunc(1, new Object[0], this);
            }
            // Each call builds a new handler that, when fired, reopens the pay-type chooser with
            // the "paytype_select" tag rather than the "paytype_select_without_anim" tag used
            // after help pay.
            return new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("061a22db66f0b4e9ddccd6cc721079c1", 1) != null) {
                        ASMUtils.getInterface("061a22db66f0b4e9ddccd6cc721079c1", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select", getFragmentManager(), PayTypeFragment.this, getActivity());
                }
            };
        }
    };

}
