package com.ctrip.ibu.localization.l10n.number.factory;

/**
 * A number builder for measurements: which unit the number is in.
 */
public interface MeasurementContract<T> extends NumberContract<T> {
    T measurementType(String type);
}
