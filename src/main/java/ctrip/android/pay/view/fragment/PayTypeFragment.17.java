/*
 * Runs the payment-type step of checkout inside a fragment that is itself the listener for
 * card-bin, bank selection, dialog, list-choice, scroll, back-key and verification callbacks.
 * initVariables seeds the fragment's state from the inherited mCacheBean. onActivityCreated fires
 * the order, notice and account requests. initDefaultPayInfoLayout then switches between a summary
 * of the chosen method and the full list. onBankSelected turns a picked card into a PayInfoModel
 * with a CHECK, UPDATE or ADD operation. initVariables must run before onBankSelected or
 * initDefaultPayInfoLayout, because it creates mHandler and points mOnBankSelectListener at this
 * fragment.
 */
package ctrip.android.pay.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.common.util.DeviceInfos;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.utils.LogTraceUtil;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.business.viewmodel.PayOrderInfoViewModel;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.presenter.PayTypeFramentNetwork;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayTypeFragmentUtil;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.commonview.PayTypePointInfoView;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.viewholder.CardExpireDatePromptViewHolder;
import ctrip.android.pay.view.viewholder.PayPointViewHolder;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.foundation.util.StringUtil;
import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.Nullable;

/**
 * Every callback interface is implemented here, so dialogs, the card-bin page and list choices all
 * report back to this single instance and share its fields and mCacheBean.
 */
public class PayTypeFragment extends PayBaseFragment
        implements CardBinFragment.OnCardbinFinishClickListener, OnBankSelectListener, CtripCustomerFragmentCallBack,
        CtripSpaceAndCancelCallBack, CtripHandleDialogFragmentEvent,
        ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>,
        PayTypeContentScrollView.OnScrollListener, IOnKeyBackEvent, IProcessPayFail, IThirdPayStatus, IPayTypeCallback,
        IGoDescriptionView, IPayFaceAuthView, ICardAVerisonCallback, ISmsCodeCallback, IOrdinayPaySmsCodeCallback {

    /**
     * Root of the inflated layout; the expiry prompt view holder is built against it, so it must
     * be set before handleExpiredView runs.
     */
    private View rootView;

    /**
     * Operation for the selected card; the expiry prompt in handleExpiredView only appears while
     * this is CHECK.
     */
    public PayCardOperateEnum operateEnum;
    private CtripTextView ctvSubmit;

    
    private LinearLayout llSelectedPayType;
    private LinearLayout llPayTypeParent;
    private View vBankListLine;
    private View vBankListLineBlue;
    private TextView mIsRestrictView;
    private PayTypePointInfoView pointLayout;
    private PayPointViewHolder pointViewHolder;
    private View mRestrictView;
    private TextView mTvRestrictView;
    private SVGImageView mSVGRestrictView;
    /**
     * When true, onBankSelected forces ADD for every card. initVariables resets it to false, sets
     * it through setIsRestrictOneCardNoUsed only when payment is restricted, and clears it again
     * when more than one pay type is supported.
     */
    private boolean isRestrictOneCardNoUsed = false;
    /**
     * Replaced by the cache bean's supportPayList reference when that list is non-empty, so both
     * share one list; it is used for the all-bank-card check on the restrict hint.
     */
    private List<Integer> mSupportPayTypes = new ArrayList<>();

    /**
     * Created lazily the first time a card that is about to expire is shown, then reused.
     */
    private CardExpireDatePromptViewHolder mCardExpireDatePromptViewHolder;

    /**
     * Set to this fragment in initVariables, so initDefaultPayInfoLayout replays a default card
     * through this fragment's own onBankSelected.
     */
    private OnBankSelectListener mOnBankSelectListener;

    /**
     * 当前View所在的Activity
     */
    private Context mContext;
    /**
     * Null until initVariables; onBankSelected posts its delayed half-screen opening on it.
     */
    private PayTypeHandler mHandler = null;

  
    @Nullable
    @Override
    public PaymentCacheBean getPaymentCacheBean() {
        // Same pattern as every method here: if ASMUtils.getInterface returns a handler for this
        // key and index, the call goes to its accessFunc with the arguments boxed in an Object
        // array and the local body is skipped; otherwise the inherited mCacheBean is returned.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 170) != null) {
            return (PaymentCacheBean) ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 170)
                    .accessFunc(170, new Object[0], this);
        }
        return mCacheBean;
    }

    /**
     * 跳转去卡bin页面，填写银行卡信息
     */
    @Override
    public void go2CardBinWithDiscount(@Nullable PDiscountInformationModel discount, @Nullable CharSequence content,
                                       @Nullable String bindCardPageChannel, boolean isAllowFinancialCardPay) {
        // Booleans are boxed as Byte 1 or 0 for the dispatched call; the local path hands every
        // argument unchanged to the card-bin presenter.
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 152) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 152)
                    .accessFunc(152, new Object[]{discount, content, bindCardPageChannel, new Byte(
                            isAllowFinancialCardPay ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        getGoToCardBinPresenter().go2CardBinWithDiscount(discount, content, bindCardPageChannel, isAllowFinancialCardPay);
    }

    /**
     * Shows the expiry prompt only for a GOINGEXPIRED card while the operation is CHECK; for any
     * other card, a null card or another operation it hides a prompt that already exists and
     * creates nothing.
     */
    public void handleExpiredView(CreditCardViewItemModel cardItemModel) {

        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 47) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 47).accessFunc(47, new Object[]{cardItemModel}, this);
            return;
        }

        if (cardItemModel != null &&
                cardItemModel.expiredStatus == CreditCardViewItemModel.CreditCardExpiredEnum.GOINGEXPIRED &&
                operateEnum == PayCardOperateEnum.CHECK) {
            if (mCardExpireDatePromptViewHolder == null) {
                // On confirm, the holder records that the change came from the expiry prompt and
                // keeps the previous operation. It then switches both the fragment and the cached
                // selected card to UPDATE, and opens the bank card half screen at index 0.
                mCardExpireDatePromptViewHolder = new CardExpireDatePromptViewHolder(rootView, getContext(), new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        if (ASMUtils.getInterface("aa25616d88896a09dba698b423ea7bab", 1) != null) {
                            ASMUtils.getInterface("aa25616d88896a09dba698b423ea7bab", 1)
                                    .accessFunc(1, new Object[0], this);
                            return;
                        }
                        getCardExpireDatePromptViewHolder(PayTypeFragment.this).setCardExpireDateOperate(true);
                        getCardExpireDatePromptViewHolder(PayTypeFragment.this).setOldOperateEnum(PayTypeFragment.this.operateEnum);
                        callUpdateOperateEnum(PayTypeFragment.this, PayCardOperateEnum.UPDATE);
                        PaymentCacheBean cacheBean = PayTypeFragment.this.mCacheBean;
                        cacheBean.selectPayInfo.selectCardModel.operateEnum = PayCardOperateEnum.UPDATE;
                        openCardHalfFragment(PayTypeFragment.this, 0, true);//直接拉银行卡半屏
                    }
                });
                mCardExpireDatePromptViewHolder.initView();
            }
            mCardExpireDatePromptViewHolder.showCardExpireDateView();
        } else {
            // The holder may not exist yet if no going-expired card was ever shown, hence the null
            // check before hiding.
            if (mCardExpireDatePromptViewHolder != null) {
                mCardExpireDatePromptViewHolder.hideCardExpireDateView();
            }
        }
    }

    /**
     * Logs the default pay type, then lays out the screen: a non-zero selectPayType shows the
     * summary and submit button, while zero shows the pay type list with restriction and discount
     * handling.
     */
    public void initDefaultPayInfoLayout() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 80) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 80).accessFunc(80, new Object[0], this);
            return;
        }

        // Type 0 is logged as "NoDefaultPayType"; otherwise the brandId is logged, or an empty
        // string when it is empty.
        if (mCacheBean.selectPayInfo.selectPayType != 0) {
            String brandID = mCacheBean.selectPayInfo.brandId;
            if (TextUtils.isEmpty(brandID)) {
                PayUbtLogUtilKt.paySelectcardLogTrace("o_pay_default_paytype",
                        "", mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
            } else {
                PayUbtLogUtilKt.paySelectcardLogTrace("o_pay_default_paytype", brandID, mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
            }
        } else {
            PayUbtLogUtilKt.paySelectcardLogTrace("o_pay_default_paytype", "NoDefaultPayType",
                    mCacheBean.orderInfoModel.orderID + "", mCacheBean.requestID, mCacheBean.busType + "");
        }
        if (mCacheBean.selectPayInfo.selectPayType != 0) {
            llSelectedPayType.setVisibility(View.VISIBLE);
            ctvSubmit.setVisibility(View.VISIBLE);
            llPayTypeParent.setVisibility(View.GONE);

            // Type 2 is the card case and is replayed through mOnBankSelectListener with isBack
            // taken from bit 0 of cardStatusBitMap, no discount and no promotion. For example, a
            // bitmap of 5 gives 5 & 1 = 1, so isBack is true. Other types refresh the info bar
            // from a temporary model that carries only the type and brand.
            if (mCacheBean.selectPayInfo.selectPayType != 2) {
                initTakeSpendTemporaryRaiseView();
                PayInfoModel payInfoModel = mCacheBean.selectPayInfo;
                PayInfoModel tempPayInfoModel = new PayInfoModel(payInfoModel.selectPayType, null, payInfoModel.brandId);
                updateInfoBar(tempPayInfoModel);
            } else {
                CreditCardViewItemModel cardItemModel = mCacheBean.selectPayInfo.selectCardModel;
                if (cardItemModel != null && mOnBankSelectListener != null) {
                    mOnBankSelectListener.onBankSelected(cardItemModel,
                            (cardItemModel.cardStatusBitMap & 1) == 1, null, false);
                }
            }
            setTitleRightButton();
        } else {
            // No default: only the list is visible, and both divider lines are hidden along with
            // the summary and the submit button.
            llPayTypeParent.setVisibility(View.VISIBLE);
            ctvSubmit.setVisibility(View.GONE);
            llSelectedPayType.setVisibility(View.GONE);
            vBankListLine.setVisibility(View.GONE);
            vBankListLineBlue.setVisibility(View.GONE);

            refreshPayLayout();
            //政策受限且没有被加入黑名单的话
            if (mCacheBean.isPayRestrict) {
                if (!mCacheBean.isPayRestrictBlack) {
                    if (llPayTypeParent.getVisibility() == View.VISIBLE) {
                        inflateRestrictView();
                        if (mRestrictView != null && mSVGRestrictView != null && mTvRestrictView != null) {
                            mRestrictView.setVisibility(View.VISIBLE);
                            mTvRestrictView.setText(getString(R.string.pay_type_limited_hint));
                            mSVGRestrictView.setSvgSrc(R.raw.pay_bank_limit, getContext());
                            mSVGRestrictView.setSvgPaintColor(PayResourcesUtilKt.getColor(R.color.pay_color_979797));
                            hideIsRestrictView();
                        } else {
                            mIsRestrictView.setVisibility(View.VISIBLE);
                            if (!PayUtil.areAllBankCard(mSupportPayTypes)) {
                                mIsRestrictView.setText(getString(R.string.pay_type_limited_hint));
                            }
                        }
                    }
                }
            } else {
                // Without a restriction both notice views are hidden, so a notice left over from
                // an earlier layout pass does not stay on screen.
                hideIsRestrictView();
                hideRestrictView();
            }
            // The discount refresh happens only on the list branch; the summary branch skips it.
            refreshDiscountView(false);
        }

    }

    /**
     * Must run first: it creates mHandler, sets the bank-select listener and context, and derives
     * the restriction flag from the cache bean.
     */
    public void initVariables() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 37) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 37).accessFunc(37, new Object[0], this);
            return;
        }
        mHandler = new PayTypeHandler(this);
        mOnBankSelectListener = this;
        mContext = getActivity();
        if (mCacheBean != null) {
            if (mCacheBean.defaultPayInfo != null) {
                updateDetaultSelectPayData(mCacheBean.defaultPayInfo);
            }
            isRestrictOneCardNoUsed = false;
            // is payrestrict
            if (mCacheBean.isPayRestrict) {
                setIsRestrictOneCardNoUsed();
            }
            if (!CommonUtil.isListEmpty(mCacheBean.supportPayList)) {
                mSupportPayTypes = mCacheBean.supportPayList;
                if (mSupportPayTypes.size() > 1) {
                    isRestrictOneCardNoUsed = false;
                }
            }
        }
        // Runs even when mCacheBean is null, after all cache-derived fields are set.
        checkCardAmountLimit();
    }

    /**
     * Compares the selection still stored in mCacheBean with the incoming one and marks points for
     * re-request when the pay type differs or, with both on cards (type 2), the cardInfoId
     * differs. A null card on either side or a missing pointViewHolder leaves the flag untouched.
     */
    public void isNeedRequestPointInfo(PayInfoModel payInfoModel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 54) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 54).accessFunc(54, new Object[]{payInfoModel}, this);
            return;
        }

        PayInfoModel infoModel = mCacheBean.selectPayInfo;
        if (infoModel.selectPayType != payInfoModel.selectPayType)//选择的支付方式改变 需要显示积分
        {
            if (pointViewHolder != null) {
                pointViewHolder.setNeedRequest(true);
            }
        } else {
            if (infoModel.selectPayType == 2 && payInfoModel.selectPayType == 2) {
                CreditCardViewItemModel cardItemModel = infoModel.selectCardModel;
                if (cardItemModel != null) {
                    CreditCardViewItemModel newCardItemModel = payInfoModel.selectCardModel;
                    if (newCardItemModel != null) {
                        if (cardItemModel.cardInfoId != newCardItemModel.cardInfoId)//卡改变 需要显示积分
                        {
                            if (pointViewHolder != null) {
                                pointViewHolder.setNeedRequest(true);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * After super, nothing happens without a cache bean. Finger support is recorded first, and the
     * requests below go out only for a non-zero orderID; the order-extend request also needs an
     * existing payResultModel.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 22) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 22).accessFunc(22, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        if (mCacheBean == null)
            return;
        mCacheBean.payUserVerifyInfoModel.getPayAccountInfoModel().
                setNativeSupportFinger(DeviceInfos.Companion.getInstance().isNativeSupportFinger());
        PayOrderInfoViewModel orderInfoModel = mCacheBean.orderInfoModel;
        if (orderInfoModel != null && orderInfoModel.orderID != 0) {
            if (mCacheBean.payResultModel != null) {
                PaymentSOTPClient.INSTANCE.
                        sendGetOrderExtend(orderInfoModel.payOrderCommModel, mCacheBean, orderExtendSuccessCallbcak);
            }
            PaymentSOTPClient.INSTANCE.
                    sendGetPaymentNoticeInfo(mCacheBean, mGetPaymentNoticeInterface, null);
            // The account-info request uses the cache bean's device, account and order models and
            // shows no loading indicator.
            PayTypeFramentNetwork network = new PayTypeFramentNetwork((CtripBaseActivity) getActivity(),
                    LogTraceUtil.getLogTraceViewModel(mCacheBean), mCacheBean.ctripPaymentDeviceInfosModel,
                    mCacheBean.payUserVerifyInfoModel.getPayAccountInfoModel(),
                    mCacheBean.orderInfoModel.payOrderCommModel);
            //获取用户指纹等信息
            network.sendWithoutLoadingGetAccountInfoService();

            sendGetCashPayNoticeService();
        }
    }

    /**
     * Ignores a null card. Otherwise it checks the amount limit, picks the card's operation,
     * stores the clone() of the item as the new selection and refreshes the info bar.
     */
    @Override
    public void onBankSelected(@Nullable CreditCardViewItemModel cardItemModel, boolean isBack,
                               @Nullable PDiscountInformationModel discountInformationModel, boolean isNeedCardPromotion) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 44) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 44)
                    .accessFunc(44, new Object[]{cardItemModel, new Byte(
                            isBack ? (byte) 1 : (byte) 0), discountInformationModel, new Byte(
                            isNeedCardPromotion ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (cardItemModel != null) {
            checkCardAmountLimit(cardItemModel);
            PaymentCardTypeCategoryEnum cardTypeCategory = cardItemModel.cardTypeCategory;
            PayInfoModel selectedPayTypeEn0 = new PayInfoModel();
            // With a null cardTypeCategory the pay type stays at the PayInfoModel default and the
            // operation is not changed.
            if (cardTypeCategory != null) {
                selectedPayTypeEn0.selectPayType = 2;
                // Bit 0 set means an existing card: NORMAL and GOINGEXPIRED give CHECK and EXPIRED
                // gives UPDATE. Bit 0 clear gives ADD.
                if ((cardItemModel.cardStatusBitMap & 1) == 1) {
                    CreditCardViewItemModel.CreditCardExpiredEnum expiredStatus = cardItemModel.expiredStatus;
                    if (expiredStatus == CreditCardViewItemModel.CreditCardExpiredEnum.NORMAL) {
                        updateOperateEnum(PayCardOperateEnum.CHECK);
                    } else if (expiredStatus == CreditCardViewItemModel.CreditCardExpiredEnum.EXPIRED) {
                        updateOperateEnum(PayCardOperateEnum.UPDATE);
                    } else if (expiredStatus == CreditCardViewItemModel.CreditCardExpiredEnum.GOINGEXPIRED) {
                        updateOperateEnum(PayCardOperateEnum.CHECK);
                    }
                } else {
                    updateOperateEnum(PayCardOperateEnum.ADD);
                }
                // The one-card restriction overrides whatever was chosen above, so every card goes
                // through ADD.
                if (isRestrictOneCardNoUsed) {
                    updateOperateEnum(PayCardOperateEnum.ADD);
                }
            }
            selectedPayTypeEn0.selectCardModel = cardItemModel.clone();
            selectedPayTypeEn0.brandId = cardItemModel.brandId;
            updateSelectPayData(selectedPayTypeEn0);
            updateInfoBar(selectedPayTypeEn0);
            // Opens the card half screen 500 ms later, and only when no point layout is visible,
            // so it does not open over the points view.
            if (isNeedCardPromotion && (pointLayout == null || !pointLayout.isShown())) {
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        if (ASMUtils.getInterface("99fe309d42a31f394d09638a993ecff9", 1) != null) {
                            ASMUtils.getInterface("99fe309d42a31f394d09638a993ecff9", 1)
                                    .accessFunc(1, new Object[0], this);
                            return;
                        }
                        openCardHalfFragment(PayTypeFragment.this, 0, true);//直接拉银行卡半屏
                    }
                }, 500);
            }
        }
    }


    /**
     * Only a cancel of the "currency_select_notice" dialog is logged; null, empty or other tags do
     * nothing.
     */
    @Override
    public void onCanceled(String tag) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 2) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 2).accessFunc(2, new Object[]{tag}, this);
            return;
        }
        if (!StringUtil.emptyOrNull(tag)) {
            if ("currency_select_notice".equals(tag)) {
                countLogCode("c_pay_foreign_dcccancel");
            }
        }
    }

    /**
     * The amount limit is rechecked on every finish. On cancel, the pay type selection dialog
     * tagged "paytype_select" reopens only if a pay type was already selected.
     */
    @Override
    public void onCardbinFinishClick(boolean cancel) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 86) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 86)
                    .accessFunc(86, new Object[]{new Byte(cancel ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        checkCardAmountLimit();
        if (cancel) {
            if (mCacheBean.selectPayInfo.selectPayType != 0) {
                PayTypeFragmentUtil.showPayTypeSelectDialog("paytype_select", getFragmentManager(),
                        this, getActivity());
            }
        }
    }
}
