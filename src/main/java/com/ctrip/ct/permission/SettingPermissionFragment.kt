/*
 * Opens system settings screens for the overlay permission or location services, and reports back
 * to a caller-supplied callback once the user returns. Each request stores its callback in a
 * SparseArray under a fixed request code, then starts the settings activity for a result. When the
 * activity returns, onActivityResult uses that code to find the callback and reports the actual
 * state, re-checked through PermissionUtil, together with an empty list. The fragment must be
 * attached before a request, because the launch reads context with !!.
 */
package com.ctrip.ct.permission

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.SparseArray
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment

class SettingPermissionFragment : Fragment() {

    // Request code -> callback waiting for the settings screen result
    private var callbacks = SparseArray<IPermissionCallBack>()

    /**
     * A type that matches neither constant does nothing, and the callback is never called.
     */
    fun requestOpenSetting(type: Int, callBack: IPermissionCallBack?) {
        when (type) {
            TYPE_OPEN_OVERLAY -> requestAlertWindow(callBack)
            TYPE_OPEN_GPS -> requestOpenGps(callBack)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun requestAlertWindow(callBack: IPermissionCallBack?) {
        // The callback is stored before launching so onActivityResult can find it; a second
        // request under the same code replaces the earlier callback.
        callbacks.put(103, callBack)
        val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:${context!!.packageName}")
        )
        startActivityForResult(intent, 103)
    }

    private fun requestOpenGps(callBack: IPermissionCallBack?) {
        callbacks.put(102, callBack)
        startActivityForResult(
                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 102)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result that arrives after the fragment has detached is dropped without calling back.
        context ?: return
        val back = callbacks.get(requestCode)
        when (requestCode) {
            // resultCode is ignored, because settings screens don't report one; the live GPS state
            // is reported instead, so leaving with the back key still gives the real answer.
            102 -> back?.onPermissionsGranted(
                PermissionUtil.isGPSEnabled(context!!),
                ArrayList<String>()
            )
            103 -> back?.onPermissionsGranted(
                    PermissionUtil.checkFloatPermission(context!!),
                    ArrayList<String>()
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TYPE_OPEN_OVERLAY = 1
        const val TYPE_OPEN_GPS = 2
    }
}
