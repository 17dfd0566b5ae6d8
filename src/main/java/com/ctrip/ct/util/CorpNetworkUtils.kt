/*
 * Tracks device connectivity, shows or hides one shared alert dialog when the network drops, and
 * pushes network changes to the home screen and to the current web or React Native view.
 * updateNetStatus handles a connectivity change: it refreshes the cached status string and logs a
 * trace. It then either dismisses the dialog at once or schedules a delayed second check that
 * decides whether to show it. All state lives in the companion object and is shared process-wide:
 * needBlock short-circuits every public check, networkStatus caches the last type string, and
 * iosConfirm holds the single dialog. notifyNetWorkChange reports the cached status, so it sends
 * whatever updateNetStatus last stored.
 */
package com.ctrip.ct.util

import android.annotation.SuppressLint
import android.content.Intent

import com.ctrip.ct.config.CorpConfig
import com.ctrip.ct.config.CorpEngine
import com.ctrip.ct.corpfoundation.base.Config
import com.ctrip.ct.corpfoundation.base.CorpContextHolder
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.corpfoundation.ui.IOSConfirm
import com.ctrip.ct.model.crn.CorpMobileRN
import com.ctrip.ct.model.event.NotifyNetWorkChangeEvent
import com.ctrip.ct.model.navigator.CorpActivityNavigator
import com.ctrip.ct.model.protocol.IWebFragmentListener
import com.ctrip.ct.ui.activity.BusinessActivity
import com.ctrip.ct.ui.activity.HomeActivity
import com.ctrip.ibu.localization.Shark

import ctrip.android.reactnative.CRNBaseFragment
import ctrip.foundation.util.LogUtil
import ctrip.foundation.util.NetworkStateUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class CorpNetworkUtils {

    companion object {

        // When set, network checks are skipped and reported as reachable/unknown
        var needBlock = false
        /**
         * Written by updateNetStatus, and filled lazily by getNetWorkStatus when it is null or
         * empty.
         */
        private var networkStatus: String? = null

        /**
         * Non-null from the moment showNetworkUnavailableDialog builds a dialog until
         * hideNetworkUnavailableDialog releases it.
         */
        private var iosConfirm: IOSConfirm? = null

        /**
         * Missing network info counts as offline.
         */
        private fun isNetworkAvailable() = NetworkStateUtil.mNetworkInfo?.let {
            it.isConnected && it.isAvailable
        } ?: false

        private fun hideNetworkUnavailableDialog() {
            iosConfirm?.let {
                if (it.isShowing) {
                    // If the owning activity is finishing, the method returns before dismissing
                    // and leaves iosConfirm set.
                    if (it.ownerActivity != null && it.ownerActivity!!.isFinishing) {
                        return
                    }
                    it.dismiss()
                }
                // Cleared even when the dialog was not showing, so the next show builds a fresh
                // dialog.
                iosConfirm = null
            }
        }

        private fun showNetworkUnavailableDialog() {
            val currentActivity = CorpEngine.currentActivity()
            if (currentActivity == null || currentActivity.isFinishing) {
                return
            }
            // Stops a second dialog from stacking when repeated changes arrive while one is
            // visible.
            if (iosConfirm?.isShowing == true) {
                return
            }
            iosConfirm = IOSConfirm.Builder(currentActivity)
                    .setTitle(Config.appName)
                    .setMessage(Shark.getString("key.corp.network.not.reachable"))
                    .setNegativeButton(Shark.getString("key.corp.base.setting")) { dialog, which ->
                        val intent = Intent("android.settings.WIFI_SETTINGS")
                        // NEW_TASK is needed because the intent is started from the application
                        // context rather than from an activity.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        CorpContextHolder.getContext().startActivity(intent)
                        dialog.dismiss()
                        CtripActionLogUtil.logDevTrace("c_network_unavailable_dialog_setting", null)
                    }
                    .setPositiveButton(Shark.getString("key.corp.base.ok")) { dialog, which ->
                        dialog.dismiss()
                        CtripActionLogUtil.logDevTrace("c_network_unavailable_dialog_close", null)
                    }
                    .createConfirm()
            iosConfirm?.ownerActivity = currentActivity
            iosConfirm?.setCancelable(true)
            // The activity may have begun finishing while the dialog was built; iosConfirm then
            // stays set but is never shown.
            if (currentActivity.isFinishing) {
                return
            }
            iosConfirm?.show()
            CtripActionLogUtil.logDevTrace("o_network_unavailable_dialog_show", null)
        }

        @JvmStatic
        @SuppressLint("MissingPermission")
        fun updateNetStatus() {
            // When blocked, nothing is refreshed, logged or shown, and networkStatus keeps its old
            // value.
            if (needBlock) return
            networkStatus = NetworkStateUtil.getNetworkTypeInfo()
            // Before the application context exists, the call only updates networkStatus.
            CorpConfig.appContext?.let {
                try {
                    val type = NetworkStateUtil.getNetworkType()
                    if (type == 0) {
                        NetworkStateUtil.getNetworkType()
                    }
                    CtripActionLogUtil.logDevTrace("o_network_change", mutableMapOf("network" to NetworkStateUtil.getNetworkTypeInfo(), "quality" to NetworkStateUtil.getNetWorkQuality(), "isgfWed" to NetworkStateUtil.isNetworkGFWed()))
                    // Going online hides the dialog immediately. Going offline waits for the
                    // second check, so a drop that recovers within the delay never shows it.
                    if (isNetworkAvailable()) {
                        hideNetworkUnavailableDialog()
                    } else {
                        // Re-check after a delay before showing the unavailable dialog
                        ThreadUtils.runOnUiThread(Runnable {
                            CtripActionLogUtil.logDevTrace("o_check_network_again_after_change", mutableMapOf("network" to NetworkStateUtil.getNetworkTypeInfo(), "quality" to NetworkStateUtil.getNetWorkQuality(), "isgfWed" to NetworkStateUtil.isNetworkGFWed()))
                            // Decides on the state when the runnable runs, not the state that
                            // triggered it.
                            if (!isNetworkAvailable()) {
                                showNetworkUnavailableDialog()
                            } else {
                                hideNetworkUnavailableDialog()
                            }
                        }, 2000)

                    }
                } catch (e: Exception) {
                    // Failures while probing or logging are swallowed, leaving the dialog as it
                    // was.
                    LogUtil.e("error when notifify networkchange:", e.message)
                }
            }
        }

        @JvmStatic
        fun checkNetworkState(): Boolean {
            // needBlock makes callers proceed as if online.
            if (needBlock) {
                return true
            }
            return NetworkStateUtil.checkNetworkState()
        }

        @JvmStatic
        fun getNetWorkStatus(): String? {
            if (needBlock) {
                return "Unknown"
            }
            // Covers calls made before any updateNetStatus; a non-empty cached value is returned
            // without re-querying.
            if (networkStatus.isNullOrEmpty()) {
                networkStatus = NetworkStateUtil.getNetworkTypeInfo()
            }
            return networkStatus
        }


        @JvmStatic
        fun notifyNetWorkChange() {
            val activity = CorpActivityNavigator.getInstance().currentActivity()
            if (activity == null || activity.isFinishing) {
                return
            }
            // Business screens get no notification at all.
            if (activity is BusinessActivity) {
                return
            }
            // The home screen gets only the EventBus event; no view is scripted.
            if (activity is HomeActivity) {
                EventBus.getDefault().post(NotifyNetWorkChangeEvent())
                return
            }
            // For other activities, the event reaches the home activity only if the navigator
            // holds one, and then the current view is notified too.
            if (CorpActivityNavigator.getInstance().homeActivity != null) {
                EventBus.getDefault().post(NotifyNetWorkChangeEvent())
            }
            try {
                val currentView = CorpEngine.getInstance().currentView()
                if (currentView == null) {
                    return
                }
                val statusObj = JSONObject()
                try {
                    // With needBlock set the view receives "Unknown". A null status leaves the key
                    // out, because JSONObject.put removes a key for a null value.
                    statusObj.put("status", getNetWorkStatus())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                if (currentView is IWebFragmentListener) {
                    // The object is interpolated by toString, so status s yields
                    // window.NetWorkChange({"status":"s"}).
                    currentView.executeJS("window.NetWorkChange($statusObj)", null)
                } else if (currentView is CRNBaseFragment) {
                    // React Native views get the same object as an event; any other view type gets
                    // nothing.
                    CorpMobileRN.sendEventToCRN("NetWorkChange", statusObj)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
