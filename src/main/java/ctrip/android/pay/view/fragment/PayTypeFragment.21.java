/*
 * Drives the payment-type selection screen: it switches between the list of pay types and a bar
 * showing the chosen one, restyles a coupon tip box, and reacts to card picks from a list chooser.
 * Card picks of the DC, CCD or CCY categories first step back and then go into onBankSelected.
 * checkCardAmountLimit caches its result in isCardAmountLimited, which updateInfoBar later reads
 * to decide whether the card-only expiry and point views are set up. Every method first asks
 * ASMUtils for a handler under its own index; if one is returned, the call goes to that handler
 * and the method's own body is skipped. A weakly held Handler dismisses the pay progress when it
 * receives message 4096.
 */
package ctrip.android.pay.view.fragment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PaySelectInfoBar;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.commonview.TakeSpendView;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.sdk.ordinarypay.OrdinaryPayUtil;
import ctrip.android.pay.view.viewholder.CardExpireDatePromptViewHolder;
import ctrip.android.pay.view.viewholder.PayPointViewHolder;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;

import java.lang.ref.WeakReference;

/**
 * 新ui下支付方式列表选择页
 */
public class PayTypeFragment extends PayBaseFragment implements
        CardBinFragment.OnCardbinFinishClickListener, OnBankSelectListener,
        CtripCustomerFragmentCallBack, CtripSpaceAndCancelCallBack,
        CtripHandleDialogFragmentEvent, ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>,
        PayTypeContentScrollView.OnScrollListener, IOnKeyBackEvent,
        IProcessPayFail, IThirdPayStatus, IPayTypeCallback,
        IGoDescriptionView, IPayFaceAuthView, ICardAVerisonCallback, ISmsCodeCallback, IOrdinayPaySmsCodeCallback {

    private SVGImageView mSvgTipLogo;
    private TextView mCouponTipTv;
    private View mViewCouponTipPoint;

    private CtripTextView ctvSubmit;
    private PaySelectInfoBar cibPayType;
    private LinearLayout llPayTypeParent;
    private LinearLayout llSelectedPayType;
    private TakeSpendView viewTakeSpend;
    private LinearLayout mCouponTipParent;
    private CardExpireDatePromptViewHolder mCardExpireDatePromptViewHolder;
    //积分
    private PayPointViewHolder pointViewHolder;
    private View llpointLayout;
    /**
     * Result of the last checkCardAmountLimit call. updateInfoBar reads it without recomputing, so
     * it stays stale until that check runs again for the current selection.
     */
    private boolean isCardAmountLimited = false;


    /**
     * 设置消息提示框的样式
     */
    private void setCouponTipStyle(byte type) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 66) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 66).accessFunc(66, new Object[]{new Byte(type)}, this);
            return;
        }
        // Only types 2 and 4 set a DP_5 margin. Type 1 and any other value keep 0, so the box sits
        // flush on the left, right and bottom.
        int margins = 0;
        // the style is only switched once a tag has been set and it differs from the requested type
        if (mCouponTipParent.getTag() != null &&
                ((byte) mCouponTipParent.getTag()) != type) {
            // Types 2 and 4 use drawable backgrounds, while 1 and the fallback use flat colours.
            // Types 1 and 2 show the point view with ff6231 text, while 4 and the fallback show
            // the SVG logo with 888888 text.
            if (type == 2) {
                margins = PayResourcesUtilKt.getDimensionPixelSize(R.dimen.DP_5);
                mCouponTipParent.setBackground(PayResourcesUtilKt.getDrawable(R.drawable.pay_coupon_tip_rectangle_bg));
                mSvgTipLogo.setVisibility(View.GONE);
                mViewCouponTipPoint.setVisibility(View.VISIBLE);
                mCouponTipTv.setTextColor(PayResourcesUtilKt.getColor(R.color.pay_color_ff6231));
            } else if (type == 1) {
                mCouponTipParent.setBackgroundColor(PayResourcesUtilKt.getColor(R.color.pay_color_fff0f1));
                mSvgTipLogo.setVisibility(View.GONE);
                mViewCouponTipPoint.setVisibility(View.VISIBLE);
                mCouponTipTv.setTextColor(PayResourcesUtilKt.getColor(R.color.pay_color_ff6231));
            } else if (type == 4) {
                margins = PayResourcesUtilKt.getDimensionPixelSize(R.dimen.DP_5);
                mCouponTipParent.setBackgroundResource(R.drawable.pay_coupon_tip_rectangle_unavailable_bg);
                mSvgTipLogo.setVisibility(View.VISIBLE);
                mViewCouponTipPoint.setVisibility(View.GONE);
                mCouponTipTv.setTextColor(PayResourcesUtilKt.getColor(R.color.color_888888));
            } else {
                mCouponTipParent.setBackgroundColor(PayResourcesUtilKt.getColor(R.color.pay_color_eeeeee));
                mSvgTipLogo.setVisibility(View.VISIBLE);
                mViewCouponTipPoint.setVisibility(View.GONE);
                mCouponTipTv.setTextColor(PayResourcesUtilKt.getColor(R.color.color_888888));
            }
            ((LinearLayout.LayoutParams) mCouponTipParent.getLayoutParams()).setMargins(margins, 0, margins, margins);
            // Storing the applied type makes the next call with the same type do nothing. The
            // autoboxed Byte stored here is what the byte cast above unboxes; a tag of any other
            // type would throw ClassCastException.
            mCouponTipParent.setTag(type);
        }
    }

    /**
     * Returns true only when the selected pay type is 2 and OrdinaryPayUtil reports the card as
     * limited against the amount still to pay from giftCardViewPageModel. Any other pay type
     * resets the flag to false. Call it before updateInfoBar so the cached flag matches the
     * current selection.
     */
    public boolean checkCardAmountLimit(CreditCardViewItemModel creditCardViewItemModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 35) != null) {
            return (boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 35).accessFunc(35, new Object[]{creditCardViewItemModel}, this);
        }
        // 如果用户选的不是卡，就不判断卡的额度
        if (mCacheBean.selectPayInfo.selectPayType != 2) {
            isCardAmountLimited = false;
        } else {
            isCardAmountLimited = OrdinaryPayUtil.isCardAmountLimit(creditCardViewItemModel, mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue);
        }
        return isCardAmountLimited;
    }

    @Override
    public void onChoiceListener(CreditCardViewItemModel item) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 36) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 36).accessFunc(36, new Object[]{item}, this);
            return;
        }
        // Items with a null category or any other category are ignored. For DC, CCD and CCY, the
        // screen first steps back through PayUtil.onKeyBack and then passes the card to
        // onBankSelected.
        PaymentCardTypeCategoryEnum cardType = item.cardTypeCategory;
        if (cardType != null
                && (cardType == PaymentCardTypeCategoryEnum.DC
                || cardType == PaymentCardTypeCategoryEnum.CCD
                || cardType == PaymentCardTypeCategoryEnum.CCY)) {
            PayUtil.onKeyBack(getActivity());//主动返回
            onBankSelected(item, true, null, true);
        }
    }

    /**
     * Shows either the pay-type list, for a null selection or type 0, or the selected-type bar
     * with its submit button. updateBottomLogo runs at the end in both cases.
     */
    private void updateInfoBar(PayInfoModel selectPayInfo, boolean outInChanged, boolean isServiceSuccess) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 46) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 46).accessFunc(46, new Object[]{selectPayInfo, new Byte(outInChanged ? (byte) 1 : (byte) 0), new Byte(isServiceSuccess ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Type 0 counts as nothing chosen: the list comes back, the selected bar, submit button
        // and take-spend view are hidden, and only the discount view is refreshed.
        if (selectPayInfo == null || selectPayInfo.selectPayType == 0) {
            llPayTypeParent.setVisibility(View.VISIBLE);
            llSelectedPayType.setVisibility(View.GONE);
            ctvSubmit.setVisibility(View.GONE);
            if (viewTakeSpend != null) {
                viewTakeSpend.setVisibility(View.GONE);
            }
            refreshDiscountView(isServiceSuccess);
        } else {
            llPayTypeParent.setVisibility(View.GONE);
            llSelectedPayType.setVisibility(View.VISIBLE);
            ctvSubmit.setVisibility(View.VISIBLE);
            // The take-spend view is hidden first for every chosen type; for type 512,
            // handleTakeSpendView runs afterwards and takes over that view.
            if (viewTakeSpend != null) {
                viewTakeSpend.setVisibility(View.GONE);
            }
            if (llpointLayout != null) {
                llpointLayout.setVisibility(View.GONE);
            }
            cibPayType.refreshView(selectPayInfo, mCacheBean, false);
            updatePayTypeItem();
            cibPayType.setIconLayoutType(4096);
            refreshInfoBarTopTip(selectPayInfo);
            refreshInfoBarBottomTip(selectPayInfo);
            // For type 512, the agreement follows takeSpendViewModel.canActivate and the submit
            // button's enabled state is not touched here. Every other type re-enables submit and
            // hides the agreement.
            if (selectPayInfo.selectPayType == 512) {
                handleTakeSpendView();
                if (mCacheBean.takeSpendViewModel.canActivate) {
                    showTakeSpendAgreement(true);
                } else {
                    showTakeSpendAgreement(false);
                }
            } else {
                ctvSubmit.setEnabled(true);
                showTakeSpendAgreement(false);
            }
            refreshInfoBarBackground(selectPayInfo, isServiceSuccess);

            // Card-specific views are set up only for type 2 when the cached amount check passed.
            // A limited card or any other type clears the point holder's card and hides the expiry
            // prompt.
            if (selectPayInfo.selectPayType == 2 && !isCardAmountLimited) {
                // A flash-travel card whose balance cannot cover the amount still to pay disables
                // submit and skips the referenceID reset and the expiry and point views.
                if (selectPayInfo.selectCardModel.isFlashTravelCard()
                        && selectPayInfo.selectCardModel.isBalanceNotEnough(mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue)) {
                    ctvSubmit.setEnabled(false);
                } else {
                    if (mCacheBean != null && mCacheBean.cardViewPageModel != null
                            && mCacheBean.cardViewPageModel.selectCreditCard != null) {
                        mCacheBean.cardViewPageModel.selectCreditCard.referenceID = "";
                    }
                    handleExpiredView(selectPayInfo.selectCardModel);
                    handlePointView(selectPayInfo.selectCardModel, isServiceSuccess);
                }
            } else {
                if (pointViewHolder != null) {
                    pointViewHolder.setCardModel(null);
                }
                if (mCardExpireDatePromptViewHolder != null) {
                    mCardExpireDatePromptViewHolder.hideCardExpireDateView();
                }
            }
        }
        updateBottomLogo(selectPayInfo);
    }

    @Override
    public String getTagName() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 188) != null) {
            return (String) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 188).accessFunc(188, new Object[0], this);
        }
        // Returns the fixed name "PayTypeFragment" unless a dispatch handler supplies the value.
        return "PayTypeFragment";
    }

    public void registerPresenter() {
        // With no handler returned for index 18, this method has no effect.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 18) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 18).accessFunc(18, new Object[0], this);
        }
    }

    /**
     * editText点击事件传入的lastView
     */
    public class OnEditTextClickListener implements View.OnClickListener {

        /**
         * Log code sent through countLogCodeFor on each click; a null or empty code skips only the
         * logging step.
         */
        private String code;

        public OnEditTextClickListener(String code) {
            this.code = code;
        }

        /**
         * As an inner class, each listener holds its fragment and passes it to the static helpers.
         * Per click, it logs the code if present, collapses the order detail if it is expanded,
         * and only then adjusts the position for the tapped view.
         */
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("bee56e1124ecd68923b877b4d981f9a3", 1) != null) {
                ASMUtils.getInterface("bee56e1124ecd68923b877b4d981f9a3", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            if (!TextUtils.isEmpty(this.code)) {
                countLogCodeFor(PayTypeFragment.this, this.code);
            }
            if (getIsOrderDetailExpanded(PayTypeFragment.this)) {
                forceCollapseOrderDetail(PayTypeFragment.this);
            }
            adjustLastViewYPosition(PayTypeFragment.this, v);

        }
    }

    /**
     * The handler is static and holds the fragment only through a WeakReference, so queued
     * messages do not hold the fragment strongly. Once the reference is cleared, incoming messages
     * do nothing beyond the base handling.
     */
    public static class PayTypeHandler extends Handler {
        private WeakReference<PayTypeFragment> mFragmentWeakReference = null;

        public PayTypeHandler(PayTypeFragment fragment) {
            mFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ASMUtils.getInterface("67eac7cbbca01695ff0196c7dbc6e5c2", 1) != null) {
                ASMUtils.getInterface("67eac7cbbca01695ff0196c7dbc6e5c2", 1).accessFunc(1, new Object[]{msg}, this);
                return;
            }
            super.handleMessage(msg);
            if (mFragmentWeakReference == null)
                return;

            PayTypeFragment fragment = mFragmentWeakReference.get();
            if (fragment == null)
                return;

            // Only message 4096 is acted on, dismissing the pay progress for the fragment; all
            // other what values end after super.handleMessage.
            if (msg.what == 4096) {
                dismissPayProgress(fragment);
            }
        }
    }
}
