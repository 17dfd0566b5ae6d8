/*
 * The address-search screen's contract: what the fragment shows (View) and what the presenter
 * looks up for it (Presenter).
 */
package com.ctrip.ct.ride.presenter

import com.ctrip.ct.model.dto.CarServiceAddress
import com.ctrip.ct.model.dto.GpsInfo
import com.ctrip.ct.model.dto.TravelDateBean

interface SelectLocationContract {

    interface View {
        fun setPresenter(presenter: Presenter)
        fun hideLoadingView()
        fun showConfirm(msg: String)
        fun processFuzzySearchResp(response: String)
        fun showCompanyList(list: ArrayList<CarServiceAddress>)
        fun hideCompanyList()
        fun showStationList(list: ArrayList<CarServiceAddress>)
        fun hideStationList()
    }

    interface Presenter {
        fun subscribe()
        fun unSubscribe()
        fun fuzzySearch(keyWord: String, cityId: String?, searchType: String, searchPage: Int, site: Int?)
        fun getCompanyAddress(cityId: String?, site: Int?, date: TravelDateBean?, gpsInfo: GpsInfo?)
    }
}
