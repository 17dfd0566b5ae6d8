/*
 * Builds the payment-method screen of the pay flow: the order summary, the main and secondary
 * prices, the remind text, the title help button and the list of pay-type rows. setPayLayout
 * drives the list: it clears llPayType, adds restricted-card rows first through
 * setRestrictPayLayout and setRestrictCardItem, then inflates one row per pay-type code with
 * dividers, and finally appends deferred rows and a "show more" row. Every method reads shared
 * state from mCacheBean and writes into view fields, so those fields must already be bound from
 * rootView before any of them runs. Each method first asks ASMUtils for a handler under its own
 * key; when one exists, the method passes its arguments to that handler and returns without
 * running its own body.
 */
package ctrip.android.pay.view.fragment;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.bankcard.callback.ICardAVerisonCallback;
import ctrip.android.pay.bankcard.callback.IOrdinayPaySmsCodeCallback;
import ctrip.android.pay.business.Spans;
import ctrip.android.pay.business.bankcard.callback.ISmsCodeCallback;
import ctrip.android.pay.business.risk.verify.face.IPayFaceAuthView;
import ctrip.android.pay.foundation.activity.IOnKeyBackEvent;
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.view.IThirdPayStatus;
import ctrip.android.pay.view.OnBankSelectListener;
import ctrip.android.pay.view.PayTakeSpendTotalPayView;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.commonview.ListChoiceFragment;
import ctrip.android.pay.view.commonview.PayRestrictCardViewHolder;
import ctrip.android.pay.view.commonview.PayTypeViewHolder;
import ctrip.android.pay.view.commonview.ordersummary.PayOrderSummaryController;
import ctrip.android.pay.view.component.IProcessPayFail;
import ctrip.android.pay.view.interpolator.unionpay.UnionPayWorker;
import ctrip.android.pay.view.iview.IGoDescriptionView;
import ctrip.android.pay.view.listener.IPayTypeCallback;
import ctrip.android.pay.view.orderdetail.PayTypeContentScrollView;
import ctrip.android.pay.view.utils.PaymentUtil;
import ctrip.android.pay.view.viewholder.GiftCardViewHolder;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSpaceAndCancelCallBack;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that also serves as the listener for card-bin, bank-selection, dialog, scroll,
 * key-back, payment-failure and verification callbacks; the helpers below only fill in its views.
 */
public class PayTypeFragment extends PayBaseFragment implements CardBinFragment.OnCardbinFinishClickListener,
        OnBankSelectListener, CtripCustomerFragmentCallBack, CtripSpaceAndCancelCallBack,
        CtripHandleDialogFragmentEvent, ListChoiceFragment.ChoiceListener<CreditCardViewItemModel>,
        PayTypeContentScrollView.OnScrollListener,
        IOnKeyBackEvent, IProcessPayFail, IThirdPayStatus, IPayTypeCallback, IGoDescriptionView, IPayFaceAuthView,
        ICardAVerisonCallback, ISmsCodeCallback, IOrdinayPaySmsCodeCallback {

    /**
     * Root of the fragment layout; setPayRemind looks up its ViewStub from here.
     */
    private View rootView;
    private CtripTitleView ctvTitle;
    private LinearLayout llOrderSummaryTV;
    private LinearLayout llPayTypeParent;
    private LinearLayout llAdditionInfoArrow;
    private RelativeLayout rlAdditionInfoLay;
    private LinearLayout llTopAdditionInfoArrow;
    /**
     * The top and bottom price views come in pairs (tvTopTotalPrice/tvTotalPrice and
     * tvTopSlavePrice/tvSlavePrice) that setOrderSummaryPrice always updates with the same text.
     */
    private TextView tvTopTotalPrice;
    private TextView tvTopSlavePrice;
    /**
     * Read for pay type 6 to find out whether a gift card is in use, so it must be set before
     * setPayLayout sees that code.
     */
    private GiftCardViewHolder mGiftCardViewHolder;
    /**
     * Gravity adjusted by setResTricViewGravity once its line count is known.
     */
    private TextView mIsRestrictView;
    private TextView tvTotalPrice;
    private TextView tvSlavePrice;
    private TextView tvPayRemind;
    /**
     * Container that setPayLayout clears and refills; setRestrictCardItem appends its card rows to
     * it.
     */
    private LinearLayout llPayType;
    /**
     * Replaced with a freshly inflated view on every setPayLayout call that has
     * hasRemovedDefaultCard set.
     */
    private LinearLayout llMorePayType;

    /**
     * The created controller is not kept by this fragment; it receives the summary container plus
     * the title, description and subtitle data from mCacheBean.
     */
    private void setOrderSummary() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 157) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 157).accessFunc(157, new Object[0], this);
            return;
        }
        new PayOrderSummaryController(llOrderSummaryTV, getContext(), mCacheBean.payCustomTitleModels, mCacheBean.orderInfoModel.orderDesc, mCacheBean.paytoSubTitle);
    }

    private void setOrderSummaryPrice(long payPrice, String currencySymbol, long slavePrice, String slaveCurrencySymbol) {
        // isBf first records whether a handler exists and is later reused to record whether the
        // secondary price should be shown.
        boolean isBf = ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 85) != null;
        Object[] objArr;
        if (isBf) {
            // Primitive arguments are boxed so they fit the Object[] passed to the handler.
            objArr = new Object[]{new Long(payPrice), currencySymbol, new Long(slavePrice), slaveCurrencySymbol};
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 85).accessFunc(85, objArr, this);
            return;
        }
        // The same amount and styles go to both total views, so the top and bottom figures always
        // match.
        PayUtil.setConvexAmountShow(getActivity(), tvTotalPrice, "", currencySymbol, payPrice, R.style.pay_text_14_000000_a60,
                CodeBasedThemeHelper.getStyleId(10),
                CodeBasedThemeHelper.getStyleId(14),
                CodeBasedThemeHelper.getStyleId(10));
        PayUtil.setConvexAmountShow(getActivity(), tvTopTotalPrice, "", currencySymbol, payPrice, R.style.pay_text_14_000000_a60,
                CodeBasedThemeHelper.getStyleId(10),
                CodeBasedThemeHelper.getStyleId(14),
                CodeBasedThemeHelper.getStyleId(10));

        // The secondary price is shown only when it is positive and has a non-empty symbol; for
        // example, slavePrice 0 leaves both secondary views untouched, with whatever visibility
        // they already had.
        if (slavePrice <= 0 || StringUtil.emptyOrNull(slaveCurrencySymbol)) {
            isBf = false;
        } else {
            isBf = true;
        }
        if (isBf) {
            // Builds " <symbol> <decimal amount>", for example " USD " followed by
            // toDecimalString(slavePrice), and then appends the optional suffix text.
            StringBuilder slaveSymbolBuilder = new StringBuilder();
            slaveSymbolBuilder.append(" ");
            slaveSymbolBuilder.append(slaveCurrencySymbol);
            slaveSymbolBuilder.append(" ");
            slaveSymbolBuilder.append(PayAmountUtilsKt.toDecimalString(slavePrice));
            // The suffix comes from the text list and is appended only when that lookup returns
            // non-empty text.
            String popString = mCacheBean.getStringFromTextList("31000101-13");
            if (!TextUtils.isEmpty(popString)) {
                slaveSymbolBuilder.append(popString);
            }
            tvSlavePrice.setText(slaveSymbolBuilder.toString());
            tvTopSlavePrice.setText(slaveSymbolBuilder.toString());
            tvSlavePrice.setVisibility(View.VISIBLE);
            tvTopSlavePrice.setVisibility(View.VISIBLE);
        }
    }

    private void setPayLayout(List<Integer> list, boolean hasRemovedDefaultCard) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 124) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 124).accessFunc(124, new Object[]{list, new Byte(hasRemovedDefaultCard ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Clearing first lets this method run again (for example from the show-more click) without
        // duplicating rows.
        llPayType.removeAllViews();
        int size = list.size();
        List<RelativeLayout> lastElements = new ArrayList<>();
        // 展示更多
        if (hasRemovedDefaultCard) {
            llMorePayType = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.pay_layout_show_more_item, new LinearLayout(getContext()));
            llMorePayType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("a378c4b6cce674d484acb7ff92248eae", 1) != null) {
                        ASMUtils.getInterface("a378c4b6cce674d484acb7ff92248eae", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // The click clears isNeedShowMore and rebuilds the list through applyPayLayout
                    // with the current supported types, passing false.
                    mCacheBean.isNeedShowMore = false;
                    applyPayLayout(PayTypeFragment.this, getSupportPayTypes(PayTypeFragment.this), mCacheBean.isNeedShowMore);
                }
            });
        }
        // With no pay types, only the show-more row is added and the method returns early, before
        // the empty-container check at the end, so llPayTypeParent stays visible.
        if (hasRemovedDefaultCard && size == 0) {
            llPayType.addView(llMorePayType);
            return;
        }

        // In split mode the card rows come from the bank lists instead, so codes 1 and 2 are
        // skipped in the loop below.
        if (mCacheBean.isRestrictCardSplit) {
            setRestrictPayLayout(list);
        }
        // Counts rows added inline; it is used to put a divider between the restricted card rows
        // and the first regular row.
        int visibleIndex = 0;
        for (int i = 0; i < size; i++) {
            int payType = list.get(i);
            if (mCacheBean.isRestrictCardSplit && (payType == 1 || 2 == payType)) {
                continue;
            }
            // Inflating into a new RelativeLayout attaches the layout to it, so itemRL is that
            // wrapper and not the layout's own root.
            RelativeLayout itemRL = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.pay_type_item, new RelativeLayout(getContext()));

            boolean isSetClick = false;
            boolean last = false;
            // Code 12 builds its row through PayTakeSpendTotalPayView, which reports whether it
            // set its own click handling; when unUseType is 13 the row is held back in
            // lastElements and added after all other rows.
            if (12 == payType) {
                PayTakeSpendTotalPayView payTakeSpendTotalPayView = new PayTakeSpendTotalPayView(getActivity(), mCacheBean, itemRL);
                payTakeSpendTotalPayView.addTotalPayView();
                isSetClick = payTakeSpendTotalPayView.getIsSetClick();
                if (mCacheBean.takeSpendViewModel.info.unUseType == 13) {
                    lastElements.add(itemRL);
                    last = true;
                }
            } else {
                PayTypeViewHolder itemViewHolder = new PayTypeViewHolder(itemRL);
                // Hidden by default on every row; only codes 14 and 21 make it visible again.
                ImageView samsungPayUnionQuickIcon = itemRL.findViewById(R.id.samsungPayUnionQuickIcon);
                samsungPayUnionQuickIcon.setVisibility(View.GONE);
                if (1 == payType) {
                    itemViewHolder.buildRLPayType(PayUtil.getPayValueContent(getContext(), mCacheBean, true), R.color.pay_icon_card_blue, R.raw.pay_icon_card_64_svg, mCacheBean.creditCardActivityTitle, mCacheBean.creditCardActivityContent, 1);
                } else if (2 == payType) {
                    itemViewHolder.buildRLPayType(PayUtil.getPayValueContent(getContext(), mCacheBean, false), R.color.pay_icon_saving_purple, R.raw.pay_icon_saving_64_svg, mCacheBean.debitCardActivityTitle, mCacheBean.debitCardActivityContent, 2);
                } else if (5 == payType) {
                    itemViewHolder.buildRLPayTypeOther(getString(R.string.creditcard_cash_pay), R.color.pay_icon_cash_yellow, R.raw.pay_icon_cash_64_svg, 5);
                } else if (6 == payType) {
                    isSetClick = itemViewHolder.buildRLPayTypeIntegral(getString(R.string.creditcard_integral_guarantee), R.color.pay_icon_integral_green, R.raw.pay_icon_integral_64_svg, 6, mGiftCardViewHolder.isUsedGiftCard());
                } else {
                    // Any other code is rendered from its ThirdPayViewModel; codes without one get
                    // no content built.
                    ThirdPayViewModel thirdPayVM = mCacheBean.getThirdPayViewModel(payType);
                    if (thirdPayVM != null) {
                        ThirdPayViewModel vm = mCacheBean.getThirdPayViewModel(payType);
                        if (14 == payType) {
                            // Code 14 is skipped entirely, with no row and no divider, when the
                            // union-pay worker reports no support for it.
                            if (!UnionPayWorker.Companion.getIUnionPayWorker().isSupportSamsungPay()) {
                                continue;
                            }
                            samsungPayUnionQuickIcon.setVisibility(View.VISIBLE);
                            //维护
                            if (vm.isMaintain) {
                                samsungPayUnionQuickIcon.setAlpha(0.4f);
                            }
                        }
                        if (21 == payType) {
                            samsungPayUnionQuickIcon.setVisibility(View.VISIBLE);
                            samsungPayUnionQuickIcon.setImageResource(R.drawable.pay_icon_union_pay_logo);
                        }
                        isSetClick = itemViewHolder.buildRLThirdPayType(mCacheBean.getThirdPayViewModel(payType));
                    }
                }
            }

            // Rows whose builder did not install its own click get the shared listener, which
            // first marks the discount click source as 1 and then forwards the view to
            // mPayTypeSelectListener.
            if (!isSetClick) {
                itemRL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("ede10d6daca5acf41461f4a91e1719c5", 1) != null) {
                            ASMUtils.getInterface("ede10d6daca5acf41461f4a91e1719c5", 1).accessFunc(1, new Object[]{v}, this);
                            return;
                        }
                        if (mCacheBean.discountCacheModel != null) {
                            mCacheBean.discountCacheModel.setClickSource(1);
                        }
                        mPayTypeSelectListener.onClick(v);
                    }
                });
            }

            // Deferred rows are neither counted nor added here.
            if (!last) {
                visibleIndex++;
                // Before the first inline row in split mode, a divider is added only if card rows
                // were actually added, meaning the credit list is non-empty with code 1 present or
                // the debit list is non-empty with code 2 present.
                if (visibleIndex == 1 && mCacheBean.isRestrictCardSplit) {
                    boolean isCreditGroup = !CommonUtil.isListEmpty(mCacheBean.bankListOfCredit) && list.contains(Integer.valueOf(1));
                    boolean isDebitGroup = !CommonUtil.isListEmpty(mCacheBean.bankListOfDebit) && list.contains(Integer.valueOf(2));
                    if (isCreditGroup || isDebitGroup) {
                        addDivider(llPayType);
                    }
                }
                llPayType.addView(itemRL);
            }

            // A divider goes after every row except the one at the last index; for example, [2, 5,
            // 6] outside split mode gives row 2, divider, row 5, divider, row 6.
            if (i != size - 1 && !last) {
                addDivider(llPayType);
            }
        }

        // Each deferred row is preceded by its own divider, so it is separated from whatever came
        // before it.
        for (int i = 0; i < lastElements.size(); i++) {
            RelativeLayout itemRL = lastElements.get(i);
            addDivider(llPayType);
            llPayType.addView(itemRL);
        }

        // 添加展示更多
        if (hasRemovedDefaultCard) {
            addDivider(llPayType);// 添加分割线
            llPayType.addView(llMorePayType);
        }

        // If no view was added at all, the whole pay-type section is hidden.
        if (llPayType.getChildCount() == 0) {
            llPayTypeParent.setVisibility(View.GONE);
        }
    }

    private void setPayOrderAdditionalInfoView() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 179) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 179).accessFunc(179, new Object[0], this);
            return;
        }
        // The arrows and the additional-info layout are shown only when
        // judgePayOrderAdditionalInfo approves; otherwise their visibility is left as it was.
        if (judgePayOrderAdditionalInfo()) {
            llAdditionInfoArrow.setVisibility(View.VISIBLE);
            llTopAdditionInfoArrow.setVisibility(View.VISIBLE);
            rlAdditionInfoLay.setVisibility(View.VISIBLE);
            initPayOrderAdditionalInfoView();
        }
    }

    private void setPayRemind() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 158) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 158).accessFunc(158, new Object[0], this);
            return;
        }
        // The remind models are merged into a single spannable string.
        SpannableStringBuilder payRemindStr = Spans.genSpannableString(mCacheBean.payRemindModels);
        if (!Spans.isEmpty(payRemindStr)) {
            // A ViewStub can be inflated only once and is then replaced in the hierarchy, so this
            // branch relies on running once per root view.
            tvPayRemind = (TextView) ((ViewStub) rootView.findViewById(R.id.vs_order_remind)).inflate();
            tvPayRemind.setText(payRemindStr);
        }
    }

    private void setResTricViewGravity() {

        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 58) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 58).accessFunc(58, new Object[0], this);
            return;
        }
        // The listener is registered only when the restrict view exists and is visible.
        if (mIsRestrictView != null && mIsRestrictView.getVisibility() == View.VISIBLE) {

            mIsRestrictView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (ASMUtils.getInterface("5e432b0c3c69a897f716577e867d0941", 1) != null) {
                        return (Boolean) ASMUtils.getInterface("5e432b0c3c69a897f716577e867d0941", 1).accessFunc(1, new Object[0], this);
                    }
                    // The line count is reliable only after layout, so the check runs just before
                    // drawing: wrapped text is left-aligned and single-line text is centered. The
                    // listener stays registered and re-checks on every draw, and returning true
                    // lets the draw continue.
                    if (getRestrictView(PayTypeFragment.this).getLineCount() > 1) {
                        getRestrictView(PayTypeFragment.this).setGravity(Gravity.LEFT);
                    } else {
                        getRestrictView(PayTypeFragment.this).setGravity(Gravity.CENTER);
                    }
                    return true;
                }
            });
        }
    }

    private void setRestrictCardItem(List<CreditCardViewItemModel> listOfbBank) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 126) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 126).accessFunc(126, new Object[]{listOfbBank}, this);
            return;
        }
        // An empty or missing bank list adds nothing, including no divider.
        if (CommonUtil.isListEmpty(listOfbBank)) {
            return;
        }

        for (int i = 0; i < listOfbBank.size(); i++) {
            CreditCardViewItemModel model = listOfbBank.get(i);
            // With a null root, inflate returns the layout's own root view, which is cast to
            // LinearLayout here.
            LinearLayout itemRL = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.pay_type_item, null);
            // Each holder is given the amount still to pay, taken from the gift-card page model,
            // along with its card model.
            final PayRestrictCardViewHolder holder = new PayRestrictCardViewHolder(itemRL, model, mCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue);
            holder.initItemViewStyle();
            holder.setLogo(mCacheBean.getStringFromTextList("31000101-34"));
            // The second flag tells the holder whether this is the only card in the list.
            holder.setName(mCacheBean.isGurantee, listOfbBank.size() == 1);
            holder.setCardLimitedRemind(mCacheBean.getStringFromTextList("31000101-16"));
            holder.setContent();
            llPayType.addView(itemRL);

            // Dividers go between card rows but not after the last one.
            if (i != listOfbBank.size() - 1) {
                addDivider(llPayType);
            }

            itemRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("8c9a2aaeaafd367e0fbd332b7e96bbc7", 1) != null) {
                        ASMUtils.getInterface("8c9a2aaeaafd367e0fbd332b7e96bbc7", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // A tap goes to the card-bin flow for this row's model, and only when the
                    // holder's availability check passes.
                    if (holder.checkAvailable(PayTypeFragment.this)) {
                        fetchCardBinPresenter(PayTypeFragment.this).go2CardBinWithPromptListener().onChoiceListener(model);
                    }
                }
            });
        }
    }

    private void setRestrictPayLayout(List<Integer> list) {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 125) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 125).accessFunc(125, new Object[]{list}, this);
            return;
        }
        // Debit rows are added before credit rows.
        if (list.contains(Integer.valueOf(2))) {
            setRestrictCardItem(mCacheBean.bankListOfDebit);
        }

        boolean isCreditGroup = !CommonUtil.isListEmpty(mCacheBean.bankListOfCredit) && list.contains(Integer.valueOf(1));
        boolean isDebitGroup = !CommonUtil.isListEmpty(mCacheBean.bankListOfDebit) && list.contains(Integer.valueOf(2));
        // A divider separates the two groups only when both are non-empty and both codes are in
        // the list; for example, [1, 2] with both bank lists filled gives debit rows, divider,
        // credit rows.
        if (isCreditGroup && isDebitGroup) {
            addDivider(llPayType);
        }

        if (list.contains(Integer.valueOf(1))) {
            setRestrictCardItem(mCacheBean.bankListOfCredit);
        }
    }

    private void setTitleRightButton() {
        if (ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 156) != null) {
            ASMUtils.getInterface("299a4280793759ddc90f51f3f0bc54bb", 156).accessFunc(156, new Object[0], this);
            return;
        }
        // When the merchant blocks the help icon, the title button is disabled and no icon is
        // created.
        if (PaymentUtil.isBlockHelpIcon(mCacheBean.merchantSupport)) {
            ctvTitle.setTitleButtonEnable(false);
            return;
        }
        IconFontView titleRightButton = new IconFontView(getContext());
        titleRightButton.setText("\ue01f");
        titleRightButton.setTextColor(PayResourcesUtilKt.getColor(R.color.pay_color_333333));
        titleRightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        // The icon-font view is placed in the title at 24 by 24, with its glyph at 22dip.
        ctvTitle.setTitleBtnView(titleRightButton, 24, 24);
        // This cast assumes setTitleBtnView gave the icon RelativeLayout.LayoutParams, which is
        // why it must follow that call; the right margin is then set to 15dip in pixels.
        RelativeLayout.LayoutParams titleRightLayout = (RelativeLayout.LayoutParams) titleRightButton.getLayoutParams();
        titleRightLayout.rightMargin = DeviceInfoUtil.getPixelFromDip(15);
    }

}
