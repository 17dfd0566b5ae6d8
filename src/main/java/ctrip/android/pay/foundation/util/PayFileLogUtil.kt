/*
 * Appends timestamped payment log lines to an hourly text file, and only outside production. The
 * string overload wraps its message in a WriteToFileLog and hands it to the object overload. That
 * overload moves the work to a background thread, where the content is read, stamped with the
 * current time and written under a lock shared by every call. Each function, and each anonymous
 * override, first defers to an ASMUtils handler when one exists.
 */
package ctrip.android.pay.foundation.util

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.env.Env
import ctrip.foundation.util.FileUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/** 文件写入  */

private fun getPayFileCurrentTime(): String {
    return if (ASMUtils.getInterface("fbf03d023144bd5c228b633c2d9ecfcc", 1) != null) {
        ASMUtils.getInterface(
            "fbf03d023144bd5c228b633c2d9ecfcc",
            1
        ).accessFunc(1, arrayOf<Any?>(), null) as String
    } else {
        val date = Date()
        // A new formatter is made on every call, so no SimpleDateFormat instance is shared between
        // the background threads that call this.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
        formatter.format(date)
    }
}

fun payFileWritePaymentLog(msg: String) {
    if (ASMUtils.getInterface("fbf03d023144bd5c228b633c2d9ecfcc", 2) != null) {
        ASMUtils.getInterface(
            "fbf03d023144bd5c228b633c2d9ecfcc",
            2
        ).accessFunc(2, arrayOf<Any?>(msg), null)
    } else {
        // getContent only returns msg, so the logged text is fixed at call time.
        payFileWritePaymentLog(object : WriteToFileLog {
            override fun getContent(): String {
                return if (ASMUtils.getInterface("d348f61c6d07dbcb9d2125c67aa3aa13", 1) != null) {
                    ASMUtils.getInterface(
                        "d348f61c6d07dbcb9d2125c67aa3aa13",
                        1
                    ).accessFunc(1, arrayOf<Any?>(), this) as String
                } else {
                    msg
                }
            }
        })
    }
}

fun payFileWritePaymentLog(writeToFileLog: WriteToFileLog) {
    if (ASMUtils.getInterface("fbf03d023144bd5c228b633c2d9ecfcc", 3) != null) {
        ASMUtils.getInterface(
            "fbf03d023144bd5c228b633c2d9ecfcc",
            3
        ).accessFunc(3, arrayOf<Any?>(writeToFileLog), null)
    } else {
        // Production builds return before any thread or file work starts.
        if (Env.isProductEnv()) {
            return
        }
        ThreadUtils.runOnBackgroundThread(object : Runnable {
            override fun run() {
                if (ASMUtils.getInterface("6eeeecaa48f56aa36c7dc78fdd3a2419", 1) != null) {
                    ASMUtils.getInterface(
                        "6eeeecaa48f56aa36c7dc78fdd3a2419",
                        1
                    ).accessFunc(1, arrayOf<Any?>(), this)
                } else {
                    val tag = "PAY_LOG_TAG"
                    // getContent is called here, on the background thread, not on the caller's
                    // thread.
                    val log: String = "${getPayFileCurrentTime()} | ${writeToFileLog.getContent()}"
                    val curDate = Date()
                    val df = SimpleDateFormat("yyyy-MM-dd-HH")
                    val path = FileUtil.FOLDER + "CommLog/"
                    // The hour is part of the name, so every write from 14:00 to 14:59 on a given
                    // day goes to one file ending in "-14.txt".
                    val fileName = "${tag}_${df.format(curDate)}.txt"
                    // The lock is the "PAY_LOG_TAG" literal, which is the same interned string on
                    // every call, so concurrent writers cannot interleave directory creation and
                    // writes.
                    synchronized(tag, {
                        val file = File(path)
                        if (!file.exists()) {
                            file.mkdir()
                        }
                        // Each written line has the form "PAY_LOG_TAG | time | content".
                        FileUtil.writeToFile("$tag | $log\n", path + fileName)
                    })
                }
            }
        })
    }
}
