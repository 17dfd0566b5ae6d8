/*
 * Closes a QRCodeFullView when the back key reaches it, and lets every other key pass through.
 */
package ctrip.android.pay.qrcode.listener

import android.view.KeyEvent
import android.view.View

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.qrcode.view.QRCodeFullView

class FullViewOnKeyListener(private val mQRCodeFullView: QRCodeFullView) : View.OnKeyListener {

    /**
     * @param v 全屏view
     * @param keyCode 键盘码
     * @param event 按键事件
     * 监听返回键
     */
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (ASMUtils.getInterface("1c6a89e2d244c06b5ed766254cd319b6", 1) != null) {
            return ASMUtils.getInterface("1c6a89e2d244c06b5ed766254cd319b6", 1).accessFunc(1, arrayOf<Any?>(v, keyCode, event), this)as Boolean
        }
        // Returning true marks the back key as consumed, so the system does not also act on it;
        // any other key returns false and is handled elsewhere.
        return if (KeyEvent.KEYCODE_BACK == keyCode) {
            mQRCodeFullView.dismiss(true)
            true
        } else {
            false
        }
    }
}
