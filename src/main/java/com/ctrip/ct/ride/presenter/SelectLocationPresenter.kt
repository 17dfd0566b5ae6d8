/*
 * Turns two view requests into REST calls to onCallServiceSoa and pushes the results back to the
 * SelectLocationContract.View. fuzzySearch sends a keyword payload to searchFuzzyAddress and hands
 * the raw reply string to the view, while getCompanyAddress sends a search request whose reply is
 * parsed here into corp and station address lists. Each request uses an anonymous CTHTTPCallback
 * that only delegates to a private error or response handler, and failures reach the user through
 * view.showConfirm with the network-error string. Every method first asks ASMUtils.getInterface
 * for a handler under its key and index; when one is returned, the arguments go to accessFunc and
 * the method's own body is skipped.
 */
package com.ctrip.ct.ride.presenter

import android.content.Context
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.ctrip.ct.R
import com.ctrip.ct.corpfoundation.base.CorpLog
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.corpfoundation.utils.JsonUtils
import com.ctrip.ct.map.common.CorpMapUtils
import com.ctrip.ct.model.dto.CarServiceAddress
import com.ctrip.ct.model.dto.GpsInfo
import com.ctrip.ct.model.dto.TravelDateBean
import com.ctrip.ct.model.http.extension.HttpUtils
import com.ctrip.ct.ride.RideConfig
import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.httpv2.CTHTTPCallback
import ctrip.android.httpv2.CTHTTPError
import ctrip.android.httpv2.CTHTTPResponse

import org.json.JSONException

/**
 * Keeps only the Context, used to read the error string, and the view; it holds no per-request
 * state, so every reply is applied to the view on its own.
 */
class SelectLocationPresenter(private val mContext: Context, private val view: SelectLocationContract.View):SelectLocationContract.Presenter {



    /**
     * Registration happens during construction, so the view has its presenter as soon as this
     * object exists.
     */
    init {
        view.setPresenter(this)
    }







    private fun searchFuzzyAddressByRestApi(request: Map<String, Any?>, callback: CTHTTPCallback<JSONObject>) {
        if (ASMUtils.getInterface("48c8f8ff8c66f8fd4146f6015d6a9f9e", 2) != null) {
            ASMUtils.getInterface("48c8f8ff8c66f8fd4146f6015d6a9f9e", 2).accessFunc(2, arrayOf(request, callback), this)
            return
        }
        // The map is written to a JSON string and parsed back because requestRestApi takes a
        // fastjson JSONObject, as searchByRestApi shows.
        HttpUtils.requestRestApi("onCallServiceSoa", "searchFuzzyAddress", JSON.parseObject(JSON.toJSONString(request)),
                callback, RideConfig.LANGUAGE)
    }


    /**
     * 根据关键字模糊搜索地址 用restApi实现的
     */
    override fun fuzzySearch(keyWord: String, cityId: String?, searchType: String, searchPage: Int, site: Int?) {
        if (ASMUtils.getInterface("48c8f8ff8c66f8fd4146f6015d6a9f9e", 1) != null) {
            ASMUtils.getInterface("48c8f8ff8c66f8fd4146f6015d6a9f9e", 1).accessFunc(1, arrayOf(keyWord,cityId,searchType,searchPage,site), this)
            return
        }
        // MapType is always the string "0"; City is set here but replaced below.
        val searchPayload = mutableMapOf<String,Any?>(
                "KeyWord" to keyWord,
                "City" to cityId,
                "MapType" to "0",
                "SearchType" to searchType,
                "Page" to searchPage)

        val callback = object : CTHTTPCallback<JSONObject> {
            override fun onError(error: CTHTTPError<*>?) {
                if (ASMUtils.getInterface("cd924283669bdbc7e10aced070240d6b", 2) != null) {
                    ASMUtils.getInterface("cd924283669bdbc7e10aced070240d6b", 2).accessFunc(2, arrayOf(error), this)
                    return
                }
                onFuzzyError(error)
            }

            override fun onResponse(response: CTHTTPResponse<JSONObject>) {
                if (ASMUtils.getInterface("cd924283669bdbc7e10aced070240d6b", 1) != null) {
                    ASMUtils.getInterface("cd924283669bdbc7e10aced070240d6b", 1).accessFunc(1, arrayOf(response), this)
                    return
                }
                onFuzzyResponse(response)
            }
        }
        // The City key is swapped for cityId before sending; for example keyWord "airport", cityId
        // "2" and page 1 go out as KeyWord, MapType "0", SearchType, Page 1 and cityId "2".
        searchPayload.remove("City")
        searchPayload["cityId"] = cityId
        searchFuzzyAddressByRestApi(searchPayload, callback)
        // The trace is logged after the request is issued, with the same map that was sent.
        CtripActionLogUtil.logDevTrace("o_get_fuzzy_address", searchPayload)
    }


    /**
     * The error object is not inspected: any transport failure hides the loading view, logs a
     * failure trace and shows the generic network-error dialog.
     */
    private fun onFuzzyError(error: CTHTTPError<*>?) {
        if (ASMUtils.getInterface("48c8f8ff8c66f8fd4146f6015d6a9f9e", 4) != null) {
            ASMUtils.getInterface("48c8f8ff8c66f8fd4146f6015d6a9f9e", 4).accessFunc(4, arrayOf(error), this)
            return
        }
        view.hideLoadingView()
        CtripActionLogUtil.logDevTrace("o_get_fuzzy_address_fail", null)
        view.showConfirm(mContext.resources.getString(R.string.info_net_request_error))
    }

    private fun onFuzzyResponse(response: CTHTTPResponse<JSONObject>) {
        if (ASMUtils.getInterface("48c8f8ff8c66f8fd4146f6015d6a9f9e", 3) != null) {
            ASMUtils.getInterface("48c8f8ff8c66f8fd4146f6015d6a9f9e", 3).accessFunc(3, arrayOf(response), this)
            return
        }
        view.hideLoadingView()
        // Success needs status 200 and a non-null, non-empty body; the body goes to the view as a
        // string, leaving its parsing to processFuzzySearchResp, and any other reply gets the same
        // dialog as a transport failure. The loading view is hidden first in both cases.
        if(response.statusCode == 200 && response.responseBean != null && !response.responseBean.isEmpty()) {
            CtripActionLogUtil.logDevTrace("o_get_fuzzy_address_success", "${response.responseBean}")
            view.processFuzzySearchResp("${response.responseBean}")
        } else {
            view.showConfirm(mContext.resources.getString(R.string.info_net_request_error))
            CtripActionLogUtil.logDevTrace("o_get_fuzzy_address_fail", null)
        }
    }

    /**
     * Unlike onFuzzyError, this does not hide the loading view; it only shows the network-error
     * dialog and logs a failure trace.
     */
    private fun onSearchError(error: CTHTTPError<*>?) {
        if (ASMUtils.getInterface("48c8f8ff8c66f8fd4146f6015d6a9f9e", 8) != null) {
            ASMUtils.getInterface("48c8f8ff8c66f8fd4146f6015d6a9f9e", 8).accessFunc(8, arrayOf(error), this)
            return
        }
        view.showConfirm(mContext.resources.getString(R.string.info_net_request_error))
        CtripActionLogUtil.logDevTrace("o_car_request_address_data_fail", null)
    }

    private fun onSearchResponse(response: CTHTTPResponse<JSONObject>) {
        if (ASMUtils.getInterface("48c8f8ff8c66f8fd4146f6015d6a9f9e", 7) != null) {
            ASMUtils.getInterface("48c8f8ff8c66f8fd4146f6015d6a9f9e", 7).accessFunc(7, arrayOf(response), this)
            return
        }
        // The success trace is recorded only after processCompanyAddressResp has updated the view;
        // a non-200 or empty reply shows the dialog without a trace.
        if (response.statusCode == 200 && response.responseBean != null && !response.responseBean.isEmpty()) {
            val responseJsonStr = "${response.responseBean}"
            CorpLog.e("getCompanyAddress", responseJsonStr)
            processCompanyAddressResp(responseJsonStr)
            CtripActionLogUtil.logDevTrace("o_car_request_address_data_success", responseJsonStr)
        } else {
            view.showConfirm(mContext.resources.getString(R.string.info_net_request_error))
        }
    }


    /**
     * When Result is true, Response.Address may hold corp and station arrays; each is mapped to
     * CarServiceAddress objects and shown, and a missing or empty array hides its list instead.
     */
    private fun processCompanyAddressResp(responseStr: String) {
        if (ASMUtils.getInterface("48c8f8ff8c66f8fd4146f6015d6a9f9e", 9) != null) {
            ASMUtils.getInterface("48c8f8ff8c66f8fd4146f6015d6a9f9e", 9).accessFunc(9, arrayOf(responseStr), this)
            return
        }
        val companyAddList = ArrayList<CarServiceAddress>()
        val stationAddList = ArrayList<CarServiceAddress>()
        // A JSONException, for example Result true but Response or Address absent, is printed and
        // swallowed, so the view receives no show, hide or error call.
        try {
            val response = org.json.JSONObject(responseStr)

            if (response.optBoolean("Result")) {
                // getJSONObject throws if the key is missing, unlike the opt methods used for
                // Result and ErrorMessage.
                val addressArray = response.getJSONObject("Response").getJSONObject("Address")
                if (addressArray.has("corp")) {
                    val corp = addressArray.getJSONArray("corp")
                    if (corp.length() > 0) {
                        val corpSize = corp.length()
                        for (i in 0 until corpSize) {
                            val addressJson = corp.get(i) as org.json.JSONObject
                            var address = JsonUtils.fromJson(addressJson.toString(), CarServiceAddress::class.java)
                            if (address != null && !TextUtils.isEmpty(address.addressDetail)) {
                                val fullAddress = address.addressDetail
                                // addressDetail may pack a title and a detail around the first ♀:
                                // "Terminal 2♀Gate 5" becomes address "Terminal 2" and detail
                                // "Gate 5".
                                if (fullAddress.contains("♀")) {
                                    val detail = fullAddress.substring(fullAddress.indexOf("♀")+1)
                                    val addressTitle = fullAddress.substring(0, fullAddress.indexOf("♀"))
                                    // With nothing after the separator, as in "Office♀", neither
                                    // field is changed and the entry keeps its original values.
                                    if (!TextUtils.isEmpty(detail)) {
                                        address.detail = detail
                                        address.address = addressTitle
                                    }
                                }
                            }
                            // Entries are added whether or not they were split, so every corp item
                            // appears in the list.
                            companyAddList.add(address)
                        }
                        view.showCompanyList(companyAddList)
                    } else {
                        view.hideCompanyList()
                    }
                } else {
                    view.hideCompanyList()
                }
                // Station handling is independent of corp, so one list can be shown while the
                // other is hidden.
                if (addressArray.has("station")) {
                    val station = addressArray.getJSONArray("station")
                    if (station.length() > 0) {
                        val stationSize = station.length()
                        for (i in 0 until stationSize) {
                            val addressJson = station.get(i) as org.json.JSONObject
                            val address = JsonUtils.fromJson(addressJson.toString(), CarServiceAddress::class.java)
                            // Station entries are added as parsed, without the ♀ split applied to
                            // corp entries.
                            stationAddList.add(address)
                        }
                        view.showStationList(stationAddList)
                    } else {
                        view.hideStationList()
                    }
                } else {
                    view.hideStationList()
                }
            } else {
                // A false or absent Result (optBoolean gives false) shows the server's
                // ErrorMessage and leaves both lists as they were.
                val errorMsg = response.optString("ErrorMessage")
                view.showConfirm(errorMsg)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun searchByRestApi(payload: JSONObject, callback: CTHTTPCallback<JSONObject>) {
        if (ASMUtils.getInterface("48c8f8ff8c66f8fd4146f6015d6a9f9e", 6) != null) {
            ASMUtils.getInterface("48c8f8ff8c66f8fd4146f6015d6a9f9e", 6).accessFunc(6, arrayOf(payload, callback), this)
            return
        }
        // Same service and language as the fuzzy search, but the search operation; the outcome
        // reaches whichever callback getCompanyAddress built.
        HttpUtils.requestRestApi("onCallServiceSoa", "search", payload, callback, RideConfig.LANGUAGE)
    }

    override fun getCompanyAddress(cityId: String?, site: Int?, date: TravelDateBean?, gpsInfo: GpsInfo?) {
        if (ASMUtils.getInterface("48c8f8ff8c66f8fd4146f6015d6a9f9e", 5) != null) {
            ASMUtils.getInterface("48c8f8ff8c66f8fd4146f6015d6a9f9e", 5).accessFunc(5, arrayOf(cityId,site,date,gpsInfo), this)
            return
        }
        // CityID is always set, even when cityId is null, while Date and gpsInfo are added only
        // when present.
        val requestInfo = JSONObject()
        requestInfo["CityID"] = cityId
        if(date != null) {
            requestInfo["Date"] = date
        }
        // A null gpsInfo makes the let yield null, which is not true, so gpsInfo is sent only when
        // it exists and CorpMapUtils.isLocationValidate accepts its latitude and longitude.
        if (gpsInfo?.let { CorpMapUtils.isLocationValidate(it.latitude, it.longitude) } == true) {
            requestInfo["gpsInfo"] = gpsInfo
        }
        val callback = object :CTHTTPCallback<JSONObject> {
            override fun onError(error: CTHTTPError<*>?) {
                if (ASMUtils.getInterface("1adf88b98f80affe5380a933461abeb6", 2) != null) {
                    ASMUtils.getInterface("1adf88b98f80affe5380a933461abeb6", 2).accessFunc(2, arrayOf(error), this)
                    return
                }
                onSearchError(error)
            }

            override fun onResponse(response: CTHTTPResponse<JSONObject>) {
                if (ASMUtils.getInterface("1adf88b98f80affe5380a933461abeb6", 1) != null) {
                    ASMUtils.getInterface("1adf88b98f80affe5380a933461abeb6", 1).accessFunc(1, arrayOf(response), this)
                    return
                }
                onSearchResponse(response)
            }
        }
        // The request is sent before the trace is logged; its reply then arrives at
        // onSearchResponse or onSearchError.
        searchByRestApi(requestInfo, callback)
        CtripActionLogUtil.logDevTrace("o_car_request_address_data", requestInfo)
    }



    /**
     * Beyond the forwarding check this does nothing, and unSubscribe is the same.
     */
    override fun subscribe() {
        if (ASMUtils.getInterface("48c8f8ff8c66f8fd4146f6015d6a9f9e", 10) != null) {
            ASMUtils.getInterface("48c8f8ff8c66f8fd4146f6015d6a9f9e", 10).accessFunc(10, arrayOf(), this)
            return
        }
    }

    override fun unSubscribe() {
        if (ASMUtils.getInterface("48c8f8ff8c66f8fd4146f6015d6a9f9e", 11) != null) {
            ASMUtils.getInterface("48c8f8ff8c66f8fd4146f6015d6a9f9e", 11).accessFunc(11, arrayOf(), this)
            return
        }
    }
}
