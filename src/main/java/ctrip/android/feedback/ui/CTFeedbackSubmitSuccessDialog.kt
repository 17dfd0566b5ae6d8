/*
 * Shows a centered, title-less confirmation dialog after feedback is submitted and forwards the
 * confirm button tap to a listener supplied by the caller. setPositiveListener must be called
 * before the button can be tapped, since the click handler reads the lateinit field directly and
 * would otherwise throw. onCreate, the click handler and setPositiveListener each defer to an
 * ASMUtils handler when one is returned for their key and index.
 */
package ctrip.android.feedback.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.ctrip.ct.R
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.foundation.util.DeviceUtil

class CTFeedbackSubmitSuccessDialog(context: Context) : Dialog(context) {
    private lateinit var mPositiveListener: View.OnClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("dfb602491c1f64c0f82e5101a0c60cbd", 2) != null) {
            ASMUtils.getInterface("dfb602491c1f64c0f82e5101a0c60cbd", 2)
                .accessFunc(2, arrayOf(savedInstanceState), this)
            return
        }
        super.onCreate(savedInstanceState)
        // requestWindowFeature must run before setContentView, because Android rejects window
        // features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.common_feedback_submit_success_dialog)
        val window = window
        if (window != null) {
            val params = window.attributes
            // Width is fixed at 280dp converted to pixels for the device density, while height
            // wraps the layout content.
            params.width = DeviceUtil.getPixelFromDip(280f)
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER // 对齐方式
            window.attributes = params
            window.setDimAmount(0.7f) //透明度
            // A transparent background lets the layout's own shape show instead of the default
            // dialog frame, while the 0.7 dim darkens the screen behind.
            window.setBackgroundDrawableResource(R.color.transparent)
        }
        findViewById<View>(R.id.feedback_submit_success_confirm_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ASMUtils.getInterface("92221c85432e4d40df2aa4f1dbe6c67e", 1) != null) {
                    ASMUtils.getInterface("92221c85432e4d40df2aa4f1dbe6c67e", 1)
                        .accessFunc(1, arrayOf(v), this)
                    return
                }
                mPositiveListener.onClick(v)
            }
        })
    }

    /**
     * 设置弹窗 确认按钮回调
     */
    fun setPositiveListener(listener: View.OnClickListener) {
        if (ASMUtils.getInterface("dfb602491c1f64c0f82e5101a0c60cbd", 1) != null) {
            ASMUtils.getInterface("dfb602491c1f64c0f82e5101a0c60cbd", 1)
                .accessFunc(1, arrayOf(listener), this)
            return
        }
        mPositiveListener = listener
    }
}
