/*
 * Runs the payment-type screen: it sends a submit to card payment, third-party payment or a direct
 * submit, based on the selection held in the inherited mCacheBean. Card payment goes through SMS
 * verification, the half-screen card form, or a direct cardPay, depending on operateEnum and the
 * selected card model. Third-party payment that also uses travel money first asks the user to
 * confirm in a notice dialog. While a request runs, the busy state is shown on the password half
 * screen, the half-screen card or currency fragments, or a progress dialog, in that order. Every
 * method first asks ASMUtils for a replacement under its own key and index; if one exists, the
 * call goes to its accessFunc and the body below is skipped.
 */
package ctrip.android.pay.view.fragment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.bankcard.util.CardUtil;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.bankcard.constant.HalfFragmentTag;
import ctrip.android.pay.business.bankcard.utils.BusinessCardUtil;
import ctrip.android.pay.business.fragment.PayBaseHalfScreenFragment;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.viewholder.PayNoticeViewHolder;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.presenter.DefaultPayTypePresenter;
import ctrip.android.pay.presenter.PayOrdinaryPasswordPresenter;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayNoticeDialog;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.utils.RichVerificationHelper;
import ctrip.android.pay.view.viewholder.DiscountViewHolder;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.business.util.DeviceInfoUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PayTypeFragment extends PayBaseFragment implements CardBinFragment.OnCardbinFinishClickListener, OnBankSelectListener, CtripCustomerFragmentCallBack, CtripSpaceAndCancelCallBack, CtripHandleDialogFragmentEvent, ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>, PayTypeContentScrollView.OnScrollListener, IOnKeyBackEvent, IProcessPayFail, IThirdPayStatus, IPayTypeCallback, IGoDescriptionView, IPayFaceAuthView, ICardAVerisonCallback, ISmsCodeCallback, IOrdinayPaySmsCodeCallback {
    /**
     * Pay types read by showGurantee; only the presence of the value 1 matters there, so order and
     * duplicates have no effect.
     */
    private List<Integer> mSupportPayTypes = new ArrayList<>();
    private PayOrdinaryPasswordPresenter mPayOrdinaryPasswordPresenter = null;
    /**
     * Text shown in the progress dialog when showLoading falls back to it; it starts empty.
     */
    private String mProcessText = "";
    private boolean isRetried = false;
    private DefaultPayTypePresenter mDefaultPayTypePresenter;
    public PayCardOperateEnum operateEnum; //当前选中卡的状态
    private PayNoticeViewHolder payNoticeViewHolder;
    private PayNoticeDialog mThirdPayWithGiftCardDialog;
    private LinearLayout llPayTypeParent;
    private CtripTextView ctvPayExplain;
    private LinearLayout llCtvPayExplain;
    private LinearLayout llCtvSecurityExplain;
    private PayTypeContentScrollView payTypeContentScrollView;
    /**
     * When true, updateInfoBar first re-checks the item clicked in mDiscountViewHolder before
     * refreshing the info bar.
     */
    private boolean mClickFromTopDiscount;
    private DiscountViewHolder mDiscountViewHolder;
    /**
     * Inflated root, used by updateBottomLogo to look up the promise image; that method needs it
     * set.
     */
    private View rootView;

    /**
     * Static accessors take the fragment as an explicit argument; the anonymous listeners in
     * showThirdPayWithGiftCardNotice reach refreshInfoBar this way.
     */
    public static boolean isRetried(PayTypeFragment payTypeFragment) {
        return payTypeFragment.isRetried;
    }

    public static void submitWithModel(PayTypeFragment payTypeFragment, PayInfoModel payInfoModel) {
        payTypeFragment.excuteSubmit(payInfoModel);
    }

    /**
     * Stores the flag and returns the same value it stored.
     */
    public static boolean setRetried(PayTypeFragment payTypeFragment, boolean z) {
        payTypeFragment.isRetried = z;
        return z;
    }

    public static void refreshInfoBar(PayTypeFragment payTypeFragment, PayInfoModel payInfoModel) {
        payTypeFragment.updateInfoBar(payInfoModel);
    }

    /**
     * Picks one of two routes for a third-party payment. With no travel money used (amount without
     * service fee <= 0) and no discount, it submits at once. With travel money used while the pay
     * type list is visible (0 is View.VISIBLE), it shows the confirmation notice, and payment
     * continues from that dialog's submit button.
     */
    private void thirdPayRoute(PayInfoModel payInfoModel, PDiscountInformationModel pDiscountInformationModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 154) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 154).accessFunc(154, new Object[]{payInfoModel, pDiscountInformationModel}, this);
        } else if (this.mCacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee() <= 0 && pDiscountInformationModel == null) {
            excuteSubmit(payInfoModel);
        } else if (this.mCacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee() > 0 && this.llPayTypeParent.getVisibility() == 0) {
            showThirdPayWithGiftCardNotice(payInfoModel);
        }
    }

    /**
     * Builds and shows the travel-money confirmation dialog; nothing happens without an attached
     * activity. The dialog is kept in mThirdPayWithGiftCardDialog and added as a child dialog
     * under the tag "thirdpay_giftcard_notice". Both buttons remove the dialog by that same tag,
     * so the tag strings must stay identical.
     */
    private void showThirdPayWithGiftCardNotice(final PayInfoModel payInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 181) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 181).accessFunc(181, new Object[]{payInfoModel}, this);
        } else if (getActivity() != null) {
            this.mThirdPayWithGiftCardDialog = new PayNoticeDialog(getActivity());
            // Full width (-1 is MATCH_PARENT), 180dp high and centred (17 is Gravity.CENTER), with
            // 15dp side margins converted to pixels.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, DeviceInfoUtil.getPixelFromDip(180.0f), 17);
            layoutParams.leftMargin = DeviceInfoUtil.getPixelFromDip(15.0f);
            layoutParams.rightMargin = DeviceInfoUtil.getPixelFromDip(15.0f);
            this.mThirdPayWithGiftCardDialog.setLayoutParams(layoutParams);
            this.mThirdPayWithGiftCardDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ASMUtils.getInterface("aefa6d55607ca30bb1c508a41ec16610", 1) != null) {
                        ASMUtils.getInterface("aefa6d55607ca30bb1c508a41ec16610", 1).accessFunc(1, new Object[]{view}, this);
                    } else {
                        CtripFragmentExchangeController.removeFragment(PayTypeFragment.this.getFragmentManager(), "thirdpay_giftcard_notice");
                    }
                }
            });
            // Title and submit text stay empty, and no submit listener is set, when no third-party
            // view model matches the selected pay type.
            String str = "";
            ThirdPayViewModel thirdPayViewModelByPayType = this.mCacheBean.getThirdPayViewModelByPayType(payInfoModel.selectPayType);
            String str2 = str;
            if (thirdPayViewModelByPayType != null) {
                // str2 becomes the dialog title and str the submit button text, as passed to the
                // setters below.
                str2 = thirdPayViewModelByPayType.name;
                str = thirdPayViewModelByPayType.dialogSubmitText;
                this.mThirdPayWithGiftCardDialog.setOnSubmitClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ASMUtils.getInterface("c202a1f89824f92a00a659383dc75ee4", 1) != null) {
                            ASMUtils.getInterface("c202a1f89824f92a00a659383dc75ee4", 1).accessFunc(1, new Object[]{view}, this);
                            return;
                        }
                        // Order matters: remove the notice, refresh the info bar for the chosen
                        // pay info, then start the third-party payment with false.
                        CtripFragmentExchangeController.removeFragment(PayTypeFragment.this.getFragmentManager(), "thirdpay_giftcard_notice");
                        PayTypeFragment.refreshInfoBar(PayTypeFragment.this, payInfoModel);
                        PayTypeFragment.startThirdPay(PayTypeFragment.this, false);
                    }
                });
            }
            this.mThirdPayWithGiftCardDialog.setDialogTitle(str2);
            this.mThirdPayWithGiftCardDialog.setSubmitBtnText(str);
            // Notice text comes from text-list key "31000101-11", combined with the travel money
            // amount as a decimal string.
            SpannableString convertMixPayNotice = PayUtil.convertMixPayNotice(this.mCacheBean.getStringFromTextList("31000101-11"), PayAmountUtilsKt.toDecimalString(this.mCacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee()), getActivity());
            String stringFromTextList = this.mCacheBean.getStringFromTextList("31000101-12");
            this.mThirdPayWithGiftCardDialog.setNoticeContent(convertMixPayNotice);
            this.mThirdPayWithGiftCardDialog.setSubNoticeContent(stringFromTextList);
            PayTypeFragmentUtil.addChildDialogView("thirdpay_giftcard_notice", getFragmentManager(), this, getActivity(), true, false);
        }
    }

    /**
     * Returns true when at least one of the currency-select or card half-screen fragments is a
     * PayBaseHalfScreenFragment and now shows its loading state. Returns false when there is no
     * FragmentManager, and showLoading then moves on to its next option.
     */
    private boolean showBtnLoading() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 145) != null) {
            return ((Boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 145).accessFunc(145, new Object[0], this)).booleanValue();
        } else if (getFragmentManager() == null) {
            return false;
        } else {
            FragmentManager fragmentManager = getFragmentManager();
            HalfFragmentTag halfFragmentTag = HalfFragmentTag.INSTANCE;
            Fragment currencyFragment = fragmentManager.findFragmentByTag(halfFragmentTag.getPayCurrencySelectFragment_TAG());
            Fragment cardFragment = getFragmentManager().findFragmentByTag(halfFragmentTag.getPayCardHalfFragment_TAG());
            // both fragments get the loading state, so neither call may be skipped
            boolean currencyLoading = showBtnLoadingByFragment(currencyFragment);
            return showBtnLoadingByFragment(cardFragment) || currencyLoading;
        }
    }

    /**
     * Returns false for null or any other fragment type, so a missing tag lookup just reports no
     * loading.
     */
    private boolean showBtnLoadingByFragment(Fragment fragment) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 147) != null) {
            return ((Boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 147).accessFunc(147, new Object[]{fragment}, this)).booleanValue();
        } else if (!(fragment instanceof PayBaseHalfScreenFragment)) {
            return false;
        } else {
            ((PayBaseHalfScreenFragment) fragment).showPayLoading();
            return true;
        }
    }

    /**
     * Shows the security explanation row only when mSupportPayTypes contains 1. The pay
     * explanation row also needs a non-empty mCacheBean.instruction. The guarantee text is set
     * only when isGurantee is true; otherwise the TextView keeps whatever text it already had.
     * Null views are skipped, and rows are never hidden here.
     */
    private void showGurantee() {
        boolean z = false;
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 71) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 71).accessFunc(71, new Object[0], this);
            return;
        }
        List<Integer> list = this.mSupportPayTypes;
        if (list != null) {
            Iterator<Integer> it = list.iterator();
            // Linear scan that stops at the first 1; a null list leaves z false.
            while (true) {
                if (it.hasNext()) {
                    if (1 == it.next().intValue()) {
                        z = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (z) {
            LinearLayout linearLayout = this.llCtvSecurityExplain;
            if (linearLayout != null) {
                linearLayout.setVisibility(0);
            }
        }
        if (z && !TextUtils.isEmpty(this.mCacheBean.instruction)) {
            LinearLayout linearLayout2 = this.llCtvPayExplain;
            if (linearLayout2 != null) {
                linearLayout2.setVisibility(0);
                if (this.mCacheBean.isGurantee) {
                    TextView textView = this.ctvPayExplain;
                    if (textView != null) {
                        textView.setText(R.string.pay_creditcard_guarantee_instruction);
                    }
                }
            }
        }
    }

    /**
     * Shows the busy state on the first surface that can take it: the password presenter's
     * progress while the half password fragment shows, then the half-screen fragments' button
     * loading. Failing both, a progress dialog is shown, unless the SMS verification fragment is
     * showing, in which case nothing is shown.
     */
    private void showLoading() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 148) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 148).accessFunc(148, new Object[0], this);
        } else if (isHalfPasswordFragmentShowing() && this.mPayOrdinaryPasswordPresenter != null && this.mPayOrdinaryPasswordPresenter.getPayPasswordPresenter() != null) {
            this.mPayOrdinaryPasswordPresenter.getPayPasswordPresenter().showProgress();
        } else if (!showBtnLoading()) {
            if (RichVerificationHelper.isSmsVerificationFragmentShowing(getFragmentManager())) {
                return;
            }
            showPayProgressDialog(this.mProcessText);
        }
    }

    /**
     * Single-argument overload that restores the top-discount selection, then delegates to the
     * three-argument updateInfoBar with both flags false.
     */
    private void updateInfoBar(PayInfoModel payInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 45) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 45).accessFunc(45, new Object[]{payInfoModel}, this);
            return;
        }
        if (this.mClickFromTopDiscount && this.mDiscountViewHolder != null) {
            this.mDiscountViewHolder.setClickedItemViewChecked(true);
        }
        updateInfoBar(payInfoModel, false, false);
    }

    /**
     * Only PayBaseHalfScreenFragment instances get the success hook icon; the callback is
     * registered before the icon is shown, so it is already set when the animation runs. Other
     * fragments are ignored.
     */
    private void showPaySuccessAnim(Fragment fragment, CtripDialogHandleEvent ctripDialogHandleEvent) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 142) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 142).accessFunc(142, new Object[]{fragment, ctripDialogHandleEvent}, this);
        } else if (fragment instanceof PayBaseHalfScreenFragment) {
            PayBaseHalfScreenFragment payBaseHalfScreenFragment = (PayBaseHalfScreenFragment) fragment;
            payBaseHalfScreenFragment.setPaySuccessCallBack(ctripDialogHandleEvent);
            payBaseHalfScreenFragment.showHookIcon();
        }
    }

    /**
     * Submit entry point for the current selectPayInfo. It stops when checkPayTypeSwitch returns
     * true. Pay type 128 together with wallet use is refused with a toast. Any other case goes to
     * excuteSubmit.
     */
    private void submitPay() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 19) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 19).accessFunc(19, new Object[0], this);
            return;
        }
        PayInfoModel payInfoModel = this.mCacheBean.selectPayInfo;
        if (checkPayTypeSwitch(payInfoModel)) {
            return;
        }
        if (this.mCacheBean.selectPayInfo.selectPayType != 128 || !PayUtil.isUsedWallet(this.mCacheBean)) {
            excuteSubmit(payInfoModel);
            return;
        }
        String stringFromTextList = this.mCacheBean.getStringFromTextList("31000101-52");
        // Uses the server text for key "31000101-52" and falls back to the local string resource
        // when it is empty.
        CommonUtil.showToast(TextUtils.isEmpty(stringFromTextList) ? getString(R.string.pay_not_mixture_toast) : stringFromTextList);
    }

    /**
     * The union-pay promise background needs three things: pay type 2, a selected card, and card
     * category DC or CCY. Anything else, including null pay info, gets the default promise
     * background.
     */
    private void updateBottomLogo(PayInfoModel payInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 189) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 189).accessFunc(189, new Object[]{payInfoModel}, this);
            return;
        }
        ImageView imageView = (ImageView) this.rootView.findViewById(R.id.pay_img_promise);
        if (payInfoModel == null || payInfoModel.selectPayType != 2 || payInfoModel.selectCardModel == null || !(payInfoModel.selectCardModel.cardTypeCategory == PaymentCardTypeCategoryEnum.DC || payInfoModel.selectCardModel.cardTypeCategory == PaymentCardTypeCategoryEnum.CCY)) {
            imageView.setBackgroundResource(R.drawable.pay_bg_promise_new);
        } else {
            imageView.setBackgroundResource(R.drawable.pay_bg_promise_with_unionpay);
        }
    }

    /**
     * Returns false only when the selected pay type is not 2; in every other case it returns true
     * after taking one card route. The routes are tried in order: SMS verification when
     * cardSmsVerifyAndPay handles it, the card half screen at index 0 for a new card or a card
     * with input items, and direct cardPay(false) otherwise.
     */
    private boolean submitCardPay() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 15) != null) {
            return ((Boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 15).accessFunc(15, new Object[0], this)).booleanValue();
        } else if (this.mCacheBean.selectPayInfo.selectPayType != 2) {
            return false;
        } else {
            if (cardSmsVerifyAndPay()) {
                return true;
            }
            if (BusinessCardUtil.INSTANCE.isNewCard(this.operateEnum) || CardUtil.INSTANCE.hasInputItems(this.mCacheBean.selectPayInfo.selectCardModel)) {
                go2CardHalfFragment(0, true);
                return true;
            }
            cardPay(false);
            return true;
        }
    }

    /**
     * When the current credit card supports first order, moves operateEnum from HAS_REALNAME to
     * ADD or from COMMON_CARD to CHECK; other states stay as they are. It also clears the card's
     * isSupportFirstOrder flag. The submit button is refreshed in every case, even when nothing
     * changed.
     */
    private void updateFirstOrderOperate() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 105) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 105).accessFunc(105, new Object[0], this);
            return;
        }
        if (CardUtil.INSTANCE.isCurrentCreditCardSupportFirstOrder(this.mCacheBean)) {
            if (PayCardOperateEnum.HAS_REALNAME == this.operateEnum) {
                this.operateEnum = PayCardOperateEnum.ADD;
            } else if (PayCardOperateEnum.COMMON_CARD == this.operateEnum) {
                this.operateEnum = PayCardOperateEnum.CHECK;
            }
            if (this.mCacheBean.selectPayInfo.selectCardModel != null) {
                this.mCacheBean.selectPayInfo.selectCardModel.isSupportFirstOrder = false;
            }
        }
        CardUtil.INSTANCE.updateSubmitBtn(null);
    }

    /**
     * Creates the notice view holder once, bound to the scroll view, and reuses it on later calls.
     * The discount passed in is null when there is no default pay-type presenter. Text is capped
     * at 4 lines, and the notice and wallet texts come from their text-list keys.
     */
    private void showPayNoticeView(boolean z, String str) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 68) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 68).accessFunc(68, new Object[]{new Byte(z ? (byte) 1 : (byte) 0), str}, this);
            return;
        }
        if (this.payNoticeViewHolder == null) {
            this.payNoticeViewHolder = new PayNoticeViewHolder(this.payTypeContentScrollView, getContext());
        }
        PDiscountInformationModel pDiscountInformationModel = null;
        if (this.mDefaultPayTypePresenter != null) {
            pDiscountInformationModel = this.mDefaultPayTypePresenter.getCurrentDiscountInformationModel();
        }
        this.payNoticeViewHolder.setMaxLines(4);
        this.payNoticeViewHolder.showPayNoticeView(z, str, pDiscountInformationModel, getFragmentManager(), this.mCacheBean.getStringFromTextList("31000101-Pay-Notice"), this.mCacheBean.getStringFromTextList("31000101-Wallet-Instruction"));
    }

    private void showPayProgressDialog(String str) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 171) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 171).accessFunc(171, new Object[]{str}, this);
            return;
        }
        // Dismissing first keeps at most one progress dialog open when this is called again, for
        // example on a retry.
        dismissPayProgressDialog();
        createPayIconProgressDialog(str);
    }

    /**
     * Sets operateEnum and derives cardViewPageModel.isNewCard from the same value, so the two
     * agree after this call.
     */
    private void updateOperateEnum(PayCardOperateEnum operateEnum) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 163) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 163).accessFunc(163, new Object[]{operateEnum}, this);
            return;
        }
        this.operateEnum = operateEnum;
        this.mCacheBean.cardViewPageModel.isNewCard = BusinessCardUtil.INSTANCE.isNewCard(operateEnum);
    }
}
