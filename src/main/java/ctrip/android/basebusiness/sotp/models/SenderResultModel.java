package ctrip.android.basebusiness.sotp.models;

/** What a sender started: the request token and whether it could be sent at all. */
public class SenderResultModel implements java.io.Serializable {
    private String token = "";
    private boolean canSend = true;
    private String errorInfo = "";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isCanSend() {
        return canSend;
    }

    public void setCanSend(boolean canSend) {
        this.canSend = canSend;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
