/*
 * Refreshes a single pay-type summary bar from a PayInfoModel and the shared PaymentCacheBean,
 * filling a title, an optional line under it, a tag and a logo. The public refreshView entry
 * points first offer the call to an ASMUtils dispatcher and skip their own body when a handler is
 * registered. Otherwise refreshView resets the reusable widgets, picks text and icon values in a
 * switch on selectPayType, and then applies them in a fixed order: title, under-value line, tag,
 * type-512 visibility, logo, and finally dimming. Fields such as fromPopups and bankLimitShown,
 * inherited from PayBaseSelectInfoBar, steer which hints appear.
 */
package ctrip.android.pay.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.R;
import ctrip.android.pay.business.component.PayBaseSelectInfoBar;
import ctrip.android.pay.business.utils.CardIconUtil;
import ctrip.android.pay.business.utils.LocalCardMapping;
import ctrip.android.pay.business.utils.PayTakeSendUtil;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.business.viewmodel.PayTakeSpendUnUseInfo;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.util.CharsHelper;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.view.sdk.ordinarypay.OrdinaryPayUtil;
import ctrip.android.pay.view.utils.CouponsUtilKt;
import ctrip.android.pay.view.viewmodel.PayDiscountItemModelAdapter;
import ctrip.android.pay.view.viewmodel.TakeSpendViewModel;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import ctrip.foundation.util.StringUtil;

public class PaySelectInfoBar extends PayBaseSelectInfoBar {
    public static int LABEL_WIDTH_DEFAULT = PayResourcesUtilKt.getDimensionPixelSize(R.dimen.pay_type_select_item_default_label_width);

    /**
     * Constructors chain one-arg to two-arg to three-arg, so the arrow is always disabled after
     * the parent constructor has run.
     */
    public PaySelectInfoBar(Context context) {
        this(context, null);
    }

    /**
     * Convenience form that allows the discount tag, i.e. the same as calling the three-argument
     * version with true.
     */
    public void refreshView(PayInfoModel payInfoModel, PaymentCacheBean paymentCacheBean) {
        // A non-null interface for this class key and index 1 takes over the call with the
        // arguments packed in an array, and the local body is skipped.
        if (ASMUtils.getInterface("9fc02ceb51c92e4a132c2a8ebffb407d", 1) != null) {
            ASMUtils.getInterface("9fc02ceb51c92e4a132c2a8ebffb407d", 1).accessFunc(1, new Object[]{payInfoModel, paymentCacheBean}, this);
            return;
        }
        refreshView(payInfoModel, paymentCacheBean, true);
    }

    public PaySelectInfoBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PaySelectInfoBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setHasArrow(false);
    }

    /**
     * use the model to update view for the selected pay type.
     *
     * @param showDiscountTag whether the discount tag of the selected card may be shown
     */
    public void refreshView(PayInfoModel payInfoModel, PaymentCacheBean paymentCacheBean,
                            boolean showDiscountTag) {
        // Same dispatch as above with index 2; the boolean is boxed as a Byte, 1 for true and 0
        // for false.
        if (ASMUtils.getInterface("9fc02ceb51c92e4a132c2a8ebffb407d", 2) != null) {
            ASMUtils.getInterface("9fc02ceb51c92e4a132c2a8ebffb407d", 2).accessFunc(2, new Object[]{payInfoModel, paymentCacheBean, new Byte(showDiscountTag ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // With no model or a pay type of 0 the method returns before touching any widget, so the
        // bar keeps whatever the previous refresh showed.
        if (payInfoModel == null || payInfoModel.selectPayType == 0) {
            return;
        }
        String name = "", tagText = "", logoUrl = "";
        SpannableString underValueText = null, tagTextSpan = null;
        int logoResId = 0, logoSvgColor = 0, bendyType = 0;

        // Clears the flag, tag, subtitle and amount hint first because the bar is reused; each
        // case below sets again only what it needs.
        setShowSamsungUnionQuick(false);
        setmTagTextVisibility(GONE);
        subtitleView.setVisibility(GONE);
        if (!fromPopups) {
            hideBankCardAmountLimit();
        }
        switch (payInfoModel.selectPayType) {
            case 2:
                if (payInfoModel.selectCardModel != null) {
                    name = payInfoModel.selectCardModel.getShowCardName();

                    if (payInfoModel.selectCardModel.isFlashTravelCard()) {
                        // Compares the flash travel card balance with the amount still to pay from
                        // the gift card page model.
                        boolean isBalanceNotEnough = payInfoModel.selectCardModel.isBalanceNotEnough(paymentCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue);
                        if (!fromPopups) {
                            if (!payInfoModel.selectCardModel.isCardSwitch) {
                                // The balance message is set only outside popups, when the card
                                // switch is off, the amount limit check is false and the balance
                                // is short.
                                if (!OrdinaryPayUtil.isCardAmountLimit(payInfoModel.selectCardModel, paymentCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue)) {
                                    if (isBalanceNotEnough) {
                                        setBankCardAmountLimit(PayResourcesUtilKt.getString(R.string.pay_foundation_balance_not_enough_change_pay_type));
                                    }
                                }
                            }
                        }
                    }
                    // The lowest bit of cardStatusBitMap decides the argument: for a bitmap of 3
                    // the bit is set and false is passed; for 2 it is clear and true is passed.
                    underValueText = buildStyledText(payInfoModel.selectCardModel.getCardNumToShow(!((payInfoModel.selectCardModel.cardStatusBitMap & 0x01) == 1)), buildSubtitleStyle());
                    if (bankLimitShown) {
                        setUnionBankTipViewStyle(R.style.pay_text_14_666666_a40);
                    } else {
                        setUnionBankTipViewStyle(R.style.pay_text_14_666666);
                    }
                    // Hidden before the discount checks so a tag left by an earlier refresh does
                    // not stay when no discount text applies below.
                    tagView.setVisibility(View.GONE);
                    // Trace: with several supported discounts the multi text is used; with one,
                    // type 1 and a positive amount gives the fixed text with {0} filled, type 2
                    // gives the random text, and any other type sets no tag.
                    if (showDiscountTag && !TextUtils.isEmpty(payInfoModel.selectCardModel.supportedDiscountKeys) && paymentCacheBean.discountInfoList != null) {
                        {
                            if (CouponsUtilKt.getAllSupportCount(paymentCacheBean.discountInfoList, paymentCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue, payInfoModel.selectCardModel.supportedDiscountKeys) > 1) {
                                // Server text from the cache's text list wins; the bundled string
                                // resource is only a fallback when that lookup is empty.
                                tagText = paymentCacheBean.getStringFromTextList("31000102-Discount-Multi");
                                if (StringUtil.emptyOrNull(tagText)) {
                                    tagText = PayResourcesUtilKt.getString(R.string.pay_discount_tag_multi);
                                }
                                if (!StringUtil.emptyOrNull(tagText)) {
                                    setBankTagText(tagText);
                                }
                            } else {
                                PDiscountInformationModel discountInformationModel = CouponsUtilKt.getFirstSupportDiscount(paymentCacheBean.discountInfoList, paymentCacheBean.giftCardViewPageModel.getStillNeedToPay().priceValue, payInfoModel.selectCardModel.supportedDiscountKeys);
                                if (discountInformationModel != null) {
                                    if (discountInformationModel.discountType == 1 && discountInformationModel.discountAmount > 0) {
                                        tagText = paymentCacheBean.getStringFromTextList("31000102-Discount-Fixed");
                                        if (StringUtil.emptyOrNull(tagText)) {
                                            tagText = PayResourcesUtilKt.getString(R.string.pay_discount_tag_fixed);
                                        }
                                        if (!StringUtil.emptyOrNull(tagText)) {
                                            // The placeholder {0} receives discountAmount divided
                                            // by 100.
                                            tagText = tagText.replace("{0}", discountInformationModel.discountAmount / 100 + "");
                                            setBankTagText(tagText);
                                        }
                                    } else if (discountInformationModel.discountType == 2) {
                                        tagText = paymentCacheBean.getStringFromTextList("31000102-Discount-Random");
                                        if (StringUtil.emptyOrNull(tagText)) {
                                            tagText = PayResourcesUtilKt.getString(R.string.pay_discount_tag_random);
                                        }
                                        if (!StringUtil.emptyOrNull(tagText)) {
                                            setBankTagText(tagText);
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
                break;
            case 128:
                name = getResources().getString(R.string.creditcard_integral_guarantee);
                if (PayUtil.isUsedWallet(paymentCacheBean)) {
                    underValueText = buildStyledText(getResources().getString(R.string.pay_not_mixture), R.style.text_13_black);
                }
                logoResId = R.raw.pay_icon_integral_64_svg;
                logoSvgColor = R.color.pay_icon_integral_green;
                break;
            case 16:
                name = getResources().getString(R.string.creditcard_cash_pay);
                logoResId = R.raw.pay_icon_cash_64_svg;
                logoSvgColor = R.color.pay_icon_cash_yellow;
                break;
            case 262144:
                if (paymentCacheBean.discountCacheModel != null && paymentCacheBean.discountCacheModel.getBuSelectedDiscountShowList() != null && paymentCacheBean.discountCacheModel.getBuSelectedDiscountShowList().size() > 0) {
                    PayDiscountItemModelAdapter afterDiscountModel = paymentCacheBean.discountCacheModel.getBuSelectedDiscountShowList().get(0);
                    if (afterDiscountModel.getTitle() != null) {
                        name = afterDiscountModel.getTitle().toString();
                    }
                    logoUrl = afterDiscountModel.getBankCode();
                }
                break;
            case 512:
                name = getResources().getString(R.string.pay_take_spend);
                // takeSpendViewModel, its info and its finance model are read without null checks,
                // so this branch relies on the cache having them filled.
                TakeSpendViewModel takeSpendViewModel = paymentCacheBean.takeSpendViewModel;
                PayTakeSpendUnUseInfo unUseInfo = takeSpendViewModel.info;
                FinanceExtendPayWayInformationModel extendPayWayInformationModel = takeSpendViewModel.financeExtendPayWayInformationModel;
                if (!unUseInfo.isCanUse) {
                    setUnUseModelStyle(getContext(), unUseInfo.unUseContent);
                } else {
                    if (!paymentCacheBean.isTakeSpendSwitch) {
                        // With a temporary raise available, the raise view is set only inside
                        // popups; otherwise the balance view shows the usable balance only in
                        // popups when canActivate is false.
                        if (PayTakeSendUtil.isTakeSpendCanTemporyRaise(extendPayWayInformationModel)) {
                            if (fromPopups) {
                                setTakeSpendTemporyRaise(extendPayWayInformationModel);
                            }
                        } else {
                            if (fromPopups && !paymentCacheBean.takeSpendViewModel.canActivate) {                 //搭配消费激活额度不足功能，已激活待使用场景 | 未激活不显示余额
                                balanceView.setVisibility(View.VISIBLE);
                                setBalanceValueText(getContext().getString(R.string.pay_take_spend_balance), "¥", paymentCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel.canUsedBalance.priceValue);
                            } else {
                                balanceView.setVisibility(GONE);
                            }
                        }
                        bendyType = 1;
                    } else {
                        setUnUseModelStyle(getContext(), paymentCacheBean.takeSpendSwitchText);
                    }
                }

                underValueText = buildOrangeText(paymentCacheBean.takeSpendViewModel.takeSpendActivityContent);
                if (fromPopups) {
                    tagTextSpan = buildTruncatedNameText(paymentCacheBean.takeSpendViewModel.takeSpendActivityTitle);
                } else {
                    // Outside popups without a raise, the subtitle reads "(label ¥amount)" in
                    // grey, the label chosen by canActivate, plus a hint to change pay type.
                    if (!PayTakeSendUtil.isTakeSpendCanTemporyRaise(extendPayWayInformationModel)) {
                        String balance = paymentCacheBean.takeSpendViewModel.canActivate ?
                                PayResourcesUtilKt.getString(R.string.pay_take_spend_active_credit) :
                                PayResourcesUtilKt.getString(R.string.pay_take_spend_balance);
                        setSubtitle(new CharsHelper.MultiSpanBuilder()
                                .appendForegroundColor("(", R.color.pay_color_666666)
                                .appendForegroundColor(balance, R.color.pay_color_666666)
                                .appendSpace()
                                .appendForegroundColor(PayResourcesUtilKt.getString(R.string.pay_rmb), R.color.pay_color_666666)
                                .appendForegroundColor(PayAmountUtilsKt.toDecimalString(paymentCacheBean.takeSpendViewModel.financeExtendPayWayInformationModel.canUsedBalance.priceValue), R.color.pay_color_666666)
                                .appendForegroundColor(")", R.color.pay_color_666666)
                                .build());
                        setBalanceText(PayResourcesUtilKt.getString(R.string.pay_no_enough_money_and_change_pay_type));
                    }
                }
                logoResId = R.drawable.pay_business_take_spend_logo;
                break;
            default:
                // The lookup result is stored into the cache as the selected third-party model
                // even when null, replacing any earlier selection.
                ThirdPayViewModel viewModel = paymentCacheBean.getThirdPayViewModelByPayType(payInfoModel.selectPayType);
                paymentCacheBean.selectThirdPayViewModel = viewModel;
                if (paymentCacheBean.selectThirdPayViewModel != null && !StringUtil.emptyOrNull(paymentCacheBean.selectThirdPayViewModel.name)) {
                    name = paymentCacheBean.selectThirdPayViewModel.name;
                    underValueText = buildOrangeText(paymentCacheBean.selectThirdPayViewModel.activityContent);
                    tagTextSpan = buildTruncatedTagText(paymentCacheBean.selectThirdPayViewModel.activityTitle);
                    logoResId = paymentCacheBean.selectThirdPayViewModel.icon;
                    logoSvgColor = paymentCacheBean.selectThirdPayViewModel.svgColor;
                    if (2048 == paymentCacheBean.selectThirdPayViewModel.payType) {
                        setShowSamsungUnionQuick(true);
                        tagTextSpan = new SpannableString("");
                    } else if (32768 == paymentCacheBean.selectThirdPayViewModel.payType) {
                        setAfterNameImage(R.drawable.pay_icon_union_pay_logo);
                        tagTextSpan = new SpannableString("");
                    }
                }
        }
        // A non-empty name makes the bar visible and styles the whole name with the title
        // appearance; an empty name hides the bar, though the steps below still run.
        if (!StringUtil.emptyOrNull(name)) {
            setVisibility(View.VISIBLE);
            SpannableString spannable = new SpannableString(name);
            int style = getTitleStyle();
            spannable.setSpan(new TextAppearanceSpan(getContext(), style), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setmPayValueText(spannable);
        } else {
            setVisibility(View.GONE);
        }
        if (underValueText != null) {
            setmUnderValueText(underValueText);
            setmUnderValueTextVisibility(View.VISIBLE);
        } else {
            setmUnderValueTextVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(tagTextSpan)) {
            setThirdTagText(tagTextSpan);
        }

        // For type 512 with bendyType 0 the under line and tag are hidden; every other type
        // instead hides the balance and raise views and resets alphas, undoing what a type-512
        // refresh may have left.
        if (payInfoModel.selectPayType == 512) {
            if (bendyType == 0) {
                setmUnderValueTextVisibility(View.GONE);
                setmTagTextVisibility(View.GONE);
            }
        } else {
            setBalanceValueTextVisibility(View.GONE);
            setTakeSpendTemporyRaiseVisibility(View.GONE);
            bankIconView.setAlpha(255);
            statusView.setAlpha(1f);
            balanceView.setAlpha(1f);
            nameView.setAlpha(1f);
        }
        // A fixed resource gets the default label width and is tinted as an SVG when a colour was
        // chosen, otherwise shown as a plain icon.
        if (logoResId != 0) {
            setLabelWidth(LABEL_WIDTH_DEFAULT);
            if (logoSvgColor > 0) {
                setPayTypeLogoSvg(logoResId, logoSvgColor, false);
            } else {
                setBankIcon(logoResId, null);
            }
        } else if (payInfoModel.selectCardModel != null) {
            Integer bankLogoRes = LocalCardMapping.INSTANCE.findLogoResId(payInfoModel.selectCardModel.getBankCode());
            // -1 means no bundled logo for the bank code, so the logo is loaded by URL from a
            // text-list entry combined with that code.
            if (bankLogoRes == -1) {
                setBankLogoUrl(paymentCacheBean.getStringFromTextList("31000101-34"), payInfoModel.selectCardModel.getBankCode());
            } else {
                if (LocalCardMapping.INSTANCE.isSVG(bankLogoRes)) {
                    setPayTypeLogoSvg(bankLogoRes, CardIconUtil.getBankLogoSvgColor(bankLogoRes, getContext()), true);
                } else {
                    setBankIcon(bankLogoRes, null);
                }
            }

        } else if (payInfoModel.selectPayType == 262144 && !StringUtil.emptyOrNull(logoUrl)) {
            setBankLogoUrl(paymentCacheBean.getStringFromTextList("31000101-34"), logoUrl);
        }
        if (payInfoModel.selectPayType == 128 && PayUtil.isUsedWallet(paymentCacheBean)) {
            applyDimAlpha();
        }
    }
}
