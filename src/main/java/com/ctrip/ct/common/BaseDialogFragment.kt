/*
 * Provides a base dialog fragment that shows its own loading view and confirm or alert dialogs.
 * Call initLoadingView first, which creates the loading view. showLoading and hideLoading then
 * switch that view, but only while the host activity is alive. show adds the fragment through a
 * transaction that tolerates state loss.
 */
package com.ctrip.ct.common

import android.content.DialogInterface
import android.text.TextUtils
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.ctrip.ct.R
import com.ctrip.ct.corpfoundation.ui.IOSConfirm
import com.ctrip.ct.model.protocol.OnLoadingViewListener
import com.ctrip.ct.ui.widget.CTLoadingView
import com.ctrip.ct.util.LogUtils

open class BaseDialogFragment: androidx.fragment.app.DialogFragment() {
    private val logTag = BaseDialogFragment::class.java.canonicalName
    /**
     * Stays null until initLoadingView runs; until then showLoading and hideLoading do nothing.
     */
    private var ctLoadingView: CTLoadingView? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun initLoadingView(container: ViewGroup?) {
        initLoadingView(container, null)
    }

    fun initLoadingView(container: ViewGroup?, listener: OnLoadingViewListener?) {
        // Each call replaces any earlier loading view, so the show and hide calls only act on the
        // latest one.
        ctLoadingView = CTLoadingView(container, context, listener)
    }

    open fun hideLoading() {
        if (isFinishing()) {
            return
        }
        if (ctLoadingView != null) {
            // Only switches when the state differs, so repeated hide calls do not update the view
            // again.
            if (ctLoadingView!!.isLoading) {
                ctLoadingView!!.updateLoading(false, true)
            }
        }
    }

    fun isFinishing(): Boolean {
        // Returns true when there is no host activity, the fragment is not added, or the activity
        // is finishing.
        if (activity == null || !isAdded ||
            activity!!.isFinishing) {
            return true
        }
        return false
    }

    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean) {
        // Does nothing when no dialog exists yet.
        if (dialog != null) {
            dialog!!.setCanceledOnTouchOutside(canceledOnTouchOutside)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Set DialogFragment's internal state flags by reflection so the
            // transaction can be committed while allowing state loss.
            val dismissed = androidx.fragment.app.DialogFragment::class.java.getDeclaredField("mDismissed")
            val shown = androidx.fragment.app.DialogFragment::class.java.getDeclaredField("mShownByMe")
            dismissed.isAccessible = true
            shown.isAccessible = true
            dismissed[this] = false
            shown[this] = true

            // Committing with state loss allowed means show can be called after the host has saved
            // its state without throwing.
            val fragmentTransaction = manager.beginTransaction()
            fragmentTransaction.add(this, tag)
            fragmentTransaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            // If either field cannot be found or set, this falls back to the standard show, which
            // keeps the normal state checks.
            super.show(manager, tag)
        }
    }

    fun showIOSConfirmDialog(message: String?, buttonTitle: String? = null) {
        // A null or empty message shows nothing; a null or empty button title falls back to the
        // dialog_ok string.
        if(message.isNullOrEmpty()) {
            return
        }
        IOSConfirm.Builder(activity)
                .setMessage(message)
                .setPositiveButton(if(buttonTitle.isNullOrEmpty()) getString(R.string.dialog_ok) else buttonTitle
                ) { dialog, _ -> dialog.dismiss() }
                .createAlert().show();
    }

    fun showAlert(msg: String?, firstBtnName: String?, secondBtnName: String?, cancelable: Boolean,
                  onFirstBtnClickListener: DialogInterface.OnClickListener?, onSecondBtnClickListener: DialogInterface.OnClickListener?) {
        // Passes a null title, so the alert is built without a title.
        showAlert(null, msg, firstBtnName, secondBtnName, cancelable, onFirstBtnClickListener, onSecondBtnClickListener)
    }

    fun showAlert(title: String?, msg: String?, firstBtnName: String?, secondBtnName: String?, cancelable: Boolean,
                  onFirstBtnClickListener: DialogInterface.OnClickListener?, onSecondBtnClickListener: DialogInterface.OnClickListener?) {
        try {
            val builder = IOSConfirm.Builder(context)
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title)
            }

            builder.setMessage(msg)
            builder.setPositiveButton(firstBtnName, onFirstBtnClickListener)
            builder.setNegativeButton(secondBtnName, onSecondBtnClickListener)
            val d = builder.createConfirm()
            d.setCancelable(cancelable)
            d.show()
        } catch (e: Exception) {
            // Any failure while building or showing is only logged, so no alert appears and the
            // caller is not told.
            LogUtils.logE(logTag, e)
        }
    }

    open fun showLoading() {
        if (isFinishing()) {
            return
        }
        // Mirrors hideLoading: it only shows when not already loading.
        if (ctLoadingView != null) {
            if (!ctLoadingView!!.isLoading) {
                ctLoadingView!!.updateLoading(true, true)
            }
        }
    }
}
