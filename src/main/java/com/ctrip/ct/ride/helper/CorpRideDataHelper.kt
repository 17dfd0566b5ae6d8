/*
 * Turns each JSON poll result for a ride order into fields that a map screen can read directly.
 * processData parses the string into a RideTotalData and stores it in mapBaseInfo. It then runs a
 * fixed chain of update steps that copy out the status, map points, multi-thread car options, car
 * info, cancel info, prior-authorization tips and pay type. setInitData acts only on the payload
 * passed with isInit true. parseCarList and initVendorList walk Gson LinkedTreeMap trees into
 * CarBean lists, and share checkedCount and selectedKeys while doing so.
 */
package com.ctrip.ct.ride.helper

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.ctrip.ct.R
import com.ctrip.ct.config.CorpConfig
import com.ctrip.ct.corpfoundation.base.CorpLog
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.corpfoundation.utils.IOUtils
import com.ctrip.ct.corpfoundation.utils.JsonUtils
import com.ctrip.ct.debug.DebugConfig
import com.ctrip.ct.debug.MapTestData
import com.ctrip.ct.map.model.CorpMapLatLng
import com.ctrip.ct.model.dto.CarBean
import com.ctrip.ct.ride.model.CarBaseInfo
import com.ctrip.ct.ride.model.RideTotalData
import com.google.gson.internal.LinkedTreeMap

import ctrip.android.map.CtripMapLatLng

class CorpRideDataHelper {


    var context: Context? = null

    companion object {
        /**
         * Companion fields are shared by every instance of the helper rather than tied to one
         * order.
         */
        var emergencyContactExisted = false

        // 安全中心跳转url
        var safeCenterPageJumpUrl: String? = null
    }

    /**
     * Holds the last non-null string passed to processData, whether or not it is the initial
     * payload; initData keeps only the one passed with isInit true.
     */
    var dataJson: String? = null

    var initData: String? = null

    /**
     * Overwritten on every processData call; setInitData reads it to decide whether to copy the
     * fetch, cancel and order fields.
     */
    private var isInitData = false

    var mapBaseInfo = RideTotalData()

    var waitReplyTime = 0

    var refreshCar: Boolean = false

    private var isStatusChanged: Boolean = true //状态是否发生变化

    var isPublicPay: Boolean = true

    /**
     * Starts at -1, so the first parsed status that differs from -1 marks the status as changed.
     */
    var status = -1

    var isFromCRN: Boolean = false


    var progressOut: String? = null

    /**
     * Recomputed by updateStatus on every successful parse: true when the status changed, or
     * whenever isLoadedByInit is set.
     */
    var needRefresh: Boolean = false

    var isLoadedByInit: Boolean = false

    var driver: CtripMapLatLng = CtripMapLatLng()

    var start: CtripMapLatLng = CtripMapLatLng()

    var target: CtripMapLatLng = CtripMapLatLng()

    var fetchUrl: String? = null

    var fetchParams: String? = null

    var cancelUrl: String? = null

    var cancelParams: String? = null

    var orderNumber: String = ""

    var isBackToRoot = true

    /**
     * Poll interval in milliseconds; setInitData resets it to 4000 and replaces it only with a
     * positive deltaHB.
     */
    var timeInterval = 4000L

    var carBaseInfo: CarBaseInfo? = null

    var scheduledTimeTip: SpannableStringBuilder? = null

    var carBeanList = mutableListOf<CarBean>()

    /**
     * Raw car-type map taken from the payload, with LinkedTreeMap values; parseCarList reads it,
     * and updateMultiThreadInfo replaces it before a reparse.
     */
    private var carList: Map<Any, Any> = LinkedHashMap()

    /**
     * Checked vendors for the car type being parsed; initVendorList increments it, and
     * parseCarList copies it into CarBean.count and then resets it to 0.
     */
    private var checkedCount = 0

    /**
     * Keys of checked vendors across all car types of one parse; parseCarList clears it before
     * rebuilding.
     */
    var selectedKeys: MutableList<String> = mutableListOf()

    var originalSelectedNum = 0

    var selectedPosition = 0

    var isMultiThreadOpen = false


    var showMultiThreadDelayTime = 0

    var startMultiThreadEnable = false

    var updateProductUrl: String? = null

    var isRedraw = false

    var cancelScript: String? = null

    var notBoardedKey: String? = null

    var isClaimOpen: Boolean = true

    var authStatus: String? = null

    var authBubbleTip: String? = null

    var authAmountTip: String? = null

    /**
     * Reads latitude, longitude and source from the first three entries. Source is parsed as a
     * double and then truncated, so ["31.2","121.4","1.0"] gives source 1. With fewer than three
     * entries the default point is returned. If parsing fails partway, fields set before the
     * failure stay set.
     */
    private fun generateMapLatLng(gps: Array<String>?): CtripMapLatLng {
        var corpMapLatLng: CorpMapLatLng = CorpMapLatLng()
        try {
            if (gps == null || gps.isEmpty()) {
                return corpMapLatLng!!.convert2CtripMapLatLng()
            }

            if (gps!!.size >= 3 && !IOUtils.isArrayEmpty(gps)) {
                corpMapLatLng!!.setLatitude(gps!!.get(0).toDouble())
                corpMapLatLng!!.setLongitude(gps!!.get(1).toDouble())
                corpMapLatLng!!.setSource(gps!!.get(2).toDouble().toInt())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return corpMapLatLng!!.convert2CtripMapLatLng()
    }

    /**
     * indexOf is case-sensitive here. EXCLUSIVE_INCLUSIVE lets text inserted at the span's end
     * take the orange color. The span is added only when context is non-null, even though the
     * color is resolved from CorpConfig.appContext.
     */
    private fun getSpannableString(key: String, tip: String): SpannableStringBuilder {
        val index = tip.indexOf(key, 0, false)
        var builder = SpannableStringBuilder(tip)
        context?.let {
            builder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        CorpConfig.appContext,
                        R.color.text_color_orange
                    )
                ), index, index + key.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }

        return builder
    }

    /**
     * Builds one ItemBean per key whose value is a map, and skips null values. Gson delivers JSON
     * numbers as Double, which is why price and serPrice are cast to Double; score and discount go
     * through toString so that any type is accepted. A failed cast ends the loop, and the items
     * built so far are returned.
     */
    private fun initVendorList(obj: LinkedTreeMap<Any, Any>): List<CarBean.ItemBean> {
        var ret = mutableListOf<CarBean.ItemBean>()
        try {
            for (key in obj.keys) {
                var item: CarBean.ItemBean = CarBean.ItemBean()
                var itemInfoBean: CarBean.ItemInfoBean = CarBean.ItemInfoBean()
                var itemInfo = obj.get(key) as LinkedTreeMap<String, Any>? ?: continue
                if (itemInfo.containsKey("url")) {
                    itemInfoBean.url = itemInfo.get("url") as String?
                }
                if (itemInfo.containsKey("name")) {
                    itemInfoBean.name = itemInfo.get("name") as String?
                }
                if (itemInfo.containsKey("detail")) {
                    itemInfoBean.detail = itemInfo.get("detail") as String?
                }
                if (itemInfo.containsKey("rate")) {
                    itemInfoBean.rate = itemInfo.get("rate") as String?
                }
                if (itemInfo.containsKey("score")) {
                    itemInfoBean.score = itemInfo.get("score")?.toString()
                }
                if (itemInfo.containsKey("price")) {
                    itemInfoBean.price = itemInfo.get("price") as Double
                }
                if (itemInfo.containsKey("discount")) {
                    itemInfoBean.discount = itemInfo.get("discount")?.toString()
                }
                if (itemInfo.containsKey("serPrice")) {
                    itemInfoBean.serPrice = itemInfo.get("serPrice") as Double
                }
                if (itemInfo.containsKey("checked")) {
                    itemInfoBean.checked = itemInfo.get("checked") as Boolean
                }
                if (itemInfo.containsKey("isSelect")) {
                    itemInfoBean.isSelect = itemInfo.get("isSelect") as Boolean
                }
                if (itemInfo.containsKey("promotions")) {
                    itemInfoBean.promotions =
                        parsePromotions(itemInfo.get("promotions") as ArrayList<*>?)
                }
                if (itemInfo.containsKey("isDiDi")) {
                    itemInfoBean.isDiDi = itemInfo.get("isDiDi") as Boolean
                }
                item.key = key as String
                item.itemInfoBean = itemInfoBean
                ret?.add(item)

                // isSelect forces checked, so a vendor flagged either way is counted and its key
                // is recorded.
                if (itemInfoBean.isSelect) {
                    itemInfoBean.checked = true
                }

                if (itemInfoBean.checked) {
                    selectedKeys?.add(key as String)
                    checkedCount++;
                }
            }

            // selectedKeys accumulates across car types within one parseCarList run, so this is
            // the running total so far, not the count for this type alone.
            originalSelectedNum = selectedKeys.size
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ret
    }

    /**
     * Returns null for a null list and an empty list for an empty one. Null entries are skipped,
     * and a cast failure keeps the promotions parsed before it.
     */
    private fun parsePromotions(promotions: ArrayList<*>?): List<CarBean.PromotionBean>? {
        var ret: ArrayList<CarBean.PromotionBean>? = null
        if (promotions != null) {
            ret = ArrayList()
            try {
                for (obj in promotions) {
                    var promotion = CarBean.PromotionBean()
                    var promotionObj = obj as LinkedTreeMap<String, Any>? ?: continue
                    if (promotionObj.containsKey("name")) {
                        promotion.name = promotionObj.get("name") as String?
                    }
                    if (promotionObj.containsKey("desc")) {
                        promotion.desc = promotionObj.get("desc") as String?
                    }
                    ret?.add(promotion)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ret
    }

    /**
     * Both fields become null when the payload lacks them, replacing earlier values.
     */
    private fun updateCancelOrderInfo(){
        cancelScript = mapBaseInfo.cancel?.tip
        notBoardedKey = mapBaseInfo.notBoardedKey
    }

    /**
     * 更新地图上展示的订车信息
     *
     */
    private fun updateCarInfo() {

        // carBaseInfo keeps the last non-null baseInfo. scheduledTimeTip changes only when time is
        // non-empty, so an earlier tip otherwise persists.
        mapBaseInfo.baseInfo?.let {
            carBaseInfo = it
            if (!TextUtils.isEmpty(it.time)) {
                // The braces stay in the text; the colored span covers only the time between them.
                val tip = "司机已到达，请在{${it.time}}到达上车点"
                scheduledTimeTip = getSpannableString(it.time, tip)
            }
        }
    }

    /**
     * Takes multipleThread from the field, or from the getter when the field is null. A
     * supportMultipleThread value of -1 turns multi-thread off. A non-positive delay sets
     * startMultiThreadEnable, which nothing here sets back to false. The car list is reparsed only
     * at status 1 with multi-thread open, and then only when carBeanList is empty, refreshCar is
     * set or the payload asks for a redraw; otherwise the current list and selection are kept.
     */
    private fun updateMultiThreadInfo(){
        var validator =
            (mapBaseInfo != null && mapBaseInfo.multipleThread != null) || (mapBaseInfo != null && mapBaseInfo.getmultipleThread() != null)

        if (validator) {
            val multipleThread =
                if (mapBaseInfo.multipleThread != null) mapBaseInfo.multipleThread else mapBaseInfo.getmultipleThread()
            isMultiThreadOpen = multipleThread.supportMultipleThread != -1
            showMultiThreadDelayTime = multipleThread.time
            if (showMultiThreadDelayTime <= 0) {
                startMultiThreadEnable = true
            }
            if (!TextUtils.isEmpty(multipleThread.updateProductUrl)) {
                updateProductUrl = multipleThread.updateProductUrl
            }
        }
        isRedraw = mapBaseInfo!!.isRedraw
        if (status == 1 && isMultiThreadOpen && mapBaseInfo != null && mapBaseInfo.carList != null) {
            if (carBeanList.isEmpty() || refreshCar || isRedraw) {
                carList = mapBaseInfo.getCarList()!!
                parseCarList()
            }
        }
    }

    /**
     * Clearing to empty first means a payload without priorAuth leaves no tips from an earlier
     * poll.
     */
    private fun updatePriorAuthInfo(){
        authStatus = ""
        authBubbleTip = ""
        authAmountTip = ""

        mapBaseInfo.priorAuth?.let {
            authStatus = it.status
            authBubbleTip = it.authTip
            authAmountTip = it.amountTip
        }
    }

    /**
     * 更新地图上展示的除订车信息之外的其他信息，比如等待接单界面的数据等
     */
    private fun updateSiteInfo() {
        /**
         * departure 起点
         * arrival 终点
         */
        mapBaseInfo!!.siteInfo?.let {
            // With map mocking on, the driver point comes from test data keyed on the status
            // instead of from the payload.
            driver = if (DebugConfig.openMapMock) {
                MapTestData.createTestData(status, it)
            } else {
                generateMapLatLng( it!!.car)
            }

            start = generateMapLatLng(it!!.departure)
            target = generateMapLatLng( it!!.arrival)
        }

        // This block runs after siteInfo, so when both are present the waitReply gps values
        // override start and target.
        mapBaseInfo.waitReply?.let {
            val depart = it.depart
            start = generateMapLatLng(depart?.gps)

            val arrive = it.arrive
            target = generateMapLatLng(arrive?.gps)
        }
    }

    /**
     * The comparison must run before status is overwritten, or the change would never be seen.
     */
    private fun updateStatus(rideTotalData: RideTotalData){
        isStatusChanged = status != rideTotalData.status
        status = rideTotalData.status
        needRefresh = isStatusChanged || isLoadedByInit
    }

    private fun updateSupportPayType(){
        // True only when pay.fdefault is exactly "corp"; a missing pay block gives false. Because
        // this runs last in processData, a parseCarList triggered earlier in the same call uses
        // the previous isPublicPay, which is true on the first payload.
        isPublicPay = mapBaseInfo.pay?.fdefault.equals("corp")
    }

    /**
     * Rebuilds carBeanList from carList, sorts it and chooses selectedPosition. It returns this so
     * that calls can be chained.
     */
    fun parseCarList(): CorpRideDataHelper {
        carBeanList.clear()
        selectedKeys.clear()
        selectedPosition = 0
        try {
            for (key in carList.keys) {
                var carBean: CarBean = CarBean()
                var mapObj = carList.get(key)  as LinkedTreeMap<String, Any>? ?: continue
                carBean.name = mapObj.get("name") as String?
                if (mapObj.get("type") != null) {
                    // type and index arrive as Double and are truncated to Int.
                    carBean.type = (mapObj.get("type") as Double?)?.toInt() ?: continue
                }
                if (mapObj.get("index") != null) {
                    carBean.index = (mapObj.get("index") as Double?)?.toInt() ?: continue
                }
                var supplierObj = mapObj.get("supplier") as LinkedTreeMap<String, Any>?
                supplierObj?.let {
                    var itemsObj = supplierObj.get("items") as LinkedTreeMap<Any, Any>?
                    itemsObj?.let { carBean.items = initVendorList(itemsObj!!) }
                }
                // This holds only the current type's checked vendors, because the counter is reset
                // after each type.
                carBean.count = checkedCount
                val supportPublic = (mapObj.get("supportPublic") as Boolean?) ?: false
                if (mapObj.containsKey("supportPublic")) {
                    // Under public pay a type is supported only if supportPublic is true; under
                    // personal pay every type is supported. When the key is absent, the CarBean
                    // default is kept.
                    carBean.payTypeSupported = !isPublicPay || supportPublic
                }
                val isChecked = mapObj.get("checked") != null && (mapObj.get("checked") as Boolean)
                // A checked type that does not support the current pay type is shown unchecked.
                carBean.checked = isChecked && carBean.payTypeSupported
                checkedCount = 0
                carBeanList.add(carBean)
            }
            // Ordering comes from CarBean's own comparison.
            carBeanList?.let { it.sort() }
            var size = carBeanList.size
            for (i in 0 until size) {
                if (carBeanList.get(i).checked && carBeanList.get(i).payTypeSupported) {
                    selectedPosition = i
                    break
                }
            }
            // 默认选中项不支持当前支付方式时，改选第一个支持的车型
            if (selectedPosition == 0 && !carBeanList.get(0).payTypeSupported) {
                for (i in 0 until size) {
                    if (carBeanList.get(i).payTypeSupported) {
                        selectedPosition = i
                        carBeanList.get(i).checked = true
                        break
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return this
    }

    /**
     * Null data is ignored entirely. dataJson is stored before parsing, so it changes even if
     * parsing then fails. An exception in any step is logged with its message; later steps are
     * skipped, while fields set by earlier steps keep their new values.
     */
    fun processData(data: String?, isInit: Boolean = false) {
        if (data == null) {
            return
        }

        dataJson = data
        isInitData = isInit
        if (isInit) {
            initData = data
        }

        CtripActionLogUtil.logTrace("o_ride_car_get_process_success", data)

        CorpLog.d("CorpRideDataHelper", "isInit = $isInit , data = $data")

        try {
            val rideTotalData: RideTotalData =
                JsonUtils.fromJson<RideTotalData>(data, RideTotalData::class.java) ?: return
            // updateStatus runs before updateMultiThreadInfo because that step checks status.
            // setInitData runs before the rest so that the init fields come from the same payload.
            mapBaseInfo = rideTotalData
            updateStatus(rideTotalData!!)
            setInitData()
            updateSiteInfo()
            updateMultiThreadInfo()
            updateCarInfo()
            updateCancelOrderInfo()
            updatePriorAuthInfo()
            updateSupportPayType()

            CtripActionLogUtil.logTrace("o_ride_car_parse_response_success", "解析轮询结果成功")
        } catch (e: Exception) {
            CtripActionLogUtil.logTrace("o_ride_car_parse_response_failed", e.message)
        }
    }

    /**
     * orderNumber falls back to getoderNumber when orderNumber is null or empty. If both are null,
     * the !! throws, and processData's catch then skips the remaining update steps.
     */
    private fun setInitData() {
        if (!isInitData) {
            return
        }

        fetchParams = JsonUtils.toJson(mapBaseInfo.progressFetch?.data)
        fetchUrl = mapBaseInfo.progressFetch?.url
        cancelUrl = mapBaseInfo.progressCancel?.url
        cancelParams = mapBaseInfo.progressCancel?.data?.toString()

        orderNumber =
            (if (mapBaseInfo.orderNumber == null || mapBaseInfo.orderNumber!!.isEmpty()) mapBaseInfo.getoderNumber() else mapBaseInfo.orderNumber)!!
        isBackToRoot = mapBaseInfo.isBackToRoot
        isFromCRN = mapBaseInfo.isFromCRN
        progressOut = mapBaseInfo.progressOut

        val deltaHB = mapBaseInfo.deltaHB

        // A present deltaHB first resets the interval to 4000. It is then accepted only if its
        // toLong value is positive: 3000 gives 3000, while 0 or a non-numeric value leaves 4000.
        deltaHB?.let {
            timeInterval = 4000L
            try {
                if (it!!.toLong() > 0){
                    timeInterval = it!!.toLong()
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

    }

}
