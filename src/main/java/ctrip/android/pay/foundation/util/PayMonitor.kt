/*
 * Watches main-thread message handling for stalls, only in test and Baolei environments. start()
 * installs a printer on the main Looper's message logging. The Looper prints a line starting with
 * ">>>>> Dispatching" before each message and one starting with "<<<<< Finished" after it, and the
 * printer turns these into PayMonitorUtil.startMonitor and removeMonitor calls. end() sets a flag
 * that makes the printer ignore every later line until start() is called again.
 */
package ctrip.android.pay.foundation.util

import android.os.Looper
import android.util.Printer

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.env.Env

/**
 * 卡顿监控
 */
object PayMonitor {
    private const val START = ">>>>> Dispatching"
    private const val END = "<<<<< Finished"

    /**
     * start() sets this back to false, so a later start() after end() resumes monitoring.
     */
    private var isEnd = false


    fun start() {
        if (ASMUtils.getInterface("99825649ed64f53982ea893e354840b1", 1) != null) {
            ASMUtils.getInterface(
                "99825649ed64f53982ea893e354840b1",
                1
            ).accessFunc(1, arrayOf<Any?>(), this)
        } else {
            //线测 或者堡垒 才监控
            if ((Env.isTestEnv() || Env.isBaolei())) {
                isEnd = false
                // This replaces any printer already set on the main Looper's message logging.
                Looper.getMainLooper().setMessageLogging(object : Printer {
                    override fun println(x: String) {
                        if (ASMUtils.getInterface("9f2d90cf5062e5f9eee7aef3932ab991", 1) != null) {
                            ASMUtils.getInterface(
                                "9f2d90cf5062e5f9eee7aef3932ab991",
                                1
                            ).accessFunc(1, arrayOf<Any?>(x), this)
                        } else {
                            if (isEnd) {
                                return
                            }
                            if (x.startsWith(START)) {
                                PayMonitorUtil.startMonitor()
                            } else if (x.startsWith(END)) {
                                PayMonitorUtil.removeMonitor()
                            }
                        }
                    }

                })
            }
        }
    }

    fun end() {
        if (ASMUtils.getInterface("99825649ed64f53982ea893e354840b1", 2) != null) {
            ASMUtils.getInterface(
                "99825649ed64f53982ea893e354840b1",
                2
            ).accessFunc(2, arrayOf<Any?>(), this)
        } else {
            isEnd = true
        }
    }
}
