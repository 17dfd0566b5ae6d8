/*
 * Lets the user pick a ride service city from a list fetched over REST, plus a current-location
 * entry filled from a one-shot location fix. onCreate starts the city list request, and its
 * response fills the hot and all-city lists and pushes them into CityChooseView. onActivityCreated
 * asks for location permission, takes a fix, sends the coordinates to a second REST call and
 * writes the resolved city into the shared mCurrentCity entry, whose locate status drives the
 * view. Picking a city hands its ID and name to PickUpLocationFragment or SelectLocationFragment,
 * depending on mType, then removes this fragment with a slide-down animation.
 */
package com.ctrip.ct.ride.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ctrip.ct.common.BaseFragment;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.ui.IOSConfirm;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.http.R;
import com.ctrip.ct.model.dto.CarServiceCity;
import com.ctrip.ct.model.dto.GpsInfo;
import com.ctrip.ct.model.http.extension.HttpUtils;
import com.ctrip.ct.model.protocol.onLetterSelectedListener;
import com.ctrip.ct.permission.PermissionUtil;
import com.ctrip.ct.ride.RideConfig;
import com.ctrip.ct.ride.helper.OnCityItemClickListener;
import com.ctrip.ct.ui.widget.IndexableListView;
import com.ctrip.ibu.localization.Shark;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPResponse;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Serves as the click target for the title bar, the letter index and the city list, so every user
 * action in the picker arrives at one of the callbacks below.
 */
public class ChooseCityFragment extends BaseFragment implements View.OnClickListener, onLetterSelectedListener,
        OnCityItemClickListener {
    public static final String KEY_EXTRA_DATA = "KEY_EXTRA_DATA";
    private CityChooseView cityChooseView;
    private ArrayList<CarServiceCity> mHotCityList;
    private ArrayList<CarServiceCity> mAllCityList;
    /**
     * Single entry shown as the current city. It is created once in onCreate and changed in place
     * by every locate attempt, so its ID, name and status carry over between refreshes.
     */
    private CarServiceCity mCurrentCity;
    /**
     * Replaced on each performLocate call, and updateLocateStatus stops whichever client is held
     * here.
     */
    private LocationClient mLocClient;
    /**
     * Read from the fragment arguments. mType 0 routes the chosen city through
     * PickUpLocationFragment, and any other value goes straight to SelectLocationFragment. Both
     * stay 0 when no arguments are given.
     */
    private int site, mType;
    private IndexableListView mIndexListView;

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through a copy of the inflater bound to AppTheme, so the layout gets that theme
        // whatever theme the host activity uses.
        rootView = inflater.cloneInContext(new ContextThemeWrapper(getContext(), com.ctrip.ct.R.style.AppTheme))
                .inflate(com.ctrip.ct.R.layout.fragment_choose_city, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // A clickable title bar consumes its own touches, so taps on it do not reach the views
        // underneath.
        rootView.findViewById(R.id.title_bar).setClickable(true);
        TextView titleView = (TextView) rootView.findViewById(com.ctrip.ct.R.id.tv_title_bar_title);
        titleView.setText("选择城市");
        Button leftButton = (Button) rootView.findViewById(com.ctrip.ct.R.id.btn_title_bar_back);
        leftButton.setOnClickListener(this);
        cityChooseView = (CityChooseView) rootView.findViewById(com.ctrip.ct.R.id.view_choose_city);
        cityChooseView.setClickListener(this);
        // 右面字母排序index
        mIndexListView = (IndexableListView) rootView.findViewById(com.ctrip.ct.R.id.lv_index);
        mIndexListView.setListener(this);
        // The letter index is hidden while a search runs and shown again when it ends, so it never
        // sits over search results.
        cityChooseView.setOnSearchCityTask(new CityChooseView.OnSearchCityTask() {
            @Override
            public void start() {
                mIndexListView.setVisibility(View.GONE);
            }

            @Override
            public void end() {
                mIndexListView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first locate runs without a toast. Only the explicit open-locate action passes true.
        startLocate(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.ctrip.ct.R.id.btn_title_bar_back) {
            onBackPressed();
        }
    }

    @Override
    public String generatePageCode() {
        return "10650038541";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initData runs, so every locate path always has an entry to write into. It
        // gets a fixed search letter of its own.
        mCurrentCity = new CarServiceCity();
        mCurrentCity.setSearchLetter("当前");
        if (getArguments() != null) {
            site = getArguments().getInt("KEY_EXTRA_SITE");
            mType = getArguments().getInt("KEY_EXTRA_TYPE");
        }
        // The city list request starts here, before any view exists. Its results are applied in
        // processResponseByRestApi.
        initData();
    }

    private void initData() {
        mHotCityList = new ArrayList<>();
        mAllCityList = new ArrayList<>();
        // Both callbacks forward to the fragment's private handlers, which check that the fragment
        // is still attached before showing any dialog.
        getCityDataByRestApi(new CTHTTPCallback<JSONObject>() {
            @Override
            public void onError(CTHTTPError error) {
                ChooseCityFragment.this.onError(error);
            }

            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                ChooseCityFragment.this.onResponse(response);
            }
        });
    }

    @Override
    public void letterSelected(String key) {
        cityChooseView.smoothMoveToSpecifiedPosition(key);
    }

    @Override
    public void onItemClick(CarServiceCity city) {
        CorpLog.e("onItemClick", "cityName: " + city.getName() + " cityID: " + city.getCityID());
        cityChooseView.hideSoftKeyboard();
        // The choice is delivered before leaving, because onBackPressed removes this fragment from
        // the manager.
        setSelectedCity(city.getCityID(), city.getName());
        onBackPressed();
    }

    @Override
    public void onOpenLocateClick() {
        startLocate(true);
    }

    @Override
    public void onRefreshClick() {
        startLocate(false);
    }

    /**
     * Returns early once the host activity is finishing. With mType 0 the pick-up fragment is told
     * first, and its nested SelectLocationFragment is also updated if present; otherwise the
     * activity-level SelectLocationFragment is updated. changeCity takes the name before the ID,
     * while onSelectedCity takes the ID first.
     */
    private void setSelectedCity(String cityID, String cityName) {
        if (isFinishing()) {
            return;
        }
        if (mType == 0) {
            PickUpLocationFragment pickUpLocationFragment = (PickUpLocationFragment) getActivity()
                    .getSupportFragmentManager().findFragmentByTag(PickUpLocationFragment.class.getSimpleName());
            pickUpLocationFragment.onSelectedCity(cityID, cityName);
            SelectLocationFragment selectLocationFragment = (SelectLocationFragment) pickUpLocationFragment
                    .getChildFragmentManager().findFragmentByTag(SelectLocationFragment.class.getSimpleName());
            if (selectLocationFragment != null) {
                selectLocationFragment.changeCity(cityName, cityID);
            }
        } else {
            SelectLocationFragment selectLocationFragment = (SelectLocationFragment) getActivity()
                    .getSupportFragmentManager().findFragmentByTag(SelectLocationFragment.class.getSimpleName());
            selectLocationFragment.changeCity(cityName, cityID);
        }
    }

    /**
     * 开始定位
     */
    private void startLocate(boolean isShowToast) {
        // When permission is granted the callback sets status 1 and starts a fix; when it is
        // denied it sets status 3. isShowToast is only passed through to the permission helper.
        PermissionUtil.requestLocationPermission(getActivity(), (isGranted, stringsNotGrant) -> {
            if (isGranted) {
                updateLocateStatus(1);
                performLocate();
            } else {
                updateLocateStatus(3);
            }
        }, isShowToast);
    }

    private void performLocate() {
        // A fresh client is made for each attempt. The previous one was already stopped by the
        // updateLocateStatus(1) call just before this.
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation == null) {
                    failedToLocate();
                    return;
                }
                // A fix is accepted only when neither coordinate equals Double.MIN_VALUE or 0. Any
                // other result, like a null location, sets the failed status 2.
                if (bdLocation.getLatitude() != Double.MIN_VALUE && bdLocation.getLongitude() != Double.MIN_VALUE &&
                        bdLocation.getLatitude() != 0 && bdLocation.getLongitude() != 0) {
                    getCityFromGPS(bdLocation.getLatitude(), bdLocation.getLongitude());
                } else {
                    failedToLocate();
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); // 设置返回的定位结果坐标系
        option.setScanSpan(0);     // 只定位一次
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    private void getCityFromGPS(double latitude, double longitude) {
        getCityInfoByRestApi(latitude, longitude, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onError(CTHTTPError error) {
                failedToLocate();
            }

            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                // A non-200 status or a missing body counts as a failed locate, the same as a
                // transport error.
                if (response != null && response.statusCode == 200 && response.responseBean != null) {
                    String cityDataStr = response.responseBean.toJSONString();
                    CorpLog.e("getCityFromGPS", cityDataStr);
                    processCityData(cityDataStr);
                } else {
                    failedToLocate();
                }
            }
        });
    }

    /**
     * Parses with org.json rather than fastjson. A false or missing Result, or an empty Response
     * object, marks failure. When Response has a City object, its non-empty id and name overwrite
     * mCurrentCity and the status becomes 0. An empty id or name keeps the earlier value, so a
     * reply with an id but no name keeps the previous name. A Response without a City object, or
     * a JSONException such as a missing Response key, marks failure.
     */
    private void processCityData(String cityDataStr) {
        try {
            org.json.JSONObject jsonObjectRoot = new org.json.JSONObject(cityDataStr);
            boolean result = jsonObjectRoot.optBoolean("Result");
            if (!result) { // 返回失败
                failedToLocate();
                return;
            }
            org.json.JSONObject response = jsonObjectRoot.getJSONObject("Response");
            if (!response.keys().hasNext()) { // 为空
                failedToLocate();
                return;
            }
            if (response.has("City")) {
                org.json.JSONObject cityInfo = response.getJSONObject("City");
                String id = cityInfo.optString("id");
                String name = cityInfo.optString("name");
                if (!TextUtils.isEmpty(id)) {
                    mCurrentCity.setCityID(id);
                }
                if (!TextUtils.isEmpty(name)) {
                    mCurrentCity.setName(name);
                }
                updateLocateStatus(0);
            } else {
                failedToLocate();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            failedToLocate();
        }
    }

    private void failedToLocate() {
        updateLocateStatus(2);
    }

    /**
     * Every status change refreshes the view and stops the location client, so success, failure
     * and denial each end the current fix. For status 1 this stops the client left from the
     * previous attempt.
     */
    private void updateLocateStatus(int status) {
        mCurrentCity.setLocateStatus(status);
        notifyDataChange();
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    /**
     * Pads the hot list with blank entries up to a multiple of three. For example, seven hot
     * cities give 7 % 3 = 1, so two blanks are added for nine cells. An empty list stays empty.
     * The blanks carry the same search letter as parsed hot cities. A later call adds nothing,
     * because the size is already a multiple of three.
     */
    private void updateListView() {
        cityChooseView.setCurrentCityData(mCurrentCity);
        if (mHotCityList.size() > 0) {
            int count = mHotCityList.size() % 3;
            if (count != 0) {
                for (int i = 0; i < 3 - count; i++) {
                    CarServiceCity city = new CarServiceCity();
                    city.setName("");
                    city.setCityID("");
                    city.setSearchLetter("热门");
                    mHotCityList.add(city);
                }
            }
        }
        cityChooseView.setHotCityData(mHotCityList);
        cityChooseView.setAllCityData(mAllCityList);
        cityChooseView.updateListLayout();
    }

    /**
     * 调用 getAllServiceCity 获取城市信息
     */
    private void getCityDataByRestApi(CTHTTPCallback<JSONObject> httpCallback) {
        JSONObject jsonObject = new JSONObject();
        HttpUtils.requestRestApi("onCallServiceSoa", "getAllServiceCity", jsonObject, httpCallback, RideConfig.LANGUAGE);
    }

    private void getCityInfoByRestApi(double latitude, double longitude, CTHTTPCallback<JSONObject> httpCallback) {
        JSONObject jsonObject = new JSONObject();
        GpsInfo gpsInfo = new GpsInfo(latitude, longitude, 1, null);
        jsonObject.put("GpsInfo", gpsInfo);
        HttpUtils.requestRestApi("onCallServiceSoa", "getCityInfo", jsonObject, httpCallback, RideConfig.LANGUAGE);
    }

    private void onError(CTHTTPError error) {
        // Skips the dialog once the fragment is no longer attached, since showConfirm needs the
        // activity and its resources.
        if (!isAdded() || isDetached()) {
            return;
        }
        showConfirm(getResources().getString(com.ctrip.ct.R.string.info_net_request_error));
    }

    private void onResponse(CTHTTPResponse<JSONObject> response) {
        // Only a 200 reply with a body is parsed. Everything else shows the generic network error.
        if (response != null && response.statusCode == 200 && response.responseBean != null) {
            String dataStr = response.responseBean.toString();
            processResponseByRestApi(dataStr);
            Log.e("getCityData", dataStr);
        } else {
            if (!isAdded() || isDetached()) {
                return;
            }
            showConfirm(getResources().getString(com.ctrip.ct.R.string.info_net_request_error));
        }
    }

    /**
     * A false Result shows the server's ErrorMessage, which showConfirm drops when it is empty.
     * Hot cities get the hot search letter. Each allCityData group adds its cities with the
     * group's firstChar as search letter and the group's array index as groupId. For example,
     * every city in the second group, starting with B, gets letter B and groupId 1. Results are
     * appended to the existing lists.
     */
    private void processResponseByRestApi(String dataStr) {
        try {
            JSONObject jsonObject = JSON.parseObject(dataStr);
            boolean isSuccess = jsonObject.getBooleanValue("Result");
            if (!isSuccess) {
                String errorMsg = jsonObject.getString("ErrorMessage");
                if (!isAdded() || isDetached()) {
                    return;
                }
                showConfirm(errorMsg);
                return;
            }
            JSONObject jsonData = jsonObject.getJSONObject("Response");
            if (jsonData.containsKey("hotCityData")) {
                JSONArray array = jsonData.getJSONArray("hotCityData");
                if (array != null && array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject cityJson = array.getJSONObject(i);
                        if (cityJson != null) {
                            CarServiceCity city = new CarServiceCity();
                            city.setName(cityJson.getString("cityName"));
                            city.setCityID(cityJson.getString("cityID"));
                            city.setSearchLetter("热门");
                            mHotCityList.add(city);
                        }
                    }
                }
            }
            if (jsonData.containsKey("allCityData")) {
                JSONArray array = jsonData.getJSONArray("allCityData");
                for (int i = 0; i < array.size(); i++) {
                    JSONObject cityJson = (JSONObject) array.get(i);
                    String searchLetter = cityJson.getString("firstChar");
                    JSONArray cityArray = cityJson.getJSONArray("cityDataList");
                    CarServiceCity city;
                    // The raw cast lets the loop treat entries as JSONObject. A non-object entry
                    // throws ClassCastException, which the outer handler catches.
                    for (JSONObject cityData : (Iterable<JSONObject>) (Iterable) cityArray) {
                        city = new CarServiceCity();
                        city.setName(cityData.getString("cityName"));
                        city.setCityID(cityData.getString("cityID"));
                        city.setSearchLetter(searchLetter);
                        city.setGroupId(i);
                        mAllCityList.add(city);
                    }
                }
            }
            // Reached only after both sections parse. A failure part-way through leaves the partly
            // filled lists unpushed to the view.
            updateListView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onBackPressed() {
        try {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(com.ctrip.ct.R.anim.frame_anime_stay, com.ctrip.ct.R.anim.common_push_down_out);
            ft.remove(this);
            ft.show(getFragmentManager().findFragmentById(((ViewGroup) getView().getParent()).getId()));
            ft.commit();
            return true;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void notifyDataChange() {
        // Posts the refresh to the UI thread, so it runs there whichever thread reported the
        // status change.
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                refreshCityView();
            }
        });
    }

    private void refreshCityView() {
        cityChooseView.notifyDataChanged();
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before onViewCreated ever ran.
        if (cityChooseView != null)
            cityChooseView.onDestroy();
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onDestroy();
    }

    /**
     * Does nothing for an empty message or a detached fragment. The dialog cannot be cancelled, so
     * only its OK button closes it.
     */
    private void showConfirm(String secondaryDis) {
        if (TextUtils.isEmpty(secondaryDis) || isDetached()) {
            return;
        }
        IOSConfirm.Builder builder = new IOSConfirm.Builder(getActivity())
                .setMessage(secondaryDis).setPositiveButton(
                        Shark.getString("key.corp.base.ok"),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
        Dialog dlg = builder.createAlert();
        dlg.setCancelable(false);
        if (!isDetached()) {
            dlg.show();
        }

    }

}
