package com.ctrip.ibu.localization.l10n.number.factory;

import android.content.Context;

/**
 * A number builder for amounts: the currency and how its symbol and its number are styled.
 */
public interface CurrencyNumberContract<T> extends NumberContract<T> {
    T currencyCode(String currencyCode);

    T addNumberSpans(Object... spans);

    T addSymbolSpans(Object... spans);

    T setNumberColor(Context context, int colorRes);

    T setNumberColorInt(int color);

    T setNumberPixelSize(int pixel);

    T setNumberSize(Context context, int dimenRes);

    T setNumberTypeface(int style);

    T setSymbolColor(Context context, int colorRes);

    T setSymbolColorInt(int color);

    T setSymbolPixelSize(int pixel);

    T setSymbolSize(Context context, int dimenRes);

    T setSymbolTypeface(int tf);
}
