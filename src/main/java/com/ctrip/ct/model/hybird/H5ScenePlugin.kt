/*
 * JavaScript bridge methods that turn page requests into native screens. map and easyrideMap wrap
 * the raw JSON in a Bundle and send an ActNavigationModel through CorpActivityNavigator, so the
 * target activity parses the payload again. photoGallery converts the gallery offset in place
 * before showing the picture exhibitor. remittanceInfo opens a screen by ARouter path.
 */
package com.ctrip.ct.model.hybird

import android.os.Bundle
import android.text.TextUtils
import android.webkit.JavascriptInterface

import com.alibaba.android.arouter.launcher.ARouter
import com.ctrip.ct.common.BaseCorpActivity
import com.ctrip.ct.config.CorpEngine
import com.ctrip.ct.corpfoundation.utils.ConvertUtils
import com.ctrip.ct.corpfoundation.utils.JsonUtils
import com.ctrip.ct.leoma.model.ActNavigationModel
import com.ctrip.ct.leoma.model.NavigationType
import com.ctrip.ct.map.hotelmap.HotelLocationActivity
import com.ctrip.ct.model.dto.ExhibitionObject
import com.ctrip.ct.model.navigator.CorpActivityNavigator
import com.ctrip.ct.ride.CarServiceActivity
import com.ctrip.ct.ui.widget.CorpPicExhibitionView

import org.json.JSONException
import org.json.JSONObject

class H5ScenePlugin {

    @JavascriptInterface
    fun map(params: String) {
        try {
            val jsonObject = JSONObject(params)
            val latitude = jsonObject.optString("latitude")
            val longitude = jsonObject.optString("longitude")
            if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) return
            // The pattern takes an optional sign, optional digits, an optional dot and at least
            // one digit. "31.23", "-121.47" and ".5" pass; "1.", "1e3" and " 31" are rejected, and
            // the method returns silently.
            val regex = Regex("^[-+]?[0-9]*\\.?[0-9]+$")
            if (!regex.matches(latitude)) return
            if (!regex.matches(longitude)) return

            val navigationType = jsonObject.optInt("navigationType")
            val bundle = Bundle().apply {
                // The whole original params string is forwarded as GPSInfo, not only the validated
                // coordinates.
                putString("GPSInfo", params)
            }
            val model = ActNavigationModel(HotelLocationActivity::class.java,
                    bundle, NavigationType.valueOf(navigationType))

            CorpActivityNavigator.getInstance().dispatchNavigation(model)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun easyrideMap(params: String) {
        val bundle = Bundle().apply {
            putString("KEY_EXTRA_DATA", params)
            putInt("KEY_EXTRA_TYPE", 2)
        }
        val model = ActNavigationModel(CarServiceActivity::class.java,
                bundle, NavigationType.push)
        CorpActivityNavigator.getInstance().dispatchNavigation(model)
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun photoGallery(params: String) {
        // 参数不是合法 JSON 时抛出 JSONException
        JSONObject(params)
        // This runs only after the line above has confirmed that params parses as JSON.
        var exhibitionObject = JsonUtils.fromJson(params, ExhibitionObject::class.java)
        val offset = exhibitionObject.offset
        // All four offset fields are rewritten in place with ConvertUtils.dipToPx, and the same
        // mutated object is passed to showExhibitor.
        offset.width = ConvertUtils.dipToPx(offset.width).toFloat()
        offset.height = ConvertUtils.dipToPx(offset.height).toFloat()
        offset.top = ConvertUtils.dipToPx(offset.top).toFloat()
        offset.left = ConvertUtils.dipToPx(offset.left).toFloat()

        // If the current activity is not a BaseCorpActivity, the converted object is discarded and
        // nothing is shown.
        if (CorpEngine.currentActivity() is BaseCorpActivity) {
            CorpPicExhibitionView.showExhibitor(CorpEngine.currentActivity() as
                    BaseCorpActivity, exhibitionObject)
        }
    }

    @JavascriptInterface
    fun remittanceInfo() {
        ARouter.getInstance().build("/Business/RemittanceInfoActivity").navigation()
    }
}
