/*
 * A recommended pick-up point near the map centre: its name and coordinates (with the source
 * code of their coordinate system); formatLatLngByDefault turns them into the map's point.
 */
package com.ctrip.ct.map.model

import com.ctrip.ct.map.common.CorpMapUtils
import ctrip.android.map.CtripMapLatLng

class RecommendRideAddress(
    var name: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var mapType: String? = null,
    /** Metres from the point asked about. */
    var distance: Double? = null
) {
    var ctripMapLatLng: CtripMapLatLng? = null

    fun formatLatLngByDefault() {
        val lat = latitude ?: return
        val lng = longitude ?: return
        ctripMapLatLng = CorpMapLatLng(lng, lat, CorpMapUtils.getGeoSource(mapType)).convert2CtripMapLatLng()
    }

    /** The point for the logs: name, latitude, longitude, map type and distance. */
    fun formatGpsInfo(): String = "$name,$latitude,$longitude,$mapType,$distance"
}
