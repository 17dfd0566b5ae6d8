/*
 * Holds the fixed values the payment code compares against: brand codes grouped under
 * PaymentBrand, and, in the companion object, the button display types, coupon pay catalog ids,
 * key strings and a version tag. Nothing here holds state. Callers match or look up by these exact
 * values, so editing a string or number changes what matches.
 */
package ctrip.android.pay.business.constant

class PaymentConstant {
    /**
     * 支付Brand
     */
    object PaymentBrand {
        /**
         * Brand codes are compared as exact strings, so case and prefixes such as EB_ and OGP_ are
         * part of each value; BRAND_ALIPAY and BRAND_OGP_ALIPAY are two distinct codes.
         */
        const val BRAND_CASH = "Cash"
        const val BRAND_GUARANTEE = "CreditsGuarantee"
        const val BRAND_TAKE_SPEND = "LoanPay"
        const val BRAND_BAIDU_PAY = "BDPAY"
        const val BRAND_QQ_PAY = "QQPAY"
        const val BRAND_HUAWEI_PAY = "HuaweiPay"
        const val BRAND_MI_PAY = "MiPay"
        const val BRAND_CCB_MOBILE_PAY = "EB_CCB"
        const val BRAND_ALIPAY = "EB_MobileAlipay"
        const val BRAND_WECHAT_PAY = "WechatScanCode"
        const val BRAND_OGP_ALIPAY = "OGP_Alipay"
        const val BRAND_OGP_WECHAT_PAY = "OGP_WechatScanCode"
        const val BRAND_SAMSUNG_PAY = "SXPAY"
        const val BRAND_UNION_QUICK_PASS = "QuickPass"
    }

    companion object {
        /**
         * 支付方式类型展示为普通按钮
         */
        const val BUTTON_TYPE_NORMAL = 0
        /**
         * 支付方式类型展示为支付按钮
         */
        const val BUTTON_TYPE_PAY = 1
        /**
         * 第三方红包Payment的ID
         */
        const val COUPON_PAY_CATALOG_THIRD = 1
        /**
         * 返现Payment的ID
         */
        const val COUPON_PAY_CATALOG_BACK_CARD = 2
        const val COUPON_PAY_CATALOG_TAKE_SPEND = 4
        /**
         * 我的账户key
         */
        const val KEY_MY_ACCOUNT = "accountinfo"
        /**
         * 优惠券id
         */
        const val KEY_BUSINESS_PAY_COUPON_ID = "couponID"
        const val KEY_BUSINESS_PAY_GOODS_TAG = "goodstag"
        const val KEY_BUSINESS_PAY_ONLINE_HELP_URL = "onlineHelpURL"
        const val KEY_BUSINESS_PARTICIPATE_DISC_AMOUNT = "participateDiscAmount"
        const val KEY_RESTRICT_BIT = "restrict_bit"

        const val KEY_DISCOUNT_ID_LIST = "discount_id_list"

        const val PAY_VERSION_A = "A"
    }
}
