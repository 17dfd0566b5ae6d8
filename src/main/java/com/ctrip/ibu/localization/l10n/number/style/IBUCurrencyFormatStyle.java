/*
 * Collects Android text spans that style the two parts of a formatted currency amount, the number
 * and the currency symbol, and carries the currency code to format with. Each setter builds one
 * span (foreground colour, absolute size or style) and adds it to the number or symbol
 * SpanRepository. That repository keeps one span per span class, so a later call of the same kind
 * replaces the earlier one. Resource-based setters resolve the resource with the given Context and
 * then call the pixel or colour-int setter. Every method first asks ASMUtils.getInterface for a
 * handler under this class's key and its own index; when one is returned, the call goes to its
 * accessFunc and the body is skipped.
 */
package com.ctrip.ibu.localization.l10n.number.style;

import android.content.Context;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.core.content.ContextCompat;

import com.ctrip.ibu.localization.site.IBUCurrencyManager;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;

public class IBUCurrencyFormatStyle {
    /**
     * Set to the name of the current currency when the object is built. A later change of the
     * current currency does not reach an existing style; only setCurrencyCode changes it.
     */
    private String mCurrencyCode;

    /**
     * Spans for the digits and spans for the symbol are kept apart, so each part can be coloured,
     * sized and styled on its own.
     */
    private SpanRepository mNumberSpans;
    private SpanRepository mSymbolSpans;

    public IBUCurrencyFormatStyle() {
        mCurrencyCode = IBUCurrencyManager.getInstance().getCurrentCurrency().getName();
        mNumberSpans = new SpanRepository();
        mSymbolSpans = new SpanRepository();
    }

    /**
     * Accepts any span objects, not only the ones the setters build. Uniqueness is by exact
     * runtime class, so spans of different types always coexist.
     */
    public void addNumberSpans(Object... spans) {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 5) != null) {
            ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 5).accessFunc(5, new Object[]{spans}, this);
            return;
        }
        mNumberSpans.addSpans(spans);
    }

    public void addSymbolSpans(Object... spans) {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 6) != null) {
            ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 6).accessFunc(6, new Object[]{spans}, this);
            return;
        }
        mSymbolSpans.addSpans(spans);
    }

    public String getCurrencyCode() {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 1) != null) {
            return (String) ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 1).accessFunc(1, new Object[0], this);
        }
        return mCurrencyCode;
    }

    /**
     * Returns the repository's own list, not a copy, so edits by the caller change the stored
     * spans. It is null until a span-adding call has run with a non-null array.
     */
    public List<Object> getNumberSpans() {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 2) != null) {
            return (List<Object>) ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 2).accessFunc(2, new Object[0], this);
        }
        return mNumberSpans.getSpans();
    }

    public List<Object> getSymbolSpans() {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 3) != null) {
            return (List<Object>) ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 3).accessFunc(3, new Object[0], this);
        }
        return mSymbolSpans.getSpans();
    }

    public void setCurrencyCode(String currencyCode) {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 4) != null) {
            ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 4).accessFunc(4, new Object[]{currencyCode}, this);
            return;
        }
        mCurrencyCode = currencyCode;
    }

    public void setNumberColor(Context context, @ColorRes int color) {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 9) != null) {
            ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 9).accessFunc(9, new Object[]{context, new Integer(color)}, this);
            return;
        }
        // ContextCompat.getColor resolves the colour resource to an ARGB int. The result goes
        // through setNumberColorInt, so that method's forwarding check also applies here.
        setNumberColorInt(ContextCompat.getColor(context, color));
    }

    public void setNumberColorInt(@ColorInt int color) {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 10) != null) {
            ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 10).accessFunc(10, new Object[]{new Integer(color)}, this);
            return;
        }
        // Calling this twice keeps only the second colour, because both spans are
        // ForegroundColorSpan and the newer one replaces the older.
        addNumberSpans(new ForegroundColorSpan(color));
    }

    public void setNumberPixelSize(@Dimension int pixelSize) {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 8) != null) {
            ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 8).accessFunc(8, new Object[]{new Integer(pixelSize)}, this);
            return;
        }
        addNumberSpans(new AbsoluteSizeSpan(pixelSize));
    }

    public void setNumberSize(Context context, @DimenRes int dimenRes) {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 7) != null) {
            ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 7).accessFunc(7, new Object[]{context, new Integer(dimenRes)}, this);
            return;
        }
        // getDimensionPixelSize converts the dimension resource to whole pixels before the
        // AbsoluteSizeSpan is built. For example, a 14dp value is scaled by the device density.
        setNumberPixelSize(context.getResources().getDimensionPixelSize(dimenRes));
    }

    public void setNumberTypeface(int style) {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 11) != null) {
            ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 11).accessFunc(11, new Object[]{new Integer(style)}, this);
            return;
        }
        // style takes a Typeface style constant such as Typeface.BOLD. A StyleSpan sits beside a
        // colour span and a size span, since its class differs from both.
        addNumberSpans(new StyleSpan(style));
    }

    /**
     * The symbol setters mirror the number setters but write to mSymbolSpans, so styling the
     * symbol never changes the digits.
     */
    public void setSymbolColor(Context context, @ColorRes int color) {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 14) != null) {
            ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 14).accessFunc(14, new Object[]{context, new Integer(color)}, this);
            return;
        }
        setSymbolColorInt(ContextCompat.getColor(context, color));
    }

    public void setSymbolColorInt(@ColorInt int color) {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 15) != null) {
            ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 15).accessFunc(15, new Object[]{new Integer(color)}, this);
            return;
        }
        addSymbolSpans(new ForegroundColorSpan(color));
    }

    public void setSymbolPixelSize(@Dimension int pixelSize) {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 13) != null) {
            ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 13).accessFunc(13, new Object[]{new Integer(pixelSize)}, this);
            return;
        }
        addSymbolSpans(new AbsoluteSizeSpan(pixelSize));
    }

    public void setSymbolSize(Context context, @DimenRes int dimenRes) {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 12) != null) {
            ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 12).accessFunc(12, new Object[]{context, new Integer(dimenRes)}, this);
            return;
        }
        setSymbolPixelSize(context.getResources().getDimensionPixelSize(dimenRes));
    }

    public void setSymbolTypeface(int style) {
        if (ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 16) != null) {
            ASMUtils.getInterface("0653ddb0aa7713c0c8a6fc4c81f2d24a", 16).accessFunc(16, new Object[]{new Integer(style)}, this);
            return;
        }
        addSymbolSpans(new StyleSpan(style));
    }

    /**
     * Ordered store of spans plus a parallel list of their classes. Index i in mSpanTypes always
     * names the class of the span at index i in mSpans.
     */
    public static class SpanRepository {
        private List<Class> mSpanTypes;
        private List<Object> mSpans;

        /**
         * Private, so only the enclosing class creates repositories and every instance belongs to
         * one style object.
         */
        private SpanRepository() {}

        // Keeps at most one span per span class; a newer span replaces the older one of the same class.
        public void addSpans(Object... spans) {
            if (ASMUtils.getInterface("c032ce7e24010b061b20a47fd1a2e7e7", 1) != null) {
                ASMUtils.getInterface("c032ce7e24010b061b20a47fd1a2e7e7", 1).accessFunc(1, new Object[]{spans}, this);
                return;
            }
            if (spans == null) {
                return;
            }
            // The lists are created lazily here. An empty array still creates them, so getSpans
            // then returns an empty list instead of null.
            if (mSpanTypes == null) {
                mSpanTypes = new ArrayList<>();
            }
            if (mSpans == null) {
                mSpans = new ArrayList<>();
            }
            for (Object span : spans) {
                if (span == null) {
                    continue;
                }
                // Replacement removes the old entry and appends the new one at the end, so order
                // follows the latest call. Adding ForegroundColorSpan(red), AbsoluteSizeSpan(12),
                // then ForegroundColorSpan(blue) leaves [AbsoluteSizeSpan(12),
                // ForegroundColorSpan(blue)]. Both lists lose the same index, which keeps them
                // aligned.
                if (mSpanTypes.contains(span.getClass())) {
                    int index = mSpanTypes.indexOf(span.getClass());
                    mSpanTypes.remove(index);
                    mSpans.remove(index);
                }
                mSpanTypes.add(span.getClass());
                mSpans.add(span);
            }
        }

        public List<Object> getSpans() {
            if (ASMUtils.getInterface("c032ce7e24010b061b20a47fd1a2e7e7", 2) != null) {
                return (List<Object>) ASMUtils.getInterface("c032ce7e24010b061b20a47fd1a2e7e7", 2).accessFunc(2, new Object[0], this);
            }
            return mSpans;
        }
    }
}
