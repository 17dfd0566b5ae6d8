/*
 * Builds a styled, localized currency string from a NumberBuilder, which produces the digits, and
 * an IBUCurrencyFormatStyle, which holds the currency code and spans. The fluent setters only
 * record settings and return this, so they can be chained in any order before localFormat.
 * localFormat fills in a missing currency code, reconciles the fraction digits with the currency's
 * default, and formats the number. It then inserts the number and symbol into the currency's
 * pattern and attaches spans. Because localFormat writes its results back into both helpers, a
 * builder carries them into later calls.
 */
package com.ctrip.ibu.localization.l10n.number.factory;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.l10n.number.formatter.RealCurrencyFormatter;
import com.ctrip.ibu.localization.l10n.number.formatter.old.L10nFormatHelper;
import com.ctrip.ibu.localization.l10n.number.style.IBUCurrencyFormatStyle;
import com.ctrip.ibu.localization.site.IBUCurrencyManager;
import com.hotfix.patchdispatcher.ASMUtils;

import java.math.RoundingMode;
import java.util.List;

public class CurrencyBuilder implements CurrencyNumberContract<CurrencyBuilder> {
    /**
     * Set by the fraction-digit setters and never cleared in this class. Once true, localFormat
     * treats the stored digit count as the caller's choice.
     */
    private boolean isCustomMinimFraction = false;
    private boolean isCustomMaximumFraction = false;
    /**
     * Owned by this builder; localFormat overwrites its fraction digits on every call before
     * formatting.
     */
    private NumberBuilder numberBuilder = new NumberBuilder();
    private IBUCurrencyFormatStyle style = new IBUCurrencyFormatStyle();

    @Override
    public Spanned localFormat(Number number) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 18) != null) {
            return (Spanned) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 18).accessFunc(18, new Object[]{number}, this);
        }

        // The fallback code is stored in style, so later calls on this builder keep it even if the
        // current currency changes.
        if (style.getCurrencyCode() == null || TextUtils.isEmpty(style.getCurrencyCode())) {
            style.setCurrencyCode(IBUCurrencyManager.getInstance().getCurrentCurrency().getName());
        }

        // The currency's default digit count is the ceiling for the maximum and the fallback for
        // the minimum.
        int def = RealCurrencyFormatter.getDefaultFractionFromShark(style.getCurrencyCode());
        if (isCustomMinimFraction) {
            int mimi = numberBuilder.minimumFractionDigits;
            // A negative custom minimum falls back to the default. With a default of 2, a request
            // of -1 becomes 2, while 0 or 3 are kept.
            numberBuilder.minimumFractionDigits(mimi < 0 ? def : mimi);
        } else {
            numberBuilder.minimumFractionDigits(def);
        }

        if (isCustomMaximumFraction) {
            int maxi = numberBuilder.maximumFractionDigits;
            // A custom maximum can only lower the default: with a default of 2, a request of 4
            // gives 2 and a request of 0 gives 0. The clamped value is written back, so a later
            // call on this builder starts from 2, not 4.
            numberBuilder.maximumFractionDigits(maxi <= def ? maxi : def);
        } else {
            numberBuilder.maximumFractionDigits(def);
        }

        // The digits come from NumberBuilder alone; the symbol and pattern are added afterwards.
        String formattedPrice = numberBuilder.localFormat(number).toString();
        String formatter = RealCurrencyFormatter.getCurrencyFormat(style.getCurrencyCode());
        String symbol = RealCurrencyFormatter.getCurrencySymbol(style.getCurrencyCode());
        // 非debug环境，对String的显示⽀支持，如果没有设置对应的映射，符号位显示 Currency Code
        if (!Shark.getConfiguration().isDebug() && symbol.equals("")) {
            // Reached only outside debug builds, when the symbol lookup gave an empty string;
            // debug builds keep the empty symbol.
            symbol = style.getCurrencyCode();
        }

        // The pattern gets the symbol as its first argument and the price as its second, so the
        // pattern alone decides their order and spacing.
        formatter = String.format(formatter, symbol, formattedPrice);
        SpannableStringBuilder ssb = new SpannableStringBuilder(formatter);

        // 设置数字sapn
        List<Object> numberSpans = style.getNumberSpans();
        if (numberSpans != null && !numberSpans.isEmpty()) {
            // Spans cover the first occurrence of the price text in the final string. If the text
            // isn't found, start is -1 and setSpan throws; the catch below then logs the error.
            int start = formatter.indexOf(formattedPrice);
            int end = start + formattedPrice.length();

            for (Object span : numberSpans) {
                try {
                    ssb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    // Span failures are rethrown only in debug builds. Otherwise formatting goes
                    // on, and the result lacks that span.
                    Log.e("IBUCurrencyFormatter", e.getMessage(), e);
                    if (Shark.getConfiguration().isDebug()) {
                        throw e;
                    }
                }
            }
        }

        // 设置符号Span
        List<Object> symbolSpans = style.getSymbolSpans();
        if (symbolSpans != null && !symbolSpans.isEmpty()) {
            // The symbol range comes from a separate lookup that includes a separator, not from
            // the symbol used in the pattern. If that text doesn't appear in the formatted string,
            // setSpan fails and the failure is handled as above.
            final String currencySymbolStr = L10nFormatHelper.getCurrencySymbolWithSeparator(style.getCurrencyCode());
            // An empty lookup result skips symbol spans entirely.
            if (!TextUtils.isEmpty(currencySymbolStr)) {
                int start = formatter.indexOf(currencySymbolStr);
                int end = start + currencySymbolStr.length();

                for (Object span : symbolSpans) {
                    try {
                        ssb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        Log.e("IBUCurrencyFormatter", e.getMessage(), e);
                        if (Shark.getConfiguration().isDebug()) {
                            throw e;
                        }
                    }
                }
            }
        }

        return ssb;
    }

    @Override
    public CurrencyBuilder addNumberSpans(Object... spans) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 4) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 4).accessFunc(4, new Object[]{spans}, this);
        }
        style.addNumberSpans(spans);
        return this;
    }

    @Override
    public CurrencyBuilder addSymbolSpans(Object... spans) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 5) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 5).accessFunc(5, new Object[]{spans}, this);
        }
        style.addSymbolSpans(spans);
        return this;
    }

    @Override
    public CurrencyBuilder currencyCode(String currencyCode) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 1) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 1).accessFunc(1, new Object[]{currencyCode}, this);
        }
        style.setCurrencyCode(currencyCode);
        return this;
    }

    @Override
    public CurrencyBuilder groupWithSymbol(boolean groupWithSymbol) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 2) != null) {
            // The boolean goes to the handler as a Byte, 1 for true and 0 for false.
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 2).accessFunc(2, new Object[]{new Byte(groupWithSymbol ? (byte) 1 : (byte) 0)}, this);
        }
        numberBuilder.groupWithSymbol(groupWithSymbol);
        return this;
    }

    @Override
    public CurrencyBuilder maximumFractionDigits(int maximumFractionDigits) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 17) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 17).accessFunc(17, new Object[]{maximumFractionDigits}, this);
        }
        // Marks the maximum as caller-set, so localFormat caps it at the currency default instead
        // of replacing it.
        isCustomMaximumFraction = true;
        numberBuilder.maximumFractionDigits(maximumFractionDigits);
        return this;
    }

    @Override
    public CurrencyBuilder minimumFractionDigits(int minimumFractionDigits) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 16) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 16).accessFunc(16, new Object[]{minimumFractionDigits}, this);
        }
        // Marks the minimum as caller-set, so localFormat keeps it unless it is negative.
        isCustomMinimFraction = true;
        numberBuilder.minimumFractionDigits(minimumFractionDigits);
        return this;
    }

    @Override
    public CurrencyBuilder setNumberColor(Context context, int colorRes) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 8) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 8).accessFunc(8, new Object[]{context, colorRes}, this);
        }
        style.setNumberColor(context, colorRes);
        return this;
    }

    @Override
    public CurrencyBuilder setNumberColorInt(int color) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 9) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 9).accessFunc(9, new Object[]{color}, this);
        }
        style.setNumberColorInt(color);
        return this;
    }

    @Override
    public CurrencyBuilder setNumberPixelSize(int pixel) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 7) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 7).accessFunc(7, new Object[]{pixel}, this);
        }
        style.setNumberPixelSize(pixel);
        return this;
    }

    @Override
    public CurrencyBuilder setNumberSize(Context context, int dimenRes) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 6) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 6).accessFunc(6, new Object[]{context, dimenRes}, this);
        }
        style.setNumberSize(context, dimenRes);
        return this;
    }

    @Override
    public CurrencyBuilder setNumberTypeface(int style) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 10) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 10).accessFunc(10, new Object[]{style}, this);
        }
        // The parameter shadows the style field, hence this.style.
        this.style.setNumberTypeface(style);
        return this;
    }

    @Override
    public CurrencyBuilder setRoundMode(RoundingMode mode) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 3) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 3).accessFunc(3, new Object[]{mode}, this);
        }
        // Passed straight to NumberBuilder; localFormat never changes the rounding mode.
        numberBuilder.setRoundMode(mode);
        return this;
    }

    @Override
    public CurrencyBuilder setSymbolColor(Context context, int colorRes) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 13) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 13).accessFunc(13, new Object[]{context, colorRes}, this);
        }
        style.setSymbolColor(context, colorRes);
        return this;
    }

    @Override
    public CurrencyBuilder setSymbolColorInt(int color) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 14) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 14).accessFunc(14, new Object[]{color}, this);
        }
        style.setSymbolColorInt(color);
        return this;
    }

    @Override
    public CurrencyBuilder setSymbolPixelSize(int pixel) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 12) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 12).accessFunc(12, new Object[]{pixel}, this);
        }
        style.setSymbolPixelSize(pixel);
        return this;
    }

    @Override
    public CurrencyBuilder setSymbolSize(Context context, int dimenRes) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 11) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 11).accessFunc(11, new Object[]{context, dimenRes}, this);
        }
        style.setSymbolSize(context, dimenRes);
        return this;
    }

    @Override
    public CurrencyBuilder setSymbolTypeface(int tf) {
        if (ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 15) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("dc566d446948c689e990df90151c201b", 15).accessFunc(15, new Object[]{tf}, this);
        }
        style.setSymbolTypeface(tf);
        return this;
    }

}
