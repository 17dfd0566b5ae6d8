/*
 * One bank card row of the cashier when the order restricts payment to given cards and the cards are
 * listed one by one (isRestrictCardSplit). The row is a pay_type_item: bank logo, card name, the
 * card's activity tag, and a tip that tells a card under maintenance or one whose single payment
 * limit is below the amount still to pay; such rows are dimmed. checkAvailable tells the user why
 * a tapped card can't be used and lets the cashier go on only with a usable one.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.business.utils.CardIconUtil;
import ctrip.android.pay.business.utils.LocalCardMapping;
import ctrip.android.pay.foundation.util.AlertUtils;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.fragment.PayTypeFragment;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.foundation.util.StringUtil;

public class PayRestrictCardViewHolder {

    private final LinearLayout itemView;
    private final CreditCardViewItemModel model;
    /** Amount still to pay (fen), against which the card's single payment limit is checked. */
    private final long stillNeedToPay;
    private final Context context;
    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvCashBack;
    private TextView tvTip;
    /** Server text "31000101-16" for an over-limit card, with {0} standing for the limit. */
    private String cardLimitedRemind;

    public PayRestrictCardViewHolder(LinearLayout itemView, CreditCardViewItemModel model, long stillNeedToPay) {
        this.itemView = itemView;
        this.model = model;
        this.stillNeedToPay = stillNeedToPay;
        this.context = itemView.getContext();
    }

    /** Finds the row's views and puts them in the plain (usable, no labels) state. */
    public void initItemViewStyle() {
        ivIcon = (ImageView) itemView.findViewById(R.id.svgIcon);
        tvName = (TextView) itemView.findViewById(R.id.tvName);
        tvCashBack = (TextView) itemView.findViewById(R.id.tvCashBack);
        tvTip = (TextView) itemView.findViewById(R.id.tvTip);
        View samsungPayIcon = itemView.findViewById(R.id.samsungPayUnionQuickIcon);
        if (samsungPayIcon != null) {
            samsungPayIcon.setVisibility(View.GONE);
        }
        tvCashBack.setVisibility(View.GONE);
        tvTip.setVisibility(View.GONE);
        tvName.setAlpha(1f);
        ivIcon.setAlpha(1f);
    }

    /**
     * The bundled logo of the card's bank, or else the one at logoBaseUrl + "pay_ico_bank_" + bank
     * code + ".png".
     */
    public void setLogo(String logoBaseUrl) {
        int logoRes = LocalCardMapping.INSTANCE.findLogoResId(model.getBankCode());
        if (logoRes == -1) {
            ivIcon.setImageResource(R.drawable.pay_ico_bank_default);
            if (!StringUtil.emptyOrNull(logoBaseUrl)) {
                CtripImageLoader.getInstance().displayImage(logoBaseUrl + "pay_ico_bank_" + model.getBankCode() + ".png", ivIcon, null);
            }
        } else if (LocalCardMapping.INSTANCE.isSVG(logoRes) && ivIcon instanceof SVGImageView) {
            ((SVGImageView) ivIcon).setSvgPaintColor(CardIconUtil.getBankLogoSvgColor(logoRes, context));
            ((SVGImageView) ivIcon).setSvgSrc(logoRes, context);
        } else {
            ivIcon.setImageResource(logoRes);
        }
    }

    /**
     * The card's name. The only card of the list also says whether it is a credit or debit card (and
     * a guarantee), as the one-card pay-type label does.
     */
    public void setName(boolean isGurantee, boolean isOnlyOne) {
        String name = model.cardTypeName;
        if (isOnlyOne && !StringUtil.emptyOrNull(name)) {
            String cardType = context.getString(PayUtil.isDebitCard(model.cardTypeCategory) ? R.string.pay_deposit : R.string.pay_creditcard);
            if (isGurantee) {
                cardType += context.getString(R.string.pay_gurantee);
            }
            name = String.format(context.getString(R.string.pay_new_bank_card_text), name, cardType);
        }
        tvName.setText(name);
    }

    public void setCardLimitedRemind(String remind) {
        this.cardLimitedRemind = remind;
    }

    /**
     * Maintenance or an over-limit card: the reason in the tip and the row dimmed. Otherwise the
     * card's activity text as its tag.
     */
    public void setContent() {
        String tip = null;
        if (model.isCardSwitch) {
            tip = StringUtil.emptyOrNull(model.cardSwitchTxt) ? context.getString(R.string.pay_bank_is_maintaining) : model.cardSwitchTxt;
        } else if (isOverLimit()) {
            tip = context.getString(R.string.pay_meet_card_amount_limit);
        }
        if (tip != null) {
            SpannableString spTip = new SpannableString(tip);
            spTip.setSpan(new TextAppearanceSpan(context, R.style.pay_text_12_333333), 0, spTip.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTip.setText(spTip);
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setAlpha(0.4f);
            tvName.setAlpha(0.4f);
            ivIcon.setAlpha(0.4f);
            tvCashBack.setVisibility(View.GONE);
        } else if (!StringUtil.emptyOrNull(model.activityDesc)) {
            String cashBack = PayUtil.subStringTag(model.activityDesc);
            SpannableString spCashBack = new SpannableString(cashBack);
            spCashBack.setSpan(new TextAppearanceSpan(context, R.style.pay_text_10_ffffff), 0, cashBack.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCashBack.setText(spCashBack);
            tvCashBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when the card can pay. A card under maintenance gets a toast of its reason, an
     * over-limit card a dialog with the limit; both give false.
     */
    public boolean checkAvailable(PayTypeFragment fragment) {
        if (model.isCardSwitch) {
            CommonUtil.showToast(StringUtil.emptyOrNull(model.cardSwitchTxt) ? context.getString(R.string.pay_bank_is_maintaining) : model.cardSwitchTxt);
            return false;
        }
        if (isOverLimit()) {
            String content = StringUtil.emptyOrNull(cardLimitedRemind) ? context.getString(R.string.pay_card_limit_default_info)
                    : cardLimitedRemind.replace("{0}", context.getString(R.string.pay_rmb) + model.maxPayLimitAmount.getPriceValueForDisplay());
            AlertUtils.showErrorInfo(fragment, content, context.getString(R.string.pay_yes_i_konw), "DIALOG_RESTRICT_CARD_AMOUNT_LIMITED", null);
            return false;
        }
        return true;
    }

    /** A limit of 0 means none. */
    private boolean isOverLimit() {
        return model.maxPayLimitAmount != null && model.maxPayLimitAmount.priceValue != 0
                && model.maxPayLimitAmount.priceValue < stillNeedToPay;
    }
}
