/*
 * Reports whether the app currently holds certain runtime permissions and whether a location
 * provider is switched on. Each method first looks up an ASMUtils handler under this object's key
 * and its own index, 1 to 5, and returns that handler's Boolean result if one exists. Otherwise it
 * queries ContextCompat.checkSelfPermission or the system LocationManager for the given Context.
 * Nothing is stored between calls, so the checks can run in any order. Permissions are only
 * checked here, never requested.
 */
package ctrip.android.sephone.apiutils.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager

import androidx.core.content.ContextCompat

import com.hotfix.patchdispatcher.ASMUtils

/**
 * Being an object, the instance passed as this to accessFunc is always the same singleton.
 */
object PermissionManager {
    /**
     * Check if the location permission is granted
     *
     * @return true if granted, false if denied
     */
    fun isLocationPermissionGranted(context: Context): Boolean {
        if (ASMUtils.getInterface("d0fe669720d888ec99eaf4888c7cfdde", 1) != null) {
            // The handler's result is cast to Boolean, so a null or non-Boolean result throws
            // instead of falling back to the checks below.
            return ASMUtils.getInterface("d0fe669720d888ec99eaf4888c7cfdde", 1)
                .accessFunc(1, arrayOf<Any?>(context), this) as Boolean
        }
        var isGranted = false
        // Either location permission is enough. With only ACCESS_COARSE_LOCATION granted, the
        // first check fails, the second passes, and the method returns true.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            isGranted = true
        }
        return isGranted
    }

    /**
     * Check if GPS or NETWORK provider is enabled
     *
     * @return true if enabled, false if disabled
     */
    fun isLocationProviderEnabled(context: Context): Boolean {
        if (ASMUtils.getInterface("d0fe669720d888ec99eaf4888c7cfdde", 2) != null) {
            return (ASMUtils.getInterface("d0fe669720d888ec99eaf4888c7cfdde", 2).accessFunc(
                2,
                arrayOf<Any?>(context),
                this
            ) as Boolean)
        }
        // The provider state is read without any permission check. A caller that needs usable
        // location has to combine this with isLocationPermissionGranted.
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var locationEnabled = false
        // Only the GPS and network providers count. If the GPS provider is off and the network
        // provider is on, the result is still true.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
                LocationManager.NETWORK_PROVIDER
            )
        ) {
            locationEnabled = true
        }
        return locationEnabled
    }

    /**
     * Check if the network related permission is granted
     *
     * @return true if granted, false if denied
     */
    fun isNetWorkPermissionGranted(context: Context): Boolean {
        if (ASMUtils.getInterface("d0fe669720d888ec99eaf4888c7cfdde", 3) != null) {
            return ASMUtils.getInterface("d0fe669720d888ec99eaf4888c7cfdde", 3)
                .accessFunc(3, arrayOf<Any?>(context), this) as Boolean
        }
        var isGranted = false
        // Holding either network permission counts as granted, so a context with only
        // CHANGE_NETWORK_STATE returns true.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_NETWORK_STATE
            ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CHANGE_NETWORK_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            isGranted = true
        }
        return isGranted
    }

    /**
     * Check if Phone State Permission is granted
     *
     * @return true if granted, false if denied
     */
    fun isReadPhoneSTATEPermissionGranted(context: Context): Boolean {
        if (ASMUtils.getInterface("d0fe669720d888ec99eaf4888c7cfdde", 4) != null) {
            return ASMUtils.getInterface("d0fe669720d888ec99eaf4888c7cfdde", 4)
                .accessFunc(4, arrayOf<Any?>(context), this) as Boolean
        }
        var isGranted = false
        // Only READ_PHONE_STATE is checked here, with no alternative permission accepted.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            isGranted = true
        }
        return isGranted
    }

    /**
     * Check if Read External Storage permission is granted
     *
     * @return true if granted, false if denied
     */
    fun isReadExternalStoragePermissionGranted(context: Context): Boolean {
        if (ASMUtils.getInterface("d0fe669720d888ec99eaf4888c7cfdde", 5) != null) {
            return ASMUtils.getInterface("d0fe669720d888ec99eaf4888c7cfdde", 5)
                .accessFunc(5, arrayOf<Any?>(context), this) as Boolean
        }
        var isGranted = false
        // Only READ_EXTERNAL_STORAGE is checked, so the result depends solely on that single
        // grant.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            isGranted = true
        }
        return isGranted
    }
}
