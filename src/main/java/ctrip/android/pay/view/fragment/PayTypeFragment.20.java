/*
 * Drives the payment page: it stores the selected pay type, card, point usage and take-spend stage
 * in the shared mCacheBean, mirrors them into the CostAmount singleton, and refreshes the
 * discount, point, card-expiry and take-spend views. Every method first asks ASMUtils for a
 * dispatcher under its own index. If one is returned, the method hands its arguments to it and
 * returns without running its own body. Payment failures enter through
 * startPayFailProcssWithErrorCode, which routes the cached error code to a reload, risk-control
 * block, success path, bank association, fingerprint or face-auth flow. Selection changes go
 * through updateSelectPayData, which fills the cache before adjusting the take-spend views.
 */
package ctrip.android.pay.view.fragment;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.amount.CostAmount;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.bankcard.utils.BusinessCardUtil;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.risk.verify.face.PayFaceAuthFragment;
import ctrip.android.pay.business.utils.LogTraceUtil;
import ctrip.android.pay.business.utils.TakeSpendUtils;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.business.viewmodel.StageInfoWarpModel;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.server.model.StageInformationModel;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.presenter.DefaultPayTypePresenter;
import ctrip.android.pay.presenter.PayDiscountPresenter;
import ctrip.android.pay.presenter.PayOrdinaryPasswordPresenter;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.commonview.PayTypePointInfoView;
import ctrip.android.pay.view.commonview.TakeSpendListView;
import ctrip.android.pay.view.commonview.TakeSpendView;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.sdk.base.PayTransationWorker;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.android.pay.view.viewholder.CardExpireDatePromptViewHolder;
import ctrip.android.pay.view.viewholder.DiscountViewHolder;
import ctrip.android.pay.view.viewholder.PayPointViewHolder;
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * payment page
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
        ICardAVerisonCallback,
        ISmsCodeCallback,
        IOrdinayPaySmsCodeCallback {

    /**
     * Its internalPaySuccess is called when the cached error code is 26.
     */
    private PayTransationWorker mPayWorker = null;
    /**
     * Its inner password presenter is closed on cached error code 16; a null outer or inner
     * presenter skips that step.
     */
    private PayOrdinaryPasswordPresenter mPayOrdinaryPasswordPresenter = null;
    /**
     * Adds or removes the discount tip in updateCouponViews; when null, that update is skipped.
     */
    private DefaultPayTypePresenter mDefaultPayTypePresenter;
    /**
     * Disabled by updateTakeSpendStageLayout when there is no stage list or no preselected stage.
     */
    private CtripTextView ctvSubmit;
    private PayTypeContentScrollView payTypeContentScrollView;
    private PayPointViewHolder pointViewHolder;
    /**
     * Re-initialised after a coupon change; its clicked item, if any, shows loading in
     * startLoading.
     */
    private DiscountViewHolder mDiscountViewHolder;
    /**
     * Its expiry operate flag is reset to false on every pay-type selection.
     */
    private CardExpireDatePromptViewHolder mCardExpireDatePromptViewHolder;
    /**
     * Hidden whenever the selected type is not 512; the 512 branch calls
     * initTakeSpendTemporaryRaiseView instead.
     */
    private View mTakeSpendRaiseView;
    /**
     * Only tested for null: the coupon tip update runs only while this view exists.
     */
    private TextView mCouponTipTv;
    private View rootView;
    /**
     * Holds the result of closePasswordFragment from the error-code-16 branch.
     */
    public boolean isPWDHome = false;
    /**
     * Its isShown result decides whether the holder's used point amount is stored or zero.
     */
    private PayTypePointInfoView pointLayout;
    /**
     * When non-null, stopStageLoading marks it spaceable before stopping the list's loading.
     */
    public CtripBaseDialogFragmentV2 ctripBaseDialogFragmentV2;
    /**
     * Copied onto the selected card model and used to derive that card's isNewCard flag.
     */
    public PayCardOperateEnum operateEnum;
    private TakeSpendListView takeSpendListView;
    private TextView tvTakeSpendAgreementDesc;
    /**
     * Created on demand by inflateTakeSpendLayout the first time a stage layout is shown.
     */
    private TakeSpendView viewTakeSpend;

    /**
     * handler dialog callback
     */
    @Override
    public void showDiscountAlertHandler(CharSequence desc, ArrayList<PDiscountInformationModel> discountInformationModels,
                                         CtripDialogHandleEvent handleEvent) {
        // a hotfix patch, when installed, replaces this method
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 166) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 166)
                    .accessFunc(166, new Object[]{desc, discountInformationModels, handleEvent}, this);
            return;
        }
        // The discount item is removed and the half-screen button refreshed before the alert is
        // shown; the callbacks below then decide what follows.
        removeDiscountItem();
        updatePayHalfScreenBtn();
        // The anonymous adapter has its own dispatcher indices. Cancel closes the half-screen
        // fragments, continue gives up the discount, and choosing applies another discount and
        // switches points off. The last two run handleEvent only when it is non-null; the trailing
        // 2 and -1 go to showDiscountAlert unchanged.
        showDiscountAlert(desc, discountInformationModels, new PayDiscountPresenter.DiscountCallbackAdapter() {
            @Override
            public void onCancel() {
                if (ASMUtils.getInterface("9412388a211c774fb7f304bbfc2195a3", 3) != null) {
                    ASMUtils.getInterface("9412388a211c774fb7f304bbfc2195a3", 3).accessFunc(3, new Object[0], this);
                    return;
                }
                // Cancel removes every half-screen fragment from this fragment's manager and never
                // calls handleEvent.
                PayHalfScreenUtilKt.removeHalfScreenAllFragment(PayTypeFragment.this.getFragmentManager());
            }

            @Override
            public void onContinue() {
                if (ASMUtils.getInterface("9412388a211c774fb7f304bbfc2195a3", 1) != null) {
                    ASMUtils.getInterface("9412388a211c774fb7f304bbfc2195a3", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                gaveUpDiscount();
                if (handleEvent != null) {
                    handleEvent.callBack();
                }
            }

            @Override
            public void onChooseDiscount(@NotNull PDiscountInformationModel informationModel) {
                if (ASMUtils.getInterface("9412388a211c774fb7f304bbfc2195a3", 2) != null) {
                    ASMUtils.getInterface("9412388a211c774fb7f304bbfc2195a3", 2)
                            .accessFunc(2, new Object[]{informationModel}, this);
                    return;
                }
                // The new coupon is applied before points are switched off, and only then does the
                // caller's event run.
                updateCouponViews(informationModel);
                PayTypeFragment.switchOffPoint(PayTypeFragment.this);
                if (handleEvent != null) {
                    handleEvent.callBack();
                }
            }
        },2,-1);
    }

    /**
     * update the coupon view
     *
     * @param informationModel the selected discount
     */
    public void updateCouponViews(PDiscountInformationModel informationModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 59) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 59)
                    .accessFunc(59, new Object[]{informationModel}, this);
            return;
        }
        // The tip changes only when both the tip view and the presenter exist; the divider is
        // hidden in every case, even when nothing was updated.
        if (mCouponTipTv != null && mDefaultPayTypePresenter != null) {
            mDefaultPayTypePresenter.addOrDelDiscountTip(informationModel);
            if (mDiscountViewHolder != null)
                mDiscountViewHolder.initView();
        }
        setBankDividerShown(false);
    }
    public void showTakeSpendAgreement(boolean isShow) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 194) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 194)
                    .accessFunc(194, new Object[]{Byte.valueOf(isShow ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The link movement method makes clickable spans in the agreement text react to taps, and
        // the transparent highlight removes the pressed tint. The text is built from the display
        // setting read with key 54.
        if (isShow) {
            tvTakeSpendAgreementDesc.setMovementMethod(LinkMovementMethod.getInstance());
            tvTakeSpendAgreementDesc.setHighlightColor(Color.TRANSPARENT);
            tvTakeSpendAgreementDesc.setText(TakeSpendUtils.buildAgreementDeclaration(getActivity(),mCacheBean.getStringFromPayDisplaySettings(54)));
            tvTakeSpendAgreementDesc.setVisibility(View.VISIBLE);
            return;
        }
        if (tvTakeSpendAgreementDesc != null) {
            tvTakeSpendAgreementDesc.setVisibility(View.GONE);
        }
    }

    /**
     * show unuse view
     */
    public void showTakeSpendUnUseView() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 136) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 136).accessFunc(136, new Object[0], this);
            return;
        }
        // Shows an error dialog tagged "TAKE_SPEND_UN_USE"; on confirm it logs c_pay_loanpay_error
        // with order id, request id and bus type, each turned into a string by concatenating with
        // "".
        AlertUtils.showErrorInfo(this, PayResourcesUtilKt.getString(R.string.pay_take_spend_unuse_dialog),
                PayResourcesUtilKt.getString(R.string.pay_take_spend_confirm),"TAKE_SPEND_UN_USE",
                new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        if (ASMUtils.getInterface("b9ff8ffad3bfd88eff813e72387041d9", 1) != null) {
                            ASMUtils.getInterface("b9ff8ffad3bfd88eff813e72387041d9", 1)
                                    .accessFunc(1, new Object[0], this);
                            return;
                        }
                        PayUbtLogUtilKt.payLogCode("c_pay_loanpay_error", mCacheBean.orderInfoModel.orderID
                                + "", mCacheBean.requestID, mCacheBean.busType + "");

                    }
                });

    }

    @Override
    public void startLoading() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 4) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // The scroll view always enters loading; the discount item shows loading only if one was
        // clicked.
        payTypeContentScrollView.setLoading(true);
        if (mDiscountViewHolder != null
                && mDiscountViewHolder.getClickedItemView() != null) {
            mDiscountViewHolder.getClickedItemView().startLoading();
        }
    }

    @Override
    public boolean startPayFailProcssWithErrorCode(int errorCode, String message) {
        // This method keeps the dispatcher in a local and unboxes its Boolean result, because it
        // must return a value.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 100);
        if (dispatcher != null) {
            return (Boolean) dispatcher.accessFunc(100, new Object[]{Integer.valueOf(errorCode), message}, this);
        }

        // Branches on the cached mCacheBean.errorCode. Cases that return true handle the failure
        // here. Cases that break, and unlisted codes, return false; the message argument is read
        // only by case 48.
        switch (mCacheBean.errorCode) {
            case 5:
            case 18:
                reloadFragment();
                break;
            case 16:
                // Case 16 closes the password fragment when both presenters exist and records the
                // result in isPWDHome, then blocks with risk control and returns true. Case 17
                // blocks the same way but returns false.
                if (mPayOrdinaryPasswordPresenter != null &&
                        mPayOrdinaryPasswordPresenter.getPayPasswordPresenter() != null) {
                    isPWDHome = mPayOrdinaryPasswordPresenter.getPayPasswordPresenter().closePasswordFragment();
                }
                blockProcessWithRiskCtrl(mExcuteBlockProcess);
                return true;
            case 17:
                blockProcessWithRiskCtrl(mExcuteBlockProcess);
                break;
            // Code 13 takes no action and falls through to return false.
            case 13:
                break;
            case 4:
            case 8:
                // The flag is set before doSuccessTask, so the success task already sees
                // handledBeforeUnder as true.
                mCacheBean.handledBeforeUnder = true;
                doSuccessTask();
                return true;
            case 48:
                // The bank code comes from the card currently selected in cardViewPageModel,
                // paired with the failure message.
                associateWithBank(
                        message, mCacheBean.cardViewPageModel.selectCreditCard.getOriginalBankCode());
                return true;
            case 9:
                responseOnFingerPayFailed();
                break;
            case 26:
                mPayWorker.internalPaySuccess();
                return true;
            case 42:
                // Code 42 runs the failed-or-cancelled face-auth path with false; code 41 starts a
                // new face-auth instead.
                faceAuthFailedOrCancel(false);
                return true;
            case 41:
                // The face-auth fragment gets the log trace from the cache and this fragment as
                // its view. For type 512 its realSource is copied from the stage info, and then it
                // opens as a half-screen.
                PayFaceAuthFragment faceAuthFragment = PayFaceAuthFragment.Companion.newInstance(LogTraceUtil.getLogTraceViewModel(mCacheBean), this);
                // 512: take spend pay type
                if (mCacheBean.selectPayInfo.selectPayType == 512 && faceAuthFragment != null && mCacheBean != null && mCacheBean.stageInfoModel != null) {
                    faceAuthFragment.setRealSource(mCacheBean.stageInfoModel.realSource);
                }
                PayHalfScreenUtilKt.go2HalfFragment(getFragmentManager(), faceAuthFragment);
                return true;
            default:
                break;
        }
        return false;
    }

    public void stopStageChangeLoading() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 198) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 198).accessFunc(198, new Object[0], this);
            return;
        }
        if (viewTakeSpend != null) {
            viewTakeSpend.stopStageChangeLoading();
        }

    }

    public void stopStageLoading() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 197) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 197).accessFunc(197, new Object[0], this);
            return;
        }
        // Loading stops only when both the list and the dialog exist; the dialog is made spaceable
        // first.
        if (takeSpendListView != null) {
            if (ctripBaseDialogFragmentV2 != null) {
                ctripBaseDialogFragmentV2.bIsSpaceable=true;
                takeSpendListView.stopStageLoading();
            }
        }
    }

    /**
     * store the used point amount in the cache
     */
    @Override
    public void updateUsedPointAmount() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 169) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 169).accessFunc(169, new Object[0], this);
            return;
        }
        // Points count only when the holder exists and the points layout is shown; otherwise 0 is
        // stored, so a hidden points section contributes nothing.
        if (pointViewHolder != null && pointLayout.isShown()) {
            mCacheBean.usedPointAmount = pointViewHolder.getUsedPointAmount();
        } else {
            mCacheBean.usedPointAmount = 0;
        }
    }

    /**
     * update the deatail of the select pay type
     *
     * @param payInfo pay info of the select pay type
     */
    public void updateDetaultSelectPayData(PayInfoModel payInfo) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 53) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 53).accessFunc(53, new Object[]{payInfo}, this);
            return;
        }
        if (payInfo != null) {
            // Called before the cached selection is overwritten, with the incoming payInfo.
            isNeedRequestPointInfo(payInfo);
            mCacheBean.selectPayInfo.selectPayType = payInfo.selectPayType;
            // The cache keeps a reference to the same card object, so the operateEnum and
            // isNewCard set below are also visible through mCacheBean.
            mCacheBean.selectPayInfo.selectCardModel =
                    payInfo.selectCardModel;
            if (payInfo.selectCardModel != null) {
                // CostAmount receives the status bitmap of the card just stored in the cache.
                CostAmount.Companion.getInstance().cardStatusBitMap(mCacheBean.selectPayInfo.selectCardModel.cardStatusBitMap);
                payInfo.selectCardModel.operateEnum = operateEnum;
                payInfo.selectCardModel.isNewCard = BusinessCardUtil.INSTANCE.isNewCard(operateEnum);
            }
            mCacheBean.selectPayInfo.brandId =
                    payInfo.brandId;
        }
        CostAmount.Companion.getInstance().selectPayType(mCacheBean.selectPayInfo.selectPayType);
    }

    /**
     * update select pay data
     *
     * @param payInfo pay info of the select pay type
     */
    public void updateSelectPayData(@NotNull PayInfoModel payInfo) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 52) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 52).accessFunc(52, new Object[]{payInfo}, this);
            return;
        }
        // The cache is filled first, so the 512 check below reads the newly selected type.
        updateDetaultSelectPayData(payInfo);

        if (mCardExpireDatePromptViewHolder != null) {
            mCardExpireDatePromptViewHolder.setCardExpireDateOperate(false);
        }
        // 512: take spend pay type
        if (mCacheBean.selectPayInfo.selectPayType == 512) {
            // The stage flags are reset so the next stage load counts as a first load, and the
            // take-spend stage count starts from the cached stageCount.
            mCacheBean.stageInfoModel.hasLoadedStageAgo = false;
            mCacheBean.stageInfoModel.isFirstLoad = true;
            mCacheBean.takeSpendViewModel.takeSpendStageCount =
                    mCacheBean.stageCount;
            initTakeSpendTemporaryRaiseView();
        } else {
            mTakeSpendRaiseView.setVisibility(View.GONE);
        }
    }

    /**
     * update  take spend view
     *
     * @param infoWarpModels bank stage list
     */
    public void updateTakeSpendStageLayout(List<StageInformationModel> infoWarpModels) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 81) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 81)
                    .accessFunc(81, new Object[]{infoWarpModels}, this);
            return;
        }
        // The take-spend view is inflated only once; later calls reuse it.
        if (viewTakeSpend == null) {
            inflateTakeSpendLayout();
        }

        viewTakeSpend.setVisibility(View.VISIBLE);

        // The protocol ViewStub is handed over only when rootView exists; the protocol itself is
        // always generated from the stage info.
        if (rootView != null) {
            ViewStub viewStub = rootView.findViewById(R.id.vs_pay_takespend_protocol);
            viewTakeSpend.setPayTakeSpendUserProtocol(viewStub);
        }
        viewTakeSpend.generateUserProtocol(mCacheBean.stageInfoModel);
        viewTakeSpend.hideBubbleView();
        // Bit 5 of userInfoSaveFlag is tested: 0x20 gives (32>>5)&1 = 1, while 0x1F gives 0. An
        // empty name is shown only when the bit is set and SMS verification with take-spend is
        // unsupported.
        if (((mCacheBean.userInfoSaveFlag >> 5) & 1) == 1
                && !CtripPayInit.INSTANCE.isSupportSMSVerifyWithTakeSpend()) {
            viewTakeSpend.updateUserName("");
        } else {
            viewTakeSpend.updateUserName(PayResourcesUtilKt.getString(R.string.pay_takespend_account, mCacheBean.stageInfoModel.userName));
        }
        viewTakeSpend.showProtocolAndUserName();

        // A null or empty result puts the view in its error state, disables submit and stops
        // before any stage is chosen.
        List<StageInfoWarpModel> stageInfoWarpModels = TakeSpendUtils.makeStages(infoWarpModels);

        if (CommonUtil.isListEmpty(stageInfoWarpModels)) {
            viewTakeSpend.error();
            ctvSubmit.setEnabled(false);
            return;
        }
        StageInfoWarpModel chooseWarpModel = null;
        // The first stage whose status has its lowest bit set is selected. For example, status 3
        // (binary 11) is chosen and status 2 is skipped; later matches stay unselected.
        for (StageInfoWarpModel stageInfoWarpModel : stageInfoWarpModels) {
            StageInformationModel current = stageInfoWarpModel.mStageInformationModel;
            if (current != null && (current.status & 0x01) == 0x01) {
                stageInfoWarpModel.mIsSelected = true;
                chooseWarpModel = stageInfoWarpModel;
                break;
            }
        }
        // CostAmount is told the chosen stage count only when a stage with model data was found.
        if (chooseWarpModel != null && chooseWarpModel.mStageInformationModel != null) {
            CostAmount.Companion.getInstance().takeSpendStageCount(chooseWarpModel.mStageInformationModel.stageCount);
        }
        // With no preselected stage, submit is disabled, yet the statement (given null) and the
        // stage list are still shown.
        if (chooseWarpModel == null) {
            ctvSubmit.setEnabled(false);
        }
        viewTakeSpend.setRepayStatement(chooseWarpModel);
        viewTakeSpend.showStage(stageInfoWarpModels);
        // The coupon view is refreshed last, after the stages are in place.
        updateTakeSpendCouponView(viewTakeSpend);
    }

}
