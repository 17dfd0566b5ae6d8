/*
 * Opens the app's routed pages (ARouter paths) for callers that only have data.
 */
package com.ctrip.ct.common

import com.alibaba.android.arouter.launcher.ARouter
import com.ctrip.ct.leoma.model.NavigationBarModel
import ctrip.android.map.CtripMapLatLng

object RouterService {

    /** A ride's route trace on the map. */
    @JvmStatic
    fun startRideTraceActivity(points: List<CtripMapLatLng?>) {
        ARouter.getInstance().build("/Business/RideTraceActivity")
            .withParcelableArrayList("key_ride_trace", ArrayList(points.filterNotNull()))
            .navigation()
    }

    /** One page in the simple web container, with the default navigation bar. */
    @JvmStatic
    fun startWebViewActivity(url: String) {
        ARouter.getInstance().build("/Business/SimpleWebViewActivity")
            .withString("url", url)
            .withSerializable("navigateBar", NavigationBarModel())
            .navigation()
    }
}
