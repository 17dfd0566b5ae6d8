package ctrip.android.pay.view.viewmodel

/**
 * Integer codes, 1 to 4, for what started a discount change: pay type dialog, discount tap,
 * recommendation, or BU coupon choice.
 */
object DiscountCLickSource {
    /**
     * 点击paytype弹框触发
     */
    const val clickPayTypeDialog = 1
    /**
     * 点击优惠触发
     */
    const val clickDiscount = 2
    /**
     * 点击推荐触发
     */
    const val clickRecommend = 3
    /**
     * BU选择优惠券触发
     */
    const val buSelectCoupon = 4
}
