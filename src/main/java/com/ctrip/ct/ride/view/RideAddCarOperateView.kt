/*
 * A panel for changing which car products an order is offered to: a horizontal list of service
 * types sits above a list of that type's car items. startAddCar must run first, since it hands
 * over the CorpRideDataHelper whose car list, selected position and selectedKeys all the click
 * handlers read and change. Tapping items toggles keys in selectedKeys and keeps each service's
 * count in step with them. Confirm either closes the panel, goes straight to updateProduct, or,
 * when a key contains "DIDI", first fetches the record authorization. Results, loading state and
 * closing are reported through OperateCallBack.
 */
package com.ctrip.ct.ride.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSONObject
import com.ctrip.ct.R
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.corpfoundation.ui.IOSConfirm
import com.ctrip.ct.corpfoundation.utils.IOUtils
import com.ctrip.ct.corpfoundation.utils.JsonUtils
import com.ctrip.ct.http.NetworkResponse
import com.ctrip.ct.model.dto.CarBean
import com.ctrip.ct.model.http.CorpHTTPRequest
import com.ctrip.ct.model.http.extension.HttpUtils
import com.ctrip.ct.ride.RideConfig
import com.ctrip.ct.ride.adapter.RideCarServiceAdapter
import com.ctrip.ct.ride.adapter.RideCarTypeAdapter
import com.ctrip.ct.ride.helper.CorpRideDataHelper
import com.ctrip.ct.ride.model.DiDiRecordAuth
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.httpv2.CTHTTPCallback
import ctrip.android.httpv2.CTHTTPClient
import ctrip.android.httpv2.CTHTTPError
import ctrip.android.httpv2.CTHTTPResponse
import kotlinx.android.synthetic.main.layout_ride_multi_car_view.*

class RideAddCarOperateView(context: Context) : FrameLayout(context) {
    // Set by the host; every call site uses ?. so a missing callback silently drops loading, close
    // and result events.
    interface OperateCallBack {
        fun breakAddCar()
        fun addCarLoading(showLoading: Boolean)
        fun updateMultiCarBanner()
        fun showAuthDialog()
        fun jumpOuter(url: String)
        fun askDiDiJump(orderId: String)
    }
    var operateCallBack: OperateCallBack? = null
    private val mContext: Context = context
    private val serviceTypeAdapter = RideCarServiceAdapter(context, ArrayList())
    private val carTypeAdapter = RideCarTypeAdapter(context, ArrayList())
    // Shared state for all handlers; null until startAddCar receives a non-null helper, and every
    // handler returns early while it is null.
    var dataHelper: CorpRideDataHelper? = null

    // Set by startAddCar: whether any DiDi item exists, and whether one was already selected; they
    // only ever change from false to true.
    var orgContainsDiDi = false
    var orgSelectedContainsDiDi = false
    // Clone of the last selection sent for update; cleared only when the update succeeds without
    // needing authorization.
    var tempSelectedCarBean: CarBean.SelectedCarBean? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_ride_multi_car_view, this)
        initView()
    }

    private fun initServiceTypeView() {
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        serviceTypeRecyclerView.layoutManager = manager
        serviceTypeAdapter.onItemClickListener = object : RideCarServiceAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                onServiceTypeItemClicked(position)
            }
        }
        serviceTypeRecyclerView.adapter = serviceTypeAdapter
    }

    private fun initCarTypeView() {
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        carTypeRecyclerView.layoutManager = manager
        carTypeAdapter.setOnItemClickListener(object : RideCarTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                onCarTypeItemClick(position)
            }
        })
        carTypeRecyclerView.adapter = carTypeAdapter
    }

    private fun initView() {
        initServiceTypeView()
        initCarTypeView()
        cancelBtn.setOnClickListener { operateCallBack?.breakAddCar() }
        confirmBtn.setOnClickListener { onMultiCarClick() }
    }

    // Switches the shown service type; a service with payTypeSupported false only shows a toast
    // and keeps the current selection.
    private fun onServiceTypeItemClicked(position: Int) {
        if (dataHelper == null) return

        val clickServiceType = dataHelper!!.carBeanList[position] as CarBean
        if (!clickServiceType.payTypeSupported) {
            CommonUtil.showToast(clickServiceType.name + "不支持公司支付。")
            return
        }
        // The old selection is unchecked before the new one is checked, so only one service stays
        // checked; clicking the current one unchecks and rechecks it.
        val preCarBean = dataHelper!!.carBeanList[dataHelper!!.selectedPosition] as CarBean
        preCarBean.checked = false

        val showCarBean = dataHelper!!.carBeanList[position] as CarBean
        showCarBean.checked = true
        dataHelper!!.selectedPosition = position
        serviceTypeAdapter.setData(dataHelper!!.carBeanList)
        serviceTypeAdapter.notifyDataSetChanged()
        carTypeAdapter.setData(showCarBean.items)
        carTypeAdapter.notifyDataSetChanged()

    }

    // Toggles one car item of the currently selected service, keeping that service's count and the
    // shared selectedKeys in step.
    private fun onCarTypeItemClick(position: Int) {
        if (dataHelper == null) return
        val selectedPosition = dataHelper?.selectedPosition ?: 0

        val clickServiceType = dataHelper!!.carBeanList[selectedPosition] as CarBean
        val carlist = clickServiceType.items
        // Items whose isSelect is true cannot be toggled here.
        if (carlist[position].itemInfoBean.isSelect) return
        if (carlist[position].itemInfoBean.checked) {
            carlist[position].itemInfoBean.checked = false
            clickServiceType.count = clickServiceType.count - 1
            dataHelper!!.selectedKeys.remove(carlist[position].key)
        } else {
            carlist[position].itemInfoBean.checked = true
            clickServiceType.count = clickServiceType.count + 1
            // Guards against adding a key twice, so selectedKeys keeps at most one entry per key.
            if (!dataHelper!!.selectedKeys.contains(carlist[position].key)) {
                dataHelper!!.selectedKeys.add(carlist[position].key)
            }
        }

        // Only the changed rows are redrawn: the service row, for its count, and the tapped item.
        serviceTypeAdapter.setData(dataHelper!!.carBeanList)
        serviceTypeAdapter.notifyItemChanged(selectedPosition)
        carTypeAdapter.setData(carlist)
        carTypeAdapter.notifyItemChanged(position)
    }

    // Confirm handler: decides whether to close, update directly, or ask for the DiDi record
    // authorization before updating.
    private fun onMultiCarClick() {
        if (dataHelper == null) return
        // Only the number of keys is compared: with 2 keys at start, unchecking one and checking
        // another still gives 2, so the panel closes without sending anything.
        if (dataHelper!!.selectedKeys.size == dataHelper!!.originalSelectedNum) {
            hideMultiLayout()
            return
        }
        // The fetch params JSON is read as a flat string map; if parsing gives null an empty map
        // is used, and every copied field below becomes null.
        val map = Gson().fromJson<Map<String, String>>(dataHelper!!.fetchParams, object : TypeToken<Map<String, String>>() {}.type) ?: HashMap<String, String>()
        val selectedCarBean = CarBean.SelectedCarBean()
        selectedCarBean.OrderNumber = map["OrderNumber"]
        selectedCarBean.keys = dataHelper!!.selectedKeys
        selectedCarBean.cacheVersion = map["cacheVersion"]
        selectedCarBean.CorpPayType = map["CorpPayType"]
        selectedCarBean.GE = map["GE"]
        selectedCarBean.language = map["language"]
        selectedCarBean.MapType = map["MapType"]
        selectedCarBean.pu = map["pu"]
        selectedCarBean.Site = map["Site"]
        selectedCarBean.token = map["token"]
        var hasDiDi = false
        // A key counts as DiDi here when its text contains "DIDI", whereas updateProduct checks
        // each item's isDiDi flag.
        if (!IOUtils.isListEmpty(selectedCarBean.keys)) {
            selectedCarBean.keys.forEach {
                if (it.contains("DIDI")) {
                    hasDiDi = true
                    return@forEach
                }
            }
        }
        if (!hasDiDi) {
            // The selection is cloned into tempSelectedCarBean before the request, so it is still
            // held if the update fails or needs authorization.
            tempSelectedCarBean = CarBean.cloneCarBean(selectedCarBean)
            updateProduct(selectedCarBean)
            return
        }
        // DiDi products need the record authorization to be checked before updating
        val jsonObject = org.json.JSONObject()
        jsonObject.put("OrderNum", dataHelper!!.orderNumber)
        CtripActionLogUtil.logDevTrace("o_car_update_product",jsonObject.toString())
        operateCallBack?.addCarLoading(true)
        // The loading state is turned on before this request and turned off first thing in both
        // onResponse and onError.
        val url = HttpUtils.apiToAbsLocationWithoutDir("mcar/Common/GetRecordAuthor")
        CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequestForJson(url, jsonObject),
                object : CTHTTPCallback<JSONObject> {
                    override fun onResponse(mResp: CTHTTPResponse<JSONObject>) {
                        operateCallBack?.addCarLoading(false)
                        if (mResp.statusCode == 200) {
                            // A non-200 status or an empty body returns without closing the panel.
                            if (mResp.responseBean == null || mResp.responseBean.isEmpty()){
                                return
                            }
                            // The context must be an Activity or this cast throws; nothing is
                            // shown once the Activity is finishing.
                            if (!(mContext as Activity).isFinishing) {
                                val authResult = JsonUtils.fromJson<NetworkResponse<DiDiRecordAuth>>(mResp.responseBean.toJSONString(),object : TypeToken<NetworkResponse<DiDiRecordAuth>>(){})
                                val recordAuth: DiDiRecordAuth = authResult.response
                                // When isRecordAuthor is false the update goes ahead at once; the
                                // dialog is only reached when it is true.
                                if (!recordAuth.isRecordAuthor) {
                                    updateProduct(selectedCarBean)
                                    hideMultiLayout()
                                    tempSelectedCarBean = CarBean.cloneCarBean(selectedCarBean)
                                    return
                                }
                                // With no authorLink to open, the panel simply closes and no
                                // update is sent.
                                if (TextUtils.isEmpty(recordAuth.authorLink)) {
                                    hideMultiLayout()
                                    return
                                }
                                // The negative button only dismisses the dialog, leaving the panel
                                // open; the positive one opens authorLink through jumpOuter and
                                // closes the panel.
                                IOSConfirm.Builder(context).
                                        setMessage(R.string.car_service_didi_auth_tips).
                                        setNegativeButton("更换供应商") { dialog, _ ->
                                            dialog.dismiss()
                                            CtripActionLogUtil.logDevTrace("c_click_ok_change_supply_dialog",null)
                                        }
                                        .setPositiveButton("去同意") { dialog, _ ->
                                            operateCallBack?.jumpOuter(recordAuth.authorLink)
                                            hideMultiLayout()
                                            dialog.dismiss()
                                            CtripActionLogUtil.logDevTrace("c_click_cancel_change_supply_dialog",null)
                                        }.createConfirm().show()
                                CtripActionLogUtil.logDevTrace("o_change_supply_dialog_show",null)
                            }
                        }
                    }

                    // A failed authorization request closes the panel without sending the update.
                    override fun onError(error: CTHTTPError<*>?) {
                        operateCallBack?.addCarLoading(false)
                        hideMultiLayout()
                    }

                })
    }

    private fun hideMultiLayout() {
         operateCallBack?.breakAddCar()
    }

    // Entry point: stores the helper, fills both lists for the current selection and records the
    // starting DiDi state. A null helper changes nothing.
    fun startAddCar(dataHelper: CorpRideDataHelper?) {
        dataHelper?.let {
            this.dataHelper = dataHelper
            serviceTypeAdapter.setData(dataHelper.carBeanList)
            serviceTypeAdapter.notifyDataSetChanged()
            // The scroll target is the selected position divided by 4 with integer division, e.g.
            // position 9 scrolls to 2.
            val showPosition = dataHelper.selectedPosition / 4
            serviceTypeRecyclerView.scrollToPosition(showPosition)
            // The car list is only filled when the selected position is inside carBeanList.
            if (dataHelper.carBeanList.size > dataHelper.selectedPosition) {
                carTypeAdapter.setData((dataHelper.carBeanList[dataHelper.selectedPosition] as CarBean).items)
                carTypeAdapter.notifyDataSetChanged()
            }
            // Stops at the first DiDi item whose key is already selected; orgContainsDiDi is set
            // as soon as any DiDi item is met before that.
            loop@for (serviceBean in dataHelper.carBeanList) {
                for (carBean in (serviceBean as CarBean).items) {
                    if (carBean.itemInfoBean.isDiDi){
                        orgContainsDiDi = true
                        for (orgKey in dataHelper.selectedKeys) {
                            // Keys are compared exactly, since ignoreCase is false.
                            if(orgKey.equals(carBean.key, false)) {
                                orgSelectedContainsDiDi = true
                                break@loop
                            }
                        }
                    }
                }
            }
            // Logged when DiDi items exist but none was selected at the start.
            if (orgContainsDiDi && !orgSelectedContainsDiDi) {
                CtripActionLogUtil.logTrace("o_easyRide_beReceived_didiSupplier_display",null)
            }
        }
    }

    // Sends the chosen keys to the update service and routes the reply to the callback.
    private fun updateProduct(updateParams: CarBean.SelectedCarBean) {
        val dataHelper = dataHelper ?: return
        // Fills in a default update URL on the helper when it has none, so later reads of it are
        // not empty.
        if (TextUtils.isEmpty(dataHelper.updateProductUrl)) {
            dataHelper.updateProductUrl = HttpUtils.apiToAbsLocationWithoutDir("mcar/OnCallBooking/UpdateProduct")
        }
        var hasDiDi = false
        // keys must be non-null here; the search stops at the first key that matches a DiDi item
        // in any service.
        loop@for (orKey in updateParams.keys!!) {
            for (carBean in dataHelper.carBeanList) {
                for (item in carBean!!.items) {
                    if (orKey.equals(item.key, false) && item.itemInfoBean.isDiDi) {
                        hasDiDi = true
                        break@loop
                    }
                }
            }
        }
        // Logged when DiDi was offered but not selected at the start and is now part of the
        // selection.
        if (orgContainsDiDi && !orgSelectedContainsDiDi && hasDiDi) {
            CtripActionLogUtil.logTrace("o_easyRide_beReceived_didisupplier_check",null)
        }
        operateCallBack?.addCarLoading(true)
        val callback: CTHTTPCallback<JSONObject> = object : CTHTTPCallback<JSONObject> {
            override fun onResponse(mResponse: CTHTTPResponse<JSONObject>) {
                operateCallBack?.addCarLoading(false)
                if (mResponse.statusCode == 200) {
                    if (mResponse.responseBean == null || (mResponse.responseBean.isEmpty())){
                        return
                    }
                    if (!(mContext as Activity).isFinishing) {
                        val responseBean = mResponse.responseBean
                        val jsonStr = responseBean.toJSONString()
                        val responseObj = org.json.JSONObject(jsonStr).getJSONObject("Response")

                        // A missing NeedAuth reads as false, which is treated as success.
                        var isNeedAuth = responseObj.optBoolean("NeedAuth")
                        // The panel closes before either branch, so the auth dialog or banner
                        // update appears with it already closed.
                        hideMultiLayout()
                        if (isNeedAuth) {
                            operateCallBack?.showAuthDialog()
                        } else {
                            tempSelectedCarBean = null
                            operateCallBack?.updateMultiCarBanner()
                        }

                        // askDiDiJump only fires when DiDi was newly added by this update and the
                        // response's Result is true.
                        if (orgContainsDiDi &&
                                !orgSelectedContainsDiDi &&
                                hasDiDi &&
                                mResponse.responseBean != null &&
                                mResponse.responseBean.getBooleanValue("Result")){
                            operateCallBack?.askDiDiJump(dataHelper.orderNumber)
                        }
                    }
                }
            }

            // On failure the panel closes and tempSelectedCarBean keeps the clone made before
            // sending.
            override fun onError(error: CTHTTPError<*>?) {
                hideMultiLayout()
                operateCallBack?.addCarLoading(false)
            }
        }
        // Only the keys, order number and HasAuth go into the request body.
        val parameters = com.alibaba.fastjson.JSONObject()
        parameters["Keys"] = updateParams.keys
        parameters["OrderNumber"] = updateParams.OrderNumber
        parameters["HasAuth"] = updateParams.HasAuth
        HttpUtils.requestRestApi("onCallServiceSoa", "updateProduct", parameters, callback,RideConfig.LANGUAGE)
    }

}
