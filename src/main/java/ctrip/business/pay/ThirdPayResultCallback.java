package ctrip.business.pay;

/** The outcome of a WeChat or Alipay payment: status code and the result as JSON text. */
public interface ThirdPayResultCallback {

    void onResult(int status, String result);
}
