/*
 * Builds and queries the pay-type screen of a payment fragment. initViews binds the layout's
 * views, registers this fragment as the scroll listener, seeds the shared CostAmount with
 * currency, amount and guarantee data from mCacheBean, fills the order summary prices and applies
 * theme colors and text styles. The small predicates below read mCacheBean and mSupportPayTypes,
 * the list of supported pay-type codes, to decide auto-pay, whether the choice can change, card
 * restrictions and whether a resubmit is intercepted. Every method first asks ASMUtils for a
 * dispatcher under its own key and index; if one is returned, the call and its arguments go to it
 * and the local body is skipped.
 */
package ctrip.android.pay.view.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.TextViewCompat;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.amount.CostAmount;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.utils.PriceUtil;
import ctrip.android.pay.business.viewmodel.PayOrderInfoViewModel;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.CharsHelper;
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.Views;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.commonview.PayTypePointInfoView;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.handle.PayQueryResultHandle;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.OrderDetailScrollView;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.android.pay.view.utils.PayReSubmitUtil;
import ctrip.android.pay.view.viewholder.DiscountViewHolder;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import java.util.ArrayList;
import java.util.List;

/**
 * Passes itself as both listener and callback to DiscountViewHolder, and as the scroll listener of
 * payTypeContentScrollView, so those objects call back into this fragment.
 */
public class PayTypeFragment extends PayBaseFragment implements CardBinFragment.OnCardbinFinishClickListener, OnBankSelectListener, CtripCustomerFragmentCallBack, CtripSpaceAndCancelCallBack, CtripHandleDialogFragmentEvent, ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>, PayTypeContentScrollView.OnScrollListener, IOnKeyBackEvent, IProcessPayFail, IThirdPayStatus, IPayTypeCallback, IGoDescriptionView, IPayFaceAuthView, ICardAVerisonCallback, ISmsCodeCallback, IOrdinayPaySmsCodeCallback {

    private View rootView;
    private CtripTitleView ctvTitle;
    private PayTypeContentScrollView payTypeContentScrollView;
    public TextView txtPayTypeHit;
    private LinearLayout llOrderSummaryTV;
    private CtripTextView ctvPayExplain;
    private LinearLayout llCtvSecurityExplain;
    private LinearLayout llCtvPayExplain;
    private LinearLayout llCtvPayWarmTip;
    private TextView ctvSecurityExplain;
    private TextView ctvWarmTip;

    private LinearLayout includeCommonPriceContainer;
    private View includeTopCommonPriceContainer;
    private DiscountViewHolder mDiscountViewHolder;
    private LinearLayout llAdditionInfoArrow;
    private LinearLayout llTopAdditionInfoArrow;
    private TextView tvAdditionInfoArrow;
    private TextView tvTopAdditionInfoArrow;
    private SVGImageView svgAdditionInfoArrow;
    private SVGImageView svgTopAdditionInfoArrow;
    private OrderDetailScrollView scAdditionInfoLay;
    private RelativeLayout rlAdditionInfoLay;
    private LinearLayout llAdditionInfoLay;
    private LinearLayout llPayType;
    private LinearLayout llPayTypeParent;
    private View vBankListLineBlue;
    private TextView tvTakeSpendAgreementDesc;
    private View vBankListLine;

    private TextView tvTotalPrice;
    private TextView tvSlavePrice;
    private TextView mIsRestrictView;
    /**
     * Starts false; isNoChange returns this value when the only supported type is 1 or 2, so a
     * single-card screen counts as changeable until something sets it true.
     */
    private boolean isRestrictOneCardNoUsed = false;    //是否限制不可使用

    private TextView tvTopTotalPrice;
    private TextView tvTopSlavePrice;

    /**
     * Starts empty, which makes isMultiPayWay return false because neither size test passes.
     */
    private List<Integer> mSupportPayTypes = new ArrayList<>();
    private Context mContext;
    private CtripTextView ctvSubmit;
    private PayTypePointInfoView pointLayout;
    private View llpointLayout;
    private View flScrollFrame; // 卡信息view

    //queryHandle
    private PayQueryResultHandle mPayQueryResultHandle = null;

    /**
     * Must run after rootView and the inherited mCacheBean are set, because both are dereferenced
     * without null checks, and before isPointChecked, which needs pointLayout.
     */
    private void initViews(View view) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 70);
        if (dispatcher != null) {
            dispatcher.accessFunc(70, new Object[]{view}, this);
            return;
        }
        // The operate mode is set to CHECK before any view is bound.
        updateOperateEnum(PayCardOperateEnum.CHECK);

        ctvTitle = view.findViewById(R.id.creditcard_title);
        ctvTitle.setLeftButtonIconfontColor(PayResourcesUtilKt.getColor(R.color.pay_color_333333));

        payTypeContentScrollView = view.findViewById(R.id.creditcard_scroll_new);
        includeTopCommonPriceContainer = view.findViewById(R.id.includeTopCommonPriceContainer);
        // The top and bottom price containers reuse the same child ids, so each lookup is scoped
        // to its container to get two distinct sets of price, arrow text and arrow icon views.
        tvTopTotalPrice = includeTopCommonPriceContainer.findViewById(R.id.tvTotalPrice);
        tvTopSlavePrice = includeTopCommonPriceContainer.findViewById(R.id.tvSlavePrice);
        llTopAdditionInfoArrow = includeTopCommonPriceContainer.findViewById(R.id.llAddtionInfoShow);
        tvTopAdditionInfoArrow = includeTopCommonPriceContainer.findViewById(R.id.tvAddtionInfoShow);
        svgTopAdditionInfoArrow = includeTopCommonPriceContainer.findViewById(R.id.svgAddtionInfoShow);
        // Scroll events from the content scroll view reach this fragment through
        // PayTypeContentScrollView.OnScrollListener.
        payTypeContentScrollView.setOnScrollListener(this);
        includeCommonPriceContainer = view.findViewById(R.id.includeCommonPriceContainer);
        llOrderSummaryTV = view.findViewById(R.id.llOrderSummaryTV);
        llAdditionInfoArrow = includeCommonPriceContainer.findViewById(R.id.llAddtionInfoShow);
        tvAdditionInfoArrow = includeCommonPriceContainer.findViewById(R.id.tvAddtionInfoShow);
        svgAdditionInfoArrow = includeCommonPriceContainer.findViewById(R.id.svgAddtionInfoShow);
        scAdditionInfoLay = view.findViewById(R.id.scAdditionInfoLay);
        rlAdditionInfoLay = view.findViewById(R.id.rlAdditionInfoLay);
        llAdditionInfoLay = view.findViewById(R.id.llAdditionInfoLay);

        // Runs only after both arrow rows and the addition-info layouts have been looked up.
        setClickedListenerToAmountLay();

        vBankListLine = view.findViewById(R.id.vBankListLine);

        tvTotalPrice = includeCommonPriceContainer.findViewById(R.id.tvTotalPrice);
        tvSlavePrice = includeCommonPriceContainer.findViewById(R.id.tvSlavePrice);

        llPayType = view.findViewById(R.id.llPayType);
        llPayTypeParent = view.findViewById(R.id.llPayTypeParent);
        llCtvSecurityExplain = view.findViewById(R.id.llCtvSecurityExplain);
        ctvSecurityExplain = (TextView) Views.findViewById(view, R.id.ctvSecurityExplain);
        ctvPayExplain = view.findViewById(R.id.ctvPayExplain);
        llCtvPayExplain = view.findViewById(R.id.llCtvPayExplain);
        llCtvPayWarmTip = view.findViewById(R.id.llCtvWarmTip);
        ctvWarmTip = (TextView) Views.findViewById(view, R.id.ctvWarmTip);

        // The discount stub is inflated only for a non-null, valid discountCacheModel; otherwise
        // mDiscountViewHolder stays null and any later use has to allow for that.
        if (mCacheBean.discountCacheModel != null && mCacheBean.discountCacheModel.isValidate()) {
            ViewStub viewSubStub = view.findViewById(R.id.vs_pay_discouont_parent);
            LinearLayout payDiscountParent = (LinearLayout) viewSubStub.inflate();
            mDiscountViewHolder = new DiscountViewHolder(payDiscountParent, this, mCacheBean, this, mCacheBean.discountCacheModel, rootView);
        }


        initPayTypeItem(view);

        mIsRestrictView = view.findViewById(R.id.is_restrict_layout);
        // Unlike most lookups here, this one and the point-area lookups search rootView, not the
        // view argument.
        txtPayTypeHit = rootView.findViewById(R.id.pay_type_hint);
        //协议提示
        tvTakeSpendAgreementDesc = view.findViewById(R.id.pay_tv_take_spend_agreement_desc);
        vBankListLineBlue = view.findViewById(R.id.vBankListLineBlue);
        flScrollFrame = view.findViewById(R.id.creditcard_frame); // 卡信息view

        initGiftCard(view);

        ctvSubmit = view.findViewById(R.id.ctvSubmit);
        pointLayout = (PayTypePointInfoView) Views.findViewById(rootView, R.id.layout_pay_type_info_area_point_b);
        llpointLayout = Views.findViewById(rootView, R.id.pay_ll_type_info_area_point);
        // The shared CostAmount instance is reset with initParams and then given the submit button
        // to watch, the formatted main currency, the main amount in priceValue units, the
        // guarantee flag and the take-spend activation flag.
        CostAmount.Companion.getInstance().initParams()
                .watch(ctvSubmit)
                .currency(PriceUtil.formatCNYCurrency(mCacheBean.orderInfoModel.mainCurrency))
                .orderAmount(mCacheBean.orderInfoModel.mainOrderAmount.priceValue)
                .isGurantee(mCacheBean.isGurantee)
                .canActivateWithTakeSpend(mCacheBean.takeSpendViewModel.canActivate);
        setOrderSummary();
        setPayRemind();
        setMyAccountTip();

        // The main currency goes through CharsHelper.getFormatCurrency and the slave currency
        // through PriceUtil.formatCNYCurrency; both amounts are passed as the raw long priceValue.
        PayOrderInfoViewModel orderInfoModel = mCacheBean.orderInfoModel;
        if (orderInfoModel != null) {
            long mainAmount = orderInfoModel.mainOrderAmount.priceValue;
            String mainCurrency = CharsHelper.getFormatCurrency(orderInfoModel.mainCurrency);

            PayOrderInfoViewModel orderInfoModel2 = mCacheBean.orderInfoModel;
            long slaveAmount = orderInfoModel2.slaveOrderAmount.priceValue;
            String slaveCurrency = PriceUtil.formatCNYCurrency(orderInfoModel2.slaveCurrency);

            setOrderSummaryPrice(mainAmount, mainCurrency, slaveAmount, slaveCurrency);
        }

        // Both explain rows start hidden here whatever their layout default is.
        llCtvPayExplain.setVisibility(View.GONE);
        llCtvSecurityExplain.setVisibility(View.GONE);

        // Guarantee info is shown only while no pay result has been stored.
        if (mCacheBean.payResultModel == null) {
            showGurantee();
        }

        //初始化默认支付方式
        initDefaultPayInfoLayout();
        // For a hotel business in guarantee mode the submit button is tagged with
        // R.string.hotel_order_assure and the title becomes the guarantee title; other cases keep
        // the layout defaults.
        if (PayUtil.isBU_Hotel(mCacheBean.busType) && mCacheBean.isGurantee) {
            ctvSubmit.setTag(R.string.hotel_order_assure);
            ctvTitle.setTitleText(R.string.guarantee_type);
        }
        initBaiduWalletDisplay();

        // One theme resource id serves as background for the three divider lines and as the paint
        // color of both arrow icons, and style id 5 is applied to every link-like text view, so
        // they all change together with the theme.
        int resId = CodeBasedThemeHelper.getResId(5);
        vBankListLineBlue.setBackgroundResource(resId);
        Views.findViewById(view, R.id.view_pay_desc_divider).setBackgroundResource(resId);
        Views.findViewById(view, R.id.view_pay_desc_security_divider).setBackgroundResource(resId);
        svgTopAdditionInfoArrow.setSvgPaintColor(PayResourcesUtilKt.getColor(resId));
        svgTopAdditionInfoArrow.setSvgSrc(R.raw.pay_btn_arrow_blue_down_svg, getContext());
        svgAdditionInfoArrow.setSvgPaintColor(PayResourcesUtilKt.getColor(resId));
        svgAdditionInfoArrow.setSvgSrc(R.raw.pay_btn_arrow_blue_down_svg, getContext());
        ctvSubmit.setBackgroundResource(CodeBasedThemeHelper.getButtonBackgroundId());
        TextViewCompat.setTextAppearance(tvTopAdditionInfoArrow, CodeBasedThemeHelper.getStyleId(5));
        TextViewCompat.setTextAppearance(tvAdditionInfoArrow, CodeBasedThemeHelper.getStyleId(5));
        TextViewCompat.setTextAppearance(ctvPayExplain, CodeBasedThemeHelper.getStyleId(5));
        TextViewCompat.setTextAppearance(ctvSecurityExplain, CodeBasedThemeHelper.getStyleId(5));
        TextViewCompat.setTextAppearance(ctvWarmTip, CodeBasedThemeHelper.getStyleId(5));
        // The work is posted to the view's message queue, so it runs after initViews returns
        // rather than during it, and only when no coupon has been chosen for the pay type.
        if (!mCacheBean.isCouponSelectedForPayType) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    IChangeDispatcher dispatcher = ASMUtils.getInterface("563dc2baf909f72a4caa742a58adf6cd", 1);
                    if (dispatcher != null) {
                        dispatcher.accessFunc(1, new Object[]{}, this);
                    }
                }
            });
        }
    }

    /**
     * Auto-pay needs both mCacheBean.isAutoPay and a selected type of 0 or 8; with isAutoPay true
     * and type 2 the switch reaches default and returns false.
     */
    private boolean isAutoPay() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 33);
        if (dispatcher != null)
            return (boolean) dispatcher.accessFunc(33, new Object[]{}, this);

        if (mCacheBean.isAutoPay) {
            int selectPayType = mCacheBean.selectPayInfo.selectPayType;
            switch (selectPayType) {
                case 0:
                case 8:
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Only selected type 2 marks the query handle as a card pay request; for other types nothing
     * is created or changed.
     */
    private void isCardPayRequest() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 92);
        if (dispatcher != null) {
            dispatcher.accessFunc(92, new Object[]{}, this);
            return;
        }
        if (mCacheBean.selectPayInfo.selectPayType == 2) {
            initPayQueryResultHandle();
            mPayQueryResultHandle.mIsCardPayRequest = true;
        }
    }

    /**
     * The helper returns a nullable Boolean, so null is checked before unboxing and counts as not
     * showing.
     */
    private boolean isHalfPasswordFragmentShowing() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 149);
        if (dispatcher != null)
            return (boolean) dispatcher.accessFunc(149, new Object[]{}, this);

        Boolean result = PayHalfScreenUtilKt.isHalfPasswordFragmentShowing(getFragmentManager());
        if (result != null && result) {
            return true;
        }
        return false;
    }

    /**
     * Types 1 and 2 are never intercepted; every other type defers to
     * PayReSubmitUtil.isInterceptThirdReSubmit with the cache bean and this fragment.
     */
    private boolean isInterceptThirdReSubmitToNonBankCard(int selectedType) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 43);
        if (dispatcher != null)
            return (boolean) dispatcher.accessFunc(43, new Object[]{selectedType}, this);

        if (selectedType == 2 || selectedType == 1) {
            return false;
        }

        boolean isInterceptResubmit = false;

        if (PayReSubmitUtil.isInterceptThirdReSubmit(mCacheBean, this)) {
            isInterceptResubmit = true;
        }
        return isInterceptResubmit;
    }

    /**
     * The flag is boxed as a Byte of 1 or 0 for the dispatcher. Locally, more than one type is
     * always multi; exactly one type counts only if it differs from 4 when flag is true or 3 when
     * false. Example: list [3], flag false gives 3 != 3, so false; the same list with flag true
     * gives 3 != 4, so true.
     */
    private boolean isMultiPayWay(boolean flag) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 90);
        if (dispatcher != null)
            return (boolean) dispatcher.accessFunc(90, new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this);

        return mSupportPayTypes.size() > 1
                || mSupportPayTypes.size() == 1 && mSupportPayTypes.get(0) != (flag ? 4 : 3);
    }

    /**
     * 只有一种支付方式时：卡类支付取决于是否限制不可使用，其他支付方式不可切换
     */
    private boolean isNoChange() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 79);
        if (dispatcher != null)
            return (boolean) dispatcher.accessFunc(79, new Object[]{}, this);

        boolean flag;
        // Types 1 and 2 get the same answer, so their order does not matter; any list size other
        // than one returns false.
        if (PayUtil.isSizeOne(mSupportPayTypes)) {
            if (PayUtil.isSupportPayType(1, mSupportPayTypes)) {
                flag = isRestrictOneCardNoUsed;
            } else if (PayUtil.isSupportPayType(2, mSupportPayTypes)) {
                flag = isRestrictOneCardNoUsed;
            } else {
                flag = true;
            }
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * 判断是否存在一种借记一种贷记约束
     */
    private boolean isOneCreditAndDebit() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 39);
        if (dispatcher != null)
            return (boolean) dispatcher.accessFunc(39, new Object[]{}, this);

        boolean isRestrictDebitCard = false;
        boolean isRestrictCreditCard = false;

        // A null mCacheBean yields false. The debit check, restriction with argument true and type
        // 2 absent, is tried first; the credit check runs only if that fails, and either one makes
        // the result true.
        if (mCacheBean != null) {
            if (PayUtil.isRestrictOneCard(true, mCacheBean) && !PayUtil.isSupportPayType(2, mSupportPayTypes)) {
                isRestrictDebitCard = true;
            } else if (PayUtil.isRestrictOneCard(false, mCacheBean) && !PayUtil.isSupportPayType(1, mSupportPayTypes)) {
                isRestrictCreditCard = true;
            }
        }
        return isRestrictDebitCard || isRestrictCreditCard;
    }

    private boolean isPointChecked() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 165);
        if (dispatcher != null)
            return (boolean) dispatcher.accessFunc(165, new Object[]{}, this);

        // isShown is true only when the view and all its ancestors are visible, so a checked
        // switch inside a hidden area is still reported as unchecked.
        return pointLayout.isShown() && pointLayout.getSwitch().isChecked();
    }

    /**
     * 三星支付需要设备支持NFC，不支持时提示并返回false
     */
    private boolean isSupportThirdPay(int payType) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 128);
        if (dispatcher != null)
            return (boolean) dispatcher.accessFunc(128, new Object[]{payType}, this);

        // Only type 14 is checked against PayUtil.isSupportNfc(mContext); every other type returns
        // true without any alert.
        if (14 == payType && !PayUtil.isSupportNfc(mContext)) {
            AlertUtils.showErrorInfo(getActivity(),
                    PayResourcesUtilKt.getString(R.string.pay_samsung_pay_need_nfc),
                    PayResourcesUtilKt.getString(R.string.yes_i_know), "");
            return false;
        }
        return true;
    }

}
