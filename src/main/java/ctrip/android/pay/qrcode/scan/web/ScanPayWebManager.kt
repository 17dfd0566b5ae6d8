/*
 * Opens a scanned merchant code whose domain the pay server lists (a UnionPay-style scan-to-pay
 * page) in the app's H5 container, keeping the scan's source for the pages' logs.
 */
package ctrip.android.pay.qrcode.scan.web

import android.content.Context
import ctrip.android.pay.qrcode.scan.utils.GlobalDataStore
import ctrip.android.view.h5.CtripH5Manager

object ScanPayWebManager {

    @JvmStatic
    fun loadURL(context: Context?, url: String, source: String) {
        if (context == null || url.isEmpty()) {
            return
        }
        GlobalDataStore.source = source
        CtripH5Manager.openUrl(context, url, "")
    }
}
