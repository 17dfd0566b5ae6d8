/*
 * Checks on card identifiers: whether a saved-card id is usable, whether two ids or bank codes
 * name the same card / bank, and the short form of a card number.
 */
package ctrip.android.pay.foundation.util;

import android.text.TextUtils;

public class CreditCardUtil {

    /** A saved-card id is usable when it is a positive number. */
    public static boolean isIllegalsCardinfoId(String cardInfoId) {
        if (TextUtils.isEmpty(cardInfoId)) {
            return true;
        }
        try {
            return Long.parseLong(cardInfoId.trim()) <= 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Whether two saved-card ids name the same card; with {@code emptyIsSame}, two missing ids count
     * as the same.
     */
    public static boolean isSamesCardinfoId(String first, String second, boolean emptyIsSame) {
        if (TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
            return emptyIsSame;
        }
        return TextUtils.equals(first, second);
    }

    /** Whether two bank codes name the same bank (case and surrounding spaces ignored). */
    public static boolean isSameBankCode(String first, String second) {
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            return false;
        }
        return first.trim().equalsIgnoreCase(second.trim());
    }

    /** The last four digits of a card number, or the whole number when {@code fullNumber}. */
    public static String getCardNumToShow(String cardNumber, boolean fullNumber) {
        if (cardNumber == null) {
            return "";
        }
        String number = cardNumber.replace(" ", "");
        if (fullNumber || number.length() <= 4) {
            return number;
        }
        return number.substring(number.length() - 4);
    }
}
