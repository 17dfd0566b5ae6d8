/*
 * Gathers network and telephony facts for the app: connection state, a 2G/3G/4G/5G/WIFI label,
 * cell tower identifiers, proxy and VPN presence, a local IPv4 address, Wi-Fi SSID/BSSID and a
 * carrier name derived from the operator code. The object caches a NetworkInfo and a telephony
 * network type. getNetworkTypeInfo(context) fills them lazily, and a connectivity broadcast
 * receiver refreshes them on every change. The receiver is registered at most once, guarded by
 * registerNetworkFlag. Either addNetworkChangeListener or the first getNetworkType(context) call
 * that finds the type unset does the registering. Each broadcast recomputes the label through
 * getNetworkTypeInfo(info, type) and sends it, with an availability flag, to every listener in the
 * copy-on-write list.
 */
package ctrip.android.sephone.apiutils.network

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Proxy
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import android.telephony.cdma.CdmaCellLocation
import android.telephony.gsm.GsmCellLocation
import android.text.TextUtils

import ctrip.android.sephone.apiutils.permission.PermissionManager

import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Arrays
import java.util.Enumeration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

object NetworkHelper {
    /**
     * Becomes true only after registerReceiver returns, so later registration calls return early
     * and every listener shares one receiver.
     */
    private var registerNetworkFlag = AtomicBoolean()
    /**
     * Cached active connection; null until getNetworkTypeInfo(context) or the broadcast receiver
     * stores one, and once set it is reused rather than re-read on each query.
     */
    private var networkInfo: NetworkInfo? = null
    /**
     * Copy-on-write list, so the receiver can iterate while listeners are added or removed on
     * other threads without a ConcurrentModificationException.
     */
    private val ctNetworkChangeListeners: MutableList<CTNetworkChangeListener> = CopyOnWriteArrayList()
    /**
     * -1 means not read yet; getNetworkType(context) uses that value as the trigger to query
     * TelephonyManager and register the receiver.
     */
    private var networkType = -1
    // 为 true 时忽略网络变化广播
    private var block = false

    /**
     * Labels returned by getNetworkTypeInfo and passed to listeners. None means a connection
     * object exists but is not connected or not available. Unknown means there is no connection
     * object or the type is unmapped.
     */
    const val NETWORK_TYPE_None = "None"
    const val NETWORK_TYPE_2G = "2G"
    const val NETWORK_TYPE_3G = "3G"
    const val NETWORK_TYPE_4G = "4G"
    const val NETWORK_TYPE_5G = "5G"
    const val NETWORK_TYPE_WIFI = "WIFI"
    const val NETWORK_TYPE_Unknown = "Unknown"

    /**
     * Receives the computed label and whether the cached connection is both connected and
     * available; called from onReceive for every connectivity broadcast while block is false.
     */
    interface CTNetworkChangeListener {
        fun onChange(networkType: String?, isAvailable: Boolean)
    }

    /**
     * True only when the active NetworkInfo exists and reports both connected and available. An
     * exception while reading it is printed and counts as no connection. Reads fresh state each
     * call and leaves the cached networkInfo untouched.
     */
    fun checkNetworkState(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivityManager != null) {
            var networkInfo: NetworkInfo? = null
            try {
                networkInfo = connectivityManager.activeNetworkInfo
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return if (networkInfo == null || !networkInfo.isConnected || !networkInfo.isAvailable) {
                false
            } else true
        }
        return false
    }

    /**
     * 获取当前基站信息（mcc、mnc、lac、cid）
     *
     * @return 无定位权限、非 CDMA/GSM 或获取失败时返回 null
     */
    @SuppressLint("MissingPermission")
    fun getPhoneCellInfo(context: Context): CellInfo? {
        // Without location permission all telephony access is skipped and null is returned.
        if (PermissionManager.isLocationPermissionGranted(context)) {
            try {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val operator = tm.networkOperator
                val cellInfo = CellInfo()
                // networkOperator holds MCC followed by MNC, e.g. "12345" gives mcc "123" and mnc
                // "45". A string of three or fewer characters leaves both null, but the cell
                // fields below are still filled.
                if (operator != null && operator.length > 3) {
                    val mcc = operator.substring(0, 3)//Mobile Country Code (MCC)
                    cellInfo.setMcc(mcc)
                    val mnc = operator.substring(3)//Mobile Network Code (MNC)
                    cellInfo.setMnc(mnc)
                }
                // Only CDMA and GSM phones produce a result; any other phone type falls through to
                // null even when mcc and mnc were already set.
                if (tm.phoneType == TelephonyManager.PHONE_TYPE_CDMA) { //返回 PHONE_TYPE_CDMA, PHONE_TYPE_GSM 或者 PHONE_TYPE_SIP
                    // A null cellLocation or a failed cast throws here and is swallowed by the
                    // empty catch, so the caller just sees null.
                    val location = tm.cellLocation as CdmaCellLocation
                    cellInfo.setCid(location.baseStationId) //在CDMA网络，基站标识符或者是-1(未知)
                    cellInfo.setLac(location.networkId) //在CDMA网络，网络标识或者是-1(未知)
                    return cellInfo
                } else if (tm.phoneType == TelephonyManager.PHONE_TYPE_GSM) { //返回 PHONE_TYPE_CDMA, PHONE_TYPE_GSM 或者 PHONE_TYPE_SIP
                    val location = tm.cellLocation as GsmCellLocation
                    cellInfo.setCid(location.cid) //在GSM网络中，小区标识符或者是-1(未知)
                    cellInfo.setLac(location.lac) //在GSM网络中，LAC的标识符或者是-1(未知)
                    return cellInfo
                }
            } catch (e: Exception) {
            }
        }
        return null
    }

    /**
     * Plain holder. lac and cid default to 0 when never set, while the platform itself reports -1
     * for unknown values. mcc and mnc stay null when the operator string was too short.
     */
    class CellInfo {
        private var mcc: String? = null
        private var mnc: String? = null
        private var lac = 0
        private var cid = 0

        fun getMcc(): String? {
            return mcc
        }

        fun setMcc(mcc: String?) {
            this.mcc = mcc
        }

        fun getMnc(): String? {
            return mnc
        }

        fun setMnc(mnc: String?) {
            this.mnc = mnc
        }

        fun getLac(): Int {
            return lac
        }

        fun setLac(lac: Int) {
            this.lac = lac
        }

        fun getCid(): Int {
            return cid
        }

        fun setCid(cid: Int) {
            this.cid = cid
        }
    }

    /**
     * 判断当前是否设置了 http 代理
     */
    fun isWifiProxy(context: Context): Boolean {
        val proxyHost: String?
        val proxyPort: Int
        // From API 14 the proxy is read from JVM system properties; older releases ask
        // android.net.Proxy using the context.
        if (Build.VERSION.SDK_INT >= 14) {
            proxyHost = System.getProperty("http.proxyHost")
            val portStr = System.getProperty("http.proxyPort")
            // A missing port property becomes -1, which the final check treats as no proxy.
            proxyPort = portStr?.toInt() ?: -1
        } else {
            proxyHost = Proxy.getHost(context)
            proxyPort = Proxy.getPort(context)
        }
        // A proxy counts only when a port and a non-empty host are both present, e.g. a host with
        // no port gives false.
        return proxyPort != -1 && !TextUtils.isEmpty(proxyHost)
    }

    /**
     * 是否存在已启用的 tun0/ppp0 网卡（VPN）
     */
    fun isVpnUsed(): Boolean {
        // Any error while enumerating interfaces is printed and reported as no VPN.
        try {
            val niList = NetworkInterface.getNetworkInterfaces()
            if (niList != null) {
                for (intf: NetworkInterface? in niList.toList()) {
                    intf?.let {
                        // Interfaces that are down or carry no addresses are skipped; return@let
                        // only leaves the lambda, so the loop continues with the next interface.
                        if (!intf.isUp || intf.interfaceAddresses.size == 0) {
                            return@let
                        }
                        // Only the exact names tun0 and ppp0 count, so an interface named tun1
                        // does not make this return true.
                        if ("tun0" == intf.name || "ppp0" == intf.name) {
                            return true
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 获取本机 IPv4 地址（忽略回环地址和 usb 网卡）
     */
    fun getIpAddress(context: Context): String? {
        // Any exception during enumeration ends in an empty string.
        return try {
            // Keyed by displayName, so an interface with several IPv4 addresses keeps only the
            // last one enumerated.
            val adds = HashMap<String, String?>()
            var find: Enumeration<NetworkInterface>? = null
            find = NetworkInterface.getNetworkInterfaces()
            while (find.hasMoreElements()) {
                val ni = find.nextElement()
                val ee = ni.inetAddresses
                while (ee.hasMoreElements()) {
                    val ia = ee.nextElement()
                    // Loopback addresses, non-IPv4 addresses, unnamed interfaces and interfaces
                    // whose name starts with usb never enter the map.
                    if (!ia.isLoopbackAddress) {
                        if (ia is Inet4Address && !TextUtils.isEmpty(ni.displayName) && !ni.displayName.startsWith("usb")) {
                            adds[ni.displayName] = ia.getHostAddress().toString()
                        }
                    }
                }
            }
            val size = adds.size
            if (size == 0) {
                return "0.0.0.0"
            } else if (size == 1) {
                //只有一个网卡的直接返回
                for (item in adds.keys) {
                    return adds.get(item)
                }
            } else {
                // With several candidates the address from the active link properties wins. The
                // name ordering decides only when that lookup yields an empty string.
                val ip = getSettingIP(context)
                if (!TextUtils.isEmpty(ip)) {
                    return ip
                }
                // 多个网卡时取名称排序后的第一个
                val keys: Array<String> = adds.keys.toTypedArray()
                // Lexicographic order, e.g. keys wlan0 and eth0 give eth0's address.
                Arrays.sort(keys)
                return adds.get(keys[0])
            }
            ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Reaches getActiveLinkProperties and getAddresses through reflection. Any failure, including
     * a method absent on the running release, is printed and leaves the result empty.
     */
    private fun getSettingIP(activity: Context): String {
        val connectivity: ConnectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var ip = ""
        try {
            /**
             * 通过反射读取当前活动连接 LinkProperties 中的地址
             */
            val connectivityManager = Class.forName("android.net.ConnectivityManager")
            val linkpropertiesManager = Class.forName("android.net.LinkProperties")
            val getActiveLinkPropertiesMethod = connectivityManager.getMethod("getActiveLinkProperties")
            val linkProperties = getActiveLinkPropertiesMethod.invoke(connectivity)
            val getAddressesMethod = linkpropertiesManager.getMethod("getAddresses")
            // A null or non-collection result leaves the iterator null, so the loop does not run
            // and an empty string is returned.
            val addressList = getAddressesMethod.invoke(linkProperties) as? Collection<*>
            val addressIterator = addressList?.iterator()
            while (addressIterator?.hasNext() ?: false) {
                val address = addressIterator?.next() as InetAddress
                // Takes the first non-loopback IPv4 address in list order and stops.
                if (!address.isLoopbackAddress && address is Inet4Address) {
                    ip = address.getHostAddress()
                    break
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return ip
    }

    /**
     * 注册网络变化广播（只注册一次），变化时通知所有监听者
     */
    fun registerNetWorkChangeBroadcast(context: Context) {
        // Once the flag is true, later calls return at once without touching the context.
        if (registerNetworkFlag.get()) return
        try {
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            // The receiver is bound to the context passed by the first successful caller; nothing
            // in this object unregisters it.
            context.registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // While block is true, broadcasts are dropped entirely, so neither the cache
                    // nor the listeners are updated.
                    if (block) return
                    val action = intent.action
                    if (ConnectivityManager.CONNECTIVITY_ACTION == action) {
                        try {
                            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                            // The cache is overwritten first, so later getNetworkTypeInfo(context)
                            // and getNetworkType(context) calls see the new state; the label is
                            // then computed from those fresh values.
                            NetworkHelper.setNetworkInfo(connectivityManager.activeNetworkInfo)
                            try {
                                NetworkHelper.setNetworkType(telephonyManager.networkType)
                            } catch (e: SecurityException) {
                            }
                            val networkState = NetworkHelper.getNetworkTypeInfo(NetworkHelper.getNetworkInfo(), NetworkHelper.getNetworkType())
                            // The same connected-and-available test as checkNetworkState, applied
                            // to the freshly cached info.
                            var isAvailable = NetworkHelper.getNetworkInfo() != null && NetworkHelper.getNetworkInfo()!!
                                    .isConnected && NetworkHelper.getNetworkInfo()!!.isAvailable
                            // An exception thrown by one listener skips all remaining listeners
                            // for this broadcast, because the whole loop sits inside the empty
                            // catch.
                            for (listener in ctNetworkChangeListeners) {
                                listener.onChange(networkState, isAvailable)
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }, filter)

            // Set only after registerReceiver returns, so a failed registration leaves the flag
            // false and a later call tries again.
            registerNetworkFlag.set(true)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 添加网络变化监听，并确保已注册网络变化广播
     */
    fun addNetworkChangeListener(context: Context, ctNetworkChangeListener: CTNetworkChangeListener?) {
        // Registration happens even when the listener is null. A listener added twice is stored
        // twice and notified twice per broadcast.
        registerNetWorkChangeBroadcast(context)
        ctNetworkChangeListener?.let {
            ctNetworkChangeListeners.add(ctNetworkChangeListener)
        }
    }

    /**
     * 移除网络变化监听
     */
    fun removeNetworkChangeListener(ctNetworkChangeListener: CTNetworkChangeListener?) {
        ctNetworkChangeListener?.let {
            // Removes a single occurrence, matched by equals.
            ctNetworkChangeListeners.remove(ctNetworkChangeListener)
        }
    }

    fun getRegisterNetworkFlag(): AtomicBoolean {
        return registerNetworkFlag
    }

    /**
     * Swapping in a fresh false flag lets registerNetWorkChangeBroadcast register another receiver
     * alongside the existing one.
     */
    fun setRegisterNetworkFlag(registerNetworkFlag: AtomicBoolean) {
        NetworkHelper.registerNetworkFlag = registerNetworkFlag
    }

    fun getNetworkInfo(): NetworkInfo? {
        return networkInfo
    }

    fun setNetworkInfo(networkInfo: NetworkInfo?) {
        NetworkHelper.networkInfo = networkInfo
    }

    fun getNetworkType(): Int {
        return networkType
    }

    fun setNetworkType(networkType: Int) {
        NetworkHelper.networkType = networkType
    }

    /**
     * 对外获取网络类型的2G/3G/4G/5G (需要android.Manifest.permission.READ_PHONE_STATE权限)
     */
    fun getNetworkTypeInfo(context: Context): String {
        // Without READ_PHONE_STATE permission the result is an empty string, not Unknown.
        return if (PermissionManager.isReadPhoneSTATEPermissionGranted(context)) {
            // When nothing is cached yet, the active NetworkInfo is read once and stored. After
            // that the cached value is used until the broadcast receiver replaces it.
            if (networkInfo == null) {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                if (connectivityManager == null) {
                    NETWORK_TYPE_Unknown
                } else {
                    networkInfo = connectivityManager.activeNetworkInfo
                    // May register the broadcast receiver as a side effect when the cached type is
                    // still -1.
                    var networkType = getNetworkType(context)
                    getNetworkTypeInfo(
                            networkInfo,
                            networkType
                    )
                }
            } else {
                var networkType = getNetworkType(context)
                getNetworkTypeInfo(
                        networkInfo,
                        networkType
                )
            }
        } else {
            ""
        }
    }

    /**
     * 获取网络类型，并监听网络变化广播
     */
    fun getNetworkType(context: Context): Int {
        // Queries TelephonyManager only while the cache holds -1; later values come from the
        // cache, which the broadcast receiver refreshes.
        if (networkType == -1) {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            networkType = telephonyManager.networkType
            registerNetWorkChangeBroadcast(context)
        }
        return networkType
    }

    /**
     * Checks run in order. No info gives Unknown, and not connected or not available gives None.
     * Wi-Fi gives WIFI, a mobile type is mapped from the telephony network type, and any other
     * connection type stays Unknown.
     */
    fun getNetworkTypeInfo(info: NetworkInfo?, networkType: Int): String {
        if (info == null) {
            return NETWORK_TYPE_Unknown
        }

        var retStr = NETWORK_TYPE_Unknown
        try {
            if (!info.isConnected || !info.isAvailable) {
                return NETWORK_TYPE_None
            }

            // Folds the MMS, SUPL, DUN and HIPRI variants into TYPE_MOBILE so they share the
            // generation mapping below.
            val type = getSwitchedType(info.type)
            if (type == ConnectivityManager.TYPE_WIFI) {
                retStr = NETWORK_TYPE_WIFI
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                // Values not listed leave retStr as Unknown, e.g. 0 on a mobile connection gives
                // Unknown.
                when (networkType) {
                    TelephonyManager.NETWORK_TYPE_GPRS,// 非WIFI下网络类型为1
                    TelephonyManager.NETWORK_TYPE_EDGE,// 非WIFI下网络类型为2
                    TelephonyManager.NETWORK_TYPE_CDMA,// 非WIFI下网络类型为4
                    TelephonyManager.NETWORK_TYPE_1xRTT,// 非WIFI下网络类型为7
                    TelephonyManager.NETWORK_TYPE_IDEN// 非WIFI下网络类型为11
                    -> {
                        retStr = NETWORK_TYPE_2G
                    }
                    TelephonyManager.NETWORK_TYPE_UMTS,// 非WIFI下网络类型为3
                    TelephonyManager.NETWORK_TYPE_EVDO_0,// 非WIFI下网络类型为5
                    TelephonyManager.NETWORK_TYPE_EVDO_A, // 非WIFI下网络类型为6
                    TelephonyManager.NETWORK_TYPE_HSDPA,// 非WIFI下网络类型为8
                    TelephonyManager.NETWORK_TYPE_HSUPA,// 非WIFI下网络类型为9
                    TelephonyManager.NETWORK_TYPE_HSPA,// 非WIFI下网络类型为10
                    TelephonyManager.NETWORK_TYPE_EHRPD,// 非WIFI下网络类型为14
                    TelephonyManager.NETWORK_TYPE_EVDO_B, // 非WIFI下网络类型为12
                    TelephonyManager.NETWORK_TYPE_HSPAP // 非WIFI下网络类型为15
                    -> {
                        retStr = NETWORK_TYPE_3G
                    }
                    TelephonyManager.NETWORK_TYPE_LTE,// 非WIFI下网络类型为13
                    19,// 按 4G 处理
                    TelephonyManager.NETWORK_TYPE_IWLAN // 非WIFI下网络类型为18
                    -> {
                        retStr = NETWORK_TYPE_4G
                    }
                    20 // NETWORK_TYPE_NR
                    -> {
                        retStr = NETWORK_TYPE_5G
                    }
                    else -> {
                    }
                }

                // 大于 20 的取值一律视为 5G
                retStr = if (networkType > 20) {
                    NETWORK_TYPE_5G
                } else {
                    retStr
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return retStr
    }

    /**
     * Every other type, including TYPE_WIFI, passes through unchanged.
     */
    private fun getSwitchedType(type: Int): Int {
        return if (type == ConnectivityManager.TYPE_MOBILE// 各类移动数据连接统一视为 TYPE_MOBILE
                || type == ConnectivityManager.TYPE_MOBILE_MMS
                || type == ConnectivityManager.TYPE_MOBILE_SUPL
                || type == ConnectivityManager.TYPE_MOBILE_DUN
                || type == ConnectivityManager.TYPE_MOBILE_HIPRI
        ) {
            ConnectivityManager.TYPE_MOBILE
        } else type
    }

    /**
     * 获取当前连接的WIFI名称（去掉首尾引号）
     *
     * @return 无定位权限或无法获取时返回 null
     */
    fun getWifiSSID(context: Context): String? {
        //获取连接的WIFI名称，需要定位权限
        if (PermissionManager.isLocationPermissionGranted(context)) {
            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

            if (wifiManager != null) {
                val wifiInfo = wifiManager.connectionInfo
                if (wifiInfo != null) {
                    var wfName = wifiInfo.ssid
                    // A name is returned only when it is longer than two characters and wrapped in
                    // double quotes, e.g. "home" in quotes gives home. An unquoted SSID or a bare
                    // pair of quotes gives null.
                    if (wfName.length > 2 && '\"' == wfName.get(0) && '\"' == wfName.get(wfName.length - 1)) {
                        wfName = wfName.substring(1, wfName.length - 1)
                        return wfName
                    }
                }
            }
        }

        return null
    }

    /**
     * 获取路由wifi的Mac Address
     */
    fun getWifiBSSID(context: Context): String? {
        if (PermissionManager.isLocationPermissionGranted(context)) {
            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

            if (wifiManager != null) {
                val wifiInfo = wifiManager.connectionInfo
                // Returns the BSSID exactly as the platform reports it, which is null when no
                // network is connected.
                return wifiInfo.bssid
            }
        }

        return null
    }

    // 运营商名称（移动/联通/电信），未知时为空串
    fun getCarrierName(context: Context): String {
        val networkProvider: String = getNetworkProvider(context)
        return networkProvider ?: ""
    }

    /**
     * 返回移动运营商的名称
     */
    private fun getNetworkProvider(context: Context): String {
        // Index 1, 2 and 3 map to three fixed carrier names; -1 and any other index leave the
        // empty string.
        val networkProviderIndex: Int = getNetworkProviderIndex(context)
        var result: String = ""
        if (networkProviderIndex == 1) {
            result = "移动"
        } else if (networkProviderIndex == 2) {
            result = "联通"
        } else if (networkProviderIndex == 3) {
            result = "电信"
        }
        return result
    }

    /**
     * 根据 MNC 判断运营商：1=>中国移动 2=>中国联通 3=>中国电信，未知返回 -1
     */
    fun getNetworkProviderIndex(context: Context): Int {
        // No permission check is made here; the result depends only on networkOperator.
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        val iNumeric: String? = telephonyManager.networkOperator//当前注册网络的MCC+MNC
        // Only the characters after the three-character MCC are compared, so the MCC itself is
        // never checked. For example, "12302" gives suffix 02 and index 1, while a three-digit
        // suffix such as 123 matches no group and gives -1.
        if (iNumeric != null && iNumeric.length > 3) {
            val code = iNumeric.substring(3)
            if (code.equals("00", ignoreCase = true)
                    || code.equals("02", ignoreCase = true)
                    || code.equals("08", ignoreCase = true)
                    || code.equals("07", ignoreCase = true)) {
                return 1
            } else if (code.equals("01", ignoreCase = true)
                    || code.equals("06", ignoreCase = true)
                    || code.equals("09", ignoreCase = true)) {
                return 2
            } else if (code.equals("03", ignoreCase = true)
                    || code.equals("05", ignoreCase = true)
                    || code.equals("11", ignoreCase = true)) {
                return 3
            }
        }

        return -1
    }
}
