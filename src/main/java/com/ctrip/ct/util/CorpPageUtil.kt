package com.ctrip.ct.util

import android.app.Activity
import com.ctrip.ct.common.BaseCorpWebActivity
import ctrip.android.reactnative.CRNBaseActivity
import ctrip.android.reactnative.CRNBaseFragment
import ctrip.foundation.FoundationContextHolder

/**
 * What page is in front and how APM should name it: CRN pages, web pages and native pages, with
 * the page id known for the activity (or its class name).
 */
object CorpPageUtil {

    enum class PageType { NATIVE, CRN, H5 }

    class PageInfo(val pageType: PageType, val pageId: String?, val page: Any?)

    @JvmStatic
    fun isCRN(page: Any?): Boolean = page is CRNBaseActivity || page is CRNBaseFragment

    @JvmStatic
    fun getPageIdOfNativePage(page: Any?): String {
        if (page is Activity) {
            val id = FoundationContextHolder.getPageIDForActivity(page)
            if (!id.isNullOrEmpty()) return id
        }
        return page?.javaClass?.simpleName ?: ""
    }

    /** The activity in front, or null before any page is shown. */
    @JvmStatic
    fun getCurrentPageInfo(): PageInfo? {
        val activity = FoundationContextHolder.getCurrentActivity() ?: return null
        val type = when {
            isCRN(activity) -> PageType.CRN
            activity is BaseCorpWebActivity -> PageType.H5
            else -> PageType.NATIVE
        }
        return PageInfo(type, getPageIdOfNativePage(activity), activity)
    }
}
