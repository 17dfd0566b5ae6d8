/*
 * Runs a timed QR refresh loop and ties it to the host lifecycle. A QRLooper built at construction
 * from defaultMillis and the dialog callback does the timing. onResume and startPostDelayed start
 * it, onPause and stopPostDelayed halt it, and updateMillis changes its interval. After onDestroy
 * the looper is released and set to null, so every later call falls through the null-safe calls
 * and does nothing.
 */
package ctrip.android.pay.qrcode.presenter

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.bankcard.presenter.ILifeCyclePresenter
import ctrip.android.pay.qrcode.component.QRLooper
import ctrip.base.component.dialog.CtripDialogHandleEvent

/**
 * 二维码轮询处理类
 */
class QRCodeLooperPresenter(private val refreshQRPayCallBack: CtripDialogHandleEvent,
                            private val defaultMillis: Long) : ILifeCyclePresenter {

    /**
     * Nullable only so that onDestroy can drop it. It is non-null from construction until then.
     */
    private var mRefreshQRPayLooper: QRLooper? = QRLooper(defaultMillis, refreshQRPayCallBack)

    override fun onPause() {
        if (ASMUtils.getInterface("e1fbb57a7ea72467739dd83bb9653811", 5) != null) {
            ASMUtils.getInterface("e1fbb57a7ea72467739dd83bb9653811", 5).accessFunc(5, arrayOf<Any>(), this)
            return
        }

        mRefreshQRPayLooper?.stopPostDelayed()
    }

    override fun onResume() {
        if (ASMUtils.getInterface("e1fbb57a7ea72467739dd83bb9653811", 4) != null) {
            ASMUtils.getInterface("e1fbb57a7ea72467739dd83bb9653811", 4).accessFunc(4, arrayOf<Any>(), this)
            return
        }

        mRefreshQRPayLooper?.startPostDelayed()
    }

    /**
     * Apart from the dispatch check this does nothing. Stopping the loop is left to onPause and
     * onDestroy.
     */
    override fun onStop() {
        if (ASMUtils.getInterface("e1fbb57a7ea72467739dd83bb9653811", 6) != null) {
            ASMUtils.getInterface("e1fbb57a7ea72467739dd83bb9653811", 6).accessFunc(6, arrayOf<Any>(), this)
            return
        }
    }

    override fun onDestroy() {
        if (ASMUtils.getInterface("e1fbb57a7ea72467739dd83bb9653811", 7) != null) {
            ASMUtils.getInterface("e1fbb57a7ea72467739dd83bb9653811", 7).accessFunc(7, arrayOf<Any>(), this)
            return
        }

        // Pending posts are halted before the looper is destroyed. The reference is cleared last
        // so that stopPostDelayed can still reach it.
        stopPostDelayed()
        mRefreshQRPayLooper?.onDestroy()
        mRefreshQRPayLooper = null
    }

    fun startPostDelayed() {
        if (ASMUtils.getInterface("e1fbb57a7ea72467739dd83bb9653811", 1) != null) {
            ASMUtils.getInterface("e1fbb57a7ea72467739dd83bb9653811", 1).accessFunc(1, arrayOf<Any>(), this)
            return
        }

        mRefreshQRPayLooper?.startPostDelayed()
    }

    fun stopPostDelayed() {
        if (ASMUtils.getInterface("e1fbb57a7ea72467739dd83bb9653811", 2) != null) {
            ASMUtils.getInterface("e1fbb57a7ea72467739dd83bb9653811", 2).accessFunc(2, arrayOf<Any>(), this)
            return
        }

        mRefreshQRPayLooper?.stopPostDelayed()
    }

    /**
     * Passes the new interval to the looper. Does nothing once onDestroy has run.
     */
    fun updateMillis(millis: Long) {
        if (ASMUtils.getInterface("e1fbb57a7ea72467739dd83bb9653811", 3) != null) {
            ASMUtils.getInterface("e1fbb57a7ea72467739dd83bb9653811", 3).accessFunc(3, arrayOf<Any?>(millis), this)
            return
        }

        mRefreshQRPayLooper?.mMillis = millis
    }


}
