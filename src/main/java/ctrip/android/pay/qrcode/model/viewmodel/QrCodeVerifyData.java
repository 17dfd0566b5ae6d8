/*
 * What the payment-code verify dialog shows and whom it tells: its style (SMS, password ...),
 * merchant and price, the phone and card for an SMS check, the reminder line and the listeners of
 * its buttons.
 */
package ctrip.android.pay.qrcode.model.viewmodel;

import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum;
import ctrip.android.pay.qrcode.fragment.QrCodeVerifyFragment;

public class QrCodeVerifyData {

    /** The dialog was closed (from: 1 close button, 2 back key ...); true: handled. */
    public interface OnCancelListener {
        boolean onCancel(QrCodeVerifyFragment fragment, int from);
    }

    /** The user confirmed with {@code data} (the code or password typed); true: handled. */
    public interface OnConfirmListener {
        boolean onConfirm(QrCodeVerifyFragment fragment, String data);
    }

    /** "Forgot password" was tapped; true: handled. */
    public interface OnForgotPasswordListener {
        boolean onForgotPassword(QrCodeVerifyFragment fragment);
    }

    private final int style;
    private CharSequence merchant;
    private CharSequence price;
    private String phone;
    private String cardInfoId = "";
    private PaymentCardTypeCategoryEnum cardTypeCategory;
    private CharSequence remind;
    private OnCancelListener onCancelListener;
    private OnConfirmListener onConfirmListener;
    private OnForgotPasswordListener onForgotPasswordListener;

    public QrCodeVerifyData(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    public CharSequence getMerchant() {
        return merchant;
    }

    public void setMerchant(CharSequence merchant) {
        this.merchant = merchant;
    }

    public CharSequence getPrice() {
        return price;
    }

    public void setPrice(CharSequence price) {
        this.price = price;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCardInfoId() {
        return cardInfoId;
    }

    public void setCardInfoId(String cardInfoId) {
        this.cardInfoId = cardInfoId;
    }

    public PaymentCardTypeCategoryEnum getCardTypeCategory() {
        return cardTypeCategory;
    }

    public void setCardTypeCategory(PaymentCardTypeCategoryEnum cardTypeCategory) {
        this.cardTypeCategory = cardTypeCategory;
    }

    public CharSequence getRemind() {
        return remind;
    }

    public void setRemind(CharSequence remind) {
        this.remind = remind;
    }

    public OnCancelListener getOnCancelListener() {
        return onCancelListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public OnConfirmListener getOnConfirmListener() {
        return onConfirmListener;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public OnForgotPasswordListener getOnForgotPasswordListener() {
        return onForgotPasswordListener;
    }

    public void setOnForgotPasswordListener(OnForgotPasswordListener onForgotPasswordListener) {
        this.onForgotPasswordListener = onForgotPasswordListener;
    }
}
