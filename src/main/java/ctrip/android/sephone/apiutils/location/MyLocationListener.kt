package ctrip.android.sephone.apiutils.location

import android.location.GpsStatus
import android.location.Location
import android.os.Bundle

/**
 * What LocationHelper reports: the last known fix at once, then live fixes and provider and GPS
 * status changes.
 */
interface MyLocationListener {
    fun updateLocation(location: Location?)

    fun updateLastLocation(location: Location?)

    fun updateStatus(provider: String?, status: Int, extras: Bundle?)

    fun updateGpsStatus(gpsStatus: GpsStatus?)
}
