package ctrip.android.pay.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.bus.Bus;
import ctrip.android.pay.R;
import ctrip.android.pay.business.HandleAfterPasswordSetting;
import ctrip.android.pay.business.dialog.util.PayCustomDialogUtilKt;
import ctrip.android.pay.business.fragment.PayHalfFragmentUtilKt;
import ctrip.android.pay.business.h5.PayJumpUtil;
import ctrip.android.pay.business.risk.IExcuteBlockProcess;
import ctrip.android.pay.business.risk.RiskCtrlProcProxy;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.business.risk.verify.face.PayFaceAuthFragment;
import ctrip.android.pay.business.risk.verify.pwd.IPayContentCallback;
import ctrip.android.pay.business.travelticket.TravelTicketPaymentModel;
import ctrip.android.pay.business.travelticket.TravelTicketTypeEnum;
import ctrip.android.pay.business.utils.LogTraceUtil;
import ctrip.android.pay.business.utils.PayNetworkHandler;
import ctrip.android.pay.business.verify.fingeridentify.FingerInfoControl;
import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel;
import ctrip.android.pay.business.viewmodel.PayOrderInfoViewModel;
import ctrip.android.pay.business.viewmodel.RiskControlInfo;
import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.foundation.init.CtripPayInit;
import ctrip.android.pay.foundation.server.enumModel.BasicUseTypeEnum;
import ctrip.android.pay.foundation.server.service.GetAccountInfoResponse;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.android.pay.foundation.util.PayAnimationUtilKt;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.view.BubbleLayout;
import ctrip.android.pay.presenter.PayPasswordPresenter;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity;
import ctrip.android.pay.view.sdk.base.PayTransationWorker;
import ctrip.android.pay.view.utils.DoubleCheckUtils;
import ctrip.android.pay.view.utils.GiftCardUtil;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.android.pay.view.utils.PayReSubmitUtil;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.business.comm.SOTPClient;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Page for choosing gift cards and wallet balance to pay an order.
 */
public class GiftCardFragment extends PayBaseFragment implements CtripHandleDialogFragmentEvent, CtripCustomerFragmentCallBack,
        IOnKeyBackEvent, IProcessPayFail, IPayFaceAuthView {

    /**
     * Public so other classes can refer to this page by a fixed tag.
     */
    public static final String TAG = "GiftCardFragment";
    /**
     * Dialog tags are matched as strings in onPositiveBtnClick and onNegtiveBtnClick, so each
     * value chooses which branch a dialog's buttons reach and must stay distinct.
     */
    private static final String DIALOG_TAG_USED_TICKET_AMOUNT_CHANGED = "DIALOG_TAG_USED_TICKET_AMOUNT_CHANGED";
    private static final String DIALOG_TAG_USED_TICKET_AMOUNT_CHANGED_TO_ZERO = "DIALOG_TAG_USED_TICKET_AMOUNT_CHANGED_TO_ZERO";
    private static final String DIALOG_TAG_PASSWORD_NOT_YET_SET = "DIALOG_TAG_PASSWORD_NOT_YET_SET";
    /**
     * Also used as the tag of the retry dialog shown when the account info request fails.
     */
    public static final String DIALOG_TAG_CHECK_TICKET_FAILED = "DIALOG_TAG_CHECK_TICKET_FAILED";
    public static final String DIALOG_TAG_NO_DISPATCH = "DIALOG_TAG_NO_DISPATCH";
    public static final String DIALOG_TAG_NO_INVOICE = "DIALOG_TAG_NO_INVOICE";
    public static final String DIALOG_TAG_NO_REBATE = "DIALOG_TAG_NO_REBATE";

    //Total money in orders
    private long mOrderTotalAmount;
    //Amount still to pay after the deductions
    private long mStillNeedToPay;
    //Total balance of the gift cards and the wallet
    private long mTravelMoneyOfTotal;
    //Amount used from the gift cards and the wallet
    private long mTotalMoneyOfUsed;

    /**
     * Callback for the account info request that onCreateView sends when no earlier request has
     * succeeded, and that the retry button sends again. A response with a non-zero result takes
     * the same path as a network failure.
     */
    private PaySOTPCallback getAccountInfoInterface = new PaySOTPCallback<GetAccountInfoResponse>() {
        @Override
        public void onSucceed(@NotNull GetAccountInfoResponse response) {
            if (response.result != 0) {//a non-zero result means the account info request failed
                // Passing null is enough, because onFailed builds the same dialog and never reads
                // the error.
                onFailed(null);
            }
        }

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError errorString) {
            // The dialog offers retry, which leads to sendGetAccountInfoService through
            // onPositiveBtnClick, and cancel, which removes this fragment through
            // onNegtiveBtnClick.
            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder =
                    new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, DIALOG_TAG_CHECK_TICKET_FAILED);
            // Not closable with back or by tapping outside, so the user has to pick retry or
            // cancel.
            builder.setBackable(false)
                    .setSpaceable(false)
                    .setPostiveText(PayResourcesUtilKt.getString(R.string.pay_retry))
                    .setNegativeText(CtripPayInit.INSTANCE.getApplication().getResources().getString(R.string.cancel))
                    .setDialogContext(PayResourcesUtilKt.getString(R.string.pay_commom_error_service_fail));
            // This fragment is passed as the handler, so both button clicks come back to its
            // dialog callbacks with DIALOG_TAG_CHECK_TICKET_FAILED.
            CtripDialogManager.showDialogFragment(GiftCardFragment.this.getFragmentManager(), builder.creat(), GiftCardFragment.this, null);
        }
    };

    /**
     * Filled by blockProcessWithRiskCtrl and read by writeRiskSuccessInfoToCache. It starts empty,
     * so the cache write is skipped when risk control never ran.
     */
    private List<RiskSubtypeInfo> riskSubList = new ArrayList<>();

    //Save a copy of the original card for verification
    private ArrayList<TravelTicketPaymentModel> mOriginalTicketList;
    // Save the initial state of whether to use a fingerprint
    private boolean mOriginUseFinger;

    private CtripTitleView ctvTitle;
    private LinearLayout llGiftCardItemContainer;
    /**
     * Bottom bar holding the still-to-pay text and the submit button. It is expanded by
     * showPaySubmitContainer.
     */
    private RelativeLayout mPaySubmintContainer;
    private TextView mTxtNeedPay;
    private TextView tvTotalOrderAmountValue;
    /**
     * Text inside bubbleLayout that shows the delivery fee deducted on a full card payment.
     */
    private TextView bubbleText;
    private CtripTextView ctvSubmit;
    private BubbleLayout bubbleLayout;

    /**
     * Tip under the items. setPriceTip fills it only while cards are used.
     */
    private TextView tvTip;

    /**
     * Still built and wired for tickets of type NULL, and added to the container after all the
     * others.
     */
    @Deprecated private GiftCardInfoViewHolder vGenericGiftCardLayoutViewHolder;  //generic gift card item
    /**
     * Holder of the type Y item. It stays null when no shown ticket has that type, so every use
     * checks for null.
     */
    private GiftCardInfoViewHolder vRenWoYouLayoutViewHolder;  //Y gift card item
    private GiftCardInfoViewHolder vRenWoXingLayoutViewHolder; //X gift card item
    private GiftCardInfoViewHolder vWalletLayoutViewHolder; //wallet item

    /**
     * Whether any card or the wallet counts as used. getInstance sets its starting value and every
     * item click recomputes it with GiftCardUtil.isUseTicket. It decides the tip, the button text
     * and which branch the submit button takes.
     */
    private boolean mUseTicket = false;
    /**
     * Created lazily by initPasswordPresenter, so code paths that may run before it exists check
     * it for null.
     */
    private PayPasswordPresenter mPasswordPresenter = null;

    /**
     * Listener given to getInstance. It can be null, and most call sites test it before use.
     */
    private OnFinishClickListener callback = null;

    /**
     * Returns true to consume back when the ticket list differs from the snapshot, showing a
     * confirm dialog that keeps the page open. Otherwise it restores the snapshot and the
     * fingerprint state from onCreateView and returns false so back goes on.
     */
    @Override public boolean consumeKeyBackEvent() {
        if (mOriginalTicketList != null && mCacheBean!=null){
            // Element-wise comparison with equals, in list order, between the clones taken in
            // onCreateView and the live list in the cache bean.
            if (!isEqualTwoTravelList(mOriginalTicketList,mCacheBean.giftCardViewPageModel.getTravelTicketList())){
                // With cards still in use, the dialog's positive button keeps the change and the
                // negative one restores the snapshot and closes. With no card in use, the TO_ZERO
                // dialog is shown instead: its positive button clears the used amounts and reports
                // false to the listener, and its negative button just keeps the page.
                if (mUseTicket) {
                    AlertUtils.showExcute(this, "", getString(R.string.pay_input_pay_password_to_confirm_update),
                            getString(R.string.pay_btn_confirm), getString(R.string.discard_change),
                            DIALOG_TAG_USED_TICKET_AMOUNT_CHANGED, false, false);
                } else {
                    AlertUtils.showExcute(this, "", "\u786e\u8ba4\u4e0d\u4f7f\u7528\u643a\u7a0b\u94b1\u5305\u7684\u91d1\u989d?",
                            "\u4e0d\u4f7f\u7528", "\u518d\u60f3\u60f3",
                            DIALOG_TAG_USED_TICKET_AMOUNT_CHANGED_TO_ZERO, false, false);
                }
                // The page stays while the dialog is open, and its buttons decide what happens
                // next.
                return true;
            }
            else {
                // Puts the snapshot back so any model changes left from clicks are dropped before
                // leaving.
                mCacheBean.giftCardViewPageModel.setTravelTicketList(mOriginalTicketList);
                if(mOriginUseFinger){
                    FingerInfoControl.INSTANCE.setFingerPayInfo(mCacheBean.payUserVerifyInfoModel);
                }else{
                    FingerInfoControl.INSTANCE.cleanFingerPayInfo(mCacheBean.payUserVerifyInfoModel);
                }
            }
        }
        // Also reached when onCreateView has not run yet, because the snapshot is still null then.
        return false;
    }

    /**
     * Password last entered in mFinishedCallback. It is copied into the submit model by
     * getOrderSubmitPaymentModel and saved in the cache by processSuccess.
     */
    private String tmpPwd;

    //Click on a gift card item
    private View.OnClickListener mOnGiftInfoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores a second click on the same view within 500 ms, so one tap cannot toggle a
            // card twice.
            if (DoubleCheckUtils.INSTANCE.isFastDoubleClick(v, 500)) return;

            Object tagObj = v.getTag();
            // The tag is the ticket type set in initGiftCardItemLayout, and views without such a
            // tag are ignored.
            if (tagObj instanceof TravelTicketTypeEnum) {
                TravelTicketTypeEnum ticketType = (TravelTicketTypeEnum) tagObj;
                GiftCardUtil util = GiftCardUtil.INSTANCE;
                // Looks up the model of the clicked type in the cache bean, and it becomes the
                // ticket whose selection the recalculation starts from.
                TravelTicketPaymentModel ticket = util.findTravelTicketPaymentModelByType(ticketType,mCacheBean);
                // Starts with the order total without the delivery fee, and
                // calculateMoneyVariables itself repeats the pass with the fee when needed.
                calculateMoneyVariables(false,ticket);
                // Recomputed after the models change, so the button text and submit branch follow
                // the new selection.
                mUseTicket = util.isUseTicket(mCacheBean);
                refreshGiftCardInfoView();
            }
        }
    };

    /**
     * Hides the delivery fee bubble and puts back the plain order total that replaces the
     * struck-through pair. bubbleLayout is only null before initViews, which is why that is the
     * check.
     */
    private void hideDeliveryFeeTipView(){
        if (bubbleLayout != null){
            bubbleLayout.setVisibility(View.GONE);
            tvTotalOrderAmountValue.setText(getDisplayOrderAmount(mCacheBean));
        }
    }

    /**
     * Must run before initGiftCardItemLayout and refreshGiftCardInfoView, which both use the views
     * looked up here.
     */
    private void initViews(View rootView) {
        ctvTitle = rootView.findViewById(R.id.ctvTitle);
        ctvTitle.setLeftButtonIconfontColor(PayResourcesUtilKt.getColor(R.color.pay_color_333333));

        llGiftCardItemContainer = rootView.findViewById(R.id.gift_card_item_container);
        mPaySubmintContainer = rootView.findViewById(R.id.pay_submint_container);
        tvTip = rootView.findViewById(R.id.pay_gift_card_tip_tv);
        mTxtNeedPay = rootView.findViewById(R.id.pay_gift_card_still_needpay_tv);
        ctvSubmit = rootView.findViewById(R.id.pay_gift_card_submit_ctv);
        ctvSubmit.setText(R.string.confirm_to_use);
        ctvSubmit.setBackgroundResource(CodeBasedThemeHelper.getButtonBackgroundId());

        TextView serviceFeeTextView = rootView.findViewById(R.id.pay_gift_card_service_amount_tv);
        tvTotalOrderAmountValue = rootView.findViewById(R.id.pay_gift_card_service_amount_value);
        bubbleLayout = rootView.findViewById(R.id.pay_giftcard_bubble_layout);
        serviceFeeTextView.setText(getDisplayOrderAmountTitle());
        tvTotalOrderAmountValue.setText(getDisplayOrderAmount(mCacheBean));

        // Posted so the offset is set after the view is attached. With a window width of 1080 px
        // and 10 dip equal to 30 px, the offset is (540 - 30) / 5 * 4 = 102 * 4 = 408, using
        // integer division.
        bubbleLayout.post(new Runnable() {
            @Override
            public void run() {
                bubbleLayout.setTriangleOffset(((DeviceUtil.getWindowWidth() / 2) - DeviceUtil.getPixelFromDip(10))/5*4);
            }
        });
        bubbleText = rootView.findViewById(R.id.pay_giftcard_bubble_txt);
    }

    /**
     * Order total amount with the currency sign.
     * */
    private SpannableString getDisplayOrderAmount(PaymentCacheBean mCacheBean){
        // Reads mainOrderAmount, which partPay and processSuccess overwrite with
        // mOrderTotalAmount, so the shown total follows the last recalculation once those have
        // run.
        String rmb = getString(R.string.pay_rmb);
        String orderTotalAmount = PayAmountUtilsKt.toDecimalString(mCacheBean.orderInfoModel.mainOrderAmount.priceValue);
        SpannableString orderTotalAmountDisplay = new SpannableString(rmb + orderTotalAmount);
        // One style span covers the currency sign and the amount together.
        orderTotalAmountDisplay.setSpan(new TextAppearanceSpan(getActivity(), CodeBasedThemeHelper.getStyleId(3)),0,
                (rmb+orderTotalAmount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return orderTotalAmountDisplay;
    }

    /**
     * Display order amount title
     */
    private SpannableString getDisplayOrderAmountTitle() {
        // Title next to the order total, styled as a whole with theme style 2.
        String title = getString(R.string.pay_order_sum_prefix);
        SpannableString titleDisplay = new SpannableString(title);
        // Order Total Field
        titleDisplay.setSpan(new TextAppearanceSpan(getActivity(), CodeBasedThemeHelper.getStyleId(2)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return titleDisplay;
    }

    /**
     * Shows the struck-through order total followed by the total without the delivery fee.
     * @return The total amount displayed after deducting the delivery fee.
     */
    private SpannableString getDisplayOrderAmountWithoutDeliveryFee(PaymentCacheBean mCacheBean) {
        // The result is the full total, a space, and then the total minus invoiceDeliveryFee. For
        // a total of 100.00 and a fee of 10.00, it reads the currency sign with 100.00, a space,
        // then the currency sign with 90.00.
        String rmb = getString(R.string.pay_rmb);
        String orderTotalAmount = PayAmountUtilsKt.toDecimalString(mCacheBean.orderInfoModel.mainOrderAmount.priceValue);
        String orderTotalAmountWithoutDeliveryFee = PayAmountUtilsKt.toDecimalString(mCacheBean.orderInfoModel.mainOrderAmount.priceValue - this.mCacheBean.invoiceDeliveryFee.priceValue);

        SpannableString orderTotalAmountDisplay = new SpannableString(rmb + orderTotalAmount + " " + rmb + orderTotalAmountWithoutDeliveryFee);
        StrikethroughSpan ss = new StrikethroughSpan();
        // Only the first part, up to the space, gets the small grey style.
        orderTotalAmountDisplay.setSpan(new TextAppearanceSpan(getActivity(), R.style.pay_text_12_999999),0,
                (rmb+orderTotalAmount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The strike-through covers the same range as the grey style, so only the old total is
        // struck.
        orderTotalAmountDisplay.setSpan(ss,0,
                (rmb+orderTotalAmount).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The second span starts right after the first part, so the separating space takes the
        // larger theme style together with the reduced total.
        orderTotalAmountDisplay.setSpan(new TextAppearanceSpan(getActivity(), CodeBasedThemeHelper.getStyleId(3)),
                (rmb+orderTotalAmount).length(), orderTotalAmountDisplay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return orderTotalAmountDisplay;
    }

    /**
     * Shown only while cards are used. The text is display setting 10 from the cache bean,
     * followed by a finish hint when the cards cover the whole order. It is parsed as HTML, so the
     * "<br>" becomes a line break. If the setting is empty and the order is not fully covered, the
     * view is still made visible with empty text.
     */
    private void setPriceTip(TextView tvTips) {

        if (mUseTicket) {
            StringBuilder builder = new StringBuilder();
            String displayText = mCacheBean.getStringFromPayDisplaySettings(10);
            if (!StringUtil.emptyOrNull(displayText)) {
                builder.append(displayText);
            }
            // The same full-deduction test used in giftCardPay and checkNotNeedToPay: some card
            // balance exists and nothing is left to pay.
            if (mTravelMoneyOfTotal > 0 && mStillNeedToPay == 0) {
                builder.append("<br>").append(PayResourcesUtilKt.getString(R.string.pay_click_pay_button_to_finish_order));
            }

            tvTips.setText(Html.fromHtml(builder.toString()));
            tvTips.setVisibility(View.VISIBLE);
        } else {
            tvTips.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after initGiftCardItemLayout, because the holders are null before it. Only types
     * that were actually shown get the item click listener.
     */
    private void registerListeners(){
        ctvTitle.setOnTitleClickListener(mOnTitleClickListener);
        if (vRenWoXingLayoutViewHolder != null) {
            vRenWoXingLayoutViewHolder.rootView.setOnClickListener(mOnGiftInfoClickListener);
        }
        if (vRenWoYouLayoutViewHolder != null) {
            vRenWoYouLayoutViewHolder.rootView.setOnClickListener(mOnGiftInfoClickListener);
        }
        if (vWalletLayoutViewHolder != null) {
            vWalletLayoutViewHolder.rootView.setOnClickListener(mOnGiftInfoClickListener);
        }
        if (vGenericGiftCardLayoutViewHolder != null) {
            vGenericGiftCardLayoutViewHolder.rootView.setOnClickListener(mOnGiftInfoClickListener);
        }
        // Submit uses mOnClickListener, which also checks the clicked view's id.
        ctvSubmit.setOnClickListener(mOnClickListener);
    }

    /**
     * Monitor Title Return Button Event
     */
    private CtripTitleView.SimpleTitleClickListener mOnTitleClickListener = new CtripTitleView.SimpleTitleClickListener() {
        // Only logs the click code with order, request and business ids. It does not touch the
        // selection.
        @Override
        public void onLogoClick(View v) {
            PayUbtLogUtilKt.payLogCode("c_pay_wallet_back", "" + mCacheBean.orderInfoModel.orderID, mCacheBean.requestID, "" + mCacheBean.busType);
        }
    };

    /**
     * Build the gift card item views from the current gift card model
     */
    private void initGiftCardItemLayout(final LayoutInflater inflater) {
        // Builds one item per ticket marked to be shown and keeps its holder in the field for its
        // type. If two shown tickets share a type, the later holder replaces the earlier one, and
        // only the later view is added.
        for (TravelTicketPaymentModel ticket : mCacheBean.giftCardViewPageModel.getTravelTicketList()) {
            if (!ticket.mIsShouldShow) continue;
            // Inflated without a parent, so the container's layout params apply when addView runs
            // below.
            View ticketLayoutView = inflater.inflate(R.layout.pay_layout_gift_card_item, null);
            // These stay -1 and null for a type outside the switch, and such a view gets a holder
            // that no field keeps, so it is never added.
            int layoutViewId = -1;
            Object tagObj = null;
            GiftCardInfoViewHolder ticketLayoutViewHolder = new GiftCardInfoViewHolder();
            switch (ticket.mTicketType) {
                case W:
                    vWalletLayoutViewHolder = ticketLayoutViewHolder;
                    layoutViewId = R.id.pay_giftcard_w;
                    tagObj = TravelTicketTypeEnum.W;
                    break;
                case Y:
                    vRenWoYouLayoutViewHolder = ticketLayoutViewHolder;
                    layoutViewId = R.id.pay_giftcard_y;
                    tagObj = TravelTicketTypeEnum.Y;
                    break;
                case X:
                    vRenWoXingLayoutViewHolder = ticketLayoutViewHolder;
                    layoutViewId = R.id.pay_giftcard_x;
                    tagObj = TravelTicketTypeEnum.X;
                    break;
                case NULL:
                    vGenericGiftCardLayoutViewHolder = ticketLayoutViewHolder;
                    layoutViewId = R.id.pay_giftcard_null;
                    tagObj = TravelTicketTypeEnum.NULL;
                    break;
                default:
                    break;
            }
            // mOnGiftInfoClickListener reads this tag to find which ticket was clicked.
            ticketLayoutView.setTag(tagObj);
            ticketLayoutViewHolder.rootView = ticketLayoutView;
            // Gives each item an id that depends on its type.
            ticketLayoutView.setId(layoutViewId);
            ticketLayoutViewHolder.iconView = (SVGImageView) ticketLayoutView.findViewById(R.id.svgIcon);
            ticketLayoutViewHolder.titleView = (TextView) ticketLayoutView.findViewById(R.id.list_item_line_1);
            ticketLayoutViewHolder.subtitleView = (TextView) ticketLayoutView.findViewById(R.id.list_item_line_2);
            ticketLayoutViewHolder.amountView = (TextView) ticketLayoutView.findViewById(R.id.tv_right);
            ticketLayoutViewHolder.dividerView = ticketLayoutView.findViewById(R.id.list_item_line);
        }

        // Items are added in the fixed order Y, X, W, NULL, whatever the order of the ticket list.
        if (vRenWoYouLayoutViewHolder != null) {
            llGiftCardItemContainer.addView(vRenWoYouLayoutViewHolder.rootView);
        }

        if (vRenWoXingLayoutViewHolder != null) {
            llGiftCardItemContainer.addView(vRenWoXingLayoutViewHolder.rootView);
        }

        if (vWalletLayoutViewHolder != null) {
            llGiftCardItemContainer.addView(vWalletLayoutViewHolder.rootView);
        }

        if (vGenericGiftCardLayoutViewHolder != null) {
            llGiftCardItemContainer.addView(vGenericGiftCardLayoutViewHolder.rootView);
        }
    }

    /**
     * Views of one gift card item
     */
    public class GiftCardInfoViewHolder {
        public View rootView;
        public SVGImageView iconView;
        public TextView titleView;
        public TextView subtitleView;
        public TextView amountView;
        public View dividerView;

        private GiftCardInfoViewHolder() {}
    }

    /**
     * Refresh the gift card items and the bottom bar after a selection change
     */
    private void refreshGiftCardInfoView() {
        // Redraws every shown ticket through the holder of its type, then the tip, the
        // still-to-pay text, the bottom bar and the button text from mUseTicket and
        // mStillNeedToPay.
        for (int i = 0; i < mCacheBean.giftCardViewPageModel.getTravelTicketList().size(); i++) {
            GiftCardInfoViewHolder viewHolder = null;
            TravelTicketPaymentModel ticket = mCacheBean.giftCardViewPageModel.getTravelTicketList().get(i);
            if (!ticket.mIsShouldShow) continue;
            switch (ticket.mTicketType) {
                case NULL:
                    viewHolder = vGenericGiftCardLayoutViewHolder;
                    break;
                case W:
                    viewHolder = vWalletLayoutViewHolder;
                    break;
                case Y:
                    viewHolder = vRenWoYouLayoutViewHolder;
                    break;
                case X:
                    viewHolder = vRenWoXingLayoutViewHolder;
                    break;
                default:
                    break;
            }
            if (viewHolder != null) {
                updateGiftCardStatus(viewHolder, ticket);
            }
        }
        setPriceTip(tvTip);
        if(mUseTicket){
            // Partial deduction: shows the remainder, drops any delivery fee bubble and keeps the
            // confirm-to-use label.
            if (mStillNeedToPay > 0) {
                initNeedPayLayout();
                hideDeliveryFeeTipView();
                ctvSubmit.setText(R.string.confirm_to_use);
            } else {
                // Full deduction with no wallet, an invoice needed and a positive delivery fee
                // shows the bubble with the fee and the struck-through total. Every other full
                // deduction hides it.
                if(!GiftCardUtil.INSTANCE.isUsedWallet() && mCacheBean.isNeedInvoice && mCacheBean.invoiceDeliveryFee.priceValue > 0){
                    //Full deduction, not using a wallet, asking for a delivery fee
                    if (bubbleLayout != null && bubbleText != null) {
                        bubbleLayout.setVisibility(View.VISIBLE);
                        bubbleText.setText(getString(R.string.pay_delivery_deduction, PayAmountUtilsKt.toDecimalString(mCacheBean.invoiceDeliveryFee.priceValue)));
                        tvTotalOrderAmountValue.setText(getDisplayOrderAmountWithoutDeliveryFee(mCacheBean));
                    }
                } else {
                    hideDeliveryFeeTipView();
                }
                // On this branch mStillNeedToPay is zero, so the bar shows a zero amount.
                initNeedPayLayout();
                ctvSubmit.setText(R.string.pay_confirm_to_full_deduction);
            }
            // Animates only on the first call, because showPaySubmitContainer returns early when
            // the bar is already visible.
            showPaySubmitContainer();
        }
        else {
            // Nothing is used: the fee view is reset, the remainder is shown and the button
            // becomes a plain confirm.
            hideDeliveryFeeTipView();
            initNeedPayLayout();
            showPaySubmitContainer();
            ctvSubmit.setText(R.string.pay_btn_confirm);
        }
    }

    /**
     * Monitor Submit Button
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A shared fast double click check stops one tap from submitting twice.
            if (CheckDoubleClick.isFastDoubleClick()) return;
            if (v.getId() == R.id.pay_gift_card_submit_ctv) {
                PayUbtLogUtilKt.payLogCode("c_pay_wallet_submit", "" + mCacheBean.orderInfoModel.orderID, mCacheBean.requestID, "" + mCacheBean.busType);
                // When the resubmit check intercepts, only a trace is logged and nothing else
                // happens on this tap.
                if (PayReSubmitUtil.isInterceptThirdReSubmit(mCacheBean, GiftCardFragment.this)) {
                    PayUbtLogUtilKt.payLogTrace("o_pay_gift_intercept_thirdpay", "" + mCacheBean.orderInfoModel.orderID, mCacheBean.requestID, "" + mCacheBean.busType, "", "");
                    return;
                }
                if (mUseTicket) {
                    // Payment with cards needs a ticket password. Without one, a dialog tagged
                    // DIALOG_TAG_PASSWORD_NOT_YET_SET leads to the password setting page through
                    // onPositiveBtnClick.
                    if (mCacheBean.payUserVerifyInfoModel.getPayAccountInfoModel().getHasSetTicketPassword()) {
                        giftCardPay();
                    } else {
                        PayUbtLogUtilKt.payLogCode("c_pay_setpassword_wallet_alert", "" + mCacheBean.orderInfoModel.orderID, mCacheBean.requestID, "" + mCacheBean.busType);
                        AlertUtils.showExcute(GiftCardFragment.this, "", getString(R.string.pay_password_not_set_hint),
                                getString(R.string.pay_go_to_set), getString(R.string.cancel),
                                DIALOG_TAG_PASSWORD_NOT_YET_SET, false,true);
                    }
                } else {
                    // Leaving without cards zeroes both used amounts in the cache before reporting
                    // false to the listener and closing.
                    mCacheBean.giftCardViewPageModel.setTravelMoneyOfUsedWithoutServiceFee(0);
                    mCacheBean.giftCardViewPageModel.setWalletMoneyOfUsedWithoutServiceFee(0);
                    if (callback != null) {
                        callback.onFinishClick(false);
                    }
                    dismissSelf();
                }
            }
        }
    };

    /**
     * The submit interface verifies the response result .
     */
    private PaySOTPCallback<PaymentSubmitSearchResponse> mVeryfyPayInfoServerInterface = new PaySOTPCallback<PaymentSubmitSearchResponse>() {
        // Result of the verify request sent by sendVeryfyPayInfo. With fingerprint pay,
        // processSuccess runs at once. Otherwise it runs from the callback of the success toast.
        @Override
        public void onSucceed(@NotNull PaymentSubmitSearchResponse response) {
            if (mPasswordPresenter != null) {
                // Hides the progress that sendVeryfyPayInfo may have shown through the presenter.
                mPasswordPresenter.dismissProgress();
            }

            if(mCacheBean.payUserVerifyInfoModel.getGiftCardUserVerifyModel().isUseFingerPay()){
                processSuccess();
            }else {
                PayCustomDialogUtilKt.showPaymentSuccessToast(getFragmentManager(), new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        processSuccess();
                    }
                });
            }
        }

        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError error) {

            // Failure also hides the progress first, then removePassword decides whether the
            // password box stays.
            if (mPasswordPresenter != null) {
                mPasswordPresenter.dismissProgress();
            }

            removePassword();

            // A null error is passed on as empty info.
            String errorInfo = (error != null) ? error.errorInfo : "";

            CtripBaseActivity activity = (CtripBaseActivity) GiftCardFragment.this.getActivity();
            // The failure is handed to the pay worker only when the host is a
            // CtripPayBaseActivity, with this fragment as the IProcessPayFail, and other hosts get
            // no handling here.
            if (activity != null && activity instanceof CtripPayBaseActivity) {
                PayTransationWorker mWorker = ((CtripPayBaseActivity) (activity)).getCtripPayTransaction().getPayWorker();
                mWorker.processSubmitFail(mCacheBean.errorCode, errorInfo, GiftCardFragment.this, mCacheBean.orderSubmitPaymentModel.orderInfoModel.orderID,
                        mCacheBean.orderSubmitPaymentModel, mCacheBean.notifyOptType);
            }
        }
    };

    /**
     * Delete the password pop -up.
     */
    private void removePassword() {
        // Reads the error code stored in the cache bean. The password box is kept for codes 16 and
        // 17, which startPayFailProcssWithErrorCode sends into risk control, and removed for every
        // other code.
        int errorCode = mCacheBean.errorCode;
        if (errorCode != 16 && errorCode != 17) {
            if (mPasswordPresenter != null) {
                mPasswordPresenter.removePasswordFragment();
            }
        }
    }

    /**
     * Sets the bar's height to 0 and expands it to its measured height over 300 ms with no delay.
     * It skips all of this when the bar is already visible.
     */
    private void showPaySubmitContainer() {
        if (mPaySubmintContainer.getVisibility() != View.VISIBLE) {
            mPaySubmintContainer.setVisibility(View.VISIBLE);
            mPaySubmintContainer.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int measuredHeight = mPaySubmintContainer.getMeasuredHeight();
            mPaySubmintContainer.getLayoutParams().height = 0;
            mPaySubmintContainer.startAnimation(PayAnimationUtilKt.createExpandAnimation(mPaySubmintContainer, measuredHeight, 300L, 0L));
        }
    }

    /**
     * Update gift card styling and controls
     */
    private void updateGiftCardStatus(GiftCardInfoViewHolder vHolder, TravelTicketPaymentModel model) {
        // The checkbox is drawn first, because setGiftCardStyle may redraw it as unselected for a
        // card that is unavailable or not selectable.
        updateCheckBoxStatus(vHolder.iconView, model.mIsSelected);
        setGiftCardStyle(vHolder, model);
    }

    /**
     * Update Check Box Style
     */
    private void updateCheckBoxStatus(SVGImageView iconView, boolean isSelected) {
        // Returns when the layout has no icon view.
        if (iconView == null) {
            return;
        }
        // Selected uses theme color 5 with the checked icon. Unselected uses grey with the empty
        // box.
        iconView.setSvgPaintColor(isSelected ? PayResourcesUtilKt.getColor(CodeBasedThemeHelper.getResId(5)) : getResources().getColor(R.color.pay_color_999999));
        iconView.setSvgSrc(isSelected ? R.raw.pay_icon_checkout_select_svg : R.raw.pay_icon_checkbox_unselect_svg, getActivity());
    }

    /**
     * Types X and Y get the pay_gift_card_front prefix before the card name, and every other type
     * shows the name alone.
     */
    private String getPaymentTitle(TravelTicketPaymentModel paymentModel){
        String title = "";
        switch (paymentModel.mTicketType){
            case X:
            case Y:
                title = getString(R.string.pay_gift_card_front) + paymentModel.getName();
                break;
            default:
                title = paymentModel.getName();
        }
        return title;
    }

    /**
     * Setting text style for gift cards
     */
    private void setGiftCardStyle(GiftCardInfoViewHolder vHolder, TravelTicketPaymentModel model) {
        // Returns when detached, because styles and strings below need the activity.
        if (vHolder == null || getActivity() == null) return;
        ViewGroup outerLayout = (ViewGroup) vHolder.rootView;
        String titleStr = getPaymentTitle(model);
        String amountStr;
        String subtitleStr;
        if (model.mIsAvailable ) {
            // The used amount is formatted with the currency sign, and when that text equals the
            // sign followed by 0.00, a fixed label is shown in place of the amount.
            amountStr = (PayAmountUtilsKt.toDecimalStringWithRMB(model.getUsePaymentPrice().priceValue).equals(PayResourcesUtilKt.getString(R.string.pay_rmb) + "0.00")) ?
                    "\u672a\u4f7f\u7528" : PayAmountUtilsKt.toDecimalStringWithRMBInGiftCrad(model.getUsePaymentPrice().priceValue);
            // Subtitle shows the card's whole balance from mOriginAmount.
            subtitleStr = getString(R.string.trip_all_balance) + PayAmountUtilsKt.toDecimalStringWithRMB(model.mOriginAmount.priceValue);
        } else {
            // A service error hides the subtitle. Any other unavailable card shows the unavailable
            // text with the balance.
            if (model.mIsServiceError) {
                amountStr = getString(R.string.pay_wallet_service_error);
                subtitleStr = "";
            } else {
                amountStr = getString(R.string.pay_this_order_unavailable);
                subtitleStr = getString(R.string.trip_all_balance) + PayAmountUtilsKt.toDecimalStringWithRMB(model.mOriginAmount.priceValue);
            }
        }

        // Full-strength styles only when the card is both available and selectable, and the amount
        // is darker when selected.
        if (model.mIsAvailable && model.mIsSelectable) {
            vHolder.titleView.setTextAppearance(getContext(), R.style.pay_text_16_333333);
            vHolder.subtitleView.setTextAppearance(getContext(), R.style.pay_text_12_999999);
            vHolder.amountView.setTextAppearance(getContext(), (model.mIsSelected ? R.style.pay_text_14_333333 : R.style.pay_text_14_666666));
        } else {
            vHolder.titleView.setTextAppearance(getContext(), R.style.pay_text_16_333333_80);
            vHolder.subtitleView.setTextAppearance(getContext(), R.style.pay_text_12_999999_80);
            vHolder.amountView.setTextAppearance(getContext(), R.style.pay_text_14_474747_80);
            // Drawn unchecked whatever mIsSelected says, because such a card cannot be chosen.
            updateCheckBoxStatus(vHolder.iconView, false);
        }

        vHolder.titleView.setText(titleStr);
        // An empty subtitle collapses its view, which is GONE rather than blank.
        if (!TextUtils.isEmpty(subtitleStr)) {
            vHolder.subtitleView.setVisibility(View.VISIBLE);
            vHolder.subtitleView.setText(subtitleStr);
        } else {
            vHolder.subtitleView.setVisibility(View.GONE);
        }
        vHolder.amountView.setText(amountStr);
        // A disabled view does not deliver clicks, so unselectable cards ignore taps even though
        // they have the listener.
        outerLayout.setEnabled(model.mIsSelectable);

    }

    /**
     * Seeds the amounts from the cache bean before any click. mTravelMoneyOfTotal is set
     * separately in onCreateView.
     */
    private void initMoneyVariables(){
        mOrderTotalAmount = mCacheBean.orderInfoModel.mainOrderAmount.priceValue;
        mStillNeedToPay = mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue;
        mTotalMoneyOfUsed = mCacheBean.giftCardViewPageModel.getTravelMoneyOfUsedWithoutServiceFee();
    }

    /**
     Recalculates, after a click on a card, which cards are used, how much of them is used and how much is still to pay.
     @param findSuitWallet whether the order total includes the delivery fee; the calculation is repeated with it when needed
     */
    private void calculateMoneyVariables(boolean findSuitWallet,TravelTicketPaymentModel ticket){
        // With findSuitWallet true, the order total from GiftCardUtil includes the delivery fee.
        mOrderTotalAmount = GiftCardUtil.INSTANCE.getOrderTotalAmount(findSuitWallet,mCacheBean);
        // This first remainder is only the input for spreading the amount over the selected
        // tickets, and the next lines replace it.
        mStillNeedToPay = GiftCardUtil.INSTANCE.calculateStillNeedPay(ticket,findSuitWallet,mCacheBean,mOrderTotalAmount);
        // Updates the use amounts of the ticket models in the cache bean and returns the wallet
        // model, which becomes the ticket for the second pass.
        TravelTicketPaymentModel walletModel = mCacheBean.giftCardViewPageModel.calculateUseTravelTicketPrice(mStillNeedToPay,ticket);
        mTotalMoneyOfUsed = GiftCardUtil.INSTANCE.getTotalMoneyOfUsed(mCacheBean);
        // The remainder is recomputed as total minus used. For a total of 10000 and 6000 used, it
        // is 4000.
        mStillNeedToPay = mOrderTotalAmount - mTotalMoneyOfUsed;
        // When GiftCardUtil says the delivery fee must be included, the whole calculation runs
        // once more with the fee. It only recurses from a false pass, so there are at most two
        // passes.
        if(GiftCardUtil.INSTANCE.isNeedIncludeDeliveryFee(mStillNeedToPay,mCacheBean,mOrderTotalAmount)){
            if(!findSuitWallet){
                calculateMoneyVariables(true, walletModel);
            }
        }
    }

    /**
     * Builds the label followed by the currency sign and mStillNeedToPay. The label is grey 14 and
     * the amount uses theme style 11.
     */
    private void initNeedPayLayout(){
        String needPayText = getString(R.string.pay_quick_need_pay);
        String needPayAmount = PayResourcesUtilKt.getString(R.string.pay_rmb) + PayAmountUtilsKt.toDecimalString(mStillNeedToPay);
        SpannableString wayCountDisplay = new SpannableString(needPayText + needPayAmount);
        wayCountDisplay.setSpan(new TextAppearanceSpan(getContext(), R.style.pay_text_14_999999),0, needPayText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wayCountDisplay.setSpan(new TextAppearanceSpan(getContext(), CodeBasedThemeHelper.getStyleId(11)),needPayText.length(), (needPayText+needPayAmount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtNeedPay.setText(wayCountDisplay);
    }

    @Override
    public void onAttach(Activity activity) {
        // Only delegates, so there is no extra setup on attach.
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the page code is already in place for anything the base
        // class does there.
        PageCode = "pay_wallet";
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: views first, then items, amounts, the snapshot, the first redraw,
        // listeners and finally the account request. It relies on mCacheBean being set by
        // getInstance.
        View view = inflater.inflate(R.layout.pay_layout_gift_card, null);
        initViews(view);
        initGiftCardItemLayout(inflater);
        PayUbtLogUtilKt.payLogPage("pay_wallet", "" + mCacheBean.orderInfoModel.orderID, mCacheBean.requestID, "" + mCacheBean.busType);
        // Card balance plus wallet balance. A positive value is part of every full-deduction test.
        mTravelMoneyOfTotal = mCacheBean.giftCardViewPageModel.getTravelMoneyOfTotal().priceValue + mCacheBean.giftCardViewPageModel.getWalletMoneyOfTotal().priceValue;
        initMoneyVariables();
        // Snapshot of clones taken before any click. consumeKeyBackEvent and the negative button
        // of the change dialog put it back.
        mOriginalTicketList = new ArrayList<>();
        for (TravelTicketPaymentModel model : mCacheBean.giftCardViewPageModel.getTravelTicketList()){
            mOriginalTicketList.add(model.clone());
            // The wallet ticket's model is handed to GiftCardUtil, whose isUsedWallet and
            // getWalletMoneyOfUsed are read later.
            if(model != null && model.mTicketType == TravelTicketTypeEnum.W ){
                GiftCardUtil.INSTANCE.setWalletPaymentModel(model);
            }
        }
        // Saved so discarding changes can restore or clean the fingerprint info.
        mOriginUseFinger = mCacheBean.payUserVerifyInfoModel.getGiftCardUserVerifyModel().isUseFingerPay();
        refreshGiftCardInfoView();
        registerListeners();
        // Requests account info only when no earlier request has succeeded.
        if(!mCacheBean.payUserVerifyInfoModel.getPayAccountInfoModel().isHasRequestSucceed()){
            sendGetAccountInfoService();
        }
        return view;
    }

    /**
     * Sets the fields directly, with no argument Bundle, so mCacheBean exists only on instances
     * made here.
     */
    public static GiftCardFragment getInstance(PaymentCacheBean bean, Boolean bUserTicket, OnFinishClickListener listener) {
        GiftCardFragment fragment = new GiftCardFragment();
        fragment.mCacheBean = bean;
        fragment.mUseTicket = bUserTicket;
        fragment.callback = listener;
        return fragment;
    }

    /**
     * onFinishClick(true) follows partPay and onFinishClick(false) follows leaving without cards.
     * paymentSuccess follows processSuccess, and reloadPage follows error code 5.
     */
    public interface OnFinishClickListener {
        void onFinishClick(boolean bUseTicket);
        void paymentSuccess();
        void reloadPage();
    }

    @Override public void onNegtiveBtnClick(String tag) {
        // An empty tag is ignored.
        if (StringUtil.emptyOrNull(tag)) {
            return;
        }
        if (DIALOG_TAG_CHECK_TICKET_FAILED.equals(tag)) {
            // Cancel on the account-info failure removes this page.
            CtripFragmentExchangeController.removeFragment(getFragmentManager(), this); //remove half frag
        }else if (DIALOG_TAG_USED_TICKET_AMOUNT_CHANGED.equals(tag)) {
            // Discard: restores the snapshot and the fingerprint state, then closes.
            mCacheBean.giftCardViewPageModel.setTravelTicketList(mOriginalTicketList);
            if(mOriginUseFinger){
                FingerInfoControl.INSTANCE.setFingerPayInfo(mCacheBean.payUserVerifyInfoModel);
            }else{
                FingerInfoControl.INSTANCE.cleanFingerPayInfo(mCacheBean.payUserVerifyInfoModel);
            }
            if (DIALOG_TAG_USED_TICKET_AMOUNT_CHANGED.equals(tag)){
                this.dismissSelf();
            }
        }else if(DIALOG_TAG_USED_TICKET_AMOUNT_CHANGED_TO_ZERO.equals(tag)){
            // keep the current selection
        }
    }

    /**
     * Pays with the selected gift cards: when they cover the whole order the password is verified,
     * otherwise the rest of the order is paid in the cashier.
     */
    private void giftCardPay() {
        // checkNotNeedToPay may show a confirm dialog first, and its positive button starts
        // verification itself, so nothing more happens here then.
        if(!checkNotNeedToPay()){
            // Full deduction opens password entry, and the rest of the flow continues in
            // mFinishedCallback.
            if (mTravelMoneyOfTotal > 0 && mStillNeedToPay == 0) { //the cards cover the whole order
                initPasswordPresenter();
                mPasswordPresenter.startVerify();  //pop-up password input box
            } else {
                // Partial deduction needs no password here, and the cashier takes over the rest.
                partPay();
            }
        }
    }

    /**
     * Set when the user confirms paying without delivery
     * */
    @Deprecated private boolean noDispatch = false;
    /**
     * When the cards cover the whole order without the wallet and an invoice is needed, asks the user to confirm first.
     @return true(Pop-up shown) false(No pop-up)
     */
    private boolean checkNotNeedToPay() {

        // Full deduction, no wallet and an invoice needed. The presenter is created first because
        // the DIALOG_TAG_NO_DISPATCH positive button calls startVerify on it.
        if (mTravelMoneyOfTotal > 0 && mStillNeedToPay == 0 && !GiftCardUtil.INSTANCE.isUsedWallet() && mCacheBean.isNeedInvoice) {
            initPasswordPresenter();
            // With a positive delivery fee, the message also shows mTotalMoneyOfUsed. Otherwise a
            // message about no invoice is shown.
            if(mCacheBean.invoiceDeliveryFee.priceValue > 0){
                AlertUtils.showExcute(GiftCardFragment.this, "", getString(R.string.pay_use_gift_card_should_pay) + PayAmountUtilsKt.toDecimalStringWithRMB(mTotalMoneyOfUsed),
                        getString(R.string.pay_btn_confirm), getString(R.string.cancel), DIALOG_TAG_NO_DISPATCH, false, true);
            }else{
                AlertUtils.showExcute(GiftCardFragment.this, "", getString(R.string.pay_use_gift_card_no_invoice),
                        getString(R.string.pay_btn_confirm), getString(R.string.cancel), DIALOG_TAG_NO_DISPATCH, false, true);
            }
            // True tells giftCardPay to stop and wait for the dialog.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creates the presenter only once, with mFinishedCallback receiving the entered password.
     */
    private void initPasswordPresenter(){
        if (mPasswordPresenter == null) {
            mPasswordPresenter = new PayPasswordPresenter(this,
                    mCacheBean.payUserVerifyInfoModel, mFinishedCallback, LogTraceUtil.getLogTraceViewModel(mCacheBean), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume to the presenter only if one was created, for example before leaving for
        // the password setting page.
        if(mPasswordPresenter != null){
            mPasswordPresenter.onResume(mCacheBean.ctripPaymentDeviceInfosModel, true, mCacheBean.orderInfoModel.payOrderCommModel);
        }
    }

    /**
     * Callback after the password has been entered.
     */
    private IPayContentCallback mFinishedCallback = new IPayContentCallback() {
        @Override
        public void onCallback(String pwd) {
            // An empty result skips the password check and goes straight to submitting with no
            // risk info.
            if (TextUtils.isEmpty(pwd)){
                sendTicketCheckServiceSuccess(null);
                return;
            }
            tmpPwd = pwd;
            initPasswordPresenter();
            // The presenter checks the password and, through this callback, continues to the
            // submit.
            mPasswordPresenter.sendPasswordCheckService(pwd,new CtripDialogHandleEvent() {
                @Override
                public void callBack() {
                    sendTicketCheckServiceSuccess(null);
                }
            });
        }
    };

    /**
     * The order was fully paid with gift cards: marks the ticket pay type, stores the password and notifies the listener.
     */
    private void processSuccess() {
        // Nothing runs when the order info is null, including the listener call.
        PayOrderInfoViewModel model = mCacheBean.orderInfoModel;
        if (model != null) {
            // Adds bit 1 to the pay type without clearing bits already set.
            mCacheBean.selectPayType |= 1;
            // Writes back the total from the last recalculation, which may include the delivery
            // fee.
            model.mainOrderAmount.priceValue = mOrderTotalAmount;
            if (!TextUtils.isEmpty(tmpPwd)){
                mCacheBean.giftCardViewPageModel.setTravelMoneyOfPassword(tmpPwd);
            }
            callback.paymentSuccess();
        }
    }


    @Override public void onPositiveBtnClick(String tag) {
        // Fast double click guard, so one tap cannot run a branch twice.
        if (CheckDoubleClick.isFastDoubleClick()) return;
        if (!StringUtil.emptyOrNull(tag)) {
            if (DIALOG_TAG_NO_DISPATCH.equals(tag)) {
                // The flag is used once: getOrderSubmitPaymentModel sets isNotNeedDelivery from it
                // and clears it.
                noDispatch = true;
                if (mPasswordPresenter != null){
                    mPasswordPresenter.startVerify();
                }
            }else if("error dialog with call".equals(tag)) {
                if (getActivity() != null) {
                    Object number = Bus.callData(FoundationContextHolder.context, "call/getChannelNumber");
                    Bus.callData(getActivity(), "call/goCall", getActivity(), number, null, null);
                }
            } else if (DIALOG_TAG_NO_INVOICE.equals(tag)) {
                if(mPasswordPresenter != null){
                    mPasswordPresenter.startVerify();
                }
            } else if (DIALOG_TAG_NO_REBATE.equals(tag)) {
                // Runs giftCardPay again, which repeats the checks from the start.
                giftCardPay();
            } else if (DIALOG_TAG_CHECK_TICKET_FAILED.equals(tag)) {
                // Retry of the failed account info request.
                sendGetAccountInfoService();
            } else if (DIALOG_TAG_PASSWORD_NOT_YET_SET.equals(tag)) {
                PayUbtLogUtilKt.payLogCode("c_pay_setpassword_wallet",
                        "" + mCacheBean.orderInfoModel.orderID, mCacheBean.requestID, "" + mCacheBean.busType);
                // Stores a flag and the order trace data, registers HandleAfterPasswordSetting for
                // activity lifecycle events, then opens the password setting page.
                PayDataStore.putValue("password_setting_gift_card_pay", true);
                PayDataStore.putValue("DATA_ORDER_INFO", new LogTraceViewModel(Long.valueOf(mCacheBean.orderInfoModel.orderID),
                        mCacheBean.requestID, Integer.valueOf(mCacheBean.busType)));
                FoundationContextHolder.getApplication().registerActivityLifecycleCallbacks(new HandleAfterPasswordSetting());
                PayJumpUtil.jumpToSetTradingPasswordPage(getActivity());
                initPasswordPresenter();
                // The presenter is created if needed and setFromMyCtrip(true) is called on it
                // before the user comes back.
                mPasswordPresenter.setFromMyCtrip(true);
            } else if (DIALOG_TAG_USED_TICKET_AMOUNT_CHANGED.equals(tag)) {
                // the changed selection is kept
            }else if(DIALOG_TAG_USED_TICKET_AMOUNT_CHANGED_TO_ZERO.equals(tag)){
                // Same as leaving without cards from the submit button: both used amounts become
                // zero and the listener gets false.
                mCacheBean.giftCardViewPageModel.setTravelMoneyOfUsedWithoutServiceFee(0);
                mCacheBean.giftCardViewPageModel.setWalletMoneyOfUsedWithoutServiceFee(0);
                if(callback != null)   callback.onFinishClick(false);
                dismissSelf();
            }
        }
    }

    /**
     * The cards cover only part of the order: stores the amounts and returns to the cashier for the rest.
     */
    private void partPay(){
        // Stores the remainder, the total and both used amounts in the cache bean for the cashier
        // before telling the listener true. The wallet amount is cast to int.
        mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue = mStillNeedToPay;
        mCacheBean.orderInfoModel.mainOrderAmount.priceValue = mOrderTotalAmount;
        mCacheBean.giftCardViewPageModel.setTravelMoneyOfUsedWithoutServiceFee(mTotalMoneyOfUsed);
        mCacheBean.giftCardViewPageModel.setWalletMoneyOfUsedWithoutServiceFee((int)GiftCardUtil.INSTANCE.getWalletMoneyOfUsed());
        if (callback != null) callback.onFinishClick(true);
        dismissSelf();
    }

    /**
     * Check Card Success
     */
    private void sendTicketCheckServiceSuccess(RiskSubtypeInfo riskInfo) {
        // Called with null from the password path and with a sub info from risk control. Risk
        // results are written first, so the submit model and request see them.
        writeRiskSuccessInfoToCache(mCacheBean,riskSubList,riskInfo);
        mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue = mStillNeedToPay;//Refresh the pending pay
        // Only a full deduction is submitted here. For a remainder above zero, this method only
        // stores it.
        if (mTravelMoneyOfTotal > 0 && mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue == 0){
            // Assigns 1, unlike processSuccess, which ORs in bit 1.
            mCacheBean.selectPayType = 1;
            // The model is kept in the cache bean, so faceAuthSuccess can submit the same one
            // again.
            mCacheBean.orderSubmitPaymentModel = getOrderSubmitPaymentModel(mOrderTotalAmount,mTotalMoneyOfUsed);
            // Guarantee orders are verified with the Guarantee use type and the rest with Pay.
            if (mCacheBean.isGurantee){
                sendVeryfyPayInfo(BasicUseTypeEnum.Guarantee,mCacheBean.orderSubmitPaymentModel);
            }else{
                sendVeryfyPayInfo(BasicUseTypeEnum.Pay, mCacheBean.orderSubmitPaymentModel);
            }
        }
    }

    /**
     * Writes the successful results of the risk control to the cache
     @param bean
     @param riskInfos
     @param riskSubInfo
     */
    private void writeRiskSuccessInfoToCache(PaymentCacheBean bean, List<RiskSubtypeInfo> riskInfos,  RiskSubtypeInfo riskSubInfo) {
        // Returns without writing when there is no sub info, so the password path never changes
        // the cache. Every item in the list gets the passed flag and verify code and is mapped by
        // risk_PayType, so an item with a repeated pay type replaces the earlier one.
        if(riskInfos==null || riskInfos.size()<=0 || bean==null || riskSubInfo== null){
            return;
        }
        if (bean.riskCtrlInfo == null) {
            bean.riskCtrlInfo = new RiskControlInfo();
        }
        if (bean.riskCtrlInfo.riskTypeInfoMap == null) {
            bean.riskCtrlInfo.riskTypeInfoMap = new HashMap<>();
        }
        for (RiskSubtypeInfo riskInfo : riskInfos) {
            riskInfo.riskCtrlPassed = riskSubInfo.riskCtrlPassed;
            riskInfo.verifyCodeFromInput = riskSubInfo.verifyCodeFromInput;
            bean.riskCtrlInfo.riskTypeInfoMap.put(riskInfo.risk_PayType, riskInfo);
        }
    }

    /**
     * Sends the payment verification request for an order fully paid with gift cards.
     */
    private void sendVeryfyPayInfo(BasicUseTypeEnum usetype, OrderSubmitPaymentModel orderSubmitPaymentModel) {
        // Ensures the presenter exists, because the progress and the fingerprint check below use
        // it.
        initPasswordPresenter();

        if(mPasswordPresenter!=null && !mPasswordPresenter.isWillUseFingerPay()){
            if (mPasswordPresenter != null) {
                mPasswordPresenter.showProgress();
            }
        }
        //No loading dialog when the half-screen home is showing, unless fingerprint pay is used
        Boolean closeDialogFinish =  ((mPasswordPresenter != null) && mPasswordPresenter.isWillUseFingerPay() ) || !PayHalfFragmentUtilKt.isHalfHomeShowing(getFragmentManager());


        Context context = getContext();
        // The result comes back to mVeryfyPayInfoServerInterface.
        PaymentSOTPClient.sendVerifyPaymentInfo(context, mCacheBean, usetype, orderSubmitPaymentModel,
                mCacheBean.pageTypeBusiness, mVeryfyPayInfoServerInterface, closeDialogFinish ? getFragmentManager() : null,
                closeDialogFinish ? (PayResourcesUtilKt.getString(R.string.pay_ing)
                        + PayResourcesUtilKt.getString(R.string.pay_foundation_suspension_points)) : "");
    }


    private void sendGetAccountInfoService(){
        // Skipped when detached or without a cache bean, and the result goes to
        // getAccountInfoInterface.
        if(getActivity() != null && mCacheBean != null){
            PayNetworkHandler.sendGetAccountInfoService((CtripBaseActivity)getActivity(), getAccountInfoInterface,
                    LogTraceUtil.getLogTraceViewModel(mCacheBean),
                    mCacheBean.ctripPaymentDeviceInfosModel, mCacheBean.payUserVerifyInfoModel.getPayAccountInfoModel(), mCacheBean.orderInfoModel.payOrderCommModel);
        }
    }

    @Override public boolean startPayFailProcssWithErrorCode(int errorcode, String errorInfo) {

        // Switches on the error code stored in the cache bean, not the errorcode parameter. It
        // returns true for 5, 16, 41 and 42 and false for 9, 17 and any other code.
        switch (mCacheBean.errorCode) {
            case 5:
                if (callback != null) {
                    // Code 5 asks the listener to reload, then closes this page.
                    callback.reloadPage();
                }
                dismissSelf();
                return true;
            case 9:
                if (mPasswordPresenter != null) {
                    // Code 9 shows the password input again.
                    mPasswordPresenter.showPassword();
                }
                return false;
            case 16:
                // Codes 16 and 17 both open risk control, and a pass there submits again through
                // mExcuteBlockProcess.
                blockProcessWithRiskCtrl(mExcuteBlockProcess);
                return true;
            case 17:
                blockProcessWithRiskCtrl(mExcuteBlockProcess);
                return false;
            case 41:
                // Code 41 opens face verification, whose result arrives in faceAuthSuccess or
                // faceAuthFailedOrCancel.
                blockProcessWithFaceVerify();
                return true;
            case 42:
                faceAuthFailedOrCancel(false);
                return true;
            default:
                return false;
        }
    }

    private void blockProcessWithFaceVerify(){
        // This fragment is passed as the view, so the face page reports back to it.
        PayFaceAuthFragment mFragment = PayFaceAuthFragment.Companion.newInstance(LogTraceUtil.getLogTraceViewModel(mCacheBean),this);
        // The real source is set only when the selected pay type is 512 and stage info exists.
        if(mCacheBean.selectPayInfo.selectPayType == 512 && mFragment != null && mCacheBean != null && mCacheBean.stageInfoModel != null){
            mFragment.setRealSource(mCacheBean.stageInfoModel.realSource);
        }
        // Opened as a half-screen fragment.
        PayHalfScreenUtilKt.go2HalfFragment(getFragmentManager(), mFragment);
    }

    /**
     * Risk control callback
     */
    private IExcuteBlockProcess mExcuteBlockProcess = new IExcuteBlockProcess() {
        // After a risk control pass, the sub info is written to the cache and the submit runs
        // again.
        @Override public void excuteBlockProcess(RiskSubtypeInfo riskSubInfo) {
            sendTicketCheckServiceSuccess(riskSubInfo);
        }

        @Override
        public void backFromRiskCtrl() {
            // Leaving risk control clears seqId in the cache bean.
            mCacheBean.seqId = "";
        }
    };

    /**
     * Opens the risk control page for the selected gift cards
     @param process callback run after the risk control
     */
    private void blockProcessWithRiskCtrl(IExcuteBlockProcess process) {
        // Collects the selected cards as risk sub infos, which writeRiskSuccessInfoToCache later
        // marks as passed.
        riskSubList = RiskCtrlProcProxy.getGiftCardSelectListFromRoutinePay(mCacheBean.giftCardViewPageModel.getTravelTicketList());
        // Opens the risk page with the given callback as the continuation.
        PayHalfScreenUtilKt.go2RiskPage(getFragmentManager(),mCacheBean,process,false);
    }

    /**
     * Face verification passed: submit again with the face token.
     */
    @Override public void faceAuthSuccess(@NotNull String faceToken) {
        // Stores the token and submits the model built in sendTicketCheckServiceSuccess again,
        // with the same Guarantee or Pay choice.
        mCacheBean.faceToken = faceToken;
        sendVeryfyPayInfo(mCacheBean.isGurantee ? BasicUseTypeEnum.Guarantee : BasicUseTypeEnum.Pay, mCacheBean.orderSubmitPaymentModel);
    }

    /**
     * Face verification failed or was cancelled; on failure an error dialog is shown.
     */
    @Override public void faceAuthFailedOrCancel(boolean isVerifyError) {
        // Always clears the token. The error dialog appears only when isVerifyError is false, as
        // on code 42, and its button removes all half-screen fragments. When it is true, nothing
        // more happens.
        mCacheBean.faceToken = "";
        if (!isVerifyError) {
            AlertUtils.showErrorInfo(getActivity(), mCacheBean.getStringFromTextList("31003601-FaceVerification-Fail"),
                    PayResourcesUtilKt.getString(R.string.pay_yes_i_konw), "", new CtripDialogHandleEvent() {
                        @Override
                        public void callBack() {
                            PayHalfScreenUtilKt.removeHalfScreenAllFragment(getFragmentManager());
                        }
                    });
        }
    }

    /**
     * No dialog of this page uses a custom view, so null is returned for every tag.
     */
    @Override public View getCustomerView(String tag) {
        return null;
    }

    /**
     * Builds the submit model from a clone of the order info with the given total. The used amount
     * is split into card money (used minus wallet) and wallet money. With 10000 used and 3000 from
     * the wallet, card money is 7000 and both use flags are true. With no wallet use, card money
     * is 10000 and isUseWallet stays false.
     */
    public OrderSubmitPaymentModel getOrderSubmitPaymentModel(long orderTotalMoney, long orderUsedMoney) {
        OrderSubmitPaymentModel submitPaymentModel = new OrderSubmitPaymentModel();
        submitPaymentModel.orderInfoModel = mCacheBean.orderInfoModel.clone();
        submitPaymentModel.businessTypeEnum = mCacheBean.busType;
        if(submitPaymentModel.orderInfoModel != null && submitPaymentModel.orderInfoModel.mainOrderAmount != null){
            // The total is overridden only when the clone has a main order amount.
            submitPaymentModel.orderInfoModel.mainOrderAmount.priceValue = orderTotalMoney;
        }
        int walletMoneyOfUsed = (int) GiftCardUtil.INSTANCE.getWalletMoneyOfUsed();
        if(orderUsedMoney - walletMoneyOfUsed > 0){
            submitPaymentModel.isUseTravelMoney = true;
        }
        if(walletMoneyOfUsed > 0 ){
            submitPaymentModel.isUseWallet = true;
        }
        submitPaymentModel.isUseCreditCard = false;
        submitPaymentModel.isUseThirdPay = false;
        submitPaymentModel.travelMoneyOfUsed.priceValue = orderUsedMoney - walletMoneyOfUsed;
        submitPaymentModel.walletMoneyOfUsed.priceValue = walletMoneyOfUsed;
        submitPaymentModel.travelMoneyOfPassword = tmpPwd;
        // The no-delivery choice is used once and then cleared, so a later submit without the
        // dialog does not carry it.
        if (noDispatch) {
            noDispatch = false;
            submitPaymentModel.isNotNeedDelivery = true;
        }
        submitPaymentModel.travelMoneyOfPaymentWayID = mCacheBean.travelMoneyOfPaymentWayID;
        // Bit 1 is set only when the cache bean asks for card risk, and bit 4 is always set.
        if(mCacheBean.isNeedCardRisk){
            submitPaymentModel.opAdapterBitMap |= 1;
        }
        submitPaymentModel.opAdapterBitMap |= 4;
        // Bit 0x10 needs fingerprint pay together with card money or wallet money in use.
        if(mCacheBean.payUserVerifyInfoModel.getGiftCardUserVerifyModel().isUseFingerPay() && (submitPaymentModel.isUseWallet || submitPaymentModel.isUseTravelMoney)){
            submitPaymentModel.opAdapterBitMap |= 0x10;
        }
        return submitPaymentModel;
    }

    /**
     * Lists of different size are unequal. Otherwise every position is compared with equals, so
     * the same items in a different order count as a change.
     */
    private static boolean isEqualTwoTravelList(ArrayList<TravelTicketPaymentModel> list1,ArrayList<TravelTicketPaymentModel> list2){
        if(list1.size() != list2.size()){
            return false;
        }
        boolean isEqual = true;
        for (int i=0;i<list1.size();i++){
            isEqual &= list1.get(i).equals(list2.get(i));
        }
        return isEqual;
    }

}
