/*
 * Converts values between metric and imperial units in both directions. Each forward method
 * multiplies by one of the fixed factors below, and the matching reverse method divides by the
 * same factor; temperature also shifts by 32. Every method first asks ASMUtils for a handler under
 * one shared key and its own index from 1 to 12. If a handler is returned, it gets the boxed
 * argument with a null receiver, and its result is cast back to double instead of running the
 * formula. No state is kept, so calls may come in any order.
 */
package com.ctrip.ibu.localization.l10n.measurement;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 测量单位换算方法
 */
public class MeasurementConvertMethods {
    /**
     * Direction keys, one per conversion method; each string's value equals its constant's own
     * name, so they read the same when compared or logged as text.
     */
    public static final String KILOMETER_MILE = "KILOMETER_MILE";
    public static final String MILE_KILOMETER = "MILE_KILOMETER";
    public static final String METER_FEET = "METER_FEET";
    public static final String FEET_METER = "FEET_METER";
    public static final String CENTIMETER_INCH = "CENTIMETER_INCH";
    public static final String INCH_CENTIMETER = "INCH_CENTIMETER";
    public static final String SQUAREMETER_SQUAREFEET = "SQUAREMETER_SQUAREFEET";
    public static final String SQUAREFEET_SQUAREMETER = "SQUAREFEET_SQUAREMETER";
    public static final String CELSIUS_FAHRENHEIT = "CELSIUS_FAHRENHEIT";
    public static final String FAHRENHEIT_CELSIUS = "FAHRENHEIT_CELSIUS";
    public static final String KILOGRAM_POUND = "KILOGRAM_POUND";
    public static final String POUND_KILOGRAM = "POUND_KILOGRAM";

    /**
     * The factors are boxed Double constants, unboxed on every use. They are final and set here,
     * so they are never null. Reverse conversions divide by them, so none of them may be zero.
     */
    public static final Double FACTORKMTOMILE = 0.62137;   //千米换算英里
    public static final Double FACTORINCHTOCM = 2.54;      // 英寸换算厘米
    public static final Double FACTORMETERTOFEET = 3.2808; // 米换算英尺
    public static final Double FACTORSQUAR = 10.764;       // 平米换算平方英尺
    public static final Double FACTORTEMP = 1.8;           //  摄氏度和华氏度换算
    public static final Double FACTORKGTOPOUND = 2.2046;   // 公斤换算磅

    /**
     * 千米与英里转换
     *
     * @param kilometer 待转换数值
     */
    public static double kilometerToMile(double kilometer) {
        // The index given to getInterface matches the one given to accessFunc. A method added
        // under this key needs an index not already taken, or it would reach another method's
        // handler.
        if (ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 1) != null) {
            return (double) ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 1).accessFunc(1, new Object[]{new Double(kilometer)}, null);
        }

        // Example: 10 km × 0.62137 = 6.2137 miles.
        return kilometer * FACTORKMTOMILE;
    }

    public static double mileToKilometer(double mile) {
        if (ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 2) != null) {
            return (double) ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 2).accessFunc(2, new Object[]{new Double(mile)}, null);
        }

        // Dividing by the same factor makes this the inverse of kilometerToMile up to
        // floating-point rounding: 6.2137 miles / 0.62137 = 10 km.
        return mile / FACTORKMTOMILE;
    }

    public static double meterToFeet(double meter) {
        if (ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 3) != null) {
            return (double) ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 3).accessFunc(3, new Object[]{new Double(meter)}, null);
        }

        // Example: 100 m × 3.2808 = 328.08 ft.
        return meter * FACTORMETERTOFEET;
    }

    public static double feetToMeter(double feet) {
        if (ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 4) != null) {
            return (double) ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 4).accessFunc(4, new Object[]{new Double(feet)}, null);
        }

        return feet / FACTORMETERTOFEET;
    }

    public static double inchToCentimeter(double inch) {
        if (ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 5) != null) {
            return (double) ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 5).accessFunc(5, new Object[]{new Double(inch)}, null);
        }

        // Example: 12 in × 2.54 = 30.48 cm; centimeterToInch divides by the same 2.54.
        return inch * FACTORINCHTOCM;
    }

    public static double centimeterToInch(double centimeter) {
        if (ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 6) != null) {
            return (double) ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 6).accessFunc(6, new Object[]{new Double(centimeter)}, null);
        }

        return centimeter / FACTORINCHTOCM;
    }

    public static double squareMeterToSquareFeet(double squaremeter) {
        if (ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 7) != null) {
            return (double) ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 7).accessFunc(7, new Object[]{new Double(squaremeter)}, null);
        }

        // The area factor is its own constant, not FACTORMETERTOFEET squared (3.2808² ≈ 10.7636),
        // so area and length results can differ in the last digits. Example: 20 m² × 10.764 =
        // 215.28 ft².
        return squaremeter * FACTORSQUAR;
    }

    public static double squareFeetToSquareMeter(double squarefeet) {
        if (ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 8) != null) {
            return (double) ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 8).accessFunc(8, new Object[]{new Double(squarefeet)}, null);
        }

        return squarefeet / FACTORSQUAR;
    }

    public static double celsiusToFahrenheit(double celsius) {
        if (ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 9) != null) {
            return (double) ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 9).accessFunc(9, new Object[]{new Double(celsius)}, null);
        }

        // Scale, then offset: 100 °C × 1.8 + 32 = 212 °F.
        return celsius * FACTORTEMP + 32;
    }

    public static double fahrenheitToCelsius(double fahrenheit) {
        if (ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 10) != null) {
            return (double) ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 10).accessFunc(10, new Object[]{new Double(fahrenheit)}, null);
        }

        // The offset is removed before scaling, the reverse order of celsiusToFahrenheit: (212 −
        // 32) / 1.8 = 100 °C.
        return (fahrenheit - 32) / FACTORTEMP;
    }

    public static double kilogramToPound(double kilogram) {
        if (ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 11) != null) {
            return (double) ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 11).accessFunc(11, new Object[]{new Double(kilogram)}, null);
        }

        // Example: 50 kg × 2.2046 = 110.23 lb.
        return kilogram * FACTORKGTOPOUND;
    }

    public static double poundToKilogram(double pound) {
        if (ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 12) != null) {
            return (double) ASMUtils.getInterface("6a162ce2d57dde5a2a4ec855f06a771a", 12).accessFunc(12, new Object[]{new Double(pound)}, null);
        }

        return pound / FACTORKGTOPOUND;
    }
}
