/*
 * Wraps one Baidu map marker together with its CtripMapMarkerModel. It turns the model into an
 * icon or card bitmap, places it on a BaiduMap using anchor and offset rules, and can pair it with
 * a second CMapMarker that acts as a callout bubble shown through an InfoWindow. The host's
 * addToMap or createMarkerOptions measures the host bitmap and writes the derived mAnchorY into
 * the bubble. The bubble's own addToMap or createInfoWindow then uses that value for the window
 * offset and records the window's measured size, which moveMapIfNeed reads to pan the map so the
 * bubble fits on screen. So setBubble must run before the host is added, and the host before the
 * bubble. Every method first asks ASMUtils.getInterface for a handler under its own index and,
 * when one exists, hands over the call and returns its result instead of running the body.
 */
package ctrip.android.map;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.map.CtripMapMarkerModel.ClusterType;
import ctrip.android.map.CtripMapMarkerModel.MarkerCardType;
import ctrip.android.map.CtripMapMarkerModel.MarkerIconType;
import ctrip.android.map.CtripMapMarkerModel.MarkerOffsetDirection;
import ctrip.android.map.CtripMapMarkerModel.MarkerType;
import ctrip.android.map.model.MapType;
import ctrip.android.map.util.GeoUtils;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.UUID;

public class CMapMarker {
    public static final String TAG = "CMapMarker";
    /**
     * Overlay returned by the map when this marker was added as a normal overlay. addToMap
     * overwrites it on every successful call, and it becomes null when the marker is shown as an
     * InfoWindow instead.
     */
    public Marker mapMarker;
    /**
     * Random UUID string assigned by both argument constructors, so two markers built from the
     * same model still get different keys. The no-argument constructor leaves it null until
     * setMarkerKey is called.
     */
    public String mMapMarkerKey;
    public CtripMapMarkerModel mParamsModel;
    public Bundle extraInfo;
    public CMapMarkerCallback mapMarkerCallback;
    /**
     * Set by createViewBitmapDescriptor to whether a callout view was passed in. createBitmapView
     * passes null, so markers added through addToMap(BaiduMap) always report false here.
     */
    public boolean calloutShowing;


    /**
     * Set to true by addToMap once its input checks pass, and by createInfoWindow. Nothing in this
     * class sets it back to false.
     */
    public boolean mIsShowing;
    /**
     * Turned on by setBubble on the bubble marker. It switches addToMap from adding an overlay to
     * showing the model as an InfoWindow.
     */
    public boolean mNeedAnchor;
    /**
     * Flag only: showBubble and hideBubble flip it, but it does not itself add or remove anything
     * on the map.
     */
    public boolean mIsBubbleShowing;
    /**
     * The bubble attached through setBubble and read through getBubble. It is null until setBubble
     * succeeds.
     */
    private CMapMarker mCMapMarker;
    public CMapMarker mCMapMarkerShadow;
    /**
     * Pixel height above the host's anchor point at which the bubble window sits. The host's
     * addToMap or createMarkerOptions writes it into the bubble. The bubble reads it for its
     * InfoWindow offset, and moveMapIfNeed reads it for the room needed above the marker.
     */
    public int mAnchorY;
    /**
     * Last InfoWindow built by the bubble path of addToMap or by createInfoWindow.
     */
    public InfoWindow mInfoWindow;
    /**
     * Half the measured callout width and its full height, filled when the bubble window is built.
     * moveMapIfNeed compares them with the marker's screen point.
     */
    public int mInfoWindowCenterWidth;
    public int mInfoWindowHeight;


    //默认为true,是否隐藏屏幕上其它的气泡
    public boolean hideOthers = true;
    public boolean clearWithLine;

    public String identifyForCRN;

    public boolean persisted;
    /**
     * Either animateGrow or animateWhenShown asks for the grow animation when the overlay is
     * added, and skipAnimation cancels both. These three fields are read only in addToMap and
     * createMarkerOptions.
     */
    public boolean animateGrow;
    public boolean skipAnimation;
    public boolean animateWhenShown;

    /**
     * 判断当前view是个气泡类型
     */
    public boolean isBubble;
    public boolean needShowBubbleImmediately;
    //是否禁止地图Marker(VirtualView)更新时关闭气泡
    public boolean disableResetBubbleWhileMarkerUpdate;


    /**
     * Screen density taken from the application resources by both argument constructors. A reading
     * of zero or less is replaced by 2.0, and the no-argument constructor leaves the field at 0.
     */
    public float mDensity = 0;


    public void setMarkerKey(String markerKey) {

        // When ASMUtils supplies a handler for this method's index, the call is forwarded with its
        // arguments boxed in an Object array and the body below is skipped. The same guard opens
        // every method in this class, each with its own index; boolean arguments are passed as
        // bytes 1 or 0.
        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 36) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 36).accessFunc(36, new Object[]{markerKey}, this);
            return;
        }

        this.mMapMarkerKey = markerKey;
    }

    public String getMarkerKey() {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 35) != null) {
            return (String) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 35).accessFunc(35, new Object[0], this);
        }

        return mMapMarkerKey;
    }

    public void setParamsModel(CtripMapMarkerModel paramsModel) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 49) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 49).accessFunc(49, new Object[]{paramsModel}, this);
            return;
        }

        this.mParamsModel = paramsModel;
    }

    public void setExtraInfo(Bundle bundle) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 37) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 37).accessFunc(37, new Object[]{bundle}, this);
            return;
        }

        this.extraInfo = bundle;
    }


    public void setMapMarkerCallback(CMapMarkerCallback callback) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 50) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 50).accessFunc(50, new Object[]{callback}, this);
            return;
        }

        this.mapMarkerCallback = callback;
    }

    public void setMapMarkerUnSelectedCallback(CMapMarkerUnSelectedCallback callback) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 51) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 51).accessFunc(51, new Object[]{callback}, this);
            return;
        }

        // Stored in the field declared at the end of the class and invoked only by
        // onMarkerUnclick.
        this.unSelectedCallback = callback;
    }

    public Marker getMapMarker() {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 1) != null) {
            return (Marker) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 1).accessFunc(1, new Object[0], this);
        }

        return mapMarker;
    }

    public void setMapMarker(Marker mapMarker) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 2) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 2).accessFunc(2, new Object[]{mapMarker}, this);
            return;
        }

        this.mapMarker = mapMarker;
    }

    /**
     * Builds a fresh CtripMapIconMarkerView from the model plus the optional callout view, then
     * snapshots it into a BitmapDescriptor. Returns null when there is no model or no application
     * context.
     */
    private BitmapDescriptor createOrUpdateIconMarker(View v) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 7) != null) {
            return (BitmapDescriptor) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 7).accessFunc(7, new Object[]{v}, this);
        }

        if (mParamsModel == null)
            return null;
        BitmapDescriptor descriptor = null;
        Context context = FoundationContextHolder.context;
        if (context != null) {
            CtripMapIconMarkerView annotation = new CtripMapIconMarkerView(context);
            annotation.createOrUpdateMarker(mParamsModel, v);
            descriptor = BitmapDescriptorFactory.fromView(annotation);
        }
        return descriptor;
    }


    /**
     * A markerView already carried by the model takes priority and is rendered as it is, ignoring
     * v. Otherwise a new CtripMapCardMarkerView is built the same way as on the icon path.
     */
    private BitmapDescriptor createOrUpdateCardMarker(View v) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 8) != null) {
            return (BitmapDescriptor) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 8).accessFunc(8, new Object[]{v}, this);
        }

        if (mParamsModel == null)
            return null;
        if (mParamsModel.markerView != null) {
            return BitmapDescriptorFactory.fromView(mParamsModel.markerView);
        }
        BitmapDescriptor descriptor = null;
        Context context = FoundationContextHolder.context;
        if (context != null) {
            CtripMapCardMarkerView annotation = new CtripMapCardMarkerView(context);
            annotation.createOrUpdateMarker(mParamsModel, v);
            descriptor = BitmapDescriptorFactory.fromView(annotation);
        }
        return descriptor;
    }


    /**
     * Chooses the renderer by model type: ICON and CARD each get their own view, and any other
     * type yields null, so addToMap then adds nothing. calloutShowing is recorded before the
     * dispatch, so it changes even when no descriptor comes back.
     */
    private BitmapDescriptor createViewBitmapDescriptor(View v) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 6) != null) {
            return (BitmapDescriptor) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 6).accessFunc(6, new Object[]{v}, this);
        }

        if (mParamsModel == null)
            return null;

        calloutShowing = (v != null);

        BitmapDescriptor descriptor = null;
        if (mParamsModel.mType == MarkerType.ICON) {
            descriptor = createOrUpdateIconMarker(v);
        } else if (mParamsModel.mType == MarkerType.CARD) {
            descriptor = createOrUpdateCardMarker(v);
        }
        return descriptor;
    }


    /**
     * Requires a coordinate as well as a model, because a marker without a position cannot be
     * placed. Both missing cases return null without rendering anything.
     */
    public BitmapDescriptor createBitmapDescriptor(View v) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 3) != null) {
            return (BitmapDescriptor) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 3).accessFunc(3, new Object[]{v}, this);
        }


        if (mParamsModel != null && mParamsModel.mCoordinate != null) {
            return createViewBitmapDescriptor(v);
        }
        return null;
    }


    public void setActionBtnClickListener(View.OnClickListener actionBtnClickListener) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 4) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 4).accessFunc(4, new Object[]{actionBtnClickListener}, this);
            return;
        }

        this.actionBtnClickListener = actionBtnClickListener;
    }


    /**
     * Renders the marker with no callout view, so calloutShowing becomes false. Unlike
     * createBitmapDescriptor it does not check the coordinate; addToMap checks that before placing
     * the marker.
     */
    public BitmapDescriptor createBitmapView() {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 5) != null) {
            return (BitmapDescriptor) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 5).accessFunc(5, new Object[0], this);
        }


        if (mParamsModel == null)
            return null;
        return createViewBitmapDescriptor(null);
    }

    public View.OnClickListener actionBtnClickListener;

    /**
     * Leaves the key, model, callbacks and density unset; callers fill them through the setters
     * before use.
     */
    public CMapMarker() {

    }

    /**
     * Density is read from the shared application context, so FoundationContextHolder.context must
     * already be set when a marker is built with a model.
     */
    public CMapMarker(CtripMapMarkerModel paramsModel, Bundle bundle) {
        mMapMarkerKey = UUID.randomUUID().toString();
        this.mParamsModel = paramsModel;
        this.extraInfo = bundle;
        mDensity = FoundationContextHolder.context.getResources().getDisplayMetrics().density;
        if (mDensity <= 0) {
            mDensity = 2.0f;
        }
    }

    /**
     * Same as the two-argument constructor, and also stores the click and drag callback.
     */
    public CMapMarker(CtripMapMarkerModel paramsModel, CMapMarkerCallback callback, Bundle bundle) {
        mMapMarkerKey = UUID.randomUUID().toString();
        this.mParamsModel = paramsModel;
        this.mapMarkerCallback = callback;
        this.extraInfo = bundle;
        mDensity = FoundationContextHolder.context.getResources().getDisplayMetrics().density;
        if (mDensity <= 0) {
            mDensity = 2.0f;
        }
    }

    /**
     * Does nothing. It is put on the callout root when an action text is shown, so taps on the
     * rest of the callout are taken by the callout view and start no marker click.
     */
    private View.OnClickListener emptyOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (ASMUtils.getInterface("9aece48b8bac8980a72112b7a2badaa4", 1) != null) {
                ASMUtils.getInterface("9aece48b8bac8980a72112b7a2badaa4", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }

        }
    };

    /**
     * Routes a tap on the callout to onMarkerClick with this marker, which passes it on to
     * mapMarkerCallback.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (ASMUtils.getInterface("4931fee8c664ce64510704a127a0dfc3", 1) != null) {
                ASMUtils.getInterface("4931fee8c664ce64510704a127a0dfc3", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }

            onMarkerClick(CMapMarker.this);
        }
    };

    /**
     * Builds the model as a standalone view with no extra callout view inside. Returns null for a
     * null model, a missing context, or a type other than ICON or CARD.
     */
    public View createCalloutView(CtripMapMarkerModel model) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 9) != null) {
            return (View) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 9).accessFunc(9, new Object[]{model}, this);
        }


        Context context = FoundationContextHolder.context;
        if (context != null && model != null) {
            if (model.mType == MarkerType.ICON) {
                CtripMapIconMarkerView annotation = new CtripMapIconMarkerView(context);
                annotation.createOrUpdateMarker(model);
                return annotation;
            } else if (model.mType == MarkerType.CARD) {
                CtripMapCardMarkerView annotation = new CtripMapCardMarkerView(context);
                annotation.createOrUpdateMarker(model);
                return annotation;
            }
        }

        return null;
    }

    /**
     * Returns whether a callout view could be built; showing it is handed to showCalloutView.
     */
    public boolean showCustomCallout(CtripMapMarkerModel model) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 10) != null) {
            return (Boolean) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 10).accessFunc(10, new Object[]{model}, this);
        }


        View calloutView = createCalloutView(model);
        if (calloutView != null) {
            showCalloutView(calloutView);
            return true;
        }
        return false;
    }

    /**
     * Only sets the flag; putting the bubble on the map is done by showBubble(BaiduMap,
     * BitmapDescriptor). With no bubble attached it logs an error and leaves the flag as it was.
     */
    public void showBubble() {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 11) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 11).accessFunc(11, new Object[0], this);
            return;
        }


        if (getBubble() == null) {
            LogUtil.e(TAG, "the bubble marker is null,you need to setBubble first");
        } else {
            mIsBubbleShowing = true;
        }
    }

    /**
     * Also stores isHideOtherBubble on the bubble. The bubble's addToMap passes that value to
     * showInfoWindow as hideOthers, so it takes effect the next time the bubble is added.
     */
    public void showBubbleV2(boolean isHideOtherBubble) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 12) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 12).accessFunc(12, new Object[]{(byte) (isHideOtherBubble ? 1 : 0)}, this);
            return;
        }


        if (getBubble() == null) {
            LogUtil.e(TAG, "the bubble marker is null,you need to setBubble first");
        } else {
            mIsBubbleShowing = true;
            getBubble().hideOthers = isHideOtherBubble;
        }
    }

    public void showBubble(boolean isHideOtherBubble) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 13) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 13).accessFunc(13, new Object[]{(byte) (isHideOtherBubble ? 1 : 0)}, this);
            return;
        }


        if (getBubble() == null) {
            LogUtil.e(TAG, "the bubble marker is null,you need to setBubble first");
        } else {
            mIsBubbleShowing = true;
        }
    }

    /**
     * Clears only the flag. The InfoWindow stays on the map until hideBubble(BaiduMap) calls the
     * map's hideInfoWindow.
     */
    public void hideBubble() {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 14) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 14).accessFunc(14, new Object[0], this);
            return;
        }


        mIsBubbleShowing = false;

    }

    /**
     * Same effect as hideBubble(): only the flag is cleared.
     */
    public void hideBubbleV2() {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 15) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 15).accessFunc(15, new Object[0], this);
            return;
        }


        mIsBubbleShowing = false;

    }

    public void updateSelectedStatus(boolean isSelected) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 16) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 16).accessFunc(16, new Object[]{(byte) (isSelected ? 1 : 0)}, this);
            return;
        }


        //TODO NEED FINISH ME
    }


    public void setToTop() {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 17) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 17).accessFunc(17, new Object[0], this);
            return;
        }


        //TODO NEED FINISH ME
    }

    public void remove() {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 18) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 18).accessFunc(18, new Object[0], this);
            return;
        }


        //TODO NEED FINISH ME
    }

    /**
     * A null model counts as not selected. The result picks between offsetDirection and
     * selectedOffsetDirection and sets the bubble anchor height in addToMap and
     * createMarkerOptions.
     */
    public boolean isSelected() {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 40) != null) {
            return (Boolean) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 40).accessFunc(40, new Object[0], this);
        }


        return  mParamsModel != null && mParamsModel.isSelected;
    }

    /**
     * True only when the model asks for it and the marker is either one of the icon kinds accepted
     * by isIconMarker or a card accepted by inExtraUpdateViewRules. For example, a WORDS card with
     * the flag set still returns false.
     */
    public boolean updateViewWhileSelected() {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 41) != null) {
            return (Boolean) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 41).accessFunc(41, new Object[0], this);
        }


        return (mParamsModel != null && mParamsModel.updateViewWhileSelected) && (isIconMarker() || inExtraUpdateViewRules());
    }

    /**
     * Accepts only CARD markers whose card type is POI_HEAT, MULTI_POI_HEAT or COMPOUND. A null
     * model or any ICON model returns false.
     */
    public boolean inExtraUpdateViewRules() {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 42) != null) {
            return (Boolean) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 42).accessFunc(42, new Object[0], this);
        }


        return mParamsModel != null && mParamsModel.mType == MarkerType.CARD &&
                (mParamsModel.mCardType == MarkerCardType.POI_HEAT
                        || mParamsModel.mCardType == MarkerCardType.MULTI_POI_HEAT
                        || mParamsModel.mCardType == MarkerCardType.COMPOUND);//复合地图气泡

    }

    /**
     * 判断是否是iconMarker
     */
    public boolean isIconMarker() {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 39) != null) {
            return (Boolean) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 39).accessFunc(39, new Object[0], this);
        }


        // An ICON model counts when its icon type is in the list below. CUSTOM qualifies only if
        // the normal and selected icon names differ; TextUtils.equals treats two nulls as equal,
        // so two missing names exclude it. A CARD model or a null model returns false.
        if (mParamsModel != null && mParamsModel.mType == MarkerType.ICON &&
                (mParamsModel.mIconType == MarkerIconType.HOTEL
                        || mParamsModel.mIconType == MarkerIconType.SHOPPING
                        || mParamsModel.mIconType == MarkerIconType.PLAY
                        || mParamsModel.mIconType == MarkerIconType.SCENIC
                        || mParamsModel.mIconType == MarkerIconType.FOOD
                        || mParamsModel.mIconType == MarkerIconType.POI ||
                        mParamsModel.mIconType == MarkerIconType.POI_HOTEL ||
                        mParamsModel.mIconType == MarkerIconType.MINSU
                        || mParamsModel.mIconType == MarkerIconType.CITY_CENTER
                        || mParamsModel.mIconType == MarkerIconType.CURRENT_POS
                        || mParamsModel.mIconType == MarkerIconType.TRAFFIC
                        || mParamsModel.mIconType == MarkerIconType.TRAFFIC_AIRPLANE
                        || mParamsModel.mIconType == MarkerIconType.TRAFFIC_BUS
                        || mParamsModel.mIconType == MarkerIconType.TRAFFIC_PORT
                        || mParamsModel.mIconType == MarkerIconType.TRAFFIC_METRO
                        || mParamsModel.mIconType == MarkerIconType.TRAFFIC_TRAIN
                        || mParamsModel.mIconType == MarkerIconType.START_POS
                        || mParamsModel.mIconType == MarkerIconType.DEST_POS
                        || mParamsModel.mIconType == MarkerIconType.TARGET_POS
                        || mParamsModel.mIconType == MarkerIconType.PARK
                        || mParamsModel.mIconType == MarkerIconType.TICKET
                        || mParamsModel.mIconType == MarkerIconType.CURRENTHOTEL
                        || mParamsModel.mIconType == MarkerIconType.AIRPORT
                        || mParamsModel.mIconType == MarkerIconType.TRAINSTATION
                        || mParamsModel.mIconType == MarkerIconType.COMMERICALAREA
                        || mParamsModel.mIconType == MarkerIconType.METRO
                        || mParamsModel.mIconType == MarkerIconType.LANDMARK
                        || mParamsModel.mIconType == MarkerIconType.NEARBYHOTEL
                        || mParamsModel.mIconType == MarkerIconType.BLUEPOING
                        || mParamsModel.mIconType == MarkerIconType.RENTALCAR_CENTER
                        || mParamsModel.mIconType == MarkerIconType.RENTALCAR_STORE
                        || mParamsModel.mIconType == MarkerIconType.CUSTOMNUMBER
                        || (mParamsModel.mIconType == MarkerIconType.CUSTOM &&
                        !TextUtils.equals(mParamsModel.mIconName, mParamsModel.mIconSelectedName))
                        || mParamsModel.mIconType == MarkerIconType.DEFAULT))
            return true;
        return false;
    }

    /**
     * 是否可以被点击
     */

    public boolean enableMarkerClick() {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 53) != null) {
            return (Boolean) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 53).accessFunc(53, new Object[0], this);
        }


        // WORDS cards are clickable only when the model enables interaction for them. Every other
        // model is clickable, and a marker without a model is not.
        if (mParamsModel != null) {
            if (mParamsModel.mCardType == MarkerCardType.WORDS)
                return mParamsModel.enableInteractionForWordsAnnotation;
            else
                return true;
        }
        return false;
    }

    /**
     * 是否是某一种聚合点
     */
    public boolean isClusterItem() {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 54) != null) {
            return (Boolean) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 54).accessFunc(54, new Object[0], this);
        }


        // Any non-null cluster type marks the marker as a cluster item; the specific type does not
        // matter here.
        return mParamsModel != null && mParamsModel.mClusterType != null;
    }

    /**
     * 获取聚合点类型
     */
    public ClusterType getClusterType() {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 55) != null) {
            return (ClusterType) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 55).accessFunc(55, new Object[0], this);
        }


        // isClusterItem has already ruled out a null model, so reading mClusterType here is
        // guarded.
        if (isClusterItem())
            return mParamsModel.mClusterType;

        return null;
    }

    /**
     * 是否强制置底
     */
    public boolean isForceBottom() {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 52) != null) {
            return (Boolean) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 52).accessFunc(52, new Object[0], this);
        }


        // A null model means the marker is not forced to the bottom.
        return mParamsModel != null && mParamsModel.forceBottom;
    }


    public CtripMapMarkerModel getParamsModel() {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 48) != null) {
            return (CtripMapMarkerModel) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 48).accessFunc(48, new Object[0], this);
        }


        return mParamsModel;
    }

    public Bundle getExtraInfo() {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 38) != null) {
            return (Bundle) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 38).accessFunc(38, new Object[0], this);
        }


        return extraInfo;
    }


    public boolean isShowingCallout() {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 26) != null) {
            return (Boolean) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 26).accessFunc(26, new Object[0], this);
        }


        // Reflects only the last descriptor creation, not whether a callout is currently visible
        // on the map.
        return calloutShowing;
    }

    public boolean isShowing() {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 27) != null) {
            return (Boolean) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 27).accessFunc(27, new Object[0], this);
        }


        return mIsShowing;
    }

    public boolean isBubbleShowing() {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 28) != null) {
            return (Boolean) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 28).accessFunc(28, new Object[0], this);
        }


        return mIsBubbleShowing;
    }

    public Marker addToMap(BaiduMap baiduMap) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 34) != null) {
            return (Marker) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 34).accessFunc(34, new Object[]{baiduMap}, this);
        }


        // With no map nothing is rendered. When rendering yields null, the two-argument overload
        // returns null without touching the map.
        if (baiduMap == null)
            return null;
        return addToMap(baiduMap, createBitmapView());
    }

    /**
     * Adds the marker and returns the overlay, or shows it as an InfoWindow and returns null when
     * mNeedAnchor is set. Nothing happens and null is returned unless the map, descriptor and
     * coordinate are all present and the coordinate converts to Baidu's system. mParamsModel is
     * read without a check, so a model is required.
     */
    public Marker addToMap(BaiduMap baiduMap, final BitmapDescriptor descriptor) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 29) != null) {
            return (Marker) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 29).accessFunc(29, new Object[]{baiduMap, descriptor}, this);
        }


        Marker marker = null;
        if (baiduMap != null && descriptor != null && mParamsModel.mCoordinate != null) {
            MarkerOptions options = new MarkerOptions();
            // The model coordinate may be in another geo system. It is converted to Baidu's before
            // use, and a failed conversion stops the add with null.
            CtripMapLatLng baiduGeo = GeoUtils.convertGeoTypeV2(mParamsModel.mCoordinate, MapType.BAIDU);
            if (baiduGeo == null) {
                return null;
            }
            LatLng latLng = new LatLng(baiduGeo.getLatitude(), baiduGeo.getLongitude());
            (options)
                    .icon(descriptor)
                    .position(latLng)
                    .rotate(mParamsModel.angle)
                    .extraInfo(extraInfo);

            // Records the rendered bitmap size. The anchor fractions below divide pixel paddings
            // by these values, and the bubble anchor is derived from the height.
            markerHeight = descriptor.getBitmap().getHeight();
            markerWidth = descriptor.getBitmap().getWidth();



            // The bubble's vertical anchor is 62% of this marker's height when the marker is
            // unselected and not a POI icon; otherwise it is the full height. Example: a 100 px
            // tall unselected hotel icon gives the bubble mAnchorY = round(62.0) = 62, while a
            // selected one gives 100.
            if (getBubble() != null)
                getBubble().mAnchorY = !isSelected() && mParamsModel.mIconType != MarkerIconType.POI ? Math.round(markerHeight * 0.62f) : markerHeight;

            // Selected and unselected markers can anchor differently, so the direction is read
            // from the model field that matches the current selection.
            final MarkerOffsetDirection offsetDirection = !isSelected() ? mParamsModel.offsetDirection : mParamsModel.selectedOffsetDirection;
            float widthOffset = 0.5f;
            // Unselected MULTI_POI_HEAT cards move the horizontal anchor left by a 7 dp padding,
            // taken as a fraction of the width, and then right by 0.03. Example: with 7 dp as 14
            // px and a 140 px wide bitmap, 0.5 - 0.1 + 0.03 = 0.43.
            if (mParamsModel.mCardType == MarkerCardType.MULTI_POI_HEAT
                    && !mParamsModel.isSelected) {
                float iconLeftPadding = 7.0f;
                widthOffset = (widthOffset - (float) DeviceUtil.getPixelFromDip(iconLeftPadding) / markerWidth) + 0.03f;
            }
            // UP puts the anchor at the bitmap's bottom edge so the image sits above the point,
            // DOWN puts it at the top edge, and CENTER puts it in the middle. Any other direction
            // keeps the library's default anchor.
            switch (offsetDirection) {
                case UP:
                    options.anchor(widthOffset, 1);
                    break;
                case DOWN:
                    options.anchor(widthOffset, 0);
                    break;
                case CENTER:
                    options.anchor(widthOffset, 0.5f);
                    break;
                default:
                    break;
            }

            // A set yOffset is converted from dp to px, and the unset value leaves it at 0. ICON
            // markers pointing UP get another 5.5 dp on top, so an ICON marker pointing UP with no
            // yOffset set still ends up with 5.5 dp.
            int yOffset = 0;
            // -19762 表示未设置yOffset
            if (mParamsModel.yOffset != -19762)
                yOffset = DeviceUtil.getPixelFromDip(mParamsModel.yOffset);
            if (mParamsModel.mType == CtripMapMarkerModel.MarkerType.ICON && offsetDirection == MarkerOffsetDirection.UP) {
                yOffset += DeviceUtil.getPixelFromDip(5.5f);
            }
            options.yOffset(yOffset);

            // WORDS cards anchor on their dot, which sits at a fixed 4.5 dp or 9 dp inset on the
            // side named by dotDirection; the vertical fractions are scaled by 0.9 except for
            // DOWN. Example for LEFT, with a 90 × 60 px bitmap and insets of 9 px and 18 px:
            // anchor = (0.1, 18 / 60 × 0.9 = 0.27). These calls replace the anchor chosen by
            // offsetDirection.
            if (mParamsModel.mCardType == MarkerCardType.WORDS) {
                final float iconLeftPadding = 4.5f;
                final float iconTopPadding = 9.0f;
                float modifyHeight = 0.9f;
                switch (mParamsModel.dotDirection) {
                    case LEFT:
                        options.anchor((float) DeviceUtil.getPixelFromDip(iconLeftPadding) / markerWidth, (float) DeviceUtil.getPixelFromDip(iconTopPadding) / markerHeight * modifyHeight);
                        break;
                    case RIGHT:
                        options.anchor(1 - (float) DeviceUtil.getPixelFromDip(iconLeftPadding) / markerWidth, (float) DeviceUtil.getPixelFromDip(iconTopPadding) / markerHeight * modifyHeight);
                        break;
                    case UP:
                        options.anchor(0.5f, (float) DeviceUtil.getPixelFromDip(iconLeftPadding) / markerHeight * modifyHeight);
                        break;
                    case DOWN:
                        options.anchor(0.5f, 1 - (float) DeviceUtil.getPixelFromDip(iconLeftPadding) / markerHeight);
                        break;
                    case NONE:
                        options.anchor(0.5f, 0.5f);
                        break;
                }
            }


            if (mParamsModel.mCardType == MarkerCardType.COMPOUND) {
                float[] anchor = mParamsModel.anchor;
                if (anchor != null) {
                    options.anchor(anchor[0], anchor[1]);
                }
            }


            //默认会覆盖前面的anchor
            float[] anchor = mParamsModel.anchor;
            // Later anchor calls replace earlier ones, so an explicit model anchor overrides both
            // the direction rules and the dot rules. Its first two entries are the x and y
            // fractions, so the array must hold at least two values.
            if (anchor != null) {
                options.anchor(anchor[0], anchor[1]);
            }

            // Bubble path: the model is rendered again as a callout view and shown as an
            // InfoWindow at the same position, raised by a negative offset derived from mAnchorY.
            // Example: with mAnchorY = 62 and 3 dp as 6 px, the offset is round(-39.06 + 6) = -33;
            // a WORDS card gives round(-62 × 0.8 + 4) = round(-45.6) = -46.
            if (mNeedAnchor) {
                LogUtil.d(TAG, "mAnchorY==" + mAnchorY);
                View callout = createCalloutView(mParamsModel);
                BitmapDescriptor infoWindow = BitmapDescriptorFactory.fromView(callout);
                int offset = Math.round((mParamsModel.mCardType == MarkerCardType.WORDS ? (-mAnchorY * 0.8f + 4)
                        : (-mAnchorY * 0.63f + DeviceUtil.getPixelFromDip(3.0f))));
                InfoWindow infoWindow1 = new InfoWindow(callout, latLng, offset);
                TextView actionTxt = callout.findViewById(R.id.markerActionTxt);
                TextView actionTxt2 = callout.findViewById(R.id.markerActionTxt2);
                // If the callout has a non-empty action text, only the action text views start the
                // marker click and the root gets the no-op listener. Otherwise, including when no
                // action view exists, a tap anywhere on the callout starts it.
                if (actionTxt != null) {
                    if (TextUtils.isEmpty(actionTxt.getText())) {
                        callout.setOnClickListener(onClickListener);
                    } else {
                        actionTxt.setOnClickListener(onClickListener);
                        if (actionTxt2 != null)
                            actionTxt2.setOnClickListener(onClickListener);
                        callout.setOnClickListener(emptyOnClickListener);
                    }

                } else
                    callout.setOnClickListener(onClickListener);


                // hideOthers decides whether the map closes other info windows. The window object
                // is kept in mInfoWindow after it is shown.
                baiduMap.showInfoWindow(infoWindow1, hideOthers);
                mInfoWindow = infoWindow1;
                // Measuring with UNSPECIFIED specs gives the callout's natural size, which
                // moveMapIfNeed needs to keep the window on screen. For example, a 300 × 120 px
                // callout stores 150 and 120.
                callout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                mInfoWindowCenterWidth = callout.getMeasuredWidth() / 2;
                mInfoWindowHeight = callout.getMeasuredHeight();
                LogUtil.d(TAG, "mInfoWindowCenterWidth=" + mInfoWindowCenterWidth);
                LogUtil.d(TAG, "mInfoWindowHeight=" + mInfoWindowHeight);
            } else {
                // Animation is requested only on the overlay path; the InfoWindow branch above
                // never animates.
                if (animateGrow || animateWhenShown) {
                    if (!skipAnimation) {
                        options.animateType(MarkerOptions.MarkerAnimateType.grow);
                    }
                }
                marker = (Marker) baiduMap.addOverlay(options);
            }
            // Both branches mark the marker as shown. On the bubble branch marker is still null,
            // so mapMarker is cleared as well.
            mIsShowing = true;
            mapMarker = marker;
        }
        return marker;
    }


    /**
     * Both are -1 until addToMap or createMarkerOptions has rendered a descriptor. After that they
     * hold the pixel size of the last bitmap.
     */
    public int markerHeight = -1;
    public int markerWidth = -1;


    //动画移动到某一点
    public void animateToCoordinate(BaiduMap baiduMap, LatLng latLng, int duration) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 33) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 33).accessFunc(33, new Object[]{baiduMap, latLng, duration}, this);
            return;
        }


        // Builds bounds that hold just the one point and animates the map to them over duration
        // milliseconds; moveMapIfNeed always passes 300.
        if (baiduMap != null && latLng != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(latLng);
            LatLngBounds latLngBounds = builder.build();
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(latLngBounds), duration);
        }
    }

    public void showCalloutView(View view) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 24) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 24).accessFunc(24, new Object[]{view}, this);
            return;
        }

    }

    public void hideCustaomCallout() {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 25) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 25).accessFunc(25, new Object[0], this);
            return;
        }

    }

    /**
     * Gives the bubble this marker's coordinate and turns on its mNeedAnchor, so the bubble's
     * addToMap shows an InfoWindow at the same spot. The bubble's own params model is written to,
     * so it must be present. A null bubble, or a host with no model, leaves the current bubble
     * unchanged.
     */
    public void setBubble(CMapMarker bubble) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 23) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 23).accessFunc(23, new Object[]{bubble}, this);
            return;
        }


        if (bubble != null && mParamsModel != null) {
            bubble.mParamsModel.mCoordinate = mParamsModel.mCoordinate;
            bubble.mNeedAnchor = true;
            this.mCMapMarker = bubble;
        }
    }

    public CMapMarker getBubble() {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 22) != null) {
            return (CMapMarker) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 22).accessFunc(22, new Object[0], this);
        }


        return mCMapMarker;
    }


    /**
     * Adds the bubble with the given descriptor; because setBubble turned on mNeedAnchor, this
     * shows its callout as an InfoWindow. The bubble's measurements are stored synchronously, and
     * a posted task then pans the map around this host's mapMarker with no padding. Returns
     * whatever the bubble's addToMap returned.
     */
    public Marker showBubble(final BaiduMap baiduMap, BitmapDescriptor descriptor) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 20) != null) {
            return (Marker) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 20).accessFunc(20, new Object[]{baiduMap, descriptor}, this);
        }


        if (getBubble() == null) {
            LogUtil.e(TAG, "the bubble marker is null,you need to setBubble first");
            return null;
        } else {
            Marker bubble = getBubble().addToMap(baiduMap, descriptor);

            // The pan runs later through ThreadUtils.post, and only if a map was given. The host
            // must already hold a mapMarker, because moveMapIfNeed does nothing for a null marker.
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {

                    if (ASMUtils.getInterface("8b645b9aab888ec69319681b3906e68d", 1) != null) {
                        ASMUtils.getInterface("8b645b9aab888ec69319681b3906e68d", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    if (baiduMap != null) {
                        moveMapIfNeed(baiduMap, mapMarker, 0, 0);
                    }
                }
            });
            return bubble;
        }
    }


    /**
     * Pans the map just enough to keep the bubble above the marker on screen. The screen point of
     * the current centre is shifted by the overflow, converted back to a LatLng, and animated to.
     * A bubble must be attached, because its measured width, height and mAnchorY drive every test.
     */
    public void moveMapIfNeed(BaiduMap baiduMap, Marker marker, int topMapPadding, int bottomMapPadding) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 32) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 32).accessFunc(32, new Object[]{baiduMap, marker, topMapPadding, bottomMapPadding}, this);
            return;
        }


        if (baiduMap != null && marker != null) {
            int screenWidth = DeviceUtil.getScreenWidth();
            int screenHeight = DeviceUtil.getScreenHeight();
            // The screen centre is used both to decide which side the marker is on and as the
            // fallback origin.
            int defaultPointx = screenWidth / 2;
            int defaultPointy = DeviceUtil.getScreenHeight() / 2;
            Point originPoint;
            LatLng target = null;
            if (baiduMap.getMapStatus() != null)
                target = baiduMap.getMapStatus().target;
            if (baiduMap.getProjection() == null) {
                return;
            }
            // Without a map status target, the screen centre stands in as the origin point.
            if (target != null)
                originPoint = baiduMap.getProjection().toScreenLocation(target);
            else
                originPoint = new Point(defaultPointx, defaultPointy);
            LogUtil.d(TAG, "info window view originPoint x=" + originPoint.x + " y=" + originPoint.y);
            LatLng latLng = marker.getPosition();
            Point p = baiduMap.getProjection().toScreenLocation(latLng);
            LogUtil.d(TAG, "info window view toScreenLocation x=" + p.x + " y=" + p.y);
            // Marker in the left half with the window's left half past the edge: the centre moves
            // left by the shortfall. Example: on a 1080 px wide screen, p.x = 100 and a half width
            // of 150 give a distance of 50, so the marker ends 150 px from the left edge. Top and
            // bottom corrections are applied in the same move.
            if (p.x < defaultPointx && p.x < getBubble().mInfoWindowCenterWidth) {
                int distance = getBubble().mInfoWindowCenterWidth - p.x;
                LogUtil.d(TAG, "map will move " + distance);
                Point newPoint = new Point(originPoint.x - distance, originPoint.y);
                // The room needed above the point is topMapPadding + window height + mAnchorY. For
                // example, 0 + 120 + 62 = 182, so a marker at y = 150 moves the target up 32 px
                // and lands at y = 182.
                if (p.y < topMapPadding + getBubble().mInfoWindowHeight + getBubble().mAnchorY)
                    newPoint.y = originPoint.y - (topMapPadding + getBubble().mInfoWindowHeight + getBubble().mAnchorY - p.y);
                // If the point lies within bottomMapPadding of the bottom edge, the target moves
                // down by the difference. For example, padding 200, screen height 1920 and p.y =
                // 1800 add 80.
                if (screenHeight - p.y < bottomMapPadding)
                    newPoint.y += (bottomMapPadding - (screenHeight - p.y));
                LogUtil.d(TAG, "info window view toScreenLocation newPoint x=" + newPoint.x + " y=" + newPoint.y);
                LatLng newLatlng = baiduMap.getProjection().fromScreenLocation(newPoint);
                animateToCoordinate(baiduMap, newLatlng, 300);
            } else if (p.x > defaultPointx && p.x + getBubble().mInfoWindowCenterWidth > (screenWidth)) {
                int distance = getBubble().mInfoWindowCenterWidth - ((screenWidth) - p.x);
                LogUtil.d(TAG, "map will move " + distance);
                Point newPoint = new Point(originPoint.x + distance, originPoint.y);
                if (p.y < topMapPadding + getBubble().mInfoWindowHeight + getBubble().mAnchorY)
                    newPoint.y = originPoint.y - (topMapPadding + getBubble().mInfoWindowHeight + getBubble().mAnchorY - p.y);
                if (screenHeight - p.y < bottomMapPadding)
                    newPoint.y += (bottomMapPadding - (screenHeight - p.y));

                LogUtil.d(TAG, "info window view toScreenLocation newPoint x=" + newPoint.x + " y=" + newPoint.y);
                LatLng newLatlng = baiduMap.getProjection().fromScreenLocation(newPoint);
                animateToCoordinate(baiduMap, newLatlng, 300);
            } else if (p.y < topMapPadding + getBubble().mInfoWindowHeight + getBubble().mAnchorY) {
                Point newPoint = new Point(originPoint.x, originPoint.y);
                newPoint.y = originPoint.y - (topMapPadding + getBubble().mInfoWindowHeight + getBubble().mAnchorY - p.y);
                LogUtil.d(TAG, "info window view toScreenLocation newPoint x=" + newPoint.x + " y=" + newPoint.y);
                LatLng newLatlng = baiduMap.getProjection().fromScreenLocation(newPoint);
                animateToCoordinate(baiduMap, newLatlng, 300);
            } else if (screenHeight - p.y < bottomMapPadding) {
                Point newPoint = new Point(originPoint.x, originPoint.y);
                newPoint.y += (bottomMapPadding - (screenHeight - p.y));
                LatLng newLatlng = baiduMap.getProjection().fromScreenLocation(newPoint);
                animateToCoordinate(baiduMap, newLatlng, 300);
            }
        }
    }

    /**
     * Builds the same MarkerOptions as the overlay path of addToMap (position, rotation, anchor,
     * yOffset and animation) without touching the map or mNeedAnchor; the caller adds them. As
     * side effects it updates markerHeight, markerWidth and the bubble's mAnchorY, and it returns
     * null under the same missing-input conditions.
     */
    public MarkerOptions createMarkerOptions(BaiduMap baiduMap, final BitmapDescriptor descriptor) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 31) != null) {
            return (MarkerOptions) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 31).accessFunc(31, new Object[]{baiduMap, descriptor}, this);
        }


        MarkerOptions options = null;
        if (baiduMap != null && descriptor != null && mParamsModel.mCoordinate != null) {
            options = new MarkerOptions();
            // A failed conversion to Baidu coordinates returns null, even though options had
            // already been created.
            CtripMapLatLng baiduGeo = GeoUtils.convertGeoTypeV2(mParamsModel.mCoordinate, MapType.BAIDU);
            if (baiduGeo == null) {
                return null;
            }
            LatLng latLng = new LatLng(baiduGeo.getLatitude(), baiduGeo.getLongitude());
            (options)
                    .icon(descriptor)
                    .position(latLng)
                    .rotate(mParamsModel.angle)
                    .extraInfo(extraInfo);
            markerHeight = descriptor.getBitmap().getHeight();
            markerWidth = descriptor.getBitmap().getWidth();

            // Same bubble anchor rule as addToMap: 62% of the height for unselected non-POI
            // markers, the full height otherwise.
            if (getBubble() != null)
                getBubble().mAnchorY = !isSelected() && mParamsModel.mIconType != MarkerIconType.POI ? Math.round(markerHeight * 0.62f) : markerHeight;

            // Same direction choice, width adjustment and yOffset rules as addToMap, so anchors
            // match whichever path places the marker.
            final MarkerOffsetDirection offsetDirection = !isSelected() ? mParamsModel.offsetDirection : mParamsModel.selectedOffsetDirection;
            float widthOffset = 0.5f;
            if (mParamsModel.mCardType == MarkerCardType.MULTI_POI_HEAT
                    && !mParamsModel.isSelected) {
                float iconLeftPadding = 7.0f;
                widthOffset = (widthOffset - (float) DeviceUtil.getPixelFromDip(iconLeftPadding) / markerWidth) + 0.03f;
            }
            switch (offsetDirection) {
                case UP:
                    options.anchor(widthOffset, 1);
                    break;
                case DOWN:
                    options.anchor(widthOffset, 0);
                    break;
                case CENTER:
                    options.anchor(widthOffset, 0.5f);
                    break;
                default:
                    break;
            }

            int yOffset = 0;
            // -19762 表示未设置yOffset
            if (mParamsModel.yOffset != -19762)
                yOffset = DeviceUtil.getPixelFromDip(mParamsModel.yOffset);
            if (mParamsModel.mType == CtripMapMarkerModel.MarkerType.ICON && offsetDirection == MarkerOffsetDirection.UP) {
                yOffset += DeviceUtil.getPixelFromDip(5.5f);
            }
            options.yOffset(yOffset);

            // WORDS dot insets and the explicit model anchor override the direction anchor here in
            // the same order as in addToMap.
            if (mParamsModel.mCardType == MarkerCardType.WORDS) {
                final float iconLeftPadding = 4.5f;
                final float iconTopPadding = 9.0f;
                float modifyHeight = 0.9f;
                switch (mParamsModel.dotDirection) {
                    case LEFT:
                        options.anchor((float) DeviceUtil.getPixelFromDip(iconLeftPadding) / markerWidth, (float) DeviceUtil.getPixelFromDip(iconTopPadding) / markerHeight * modifyHeight);
                        break;
                    case RIGHT:
                        options.anchor(1 - (float) DeviceUtil.getPixelFromDip(iconLeftPadding) / markerWidth, (float) DeviceUtil.getPixelFromDip(iconTopPadding) / markerHeight * modifyHeight);
                        break;
                    case UP:
                        options.anchor(0.5f, (float) DeviceUtil.getPixelFromDip(iconLeftPadding) / markerHeight * modifyHeight);
                        break;
                    case DOWN:
                        options.anchor(0.5f, 1 - (float) DeviceUtil.getPixelFromDip(iconLeftPadding) / markerHeight);
                        break;
                    case NONE:
                        options.anchor(0.5f, 0.5f);
                        break;
                }
            }

            if (mParamsModel.mCardType == MarkerCardType.COMPOUND) {
                float[] anchor = mParamsModel.anchor;
                if (anchor != null) {
                    options.anchor(anchor[0], anchor[1]);
                }
            }

            //默认会覆盖前面的anchor
            float[] anchor = mParamsModel.anchor;
            if (anchor != null) {
                options.anchor(anchor[0], anchor[1]);
            }

            // The grow animation is set on the returned options; the caller decides when they are
            // added.
            if (animateGrow || animateWhenShown) {
                if (!skipAnimation) {
                    options.animateType(MarkerOptions.MarkerAnimateType.grow);
                }
            }
        }
        return options;
    }

    /**
     * Builds the bubble's InfoWindow like the mNeedAnchor branch of addToMap but does not show it;
     * the caller hands the result to the map. It still records mInfoWindow, the measured size and
     * mIsShowing, so moveMapIfNeed works afterwards. Returns null without a coordinate or when the
     * conversion fails.
     */
    public InfoWindow createInfoWindow() {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 30) != null) {
            return (InfoWindow) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 30).accessFunc(30, new Object[0], this);
        }


        InfoWindow infoWindow2 = null;
        if (mParamsModel.mCoordinate == null)
            return null;
        CtripMapLatLng baiduGeo = GeoUtils.convertGeoTypeV2(mParamsModel.mCoordinate, MapType.BAIDU);
        if (baiduGeo == null) {
            return null;
        }
        LatLng latLng = new LatLng(baiduGeo.getLatitude(), baiduGeo.getLongitude());
        LogUtil.d(TAG, "mAnchorY==" + mAnchorY);
        View callout = createCalloutView(mParamsModel);
        // Same offset as addToMap. Example: mAnchorY = 100 with 3 dp as 6 px gives round(-63 + 6)
        // = -57, and a WORDS card gives round(-80 + 4) = -76.
        int offset = mParamsModel.mCardType == MarkerCardType.WORDS ? Math.round((-mAnchorY * 0.8f + 4))
                : Math.round(-mAnchorY * 0.63f + DeviceUtil.getPixelFromDip(3.0f));
        InfoWindow infoWindow1 = new InfoWindow(callout, latLng, offset);
        // Click routing matches addToMap: action text views take the click when the text is
        // non-empty, and otherwise the whole callout does.
        TextView actionTxt = callout.findViewById(R.id.markerActionTxt);
        TextView actionTxt2 = callout.findViewById(R.id.markerActionTxt2);
        if (actionTxt != null) {
            if (TextUtils.isEmpty(actionTxt.getText())) {
                callout.setOnClickListener(onClickListener);
            } else {
                actionTxt.setOnClickListener(onClickListener);
                if (actionTxt2 != null)
                    actionTxt2.setOnClickListener(onClickListener);
                callout.setOnClickListener(emptyOnClickListener);
            }

        } else
            callout.setOnClickListener(onClickListener);

        mInfoWindow = infoWindow1;
        callout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mInfoWindowCenterWidth = callout.getMeasuredWidth() / 2;
        mInfoWindowHeight = callout.getMeasuredHeight();
        LogUtil.d(TAG, "mInfoWindowCenterWidth=" + mInfoWindowCenterWidth);
        LogUtil.d(TAG, "mInfoWindowHeight=" + mInfoWindowHeight);

        infoWindow2 = infoWindow1;
        mIsShowing = true;
        return infoWindow2;
    }

    /**
     * Hides the window through the map's hideInfoWindow and clears the flag. With a null map
     * neither happens.
     */
    public void hideBubble(BaiduMap baiduMap) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 21) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 21).accessFunc(21, new Object[]{baiduMap}, this);
            return;
        }


        if (baiduMap != null) {
            baiduMap.hideInfoWindow();
            //TODO NEED FINISH
            mIsBubbleShowing = false;
        }
    }

    /**
     * Forwards to the click callback when one is set. The callout listeners pass this marker as
     * the argument.
     */
    public void onMarkerClick(CMapMarker marker) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 43) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 43).accessFunc(43, new Object[]{marker}, this);
            return;
        }


        if (mapMarkerCallback != null) {
            mapMarkerCallback.onMarkerClick(marker);
        }

    }

    /**
     * Uses the separate unselected callback from setMapMarkerUnSelectedCallback, not
     * mapMarkerCallback.
     */
    public void onMarkerUnclick(CMapMarker marker) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 44) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 44).accessFunc(44, new Object[]{marker}, this);
            return;
        }


        if(unSelectedCallback!=null)
            unSelectedCallback.unSelected(marker);
    }

    /**
     * Drag start, drag and drag end are all forwarded to mapMarkerCallback when it is set, and
     * ignored otherwise.
     */
    public void onMarkerDrag(CMapMarker marker) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 45) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 45).accessFunc(45, new Object[]{marker}, this);
            return;
        }


        if (mapMarkerCallback != null) {
            mapMarkerCallback.onMarkerDrag(marker);
        }
    }

    public void onMarkerDragEnd(CMapMarker marker) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 46) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 46).accessFunc(46, new Object[]{marker}, this);
            return;
        }


        if (mapMarkerCallback != null) {
            mapMarkerCallback.onMarkerDragEnd(marker);
        }
    }

    public void onMarkerDragStart(CMapMarker marker) {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 47) != null) {
            ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 47).accessFunc(47, new Object[]{marker}, this);
            return;
        }


        if (mapMarkerCallback != null) {
            mapMarkerCallback.onMarkerDragStart(marker);
        }
    }

    /**
     * Returns the model coordinate as given, before any conversion to Baidu coordinates, so it can
     * differ from the position of the placed overlay.
     */
    public CtripMapLatLng getMarkerPosition() {

        if (ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 19) != null) {
            return (CtripMapLatLng) ASMUtils.getInterface("ccc90d7f11d690fc469eae1896ddaa24", 19).accessFunc(19, new Object[0], this);
        }


        if (mParamsModel != null)
            return mParamsModel.mCoordinate;
        else
            return null;
    }

    /**
     * Set only through setMapMarkerUnSelectedCallback and read only by onMarkerUnclick.
     */
    public CMapMarkerUnSelectedCallback unSelectedCallback;
}
