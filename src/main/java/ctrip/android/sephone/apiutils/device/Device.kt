/*
 * A mutable bag of device facts with no logic of its own: every property has a public setter, so a
 * collector can fill them one at a time and in any order.
 */
package ctrip.android.sephone.apiutils.device

/**
 * The hardware, memory, storage, display and system facts DeviceUtils.getDeviceInfo collects;
 * sizes in bytes, times in milliseconds.
 */
class Device {
    /**
     * Text properties start as an empty string and numbers at zero, so a fact that was never
     * filled reads as empty or zero, never as null.
     */
    var mac = ""
    var kernelVersion = ""
    var kernOsversion = ""
    var kernVersion = ""
    var kernOsrelease = ""
    var osName = ""
    var netNodeName = ""
    var battery = ""
    var screen = ""
    var totalMemory = 0L
    var freeMemory = 0L
    var ramSize = 0L
    var activeMemory = 0L
    var inActiveMemory = 0L
    var wiredMemory = 0L
    var usedMemory = 0L
    var totalDiskSpace = 0L
    var freeDiskSpace = 0L
    var usedDiskSpace = 0L
    var volume = 0f
    var machine = ""
    var localeIdentifier = ""
    var hostName = ""
    var model = ""
    var systemVersion = ""
    var uptime = 0L
    var phoneType = ""
    var cpuStyle = ""
    var cpuCount = 0
    var activeCpuCount = 0
    var timezone = ""
    var phoneName = ""
    var bootTime = 0L
    var brightness = 0f
    var CPUUsageForApp = ""
}
