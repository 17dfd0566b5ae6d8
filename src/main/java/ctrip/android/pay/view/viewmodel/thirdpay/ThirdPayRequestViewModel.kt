/*
 * Holds one third-party payment request: a log trace fixed at construction, plus a jump URL,
 * reference number, pay token and URL type that callers set.
 */
package ctrip.android.pay.view.viewmodel.thirdpay

import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.business.ViewModel

class ThirdPayRequestViewModel(logTrace: LogTraceViewModel) : ViewModel() {
    val logTrace: LogTraceViewModel = logTrace
    var jumpUrl: String = ""
    /**
     * Read and written only through getUrlType and setUrlType; starts at 0.
     */
    private var urlType = 0
    var referenceNo: String = ""
    var payToken: String = ""



    fun getUrlType(): Int {
        return urlType
    }

    fun setUrlType(urlType: Int) {
        this.urlType = urlType
    }

}
