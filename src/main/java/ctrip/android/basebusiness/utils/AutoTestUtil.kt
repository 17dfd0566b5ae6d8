/*
 * Reads auto-test launch extras from the first created activity's intent, keeps them in
 * companion-level state, and hands a user id and ticket to a business callback on request. init
 * must run first: it stores the AutoTestBusinessConfig and registers lifecycle callbacks, and
 * onActivityCreated fills isAutoTestPackage, uid and ticket. For an auto-test launch, a permission
 * request follows three seconds later. If the intent lacked uid or ticket, and storage write
 * access is granted, they are filled from a randomly chosen entry of a JSON file in external
 * storage. handleLogin passes the pair to the config only when every piece is present.
 */
package ctrip.android.basebusiness.utils

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle

import com.alibaba.fastjson.JSON
import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.permission.CTPermissionHelper
import ctrip.foundation.util.FileUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

import java.io.File

class AutoTestUtil {

    /**
     *
     * autotest 打包脚本自动化测试辅助类
     */
    companion object AutoTestHelper {
        /**
         * Intent extra names read in onActivityCreated; KEY_UID and KEY_TICKET also name the
         * fields read from each entry of the user-info file.
         */
        private const val KEY_UID = "uid"
        private const val KEY_TICKET = "ticket"
        private const val KEY_IS_AUTO_TEST = "isAutoTestPackage"
        /**
         * File name resolved under FileUtil.getExternalDirPath(); its text is parsed as a JSON
         * array of objects.
         */
        private const val USER_INFO_FILE_PATH = "ctrip_autotest_userinfo.txt"

        /**
         * Set only from the first activity's intent, and true only when the extra is exactly the
         * string "true"; a missing extra leaves the previous value.
         */
        private var isAutoTestPackage = false

        /**
         * Filled from the intent, or from the user-info file when the intent lacked either value;
         * handleLogin needs both this and ticket to be non-null.
         */
        private var uid: String? = null

        private var ticket: String? = null

        /**
         * Cleared after the first onActivityCreated, so later activities never re-read the extras.
         */
        private var isFirstActivity = true

        /**
         * Stored by init; while null, handleLogin does nothing and no extra permissions are added.
         */
        private var autoTestBusinessConfig: AutoTestBusinessConfig? = null

        @JvmStatic
        fun init(context: Application, autoTestBusinessConfig: AutoTestBusinessConfig?) {
            // When ASMUtils.getInterface returns a handler for this method, the arguments go to
            // its accessFunc and the rest of the body is skipped; every method below starts with
            // the same check.
            if (ASMUtils.getInterface("fbaaf0c91b4d02de8552fae1c4588638", 1) != null) {
                ASMUtils.getInterface("fbaaf0c91b4d02de8552fae1c4588638", 1).accessFunc(1, arrayOf(context, autoTestBusinessConfig), this)
                return
            }
            AutoTestUtil.autoTestBusinessConfig = autoTestBusinessConfig
            context.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    if (ASMUtils.getInterface("03923877bb051f853a140d0e8a20f532", 1) != null) {
                        ASMUtils.getInterface("03923877bb051f853a140d0e8a20f532", 1).accessFunc(1, arrayOf(activity, savedInstanceState), this)
                        return
                    }
                    if (isFirstActivity) {
                        activity.getIntent()?.let {
                            it.getStringExtra(KEY_IS_AUTO_TEST)?.let {
                                // An extra of "false" or any other text sets false.
                                isAutoTestPackage = it == "true"
                            }
                        }
                        // Read even when the launch is not auto-test, so a missing extra sets the
                        // field to null.
                        uid = activity.getIntent()?.getStringExtra(KEY_UID)
                        ticket = activity.getIntent()?.getStringExtra(KEY_TICKET)
                        if (isAutoTestPackage) {
                            // The request is posted with a 3000 ms delay after the first activity
                            // is created and keeps a reference to that activity until it runs.
                            ThreadUtils.postDelayed({
                                if (ASMUtils.getInterface("03923877bb051f853a140d0e8a20f532", 8) != null) {
                                    ASMUtils.getInterface("03923877bb051f853a140d0e8a20f532", 8).accessFunc(8, arrayOf(activity), null)
                                    return@postDelayed
                                }
                                requestPermissions(activity)
                            }, 3000)
                        }
                    }
                    // Runs for every created activity, so only the first one reaches the block
                    // above.
                    isFirstActivity = false
                }

                // This and the remaining callbacks do nothing beyond the handler check.
                override fun onActivityStarted(activity: Activity) {
                    if (ASMUtils.getInterface("03923877bb051f853a140d0e8a20f532", 2) != null) {
                        ASMUtils.getInterface("03923877bb051f853a140d0e8a20f532", 2).accessFunc(2, arrayOf(activity), this)
                        return
                    }
                }

                override fun onActivityResumed(activity: Activity) {
                    if (ASMUtils.getInterface("03923877bb051f853a140d0e8a20f532", 3) != null) {
                        ASMUtils.getInterface("03923877bb051f853a140d0e8a20f532", 3).accessFunc(3, arrayOf(activity), this)
                        return
                    }
                }

                override fun onActivityPaused(activity: Activity) {
                    if (ASMUtils.getInterface("03923877bb051f853a140d0e8a20f532", 4) != null) {
                        ASMUtils.getInterface("03923877bb051f853a140d0e8a20f532", 4).accessFunc(4, arrayOf(activity), this)
                        return
                    }
                }

                override fun onActivityStopped(activity: Activity) {
                    if (ASMUtils.getInterface("03923877bb051f853a140d0e8a20f532", 5) != null) {
                        ASMUtils.getInterface("03923877bb051f853a140d0e8a20f532", 5).accessFunc(5, arrayOf(activity), this)
                        return
                    }
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                    if (ASMUtils.getInterface("03923877bb051f853a140d0e8a20f532", 7) != null) {
                        ASMUtils.getInterface("03923877bb051f853a140d0e8a20f532", 7).accessFunc(7, arrayOf(activity, outState), this)
                        return
                    }
                }

                override fun onActivityDestroyed(activity: Activity) {
                    if (ASMUtils.getInterface("03923877bb051f853a140d0e8a20f532", 6) != null) {
                        ASMUtils.getInterface("03923877bb051f853a140d0e8a20f532", 6).accessFunc(6, arrayOf(activity), this)
                        return
                    }
                }
            })
        }

        /**
         * Returns without effect unless the launch was marked auto-test, init supplied a config,
         * and both uid and ticket are set; the non-null assertions below rely on these checks.
         */
        @JvmStatic
        fun handleLogin() {
            if (ASMUtils.getInterface("fbaaf0c91b4d02de8552fae1c4588638", 3) != null) {
                ASMUtils.getInterface("fbaaf0c91b4d02de8552fae1c4588638", 3).accessFunc(3, arrayOf(), this)
                return
            }
            // run is inline, so each bare return here leaves handleLogin itself.
            kotlin.run {
                if (!isAutoTestPackage) {
                    return
                }
                if (AutoTestUtil.autoTestBusinessConfig == null) {
                    return
                }
                if (uid == null || ticket == null) {
                    return
                }
                AutoTestUtil.autoTestBusinessConfig!!.handleLogin(uid!!, ticket!!)
            }
        }

        /**
         * Requests storage write, phone state and fine location plus any extras from the config;
         * because these are held in a set, an extra that repeats one of the three base permissions
         * is requested once.
         */
        private fun requestPermissions(activity: Activity) {
            if (ASMUtils.getInterface("fbaaf0c91b4d02de8552fae1c4588638", 2) != null) {
                ASMUtils.getInterface("fbaaf0c91b4d02de8552fae1c4588638", 2).accessFunc(2, arrayOf(activity), this)
                return
            }
            var permissionsList = setOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
            autoTestBusinessConfig?.getExtraPermissions()?.let {
                permissionsList = permissionsList.plus(it)
            }
            CTPermissionHelper.requestPermissions(activity, permissionsList.toTypedArray(), true, object : CTPermissionHelper.CTPermissionCallback {
                override fun onPermissionCallback(permissions: Array<String>?, grantResults: Array<CTPermissionHelper.PermissionResult>?) {
                    if (ASMUtils.getInterface("320bbb3543741cab51a338f9389c5562", 1) != null) {
                        ASMUtils.getInterface("320bbb3543741cab51a338f9389c5562", 1).accessFunc(1, arrayOf(permissions, grantResults), this)
                        return
                    }
                    // The file fallback runs only when the intent missed uid or ticket; with both
                    // present, the grant results are ignored.
                    if (uid == null || ticket == null) {
                        grantResults?.forEach { result ->
                            val index = grantResults.indexOf(result)
                            // If WRITE_EXTERNAL_STORAGE is not in permissions, indexOf gives -1
                            // and no result matches.
                            if (permissions != null && index == permissions.indexOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                if (result.grantResult == PackageManager.PERMISSION_GRANTED) {
                                    val file = File(FileUtil.getExternalDirPath(), USER_INFO_FILE_PATH)
                                    if (file.exists()) {
                                        // The whole file is read into a string and parsed as a
                                        // JSON array.
                                        val response = JSON.parseArray(FileUtil.file2String(file))
                                        // A null parse result or an empty array leaves uid and
                                        // ticket unchanged.
                                        if (response != null && response.size > 0) {
                                            // random() picks a uniform index from the array's
                                            // indices; for three entries it yields 0, 1 or 2, and
                                            // the uid and ticket of that entry overwrite both
                                            // fields.
                                            val userInfo = response.getJSONObject((response.indices).random())
                                            uid = userInfo.getString(KEY_UID)
                                            ticket = userInfo.getString(KEY_TICKET)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onPermissionsError(errMsg: String?, permissions: Array<String>?, grantResults: Array<CTPermissionHelper.PermissionResult>?) {
                    if (ASMUtils.getInterface("320bbb3543741cab51a338f9389c5562", 2) != null) {
                        ASMUtils.getInterface("320bbb3543741cab51a338f9389c5562", 2).accessFunc(2, arrayOf(errMsg, permissions, grantResults), this)
                        return
                    }
                    TODO("not implemented")
                }
            })
        }
    }

    /**
     * Supplied by the host business through init: handleLogin receives the non-null uid and
     * ticket, and getExtraPermissions returns permissions that are added to the auto-test request.
     */
    interface AutoTestBusinessConfig {
        fun handleLogin(uid: String, ticket: String)
        fun getExtraPermissions(): Array<String>
    }
}
