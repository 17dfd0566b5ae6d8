/*
 * How the user proves it is them for this payment: the account's state (password set, fingerprint
 * opened) and the verification done for the card part, the gift-card part and the instalment part.
 */
package ctrip.android.pay.business.common.model;

import ctrip.business.ViewModel;

public class PayUserVerifyInfoModel extends ViewModel {
    public PayAccountInfoModel payAccountInfoModel = new PayAccountInfoModel();
    public PayUserVerifyModel payUserVerifyModel = new PayUserVerifyModel();
    public PayUserVerifyModel giftCardUserVerifyModel = new PayUserVerifyModel();
    public PayTakeSpendInfoModel payTakeSpendInfoModel = new PayTakeSpendInfoModel();

    public PayAccountInfoModel getPayAccountInfoModel() {
        return payAccountInfoModel;
    }

    public void setPayAccountInfoModel(PayAccountInfoModel payAccountInfoModel) {
        this.payAccountInfoModel = payAccountInfoModel;
    }

    public PayUserVerifyModel getPayUserVerifyModel() {
        return payUserVerifyModel;
    }

    public void setPayUserVerifyModel(PayUserVerifyModel payUserVerifyModel) {
        this.payUserVerifyModel = payUserVerifyModel;
    }

    public PayUserVerifyModel getGiftCardUserVerifyModel() {
        return giftCardUserVerifyModel;
    }

    public void setGiftCardUserVerifyModel(PayUserVerifyModel giftCardUserVerifyModel) {
        this.giftCardUserVerifyModel = giftCardUserVerifyModel;
    }
}
