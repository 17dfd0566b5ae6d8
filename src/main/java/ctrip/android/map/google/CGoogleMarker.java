/*
 * Shows one marker on a map that runs as script in the bound CGoogleMapView: every change becomes
 * a JavaScript call (addMarker, updateMarker, removeMarker, bringMarkerToFront, showInfoWindow,
 * hideInfoWindow) run through executeJS. createGoogleMarkerParams renders the marker view to a
 * bitmap, encodes it as a Base64 PNG, converts the coordinate to the Google type and computes size
 * and anchor. add and update serialize those params with fastjson and keep the view's marker set
 * in step. A marker does nothing until both a view and a model are present, and destory drops
 * both.
 */
package ctrip.android.map.google;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapMarkerCallback;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.model.MapType;
import ctrip.android.map.util.GeoUtils;
import ctrip.foundation.util.BitmapUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 谷歌地图Marker
 */
public class CGoogleMarker extends CMapMarker{
	//展示使用H5的mapView
	private CGoogleMapView mBindedView;
	/**
	 * Sent as the infoWindow field whenever params are built; set from the builder or
	 * setInfoWindowContent.
	 */
	private String mInfoContent;
	/**
	 * Opaque value held for callers; only getObject and setObject touch it here.
	 */
	private Object object;

	/**
	 * Builds the marker description, or null when the model, its coordinate, the bitmap or the
	 * converted coordinate is missing. Side effects: it overwrites the model's coordinate with the
	 * Google-type one, and it sets the bubble's mAnchorY to this marker's height.
	 */
	private MapMarkerParams createGoogleMarkerParams(View markerView) {
		// If ASMUtils returns a handler for this index, the result comes from it and the body
		// below is skipped; every method here follows the same pattern with its own index.
		if (ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 3) != null) {
			return (MapMarkerParams) ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 3).accessFunc(3, new Object[]{markerView}, this);
		}

		int calloutHeight = 0;
		if (mParamsModel == null || mParamsModel.mCoordinate == null) {
			return null;
		}
		BitmapDescriptor bitmapDescriptor = createBitmapDescriptor(markerView);
		if (bitmapDescriptor == null) {
			LogUtil.d("CMapMarker", "BitmapDescriptor is null, return null");
			return null;
		}
		// Size and Base64 text are read before the descriptor is recycled, since the bitmap is not
		// touched afterward.
		Bitmap bitmap = bitmapDescriptor.getBitmap();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		String content = BitmapUtil.bitmapToBase64(bitmap);
		// A failed recycle is only logged; the params are still built from the values already
		// read.
		try {
			bitmapDescriptor.recycle();
		} catch (Exception e) {
			LogUtil.d("CMapMarker", "bitmapDescriptor recycle exception");
			e.printStackTrace();
		}

		MapMarkerParams markerParams = new MapMarkerParams();
		markerParams.id = mMapMarkerKey;
		// The image travels inline as a PNG data URI, so the script needs no separate file.
		markerParams.data = "data:image/png;base64," + content;
		CGoogleMapView.MapSizeParams sizeParams = new CGoogleMapView.MapSizeParams();
		// Pixel sizes are divided by the screen density; e.g. a 90×60 px bitmap at density 3
		// becomes 30×20.
		sizeParams.width = Math.round(width / mDensity);
		sizeParams.height = Math.round(height / mDensity);
		markerParams.size = sizeParams;
		markerParams.infoWindow = mInfoContent;

		CGoogleMapView.MapLatLngParams coordinateParams = new CGoogleMapView.MapLatLngParams();
		// The converted coordinate is written back into the model, so getPosition reports the
		// Google-type value after the first render.
		mParamsModel.mCoordinate = GeoUtils.convertGeoTypeV2(mParamsModel.mCoordinate, MapType.GOOGLE);
		CtripMapLatLng convertResult = mParamsModel.mCoordinate;
		if (convertResult == null) {
			return null;
		}
		coordinateParams.lat = convertResult.getLatitude();
		coordinateParams.lng = mParamsModel.mCoordinate.getLongitude();
		markerParams.coordinate = coordinateParams;

		// Gives the bubble this marker's height, which the bubble's own mNeedAnchor branch uses to
		// place its anchor.
		if (getBubble() != null && getBubble() instanceof CGoogleMarker) {
			((CGoogleMarker) getBubble()).mAnchorY = sizeParams.height;
		}

		// Taking the direction from the selected or unselected setting means selecting a marker
		// can move its anchor.
		CtripMapMarkerModel.MarkerOffsetDirection offsetDirection = isSelected() ? mParamsModel.selectedOffsetDirection : mParamsModel.offsetDirection;
		switch (offsetDirection) {
            case DOWN:
                calloutHeight = sizeParams.height;
                break;
            case CENTER:
                calloutHeight = sizeParams.height / 2;
                break;
            default:
                break;
        }
		// -19762 marks an unset y offset
		int yOffset = mParamsModel.yOffset != -19762 ? mParamsModel.yOffset : 0;
		// Anchor x is the horizontal centre. For a height of 20 and yOffset 0, y is 20-20-0-6 = -6
		// for DOWN, 20-10-0-6 = 4 for CENTER and 20-0-0-6 = 14 for any other direction; a positive
		// yOffset lowers y further.
		Anchor anchor = new Anchor();
		anchor.x = sizeParams.width / 2;
		anchor.y = sizeParams.height - calloutHeight - yOffset - 6;
		markerParams.anchor = anchor;
		// Replaces the anchor above with one built from mAnchorY; e.g. height 20 and mAnchorY 40
		// give y = 20 + round(40*0.65-5) = 41, or 20 + round(40*0.75-3) = 47 when isAppTypeIBU.
		if (mNeedAnchor) {
			anchor = new Anchor();
			anchor.x = sizeParams.width / 2;
			anchor.y = sizeParams.height + Math.round(mParamsModel.isAppTypeIBU ? mAnchorY * 0.75f - 3 : mAnchorY * 0.65f - 5);
			markerParams.anchor = anchor;
			LogUtil.d("CMapMarker", "anchor y value:" + markerParams.anchor.y);
		}

		return markerParams;
	}

	/**
	 * Draws the marker through addMarker, registers it with the view and marks it as showing;
	 * without a bound view nothing happens.
	 */
	public void add() {
		if (ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 1) != null) {
			ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 1).accessFunc(1, new Object[0], this);
			return;
		}

		if(mBindedView == null)
			return;

		// The o_map_show metric is tried only for the first marker added to a view; the flag is
		// cleared below even when nothing was logged because bizType was empty or the model had no
		// coordinate.
		if (mBindedView.isFirstAddMarker()) {
			if (mParamsModel != null && mParamsModel.mCoordinate != null) {
				if (StringUtil.isEmpty(CGoogleMapView.getBizType())) {
					// A missing bizType is shown as a toast in a test environment and otherwise
					// ignored.
					if (Env.isTestEnv()) {
						Toast.makeText(mBindedView.getContext(), "bizType is empty", Toast.LENGTH_SHORT).show();
					}
				} else {
					HashMap tags = new HashMap<>();
					tags.put("bizType", CGoogleMapView.getBizType());
					// CTCoordinate2D takes longitude first; the coordinate is read here before
					// createGoogleMarkerParams converts it below.
					tags.put("type", CTLocationUtil.isMainlandLocation(new CTCoordinate2D(mParamsModel.mCoordinate.getLongitude(), mParamsModel.mCoordinate.getLatitude())) ? "mainland" : "overseas");
					tags.put("mapprovider", "GoogleMap");
					tags.put("app", mParamsModel.isAppTypeIBU ? "trip" : "ctrip");
					UBTLogUtil.logMetric("o_map_show", 1, tags);
				}
			}
		}
		mBindedView.setFirstAddMarker(false);
		
		MapMarkerParams markerParams;
		// The check avoids dereferencing a null model; createGoogleMarkerParams would return null
		// for it anyway.
		if (mParamsModel != null && mParamsModel.markerView != null) {
			markerParams = createGoogleMarkerParams(mParamsModel.markerView);
		} else {
			markerParams = createGoogleMarkerParams(null);
		}
		// If no params could be built, no script runs, yet the marker is still registered with the
		// view and marked as showing.
		if (markerParams != null) {
			mBindedView.executeJS("addMarker(" + JSON.toJSONString(markerParams) + ");");
			bringMarkerToFront();
		}
		mBindedView.addMapMarker(this);
		mIsShowing = true;
	}

	/**
	 * Re-renders this marker with the given callout view in place of its icon through
	 * updateMarker, then selects it; a null view does nothing.
	 */
	@Override
	public void showCalloutView(View markerView) {
		if (ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 4) != null) {
			ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 4).accessFunc(4, new Object[]{markerView}, this);
			return;
		}

		if (markerView == null || mBindedView == null) {
			return;
		}

		MapMarkerParams markerParams = createGoogleMarkerParams(markerView);
		if (markerParams != null) {
			mBindedView.executeJS("updateMarker(" + JSON.toJSONString(markerParams) + ");");
		}
		mBindedView.selectMarker(this);
	}

	/**
	 * 将Marker置于顶层
	 */
	public void bringMarkerToFront() {
		if (ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 2) != null) {
			ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 2).accessFunc(2, new Object[0], this);
			return;
		}

		// Needs a bound view and a non-empty key; the key is embedded in single quotes in the
		// script.
		if (mBindedView == null || TextUtils.isEmpty(mMapMarkerKey)) return;
		mBindedView.executeJS("bringMarkerToFront('" + mMapMarkerKey + "');");
	}

	/**
	 * Removes the drawn marker, then drops the model and the view, after which add, update, remove
	 * and the other script calls return early.
	 */
	public void destory() {
		if (ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 11) != null) {
			ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 11).accessFunc(11, new Object[0], this);
			return;
		}

		removeForDestroy();
		calloutShowing =false;
		mParamsModel = null;
		if (mBindedView != null) {
			mBindedView = null;
		}
	}

	public CGoogleMapView getBindedView() {
		if (ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 13) != null) {
			return (CGoogleMapView) ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 13).accessFunc(13, new Object[0], this);
		}

		return mBindedView;
	}

	public String getInfoWindowContent() {
		if (ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 15) != null) {
			return (String) ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 15).accessFunc(15, new Object[0], this);
		}

		return mInfoContent;
	}

	public Object getObject() {
		if (ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 17) != null) {
			return ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 17).accessFunc(17, new Object[0], this);
		}

		return object;
	}

	/**
	 * Returns the model's coordinate, which is the Google-type one once createGoogleMarkerParams
	 * has run, or null without a model.
	 */
	public CtripMapLatLng getPosition() {
		if (ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 22) != null) {
			return (CtripMapLatLng) ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 22).accessFunc(22, new Object[0], this);
		}

		return mParamsModel != null ? mParamsModel.mCoordinate : null;
	}

	@Override
	public void hideBubble() {
		if (ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 6) != null) {
			ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 6).accessFunc(6, new Object[0], this);
			return;
		}

		// After the base class hides the bubble, the bubble marker itself is removed from the map
		// and from the view's marker set.
		super.hideBubble();
		if (this.getBubble() != null) {
			((CGoogleMarker) getBubble()).remove();
		}
	}

	@Override
	public void hideCustaomCallout() {
		if (ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 7) != null) {
			ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 7).accessFunc(7, new Object[0], this);
			return;
		}

		// Restores the normal icon by re-rendering from the model, whose markerView replaces the
		// callout view set by showCalloutView.
		update(mParamsModel);
	}

	public void hideInfoWindow() {
		if (ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 20) != null) {
			ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 20).accessFunc(20, new Object[0], this);
			return;
		}

		if (mBindedView == null || TextUtils.isEmpty(mMapMarkerKey)) return;
		mBindedView.executeJS("hideInfoWindow('" + mMapMarkerKey + "');");
	}

	@Override
	public void remove() {
		if (ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 9) != null) {
			ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 9).accessFunc(9, new Object[0], this);
			return;
		}

		// Removes the marker from the script, clears it as the view's selected icon marker, drops
		// it from the view's marker set and resets all three showing flags.
		if (mBindedView == null || TextUtils.isEmpty(mMapMarkerKey)) return;
		mBindedView.executeJS("removeMarker('" + mMapMarkerKey + "');");
		mBindedView.clearSelectedIconMarker(this);
		mBindedView.removeMarkerFromSet(this);
		calloutShowing = false;
		mIsShowing = false;
		mIsBubbleShowing = false;
	}

	/**
	 * Same as remove except the marker stays in the view's marker set; destory calls this one.
	 */
	private void removeForDestroy() {
		if (ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 10) != null) {
			ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 10).accessFunc(10, new Object[0], this);
			return;
		}

		if (mBindedView == null || TextUtils.isEmpty(mMapMarkerKey)) return;
		mBindedView.executeJS("removeMarker('" + mMapMarkerKey + "');");
		mBindedView.clearSelectedIconMarker(this);
		calloutShowing = false;
		mIsShowing = false;
		mIsBubbleShowing = false;
	}

	public void setBindedView(CGoogleMapView view) {
		if (ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 14) != null) {
			ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 14).accessFunc(14, new Object[]{view}, this);
			return;
		}

		// Binding a view is what enables add, update and the script calls.
		this.mBindedView = view;
	}

	public void setInfoWindowContent(String content) {
		if (ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 16) != null) {
			ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 16).accessFunc(16, new Object[]{content}, this);
			return;
		}

		// The new content reaches the map only at the next add or update, as the infoWindow field.
		this.mInfoContent = content;
	}

	public void setObject(Object obj) {
		if (ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 18) != null) {
			ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 18).accessFunc(18, new Object[]{obj}, this);
			return;
		}

		this.object = obj;
	}

	@Override
	public void setToTop() {
		if (ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 21) != null) {
			ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 21).accessFunc(21, new Object[0], this);
			return;
		}

		bringMarkerToFront();
	}

	@Override
	public void showBubble() {
		if (ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 5) != null) {
			ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 5).accessFunc(5, new Object[0], this);
			return;
		}

		// After the base class shows the bubble, a bubble that is a CGoogleMarker is drawn through
		// its own add.
		super.showBubble();
		if (this.getBubble() instanceof CGoogleMarker) {
			CGoogleMarker bubble = (CGoogleMarker) getBubble();
			bubble.add();
		}
	}

	public void showInfowWindow() {
		if (ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 19) != null) {
			ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 19).accessFunc(19, new Object[0], this);
			return;
		}

		// Only asks the script to show the info window; its content must already have been sent
		// through add or update.
		if (mBindedView == null || TextUtils.isEmpty(mMapMarkerKey)) return;
		mBindedView.executeJS("showInfoWindow('" + mMapMarkerKey + "');");
	}

	/**
	 * Adopts the given model as current, re-renders through updateMarker and brings the marker to
	 * front; selectMarker runs even when no params could be built, while a null model or unbound
	 * view does nothing.
	 */
	public void update(CtripMapMarkerModel model) {
		if (ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 8) != null) {
			ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 8).accessFunc(8, new Object[]{model}, this);
			return;
		}

		if (mBindedView == null || model == null) {
			return;
		}
		this.mParamsModel = model;
		MapMarkerParams markerParams;
		if (model.markerView != null) {
			markerParams = createGoogleMarkerParams(model.markerView);
		} else {
			markerParams = createGoogleMarkerParams(null);
		}
		if (markerParams != null) {
			mBindedView.executeJS("updateMarker(" + JSON.toJSONString(markerParams) + ");");
			// Removing by key before adding keeps a single entry per key in mMapMarkerSet, now
			// pointing at this instance.
			mBindedView.removeMarkerByKey(mMapMarkerKey);
			mBindedView.mMapMarkerSet.add(this);
			bringMarkerToFront();
		}
		mBindedView.selectMarker(this);
	}

	@Override
	public void updateSelectedStatus(boolean selected) {
		if (ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 12) != null) {
			// The boolean reaches the handler as a Byte, 1 for true and 0 for false.
			ASMUtils.getInterface("a65e29d8982850c66d2230509a5750bc", 12).accessFunc(12, new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this);
			return;
		}

		// Stores the flag on the current model and re-renders, which picks the selected or
		// unselected offset direction.
		if (mParamsModel == null || mBindedView == null) {
			return;
		}
		mParamsModel.isSelected = selected;
		update(mParamsModel);
	}

	/**
	 * Reachable only through MarkerBuilder; model, callback and extra go to the base class.
	 */
	private CGoogleMarker(CGoogleMapView googleMapView, String infoWindowContent, CtripMapMarkerModel markerModel, CMapMarkerCallback<CGoogleMarker> callback, Bundle extra) {
		super(markerModel, callback, extra);
		mInfoContent = infoWindowContent;
		mBindedView = googleMapView;
	}

	/**
	 * Collects the constructor arguments; any setter left uncalled passes null to the marker.
	 */
	public static class MarkerBuilder {
		private CGoogleMapView mBindedView;
		private CtripMapMarkerModel mParamsModel;
		private CMapMarkerCallback<CGoogleMarker> mCallback;
		private Bundle mExtraInfo;
		private String mInfoWindowContent;

		public CGoogleMarker build() {
			if (ASMUtils.getInterface("0583f5fe6d827aeab55db23b5d1c5d52", 6) != null) {
				return (CGoogleMarker) ASMUtils.getInterface("0583f5fe6d827aeab55db23b5d1c5d52", 6).accessFunc(6, new Object[0], this);
			}

			return new CGoogleMarker(mBindedView, mInfoWindowContent, mParamsModel, mCallback, mExtraInfo);
		}

		public MarkerBuilder setBindedMapView(CGoogleMapView view) {
			if (ASMUtils.getInterface("0583f5fe6d827aeab55db23b5d1c5d52", 2) != null) {
				return (MarkerBuilder) ASMUtils.getInterface("0583f5fe6d827aeab55db23b5d1c5d52", 2).accessFunc(2, new Object[]{view}, this);
			}

			this.mBindedView = view;
			return this;
		}

		public MarkerBuilder setExtraInfo(Bundle extraInfo) {
			if (ASMUtils.getInterface("0583f5fe6d827aeab55db23b5d1c5d52", 5) != null) {
				return (MarkerBuilder) ASMUtils.getInterface("0583f5fe6d827aeab55db23b5d1c5d52", 5).accessFunc(5, new Object[]{extraInfo}, this);
			}

			this.mExtraInfo = extraInfo;
			return this;
		}

		public MarkerBuilder setInfoWindowContent(String infoWindowContent) {
			if (ASMUtils.getInterface("0583f5fe6d827aeab55db23b5d1c5d52", 1) != null) {
				return (MarkerBuilder) ASMUtils.getInterface("0583f5fe6d827aeab55db23b5d1c5d52", 1).accessFunc(1, new Object[]{infoWindowContent}, this);
			}

			this.mInfoWindowContent = infoWindowContent;
			return this;
		}

		public MarkerBuilder setMapMarkerModel(CtripMapMarkerModel paramsModel) {
			if (ASMUtils.getInterface("0583f5fe6d827aeab55db23b5d1c5d52", 4) != null) {
				return (MarkerBuilder) ASMUtils.getInterface("0583f5fe6d827aeab55db23b5d1c5d52", 4).accessFunc(4, new Object[]{paramsModel}, this);
			}

			this.mParamsModel = paramsModel;
			return this;
		}

		public MarkerBuilder setMarkerCallback(CMapMarkerCallback<CGoogleMarker> callback) {
			if (ASMUtils.getInterface("0583f5fe6d827aeab55db23b5d1c5d52", 3) != null) {
				return (MarkerBuilder) ASMUtils.getInterface("0583f5fe6d827aeab55db23b5d1c5d52", 3).accessFunc(3, new Object[]{callback}, this);
			}

			this.mCallback = callback;
			return this;
		}
	}

	/**
	 * Serialized by fastjson into the argument of addMarker and updateMarker; the public field
	 * names become the JSON keys.
	 */
	public static class MapMarkerParams implements Serializable {
		public String id;
		public Anchor anchor;
		public CGoogleMapView.MapSizeParams size;
		public CGoogleMapView.MapLatLngParams coordinate;
		public String data;
		public String infoWindow;
	}

	/**
	 * Anchor point in the same density-scaled units as size; y may be negative.
	 */
	public static class Anchor implements Serializable{
		public int x;
		public int y;
	}

	/**
	 * Leaves the view and model unset, so the marker does nothing until a view is bound with
	 * setBindedView and a model is given through update.
	 */
	public CGoogleMarker() {
	}

}
