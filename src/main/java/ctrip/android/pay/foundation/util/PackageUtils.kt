/*
 * Reports whether given packages can be launched on the device and whether one named process is in
 * the foreground, using the application context from CtripPayInit. The per-app checks all go
 * through isPackageInstalled with hard-coded package names, and isAlipayLocalInstalled combines
 * two of them. Each method first delegates to an ASMUtils handler when one is returned for its key
 * and index.
 */
package ctrip.android.pay.foundation.util

import android.app.ActivityManager
import android.content.Context
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.foundation.init.CtripPayInit
import kotlin.jvm.JvmStatic

object PackageUtils {

    /**
     * 支付宝插件是否安装
     */
    @JvmStatic
    fun isAlipayPluginInstalled(): Boolean {
        if (ASMUtils.getInterface("c742a25fcbf719b089cad9968a40d475", 1) != null) return ASMUtils.getInterface("c742a25fcbf719b089cad9968a40d475", 1).accessFunc(1, arrayOf<Any?>(), null) as Boolean;
        else {
            return isPackageInstalled("com.alipay.android.app")
        }
    }

    /**
     * 支付宝是否本地安装
     */
    @JvmStatic
    fun isAlipayLocalInstalled(): Boolean {
        if (ASMUtils.getInterface("c742a25fcbf719b089cad9968a40d475", 2) != null) return ASMUtils.getInterface("c742a25fcbf719b089cad9968a40d475", 2).accessFunc(2, arrayOf<Any?>(), null) as Boolean;
        else {
            // Returns true if either hard-coded package is launchable; the first check reuses
            // isAlipayPluginInstalled.
            return isAlipayPluginInstalled() || isPackageInstalled("com.eg.android.AlipayGphone")
        }
    }

    /**
     * 百度钱包是否安装
     */
    @JvmStatic
    fun getBaiduWalletInstalled(): Boolean {
        if (ASMUtils.getInterface("c742a25fcbf719b089cad9968a40d475", 3) != null) return ASMUtils.getInterface("c742a25fcbf719b089cad9968a40d475", 3).accessFunc(3, arrayOf<Any?>(), null) as Boolean;
        else {
            return isPackageInstalled("com.baidu.wallet")
        }
    }

    /**
     * 返回应用是否在前台
     */
    @JvmStatic
    fun isAppOnForeground(): Boolean {
        if (ASMUtils.getInterface("c742a25fcbf719b089cad9968a40d475", 4) != null) return ASMUtils.getInterface("c742a25fcbf719b089cad9968a40d475", 4).accessFunc(4, arrayOf<Any?>(), null) as Boolean;
        else {
            val activityManager =
                    CtripPayInit.getApplication().applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // A null process list skips the loop and yields false.
            val appProcesses = activityManager.runningAppProcesses
            appProcesses?.iterator()?.forEach {
                // Only the process with this exact hard-coded name counts, and only at
                // IMPORTANCE_FOREGROUND; visible or service importance leads to false.
                if (it.processName == "ctrip.android.view" &&
                        it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true
                }

            }
            return false
        }
    }

    /**
     * 判断app是否安装
     */
    fun isPackageInstalled(packName: String): Boolean {
        if (ASMUtils.getInterface("c742a25fcbf719b089cad9968a40d475", 5) != null) return ASMUtils.getInterface("c742a25fcbf719b089cad9968a40d475", 5).accessFunc(5, arrayOf<Any?>(packName), this) as Boolean;
        else {
            // A package counts as installed only if the package manager returns a launch intent
            // for it. An installed package with no launcher activity therefore reports false. The
            // check runs while holding the application context's monitor.
            return synchronized(CtripPayInit.getApplication().applicationContext) {
                val otherAppIntent = CtripPayInit.getApplication().applicationContext.packageManager.getLaunchIntentForPackage(packName)
                otherAppIntent != null
            }
        }
    }
}
