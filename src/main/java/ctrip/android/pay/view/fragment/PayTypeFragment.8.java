/*
 * Drives the payment-method screen: it shows or hides the installment stage grid, the restriction
 * notice, the coupon tip and the Baidu wallet hint, all based on the shared mCacheBean. It also
 * starts third-party payments and handles what comes back. handleThirdPayJump resets
 * mThirdPayResult to -1, arms mPayQueryResultHandle and launches the payment through a
 * ThirdPayInterpolator. The outcome then arrives through handleThirdPayResult, where 0 runs the
 * success task and any other code may raise a large-payment alert before sendThirdCallback.
 * handleThirdPayCallback runs 500 ms later and decides whether the payment result still has to be
 * queried.
 */
package ctrip.android.pay.view.fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.bankcard.constant.HalfFragmentTag;
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.utils.LogTraceUtil;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.business.viewmodel.PayTakeSpendUnUseInfo;
import ctrip.android.pay.business.viewmodel.PaymentType;
import ctrip.android.pay.business.viewmodel.StageInfoWarpModel;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.util.Views;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.presenter.PayOrdinaryPasswordPresenter;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PaySelectInfoBar;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.commonview.TakeSpendRecyclerView;
import ctrip.android.pay.view.commonview.TakeSpendView;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.handle.PayQueryResultHandle;
import ctrip.android.pay.view.interpolator.ThirdPayInterpolator;
import ctrip.android.pay.view.interpolator.WeChatLogListener;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.sdk.base.PayTransationWorker;
import ctrip.android.pay.view.utils.OrdinaryPayThirdUtils;
import ctrip.android.pay.view.utils.UIUtils;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import java.util.Objects;

/**
 * 支付方式Fragment
 */
public class PayTypeFragment extends PayBaseFragment implements CardBinFragment.OnCardbinFinishClickListener, OnBankSelectListener
        , CtripCustomerFragmentCallBack, CtripSpaceAndCancelCallBack,
        CtripHandleDialogFragmentEvent, ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>
        , PayTypeContentScrollView.OnScrollListener, IOnKeyBackEvent, IProcessPayFail, IThirdPayStatus, IPayTypeCallback, IGoDescriptionView, IPayFaceAuthView, ICardAVerisonCallback, ISmsCodeCallback, IOrdinayPaySmsCodeCallback {


    /**
     * Payment method bar; initCibPayType does nothing while this is null.
     */
    private PaySelectInfoBar cibPayType;//支付方式
    private View rootView;
    /**
     * Submit button; handleTakeSpendView hides it or disables it when installment payment cannot
     * be used.
     */
    private CtripTextView ctvSubmit;//支付按钮
    private TextView mIsRestrictView;
    /**
     * mRestrictView, mSVGRestrictView and mTvRestrictView stay null until inflateRestrictView
     * inflates their stub, which is why hideRestrictView checks for null.
     */
    private View mRestrictView;
    private SVGImageView mSVGRestrictView;
    private TextView mTvRestrictView;
    private LinearLayout mCouponTipParent;

    /**
     * gridTakeSpend and viewTakeSpend are filled together and only by inflateTakeSpendLayout; a
     * non-null viewTakeSpend marks the stub as already inflated.
     */
    private TakeSpendRecyclerView gridTakeSpend;
    private TakeSpendView viewTakeSpend;

    /**
     * When this worker is null, handleThirdPayJump stops before launching anything;
     * handleThirdPayResult reads and clears its user-cancel flag.
     */
    private PayTransationWorker mPayWorker = null;
    /**
     * handleThirdPayJump calls initPayQueryResultHandle right before writing
     * mIsThirdPayRequestSuccess on this handle.
     */
    private PayQueryResultHandle mPayQueryResultHandle = null;
    private PayOrdinaryPasswordPresenter mPayOrdinaryPasswordPresenter = null;
    /**
     * Text of the progress dialog that handleThirdPayJump shows after removing the password
     * fragment.
     */
    private String mProcessText = "";
    /**
     * Set in initCibPayType to the negation of isNoChange().
     */
    private boolean canPayTypeChanged = true;

    /**
     * When true, handleTakeSpendView reloads the stages through loadTakeSpendStage instead of
     * redrawing the cached stageInformationList.
     */
    public boolean needReloadStage;

    //可用时显示分期，否则隐藏分期并禁用支付按钮
    private void handleTakeSpendView() {
        // When ASMUtils returns an interface for this class key and index, the call and its boxed
        // arguments go to that interface and the body is skipped. Every method here begins with
        // the same guard under its own index, and the anonymous callbacks use their own keys.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 51) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 51).accessFunc(51, new Object[0], this);
            return;
        }
        // info is dereferenced without a null check, so takeSpendViewModel.info must already be
        // set.
        PayTakeSpendUnUseInfo takeSpendUnUseInfoModel = mCacheBean.takeSpendViewModel.info;
        // When PayUtil.supportOnly reports the supported list limited to type 12, the submit
        // button is removed if the installment switch is on or installment is unusable.
        if (PayUtil.supportOnly(mCacheBean.supportPayList, 12)) {
            if (mCacheBean.isTakeSpendSwitch || !takeSpendUnUseInfoModel.isCanUse) {
                ctvSubmit.setVisibility(View.GONE);
            }
        }

        // Example: with isTakeSpendSwitch false, isCanUse true and needReloadStage false, the
        // cached stage list is redrawn. If the switch is on or isCanUse is false, the stage area
        // is hidden and submit is disabled.
        if (!mCacheBean.isTakeSpendSwitch && takeSpendUnUseInfoModel.isCanUse) {
            if (needReloadStage) {
                loadTakeSpendStage();
            } else {
                updateTakeSpendStageLayout(mCacheBean.stageInfoModel.stageInformationList);
            }
        } else {
            // viewTakeSpend can still be null when the stub was never inflated; gridTakeSpend is
            // assigned alongside it, and passing null data empties the grid.
            if (viewTakeSpend != null) {
                viewTakeSpend.setVisibility(View.GONE);
                gridTakeSpend.setData(null);
            }
            // Submit is disabled even when there was no stage view to hide.
            ctvSubmit.setEnabled(false);
        }
    }

    /**
     * 待支付金额较大时显示更换支付方式弹窗
     *
     * @param isWeChat：true=微信；false=支付宝
     */
    private void handleThirdLargePayment(boolean isWeChat) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 89) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 89).accessFunc(89, new Object[]{new Byte(isWeChat ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // All three conditions must hold. Example: priceValue 1000001 qualifies, but exactly
        // 1000000 does not; payers on the restrict white list never see the alert.
        if (mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue > 1000000L
                && isMultiPayWay(isWeChat)
                && !PayUtil.isPayRestrictWhite(mCacheBean)) {
            // The message stays empty when text entry 31000101-50 is missing; otherwise {0} is
            // replaced by the channel name chosen from isWeChat.
            String message = "";
            if (!StringUtil.isEmpty(mCacheBean.getStringFromTextList("31000101-50"))) {
                message = mCacheBean.getStringFromTextList("31000101-50")
                        .replace("{0}", isWeChat ? "微信" : "支付宝");
            }
            // Only the positive button has a handler; the final null argument leaves the cancel
            // button without a callback.
            AlertUtils.showExcute(getActivity(), "", message,
                    "更换支付方式", "取消",
                    "ThirdLargePaymentAlert", false,
                    false, new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {
                            if (ASMUtils.getInterface("d0257bfaa6ff07dfdf0ac943f775fe12", 1) != null) {
                                ASMUtils.getInterface("d0257bfaa6ff07dfdf0ac943f775fe12", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            // Reopens the payment method selection dialog under the tag
                            // paytype_select, with this fragment as its listener.
                            PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select", PayTypeFragment.this.getFragmentManager(), PayTypeFragment.this, PayTypeFragment.this.getActivity());
                            // The log code depends on the channel, so each channel's over-limit
                            // choice is counted separately.
                            if (isWeChat) {
                                PayTypeFragment.countLogCodeFor(PayTypeFragment.this, "c_pay_wechat_overrun");
                            } else {
                                PayTypeFragment.countLogCodeFor(PayTypeFragment.this, "c_pay_alipay_overrun");
                            }
                        }
                    }, null);
        }

    }

    /**
     * 三方支付结果回调
     */
    private void handleThirdPayCallback() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 27) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 27).accessFunc(27, new Object[0], this);
            return;
        }
        // The WeChat success log is sent at once, before the delayed checks run.
        WeChatLogListener.INSTANCE.successCallBack();
        //延迟500毫秒处理
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("97b62057f4cdde450403c224dbe3e802", 1) != null) {
                    ASMUtils.getInterface("97b62057f4cdde450403c224dbe3e802", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // For non-Alipay selections, the result is queried only when control came back
                // from a third-party app with no response received yet and mThirdPayResult is not
                // 0. The -1 set in handleThirdPayJump counts as non-zero.
                if (!OrdinaryPayThirdUtils.isContainsAliPay(mCacheBean.selectPayType)) {
                    if (PayUtil.IS_FROM_THIRD_PAY && !PayUtil.HAS_THIRD_PAY_RESP) {
                        if (mCacheBean.mThirdPayResult != 0) {
                            PayTypeFragment.invokeQueryPaymentResult(PayTypeFragment.this);
                        }
                    }
                }
                // The cancel trace is written on every return, whatever the branch above decided.
                PayUtil.traceThirdPayCancelLog(mCacheBean);
                // Alipay is polled only when the A/B field requirePolling equals "B" and
                // mThirdPayResult is 4; Objects.equals gives false rather than throwing when that
                // field is null.
                if (OrdinaryPayThirdUtils.isContainsAliPay(mCacheBean.selectPayType) && Objects.equals(mCacheBean.abTestInfo.getRequirePolling(), "B") && mCacheBean.mThirdPayResult == 4) {
                    PayTypeFragment.invokeQueryPaymentResult(PayTypeFragment.this);
                }
            }
        }, 500);
    }

    //三方支付的跳转
    private void handleThirdPayJump() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 99) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 99).accessFunc(99, new Object[0], this);
            return;
        }
        // A visible half-screen password fragment is removed first. The progress dialog then
        // appears unless selectPayType contains flag 8192.
        if (isHalfPasswordFragmentShowing()) {

            if (mPayOrdinaryPasswordPresenter != null && mPayOrdinaryPasswordPresenter.getPayPasswordPresenter() != null) {
                mPayOrdinaryPasswordPresenter.getPayPasswordPresenter().removePasswordFragment();
            }

            if (!PaymentType.containPayType(mCacheBean.selectPayType, 8192)) {
                showPayProgressDialog(mProcessText);
            }
        }
        // Without a worker the method ends here, even after the password fragment was removed and
        // a dialog shown.
        if (mPayWorker == null) {
            return;
        }

        // -1 means no result has been received yet; handleThirdPayCallback treats any non-zero
        // value as still needing a query.
        mCacheBean.mThirdPayResult = -1;
        // This must come before the next line, which writes a flag on the handle it prepares.
        initPayQueryResultHandle();
        mPayQueryResultHandle.mIsThirdPayRequestSuccess = true;
        // This fragment is registered as the IThirdPayStatus listener and the worker is reset
        // before the payment is launched.
        mPayWorker.setIThirdPayStatus(this);
        mPayWorker.initInvoked();
        // Created once, with the current log trace model, and reused on later jumps.
        if (mCacheBean.thirdPayRequestViewModel == null) {
            mCacheBean.thirdPayRequestViewModel = new ThirdPayRequestViewModel(LogTraceUtil.getLogTraceViewModel(mCacheBean));
        }
        // For flags 8192 or 65536 the dialog is dismissed before launching, so with 8192 it is
        // never left on screen.
        if (PaymentType.containPayType(mCacheBean.selectPayType, 8192) || PaymentType.containPayType(mCacheBean.selectPayType, 65536)) {
            dismissPayProgressDialog();
        }
        // When no interpolator is returned, no payment starts, but the delayed dismiss below is
        // still scheduled.
        ThirdPayInterpolator tdInterpolator = OrdinaryPayThirdUtils.getThirdPayInterpolator(mPayWorker, mCacheBean, getActivity(), true);

        if (tdInterpolator != null) {
            tdInterpolator.goPay();
        }
        // Schedules the progress dialog to be dismissed with 15000 as the delay.
        dismissPayProgressDialogDelay(15000);
    }

    //处理三方支付结果
    private void handleThirdPayResult(int statusCode) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 88) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 88).accessFunc(88, new Object[]{new Integer(statusCode)}, this);
            return;
        }
        // Only 0 takes the success path; every other status code is handled as a non-success.
        if (statusCode == 0) {
            doSuccessTask();
        } else {
            // The cancel flag is cleared before the alert so the same cancel is handled once;
            // whether selectPayType contains flag 8 is passed as isWeChat.
            if (mPayWorker != null && mPayWorker.isUserCancel() == true) {
                mPayWorker.setUserCancel(false);
                handleThirdLargePayment(PaymentType.containPayType(mCacheBean.selectPayType, 8));
            }
            // Runs for every non-zero status, after any large-payment alert.
            sendThirdCallback(statusCode);
        }
    }

    private void hideBtnLoading() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 143) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 143).accessFunc(143, new Object[0], this);
            return;
        }
        // Without a fragment manager there are no half-screen fragments to search, so nothing is
        // hidden.
        if (getFragmentManager() == null)
            return;
        FragmentManager manager = getFragmentManager();
        // Either fragment may be absent; hideLoading skips nulls.
        Fragment currencyFragment = manager.findFragmentByTag(HalfFragmentTag.INSTANCE.getPayCurrencySelectFragment_TAG());
        Fragment halfCardFragment = getFragmentManager().findFragmentByTag(HalfFragmentTag.INSTANCE.getPayCardHalfFragment_TAG());
        hideLoading(currencyFragment);
        hideLoading(halfCardFragment);
    }

    private void hideLoading(Fragment halfScreenFragment) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 146) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 146).accessFunc(146, new Object[]{halfScreenFragment}, this);
            return;
        }
        // instanceof is false for null, so a missing fragment is ignored.
        if (halfScreenFragment instanceof PayBaseHalfScreenFragment) {
            ((PayBaseHalfScreenFragment) halfScreenFragment).hidePayLoading();
        }
    }

    /**
     * Static wrapper that calls go2CreditCardPayIntruction on the given fragment; a null fragment
     * throws NullPointerException.
     */
    public static void forwardCreditCardPayIntruction(PayTypeFragment fragment) {
        fragment.go2CreditCardPayIntruction();
    }

    /**
     * Static wrapper that returns checkPayTypeSwitch for the given payment info; a null fragment
     * throws NullPointerException.
     */
    public static boolean canSwitchPayType(PayTypeFragment fragment, PayInfoModel payInfoModel) {
        return fragment.checkPayTypeSwitch(payInfoModel);
    }

    private void hidePayDiscountView() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 103) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 103).accessFunc(103, new Object[0], this);
            return;
        }
        // Hiding the coupon tip turns the bank divider back on.
        mCouponTipParent.setVisibility(View.GONE);
        setBankDividerShown(true);
    }

    private void hideRestrictView() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 57) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 57).accessFunc(57, new Object[0], this);
            return;
        }
        // mRestrictView stays null until inflateRestrictView has run.
        if (mRestrictView != null)
            mRestrictView.setVisibility(View.GONE);
    }

    private void hideIsRestrictView() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 56) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 56).accessFunc(56, new Object[0], this);
            return;
        }
        // The text is cleared as well as hidden, so old restriction text cannot show when the view
        // is made visible again.
        if (mIsRestrictView != null) {
            mIsRestrictView.setText("");
            mIsRestrictView.setVisibility(View.GONE);
        }
    }

    private void inflateRestrictView() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 160) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 160).accessFunc(160, new Object[0], this);
            return;
        }
        // An inflated ViewStub takes itself out of the layout, so a later lookup finds null and
        // the three fields keep their first values.
        ViewStub restrictViewStub = (ViewStub) rootView.findViewById(R.id.pay_viewstub_restrict);
        if (restrictViewStub != null) {
            View restrictContainer = restrictViewStub.inflate();
            mRestrictView = restrictContainer.findViewById(R.id.pay_ll_restrict_card_layout);
            mSVGRestrictView = (SVGImageView) restrictContainer.findViewById(R.id.pay_svg_restrict_card);
            mTvRestrictView = (TextView) restrictContainer.findViewById(R.id.pay_restrict_card_layout);
        }
    }

    private void inflateTakeSpendLayout() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 192) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 192).accessFunc(192, new Object[0], this);
            return;
        }
        // Inflating only once keeps the listeners and the grid from being set up twice.
        if (viewTakeSpend != null) return;
        // The stub lookup result is used without a null check, so the layout must contain
        // vs_take_spend.
        ViewStub viewTakeSpendStub = (ViewStub) Views.findViewById(rootView, R.id.vs_take_spend);
        viewTakeSpend = (TakeSpendView) viewTakeSpendStub.inflate();
        //判断小屏幕是否需要适配
        boolean isNeedSmallScreenFit = UIUtils.getSreenHeight(getActivity()) <= 667
                && viewTakeSpend.getBottom() > 667;
        // Example: screen height 640 with view bottom 700 stores true; height 720 stores false
        // whatever the bottom is. The flag goes into PayDataStore under IS_NEED_SMALL_SCREEN_FIT
        // for readers elsewhere.
        PayDataStore.putValue("IS_NEED_SMALL_SCREEN_FIT", isNeedSmallScreenFit);
        gridTakeSpend = viewTakeSpend.getTakeSpendGridView();
        //ab test
        gridTakeSpend.setLoanPayStyle(mCacheBean.abTestInfo.getLoanPayStyle());

        // The log trace model and the layout manager are set before the listeners are attached.
        gridTakeSpend.setLogTraceViewModel(LogTraceUtil.getLogTraceViewModel(mCacheBean));
        gridTakeSpend.initLayoutManager();
        gridTakeSpend.setOnStageSelectedListener(new TakeSpendRecyclerView.OnStageSelectedListener() {
            @Override
            public void onStageSelected(int position, StageInfoWarpModel model) {
                if (ASMUtils.getInterface("4393f60579f003d21fbbd27bfc0a41cd", 1) != null) {
                    ASMUtils.getInterface("4393f60579f003d21fbbd27bfc0a41cd", 1).accessFunc(1, new Object[]{new Integer(position), model}, this);
                    return;
                }
                // Records the change as "TERM", stores the chosen stage count and marks the stage
                // as changed before logging and restarting the stage flow.
                mCacheBean.changeTerm = "TERM";
                mCacheBean.takeSpendViewModel.takeSpendStageCount = model.mStageInformationModel.stageCount;
                mCacheBean.isStageChanged = true;

                PayUbtLogUtilKt.payTakeSpendClickLogTrace("",
                        "TERM",
                        mCacheBean.takeSpendViewModel.takeSpendStageCount,
                        "" + mCacheBean.orderInfoModel.orderID,
                        mCacheBean.requestID,
                        "" + mCacheBean.busType);

                PayTypeFragment.startTakeSpendStage(PayTypeFragment.this);

            }
        });
        // A pull-to-refresh reruns startTakeSpendStage without changing the selected stage.
        viewTakeSpend.setOnRefreshListener(new TakeSpendView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (ASMUtils.getInterface("f106ad2622edcfed74a913cd103527a8", 1) != null) {
                    ASMUtils.getInterface("f106ad2622edcfed74a913cd103527a8", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                PayTypeFragment.startTakeSpendStage(PayTypeFragment.this);
            }
        });
    }

    private void initBaiduWalletDisplay() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 73) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 73).accessFunc(73, new Object[0], this);
            return;
        }
        // No null check is made, so the root layout must contain pay_ll_baidu_display.
        ViewGroup baiduDisplayLayout = (ViewGroup) rootView.findViewById(R.id.pay_ll_baidu_display);
        TextView textView = (TextView) baiduDisplayLayout.findViewById(R.id.pay_txt_baidu_display);
        ImageView imageView = (SVGImageView) baiduDisplayLayout.findViewById(R.id.pay_img_baidu_display);
        // The text and the icon are shown together only when supportPayType contains flag 256 and
        // the display content is non-empty; otherwise both are hidden.
        boolean supportBaidu = PaymentType.containPayType(mCacheBean.supportPayType, 256);
        boolean hasDisplayText = !TextUtils.isEmpty(mCacheBean.baiduWalletDisplayContent);
        if (supportBaidu && hasDisplayText) {
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            textView.setText(mCacheBean.baiduWalletDisplayContent);
        } else {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }
    }

    private void initCibPayType() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 77) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 77).accessFunc(77, new Object[0], this);
            return;
        }
        // With no payment method bar there is nothing to update, and canPayTypeChanged keeps its
        // old value.
        if (cibPayType == null) {
            return;
        }
        //无变化时不可切换支付方式
        canPayTypeChanged = !isNoChange();
        // canPayTypeChanged is assigned before updatePayTypeItem runs, so any read of it there
        // sees the new value.
        updatePayTypeItem();
    }
}
