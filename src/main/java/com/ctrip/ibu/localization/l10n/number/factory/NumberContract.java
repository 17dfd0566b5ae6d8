package com.ctrip.ibu.localization.l10n.number.factory;

import android.text.Spanned;

import java.math.RoundingMode;

/**
 * The common settings of the locale-aware number builders; each returns the builder for chaining.
 */
public interface NumberContract<T> {
    T groupWithSymbol(boolean groupWithSymbol);

    T maximumFractionDigits(int maximumFractionDigits);

    T minimumFractionDigits(int minimumFractionDigits);

    T setRoundMode(RoundingMode mode);

    Spanned localFormat(Number number);
}
