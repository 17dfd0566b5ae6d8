/*
 * Decides whether the WeChat and Alipay payment options are offered, combining the Google channel
 * flag, the AuditConfig mobile config and whether each app is installed.
 */
package ctrip.android.pay.foundation.util

import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.foundation.thirdpay.ThirdPay
import ctrip.android.service.mobileconfig.CtripMobileConfigManager
import ctrip.business.market.CtripMarketManager
import ctrip.business.ubt.CtripActionLogUtil

/**
 * 是否显示微信支付
 */
fun isShowWeChat(): Boolean {
    if (ASMUtils.getInterface("5b1675b00e241cf237be437ebd7c34d7",2) != null) return ASMUtils.getInterface("5b1675b00e241cf237be437ebd7c34d7",2).accessFunc(2,arrayOf<Any?>(),null) as Boolean
    // Trace: a non-Google channel with no AuditConfig gives true. With AuditConfig present,
    // PaymentSwitch replaces the value, and a missing key or null JSON gives false. On a Google
    // channel the value stays false.
    var isShow = !CtripMarketManager.isGoogleChannel()
    val mobileConfigModelByCategory: CtripMobileConfigManager.CtripMobileConfigModel? = CtripMobileConfigManager.getMobileConfigModelByCategory("AuditConfig")
    if (isShow && mobileConfigModelByCategory != null) {
        isShow = mobileConfigModelByCategory.configJSON()?.optBoolean("PaymentSwitch", false) ?: false
    }
    // Because of short-circuiting, the install check and its trace log run only when isShow is
    // false, so on a Google channel WeChat shows only if it is installed.
    return isShow || isWXpayInstalled()
}

/**
 * 是否安装微信
 */
fun isWXpayInstalled(): Boolean {
    if (ASMUtils.getInterface("5b1675b00e241cf237be437ebd7c34d7",1) != null) return ASMUtils.getInterface("5b1675b00e241cf237be437ebd7c34d7",1).accessFunc(1,arrayOf<Any?>(),null) as Boolean
    val isInstalled = ThirdPay.getInstance().isWeChatInstalled()
    CtripActionLogUtil.logTrace("o_pay_wechat_install_result", "result: $isInstalled")
    return isInstalled
}

/**
 * 是否显示支付宝支付
 */
fun isShowAliPay(): Boolean {
    if (ASMUtils.getInterface("5b1675b00e241cf237be437ebd7c34d7",3) != null) return ASMUtils.getInterface("5b1675b00e241cf237be437ebd7c34d7",3).accessFunc(3,arrayOf<Any?>(),null) as Boolean
    // Alipay is hidden only on a Google channel with Alipay not installed.
    return !(CtripMarketManager.isGoogleChannel() && !PackageUtils.isAlipayLocalInstalled())
}
