/*
 * A reverse-geocoding answer: the formatted address, a semantic description ("near ..."), the
 * address parts, the point itself and the named places (POI regions) it lies in.
 */
package com.ctrip.ct.map.model

class ReverseGeoCodeResult(
    var formatted_address: String? = null,
    var sematic_description: String? = null,
    var addressComponent: ReverseGeoCodeAddress? = null,
    var location: Location? = null,
    var poiRegions: List<PoiRegion?>? = null
) {
    class Location(var lat: Double? = null, var lng: Double? = null)

    class PoiRegion(var name: String? = null, var tag: String? = null)
}
