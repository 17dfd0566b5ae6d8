/*
 * Backs the payment-type selection screen, keeping its views, presenters and pay worker as fields
 * and reading order and payment state from the shared mCacheBean. Every method first asks ASMUtils
 * for a replacement handler and returns early if one exists; otherwise it runs its own body.
 * Success goes through the pay worker, which may defer the after-success step to a dialog
 * callback. Failure clears the password fragments. Third-party payments are resolved by querying
 * the result and handing the error code to handleThirdPayResult. The remaining methods recompute
 * the top and bottom tips, the channel discount block and the expand/collapse state of the
 * order-detail arrows.
 */
package ctrip.android.pay.view.fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.utils.LogTraceUtil;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.presenter.DefaultPayTypePresenter;
import ctrip.android.pay.presenter.PayOrdinaryPasswordPresenter;
import ctrip.android.pay.presenter.ThirdBackflowPresenter;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.commonview.PayTypePointInfoView;
import ctrip.android.pay.view.commonview.TakeSpendView;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.sdk.base.PayTransationWorker;
import ctrip.android.pay.view.sdk.spendpay.TakeSpendStagePresenter;
import ctrip.android.pay.view.utils.OrdinaryPayThirdUtils;
import ctrip.android.pay.view.utils.QQPayWorker;
import ctrip.android.pay.view.viewholder.DiscountViewHolder;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.foundation.util.StringUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements many listener and callback interfaces so the fragment itself can be passed as the
 * callback to dialogs, presenters, the scroll view and the pay worker. processSuccess, for
 * example, passes PayTypeFragment.this straight to processSubmitSucceed.
 */
public class PayTypeFragment extends PayBaseFragment implements
        CardBinFragment.OnCardbinFinishClickListener, OnBankSelectListener,
        CtripCustomerFragmentCallBack, CtripSpaceAndCancelCallBack,
        CtripHandleDialogFragmentEvent,
        ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>,
        PayTypeContentScrollView.OnScrollListener, IOnKeyBackEvent,
        IProcessPayFail, IThirdPayStatus, IPayTypeCallback, IGoDescriptionView,
        IPayFaceAuthView, ICardAVerisonCallback, ISmsCodeCallback, IOrdinayPaySmsCodeCallback {
    private DefaultPayTypePresenter mDefaultPayTypePresenter;
    private LinearLayout llPayType;
    private List<Integer> mSupportPayTypes = new ArrayList<>();
    /**
     * Stays null until initPayWorker assigns it. processSuccess treats a null worker as "cannot
     * submit", dismisses the progress dialog and stops.
     */
    private PayTransationWorker mPayWorker = null;
    private PayTypePointInfoView pointLayout;
    /**
     * Created on the first queryPaymentResult and reused afterwards. Each query installs a fresh
     * BuCallback on it.
     */
    private ThirdBackflowPresenter tbPresenter;

    private TakeSpendView viewTakeSpend;

    //悬浮选择
    private LinearLayout llSelectedPayType;
    private CtripTextView ctvSubmit;

    /**
     * Written only by refreshInfoBarBottomTip, which resets it to "" before deciding.
     * isShowWalletInstr is true exactly when this string ends up non-empty.
     */
    private String walletInStr;
    private boolean isShowWalletInstr;
    //详情说明
    private LinearLayout llAdditionInfoArrow, llTopAdditionInfoArrow;
    private RelativeLayout rlAdditionInfoLay;
    private SVGImageView svgAdditionInfoArrow, svgTopAdditionInfoArrow;
    private TextView tvAdditionInfoArrow, tvTopAdditionInfoArrow;
    private boolean mIsOrderDetailExpanded;


    /**
     * Returns true when an additional-info model exists and has a title, content or detail list.
     * Only null is tested, so an empty value still counts as present. The false branch also hides
     * both arrow rows and the info layout, so callers get the visibility update as a side effect.
     */
    private boolean judgePayOrderAdditionalInfo() {

        // When ASMUtils.getInterface returns a handler for this key pair, the call goes to its
        // accessFunc with the arguments boxed in an Object array, and the body below is skipped.
        // Every method here starts with the same guard under its own number.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 177) != null) {

            return (Boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 177).accessFunc(177, new Object[0], this);
        }

        if (mCacheBean.payOrderAdditionalInfoModel != null
                && (mCacheBean.payOrderAdditionalInfoModel.getDescriptionTitle() != null
                || mCacheBean.payOrderAdditionalInfoModel.getDescriptionContent() != null
                || mCacheBean.payOrderAdditionalInfoModel.detailInfoList != null)) {
            return true;

        } else {
            llAdditionInfoArrow.setVisibility(View.GONE);
            llTopAdditionInfoArrow.setVisibility(View.GONE);
            rlAdditionInfoLay.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * load分期选择
     */
    private void loadTakeSpendStage() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 132) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 132).accessFunc(132, new Object[0], this);
            return;
        }
        // loadStageData is called on the field right after initialization, so
        // initTakeSpendStagePresenter must leave takeSpendStagePresenter non-null.
        initTakeSpendStagePresenter();
        takeSpendStagePresenter.loadStageData();
    }

    private TakeSpendStagePresenter takeSpendStagePresenter;


    //支持支付类型提示的文本
    private TextView mIsRestrictView;
    //标准银行支付限制展示
    private View mRestrictView;
    private SVGImageView mSVGRestrictView;
    private TextView mTvRestrictView;
    //渠道优惠 组件
    private DiscountViewHolder mDiscountViewHolder;

    /**
     * Stays null unless an ordinary-password flow set it up. payFailed uses the null check to
     * decide whether there is a password fragment to remove.
     */
    private PayOrdinaryPasswordPresenter mPayOrdinaryPasswordPresenter = null;


    /**
     * 支付失败
     */
    private void payFailed() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 95) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 95).accessFunc(95, new Object[0], this);
            return;
        }

        // The password fragment is removed only when the ordinary password presenter exists. For
        // errorCode 8 or 4, and only those, the presenter is then told the password verification
        // succeeded.
        if (mPayOrdinaryPasswordPresenter != null) {
            removePasswordFragment();
            if (mCacheBean.errorCode == 8 || mCacheBean.errorCode == 4) {
                mPayOrdinaryPasswordPresenter.passwordVerifySucceed();
            }
        }

        // Runs independently of the block above. When both presenters exist, each one removes its
        // own password fragment.
        if (takeSpendStagePresenter != null) {
            takeSpendStagePresenter.removePasswordFragment();
        }
    }

    private void pointSwitchOff() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 164) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 164).accessFunc(164, new Object[0], this);
            return;
        }

        // Unchecks the points switch only when the point layout is on screen and the switch is
        // currently on. In every other case, including a null layout, the call does nothing.
        if (pointLayout != null && pointLayout.isShown() && pointLayout.getSwitch().isChecked()) {
            pointLayout.getSwitch().setChecked(false);
        }
    }

    private void processSuccess() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 93) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 93).accessFunc(93, new Object[0], this);
            return;
        }

        // initPayWorker must run first because mPayWorker is read immediately after. A null worker
        // ends the flow with only the progress dialog dismissed.
        initPayWorker();
        if (mPayWorker == null) {
            dismissPayProgressDialog();
            return;
        }
        isCardPayRequest();
        // The worker receives the current mCacheBean.requestID before submission success is
        // processed, so it acts on this request.
        mPayWorker.setRequestId(mCacheBean.requestID);
        // processSubmitSucceed receives a dialog callback that runs handleAfterPaySuccess. If it
        // returns true, the after-success step is left to that callback; if it returns false, the
        // step runs immediately below.
        boolean isDue = mPayWorker.processSubmitSucceed(
                new CtripDialogHandleEvent() {

                    @Override
                    public void callBack() {
                        // The anonymous callback has its own dispatch key, separate from the
                        // enclosing method.
                        if (ASMUtils.getInterface("6c2311f7f7e4a726a00a64136a0abf23", 1) != null) {
                            ASMUtils.getInterface("6c2311f7f7e4a726a00a64136a0abf23", 1).accessFunc(1, new Object[0], this);
                            return;
                        }

                        handleAfterPaySuccess();
                    }

                }
                , PayTypeFragment.this);
        if (isDue) {
            return;
        }
        handleAfterPaySuccess();
    }

    private boolean isShowPaymentNoticeDialog;

    /**
     * QQ钱包处理回掉
     */
    private void qqWalletHandlerIntent() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 24) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 24).accessFunc(24, new Object[0], this);
            return;
        }

        QQPayWorker.INSTANCE.initHandleIntent(getActivity());
    }

    /**
     * 查询支付结果
     */
    private void queryPaymentResult() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 28) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 28).accessFunc(28, new Object[0], this);
            return;
        }

        // A presenter left over from an earlier query is reused instead of rebuilt.
        if (tbPresenter == null) tbPresenter = new ThirdBackflowPresenter(this, mCacheBean);
        // Replacing the callback on every query means only the latest BuCallback receives the
        // error code.
        tbPresenter.setBuCallback(new ThirdBackflowPresenter.BuCallback() {
            @Override
            public void call(int errorCode) {
                if (ASMUtils.getInterface("323b692a9ee2790b352e3517f207e974", 1) != null) {
                    ASMUtils.getInterface("323b692a9ee2790b352e3517f207e974", 1).accessFunc(1, new Object[]{new Integer(errorCode)}, this);
                    return;
                }

                // The trace event name carries the error code as a suffix: errorCode 3 logs
                // "o_pay_third_query_pay_result_3". Logging is skipped when no trace model is
                // available, but handleThirdPayResult still runs.
                LogTraceViewModel logTraceViewModel = LogTraceUtil.getLogTraceViewModel(mCacheBean);
                if (logTraceViewModel != null) {
                    PayLogTraceUtil.INSTANCE.logTrace(logTraceViewModel,
                            "o_pay_third_query_pay_result" + "_" + errorCode);
                }
                handleThirdPayResult(errorCode);
            }
        });
        // The query is told whether the selected pay type contains Alipay, as decided by
        // OrdinaryPayThirdUtils from mCacheBean.selectPayType.
        boolean isAliPay = OrdinaryPayThirdUtils.isContainsAliPay(mCacheBean.selectPayType);
        tbPresenter.queryPayResult(isAliPay);
    }

    /**
     * 刷新渠道优惠组件
     */
    private void refreshDiscountView(boolean isAmountChange) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 50) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 50).accessFunc(50, new Object[]{new Byte(isAmountChange ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Does nothing when the discount holder was never created.
        if (mDiscountViewHolder == null) {
            return;
        }
        // The amount-change flag is set before initView so the rebuild sees it.
        mDiscountViewHolder.isAmountChange(isAmountChange);
        mDiscountViewHolder.initView();
    }


    private void refreshInfoBarBottomTip(PayInfoModel payInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 67) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 67).accessFunc(67, new Object[]{payInfoModel}, this);
            return;
        }

        // Resetting first means every exit path, including a null model or a hidden bar, leaves
        // the flag false and the string empty.
        isShowWalletInstr = false;
        walletInStr = "";
        if (llSelectedPayType != null && payInfoModel != null) {
            // The wallet text is built only while the floating selected-pay-type bar is visible.
            if (llSelectedPayType.getVisibility() == View.VISIBLE) {
                //有旅游基金抵扣，第三方支付需要提示已抵扣金额
                if (mCacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee() > 0
                        && OrdinaryPayThirdUtils.isThirdPay(payInfoModel)) {
                    // Fills {0} in text-list entry "31000101-11" with the travel-fund amount used,
                    // formatted by toDecimalString, then appends pay display setting 12. It
                    // applies only to third-party payment with a used amount above 0.
                    walletInStr = mCacheBean.getStringFromTextList("31000101-11").replace("{0}",
                            PayAmountUtilsKt.toDecimalString(mCacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee()))
                            + mCacheBean.getStringFromPayDisplaySettings(12);
                }


                // The flag is derived from the built text, so an empty template also leaves the
                // tip hidden.
                if (!TextUtils.isEmpty(walletInStr)) {
                    isShowWalletInstr = true;
                } else {
                    isShowWalletInstr = false;
                }

            } else {
                isShowWalletInstr = false;
            }
        } else {
            isShowWalletInstr = false;
        }

    }

    /**
     * 修改顶部状态
     */
    private void refreshInfoBarTopTip(PayInfoModel payInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 55) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 55).accessFunc(55, new Object[]{payInfoModel}, this);
            return;
        }

        // The first matching case wins: card switched off, card amount limit, foreign-card charge,
        // then the restricted-white fallback. defalutLimited selects the icon-style restrict view;
        // otherwise the tip goes to the plain mIsRestrictView text.
        boolean showTip = false;
        String tip = null;
        int imgId = 0;
        boolean defalutLimited = false;
        if (payInfoModel != null) {
            // Pay type 2 with a selected card is treated as bank card payment, as the comment
            // below notes.
            if (payInfoModel.selectPayType == 2
                    && payInfoModel.selectCardModel != null) {
                //银行卡支付
                if (payInfoModel.selectCardModel.isCardSwitch) {
                    // An empty switch text falls back to the bundled maintenance string. imgId
                    // stays 0 and defalutLimited stays false, so this tip appears as plain text.
                    if (StringUtil.emptyOrNull(payInfoModel.selectCardModel.cardSwitchTxt)) {
                        tip = getString(R.string.pay_bank_is_maintaining);
                    } else {
                        tip = payInfoModel.selectCardModel.cardSwitchTxt;
                    }
                    imgId = 0;
                    showTip = true;
                } else if (checkCardAmountLimit(payInfoModel.selectCardModel)) {
                    //单笔金额超过银行卡限制
                    tip = TextUtils.isEmpty(mCacheBean.getStringFromTextList("31000101-17")) ? getString(R.string.pay_card_limit_default_info) :
                            mCacheBean.getStringFromTextList("31000101-17")
                                    .replace("{0}", getString(R.string.pay_rmb) + mCacheBean.selectPayInfo.selectCardModel.maxPayLimitAmount.getPriceValueForDisplay());
                    // The limit tip replaces {0} in entry "31000101-17" with the RMB sign and the
                    // card's max pay amount. If that entry is empty, the default limit string is
                    // used.
                    imgId = R.raw.pay_consume_limit;
                    defalutLimited = true;
                    showTip = true;
                } else if (payInfoModel.selectCardModel.isOverSea && payInfoModel.selectCardModel.isHaveForeignCardCharge
                        && mCacheBean.foreignCardCharge > 0 && getForeignCardFee() > 0) {
                    //海外信用国际卡
                    tip = mCacheBean.getStringFromTextList("31000101-21").
                            replace("{0}", PayUtil.getChargeContent(mCacheBean.foreignCardCharge));
                    // Requires an overseas card with foreign-card charging, and both
                    // mCacheBean.foreignCardCharge and getForeignCardFee() above 0.
                    imgId = R.raw.pay_foreigncardcharge;
                    defalutLimited = true;
                    showTip = true;
                }
                // Used only when no card case matched. The hint text depends on whether every
                // supported pay type is a bank card.
                if (!showTip && TextUtils.isEmpty(tip) && PayUtil.isPayRestrictWhite(mCacheBean)) {
                    tip = (PayUtil.areAllBankCard(mCacheBean.supportPayList) ?
                            getString(R.string.pay_bank_card_limited_check_hint) : getString(R.string.pay_type_limited_hint));
                    imgId = R.raw.pay_bank_limit;
                    defalutLimited = true;
                    showTip = true;
                }
            } else if (PayUtil.isPayRestrictWhite(mCacheBean)) {
                // Non-card pay types show only the generic restriction hint, and only when
                // PayUtil.isPayRestrictWhite holds.
                tip = getString(R.string.pay_type_limited_hint);
                imgId = R.raw.pay_bank_limit;
                defalutLimited = true;
                showTip = true;
            }
        }

        if (showTip && !TextUtils.isEmpty(tip)) {
            if (defalutLimited) {
                // The restrict view is inflated on demand. If any of its three views is still null
                // afterwards, the tip falls back to mIsRestrictView so it is still shown.
                inflateRestrictView();
                if (mRestrictView != null && mSVGRestrictView != null && mTvRestrictView != null) {
                    mRestrictView.setVisibility(View.VISIBLE);
                    mTvRestrictView.setText(tip);
                    // The icon and its grey tint are applied only for a nonzero imgId; otherwise
                    // the previous icon is left as it was.
                    if (imgId != 0) {
                        mSVGRestrictView.setSvgSrc(imgId, getContext());
                        mSVGRestrictView.setSvgPaintColor(PayResourcesUtilKt.getColor(R.color.pay_color_979797));
                    }
                    hideIsRestrictView();
                } else {
                    hideRestrictView();
                    mIsRestrictView.setVisibility(View.VISIBLE);
                    mIsRestrictView.setText(tip);
                    setResTricViewGravity();
                }
            } else {
                hideRestrictView();
                mIsRestrictView.setVisibility(View.VISIBLE);
                mIsRestrictView.setText(tip);
                setResTricViewGravity();
            }
        } else {
            // Without a tip, both tip views are hidden so no stale text remains.
            hideIsRestrictView();
            hideRestrictView();
        }

    }

    /**
     * A value of 0 sets both the top and bottom arrows to the collapsed "detail" state, and 1 sets
     * the expanded "close" state. Any other value leaves them unchanged.
     */
    private void refreshOrderSummayArrowStatus(int giftCardPayType) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 185) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 185).accessFunc(185, new Object[]{new Integer(giftCardPayType)}, this);
            return;
        }

        if (giftCardPayType == 0) {
            //顶部&底部  收起态
            tvAdditionInfoArrow.setText(PayResourcesUtilKt.getString(R.string.pay_detail));
            tvTopAdditionInfoArrow.setText(PayResourcesUtilKt.getString(R.string.pay_detail));
            // The arrow texts are always updated, but the SVG icons need an Activity and are
            // skipped when the fragment is detached.
            if (getActivity() != null) {
                svgAdditionInfoArrow.setSvgSrc(R.raw.pay_btn_arrow_blue_down_svg, getActivity());
                svgTopAdditionInfoArrow.setSvgSrc(R.raw.pay_btn_arrow_blue_down_svg, getActivity());
            }
        } else if (giftCardPayType == 1) {
            //顶部&底部  展开态
            tvAdditionInfoArrow.setText(PayResourcesUtilKt.getString(R.string.pay_close));
            tvTopAdditionInfoArrow.setText(PayResourcesUtilKt.getString(R.string.pay_close));
            if (getActivity() != null) {
                svgAdditionInfoArrow.setSvgSrc(R.raw.pay_btn_arrow_blue_up_svg, getActivity());
                svgTopAdditionInfoArrow.setSvgSrc(R.raw.pay_btn_arrow_blue_up_svg, getActivity());
            }
        }

    }



}
