/*
 * Shows a floating overlay that labels the foreground activity as Native, H5 or CRN, with its
 * class name and, when one is found, its page URL. The window params, window manager and inflated
 * view are built once in init, so each instance has one overlay view, and isShowing records
 * whether it is attached. show rewrites the text on every call but attaches the view only once,
 * and only with float permission; without it, the feature is switched off.
 */
package com.ctrip.ct.debug

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.ctrip.ct.R
import com.ctrip.ct.common.BaseCorpWebActivity
import com.ctrip.ct.config.CorpConfig
import com.ctrip.ct.permission.PermissionUtil
import com.ctrip.ct.ui.activity.HomeActivity
import com.ctrip.ct.ui.activity.SimpleWebViewActivity
import com.ctrip.ct.ui.activity.WebViewActivity
import ctrip.android.reactnative.CRNBaseActivity
import ctrip.android.view.h5.view.H5Container

class DebugTopActivityWindow {
    private val sWindowParams: WindowManager.LayoutParams
    private val sWindowManager: WindowManager
    private val sView: View
    private val textView: TextView
    private var isShowing: Boolean = false
    private var url: String? = null

    init {
        // From Android O onward overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_TOAST.
        val layoutFlag: Int = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_TOAST else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY

        sWindowParams = WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            layoutFlag,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            PixelFormat.TRANSLUCENT).apply {
            gravity = Gravity.START or Gravity.TOP
        }
        // Throws if CorpConfig.appContext is still null when this class is constructed.
        sWindowManager = CorpConfig.appContext!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        sView = LayoutInflater.from(CorpConfig.appContext).inflate(R.layout.debug_top_activity_window, null)
        textView = sView.findViewById(R.id.text)
    }

    private fun getTopActivityName(activity: Activity): String {
        // The first matching branch wins, and any activity not matched here counts as Native.
        val type = when (activity) {
            is HomeActivity -> "Native"
            is BaseCorpWebActivity -> "H5"
            is H5Container -> "H5"
            is CRNBaseActivity -> "CRN"
            else -> "Native"
        }
        val url = when (type) {
            "H5" -> getH5URL(activity)
            "CRN" -> getCRNURL(activity as CRNBaseActivity)
            else -> null
        }
        // For an H5 page this gives the app name plus H5页面:, then the canonical class name on a
        // new line, then the URL on a third line if one was found.
        var name = "${activity.resources.getString(R.string.app_name)}${type}页面: \n${activity.javaClass.canonicalName}"
        if (!TextUtils.isEmpty(url)) {
            name += "\n$url"
        }
        return name
    }

    private fun getH5URL(activity: Activity): String? {
        // Only H5 pages use the URL passed to show; it is returned once and cleared.
        if (!TextUtils.isEmpty(url)) {
            val urlBackup = url
            url = null
            return urlBackup
        }
        when (activity) {
            is WebViewActivity -> return activity.pageUrl
            is SimpleWebViewActivity -> return activity.loadUrl
            is H5Container -> {
                try {
                    // H5Container's loadURL field is read by reflection; any failure is printed
                    // and the method returns null.
                    val fieldLoadUrl = Class.forName("ctrip.android.view.h5.view.H5Container")
                        .getDeclaredField("loadURL")
                    fieldLoadUrl.isAccessible = true
                    // A null field value fails this cast, which is caught and also ends in null.
                    return fieldLoadUrl.get(activity) as String
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return null;
    }

    private fun getCRNURL(activity: CRNBaseActivity): String? {
        return activity.mCRNURL.url
    }

    fun dismiss() {
        // Keeps removeView from running on a view that is not attached.
        if (isShowing) {
            sWindowManager.removeView(sView)
            isShowing = false
        }
    }

    fun show(activity: Activity, url: String? = null) {
        // Stored before the text is built, because getH5URL reads it.
        this.url = url
        textView.text = getTopActivityName(activity)

        // Already attached, so refreshing the text was all that was needed.
        if (isShowing) {
            return
        }

        if (PermissionUtil.checkFloatPermission(activity)) {
            isShowing = true
            sWindowManager.addView(sView, sWindowParams)
        } else {
            // The disabled state is also saved to preferences, so later checks read it as off
            // until it is enabled again.
            isShowing = false
            DebugTopActivityWindowManager.updateTopActivityWindowStatus(false)
        }
    }
}
