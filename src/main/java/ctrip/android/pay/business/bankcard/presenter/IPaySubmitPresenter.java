package ctrip.android.pay.business.bankcard.presenter;

/** Submits the payment once the card page's bottom button is pressed. */
public interface IPaySubmitPresenter {

    void submit();
}
