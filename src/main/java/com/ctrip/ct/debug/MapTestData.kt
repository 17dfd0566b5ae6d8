/*
 * Mock positions for the ride map when DebugConfig.openMapMock is on (debug builds): a short
 * trace in Shanghai (GCJ02), the car moving along it by order status, and the user's position.
 */
package com.ctrip.ct.debug

import com.ctrip.ct.ride.model.SiteInfo
import ctrip.android.location.CTCoordinate2D
import ctrip.android.map.CtripMapLatLng
import ctrip.geo.convert.GeoType

object MapTestData {

    private val trace = listOf(
        31.2304 to 121.4737, 31.2318 to 121.4760, 31.2331 to 121.4785,
        31.2345 to 121.4809, 31.2360 to 121.4832, 31.2376 to 121.4856
    )

    @JvmStatic
    fun getMockRideTrace(): List<CtripMapLatLng> = trace.map { CtripMapLatLng(GeoType.GCJ02, it.first, it.second) }

    /** The car's point for an order status: further along the trace the later the status. */
    @JvmStatic
    fun createTestData(status: Int, siteInfo: SiteInfo?): CtripMapLatLng {
        val index = status.coerceIn(0, trace.size - 1)
        return CtripMapLatLng(GeoType.GCJ02, trace[index].first, trace[index].second)
    }

    @JvmStatic
    fun getMockRideLocation(): CtripMapLatLng = CtripMapLatLng(GeoType.GCJ02, trace[0].first, trace[0].second)

    @JvmStatic
    fun getMockCurrentLocation(): CTCoordinate2D = CTCoordinate2D(trace[0].second, trace[0].first)
}
