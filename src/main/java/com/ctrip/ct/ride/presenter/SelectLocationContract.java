/*
 * The address-search screen's contract: what the fragment shows (View) and what the presenter
 * looks up for it (Presenter).
 */
package com.ctrip.ct.ride.presenter;

import com.ctrip.ct.model.dto.CarServiceAddress;
import com.ctrip.ct.model.dto.GpsInfo;
import com.ctrip.ct.model.dto.TravelDateBean;

import java.util.ArrayList;

public interface SelectLocationContract {

    interface View {
        void setPresenter(Presenter presenter);

        /** The fragment's own loading view (BaseFragment), shown before a search is sent. */
        void hideLoading();

        default void hideLoadingView() {
            hideLoading();
        }

        void showConfirm(String msg);

        void processFuzzySearchResp(String response);

        void showCompanyList(ArrayList<CarServiceAddress> list);

        void hideCompanyList();

        void showStationList(ArrayList<CarServiceAddress> list);

        void hideStationList();
    }

    interface Presenter {
        void subscribe();

        void unSubscribe();

        void fuzzySearch(String keyWord, String cityId, String searchType, int searchPage, Integer site);

        void getCompanyAddress(String cityId, Integer site, TravelDateBean date, GpsInfo gpsInfo);
    }
}
