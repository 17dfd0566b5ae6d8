/*
 * An input error of the card form: which field (errorType: 11 CVV, 13 card number, 14 holder,
 * 15 expiry, 16 ID type, 17 ID number, 18 SMS code, 19 phone, 20 card number format, 21 issuing
 * country, 22 issuing bank, 23 billing address) and the message.
 */
package ctrip.android.pay.business.constant;

public class PayErrorInfo {
    public int errorType;
    public String errorMessage;
    /** The message as a string resource, when the check names one (e.g. the bill address form). */
    public int errorInfoResId;

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public PayErrorInfo() {
    }

    public PayErrorInfo(int errorType, String errorMessage) {
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }
}
