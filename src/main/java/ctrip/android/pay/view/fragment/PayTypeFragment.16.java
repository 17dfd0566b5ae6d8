/*
 * A payment-method fragment that routes clicks on discount and recommendation entries to
 * bank-card, third-party or take-spend handlers. It also turns face-authentication results into a
 * payment request or an error alert, and decides what the back key does. getCustomerView builds
 * named dialog views (cash pay, points guarantee, currency choice, pay-type list, payment notice)
 * that read their text and amounts from the shared mCacheBean. Each method first asks
 * ASMUtils.getInterface for a handler under its own index. When one exists, the call is forwarded
 * to that handler with the arguments boxed, and the body below is skipped.
 */
package ctrip.android.pay.view.fragment;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.utils.LogTraceUtil;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.server.enumModel.BasicUseTypeEnum;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.presenter.DefaultPayTypePresenter;
import ctrip.android.pay.presenter.PayOrdinaryPasswordPresenter;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayCurrencySelectDialog;
import ctrip.android.pay.view.PayNoticeDialog;
import ctrip.android.pay.view.PayPaymentNoticeDialog;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.commonview.help.PayTypeSelectDialogCreator;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.handle.PayQueryResultHandle;
import ctrip.android.pay.view.handle.ShowGoBackAlertHandle;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.android.pay.view.viewholder.DiscountViewHolder;
import ctrip.android.pay.view.viewmodel.RecommendViewModel;
import ctrip.android.pay.view.viewmodel.TakeSpendViewModel;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.FoundationContextHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements many callback interfaces so this one instance can be handed as the listener to
 * dialogs, card-bin and list-choice fragments, the scroll view and the face-auth flow.
 */
public class PayTypeFragment extends PayBaseFragment implements
		CardBinFragment.OnCardbinFinishClickListener, OnBankSelectListener, CtripCustomerFragmentCallBack, CtripSpaceAndCancelCallBack, CtripHandleDialogFragmentEvent,
		ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>, PayTypeContentScrollView.OnScrollListener, IOnKeyBackEvent, IProcessPayFail, IThirdPayStatus, IPayTypeCallback, IGoDescriptionView, IPayFaceAuthView, ICardAVerisonCallback, ISmsCodeCallback, IOrdinayPaySmsCodeCallback {

	private DefaultPayTypePresenter mDefaultPayTypePresenter;//支付category优惠信息

	/**
	 * Holds the discount list; closeLoading stops the spinner on whichever item view it reports as
	 * clicked.
	 */
	private DiscountViewHolder mDiscountViewHolder;

	/**
	 * Its visibility gates the discount lookup: while it is GONE,
	 * getCurrentDiscountInformationModel returns null even if the presenter holds a discount.
	 */
	private LinearLayout mCouponTipParent;

	/**
	 * Returned as-is for the "thirdpay_giftcard_notice" name, so that dialog only shows content if
	 * this field was set beforehand.
	 */
	private PayNoticeDialog mThirdPayWithGiftCardDialog;

	/**
	 * Passed to the currency-select dialog's copywriter together with
	 * mCacheBean.foreignCardCharge.
	 */
	private int fee;

	/* ---------------支付后处理 回调或平台自带的分支--------------- */
	private PayQueryResultHandle mPayQueryResultHandle = null;

	/**
	 * True only while a discount or recommendation click is being dispatched; both click methods
	 * set it from the caller's flag and reset it to false afterwards.
	 */
	private boolean mClickFromTopDiscount;

	private OnBankSelectListener mOnBankSelectListener;

	/**
	 * closeLoading calls setLoading(false) on it without a null check, so it must be assigned
	 * before any loading is closed.
	 */
	private PayTypeContentScrollView payTypeContentScrollView;

	private PayOrdinaryPasswordPresenter mPayOrdinaryPasswordPresenter = null;

	/**
	 * Entry point for a click on a discount entry. It picks the handler by numeric pay type, then
	 * clears all half-screen fragments whatever branch was taken.
	 */
	@Override
	public void clickDiscountPayType(@Nullable Integer payTypeID, @Nullable Object viewModel,
	                                 @Nullable PDiscountInformationModel informationModel, boolean clickFromALl) {
		// getInterface is called once for the test and again for the call. The Boolean argument is
		// passed as a Byte of 1 or 0.
		if (ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 10) != null) {
			ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 10).accessFunc(10, new Object[]{payTypeID, viewModel, informationModel, new Byte(clickFromALl ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		if (payTypeID == null) return;//兼容异常情况
		mClickFromTopDiscount = clickFromALl;

		// Unboxing is safe only because the null check above has already returned for a null id.
		int selectPayType = payTypeID;

		// Only ids 3, 4 and 128 have handlers; any other id falls through with no selection but
		// still closes the half-screen fragments. For example, id 4 with a ThirdPayViewModel goes
		// to clickCouponThirdPayHandler, while id 4 with a card model does nothing.
		switch (selectPayType) {
			case 3:// bank card
				if (viewModel instanceof CreditCardViewItemModel) {
					onBankSelected((CreditCardViewItemModel) viewModel, false, informationModel, false);
				}
				break;

			case 4:// third-party pay
				if (viewModel instanceof ThirdPayViewModel) {
					clickCouponThirdPayHandler((ThirdPayViewModel) viewModel, informationModel);
				}
				break;

			case 128:// take spend
				clickCouponTakeSpend((TakeSpendViewModel) viewModel);
				break;

		}
		// Runs after every branch, including the ones where the model type did not match.
		PayHalfScreenUtilKt.removeHalfScreenAllFragment(getFragmentManager());
		// Reset after the handlers return, so later selections made outside this dispatch see
		// false.
		mClickFromTopDiscount = false;
	}

	/**
	 * Same bracket as clickDiscountPayType: the flag is set, the recommended third-party type is
	 * selected, half-screen fragments are removed and the flag is cleared, in that order.
	 */
	@Override
	public void clickRecommendThird(@NotNull RecommendViewModel viewModel, boolean clickFromALl) {
		if (ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 9) != null) {
			ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 9).accessFunc(9, new Object[]{viewModel, new Byte(clickFromALl ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		mClickFromTopDiscount = clickFromALl;
		selectRecommendThirdPayType(viewModel);
		PayHalfScreenUtilKt.removeHalfScreenAllFragment(getFragmentManager());
		mClickFromTopDiscount = false;
	}

	/**
	 * Ends both loading indicators: the clicked discount item's spinner, if there is one, and the
	 * scroll view's loading state.
	 */
	@Override
	public void closeLoading() {
		if (ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 5) != null) {
			ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 5).accessFunc(5, new Object[0], this);
			return;
		}
		if (mDiscountViewHolder != null && mDiscountViewHolder.getClickedItemView() != null) {
			mDiscountViewHolder.getClickedItemView().stopLoading();
		}
		payTypeContentScrollView.setLoading(false);
	}

	/**
	 * Returns whether the back press was handled here. The dispatcher path unboxes the handler's
	 * Boolean result.
	 */
	@Override
	public boolean consumeKeyBackEvent() {
		if (ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 187) != null) {
			return (Boolean) ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 187).accessFunc(187, new Object[0], this);
		}
		// Logs every back press before deciding how to handle it.
		countLogCode("o_pay_keyback");
		// When a query-result handle exists, it alone decides the outcome and its answer is
		// returned.
		if (mPayQueryResultHandle != null) {
            return  mPayQueryResultHandle.clickKeyBack();
		} else {
			// Without a handle, a go-back prompt is built from mCacheBean's trace model and
			// backTip, and the press always counts as consumed.
			ShowGoBackAlertHandle showGoBackAlertHandle = new ShowGoBackAlertHandle(this, LogTraceUtil.getLogTraceViewModel(mCacheBean));
			showGoBackAlertHandle.showGoBackPrompt(mCacheBean.backTip);
			return true;
		}
	}

	/**
	 * Handles a failed or cancelled face check.
	 */
	@Override
	public void faceAuthFailedOrCancel(boolean isCancel) {
		if (ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 7) != null) {
			ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 7).accessFunc(7, new Object[]{new Byte(isCancel ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		// The token is emptied in both cases, so an earlier successful token cannot be sent with a
		// later payment.
		mCacheBean.faceToken = "";
		// A user cancel ends silently; only a real failure shows the alert.
		if (isCancel) {
			return;
		}
		// The alert text comes from mCacheBean's text list under this key. Confirming it removes
		// all half-screen fragments.
		AlertUtils.showErrorInfo(getActivity(), mCacheBean.getStringFromTextList("31003601-FaceVerification-Fail"), PayResourcesUtilKt.getString(R.string.pay_yes_i_konw), "", new CtripDialogHandleEvent() {
			@Override
			public void callBack() {
				if (ASMUtils.getInterface("e42663e5110dad1ff1af6357474cf90b", 1) != null) {
					ASMUtils.getInterface("e42663e5110dad1ff1af6357474cf90b", 1).accessFunc(1, new Object[0], this);
					return;
				}
				PayHalfScreenUtilKt.removeHalfScreenAllFragment(getFragmentManager());
			}
		});
	}

	/**
	 * On success, sends the payment with the new face token.
	 */
	@Override
	public void faceAuthSuccess(@NotNull String faceToken) {
		if (ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 6) != null) {
			ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 6).accessFunc(6, new Object[]{faceToken}, this);
			return;
		}
		// Stored on mCacheBean before sendPayServer runs, so the token is already in place when
		// that call reads the cache.
		mCacheBean.faceToken = faceToken;
		// isGurantee picks the use type: Guarantee when true, otherwise Pay. The progress dialog
		// text is shared by both.
		sendPayServer(mCacheBean.isGurantee ? BasicUseTypeEnum.Guarantee : BasicUseTypeEnum.Pay, getString(R.string.pay_progress_dialog_content));
	}

	/**
	 * 放弃优惠：隐藏优惠视图，记录操作位并刷新首单操作
	 */
	public void gaveUpDiscount() {
		if (ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 104) != null) {
			ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 104).accessFunc(104, new Object[0], this);
			return;
		}
		hidePayDiscountView();
		// Hides the view first, then appends 1 to opBitmap before refreshing, so
		// updateFirstOrderOperate runs with the new entry present.
		mCacheBean.opBitmap.append(Integer.valueOf(1));
		updateFirstOrderOperate();
	}

	public OnBankSelectListener getBankSelectListener() {
		if (ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 40) != null) {
			return (OnBankSelectListener) ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 40).accessFunc(40, new Object[0], this);
		}
		return mOnBankSelectListener;
	}

	/**
	 * Resolves the active discount for the presenter side. A null tip parent is not treated as
	 * hidden, so the presenter is still asked in that case.
	 */
	@Nullable
	@Override
	public PDiscountInformationModel getCurrentDiscountInformationModel() {
		if (ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 168) != null)
			return (PDiscountInformationModel) ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 168).accessFunc(168, new Object[0], this);
		if (mCouponTipParent != null && mCouponTipParent.getVisibility() == View.GONE) {
			return null;
		}
		if (mDefaultPayTypePresenter != null) {
			return mDefaultPayTypePresenter.getCurrentDiscountInformationModel();
		}
		return null;
	}

	/**
	 * A factory keyed by fragment name that returns a newly built view for most names and null for
	 * any name not listed.
	 */
	@Override
	public View getCustomerView(String fragmentName) {
		if (ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 42) != null)
			return (View) ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 42).accessFunc(42, new Object[]{fragmentName}, this);
		// Cash-pay notice: a dialog 200dp high and centred, with 15dp side margins.
		if (fragmentName.equals("cash_pay_notice")) {
			PayNoticeDialog mNoticeDialog = new PayNoticeDialog(getActivity());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DeviceInfoUtil.getPixelFromDip(200.0F), Gravity.CENTER);
			params.leftMargin = DeviceInfoUtil.getPixelFromDip(15.0F);
			params.rightMargin = DeviceInfoUtil.getPixelFromDip(15.0F);
			mNoticeDialog.setLayoutParams(params);
			mNoticeDialog.setOnSubmitClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ASMUtils.getInterface("dbd5b5aae07326074a4189d47c70de61", 1) != null) {
						ASMUtils.getInterface("dbd5b5aae07326074a4189d47c70de61", 1).accessFunc(1, new Object[]{v}, this);
						return;
					}

					// Confirming submits the payment-info check through sendVeryfyPayInfo with
					// these fixed arguments.
					sendVeryfyPayInfo(false, 16);
				}
			});
			mNoticeDialog.setOnCancelClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ASMUtils.getInterface("ab83e22e143ecd5c0dcac337e11724af", 1) != null) {
						ASMUtils.getInterface("ab83e22e143ecd5c0dcac337e11724af", 1).accessFunc(1, new Object[]{v}, this);
						return;
					}

					// Cancel removes the fragment by the same tag it was matched on.
					CtripFragmentExchangeController.removeFragment(getFragmentManager(), "cash_pay_notice");
				}
			});
			// One style covers the whole cashPayNotice text, from 0 to its full length.
			SpannableString notice = new SpannableString(mCacheBean.cashPayNotice);
			notice.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_14_666666), 0, notice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mNoticeDialog.setTitleNotice(getString(R.string.creditcard_cash_pay_notice));
			int margin = FoundationContextHolder.getApplication().getResources().getDimensionPixelOffset(R.dimen.DP_7);
			mNoticeDialog.setNoticeContent(notice, margin, margin);
			mNoticeDialog.setDialogTitle(getString(R.string.creditcard_cash_pay));
			mNoticeDialog.setSubmitBtnText("确认使用线下付款");
			return mNoticeDialog;
		}
		// Points-guarantee notice: prefix, space-padded amount and postfix are joined and styled
		// as three adjacent ranges.
		if (fragmentName.equals("integral_guarantee_notice")) {
			String noticePrefix = PayResourcesUtilKt.getString(R.string.pay_integral_guarantee_notice_prefix);
			String noticeCenter = " " + mCacheBean.integralGuaranteeAmount + " ";
			String noticePostfix = PayResourcesUtilKt.getString(R.string.pay_integral_guarantee_notice_postfix);
			SpannableString notice = new SpannableString(noticePrefix + noticeCenter + noticePostfix);
			notice.setSpan(new TextAppearanceSpan(getActivity(), R.style.pay_text_14_000000), 0, noticePrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The amount range starts where the prefix ends. For example, with a 5-character
			// prefix and amount 100 (centre " 100 ", length 5), the spans are [0,5), [5,10) and
			// [10, 10 + postfix length), with the middle one in the ff6600 style.
			notice.setSpan(new TextAppearanceSpan(getActivity(), R.style.pay_text_14_ff6600), noticePrefix.length(), noticePrefix.length() + noticeCenter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			notice.setSpan(new TextAppearanceSpan(getActivity(), R.style.pay_text_14_000000), noticePrefix.length() + noticeCenter.length(), noticePrefix.length() + noticeCenter.length() + noticePostfix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			PayNoticeDialog mNoticeDialog = new PayNoticeDialog(getActivity());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DeviceInfoUtil.getPixelFromDip(180.0F), Gravity.CENTER);
			params.leftMargin = DeviceInfoUtil.getPixelFromDip(15.0F);
			params.rightMargin = DeviceInfoUtil.getPixelFromDip(15.0F);
			mNoticeDialog.setLayoutParams(params);
			mNoticeDialog.setNoticeContent(notice);
			mNoticeDialog.setDialogTitle("积分担保");
			mNoticeDialog.setSubmitBtnText("确认使用积分担保");
			mNoticeDialog.setOnSubmitClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ASMUtils.getInterface("23ddc60bd43f7b48a9846336dc294d47", 1) != null) {
						ASMUtils.getInterface("23ddc60bd43f7b48a9846336dc294d47", 1).accessFunc(1, new Object[]{v}, this);
						return;
					}

					// Confirming starts the points-guarantee flow with false as its flag.
					invokeGo2IntegralGuarantee(PayTypeFragment.this, false);
				}
			});
			mNoticeDialog.setOnCancelClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (ASMUtils.getInterface("9cc0c32e7c7709ea70da68cd5c2592c3", 1) != null) {
						ASMUtils.getInterface("9cc0c32e7c7709ea70da68cd5c2592c3", 1).accessFunc(1, new Object[]{v}, this);
						return;
					}

					CtripFragmentExchangeController.removeFragment(getFragmentManager(), "integral_guarantee_notice");
				}
			});
			return mNoticeDialog;
		}
		if (fragmentName.equals("currency_select_notice")) {
			// Declared final so the confirm listener below can read the user's selection from it.
			final PayCurrencySelectDialog currencyDialog = new PayCurrencySelectDialog(getContext());
			currencyDialog.setCurrencySelectVisible(true, new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ASMUtils.getInterface("90a0e18481bfa217accd77b32ea37b72", 1) != null) {
						ASMUtils.getInterface("90a0e18481bfa217accd77b32ea37b72", 1).accessFunc(1, new Object[]{v}, this);
						return;
					}

					// Stores the chosen currency on the rate model before paying.
					mCacheBean.paymentRateInfoModel.currencySelect = currencyDialog.getSelectCurrency();
					// Logs the fee value as it stands before any overwrite below.
					PayLogTraceUtil.logTrace("o_pay_card_foreign_fee_add", Pair.create("foreignCardFee", mCacheBean.foreignCardFee.priceValue+""));
					// The fee is replaced only when getFee returns a positive value; zero or
					// negative keeps the existing priceValue. getFee is called twice, once to test
					// and once to assign.
					if (getFee(PayTypeFragment.this) > 0) {
						mCacheBean.foreignCardFee.priceValue = getFee(PayTypeFragment.this);
					}
					// pay() runs before the dialog is removed.
					pay();
					CtripFragmentExchangeController.removeFragment(getFragmentManager(), "currency_select_notice");
				}
			});
			currencyDialog.setCopywriter(mCacheBean.paymentRateInfoModel.payDisplaySettingsList,
					mCacheBean.foreignCardCharge, fee);
			currencyDialog.setCurrencySelectInfo(mCacheBean.paymentRateInfoModel.payTransInformationList);
			currencyDialog.setOnCancelListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ASMUtils.getInterface("c690ad2f7d5d762f31ed329a1b5acbe5", 1) != null) {
						ASMUtils.getInterface("c690ad2f7d5d762f31ed329a1b5acbe5", 1).accessFunc(1, new Object[]{v}, this);
						return;
					}

					// Cancelling logs the cancel code and closes the dialog without paying.
					countLogCodeFor(PayTypeFragment.this, "c_pay_foreign_dcccancel");
					CtripFragmentExchangeController.removeFragment(getFragmentManager(), "currency_select_notice");
				}
			});
			return currencyDialog;
		}
        // Pay-type list dialog, built with this fragment as both host and callback and with
        // mPayTypeSelectListener for item clicks.
        if ("paytype_select".equals(fragmentName)) {
            return new PayTypeSelectDialogCreator(this, mCacheBean, this, mPayTypeSelectListener).createPayTypeSelectDialog("paytype_select");
        }
        // Same list under a separate tag, created with the false, true options.
        if ("paytype_select_without_anim".equals(fragmentName)) {
            return new PayTypeSelectDialogCreator(this, mCacheBean, this, mPayTypeSelectListener).createPayTypeSelectDialog("paytype_select_without_anim",
                    false, true);
        }
        // May return null if the gift-card dialog field was never assigned.
        if ("thirdpay_giftcard_notice".equals(fragmentName)) {
            return mThirdPayWithGiftCardDialog;
        }
        if ("payment_notice".equals(fragmentName)) {
            // The notice dialog is given the fragment manager and its own tag, and its content
            // comes from paymentNoticeContent.
            PayPaymentNoticeDialog paymentNoticeDialog = new PayPaymentNoticeDialog(getContext(), getFragmentManager(), "payment_notice");
            paymentNoticeDialog.setTvPaymentNoticeContent(mCacheBean.paymentNoticeContent);
            return paymentNoticeDialog;
        }
		// Unknown names yield null.
		return null;
	}

	/**
	 * Exposes the ordinary-password presenter, which starts as null.
	 */
	public PayOrdinaryPasswordPresenter getPasswordPresenter() {
		if (ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 199) != null)
			return (PayOrdinaryPasswordPresenter) ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 199).accessFunc(199, new Object[0], this);
		return mPayOrdinaryPasswordPresenter;
	}

	/**
	 * Exposes the same listener that the pay-type select dialogs are built with.
	 */
	public View.OnClickListener getPayTypeSelectListener() {
		if (ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 41) != null)
			return (View.OnClickListener) ASMUtils.getInterface("29d5a618a90eaba19bd344bfb6eb7dab", 41).accessFunc(41, new Object[0], this);
		return mPayTypeSelectListener;
	}

}
