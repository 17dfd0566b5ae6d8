package ctrip.android.sephone.apiutils.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper

/**
 * Reads the device position through Android's LocationManager for the risk data: the last known
 * fix of the best enabled provider (GPS, then network) is reported at once, then one live update
 * is asked for. Callers check the location permission first.
 */
class LocationHelper(private val context: Context) {

    @SuppressLint("MissingPermission")
    fun initLocation(listener: MyLocationListener) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        val provider = when {
            manager.isProviderEnabled(LocationManager.GPS_PROVIDER) -> LocationManager.GPS_PROVIDER
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
            else -> return
        }
        try {
            listener.updateLastLocation(manager.getLastKnownLocation(provider))
            manager.requestSingleUpdate(provider, object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    listener.updateLocation(location)
                }

                @Deprecated("Deprecated in Java")
                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                    listener.updateStatus(provider, status, extras)
                }

                override fun onProviderEnabled(provider: String) {}

                override fun onProviderDisabled(provider: String) {}
            }, Looper.getMainLooper())
        } catch (e: SecurityException) {
            // no permission: nothing to report
        }
    }
}
