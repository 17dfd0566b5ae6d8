/*
 * The pay means a risk check or a submit part is about.
 */
package ctrip.android.pay.foundation.server.enumModel;

public enum BasicPayTypeEnum {

    // Wallet is bit 32: the readers of select_pay_type (CRNPayPlugin, H5PayAdapter) take bit 32 with "amount_wallet" as the wallet.
    NULL(0), Credit(2), Traval(1), Wallet(32), Third(4), Cash(16), Guarantee(128), OtherFncExPayway(512);

    /** The pay-type bit of a submit (see PayUtil.buildPayETypeWithinOrderPaymentModel). */
    private final int value;

    BasicPayTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
