/*
 * Shows a full-screen dialog holding a protocol web page and asks the user to agree, reporting the
 * choice through an OnAuthorizeCallBack. onCreate sets the full-screen style, onCreateView makes
 * the status bar transparent and inflates the layout, and onActivityCreated sizes the title strip,
 * builds the web view and wires the clicks. The agree button's enabled state follows the checkbox.
 * Close and title taps report false, agree reports true, and both dismiss the dialog.
 */
package com.ctrip.ct.ride.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import com.ctrip.ct.R
import com.ctrip.ct.common.BaseDialogFragment
import com.ctrip.ct.config.CorpEngine
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.model.http.extension.HttpUtils
import com.ctrip.ct.model.protocol.OnAuthorizeCallBack
import com.ctrip.ct.ui.widget.CorpWebView
import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.util.DeviceUtil

class RidePrivatePolicyDialog : BaseDialogFragment(), View.OnClickListener {

    /**
     * Stays null unless setListener is called, and then clicks only dismiss without reporting
     * anything.
     */
    private var mCallBack: OnAuthorizeCallBack? = null
    /**
     * Assigned in initWebView and released in onDestroy.
     */
    private lateinit var mWebView : CorpWebView

    companion object {
        /**
         * This is a relative API path, which HttpUtils.apiToAbsLocation turns into the absolute
         * URL that gets loaded.
         */
        private const val PROTOCOL_URL = "dy_3_Car/Protocal/Protocal"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.apply {
            window?.run {
                // The window must draw the system bar backgrounds for the statusBarColor
                // assignment below to take effect.
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                statusBarColor = ContextCompat.getColor(context, R.color.transparent)
            }
        }
        return inflater.inflate(R.layout.fragment_private_policy, container)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        changeMarginTop()
        initWebView()
        requireView().findViewById<View>(R.id.titleView).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.agreeBtn).setOnClickListener(this)
        requireView().findViewById<SVGImageView>(R.id.closeBtn).setOnClickListener(this)
        requireView().findViewById<AppCompatCheckBox>(R.id.checkBox).apply {
            setOnCheckedChangeListener { buttonView, isChecked ->
                requireView().findViewById<Button>(R.id.agreeBtn).isEnabled = isChecked
                CtripActionLogUtil.logDevTrace(if (isChecked) "c_read_cb_checked" else "c_read_cb_unchecked", null)
            }
        }
        CtripActionLogUtil.logDevTrace("o_private_policy_dialog_onCreate", null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun changeMarginTop() {
        // The params object is changed in place before the first layout pass, so no new
        // LayoutParams need to be set.
        val params = requireView().findViewById<View>(R.id.titleView).layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The strip takes 10% of the window height minus the status bar. For example, a 2000 px
        // window with an 80 px status bar gives 200 - 80 = 120 px.
        params.height = (DeviceUtil.getWindowHeight() * 0.1f).toInt() - DeviceUtil.getStatusBarHeight(FoundationContextHolder.getContext())
    }

    private fun initWebView() {
        val url = HttpUtils.apiToAbsLocation(PROTOCOL_URL)
        if (TextUtils.isEmpty(url)) {
            dismiss()
            return
        }
        mWebView = CorpWebView(context)
        CorpEngine.getCorpSiteEntranceByUrlAndGenerateSiteInjectJs(url, null, 0)
        mWebView.loadUrl(url)
        // The web view is created in code and added to the contentView container rather than
        // declared in the layout.
        requireView().findViewById<FrameLayout>(R.id.contentView).apply {
            addView(mWebView)
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            // A tap on the title strip counts as closing. The callback hears the result before
            // dismiss runs.
            R.id.closeBtn, R.id.titleView -> {
                mCallBack?.isAuthorize(false)
                dismiss()
                CtripActionLogUtil.logDevTrace("c_private_policy_dialog_close_button", null)
            }
            R.id.agreeBtn -> {
                mCallBack?.isAuthorize(true)
                dismiss()
                CtripActionLogUtil.logDevTrace("c_private_policy_dialog_agree_button", null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::mWebView.isInitialized) {
            mWebView.onDestroy()
        }
    }

    /**
     * This must be called before the user taps a button, or the choice is not reported.
     */
    fun setListener(onAuthorizeCallBack: OnAuthorizeCallBack?) {
        this.mCallBack = onAuthorizeCallBack
    }
}
