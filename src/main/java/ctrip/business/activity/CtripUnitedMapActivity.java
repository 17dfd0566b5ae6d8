/*
 * Shows a single location on a map screen: onCreate reads latitude, longitude, zoom, business
 * type, name and address from the launching Intent, builds a CtripUnitedMapView of MapType.BAIDU
 * centred on that point in GCJ02 coordinates, and places it in a FrameLayout from the layout. When
 * the map reports that it has loaded, mapLoadedCallback adds an icon marker with a card bubble
 * showing the name and address, then forwards the load or failure result to a static callback
 * shared by every instance. A separate toolbar offers one navigation item that opens a navigation
 * chooser toward the same point. Nearly every method first asks ASMUtils.getInterface for a
 * replacement keyed by a string and an index; when one exists, the call is handed to its
 * accessFunc and the rest of the body is skipped.
 */
package ctrip.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapMarkerCallback;
import ctrip.android.map.CMapProps;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.CtripMapToolBarView;
import ctrip.android.map.CtripUnitedMapView;
import ctrip.android.map.OnMapLoadedCallback;
import ctrip.android.map.R;
import ctrip.android.map.model.MapNavigationModel;
import ctrip.android.map.model.MapType;
import ctrip.android.map.util.MapNavigationUtilV2;
import ctrip.geo.convert.GeoType;

import java.util.ArrayList;
import java.util.List;

/**
 * Lifecycle calls are forwarded to the map view, which exists only after initMap has run inside
 * onCreate.
 */
public class CtripUnitedMapActivity extends CtripBaseActivity {

    private CtripUnitedMapView mMapview;
    private FrameLayout mapContainer;

    /**
     * Held statically, so one callback set through setOnMapLoadedCallback serves every instance of
     * this activity and stays set until it is replaced; it must be set before a map finishes
     * loading to hear about that load.
     */
    private static OnMapLoadedCallback onMapLoadedCallback;

    /**
     * Intent extra keys read by initParams; a launcher must put latitude and longitude as doubles
     * and scale as an int, because getDoubleExtra and getIntExtra return the default when an extra
     * is missing or has another type.
     */
    public static final String LatitudeKey = "latitude";
    public static final String LongitudeKey = "longitude";
    public static final String ZoomKey = "scale";
    public static final String BizTypeKey = "bizType";
    public static final String LocationNameKey = "name";
    public static final String LocationAddressKey = "address";

    /**
     * 经纬度，纬度范围:-90~90, 经度范围:-180~180
     */
    private double latitude, longitude;
    /**
     * 地图缩放等级
     */
    private int zoomLevel;
    /**
     * 业务类型
     */
    private String bizType;

    private CtripMapToolBarView mMapToolBarView;

    /**
     * Built once in initMap from latitude and longitude and reused as the navigation destination,
     * so the toolbar always navigates to the point the map was opened on.
     */
    private CtripMapLatLng destLatLng;
    private String locationName, locationAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The dispatch check runs before super.onCreate; when a replacement is found, none of the
        // setup below runs and mMapview stays null.
        if (ASMUtils.getInterface("f0c596e44314f8851da7fcaea9f51c2e", 1) != null) {
            ASMUtils.getInterface("f0c596e44314f8851da7fcaea9f51c2e", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before both findViewById calls, and both lookups must come before
        // initMap, because initMap adds the map into mapContainer and initToolBarView reads
        // mMapToolBarView.
        setContentView(R.layout.activity_ctrip_united_map);
        mapContainer = (FrameLayout) findViewById(R.id.ctrip_unit_map_view);
        this.mMapToolBarView = (CtripMapToolBarView) this.findViewById(R.id.mapToolBarView);
        Intent intent = getIntent();
        // initParams must run before initMap because the map props and destLatLng are built from
        // the fields it fills.
        this.initParams(intent);
        this.initMap();
    }

    /**
     * Created when the activity object is constructed, before onCreate, so it is ready when
     * initMap registers it; it reads latitude, longitude, locationName and locationAddress at the
     * moment the map reports loading, not when it is created.
     */
    private OnMapLoadedCallback mapLoadedCallback = new OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            if (ASMUtils.getInterface("85235b2e00a3039de96845f41396412f", 1) != null) {
                ASMUtils.getInterface("85235b2e00a3039de96845f41396412f", 1).accessFunc(1, new Object[0], this);
                return;
            }
            //地图加载完成后，添加marker
            CtripMapMarkerModel mapMarkerModel = new CtripMapMarkerModel();
            // The pin is a default icon at the Intent's point, tagged GCJ02 to match the
            // coordinate type used for the map centre in initMap.
            mapMarkerModel.mType = CtripMapMarkerModel.MarkerType.ICON;
            mapMarkerModel.mIconType = CtripMapMarkerModel.MarkerIconType.DEFAULT;
            //地图坐标
            CtripMapLatLng coordinate = new CtripMapLatLng();
            coordinate.setLatitude(latitude);
            coordinate.setLongitude(longitude);
            coordinate.setCoordinateType(GeoType.GCJ02);
            mapMarkerModel.mCoordinate = coordinate;
            //气泡文本信息
            CtripMapMarkerModel textInfo = new CtripMapMarkerModel();
            // A second model, of card type, carries the bubble text; a missing name or address
            // extra leaves the title or subtitle null.
            textInfo.mType = CtripMapMarkerModel.MarkerType.CARD;
            textInfo.mCardType = CtripMapMarkerModel.MarkerCardType.DEFAULT;
            textInfo.mTitle = locationName;
            textInfo.mSubTitle = locationAddress;
            // addMarkerWithBubble takes the pin model, the bubble model and two marker callbacks;
            // showBubble is called on what it returns so the card is shown at once after loading.
            mMapview.addMarkerWithBubble(mapMarkerModel, textInfo, new CMapMarkerCallback<CMapMarker>() {
                @Override
                public void onMarkerClick(CMapMarker marker) {
                    if (ASMUtils.getInterface("19f44c186bee546258fec30f2298fd32", 1) != null) {
                        ASMUtils.getInterface("19f44c186bee546258fec30f2298fd32", 1).accessFunc(1, new Object[]{marker}, this);
                    }
                }

                @Override
                public void onMarkerDrag(CMapMarker marker) {
                    if (ASMUtils.getInterface("19f44c186bee546258fec30f2298fd32", 2) != null) {
                        ASMUtils.getInterface("19f44c186bee546258fec30f2298fd32", 2).accessFunc(2, new Object[]{marker}, this);
                    }
                }

                @Override
                public void onMarkerDragEnd(CMapMarker marker) {
                    if (ASMUtils.getInterface("19f44c186bee546258fec30f2298fd32", 3) != null) {
                        ASMUtils.getInterface("19f44c186bee546258fec30f2298fd32", 3).accessFunc(3, new Object[]{marker}, this);
                    }
                }

                @Override
                public void onMarkerDragStart(CMapMarker marker) {
                    if (ASMUtils.getInterface("19f44c186bee546258fec30f2298fd32", 4) != null) {
                        ASMUtils.getInterface("19f44c186bee546258fec30f2298fd32", 4).accessFunc(4, new Object[]{marker}, this);
                    }
                }
            }, new CMapMarkerCallback<CMapMarker>() {
                @Override
                public void onMarkerClick(CMapMarker marker) {
                    if (ASMUtils.getInterface("33bd8eabaf0793045a853dec3c0bda58", 1) != null) {
                        ASMUtils.getInterface("33bd8eabaf0793045a853dec3c0bda58", 1).accessFunc(1, new Object[]{marker}, this);
                    }
                }

                @Override
                public void onMarkerDrag(CMapMarker marker) {
                    if (ASMUtils.getInterface("33bd8eabaf0793045a853dec3c0bda58", 2) != null) {
                        ASMUtils.getInterface("33bd8eabaf0793045a853dec3c0bda58", 2).accessFunc(2, new Object[]{marker}, this);
                    }
                }

                @Override
                public void onMarkerDragEnd(CMapMarker marker) {
                    if (ASMUtils.getInterface("33bd8eabaf0793045a853dec3c0bda58", 3) != null) {
                        ASMUtils.getInterface("33bd8eabaf0793045a853dec3c0bda58", 3).accessFunc(3, new Object[]{marker}, this);
                    }
                }

                @Override
                public void onMarkerDragStart(CMapMarker marker) {
                    if (ASMUtils.getInterface("33bd8eabaf0793045a853dec3c0bda58", 4) != null) {
                        ASMUtils.getInterface("33bd8eabaf0793045a853dec3c0bda58", 4).accessFunc(4, new Object[]{marker}, this);
                    }
                }
            }).showBubble();
            // The shared static callback is notified only after the marker and bubble have been
            // added.
            if(getGlobalMapLoadedCallback() != null){
                getGlobalMapLoadedCallback().onMapLoaded();
            }
        }

        @Override
        public void onMapLoadFailed() {
            if (ASMUtils.getInterface("85235b2e00a3039de96845f41396412f", 2) != null) {
                ASMUtils.getInterface("85235b2e00a3039de96845f41396412f", 2).accessFunc(2, new Object[0], this);
                return;
            }
            // A failed load adds no marker and only forwards the event to the shared callback, if
            // one is set.
            if(getGlobalMapLoadedCallback() != null){
                getGlobalMapLoadedCallback().onMapLoadFailed();
            }
        }
    };

    /**
     * 获取Toolbar数据源
     */
    private List<CtripMapToolBarView.ToolBarItemParams> getToolbarData() {
        if (ASMUtils.getInterface("f0c596e44314f8851da7fcaea9f51c2e", 7) != null) {
            return (List<CtripMapToolBarView.ToolBarItemParams>) ASMUtils.getInterface("f0c596e44314f8851da7fcaea9f51c2e", 7).accessFunc(7, new Object[0], this);
        }
        // Returns exactly one item, id 1 of type NAVIGATION; toolBarItemSelect in initToolBarView
        // reacts only to the NAVIGATION type, so any item added here needs a matching branch
        // there.
        List<CtripMapToolBarView.ToolBarItemParams> toolBarItemParamsList = new ArrayList<>();
        CtripMapToolBarView.ToolBarItemParams toolBarItemParams = new CtripMapToolBarView.ToolBarItemParams();
        toolBarItemParams.mItemId = 1;
        toolBarItemParams.mItemType = CtripMapToolBarView.ToolBarItemType.NAVIGATION;
        toolBarItemParamsList.add(toolBarItemParams);
        return toolBarItemParamsList;
    }


    @Override
    public void onPause() {
        if (ASMUtils.getInterface("f0c596e44314f8851da7fcaea9f51c2e", 9) != null) {
            ASMUtils.getInterface("f0c596e44314f8851da7fcaea9f51c2e", 9).accessFunc(9, new Object[0], this);
            return;
        }
        super.onPause();
        // mMapview is created only in initMap, so it is null if onCreate was handed to a dispatch
        // replacement; this check keeps the forwarding from failing in that case.
        if (mMapview != null) {
            mMapview.onPause();
        }
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("f0c596e44314f8851da7fcaea9f51c2e", 8) != null) {
            ASMUtils.getInterface("f0c596e44314f8851da7fcaea9f51c2e", 8).accessFunc(8, new Object[0], this);
            return;
        }
        super.onResume();
        // Same null guard as in onPause, for the same reason.
        if (mMapview != null) {
            mMapview.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("f0c596e44314f8851da7fcaea9f51c2e", 10) != null) {
            ASMUtils.getInterface("f0c596e44314f8851da7fcaea9f51c2e", 10).accessFunc(10, new Object[0], this);
            return;
        }
        super.onDestroy();
        // The map view is destroyed after super.onDestroy, and only if initMap created it.
        if (mMapview != null) {
            mMapview.onDestroy();
        }
    }

    /**
     * 设置地图参数
     */
    private void initParams(Intent intent) {
        if (ASMUtils.getInterface("f0c596e44314f8851da7fcaea9f51c2e", 2) != null) {
            ASMUtils.getInterface("f0c596e44314f8851da7fcaea9f51c2e", 2).accessFunc(2, new Object[]{intent}, this);
            return;
        }
        // With a null Intent every field keeps its Java default: latitude and longitude 0.0,
        // zoomLevel 0, and the strings null.
        if (intent == null) {
            return;
        }
        // Missing extras fall back to latitude 31.2303904, longitude 121.4737021 and zoom 8; for
        // example, an Intent carrying only name and address still centres the map on that default
        // point at level 8.
        latitude = intent.getDoubleExtra(LatitudeKey, 31.2303904);
        longitude = intent.getDoubleExtra(LongitudeKey, 121.4737021);
        zoomLevel = intent.getIntExtra(ZoomKey, 8);
        bizType = intent.getStringExtra(BizTypeKey);
        locationName = intent.getStringExtra(LocationNameKey);
        locationAddress = intent.getStringExtra(LocationAddressKey);
    }

    /**
     * 初始化地图参数
     */
    private void initMap() {
        if (ASMUtils.getInterface("f0c596e44314f8851da7fcaea9f51c2e", 3) != null) {
            ASMUtils.getInterface("f0c596e44314f8851da7fcaea9f51c2e", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // The map type is fixed to MapType.BAIDU whatever bizType holds; bizType is only passed on
        // through the props.
        MapType mapType = MapType.BAIDU;
        CMapProps cMapProps = new CMapProps();
        destLatLng = new CtripMapLatLng(GeoType.GCJ02, latitude, longitude);
        cMapProps.setMapLatLng(destLatLng);
        // The incoming zoom is passed as the initial level, with a maximum of 20 and a minimum of
        // 3 set on the same props.
        cMapProps.setInitalZoomLevel(zoomLevel);
        cMapProps.setMaxZoomLevel(20);
        cMapProps.setMinZoomLevel(3);
        cMapProps.setBizType(bizType);
        //创建地图
        mMapview = new CtripUnitedMapView(this, mapType, cMapProps);

        // The map view fills the whole container, and the load callback is registered only after
        // the view has been attached.
        mapContainer.addView(mMapview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //地图加载完成回调监听
        mMapview.setMapLoadedCallbackListener(mapLoadedCallback);

        // The map view's own nav bar and toolbar are hidden when it provides them; the toolbar
        // that appears is the activity's mMapToolBarView from the layout, configured in
        // initToolBarView.
        View navBarView = mMapview.getMapNavBarView();
        if (navBarView != null) {
            navBarView.setVisibility(View.GONE);
        }

        FrameLayout mapToolBarView = mMapview.getMapToolBarView();
        if (mapToolBarView != null) {
            mapToolBarView.setVisibility(View.GONE);
        }

        this.initToolBarView();
    }

    /**
     * Does nothing when the layout has no mapToolBarView. The location button, refresh button and
     * selection listener are wired only when mMapview.getMapLocation() is non-null, so without a
     * map location the navigation item gets no listener.
     */
    private void initToolBarView() {
        if (ASMUtils.getInterface("f0c596e44314f8851da7fcaea9f51c2e", 6) != null) {
            ASMUtils.getInterface("f0c596e44314f8851da7fcaea9f51c2e", 6).accessFunc(6, new Object[0], this);
            return;
        }
        //set mapToolBar data config
        if (this.mMapToolBarView != null) {
            // The map's toolbar visibility and the item list are set whether or not a map location
            // exists.
            this.mMapview.setToolBarVisibility(true);
            this.mMapToolBarView.setToolBarDateList(this.getToolbarData());
            if (this.mMapview.getMapLocation() != null) {
                this.mMapToolBarView.setLocationVisibility(true);
                // The toolbar's location button is driven by the map's own location object.
                this.mMapToolBarView.setLocationButton(this.mMapview.getMapLocation());
                this.mMapToolBarView.setRefreshVisibility(true);
                this.mMapToolBarView.setRefreshButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("fe190d40e399736dc7078413402040cf", 1) != null) {
                            ASMUtils.getInterface("fe190d40e399736dc7078413402040cf", 1).accessFunc(1, new Object[]{v}, this);
                        }
                    }
                });
                this.mMapToolBarView.setToolBarSelectListener(new CtripMapToolBarView.OnToolbarSelectListener() {
                    @Override
                    public void toolBarItemSelect(CtripMapToolBarView.ToolBarItemParams toolBarItemParams) {
                        if (ASMUtils.getInterface("25a08b5f413d34e973f2118cdc3dc02e", 1) != null) {
                            ASMUtils.getInterface("25a08b5f413d34e973f2118cdc3dc02e", 1).accessFunc(1, new Object[]{toolBarItemParams}, this);
                            return;
                        }
                        // A null item or a null item type is ignored rather than treated as
                        // navigation.
                        if (toolBarItemParams == null) {
                            return;
                        }
                        CtripMapToolBarView.ToolBarItemType toolBarItemType = toolBarItemParams.mItemType;
                        if (toolBarItemType == null) {
                            return;
                        }
                        if (toolBarItemType == CtripMapToolBarView.ToolBarItemType.NAVIGATION) {
                            //导航
                            MapNavigationModel navigationParams = new MapNavigationModel(null, "当前位置", destLatLng, locationName, "driving", true);
                            // The chooser is built from the activity context through
                            // MapNavigationUtilV2.getInstance, and the model above is handed to
                            // popMapNavigationDialog.
                            MapNavigationUtilV2.getInstance(CtripUnitedMapActivity.this).popMapNavigationDialog(navigationParams, new MapNavigationUtilV2.OnMapSelectedCallback() {
                                @Override
                                public void selectedMapCallback(String mapType) {
                                    if (ASMUtils.getInterface("547fee6e3c641e4c92a1cb5bcf684589", 1) != null) {
                                        ASMUtils.getInterface("547fee6e3c641e4c92a1cb5bcf684589", 1).accessFunc(1, new Object[]{mapType}, this);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns the static field directly, without the dispatch check that getOnMapLoadedCallback
     * performs; mapLoadedCallback uses this method for both load and failure.
     */
    public static OnMapLoadedCallback getGlobalMapLoadedCallback() {
        return onMapLoadedCallback;
    }

    /**
     * Public getter for the same static field, routed through the dispatch check with a null
     * target because the method is static.
     */
    public static OnMapLoadedCallback getOnMapLoadedCallback() {
        if (ASMUtils.getInterface("f0c596e44314f8851da7fcaea9f51c2e", 4) != null) {
            return (OnMapLoadedCallback) ASMUtils.getInterface("f0c596e44314f8851da7fcaea9f51c2e", 4).accessFunc(4, new Object[0], null);
        }
        return onMapLoadedCallback;
    }

    /**
     * Replaces the shared callback for all instances; passing null stops both load and failure
     * forwarding.
     */
    public static void setOnMapLoadedCallback(OnMapLoadedCallback onMapLoadedCallback) {
        if (ASMUtils.getInterface("f0c596e44314f8851da7fcaea9f51c2e", 5) != null) {
            ASMUtils.getInterface("f0c596e44314f8851da7fcaea9f51c2e", 5).accessFunc(5, new Object[]{onMapLoadedCallback}, null);
            return;
        }
        CtripUnitedMapActivity.onMapLoadedCallback = onMapLoadedCallback;
    }
}
