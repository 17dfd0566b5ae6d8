package com.ctrip.ct.common

import androidx.fragment.app.FragmentActivity
import com.ctrip.ct.ad.ADSDKUtils
import com.ctrip.ct.ad.AfterShowAdListener
import com.ctrip.ct.config.CorpConfig
import com.ctrip.ct.config.CorpEngine
import com.ctrip.ct.corpfoundation.base.Config
import ctrip.android.service.mobileconfig.CtripMobileConfigManager
import ctrip.foundation.FoundationContextHolder

/**
 * Helpers shared by the launcher, the home pages and the web views: the current portal host,
 * the native home's tabs, the launch ad and a few switches.
 */
class CorpCommonUtils {
    companion object {

        /** The white-label builds, which don't offer the app's own payment. */
        private val WHITE_LABEL_PACKAGES = setOf("com.ctrip.ct.huaruntrip", "com.ctrip.ct.sanxiatrip",
            "com.ctrip.ct.fareasthorizon", "com.ctrip.ct.sanofi", "com.ctrip.ct.weichaitrip")

        @JvmStatic
        fun isAppOnForeground(): Boolean = FoundationContextHolder.isAppOnForeground()

        @JvmStatic
        fun isCorpTravel(): Boolean = CorpConfig.appContext?.packageName !in WHITE_LABEL_PACKAGES

        /** scheme://host of the portal in use, or "" before it is known. */
        @JvmStatic
        fun getCurrentEnvHost(): String {
            val home = CorpEngine.homeLocation() ?: return ""
            return "${home.scheme}://${home.host}"
        }

        @JvmStatic
        fun getCurrentEnvUrl(): String = getCurrentEnvHost()

        /** A portal path (starting with "/") as a full URL on the current host. */
        @JvmStatic
        fun assembleH5JumpUrlWithCurrentEnv(path: String): String = getCurrentEnvHost() + path

        /** Index of the native home tab whose page contains the site, or -1. */
        @JvmStatic
        fun getIndex(site: String?): Int {
            if (site.isNullOrEmpty()) return -1
            val tabs = Config.navigationList ?: return -1
            for (i in tabs.indices) {
                if (CorpEngine.getEntireUrl(tabs[i]).contains(site)) return i
            }
            return -1
        }

        @JvmStatic
        fun homePageContains(site: String?): Boolean = getIndex(site) >= 0

        /** Shows the launch ad (the ad SDK decides whether there is one), then tells the listener. */
        @JvmStatic
        fun displayLaunchADVIfNeed(activity: FragmentActivity, listener: AfterShowAdListener?) {
            ADSDKUtils.showLaunchAd(activity, listener)
        }

        /** Mobile config "corpWebViewConfig": resourceTimeOutCheck turns the slow-page check on. */
        @JvmStatic
        fun isResourceTimeOutCheckEnable(): Boolean {
            val config = CtripMobileConfigManager.getMobileConfigModelByCategory("corpWebViewConfig") ?: return false
            return config.configJSON()?.optBoolean("resourceTimeOutCheck", false) ?: false
        }
    }
}
