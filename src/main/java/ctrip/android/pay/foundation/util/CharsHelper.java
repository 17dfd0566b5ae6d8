/*
 * Text helpers of the pay part: builders for styled text (colour, text appearance, clickable
 * parts), currency symbols and number formatting.
 */
package ctrip.android.pay.foundation.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;

import ctrip.foundation.FoundationContextHolder;

public class CharsHelper {

    /** Builds one text from parts, each with its own style. */
    public static class MultiSpanBuilder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();

        public MultiSpanBuilder append(CharSequence text) {
            if (text != null) {
                builder.append(text);
            }
            return this;
        }

        public MultiSpanBuilder append(SpanBuilder spanBuilder) {
            if (spanBuilder != null) {
                builder.append(spanBuilder.build());
            }
            return this;
        }

        /** Appends {@code text} carrying each of {@code spans} (a StyleSpan, a colour span ...). */
        public MultiSpanBuilder append(CharSequence text, Object... spans) {
            if (TextUtils.isEmpty(text)) {
                return this;
            }
            int start = builder.length();
            builder.append(text);
            for (Object span : spans) {
                builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        public MultiSpanBuilder appendSpace() {
            builder.append(' ');
            return this;
        }

        /** Appends {@code text} in the colour resource {@code colorRes}. */
        public MultiSpanBuilder appendForegroundColor(CharSequence text, int colorRes) {
            if (TextUtils.isEmpty(text)) {
                return this;
            }
            int start = builder.length();
            builder.append(text);
            Context context = FoundationContextHolder.context;
            if (context != null) {
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), start, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        /** Appends {@code text} in the text appearance style {@code styleRes}. */
        public MultiSpanBuilder appendAppearance(CharSequence text, int styleRes) {
            if (TextUtils.isEmpty(text)) {
                return this;
            }
            int start = builder.length();
            builder.append(text);
            Context context = FoundationContextHolder.context;
            if (context != null && styleRes != 0) {
                builder.setSpan(new TextAppearanceSpan(context, styleRes), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        public SpannableStringBuilder build() {
            return builder;
        }
    }

    /** Styles parts of one text. */
    public static class SpanBuilder {
        private final SpannableString text;

        public SpanBuilder(CharSequence text) {
            this.text = new SpannableString(text == null ? "" : text);
        }

        /** The whole text becomes a link in {@code color} that runs {@code listener}. */
        public SpanBuilder clickableSpanFrom(View.OnClickListener listener, int color) {
            return clickableSpanFrom(0, text.length(), listener, color);
        }

        /** Characters start (inclusive) to end (exclusive) become a link in {@code color}. */
        public SpanBuilder clickableSpanFrom(int start, int end, final View.OnClickListener listener, final int color) {
            int from = Math.max(0, start);
            int to = Math.min(text.length(), end);
            if (from >= to) {
                return this;
            }
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick(widget);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableString build() {
            return text;
        }
    }

    /** Styles one asterisk-marked part of a text (index: which marked part). */
    public interface AsteriskStyler {
        void style(MultiSpanBuilder builder, int index, CharSequence sequence);
    }

    /**
     * Text with parts between asterisks ("pay *now*") given to {@code styler}; the rest is kept
     * plain and the asterisks are dropped.
     */
    public static CharSequence formatTextWithAsterisk(CharSequence text, AsteriskStyler styler) {
        MultiSpanBuilder builder = new MultiSpanBuilder();
        if (text == null) {
            return builder.build();
        }
        String[] parts = text.toString().split("\\*", -1);
        int marked = 0;
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].length() == 0) {
                continue;
            }
            if (i % 2 == 1 && i < parts.length - 1 && styler != null) {
                styler.style(builder, marked++, parts[i]);
            } else {
                builder.append(parts[i]);
            }
        }
        return builder.build();
    }

    /** The symbol of a currency code ("CNY" gives "¥"); an unknown code is returned as it is. */
    public static String getFormatCurrency(String currency) {
        if (TextUtils.isEmpty(currency) || "CNY".equalsIgnoreCase(currency) || "RMB".equalsIgnoreCase(currency)) {
            return "\u00a5";
        }
        try {
            String symbol = Currency.getInstance(currency.toUpperCase(Locale.US)).getSymbol(Locale.CHINA);
            return TextUtils.isEmpty(symbol) ? currency : symbol;
        } catch (IllegalArgumentException e) {
            return currency;
        }
    }

    public static float toFloat(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** The number without trailing zeros (12.50 gives "12.5", 3.0 gives "3"). */
    public static String formatNumber(float value) {
        BigDecimal decimal = new BigDecimal(Float.toString(value)).stripTrailingZeros();
        return decimal.scale() < 0 ? decimal.setScale(0).toPlainString() : decimal.toPlainString();
    }
}
