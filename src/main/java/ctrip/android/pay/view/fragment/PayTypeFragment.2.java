/*
 * Holds the click handling and server callbacks that drive a payment page from choosing a pay type
 * to finishing or failing a submit. One shared click listener routes taps by view id: the submit
 * button runs type-specific checks on `mCacheBean.selectPayInfo.selectPayType` before `submitPay`,
 * and other views open explanations, dialogs or promotion details. Three callback fields then
 * carry the flow onward. The order-extend callback retries its request once, the submit callback
 * hands failures to the pay worker and ends successes through the top half-screen fragment, and
 * the risk-control callback records the verified subtype before resubmitting. All of them read and
 * write the shared `mCacheBean`, and every method body first checks for an `ASMUtils` hook.
 */
package ctrip.android.pay.view.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;

import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.bus.Bus;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.bankcard.fragment.PayCardHalfFragment;
import ctrip.android.pay.business.dialog.util.PayCustomDialogUtilKt;
import ctrip.android.pay.business.risk.IExcuteBlockProcess;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.risk.verify.pwd.PayPasswordFragment;
import ctrip.android.pay.business.utils.LogTraceUtil;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.business.viewmodel.RiskControlInfo;
import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.util.ThirdPayUtilsKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.presenter.PayBalanceNotEnoughPresenter;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.android.pay.view.utils.PayReSubmitUtil;
import ctrip.android.pay.view.viewmodel.DiscountSupportBrand;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.business.CtripBusinessBean;
import ctrip.business.comm.SOTPClient;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.FoundationContextHolder;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements many listener and callback interfaces so the fragment itself can be passed as the
 * receiver to dialogs, presenters, card-bin selection and verification flows, as in the
 * `PayTypeFragment.this` arguments below.
 */
public class PayTypeFragment extends PayBaseFragment implements CardBinFragment.OnCardbinFinishClickListener,
        OnBankSelectListener, CtripCustomerFragmentCallBack, CtripSpaceAndCancelCallBack,
        CtripHandleDialogFragmentEvent, ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>,
        PayTypeContentScrollView.OnScrollListener, IOnKeyBackEvent,
        IProcessPayFail, IThirdPayStatus, IPayTypeCallback, IGoDescriptionView, IPayFaceAuthView, ICardAVerisonCallback,
        ISmsCodeCallback, IOrdinayPaySmsCodeCallback {

    /**
     * Views bound elsewhere in the class; their ids are among those matched by `mOnClickListener`.
     */
    private CtripTextView ctvSubmit;
    private LinearLayout llCtvPayExplain;
    private LinearLayout llCtvSecurityExplain;

    /**
     * One listener serves every clickable view on the page and chooses its action by comparing
     * `view.getId()` against known resource ids; an id that matches none of them does nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // If `ASMUtils` returns an interface for this key and index, the click is forwarded to
            // it and the local logic below is skipped entirely; the same guard opens every method
            // in the file.
            if (ASMUtils.getInterface("630821016c628390a7ffbc52f893d23d", 1) != null) {
                ASMUtils.getInterface("630821016c628390a7ffbc52f893d23d", 1).accessFunc(1, new Object[]{view}, this);
                return;
            }
            // Drops taps that arrive too soon after the previous one, so one submit cannot start
            // two payment flows.
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            if (view.getId() == R.id.ctvSubmit) {
                // This pay type never reaches logging or `submitPay`; it always ends in card-bin
                // selection and returns.
                if (mCacheBean.selectPayInfo.selectPayType == 262144) {
                    // Takes the discount route only when a current discount exists and the first
                    // entry of the selected discount list is a `DiscountSupportBrand`; a null or
                    // empty list falls to the plain bank-card selection below.
                    if (mCacheBean.discountCacheModel != null
                            && mCacheBean.discountCacheModel.getCurrentDiscountModel() != null
                            && mCacheBean.discountCacheModel.getBuSelectedDiscountShowList() != null
                            && mCacheBean.discountCacheModel.getBuSelectedDiscountShowList().size() > 0
                            && mCacheBean.discountCacheModel.getBuSelectedDiscountShowList().get(0) instanceof DiscountSupportBrand) {
                        String bankName;
                        boolean isDeposit;
                        String bankCode;
                        DiscountSupportBrand brand = (DiscountSupportBrand) mCacheBean.discountCacheModel.getBuSelectedDiscountShowList().get(0);
                        // Catalog code 1, or code 2 with a brand id, passes the brand's bank code.
                        // For example, code 2 without a brand id, or code 3, goes to the else
                        // branch and passes an empty bank code, so card-bin entry is not tied to
                        // one bank.
                        if (brand.getBrandCatalogCode().intValue() == 1
                                || (brand.getBrandCatalogCode().intValue() == 2 && brand.isHasBrandId())) {
                            bankName = brand.getBankName();
                            bankCode = brand.getBankCode();
                            isDeposit = brand.isDeposit();
                            go2CardBinWithDiscount(mCacheBean.discountCacheModel.getCurrentDiscountModel(), bankName, bankCode, isDeposit);
                        } else {
                            go2CardBinWithDiscount(mCacheBean.discountCacheModel.getCurrentDiscountModel(), bankName = brand.getBankName(), "", isDeposit = brand.isDeposit());
                        }
                    } else {
                        // Without a brand-linked discount, card selection opens with `false`,
                        // `null`, `false` and this fragment as listener.
                        PayTypeFragment.fetchCardBinPresenter(PayTypeFragment.this).selectBankCard(false, null, false, PayTypeFragment.this);
                    }
                    return;
                }
                // The submit event is logged with the selected brand id before any interception
                // check, so it is recorded even when the submit is then stopped.
                HashMap map = new HashMap<>();
                map.put("brandId", mCacheBean.selectPayInfo.brandId);
                PayUbtLogUtilKt.payLogCode("c_pay_submit", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "", map);
                // A true result ends the click here; none of the pay-type checks or the submit
                // run.
                if (PayTypeFragment.isSubmitIntercepted(PayTypeFragment.this)) {
                    return;
                }
                int selectPayType = mCacheBean.selectPayInfo.selectPayType;
                // Each branch below either returns early or lets control fall through to the
                // resubmit check and `submitPay`.
                if (selectPayType == 2048) {
                    // Samsung Pay requires NFC
                    if (!PayUtil.isSupportNfc(PayTypeFragment.getPayContext(PayTypeFragment.this))) {
                        // The alert has only a confirm label, with an empty second label, and the
                        // submit is abandoned.
                        AlertUtils.showErrorInfo(getActivity(),
                                PayResourcesUtilKt.getString(R.string.pay_samsung_pay_need_nfc),
                                PayResourcesUtilKt.getString(R.string.pay_yes_i_konw), "");
                        return;
                    }
                } else if (selectPayType == 16384) {
                    // The presenter is created on first use and then kept through the static
                    // setter, so later taps reuse the same instance.
                    if (PayTypeFragment.getBalanceNotEnoughPresenter(PayTypeFragment.this) == null) {
                        PayTypeFragment.setBalanceNotEnoughPresenter(PayTypeFragment.this,
                                PayBalanceNotEnoughPresenter.Companion.newInstance(getContext(), mCacheBean, PayTypeFragment.this));
                    }
                    // When the presenter reports it has handled a special scene, it owns the next
                    // step and the submit stops.
                    if (PayTypeFragment.getBalanceNotEnoughPresenter(PayTypeFragment.this).handleSpecialScene("")) {
                        return;
                    }
                    // This pay type never calls `submitPay` from here; it shows the WeChat
                    // help-pay fragment instead, and its `onExist(true)` callback reloads the
                    // selection bar with the same type and the `WechatScanCode` key.
                    WeChatHelpPayFragment helpPayFragment = WeChatHelpPayFragment.Companion.newInstance(mCacheBean,
                            new WeChatHelpPayFragment.WeChatHelpPayInterface() {
                                @Override
                                public void onExist(boolean exist) {
                                    if (ASMUtils.getInterface("be24004e1a4c2e4e0ffcb5765c386e79", 1) != null) {
                                        ASMUtils.getInterface("be24004e1a4c2e4e0ffcb5765c386e79", 1)
                                                .accessFunc(1, new Object[]{new Byte(exist ? (byte) 1 : (byte) 0)}, this);
                                        return;
                                    }
                                    if (exist) {
                                        reloadSelectInfoBar(16384, "WechatScanCode");
                                    }
                                }
                            });
                    CtripFragmentExchangeController.addFragment(getFragmentManager(), helpPayFragment,
                            WeChatHelpPayFragment.Companion.getTAG());
                    return;
                } else if (selectPayType == 8 && !ThirdPayUtilsKt.isWXpayInstalled()) {
                    PayUtil.showWeChatIsNotInstallAlert(getActivity().getSupportFragmentManager(), "tag_install_wechat", PayTypeFragment.this);
                    return;
                }
                // Runs after the type-specific checks, so a repeated third-party submit is blocked
                // only once those checks have passed.
                if (PayReSubmitUtil.isInterceptThirdReSubmit(mCacheBean, PayTypeFragment.this)) {
                    return;
                }
                PayTypeFragment.submitPay(PayTypeFragment.this);
            } else if (view.getId() == R.id.llCtvSecurityExplain) {
                PayUbtLogUtilKt.payLogCode("c_pay_payway_safe", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
                PayTypeFragment.showCreditCardSecurityInstruction(PayTypeFragment.this);
            } else if (view.getId() == R.id.llCtvPayExplain) {
                // The same explanation page is opened for both cases; only the logged event
                // differs between guarantee and ordinary payment.
                if (mCacheBean.isGurantee) {
                    PayUbtLogUtilKt.payLogCode("c_pay_payway_guarantee", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
                } else {
                    PayUbtLogUtilKt.payLogCode("c_pay_payway_dis", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
                }
                PayTypeFragment.forwardCreditCardPayIntruction(PayTypeFragment.this);
            } else if (view.getId() == R.id.common_titleview_btn_right1) {
                CtripActionLogUtil.logCode("c_item");
                // Asks the `call/getChannelNumber` bus endpoint for a number and passes it to
                // `call/goCall`; the call is skipped when the fragment has no activity.
                if (getActivity() != null)
                    Bus.callData(getActivity(), "call/goCall", getActivity(), Bus.callData(FoundationContextHolder.context, "call/getChannelNumber"), null, null);
            } else if (view.getId() == R.id.pay_cibPayType) {
                PayUbtLogUtilKt.payLogCode("c_pay_payway_change", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
                PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select", getFragmentManager(), PayTypeFragment.this, getActivity());
            } else if (view.getId() == R.id.llCtvWarmTip) {
                PayTypeFragment.callGo2WarmTipPayIntruction(PayTypeFragment.this);
            } else if (view.getId() == R.id.includePaymentNoticeLayout) {
                // The payment notice dialog opens only when the fragment's show flag is set;
                // otherwise the tap does nothing.
                if (PayTypeFragment.getShowPaymentNoticeDialog(PayTypeFragment.this)) {
                    PayTypeFragmentUtil.showCustomerDialogWithDiffTag("payment_notice", getFragmentManager(), PayTypeFragment.this, getActivity());
                }
            } else if (view.getId() == R.id.pay_coupon_tip_parent_ll) {
                // Stays empty unless the default pay-type presenter and its current discount model
                // both exist.
                String promotionID = "";
                if (PayTypeFragment.getDefaultPayTypePresenter(PayTypeFragment.this) != null
                        && PayTypeFragment.getDefaultPayTypePresenter(PayTypeFragment.this).getCurrentDiscountInformationModel() != null) {
                    promotionID = PayTypeFragment.getDefaultPayTypePresenter(PayTypeFragment.this).getCurrentDiscountInformationModel().promotionId;
                }
                // `TextUtils.isEmpty` treats null and "" alike, so a missing promotion id opens
                // nothing and logs nothing.
                if (!TextUtils.isEmpty(promotionID)) {
                    PayLogTraceUtil.INSTANCE.logCode(LogTraceUtil.getLogTraceViewModel(mCacheBean), "c_pay_select_campaign_detail");
                    // Opens the rule description as a half-screen page sized by
                    // `getHalfFragmentContentHeight` for the current activity.
                    PayTypeFragment.callGo2DescriptionRuleFragment(PayTypeFragment.this, PayTypeFragment.this, promotionID,
                            true, true, null, false, true, PayHalfScreenUtilKt.getHalfFragmentContentHeight(PayTypeFragment.this.getActivity()));
                }
            }
        }
    };

    /**
     * Limits the order-extend request to a single resend; it is set to true after the first
     * failure, and nothing in this file clears it.
     */
    private boolean isRetried = false;

    /**
     * On success it shows the guarantee section and fills the additional order-info view; on
     * failure it resends the same request once.
     */
    private PaySOTPCallback orderExtendSuccessCallbcak = new PaySOTPCallback() {
        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError sotpError) {
            if (ASMUtils.getInterface("8884da8972f0d3f32cdd4163fb853b8f", 2) != null) {
                ASMUtils.getInterface("8884da8972f0d3f32cdd4163fb853b8f", 2).accessFunc(2, new Object[]{sotpError}, this);
                return;
            }
            // A second failure stops here because the flag was already set, so at most two
            // requests go out through this path.
            if (PayTypeFragment.isRetried(PayTypeFragment.this))
                return;
            // Resends with the callback returned by `getOrderExtendSuccessCallback`, and only then
            // sets the retry flag.
            PaymentSOTPClient.INSTANCE.sendGetOrderExtend(mCacheBean.orderInfoModel.payOrderCommModel, mCacheBean, PayTypeFragment.getOrderExtendSuccessCallback(PayTypeFragment.this));
            PayTypeFragment.setRetried(PayTypeFragment.this, true);
        }

        @Override
        public void onSucceed(@NotNull CtripBusinessBean response) {
            if (ASMUtils.getInterface("8884da8972f0d3f32cdd4163fb853b8f", 1) != null) {
                ASMUtils.getInterface("8884da8972f0d3f32cdd4163fb853b8f", 1).accessFunc(1, new Object[]{response}, this);
                return;
            }
            PayTypeFragment.callShowGurantee(PayTypeFragment.this);
            PayTypeFragment.delegateSetPayOrderAdditionalInfoView(PayTypeFragment.this);
        }
    };


    /**
     * Receives the result of a payment submit query and either hands failure to the pay worker or
     * ends the flow through the success steps.
     */
    private PaySOTPCallback<PaymentSubmitSearchResponse> ctripServerInterfaceNormalForPay2 = new PaySOTPCallback<PaymentSubmitSearchResponse>() {
        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError sotpError) {
            if (ASMUtils.getInterface("097e9c9f49911950c2518acafd87c184", 2) != null) {
                ASMUtils.getInterface("097e9c9f49911950c2518acafd87c184", 2).accessFunc(2, new Object[]{sotpError}, this);
                return;
            }
            // Failure is reported and the pay worker initialized before it is read; if
            // initialization leaves no worker, the method returns before any later step.
            PayTypeFragment.invokePayFailed(PayTypeFragment.this);
            PayTypeFragment.invokeInitPayWorker(PayTypeFragment.this);
            if (PayTypeFragment.getPayWorker(PayTypeFragment.this) == null) {
                return;
            }
            PayTypeFragment.invokeIsCardPayRequest(PayTypeFragment.this);
            String errorInfo = "";
            // A null error leaves `errorInfo` as "", so the worker always gets a non-null message
            // string.
            if (sotpError != null) {
                errorInfo = sotpError.errorInfo;
            }
            PayTypeFragment.getPayWorker(PayTypeFragment.this).setRequestId(mCacheBean.requestID);
            // The worker gets the cached error code, message, order id, submit model and notify
            // type, and decides the follow-up for this fragment.
            PayTypeFragment.getPayWorker(PayTypeFragment.this).processSubmitFail(
                    mCacheBean.errorCode,
                    errorInfo,
                    PayTypeFragment.this,
                    mCacheBean.orderSubmitPaymentModel.orderInfoModel.orderID,
                    mCacheBean.orderSubmitPaymentModel,
                    mCacheBean.notifyOptType);
            PayTypeFragment.dismissPayProgress(PayTypeFragment.this);
        }

        @Override
        public void onSucceed(@NotNull PaymentSubmitSearchResponse searchPaymentSearchResponse) {
            if (ASMUtils.getInterface("097e9c9f49911950c2518acafd87c184", 1) != null) {
                ASMUtils.getInterface("097e9c9f49911950c2518acafd87c184", 1).accessFunc(1, new Object[]{searchPaymentSearchResponse}, this);
                return;
            }
            // Tells the password presenter, when one exists, that verification succeeded before
            // any success UI is shown.
            if (PayTypeFragment.getPayOrdinaryPasswordPresenter(PayTypeFragment.this) != null) {
                PayTypeFragment.getPayOrdinaryPasswordPresenter(PayTypeFragment.this).passwordVerifySucceed();
            }
            // With no fragment manager there is no half-screen page to animate, so success
            // processing runs at once.
            if (getFragmentManager() == null) {
                PayTypeFragment.triggerProcessSuccess(PayTypeFragment.this);
                return;
            }
            // The success UI depends on which half-screen fragment is on top; in every branch
            // `triggerProcessSuccess` is reached, directly or through `callback`.
            Fragment topFragment = PayHalfScreenUtilKt.getTopHalfScreenFragment(getFragmentManager());

            CtripDialogHandleEvent callback = new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    if (ASMUtils.getInterface("a2579bb4855ef0627a208f2c65db98c5", 1) != null) {
                        ASMUtils.getInterface("a2579bb4855ef0627a208f2c65db98c5", 1).accessFunc(1, new Object[]{}, this);
                        return;
                    }
                    PayTypeFragment.triggerProcessSuccess(PayTypeFragment.this);
                }
            };
            // Currency-select and card half-screen pages play the success animation on that
            // fragment, password pages show a success toast, and any other top fragment, including
            // none, triggers success at once.
            if (topFragment instanceof PayCurrencySelectFragment) {
                PayTypeFragment.showPaySuccessAnimFor(PayTypeFragment.this, topFragment, callback);
            } else if (topFragment instanceof PayCardHalfFragment) {
                PayTypeFragment.showPaySuccessAnimFor(PayTypeFragment.this, topFragment, callback);
            } else if (topFragment instanceof PayPasswordFragment) {
                PayCustomDialogUtilKt.showPaymentSuccessToast(PayTypeFragment.this.getFragmentManager(), callback);
            } else {
                PayTypeFragment.triggerProcessSuccess(PayTypeFragment.this);
            }
        }


    };

    /**
     * Called by risk control when a blocking check finishes, and again when the user backs out of
     * it.
     */
    private IExcuteBlockProcess mExcuteBlockProcess = new IExcuteBlockProcess() {
        @Override
        public void excuteBlockProcess(RiskSubtypeInfo info) {
            if (ASMUtils.getInterface("15d654f39cf80d92b2daec905f246f1a", 1) != null) {
                ASMUtils.getInterface("15d654f39cf80d92b2daec905f246f1a", 1).accessFunc(1, new Object[]{info}, this);
                return;
            }
            // Stores the subtype under its `risk_PayType`, creating the risk info and its map if
            // missing; a second result for the same type replaces the first, and a null `info`
            // skips storing but still continues to resubmit.
            if (info != null) {
                if (mCacheBean.riskCtrlInfo == null) {
                    mCacheBean.riskCtrlInfo = new RiskControlInfo();
                }
                if (mCacheBean.riskCtrlInfo.riskTypeInfoMap == null) {
                    mCacheBean.riskCtrlInfo.riskTypeInfoMap = new HashMap<>();
                }
                mCacheBean.riskCtrlInfo.riskTypeInfoMap.put(info.risk_PayType, info);
            }
            // The same repeated-submit check as on the submit button, applied again before
            // submitting with risk-control data.
            if (PayReSubmitUtil.isInterceptThirdReSubmit(mCacheBean, PayTypeFragment.this)) {
                return;
            }
            PayInfoModel selectPayInfo = mCacheBean.selectPayInfo;
            // When `canSwitchPayType` returns true, the submit stops here.
            if (PayTypeFragment.canSwitchPayType(PayTypeFragment.this, selectPayInfo)) return;
            PayTypeFragment.callExcuteSubmitWithRiskCtrl(PayTypeFragment.this, selectPayInfo);
        }

        @Override
        public void backFromRiskCtrl() {
            if (ASMUtils.getInterface("15d654f39cf80d92b2daec905f246f1a", 2) != null) {
                ASMUtils.getInterface("15d654f39cf80d92b2daec905f246f1a", 2).accessFunc(2, new Object[]{}, this);
                return;
            }
            // Backing out of risk control clears `seqId`, so the next submit does not carry the
            // sequence id from the abandoned attempt.
            mCacheBean.seqId = "";
        }
    };

}
