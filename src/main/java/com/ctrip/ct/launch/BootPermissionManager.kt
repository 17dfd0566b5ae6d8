/*
 * Holds app startup behind a stored consent flag. Until consent is given, device-number
 * collection, action logging, crash upload, network, location and network-state reporting stay
 * switched to blocked. Once consent is granted, those blocks are lifted and the base libraries,
 * APM, ads and debug tooling are initialized. doInitForBootPermission is the launch entry point
 * and reads the flag from shared preferences. onBootPermissionGranted runs the same granted path
 * when the user accepts, then persists the flag. The granted path ends on a background thread
 * running lazyClassLoader, which handles version check, crash collection, IM, a connectivity
 * receiver, location and push.
 */
package com.ctrip.ct.launch

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.text.TextUtils
import android.util.Log

import com.alibaba.fastjson.JSONObject
import com.baidu.mapapi.SDKInitializer
import com.ctrip.apm.lib.CTApm
import com.ctrip.apm.lib.CTApmConfig
import com.ctrip.apm.lib.CTApmDeviceInfoProvider
import com.ctrip.apm.lib.CTApmMode
import com.ctrip.apm.lib.CTApmPageInfoProvider
import com.ctrip.apm.lib.Log4Apm
import com.ctrip.apm.lib.provider.ApmCurrentPageInfo
import com.ctrip.apm.lib.provider.ApmPageInfo
import com.ctrip.apm.lib.provider.OnGetPageIdCallback
import com.ctrip.apm.lib.provider.PageType
import com.ctrip.ct.ad.ADSDKUtils
import com.ctrip.ct.ad.MSAUtil
import com.ctrip.ct.base.db.DBManager
import com.ctrip.ct.config.CorpConfig
import com.ctrip.ct.config.IMSDKManager
import com.ctrip.ct.config.LoginConfig
import com.ctrip.ct.corpfoundation.base.Config
import com.ctrip.ct.corpfoundation.base.CorpContextHolder
import com.ctrip.ct.corpfoundation.base.CorpLog
import com.ctrip.ct.corpfoundation.base.Env
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.dokit.DokitHook
import com.ctrip.ct.model.handler.DeviceApp
import com.ctrip.ct.model.http.HttpApis
import com.ctrip.ct.model.http.extension.HttpUtils
import com.ctrip.ct.model.receiver.NetWorkReceiver
import com.ctrip.ct.ui.presenter.BusinessPresenter
import com.ctrip.ct.util.AppUtils
import com.ctrip.ct.util.BadgeUtils
import com.ctrip.ct.util.CTLocationConfigInit
import com.ctrip.ct.util.CookieUtils
import com.ctrip.ct.util.CorpNetworkUtils
import com.ctrip.ct.util.CorpPageUtil
import com.ctrip.ct.util.DeviceUtils
import com.ctrip.ct.util.SharedPrefUtils

import ctrip.android.basebusiness.env.Package
import ctrip.android.common.BaseLibsInit
import ctrip.android.common.CrashCollectInit
import ctrip.android.crash.CtripCrashManager
import ctrip.android.http.CtripHTTPClientV2
import ctrip.android.httpv2.CTHTTPCallback
import ctrip.android.httpv2.CTHTTPError
import ctrip.android.httpv2.CTHTTPResponse
import ctrip.android.imkit.manager.ChatReceiverManager
import ctrip.android.location.CTLocationManager
import ctrip.android.network.NetworkConfigManager
import ctrip.android.pkg.PackageManager
import ctrip.android.pushsdk.PushSDK
import ctrip.android.pushsdk.PushSDKConfig
import ctrip.android.service.ServiceLog
import ctrip.android.service.abtest.CtripABTestingManager
import ctrip.android.service.clientinfo.ClientID
import ctrip.android.service.clientinfo.ClientIDManager
import ctrip.android.service.mobileconfig.CtripMobileConfigManager
import ctrip.business.orm.DbManage
import ctrip.foundation.config.AppInfoConfig
import ctrip.foundation.util.NetworkStateUtil

import java.util.Calendar

import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

object BootPermissionManager {
    private const val tag = "BootPermissionManager"
    /**
     * Preference key for the consent flag. It is read at every launch and written only after the
     * granted initialization has returned.
     */
    private const val PREF_BOOT_PERMISSION = "boot_permission_dialog_show"
    @JvmField var isBootPermissionGranted = false

    @JvmStatic fun doInitForBootPermission() {
        // A missing key defaults to false, so a first launch always takes the blocked path.
        isBootPermissionGranted = SharedPrefUtils.getBoolean(PREF_BOOT_PERMISSION, false)
        if (isBootPermissionGranted) {
            doInitWhenBootPermissionGranted()
        } else {
            doInitWhenBootPermissionNotGranted()
        }
    }

    /**
     * The current flag is not checked, so a second call reruns the whole granted initialization.
     */
    @JvmStatic fun onBootPermissionGranted() {
        isBootPermissionGranted = true
        doInitWhenBootPermissionGranted()
        // This is written after initialization. If any init step throws, the flag is not persisted
        // and the next launch starts blocked again.
        SharedPrefUtils.putBoolean(PREF_BOOT_PERMISSION, true)
    }

    /**
     * Only sets block switches on each component and starts no SDK, so it is cheap to run on every
     * launch before consent.
     */
    private fun doInitWhenBootPermissionNotGranted() {
        DeviceUtils.needBlock = true
        CtripActionLogUtil.setNeedBlock(true)
        CtripCrashManager.setBlockCrashSender(true)
        NetworkConfigManager.getInstance().blockAllNetwork()
        CTLocationManager.setNeedBlock(true)
        NetworkStateUtil.setBlock(true)
        CorpNetworkUtils.needBlock = true
        CrashCollectInit.setNeedBlock(false)
    }

    /**
     * Order matters here. Block switches are cleared and the device fields on CorpConfig are
     * filled before the libraries that use them (base libs, action logging, APM) are initialized.
     */
    private fun doInitWhenBootPermissionGranted() {
        DeviceUtils.needBlock = false
        CorpConfig.isDebuggable = AppUtils.isDebuggable(CorpConfig.appContext)
        CorpConfig.GLOBAL_DEVICE_NO = AppUtils.getDeviceNO(CorpConfig.appContext)
        CorpConfig.GLOBAL_DEVICE_NO_TYPE = AppUtils.getDeviceNOType()
        CorpLog.e(tag, AppUtils.getDeviceNO(CorpConfig.appContext))
        CtripCrashManager.swipeCrashSenderBlock()
        CtripCrashManager.setBlockCrashSender(false)
        NetworkConfigManager.getInstance().swipeAllBlockedNetwork()
        CTLocationConfigInit.initLocationParams()
        CTLocationManager.setNeedBlock(false)
        NetworkStateUtil.setBlock(false)
        CorpNetworkUtils.needBlock = false
        SDKInitializer.initialize(CorpConfig.appContext)
        // Must follow the network unblocking above, because initBaseLib sends the client-ID
        // request and the package download request.
        initBaseLib()
        CtripActionLogUtil.setNeedBlock(false)
        // ClientID.getClientID() is read at this moment, while the client-ID request started in
        // initBaseLib may still be pending.
        CtripActionLogUtil.initAppEnvironment(ClientID.getClientID(), Env.isDebug)
        ADSDKUtils.init()
        initApm()
        DokitHook.initDokit(CorpContextHolder.getApplication())
        // The remaining startup work runs on a new plain thread, so this method returns without
        // waiting. Everything in lazyClassLoader, including the blocking HTTP call in initIM, runs
        // off the calling thread.
        Thread(Runnable { lazyClassLoader() }).start()
    }

    /**
     * Builds the APM configuration, fills the static device-info fields and installs a page-info
     * provider, then calls CTApm.init. The provider answers later queries from CorpPageUtil state
     * at query time.
     */
    private fun initApm() {
        val apmConfigBuilder = CTApmConfig.CTApmConfigBuilder.aCTApmConfig()
        // Debug messages are dropped; only error messages reach logcat under this object's tag.
        apmConfigBuilder.logger(object : Log4Apm.Logger {
            override fun d(message: String) {
            }

            override fun e(message: String) {
                Log.e(tag, message)
            }
        })
                .tracer(object : Log4Apm.Tracer {
                    override fun trace(key: String, tags: Map<String, *>) {
                        val s = "[TRACE] key:$key,tags:$tags"
                    }
                })
                .cTApmMode(CTApmMode.RELEASE)
                .reportAppId("100205112")

        // These provider fields are assigned before CTApm.init, so the values are already in place
        // when init runs.
        CTApmDeviceInfoProvider.userId = AppInfoConfig.getUserId()
        CTApmDeviceInfoProvider.clientCode = AppInfoConfig.getClientId()
        CTApmDeviceInfoProvider.deviceId = AppInfoConfig.getDeviceId()
        CTApmDeviceInfoProvider.appLocale = "zh-CN"
        CTApmDeviceInfoProvider.buildId = Package.getPackageBuildID()
        CTApmPageInfoProvider.setPageInfoProvider(object : OnGetPageIdCallback {
            // Always returns a non-null object. When CorpPageUtil has no current page, the type,
            // id and page object keep their defaults.
            override fun getCurrentPageInfo(): ApmCurrentPageInfo? {
                val apmCurrentPageInfo = ApmCurrentPageInfo()
                val currentPageInfo = CorpPageUtil.getCurrentPageInfo()
                if (null != currentPageInfo) {
                    apmCurrentPageInfo.pageType = getPageType(currentPageInfo.pageType)
                    apmCurrentPageInfo.pageId = currentPageInfo.pageId
                    apmCurrentPageInfo.pageObject = currentPageInfo.page
                }
                return apmCurrentPageInfo
            }

            // CRN pages take the current page's id, or the page object's hash code as a string
            // when there is no current page. Every other object is treated as native and gets its
            // id from CorpPageUtil.getPageIdOfNativePage.
            override fun getPageInfoBy(page: Any): ApmPageInfo? {
                val apmPageInfo = ApmPageInfo()
                if (CorpPageUtil.isCRN(page)) {
                    apmPageInfo.pageType = PageType.CRN
                    val currentPageInfo = CorpPageUtil.getCurrentPageInfo()
                    if (null != currentPageInfo) {
                        apmPageInfo.pageId = currentPageInfo.pageId
                    } else {
                        apmPageInfo.pageId = page.hashCode().toString()
                    }
                } else {
                    apmPageInfo.pageType = PageType.NATIVE
                    apmPageInfo.pageId = CorpPageUtil.getPageIdOfNativePage(page)
                }
                return apmPageInfo
            }

            // Compares by identity; any CorpPageUtil type other than NATIVE or CRN maps to OTHER.
            private fun getPageType(pageType: CorpPageUtil.PageType): PageType {
                return if (pageType === CorpPageUtil.PageType.NATIVE)
                    PageType.NATIVE
                else if (pageType === CorpPageUtil.PageType.CRN)
                    PageType.CRN
                else
                    PageType.OTHER
            }
        })
        CTApm.init(CorpConfig.appContext, apmConfigBuilder.build())
    }

    /**
     * Runs base libraries, then action-log environment and globals, then database context and
     * upgrade. It then starts async client-ID creation and, without waiting for it, requests the
     * package download.
     */
    private fun initBaseLib() {
        BaseLibsInit.init(CorpConfig.appContext)
        CtripActionLogUtil.initAppEnvironment(ClientID.getClientID(), Env.isDebug)
        CtripActionLogUtil.addGlobalVars(AppUtils.getChannelName(), ClientID.getClientID())
        //数据库相关
        DbManage.setContext(CorpConfig.appContext)
        DBManager.doDatabaseUpgrade(CorpConfig.appContext)
        //clientId
        ServiceLog.serverLogOpen = true
        // On success the id is saved first, so the AB-test request, mobile-config request and UBT
        // init that follow see the new id. On failure only a log line is written and none of those
        // run.
        ClientIDManager.sendCreateClientID(CorpConfig.appContext, "5112", object : ClientIDManager.OnGetClientResult {
            override fun onFailed() {
                CorpLog.e(tag, "clientId create failed")
            }

            override fun onSuccess(clientId: String) {
                CorpLog.e(tag, "clientId create success: " + clientId)
                ClientID.saveClientID(clientId)
                //AB测试
                CtripABTestingManager.getInstance().sendGetABTestModels()
                CtripMobileConfigManager.sendGetMobileConfigs(object : CtripMobileConfigManager.CtripMobileConfigCallBack {
                    override fun mobileConfigCallback(isSuccess: Boolean) {
                        CorpLog.e(tag, "sendGetMobileConfigs: " + isSuccess)
                    }
                })
                //UBTFramework
                BaseLibsInit.initUBT(CorpConfig.appContext)

            }
        }, false)
        //下载包
        PackageManager.requestAndDownloadNewestPackagesIfNeed()
    }

    /**
     * Performs two independent tasks. One is an async REST call that decides the IM SDK mode. The
     * other is a synchronous request on the current thread that sends tokens and passes the
     * response headers to HttpUtils.
     */
    private fun initIM() {
        HttpUtils.requestRestApi("CorpFrontendIMService", "updateIMGraySwitch", object : CTHTTPCallback<JSONObject> {
            override fun onError(ctHttpError: CTHTTPError<*>?) {
                // On failure the last saved switch is used, or false if none was ever saved.
                IMSDKManager.initIMSDK(SharedPrefUtils.getBoolean("isUpdateIM", false))
                ChatReceiverManager.registerReceivers()
            }

            override fun onResponse(ctHttpResponse: CTHTTPResponse<JSONObject>) {
                // Both the bean and its "Response" object must exist; otherwise control goes to
                // onError(null). Either way, IM is initialized and receivers are registered
                // exactly once per call.
                if (ctHttpResponse.responseBean != null && ctHttpResponse.responseBean.getJSONObject("Response") != null) {
                    val isUpdateIM = ctHttpResponse.responseBean.getJSONObject("Response").getBooleanValue("isUpdateIM")
                    // Saved so a later failed request can fall back to this value.
                    SharedPrefUtils.putBoolean("isUpdateIM", isUpdateIM)
                    IMSDKManager.initIMSDK(isUpdateIM)
                    ChatReceiverManager.registerReceivers()
                } else {
                    onError(null)
                }
            }
        })
        // Any exception here, including a network failure, is printed and swallowed, so
        // lazyClassLoader continues with the next steps.
        try {
            val ver_url = HttpUtils.apiToAbsLocationWithoutDir("restapi/restapi")
            val GE_url = ver_url + "?operation=setCticket&serviceName=corpfrontendbasiccommon"
            var params = JSONObject()
            params.put("operation", "setCticket")
            params.put("serviceName", "corpfrontendbasiccommon")
            params.put("token", LoginConfig.getToken())
            params.put("sToken", CookieUtils.getValue("sToken"))
            params.put("language", Config.CURRENT_LANGUAGE)
            // Current time as epoch milliseconds.
            params.put("GE", Calendar.getInstance().getTimeInMillis())
            params.put("pu", "0.00000001")
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    params.toJSONString())
            val client = CtripHTTPClientV2.getInstance().getOkHttpClient()
            // The request is built as a GET. It becomes a POST carrying the JSON params only when
            // a cookie exists for the URL; with no cookie it stays a GET without the body.
            var GERequest = Request.Builder().url(GE_url).get().headers(HttpApis.createHeaders(GE_url)).build()

            val myCookieStr = CookieUtils.getCookiesByUrl(GE_url)
            if (!TextUtils.isEmpty(myCookieStr)) {
                GERequest = GERequest.newBuilder().addHeader("cookie", myCookieStr).post(body).build()
            }
            // execute() blocks until the response arrives. When reached through
            // doInitWhenBootPermissionGranted, this runs on that method's background thread.
            HttpUtils.handleResponseHeader(client.newCall(GERequest).execute())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /***
     * 延迟加载的逻辑
     */
    internal fun lazyClassLoader() {
        BusinessPresenter.getInstance().startCheckVersion(true)
        CrashCollectInit.setNeedBlock(false)
        CrashCollectInit.initCrash(CorpConfig.appContext)

        initIM()
        // Registered on the application context, so it receives connectivity changes regardless of
        // which activity is showing.
        val receiver = NetWorkReceiver()
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        CorpConfig.appContext.registerReceiver(receiver, filter)
        // Depends on location having been unblocked earlier in the granted path.
        updateGeoAddress()
        MSAUtil.initMSASDK(CorpConfig.appContext)
        startupPushService()
        DeviceApp.setPushToken()
        CorpLog.e("BootPermissionManager", "PushToken: ${CorpConfig.PUSH_TOKEN}")
        BadgeUtils.setHWBadge(0)
    }

    private fun startupPushService() {
        // Always uses the production push environment with debugging off. The client id is read at
        // this moment, so it is whatever has been saved by then.
        val pushEnv = PushSDKConfig.PushEnv.PRO
        val config = PushSDKConfig.builder().setAppId("5112").setClientId(ClientID.getClientID())
                .setContext(CorpConfig.appContext).setPushEnv(pushEnv).setDisableCtripForCondition(true).setDebugable(false).build()
        PushSDK.getInstance().init(config)
        PushSDK.getInstance().startPush()
    }

    private fun updateGeoAddress() {
        val locationManager = CTLocationManager.getInstance(CorpConfig.appContext)
        // Starts locating under the "CORP" key through the shared CTLocationManager instance for
        // the application context.
        locationManager.startLocating("CORP")
    }
}
