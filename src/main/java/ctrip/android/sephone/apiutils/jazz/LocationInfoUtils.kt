/*
 * Fills a LocationModel with the device's position, but only when location permission is granted
 * and a provider is enabled. getLocationInfo checks both, and initLocation then registers a
 * listener with LocationHelper. The listener's two location callbacks pass each fix to
 * updateLocationModel, which overwrites the model's fields as text and logs the result. The model
 * is written whenever a callback fires, not by getLocationInfo itself, so readers see whichever
 * fix arrived last.
 */
package ctrip.android.sephone.apiutils.jazz

import android.content.Context
import android.location.GpsStatus
import android.location.Location
import android.os.Build
import android.os.Bundle

import com.alibaba.fastjson.JSON
import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.sephone.apiutils.location.LocationHelper
import ctrip.android.sephone.apiutils.location.LocationModel
import ctrip.android.sephone.apiutils.location.MyLocationListener
import ctrip.android.sephone.apiutils.permission.PermissionManager

/**
 * Desc : get location info
 */

internal object LocationInfoUtils {

    /**
     * The live callback and the last-known callback write into the same model, so a later call of
     * either replaces the values the other wrote.
     */
    private fun initLocation(context: Context, locationModel: LocationModel) {
        if (ASMUtils.getInterface("aaf192894475b082e28e888ead09172d", 2) != null) {
            ASMUtils.getInterface("aaf192894475b082e28e888ead09172d", 2)
                .accessFunc(2, arrayOf(context, locationModel), this)
            return
        }
        LocationHelper(context).initLocation(object : MyLocationListener {
            override fun updateLocation(location: Location?) {
                if (ASMUtils.getInterface("4a7d5dbfdb9c2d66c1aaf60feea39f35", 2) != null) {
                    ASMUtils.getInterface("4a7d5dbfdb9c2d66c1aaf60feea39f35", 2)
                        .accessFunc(2, arrayOf(location), this)
                    return
                }

                updateLocationModel(location, locationModel)
            }

            override fun updateLastLocation(location: Location?) {
                if (ASMUtils.getInterface("4a7d5dbfdb9c2d66c1aaf60feea39f35", 1) != null) {
                    ASMUtils.getInterface("4a7d5dbfdb9c2d66c1aaf60feea39f35", 1)
                        .accessFunc(1, arrayOf(location), this)
                    return
                }

                updateLocationModel(location, locationModel)
            }

            // Status and GPS status changes only reach the dispatcher; when none is registered
            // they do nothing.
            override fun updateStatus(provider: String?, status: Int, extras: Bundle?) {
                if (ASMUtils.getInterface("4a7d5dbfdb9c2d66c1aaf60feea39f35", 3) != null) {
                    ASMUtils.getInterface("4a7d5dbfdb9c2d66c1aaf60feea39f35", 3)
                        .accessFunc(3, arrayOf(provider, status, extras), this)
                }
            }

            override fun updateGpsStatus(gpsStatus: GpsStatus?) {
                if (ASMUtils.getInterface("4a7d5dbfdb9c2d66c1aaf60feea39f35", 4) != null) {
                    ASMUtils.getInterface("4a7d5dbfdb9c2d66c1aaf60feea39f35", 4)
                        .accessFunc(4, arrayOf(gpsStatus), this)
                }
            }

        })
    }

    private fun updateLocationModel(location: Location?, locationModel: LocationModel) {
        if (ASMUtils.getInterface("aaf192894475b082e28e888ead09172d", 3) != null) {
            ASMUtils.getInterface("aaf192894475b082e28e888ead09172d", 3)
                .accessFunc(3, arrayOf(location, locationModel), this)
            return
        }
        // A null location sets each field to an empty string, and numbers become their toString
        // text, so a speed of 12.5f gives "12.5".
        locationModel.apply {
            longitude = location?.longitude?.toString() ?: ""
            latitude = location?.latitude?.toString() ?: ""
            altitude = location?.altitude?.toString() ?: ""
            speed = location?.speed?.toString() ?: ""
            // 位置的精确度
            horizontalAccuracy = location?.accuracy?.toString() ?: ""
            // The time is the fix time in milliseconds since the epoch, written as a decimal
            // string.
            timestamp = location?.time?.toString() ?: ""
            // Below API 26, course and verticalAccuracy are never assigned and keep whatever they
            // held.
            if (Build.VERSION.SDK_INT >= 26) {
                // *API26+
                course = location?.bearing?.toString() ?: ""
                // 海拔的精度
                verticalAccuracy = location?.verticalAccuracyMeters?.toString() ?: ""
            }
        }

        // debug
        Utils.doDebugLog("LocationInfoUtils", JSON.toJSONString(locationModel))
    }

    fun getLocationInfo(context: Context, locationModel: LocationModel) {
        if (ASMUtils.getInterface("aaf192894475b082e28e888ead09172d", 1) != null) {
            ASMUtils.getInterface("aaf192894475b082e28e888ead09172d", 1)
                .accessFunc(1, arrayOf(context, locationModel), this)
            return
        }
        PermissionManager.apply {
            // If either check fails, no listener is registered and the model is left untouched.
            if (isLocationPermissionGranted(context) && isLocationProviderEnabled(context)) {
                initLocation(context, locationModel)
            }
        }
    }
}
