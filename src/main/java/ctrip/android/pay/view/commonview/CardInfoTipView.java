/*
 * Shows a tip strip with horizontal padding and vertically centred text, with the background and
 * text styling chosen on each call. Callers either pass resource ids for the text, background
 * colour and text style, or pass a plain tip string. A plain tip may come with a substring to
 * highlight, and it is rendered through TextAppearanceSpan spans.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ctrip.android.pay.R;

/**
 * 通用银行卡信息补充提示
 */

public class CardInfoTipView extends TextView {

    public CardInfoTipView(final Context context) {
        this(context, null);
    }

    public CardInfoTipView(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardInfoTipView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        // Uses 15dp side padding with no vertical padding, so the height comes from the text and
        // the layout.
        setPadding(getResources().getDimensionPixelOffset(R.dimen.DP_15), 0, getResources().getDimensionPixelOffset(R.dimen.DP_15), 0);
    }

    /**
     * 设置提示
     * @param stringID  提示字符串的id
     * @param backgroundColorID 提示背景色
     * @param textStyle 提示字体的style
     */
    public void setTipText(int stringID, int backgroundColorID, int textStyle) {
        // All three arguments are resource ids; the text appearance is applied after the text is
        // set and restyles the whole view.
        setBackgroundColor(getResources().getColor(backgroundColorID));
        super.setText(getResources().getString(stringID));
        super.setTextAppearance(getContext(), textStyle);
    }


    public void setTipText(String tip) {
        // Passes no highlight, which takes the single-style branch below.
        setTipText(tip,null);
    }

    /**
     * 设置提示语句
     * @param tip 提示语句
     * @param lightText 高亮字体
     */
    public void setTipText(String tip, String lightText){
        // A null or empty tip is set as-is, which clears the text and leaves the previous
        // background in place.
        if (!TextUtils.isEmpty(tip)) {
            try {
                if (TextUtils.isEmpty(lightText)) {
                    // Without a highlight, the whole tip gets one background colour and one
                    // text-appearance span.
                    setBackgroundColor(getResources().getColor(R.color.pay_color_fff4ea));
                    // 没有优惠
                    SpannableString shopSS = new SpannableString(tip);
                    shopSS.setSpan(new TextAppearanceSpan(getContext(), R.style.pay_12_ff4e27), 0, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    super.setText(shopSS);
                } else {
                    setBackgroundColor(getResources().getColor(R.color.pay_color_f4f8ff));
                    // 有优惠
                    int lightIndex = tip.indexOf(lightText);
                    SpannableString shopSS = new SpannableString(tip);
                    shopSS.setSpan(new TextAppearanceSpan(getContext(), R.style.pay_12_666666), 0, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The base span covers the entire tip and this span covers only the matched
                    // range, so the highlighted characters carry both. A lightText that does not
                    // occur in tip leaves the whole tip in the base style.
                    if (lightIndex >= 0)
                        shopSS.setSpan(new TextAppearanceSpan(getContext(), R.style.pay_12_ff9913), lightIndex, lightIndex + lightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    super.setText(shopSS);
                }
            } catch (Exception e) {
                // Any exception while building or setting the spans is only printed and is not
                // rethrown.
                e.printStackTrace();
            }
        } else {
            super.setText(tip);
        }
    }
}
