/*
 * Drives the ride-progress screen. It sends REST calls for trip progress, order cancellation, the
 * jump checks, the disinfection tip and the security center, and passes the results to the view.
 * Progress and cancel replies are packed into Bundles and posted to EasyRideHandler, which hands
 * the JSON string to the view on the handler's thread. The other callbacks call the view directly.
 * Vendor-cancel polling keeps shared mutable state across requestCancelNonDiDiVendor, the timer
 * task and requestAskNonDiDiVendorCancelResult: the count, start time, interval and total.
 * requestCancelNonDiDiVendor must run first, because it creates the timer and the task.
 */
package com.ctrip.ct.ride.presenter

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.ctrip.ct.common.CorpCommonUtils
import com.ctrip.ct.common.RouterService
import com.ctrip.ct.config.CorpEngine
import com.ctrip.ct.corpfoundation.base.CorpContextHolder
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.corpfoundation.utils.JsonUtils
import com.ctrip.ct.model.crn.CorpMobileRN
import com.ctrip.ct.model.http.CorpHTTPRequest
import com.ctrip.ct.model.http.extension.HttpUtils
import com.ctrip.ct.model.navigator.CorpActivityNavigator
import com.ctrip.ct.ride.RideConfig
import com.ctrip.ct.ride.helper.CorpRideDataHelper
import com.ctrip.ct.ride.model.DisinfectionTipBean
import com.ctrip.ct.util.DeviceUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import ctrip.android.httpv2.CTHTTPCallback
import ctrip.android.httpv2.CTHTTPClient
import ctrip.android.httpv2.CTHTTPError
import ctrip.android.httpv2.CTHTTPRequest
import ctrip.android.httpv2.CTHTTPResponse
import ctrip.android.imkit.utils.LogUtil
import ctrip.foundation.util.StringUtil

import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

import org.json.JSONException

/**
 * Registers itself with the view during construction, so the view can call the presenter as soon
 * as this object exists.
 */
class EasyRidePresenter(internal val view: EasyRideContract.View) : EasyRideContract.Presenter {

    companion object {
        /**
         * The message what codes that tell EasyRideHandler whether a Bundle holds a progress
         * response, with its loadByInit flag, or a cancel response.
         */
        private const val MESSAGE_FETCH = 1
        private const val MESSAGE_CANCEL = 2
    }

    /**
     * Created in init on the constructing thread. Fetch and cancel results therefore reach the
     * view on that thread's Looper, even when they are sent from HTTP callbacks or from
     * cancelOrder's worker thread.
     */
    private val handler: Handler

    /**
     * Counts the result requests in the current cancel attempt. Only the first one (count 1) shows
     * a failure dialog, so errors during later polling stay silent.
     */
    private var askNonDiDiCancelCount = 0
    /**
     * -1 means polling has not started. This field and the two below are set together on the first
     * cancelStatus 1 reply, and requestCancelNonDiDiVendor resets all three.
     */
    private var startPollingTime : Long
    private var pollingMillSeconds: Long
    private var pollingTotalMillSeconds : Long
    /**
     * A new Timer and task are made for each requestCancelNonDiDiVendor call. Reading them before
     * that call throws UninitializedPropertyAccessException.
     */
    private lateinit var askNonDiDiCancelTimer: Timer
    private lateinit var askNonDiDiCancelTask: TimerTask
    /**
     * Assigned only in requestAskDiDiJump, and only for a non-blank id. The polling task built by
     * createAskNonDiDiVendorCancelResultTask reads this field when it runs.
     */
    private lateinit var orderId: String
    /**
     * Holds the delayed re-poll runnables of requestAskDiDiJump. cancelAskDiDiJump clears them,
     * and createAskDiDiJumpHandler replaces the handler.
     */
    internal var askDiDiJumpHandler: Handler
    /**
     * Counts consecutive failed tip lookups. getDisinfectionTip stops sending requests once this
     * reaches 3, and a shown tip resets it to 0.
     */
    private var disinfectionTipRequestFailCount = 0

    /**
     * Holds the presenter through a weak reference so queued messages don't keep it alive. A
     * message that arrives after the presenter is collected is dropped.
     */
    class EasyRideHandler(instance: EasyRidePresenter) : Handler() {

        private val mPresenter = WeakReference<EasyRidePresenter>(instance)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            val mPresenter = mPresenter.get()

            if (mPresenter == null) {
                return
            }

            // Both branches need a non-null "response" string. A message without one does nothing.
            val bundle = msg.data
            when (msg.what) {
                MESSAGE_FETCH -> {
                    bundle?.let {
                        bundle.getString("response")?.let {
                            mPresenter.view.handleFetchResponse(it, bundle.getBoolean("loadByInit"))
                        }
                    }
                }

                MESSAGE_CANCEL -> {
                    bundle?.let {
                        bundle.getString("response")?.let {
                            mPresenter.view.handleCancelResponse(it)
                        }
                    }
                }
            }
        }
    }

    init {
        view.setPresenter(this)
        handler = EasyRideHandler(this)
        askDiDiJumpHandler = Handler()
        // -1 is the "not set" marker that requestAskNonDiDiVendorCancelResult checks before it
        // measures elapsed polling time.
        pollingMillSeconds = -1
        pollingTotalMillSeconds = -1
        startPollingTime = -1
    }

    override fun subscribe() {
    }

    override fun unSubscribe() {
        // Removes every queued fetch and cancel message, so results that arrive late never reach
        // the view. askDiDiJumpHandler and the cancel timer are not touched here.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Fetches trip progress. A 200 reply with a non-empty body is posted as MESSAGE_FETCH. Any
     * other reply, or an error, calls loadProcessFailed with the same loadByInit flag.
     */
    override fun requestRideProcessData(dataHelper: CorpRideDataHelper, loadByInit: Boolean) {
        val dataJson = JSONObject()
        dataJson["status"] = dataHelper.status
        dataJson["orderid"] = dataHelper.orderNumber
        sendLogTrace("o_ride_car_get_process", dataJson)
        try {
            val callback = object : CTHTTPCallback<JSONObject> {

                override fun onError(error: CTHTTPError<*>?) {
                    sendLogTrace("o_ride_car_get_process_failed", error)
                    view.loadProcessFailed(loadByInit)
                }

                override fun onResponse(response: CTHTTPResponse<JSONObject>) {
                    if (response.statusCode == 200 && response.responseBean?.isNotEmpty() == true) {
                        val bundle = Bundle()
                        bundle.putString("response", response?.responseBean?.toJSONString())
                        bundle.putBoolean("loadByInit", loadByInit)

                        val message = Message()
                        message.data = bundle
                        message.what = MESSAGE_FETCH
                        handler.sendMessage(message)
                    } else {
                        sendLogTrace("o_ride_car_get_process_failed", response)
                        view.loadProcessFailed(loadByInit)
                    }
                }
            }

            // If fetchParams can't be parsed, or reading ClientType throws, the catch logs the
            // reason and no request is sent. In that case neither loadProcessFailed nor
            // handleFetchResponse is called.
            val jsonObject = JSON.parseObject(dataHelper.fetchParams)
            val requestBody = JSONObject()
            requestBody["platform"] = "native"
            requestBody["oid"] = dataHelper.orderNumber
            requestBody["ClientType"] = jsonObject["ClientType"]
            // Asks the server to refresh the car when the screen loads for the first time or when
            // the helper requests it explicitly.
            requestBody.put("refreshCar", dataHelper.isLoadedByInit || dataHelper.refreshCar)
            HttpUtils.requestRestApi("onCallServiceSoa", "processing", requestBody, callback, RideConfig.LANGUAGE)
        } catch (e: Exception) {
            e.printStackTrace()
            sendLogTrace("o_ride_car_disable_request_process", "无法执行轮询请求，解析fetchData失败:${e.message}")
        }
    }

    /**
     * Polls until the server decides. redirect fetches the jump URL, showButtonToDiDi opens a
     * dialog, and continue asks again after the server-given pollingMillSeconds. Any other reply
     * ends polling without a message. Example: continue true with pollingMillSeconds 5000 runs
     * this method again 5 s later on askDiDiJumpHandler.
     */
    override fun requestAskDiDiJump(orderId: String) {
        // A blank id returns before orderId is stored, so the lateinit field keeps its earlier
        // value or stays unset.
        if (StringUtil.isBlank(orderId)) {
            return
        }
        this.orderId = orderId
        val params = JSONObject()
        params["oid"] = orderId
        val callback = object : CTHTTPCallback<JSONObject> {
            override fun onError(error: CTHTTPError<out CTHTTPRequest<*>>) {
                sendLogDevTrace("o_corp_didi_ask_jump", error.exception?.errorCode ?: 0)
            }

            override fun onResponse(response: CTHTTPResponse<JSONObject>) {
                val responseBean = response.responseBean ?: return
                val bean = responseBean.getJSONObject("Response")
                bean?.let {
                    // The flags are checked in priority order: redirect wins over
                    // showButtonToDiDi, which wins over continue.
                    if (it.getBooleanValue("redirect")) {
                        requestGetDiDiJumpUrl(orderId)
                        // Drops any re-polls still queued. No new one is posted on this path, so
                        // polling stops here.
                        cancelAskDiDiJump()
                    } else {
                        if (it.getBooleanValue("showButtonToDiDi")) {
                            view.showJumpDiDiDialog()
                            cancelAskDiDiJump()
                        } else {
                            if (it.getBooleanValue("continue")) {
                                askDiDiJumpHandler.postDelayed(object : Runnable {
                                    override fun run() {
                                        requestAskDiDiJump(orderId)
                                    }

                                }, it.getLongValue("pollingMillSeconds"))
                            }
                        }
                    }
                } ?: run {
                    // Reached when the reply has a body but no Response object. The server's error
                    // fields are logged and polling stops.
                    sendLogDevTrace("o_corp_didi_ask_jump", response)
                }
            }

        }
        HttpUtils.requestRestApi("onCallServiceSoa", "askDiDiJump", params, callback, RideConfig.LANGUAGE)
    }

    /**
     * Removes only the runnables still waiting. A request already in flight can still call back
     * and post a new delayed re-ask.
     */
    override fun cancelAskDiDiJump() {
        askDiDiJumpHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Replaces the handler with a new one bound to the calling thread. Runnables queued on the old
     * handler are not removed by this call.
     */
    override fun createAskDiDiJumpHandler() {
        askDiDiJumpHandler = Handler()
    }

    /**
     * Starts a non-vendor cancellation. It resets the polling state, prepares a new timer and
     * task, and sends the cancel request. A success reply starts the result checks. An error or a
     * non-success reply shows the fail dialog with the server's ErrorMessage, or with an empty
     * string.
     */
    override fun requestCancelNonDiDiVendor(orderId: String) {
        askNonDiDiCancelCount = 0
        startPollingTime = -1
        pollingMillSeconds = -1
        pollingTotalMillSeconds = -1
        // The timer and task are created before the request so that the result callback can
        // schedule them. A cancelled java.util.Timer can't be used again, which is why each
        // attempt gets its own.
        if (::askNonDiDiCancelTimer.isInitialized) {
            askNonDiDiCancelTimer.cancel()
        }
        askNonDiDiCancelTimer = Timer()
        askNonDiDiCancelTask = createAskNonDiDiVendorCancelResultTask()
        val params = JSONObject()
        params["oid"] = orderId
        params["channel"] = "native"
        // Puts the app version name straight after "Android" with no separator. For example,
        // version 8.1.0 gives "Android8.1.0".
        params["SecondaryChannel"] = "Android" + DeviceUtils.getVersionName(CorpContextHolder.getApplication())
        val callback = object : CTHTTPCallback<JSONObject> {
            override fun onError(error: CTHTTPError<out CTHTTPRequest<*>>) {
                view.showFailDialog("")
                sendLogDevTrace("o_corp_didi_non_cancel", error.exception?.errorCode ?: 0)
            }

            override fun onResponse(response: CTHTTPResponse<JSONObject>) {
                val responseBean = response.responseBean ?: return
                val bean = responseBean.getJSONObject("Response")
                if (bean != null && bean.getBooleanValue("success")) {
                    requestAskNonDiDiVendorCancelResult(orderId)
                } else {
                    view.showFailDialog(responseBean.getString("ErrorMessage") ?: "")
                    sendLogDevTrace("o_corp_didi_non_cancel", response)
                }
            }
        }
        HttpUtils.requestRestApi("onCallServiceSoa", "cancelNonDiDiVendor", params, callback, RideConfig.LANGUAGE)
    }

    /**
     * Runs on a new thread. It builds the body from cancelParams, adds Check, and POSTs it to
     * cancelUrl. A 200 reply with a non-empty body is posted to handler as MESSAGE_CANCEL. Errors
     * are only logged, so the view gets no callback when cancelling fails.
     */
    override fun cancelOrder(dataHelper: CorpRideDataHelper, checked: Boolean) {
        val runnable = Runnable {
            try {
                val gson = Gson()
                val type = object : TypeToken<Map<String, String>>() {}.type
                // cancelParams must be a JSON object with string values. If parsing fails, or
                // gives no map, the catch ends the thread and nothing is sent.
                val map = gson.fromJson<MutableMap<String, String>>(dataHelper.cancelParams, type)
                map["Check"] = if (checked) "1" else "0"
                CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequestForJson(dataHelper.cancelUrl, map).method(CTHTTPRequest.HTTPMethod.POST), object : CTHTTPCallback<JSONObject> {
                    override fun onError(error: CTHTTPError<out CTHTTPRequest<*>>?) {
                        if (error != null && error.exception != null && error.exception.message != null) {
                            LogUtil.e(error.exception.message!!)
                        }
                    }

                    override fun onResponse(response: CTHTTPResponse<JSONObject>) {
                        if (response.statusCode == 200 && response.responseBean?.isNotEmpty() == true) {
                            val bundle = Bundle()
                            bundle.putString("response", response.responseBean.toJSONString())
                            val message = Message()
                            message.data = bundle
                            message.what = MESSAGE_CANCEL
                            handler.sendMessage(message)
                        }
                    }

                })
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        val thread = Thread(runnable)
        thread.start()
    }

    /**
     * Reports the final status to the caller, then finishes the activity and logs the result. A
     * CRN caller gets an event named by progressOut, with status added to the response. A web
     * caller gets a JS call on the current WebView. Example: progressOut "onDone" with status 2
     * runs onDone(2,{...}).
     */
    override fun finishOrder(activity: Activity?, dataHelper: CorpRideDataHelper, status: Int, response: org.json.JSONObject) {
        if (dataHelper.isFromCRN) {
            try {
                // Changes the response object passed in, so in the CRN branch the status also
                // appears in the data logged below.
                response.put("status", status)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            CorpMobileRN.sendEventToCRN(dataHelper.progressOut, response)
        } else {
            val listener = CorpEngine.getInstance().currentWebView()
            // No JS runs when there is no current WebView, but the activity is still finished
            // after this.
            listener?.executeJS(dataHelper.progressOut + "(" + status + "," + response.toString() + ")", null)
        }
        CorpActivityNavigator.getInstance().finishActivity(activity)
        val dataJson = HashMap<String, Any>()
        dataJson["tag"] = status
        dataJson["data"] = response
        sendLogTrace("o_ride_car_finish_servicing", dataJson)
    }

    /**
     * Sends one tip request unless three consecutive failures have already been counted. A valid
     * result (isResult true) resets the count and shows the dialog. Example: three failed replies
     * raise the count from 0 to 3, and every later call returns at once.
     */
    override fun getDisinfectionTip(dataHelper: CorpRideDataHelper) {
        if (disinfectionTipRequestFailCount >= 3) {
            return
        }
        val requestBean = JSONObject()
        requestBean["OrderId"] = dataHelper.orderNumber
        requestBean["Language"] = "zh-cn"
        requestBean["ProductType"] = 6
        CtripActionLogUtil.logDevTrace("o_ride_car_request_disinfection_tip", null)
        val callback = object : CTHTTPCallback<JSONObject> {
            override fun onError(error: CTHTTPError<out CTHTTPRequest<*>>?) {
                // A network error counts as a failure in the same way as a bad reply does.
                sendLogTrace("o_ride_car_get_disinfection_tip_fail", error?.exception?.message)
                disinfectionTipRequestFailCount++
            }

            override fun onResponse(response: CTHTTPResponse<JSONObject>) {
                sendLogTrace("o_ride_car_get_disinfection_tip_success", response.responseBean)
                val response = response.responseBean
                // Each failing step below adds exactly one to the counter: an empty body, no
                // Response key, an empty Response, a bean that can't be parsed, isResult false, or
                // a JSONException.
                if (!TextUtils.isEmpty(response?.toJSONString())) {
                    try {
                        // Parses the fastjson body again with org.json so that has and
                        // optJSONObject can check for the Response key and whether it is empty.
                        val jsonObject = org.json.JSONObject(response?.toJSONString())

                        if (jsonObject.has("Response")) {
                            val obj = jsonObject.optJSONObject("Response")
                            if (obj != null && obj.length() != 0) {
                                val bean = JsonUtils.fromJson(obj.toString(), DisinfectionTipBean::class.java)
                                bean?.let {
                                    if (it.isResult) {
                                        disinfectionTipRequestFailCount = 0
                                        view.showDisinfectionTipDialog(it)
                                    } else {
                                        disinfectionTipRequestFailCount++
                                    }
                                } ?: run {
                                    disinfectionTipRequestFailCount++
                                }
                            } else {
                                disinfectionTipRequestFailCount++
                            }
                        } else {
                            disinfectionTipRequestFailCount++
                        }
                    } catch (e: JSONException) {
                        disinfectionTipRequestFailCount++
                        e.printStackTrace()
                    }
                } else {
                    disinfectionTipRequestFailCount++
                }
            }

        }
        HttpUtils.requestRestApi("CorpCarCommonService", "getDisinfectionTip", requestBean, callback, RideConfig.LANGUAGE)
    }

    /**
     * Opens the claim H5 page for the current environment with the order number and status.
     * Nothing happens if the URL can't be assembled.
     */
    override fun goH5Claim(dataHelper: CorpRideDataHelper, location: String) {
        val endPoint = CorpCommonUtils.assembleH5JumpUrlWithCurrentEnv("/dy_3_Car/H5Claim/H5Claim")
        endPoint?.let {
            val uriBuilder = Uri.parse(endPoint)
                    .buildUpon()
                    .appendQueryParameter("orderNumber", dataHelper.orderNumber)
                    .appendQueryParameter("orderStatus", dataHelper.status.toString())

            // Status 3 adds map mode, the user's location and notBoardedKey. Example: status 3
            // with location "x" appends mapType=1&userLocation=x&notBoardedKey=… after the order
            // parameters.
            if (dataHelper.status == 3) {
                uriBuilder
                        .appendQueryParameter("mapType", "1")
                        .appendQueryParameter("userLocation", location)
                        .appendQueryParameter("notBoardedKey", dataHelper.notBoardedKey)
            }

            RouterService.startWebViewActivity(uriBuilder.build().toString())
            val dataJson = HashMap<String, Any>()
            dataJson["url"] = uriBuilder
            sendLogTrace("o_ride_car_jump_h5_claim", dataJson)
        }
    }

    /**
     * Fetches security-center data with an empty body and saves it through CorpRideDataHelper's
     * static setters. A key missing from Response leaves its stored value unchanged. Errors and
     * non-200 replies are ignored.
     */
    override fun getEmergencyContact() {
        HttpUtils.requestRestApi("CorpCarCommonService", "securityCenter", com.alibaba.fastjson.JSONObject(), object : CTHTTPCallback<JSONObject> {
            override fun onResponse(response: CTHTTPResponse<JSONObject>?) {
                if (response != null && response.statusCode == 200) {
                    val responseData = response.responseBean as JSONObject?
                    val data = responseData?.getJSONObject("Response")
                    if (data != null) {
                        if (data.containsKey("urgentContact")) {
                            CorpRideDataHelper.emergencyContactExisted = data.getBoolean("urgentContact")
                        }
                        if (data.containsKey("url")) {
                            CorpRideDataHelper.safeCenterPageJumpUrl = data.getString("url")
                        }
                    }
                }
            }

            override fun onError(error: CTHTTPError<*>?) {}

        }, RideConfig.LANGUAGE)
    }

    /**
     * Each call returns a new task. Its run reads the orderId field at that moment, not a value
     * captured here.
     */
    private fun createAskNonDiDiVendorCancelResultTask(): TimerTask {
        return object : TimerTask() {
            override fun run() {
                requestAskNonDiDiVendorCancelResult(orderId)
            }

        }
    }

    /**
     * Runs once after the cancel succeeds, then on every Timer tick on the Timer's thread. The
     * first cancelStatus 1 reply records the start time and the server's intervals and starts a
     * fixed-delay schedule; later 1 replies just keep polling. Status 2 fetches the jump URL and
     * stops the timer. Status 3 shows failedMessage and stops. Example: interval 3000 and total
     * 30000 poll about every 3 s, and the first tick after 30 s jumps.
     */
    private fun requestAskNonDiDiVendorCancelResult(orderId: String?) {
        // Polling time is used up: stop polling and go to DiDi
        if (startPollingTime != -1L && pollingTotalMillSeconds != -1L) {
            if (System.currentTimeMillis() - startPollingTime > pollingTotalMillSeconds) {
                requestGetDiDiJumpUrl(orderId)
                askNonDiDiCancelTimer.cancel()
                askNonDiDiCancelTask.cancel()
                return
            }
        }

        // The count goes up before the request is sent, so the callbacks can tell the first
        // request (count 1) apart from the timer-driven ones.
        askNonDiDiCancelCount++
        val params = JSONObject()
        params["oid"] = orderId
        val callback = object : CTHTTPCallback<JSONObject> {
            override fun onError(error: CTHTTPError<out CTHTTPRequest<*>>) {
                if (askNonDiDiCancelCount == 1) {
                    view.showFailDialog("")
                }
                sendLogDevTrace("o_corp_didi_non_cancel_result", error.exception?.errorCode ?: 0)
            }

            override fun onResponse(response: CTHTTPResponse<JSONObject>) {
                val responseBean = response.responseBean ?: return
                val bean = responseBean.getJSONObject("Response")
                bean?.also {
                    // Any other cancelStatus value changes nothing, and an already scheduled timer
                    // keeps ticking.
                    when (it.getIntValue("cancelStatus")) {
                        1 -> {
                            // This guard makes sure the task is scheduled only once. Scheduling
                            // the same TimerTask again would throw IllegalStateException.
                            if (pollingMillSeconds == -1L || pollingTotalMillSeconds == -1L) {
                                startPollingTime = System.currentTimeMillis()
                                pollingMillSeconds = it.getLongValue("pollingMillSeconds")
                                pollingTotalMillSeconds = it.getLongValue("pollingTotalMillSeconds")
                                askNonDiDiCancelTimer.schedule(askNonDiDiCancelTask, pollingMillSeconds, pollingMillSeconds)
                            }
                        }

                        2 -> {
                            requestGetDiDiJumpUrl(orderId)
                            askNonDiDiCancelTimer.cancel()
                            askNonDiDiCancelTask.cancel()
                        }
                        3 -> {
                            view.showFailDialog(it.getString("failedMessage") ?: "")
                            askNonDiDiCancelTimer.cancel()
                            askNonDiDiCancelTask.cancel()
                        }
                    }
                } ?: run {
                    if (askNonDiDiCancelCount == 1) {
                        view.showFailDialog(responseBean.getString("ErrorMessage") ?: "")
                    }
                    sendLogDevTrace("o_corp_didi_non_cancel_result", response)
                }
            }

        }
        HttpUtils.requestRestApi("onCallServiceSoa", "askNonDiDiVendorCancelResult", params, callback, RideConfig.LANGUAGE)
    }

    /**
     * Requests the jump URL. A blank url, or a reply without Response, shows the fail dialog with
     * the server's ErrorMessage. Otherwise the view gets the URL through jumpDiDi.
     */
    internal fun requestGetDiDiJumpUrl(orderId: String?) {
        val params = JSONObject()
        params["oid"] = orderId
        val callback = object : CTHTTPCallback<JSONObject> {

            override fun onError(error: CTHTTPError<out CTHTTPRequest<*>>) {
                view.showFailDialog("")
                sendLogDevTrace("o_corp_didi_jump_url", error.exception?.errorCode ?: 0)
            }

            override fun onResponse(response: CTHTTPResponse<JSONObject>) {
                val responseBean = response.responseBean ?: return
                val bean = responseBean.getJSONObject("Response")
                bean?.let {
                    // A missing url key becomes an empty string, so it takes the same blank-URL
                    // failure path.
                    val url = it.getString("url") ?: ""
                    if (StringUtil.isBlank(url)) {
                        view.showFailDialog(responseBean.getString("ErrorMessage") ?: "")
                    } else {
                        view.jumpDiDi(url)
                    }
                } ?: run {
                    view.showFailDialog(responseBean.getString("ErrorMessage") ?: "")
                    sendLogDevTrace("o_corp_didi_jump_url", response)
                }
            }

        }
        HttpUtils.requestRestApi("onCallServiceSoa", "getDiDiJumpUrl", params, callback, RideConfig.LANGUAGE)
    }

    /**
     * All user-action traces go through here, with extendInfo passed on as given, including null.
     */
    private fun sendLogTrace(codeName: String, extendInfo: Any?) {
        CtripActionLogUtil.logTrace(codeName, extendInfo)
    }

    /**
     * Logs the server's ErrorMessage and ErrorCode, using empty strings when they are absent. A
     * reply with no body logs an empty map.
     */
    private fun sendLogDevTrace(codeName: String, response: CTHTTPResponse<JSONObject>) {
        val extendInfo = HashMap<String, String>()
        val responseBean = response.responseBean
        if (responseBean != null) {
            extendInfo["errorMessage"] = responseBean.getString("ErrorMessage") ?: ""
            extendInfo["errorCode"] = responseBean.getString("ErrorCode") ?: ""
        }
        CtripActionLogUtil.logDevTrace(codeName, extendInfo)
    }

    /**
     * Used for transport errors. Callers pass 0 when the error has no exception or no code.
     */
    private fun sendLogDevTrace(codeName: String, errorCode: Int) {
        val extendInfo = HashMap<String, String>()
        extendInfo["errorCode"] = errorCode.toString()
        CtripActionLogUtil.logDevTrace(codeName, extendInfo)
    }
}
