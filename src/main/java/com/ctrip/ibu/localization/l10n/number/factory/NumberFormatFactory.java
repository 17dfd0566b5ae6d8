/*
 * Static entry points that each return a new builder, so settings made on one builder never reach
 * another. Each first offers the call to an ASMUtils handler under one key and its own index, and
 * returns that handler's result instead when one is present.
 */
package com.ctrip.ibu.localization.l10n.number.factory;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 数字格式化和货币符调
 **/

public class NumberFormatFactory {

    public static CurrencyBuilder currencyBuilder() {
        if (ASMUtils.getInterface("8ea9b46bc080063f57d0b668d2320f38", 2) != null) {
            return (CurrencyBuilder) ASMUtils.getInterface("8ea9b46bc080063f57d0b668d2320f38", 2).accessFunc(2, new Object[0], null);
        }
        // Use a fresh CurrencyBuilder per configuration: its fraction flags and stored currency
        // code persist across localFormat calls.
        return new CurrencyBuilder();
    }

    public static MeasurementBuilder measurementBuilder() {
        if (ASMUtils.getInterface("8ea9b46bc080063f57d0b668d2320f38", 3) != null) {
            return (MeasurementBuilder) ASMUtils.getInterface("8ea9b46bc080063f57d0b668d2320f38", 3).accessFunc(3, new Object[0], null);
        }
        return new MeasurementBuilder();
    }

    public static NumberBuilder numberBuilder() {
        if (ASMUtils.getInterface("8ea9b46bc080063f57d0b668d2320f38", 1) != null) {
            return (NumberBuilder) ASMUtils.getInterface("8ea9b46bc080063f57d0b668d2320f38", 1).accessFunc(1, new Object[0], null);
        }
        return new NumberBuilder();
    }

    public static ShortNumberBuilder shortNumberBuilder() {
        if (ASMUtils.getInterface("8ea9b46bc080063f57d0b668d2320f38", 4) != null) {
            return (ShortNumberBuilder) ASMUtils.getInterface("8ea9b46bc080063f57d0b668d2320f38", 4).accessFunc(4, new Object[0], null);
        }
        return new ShortNumberBuilder();
    }
}
