/*
 * An error (or cancel / go-to-password instruction) of the scan-to-pay flow: a code and a message.
 */
package ctrip.android.pay.qrcode.scan.viewmodel;

public class MessageData {
    private Integer errorCode;
    private String errorMessage;

    public MessageData(Integer errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
