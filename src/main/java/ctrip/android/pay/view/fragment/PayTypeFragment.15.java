/*
 * Reflects the cached payment selection onto part of the payment-method screen. It keeps the
 * pay-type bar, the instalment coupon area, the points amount and the half-screen card sheet in
 * step with `mCacheBean`, which comes from `PayBaseFragment`, and shows a limit dialog when the
 * selected card cannot cover the amount still to pay. Every coupon change goes the same way: set
 * the coupon on `stageInfoModel`, set `changeTerm` to "COUPON", then call `startTakeSpendStage` so
 * the instalment data is rebuilt. Each method first asks `ASMUtils` for a handler under the class
 * key and the method's own index; when one is returned, the call goes to it and the local body
 * never runs.
 */
package ctrip.android.pay.view.fragment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.amount.CostAmount;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.bankcard.constant.HalfFragmentTag;
import ctrip.android.pay.business.bankcard.fragment.PayCardHalfFragment;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.utils.TakeSpendUtils;
import ctrip.android.pay.business.viewmodel.FreeInterestCouponViewModel;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.server.model.FncCouponInfoModel;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.CharsHelper;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PaySelectInfoBar;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.commonview.PayTypePointInfoView;
import ctrip.android.pay.view.commonview.TakeSpendRecyclerView;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.iview.ITakeSpendCouponView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.android.pay.view.viewholder.PayPointViewHolder;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.foundation.util.StringUtil;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

/**
 * Implements the dialog, list-choice, scroll, key-back, verification and SMS callback interfaces
 * so that this one fragment can be passed as the listener to each of those components. The
 * listeners built below call back into it through `PayTypeFragment.this`.
 */
public class PayTypeFragment extends PayBaseFragment implements CardBinFragment.OnCardbinFinishClickListener,
        OnBankSelectListener, CtripCustomerFragmentCallBack, CtripSpaceAndCancelCallBack,
        CtripHandleDialogFragmentEvent, ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>,
        PayTypeContentScrollView.OnScrollListener, IOnKeyBackEvent, IProcessPayFail, IThirdPayStatus, IPayTypeCallback, IGoDescriptionView, IPayFaceAuthView, ICardAVerisonCallback, ISmsCodeCallback, IOrdinayPaySmsCodeCallback {

    /**
     * Instalment grid. It may be absent, so `clearGridTakeSpendData` null-checks it before
     * clearing.
     */
    private TakeSpendRecyclerView gridTakeSpend;

    /**
     * Bar showing the chosen pay type. `updatePayTypeItem` switches it between a locked
     * single-choice style and a changeable style, and dims it when a flash card lacks balance.
     */
    private PaySelectInfoBar cibPayType;

    /**
     * Used together with `pointLayout` in `calculateUsedPointAmount`. Only this field is
     * null-checked there, so `pointLayout` must be set whenever this one is.
     */
    private PayPointViewHolder pointViewHolder;
    private PayTypePointInfoView pointLayout;

    /**
     * Starts true. When false, `updatePayTypeItem` renders the bar as a disabled single choice, so
     * the user cannot open the chooser.
     */
    private boolean canPayTypeChanged = true;//是否能选择支付方式
    /**
     * Starts empty rather than null. It is the list handed to `setPayLayout` when the full "show
     * more" list is not wanted.
     */
    private List<Integer> mSupportPayTypes = new ArrayList<>();

    /**
     * `updatePayTypeItem` reads this only right after calling `checkCardAmountLimit()`. A limited
     * card therefore suppresses the flash-card low-balance dimming.
     */
    private boolean isCardAmountLimited = false;


    /**
     * 更新半屏页面对付按钮信息
     */
    private void updatePayHalfScreenBtn() {
        // When `ASMUtils` returns a handler for this key and index, the call is passed on with no
        // arguments and the sheet refresh below is skipped. The same guard opens every method
        // here.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 144) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 144).accessFunc(144, new Object[0], this);
            return;
        }
        // `getFragmentManager()` returns null when the fragment is not attached; the refresh is
        // then dropped silently.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) return;
        // The card sheet is looked up by its shared tag. If the sheet is not open, nothing is
        // found and there is no button to refresh.
        PayCardHalfFragment payCardHalfFragment = (PayCardHalfFragment) fragmentManager.findFragmentByTag(HalfFragmentTag.INSTANCE.getPayCardHalfFragment_TAG());
        if (payCardHalfFragment != null) {
            payCardHalfFragment.updateHalfScreenSubmitBtn();
        }
    }


    // 更改支付页面UI
    private void updatePayTypeItem() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 78) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 78).accessFunc(78, new Object[0], this);
            return;
        }
        // Style and enabled state are set together in both branches, so a bar locked earlier is
        // fully re-enabled when changes become allowed again.
        if (!canPayTypeChanged) {
            cibPayType.setSingleChoiceStyle();
            cibPayType.setEnabled(false);
        } else {
            cibPayType.setChangeChoiceStyle();
            cibPayType.setEnabled(true);
        }
        /**卡限额文案**/
        checkCardAmountLimit();

        /**闪客余额不足文案**/
        PayInfoModel payInfoModel = mCacheBean.selectPayInfo;
        final CreditCardViewItemModel cardInfo = payInfoModel.selectCardModel;
        // Dims the choice only when all of these hold: `selectPayType` is 2, a card is selected,
        // it is a flash travel card, no card limit applies, and its balance is short of the
        // still-to-pay value. Any other case clears the dimming.
        if (payInfoModel.selectPayType == 2 && cardInfo != null
                && cardInfo.isFlashTravelCard() && !isCardAmountLimited
                && cardInfo.isBalanceNotEnough(mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue)) {
            cibPayType.setPayTypeChoiceAlpha(true);
        } else {
            cibPayType.setPayTypeChoiceAlpha(false);
        }
    }

    /**
     * 过渡分期的优惠券内容
     */
    private void updateTakeSpendCouponView(final ITakeSpendCouponView iTakeSpendCouponView) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 82) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 82).accessFunc(82, new Object[]{iTakeSpendCouponView}, this);
            return;
        }
        final List<FncCouponInfoModel> coupons = mCacheBean.stageInfoModel.allCoupons;
        // Resets the coupon amount to 0 on every render. Only a selected CASH_COUPON whose value
        // parses leaves a non-zero amount, so switching coupons never keeps a stale one.
        CostAmount.Companion.getInstance().takeSpendcouponAmount(0L);
        if (!CommonUtil.isListEmpty(coupons)) {
            String couponTitle;
            // With no selected coupon, the title is the "to select" text filled with the coupon
            // count, e.g. 3 coupons gives the three-coupon prompt. Otherwise it is the selected
            // coupon's `activityTitle`.
            if (mCacheBean.stageInfoModel.fetchSelectedCoupon() == null) {
                couponTitle = PayResourcesUtilKt.getString(R.string.pay_take_spend_coupons_to_select, coupons.size());
            } else {
                couponTitle = mCacheBean.stageInfoModel.fetchSelectedCoupon().activityTitle;
                if ("CASH_COUPON".equals(mCacheBean.stageInfoModel.fetchSelectedCoupon().activityType)) {
                    try {
                        BigDecimal coupontitleBigdecimal = new BigDecimal(mCacheBean.stageInfoModel.fetchSelectedCoupon().value);
                        // Scales the value by 100 and truncates it to a long. For example, "12.50"
                        // gives 1250, and "12.345" gives 1234 because `longValue` drops the
                        // fraction.
                        long couponTitleValue = coupontitleBigdecimal.multiply(new BigDecimal(100)).longValue();
                        CostAmount.Companion.getInstance().takeSpendcouponAmount(couponTitleValue);

                    } catch (Throwable e) {
                        PayLogTraceUtil.logTrace("o_pay_amount_trans_long_error",
                                Pair.create("value", mCacheBean.stageInfoModel.fetchSelectedCoupon().value));
                    }
                }
            }
            // Opens the coupon list as a half-screen page. The list model marks the current
            // selection, and the stage list is passed alongside it.
            View.OnClickListener goToListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("0b408bfc2e9878ee5937006277105e1e", 1) != null) {
                        ASMUtils.getInterface("0b408bfc2e9878ee5937006277105e1e", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }

                    TakeSpendCouponListFragment freeInterestCouponFragment = TakeSpendCouponListFragment.newInstance(TakeSpendUtils.makeCouponViewModel(coupons, mCacheBean.stageInfoModel.fetchSelectedCoupon()), mCacheBean.stageInfoModel.stageInformationList,
                            new TakeSpendCouponListFragment.OnItemClickListener() {
                                @Override
                                public boolean onItemClick(@Nullable FreeInterestCouponViewModel baseItemViewModel, Fragment fragment) {
                                    if (ASMUtils.getInterface("46f97473bbcf79bebccb1b054caa2ad2", 1) != null) {
                                        return (boolean) ASMUtils.getInterface("46f97473bbcf79bebccb1b054caa2ad2", 1).accessFunc(1, new Object[]{baseItemViewModel, fragment}, this);
                                    }

                                    // Picking the coupon that is already selected does nothing.
                                    // Only a different coupon triggers a re-stage with the new
                                    // choice.
                                    if (!baseItemViewModel.getCoupon().equals(mCacheBean.stageInfoModel.fetchSelectedCoupon())) {
                                        mCacheBean.stageInfoModel.assignCoupons(baseItemViewModel.getCoupon());
                                        mCacheBean.changeTerm = "COUPON";
                                        PayTypeFragment.startTakeSpendStage(PayTypeFragment.this);
                                    }
                                    return true;
                                }

                                @Override
                                public boolean onCheckedChanged(boolean isChecked) {
                                    if (ASMUtils.getInterface("46f97473bbcf79bebccb1b054caa2ad2", 2) != null) {
                                        return (boolean) ASMUtils.getInterface("46f97473bbcf79bebccb1b054caa2ad2", 2).accessFunc(2, new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                                    }
                                    // 不使用优惠券
                                    if (mCacheBean.stageInfoModel.fetchSelectedCoupon() != null && isChecked) {
                                        mCacheBean.stageInfoModel.assignCoupons(null);
                                        mCacheBean.changeTerm = "COUPON";
                                        PayTypeFragment.startTakeSpendStage(PayTypeFragment.this);
                                    }
                                    return true;
                                }
                            });
                    // Logs the coupon click with the current stage count, order id, request id and
                    // business type before the list opens.
                    PayUbtLogUtilKt.payTakeSpendClickLogTrace("", "COUPON", mCacheBean.takeSpendViewModel.takeSpendStageCount,
                            "" + mCacheBean.orderInfoModel.orderID, mCacheBean.requestID, "" + mCacheBean.busType);
                    PayHalfScreenUtilKt.go2HalfFragment(getFragmentManager(), freeInterestCouponFragment, null);
                }
            };

            // Applies the recommended coupon as the selection and re-stages, in the same way as
            // picking from the list.
            View.OnClickListener useListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("c86fd5bd19fb5b9a6430dc7ff5be3272", 1) != null) {
                        ASMUtils.getInterface("c86fd5bd19fb5b9a6430dc7ff5be3272", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    mCacheBean.stageInfoModel.assignCoupons(mCacheBean.stageInfoModel.recommendCouponInfoModel);
                    mCacheBean.changeTerm = "COUPON";
                    PayTypeFragment.startTakeSpendStage(PayTypeFragment.this);
                }
            };

            // True when the recommendation is already in use or there is none. For example,
            // recommended couponNo "A" with selected "B" gives false, and a recommendation with no
            // selection also gives false. The value is passed negated as the last argument of
            // `setFreeCoupon`.
            boolean useRecommendCoupon = false;
            FncCouponInfoModel selectedCoupon = mCacheBean.stageInfoModel.fetchSelectedCoupon();

            if (selectedCoupon != null) {
                useRecommendCoupon = mCacheBean.stageInfoModel.recommendCouponInfoModel == null
                        || TextUtils.equals(mCacheBean.stageInfoModel.recommendCouponInfoModel.couponNo, selectedCoupon.couponNo);
            } else {
                useRecommendCoupon = mCacheBean.stageInfoModel.recommendCouponInfoModel == null;
            }

            // With no recommended coupon, the recommend text is filled with an empty string
            // instead of the coupon's content.
            String recommendContent = PayResourcesUtilKt.getString(R.string.pay_take_spend_recommend_title,
                    mCacheBean.stageInfoModel.recommendCouponInfoModel == null ? "" : mCacheBean.stageInfoModel.recommendCouponInfoModel.getRecommendContent(mCacheBean.stageInfoModel.recommendCouponInfoModel.activityName));
            CharSequence titleCharSequence = TakeSpendUtils.getCouponTitle(mCacheBean.getStringFromTextList("31000102-LoanPay-Discount-Title"));

            CharSequence titleStringCharSequence = couponTitle;

            // With a coupon selected, the title becomes a two-style span: the fixed "已选：" prefix
            // in one text appearance, followed by the coupon title in another.
            if (mCacheBean.stageInfoModel.fetchSelectedCoupon() != null) {
                titleStringCharSequence = new CharsHelper.MultiSpanBuilder()
                        .appendAppearance("已选：", R.style.pay_text_14_999999)
                        .appendAppearance(couponTitle, R.style.pay_text_14_ee6724)
                        .build();

            }

            iTakeSpendCouponView.setFreeCoupon(
                    titleCharSequence,
                    titleStringCharSequence,
                    recommendContent,
                    PayResourcesUtilKt.getString(R.string.pay_take_spend_recommend_use),
                    goToListener,
                    useListener, !useRecommendCoupon);
        } else {
            // No coupons at all: the coupon view is hidden if the holder has one, and no listeners
            // are built.
            if (iTakeSpendCouponView.getFreeCouponView() != null) {
                iTakeSpendCouponView.getFreeCouponView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * 未选支付方式时刷新支付方式列表
     */
    private void updateTotalPayView(PayInfoModel payInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 20) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 20).accessFunc(20, new Object[]{payInfoModel}, this);
            return;
        }
        // Rebuilds the list only when nothing is chosen (`selectPayType` 0) and the model is
        // non-null. The cached `needShowPayList` is used when `isNeedShowMore` is set, and
        // `mSupportPayTypes` otherwise.
        if (payInfoModel != null && payInfoModel.selectPayType == 0) {
            if (mCacheBean.isNeedShowMore) {
                setPayLayout(mCacheBean.needShowPayList, mCacheBean.isNeedShowMore);
            } else {
                setPayLayout(mSupportPayTypes, mCacheBean.isNeedShowMore);
            }
        }
    }


    /**
     * 验证卡限额
     */
    private boolean verifyCardLimit(PayInfoModel payInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 121) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 121).accessFunc(121, new Object[]{payInfoModel}, this);
        }
        // A `maxPayLimitAmount` of 0 skips the check, so the card is treated as unlimited. For
        // example, a limit of 50000 against 80000 still to pay shows the dialog and returns true;
        // a limit of 90000 returns false.
        if (payInfoModel.selectCardModel != null && payInfoModel.selectCardModel.maxPayLimitAmount.priceValue != 0
                && payInfoModel.selectCardModel.maxPayLimitAmount.priceValue < mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue) {
            // The message is the server text "31000101-18", with {0} replaced by the currency
            // string plus the display amount, or a default text when that entry is empty. The
            // button offers to change the pay type.
            AlertUtils.showErrorInfo(PayTypeFragment.this,
                    StringUtil.emptyOrNull(mCacheBean.getStringFromTextList("31000101-18")) ? getString(R.string.pay_card_limit_default_info)
                            : mCacheBean.getStringFromTextList("31000101-18").replace("{0}", getString(R.string.pay_rmb)
                            + mCacheBean.selectPayInfo.selectCardModel.maxPayLimitAmount.getPriceValueForDisplay()),
                    getString(R.string.pay_change_pay_type),
                    "DIALOG_CARD_AMOUNT_LIMITED", new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {
                            if (ASMUtils.getInterface("dc16177ddff42d7852f4dfa4526e6ddb", 1) != null) {
                                ASMUtils.getInterface("dc16177ddff42d7852f4dfa4526e6ddb", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            // Tapping the dialog button logs the change and opens the pay-type
                            // chooser, tagged "paytype_select", with this fragment as its
                            // listener.
                            PayUbtLogUtilKt.payLogCode("c_pay_payway_change", "" + mCacheBean.orderInfoModel.orderID, mCacheBean.requestID, "" + mCacheBean.busType);
                            PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select", PayTypeFragment.this.getFragmentManager(),
                                    PayTypeFragment.this, PayTypeFragment.this.getActivity());
                        }
                    });
            PayUbtLogUtilKt.payLogTrace("o_pay_card_limit_amount", "" + mCacheBean.orderInfoModel.orderID, mCacheBean.requestID, "" + mCacheBean.busType, "", "");
            // True means the limit dialog has been shown. False means the card covers the amount
            // or has no limit.
            return true;
        }
        return false;
    }

    private void verifySuccessLogCode() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 97) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 97).accessFunc(97, new Object[0], this);
            return;
        }
        /**验证埋点 pay_touchid(指纹)，pay_password(口令)*/
        String logKey = "";
        // Fingerprint takes precedence over password. If neither was used, `logKey` stays empty
        // and nothing is counted.
        if (mCacheBean.payUserVerifyInfoModel.getPayUserVerifyModel().isUseFingerPay()) {
            logKey = "pay_touchid_bankcard";
        } else if (!TextUtils.isEmpty(mCacheBean.payUserVerifyInfoModel.getPayUserVerifyModel().getPassportInformationModel().password)) {
            logKey = "pay_password_bankcard";
        }
        if (!TextUtils.isEmpty(logKey)) {
            countLogCode(logKey);
        }
    }

    @Override
    public void associateWithBankOnError(@Nullable String errorCode, @Nullable String errorMessage) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 8) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 8).accessFunc(8, new Object[]{errorCode, errorMessage}, this);
            return;
        }
        // Closes every half-screen page before handing the error to `associateWithBank`, so no
        // sheet is left stacked above the error handling.
        PayHalfScreenUtilKt.removeHalfScreenAllFragment(getFragmentManager());
        associateWithBank(errorCode, errorMessage);
    }

    @Override
    public void calculateUsedPointAmount() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 135) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 135).accessFunc(135, new Object[0], this);
            return;
        }
        // 积分区域可见时才计入已用积分金额
        if (pointViewHolder != null && pointLayout.isShown()) {
            mCacheBean.usedPointAmount = pointViewHolder.getUsedPointAmount();
        } else {
            mCacheBean.usedPointAmount = 0L;
        }
    }

    public boolean checkCardAmountLimit() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 34) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 34).accessFunc(34, new Object[0], this);
        }
        // Checks the currently selected card, which may be null, through the overload that takes a
        // card.
        return checkCardAmountLimit(mCacheBean.selectPayInfo.selectCardModel);
    }

    public void clearGridTakeSpendData() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 131) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 131).accessFunc(131, new Object[0], this);
            return;
        }
        // Passing null empties the grid. It is skipped when the grid was never set up.
        if (gridTakeSpend != null) {
            gridTakeSpend.setData(null);
        }
    }


}
