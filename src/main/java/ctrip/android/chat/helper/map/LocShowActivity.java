/*
 * Shows one shared location on a full-screen map, with a pin and an address bubble. onCreate reads
 * the coordinates, address and coordinate type from the starting Intent into fields. It then
 * builds the map view in initMap before initNavBarView and initToolBarView, which depend on the
 * bar views that initMap stores. initMap registers this activity for the map-loaded callback, and
 * onMapLoaded later centers the map on currentCenter and adds the markers. Lifecycle calls are
 * forwarded to the map view, and every method first defers to a handler from ASMUtils.getInterface
 * under its own index when one exists.
 */
package ctrip.android.chat.helper.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ctrip.ct.R;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imbridge.model.map.CTIMLatLng;
import ctrip.android.imkit.BaseActivity;
import ctrip.android.imkit.dependent.ChatStatusBarUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.widget.IMKitFontView;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.utils.IMTextUtil;
import ctrip.android.kit.utils.IconFontUtil;
import ctrip.android.kit.widget.IMTextView;
import ctrip.android.map.CMapProps;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.CtripMapNavBarView;
import ctrip.android.map.CtripMapToolBarView;
import ctrip.android.map.CtripUnitedMapView;
import ctrip.android.map.OnMapLoadedCallback;
import ctrip.geo.convert.GeoType;

public class LocShowActivity extends BaseActivity implements View.OnClickListener, OnMapLoadedCallback {
    /**
     * Intent extra keys; the caller that starts this activity must put its values under these
     * exact names for onCreate to find them.
     */
    public static final String ADDRESS = "Address";
    public static final String COOTYPE = "CooType";
    public static final String COUNTRY = "Country";
    public static final String LATITUDE = "Latitude";
    public static final String LONGITUDE = "Longitude";
    private String address;
    private IMKitFontView back;
    /**
     * Built once in onCreate from the Intent and reused for the initial map props, the map center
     * after load and both markers; it stays null when no Intent is present.
     */
    private CtripMapLatLng currentCenter;
    private double latitude;
    private double longitude;
    private CtripMapNavBarView mMapNavBarView;
    private CtripMapToolBarView mMapToolBarView;
    private CtripUnitedMapView mMapview;
    private RelativeLayout mapContainer;

    @Override
    public String generatePageCode() {
        if (ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 14) != null) {
            return (String) ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 14).accessFunc(14, new Object[0], this);
        }
        // Fixed page code returned for every instance of this screen, whatever location it shows.
        return "IM_ViewLocation";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 1) != null) {
            ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imkit_activity_loc_show);
        ChatStatusBarUtil.resumeStatusBarColor(this, -1, true);
        this.mapContainer = (RelativeLayout) findViewById(R.id.map_view);
        this.back = (IMKitFontView) findViewById(R.id.chat_back);
        this.back.setCode(IconFontUtil.icon_back);
        this.back.setOnClickListener(this);
        ((IMTextView) findViewById(R.id.chat_title)).setText(IMTextUtil.getString(R.string.key_commons_main_label_message_center_location));
        // The title bar's right-hand text is removed from the layout on this screen.
        findViewById(R.id.right_text).setVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to 0.0, so an Intent without coordinates centers the map on
            // latitude 0, longitude 0.
            this.longitude = intent.getDoubleExtra(LONGITUDE, 0.0d);
            this.latitude = intent.getDoubleExtra(LATITUDE, 0.0d);
            this.address = intent.getStringExtra(ADDRESS);
            String cooterStr = intent.getStringExtra(COOTYPE);
            // equalsIgnoreCase returns false for a null or unmatched CooType. Only a GCJ02 match
            // picks GCJ02; everything else, including a missing extra, is treated as WGS84. For
            // example, with no CooType and Latitude 31.2, Longitude 121.4, the result is a WGS84
            // center at (31.2, 121.4).
            if (CTIMLatLng.LatLngType.GCJ02.getType().equalsIgnoreCase(cooterStr)) {
                this.currentCenter = new CtripMapLatLng(GeoType.GCJ02, this.latitude, this.longitude);
            } else {
                this.currentCenter = new CtripMapLatLng(GeoType.WGS84, this.latitude, this.longitude);
            }
        }
        // Order matters: initMap creates mMapview and captures the bar views, and both later init
        // methods read those fields.
        initMap();
        initNavBarView();
        initToolBarView();
    }

    private void initMap() {
        if (ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 2) != null) {
            ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 2).accessFunc(2, new Object[0], this);
            return;
        }
        CMapProps mapProps = new CMapProps();
        mapProps.setMapLatLng(this.currentCenter);
        // The map opens at zoom 16, and the user can zoom only between 3 and 20.
        mapProps.setInitalZoomLevel(16.0d);
        mapProps.setMaxZoomLevel(20);
        mapProps.setMinZoomLevel(3);
        mapProps.setBizType("im");
        this.mMapview = new CtripUnitedMapView(this, null, mapProps);
        // The map fills the container in both directions, and inserting at index 0 puts the map first
        // in the container's drawing order, beneath the other children.
        RelativeLayout.LayoutParams mapLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.mMapview.enableMapScaleControl(true);
        this.mMapview.setCompassEnable(true);
        this.mapContainer.addView(this.mMapview, 0, mapLayoutParams);
        // Either bar view may come back null, and initNavBarView and initToolBarView then leave
        // that bar alone.
        this.mMapNavBarView = this.mMapview.getMapNavBarView();
        this.mMapToolBarView = this.mMapview.getMapToolBarView();
        setupMapListeners();
    }

    private void initNavBarView() {
        if (ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 4) != null) {
            ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // The navigation bar is hidden only when the map view supplied one.
        if (this.mMapNavBarView != null) {
            this.mMapview.setNavBarVisibility(false);
        }
    }

    private void initToolBarView() {
        if (ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 5) != null) {
            ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 5).accessFunc(5, new Object[0], this);
            return;
        }
        if (this.mMapToolBarView != null) {
            this.mMapview.setToolBarVisibility(true);
            // The location button is wired only when the map view has a location source, and the
            // refresh button is hidden in that same case.
            if (this.mMapview.getMapLocation() != null) {
                this.mMapToolBarView.setLocationVisibility(true);
                this.mMapToolBarView.setLocationButton(this.mMapview.getMapLocation());
                this.mMapToolBarView.setRefreshVisibility(false);
            }
        }
    }

    private void setMapCenter(CtripMapLatLng center) {
        if (ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 8) != null) {
            ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 8).accessFunc(8, new Object[]{center}, this);
            return;
        }
        if (this.mMapview != null) {
            this.mMapview.setMapCenter(center);
        }
    }

    private void setupMapListeners() {
        if (ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 3) != null) {
            ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 3).accessFunc(3, new Object[0], this);
        } else {
            // Registers this activity as the load callback; onMapLoaded, and with it the centering
            // and markers, depends on this registration.
            this.mMapview.setMapLoadedCallbackListener(this);
        }
    }

    @Override
    public void finish() {
        if (ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 13) != null) {
            ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 13).accessFunc(13, new Object[0], this);
            return;
        }
        super.finish();
        // The custom enter and exit animations are applied right after super.finish so they
        // replace the default closing transition.
        overridePendingTransition(R.anim.common_anim_splash_in, R.anim.common_anim_splash_out);
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 12) != null) {
            ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 12).accessFunc(12, new Object[]{v}, this);
        } else if (v == null) {
        } else {
            if (v.getId() == R.id.chat_back) {
                onBackPressed();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 11) != null) {
            ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 11).accessFunc(11, new Object[0], this);
            return;
        }
        super.onDestroy();
        if (this.mMapview != null) {
            // The map view is torn down after the activity's own teardown; onPause and onResume
            // below forward the same way, so the map follows the activity lifecycle.
            this.mMapview.onDestroy();
        }
    }

    @Override
    public void onMapLoaded() {
        if (ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 6) != null) {
            ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 6).accessFunc(6, new Object[0], this);
        } else {
            // The marker setup is passed to ThreadUtils.runOnUiThread with a 500L argument instead
            // of running directly inside the load callback.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The Runnable has its own ASMUtils handler lookup, separate from the one
                    // guarding onMapLoaded.
                    if (ASMUtils.getInterface("45e01653b35c749c79ca73c8bea7d67a", 1) != null) {
                        ASMUtils.getInterface("45e01653b35c749c79ca73c8bea7d67a", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // Logs longitude before latitude, or an empty string when currentCenter is
                    // null.
                    LogUtil.d("nativeLocation", "onMapLoaded - " + (currentCenter != null ? currentCenter.getLongitude() + "," + currentCenter.getLatitude() : ""));
                    setMapCenter(currentCenter);
                    // Two markers share one coordinate: an icon marker of the current-position
                    // type for the pin, and a card marker carrying the address as its title for
                    // the bubble.
                    CtripMapMarkerModel locMarker = new CtripMapMarkerModel();
                    locMarker.mCoordinate = currentCenter;
                    locMarker.mType = CtripMapMarkerModel.MarkerType.ICON;
                    locMarker.mIconType = CtripMapMarkerModel.MarkerIconType.CURRENT_POS;
                    locMarker.mIconStyle = CtripMapMarkerModel.MarkerIconStyle.DEFAULT;
                    CtripMapMarkerModel bubbleMarker = new CtripMapMarkerModel();
                    bubbleMarker.mCoordinate = currentCenter;
                    bubbleMarker.mType = CtripMapMarkerModel.MarkerType.CARD;
                    bubbleMarker.mCardType = CtripMapMarkerModel.MarkerCardType.DEFAULT;
                    bubbleMarker.mMakerColorType = CtripMapMarkerModel.MarkerColorType.NORMAL;
                    bubbleMarker.mTitle = address;
                    // Both markers are added together as a pin with its bubble, and showBubble is
                    // called on the returned object so the card is displayed right away.
                    mMapview.addMarkerWithBubble(locMarker, bubbleMarker, null, null).showBubble();
                }
            }, 500L);
        }
    }

    @Override
    public void onMapLoadFailed() {
        // Apart from the handler check this method does nothing, so a failed load leaves the map
        // uncentered and without markers.
        if (ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 7) != null) {
            ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 7).accessFunc(7, new Object[0], this);
        }
    }

    @Override
    public void onPause() {
        if (ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 10) != null) {
            ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 10).accessFunc(10, new Object[0], this);
            return;
        }
        super.onPause();
        if (this.mMapview != null) {
            this.mMapview.onPause();
        }
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 9) != null) {
            ASMUtils.getInterface("fff1ae9fc6dcddd9d68eef7889e4cc47", 9).accessFunc(9, new Object[0], this);
            return;
        }
        super.onResume();
        if (this.mMapview != null) {
            this.mMapview.onResume();
        }
    }
}
