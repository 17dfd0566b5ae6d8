/*
 * Wraps a Baidu map Marker so that a CtripMapMarkerModel can be drawn, redrawn, raised, hidden and
 * removed on a CBaiduMapView, along with a second "shadow" marker that serves as its bubble.
 * Adding runs add() → add(isBubble), which picks or draws a bitmap, → add(bitmap, isBubble), which
 * places the overlay, tags it with the marker key, registers it with the map view and sets its
 * z-order. Updates and callouts remove the current overlay and re-add it through doUpdate,
 * sometimes after a shrink animation. Every method reads the shared state: the map view, the
 * inherited mapMarker reference and the inherited showing flags. Each method first asks
 * ASMUtils.getInterface for a handler under its own key and number; when one is returned, the call
 * goes to it and the body is skipped.
 */
package ctrip.android.map.baidu;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.ScaleAnimation;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapMarkerCallback;
import ctrip.android.map.CMapMarkerUnSelectedCallback;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.HotelSmallIconMarkerHolder;
import ctrip.android.map.model.MapType;
import ctrip.android.map.util.GeoUtils;
import ctrip.android.map.util.MapUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class CBaiduMarker extends CMapMarker {
    /**
     * Map view this marker draws on and registers with, set once by the constructor; clearMarker,
     * remove and showBubble dereference it directly, so they need a marker built with a view.
     */
    private CBaiduMapView mCMapView;
    /**
     * When true, add(isBubble) reuses one normal and one selected bitmap kept in
     * HotelSmallIconMarkerHolder instead of drawing per marker, so every cached marker shares the
     * look of whichever marker drew that slot first.
     */
    private boolean canCacheBitmap;

    @Override
    public void showCalloutView(View calloutView) {
        // When a handler is returned for this method, it gets the argument and this marker and
        // nothing below runs; every method in this class opens with the same check.
        if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 10) != null) {
            ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 10).accessFunc(10, new Object[]{calloutView}, this);
            return;
        }
        // A null view, or one that cannot be turned into a bitmap, leaves the current marker
        // untouched on the map.
        if (calloutView == null)
            return;
        BitmapDescriptor bitmap = createBitmapDescriptor(calloutView);
        if (bitmap == null)
            return;
        // The old overlay is removed only after the new bitmap exists, so a failed render never
        // takes the marker off the map.
        if (mapMarker != null) {
            mapMarker.remove();
        }
        // The bubble flag true skips addMarker2, while removeMarkerByKey and mMapMarkerSet still
        // refresh this marker's entry.
        add(bitmap, true);
        // Reports the redrawn marker to the map view, as doUpdate also does after every re-add.
        mCMapView.updateSelectedIconMarker(this);
    }

    /**
     * 开始添加到地图上，流程：createView -> createBitmap -> addIconToMap
     */
    public boolean add() {
        // Entry point for the first placement of a marker; returns false only when there is no map
        // view, otherwise whatever the add chain returns.
        if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 3) != null) {
            return (boolean) ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 3).accessFunc(3, new Object[0], this);
        }
        if (mCMapView == null)
            return false;
        // Only the first marker added to a view can log the o_map_show metric, and only when the
        // model has a coordinate; an empty bizType logs nothing and shows a toast in the test
        // environment instead.
        if (mCMapView.isFirstAddMarker()) {
            if (mParamsModel != null && mParamsModel.mCoordinate != null) {
                if (StringUtil.isEmpty(mCMapView.getBizType())) {
                    if (Env.isTestEnv()) {
                        Toast.makeText(mCMapView.getContext(), "bizType is empty", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Map<String, String> tags = new HashMap<>();
                    tags.put("bizType", mCMapView.getBizType());
                    // CTCoordinate2D is built longitude first, latitude second, from the model's
                    // raw coordinate, to tag the point as mainland or overseas.
                    tags.put("type", CTLocationUtil.isMainlandLocation(new CTCoordinate2D(mParamsModel.mCoordinate.getLongitude(), mParamsModel.mCoordinate.getLatitude())) ?
                            "mainland" : "overseas");
                    tags.put("mapprovider", "BaiduMap");
                    tags.put("app", mParamsModel.isAppTypeIBU ? "trip" : "ctrip");
                    UBTLogUtil.logMetric("o_map_show", 1, tags);
                }
            }
        }
        // Cleared unconditionally, so even when the metric was skipped for lack of a coordinate or
        // bizType, later markers on this view never log it.
        mCMapView.setFirstAddMarker(false);
        // False marks a normal marker, so add(bitmap, isBubble) also registers it through
        // addMarker2.
        return add(false);
    }

    /**
     * Chooses the bitmap; with caching on, the selected or normal slot is read from the holder and
     * filled on the first miss, e.g. the first selected marker draws and stores its bitmap and
     * every later selected marker reuses it even if its own view differs.
     */
    private boolean add(boolean isBubble) {
        if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 4) != null) {
            return (boolean) ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 4).accessFunc(4, new Object[]{new Byte(isBubble ? (byte) 1 : (byte) 0)}, this);
        }
        BitmapDescriptor bitmap = null;
        if (canCacheBitmap) {
            if (mParamsModel.isSelected) {
                bitmap = HotelSmallIconMarkerHolder.getIconBitmapSelected();
                //如果还没有被缓存，则手动绘制
                if (bitmap == null) {
                    bitmap = createBitmapView();
                    HotelSmallIconMarkerHolder.setIconBitmapSelected(bitmap);
                }
            } else {
                bitmap = HotelSmallIconMarkerHolder.getIconBitmapNormal();
                if (bitmap == null) {
                    bitmap = createBitmapView();
                    HotelSmallIconMarkerHolder.setIconBitmapNormal(bitmap);
                }
            }
        } else {
            // Without caching each call draws a fresh bitmap from this marker's own view.
            bitmap = createBitmapView();
        }
        // A null bitmap from drawing is passed on and makes the next step return false.
        return add(bitmap, isBubble);
    }

    /**
     * Places the bitmap as an overlay and wires it to the map view; returns false only for a null
     * bitmap and true otherwise, including when there is no Baidu map or addToMap returns null.
     */
    private boolean add(BitmapDescriptor bitmap, boolean isBubble) {
        if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 5) != null) {
            return (boolean) ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 5).accessFunc(5, new Object[]{bitmap, new Byte(isBubble ? (byte) 1 : (byte) 0)}, this);
        }
        if (bitmap == null)
            return false;
        if (mCMapView != null && mCMapView.getBaiduMap() != null) {
            // This only overwrites the reference, so redraw paths remove the earlier overlay
            // before calling, as showCalloutView and update do.
            mapMarker = addToMap(mCMapView.getBaiduMap(), bitmap);
            if (mapMarker != null) {
                // The marker key travels in the overlay's extra info under "extar_marker_key",
                // which is how a Baidu Marker can be traced back to this object.
                Bundle bundle = new Bundle();
                bundle.putString("extar_marker_key", mMapMarkerKey);
                mapMarker.setExtraInfo(bundle);
                if (!isBubble) {
                    mCMapView.addMarker2(this);
                }
                //新的marker添加了，那么旧的就要remove
                mCMapView.removeMarkerByKey(mMapMarkerKey);
                // Order matters: the removal by key runs first, so this freshly added entry is not
                // itself removed, and a redraw replaces the old entry instead of sitting beside
                // it.
                mCMapView.mMapMarkerSet.add(this);
                // Force-bottom markers keep the overlay's default z-index and are never raised,
                // even when selected.
                if (!isForceBottom()) {
                    // A displayLevel of -1 means none was given, so the layer level decides; e.g.
                    // displayLevel 5 sets z-index 5 and skips the DEFAULT-layer raise.
                    if (mParamsModel.displayLevel != -1) {
                        mapMarker.setZIndex(mParamsModel.displayLevel);
                    } else {
                        mapMarker.setZIndex(mParamsModel.mLayerLevel.getLevel());
                        //默认图钉icon应该永远在可见图层的最顶层
                        if (mParamsModel.mLayerLevel == CtripMapMarkerModel.LayerLevel.DEFAULT) {
                            setToTop();
                        }
                    }
                    // Selected markers are raised last, so they end above the others whatever
                    // their level.
                    if (mParamsModel.isSelected) {
                        setToTop();
                    }
                }
            }
        }
        return true;
    }

    /**
     * 更新marker
     *
     * @param newCarModel
     */
    public void update(CtripMapMarkerModel newCarModel) {
        if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 12) != null) {
            ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 12).accessFunc(12, new Object[]{newCarModel}, this);
            return;
        }
        // The model passed in is only checked for null; the redraw reads mParamsModel, so callers
        // change that model before calling, as updateSelectedStatus does.
        if (newCarModel == null)
            return;
        if (mCMapView == null)
            return;
        // With no overlay on the map there is nothing to remove or animate, so the marker is
        // simply added.
        if (mapMarker == null) {
            doUpdate();
            return;
        }
        //删除后再重新add
        if (animateWhenShown) {
            // A selected marker is redrawn at once with skipAnimation false, while an unselected
            // one first shrinks away and is then redrawn with skipAnimation true.
            if (isSelected()) {
                //手动删掉旧的marker
                if (mapMarker != null) {
                    mapMarker.remove();
                }
                skipAnimation = false;
                doUpdate();
                return;
            } else {
                // Scales from full size to zero over 250 ms and plays once, since the repeat count
                // is 0.
                ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f);
                animation.setDuration(250);
                animation.setRepeatMode(Animation.RepeatMode.RESTART);
                animation.setRepeatCount(0);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart() {
                        if (ASMUtils.getInterface("68bad359f81cb8419dbc1972c75d08db", 1) != null) {
                            ASMUtils.getInterface("68bad359f81cb8419dbc1972c75d08db", 1).accessFunc(1, new Object[0], this);
                        }
                    }

                    @Override
                    public void onAnimationEnd() {
                        if (ASMUtils.getInterface("68bad359f81cb8419dbc1972c75d08db", 2) != null) {
                            ASMUtils.getInterface("68bad359f81cb8419dbc1972c75d08db", 2).accessFunc(2, new Object[0], this);
                            return;
                        }
                        // The overlay is removed only when the shrink ends, so the old marker
                        // stays visible during the animation; mapMarker is read at that moment,
                        // not when the animation was set up.
                        if (mapMarker != null) {
                            mapMarker.remove();
                        }
                        skipAnimation = true;
                        doUpdate();
                    }

                    @Override
                    public void onAnimationCancel() {
                        if (ASMUtils.getInterface("68bad359f81cb8419dbc1972c75d08db", 3) != null) {
                            ASMUtils.getInterface("68bad359f81cb8419dbc1972c75d08db", 3).accessFunc(3, new Object[0], this);
                        }
                    }

                    @Override
                    public void onAnimationRepeat() {
                        if (ASMUtils.getInterface("68bad359f81cb8419dbc1972c75d08db", 4) != null) {
                            ASMUtils.getInterface("68bad359f81cb8419dbc1972c75d08db", 4).accessFunc(4, new Object[0], this);
                        }
                    }
                });
                mapMarker.setAnimation(animation);
                mapMarker.startAnimation();
            }
        } else {
            // Without update animation the overlay is removed and re-added at once.
            mapMarker.remove();
            //如果正在显示bubble的话，重绘气泡窗
            if (mCMapMarkerShadow != null && mIsBubbleShowing) {
                //移除旧Bubble
                mCMapMarkerShadow.getMapMarker().remove();
                // showBubbleForCRNMap rebuilds the shadow marker at this marker's coordinate and
                // sets mIsBubbleShowing again.
                showBubbleForCRNMap(mCMapMarkerShadow);
            }
            doUpdate();
            // When disableResetBubbleWhileMarkerUpdate is set and a bubble is showing, its info
            // window is hidden and showBubble draws it again after the marker itself is back.
            if (getBubble() != null && mIsBubbleShowing && disableResetBubbleWhileMarkerUpdate) {
                mCMapView.getBaiduMap().hideInfoWindow(getBubble().mInfoWindow);
                showBubble();
            }
        }

    }

    /**
     * Re-adds through the bubble path, so a redraw never calls addMarker2, then reports the marker
     * to the map view; used by both update branches and by the animation end.
     */
    private void doUpdate() {
        if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 13) != null) {
            ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 13).accessFunc(13, new Object[0], this);
            return;
        }
        add(true);
        mCMapView.updateSelectedIconMarker(this);
    }

    /**
     * 重绘
     */
    @Override
    public void hideCustaomCallout() {
        if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 11) != null) {
            ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // Redraws from the current model, which replaces the callout bitmap set by showCalloutView
        // with the marker's own view, following update's animation rules.
        update(mParamsModel);
    }

    /**
     * 隐藏气泡窗
     */
    @Override
    public void hideBubble() {
        if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 14) != null) {
            ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 14).accessFunc(14, new Object[0], this);
            return;
        }
        // Base state first, then the Baidu side: the no-argument hideInfoWindow names no window,
        // and the shadow marker is removed too when it is a CBaiduMarker.
        super.hideBubble();
        if (mCMapView != null)
            mCMapView.getBaiduMap().hideInfoWindow();
        if (mCMapMarkerShadow != null && mCMapMarkerShadow instanceof CBaiduMarker) {
            ((CBaiduMarker) mCMapMarkerShadow).remove();
        }
    }

    @Override
    public void hideBubbleV2() {
        if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 15) != null) {
            ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 15).accessFunc(15, new Object[0], this);
            return;
        }
        // Unlike hideBubble, only this bubble's own info window is hidden and the shadow marker
        // stays; a null view, map, bubble or window makes it a no-op after the base call.
        super.hideBubbleV2();
        if (mCMapView == null || mCMapView.getBaiduMap() == null || getBubble() == null
                || getBubble().mInfoWindow == null) {
            return;
        }
        mCMapView.getBaiduMap().hideInfoWindow(getBubble().mInfoWindow);
    }

    /**
     * remove地图上的Overlay并重置显示状态
     */
    public void clearMarker() {
        if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 17) != null) {
            ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 17).accessFunc(17, new Object[0], this);
            return;
        }
        // Removes both overlays and resets the showing flags; it is also the final step of remove,
        // whether run at once or after the disappear animation.
        if (mapMarker != null)
            mapMarker.remove();
        //同时移除气泡marker
        if (mCMapMarkerShadow != null && mCMapMarkerShadow instanceof CBaiduMarker) {
            mCMapMarkerShadow.remove();
        }
        // Dropping the reference makes getPosition, setToTop, update and updateSelectedStatus
        // treat the marker as off the map.
        mapMarker = null;
        calloutShowing = false;
        mIsShowing = false;
        mIsBubbleShowing = false;
        // Tells the map view the marker is gone, mirroring the updateSelectedIconMarker call made
        // after each add.
        mCMapView.clearSelectedIconMarker(this);
    }

    /**
     * 完整的清理掉控件及内部的数据
     */
    public void destory() {
        if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 18) != null) {
            ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 18).accessFunc(18, new Object[0], this);
            return;
        }
        // remove may finish later through an animation, but clearMarker does not read
        // mParamsModel, so nulling it here does not disturb that deferred cleanup.
        remove();
        calloutShowing = false;
        mParamsModel = null;
    }

    @Override
    public void remove() {
        if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 16) != null) {
            ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 16).accessFunc(16, new Object[0], this);
            return;
        }
        //有动画的话延时消失
        if (mapMarker != null) {
            // Does nothing when the marker is not on the map; otherwise clearMarker resets the
            // reference and flags either at once or only when the disappear animation ends, so
            // mIsShowing stays true meanwhile.
            if (mCMapView.isAddAnnotationWithAnimation()) {
                MapUtil.disappearWithAnimation(mapMarker, new MapUtil.SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd() {
                        if (ASMUtils.getInterface("0ae6554f00816d534027176ce1db619e", 1) != null) {
                            ASMUtils.getInterface("0ae6554f00816d534027176ce1db619e", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        clearMarker();
                    }
                });
            } else {
                clearMarker();
            }
        }
    }

    public Marker getMarker() {
        if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 1) != null) {
            return (Marker) ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 1).accessFunc(1, new Object[0], this);
        }
        // Null until the marker is added and again after clearMarker.
        return mapMarker;
    }

    public void setMarker(Marker marker) {
        if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 2) != null) {
            ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 2).accessFunc(2, new Object[]{marker}, this);
            return;
        }
        // Only swaps the reference; an overlay already on the map is neither removed nor retagged.
        mapMarker = marker;
    }

    @Override
    public void setToTop() {
        if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 21) != null) {
            ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 21).accessFunc(21, new Object[0], this);
            return;
        }
        // A no-op until the marker is on the map.
        if (mapMarker != null) {
            mapMarker.setToTop();
        }
    }

    public LatLng getPosition() {
        if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 19) != null) {
            return (LatLng) ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 19).accessFunc(19, new Object[0], this);
        }
        // Returns the overlay's position as placed on the map, or null when no overlay exists.
        if (mapMarker != null) {
            return mapMarker.getPosition();
        }
        return null;
    }
    @Override
    public void updateSelectedStatus(boolean isSelected) {
        if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 20) != null) {
            ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 20).accessFunc(20, new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The flag is stored and the marker redrawn only while it is on the map; otherwise the
        // call is ignored and the model keeps its old flag.
        if (mParamsModel != null && mapMarker != null) {
            mParamsModel.isSelected = isSelected;
            update(mParamsModel);
        }

    }

    @Override
    public void showBubble() {
        if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 6) != null) {
            ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // The no-argument form never moves the map.
        showBubble(false);
    }

    @Override
    public void showBubbleV2(boolean forceMove) {
        if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 7) != null) {
            ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 7).accessFunc(7, new Object[]{new Byte(forceMove ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Same as showBubble without the map move: base bubble state, then a CBaiduMarker bubble
        // is added as a normal marker.
        super.showBubbleV2(forceMove);
        if (getBubble() instanceof CBaiduMarker) {
            ((CBaiduMarker) getBubble()).add();
        }
    }

    /**
     * 给CRN地图调用
     *
     * @param markerShadow
     */
    public void showBubbleForCRNMap(CMapMarker markerShadow) {
        if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 9) != null) {
            ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 9).accessFunc(9, new Object[]{markerShadow}, this);
            return;
        }
        if (markerShadow == null)
            return;
        // The shadow draws its own bitmap, but the position below comes from this marker's
        // coordinate converted to Baidu coordinates, so the bubble sits over this marker.
        BitmapDescriptor bitmap = markerShadow.createBitmapView();
        if (bitmap == null)
            return;
        if (mCMapView != null && mCMapView.getBaiduMap() != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            // The shadow's anchor takes this marker's height so the y offset below can lift the
            // bubble above it.
            markerShadow.mAnchorY = markerHeight;
            //-19762表示没有设置偏移
            int yOffset = markerShadow.mParamsModel.yOffset != -19762 ? DeviceUtil.getPixelFromDip(markerShadow.mParamsModel.yOffset) : 0;
            // For MULTI_POI_HEAT cards the horizontal anchor shifts left by 7 dp as a fraction of
            // bitmap width, plus 0.035; e.g. if 7 dp is 21 px on a 210 px wide bitmap, baseOffset
            // is 0.1 and the anchor x is 0.5 - 0.1 + 0.035 = 0.435, at the bottom edge.
            if (markerShadow.mParamsModel.mCardType == CtripMapMarkerModel.MarkerCardType.MULTI_POI_HEAT) {
                float xOffset = DeviceUtil.getPixelFromDip(7.0f);
                float baseOffset = xOffset / bitmap.getBitmap().getWidth();
                markerOptions.anchor(0.5f - baseOffset + 0.035f, 1.0f);
            }
            CtripMapLatLng baiduLatLng = GeoUtils.convertGeoTypeV2(mParamsModel.mCoordinate, MapType.BAIDU);
            if (baiduLatLng == null)
                return;
            // The negative offset raises the bubble: with a 100 px anchor and no custom offset it
            // is -58 when selected and -33 otherwise, and a custom offset converting to 30 px
            // gives -28 or -3.
            markerOptions.icon(bitmap).position(new LatLng(
                    baiduLatLng.getLatitude(),
                    baiduLatLng.getLongitude()))
                    .extraInfo(extraInfo)
                    .yOffset((Math.round((isSelected() ?
                            (-markerShadow.mAnchorY * 0.58f) :
                            (-markerShadow.mAnchorY * 0.33f)) + yOffset)));
            CtripMapMarkerModel.MarkerIconType iconType = mParamsModel.mIconType;
            //起终点单独设置偏移
            if (iconType == CtripMapMarkerModel.MarkerIconType.START_POS
                    || iconType == CtripMapMarkerModel.MarkerIconType.DEST_POS) {
                // Start and end markers replace that offset, so their bubble always sits at 0.58
                // of the anchor regardless of selection or custom offset.
                markerOptions.yOffset(Math.round(-markerShadow.mAnchorY * 0.58f));
            }
            // Added straight to the Baidu map rather than through add, so no z-index rule or
            // removeMarkerByKey applies, and setToTop then raises it above the others.
            Marker cMarker = (Marker) mCMapView.getBaiduMap().addOverlay(markerOptions);
            // When the map returns no Marker, the shadow is not registered and no showing flag
            // changes.
            if (cMarker == null)
                return;
            cMarker.setToTop();
            //显示的时候置为true
            markerShadow.mIsShowing = true;
            markerShadow.setMapMarker(cMarker);
            // Kept so update, hideBubble and clearMarker can later remove this bubble marker.
            mCMapMarkerShadow = markerShadow;
            Bundle bundle = new Bundle();
            bundle.putString("extar_marker_key", markerShadow.mMapMarkerKey);
            markerShadow.getMapMarker().setExtraInfo(bundle);
            //临时的marker
            mCMapView.addMarker2((CBaiduMarker) markerShadow);
            //cmarker保持显示，为true
            mIsBubbleShowing = true;
        }
    }

    @Override
    public void showBubble(boolean forceMove) {
        if (ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 8) != null) {
            ASMUtils.getInterface("6c05102ee7830ec13bdbe902f7ccdda1", 8).accessFunc(8, new Object[]{new Byte(forceMove ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The base class's no-argument version runs first; only a CBaiduMarker bubble is then
        // added, and any other bubble type ends the call here.
        super.showBubble();
        if (getBubble() instanceof CBaiduMarker) {
            ((CBaiduMarker) getBubble()).add();
            // The map moves only when asked to and after the map has loaded; otherwise the bubble
            // is just shown in place.
            if (!forceMove)
                return;
            if (!mCMapView.hasMapLoaded()) {
                return;
            }
            // The move is posted to run later, so mCMapView is checked again when it runs.
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("132b5828ee0e500c7f3c9a334da92bf4", 1) != null) {
                        ASMUtils.getInterface("132b5828ee0e500c7f3c9a334da92bf4", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    if (mCMapView != null) {
                        int paddingBottom = 0;
                        int paddingTop = 0;

                        // The paddings reserve the space covered by the nav bar at the top and the
                        // sliding panel at the bottom, for moveMapIfNeed.
                        if (mCMapView.getMapNavBarView() != null && mCMapView.getMapNavBarView().isShown()) {
                            paddingTop = mCMapView.getMapNavBarView().getBottom();
                        }
                        if (mCMapView.getSlidingUpPanelLayout() != null && mCMapView.getSlidingUpPanelLayout().isShown()) {
                            // Bottom padding is the panel's anchor point times screen height, e.g.
                            // 0.4 on a 2000 px screen gives 800; an anchor of exactly 1.0 uses
                            // half the screen height instead.
                            paddingBottom = Math.round((mCMapView.getAnchorPoint() == 1.0f ? 0.5f : mCMapView.getAnchorPoint()) * DeviceUtil.getScreenHeight());
                        }
                        LogUtil.d("CMapMarker", "mCMapView.getMapNavBarView().getBottom()=" + paddingTop + "paddingBottom =" + paddingBottom);
                        // The move is judged on this marker's own overlay, not the bubble's.
                        moveMapIfNeed(mCMapView.getBaiduMap(), mapMarker, paddingTop, paddingBottom);
                    }
                }
            });
        }
    }

    /**
     * @param cMapView        地图控件
     * @param params          创建CMapMarker的参数
     * @param callback        设置标记的回调，点击等
     * @param extraInfo       创建bitmap的bundle
     * @param canCacheBitmap  是否允许缓存bitmap
     * @param animateGrow     添加时是否带动画
     * @param animateWhenShow 更新时是否带动画
     */
    private CBaiduMarker(CBaiduMapView cMapView, CtripMapMarkerModel params, CMapMarkerCallback<CBaiduMarker> callback,
                         Bundle extraInfo, boolean canCacheBitmap, boolean animateGrow, boolean animateWhenShow) {
        // The extra info Bundle goes to the base class; the three flags are copied as given, and
        // the builder leaves each false when not set.
        super(params, callback, extraInfo);
        this.mCMapView = cMapView;
        this.canCacheBitmap = canCacheBitmap;
        this.animateGrow = animateGrow;
        this.animateWhenShown = animateWhenShow;
    }

    private CBaiduMarker(CBaiduMapView cMapView, CtripMapMarkerModel params, CMapMarkerCallback<CBaiduMarker> callback,
                         CMapMarkerUnSelectedCallback<CBaiduMarker> callbackUnSelected, Bundle extraInfo, boolean canCacheBitmap,
                         boolean animateGrow, boolean animateWhenShow) {
        // Chains to the first constructor and only adds the unselected callback, which build()
        // never passes.
        this(cMapView, params, callback, extraInfo, canCacheBitmap, animateGrow, animateWhenShow);
        this.unSelectedCallback = callbackUnSelected;
    }


    /**
     * Collects the view, model, callbacks, extra info and three flags; unset fields stay null or
     * false and nothing is checked, so a marker built without a view makes add() return false.
     */
    public static class MarkerBuilder {
        private CBaiduMapView mBindedView;
        private CtripMapMarkerModel mParamsModel;
        private CMapMarkerCallback<CBaiduMarker> mCallback;
        private CMapMarkerUnSelectedCallback<CBaiduMarker> mUnSelectedCallback;
        private Bundle mExtraInfo;
        private boolean canCacheBitmap;
        private boolean animateGrow;
        private boolean animateWhenShow;

        public MarkerBuilder setBindedMapView(CBaiduMapView cMapView) {
            if (ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 1) != null) {
                return (MarkerBuilder) ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 1).accessFunc(1, new Object[]{cMapView}, this);
            }
            this.mBindedView = cMapView;
            return this;
        }

        public MarkerBuilder setMarkerCallback(CMapMarkerCallback<CBaiduMarker> callback) {
            if (ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 2) != null) {
                return (MarkerBuilder) ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 2).accessFunc(2, new Object[]{callback}, this);
            }
            this.mCallback = callback;
            return this;
        }

        public MarkerBuilder setUnSelectedCallback(CMapMarkerUnSelectedCallback<CBaiduMarker> callback) {
            if (ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 3) != null) {
                return (MarkerBuilder) ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 3).accessFunc(3, new Object[]{callback}, this);
            }
            this.mUnSelectedCallback = callback;
            return this;
        }

        public MarkerBuilder setMapMarkerModel(CtripMapMarkerModel model) {
            if (ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 4) != null) {
                return (MarkerBuilder) ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 4).accessFunc(4, new Object[]{model}, this);
            }
            this.mParamsModel = model;
            return this;
        }

        public MarkerBuilder setExtraInfo(Bundle extraInfo) {
            if (ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 5) != null) {
                return (MarkerBuilder) ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 5).accessFunc(5, new Object[]{extraInfo}, this);
            }
            this.mExtraInfo = extraInfo;
            return this;
        }

        public MarkerBuilder canCacheBitmap(boolean canCache) {
            if (ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 6) != null) {
                return (MarkerBuilder) ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 6).accessFunc(6, new Object[]{new Byte(canCache ? (byte) 1 : (byte) 0)}, this);
            }
            this.canCacheBitmap = canCache;
            return this;
        }

        public MarkerBuilder addWithAnimation(boolean animate) {
            if (ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 7) != null) {
                return (MarkerBuilder) ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 7).accessFunc(7, new Object[]{new Byte(animate ? (byte) 1 : (byte) 0)}, this);
            }
            this.animateGrow = animate;
            return this;
        }

        public MarkerBuilder updateWithAnimation(boolean updateWithAnimation) {
            if (ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 8) != null) {
                return (MarkerBuilder) ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 8).accessFunc(8, new Object[]{new Byte(updateWithAnimation ? (byte) 1 : (byte) 0)}, this);
            }
            this.animateWhenShow = updateWithAnimation;
            return this;
        }

        public CBaiduMarker build() {
            if (ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 9) != null) {
                return (CBaiduMarker) ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 9).accessFunc(9, new Object[0], this);
            }
            // build passes no unselected callback; buildV2 is the only way to set one.
            return new CBaiduMarker(mBindedView, mParamsModel, mCallback, mExtraInfo, canCacheBitmap, animateGrow, animateWhenShow);
        }

        public CBaiduMarker buildV2() {
            if (ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 10) != null) {
                return (CBaiduMarker) ASMUtils.getInterface("7a3eca6b201d0713999b7fd5687a702d", 10).accessFunc(10, new Object[0], this);
            }
            return new CBaiduMarker(mBindedView, mParamsModel, mCallback, mUnSelectedCallback, mExtraInfo, canCacheBitmap, animateGrow, animateWhenShow);
        }

    }

}
