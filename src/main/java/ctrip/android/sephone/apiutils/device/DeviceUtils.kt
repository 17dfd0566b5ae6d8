/*
 * Gathers hardware, OS, memory, storage, network, audio and display facts about the running
 * Android device from static Build fields, system services, JVM properties and Linux pseudo-files
 * such as /proc/meminfo and /sys entries. getDeviceInfo is the aggregate entry point: it calls
 * most of the other companion members in turn and copies their results into one Device object. The
 * standalone getters expose the same values one at a time, mostly as strings. Memory totals prefer
 * ActivityManager.MemoryInfo and fall back to parsing /proc/meminfo when the service reports zero
 * or less. Lookups that need a permission check it first and return an empty string when it is not
 * granted, and no state is shared between calls apart from the constant CPU file filter.
 */
package ctrip.android.sephone.apiutils.device

import android.Manifest
import android.app.ActivityManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import java.io.BufferedReader
import java.io.File
import java.io.FileFilter
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections
import java.util.Locale
import java.util.TimeZone

/**
 * All members sit in the companion object, so callers use them as DeviceUtils.member without
 * creating an instance.
 */
class DeviceUtils {
    companion object {
        /**
         * Matches per-core directories such as cpu0 or cpu12 under /sys/devices/system/cpu and
         * rejects siblings like cpufreq or cpuidle, so the number of accepted entries is the
         * number of core directories.
         */
        private val CPU_FILTER: FileFilter = object : FileFilter {
            override fun accept(pathname: File): Boolean {
                //Checks if file name is "cpu", followed only by digits
                val fileName = pathname.name
                if (fileName.startsWith("cpu")) {
                    val len = fileName.length
                    // The scan starts at index 3, just past the prefix; for a bare "cpu" the range
                    // is empty and the name is accepted.
                    for (i in 3..<len) {
                        if (fileName[i] < '0' || fileName[i] > '9') {
                            return false
                        }
                    }
                    return true
                }
                return false
            }
        }

        @Throws(IOException::class)
        fun getDeviceInfo(context: Context): Device {
            val device = Device()
            device.mac = getMacAddress(context)
            device.kernelVersion = System.getProperty("os.version") ?: ""
            //系统内核版本
            device.kernOsversion = device.kernelVersion
            device.kernVersion = device.kernelVersion
            device.kernOsrelease = device.kernelVersion
            device.osName = System.getProperty("os.name") ?: ""
            device.netNodeName = getNetNodeName(context)
            device.battery = getBatteryInfo(context).toString()
            device.screen = getScreen(context)
            val memoryInfo = getMemoryInfo(context)

            // totalMemory comes from the memory service in bytes, while freeMemory comes from the
            // MemFree line of /proc/meminfo, which getMemorySize also converts to bytes.
            device.totalMemory = memoryInfo.totalMem
            device.freeMemory = getMemorySize("MemFree")
            val availableMemory = memoryInfo.availMem
            // A total of zero or less from the service is replaced by MemTotal parsed from
            // /proc/meminfo.
            if (0 >= device.totalMemory) device.totalMemory = getMemorySize("MemTotal")
            if (0 >= availableMemory) getMemorySize("MemAvailable")
            device.ramSize = device.totalMemory
            device.activeMemory = getMemorySize("Active")
            device.inActiveMemory = getMemorySize("Inactive")
            device.wiredMemory = getMemorySize("Dirty")

            // Used memory is total minus MemFree, so page cache counts as used; for example
            // 4,000,000,000 total and 1,000,000,000 free gives 3,000,000,000 bytes.
            device.usedMemory = (device.totalMemory - device.freeMemory)
            // When external storage is not mounted, systemStatFs is null and the three disk fields
            // are left unassigned.
            val systemStatFs = systemStatFs
            if (systemStatFs != null) {
                device.totalDiskSpace = systemStatFs.totalBytes
                device.freeDiskSpace = systemStatFs.freeBytes
                device.usedDiskSpace = (device.totalDiskSpace - device.freeDiskSpace)
            }

            device.volume = getVolume(context)
            device.machine = deviceName
            device.localeIdentifier = Locale.getDefault().toLanguageTag()
            device.hostName = getROMHost()
            device.model = deviceModel
            device.systemVersion = Build.VERSION.INCREMENTAL
            // uptime leaves out time spent in deep sleep, whereas bootTime below includes it; both
            // are milliseconds since boot, not wall-clock times.
            device.uptime = SystemClock.uptimeMillis()
            device.phoneType = device.machine
            device.cpuStyle = Build.CPU_ABI
            device.cpuCount = CPUCores
            device.activeCpuCount = Runtime.getRuntime().availableProcessors()
            val timeZone = TimeZone.getDefault()
            device.timezone = timeZone.id
            device.phoneName = device.machine
            device.bootTime = SystemClock.elapsedRealtime()
            device.brightness = getScreenBrightness(context)
            // This starts an external top process and blocks until its output has been read, so it
            // is the slowest step of the whole collection.
            device.CPUUsageForApp = getCPUUsageForApp(context)
            return device
        }

        /**
         * 手机序列号，获取失败返回空字符串
         *
         * @return
         */
        fun geSerialNumber(): String {
            try {
                // Build.SERIAL is read reflectively as a static field, hence the null receiver;
                // only reflection failures are caught, and they yield the empty string.
                return Build::class.java.getField("SERIAL")[null].toString()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            }
            return ""
        }

        /**
         * 电池电量百分比，获取失败返回 -1
         */
        fun getBatteryInfo(context: Context): Int {
            // Stays -1 when getting the service or the property throws; otherwise the capacity
            // property is a percentage from 0 to 100.
            var batteryLevel = -1
            try {
                val batteryManager =
                    context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return batteryLevel
        }

        fun getBattery(context: Context): String {
            return getBatteryInfo(context).toString()
        }

        //获取手机品牌
        val brand: String
            get() {
                return Build.BRAND
            }
        val CPUConstructor: Array<String>
            /**
             * 获取手机cpu架构 arm64-v8a armeabi-v7a
             */
            get() {
                // The platform lists every ABI the device supports, most preferred first.
                return Build.SUPPORTED_ABIS
            }

        /**
         * 获取 CPU 核心个数
         */
        val CPUCores: Int
            get() {
                var cores: Int
                // File.listFiles returns null, rather than throwing, when the path is not a
                // readable directory, so the size call then fails and the NullPointerException
                // branch applies.
                cores = try {
                    val dir = File("/sys/devices/system/cpu/")
                    val files = dir.listFiles(CPU_FILTER)

                    files.size
                } catch (e: SecurityException) {
                    // - 没有权限则只返回 1 个核。
                    // 异常不记录
                    1
                } catch (e: NullPointerException) {
                    // - 文件不存在也只返回 1 个核。
                    // 异常不记录
                    1
                }

                return cores
            }

        val activeCpuCount: Int
            get() {
                // Unlike CPUCores, which counts core directories, this is how many processors the
                // JVM sees as available now, so it can be lower when cores are offline.
                return Runtime.getRuntime().availableProcessors()
            }

        /**
         * 获取指定应用的cpu使用率
         *
         * @param context
         * @return
         */
        @Throws(IOException::class)
        fun getCPUUsageForApp(context: Context): String {
            // The pid is looked up by a fixed process name, not the caller's own package; when no
            // process has that name the pid is -1 and top is started with "-p -1".
            val appPid = getAppPid(context, "ctrip.android.view")
            val command = "top -p $appPid"
            var cpuForApp: String? = ""
            var inputStreamReader: InputStreamReader? = null
            var bufferedReader: BufferedReader? = null
            try {
                // Runtime.exec splits the command on whitespace and runs top directly, without a
                // shell.
                val process = Runtime.getRuntime().exec(command)
                val `is` = process.inputStream
                inputStreamReader = InputStreamReader(`is`)
                bufferedReader = BufferedReader(inputStreamReader)

                var line: String?

                var headLine: String? = null
                // Lines are read until one contains the "S[%CPU]" column label, skipping top's
                // summary lines; if the label never appears the result stays the empty string.
                while (bufferedReader.readLine().also { line = it } != null) {
                    if (line!!.contains("S[%CPU]")) {
                        headLine = line
                        break
                    }
                }
                // 表头之后的一行是该进程的数据
                if (headLine != null) {
                    // Runs of whitespace collapse to single spaces before splitting, so token
                    // positions in the header line up with those in the data row; if the label is
                    // the fifth header token, cpuIndex is 4 and the fifth token of the next line
                    // is returned.
                    val resultArray = headLine.replace("\\s+".toRegex(), " ").split(" ")
                    val cpuIndex = resultArray.indexOf("S[%CPU]")

                    val resultArrayListLine =
                        bufferedReader.readLine()?.replace("\\s+".toRegex(), " ")?.split(" ")
                    // cpuIndex > 0 excludes both a missing label (-1) and a label in the first
                    // column, and the upper bound keeps a short data row from causing an index
                    // error.
                    if (resultArrayListLine != null && cpuIndex > 0 && cpuIndex < resultArrayListLine.size) {
                        cpuForApp = resultArrayListLine[cpuIndex]
                    }
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                inputStreamReader?.close()
                bufferedReader?.close()
            }
            return cpuForApp ?: ""
        }

        //获取app pid
        fun getAppPid(context: Context, packageName: String): Int {
            var pid = -1
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // The first process whose name equals packageName wins; if none matches, -1 is
            // returned.
            val runningAppProcessInfos = activityManager.runningAppProcesses
            for (runningAppProcessInfo in runningAppProcessInfos) {
                if (packageName == runningAppProcessInfo.processName) {
                    pid = runningAppProcessInfo.pid
                    break
                }
            }
            return pid
        }

        //获取手机基板名
        val board: String
            get() {
                return Build.BOARD
            }

        /**
         * 开机时间 毫秒数
         *
         * @param context
         * @return
         */
        fun getBootTime(context: Context): String {
            // Milliseconds since boot including deep sleep, as a decimal string.
            return SystemClock.elapsedRealtime().toString()
        }

        /**
         * 开机后运行时间 毫秒数（不含休眠）
         */
        fun getUpTime(context: Context): String {
            // Milliseconds since boot with deep sleep left out, so after a long sleep this is well
            // below getBootTime.
            return SystemClock.uptimeMillis().toString()
        }

        val cpuStyle: String
            /**
             * 获取手机cpu风格 Architecture
             */
            get() {
                // Only the primary ABI, whereas CPUConstructor returns the whole supported list.
                return Build.CPU_ABI
            }

        /**
         * 手机DeviceID/IMEI 需要 READ_PHONE_STATE 权限
         *
         * @param context
         * @return
         */
        fun getDeviceId(context: Context): String {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val deviceId: String
            // Without READ_PHONE_STATE the TelephonyManager is never queried and the empty string
            // is returned.
            deviceId = if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                telephonyManager.deviceId
            } else {
                ""
            }
            return deviceId
        }

        val deviceModel: String
            /**
             * 获取手机型号 Build.Model
             */
            get() {
                return Build.MODEL
            }
        val deviceName: String
            /**
             * 获取手机型号全称
             */
            get() {
                // The manufacturer is added only when the model does not already begin with it,
                // compared case-insensitively: maker "acme" with model "Acme X1" gives "ACME X1",
                // and with model "X1" gives "ACME X1". The model is uppercased only in the first
                // case.
                val manufacturer = manufacture
                val model = deviceModel
                if (model.lowercase(Locale.getDefault())
                        .startsWith(manufacturer.lowercase(Locale.getDefault()))
                ) {
                    return model.uppercase(Locale.getDefault())
                } else {
                    return manufacturer.uppercase(Locale.getDefault()) + " " + model
                }
            }

        /**
         * 手机Build.DISPLAY
         *
         * @return
         */
        val display: String
            get() {
                return Build.DISPLAY
            }

        /**
         * 手机指纹 Build.FINGERPRINT
         *
         * @return
         */
        val fingerPrint: String
            get() {
                return Build.FINGERPRINT
            }

        /**
         * 手机硬件名
         *
         * @return
         */
        val hardware: String
            get() {
                return Build.HARDWARE
            }
        val localeIdentifier: String
            get() {
                return Locale.getDefault().toLanguageTag()
            }

        val timeZone: String
            get() {
                return TimeZone.getDefault().id
            }

        /**
         * 从 /sys/class/net/wlan0/address 读取 MAC 地址
         */
        @get:Throws(IOException::class)
        val macAddressFromFile: String
            get() {
                var reader: FileReader? = null
                var br: BufferedReader? = null
                try {
                    // Returns the first line of the sysfs file, in colon-separated hex form; any
                    // IOException, such as a missing wlan0 entry, yields the empty string.
                    reader = FileReader("/sys/class/net/wlan0/address")// 使用FileReader读取该文件
                    br =
                        BufferedReader(reader, 2 * 1024)// 使用BufferedReader读取文件使其速度更快，使用2k的缓存
                    return br.readLine()
                } catch (e: IOException) {
                    return ""
                } finally {
                    reader?.close()
                    br?.close()
                }
            }


        /**
         * 获取手机制造商
         */
        val manufacture: String
            get() {
                return Build.MANUFACTURER
            }

        /**
         * 获取系统提供的内存信息
         */
        fun getMemoryInfo(context: Context): ActivityManager.MemoryInfo {
            // getMemoryInfo fills the passed object in place; its totalMem and availMem are in
            // bytes.
            val memoryInfo = ActivityManager.MemoryInfo()
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.getMemoryInfo(memoryInfo)
            return memoryInfo
        }

        /**
         * 返回 /proc/meminfo 中指定项的大小（字节）
         *
         * @param memoTypeString 项名，如 MemTotal、MemFree、Active、Inactive、Dirty
         * @return
         */
        @Throws(IOException::class)
        fun getMemorySize(memoTypeString: String): Long {
            // An empty name returns 0 before /proc/meminfo is opened.
            if (TextUtils.isEmpty(memoTypeString)) {
                return 0
            }

            var reader: FileReader? = null
            var br: BufferedReader? = null
            var size: Long = 0
            try {
                reader = FileReader("/proc/meminfo")// 使用FileReader读取该文件
                br =
                    BufferedReader(reader, 2 * 1024)// 使用BufferedReader读取文件使其速度更快，使用2k的缓存
                // 对/proc/meminfo进行逐行读取
                var memoInfoLine: String? = ""
                // Stops at the first line that starts with the name, or at end of file; because
                // this is a prefix match, a name that is a prefix of an earlier key picks up that
                // key's line.
                while (memoInfoLine != null) {
                    memoInfoLine = br.readLine()
                    if (memoInfoLine != null && memoInfoLine.startsWith(memoTypeString)) {
                        break
                    }
                }
                if (memoInfoLine == null) {
                    memoInfoLine = ""
                }

                // 读出后的数据进行处理
                if (!TextUtils.isEmpty(memoInfoLine)) {
                    val memoStartIndex = memoInfoLine.indexOf(memoTypeString + ":")
                    memoInfoLine = memoInfoLine.substring(memoStartIndex)
                    // Removing every non-digit leaves the kB figure, and multiplying by 1024 gives
                    // bytes: "MemFree:  123456 kB" becomes 123456, then 126,418,944.
                    memoInfoLine = memoInfoLine.replace("\\D+".toRegex(), "")
                    size = memoInfoLine.toInt() * 1024L
                }
                return size
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                reader?.close()
                br?.close()
            }
            // Reached only after an IOException, which is printed and reported as 0.
            return 0
        }

        @Throws(IOException::class)
        fun getActiveMemory(): String {
            return getMemorySize("Active").toString()
        }

        @Throws(IOException::class)
        fun getInActiveMemory(): String {
            return getMemorySize("Inactive").toString()
        }

        @Throws(IOException::class)
        fun getFreeMemory(): String {
            return getMemorySize("MemFree").toString()
        }

        /**
         * 获取设备MAC地址（去掉冒号）
         */
        @Throws(IOException::class)
        fun getMacAddress(context: Context): String {
            val sdkVersion = Build.VERSION.SDK_INT
            var macAddress: String
            // The source depends on SDK level: below M the WifiManager, from M up to but not
            // including N the sysfs file, and from N on the NetworkInterface list.
            if (sdkVersion < Build.VERSION_CODES.M) {
                macAddress = getMacDefault(context)
            } else {
                if (sdkVersion >= Build.VERSION_CODES.M && sdkVersion < Build.VERSION_CODES.N) {
                    macAddress = macAddressFromFile
                } else {
                    macAddress = getMaceFromHardware(context)
                }
            }
            if (!TextUtils.isEmpty(macAddress)) {
                // Colons are stripped from any non-empty result, so "a4:5e:60:12:34:56" becomes
                // "a45e60123456".
                macAddress = macAddress.replace(":", "")
            }
            return macAddress
        }

        fun getMacDefault(context: Context): String {
            var mac = ""
            val manager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_WIFI_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                try {
                    // The Elvis return gives the empty string when either the connection info or
                    // its address is null; otherwise the address is uppercased.
                    mac = manager.connectionInfo?.macAddress?.uppercase() ?: return ""
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return mac
        }

        @Throws(SocketException::class)
        fun getMaceFromHardware(context: Context): String {
            val wifi = "wlan0"
            var macAddress = ""
            // The interface list is read only when INTERNET is granted; otherwise the empty string
            // is returned.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.INTERNET
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val interfaces =
                    Collections.list(NetworkInterface.getNetworkInterfaces())
                for (intf in interfaces) {
                    // Every interface except wlan0 is skipped; if several matched, the last one
                    // would win.
                    if (wifi != intf.getName()) continue
                    val mac = intf.hardwareAddress
                    val sb = StringBuilder()
                    for (b in mac) {
                        // Each byte becomes two uppercase hex digits and a colon; %02X prints a
                        // Byte as unsigned, so -1 gives "FF:".
                        sb.append(String.format("%02X:", b))
                    }
                    // Drops the trailing colon; an empty address leaves an empty string.
                    if (sb.length > 0) {
                        sb.deleteCharAt(sb.length - 1)
                    }
                    macAddress = sb.toString()
                }
            }
            return macAddress
        }

        fun getNetNodeName(context: Context): String {
            var BTName = ""
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // The local Bluetooth adapter's visible name is reported as the network node name,
                // only when the BLUETOOTH permission is granted.
                BTName = BluetoothAdapter.getDefaultAdapter().name
            }
            return BTName
        }


        /**
         * 手机综合genericDevice信息 name
         */
        val simpleDeviceName: String
            get() {
                return Build.DEVICE
            }

        /**
         * 检测SDcard状态,计算Rom存储信息
         *
         * @return
         */
        val systemStatFs: StatFs?
            get() {
                //如果SDcard存在，返回其StatFs，否则返回空
                val sdcard = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
                // The StatFs describes the primary external storage directory, so disk totals
                // refer to that volume; null is returned when it is not mounted.
                return if (sdcard) {
                    val sdcardDir = Environment.getExternalStorageDirectory()
                    val sf = StatFs(sdcardDir.path)
                    sf
                } else {
                    null
                }
            }

        /**
         * Empty string instead of a number when external storage is not mounted; the two getters
         * below follow the same rule.
         */
        val totalDiskSpace: String
            get() {
                val statFs = systemStatFs
                if (statFs != null) {
                    return statFs.totalBytes.toString()
                }
                return ""
            }

        val freeDiskSpace: String
            get() {
                val statFs = systemStatFs
                if (statFs != null) {
                    return statFs.freeBytes.toString()
                }
                return ""
            }

        val useDiskSpace: String
            get() {
                val statFs = systemStatFs
                if (statFs != null) {
                    // StatFs.freeBytes counts all free blocks, including those reserved for the
                    // system, unlike availableBytes.
                    return (statFs.totalBytes - statFs.freeBytes).toString()
                }
                return ""
            }

        /**
         * 手机版本号 Build.VERSION.INCREMENTAL
         *
         * @return
         */
        val systemVersion: String
            get() {
                return Build.VERSION.INCREMENTAL
            }

        /**
         * 手机版本类型 Build.TYPE
         */
        val type: String
            get() {
                return Build.TYPE
            }

        fun getOsName(): String {
            return System.getProperty("os.name") ?: ""
        }

        fun getkernelVersion(): String {
            return System.getProperty("os.version") ?: ""
        }

        /**
         * 获取手机产品名
         */
        val product: String
            get() {
                return Build.PRODUCT
            }

        /**
         * 手机HOST
         *
         * @return
         */
        fun getROMHost(): String {
            return Build.HOST
        }

        /**
         * 手机Tags
         *
         * @return
         */
        fun getROMTag(): String {
            return Build.TAGS
        }

        /**
         * 获取ram的大小
         *
         * @return
         */
        @Throws(IOException::class)
        fun getRamSize(context: Context): String {
            val totalMem = getMemoryInfo(context).totalMem
            // The service value is preferred, and MemTotal from /proc/meminfo is used only when it
            // is zero or less.
            return (if (0 >= totalMem) getMemorySize("MemTotal") else totalMem).toString()
        }

        fun getTotalMemory(context: Context): String {
            // Unlike getRamSize, there is no /proc/meminfo fallback, so a zero from the service is
            // returned as "0".
            return getMemoryInfo(context).totalMem.toString()
        }

        /**
         * 返回已用内存
         */
        @Throws(IOException::class)
        fun getUsedMemory(context: Context): String {
            val totalMem = getMemoryInfo(context).totalMem
            val freeMem = getMemorySize("MemFree")
            // Same rule as usedMemory in getDeviceInfo: the total, with its fallback, minus
            // MemFree, in bytes.
            return ((if (0 >= totalMem) getMemorySize("MemTotal") else totalMem) - freeMem).toString()
        }

        /**
         * 返回wiredMemory
         */
        @Throws(IOException::class)
        fun getWiredMemory(context: Context): String {
            // The Dirty line of /proc/meminfo, converted from kB to bytes.
            return getMemorySize("Dirty").toString()
        }

        /**
         * 获取屏幕大小
         *
         * @return
         */
        fun getScreen(context: Context): String {
            val displayMetrics = context.applicationContext.resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels

            val screenHeight = displayMetrics.heightPixels

            // Width and height are in pixels for the current orientation, for example "1080*2400".
            return "" + screenWidth + "*" + screenHeight
        }

        /**
         * 获取屏幕亮度值
         *
         * @param context
         * @return 0-1之间
         */
        fun getScreenBrightness(context: Context): Float {
            try {
                val cResolver = context.getContentResolver()
                try {
                    // The setting runs from 0 to 255 and is scaled to 0–1, so 128 gives about
                    // 0.502; a missing setting or any other exception gives 0.
                    return (Settings.System.getInt(
                        cResolver,
                        Settings.System.SCREEN_BRIGHTNESS
                    ) / 255.0f)
                } catch (e: Settings.SettingNotFoundException) {
                    return 0f
                }
            } catch (e: Exception) {
                return 0f
            }
        }

        /**
         * 手机SIM卡号 需要 READ_PHONE_STATE 权限
         *
         * @param context
         * @return
         */
        fun getSimSerialNumber(context: Context): String {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simSerialNumber: String
            simSerialNumber = if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Same permission gate as getDeviceId: no READ_PHONE_STATE, no query, empty
                // string.
                telephonyManager.simSerialNumber
            } else {
                ""
            }
            return simSerialNumber
        }

        /**
         * 手机系统音量占最大音量的比例
         *
         * @return
         */
        fun getVolume(context: Context): Float {
            val audioManager =
                context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

            val voiceCallVolume =
                audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL) // 当前
            val voiceCallVolumeMax =
                audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL) // 最大

            val systemVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM) // 当前
            val systemVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM) // 最大

            val ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING) // 当前
            val ringVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) // 最大

            val mediaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) // 当前
            val mediaVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) // 最大

            val alarmVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM) // 当前
            val alarmVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM) // 最大

            val notificationVolume =
                audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) // 当前
            val notificationVolumeMax =
                audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION) // 最大

            // Only the system stream's ratio is returned, for example 5 of 7 gives about 0.714; a
            // maximum of 0 makes the float division yield NaN or Infinity rather than throw.
            return systemVolume.toFloat() / systemVolumeMax
        }
    }
}
