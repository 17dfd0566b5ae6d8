/*
 * Shows a pickable city list in a six-column grid and a search box whose text drives a remote city
 * search. Callers first set the current, hot and all-city data and a click listener, then call
 * updateListLayout, which builds the grid adapter and a flat list used for section headers and
 * letter jumps. Typing goes through a debounced observable into searchCitiesByRestApi. Its
 * callback fills mSearchCityList and swaps the grid for a lazily inflated result list. Clearing
 * the text brings the grid back. onDestroy disposes the search subscription.
 */
package com.ctrip.ct.ride.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.http.NetworkResponse;
import com.ctrip.ct.model.dto.CarServiceCity;
import com.ctrip.ct.model.dto.SearchCityBeanV2;
import com.ctrip.ct.model.dto.SearchCityResponseV2;
import com.ctrip.ct.model.http.extension.HttpUtils;
import com.ctrip.ct.ride.RideConfig;
import com.ctrip.ct.ride.adapter.AllCityAdapter;
import com.ctrip.ct.ride.adapter.SearchCityAdapter;
import com.ctrip.ct.ride.helper.OnCityItemClickListener;
import com.ctrip.ct.ui.widget.PinnedSectionDecoration;
import com.google.gson.reflect.TypeToken;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CityChooseView extends LinearLayout {
    private ArrayList<CarServiceCity> mAllCityList = new ArrayList<>();
    private ArrayList<CarServiceCity> mHotCityList = new ArrayList<>();
    private CarServiceCity mCurrentCity;

    private EditText mSearchView;
    private RecyclerView allCityListView, searchCityListView;
    private AllCityAdapter mAllCityAdapter;
    private SearchCityAdapter mSearchCityAdapter;
    private View noResultView;
    /**
     * The search adapter keeps this same list instance, so results are cleared and refilled in
     * place rather than replaced.
     */
    private ArrayList<CarServiceCity> mSearchCityList = new ArrayList<>();
    private OnCityItemClickListener mItemClickListener;
    private OnSearchCityTask searchCityTask;
    /**
     * Holds the search subscription so onDestroy can end it.
     */
    private CompositeDisposable co = new CompositeDisposable();
    private ViewStub searchCityStub;
    /**
     * Set together with mShouldScroll when a letter jump targets an item below the visible range,
     * so onScrolled can finish aligning it.
     */
    private int mToPosition;
    private boolean mShouldScroll;

    /**
     * Flat copy of current, hot and all cities, indexed by adapter position for header lookups and
     * letter jumps.
     */
    private ArrayList<CarServiceCity> cityListDataContainer = new ArrayList<>();

    public CityChooseView(Context context) {
        super(context);
        init();
    }

    public CityChooseView(Context context, AttributeSet set) {
        super(context, set);
        init();
    }

    private void init() {
        initView();
        initSearchCitiesObservable();
    }

    /**
     * The emitter's source runs at subscription, so the TextWatcher is attached here on the main
     * thread. Each trimmed text waits 500 ms of quiet, and empty strings are dropped. Only then
     * does performSearch run on an io thread.
     */
    private void initSearchCitiesObservable() {

        Disposable searchCityDisposable = Observable.<String>create(emitter -> {
            bindSearchTextChanges(emitter);

        })
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .filter(s -> s.length() > 0)
                .subscribe(s -> performSearch(s));

        co.add(searchCityDisposable);
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_city_list, this);
        allCityListView = (RecyclerView) rootView.findViewById(R.id.list_city);
        // Six spans per row, so the grid lays out items in rows of six.
        allCityListView.setLayoutManager(new GridLayoutManager(getContext(), 6, LinearLayoutManager.VERTICAL, false));

        mSearchView = (EditText) rootView.findViewById(R.id.et_search);
        searchCityStub = (ViewStub) rootView.findViewById(R.id.viewStub_search_city);
        allCityListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Finish a pending jump by aligning the target item to the top
                if (mShouldScroll) {
                    // The flag is cleared before scrollBy because scrollBy fires onScrolled again
                    // and would otherwise realign in a loop.
                    mShouldScroll = false;
                    // Child views start at the first visible item, so target minus first visible
                    // gives the child index, for example 40 - 35 = 5.
                    int n = mToPosition - ((GridLayoutManager) allCityListView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (0 <= n && n < allCityListView.getChildCount()) {
                        int top = allCityListView.getChildAt(n).getTop();
                        allCityListView.scrollBy(0, top);
                    }

                }

            }
        });
    }

    /**
     * Every edit emits the trimmed text into the debounced stream, whether or not it is empty.
     */
    private void bindSearchTextChanges(ObservableEmitter emitter) throws Exception {
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String city = s.toString().trim();
                emitter.onNext(city);

                // OnSearchCityTask.start runs on every non-empty edit, before the debounced
                // request is made, not once per search.
                if (city.length() > 0) {
                    if (searchCityTask != null)
                        searchCityTask.start();

                } else {
                    // Both views may still be null if no search result has ever been shown,
                    // because the stub inflates only on the first response.
                    if (searchCityListView != null)
                        searchCityListView.setVisibility(GONE);
                    if (noResultView != null)
                        noResultView.setVisibility(GONE);

                    allCityListView.setVisibility(VISIBLE);
                    mSearchView.clearFocus();
                    InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputManager != null) {
                        inputManager.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
                    }

                    // end runs after the grid is restored and the keyboard is hidden.
                    if (searchCityTask != null)
                        searchCityTask.end();

                }
            }
        });

    }

    private void performSearch(String city) throws Exception {
        searchCitiesByRestApi(city);
    }

    private void onResponse(CTHTTPResponse<JSONObject> response) {
        // A response that arrives after the search text was cleared is ignored, so the restored
        // grid stays in place.
        if (mSearchView.getText().toString().trim().length() == 0) {
            return;
        }
        // The list is cleared first, so a failed or non-200 response shows the no-result view
        // instead of stale matches.
        mSearchCityList.clear();
        if (response != null && response.statusCode == 200 && response.responseBean != null) {

            JSONObject jsonObject = response.responseBean;
            String responseJson = jsonObject.toString();
            // The JSONObject body is serialised to a string and parsed again into the typed
            // response wrapper.
            NetworkResponse<SearchCityResponseV2> networkResponse = JsonUtils.fromJson(responseJson, new TypeToken<NetworkResponse<SearchCityResponseV2>>() {
            });
            SearchCityResponseV2 searchCityResponseV2 = networkResponse != null ? networkResponse.getResponse() : null;
            List<SearchCityBeanV2> cityList = searchCityResponseV2 != null ? searchCityResponseV2.getCity() : null;

            processResponseV2(cityList);

            showSearchListView();
        } else {
            showSearchListView();
        }
    }

    /**
     * An empty or null list leaves mSearchCityList empty, which later shows the no-result view.
     */
    private void processResponseV2(List<SearchCityBeanV2> cityList) {

        if (cityList == null || cityList.size() == 0) {
            return;
        }
        for (SearchCityBeanV2 bean : cityList) {
            CarServiceCity city = new CarServiceCity();
            city.setCityID(bean.getCityId());

            // The display name joins both names with a comma, so "A" and "B" become "A,B".
            city.setName(bean.getCityName() + "," + bean.getCityNameEn());
            mSearchCityList.add(city);
        }
    }

    /**
     * Sends the key to the searchCities operation with RideConfig.LANGUAGE. Only the success
     * callback updates the view.
     */
    private void searchCitiesByRestApi(String key) {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("key", key);
        HttpUtils.requestRestApi("onCallServiceSoa", "searchCities", jsonObject, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                CityChooseView.this.onResponse(response);
            }

            @Override
            public void onError(CTHTTPError error) {
            }
        }, RideConfig.LANGUAGE);
    }

    /**
     * Hides the grid every time, whether results were found or not.
     */
    private void showSearchListView() {
        allCityListView.setVisibility(GONE);

        // A ViewStub leaves its parent once inflated, so this block runs only on the first call
        // and sets up the result list and no-result view once.
        if (searchCityStub.getParent() != null) {
            searchCityStub.inflate();
            noResultView = getRootView().findViewById(R.id.no_result_view);
            searchCityListView = (RecyclerView) getRootView().findViewById(R.id.list_search_city);
            searchCityListView.setLayoutManager(new LinearLayoutManager(getContext()));
            searchCityListView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        }

        // With no matches, the no-result view and the list are both made visible.
        if (mSearchCityList == null || mSearchCityList.isEmpty()) {
            if (mSearchCityAdapter != null) {
                mSearchCityAdapter.notifyDataSetChanged();
            }
            noResultView.setVisibility(VISIBLE);
            searchCityListView.setVisibility(VISIBLE);
        } else {

            // The adapter is made once over mSearchCityList and then only notified, because
            // onResponse refills that same list.
            if (mSearchCityAdapter == null) {
                mSearchCityAdapter = new SearchCityAdapter(mSearchCityList, mItemClickListener);
                searchCityListView.setAdapter(mSearchCityAdapter);
            } else {
                mSearchCityAdapter.notifyDataSetChanged();
            }
            noResultView.setVisibility(GONE);
            searchCityListView.setVisibility(VISIBLE);

        }

    }

    /**
     * Only clears focus on the search box.
     */
    public void hideSoftKeyboard() {
        if (mSearchView != null) {
            mSearchView.clearFocus();
        }
    }

    /**
     * Refreshes only adapter position 0.
     */
    public void notifyDataChanged() {
        if (mAllCityAdapter != null) {
            mAllCityAdapter.notifyItemChanged(0);
        }
    }

    public void onDestroy() {
        co.dispose();
    }

    /**
     * The setters only store references. They take effect when updateListLayout builds the
     * adapter, so they must be called before it.
     */
    public void setAllCityData(ArrayList<CarServiceCity> mAllCityList) {
        this.mAllCityList = mAllCityList;
    }

    public void setHotCityData(ArrayList<CarServiceCity> mHotCityList) {
        this.mHotCityList = mHotCityList;
    }

    public void setCurrentCityData(CarServiceCity mCurrentCity) {
        this.mCurrentCity = mCurrentCity;
    }

    public void setClickListener(OnCityItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setOnSearchCityTask(OnSearchCityTask searchCityTask) {
        this.searchCityTask = searchCityTask;
    }

    /**
     * Jumps to the first entry whose search letter equals the given letter exactly. If no entry
     * matches, nothing happens.
     */
    public void smoothMoveToSpecifiedPosition(String letter) {
        int n = -1;
        for (int i = 0; i < cityListDataContainer.size(); i++) {
            if (cityListDataContainer.get(i).getSearchLetter().equals(letter)) {
                n = i;
                break;
            }
        }

        if (n == -1) {
            return;
        }


        smoothMoveToSpecifiedPosition(n);
    }

    /**
     * Items are appended in the order current city, hot cities, all cities.
     * PinnedSectionDecoration reads headers from cityListDataContainer by adapter position, so
     * this order must match what AllCityAdapter shows. Each call adds the adapter's items again
     * and adds another decoration.
     */
    public void updateListLayout() {
        if (mCurrentCity != null)
            cityListDataContainer.add(mCurrentCity);
        if (!IOUtils.isListEmpty(mHotCityList))
            cityListDataContainer.addAll(mHotCityList);

        if (!IOUtils.isListEmpty(mAllCityList))
            cityListDataContainer.addAll(mAllCityList);

        mAllCityAdapter = new AllCityAdapter(mAllCityList, mHotCityList, mCurrentCity, mItemClickListener);
        allCityListView.setAdapter(mAllCityAdapter);
        allCityListView.addItemDecoration(new PinnedSectionDecoration(getContext(), new PinnedSectionDecoration.DecorationCallback() {
            @Override
            public long getGroupId(int position) {
                return cityListDataContainer.get(position).getGroupId();
            }

            @Override
            public String getGroupFirstLine(int position) {
                return cityListDataContainer.get(position).getSearchLetter().toUpperCase();
            }

        }));
    }

    /**
     * Picks a scroll method by where target n lies against the visible range.
     */
    private void smoothMoveToSpecifiedPosition(int n) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) allCityListView.getLayoutManager();
        int firstItem = gridLayoutManager.findFirstVisibleItemPosition();
        int lastItem = gridLayoutManager.findLastVisibleItemPosition();
        // A target at or above the first visible item is placed at the top right away with offset
        // 0.
        if (n <= firstItem) {
            gridLayoutManager.scrollToPositionWithOffset(n, 0);
        } else if (n <= lastItem) {
            // A visible target is brought to the top by smoothly scrolling its child's top offset.
            // For example, with first visible 10 and n 15, child 5's top is used.
            int top = n - firstItem;
            if (0 <= top && top < allCityListView.getChildCount()) {
                top = allCityListView.getChildAt(top).getTop();
                allCityListView.smoothScrollBy(0, top);
            }
        } else {
            // Target is below the visible range; onScrolled finishes the alignment
            allCityListView.scrollToPosition(n);
            // scrollToPosition only brings n into view at the bottom. The next onScrolled uses
            // these values to scroll it to the top.
            mToPosition = n;
            mShouldScroll = true;
        }
    }

    /**
     * Callbacks the view fires while the search text goes from non-empty to empty.
     */
    public interface OnSearchCityTask {
        void start();

        void end();
    }
}
