/*
 * Holds the payment module's process-wide setup: the application, app id and optional config
 * passed to init. init stores these first, then sets up SOTPCreator, then the SDK. Database and
 * image-loader setup is skipped when the app id matches the fixed host id checked by isCtripAPP.
 * The getters read this shared state, and getApplication falls back to FoundationContextHolder if
 * init never ran.
 */
package ctrip.android.pay.foundation.init

import android.app.Activity
import android.app.Application

import ctrip.android.basebusiness.db.DatabaseHandler
import ctrip.android.bus.Bus
import ctrip.android.pay.foundation.server.creator.SOTPCreator
import ctrip.base.init.ImageLoaderInitUtil
import ctrip.foundation.FoundationContextHolder

object CtripPayInit {
    var INNER_VERSION: String = "825.000"
    private var mAppId = ""
    private var mCtripPayConfig: CtripPayConfig? = null
    private var mApplication: Application? = null

    /**
     * The fields must be assigned before initSDK runs, because initSDK and initDB read
     * mApplication and the app id.
     */
    fun init(application: Application, appId: String, ctripPayConfig: CtripPayConfig?) {
        mApplication = application
        mAppId = appId
        mCtripPayConfig = ctripPayConfig
        SOTPCreator.init()
        initSDK()
    }

    private fun initSDK() {
        // Database and image loader are already set up by the host app itself
        if (isCtripAPP()) {
            return
        }
        initDB()
        ImageLoaderInitUtil.initCtripImageLoader(mApplication)
    }

    fun isCtripAPP(): Boolean {
        // Until init runs, mAppId is empty, so this returns false.
        return mAppId == "99999999"
    }

    fun isSupportSMSVerifyWithTakeSpend(): Boolean {
        return false
    }

    fun getApplication(): Application {
        // Lazily fills the field from FoundationContextHolder when init was never called, and
        // caches that result for later calls.
        if (mApplication == null) {
            mApplication = FoundationContextHolder.getApplication()
        }
        // Throws NullPointerException if both init and the holder left no application.
        return mApplication!!
    }

    val application: Application
        @JvmName("applicationProperty") get() = getApplication()

    val currentActivity: Activity
        get() = FoundationContextHolder.getCurrentActivity()

    fun getCtripPayConfig(): CtripPayConfig? {
        return mCtripPayConfig
    }

    private fun initDB() {
        // Asks the Bus route for a database handler, and upgrades it only when a DatabaseHandler
        // is actually returned.
        val dbObj: Any? = Bus.callData(mApplication, "payment/db/getDatabaseHandler")
        if (dbObj is DatabaseHandler) {
            dbObj.upgradeDatabase(mApplication)
        }
        // Runs whether or not a handler was found or upgraded.
        Bus.callData(mApplication, "payment/db/doAfterDBReady")
    }

}
