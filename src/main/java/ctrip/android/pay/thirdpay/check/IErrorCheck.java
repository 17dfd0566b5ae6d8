package ctrip.android.pay.thirdpay.check;

/** One check made before handing a payment to WeChat or Alipay; a failing check handles its own error. */
public interface IErrorCheck {

    boolean checkIsError();

    void handleError();
}
