/*
 * Keeps the mounted React Native pages in mount order by listening to page lifecycle callbacks.
 * The list fills only after init registers the callback, and readers get either a copy or the
 * newest page.
 */
package com.ctrip.ct.util

import ctrip.android.reactnative.manager.CRNPageEventManager
import ctrip.android.reactnative.manager.CRNPageEventManager.CRNPageInfo
import ctrip.android.reactnative.manager.CRNPageEventManager.CRNPageLifecycleCallback

import java.util.ArrayList
import java.util.Collections

class CRNPageStack {

    companion object {

        /**
         * Entries are nullable because the callbacks accept a null page info.
         */
        private val crnPageInfoList = Collections.synchronizedList(ArrayList<CRNPageInfo?>())

        @JvmStatic
        fun init() {
            CRNPageEventManager.INSTANCE().registerCRNPageLifecycleCallback(object : CRNPageLifecycleCallback {
                override fun onPageWillUnmount(pageInfo: CRNPageInfo?) {
                    crnPageInfoList.remove(pageInfo)
                }

                override fun onPageDidMount(pageInfo: CRNPageInfo?) {
                    crnPageInfoList.add(pageInfo)
                }
            })
        }

        @JvmStatic
        fun getCRNPageInfoList(): List<CRNPageInfo?> {
            // Returns a copy, so callers can iterate without seeing later mounts or unmounts.
            return ArrayList(crnPageInfoList)
        }

        @JvmStatic
        fun getTopCRNPageInfo(): CRNPageInfo? {
            if (crnPageInfoList.isEmpty()) {
                return null
            }
            // The last entry is the most recently mounted page still present.
            return crnPageInfoList.last()
        }
    }
}
