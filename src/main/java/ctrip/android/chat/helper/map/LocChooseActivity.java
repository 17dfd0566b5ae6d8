/*
 * Lets the user pick a location on a map and send it into a chat. Startup takes a center point
 * from a cached coordinate, a stored location or a fresh locating run, and only then builds the
 * views and the map. Moving the map, tapping a nearby place or typing a search all go through
 * getMapRealCenter and a debounced mainHandler message before POIManager is queried. The request
 * tags, currentCenter, needRefresh and sendPositionType are shared between these callbacks.
 * Sending reads the map center again, builds a location JSON with a thumbnail URL, broadcasts it,
 * posts it on the event bus and then finishes the activity.
 */
package ctrip.android.chat.helper.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.R;
import com.ctrip.ct.permission.IPermissionCallBack;
import com.ctrip.ct.permission.PermissionUtil;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imbridge.model.map.CTIMLatLng;
import ctrip.android.imkit.BaseActivity;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.dependent.ChatStatusBarUtil;
import ctrip.android.imkit.manager.IMLoadingManager;
import ctrip.android.imkit.utils.InputMethodUtils;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.widget.FixedLinearLayoutManager;
import ctrip.android.imkit.widget.IMKitFontView;
import ctrip.android.imkit.widget.RecyclerViewDecoration;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.manager.EventBusManager;
import ctrip.android.imlib.sdk.ubt.IMActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.JsonUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.utils.IMDialogUtil;
import ctrip.android.kit.utils.IMTextUtil;
import ctrip.android.kit.utils.IconFontUtil;
import ctrip.android.kit.widget.IMEditText;
import ctrip.android.kit.widget.IMTextView;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.CMapProps;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.CtripMapNavBarView;
import ctrip.android.map.CtripMapToolBarView;
import ctrip.android.map.CtripUnitedMapView;
import ctrip.android.map.OnMapLoadedCallback;
import ctrip.android.map.OnMapPropertiesGetListener;
import ctrip.android.map.OnMapStatusChangeListener;
import ctrip.android.map.OnMapTouchListener;
import ctrip.android.map.model.CMapProperty;
import ctrip.geo.convert.GeoType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送位置 
 */

public class LocChooseActivity extends BaseActivity implements View.OnClickListener, OnMapLoadedCallback, OnMapTouchListener, OnMapStatusChangeListener, View.OnTouchListener, TextWatcher {

    /**
     * Dialog tag for the "no place detail" confirm dialog; showDoubleDialog checks it so that
     * confirming sends the generic location label.
     */
    private static final String TAG_NO_DETAIL = "imkit_location_noDetail";
    /**
     * Dialog tag for location failure; showSingleDialog checks it so that dismissing this dialog
     * finishes the activity.
     */
    private static final String TAG_LOCATION_FAIL = "imkit_location_fail";
    /**
     * Threshold compared with CtripBaiduMapUtil.getDistance in onMapCenterChange; center moves
     * smaller than this do not trigger a nearby-place refresh.
     */
    private static final int MIN_REFRESH_DISTENCE = 5;
    /**
     * Debounce delay for mainHandler messages, in milliseconds as Handler.sendEmptyMessageDelayed
     * takes it.
     */
    private static final int DEFAULT_DELAY = 100;
    /**
     * mainHandler message code that reruns the keyword search with the current input text.
     */
    private static final int DELAY_REFRESH_SEARCH_LIST = 0;
    /**
     * mainHandler message code that reloads the nearby-place list around the real map center.
     */
    private static final int DELAY_REFRESH_POI_LIST = 1;

    /**
     * Overlay list of keyword search results; it is shown only while search mode is open.
     */
    private RecyclerView searchList;
    /**
     * Adapter for the search overlay; a tap on one of its rows recenters the map on that place and
     * reloads poiList around it, with the place selected.
     */
    private POIListAdapter searchListAdapter;
    /**
     * Main list of places near the map center.
     */
    private RecyclerView poiList;
    /**
     * Its currentSelected entry supplies the name and address that processSendClick puts into the
     * message.
     */
    private POIListAdapter poiListAdapter;
    private View send;
    private IMKitFontView back;
    private View cancel;
    private View searchLayout;
    private View searchTip;
    private View titleView;
    private IMEditText searchInput;
    /**
     * Tip view under the search list for the loading, empty and error states, filled in by
     * setRefreshTip.
     */
    private IMTextView searchResult; 
    /**
     * Tip view under the nearby-place list, driven by setRefreshTip in the same way.
     */
    private IMTextView poiResult; 

    /**
     * Tag returned by the last search request; the next search cancels it first so late results
     * cannot overwrite newer ones.
     */
    private String searchRequestTag;
    /**
     * Tag of the last nearby-place request, cancelled the same way before each new one.
     */
    private String poiRequestTag;
    private RelativeLayout mapContainer;
    private CtripUnitedMapView mMapview;
    private CtripMapNavBarView mMapNavBarView;
    private CtripMapToolBarView mMapToolBarView;
    /**
     * City name from the cached city or the locating callback; it is passed only to the keyword
     * search to narrow its results.
     */
    private String currentCity;
    /**
     * Last accepted map center. It is set at startup and updated by onMapCenterChange, and it is
     * also the fallback center used while no map view exists.
     */
    private CtripMapLatLng currentCenter;
    /**
     * Set on the UI thread once the map has loaded; center changes that arrive before that are
     * ignored.
     */
    private boolean onMapLoaded;
    /**
     * Cleared when a list row recenters the map, so that the center change this causes does not
     * reload the list and lose the selection.
     */
    public boolean needRefresh = true;
    /**
     * Analytics label for how the sent point was chosen; it is overwritten with "searchposition",
     * "selectposition" or "slideposition".
     */
    private String sendPositionType = "defaultposition";

    /**
     * Static paging state for place queries; in this class it is written only by setServiceTag.
     */
    public static boolean HAS_NEXT_PAGE = true;
    public static String KEY_WORD = "";
    public static int BAIDU_PAGE_NO = 0;
    public static String GOOGLE_TOKEN = "";

    /**
     * Runs the debounced refreshes on the main thread. Callers remove a pending message before
     * posting a new one, so a burst of edits or moves ends in a single query.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // As in every method here, a non-null ASMUtils.getInterface result for this key and
            // index takes the call through accessFunc, and the body below is skipped.
            if (ASMUtils.getInterface("c5a1a6990ba1a48056deb8e23b211316", 1) != null) {
                ASMUtils.getInterface("c5a1a6990ba1a48056deb8e23b211316", 1).accessFunc(1, new Object[]{msg}, this);
                return;
            }
            // Both refresh paths read the map center again at run time rather than carrying it in
            // the message.
            switch (msg.what) {
                case DELAY_REFRESH_SEARCH_LIST:
                    refreshSearchList();
                    break;
                case DELAY_REFRESH_POI_LIST:
                    refreshPoiList(null, "", "");
                    break;
            }
            
            super.handleMessage(msg);
        }
    };

    /**
     * Entry point. The layout is inflated first, so the page is visible behind any failure dialog.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 1) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.imkit_activity_loc_choose);
        ChatStatusBarUtil.resumeStatusBarColor(this, -1, true);

        // The container is looked up before the network check, but the map view is added to it
        // only by initMap.
        mapContainer = findViewById(R.id.location_map);

        // Without a network the page stops here. No views are wired and no map is built, and
        // dismissing the dialog finishes the activity through TAG_LOCATION_FAIL.
        if (!Utils.isNetAvailable()) {
            showSingleDialog(TAG_LOCATION_FAIL, IMTextUtil.getString(R.string.imkit_location_net_failed));
            return;
        }

        initMapData();
    }

    /**
     * Picks the starting center and city, then builds the UI at once or only after locating
     * succeeds.
     */
    private void initMapData() {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 4) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 4).accessFunc(4, new Object[0], this);
            return;
        }
        
        // A cached coordinate takes priority and is converted into a map point by
        // LocationSuccessReceiver.getFormatCtripLatlng.
        CTCoordinate2D coordinate2D = CTLocationUtil.getCachedCoordinate();
        LogUtil.d("nativeLocation", "getCached - " + (coordinate2D != null? coordinate2D.longitude + "," + coordinate2D.latitude : ""));
        if (coordinate2D != null) {
            currentCenter = LocationSuccessReceiver.getFormatCtripLatlng(coordinate2D.latitude, coordinate2D.longitude);
        } else {
            // Without a cached coordinate, the last location stored in LocationSuccessReceiver is
            // used, which may still be null.
            currentCenter = LocationSuccessReceiver.currentLocation;
        }

        // The first city entry is used only when the list is non-empty and that entry is non-null;
        // otherwise currentCity keeps its earlier value.
        CTCtripCity ctripCity = CTLocationUtil.getCachedCtripCity();
        if (ctripCity != null && ctripCity.CityEntities != null && ctripCity.CityEntities.size() > 0
                && ctripCity.CityEntities.get(0) != null) {
            currentCity = ctripCity.CityEntities.get(0).CityName;
        }
        // With no center at all, the UI waits for the permission result and a successful locating
        // run, which calls initViews and initMap itself.
        if (currentCenter == null) {
            PermissionUtil.requestLocationPermission(this, new IPermissionCallBack() {
                @Override
                public void onPermissionsGranted(boolean isGranted, List<String> permissions) {
                    if (ASMUtils.getInterface("d6137d77d4da8c320d7858f75cf44e62", 1) != null) {
                        ASMUtils.getInterface("d6137d77d4da8c320d7858f75cf44e62", 1).accessFunc(1, new Object[]{new Byte(isGranted ? (byte) 1 : (byte) 0), permissions}, this);
                        return;
                    }
                    if (isGranted) {
                        // Loading dialog and view setup happen in startLocating's callbacks.
                        startLocating();
                    } else {
                        // Refusing the permission closes the page, because no center point exists.
                        LocChooseActivity.this.finish();
                    }
                }
            }, true);
        } else {
            // Views come before the map, so the adapters and tip views exist before the map-loaded
            // callback asks for a list refresh.
            initViews();
            initMap(); 
        }

        // Resets the static paging state: has_next is true, so page 0 and an empty token are
        // stored.
        setServiceTag("", 0, "", true);
    }

    /**
     * Builds the map view around currentCenter and attaches the listeners; currentCenter must be
     * set before this runs.
     */
    private void initMap() {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 3) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 3).accessFunc(3, new Object[0], this);
            return;
        }
        
        //这里封装输入的参数，地图参数请查看CMapProps的属性
        CMapProps cMapProps = new CMapProps();
        // Starts at zoom 16, and the user can zoom between 3 and 20.
        cMapProps.setMapLatLng(currentCenter);
        cMapProps.setInitalZoomLevel(16.0);
        cMapProps.setMaxZoomLevel(20);
        cMapProps.setMinZoomLevel(3);
        cMapProps.setBizType("im");

        // The map view is created in code rather than in the layout, so every use of mMapview
        // elsewhere is guarded against null.
        mMapview = new CtripUnitedMapView(this, null, cMapProps);
        // Full-size layout params; the view is then added at index 0, so it sits beneath the
        // container's other children.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        //需要控制比例尺展示的情况
        mMapview.enableMapScaleControl(true);
        //需要控制指南针展示的情况
        mMapview.setCompassEnable(true);
        //把需要添加的view添加到界面上
        mapContainer.addView(mMapview, 0, params);
        mMapNavBarView = mMapview.getMapNavBarView();
        mMapToolBarView = mMapview.getMapToolBarView();
        // Bars are configured only after the map view returns them; either may be null, and the
        // init methods skip that case.
        initNavBarView();
        initToolBarView();
        // Listeners are set last, so load and center-change callbacks reach a fully set up view.
        setupMapListeners();
    }

    private void initNavBarView() {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 5) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 5).accessFunc(5, new Object[0], this);
            return;
        }
        
        // The nav bar is hidden because the activity shows its own title bar.
        if (mMapNavBarView != null) {
            mMapview.setNavBarVisibility(false);
        }
    }

    private void initToolBarView() {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 6) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 6).accessFunc(6, new Object[0], this);
            return;
        }
        
        if (mMapToolBarView != null) {
            mMapview.setToolBarVisibility(true);
            // The locate button is shown only when the map has a location object to bind to it;
            // the refresh button is then hidden.
            if (mMapview.getMapLocation() != null) {
                mMapToolBarView.setLocationVisibility(true);
                mMapToolBarView.setLocationButton(mMapview.getMapLocation());
                mMapToolBarView.setRefreshVisibility(false);
            }
        }
    }

    /**
     * The activity itself takes the loaded, click and status-change callbacks, which feed
     * onMapLoaded, onMapTouch and onMapCenterChange.
     */
    private void setupMapListeners() {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 9) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 9).accessFunc(9, new Object[0], this);
            return;
        }
        mMapview.setMapLoadedCallbackListener(this);
        mMapview.setOnMapClickListener(this);
        mMapview.setOnMapStatusChangeListener(this);
    }
    
    /**
     * Wires the back button, both place lists, the search bar widgets and the title. It runs once
     * per startup path.
     */
    private void initViews() {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 2) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 2).accessFunc(2, new Object[0], this);
            return;
        }
        
        back = findViewById(R.id.chat_back);
        back.setCode(IconFontUtil.icon_back);
        back.setOnClickListener(this);

        // Near-place list: a 1-pixel light-gray divider, with a tap that selects the row and
        // recenters the map.
        poiListAdapter = new POIListAdapter(this);
        poiList = findViewById(R.id.location_pois);
        poiList.setLayoutManager(new FixedLinearLayoutManager(this));
        RecyclerViewDecoration decoration = new RecyclerViewDecoration();
        decoration.setSize(1);
        decoration.setColor(0xffdddddd);
        poiList.addItemDecoration(decoration);
        poiList.setAdapter(poiListAdapter);
        poiListAdapter.setPoiClickListener(new POIListAdapter.POIClickListener() {
            @Override
            public void onClick(POIInfo poi, boolean fromSearchList) {
                if (ASMUtils.getInterface("56ca2ab3bd48a2c01cc0543c6e825d39", 1) != null) {
                    ASMUtils.getInterface("56ca2ab3bd48a2c01cc0543c6e825d39", 1).accessFunc(1, new Object[]{poi, new Byte(fromSearchList ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                if (poi == null) {
                    return;
                }

                // The selection is set before the map moves, so processSendClick sees this place
                // even if the send comes right away.
                poiListAdapter.updateSelection(poi);
                
                // Stops the center change caused by setMapCenter from reloading the list and
                // clearing this selection; onMapCenterChange sets the flag back on its next call.
                needRefresh = false;
                setMapCenter(new CtripMapLatLng(poi.from, poi.latitude, poi.longitude));

                // Records whether the chosen row came from a search result for the send analytics.
                sendPositionType = fromSearchList ? "searchposition" : "selectposition";
            }
        });

        // Search overlay list, built the same way as the nearby list but with its own tap
        // handling.
        searchListAdapter = new POIListAdapter(this);
        searchList = findViewById(R.id.location_search_result);
        searchList.setLayoutManager(new FixedLinearLayoutManager(this));
        RecyclerViewDecoration searchDecoration = new RecyclerViewDecoration();
        searchDecoration.setSize(1);
        searchDecoration.setColor(0xffdddddd);
        searchList.addItemDecoration(searchDecoration);
        searchList.setAdapter(searchListAdapter);

        searchListAdapter.setPoiClickListener(new POIListAdapter.POIClickListener() {
            @Override
            public void onClick(POIInfo poi, boolean fromSearchList) {
                if (ASMUtils.getInterface("cead4f88f614dc52dfe40bf2a86b78f3", 1) != null) {
                    ASMUtils.getInterface("cead4f88f614dc52dfe40bf2a86b78f3", 1).accessFunc(1, new Object[]{poi, new Byte(fromSearchList ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                if (poi == null) {
                    return;
                }

                // Reloads the nearby list around the tapped place, passing its title and subtitle
                // as the extra selection. The map is recentered there first, as the nearby list's
                // tap does, since processSendClick sends the map center.
                needRefresh = false;
                setMapCenter(new CtripMapLatLng(poi.from, poi.latitude, poi.longitude));
                refreshPoiList(new CtripMapLatLng(poi.from, poi.latitude, poi.longitude), poi.title, poi.subTitle);
                // Leaves search mode after the reload starts; this also clears the input, which
                // clears the search list.
                processCancelClick();
            }
        });

        titleView = findViewById(R.id.location_title);
        send = findViewById(R.id.right_text);
        cancel = findViewById(R.id.location_search_cancel);

        searchLayout = findViewById(R.id.location_search);
        searchTip = findViewById(R.id.location_search_hint);
        searchInput = findViewById(R.id.location_search_input);

        poiResult = findViewById(R.id.poi_no_result);
        searchResult = findViewById(R.id.search_no_result);

        send.setOnClickListener(this);
        cancel.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        // A touch on the overlay's empty state closes search mode; see onTouch.
        searchList.setOnTouchListener(this);

        // The activity's TextWatcher methods debounce the search on every edit.
        searchInput.addTextChangedListener(this);

        IMTextView title = findViewById(R.id.chat_title);
        title.setText(IMTextUtil.getString(R.string.key_commons_main_label_message_center_location));
    }

    /**
     * Reloads nearby places. A non-null target with a non-empty title becomes the query center and
     * extra selection; otherwise the real map center is used.
     */
    public void refreshPoiList(final CtripMapLatLng target, final String targetTitle, final String targetSubtitle) {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 10) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 10).accessFunc(10, new Object[]{target, targetTitle, targetSubtitle}, this);
            return;
        }

        // The center is fetched first, and everything below runs in its callback, which may come
        // after this method returns.
        getMapRealCenter(new CenterCallback() {
            @Override
            public void onCenter(CtripMapLatLng center) {
                if (ASMUtils.getInterface("ec76d5172b130f236ccb830170777d86", 1) != null) {
                    ASMUtils.getInterface("ec76d5172b130f236ccb830170777d86", 1).accessFunc(1, new Object[]{center}, this);
                    return;
                }
                // For example, a search tap with title "A" gives true and queries around that
                // place; the handler's call with (null, "", "") gives false and queries around the
                // map center.
                boolean hasExtraSelect = target != null && !TextUtils.isEmpty(targetTitle);
                CtripMapLatLng queryCenter = hasExtraSelect? target : null;
                final String title = hasExtraSelect? targetTitle : null;
                final String subTitle = hasExtraSelect? targetSubtitle : null;
                
                // Falls back to the map center when there is no extra selection.
                if (queryCenter == null) {
                    queryCenter = center;
                }

                // With neither a target nor a map center nothing is requested, and the list keeps
                // its current rows.
                if (queryCenter == null) {
                    return;
                }

                // Empties the list and shows the loading tip before the request, so old rows never
                // sit beside a loading message.
                poiListAdapter.setData(null, -1, true, false);
                setRefreshTip(null, null, poiResult);
                // Cancels the previous nearby request by tag, so only the newest result can fill
                // the list.
                IMHttpClientManager.instance().cancelRequest(poiRequestTag);
                poiRequestTag = POIManager.getNearbyPOI(queryCenter, "", "", title, subTitle, new IMResultCallBack<List<POIInfo>>() {
                    @Override
                    public void onResult(IMResultCallBack.ErrorCode errorCode, final List<POIInfo> result, Exception e) {
                        if (ASMUtils.getInterface("6d532a92efd4aa2fe86e8cdb6633f03b", 1) != null) {
                            ASMUtils.getInterface("6d532a92efd4aa2fe86e8cdb6633f03b", 1).accessFunc(1, new Object[]{errorCode, result, e}, this);
                            return;
                        }
                        // The result callback may not run on the main thread, so the adapter and
                        // tip are updated through a post on the list view.
                        poiList.post(new Runnable() {
                            @Override
                            public void run() {
                                if (ASMUtils.getInterface("87a23ece6a7d8dabaf992895c515e361", 1) != null) {
                                    ASMUtils.getInterface("87a23ece6a7d8dabaf992895c515e361", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }
                                // Unlike the cleared state, this passes 0 as the second argument
                                // and passes through whether an extra selection was made.
                                poiListAdapter.setData(result, 0, true, hasExtraSelect);
                                setRefreshTip(result, errorCode, poiResult);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Shows or hides the shared loading dialog through IMLoadingManager.
     */
    public void refreshDialog(boolean showLoading) {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 31) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 31).accessFunc(31, new Object[]{new Byte(showLoading ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        IMLoadingManager.instance().refreshLoadingDialog(this, showLoading);
    }

    /**
     * Leaves search mode: the title and hint come back, and the input, cancel button and overlay
     * are hidden. Every view is null-checked because this can run before initViews.
     */
    private void processCancelClick() {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 16) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 16).accessFunc(16, new Object[0], this);
            return;
        }
        
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        }
        if (searchInput != null) {
            // Clearing the text fires afterTextChanged with an empty value, which clears the
            // search list and removes any pending search.
            searchInput.setText(null);
            searchInput.setVisibility(View.GONE);
            InputMethodUtils.hideSoftKeyboard(searchInput);
        }
        if (searchTip != null) {
            searchTip.setVisibility(View.VISIBLE);
        }
        if (cancel != null) {
            cancel.setVisibility(View.GONE);
        }
        if (searchLayout != null) {
            // Same background as in processSearchClick, so the bar looks the same in both modes.
            searchLayout.setBackgroundColor(0xFFF6F6F6);
        }
        if (searchList != null) {
            searchList.setVisibility(View.GONE);
        }
    }

    /**
     * Enters search mode: the title is swapped for a focused input with the keyboard shown, and
     * the result overlay is made visible.
     */
    private void processSearchClick() {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 15) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 15).accessFunc(15, new Object[0], this);
            return;
        }
        
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }
        if (searchInput != null) {
            searchInput.setVisibility(View.VISIBLE);
            searchInput.requestFocus();
            InputMethodUtils.showSoftKeyboard(searchInput);
        }
        if (searchTip != null) {
            searchTip.setVisibility(View.GONE);
        }
        if (cancel != null) {
            cancel.setVisibility(View.VISIBLE);
        }
        if (searchLayout != null) {
            searchLayout.setBackgroundColor(0xFFF6F6F6);
        }
        if (searchList != null) {
            searchList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports the current map center to the callback. With a map view this is asynchronous through
     * the map properties; without one it is synchronous with currentCenter.
     */
    private void getMapRealCenter(final CenterCallback callback) {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 12) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 12).accessFunc(12, new Object[]{callback}, this);
            return;
        }
        
        if (mMapview != null) {
            //从地图SDK中获取地图属性，并在地图属性返回的Listener中获取返回回来地图属性
            mMapview.getMapProperties(new OnMapPropertiesGetListener() {
                @Override
                public void onMapPropertiesGet(CMapProperty prop) {
                    if (ASMUtils.getInterface("ffdc62d7272d5e36297741c372e65ce3", 1) != null) {
                        ASMUtils.getInterface("ffdc62d7272d5e36297741c372e65ce3", 1).accessFunc(1, new Object[]{prop}, this);
                        return;
                    }
                    // If the map returns no properties the callback is never called, so the
                    // caller's refresh or send does nothing.
                    if (prop != null) {
                        CtripMapLatLng center = prop.getCenterLatLng();
                        // Centers that are not WGS84 are converted with convertGCJ02LatLng before
                        // use, while WGS84 centers pass through unchanged.
                        if (center.getCoordinateType() != GeoType.WGS84) {
                            center.convertGCJ02LatLng();
                        }
                        if (callback != null) {
                            callback.onCenter(center);
                        }
                    }
                }
            });
        } else {
            // Before initMap has run, the stored center is reported instead, which may be null.
            if (callback != null) {
                callback.onCenter(currentCenter);
            }
        }
    }

    /**
     * Moves the map to target; this does nothing before the map view exists.
     */
    private void setMapCenter(CtripMapLatLng target) {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 13) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 13).accessFunc(13, new Object[]{target}, this);
            return;
        }
        
        if (mMapview != null) {
            mMapview.setMapCenter(target);
        }
    }
    
    /**
     * Sets tipView from the request state. A null errorCode means loading; otherwise a non-empty
     * list hides the tip, and an empty one shows a no-result or retry message.
     */
    private void setRefreshTip(List<POIInfo> poiList, IMResultCallBack.ErrorCode errorCode, IMTextView tipView) {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 18) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 18).accessFunc(18, new Object[]{poiList, errorCode, tipView}, this);
            return;
        }
        
        if (errorCode == null) {
            tipView.setText(IMTextUtil.getString(R.string.key_common_tip_hotelchat_loading));
            tipView.setVisibility(View.VISIBLE);
        } else {
            // For example, SUCCESS with an empty list shows the no-result text. A failure with an
            // empty list shows the try-later text when online, or the no-network text when
            // offline.
            if (poiList == null || poiList.size() == 0) {
                String retryTxt = IMTextUtil.getString(Utils.isNetAvailable()? R.string.key_common_network_error_try_later : R.string.imkit_location_get_failed_without_net);
                tipView.setText(errorCode == IMResultCallBack.ErrorCode.SUCCESS? IMTextUtil.getString(R.string.imkit_location_no_poi_result) : retryTxt);
                tipView.setVisibility(View.VISIBLE);
            } else {
                tipView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called when the input becomes empty: rows and the no-result tip are removed.
     */
    private void clearSearchList() {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 14) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 14).accessFunc(14, new Object[0], this);
            return;
        }
        
        searchListAdapter.clearData();
        searchResult.setVisibility(View.GONE);
        // A translucent dark background lets the map show through the empty overlay;
        // afterTextChanged sets it back to white once text is typed.
        searchList.setBackgroundColor(0x50000000);
    }

    /**
     * Runs the keyword search around the real map center, limited to currentCity. mainHandler
     * calls it after the debounce.
     */
    private void refreshSearchList() {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 11) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 11).accessFunc(11, new Object[0], this);
            return;
        }

        getMapRealCenter(new CenterCallback() {
            @Override
            public void onCenter(CtripMapLatLng center) {
                if (ASMUtils.getInterface("c3bcf618337feae72b87b516c9d761f6", 1) != null) {
                    ASMUtils.getInterface("c3bcf618337feae72b87b516c9d761f6", 1).accessFunc(1, new Object[]{center}, this);
                    return;
                }
                // Without a center no search is made.
                if (center == null) {
                    return;
                }

                // Clears rows and shows the loading tip before the request.
                searchListAdapter.setData(null, -1, true, false);
                setRefreshTip(null, null, searchResult);
                // Drops the previous search, so a slow older response cannot replace newer
                // results.
                IMHttpClientManager.instance().cancelRequest(searchRequestTag);
                // The query text is read now, after the debounce, so it holds the latest input
                // rather than the text at the time of the keystroke.
                searchRequestTag = POIManager.getNearbyPOI(center, searchInput.getText().toString(), currentCity, "", "", new IMResultCallBack<List<POIInfo>>() {
                    @Override
                    public void onResult(IMResultCallBack.ErrorCode errorCode, final List<POIInfo> result, Exception e) {
                        if (ASMUtils.getInterface("f8f13fbf4ab657f2e12c2d1afebd3eeb", 1) != null) {
                            ASMUtils.getInterface("f8f13fbf4ab657f2e12c2d1afebd3eeb", 1).accessFunc(1, new Object[]{errorCode, result, e}, this);
                            return;
                        }

                        // If search mode was closed or the input emptied while the request ran,
                        // the result is thrown away, leaving the cleared list as it is.
                        if (searchInput.getText().length() == 0) {
                            LogUtil.d("nativeLocation", "refreshSearchList result with input no text");
                            return;
                        }

                        // UI updates are moved onto the list view's thread with post.
                        searchList.post(new Runnable() {
                            @Override
                            public void run() {
                                if (ASMUtils.getInterface("0723b60e339776f2105b87d5195538a0", 1) != null) {
                                    ASMUtils.getInterface("0723b60e339776f2105b87d5195538a0", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }
                                // Search rows are set with -1 and no extra selection, unlike the
                                // nearby list.
                                searchListAdapter.setData(result, -1, true, false);
                                setRefreshTip(result, errorCode, searchResult);
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * Routes clicks by view id: back, send, open search, cancel search, and a tap on the search
     * overlay.
     */
    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 24) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 24).accessFunc(24, new Object[]{v}, this);
            return;
        }
        
        if (v == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.chat_back) {
            onBackPressed();
        } else if (id == R.id.right_text) {
            // The send button always asks for a selected place; only the confirm dialog calls the
            // send with false.
            processSendClick(true);
        } else if (id == R.id.location_search) {
            processSearchClick();
        } else if (id == R.id.location_search_cancel) {
            processCancelClick();
        } else if (id == R.id.location_search_result) {
            processCancelClick();
        }
    }

    /**
     * Builds and sends the location message from the real map center. With hasExtraSelect set, a
     * place must be selected in the nearby list; without it a generic label is used.
     */
    private void processSendClick(final boolean hasExtraSelect) {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 17) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 17).accessFunc(17, new Object[]{new Byte(hasExtraSelect ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Everything below waits for the center callback, so the send also depends on
        // getMapRealCenter reaching it.
        getMapRealCenter(new CenterCallback() {
            @Override
            public void onCenter(CtripMapLatLng mapCenter) {
                if (ASMUtils.getInterface("656e14da2557c88df84e8a8cc72ff71b", 1) != null) {
                    ASMUtils.getInterface("656e14da2557c88df84e8a8cc72ff71b", 1).accessFunc(1, new Object[]{mapCenter}, this);
                    return;
                }
                try {
                    Map<String, Object> ubt = new HashMap<>();
                    final JSONObject sendJson = new JSONObject();
                    final JSONObject location = new JSONObject();
                    // 如果没有定位成功，直接提示
                    if (mapCenter == null) {
                        LogUtil.d("nativeLocation", "processSendClick mapCenter is null");
                        ChatCommonUtil.showToast(R.string.imkit_location_invalidate_info);
                        return;
                    }
                    // Coordinates come from the map center, not from the selected place, so a list
                    // selection counts only through its earlier recentering of the map.
                    location.put("lng", mapCenter.getLongitude());
                    location.put("lat", mapCenter.getLatitude());
                    if (hasExtraSelect) {
                        // With nothing selected the user is asked to confirm; confirming calls
                        // this method again with false.
                        if (poiListAdapter == null || poiListAdapter.currentSelected == null) {
                            LogUtil.d("nativeLocation", "processSendClick currentSelected is null");
                            showDoubleDialog(TAG_NO_DETAIL, IMTextUtil.getString(R.string.imkit_location_no_info_send_confirm));
                            return;
                        }

                        location.put("poiname", poiListAdapter.currentSelected.title);
                        location.put("address", poiListAdapter.currentSelected.subTitle);
                    } else {
                        location.put("poiname", String.format("[%s]",
                                IMTextUtil.getString(R.string.key_commons_main_label_message_center_location)));
                        location.put("address", String.format("[%s]",
                                IMTextUtil.getString(R.string.key_commons_main_label_message_center_location)));
                    }
                    // The country field is one of two fixed strings, chosen by whether the center
                    // is WGS84.
                    location.put("country", mapCenter.getCoordinateType() == GeoType.WGS84?
                            "\u56fd\u5916" : "\u4e2d\u56fd");
                    
                    // Coordinate type for the static map URL: GCJ02 gives "gcj02ll" and any other
                    // type gives "bd09ll".
                    String curCoorType = mapCenter.getCoordinateType() == GeoType.GCJ02 ?
                            "gcj02ll" : "bd09ll";
                    // WGS84 centers take an asynchronous path that first fetches a thumbnail URL
                    // from POIManager.getGoogleStaticMap.
                    if (mapCenter.getCoordinateType() == GeoType.WGS84) {
                        ubt.put("location", "abroad");
                        // A loading dialog covers the thumbnail request and is hidden first thing
                        // in its callback.
                        refreshDialog(true);
                        POIManager.getGoogleStaticMap(mapCenter.getLatitude(), mapCenter.getLongitude(), new IMResultCallBack<String>() {
                            @Override
                            public void onResult(IMResultCallBack.ErrorCode retCode, String info, Exception e) {
                                if (ASMUtils.getInterface("ffa338458321c2ca6144d86bdae1157e", 1) != null) {
                                    ASMUtils.getInterface("ffa338458321c2ca6144d86bdae1157e", 1).accessFunc(1, new Object[]{retCode, info, e}, this);
                                    return;
                                }
                                // The callback continues whatever retCode is; info is stored as
                                // thumburl as it arrives.
                                refreshDialog(false);
                                try {
                                    location.put("thumburl", info);
                                    sendJson.put("location", location);
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                                // The result leaves in two ways: as a JSON broadcast with action
                                // CHAT_ACTION_LOCATION_INFO, and as IMLocationParams parsed from
                                // the same location JSON and posted on the event bus.
                                Intent intent = new Intent();
                                intent.setAction("CHAT_ACTION_LOCATION_INFO");
                                intent.putExtra("location_info", sendJson.toString());
                                BaseContextUtil.getApplicationContext().sendBroadcast(intent);

                                IMLocationParams params = JsonUtil.parse(location.toString(), IMLocationParams.class);
                                EventBusManager.postOnUiThread(new SendLocationParamsEvent(params));
                                // The page closes only after both deliveries have been started.
                                finish();
                            }
                        });
                    } else {
                        // Other centers build the thumbnail URL at once, with no network call.
                        ubt.put("location", "domestic");
                        // The URL puts the center and a marker at the same longitude,latitude
                        // pair, in the coordinate type chosen above, at a fixed 400x240 size and
                        // zoom 16.
                        location.put("thumburl", "https://api.map.baidu.com/staticimage/v2?ak=YOUR_BAIDU_MAP_AK&width=400&height=240&coordtype="
                                + curCoorType
                                + "&center=" + mapCenter.getLongitude() + "," + mapCenter.getLatitude()
                                + "&markers=" + mapCenter.getLongitude() + "," + mapCenter.getLatitude()
                                + "&zoom=16&markerStyles=-1,http://pic.example/platform/h5/service/map_address3.png");
                        sendJson.put("location", location);
                        Intent intent = new Intent();
                        intent.setAction("CHAT_ACTION_LOCATION_INFO");
                        intent.putExtra("location_info", sendJson.toString());
                        BaseContextUtil.getApplicationContext().sendBroadcast(intent);

                        IMLocationParams params = JsonUtil.parse(location.toString(), IMLocationParams.class);
                        EventBusManager.postOnUiThread(new SendLocationParamsEvent(params));
                        finish();
                    }
                    // Runs right after the WGS84 request is started, so the event is logged before
                    // that send finishes. When the user must confirm first, the early return skips
                    // logging.
                    ubt.put("type", sendPositionType);
                    IMActionLogUtil.logCode("im_sendlocation", ubt);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * One-button notice. Only TAG_LOCATION_FAIL closes the activity when the button is clicked.
     */
    private void showSingleDialog(final String tag, String msg) {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 29) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 29).accessFunc(29, new Object[]{tag, msg}, this);
            return;
        }

        IMDialogUtil.NotifyDialogCallback callback = new IMDialogUtil.NotifyDialogCallback() {
            @Override
            public void onClick() {
                if (ASMUtils.getInterface("e9b6070f7563689e9a71d3e7328f169b", 1) != null) {
                    ASMUtils.getInterface("e9b6070f7563689e9a71d3e7328f169b", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                if (TAG_LOCATION_FAIL.equals(tag)) {
                    finish();
                }
            }
        };
        
        IMDialogUtil.showNotifyDialog(this, msg, callback);
    }
    
    /**
     * Confirm/cancel dialog. Only the right button acts, and only for TAG_NO_DETAIL.
     */
    private void showDoubleDialog(final String tag, String msg) {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 30) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 30).accessFunc(30, new Object[]{tag, msg}, this);
            return;
        }

        IMDialogUtil.showCommonConfirmDialog(this, msg, null, IMTextUtil.getString(R.string.key_im_servicechat_confirm), IMTextUtil.getString(R.string.key_common_tip_hotelchat_cancel), new IMDialogUtil.MultiDialogCallback() {
            @Override
            public void onLeftClick() {
                if (ASMUtils.getInterface("1bd948f4a6f8881963d5ac62b144d842", 1) != null) {
                    ASMUtils.getInterface("1bd948f4a6f8881963d5ac62b144d842", 1).accessFunc(1, new Object[0], this);
                }
            }

            @Override
            public void onRightClick() {
                if (ASMUtils.getInterface("1bd948f4a6f8881963d5ac62b144d842", 2) != null) {
                    ASMUtils.getInterface("1bd948f4a6f8881963d5ac62b144d842", 2).accessFunc(2, new Object[0], this);
                    return;
                }
                if (TAG_NO_DETAIL.equals(tag)) {
                    // Sends again without needing a selection, so the generic label is used.
                    processSendClick(false);
                }
            }
        });
    }


    /**
     * Runs one locating pass with a loading dialog. The first coordinate success builds the views
     * and the map.
     */
    private void startLocating() {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 8) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 8).accessFunc(8, new Object[0], this);
            return;
        }

        refreshDialog(true);
        CTLocationManager.getInstance(this).startLocating(new CTLocationListener() {
            @Override
            public void onCoordinateSuccess(CTCoordinate2D coordinate2D) {
                if (ASMUtils.getInterface("54092ab35c421b3811898b6668af2875", 1) != null) {
                    ASMUtils.getInterface("54092ab35c421b3811898b6668af2875", 1).accessFunc(1, new Object[]{coordinate2D}, this);
                    return;
                }
                refreshDialog(false);
                
                // Each listener callback first calls the default implementation in
                // CTLocationListener.
                super.onCoordinateSuccess(coordinate2D);
                
                // The fresh coordinate becomes the starting center that initMap reads.
                currentCenter = LocationSuccessReceiver.getFormatCtripLatlng(coordinate2D.latitude, coordinate2D.longitude);
                // Views and map are built here because initMapData skipped them while no center
                // was known.
                initViews();
                initMap();
            }

            @Override
            public void onLocationCtripCity(CTCtripCity ctCtripCityInfo) {
                if (ASMUtils.getInterface("54092ab35c421b3811898b6668af2875", 2) != null) {
                    ASMUtils.getInterface("54092ab35c421b3811898b6668af2875", 2).accessFunc(2, new Object[]{ctCtripCityInfo}, this);
                    return;
                }
                
                // Stores the first city name for the search query, with the same null and empty
                // checks as initMapData.
                super.onLocationCtripCity(ctCtripCityInfo);
                if (ctCtripCityInfo != null 
                        && ctCtripCityInfo.CityEntities != null 
                        && ctCtripCityInfo.CityEntities.size() > 0
                        && ctCtripCityInfo.CityEntities.get(0) != null) {
                    currentCity = ctCtripCityInfo.CityEntities.get(0).CityName;
                }
            }

            @Override
            public void onLocationFail(CTLocation.CTLocationFailType type) {
                if (ASMUtils.getInterface("54092ab35c421b3811898b6668af2875", 3) != null) {
                    ASMUtils.getInterface("54092ab35c421b3811898b6668af2875", 3).accessFunc(3, new Object[]{type}, this);
                    return;
                }
                
                // Every failure hides the loading dialog, but only some show the blocking dialog.
                super.onLocationFail(type);
                refreshDialog(false);
                // Coordinate failures and disabled locating always show the failure dialog; a
                // timeout shows it only when no center exists yet. Other failure types leave the
                // page open with no map.
                if (type == CTLocation.CTLocationFailType.CTLocationFailTypeCoordinate ||
                        type == CTLocation.CTLocationFailType.CTLocationFailTypeNotEnabled || (type == CTLocation.CTLocationFailType.CTLocationFailTypeTimeout && currentCenter == null)) {
                    showSingleDialog(TAG_LOCATION_FAIL, IMTextUtil.getString(R.string.imkit_location_get_failed));
                }
            }
        });
    }

    //地图状态改变事件
    @Override
    public void onMapCenterChange(CtripMapLatLng currentCenter) {
        // Map center-change callback. The parameter shadows the field, so this.currentCenter is
        // the last accepted center and currentCenter is the new one.
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 23) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 23).accessFunc(23, new Object[]{currentCenter}, this);
            return;
        }

        // Events before the map has loaded are ignored, so initial positioning does not queue a
        // refresh; onMapLoaded asks for the first one itself.
        if (!onMapLoaded) {
            return;
        }

        // A pending list refresh is dropped when a move is accepted or skipped after a list tap,
        // so during a drag only the last accepted move gets a query after the delay.
        // One change is skipped after a list tap recenters the map, and the flag is turned back on
        // so later moves refresh again.
        if (!needRefresh) {
            mainHandler.removeMessages(DELAY_REFRESH_POI_LIST);
            LogUtil.d("nativeLocation", "onMapStatusChangeFinish : there's no need to refresh");
            needRefresh = true;
            return;
        }
        
        // For example, a move of 3 against the threshold of 5 returns early without storing the
        // new center. Small moves therefore add up against the last accepted center until they
        // pass the threshold together.
        if (this.currentCenter != null && currentCenter != null) {
            if (CtripBaiduMapUtil.getDistance(
                    new CTIMLatLng(currentCenter.getLatitude(), currentCenter.getLongitude()),
                    new CTIMLatLng(this.currentCenter.getLatitude(), this.currentCenter.getLongitude())
                            ) < MIN_REFRESH_DISTENCE) {
                return;
            }
        }
        // The accepted center becomes the new reference for the distance check and for the
        // fallback center.
        mainHandler.removeMessages(DELAY_REFRESH_POI_LIST);
        this.currentCenter = currentCenter;
        LogUtil.d("nativeLocation", "onMapStatusChangeFinish - " + (this.currentCenter != null? this.currentCenter.getLongitude() + "," + this.currentCenter.getLatitude() : ""));
        // The reload is debounced by DEFAULT_DELAY, and refreshPoiList then reads the real center
        // again.
        mainHandler.sendEmptyMessageDelayed(DELAY_REFRESH_POI_LIST, DEFAULT_DELAY);

        // A drag past the threshold marks the send as a slid position for analytics.
        sendPositionType = "slideposition";
    }

    /**
     * Called by the map when it has loaded. The follow-up work runs on the UI thread, with 500
     * passed as the delay.
     */
    @Override
    public void onMapLoaded() {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 19) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 19).accessFunc(19, new Object[0], this);
            return;
        }
        
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("94ac0967170fb7d870ee2057db433a8f", 1) != null) {
                    ASMUtils.getInterface("94ac0967170fb7d870ee2057db433a8f", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Set first, so center changes from the recentering below already pass the loaded
                // check.
                onMapLoaded = true;

                LogUtil.d("nativeLocation", "onMapLoaded - " + (currentCenter != null? currentCenter.getLongitude() + "," + currentCenter.getLatitude() : ""));
                // Moves the map to the starting center, which may have changed since the map was
                // created.
                setMapCenter(currentCenter);

                // Marks the starting position with the current-position icon; this marker is not
                // moved when the user drags the map.
                final CtripMapMarkerModel currentIcon = new CtripMapMarkerModel();
                currentIcon.mCoordinate = currentCenter;
                currentIcon.mType = CtripMapMarkerModel.MarkerType.ICON;
                currentIcon.mIconType = CtripMapMarkerModel.MarkerIconType.CURRENT_POS;
                currentIcon.mIconStyle = CtripMapMarkerModel.MarkerIconStyle.DEFAULT;
                mMapview.addMarker(currentIcon, null);

                // Sent without a delay, so the first nearby list is loaded at once around the real
                // map center.
                mainHandler.sendEmptyMessage(DELAY_REFRESH_POI_LIST);
            }
        }, 500);
    }

    /**
     * Load failures bring no action other than the ASMUtils dispatch.
     */
    @Override
    public void onMapLoadFailed() {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 20) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 20).accessFunc(20, new Object[0], this);
        }
    }

    /**
     * Registered through setOnMapClickListener; it does nothing but the dispatch.
     */
    @Override
    public void onMapTouch(CtripMapLatLng currentCenter) {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 21) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 21).accessFunc(21, new Object[]{currentCenter}, this);
        }
    }

    /**
     * Zoom changes bring no refresh; only center moves do.
     */
    @Override
    public void onZoomChange(double zoom) {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 22) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 22).accessFunc(22, new Object[]{zoom}, this);
        }
    }

    /**
     * Only handles the search overlay. Returning true consumes the touch and closes search mode,
     * while returning false lets the list handle it.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 28) != null) {
            return (Boolean) ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 28).accessFunc(28, new Object[]{view, motionEvent}, this);
        }
        
        if (view.getId() == R.id.location_search_result) {
            // With text in the input the overlay shows results, so touches must reach the list for
            // scrolling and taps.
            if (searchInput != null && searchInput.getText() != null && searchInput.getText().length() > 0) {
                return false;
            } else {
                // With an empty input the overlay is just a dim layer, and touching it closes
                // search mode like the cancel button.
                processCancelClick();
                return true;
            }
        }
        return false;
    }
    
    /**
     * Result of getMapRealCenter; the center can be null and may be delivered asynchronously.
     */
    public interface CenterCallback {
        void onCenter(CtripMapLatLng center);
    }


    /**
     * Unused TextWatcher hook; the search reacts only in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 25) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 25).accessFunc(25, new Object[]{s, start, count, after}, this);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 26) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 26).accessFunc(26, new Object[]{s, start, before, count}, this);
        }
    }

    /**
     * Debounces the search: each edit removes the pending search and either clears the overlay or
     * posts a new search after DEFAULT_DELAY.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 27) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 27).accessFunc(27, new Object[]{editable}, this);
            return;
        }
        
        mainHandler.removeMessages(DELAY_REFRESH_SEARCH_LIST);
        // An empty input, including the one processCancelClick sets, clears results without a
        // query.
        if (editable == null || editable.length() <= 0) {
            clearSearchList();
        } else {
            // A white background covers the map once there is text to search.
            searchList.setBackgroundColor(0xFFFFFFFF);
            mainHandler.sendEmptyMessageDelayed(DELAY_REFRESH_SEARCH_LIST, DEFAULT_DELAY);
        }
    }

    /**
     * Stores paging state in static fields. When has_next is false, page and token are reset to 0
     * and empty no matter what was passed.
     */
    public static void setServiceTag(final String key_word, final int page, final String token, final boolean has_next) {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 7) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 7).accessFunc(7, new Object[]{key_word, page, token, new Byte(has_next ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        KEY_WORD = key_word;
        HAS_NEXT_PAGE = has_next;
        if (has_next) {
            BAIDU_PAGE_NO = page;
            GOOGLE_TOKEN = token;
        } else {
            BAIDU_PAGE_NO = 0;
            GOOGLE_TOKEN = "";
        }
    }

    /**
     * Destroys the map view together with the activity. The null check covers startup paths that
     * never built the map.
     */
    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 34) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 34).accessFunc(34, new Object[0], this);
            return;
        }
        super.onDestroy();
        if (mMapview != null) {
            mMapview.onDestroy();
        }
    }

    /**
     * The map view's lifecycle follows the activity's resume and pause while it exists.
     */
    @Override
    public void onResume() {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 32) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 32).accessFunc(32, new Object[0], this);
            return;
        }
        super.onResume();
        if (mMapview != null) {
            mMapview.onResume();
        }
    }

    @Override
    public void onPause() {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 33) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 33).accessFunc(33, new Object[0], this);
            return;
        }
        super.onPause();
        if (mMapview != null) {
            mMapview.onPause();
        }
    }

    /**
     * Every close, including the ones from dialogs and after sending, uses the same exit
     * animation.
     */
    @Override
    public void finish() {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 35) != null) {
            ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 35).accessFunc(35, new Object[0], this);
            return;
        }
        super.finish();
        overridePendingTransition(R.anim.common_anim_splash_in, R.anim.common_anim_splash_out);
    }

    /**
     * Page code this activity reports for analytics.
     */
    @Override
    public String generatePageCode() {
        if (ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 36) != null) {
            return (String) ASMUtils.getInterface("0210f95e6b47c2b0d5bbdf42ab529458", 36).accessFunc(36, new Object[0], this);
        }
        return "IM_SelectLocation";
    }
}
