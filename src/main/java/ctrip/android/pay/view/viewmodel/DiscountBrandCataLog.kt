package ctrip.android.pay.view.viewmodel

/**
 * Integer codes for discount categories: deposit card, credit card, bank card and third party are
 * 1 to 4.
 */
object DiscountBrandCataLog {


    /**
     * 储蓄卡类优惠
     */
    const val DISCOUNT_DEPOSIT_CARD = 1;

    /**
     * 信用卡类优惠
     */
    const val DISCOUNT_CREDIT_CARD = 2;

    /**
     * 银行卡类优惠
     */
    const val DISCOUNT_BANK_CARD = 3;

    /**
     * 1 shl 7 is 128, a single bit well above the plain codes 1 to 4, so it never equals any of
     * them.
     */
    const val DISCOUNT_TAKE_SPEND = 1 shl 7;

    /**
     * 第三方优惠
     */
    const val DISCOUNT_THRID = 4;
}
