/*
 * Builds and styles one selectable row of a payment method list. From left to right the row holds
 * an icon area (bank logo as bitmap, drawable or SVG, plus the inherited label), a middle block
 * inflated from a layout (name, subtitle, balance, tag and under-text views), a change control and
 * a trailing check icon. createChildViews, which overrides the superclass hook, builds these
 * views. Callers then fill them through setters such as refreshView or setSubtitle, and pick a
 * look with the single-choice, change-choice, disabled or switch styles. The shared flags
 * fromPopups and bankLimitShown select sizes and dimmed variants, so they must be set before
 * content is applied.
 */
package ctrip.android.pay.business.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.CtripInfoBar;
import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.pay.business.R;
import ctrip.android.pay.business.common.view.PayUnderTextView;
import ctrip.android.pay.business.utils.CardIconUtil;
import ctrip.android.pay.business.utils.LocalCardMapping;
import ctrip.android.pay.business.viewmodel.PayCardInfoWarpModel;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.foundation.server.model.BindCardInformationModel;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel;
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper;
import ctrip.android.pay.foundation.util.CreditCardUtil;
import ctrip.android.pay.foundation.util.PayAmountUtilsKt;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.Views;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

/**
 * Every method first asks ASMUtils for a replacement under a fixed class key and its own method
 * index. When one is returned, the call is forwarded with the arguments boxed (booleans as bytes)
 * and the local body is skipped.
 */
public class PayBaseSelectInfoBar extends CtripInfoBar {
    /**
     * Trailing check mark. It starts hidden at 15dp. setHasSelected toggles it, and
     * setPayTypeChoice enlarges it to 20dp and shows it.
     */
    public ImageView choosenIconView;
    public TextView subtitleView;
    public CtripTextView nameView, tagView, changeTextView;
    public RelativeLayout changeLayout, childLayout;
    public TextView hintView;
    public SVGImageView bankIconView, changeIconView;
    public LinearLayout iconLayout;
    public PayUnderTextView underTextView;
    public CtripTextView balanceView;
    public ImageView unionQuickImageView;
    public CtripTextView unionBankTipView;
    /**
     * When true, getTitleStyle and buildSubtitleStyle pick the larger text styles, and the icon
     * setters use the bank icon dimension instead of ICON_HEIGHT_DEFAULT.
     */
    public boolean fromPopups = false;
    /**
     * Only setBankCardAmountLimit sets this and only hideBankCardAmountLimit clears it. It is read
     * at call time by the style pickers and icon setters, so views styled earlier keep their old
     * look until they are set again.
     */
    public boolean bankLimitShown = false;
    /**
     * These three values are the cases of the switch in setIconLayoutType. That switch uses the
     * literals 4096 to 4098, so changing a constant here breaks the match.
     */
    public static final int ICON_TYPE_DEFAULT_PAY_TYPE = 4096;//默认支付方式
    public static final int ICON_TYPE_SELECT_DIALOG_TYPE = 4097;//选择列表类型
    public static final int ICON_TYPE_SELECT_DIALOG_TYPE_BANK = 4098;//银行卡列表类型
    /**
     * Resolved per instance when the field is initialised. It is used as both width and height of
     * the bank icon whenever fromPopups is false.
     */
    public int ICON_HEIGHT_DEFAULT = PayResourcesUtilKt.getDimensionPixelSize(R.dimen.pay_type_select_item_default_icon_size);

    public View raiseLayout;
    public PayTakeSpendTextView takeSpendRaiseView;

    /**
     * Ids for views created in code. RelativeLayout.RIGHT_OF in createChildViews can only refer to
     * the change icon because it carries SVG_CHANGE_ICON_ID.
     */
    public static final int SVG_CHANGE_ICON_ID = R.id.pay_select_info_bar_svg_change_icon_id;
    public static final int LABEL_TXT_ID = R.id.pay_select_info_bar_label_txt_id;

    public PayBaseSelectInfoBar(Context context) {
        this(context, null);
    }

    /**
     * 设置选择该项的视觉样式
     */
    private void setPayTypeChoice(int leftMargin) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 14) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 14).accessFunc(14, new Object[]{leftMargin}, this);
            return;
        }
        // The cast holds because createChildViews adds choosenIconView to this bar with
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) choosenIconView
                .getLayoutParams();
        if (null != layoutParams) {
            // The right margin is fixed at 15dp, while the left margin comes from the caller: 15dp
            // from setSingleChoiceStyle and 25dp from setChangeChoiceStyle. The size grows from
            // the 15dp used at creation to 20dp.
            layoutParams.rightMargin = DeviceUtil.getPixelFromDip(15);
            layoutParams.leftMargin = leftMargin;
            layoutParams.width = layoutParams.height = DeviceUtil.getPixelFromDip(20);
            // The params object is changed in place rather than passed to setLayoutParams, so
            // requestLayout is what makes the new margins and size take effect.
            choosenIconView.requestLayout();
        }
        // Replaces the pay_ico_choosen image with the choice icon and shows the view
        // unconditionally. Applying either choice style therefore marks the row as chosen,
        // whatever setHasSelected said before.
        choosenIconView.setImageResource(R.drawable.pay_business_type_choice_icon);
        choosenIconView.setAlpha(0.9f);
        choosenIconView.setVisibility(View.VISIBLE);
    }

    public void setBankTagText(String text) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 44) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 44).accessFunc(44, new Object[]{text}, this);
            return;
        }

        // Styles tagView as a small tag: 10sp text in a fixed color, 6dp left and 4dp top margins,
        // 3dp horizontal and 1dp vertical padding. Unlike setThirdTagText it also clears the
        // bottom margin and sets color, size and padding, so switching from this style to the
        // third-party tag keeps these values.
        if (null != tagView) {
            tagView.setText(text);
            tagView.setTextColor(getResources().getColor(R.color.pay_color_f24c16));
            tagView.setTextSize(10);
            // The cast assumes the tag's parent in the inflated pay_selectbar_child layout is a
            // RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagView.getLayoutParams();
            tagView.setBackgroundResource(R.drawable.pay_bank_tag);
            layoutParams.leftMargin = DeviceInfoUtil.getPixelFromDip(6);
            layoutParams.topMargin = DeviceInfoUtil.getPixelFromDip(4);
            layoutParams.bottomMargin = 0;
            tagView.setGravity(Gravity.CENTER);
            tagView.setPadding(DeviceInfoUtil.getPixelFromDip(3), DeviceInfoUtil.getPixelFromDip(1),
                    DeviceInfoUtil.getPixelFromDip(3), DeviceInfoUtil.getPixelFromDip(1));
            tagView.setLayoutParams(layoutParams);
            tagView.setVisibility(View.VISIBLE);
        }
    }

    public PayBaseSelectInfoBar(Context context, AttributeSet attrs) {
        // All constructors funnel into the three-argument form, so the arrow setting below applies
        // however the bar is created.
        this(context, attrs, 0);
    }

    public PayBaseSelectInfoBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Turns off the superclass arrow. This row shows changeLayout and the check icon on its
        // right side instead.
        setHasArrow(false);
    }

    public int getTitleStyle() {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 8) != null) {
            return (int) ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 8).accessFunc(8, new Object[0], this);
        }
        // Four flag combinations map to four styles: popup rows use the 18 variants and base page
        // rows the 16 variants, with the _a40 variants whenever a bank limit is shown. Example:
        // fromPopups true and bankLimitShown false give pay_18_333333.
        if (fromPopups && bankLimitShown) {//异卡支付弹框+银行卡限额限制
            return R.style.pay_text_18_333333_a40;
        } else if (fromPopups && !bankLimitShown) {//异卡支付弹框+无银行卡限额限制
            return R.style.pay_18_333333;
        } else if (!fromPopups && bankLimitShown) {//支付基本页+银行卡限额限制
            return R.style.pay_16_333333_a40;
        } else {//支付基本页+无银行卡限额限制
            return R.style.pay_16_333333;
        }
    }

    public int buildSubtitleStyle() {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 9) != null) {
            return (int) ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 9).accessFunc(9, new Object[0], this);
        }
        // Both limit-shown cases return pay_14_333333_a40, so fromPopups only changes the result
        // when no limit is shown (text_14_333333 versus pay_text_14_333333).
        if (fromPopups && bankLimitShown) {//异卡支付弹框+银行卡限额限制
            return R.style.pay_14_333333_a40;
        } else if (fromPopups && !bankLimitShown) {//异卡支付弹框+无银行卡限额限制
            return R.style.text_14_333333;
        } else if (!fromPopups && bankLimitShown) {//支付基本页+银行卡限额限制
            return R.style.pay_14_333333_a40;
        } else {//支付基本页+无银行卡限额限制
            return R.style.pay_text_14_333333;
        }
    }

    public SpannableString buildStyledText(String text, int styleId) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 49) != null) {
            return (SpannableString) ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 49).accessFunc(49, new Object[]{text, styleId}, this);
        }
        // The whole text gets one TextAppearanceSpan. Null or empty input returns null, and
        // callers rely on that: refreshView hides the under text when this yields null.
        if (!StringUtil.emptyOrNull(text)) {
            SpannableString spannable = new SpannableString(text);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the style.
            spannable.setSpan(new TextAppearanceSpan(getContext(), styleId), 0,
                    spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        }
        return null;
    }

    @Override
    public void createChildViews() {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 2) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // The addView calls below set the row order from left to right: iconLayout (bank icon then
        // label), childLayout, changeLayout, choosenIconView. Reordering them moves the parts on
        // screen.
        this.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // labelTextView is a superclass field replaced here. The icon setters clear its text, and
        // the disabled and switch styles dim it.
        labelTextView = new CtripTextView(getContext());
        labelTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        labelTextView.setId(LABEL_TXT_ID);
        iconLayout = new LinearLayout(getContext());
        iconLayout.setOrientation(LinearLayout.HORIZONTAL);

        addView(iconLayout, params);
        bankIconView = new SVGImageView(getContext());
        iconLayout.addView(bankIconView);

        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconLayout.addView(labelTextView, labelParams);
        // The bank icon stays hidden until setPngIcon or a setSvgIcon variant shows it.
        bankIconView.setVisibility(View.GONE);


        // Inflated with a null root, so the XML root's layout params are dropped. childParams
        // below supplies them, and setLabelWidth later replaces them with a weighted width.
        childLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.pay_selectbar_child, null);
        nameView = childLayout.findViewById(R.id.payName);
        nameView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        nameView.setMaxLines(2);
        // The first argument adds 3.4 extra pixels between lines, and a multiplier of 1.0 leaves
        // normal spacing otherwise. Together with two max lines, long names wrap once.
        nameView.setLineSpacing(3.4f, 1.0f);

        subtitleView = childLayout.findViewById(R.id.pay_type_subtitle_right);
        balanceView = childLayout.findViewById(R.id.tv_balance);
        raiseLayout = childLayout.findViewById(R.id.pay_raise_layout);
        takeSpendRaiseView = childLayout.findViewById(R.id.pay_tv_takespend_rasie);

        unionBankTipView = childLayout.findViewById(R.id.unionBankTip);
        unionBankTipView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // The union bank tip starts empty and hidden. setUnionBankTipText,
        // setUnionBankTipViewStyle and setUnionBankTipVisibility fill it later.
        unionBankTipView.setText("");
        unionBankTipView.setCompoundDrawable(getResources().getDrawable(R.drawable.pay_ico_unionpay), 2, 0, 0);
        unionBankTipView.setVisibility(GONE);

        tagView = childLayout.findViewById(R.id.tag);
        tagView.setVisibility(GONE);


        underTextView = childLayout.findViewById(R.id.underText);

        unionQuickImageView = childLayout.findViewById(R.id.union_quick_image_view);


        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(childLayout, childParams);


        changeLayout = new RelativeLayout(getContext());
        // The change icon is a 15dp square. Its rightMargin of 5 below is in raw pixels, not dp.
        RelativeLayout.LayoutParams changeIconLp = new RelativeLayout.LayoutParams((int) getResources().
                getDimension(R.dimen.dimen_15dp),
                (int) getResources().getDimension(R.dimen.dimen_15dp));
        changeIconView = new SVGImageView(getContext());
        changeIconView.setSvgPaintColor(getResources().getColor(R.color.pay_btn_arrow_blue));
        changeIconView.setSvgSrc(R.raw.pay_btn_change, getContext());
        changeIconView.setId(SVG_CHANGE_ICON_ID);
        changeIconLp.rightMargin = 5;
        changeIconLp.addRule(RelativeLayout.CENTER_VERTICAL);
        changeLayout.addView(changeIconView, changeIconLp);

        changeTextView = new CtripTextView(getContext());
        changeTextView.setGravity(Gravity.CENTER_VERTICAL);
        changeTextView.setText("更换");
        changeTextView.setTextAppearance(getContext(), R.style.pay_text_15_1491cf);
        RelativeLayout.LayoutParams changeTextLp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // RIGHT_OF places the change text after the icon. This only works because the icon
        // received an id first.
        changeTextLp.addRule(RelativeLayout.RIGHT_OF, changeIconView.getId());
        changeLayout.addView(changeTextView, changeTextLp);

        LinearLayout.LayoutParams changeLayoutParams;
        changeLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(changeLayout, changeLayoutParams);


        choosenIconView = new ImageView(getContext());
        // Starts as a 15dp square. setPayTypeChoice later resizes it through the same LinearLayout
        // params.
        LinearLayout.LayoutParams choosenLayoutParams = new LinearLayout.LayoutParams(
                PayResourcesUtilKt.getDimensionPixelSize(R.dimen.dimen_15dp), PayResourcesUtilKt.getDimensionPixelSize(R.dimen.dimen_15dp));
        addView(choosenIconView, choosenLayoutParams);
        choosenIconView.setImageResource(R.drawable.pay_ico_choosen);
        choosenIconView.setVisibility(View.GONE);

        // Looked up across the whole bar after all children are attached, so the view can sit in
        // any child, including the inflated childLayout. The bank limit methods rely on this
        // reference.
        hintView = (TextView) findViewById(R.id.pay_select_hint);
    }


    public SpannableString buildOrangeText(String text) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 48) != null) {
            return (SpannableString) ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 48).accessFunc(48, new Object[]{text}, this);
        }
        // Same null rule as buildStyledText: an empty or null text gives null.
        return buildStyledText(text, R.style.pay_text_13_ff6600);
    }


    public SpannableString buildTruncatedTagText(String tagText) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 46) != null) {
            return (SpannableString) ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 46).accessFunc(46, new Object[]{tagText}, this);
        }
        // Keeps at most the first 5 chars, so "ABCDEFG" becomes "ABCDE" and "ABC" stays whole.
        // Empty or null input gives null.
        if (!StringUtil.emptyOrNull(tagText)) {
            int count = tagText.length();
            if (count > 5) {
                tagText = tagText.substring(0, 5);
            }
            SpannableString spannable = new SpannableString(tagText);
            spannable.setSpan(new TextAppearanceSpan(getContext(), R.style.pay_text_10_ffffff), 0,
                    spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        }
        return null;
    }


    public SpannableString buildTruncatedNameText(String text) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 47) != null) {
            return (SpannableString) ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 47).accessFunc(47, new Object[]{text}, this);
        }
        // Keeps at most 7 chars, so "ABCDEFGHI" becomes "ABCDEFG", styled white at 10sp like the
        // tag text.
        if (!StringUtil.emptyOrNull(text)) {
            int count = text.length();
            if (count > 7) {
                text = text.substring(0, 7);
            }
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(new TextAppearanceSpan(getContext(), R.style.pay_text_10_ffffff), 0,
                    spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        }
        return null;
    }


    public void setBankIcon(int defaultIconResId, Bitmap bitmap) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 30) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 30).accessFunc(30, new Object[]{defaultIconResId, bitmap}, this);
            return;
        }
        // A downloaded bitmap wins over the resource. Without one, defaultIconResId is loaded, so
        // a caller passing a null bitmap must pass a valid resource.
        if (labelTextView != null) {
            // Clears the label so only the icon shows in the icon area.
            labelTextView.setText("");
            //没有位图时使用本地资源
            Drawable drawable;
            if (bitmap != null) {
                drawable = new BitmapDrawable(getResources(), bitmap);
            } else {
                drawable = getResources().getDrawable(defaultIconResId);
            }
            if (bankLimitShown) {//置灰
                // 102 of 255 is about 40% opacity when a limit is shown. mutate gives this
                // drawable its own state, so resources shared with other rows are not dimmed with
                // it.
                drawable.mutate().setAlpha(102);
            } else {
                drawable.mutate().setAlpha(255);
            }
            // Popup rows draw the icon into bankIconView through setPngIcon. Other rows go through
            // the overridden setIconDrawable, which hands the drawable to the superclass and hides
            // bankIconView.
            if (fromPopups) {
                int size = getResources().getDimensionPixelSize(R.dimen.pay_type_select_item_bank_icon_size);
                setPngIcon(drawable, size, size);
            } else {
                setIconDrawable(drawable, ICON_HEIGHT_DEFAULT, ICON_HEIGHT_DEFAULT);
            }
        }
    }


    public boolean getmUnderValueVisibility() {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 22) != null) {
            return (boolean) ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 22).accessFunc(22, new Object[0], this);
        }
        // Only VISIBLE counts as shown; INVISIBLE and GONE both return false.
        return underTextView.getVisibility() == View.VISIBLE;
    }


    public void setIconPadding(int iconHeight, int minHeight) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 28) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 28).accessFunc(28, new Object[]{iconHeight, minHeight}, this);
            return;
        }
        // Centers the icon by top padding equal to half the spare height. Example: minHeight 60
        // and iconHeight 24 give (60-24)/2 = 18. Integer division drops a half pixel, and an icon
        // taller than minHeight yields a negative padding.
        int contentPadding = (minHeight - iconHeight) / 2;
        iconLayout.setPadding(0, contentPadding, 0, 0);
    }


    public void hideBankCardAmountLimit() {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 36) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 36).accessFunc(36, new Object[0], this);
            return;
        }
        // Only hides the hint and clears the flag. Views already dimmed by earlier calls stay
        // dimmed until content is set again.
        hintView.setVisibility(View.GONE);
        bankLimitShown = false;
    }


    public void applyDimAlpha() {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 45) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 45).accessFunc(45, new Object[0], this);
            return;
        }
        // Dims only views that are VISIBLE right now, to 0.4. A view shown later keeps its old
        // alpha, and nothing here restores full opacity.
        if (nameView != null && nameView.getVisibility() == View.VISIBLE) {
            nameView.setAlpha(0.4f);

        }

        if (underTextView != null && underTextView.getVisibility() == View.VISIBLE) {
            underTextView.setAlpha(0.4f);
        }

        if (bankIconView != null && bankIconView.getVisibility() == View.VISIBLE) {
            bankIconView.setAlpha(0.4f);
        }

    }

    /**
     * 选中卡的展示
     */
    public void refreshView(BindCardInformationModel cardInfomationMode, String logoBaseUrl) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 50) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 50).accessFunc(50, new Object[]{cardInfomationMode, logoBaseUrl}, this);
            return;
        }
        // A null card leaves the row unchanged.
        if (cardInfomationMode == null) {
            return;
        }
        // The union quick image is hidden on every refresh, so callers must show it again
        // afterwards if needed.
        setShowSamsungUnionQuick(false);
        PayCardInfoWarpModel cardInfoWarpModel = new PayCardInfoWarpModel(cardInfomationMode);
        String valueText = cardInfoWarpModel.getCardName();
        // The formatted card number becomes the under text, styled at 15sp with the dim variant
        // when a limit is shown. It is built even when the name turns out empty.
        SpannableString spalbegin = buildStyledText(CreditCardUtil.getCardNumToShow(cardInfomationMode.cardNumber,  false),
                bankLimitShown ? R.style.pay_text_15_000000_a40 : R.style.pay_text_15_000000_a100);
        if (bankLimitShown) {
            setUnionBankTipViewStyle(R.style.pay_text_14_666666_a40);
        } else {
            setUnionBankTipViewStyle(R.style.pay_text_14_666666);
        }
        // An empty card name hides the whole bar. Otherwise the name is shown at 17sp, in the _a40
        // variant when a limit is shown.
        if (!StringUtil.emptyOrNull(valueText)) {
            this.setVisibility(View.VISIBLE);
            SpannableString valueSpan = new SpannableString(valueText);
            if (bankLimitShown) {
                valueSpan
                        .setSpan(new TextAppearanceSpan(getContext(),
                                R.style.pay_text_17_000000_a40), 0,
                                valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                valueSpan
                        .setSpan(new TextAppearanceSpan(getContext(),
                                        R.style.pay_text_17_000000), 0,
                                valueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            this.setmPayValueText(valueSpan);
        } else {
            this.setVisibility(View.GONE);
        }

        if (spalbegin != null) {
            this.setmUnderValueText(spalbegin);
            this.setmUnderValueTextVisibility(View.VISIBLE);
        } else {
            this.setmUnderValueTextVisibility(View.GONE);
        }

        // A result of -1 means no local logo, so the logo is fetched remotely. A local SVG is
        // drawn with its per-bank color passed as a color value (true), and any other local
        // resource goes through setBankIcon with no bitmap.
        int iconResId = LocalCardMapping.INSTANCE.findLogoResId(cardInfomationMode.bankcode);
        if (iconResId == -1) {
            setBankLogoUrl(logoBaseUrl, cardInfomationMode.bankcode);

        } else {
            if (LocalCardMapping.INSTANCE.isSVG(iconResId)) {
                setPayTypeLogoSvg(iconResId, CardIconUtil.getBankLogoSvgColor(iconResId, getContext()), true);
            } else {
                setBankIcon(iconResId, null);
            }

        }
    }


    public void setAfterNameImage(int drawableId) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 4) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 4).accessFunc(4, new Object[]{drawableId}, this);
            return;
        }
        // A drawableId of 0 means no image, and the view is hidden.
        if (unionQuickImageView != null && drawableId != 0) {
            unionQuickImageView.setImageResource(drawableId);
            unionQuickImageView.setVisibility(VISIBLE);
        } else {
            unionQuickImageView.setVisibility(View.GONE);
        }
    }


    public void setBalanceText(CharSequence text) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 24) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 24).accessFunc(24, new Object[]{text}, this);
            return;
        }
        // Sets the text only; visibility and alpha are left as they are.
        if (balanceView != null) {
            balanceView.setText(text);
        }
    }

    /**
     * 账户余额
     */
    public void setBalanceValueText(String changeType, String costAmount, long balance) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 40) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 40).accessFunc(40, new Object[]{changeType, costAmount, balance}, this);
            return;
        }
        // Undoes the dimming that the disabled styles apply to the icon, label and name, keeps the
        // balance itself at 0.4, and shows it.
        bankIconView.setAlpha(255);
        labelTextView.setAlpha(1.0f);
        balanceView.setAlpha(0.4f);
        nameView.setAlpha(1.0f);
        setBalanceValueTextVisibility(View.VISIBLE);

        // The three parts are joined with no separator: changeType, then costAmount, then the
        // decimal string of balance. A null changeType or costAmount appears as the literal text
        // "null", following Java string concatenation.
        changeType = changeType + costAmount + PayAmountUtilsKt.toDecimalString(balance);
        SpannableString valueSpan = new SpannableString(changeType);
        valueSpan
                .setSpan(new TextAppearanceSpan(getContext(),
                                R.style.pay_text_12_333333), 0,
                        changeType.length(), 33);
        balanceView.setText(valueSpan);
    }

    public void setBalanceValueTextVisibility(int visibility) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 23) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 23).accessFunc(23, new Object[]{visibility}, this);
            return;
        }
        // Null-guarded, so it can be called whether or not balanceView was found.
        if (balanceView != null) {
            balanceView.setVisibility(visibility);
        }
    }


    public void setBankCardAmountLimit(String amountLimitText) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 35) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 35).accessFunc(35, new Object[]{amountLimitText}, this);
            return;
        }
        // Sets the flag after showing the hint. Only later calls such as refreshView or the icon
        // setters pick up the dim styles, so call this before content is applied.
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(amountLimitText);
        bankLimitShown = true;
    }


    public void setBankLogoUrl(String logoBaseUrl, String bankCode) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 29) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 29).accessFunc(29, new Object[]{logoBaseUrl, bankCode}, this);
            return;
        }
        // The logo address is the base, then pay_ico_bank_, the bank code and .png. A base B and
        // code C give B + "pay_ico_bank_C.png"; a null base or code appears as "null" in the
        // address.
        final String bankIconUrl = logoBaseUrl + "pay_ico_bank_" + bankCode + ".png";
        // The load completes later through the listener. setBankIcon then reads fromPopups and
        // bankLimitShown as they are when the callback runs, not as they were when the load
        // started.
        CtripImageLoader.getInstance().loadBitmap(bankIconUrl, null, new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String url, ImageView view) {
                if (ASMUtils.getInterface("18b22e8e62ca25bd163e08262d27bf13", 1) != null) {
                    ASMUtils.getInterface("18b22e8e62ca25bd163e08262d27bf13", 1).accessFunc(1, new Object[]{url, view}, this);
                }
            }

            @Override
            public void onLoadingFailed(String url, ImageView view,
                                        Throwable failreason) {
                if (ASMUtils.getInterface("18b22e8e62ca25bd163e08262d27bf13", 2) != null) {
                    ASMUtils.getInterface("18b22e8e62ca25bd163e08262d27bf13", 2).accessFunc(2, new Object[]{url, view, failreason}, this);
                    return;
                }
                // On failure the default bank drawable is used, still dimmed and sized by the
                // current flags.
                setBankIcon(R.drawable.pay_ico_bank_default, null);
            }

            @Override
            public void onLoadingComplete(String url, ImageView view,
                                          Bitmap bitmap) {
                if (ASMUtils.getInterface("18b22e8e62ca25bd163e08262d27bf13", 3) != null) {
                    ASMUtils.getInterface("18b22e8e62ca25bd163e08262d27bf13", 3).accessFunc(3, new Object[]{url, view, bitmap}, this);
                    return;
                }
                // On success the bitmap is used. If the loader delivers a null bitmap, setBankIcon
                // falls back to the default drawable.
                setBankIcon(R.drawable.pay_ico_bank_default, bitmap);
            }
        });
    }

    public void setChangeChoiceStyle() {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 12) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 12).accessFunc(12, new Object[0], this);
            return;
        }
        // Shows the change icon and text, tints them from theme index 5, shows changeLayout
        // through setHasChange, and then shows the check icon with a 25dp left margin.
        changeIconView.setVisibility(VISIBLE);
        changeTextView.setVisibility(VISIBLE);
        int color = PayResourcesUtilKt.getColor(CodeBasedThemeHelper.getResId(5));
        changeIconView.setSvgPaintColor(color);
        changeIconView.setSvgSrc(R.raw.pay_btn_change, getContext());
        changeIconView.setAlpha(0.9f);
        TextViewCompat.setTextAppearance(changeTextView, CodeBasedThemeHelper.getStyleId(5));
        setHasChange(true);
        setPayTypeChoice(DeviceUtil.getPixelFromDip(25));
    }

    public void setDisabledStyle(Context con, String tagTip, int unableTextStyleId) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 39) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 39).accessFunc(39, new Object[]{con, tagTip, unableTextStyleId}, this);
            return;
        }
        // Dims the icon and label. An empty tagTip hides the balance; otherwise tagTip is shown in
        // the balance view at 0.4 alpha.
        bankIconView.setAlpha(0.4f);
        labelTextView.setAlpha(0.4f);
        if (TextUtils.isEmpty(tagTip)) {
            balanceView.setVisibility(View.GONE);
        } else {
            SpannableString valueSpan = new SpannableString(tagTip);
            // Any negative id selects the default 12sp style, and setUnUseModelStyle passes -1 for
            // this. Zero or a positive id is used as given.
            if (unableTextStyleId < 0) {
                valueSpan.setSpan(new TextAppearanceSpan(con, R.style.pay_text_12_000000), 0,
                        valueSpan.length(), 33);
            } else {
                valueSpan.setSpan(new TextAppearanceSpan(con, unableTextStyleId), 0,
                        valueSpan.length(), 33);
            }
            setBalanceText(valueSpan);
            balanceView.setVisibility(View.VISIBLE);
            balanceView.setAlpha(0.4f);
        }

        // The name stays visible but dimmed, while the tag and under text are hidden.
        // setBalanceValueText and setTakeSpendTemporyRaise later restore the name and label, but
        // nothing restores the subtitle alpha.
        nameView.setVisibility(View.VISIBLE);
        nameView.setAlpha(0.4f);
        tagView.setVisibility(View.GONE);
        underTextView.setVisibility(View.GONE);

        subtitleView.setAlpha(0.4f);
    }


    public void setFromPopups(boolean fromPopups) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 1) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 1).accessFunc(1, new Object[]{(byte) (fromPopups ? 1 : 0)}, this);
            return;
        }
        // iconRightMargin is a superclass field that setPngIcon and the setSvgIcon variants copy
        // into bankIconView. Zeroing it only affects icons set after this call.
        this.fromPopups = fromPopups;
        iconRightMargin = 0;
    }


    public void setHasChange(boolean hasChange) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 10) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 10).accessFunc(10, new Object[]{(byte) (hasChange ? 1 : 0)}, this);
            return;
        }
        // In a layout editor preview isInEditMode is true and the call does nothing.
        if (this.isInEditMode())
            return;
        if (hasChange) {
            changeLayout.setVisibility(View.VISIBLE);
        } else {
            changeLayout.setVisibility(View.GONE);
        }
    }


    public void setHasSelected(boolean hasSelected) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 7) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 7).accessFunc(7, new Object[]{(byte) (hasSelected ? 1 : 0)}, this);
            return;
        }
        // Returns early when createChildViews has not built the check icon yet, and in a layout
        // editor preview.
        if (choosenIconView == null)
            return;
        if (this.isInEditMode())
            return;
        if (hasSelected) {
            choosenIconView.setVisibility(View.VISIBLE);
        } else {
            choosenIconView.setVisibility(View.GONE);
        }
    }

    @Deprecated
    @Override
    public void setIconDrawable(Drawable iconDrawable, int heightInPixel,
                                int widthInPixel) {
        // The superclass draws the icon, and bankIconView is hidden so the superclass icon and the
        // bank icon view are never both visible after this call.
        super.setIconDrawable(iconDrawable, heightInPixel, widthInPixel);
        if (bankIconView.getVisibility() == View.VISIBLE) {
            bankIconView.setVisibility(View.GONE);
        }
    }


    public void setIconLayoutType(int type) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 27) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 27).accessFunc(27, new Object[]{type}, this);
            return;
        }
        // Gravity is applied for every type. An unknown type only gets that gravity, and its
        // padding is left as it was. The cast needs LinearLayout params, which createChildViews or
        // setLabelWidth provide.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iconLayout.getLayoutParams();
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        switch (type) {
            case 4096://默认支付方式
                // Spare height is the item's minimum height minus this bar's top and bottom
                // padding, so the icon is centered within the content area. setIconPadding shows
                // the arithmetic.
                setIconPadding(getResources().getDimensionPixelSize(R.dimen.pay_type_select_item_default_icon_size),
                        getResources().getDimensionPixelSize(R.dimen.pay_type_select_item_default_min_height) - getPaddingTop() - getPaddingBottom());
                break;
            case 4097://选择列表类型
                setIconPadding(getResources().getDimensionPixelSize(R.dimen.pay_type_select_item_third_icon_size),
                        getResources().getDimensionPixelSize(R.dimen.pay_type_select_item_min_height) - getPaddingTop() - getPaddingBottom());

                break;
            case 4098://银行卡列表类型
                setIconPadding(getResources().getDimensionPixelSize(R.dimen.pay_type_select_item_bank_icon_size),
                        getResources().getDimensionPixelSize(R.dimen.pay_type_select_item_min_height) - getPaddingTop() - getPaddingBottom());
                break;
        }

        // Params are set back after mutation so the gravity change is laid out.
        iconLayout.setLayoutParams(lp);
    }

    @Override
    public void setLabelWidth(int spec) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 25) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 25).accessFunc(25, new Object[]{spec}, this);
            return;
        }
        // Both children get fresh params: iconLayout a fixed width, childLayout width 0 with
        // weight 1 to fill what is left. This drops the gravity set by setIconLayoutType, so call
        // this method first.
        LinearLayout.LayoutParams labelLayout = new LinearLayout.LayoutParams(spec, LayoutParams.WRAP_CONTENT);
        iconLayout.setLayoutParams(labelLayout);

        LinearLayout.LayoutParams valueLayout = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        childLayout.setLayoutParams(valueLayout);
    }

    public void setPayTypeChoiceAlpha(boolean isTransparent) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 15) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 15).accessFunc(15, new Object[]{(byte) (isTransparent ? 1 : 0)}, this);
            return;
        }
        // 0.4 for the transparent look, otherwise 0.9, which matches the alpha setPayTypeChoice
        // gives.
        if (isTransparent) {
            choosenIconView.setAlpha(0.4f);
        } else {
            choosenIconView.setAlpha(0.9f);
        }
    }

    /**
     * @param isColorVlaue 取值colorvalue还是colorid
     */
    public void setPayTypeLogoSvg(int svgResId, int svgColor, boolean isColorVlaue) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 31) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 31).accessFunc(31, new Object[]{svgResId, svgColor, (byte) (isColorVlaue ? 1 : 0)}, this);
            return;
        }
        // Like setBankIcon, this clears the label and sizes the SVG from fromPopups. A shown limit
        // draws it at 0.5 alpha instead of the 40% used for bitmaps.
        if (labelTextView != null) {
            labelTextView.setText("");
            int size;
            if (fromPopups) {
                size = getResources().getDimensionPixelSize(R.dimen.pay_type_select_item_bank_icon_size);

            } else {
                size = ICON_HEIGHT_DEFAULT;
            }
            if (bankLimitShown) {//置灰
                setSvgIcon(0.5f, svgResId, svgColor, size, size, isColorVlaue);
            } else {
                setSvgIcon(1f, svgResId, svgColor, size, size, isColorVlaue);
            }
        }


    }


    public void setPngIcon(Drawable icon, int iconWidth, int iconHeight) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 6) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 6).accessFunc(6, new Object[]{icon, iconWidth, iconHeight}, this);
            return;
        }
        // Shows bankIconView with the given size and the current iconRightMargin, then clears any
        // compound drawable on the label so the icon does not appear twice.
        bankIconView.setVisibility(VISIBLE);
        bankIconView.setImageDrawable(icon);
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        iconLayoutParams.rightMargin = iconRightMargin;
        bankIconView.setLayoutParams(iconLayoutParams);

        if (labelTextView != null && labelTextView.getCompoundDrawables().length > 0)
            labelTextView.setCompoundDrawable(null);
    }


    public void setSelectPayType(PayInfoModel payinfo1, PayInfoModel payinfo2) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 43) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 43).accessFunc(43, new Object[]{payinfo1, payinfo2}, this);
            return;
        }
        // A missing model on either side always means not selected.
        if (payinfo1 == null || payinfo2 == null) {
            this.setHasSelected(false);
            return;
        }
        // Equal types other than 2 count as selected. Type 2 also needs both card models and card
        // ids judged equal by CreditCardUtil. Example: 1 and 1 give selected; 2 and 2 with a null
        // card model give not selected; 2 and 3 give not selected.
        if (payinfo1.selectPayType == payinfo2.selectPayType) {
            boolean isSamePayType = false;
            if (payinfo1.selectPayType != 2) {
                isSamePayType = true;
            }
            if (payinfo1.selectPayType == 2 && payinfo1.selectCardModel != null && payinfo2.selectCardModel != null) {
                if (CreditCardUtil.isSamesCardinfoId(payinfo1.selectCardModel.cardInfoId,
                        payinfo2.selectCardModel.cardInfoId, true)) {
                    isSamePayType = true;
                }
            }

            this.setHasSelected(isSamePayType);
        } else {
            this.setHasSelected(false);
        }
    }


    public void setShowSamsungUnionQuick(boolean isShow) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 11) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 11).accessFunc(11, new Object[]{(byte) (isShow ? 1 : 0)}, this);
            return;
        }
        // In a layout editor preview this returns early, like setHasChange.
        if (this.isInEditMode())
            return;
        if (isShow) {
            unionQuickImageView.setVisibility(View.VISIBLE);
        } else {
            unionQuickImageView.setVisibility(View.GONE);
        }
    }

    public void setSingleChoiceStyle() {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 13) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 13).accessFunc(13, new Object[0], this);
            return;
        }
        // Hides the change control and shows the check icon with a 15dp left margin, 10dp less
        // than setChangeChoiceStyle.
        setHasChange(false);
        setPayTypeChoice(DeviceUtil.getPixelFromDip(15));
    }


    public void setSubtitle(final CharSequence text) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 19) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 19).accessFunc(19, new Object[]{text}, this);
            return;
        }
        // The background is cleared each time, so the subtitle loses any background set on it
        // before.
        subtitleView.setText(text);
        subtitleView.setBackground(null);
        // Posted so the widths read below are the measured ones after layout; read synchronously,
        // they could still be zero.
        subtitleView.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("075cd2603820e29e211dc307d4795416", 1) != null) {
                    ASMUtils.getInterface("075cd2603820e29e211dc307d4795416", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                View parent = (View) subtitleView.getParent().getParent();
                MarginLayoutParams lp = (MarginLayoutParams) subtitleView.getLayoutParams();
                // The space left in the grandparent once the name and the subtitle's own margins
                // are taken out. Example: 1000 − 400 − 20 − 20 = 560 px. decreaseFontSize is given
                // this width with step 1.
                int availableWidth = parent.getWidth() - nameView.getWidth() - lp.leftMargin - lp.rightMargin;
                Views.decreaseFontSize(subtitleView, text, 1, availableWidth);
            }
        });
        // Shown right away, before the posted width check runs.
        subtitleView.setVisibility(View.VISIBLE);
    }

    public void setSvgIcon(float alpha, int resourceId, int color, int iconWidth, int iconHeight, boolean isColorVlaue) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 3) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 3).accessFunc(3, new Object[]{alpha, resourceId, color, iconWidth, iconHeight, (byte) (isColorVlaue ? 1 : 0)}, this);
            return;
        }
        bankIconView.setVisibility(VISIBLE);
        // With isColorVlaue true, color is a color value. Otherwise it is a resource id resolved
        // here.
        if (isColorVlaue) {
            bankIconView.setSvgPaintColor(color);
        } else {
            bankIconView.setSvgPaintColor(getResources().getColor(color));
        }
        bankIconView.setSvgSrc(resourceId, getContext());
        // An alpha of 0 keeps the view's current alpha instead of hiding the icon.
        if (alpha != 0.0f)
            bankIconView.setAlpha(alpha);//为0则不单独设置
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        iconLayoutParams.rightMargin = iconRightMargin;
        bankIconView.setLayoutParams(iconLayoutParams);

        if (labelTextView != null && labelTextView.getCompoundDrawables().length > 0)
            labelTextView.setCompoundDrawable(null);
    }


    public void setSwitchModelStyle(Context con, String infoStr) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 37) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 37).accessFunc(37, new Object[]{con, infoStr}, this);
            return;
        }
        // Dims the icon, label and union quick image. An empty message falls back to the string
        // resource, and the message becomes the 14sp under text at 0.4. Unlike setDisabledStyle,
        // it uses the under text rather than the balance view.
        bankIconView.setAlpha(0.4f);
        labelTextView.setAlpha(0.4f);
        unionQuickImageView.setAlpha(0.4f);
        if (TextUtils.isEmpty(infoStr)) {
            infoStr = getResources().getString(R.string.pay_system_error_with_third);
        }
        SpannableString valueSpan = new SpannableString(infoStr);
        valueSpan.setSpan(new TextAppearanceSpan(con, R.style.text_14_333333), 0,
                valueSpan.length(), 33);
        setmUnderValueText(valueSpan);
        underTextView.setVisibility(View.VISIBLE);
        underTextView.setAlpha(0.4f);
        // The tag is hidden while the name stays visible but dimmed.
        tagView.setVisibility(GONE);

        nameView.setVisibility(View.VISIBLE);
        nameView.setAlpha(0.4f);

        subtitleView.setAlpha(0.4f);
    }

    /**
     * 赊购余额临时调额，不展示balanceView
     */
    public void setTakeSpendTemporyRaise(FinanceExtendPayWayInformationModel resModel) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 41) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 41).accessFunc(41, new Object[]{resModel}, this);
            return;
        }

        // Restores the undimmed state as setBalanceValueText does, but hides the balance and shows
        // the raise layout instead. resModel is dereferenced without a check, so it must not be
        // null.
        bankIconView.setAlpha(255);
        labelTextView.setAlpha(1.0f);
        balanceView.setAlpha(0.4f);
        nameView.setAlpha(1.0f);
        setBalanceValueTextVisibility(View.GONE);

        raiseLayout.setVisibility(View.VISIBLE);
        takeSpendRaiseView.setText(resModel.overDraftText);
    }

    /**
     * 赊购余额临时调额 visibility
     */
    public void setTakeSpendTemporyRaiseVisibility(int visibility) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 42) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 42).accessFunc(42, new Object[]{visibility}, this);
            return;
        }

        // Null-guarded, so it can be called before or without the raise views.
        if (raiseLayout != null) {
            raiseLayout.setVisibility(visibility);
        }
    }

    public void setThirdTagText(CharSequence text) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 18) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 18).accessFunc(18, new Object[]{text}, this);
            return;
        }
        // Uses its own background, a 10dp left margin and no top margin. Text color, size, padding
        // and bottom margin are left from any earlier setBankTagText call.
        if (null != tagView) {
            tagView.setText(text);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagView.getLayoutParams();
            tagView.setBackgroundResource(R.drawable.pay_type_title_tag_bg);
            layoutParams.leftMargin = DeviceInfoUtil.getPixelFromDip(10);
            layoutParams.topMargin = DeviceInfoUtil.getPixelFromDip(0);
            tagView.setGravity(Gravity.CENTER);
            tagView.setLayoutParams(layoutParams);
            setmTagTextVisibility(View.VISIBLE);
        }
    }


    public void setUnUseModelStyle(Context con, String infoStr) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 38) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 38).accessFunc(38, new Object[]{con, infoStr}, this);
            return;
        }
        // -1 selects the default 12sp style in setDisabledStyle.
        setDisabledStyle(con, infoStr, -1);
    }


    public void setUnionBankTipText(String text) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 33) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 33).accessFunc(33, new Object[]{text}, this);
            return;
        }
        // All three union bank tip setters are null-guarded. Style and visibility are set
        // separately from the text.
        if (unionBankTipView != null)
            unionBankTipView.setText(text);
    }


    public void setUnionBankTipViewStyle(int resId) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 34) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 34).accessFunc(34, new Object[]{resId}, this);
            return;
        }
        if (unionBankTipView != null) {
            // Uses the Context overload, matching createChildViews' use for the change text.
            unionBankTipView.setTextAppearance(getContext(), resId);
        }
    }


    public void setUnionBankTipVisibility(boolean visibility) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 32) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 32).accessFunc(32, new Object[]{(byte) (visibility ? 1 : 0)}, this);
            return;
        }
        // false maps to GONE, not INVISIBLE, so the tip frees its space.
        if (unionBankTipView != null)
            unionBankTipView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }


    @Override
    public void setValueGravity(int gravity) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 26) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 26).accessFunc(26, new Object[]{gravity}, this);
            return;
        }
        // Applied to the inflated childLayout, so it positions the whole middle block's children
        // rather than a single text view.
        childLayout.setGravity(gravity);
    }


    public void setmPayValueText(CharSequence text) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 16) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 16).accessFunc(16, new Object[]{text}, this);
            return;
        }
        // Writes the name view. refreshView passes the styled card name through here.
        if (null != nameView) {
            nameView.setText(text);
        }
    }

    public void setmTagTextVisibility(int visibility) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 17) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 17).accessFunc(17, new Object[]{visibility}, this);
            return;
        }
        // Only changes visibility; the tag text and style come from setBankTagText or
        // setThirdTagText.
        if (null != tagView) {
            tagView.setVisibility(visibility);
        }
    }

    public void setmUnderValueText(CharSequence text) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 21) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 21).accessFunc(21, new Object[]{text}, this);
            return;
        }

        // Null-guarded like the other text setters; visibility is set separately.
        if (null != underTextView) {
            underTextView.setText(text);
        }
    }


    public void setmUnderValueTextVisibility(int visibility) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 20) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 20).accessFunc(20, new Object[]{visibility}, this);
            return;
        }
        // refreshView and the switch style use this pair to toggle the card number line.
        if (null != underTextView) {
            underTextView.setVisibility(visibility);
        }
    }

    public void setSvgIcon(int resourceId, int paintColorId, int iconWidth, int iconHeight) {
        if (ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 5) != null) {
            ASMUtils.getInterface("4ead26830d6ac9fee643336d14c90230", 5).accessFunc(5, new Object[]{resourceId, paintColorId, iconWidth, iconHeight}, this);
            return;
        }
        // Unlike the six-argument form, the color is always a resource id and alpha is never
        // touched, so a dim set earlier stays on the icon.
        bankIconView.setVisibility(VISIBLE);
        bankIconView.setSvgPaintColor(getResources().getColor(paintColorId));
        bankIconView.setSvgSrc(resourceId, getContext());
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        iconLayoutParams.rightMargin = iconRightMargin;
        bankIconView.setLayoutParams(iconLayoutParams);

        // Clears the label's compound drawable so only bankIconView shows the icon, as in
        // setPngIcon.
        if (labelTextView != null && labelTextView.getCompoundDrawables().length > 0)
            labelTextView.setCompoundDrawable(null);
    }

}
