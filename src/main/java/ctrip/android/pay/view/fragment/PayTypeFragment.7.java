/*
 * Drives navigation from the pay-type screen. Each go2 or goThirdPay method reads and updates the
 * shared mCacheBean (selected card, third-party pay model, discount list, text list), then either
 * hands off to a presenter or helper or calls sendVeryfyPayInfo with a pay-type code. Every
 * private method first asks ASMUtils.getInterface for a dispatcher keyed by a fixed id and, when
 * one exists, forwards its arguments there and skips its own body. After a payment succeeds,
 * handleAfterPaySuccess separates third-party jumps from the in-app success path.
 * handleFragmentStackChange sets the window keyboard mode for the fragment on top, and
 * handlePointView shows or hides the card points area.
 */
package ctrip.android.pay.view.fragment;
import android.text.TextUtils;
import android.view.View;
import androidx.fragment.app.Fragment;

import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.bankcard.fragment.PayMyAccountHelpFragment;
import ctrip.android.pay.bankcard.util.CardUtil;
import ctrip.android.pay.business.amount.CostAmount;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.bankcard.fragment.PayBankCardHelpFragment;
import ctrip.android.pay.business.bankcard.fragment.PayBillAddressFragment;
import ctrip.android.pay.business.bankcard.fragment.PayCardHalfFragment;
import ctrip.android.pay.business.bankcard.fragment.PayCertificationSelectFragemnt;
import ctrip.android.pay.business.fragment.DescriptionFragment;
import ctrip.android.pay.business.h5.PayJumpUtil;
import ctrip.android.pay.business.h5.url.H5PayURL;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.risk.verify.pwd.PayPasswordFragment;
import ctrip.android.pay.business.risk.verify.sms.RichVerifyHalfFragment;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.business.viewmodel.PaymentType;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.presenter.DefaultPayTypePresenter;
import ctrip.android.pay.presenter.PayDescriptionRulePresenter;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.commonview.PayTypePointInfoView;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.handle.PayQueryResultHandle;
import ctrip.android.pay.view.interpolator.unionpay.UnionPayWorker;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity;
import ctrip.android.pay.view.utils.CouponsUtilKt;
import ctrip.android.pay.view.utils.DiscountUtils;
import ctrip.android.pay.view.utils.OrdinaryPayThirdUtils;
import ctrip.android.pay.view.utils.RichVerificationHelper;
import ctrip.android.pay.view.viewholder.CardExpireDatePromptViewHolder;
import ctrip.android.pay.view.viewholder.PayPointViewHolder;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.component.CtripServiceFragment;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;

/*
 * payType fragment
 */
public class PayTypeFragment extends PayBaseFragment implements CardBinFragment.OnCardbinFinishClickListener,
        OnBankSelectListener,
        CtripCustomerFragmentCallBack,
        CtripSpaceAndCancelCallBack,
        CtripHandleDialogFragmentEvent,
        ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>,
        PayTypeContentScrollView.OnScrollListener,
        IOnKeyBackEvent,
        IProcessPayFail,
        IThirdPayStatus,
        IPayTypeCallback,
        IGoDescriptionView,
        IPayFaceAuthView,
        ICardAVerisonCallback, ISmsCodeCallback, IOrdinayPaySmsCodeCallback {

    /**
     * Its current text is passed to the card form as the submit label.
     */
    private CtripTextView ctvSubmit;
    /**
     * Operate mode of the selected card; go2CardHalfFragment may replace it with the value
     * returned by updateFirstOrderOperateEnum.
     */
    public PayCardOperateEnum operateEnum;

    private View llpointLayout;
    private PayTypePointInfoView pointLayout;
    /**
     * Created lazily by handlePointView on first use and reused for later renders.
     */
    private PayPointViewHolder pointViewHolder;

    /**
     * Stays null until initPayQueryResultHandle runs, which handleCCBCallBack calls right before
     * querying.
     */
    private PayQueryResultHandle mPayQueryResultHandle = null;

    /**
     * Created lazily on the first description page open, from the cache values present at that
     * moment.
     */
    private PayDescriptionRulePresenter mPayDescriptionRulePresenter;


    private DefaultPayTypePresenter mDefaultPayTypePresenter;
    /**
     * While it reports an expire-date operation, the card form is given a cancel handler that
     * restores the operate enum this holder saved.
     */
    private CardExpireDatePromptViewHolder mCardExpireDatePromptViewHolder;
    /**
     * Set to pointLayout whenever handlePointView shows the points area.
     */
    private View mBottomView = null;

    private PDiscountInformationModel getShowCouponModel(boolean boldWarn) {
        // When a dispatcher is registered for id 60, the result comes from it, with the boolean
        // boxed as Byte 1 or 0, and the local logic is skipped; every method below opens with the
        // same guard under its own id.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 60) != null)
            return (PDiscountInformationModel) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 60).accessFunc(60, new Object[]{new Byte(boldWarn ? (byte) 1 : (byte) 0)}, this);
        // With no supported discount keys nothing can match, so null is returned without looking
        // at discountInfoList.
        String supportDisCountKeys = DiscountUtils.INSTANCE.getSupportDiscountKeys(mCacheBean);
        if (!TextUtils.isEmpty(supportDisCountKeys)) {
            // Long.MAX_VALUE is passed unless boldWarn is set, in which case the amount still owed
            // after gift cards is passed instead; for example a still-to-pay of 5000 replaces the
            // maximum with 5000 as the second argument to getFirstSupportDiscount.
            long targetCount = Long.MAX_VALUE;
            if (boldWarn) {
                targetCount = this.mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue;
            }
            return CouponsUtilKt.getFirstSupportDiscount(this.mCacheBean.discountInfoList, targetCount, supportDisCountKeys);
        }
        return null;
    }


    /**
     * go to credit card input fragment
     */
    private void go2CardHalfFragment(int bankID, boolean canAutoNext) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 11) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 11).accessFunc(11, new Object[]{new Integer(bankID), new Byte(canAutoNext ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // verifyNo is cleared on every entry, so a code from an earlier visit to the card form is
        // never carried into the new one.
        mCacheBean.cardViewPageModel.verifyNo = "";
        if (canAutoNext) {
            // The card form works on a clone of selectCardModel, which is why an operate enum
            // change below must be written to both the clone and the original.
            mCacheBean.cardViewPageModel.selectCreditCard = mCacheBean.selectPayInfo.selectCardModel.clone();
            mCacheBean.cardViewPageModel.operateEnum = operateEnum;
            // If updateFirstOrderOperateEnum returns a non-null enum that differs from the current
            // one, it is written to the clone, the selected card and this fragment's operateEnum
            // so all three agree; a null result keeps the current value.
            PayCardOperateEnum temp = CardUtil.INSTANCE.updateFirstOrderOperateEnum(mCacheBean, operateEnum);
            if (temp != null && temp != operateEnum) {
                mCacheBean.cardViewPageModel.selectCreditCard.operateEnum = temp;
                mCacheBean.selectPayInfo.selectCardModel.operateEnum = temp;
                operateEnum = temp;
            }
        }
        CtripDialogHandleEvent cancelEvent = null;
        // A cancel handler is built only while the expire-date holder reports an expire-date
        // operation; otherwise null is passed and cancelling leaves the operate enum unchanged.
        if (mCardExpireDatePromptViewHolder != null && mCardExpireDatePromptViewHolder.isCardExpireDateOperate()) {
            cancelEvent = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("c10ec8ea283d1a383679d98ccc820cbb", 1) != null) {
                        ASMUtils.getInterface("c10ec8ea283d1a383679d98ccc820cbb", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // Cancelling ends the expire-date operation and restores the operate enum
                    // saved in the holder, both through callUpdateOperateEnum and directly on
                    // selectCardModel.
                    mCardExpireDatePromptViewHolder.setCardExpireDateOperate(false);
                    PayCardOperateEnum oldEnum = mCardExpireDatePromptViewHolder.getOldOperateEnum();
                    callUpdateOperateEnum(PayTypeFragment.this, oldEnum);
                    mCacheBean.selectPayInfo.selectCardModel.operateEnum = oldEnum;
                }
            };
        }
        // The submit button's current text, the pay success callback and the optional cancel
        // handler are forwarded to the card form presenter.
        getOrdianryPayToCardHalfPresenter().go2PayCardHalfFragment(bankID, ctvSubmit.getText().toString(), mPaySuccessCallback, cancelEvent, false);
    }


    private void go2IntegralGuarantee(boolean myIntegralOpen) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 114) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 114).accessFunc(114, new Object[]{new Byte(myIntegralOpen ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The flag and code 128 go to sendVeryfyPayInfo, the same entry that go2CardPay uses with
        // code 2 and goThirdPay with the third-party payType.
        sendVeryfyPayInfo(myIntegralOpen, 128);
    }

    private void go2CreditCardPayIntruction() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 116) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 116).accessFunc(116, new Object[0], this);
            return;
        }
        if (getActivity() != null) {
            // Bit 4 of mCacheBean.extend together with the Ctrip-app check selects the in-app
            // variant; extend 5 has that bit set, extend 3 does not.
            boolean isFromCtripAPP = (mCacheBean.extend & 4) == 4 && CtripPayInit.INSTANCE.isCtripAPP();
            PayTypeFragmentUtil.go2CreditCardPayIntruction(getActivity(), mCacheBean.isGurantee, mCacheBean.instruction, isFromCtripAPP);
        }
    }


    private void go2CreditCardSecurityInstruction() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 115) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 115).accessFunc(115, new Object[0], this);
            return;
        }
        if (getActivity() != null) {
            // Here bit 1 of extend gates the in-app route: extend 5 passes, extend 4 does not.
            boolean isFromCtripAPP = (mCacheBean.extend & 1) == 1 && CtripPayInit.INSTANCE.isCtripAPP();
            if (isFromCtripAPP) {
                // The URL from the text list is used when present, otherwise the bundled path; the
                // navbar style parameter is appended to whichever is chosen.
                String url = mCacheBean.getStringFromTextList("31000102-Manpages-SafetyRN_AND");
                if (StringUtil.emptyOrNull(url)) {
                    url = "/rn_payment/index.android.bundle?CRNModuleName=rnpayment&CRNType=1&initialPage=PayTips2";
                }
                url += "&navbarstyle=white";
                // The non-short-circuit & keeps the flag true only when openUrl also reports
                // success, so a failed open falls through to the H5 container below.
                isFromCtripAPP = isFromCtripAPP & CtripH5Manager.openUrl(getActivity(), url, "");
            }

            if (!isFromCtripAPP) {
                PayJumpUtil.goToH5AdvContainer(getActivity(), H5PayURL.eH5PayURLType.H5PayURLType_Credit_Security_Tip);
            }
        }
    }

    private void go2WarmTipPayIntruction() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 117) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 117).accessFunc(117, new Object[0], this);
            return;
        }
        if (getActivity() != null) {
            String url = mCacheBean.getStringFromTextList("31000102-Manpages-SafetyRN_Tips");
            // Bit 8 of extend combined with the Ctrip-app check is handed to go2WarmTipPage along
            // with the text-list URL.
            boolean isFromCtripAPP = (mCacheBean.extend & 8) == 8 && CtripPayInit.INSTANCE.isCtripAPP();
            PayTypeFragmentUtil.go2WarmTipPage(getActivity(), url, isFromCtripAPP);
        }
    }

    /*
     * go to describe page
     */
    private void go2DescriptionRuleFragment(CtripServiceFragment currentFragment, String currentFragmentTag, boolean isUnderSequence,
                                            boolean isFromFlow, View.OnClickListener reloadListener, boolean isInRN, boolean isCurFragment, Integer descriptionType) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 17) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 17).accessFunc(17, new Object[]{currentFragment, currentFragmentTag, new Byte(isUnderSequence ? (byte) 1 : (byte) 0), new Byte(isFromFlow ? (byte) 1 : (byte) 0), reloadListener, new Byte(isInRN ? (byte) 1 : (byte) 0), new Byte(isCurFragment ? (byte) 1 : (byte) 0), descriptionType}, this);
            return;
        }
        if (mPayDescriptionRulePresenter == null) {
            mPayDescriptionRulePresenter = new PayDescriptionRulePresenter(mCacheBean.agreementContents, mCacheBean.busType, mCacheBean.orderInfoModel.orderID,
                    mCacheBean.requestID, mCacheBean.orderInfoModel.payOrderCommModel.getPayToken());
        }

        // The notice of the current discount, if any, becomes the personal text; with no current
        // discount an empty string is passed.
        PDiscountInformationModel infromationModel = mDefaultPayTypePresenter.getCurrentDiscountInformationModel();

        String payNoticeStr = mCacheBean.getStringFromTextList("31000101-Pay-Notice");
        String personalStr = "";
        if (infromationModel != null) {
            personalStr = infromationModel.notice;
        }

        // The current fragment is passed as the callback view only when it implements
        // IGoDescriptionView; otherwise null takes its place and all other arguments stay the
        // same.
        if (currentFragment instanceof IGoDescriptionView) {
            mPayDescriptionRulePresenter.go2DescriptionRuleFragment(currentFragment, 4, currentFragmentTag, isUnderSequence,
                    ((IGoDescriptionView) currentFragment), isFromFlow, reloadListener, isInRN, isCurFragment, descriptionType, getString(R.string.pay_copons_rule_title), payNoticeStr, personalStr);
        } else {
            mPayDescriptionRulePresenter.go2DescriptionRuleFragment(currentFragment, 4, currentFragmentTag, isUnderSequence,
                    null, isFromFlow, reloadListener, isInRN, isCurFragment, descriptionType, getString(R.string.pay_copons_rule_title), payNoticeStr, personalStr);
        }
    }


    /**
     * go to credit card page
     */
    private void go2CardPay(boolean canAutoNext) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 139) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 139).accessFunc(139, new Object[]{new Byte(canAutoNext ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The auto-next flag and code 2 go to the shared sendVeryfyPayInfo entry.
        sendVeryfyPayInfo(canAutoNext, 2);
    }


    /**
     * go to verify sms
     */
    private void go2VerifySmsFragment() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 167) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 167).accessFunc(167, new Object[0], this);
            return;
        }
        // The SMS step works on cardViewPageModel and reports back through mSmsVerifyCallback,
        // using this fragment's fragment manager.
        RichVerificationHelper.go2VerifySmsFragment(mCacheBean, mCacheBean.cardViewPageModel, mSmsVerifyCallback, getFragmentManager());
    }

    /**
     * go to third pay
     */
    private void goThirdPay(boolean canAutoNext) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 110) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 110).accessFunc(110, new Object[]{new Byte(canAutoNext ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Nothing happens unless a third-party pay model is selected and has a non-empty name.
        if (mCacheBean.selectThirdPayViewModel == null || StringUtil.emptyOrNull(mCacheBean.selectThirdPayViewModel.name)) {
            return;
        }
        // payType 2048 stops here with an unknown-error toast when the union pay worker reports
        // isSupportSamsungPay as false.
        if (mCacheBean.selectThirdPayViewModel.payType == 2048 && !UnionPayWorker.Companion.getIUnionPayWorker().isSupportSamsungPay()) {
            CommonUtil.showToast(PayResourcesUtilKt.getString(R.string.pay_unknown_error));
            return;
        }
        int thirdPayTemp = mCacheBean.selectThirdPayViewModel.payType;
        // For payType 4 the sub type is also set to 4 before sending, so the verify request sees
        // both values.
        if (thirdPayTemp == 4) {
            mCacheBean.selectThirdPayViewModel.thirdSubPayType = 4;
        }
        sendVeryfyPayInfo(canAutoNext, thirdPayTemp);
    }

    /**
     * Static wrappers let other classes run these private flows on a given fragment instance.
     */
    public static void showCreditCardSecurityInstruction(PayTypeFragment fragment) {
        fragment.go2CreditCardSecurityInstruction();
    }

    public static void invokeHandleAfterPaySuccess(PayTypeFragment fragment) {
        fragment.handleAfterPaySuccess();
    }


    private void handleAfterPaySuccess() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 94) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 94).accessFunc(94, new Object[0], this);
            return;
        }
        // Only selectPayType decides the branch; the other PayInfoModel arguments are null and
        // empty.
        PayInfoModel payInfoModel = new PayInfoModel(mCacheBean.selectPayType, null, "");
        if (OrdinaryPayThirdUtils.isThirdPay(payInfoModel)) {
            handleThirdPayJump();
        } else {
            // For payments that are not third-party, the progress dialog is dismissed and success
            // is logged before handledBeforeUnder is reset and the success task runs.
            dismissPayProgressDialog();
            verifySuccessLogCode();

            mCacheBean.handledBeforeUnder = false;
            doSuccessTask();
        }
    }

    /**
     * handle ccb pay except jump;
     */
    private void handleCCBCallBack() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 29) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 29).accessFunc(29, new Object[0], this);
            return;
        }
        // Runs only when selectPayType contains 8192 and the host activity, used as a
        // CtripPayBaseActivity, has mShouldCheck set.
        if (PaymentType.containPayType(mCacheBean.selectPayType, 8192)) {
            if (((CtripPayBaseActivity) getActivity()).mShouldCheck) {
                ((CtripPayBaseActivity) getActivity()).mShouldCheck = false;
                // mShouldCheck is cleared before querying, so repeated callbacks send a single
                // query until the flag is set again; the handle is initialised before its first
                // use.
                initPayQueryResultHandle();
                mPayQueryResultHandle.sendQueryCCBH5PayResult();
            }
        }
    }

    private void handleFragmentStackChange(Fragment fragment, int defaultValue) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 31) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 31).accessFunc(31, new Object[]{fragment, new Integer(defaultValue)}, this);
            return;
        }
        // The listed fragments hide the keyboard and use mode 3, SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        // gift card and card bin fragments use 16, SOFT_INPUT_ADJUST_RESIZE, so the window resizes
        // around the keyboard; any other fragment gets the caller's defaultValue.
        if (fragment instanceof PayTypeFragment ||
                fragment instanceof PayPasswordFragment ||
                fragment instanceof PayPhoneSetAndVerifyFragment ||
                (fragment instanceof RichVerifyHalfFragment) ||
                fragment instanceof DescriptionFragment ||
                fragment instanceof PayCardHalfFragment ||
                fragment instanceof PayBillAddressFragment ||
                fragment instanceof PayBankCardHelpFragment ||
                fragment instanceof PayMyAccountHelpFragment ||
                fragment instanceof PayCertificationSelectFragemnt
        ) {
            CtripInputMethodManager.hideSoftInput(getActivity());
            getActivity().getWindow().setSoftInputMode(3);
        } else if (fragment instanceof GiftCardFragment ||
                fragment instanceof CardBinFragment
        ) {
            getActivity().getWindow().setSoftInputMode(16);
        } else {
            getActivity().getWindow().setSoftInputMode(defaultValue);
        }
    }

    private boolean handlePointView(CreditCardViewItemModel cardModel, boolean canAutoNext) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 162) != null) {
            return (Boolean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 162).accessFunc(162, new Object[]{cardModel, new Byte(canAutoNext ? (byte) 1 : (byte) 0)}, this);
        }
        // When points are supported, pointLayout becomes the bottom view and the area is shown;
        // the holder is then given the card, the amount still to pay and canAutoNext as its
        // price-changed flag before rendering, and true is returned.
        if (cardModel.pointInfo.pointSupported) {
            mBottomView = pointLayout;
            if (llpointLayout != null) {
                llpointLayout.setVisibility(View.VISIBLE);
            }

            if (pointViewHolder == null) {
                pointViewHolder = new PayPointViewHolder(pointLayout, mPointAbility, mCacheBean);
            }
            pointViewHolder.setCardModel(cardModel);
            pointViewHolder.setCardAmount(mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue);
            pointViewHolder.setPriceChanged(canAutoNext);
            pointViewHolder.render();
            return true;
        } else {
            // Otherwise the area is hidden, an existing holder's card is cleared, and the shared
            // point amount in CostAmount is reset to 0 so no points are counted; false is returned
            // and mBottomView is left as it was.
            if (llpointLayout != null) {
                llpointLayout.setVisibility(View.GONE);
            }
            if (pointViewHolder != null) {
                pointViewHolder.setCardModel(null);
            }
            CostAmount.Companion.getInstance().pointUsedAmount(0L);
            return false;
        }
    }
}
