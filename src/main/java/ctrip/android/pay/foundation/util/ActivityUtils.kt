/*
 * Starts CtripPayActivity2 for a pay controller, and does nothing if either argument is null. When
 * ASMUtils returns a handler for this method's key and index, the arguments go to that handler
 * instead and the body is skipped.
 */
package ctrip.android.pay.foundation.util

import android.app.Activity
import android.content.Intent
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.foundation.activity.CtripPayActivity2
import ctrip.android.pay.foundation.controller.IPayController
import ctrip.android.pay.foundation.data.GlobalDataController

object ActivityUtils {

    /**
     * 启动Ctrip2 Activity
     */
    @JvmStatic
    fun startCtripPayActivity2(
            activity: Activity?,
            iPayController: IPayController?
    ) {
        if (ASMUtils.getInterface("23181a2c6a3509c19375aceb83bb9c45", 1) != null) ASMUtils.getInterface("23181a2c6a3509c19375aceb83bb9c45", 1).accessFunc(1, arrayOf<Any?>(activity, iPayController), null);
        else {
            if (activity != null && iPayController != null) {
                // The controller object goes to GlobalDataController before startActivity runs,
                // and the intent carries only the controller's class name under CLASS_NAME.
                GlobalDataController.putPayController(iPayController)
                val it = Intent(activity, CtripPayActivity2::class.java)
                it.putExtra("CLASS_NAME", iPayController.javaClass.name)
                activity.startActivity(it)
            }
        }
    }

}
