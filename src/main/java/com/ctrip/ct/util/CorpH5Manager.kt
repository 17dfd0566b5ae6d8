/*
 * Opens a URL in a web view through Bus, passing the URL and the whole NavigationData.
 */
package com.ctrip.ct.util

import android.content.Context

import com.ctrip.ct.leoma.model.NavigationData

import ctrip.android.bus.Bus
import ctrip.foundation.util.StringUtil

class CorpH5Manager {

    companion object {

        fun openUrl(activity: Context?, navigationData: NavigationData): Boolean {
            if (StringUtil.isBlank(navigationData.url)) {
                // A blank URL returns false without dispatching.
                return false
            }
            Bus.callData(activity, "hybrid/OPEN_WEBVIEW", navigationData.url, navigationData)
            return true
        }

    }
}
