/*
 * Shows a toast with the text of string resource resId. If an ASMUtils dispatcher is registered,
 * run forwards the call to it instead.
 */
package ctrip.android.pay.view.utils

import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.foundation.util.getString

class ToastRunnable(private val resId: Int) : Runnable {
    override fun run() {
        if (ASMUtils.getInterface("49e2297120cd1a155f63ffc10ec82646", 1) != null) {
            ASMUtils.getInterface("49e2297120cd1a155f63ffc10ec82646", 1).accessFunc(1, arrayOf<Any?>(), this)
            return
        }
        CommonUtil.showToast(getString(resId))
    }
}
