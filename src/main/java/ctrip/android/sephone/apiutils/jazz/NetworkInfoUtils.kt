/*
 * Fills a NetworkModel with carrier, connection type, cell codes, proxy and VPN flags, IP address
 * and Wi-Fi identifiers taken from NetworkHelper, then logs it as JSON. Without network permission
 * the model is left unchanged and nothing is logged.
 */
package ctrip.android.sephone.apiutils.jazz

import android.content.Context

import com.alibaba.fastjson.JSON
import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.sephone.apiutils.network.NetworkHelper
import ctrip.android.sephone.apiutils.network.NetworkModel
import ctrip.android.sephone.apiutils.permission.PermissionManager

object NetworkInfoUtils {
    fun initNetworkInfo(context: Context, networkModel: NetworkModel) {
        if (ASMUtils.getInterface("d17d969ab6bd25284a6ce95d44fdfc05", 1) != null) {
            ASMUtils.getInterface("d17d969ab6bd25284a6ce95d44fdfc05", 1).accessFunc(1, arrayOf(context, networkModel), this)
            return
        }
        if (PermissionManager.isNetWorkPermissionGranted(context)) {
            NetworkHelper.apply {
                networkModel.carrierName = getCarrierName(context)
                networkModel.net = getNetworkTypeInfo(context)
                // MCC和MNC的简单实现
                val info: NetworkHelper.CellInfo? = getPhoneCellInfo(context)
                // Missing parts become empty: mcc "123" with mnc "45" gives "12345", and no cell
                // info gives "".
                networkModel.mobile = (info?.getMcc() ?: "") + (info?.getMnc() ?: "")
                // These flags are the text "1" or "0", not booleans.
                networkModel.proxy = if (isWifiProxy(context)) "1" else "0"
                networkModel.vpn = if (isVpnUsed()) "1" else "0"
                networkModel.iP = getIpAddress(context) ?: ""
                // This builds brace-wrapped text rather than parsed JSON, with each value inserted
                // in its string form.
                networkModel.wifi = "{BSSID: ${getWifiBSSID(context)},SSID:${getWifiSSID(context)}}"
            }

            // debug
            Utils.doDebugLog("NetworkInfoUtils", JSON.toJSONString(networkModel))
        }
    }
}
