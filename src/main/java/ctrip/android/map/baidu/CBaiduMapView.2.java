/*
 * Hosts a Baidu map inside a FrameLayout, serves it through IMapView and IMapViewV2, and listens
 * to map, marker, gesture and sliding-panel events. Static settings (business type, custom style
 * id, style file and channel names, and the texture-view choice) are shared by every instance and
 * read whenever a view applies them. The useTextureMapView flag decides whether mTextureMapView or
 * mBaiduMapView receives style and scale-control calls. Markers are tracked in mMapMarkerSet and,
 * when clustered, as TripClusterItem entries in a lazily built ClusterManagerWrapper looked up
 * through clusterItemMap. Every method first asks ASMUtils for a dispatcher under a fixed key and
 * index, and if one is returned it hands over its arguments and skips its own body.
 */
package ctrip.android.map.baidu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CustomMapStyleCallBack;
import com.baidu.mapapi.map.MapCustomStyleOptions;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CtripMapNavBarView;
import ctrip.android.map.IMapView;
import ctrip.android.map.IMapViewV2;
import ctrip.android.map.OnMarkersHandleListener;
import ctrip.android.map.R;
import ctrip.android.map.baidu.clusterutil.clustering.OnClusterMarkerAddedListener;
import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;
import ctrip.android.map.util.CTMapSlidingPanelConfig;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One object serves as the listener for every map, marker, panel and cluster callback, so handlers
 * share the fields below.
 */
public class CBaiduMapView extends FrameLayout
        implements IMapView<CBaiduRouter>,
        IMapViewV2<CBaiduRouter>,
        BaiduMap.OnMapLoadedCallback,
        SlidingUpPanelLayout.PanelSlideListener,
        BaiduMap.OnMarkerClickListener,
        BaiduMap.OnMarkerDragListener,
        BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMapClickListener,
        BaiduMap.OnMapLongClickListener,
        OnClusterMarkerAddedListener<TripClusterItem> {
    /**
     * Passed to ClusterManagerWrapper when addClusterItems creates it.
     */
    private Context mContext;
    /**
     * Arrow whose background updateArrowStatus swaps; while null, arrow updates are skipped.
     */
    private View mMapCardArrowView;
    /**
     * Listeners added by addCardSlidingListener; additions synchronize on this list itself.
     */
    private List<SlidingUpPanelLayout.PanelSlideListener> mPanelSlideListeners;
    /**
     * Records which arrow drawable is applied, so updateArrowStatus only resets the background
     * when the expand state really changes.
     */
    private volatile boolean isArrowDown;
    /**
     * The visibility and bounds of its back view or nav bar decide where setupScaleControl puts
     * the scale control.
     */
    private CtripMapNavBarView mMapNavBarView;

    /**
     * While false, setupScaleControl leaves the scale control where it is.
     */
    private boolean enableScaleControl;

    /**
     * Markers currently on the map; removeMarkersInner drops entries from it with removeAll, which
     * matches by equals.
     */
    public Set<CBaiduMarker> mMapMarkerSet;
    /**
     * Static, so one setUseTextureMapView call switches which view every instance styles and
     * positions.
     */
    private static boolean useTextureMapView = false;
    private TextureMapView mTextureMapView;
    /**
     * Static business type attached to the custom style load metrics; registerBizType overwrites
     * it and unRegisterBizType nulls it.
     */
    public static String mBizType;
    /**
     * Null until addClusterItems first receives a non-empty list; updateClusterItemMarker does
     * nothing while it is null.
     */
    private ClusterManagerWrapper mClusterManagerWrapper;
    /**
     * Looked up by CMapMarker.getMarkerKey() to find the cluster item that wraps a marker.
     */
    private Map<String, TripClusterItem> clusterItemMap;

    //For v2 style:
    private static String customStyleId;
    /**
     * Per-instance flag that makes setMapCustomStyleEnable a one-time step unless the static style
     * id has changed.
     */
    private boolean hasCustomStyleHandled;
    /**
     * Static, set by setMapCustomStyleId; while true, setMapCustomStyleEnable runs again even on
     * instances that already handled the style.
     */
    private static boolean hasMapStyleIDChanged;
    private static String customStyleFileName;
    private static String customStyleChannelName;
    /**
     * The plain MapView that receives style and scale calls when useTextureMapView is false.
     */
    private MapView mBaiduMapView;

    /**
     * The last caller wins, since the value is one static shared by all map views.
     */
    public static void registerBizType(String bizType) {
        // When ASMUtils returns a dispatcher for this key and index, the arguments go to it and
        // the assignment below does not run; static methods pass null as the target object.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 25);
        if (dispatcher != null) {
            dispatcher.accessFunc(25, new Object[]{bizType}, null);
            return;
        }
        mBizType = bizType;
    }

    /**
     * Afterwards the style metrics report a null bizType until registerBizType is called again.
     */
    private static void unRegisterBizType() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 26);
        if (dispatcher != null) {
            dispatcher.accessFunc(26, new Object[0], null);
            return;
        }
        mBizType = null;
    }

    /**
     * Removes markers off the UI thread, then reports completion on the UI thread; for a null or
     * empty list nothing runs and the listener is never called.
     */
    private void removeMarkersInner(final List<CMapMarker> markerList, final OnMarkersHandleListener handleListener) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 115);
        if (dispatcher != null) {
            dispatcher.accessFunc(115, new Object[]{markerList, handleListener}, this);
            return;
        }
        if (markerList != null && !markerList.isEmpty()) {
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    IChangeDispatcher runDispatcher = ASMUtils.getInterface("c96ec1efdaff3ab5316a81ffe05d5ea5", 1);
                    if (runDispatcher != null) {
                        runDispatcher.accessFunc(1, new Object[0], this);
                        return;
                    }
                    for (CMapMarker baseMapMarker : markerList) {
                        // Every entry must be a CBaiduMarker, or the cast throws on the background
                        // thread before the set is updated.
                        CBaiduMarker baiduMarker = (CBaiduMarker) baseMapMarker;
                        baiduMarker.removeFromMap();
                    }
                    if (mMapMarkerSet != null) {
                        // Markers not in the set are ignored by removeAll, so passing one twice or
                        // one never added is harmless here.
                        mMapMarkerSet.removeAll(markerList);
                    }

                    // Posted only after every marker has left both the map and the set, so the
                    // listener sees the final state; it always receives null.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            IChangeDispatcher uiDispatcher =
                                    ASMUtils.getInterface("514c3068e013f781882457f022d0ced0", 1);
                            if (uiDispatcher != null) {
                                uiDispatcher.accessFunc(1, new Object[0], this);
                                return;
                            }
                            if (handleListener != null) {
                                handleListener.onComplete(null);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Stored in a static field shared by all instances.
     */
    public static void setCustomStyleChannelName(String channelName) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 3);
        if (dispatcher != null) {
            dispatcher.accessFunc(3, new Object[]{channelName}, null);
            return;
        }
        customStyleChannelName = channelName;
    }

    /**
     * Stored in a static field shared by all instances.
     */
    public static void setCustomStyleFileName(String fileName) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 2);
        if (dispatcher != null) {
            dispatcher.accessFunc(2, new Object[]{fileName}, null);
            return;
        }
        customStyleFileName = fileName;
    }

    /**
     * A null map is ignored. Enabling installs the packaged compass icon near the right edge and
     * turns off rotate and overlook gestures; disabling turns the compass off and turns off
     * overlook gestures but leaves rotation as it was.
     */
    private static void setMapCompass(BaiduMap baiduMap, boolean enable) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 15);
        if (dispatcher != null) {
            // The boolean is passed as byte 1 or 0.
            dispatcher.accessFunc(15, new Object[]{baiduMap, (byte) (enable ? 1 : 0)}, null);
            return;
        }
        if (baiduMap == null) {
            return;
        }
        if (enable) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding without density scaling keeps the bitmap at the resource's own pixel size,
            // which the offsets below are built from.
            options.inScaled = false;
            Bitmap bitmap = BitmapFactory.decodeResource(FoundationContextHolder.context.getResources(),
                    R.drawable.cmap_compass, options);
            baiduMap.setCompassIcon(bitmap);
            UiSettings settings = baiduMap.getUiSettings();
            settings.setCompassEnabled(true);
            settings.setRotateGesturesEnabled(false);
            baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);

            Point point = new Point();
            // Right-aligns the icon: on a 1080 px screen with a 60 px icon the x position is 1020,
            // and the y position is twice the height, 120.
            int leftOffset = DeviceUtil.getScreenWidth() - bitmap.getWidth();
            point.set(leftOffset, bitmap.getHeight() * 2);
            baiduMap.setCompassPosition(point);
        } else {
            // Turned off both on the map and in its UiSettings.
            baiduMap.setCompassEnable(enable);
            baiduMap.getUiSettings().setCompassEnabled(false);
            baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        }
    }

    /**
     * Chooses between the server style id path and the local custom-style switch on whichever view
     * is active, then marks the instance handled even if that view was null.
     */
    private void setMapCustomStyleEnable() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 147);
        if (dispatcher != null) {
            dispatcher.accessFunc(147, new Object[0], this);
            return;
        }
        // Skips repeat calls unless a style id change was recorded after this instance last
        // handled its style.
        if (hasCustomStyleHandled && !hasMapStyleIDChanged) {
            return;
        }
        // A non-empty customStyleId takes precedence over the local custom-style switch.
        if (!StringUtil.emptyOrNull(customStyleId)) {
            setMapCustomStyleEnableV2();
        } else {
            if (useTextureMapView) {
                if (mTextureMapView != null) {
                    mTextureMapView.setMapCustomStyleEnable(true);
                }
            } else {
                if (mBaiduMapView != null) {
                    mBaiduMapView.setMapCustomStyleEnable(true);
                }
            }
        }
        hasCustomStyleHandled = true;
    }

    /**
     * Builds style options from customStyleId and hands them to the active view with a callback;
     * nothing happens when the id is empty or the chosen view is null.
     */
    private void setMapCustomStyleEnableV2() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 148);
        if (dispatcher != null) {
            dispatcher.accessFunc(148, new Object[0], this);
            return;
        }
        if (!StringUtil.emptyOrNull(customStyleId)) {

            MapCustomStyleOptions mapCustomStyleOptions = new MapCustomStyleOptions();
            mapCustomStyleOptions.customStyleId(customStyleId);

            if (useTextureMapView) {
                if (mTextureMapView != null) {
                    // Only the texture-view callback reports load success or failure as a metric;
                    // every callback method returns false.
                    mTextureMapView.setMapCustomStyle(mapCustomStyleOptions, new CustomMapStyleCallBack() {
                        @Override
                        public boolean onPreLoadLastCustomMapStyle(String s) {
                            IChangeDispatcher callbackDispatcher =
                                    ASMUtils.getInterface("7de927412df4fcd82e13ec66edd1a088", 1);
                            if (callbackDispatcher != null) {
                                return (Boolean) callbackDispatcher.accessFunc(1, new Object[]{s}, this);
                            }
                            LogUtil.e("onPreLoadLastCustomMapStyle");
                            return false;
                        }

                        @Override
                        public boolean onCustomMapStyleLoadSuccess(boolean b, String s) {
                            IChangeDispatcher callbackDispatcher =
                                    ASMUtils.getInterface("7de927412df4fcd82e13ec66edd1a088", 2);
                            if (callbackDispatcher != null) {
                                return (Boolean) callbackDispatcher.accessFunc(2,
                                        new Object[]{(byte) (b ? 1 : 0), s}, this);
                            }
                            LogUtil.e("onCustomMapStyleLoadSuccess");
                            // Metric tags carry the result, the current static mBizType and the
                            // map type.
                            HashMap<String, Object> hashMap = new HashMap<String, Object>() {
                                {
                                    put("result", "success");
                                    put("bizType", mBizType);
                                    put("mapType", "BaiduMap");
                                }
                            };
                            UBTLogUtil.logMetric("o_map_customlayer_load", 1, hashMap);
                            return false;
                        }

                        @Override
                        public boolean onCustomMapStyleLoadFailed(int i, String s, String s1) {
                            IChangeDispatcher callbackDispatcher =
                                    ASMUtils.getInterface("7de927412df4fcd82e13ec66edd1a088", 3);
                            if (callbackDispatcher != null) {
                                return (Boolean) callbackDispatcher.accessFunc(3, new Object[]{i, s, s1}, this);
                            }
                            LogUtil.e("onCustomMapStyleLoadFailed:" + s);
                            LogUtil.e("onCustomMapStyleLoadSuccess");
                            HashMap<String, Object> hashMap = new HashMap<String, Object>() {
                                {
                                    put("result", "fail");
                                    put("bizType", mBizType);
                                    put("mapType", "BaiduMap");
                                }
                            };
                            UBTLogUtil.logMetric("o_map_customlayer_load", 1, hashMap);
                            return false;
                        }
                    });
                }
            } else {
                if (mBaiduMapView != null) {
                    // The MapView callback only logs and never records a metric.
                    mBaiduMapView.setMapCustomStyle(mapCustomStyleOptions, new CustomMapStyleCallBack() {
                        @Override
                        public boolean onPreLoadLastCustomMapStyle(String s) {
                            IChangeDispatcher callbackDispatcher =
                                    ASMUtils.getInterface("5db3a7d5b51b7d5a5f6fd43fed5a17ee", 1);
                            if (callbackDispatcher != null) {
                                return (Boolean) callbackDispatcher.accessFunc(1, new Object[]{s}, this);
                            }
                            LogUtil.e("onPreLoadLastCustomMapStyle");
                            return false;
                        }

                        @Override
                        public boolean onCustomMapStyleLoadSuccess(boolean b, String s) {
                            IChangeDispatcher callbackDispatcher =
                                    ASMUtils.getInterface("5db3a7d5b51b7d5a5f6fd43fed5a17ee", 2);
                            if (callbackDispatcher != null) {
                                return (Boolean) callbackDispatcher.accessFunc(2,
                                        new Object[]{(byte) (b ? 1 : 0), s}, this);
                            }
                            LogUtil.e("onCustomMapStyleLoadSuccess");
                            return false;
                        }

                        @Override
                        public boolean onCustomMapStyleLoadFailed(int i, String s, String s1) {
                            IChangeDispatcher callbackDispatcher =
                                    ASMUtils.getInterface("5db3a7d5b51b7d5a5f6fd43fed5a17ee", 3);
                            if (callbackDispatcher != null) {
                                return (Boolean) callbackDispatcher.accessFunc(3, new Object[]{i, s, s1}, this);
                            }
                            LogUtil.e("onCustomMapStyleLoadFailed:" + s);
                            return false;
                        }
                    });
                }
            }
        }
    }

    /**
     * The changed flag is true only when an earlier non-empty id differs from the new one: null to
     * "a" gives false, "a" to "b" gives true, and "a" to "a" gives false.
     */
    public static void setMapCustomStyleId(String id) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 144);
        if (dispatcher != null) {
            dispatcher.accessFunc(144, new Object[]{id}, null);
            return;
        }
        hasMapStyleIDChanged =
                !StringUtil.emptyOrNull(customStyleId) && !customStyleId.equals(id);
        customStyleId = id;
    }

    /**
     * Static, so it also affects instances that already exist the next time they apply style or
     * scale settings.
     */
    public static void setUseTextureMapView(boolean use) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 175);
        if (dispatcher != null) {
            dispatcher.accessFunc(175, new Object[]{(byte) (use ? 1 : 0)}, null);
            return;
        }
        useTextureMapView = use;
    }

    @Override
    public void addCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener listener) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 52);
        if (dispatcher != null) {
            dispatcher.accessFunc(52, new Object[]{listener}, this);
            return;
        }
        synchronized (mPanelSlideListeners) {
            if (mPanelSlideListeners != null) {
                mPanelSlideListeners.add(listener);
            }
        }
    }

    /**
     * Anchor selection: ignoreAnchored gives 1f, a configured point strictly between 0 and 1 is
     * used as is (0.3 stays 0.3), and anything else, including 0, 1, 1.2 or no config, falls back
     * to 0.5f.
     */
    private void setupAnchorPoint() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 41);
        if (dispatcher != null) {
            dispatcher.accessFunc(41, new Object[0], this);
            return;
        }
        CTMapSlidingPanelConfig.HeightConfig heightConfig = CTMapSlidingPanelConfig.getBaiduMapHeightConfig();
        if (heightConfig != null) {
            if (heightConfig.ignoreAnchored()) {
                setPanelAnchorPoint(1f);
            } else {
                if (heightConfig.getAnchoredPoint() > 0 && heightConfig.getAnchoredPoint() < 1) {
                    setPanelAnchorPoint(heightConfig.getAnchoredPoint());
                } else {
                    setPanelAnchorPoint(0.5f);
                }
            }
        } else {
            setPanelAnchorPoint(0.5f);
        }
    }

    /**
     * Places the scale control below the back button when it is visible, otherwise left of the nav
     * bar, otherwise at a default of 64 dp by 120 dp.
     */
    private void setupScaleControl() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 62);
        if (dispatcher != null) {
            dispatcher.accessFunc(62, new Object[0], this);
            return;
        }
        if (enableScaleControl) {
            //default parameters
            Point point = new Point(DeviceUtil.getPixelFromDip(64), DeviceUtil.getPixelFromDip(120));

            if (mMapNavBarView != null) {

                if (mMapNavBarView.isBackViewVisible()) {
                    // Sits 40 dp below the back view's left bottom corner: at density 3, a back
                    // view with left 30 and bottom 200 gives (30, 320).
                    point.set(mMapNavBarView.getBackView().getLeft(), mMapNavBarView.getBackView().getBottom()
                            + DeviceUtil.getPixelFromDip(40));
                } else if (mMapNavBarView.isNavBarVisible()) {
                    // Shifted 120 dp left of the nav bar's left edge and aligned with its bottom.
                    point.set(mMapNavBarView.getNavBar().getLeft() - DeviceUtil.getPixelFromDip(120),
                            mMapNavBarView.getNavBar().getBottom());
                }
            }
            // Positions come from getLeft and getBottom, which are relative to the parent and read
            // as zero before layout, so this should run after the nav bar is laid out.
            if (useTextureMapView) {
                mTextureMapView.setScaleControlPosition(point);
            } else {
                mBaiduMapView.setScaleControlPosition(point);
            }
        }
    }

    /**
     * Shows a down arrow when the panel is expanded and an up arrow when it is collapsed.
     */
    private void updateArrowStatus(boolean isExpand) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 67);
        if (dispatcher != null) {
            dispatcher.accessFunc(67, new Object[]{(byte) (isExpand ? 1 : 0)}, this);
            return;
        }
        if (mMapCardArrowView != null) {
            if (isArrowDown != isExpand) {
                if (isExpand) {
                    isArrowDown = true;
                    mMapCardArrowView.setBackgroundResource(R.drawable.cmap_arrow_down);
                } else {
                    isArrowDown = false;
                    mMapCardArrowView.setBackgroundResource(R.drawable.cmap_arrow_up);
                }
            }
        }
    }

    /**
     * Re-renders a clustered marker with a new selected state by taking its item out of the
     * cluster manager, updating it, putting it back and reclustering; no cluster manager, a null
     * marker or an unknown key leaves everything unchanged.
     */
    private void updateClusterItemMarker(CMapMarker mapMarker, boolean updateSelect) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 180);
        if (dispatcher != null) {
            dispatcher.accessFunc(180, new Object[]{mapMarker, (byte) (updateSelect ? 1 : 0)}, this);
            return;
        }
        if (mClusterManagerWrapper == null) {
            return;
        }
        if (mapMarker != null) {
            TripClusterItem targetItem = clusterItemMap.get(mapMarker.getMarkerKey());
            if (targetItem != null) {
                mClusterManagerWrapper.removeItem(targetItem);
                CMapMarker marker = targetItem.getMarkerWrapper();
                // Only markers that have both a params model and a live map marker are updated and
                // re-added.
                if (marker.mParamsModel != null && marker.getMapMarker() != null) {
                    marker.mParamsModel.isSelected = updateSelect;
                    // A showing shadow bubble is removed from the map first and drawn again, so it
                    // reflects the new selection rather than being left behind.
                    if (marker.mCMapMarkerShadow != null && marker.mIsBubbleShowing) {
                        marker.mCMapMarkerShadow.getMapMarker().remove();
                        ((CBaiduMarker) marker).showBubbleForCRNMap(marker.mCMapMarkerShadow);
                    }
                    // Re-added before updateSelectedIconMarker so the item is back in the manager
                    // when its icon changes.
                    mClusterManagerWrapper.addItem(targetItem);
                    updateSelectedIconMarker(((CBaiduMarker) marker));
                    if (marker.getBubble() != null && marker.mIsBubbleShowing) {
                        // The old info window is hidden before showBubble, so the bubble is not
                        // shown twice.
                        getBaiduMap().hideInfoWindow(marker.getBubble().mInfoWindow);
                        marker.showBubble();
                    }
                    // Reclustering makes the removed and re-added item appear on the map with its
                    // new state.
                    mClusterManagerWrapper.cluster();
                }
            }
        }
    }

    /**
     * Wraps each marker in a TripClusterItem and adds them all in one call; a null or empty list
     * returns before the cluster manager is created.
     */
    public void addClusterItems(List<CMapMarker> mapMarkers) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 179);
        if (dispatcher != null) {
            dispatcher.accessFunc(179, new Object[]{mapMarkers}, this);
            return;
        }
        if (mapMarkers == null || mapMarkers.isEmpty()) {
            return;
        }
        if (mClusterManagerWrapper == null) {
            // Created on first use with this view as the listener for cluster marker additions.
            mClusterManagerWrapper =
                    new ClusterManagerWrapper(mContext, this);
        }
        List<TripClusterItem> clusterItems = new ArrayList<>();
        for (CMapMarker marker : mapMarkers) {
            clusterItems.add(new TripClusterItem(marker));
        }
        mClusterManagerWrapper.addItems(clusterItems);
    }
}
