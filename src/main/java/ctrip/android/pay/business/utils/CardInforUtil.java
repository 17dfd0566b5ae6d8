/*
 * Checks of what is typed into the card and account forms: holder name, phone number, ID card
 * number, and whether a bank code is American Express (4-digit CVV).
 */
package ctrip.android.pay.business.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

import ctrip.android.pay.R;

public class CardInforUtil {

    /** The outcome of a check: -1 passed, else the string resource of the error to show. */
    public static class CheckResult {
        public int errorInfoResId = -1;

        public CheckResult(int errorInfoResId) {
            this.errorInfoResId = errorInfoResId;
        }
    }

    private static final Pattern DEFAULT_PHONE = Pattern.compile("^1\\d{10}$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** The card organisation's code of American Express is "AMEX" (as ListChoiceForBank.setIcon reads it). */
    public static boolean isAMEXCard(String bankCode) {
        return bankCode != null && "AMEX".equalsIgnoreCase(bankCode.trim());
    }

    /** A holder name is given and has no digits. */
    public static CheckResult checkHolderName(String name) {
        if (TextUtils.isEmpty(name) || name.trim().length() == 0) {
            return new CheckResult(R.string.pay_input_creditcard_name);
        }
        for (int i = 0; i < name.length(); i++) {
            if (Character.isDigit(name.charAt(i))) {
                return new CheckResult(R.string.pay_input_creditcard_name);
            }
        }
        return new CheckResult(-1);
    }

    /** A phone number matches the server's pattern (a mainland mobile number when none is given). */
    public static CheckResult checkPhoneNO(String phone, String regularExpression) {
        if (TextUtils.isEmpty(phone)) {
            return new CheckResult(R.string.pay_phone_no_input_hint);
        }
        Pattern pattern = DEFAULT_PHONE;
        if (!TextUtils.isEmpty(regularExpression)) {
            try {
                pattern = Pattern.compile(regularExpression);
            } catch (Exception ignore) {
                pattern = DEFAULT_PHONE;
            }
        }
        return new CheckResult(pattern.matcher(phone).matches() ? -1 : R.string.pay_phone_no_hint);
    }

    /** 1 when {@code idNumber} is a well-formed 18-digit ID card number (check digit included), else 0. */
    public static int isValidIDCard(String idNumber) {
        if (idNumber == null) {
            return 0;
        }
        String id = idNumber.trim().toUpperCase();
        if (!id.matches("^\\d{17}[\\dX]$")) {
            return 0;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK[sum % 11] == id.charAt(17) ? 1 : 0;
    }
}
