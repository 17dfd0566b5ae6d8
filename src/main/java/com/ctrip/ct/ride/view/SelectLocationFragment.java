/*
 * Lets the user pick a pickup or drop-off address for a city, drawing on three sources: company
 * and station addresses loaded through a presenter, a per-city search history kept in a cache
 * file, and a paged fuzzy search driven by the text field. The integer mode read from the
 * arguments decides both the layout and where a chosen address goes. In mode 0 the fragment is a
 * child of PickUpLocationFragment and hands the address to it; in any other mode it sends the
 * address to the current web view through a script callback and then finishes the activity. Setup
 * runs in lifecycle order: onCreate reads the arguments, onCreateView binds the views, and
 * onActivityCreated creates the presenter and then calls initView. The history is a list of maps,
 * one per city, capped at 5 cities with up to 6 addresses each. A list of city IDs mirrors that
 * history, and the current city's addresses are copied into a list that the history adapter
 * displays.
 */
package com.ctrip.ct.ride.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseFragment;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.http.NetworkResponse;
import com.ctrip.ct.model.dto.CarServiceAddress;
import com.ctrip.ct.model.dto.CarServiceCity;
import com.ctrip.ct.model.dto.FuzzySearchResponse;
import com.ctrip.ct.model.dto.GpsInfo;
import com.ctrip.ct.model.dto.PickupLocationBean;
import com.ctrip.ct.model.dto.TravelDateBean;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.model.protocol.RecyclerLoadMorelListener;
import com.ctrip.ct.ride.adapter.AddressAdapter;
import com.ctrip.ct.ride.adapter.FuzzySearchAdapter;
import com.ctrip.ct.ride.helper.OnAddressItemClickListener;
import com.ctrip.ct.ride.presenter.SelectLocationContract;
import com.ctrip.ct.ride.presenter.SelectLocationPresenter;
import com.ctrip.ibu.localization.Shark;
import com.google.gson.reflect.TypeToken;

import ctrip.android.basebusiness.utils.CommonUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Serves as the contract view for the presenter, as the click handler for its own buttons, and as
 * both the item-click and clear-history listener for its address adapters.
 */
public class SelectLocationFragment extends BaseFragment
        implements SelectLocationContract.View, View.OnClickListener, AddressAdapter.ClearSearchHistoryListener,
        OnAddressItemClickListener {
    /**
     * Argument keys shared with callers; KEY_EXTRA_DATA holds a CarServiceCity in mode 0 and a
     * PickupLocationBean in any other mode.
     */
    public static final String KEY_EXTRA_DATA = "KEY_EXTRA_DATA";
    public static final String KEY_EXTRA_SITE = "KEY_EXTRA_SITE";
    public static final String KEY_EXTRA_DATE = "KEY_EXTRA_DATE";
    public static final String KEY_EXTRA_GPS = "KEY_EXTRA_GPS";
    private SelectLocationContract.Presenter presenter;
    private TextView selectedCityBtn;
    private ViewStub fuzzySearchLayout;
    private ViewGroup historyLayout;
    private EditText inputAddressEt;
    private RecyclerView companyAddressListView;
    private RecyclerView searchHistoryListView;
    private RecyclerView fuzzySearchListView;
    private RecyclerView stationAddressListView;
    private ImageButton cancelSearchResultBtn;
    private TextView companyAddressTv;
    private TextView searchHistoryTv;
    private TextView stationAddressTv;
    private CarServiceCity cityData;
    private PickupLocationBean mPickupData;
    private AddressAdapter companyAddressAdapter;
    private AddressAdapter searchHistoryAdapter;
    private FuzzySearchAdapter fuzzySearchAdapter;
    private AddressAdapter stationAdapter;
    /**
     * Mode from the "KEY_EXTRA_TYPE" argument; 0 means embedded pickup selection, and any other
     * value means standalone selection that reports to a web view.
     */
    private int pageFrom;
    private String cityID;
    private int site;
    private TravelDateBean date;
    private GpsInfo gps;
    /**
     * Index of the next fuzzy-search page to request; reset to 0 on every text change and advanced
     * only after a non-empty result.
     */
    private int searchPage;
    /**
     * Set from the page-end flag of the last item in a result, and checked by load-more before a
     * further page is requested.
     */
    private boolean isFuzzySearchEnd;
    /**
     * Map keys inside the serialized history file, so changing them leaves existing files
     * unreadable by these lookups.
     */
    private String KEY_CITY_ID = "cityID";
    private String KEY_SEARCH_HISTORY = "searchHistory";
    /**
     * Whole history in insertion order of cities; each map holds a city ID string and a collection
     * of CarServiceAddress.
     */
    private LinkedList<HashMap<String, Object>> totalSearchHistoryData;
    /**
     * City IDs present in the history, used for fast membership checks; it is kept in step with
     * totalSearchHistoryData by addSearchHistory and clearSearchHistory.
     */
    private ArrayList<String> searchHistoryCities;
    /**
     * Backing list of the history adapter, so it is only ever cleared and refilled in place;
     * reassigning it would leave the adapter showing a stale list.
     */
    private LinkedList<CarServiceAddress> searchHistoryOfCurrentCity;
    private String mFilePath;
    /**
     * Becomes true on the first scroll-state change of the fuzzy list and is used to tag
     * selections made without scrolling.
     */
    private boolean fuzzySearchRecyclerViewScrolled;
    private static final int MAX_CITY = 5;
    private static final int MAX_SEARCH_HISTORY = 6;

    /**
     * Collections start empty so the history code works when no cache file exists yet.
     */
    public SelectLocationFragment() {
        totalSearchHistoryData = new LinkedList<>();
        searchHistoryCities = new ArrayList<>();
        searchHistoryOfCurrentCity = new LinkedList<>();
        mFilePath = CorpConfig.CACHE_FOLDER + File.separator + "searchHistory.txt";
        fuzzySearchRecyclerViewScrolled = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter object is not kept here; the field is set only through setPresenter, and
        // initView asks it for company addresses, so that call must come after this one.
        new SelectLocationPresenter(mContext, this);
        initView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every mode field keeps its default, which means pageFrom stays 0.
        if (getArguments() == null) return;
        pageFrom = getArguments().getInt("KEY_EXTRA_TYPE");
        // Mode 0 reads a city parcel plus site, date and gps directly; the other branch builds a
        // CarServiceCity from the pickup bean and never sets gps.
        if (pageFrom == 0) {
            cityData = getArguments().getParcelable(KEY_EXTRA_DATA);
            site = getArguments().getInt(KEY_EXTRA_SITE);
            cityID = cityData.getCityID();
            date = getArguments().getParcelable(KEY_EXTRA_DATE);
            gps = (GpsInfo) getArguments().getSerializable(KEY_EXTRA_GPS);
        } else {
            mPickupData = getArguments().getParcelable(KEY_EXTRA_DATA);
            if (mPickupData !=null) {
                cityID = mPickupData.getCityID();
                cityData = new CarServiceCity();
                cityData.setCityID(cityID);
                cityData.setName(mPickupData.getCityName());
                site = mPickupData.getSite();
                date = mPickupData.getDate();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.ctrip.ct.R.layout.fragment_select_location, container, false);
        companyAddressListView = view.findViewById(R.id.list_company_address);
        searchHistoryListView = view.findViewById(R.id.list_search_history);
        stationAddressListView = view.findViewById(R.id.list_station_address);
        cancelSearchResultBtn = view.findViewById(R.id.btn_clear_text);
        inputAddressEt = view.findViewById(R.id.et_selected_address);
        cancelSearchResultBtn.setOnClickListener(this);
        companyAddressTv = view.findViewById(R.id.tv_company_address);
        stationAddressTv = view.findViewById(R.id.tv_station_address);
        selectedCityBtn = view.findViewById(R.id.btn_selected_city);
        selectedCityBtn.setOnClickListener(this);
        companyAddressListView = view.findViewById(R.id.list_company_address);
        searchHistoryListView = view.findViewById(R.id.list_search_history);
        stationAddressListView = view.findViewById(R.id.list_station_address);
        cancelSearchResultBtn = view.findViewById(R.id.btn_clear_text);
        cancelSearchResultBtn.setOnClickListener(this);
        companyAddressTv = view.findViewById(R.id.tv_company_address);
        stationAddressTv = view.findViewById(R.id.tv_station_address);
        selectedCityBtn = view.findViewById(R.id.btn_selected_city);
        selectedCityBtn.setOnClickListener(this);
        searchHistoryTv = view.findViewById(R.id.tv_search_history);
        historyLayout = view.findViewById(R.id.ll_history);
        fuzzySearchLayout = view.findViewById(R.id.layout_fuzzy_search);
        // The title bar is hidden in mode 0; in the other mode it shows the drop-off title and its
        // cancel area closes the page.
        View titleBar = view.findViewById(com.ctrip.ct.http.R.id.title_bar);
        TextView titleText = titleBar.findViewById(R.id.tv_title_bar_title);
        titleBar.setClickable(true);
        titleBar.findViewById(com.ctrip.ct.weichaitrip.R.id.layout_cancel).setOnClickListener(this);
        if (pageFrom == 0) {
            titleBar.setVisibility(View.GONE);
            inputAddressEt.setHint(getResources().getString(R.string.car_service_pick_up_location_hint));
        } else {
            titleText.setText(getString(R.string.easyride_get_off_location));
            inputAddressEt.setHint(getResources().getString(R.string.car_service_destination_location_hint));
        }
        initLoadingView(container);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the soft keyboard as the fragment goes away; hideKeyboard itself does nothing once
        // the activity is finishing.
        hideKeyboard();
    }

    @Override
    public void setPresenter(SelectLocationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void hideCompanyList() {
        // Presenter results may arrive after the page starts closing, so this returns before
        // touching any view.
        if (isFinishing()) return;
        companyAddressTv.setVisibility(View.GONE);
        if (companyAddressAdapter != null) {
            companyAddressAdapter.removeAll();
        }
    }

    @Override
    public void hideStationList() {
        if (isFinishing()) return;
        stationAddressTv.setVisibility(View.GONE);
        if (stationAdapter != null) {
            stationAdapter.removeAll();
        }
    }

    @NonNull
    @Override
    public String generatePageCode() {
        return "10650038539";
    }

    @Override
    public void showConfirm(String msg) {
        // Empty messages and closing pages produce no dialog; the only button just dismisses it.
        if (TextUtils.isEmpty(msg) || isFinishing()) return;
        showIOSConfirmDialog(msg, Shark.getString("key.corp.base.ok"), true, (dialog, which) -> dialog.dismiss());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clearing the text fires afterTextChanged, which restores the history list; in mode 0 the
        // clear button also closes the fragment.
        if (id == R.id.btn_clear_text) {
            inputAddressEt.setText("");
            if (pageFrom == 0) {
                onBackPressed();
            }
        } else if (id == com.ctrip.ct.weichaitrip.R.id.layout_cancel) {
            onBackPressed();
        } else if (id == R.id.btn_selected_city) {
            clearEditTextFocus();
            Bundle bundle = new Bundle();
            bundle.putParcelable(KEY_EXTRA_DATA, cityData);
            bundle.putInt("KEY_EXTRA_TYPE", pageFrom);
            ChooseCityFragment fragment = new ChooseCityFragment();
            fragment.setArguments(bundle);
            startToFragment(fragment, ChooseCityFragment.class.getSimpleName());
            CtripActionLogUtil.logDevTrace("c_native_select_city", null);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (pageFrom == 0) {
            if (getParentFragment() != null && getParentFragment().isAdded()) {
                FragmentTransaction transaction = getParentFragment().getChildFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.frame_anime_stay, R.anim.common_push_down_out);
                transaction.remove(SelectLocationFragment.this);
                transaction.commitAllowingStateLoss();
                ((PickUpLocationFragment)getParentFragment()).onChildFragmentFinish();
            }
        } else {
            CorpActivityNavigator.getInstance().finishActivity(getActivity());
        }
        return true;
    }

    @Override
    public void clearSearchHistory() {
        searchHistoryOfCurrentCity.clear();
        searchHistoryAdapter.notifyDataSetChanged();
        searchHistoryTv.setVisibility(View.GONE);
        searchHistoryCities.remove(cityID);
        int index = -1;
        for (int i = 0; i < totalSearchHistoryData.size(); i++) {
            HashMap<String, Object> map = totalSearchHistoryData.get(i);
            if (cityID.equals(map.get(KEY_CITY_ID))) {
                index = i;
                break;
            }
        }
        if (index > -1 && index < totalSearchHistoryData.size()) {
            totalSearchHistoryData.remove(index);
            writeHistoryToFile();
        }
    }

    @Override
    public void onItemClick(String dataType, CarServiceAddress item) {
        if (item == null) return;
        if (TextUtils.isEmpty(item.getCity())) {
            item.setCity(cityID);
        }
        if (TextUtils.isEmpty(item.getCityName())) {
            item.setCityName(cityData.getName());
        }
        saveSearchHistory(item);
        handleFinishPage(item);
        Map<String, Object> logMap = new HashMap<>();
        logMap.put("itemType", dataType);
        logMap.put("address", JsonUtils.toJson(item));
        CtripActionLogUtil.logDevTrace("c_ride_select_location_address", logMap);
        // An extra trace marks fuzzy results picked before the result list was ever scrolled.
        if (AddressAdapter.DataType.item_fuzzy_search.equals(dataType) && !fuzzySearchRecyclerViewScrolled) {
            CtripActionLogUtil.logDevTrace("c_ride_select_location_address_without_scrolled", logMap);
        }
        if (AddressAdapter.DataType.item_history.equals(dataType)) {
            CtripActionLogUtil.logDevTrace("c_select_address_pick_history_address", logMap);
        }

        // corp log
        Map<String, Object> map = new HashMap<>();
        map.put("address_type", dataType);
        map.put("address", item);
        CtripActionLogUtil.logTrace("c_corp_ride_pickup_address", map);
    }

    @Override
    public void showCompanyList(@NotNull ArrayList<CarServiceAddress> list) {
        if (isFinishing()) return;
        companyAddressTv.setVisibility(View.VISIBLE);
        if (companyAddressAdapter == null) {
            initCompanyListView();
        }
        companyAddressAdapter.removeAll();
        companyAddressAdapter.addList(list);
        CtripActionLogUtil.logDevTrace("o_ride_select_location_current_city_company", list);
    }

    @Override
    public void showStationList(@NotNull ArrayList<CarServiceAddress> list) {
        if (isFinishing()) return;
        stationAddressTv.setVisibility(View.VISIBLE);
        if (stationAdapter == null) {
            initStationListView();
        }
        stationAdapter.removeAll();
        stationAdapter.addList(list);
        CtripActionLogUtil.logDevTrace("o_ride_select_location_current_city_station", list);
    }

    /**
     * Does nothing for an empty ID or the city already shown. Otherwise it empties every list, and
     * clearing the text also switches the view back to history. It then rebuilds the history for
     * the new city and requests its company addresses.
     */
    public void changeCity(String cityName, String cityID) {
        if (TextUtils.isEmpty(cityID) || cityID.equals(this.cityID)) return;
        this.cityID = cityID;
        cityData.setCityID(cityID);
        if (!TextUtils.isEmpty(cityName)) {
            cityData.setName(cityName);
            selectedCityBtn.setText(cityName);
        }
        if (stationAdapter != null) {
            stationAdapter.removeAll();
        }
        if (companyAddressAdapter != null) {
            companyAddressAdapter.removeAll();
        }
        // The history list is cleared in place, not replaced, so the adapter keeps its reference
        // to it.
        if (searchHistoryAdapter != null && searchHistoryOfCurrentCity != null) {
            searchHistoryOfCurrentCity.clear();
            searchHistoryAdapter.notifyDataSetChanged();
        }
        inputAddressEt.setText("");
        updateSearchHistoryList();
        getCompanyAddress();
    }

    /**
     * Only acts while the field has focus, so calling it repeatedly is harmless.
     */
    private void clearEditTextFocus() {
        if (inputAddressEt.isFocused()) {
            inputAddressEt.clearFocus();
            hideKeyboard();
        }
    }

    private void getCompanyAddress() {
        // Site, date and gps come from the arguments; gps is null in the standalone mode.
        presenter.getCompanyAddress(cityID, site, date, gps);
    }

    private void initCompanyListView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        companyAddressListView.setLayoutManager(manager);
        companyAddressListView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // Created empty; showCompanyList clears and refills it on each result.
        companyAddressAdapter = new AddressAdapter(new ArrayList<>(), AddressAdapter.DataType.item_company, false, this);
        companyAddressListView.setAdapter(companyAddressAdapter);
    }

    private void initHistoryListDataSource() {
        // The adapter wraps searchHistoryOfCurrentCity directly, so edits to that list show up
        // after notifyDataSetChanged; this fragment is also registered as the clear-history
        // listener.
        searchHistoryAdapter = new AddressAdapter(searchHistoryOfCurrentCity, AddressAdapter.DataType.item_history, true, this);
        searchHistoryAdapter.setListener(this);
        searchHistoryListView.setAdapter(searchHistoryAdapter);
        CtripActionLogUtil.logDevTrace("o_ride_select_location_current_city_history", searchHistoryOfCurrentCity);
    }

    private void initStationListView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        stationAddressListView.setLayoutManager(manager);
        stationAddressListView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        stationAdapter = new AddressAdapter(new ArrayList<>(), AddressAdapter.DataType.item_station, false, this);
        stationAddressListView.setAdapter(stationAdapter);
    }

    private void initView() {
        if (!TextUtils.isEmpty(cityData.getName())) {
            selectedCityBtn.setText(cityData.getName());
        }
        getCompanyAddress();
        //不开启searchHistoryListView的滑动功能，RecyclerView作为套层滑动列表处理
        searchHistoryListView.setLayoutManager(new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        searchHistoryListView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // History is read from the file before deciding on the adapter. With no history for this
        // city, the title is hidden and the adapter stays null until updateSearchHistoryList
        // creates it.
        getSearchHistoryList();
        if (searchHistoryOfCurrentCity.size() > 0) {
            initHistoryListDataSource();
        } else {
            searchHistoryTv.setVisibility(View.GONE);
        }
        inputAddressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a city no search runs, and previous results are left untouched.
                if (TextUtils.isEmpty(cityID)) {
                    CommonUtil.showToast("请先选择城市");
                    return;
                }
                // Old results are dropped and the load state is set to -1 before each new query,
                // so pages from different keys never mix.
                if (fuzzySearchAdapter != null && !IOUtils.isListEmpty(fuzzySearchAdapter.getList())) {
                    fuzzySearchAdapter.setLoadState(-1);
                    fuzzySearchAdapter.clearList();
                }
                // Non-empty text hides the history and starts a fresh search from page 0; empty
                // text restores the history and drops the keyboard.
                if (s.length() > 0) {
                    cancelSearchResultBtn.setVisibility(View.VISIBLE);
                    historyLayout.setVisibility(View.GONE);
                    lazyInitFuzzySearchRecyclerView();
                    String searchKey = s.toString();
                    searchPage = 0;
                    fuzzySearch(searchKey);
                } else {
                    cancelSearchResultBtn.setVisibility(View.INVISIBLE);
                    historyLayout.setVisibility(View.VISIBLE);
                    // A ViewStub loses its parent once inflated, so a null parent means the result
                    // list exists and can be hidden.
                    if (fuzzySearchLayout.getParent() == null && fuzzySearchListView != null) {
                        fuzzySearchListView.setVisibility(View.GONE);
                    }
                    clearEditTextFocus();
                }
            }
        });
        // The input field is focused as soon as the page opens.
        inputAddressEt.requestFocus();
    }

    private void lazyInitFuzzySearchRecyclerView() {
        // The first call inflates the stub; later calls only show the list that was already
        // inflated.
        if (fuzzySearchLayout.getParent() == null) {
            fuzzySearchListView.setVisibility(View.VISIBLE);
        } else {
            // The inflate listener is set before inflate so it runs during inflation and wires the
            // list and adapter.
            fuzzySearchLayout.setOnInflateListener((stub, view) -> initFuzzySearchViews(stub, view));
            fuzzySearchLayout.inflate();
            fuzzySearchLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the result list and its adapter and routes item and child clicks back into
     * onItemClick. A load-more listener requests the next page with the current text, since
     * searchPage was already advanced by the last result, or sets load state 3 once the end is
     * reached.
     */
    private void initFuzzySearchViews(ViewStub stub, View view) {
        fuzzySearchListView = view.findViewById(R.id.list_fuzzy_search);
        fuzzySearchListView.setLayoutManager(new LinearLayoutManager(mContext));
        fuzzySearchListView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        fuzzySearchAdapter = new FuzzySearchAdapter();
        fuzzySearchAdapter.setOnItemClickListener((parent, position) -> onFuzzySearchItemClick(parent, position));
        fuzzySearchAdapter.setOnChildItemClickListener((parent, position, childPosition) -> onFuzzySearchChildItemClick(parent, position, childPosition));
        fuzzySearchListView.setAdapter(fuzzySearchAdapter);
        fuzzySearchListView.addOnScrollListener(new RecyclerLoadMorelListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll-state change counts as scrolled and hides the keyboard, so the
                // results are not covered.
                fuzzySearchRecyclerViewScrolled = true;
                clearEditTextFocus();
            }

            @Override
            public void onLoadMore() {
                if (!isFuzzySearchEnd) {
                    fuzzySearchAdapter.setLoadState(1);
                    String searchKey = inputAddressEt.getText().toString();
                    fuzzySearch(searchKey);
                } else {
                    fuzzySearchAdapter.setLoadState(3);
                }
            }
        });
    }

    private void onFuzzySearchItemClick(View parent, int position) {
        CarServiceAddress data = fuzzySearchAdapter.getList().get(position);
        onItemClick(AddressAdapter.DataType.item_fuzzy_search, data);
    }

    /**
     * The child's address is prefixed with the parent's, with no separator: parent "Terminal 2"
     * and child "Gate A" give "Terminal 2Gate A". The child also takes the parent's detail, and
     * the child object held by the adapter is changed in place.
     */
    private void onFuzzySearchChildItemClick(View parent, int position, int childPosition) {
        CarServiceAddress data = fuzzySearchAdapter.getList().get(position);
        CarServiceAddress childInfo = data.getSubAddress()[childPosition];
        childInfo.setAddress(data.getAddress() + childInfo.getAddress());
        childInfo.setDetail(data.getDetail());
        onItemClick(AddressAdapter.DataType.item_fuzzy_search, childInfo);
    }

    private void fuzzySearch(String searchKey) {
        // The page index is read before the request; processFuzzySearchResp is what advances it.
        int page = searchPage;
        showLoading();
        presenter.fuzzySearch(searchKey, cityID, getSearchType(), page, site);
    }

    @Override
    public synchronized void processFuzzySearchResp(@NotNull String response) {
        if (isFinishing()) return;
        NetworkResponse<FuzzySearchResponse> networkResponse = JsonUtils.fromJson(response, new TypeToken<NetworkResponse<FuzzySearchResponse>>() {
        });
        if (!networkResponse.isResult()) {
            showConfirm(networkResponse.getErrorMessage());
            return;
        }
        if (fuzzySearchAdapter == null) {
            fuzzySearchAdapter = new FuzzySearchAdapter();
        }
        FuzzySearchResponse searchInfo = networkResponse.getResponse();
        CarServiceAddress[] addresses = searchInfo.getList();
        if (!IOUtils.isArrayEmpty(addresses)) {
            boolean isLastPage = addresses[addresses.length - 1].isPageEnd();
            isFuzzySearchEnd = isLastPage;
            ArrayList<CarServiceAddress> addressList = new ArrayList<>(Arrays.asList(addresses));
            fuzzySearchAdapter.setLoadState(2);
            if (searchPage <= 0) {
                fuzzySearchAdapter.resetList(addressList);
            } else {
                fuzzySearchAdapter.addList(addressList);
            }
            searchPage++;
        } else {
            fuzzySearchAdapter.setLoadState(3);
            if (searchPage <= 0) {
                fuzzySearchAdapter.clearList();
                isFuzzySearchEnd = false;
            } else {
                isFuzzySearchEnd = true;
            }
        }
    }

    private String getSearchType() {
        // The search direction sent to the presenter follows the mode: "Depart" for 0, "Arrive"
        // otherwise.
        return pageFrom == 0 ? "Depart" : "Arrive";
    }

    /**
     * Deserializes the whole history list from the cache file. A missing file returns before
     * generation, leaving the lists empty. A read error is printed and the in-memory data is kept,
     * and generation still runs.
     */
    private void getSearchHistoryList() {
        try {
            File file = new File(mFilePath);
            if (!file.exists()) {
                return;
            }
            byte[] bytes = IOUtils.readBytes(mFilePath);
            // 读出数据流
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            totalSearchHistoryData = (LinkedList<HashMap<String, Object>>) ois.readObject();
        } catch (ClassNotFoundException | IOException e) {
            e.printStackTrace();
        }
        generateSearchHistoryData();
    }

    /**
     * Rebuilds the city-ID list in file order and skips maps missing either key. It copies the
     * current city's addresses into the shared list in place. For each copied entry it splits the
     * comma-joined GPS string back into an array and clears travel and order number, so entries
     * picked from history carry neither to handleFinishPage. Empty history returns early and
     * leaves the city list as it was.
     */
    private void generateSearchHistoryData() {
        if (IOUtils.isListEmpty(totalSearchHistoryData)) return;
        int size = totalSearchHistoryData.size();
        searchHistoryCities = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            HashMap<String, Object> map = totalSearchHistoryData.get(i);
            if (map == null || map.isEmpty() || map.get(KEY_CITY_ID) == null || map.get(KEY_SEARCH_HISTORY) == null)
                continue;
            String cityID = (String) map.get(KEY_CITY_ID);
            searchHistoryCities.add(cityID);
            Collection<CarServiceAddress> addressInfo = (Collection<CarServiceAddress>) map.get(KEY_SEARCH_HISTORY);
            if (cityID != null && cityID.equals(this.cityID) && addressInfo != null) {
                searchHistoryOfCurrentCity.clear();
                searchHistoryOfCurrentCity.addAll(addressInfo);
                if (!IOUtils.isListEmpty(searchHistoryOfCurrentCity)) {
                    CtripActionLogUtil.logDevTrace("o_select_address_show_history_list", null);
                    for (CarServiceAddress info : searchHistoryOfCurrentCity) {
                        if (!TextUtils.isEmpty(info.getConcatGPS())) {
                            info.setGPS(info.getConcatGPS().split(","));
                        }
                        if (info.getTravel() != null) {
                            info.setTravel(null);
                        }
                        if (info.getOrderNumber() != null) {
                            info.setOrderNumber(null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a new list copied from the stored collection, so edits stay off the stored map until
     * addSearchHistory puts the list back. It returns null when the city is not listed or no
     * complete map matches.
     */
    private LinkedList<CarServiceAddress> getSearchHistoryOfTheCity(String cityId) {
        if (!searchHistoryCities.contains(cityId)) return null;
        LinkedList<CarServiceAddress> addressInfo = null;
        for (HashMap<String, Object> map : totalSearchHistoryData) {
            if (map == null || map.isEmpty() || map.get(KEY_CITY_ID) == null || map.get(KEY_SEARCH_HISTORY) == null)
                continue;
            String currentCity = (String) map.get(KEY_CITY_ID);
            Collection<CarServiceAddress> data = (Collection<CarServiceAddress>) map.get(KEY_SEARCH_HISTORY);
            if (currentCity != null && currentCity.equals(cityId) && data != null) {
                addressInfo = new LinkedList<>(data);
                break;
            }
        }
        return addressInfo;
    }

    /**
     * A missing city defaults to the current one. The new list is computed, stored in the history
     * and then persisted, in that order.
     */
    private void saveSearchHistory(@NonNull CarServiceAddress addressInfo) {
        if (TextUtils.isEmpty(addressInfo.getCity())) {
            addressInfo.setCity(cityID);
        }
        boolean isExistedCity = searchHistoryCities.contains(addressInfo.getCity());
        LinkedList<CarServiceAddress> list = processSearchHistory(addressInfo, isExistedCity);
        addSearchHistory(addressInfo, isExistedCity, list);
        writeHistoryToFile();
    }

    /**
     * A known city has its list replaced inside its existing map, so city order stays by first
     * insertion. A new city is appended, and at 5 cities the oldest map is removed first and its
     * ID dropped: [A, B, C, D, E] plus F gives [B, C, D, E, F].
     */
    private void addSearchHistory(@NonNull CarServiceAddress addressInfo,
                                  boolean isExistedCity, LinkedList<CarServiceAddress> list) {
        if (isExistedCity) {
            for (HashMap<String, Object> map : totalSearchHistoryData) {
                String currentCity = (String) map.get(KEY_CITY_ID);
                if (currentCity == null || !currentCity.equals(addressInfo.getCity())) continue;
                map.put(KEY_SEARCH_HISTORY, list);
                break;
            }
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put(KEY_CITY_ID, addressInfo.getCity());
            map.put(KEY_SEARCH_HISTORY, list);
            if (totalSearchHistoryData.size() < MAX_CITY) {
                totalSearchHistoryData.addLast(map);
            } else {
                HashMap<String, Object> removed = totalSearchHistoryData.removeFirst();
                if (removed != null) {
                    searchHistoryCities.remove(removed.get(KEY_CITY_ID));
                }
                totalSearchHistoryData.addLast(map);
            }
            searchHistoryCities.add(addressInfo.getCity());
        }
    }

    /**
     * Entries match by address string. A match is removed and the new object is put at the front,
     * so [a1, a2, a3] with a3 chosen becomes [a3, a1, a2]. Otherwise the last entry is dropped
     * once 6 are held, and six entries plus a7 give [a7, a1, a2, a3, a4, a5]. A city not yet in
     * history starts a one-item list.
     */
    private LinkedList<CarServiceAddress> processSearchHistory(@NonNull CarServiceAddress addressInfo, boolean isExistedCity) {
        LinkedList<CarServiceAddress> list;
        if (isExistedCity) {
            list = getSearchHistoryOfTheCity(addressInfo.getCity());
            if (list != null) {
                boolean isExisted = false;
                for (int i = 0; i < list.size(); i++) {
                    CarServiceAddress addressInfo1 = list.get(i);
                    if (addressInfo1 != null && addressInfo1.getAddress().equals(addressInfo.getAddress())) {
                        list.remove(i);
                        list.addFirst(addressInfo);
                        isExisted = true;
                        break;
                    }
                }
                if (!isExisted) {
                    if (list.size() >= MAX_SEARCH_HISTORY) {
                        list.removeLast();
                    }
                    list.addFirst(addressInfo);
                }
            }
        } else {
            list = new LinkedList<>();
            list.add(addressInfo);
        }
        return list;
    }

    /**
     * Called after a city change. It refills the shared list from history or empties it, creates
     * the adapter lazily if it has never existed, and shows the history title only when entries
     * remain.
     */
    private void updateSearchHistoryList() {
        if (searchHistoryCities.contains(cityID)) {
            generateSearchHistoryData();
        } else {
            searchHistoryOfCurrentCity.clear();
            searchHistoryTv.setVisibility(View.GONE);
        }
        if (searchHistoryAdapter == null) {
            if (searchHistoryOfCurrentCity.size() > 0) {
                initHistoryListDataSource();
                searchHistoryTv.setVisibility(View.VISIBLE);
            }
        } else {
            if (searchHistoryOfCurrentCity.size() > 0) {
                searchHistoryTv.setVisibility(View.VISIBLE);
            } else {
                searchHistoryTv.setVisibility(View.GONE);
            }
            searchHistoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Mode 0 adds the new fragment through the parent's activity and into the container holding
     * the parent's view; the other mode uses its own activity and view. The fragment goes into
     * that view's parent container without a back-stack entry, and a null pointer along the way is
     * printed and swallowed.
     */
    private void startToFragment(Fragment fragment, String tag) {
        try {
            FragmentTransaction ft ;
            View originView;
            if (pageFrom == 0) {
                if (getParentFragment() == null || getParentFragment().isDetached() || getParentFragment().getActivity() == null)
                    return;
                ft = getParentFragment().getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.animator.frame_anim_from_bottom, R.anim.frame_anime_stay, R.anim.common_push_down_in, R.anim.common_push_down_out);
                originView = getParentFragment().getView();
            } else {
                if (getActivity() == null || getActivity().isFinishing()) return;
                ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.animator.frame_anim_from_bottom, R.anim.frame_anime_stay, R.anim.common_push_down_in, R.anim.common_push_down_out);
                originView = getView();
            }
            if (originView != null && originView.getParent() != null) {
                ft.add(((ViewGroup) originView.getParent()).getId(), fragment, tag);
                ft.show(fragment);
                ft.disallowAddToBackStack();
                ft.commit();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void hideKeyboard() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(inputAddressEt.getWindowToken(), 0);
            }
        }
    }

    /**
     * Mode 0 finds PickUpLocationFragment by its simple class name tag and hands it the address,
     * without closing itself here. The other mode serializes city, address, coordinates, map type,
     * mode, travel and order number to JSON. It runs the bean's callback as a script call, so a
     * callback "onPick" runs onPick({...}), and then finishes the page.
     */
    private void handleFinishPage(@NonNull CarServiceAddress info) {
        if (pageFrom == 0) {
            if (getActivity() == null) return;
            PickUpLocationFragment fragment = (PickUpLocationFragment) getActivity().getSupportFragmentManager().findFragmentByTag(PickUpLocationFragment.class.getSimpleName());
            if (fragment != null) {
                fragment.onSelectedAddress(info);
            }
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("cityID", info.getCity());
            map.put("cityName", info.getCityName());
            map.put("pickupAddress", info.getAddress());
            map.put("longitude", info.getGpsInfo().getLongitude());
            map.put("latitude", info.getGpsInfo().getLatitude());
            map.put("mapType", info.getGpsInfo().getMapType());
            map.put("type", pageFrom);
            map.put("travel", info.getTravel());
            map.put("orderNumber", info.getOrderNumber());
            String params = JsonUtils.toJson(map);
            if (!TextUtils.isEmpty(mPickupData.getCallbackFunction()) && CorpEngine.getInstance().currentWebView() != null) {
                CorpEngine.getInstance().currentWebView().executeJS(mPickupData.getCallbackFunction() + "(" + params + ")", null);
            }
            onBackPressed();
        }
    }

    private void writeHistoryToFile() {
        // Each map is shallow-copied on the calling thread so the background write sees a fixed
        // list of cities; the address lists inside are shared, not copied.
        final LinkedList<HashMap<String, Object>> snapshot = new LinkedList<>();
        for (HashMap<String, Object> map : totalSearchHistoryData) {
            snapshot.add(map == null ? null : new HashMap<>(map));
        }
        ThreadUtils.runOnBackgroundThread(() -> writeSearchHistoryFile(snapshot));
    }

    /**
     * Synchronized so overlapping background writes from this fragment run one after another. It
     * creates missing parent folders and the file, and gives up if either fails. It then
     * overwrites the file with a Java-serialized copy of the whole list, which
     * getSearchHistoryList expects to read back as LinkedList of HashMap. Every stored value must
     * be Serializable, or the write throws an IOException, which is printed.
     */
    private synchronized void writeSearchHistoryFile(LinkedList<HashMap<String, Object>> data) {
        if (mFilePath == null) return;
        File file = new File(mFilePath);
        try {
            boolean fileExisting;
            if (file.exists()) {
                fileExisting = true;
            } else {
                boolean parentFileCreated = true;
                if (file.getParentFile() != null && !file.getParentFile().exists()) {
                    parentFileCreated = file.getParentFile().mkdirs();
                }
                fileExisting = file.createNewFile() && parentFileCreated;
            }
            if (!fileExisting) return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        try (FileOutputStream fos = new FileOutputStream(mFilePath);
             ObjectOutputStream oos = new ObjectOutputStream(fos);) {
            oos.writeObject(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
