/*
 * Fills one payment-method row, a RelativeLayout holding an icon, a name, a cash-back label and a
 * tip, for several kinds of payment method. The constructor looks up the child views once and
 * keeps the row's Context. Each build method then sets the icon (a tinted SVG or a drawable at 90%
 * alpha), the name, the optional cash-back and tip labels, and overwrites the row's tag with the
 * pay type. setPayTypeSwitchStyle is shared by the maintenance and not-mixable paths: it dims the
 * row to 0.4 alpha and shows a reason in the tip. The third-party builders also give the row a
 * click listener that toasts the maintenance text. Every method first asks ASMUtils for a handler
 * under its own index; if one exists, it forwards the arguments there and returns without running
 * the local body.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayViewModel;
import ctrip.foundation.util.StringUtil;

/**
 * 支付方式/支付方式优惠券信息[卡支付方式列表/卡支付方式优惠券列表]viewHolder
 *
 */

public class PayTypeViewHolder {
    /**
     * Every builder casts this to SVGImageView, so the layout's svgIcon view must be an
     * SVGImageView or those casts throw ClassCastException.
     */
    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvCashBack;
    private TextView tvTip;
    /**
     * Root row view; each builder overwrites its tag with the chosen pay type, and the third-party
     * builders attach their maintenance click listener to it.
     */
    private RelativeLayout rlPayType;
    private Context context;

    /**
     * The children are found only once here, so the row passed in must already contain svgIcon,
     * tvName, tvCashBack and tvTip; a missing id leaves the field null and the first builder that
     * touches it throws.
     */
    public PayTypeViewHolder(RelativeLayout rlPayType) {
        ivIcon = (ImageView) rlPayType.findViewById(R.id.svgIcon);
        tvName = (TextView) rlPayType.findViewById(R.id.tvName);
        tvCashBack = (TextView) rlPayType.findViewById(R.id.tvCashBack);
        tvTip = (TextView) rlPayType.findViewById(R.id.tvTip);
        this.rlPayType = rlPayType;
        context = rlPayType.getContext();
    }

    /**
     * 设置类支付方式维护态样式
     */
    private void setPayTypeSwitchStyle(TextView tvTip, TextView tvName, TextView tvCashBack, ImageView svgIcon, String text) {
        // When ASMUtils returns a handler for index 7, the arguments go to its accessFunc in
        // declaration order and the local styling below is skipped.
        if (ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372", 7) != null) {
            ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372", 7).accessFunc(7, new Object[]{tvTip, tvName, tvCashBack, svgIcon, text}, this);
            return;
        }
        // A non-empty reason is shown in the tip with the pay_text_12_333333 span over its full
        // length and is itself dimmed; a null or empty reason hides the tip instead.
        if (!TextUtils.isEmpty(text)) {
            SpannableString sp_cash_back = new SpannableString(text);
            sp_cash_back.setSpan(new TextAppearanceSpan(context,
                    R.style.pay_text_12_333333), 0, sp_cash_back.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTip.setText(sp_cash_back);
            tvTip.setAlpha(0.4f);
            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvTip.setVisibility(View.GONE);
        }

        // Name and icon are dimmed even when there is no reason text, so the row always reads as
        // unavailable once this method runs.
        tvName.setAlpha(0.4f);
        svgIcon.setAlpha(0.4f);

        // tvCashBack may be null: buildRLPayTypeIntegral passes null, and its cash-back view was
        // already set GONE by buildRLPayTypeOther. INVISIBLE, used by the third-party paths, keeps
        // the label's space in the layout.
        if (tvCashBack != null) {
            tvCashBack.setVisibility(View.INVISIBLE);
        }
    }

    public void buildRLPayType(CharSequence payName, int bgColor, int logoId, String cashBack, String tip, int payType) {
        if (ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372", 3) != null) {
            ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372", 3).accessFunc(3, new Object[]{payName, new Integer(bgColor), new Integer(logoId), cashBack, tip, new Integer(payType)}, this);
            return;
        }
        // Unlike the third-party builders, this path always draws the icon as an SVG tinted with
        // the bgColor resource, whatever value bgColor has.
        tvName.setText(payName);
        ((SVGImageView) ivIcon).setSvgPaintColor(context.getResources().getColor(bgColor));
        ((SVGImageView) ivIcon).setSvgSrc(logoId, context);
        rlPayType.setTag(payType);
        if (StringUtil.emptyOrNull(cashBack)) {
            tvCashBack.setVisibility(View.GONE);
        } else {
            // The cash-back text goes through PayUtil.subStringTag first, and the white 10sp span
            // is sized from the returned string, so it covers exactly the displayed text.
            cashBack = PayUtil.subStringTag(cashBack);
            SpannableString sp_cash_back = new SpannableString(cashBack);
            sp_cash_back.setSpan(new TextAppearanceSpan(context, R.style.pay_text_10_ffffff), 0,
                    cashBack.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCashBack.setText(sp_cash_back);
            tvCashBack.setVisibility(View.VISIBLE);
        }
        // This path never dims the row or sets a click listener; a non-empty tip is shown with the
        // pay_text_12_ff6600 span, and an empty one is hidden.
        if (StringUtil.emptyOrNull(tip)) {
            tvTip.setVisibility(View.GONE);
        } else {
            SpannableString sp_cash_back = new SpannableString(tip);
            sp_cash_back.setSpan(new TextAppearanceSpan(context,
                    R.style.pay_text_12_ff6600), 0, sp_cash_back.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTip.setText(sp_cash_back);
            tvTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 创建积分item支付方式
     *
     * @param name        名称
     * @param iconBgColor logo背景色
     * @param logo        logo
     * @param payType     支付方式
     * @return true 存在限制条件 false 不存在限制条件
     */
    public boolean buildRLPayTypeIntegral(String name, int iconBgColor, int logo, int payType, boolean isMixtureLimit) {
        if (ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372", 2) != null) {
            // The boolean is passed to the handler as a Byte of 1 or 0, and the handler's result
            // is unboxed as the return value.
            return (boolean) ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372", 2).accessFunc(2, new Object[]{name, new Integer(iconBgColor), new Integer(logo), new Integer(payType), new Byte(isMixtureLimit ? (byte) 1 : (byte) 0)}, this);
        }
        // The base row is built first, which sets the icon, name and tag and hides both labels.
        // The restriction branch then only adds the reason text and the dimming.
        buildRLPayTypeOther(name, iconBgColor, logo, payType);
        if (isMixtureLimit) {
            // null is passed for the cash-back view so it stays GONE. The tip shows the
            // pay_not_mixture string, and true tells the caller the row is restricted.
            setPayTypeSwitchStyle(tvTip, tvName, null, ivIcon, context.getString(R.string.pay_not_mixture));
            return true;
        }
        return false;
    }

    /**
     * 创建余额类支付方式
     */
    public void buildRLPayTypeOther(String name, int iconBgColor, int logo, int payType) {
        if (ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372", 1) != null) {
            ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372", 1).accessFunc(1, new Object[]{name, new Integer(iconBgColor), new Integer(logo), new Integer(payType)}, this);
            return;
        }

        ((SVGImageView) ivIcon).setSvgPaintColor(context.getResources().getColor(iconBgColor));
        ((SVGImageView) ivIcon).setSvgSrc(logo, context);

        tvName.setText(name);

        // Both labels are hidden unconditionally, so a row built here shows only an icon and a
        // name.
        tvCashBack.setVisibility(View.GONE);
        tvTip.setVisibility(View.GONE);
        rlPayType.setTag(payType);
    }

    /**
     * @param textStyleId 标题显示的style
     * @param name        三方支付名称(Google Pay、Samsung Pay)
     * @param logoBgColor 电子HC的背景颜色
     * @param logo        电子HC的logo
     * @param cashBack    返现标签内容
     * @param tip         提示标签内容
     * @param payType     支付Type类型
     * @return true 维护态 false 非维护态
     */
    public boolean buildRLThirdPayType(int textStyleId, String name, int logoBgColor, int logo, String cashBack, String tip, int payType, boolean isMaintain, final String maintainText) {
        if (ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372", 4) != null) {
            return (boolean) ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372", 4).accessFunc(4, new Object[]{new Integer(textStyleId), name, new Integer(logoBgColor), new Integer(logo), cashBack, tip, new Integer(payType), new Byte(isMaintain ? (byte) 1 : (byte) 0), maintainText}, this);
        }
        // The text appearance is applied only when there is a name and textStyleId is non-zero; 0
        // keeps whatever appearance tvName already has.
        if (!TextUtils.isEmpty(name) && textStyleId != 0) {
            tvName.setTextAppearance(context, textStyleId);
        }
        return buildRLThirdPayType(name, logoBgColor, logo, cashBack, tip, payType, isMaintain, maintainText);
    }

    /**
     * @param name        三方支付名称(Google Pay、Samsung Pay)
     * @param logoBgColor 电子HC的背景颜色
     * @param logo        电子HC的logo
     * @param cashBack    返现标签内容
     * @param tip         提示标签内容
     * @param payType     支付Type类型
     * @return true 维护态 false 非维护态
     */
    public boolean buildRLThirdPayType(String name, int logoBgColor, int logo, String cashBack, String tip, int payType, boolean isMaintain, final String maintainText) {
        if (ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372", 5) != null) {
            return (boolean) ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372", 5).accessFunc(5, new Object[]{name, new Integer(logoBgColor), new Integer(logo), cashBack, tip, new Integer(payType), new Byte(isMaintain ? (byte) 1 : (byte) 0), maintainText}, this);
        }
        // A positive logoBgColor selects the tinted-SVG path. Zero or negative means logo is
        // treated as an ordinary drawable resource and shown as the icon's background.
        if (logoBgColor > 0) {
            ((SVGImageView) ivIcon).setSvgPaintColor(context.getResources().getColor(logoBgColor));
            ((SVGImageView) ivIcon).setSvgSrc(logo, context);
        } else {
            Drawable drawable = context.getResources().getDrawable(logo);
            int alphaPercent = 90;
            // 90 / 100f * 255 = 229.5, which the int cast truncates to alpha 229.
            int alpha = (int) (alphaPercent / 100f * 255);
            // mutate() gives this drawable its own state, so the alpha change does not leak to
            // other drawables loaded from the same resource.
            drawable.mutate().setAlpha(alpha);
            // setBackground exists from API 16 onward; older devices fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ivIcon.setBackground(drawable);
            } else {
                ivIcon.setBackgroundDrawable(drawable);
            }
        }

        // The tip is hidden first; afterwards either the maintenance style or the tip branch below
        // decides what it finally shows.
        tvTip.setVisibility(View.GONE);
        tvName.setText(name);

        if (StringUtil.emptyOrNull(cashBack)) {
            tvCashBack.setVisibility(View.GONE);
        } else {
            cashBack = PayUtil.subStringTag(cashBack);
            SpannableString sp_cash_back = new SpannableString(cashBack);
            sp_cash_back.setSpan(new TextAppearanceSpan(context, R.style.pay_text_10_ffffff), 0,
                    cashBack.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCashBack.setText(sp_cash_back);
            tvCashBack.setVisibility(View.VISIBLE);
        }
        // In maintenance state the tip shows maintainText instead of tip, the cash-back becomes
        // INVISIBLE, and a tap only toasts maintainText. maintainText is final so the anonymous
        // listener can capture it.
        if (isMaintain) {
            setPayTypeSwitchStyle(tvTip, tvName, tvCashBack, ivIcon, maintainText);
            rlPayType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ASMUtils.getInterface("d33101837641f7f54c9eaac1f3f4f3b6", 1) != null) {
                        ASMUtils.getInterface("d33101837641f7f54c9eaac1f3f4f3b6", 1).accessFunc(1, new Object[]{view}, this);
                        return;
                    }
                    CommonUtil.showToast(maintainText);
                }
            });
        } else {
            if (StringUtil.emptyOrNull(tip)) {
                tvTip.setVisibility(View.GONE);
            } else {
                SpannableString spTip = new SpannableString(tip);
                spTip.setSpan(new TextAppearanceSpan(context, R.style.pay_text_12_ff6600), 0, spTip.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTip.setText(spTip);
                tvTip.setVisibility(View.VISIBLE);
            }
        }
        rlPayType.setTag(payType);
        // The return value is exactly isMaintain, so callers can tell whether the row was rendered
        // dimmed.
        return isMaintain;
    }

    public boolean buildRLThirdPayType(final ThirdPayViewModel viewModel) {
        if (ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372", 6) != null) {
            return (boolean) ASMUtils.getInterface("30ba892092c3d6b78c976d2879f53372", 6).accessFunc(6, new Object[]{viewModel}, this);
        }
        // This starts true and is cleared only in the non-maintenance branch, so the method always
        // returns the same value as viewModel.isMaintain.
        boolean isMaintain = true;
        // This follows the same icon rule as the parameter version: svgColor > 0 means a tinted
        // SVG, otherwise viewModel.icon is a drawable shown at alpha 229.
        if (viewModel.svgColor > 0) {
            ((SVGImageView) ivIcon).setSvgPaintColor(context.getResources().getColor(viewModel.svgColor));
            ((SVGImageView) ivIcon).setSvgSrc(viewModel.icon, context);
        } else {
            Drawable drawable = context.getResources().getDrawable(viewModel.icon);
            int alphaPercent = 90;
            int alpha = (int) (alphaPercent / 100f * 255);
            drawable.mutate().setAlpha(alpha);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ivIcon.setBackground(drawable);
            } else {
                ivIcon.setBackgroundDrawable(drawable);
            }
        }

        tvTip.setVisibility(View.GONE);
        tvName.setText(viewModel.name);

        // activityTitle feeds the cash-back label, and activityContent feeds the tip, which is
        // shown only outside maintenance.
        if (StringUtil.emptyOrNull(viewModel.activityTitle)) {
            tvCashBack.setVisibility(View.GONE);
        } else {
            String cashBack = PayUtil.subStringTag(viewModel.activityTitle);
            SpannableString sp_cash_back = new SpannableString(cashBack);
            sp_cash_back.setSpan(new TextAppearanceSpan(context, R.style.pay_text_10_ffffff), 0,
                    cashBack.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCashBack.setText(sp_cash_back);
            tvCashBack.setVisibility(View.VISIBLE);
        }
        if (viewModel.isMaintain) {
            setPayTypeSwitchStyle(tvTip, tvName, tvCashBack, ivIcon, viewModel.maintainText);
            rlPayType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ASMUtils.getInterface("2cef131182595a0f19241cc2596ed3e9", 1) != null) {
                        ASMUtils.getInterface("2cef131182595a0f19241cc2596ed3e9", 1).accessFunc(1, new Object[]{view}, this);
                        return;
                    }
                    CommonUtil.showToast(viewModel.maintainText);
                }
            });
        } else {
            if (StringUtil.emptyOrNull(viewModel.activityContent)) {
                tvTip.setVisibility(View.GONE);
            } else {
                SpannableString spTip = new SpannableString(viewModel.activityContent);
                spTip.setSpan(new TextAppearanceSpan(context, R.style.pay_text_12_ff6600), 0, spTip.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTip.setText(spTip);
                tvTip.setVisibility(View.VISIBLE);
            }
            isMaintain = false;
        }
        // The tag comes from viewModel.tag instead of an int pay type, so code reading this row's
        // tag gets whatever that field holds.
        rlPayType.setTag(viewModel.tag);
        return isMaintain;
    }
}
