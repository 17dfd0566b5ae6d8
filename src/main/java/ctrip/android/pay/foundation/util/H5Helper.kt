package ctrip.android.pay.foundation.util

import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.view.h5.plugin.H5BusinessJob
import ctrip.business.ubt.CtripActionLogUtil
import org.json.JSONObject

object H5Helper {

    /**
     * 原生返回channelpaysucess给H5接口
     */
    @JvmStatic
    fun callBackToH5(outObj: JSONObject?, listener: H5BusinessJob.BusinessResultListener?) {
        if (ASMUtils.getInterface("dca8d0c56deb51dd7796cc1ab12b5c51", 1) != null) ASMUtils.getInterface("dca8d0c56deb51dd7796cc1ab12b5c51", 1).accessFunc(1, arrayOf<Any?>(outObj, listener), null);
        else {
            if (listener == null) {
                CtripActionLogUtil.logTrace("o_pay_callback_to_h5", "listener is null")
                return
            }
            listener.businessResult(H5BusinessJob.eBusinessResultCode.BusinessResultCode_Sucess, outObj, "")
        }
    }
}
