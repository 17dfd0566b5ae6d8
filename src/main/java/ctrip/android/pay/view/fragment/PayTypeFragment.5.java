/*
 * Payment-method screen logic: it routes a chosen payment type (bank card, instalment credit,
 * third-party wallet) to the right verification or submit step, reading and updating the shared
 * order state held in mCacheBean. Each method first asks ASMUtils for a handler under its own key;
 * when one is returned, the call is handed to it and the local body is skipped. Bank-card payment
 * goes through cardSmsVerifyAndPay, which validates through LightCardPaymentPresenter and may open
 * a single password or SMS verification before cardPay submits. Instalment payment runs
 * checkTakeSpendPay, then checkTakeSpendEnabled, then checkStageAndPay, ending at the stage
 * listener. Coupon clicks rebuild a PayInfoModel and refresh the selected-pay data and info bar,
 * while changeLastViewYPosition scrolls the content when the keyboard covers an input.
 */
package ctrip.android.pay.view.fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;

import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.ui.keyboard.CtripKeyboardEditText;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.risk.IExcuteBlockProcess;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.risk.verify.sms.RichVerificationCallback;
import ctrip.android.pay.business.utils.PayCallUtil;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.business.viewmodel.StageInfoWarpModel;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.presenter.PayOrdinaryPasswordPresenter;
import ctrip.android.pay.submit.LightCardPaymentPresenter;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.commonview.TakeSpendRecyclerView;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.sdk.spendpay.TakeSpendStagePresenter;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.android.pay.view.utils.RichVerificationHelper;
import ctrip.android.pay.view.viewholder.CardExpireDatePromptViewHolder;
import ctrip.android.pay.view.viewholder.GiftCardViewHolder;
import ctrip.android.pay.view.viewmodel.TakeSpendViewModel;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.LogUtil;
import org.jetbrains.annotations.Nullable;

/**
 * Fragment that acts as the listener for card BIN entry, bank choice, dialogs, scrolling, back
 * key, third-party status, face authentication and SMS code callbacks, so each of those flows
 * reports back here.
 */
public class PayTypeFragment extends PayBaseFragment
            implements CardBinFragment.OnCardbinFinishClickListener, OnBankSelectListener,
        CtripCustomerFragmentCallBack, CtripSpaceAndCancelCallBack, CtripHandleDialogFragmentEvent,
        ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>, PayTypeContentScrollView.OnScrollListener,
        IOnKeyBackEvent, IProcessPayFail, IThirdPayStatus,
        IPayTypeCallback, IGoDescriptionView, IPayFaceAuthView, ICardAVerisonCallback, ISmsCodeCallback,
        IOrdinayPaySmsCodeCallback {
    /**
     * Input container the keyboard-scroll logic measures against; changeLastViewYPosition does
     * nothing while it is null.
     */
    private View mBottomView = null;
    /**
     * Must be true for changeLastViewYPosition to adjust scrolling at all.
     */
    private boolean mIsKeyboardShown = false;
    private CardExpireDatePromptViewHolder mCardExpireDatePromptViewHolder;
    private GiftCardViewHolder mGiftCardViewHolder;
    private TakeSpendRecyclerView gridTakeSpend;
    /**
     * Passed both to LightCardPaymentPresenter.setPayType and to RichVerificationHelper, so it
     * decides whether a card payment needs the SMS verification page.
     */
    public PayCardOperateEnum operateEnum; // 当前卡操作类型
    private LinearLayout llOrderSummaryTV;
    /**
     * Built lazily on the first bank-card payment and then reused, so every later
     * LightCardPaymentPresenter attaches the same view role.
     */
    private LightCardPaymentPresenter.ViewRole mLightPayViewRole;
    private PayTypeContentScrollView payTypeContentScrollView;
    private ViewGroup includePaymentNoticeViewGroup;
    /**
     * Replaced on every bank-card payment that needs verification; holding it in a field keeps the
     * current password flow reachable.
     */
    private PayOrdinaryPasswordPresenter mPayOrdinaryPasswordPresenter = null;
    /**
     * Read by checkStageAndPay after initTakeSpendStagePresenter; when it is still null, the stage
     * click is silently dropped.
     */
    private TakeSpendStagePresenter.OnOperateListener onOperateListener;
    /**
     * Forwarded to go2RiskPage when the risk-control page is opened.
     */
    public boolean isPWDHome = false;
    // 是否需要重新拉取分期信息
    public boolean needReloadStage;

    // 展示银行提示，确认后弹出支付方式选择
    private void associateWithBank(String title, String content) {
        // When ASMUtils returns a handler for this key, the arguments are passed to it and the
        // local body below never runs; every method here follows the same pattern.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 102) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 102).accessFunc(102, new Object[]{title, content}, this);
            return;
        }
        // The pay-type selection dialog opens only from the prompt's confirm callback, so the user
        // has to acknowledge the bank notice first; the LogTraceViewModel tags the prompt with the
        // order ID, request ID and business type.
        PayCallUtil.INSTANCE.showBankPrompt(getActivity(), title, content, new CtripDialogHandleEvent() {
            @Override
            public void callBack() {
                if (ASMUtils.getInterface("e40317b2e18a91992b3216b664b07324", 1) != null) {
                    ASMUtils.getInterface("e40317b2e18a91992b3216b664b07324", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select",
                        getFragmentManager(), PayTypeFragment.this, getActivity());
            }
        }, new LogTraceViewModel(mCacheBean.orderInfoModel.orderID, mCacheBean.requestID, mCacheBean.busType));
    }

    /**
     * Extra step that only forwards to submitPay, so the patch dispatch can replace the
     * automatic-pay path separately from a manual submit.
     */
    private void autoPay() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 32) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 32).accessFunc(32, new Object[0], this);
            return;
        }
        submitPay();
    }

    /**
     * Static bridges forward to instance members of the given fragment, so code that holds only a
     * fragment reference can reach them.
     */
    public static void accessCountLogCode(PayTypeFragment fragment, String code) {
        fragment.countLogCode(code);
    }

    public static void accessShowPaySuccessAnim(PayTypeFragment fragment, Fragment target, CtripDialogHandleEvent event) {
        fragment.showPaySuccessAnim(target, event);
    }

    /**
     * Opens the risk-control page and hands it the callback that should continue the blocked
     * payment.
     */
    private void blockProcessWithRiskCtrl(IExcuteBlockProcess callback) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 109) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 109).accessFunc(109, new Object[]{callback}, this);
            return;
        }
        // Without a fragment manager, neither the notice removal nor the navigation can happen, so
        // the method returns without calling the callback.
        if (getFragmentManager() == null) {
            return;
        }
        // The integral-guarantee and cash-pay notices are removed by tag before the risk page
        // opens, so neither stays stacked beneath it.
        CtripFragmentExchangeController.removeFragment(getFragmentManager(), "integral_guarantee_notice");
        CtripFragmentExchangeController.removeFragment(getFragmentManager(), "cash_pay_notice");
        PayHalfScreenUtilKt.go2RiskPage(getFragmentManager(), mCacheBean, callback, isPWDHome);
    }

    public static boolean accessSubmitCardPay(PayTypeFragment fragment) {
        return fragment.submitCardPay();
    }

    public static CardExpireDatePromptViewHolder getCardExpireDatePromptViewHolder(PayTypeFragment fragment) {
        return fragment.mCardExpireDatePromptViewHolder;
    }

    /**
     * 发送支付请求
     */
    private void cardPay(boolean usePoint) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, before it is handed to the
        // patch handler.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 13) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 13)
                    .accessFunc(13, new Object[]{new Byte(usePoint ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // usePoint picks the submit presenter from the half-screen card presenter, and submit()
        // then sends the payment request.
        getOrdianryPayToCardHalfPresenter().getIPaySubmitPresenter(usePoint).submit();
    }

    /**
     * Return value tells the caller whether to stop: true means this method has taken over
     * (validation failed or a verification flow started), false means the normal payment flow
     * should go on.
     */
    private boolean cardSmsVerifyAndPay() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 14) != null) {
            return (Boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 14)
                    .accessFunc(14, new Object[0], this);
        }
        PayInfoModel payInfoModel = mCacheBean.selectPayInfo;
        // Only selectPayType 2, the bank-card case, is checked here; every other type returns
        // false and continues normally.
        if (payInfoModel.selectPayType == 2) {
            // 银行卡类型需校验后再决定是否跳转验证页面
            final LightCardPaymentPresenter presenter = new LightCardPaymentPresenter(
                    payInfoModel.selectCardModel, mCacheBean);

            if (mLightPayViewRole == null) {
                mLightPayViewRole = new LightCardPaymentPresenter.ViewRole() {

                    @Override
                    @Nullable
                    public RichVerificationCallback callback() {
                        // The view role hands the presenter this fragment and its SMS verification
                        // callback through static accessors.
                        if (ASMUtils.getInterface("84b5c46e58054666dfb785b6ebe9ec0c", 1) != null) {
                            return (RichVerificationCallback) ASMUtils.getInterface("84b5c46e58054666dfb785b6ebe9ec0c", 1)
                                    .accessFunc(1, new Object[0], this);
                        }
                        return PayTypeFragment.getSmsVerifyCallback(PayTypeFragment.this);
                    }

                    @Override
                    public Fragment getFragment() {
                        if (ASMUtils.getInterface("84b5c46e58054666dfb785b6ebe9ec0c", 2) != null) {
                            return (Fragment) ASMUtils.getInterface("84b5c46e58054666dfb785b6ebe9ec0c", 2)
                                    .accessFunc(2, new Object[0], this);
                        }
                        return PayTypeFragment.this;
                    }

                    @Override
                    public void pay(boolean addPoint) {
                        if (ASMUtils.getInterface("84b5c46e58054666dfb785b6ebe9ec0c", 3) != null) {
                            ASMUtils.getInterface("84b5c46e58054666dfb785b6ebe9ec0c", 3)
                                    .accessFunc(3, new Object[]{new Byte(addPoint ? (byte) 1 : (byte) 0)}, this);
                        }
                    }

                    @Override
                    public void calcPointAmount() {
                        if (ASMUtils.getInterface("84b5c46e58054666dfb785b6ebe9ec0c", 4) != null) {
                            ASMUtils.getInterface("84b5c46e58054666dfb785b6ebe9ec0c", 4)
                                    .accessFunc(4, new Object[0], this);
                        }
                    }
                };
            }
            // Attached before setPayType and check, so the presenter can report back through the
            // view role while it validates.
            presenter.attachView(mLightPayViewRole);

            // 设置是否使用礼品卡及卡操作类型
            presenter.setPayType(mGiftCardViewHolder.isUsedGiftCard(), this.operateEnum);

            // When the card data fails validation, true is returned so the caller does not submit;
            // any error display is left to the presenter.
            if (!presenter.check()) {
                return true;
            }

            // When no verification page is needed for this operation type and card, false lets the
            // caller go on with the normal card submit.
            if (!RichVerificationHelper.needJump2SmsVerificationPage(this.operateEnum, mCacheBean.selectPayInfo.selectCardModel)) {// 无需跳转验证页面时走正常流程
                return false;
            }

            // 单次短验选择pin验证
            this.mPayOrdinaryPasswordPresenter = new PayOrdinaryPasswordPresenter(mCacheBean, new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("57c92273e93ddd40561107615ef6bf77", 1) != null) {
                        ASMUtils.getInterface("57c92273e93ddd40561107615ef6bf77", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    openVerifySmsFragment(PayTypeFragment.this);
                }
            });

            // Single verification mode is set before exec so the flow starts in that mode.
            this.mPayOrdinaryPasswordPresenter.setSinglePwdVerification(true);
            this.mPayOrdinaryPasswordPresenter.exec(PayTypeFragment.this);

            // True because the password flow now owns the rest of the payment; the caller must not
            // submit as well.
            return true;
        }
        return false;
    }

    /**
     * 键盘弹出时，根据输入框位置调整页面滚动位置
     */
    private void changeLastViewYPosition(@Nullable View bottomView) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 69) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 69).accessFunc(69, new Object[]{bottomView}, this);
            return;
        }
        // Runs only while the keyboard is shown and both the stored container and the focused view
        // exist.
        if (!mIsKeyboardShown || mBottomView == null || bottomView == null) {
            return;
        }
        // The in-app Ctrip keyboard needs no page scrolling, so the method leaves the layout
        // alone.
        if (this.mBottomView instanceof CtripKeyboardEditText
                && ((CtripKeyboardEditText) this.mBottomView).isUseCtripKeyBoard()) {
            // 使用自定义键盘时无需调整
            return;
        }
        // Worked example with the notice visible: an order summary of height 200 and a notice of
        // height 80 give scrollY 280; at a current scroll of 100, subScrollY is 180.
        if (this.mBottomView instanceof ViewGroup) {
            int scrollWithoutNotice = llOrderSummaryTV.getMeasuredHeight();
            int scrollWithNotice = includePaymentNoticeViewGroup == null
                    ? scrollWithoutNotice : scrollWithoutNotice + includePaymentNoticeViewGroup.getMeasuredHeight();
            int scrollY = scrollWithoutNotice;
            boolean isshowNotice = false;
            if (includePaymentNoticeViewGroup != null
                    && includePaymentNoticeViewGroup.getVisibility() == View.VISIBLE) {
                isshowNotice = true;
            }
            if (isshowNotice) {
                scrollY = scrollWithNotice;
            } else {
                // With the notice hidden, the current scroll offset is subtracted here and again
                // at the subScrollY line; for example, summary 200 and scroll 100 give scrollY 100
                // and subScrollY 0.
                scrollY = scrollWithoutNotice - payTypeContentScrollView.getScrollY();
            }

            final int subScrollY = scrollY - payTypeContentScrollView.getScrollY();

            LogUtil.d("TTTAG:otherInput scrollNoNotice= " + scrollWithoutNotice
                    + " scrollWithNotice= " + scrollWithNotice + " scrollY= " + scrollY
                    + " otherSubScrollY= " + subScrollY);
            // When the focused view sits inside the stored container, the page scrolls so the
            // submit button clears the keyboard; otherwise it only scrolls by subScrollY when that
            // value is positive.
            if (PayTypeFragmentUtil.isChildOfAnotherView(bottomView, this.mBottomView)) {
                // The scroll is posted to the scroll view's message queue with no delay instead of
                // running inline.
                payTypeContentScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("00ced95d50da78f93672c8c551230fff", 1) != null) {
                            ASMUtils.getInterface("00ced95d50da78f93672c8c551230fff", 1)
                                    .accessFunc(1, new Object[0], this);
                            return;
                        }
                        int submitY = PayTypeFragment.getCtvSubmit(PayTypeFragment.this).getBottom();
                        // A bottom of 0 or less means the submit view has no position yet, so
                        // nothing is scrolled.
                        if (submitY <= 0) {
                            return;
                        }

                        // Distance the submit button's bottom lies below the visible area, plus a
                        // 10dp margin; for example, a bottom of 1500, a view height of 1000, a
                        // scroll of 300 and a 30px margin give 230.
                        int y = submitY - PayTypeFragment.getPayTypeContentScrollView(PayTypeFragment.this).getHeight()
                                - PayTypeFragment.getPayTypeContentScrollView(PayTypeFragment.this).getScrollY()
                                + DeviceInfoUtil.getPixelFromDip(10.0F);

                        if (y <= 0) {
                            return;
                        }

                        LogUtil.d("TTTAG:submitPay submitY= " + submitY + " y= " + y);

                        // Scrolls by the larger of the two offsets, so both the submit button and
                        // the input move into view; in the example, max(230, 180) scrolls 230.
                        PayTypeFragment.getPayTypeContentScrollView(PayTypeFragment.this).scrollBy(0, y > subScrollY ? y : subScrollY);
                    }
                }, 0);
            } else if (subScrollY > 0) {
                payTypeContentScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("beb540508ca34a4826607a25d8c734f0", 1) != null) {
                            ASMUtils.getInterface("beb540508ca34a4826607a25d8c734f0", 1)
                                    .accessFunc(1, new Object[0], this);
                            return;
                        }
                        PayTypeFragment.getPayTypeContentScrollView(PayTypeFragment.this).scrollBy(0, subScrollY);
                    }
                }, 0);
            }
        }
    }

    /**
     * 切换支付方式的判断 for 维护
     *
     */
    private boolean checkPayTypeSwitch(PayInfoModel payInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 118) != null) {
            return (Boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 118)
                    .accessFunc(118, new Object[]{payInfoModel}, this);
        }
        // Only the cached third-party selection is checked, not the passed model; when it is under
        // maintenance, its maintenance text is shown as a toast and true blocks the switch.
        boolean isMaintain = false;
        if (mCacheBean.selectThirdPayViewModel != null && mCacheBean.selectThirdPayViewModel.isMaintain) {
            CommonUtil.showToast(mCacheBean.selectThirdPayViewModel.maintainText);
            isMaintain = true;
        }
        return isMaintain;
    }

    private void checkStageAndPay() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 113) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 113).accessFunc(113, new Object[0], this);
            return;
        }
        // Missing stage data is treated the same as a disabled instalment option.
        if (mCacheBean.stageInfoModel == null) {
            showTakeSpendUnUseView();
            return;
        }
        // Bit 1 of currentStatus marks the user as enabled; for example, a status of 3 passes and
        // a status of 2 fails.
        boolean isUserEnable = (mCacheBean.stageInfoModel.currentStatus & 1) == 1;
        boolean isListNoEmpty = !CommonUtil.isListEmpty(mCacheBean.stageInfoModel.stageInformationList);
        boolean canShowStage = isUserEnable && isListNoEmpty;
        if (canShowStage) {
            // A null grid yields -1, so the user gets the "not selected" toast; past this check,
            // gridTakeSpend is therefore known to be non-null.
            int selectedPosition = gridTakeSpend != null ? gridTakeSpend.getSelectedPosition() : -1;
            if (selectedPosition == -1) {
                CommonUtil.showToast(getString(R.string.pay_take_spend_unselected_remind));
                return;
            }

            // The presenter is initialised before onOperateListener is read, so the listener is
            // expected to be set up here.
            initTakeSpendStagePresenter();

            if (onOperateListener != null) {
                StageInfoWarpModel wrapModel = gridTakeSpend.getSelectedItem();
                onOperateListener.onStagePayClick(wrapModel);
            }

            return;
        }
        showTakeSpendUnUseView();
    }

    /**
     * Returns false after showing the reason as a toast; the global switch flag is checked before
     * the per-user isCanUse flag.
     */
    private boolean checkTakeSpendEnabled() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 112) != null) {
            return (Boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 112)
                    .accessFunc(112, new Object[0], this);
        }
        if (mCacheBean.isTakeSpendSwitch) {
            CommonUtil.showToast(mCacheBean.takeSpendSwitchText);
            return false;
        }

        // takeSpendViewModel.info is dereferenced without a check, so it must be non-null whenever
        // the switch flag is off.
        if (!mCacheBean.takeSpendViewModel.info.isCanUse) {
            CommonUtil.showToast(mCacheBean.takeSpendViewModel.info.unUseToast);
            return false;
        }

        return true;
    }

    private void checkTakeSpendPay() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 111) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 111).accessFunc(111, new Object[0], this);
            return;
        }
        // The availability check runs first, so stage selection is never checked for a disabled
        // instalment option.
        if (!checkTakeSpendEnabled()) {
            return;
        }

        checkStageAndPay();
    }

    /**
     * 优惠券选中某一张后，切换为拿去花支付
     *
     */
    private void clickCouponTakeSpend(TakeSpendViewModel model) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 130) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 130).accessFunc(130, new Object[]{model}, this);
            return;
        }
        // 512 is the instalment pay type; the brand ID comes from the finance extension model when
        // one is present.
        PayInfoModel payInfoModel = new PayInfoModel(512, null,
                model.financeExtendPayWayInformationModel != null ? model.financeExtendPayWayInformationModel.brandId : "");
        // Instalment already selected keeps the current stages (needReloadStage false); switching
        // from another type sets needReloadStage true so the stage list is fetched again.
        if (mCacheBean.selectPayInfo.selectPayType == payInfoModel.selectPayType
                && payInfoModel.selectPayType == 512) {
            // 默认项
            needReloadStage = false;
            updateDetaultSelectPayData(payInfoModel);
        } else {
            // 重新选中其他项
            needReloadStage = true;
            updateSelectPayData(payInfoModel);
        }
        // The info bar is refreshed on both branches, after the selection data is updated.
        updateInfoBar(payInfoModel);
    }

    /**
     * 优惠券选中某一张后，是否还需要支持信用卡支付、具体的第三方支付
     *
     */
    private void clickCouponThirdPayHandler(ThirdPayViewModel thirdPayViewModel, PDiscountInformationModel coupon) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 129) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 129)
                    .accessFunc(129, new Object[]{thirdPayViewModel, coupon}, this);
            return;
        }
        // A null third-party model leaves the current selection unchanged.
        if (thirdPayViewModel == null) {
            return;
        }
        PayInfoModel payInfoModel = new PayInfoModel(thirdPayViewModel.payType, null,
                thirdPayViewModel.infoModel != null ? thirdPayViewModel.infoModel.brandId : "");
        // An unsupported type returns before the cached third-party model, the route and the
        // selection are touched, so a rejected coupon leaves the old state intact.
        if (!isSupportThirdPay(thirdPayViewModel.payType)) {
            return;
        }

        // 缓存当前第三方支付信息
        mCacheBean.selectThirdPayViewModel = thirdPayViewModel;
        // 第三方支付的路由操作
        thirdPayRoute(payInfoModel, coupon);
        // Routing runs before the selection data and info bar are updated, using the third-party
        // model just cached in mCacheBean.
        updateSelectPayData(payInfoModel);
        updateInfoBar(payInfoModel);
    }
}
