/*
 * Runs the payment flow for one installment plan of the deferred-pay option on a PayTypeFragment:
 * it loads the plan list, takes the user's tap on a plan, settles how the user is verified, and
 * hands off to OnTakeSpendStageSubmitListener to submit. onAttach must run first, since it
 * installs the click listener and resume delegate that start the flow. A tap leads to a password
 * check, an SMS half screen, a set-password prompt or direct submission; each verify path ends in
 * submitPay, which writes the chosen plan, password and SMS data into the shared PaymentCacheBean
 * before calling the listener. Stage queries and account refreshes are async, and their callbacks
 * check that the view is still present.
 */
package ctrip.android.pay.view.sdk.spendpay;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.business.HandleAfterPasswordSetting;
import ctrip.android.pay.business.common.CommonPresenter;
import ctrip.android.pay.business.h5.PayJumpUtil;
import ctrip.android.pay.business.risk.RiskCtrlProcProxy;
import ctrip.android.pay.business.risk.verify.pwd.IPayContentCallback;
import ctrip.android.pay.business.risk.verify.sms.RichVerificationCallback;
import ctrip.android.pay.business.risk.verify.sms.RichVerifyHalfFragment;
import ctrip.android.pay.business.takespand.TakeSpendStageViewPageModel;
import ctrip.android.pay.business.utils.LogTraceUtil;
import ctrip.android.pay.business.utils.PayNetworkHandler;
import ctrip.android.pay.business.utils.TakeSpendUtils;
import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo;
import ctrip.android.pay.business.viewmodel.StageInfoWarpModel;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.server.enumModel.BasicPayTypeEnum;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel;
import ctrip.android.pay.foundation.server.model.StageInformationModel;
import ctrip.android.pay.foundation.server.service.GetAccountInfoResponse;
import ctrip.android.pay.foundation.server.service.StageInfoQueryServiceResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.presenter.PayPasswordPresenter;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.TakeSpendAccountSyncPrompt;
import ctrip.android.pay.view.fragment.PayTypeFragment;
import ctrip.android.pay.view.risk.PaymentRiskProxy;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.business.comm.SOTPClient;
import ctrip.business.handle.PriceType;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TakeSpendStagePresenter extends CommonPresenter<PayTypeFragment> {
    private final static String TAKE_SPEND_STAGE_SESSION = "TAKE_SPEND_STAGE";
    private static final String SESSION_QUERY_STAGE_INFO = "TAKE_SPEND_STAGESESSION_QUERY_STAGE_INFO";
    private static final String TAG_CUSTOM_VIEW_TAKESPEND_CHOOSE = "takespend_choose";
    /**
     * Receives onSendVerifyPayInfo once the cache bean holds the submit data; every path to it
     * checks for null first.
     */
    private OnTakeSpendStageSubmitListener mOnTakeSpendStageSubmitListener;
    private PaymentCacheBean mCacheBean;
    /**
     * Built lazily by initPayPasswordPresenter and then reused, so the resume delegate and
     * removePasswordFragment only act once a password flow has started.
     */
    private PayPasswordPresenter mPayPasswordPresenter = null;
    /**
     * Set on each plan tap and copied into the submit model by createSubmitData; hasSelectStage
     * rejects a tap while it is null.
     */
    private StageInformationModel mSelectStageInformationModel;

    private static final String DIALOG_TAG_UPDATE_ACCOUNT_FAILED = "DIALOG_TAG_UPDATE_ACCOUNT_FAILED";
    private static final String DIALOG_TAG_PASSWORD_NOT_YET_SET = "DIALOG_TAG_PASSWORD_NOT_YET_SET";

    public TakeSpendStagePresenter(PaymentCacheBean bean, OnTakeSpendStageSubmitListener takeSpendStageSubmitListener) {
        mCacheBean = bean;
        mOnTakeSpendStageSubmitListener = takeSpendStageSubmitListener;
    }

    /**
     * Result of refreshing account data before verification. A success response with a non-zero
     * result goes through onFailed(null), so both kinds of failure show the same retry dialog. A
     * zero result continues to verifyOrPay with fresh data.
     */
    private PaySOTPCallback updateAccountInfoInterface = new PaySOTPCallback<GetAccountInfoResponse>() {
        @Override
        public void onSucceed(@NotNull GetAccountInfoResponse payResponse) {
            if (payResponse.result != 0) {
                onFailed(null);
            } else {
                verifyOrPay();
            }
        }

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError errorCode) {
            if (getView() == null) return;
            // The retry button calls updateAccountInfo again with this same callback, so the user
            // can loop until it succeeds. The cancel handler is empty, which just leaves the
            // payment page as it is.
            AlertUtils.showExcute(getView(), "", getString(R.string.pay_commom_error_service_fail),
                    getString(R.string.pay_retry),
                    getString(R.string.cancel),
                    DIALOG_TAG_UPDATE_ACCOUNT_FAILED,
                    false, false,
                    new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {
                            updateAccountInfo();
                        }
                    },
                    new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {

                        }
                    });
        }
    };

    /**
     * Needs a host activity that is a CtripBaseActivity, plus non-null account, device and order
     * data in the cache bean. Its result arrives in updateAccountInfoInterface.
     */
    private void updateAccountInfo() {
        PayNetworkHandler.sendGetAccountInfoService(
                (CtripBaseActivity) getHostActivity(),
                updateAccountInfoInterface,
                LogTraceUtil.getLogTraceViewModel(mCacheBean),
                mCacheBean.ctripPaymentDeviceInfosModel,
                mCacheBean.payUserVerifyInfoModel.getPayAccountInfoModel(), mCacheBean.orderInfoModel.payOrderCommModel);
    }

    private FragmentActivity getHostActivity() {
        return getView() == null ? null : getView().getActivity();
    }

    /**
     * Reads through the application's resources rather than the fragment's, so callbacks that run
     * after the view is gone can still load text.
     */
    private String getString(int id) {
        return CtripPayInit.INSTANCE.getApplication().getResources().getString(id);
    }

    /**
     * Chooses how to verify once account data is known to be current. With a password (or SMS mode
     * treated as one), the order amount picks the path. Example: main amount 10000 with 4000 still
     * due gives true, so it submits without the password dialog. If 10000 is still due, or 0, it
     * asks for the password.
     */
    private void verifyOrPay() {
        if (hasSetPassword()) {
            boolean isTakeSpendNeedPay = mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue < mCacheBean.orderInfoModel.mainOrderAmount.priceValue
                    && mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue > 0;
            if (isTakeSpendNeedPay) {
                createSubmitData();
                if (mOnTakeSpendStageSubmitListener != null) {
                    mOnTakeSpendStageSubmitListener.onSendVerifyPayInfo();
                }
            } else {
                // The entered password comes back through mFinishedCallback.
                initPayPasswordPresenter();
                if (mPayPasswordPresenter != null) {
                    mPayPasswordPresenter.startVerify();
                }
            }
        } else { // 未设置密码
            // Without a password, the bound SMS phone is stored on the stage model so the SMS step
            // can use it. SMS verification is offered only when a phone exists and no wallet money
            // (fee excluded) is used. Otherwise the user is asked to set a password.
            String phone;
            phone = mCacheBean.myTripSMSVerifyPhone;
            mCacheBean.stageInfoModel.payPhone = phone;
            if (!StringUtil.emptyOrNull(phone)
                    && mCacheBean.giftCardViewPageModel.getWalletMoneyOfUsedWithoutServiceFee() == 0) {
                verifySMSAndPay();
            } else {
                setPWD();
            }
        }
    }

    /**
     * Rebuilds the submit model from the current finance pay way and the selected plan, replacing
     * any earlier one in the cache bean. It runs again on every submit, so the selection made last
     * is what gets sent.
     */
    private void createSubmitData() {
        TakeSpendStageViewPageModel takeSpendStageViewPageModel = new TakeSpendStageViewPageModel();
        FinanceExtendPayWayInformationModel financeExtendPayWayInformationModel = mCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel;
        takeSpendStageViewPageModel.brandId = financeExtendPayWayInformationModel.brandId;
        takeSpendStageViewPageModel.brandType = financeExtendPayWayInformationModel.brandType;
        // Wraps the raw value in a new PriceType so the submit model holds its own amount object.
        takeSpendStageViewPageModel.canUsedBalance = new PriceType(financeExtendPayWayInformationModel.canUsedBalance.priceValue);
        takeSpendStageViewPageModel.channelId = financeExtendPayWayInformationModel.channelId;
        takeSpendStageViewPageModel.paymentWayID = financeExtendPayWayInformationModel.paymentWayID;
        takeSpendStageViewPageModel.coupons = mCacheBean.stageInfoModel.coupons;
        takeSpendStageViewPageModel.chargeMode = financeExtendPayWayInformationModel.chargeMode;

        // Uses the order's main currency when the account can be activated, and the stage query's
        // currency otherwise.
        if (mCacheBean.takeSpendViewModel.canActivate) {
            takeSpendStageViewPageModel.payCurrency = mCacheBean.orderInfoModel.mainCurrency;
        } else {
            takeSpendStageViewPageModel.payCurrency = mCacheBean.stageInfoModel.payCurrency;
        }
        takeSpendStageViewPageModel.selectStageInfoModel = mSelectStageInformationModel;
        mCacheBean.takeSpendStageViewPageModel = takeSpendStageViewPageModel;
    }

    /**
     * Receives the result of the password screen. An empty string means no password is sent and
     * payment goes ahead with an empty one. A non-empty password is checked by the server first,
     * and submission runs only inside that check's success handler.
     */
    private IPayContentCallback mFinishedCallback = new IPayContentCallback() {
        @Override
        public void onCallback(String password) {
            if (TextUtils.isEmpty(password)) {
                submitPay(null);
            } else {
                initPayPasswordPresenter();
                mPayPasswordPresenter.sendPasswordCheckService(password, new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        // Marks the verification as passed on the password presenter before
                        // submitting, in that order.
                        mPayPasswordPresenter.passwordVerifySucceed();
                        TakeSpendStagePresenter.this.submitPay(password);
                    }
                });
            }
        }
    };

    /**
     * Avoids an extra account request when the cached account info came from a successful request.
     * Otherwise it refreshes first, and updateAccountInfoInterface continues to verifyOrPay.
     */
    private void processCommonVerification() {
        if (mCacheBean.payUserVerifyInfoModel.getPayAccountInfoModel().isHasRequestSucceed()) {
            verifyOrPay(); // 服务最新，可继续验证或支付
        } else {
            updateAccountInfo(); // 服务数据过期，更新
        }
    }

    /**
     * Does nothing when the view is gone. The alert is logged when shown, and the confirm tap is
     * logged as well. Cancel passes null, so it only closes the dialog.
     */
    private void setPWD() {
        if (getView() != null) {
            PayUbtLogUtilKt.payLogCode("c_pay_setpassword_loanpay_alert",
                    mCacheBean.orderInfoModel.orderID + "",
                    mCacheBean.requestID,
                    mCacheBean.busType + "");
            AlertUtils.showExcute(getView(), "",
                    getString(R.string.pay_take_spend_password_not_set_hint),
                    getString(R.string.pay_go_to_set),
                    getString(R.string.cancel),
                    DIALOG_TAG_PASSWORD_NOT_YET_SET,
                    false, true,
                    new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {
                            PayUbtLogUtilKt.payLogCode("c_pay_setpassword_loanpay",
                                    mCacheBean.orderInfoModel.orderID + "",
                                    mCacheBean.requestID,
                                    mCacheBean.busType + "");
                            // These store values are left for HandleAfterPasswordSetting, which is
                            // registered for activity lifecycle events while the user is on the
                            // set-password page.
                            PayDataStore.putValue("password_setting_loan_pay", Boolean.TRUE);
                            PayDataStore.putValue("DATA_ORDER_INFO",
                                    new LogTraceViewModel(mCacheBean.orderInfoModel.orderID, mCacheBean.requestID, mCacheBean.busType));
                            FoundationContextHolder.getApplication().registerActivityLifecycleCallbacks(new HandleAfterPasswordSetting());
                            // Creates the password presenter before leaving, so
                            // mFragmentDelegate.onResume can resume verification when the user
                            // returns.
                            initPayPasswordPresenter();
                            mPayPasswordPresenter.setFromMyCtrip(true);
                            PayJumpUtil.jumpToSetTradingPasswordPage(getHostActivity());
                        }
                    }, null);
        }

    }

    /**
     * Shows the SMS half-screen verify fragment over the host activity. Only a RiskSubtypeInfo
     * result leads to submission, with an empty password and the SMS reference. The callback
     * returns true for every result.
     */
    private void verifySMSAndPay() {
        if (getHostActivity() == null) return;
        RichVerifyHalfFragment fragment = RichVerifyHalfFragment.newInstance(
                new SMSVerifyPresenter(
                        mCacheBean,
                        PaymentRiskProxy.buildTakeSpendSubInfoFromRoutinePay(mCacheBean),
                        RiskCtrlProcProxy.buildRiskSubForPayExcludeCredit(BasicPayTypeEnum.OtherFncExPayway)),
                2
        );
        fragment.setCallback(new RichVerificationCallback() {
            @Override
            public boolean onResult(@Nullable Object p0) {
                if (p0 instanceof RiskSubtypeInfo) {
                    submitPay("", (RiskSubtypeInfo) p0);
                }
                return true;
            }
        });
        PayHalfScreenUtilKt.go2HalfFragment(
                getHostActivity().getSupportFragmentManager(),
                fragment,
                null);
    }

    /**
     * All verify paths end here. createSubmitData runs first so the submit model holds the current
     * plan. A null password becomes "" so the cache bean never stores null. The SMS reference ID
     * and typed code are copied only when a risk result is given.
     */
    private void submitPay(String password, RiskSubtypeInfo p0) {
        createSubmitData();
        if (password == null) {
            password = "";
        }
        mCacheBean.takeSpendOfPassword = password;
        if (p0 != null) {
            mCacheBean.stageInfoModel.referenceID = p0.referenceID;
            mCacheBean.stageInfoModel.verifyCode = p0.verifyCodeFromInput;
        }
        if (mOnTakeSpendStageSubmitListener != null) {
            mOnTakeSpendStageSubmitListener.onSendVerifyPayInfo();
        }
    }

    private void submitPay(String password) {
        submitPay(password, null);
    }

    /**
     * Builds the presenter on first use with this class's password callback. Later calls reuse it
     * and only refresh its fingerprint state.
     */
    private void initPayPasswordPresenter() {
        if (mPayPasswordPresenter == null && getView() != null) {
            mPayPasswordPresenter = new PayPasswordPresenter(
                    getView(), mCacheBean.payUserVerifyInfoModel,
                    mFinishedCallback,
                    LogTraceUtil.getLogTraceViewModel(mCacheBean),
                    1);
        } else if (mPayPasswordPresenter != null) {
            mPayPasswordPresenter.initFingerStatus();
        }
    }

    /**
     * Starts from the account's ticket-password flag. When SMS verification with this pay way is
     * on and stage data exists, it returns true even with no password set, which steers
     * verifyOrPay onto its password-present branch.
     */
    private boolean hasSetPassword() {
        boolean hasSetPassword = mCacheBean.payUserVerifyInfoModel.getPayAccountInfoModel().getHasSetTicketPassword();
        if (CtripPayInit.INSTANCE.isSupportSMSVerifyWithTakeSpend()
                && mCacheBean.stageInfoModel != null) {
            hasSetPassword = true; // 支持短信验证时视为已设置密码
        }
        return hasSetPassword;
    }

    /**
     * Shows a toast and returns false when no plan is held, which ends the tap handler.
     */
    private boolean hasSelectStage() {
        boolean hasSelectStageInformationModel = mSelectStageInformationModel != null;
        if (!hasSelectStageInformationModel) {
            CommonUtil.showToast(getString(R.string.pay_select_take_spend_stage_first));
        }
        return hasSelectStageInformationModel;
    }

    /**
     * Queries plans again for the plan-picker dialog. When no alert dialog is wanted, the wrapped
     * plan list is cleared first and the query's hint flag is set. callBack runs only on a
     * successful result where stage data exists, status bit 0 is set and the plan list is not
     * empty. Every failure shows the same toast, and callBack is not called.
     */
    public void showStageListDialog(boolean showAlertDialog, CtripDialogHandleEvent callBack) {
        PaySOTPCallback stageListCallback = new PaySOTPCallback<StageInfoQueryServiceResponse>() {
            @Override
            public void onSucceed(@NotNull StageInfoQueryServiceResponse sotpResponse) {
                if (getView() == null) return;
                getView().stopStageLoading();
                if (sotpResponse.result != 0) {
                    CommonUtil.showToast(FoundationContextHolder.context.getResources().getString(R.string.pay_fast_pay_take_spend_get_stage_fail));
                    return;
                }
                // When stage data is null, nothing more happens: no toast and no callback.
                boolean shouldStaySameData = mCacheBean.stageInfoModel != null;
                if (shouldStaySameData) {
                    boolean canUseStage = (mCacheBean.stageInfoModel.currentStatus & 1) == 1;
                    boolean hasStageList = !CommonUtil.isListEmpty(mCacheBean.stageInfoModel.stageInformationList);
                    if (!canUseStage || !hasStageList) {
                        CommonUtil.showToast(FoundationContextHolder.context.getResources().getString(R.string.pay_fast_pay_take_spend_get_stage_fail));
                        return;
                    }
                    // Builds the display wrappers from the fresh plan list before callBack, so the
                    // dialog shows the new data.
                    mCacheBean.stageInfoModel.stageInfoWarpModelList = TakeSpendUtils.makeStages(mCacheBean.stageInfoModel.stageInformationList);
                    callBack.callBack();
                }
            }

            @Override
            public void onFailed(@Nullable SOTPClient.SOTPError sotpError) {
                if (getView() != null) {
                    getView().stopStageLoading();
                }
                CommonUtil.showToast(FoundationContextHolder.context.getResources().getString(R.string.pay_fast_pay_take_spend_get_stage_fail));
            }
        };
        if (!showAlertDialog) {
            mCacheBean.stageInfoModel.stageInfoWarpModelList = new ArrayList<>();
        }

        boolean needShowHint = !showAlertDialog;
        if (getView() != null) {
            // The query asks to use stage data already loaded once, through the negation of
            // hasLoadedStageAgo, and sends the selected coupon and the pay way status.
            PayTypeFragmentUtil.sendQueryQunarStageInfo(null, getView(), stageListCallback,
                    mCacheBean,
                    needShowHint,
                    !mCacheBean.stageInfoModel.hasLoadedStageAgo,
                    mCacheBean.stageInfoModel.fetchSelectedCoupon(),
                    mCacheBean.originAbTestInfo, mCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel.status);
        }
    }

    /**
     * Installed on the fragment by onAttach. When the fragment resumes, for example after the
     * set-password or forget-password page, it resumes any password flow that has started. A later
     * forget-password success restarts verification.
     */
    private PayTypeFragmentUtil.TakeSpendStageDelegate mFragmentDelegate = new PayTypeFragmentUtil.TakeSpendStageDelegate() {
        @Override
        public void onResume() {
            if (mPayPasswordPresenter != null) {
                mPayPasswordPresenter.setForgetPwdBackServiceSucceedCallbck(new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        mPayPasswordPresenter.startVerify();
                    }
                });
                mPayPasswordPresenter.onResume(mCacheBean.ctripPaymentDeviceInfosModel,
                        true,
                        mCacheBean.orderInfoModel.payOrderCommModel);
            }
        }
    };

    /**
     * Handles a tap on a plan. With the SMS switch on, NEMO-sourced plans submit at once and all
     * others go to SMS verification. With it off, NEMO-sourced plans whose userInfoSaveFlag has
     * bit 5 clear first show an account-sync prompt; agreeing continues to the common verification
     * path, which every other case takes directly.
     */
    private OnOperateListener mOperateListener = new OnOperateListener() {
        @Override
        public void onStagePayClick(StageInfoWarpModel stageInfoWarpModel) {
            // Stored before the check, so a null plan inside the wrapper clears any earlier
            // selection.
            mSelectStageInformationModel = stageInfoWarpModel.mStageInformationModel;

            boolean hasSelectStage = hasSelectStage();
            if (!hasSelectStage) {
                return;
            }
            boolean hasSMSVerify = CtripPayInit.INSTANCE.isSupportSMSVerifyWithTakeSpend(); // 短信验证开关
            if (hasSMSVerify) {
                if ("NEMO".equals(mCacheBean.stageInfoModel.realSource)) {
                    submitPay("");
                } else {
                    verifySMSAndPay();
                }
            } else {
                if ("NEMO".equals(mCacheBean.stageInfoModel.realSource) &&
                        ((mCacheBean.userInfoSaveFlag >> 5) & 1) == 0) {
                    TakeSpendAccountSyncPrompt.newInstance(getView().getFragmentManager(), mCacheBean.stageInfoModel.userName,
                            mCacheBean.stageInfoModel.idCardWithMask,
                            new TakeSpendAccountSyncPrompt.Callback() {
                                @Override
                                public void onAgree(@NotNull DialogInterface dialog) {
                                    dialog.dismiss();

                                    // 展示完成，走正常流程
                                    processCommonVerification();
                                }
                            }).show();
                } else {
                    processCommonVerification();
                }
            }
        }
    };

    @Override
    public void onAttach() {
        if (getView() != null) {
            getView().setFragmentDelegate(mFragmentDelegate);
            getView().setOnOperateListener(mOperateListener);
        }
    }

    /**
     * Always hides the password progress, then keeps the password screen open for error codes 22,
     * 23, 16 and 17 and removes it for all others.
     */
    public void removePasswordFragment() {
        if (mPayPasswordPresenter == null) {
            return;
        }
        mPayPasswordPresenter.dismissProgress();
        if (mCacheBean.errorCode != 22
                && mCacheBean.errorCode != 23
                && mCacheBean.errorCode != 16
                && mCacheBean.errorCode != 17) {
            mPayPasswordPresenter.removePasswordFragment();
        }
    }

    /**
     * Loads plans for the main pay page and switches on the loading state until a result arrives.
     */
    public void loadStageData() {
        if (getView() == null) return;
        getView().setTakeSpendLoading(true);
        PaySOTPCallback stageInfoCallback = new PaySOTPCallback<StageInfoQueryServiceResponse>() {
            @Override
            public void onSucceed(@NotNull StageInfoQueryServiceResponse sotpResponse) {
                // The stage-changed flag is read and reset before the view check, so it is cleared
                // even when the result is dropped.
                boolean isStageChanged = mCacheBean.isStageChanged;
                mCacheBean.isStageChanged = false;
                if (getView() == null || !getView().isAdded()) {
                    return;
                }
                // A failed result is handled and the code still goes on: loading is switched off
                // and the layout is redrawn from whatever stage data is in the cache bean.
                if (sotpResponse.result != 0) {
                    handleTakeSpendFailedViewChange(sotpResponse.resultMessage, isStageChanged);
                } else if (!StringUtil.emptyOrNull(sotpResponse.changeToast)) {
                    CommonUtil.showToast(sotpResponse.changeToast);
                }
                getView().setTakeSpendLoading(false);
                // Plans are shown only when status bit 0 is set and the list is not empty.
                // Otherwise the unusable view is shown and the plan layout is cleared.
                boolean hasLongTermStage = mCacheBean.stageInfoModel != null && (mCacheBean.stageInfoModel.currentStatus & 1) == 1;
                boolean hasStageListToChoose = mCacheBean.stageInfoModel != null && !CommonUtil.isListEmpty(mCacheBean.stageInfoModel.stageInformationList);
                if (hasLongTermStage && hasStageListToChoose) {
                    getView().updateTakeSpendStageLayout(mCacheBean.stageInfoModel.stageInformationList); // 刷新外层视图
                } else {
                    getView().showTakeSpendUnUseView();
                    getView().updateTakeSpendStageLayout(null);
                }
            }

            @Override
            public void onFailed(@Nullable SOTPClient.SOTPError sotpError) {
                // A missing error object gives an empty message, and then no toast is shown.
                boolean isStageChanged = mCacheBean.isStageChanged;
                mCacheBean.isStageChanged = false;
                String message = sotpError != null ? sotpError.errorInfo : "";
                handleTakeSpendFailedViewChange(message, isStageChanged);
            }
        };
        PayTypeFragmentUtil.sendQueryQunarStageInfo(null, getView(), stageInfoCallback,
                mCacheBean,
                false,
                !mCacheBean.stageInfoModel.hasLoadedStageAgo,
                mCacheBean.stageInfoModel.fetchSelectedCoupon(),
                mCacheBean.originAbTestInfo, mCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel.status);
    }

    /**
     * Shared failure handling. When the query came from changing a plan, only the stage-change
     * loading stops and the layout keeps its current plans. Otherwise the layout is cleared so the
     * pay way shows as unusable.
     */
    private void handleTakeSpendFailedViewChange(String errorMessage, boolean isStageChanged) {
        if (getView() == null || !getView().isAdded()) return;
        if (!TextUtils.isEmpty(errorMessage)) {
            CommonUtil.showToast(errorMessage);
        }

        if (isStageChanged) {
            getView().stopStageChangeLoading();
        }
        getView().setTakeSpendLoading(false);
        if (!isStageChanged) {
            getView().updateTakeSpendStageLayout(null); // 刷新外层视图，让他展示不可用
        }
    }

    /**
     * Installed by onAttach; the fragment calls it with the wrapped plan the user tapped.
     */
    public interface OnOperateListener {

        void onStagePayClick(StageInfoWarpModel data);
    }

    /**
     * Called once the submit data, password and any SMS data are in the payment cache bean.
     */
    public interface OnTakeSpendStageSubmitListener {
        void onSendVerifyPayInfo();
    }

}
