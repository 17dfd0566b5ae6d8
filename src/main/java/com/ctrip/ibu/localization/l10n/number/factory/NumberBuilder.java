/*
 * Formats a plain number to a Spanned string with a DecimalFormat obtained from
 * RealNumberFormatter. The format is configured from the public fields that the fluent setters
 * fill. CurrencyBuilder reads and writes those fields directly, so they also act as shared state.
 * Each method first offers the call to an ASMUtils handler under one key and its own index.
 */
package com.ctrip.ibu.localization.l10n.number.factory;

import android.text.Spanned;

import com.ctrip.ibu.localization.l10n.entity.L10nNumberSpannableString;
import com.ctrip.ibu.localization.l10n.number.formatter.RealNumberFormatter;
import com.hotfix.patchdispatcher.ASMUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberBuilder implements NumberContract<NumberBuilder> {
    /**
     * Defaults: at most 2 fraction digits, none required, grouping on, half-even rounding.
     */
    public int maximumFractionDigits = 2;
    public int minimumFractionDigits = 0;
    private final RoundingMode DEFAULT_MODE = RoundingMode.HALF_EVEN;
    public RoundingMode roundingMode = DEFAULT_MODE;
    public boolean groupingUsed = true;

    @Override
    public Spanned localFormat(Number number) {
        if (ASMUtils.getInterface("9f4b9d02e28ce8c4fc5c73b18ce06506", 5) != null) {
            return (Spanned) ASMUtils.getInterface("9f4b9d02e28ce8c4fc5c73b18ce06506", 5).accessFunc(5, new Object[]{number}, this);
        }

        // Zero with no required fraction digits short-cuts to a bare "0". Since -0.0 also equals
        // 0, it prints without a sign.
        if (number.doubleValue() == 0 && minimumFractionDigits <= 0) {
            return new L10nNumberSpannableString("0", number);
        }

        DecimalFormat format = RealNumberFormatter.getDecimalFormat();
        format.setGroupingUsed(groupingUsed);
        // setRoundMode accepts null, so a null mode falls back to half-even. Example: 0.125 with
        // at most 2 digits becomes 0.12 under half-even and 0.13 under half-up.
        format.setRoundingMode(roundingMode == null ? DEFAULT_MODE : roundingMode);
        // The minimum is set before the maximum, and DecimalFormat lowers the minimum to meet a
        // smaller maximum, so min 3 with max 2 ends with both at 2.
        format.setMinimumFractionDigits(minimumFractionDigits);
        format.setMaximumFractionDigits(maximumFractionDigits);
        return new L10nNumberSpannableString(format.format(number), number);
    }

    @Override
    public NumberBuilder groupWithSymbol(boolean groupWithSymbol) {
        if (ASMUtils.getInterface("9f4b9d02e28ce8c4fc5c73b18ce06506", 3) != null) {
            return (NumberBuilder) ASMUtils.getInterface("9f4b9d02e28ce8c4fc5c73b18ce06506", 3).accessFunc(3, new Object[]{new Byte(groupWithSymbol ? (byte) 1 : (byte) 0)}, this);
        }
        this.groupingUsed = groupWithSymbol;
        return this;
    }

    @Override
    public NumberBuilder maximumFractionDigits(int maximumFractionDigits) {
        if (ASMUtils.getInterface("9f4b9d02e28ce8c4fc5c73b18ce06506", 1) != null) {
            return (NumberBuilder) ASMUtils.getInterface("9f4b9d02e28ce8c4fc5c73b18ce06506", 1).accessFunc(1, new Object[]{maximumFractionDigits}, this);
        }
        this.maximumFractionDigits = maximumFractionDigits;
        return this;
    }

    @Override
    public NumberBuilder minimumFractionDigits(int minimumFractionDigits) {
        if (ASMUtils.getInterface("9f4b9d02e28ce8c4fc5c73b18ce06506", 2) != null) {
            return (NumberBuilder) ASMUtils.getInterface("9f4b9d02e28ce8c4fc5c73b18ce06506", 2).accessFunc(2, new Object[]{minimumFractionDigits}, this);
        }
        this.minimumFractionDigits = minimumFractionDigits;
        return this;
    }

    @Override
    public NumberBuilder setRoundMode(RoundingMode mode) {
        if (ASMUtils.getInterface("9f4b9d02e28ce8c4fc5c73b18ce06506", 4) != null) {
            return (NumberBuilder) ASMUtils.getInterface("9f4b9d02e28ce8c4fc5c73b18ce06506", 4).accessFunc(4, new Object[]{mode}, this);
        }
        this.roundingMode = mode;
        return this;
    }
}
