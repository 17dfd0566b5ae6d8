package ctrip.android.basebusiness.sotp.models;

/** The outcome of one server call as shown to the page: error code and message. */
public class ResponseModel {
    private int errorCode;
    private String errorInfo = "";
    private String token = "";

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
