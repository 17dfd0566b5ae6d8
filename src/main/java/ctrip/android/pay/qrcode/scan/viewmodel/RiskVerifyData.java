/*
 * The outcome of the scan-to-pay SMS check: the code typed and the reference id of the SMS.
 */
package ctrip.android.pay.qrcode.scan.viewmodel;

public class RiskVerifyData {
    private String verifyCode;
    private String referenceID;

    public RiskVerifyData(String verifyCode, String referenceID) {
        this.verifyCode = verifyCode;
        this.referenceID = referenceID;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getReferenceID() {
        return referenceID;
    }

    public void setReferenceID(String referenceID) {
        this.referenceID = referenceID;
    }
}
