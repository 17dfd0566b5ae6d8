/*
 * Routes each monitoring report (app size, battery, block, CPU, crash, FPS, leak, memory, network,
 * page load, startup, threads, traffic, view and image issues, install) and the appId accessors
 * through a common dispatch check. Every method asks ASMUtils.getInterface for a handler under one
 * class-wide key and its own index. If one is returned, the arguments are packed into an array and
 * handed to accessFunc together with this, and the method returns. Otherwise the report callbacks
 * do nothing and only the appId accessors fall back to the private field. The real reporting
 * therefore lives in subclasses, which override only the callbacks they need.
 */
package com.ctrip.apm.lib.report

import cn.hikyson.godeye.core.internal.modules.appsize.AppSizeInfo
import cn.hikyson.godeye.core.internal.modules.battery.BatteryInfo
import cn.hikyson.godeye.core.internal.modules.cpu.CpuInfo
import cn.hikyson.godeye.core.internal.modules.crash.CrashInfo
import cn.hikyson.godeye.core.internal.modules.fps.FpsInfo
import cn.hikyson.godeye.core.internal.modules.imagecanary.ImageIssue
import cn.hikyson.godeye.core.internal.modules.leakdetector.LeakQueue
import cn.hikyson.godeye.core.internal.modules.memory.HeapInfo
import cn.hikyson.godeye.core.internal.modules.memory.PssInfo
import cn.hikyson.godeye.core.internal.modules.memory.RamInfo
import cn.hikyson.godeye.core.internal.modules.methodcanary.MethodsRecordInfo
import cn.hikyson.godeye.core.internal.modules.network.NetworkInfo
import cn.hikyson.godeye.core.internal.modules.startup.StartupInfo
import cn.hikyson.godeye.core.internal.modules.traffic.TrafficInfo
import cn.hikyson.godeye.core.internal.modules.viewcanary.ViewIssueInfo

import com.ctrip.apm.lib.core.block.CTBlockInfo
import com.ctrip.apm.lib.core.pageload.CTPageLoadInfo
import com.ctrip.apm.lib.core.thread.ThreadInfo
import com.ctrip.apm.lib.event.EventCallbacks
import com.hotfix.patchdispatcher.ASMUtils

/**
 * Abstract, so it is only used through a subclass that picks which EventCallbacks to act on. A
 * subclass override that does not call super never reaches the dispatch check in the base method.
 */
abstract class CTApmBaseReport(appId: String) : EventCallbacks {
    /**
     * Set from the constructor argument and otherwise changed only through setAppId. Read only
     * through getAppId, so every access passes the dispatch check first.
     */
    private var appId: String = appId


    override fun onReportAppSize(ctAppSizeInfo: AppSizeInfo?) {
        // The pattern used by every method here: the index given to getInterface (5 here) is
        // repeated as the first accessFunc argument. The early return skips the method's own body,
        // which is empty for the report callbacks. Indices run 1 to 21 across the class and must
        // stay unique per method, because reusing one would send two methods to the same handler.
        ASMUtils.getInterface("6eab02d9b053369dbe1afa4e0bc69051", 5)?.let {
            it.accessFunc(5, arrayOf(ctAppSizeInfo), this)
            return
        }

    }

    override fun onReportBatteryInfo(ctBatteryInfo: BatteryInfo?) {
        ASMUtils.getInterface("6eab02d9b053369dbe1afa4e0bc69051", 8)?.let {
            it.accessFunc(8, arrayOf(ctBatteryInfo), this)
            return
        }

    }

    override fun onReportBlock(ctBlockInfo: CTBlockInfo?) {
        ASMUtils.getInterface("6eab02d9b053369dbe1afa4e0bc69051", 2)?.let {
            it.accessFunc(2, arrayOf(ctBlockInfo), this)
            return
        }

    }

    override fun onReportCpuInfo(ctCpuInfo: CpuInfo?) {
        ASMUtils.getInterface("6eab02d9b053369dbe1afa4e0bc69051", 7)?.let {
            it.accessFunc(7, arrayOf(ctCpuInfo), this)
            return
        }

    }

    override fun onReportCrash(crashInfos: MutableList<CrashInfo>?) {
        // The whole list travels as one array element and is not spread, so a null list reaches
        // the handler as a single null entry.
        ASMUtils.getInterface("6eab02d9b053369dbe1afa4e0bc69051", 11)?.let {
            it.accessFunc(11, arrayOf(crashInfos), this)
            return
        }

    }

    override fun onReportFps(ctFpsInfo: FpsInfo?) {
        ASMUtils.getInterface("6eab02d9b053369dbe1afa4e0bc69051", 9)?.let {
            it.accessFunc(9, arrayOf(ctFpsInfo), this)
            return
        }

    }

    override fun onReportImageIssure(imageIssue: ImageIssue?) {
        ASMUtils.getInterface("6eab02d9b053369dbe1afa4e0bc69051", 19)?.let {
            it.accessFunc(19, arrayOf(imageIssue), this)
            return
        }

    }

    override fun onReportInstalled() {
        // There are no parameters, so an empty array is passed, but the handler still receives
        // this.
        ASMUtils.getInterface("6eab02d9b053369dbe1afa4e0bc69051", 1)?.let {
            it.accessFunc(1, arrayOf(), this)
            return
        }

    }

    override fun onReportLeak(ctLeakInfo: LeakQueue.LeakMemoryInfo?) {
        ASMUtils.getInterface("6eab02d9b053369dbe1afa4e0bc69051", 3)?.let {
            it.accessFunc(3, arrayOf(ctLeakInfo), this)
            return
        }

    }

    override fun onReportMemory(ctMemoryInfo: HeapInfo?) {
        ASMUtils.getInterface("6eab02d9b053369dbe1afa4e0bc69051", 10)?.let {
            it.accessFunc(10, arrayOf(ctMemoryInfo), this)
            return
        }

    }

    override fun onReportMethodRecord(methodsRecordInfo: MethodsRecordInfo?) {
        ASMUtils.getInterface("6eab02d9b053369dbe1afa4e0bc69051", 17)?.let {
            it.accessFunc(17, arrayOf(methodsRecordInfo), this)
            return
        }

    }

    override fun onReportNetwork(networkInfo: NetworkInfo<*>?) {
        // The star projection lets network info of any payload type through unchanged.
        ASMUtils.getInterface("6eab02d9b053369dbe1afa4e0bc69051", 15)?.let {
            it.accessFunc(15, arrayOf(networkInfo), this)
            return
        }

    }

    override fun onReportPageLoad(ctPageLoadInfo: CTPageLoadInfo?) {
        ASMUtils.getInterface("6eab02d9b053369dbe1afa4e0bc69051", 4)?.let {
            it.accessFunc(4, arrayOf(ctPageLoadInfo), this)
            return
        }

    }

    override fun onReportPssSample(pssInfo: PssInfo?) {
        ASMUtils.getInterface("6eab02d9b053369dbe1afa4e0bc69051", 12)?.let {
            it.accessFunc(12, arrayOf(pssInfo), this)
            return
        }

    }

    override fun onReportRamSampled(ramInfo: RamInfo?) {
        ASMUtils.getInterface("6eab02d9b053369dbe1afa4e0bc69051", 14)?.let {
            it.accessFunc(14, arrayOf(ramInfo), this)
            return
        }

    }

    override fun onReportStartup(startupInfo: StartupInfo?) {
        ASMUtils.getInterface("6eab02d9b053369dbe1afa4e0bc69051", 16)?.let {
            it.accessFunc(16, arrayOf(startupInfo), this)
            return
        }

    }

    override fun onReportThreadSampled(threadInfos: MutableList<ThreadInfo>?) {
        ASMUtils.getInterface("6eab02d9b053369dbe1afa4e0bc69051", 13)?.let {
            it.accessFunc(13, arrayOf(threadInfos), this)
            return
        }

    }

    override fun onReportTraffic(ctTrafficInfo: TrafficInfo?) {
        ASMUtils.getInterface("6eab02d9b053369dbe1afa4e0bc69051", 6)?.let {
            it.accessFunc(6, arrayOf(ctTrafficInfo), this)
            return
        }

    }

    override fun onReportViewIssue(viewIssueInfo: ViewIssueInfo?) {
        ASMUtils.getInterface("6eab02d9b053369dbe1afa4e0bc69051", 18)?.let {
            it.accessFunc(18, arrayOf(viewIssueInfo), this)
            return
        }

    }

    fun getAppId(): String {
        ASMUtils.getInterface("6eab02d9b053369dbe1afa4e0bc69051", 20)?.let {
            // The handler's result is cast to String, so it must return a non-null String or the
            // cast fails at runtime.
            return it.accessFunc(20, arrayOf(), this) as String
        }

        // The field is read only when no handler is returned.
        return appId
    }

    fun setAppId(appId: String) {
        ASMUtils.getInterface("6eab02d9b053369dbe1afa4e0bc69051", 21)?.let {
            // When a handler takes the call, the field is left untouched unless the handler itself
            // changes it.
            it.accessFunc(21, arrayOf(appId), this)
            return
        }

        this.appId = appId
    }
}
