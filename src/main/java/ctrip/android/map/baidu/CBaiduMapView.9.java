/*
 * Wraps a Baidu map in a FrameLayout and implements the app's map interfaces: camera moves, zoom,
 * screen-to-coordinate conversion, route building, cluster markers and custom styles. App
 * coordinates (CtripMapLatLng) are converted to BD-09 LatLng and gathered into LatLngBounds. The
 * bounds become a MapStatusUpdate, which is applied on the UI thread through
 * ThreadUtils.runOnUiThread. Overloads chain: CtripMapLatLng variants convert and call the LatLng
 * variants, which build bounds and call the LatLngBounds variants. Every method first asks
 * ASMUtils for a handler under its own id; when one is returned, the call and its arguments go to
 * accessFunc and the rest of the body is skipped.
 */
package ctrip.android.map.baidu;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.hotfix.patchdispatcher.ASMUtils;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.map.CMapRouterCallback;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.android.map.IMapView;
import ctrip.android.map.IMapViewV2;
import ctrip.android.map.baidu.clusterutil.clustering.OnClusterMarkerAddedListener;
import ctrip.android.map.model.OnPointInScreenResultListener;
import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import ctrip.geo.convert.GeoType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Also registers itself as the map's load, marker, drag, status-change, click and long-click
 * listener, a sliding-panel listener, and the cluster manager's marker-added listener.
 */
public class CBaiduMapView extends FrameLayout
		implements IMapView<CBaiduRouter>, IMapViewV2<CBaiduRouter>,
		BaiduMap.OnMapLoadedCallback, SlidingUpPanelLayout.PanelSlideListener, BaiduMap.OnMarkerClickListener, BaiduMap.OnMarkerDragListener
		, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMapClickListener, BaiduMap.OnMapLongClickListener
		, OnClusterMarkerAddedListener<TripClusterItem>
		{

	/**
	 * Static, so one choice is shared by all instances; it decides whether mTextureMapView or
	 * mBaiduMapView gets the custom style path.
	 */
	private static boolean useTextureMapView;
	private BaiduMap mBaiduMap;
	private MapView mBaiduMapView;
	private TextureMapView mTextureMapView;

	/**
	 * 配置对应的mapview level
	 * @param padding
	 */
		@Override
	public void zoomToSpanWithPadding(CtripMapLatLng pointSW, CtripMapLatLng pointNE, Map<String, Integer> padding, final boolean animated) {
			// When the dispatcher has a handler, the boolean travels as a byte (1 or 0) and
			// nothing below runs.
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 118) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 118)
						.accessFunc(118, new Object[]{pointSW, pointNE, padding, (byte) (animated ? 1 : 0)}, this);
				return;
			}

		// With either corner null, no point is included in the builder.
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		if (pointSW != null && pointNE != null) {
			builder.include(pointSW.convertBD02LatLng()) //把所有点都include进去（LatLng类型）
			.include(pointNE.convertBD02LatLng());
		}

	    // A null padding map gives 0 for all four insets; the dip values are converted to pixels
	    // before the update is built.
	    final MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngBounds(
				builder.build(),
				ResoucesUtils.getPixelFromDip(padding!=null? padding.get("left"): 0.0F),
				ResoucesUtils.getPixelFromDip(padding!=null? padding.get("top"): 0.0F),
				ResoucesUtils.getPixelFromDip(padding!=null? padding.get("right"): 0.0F),
				ResoucesUtils.getPixelFromDip(padding!=null? padding.get("bottom"): 0.0F));

	        ThreadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (ASMUtils.getInterface("7e82454b1de40dfa0f082fc4f94298b0", 1) != null) {
						ASMUtils.getInterface("7e82454b1de40dfa0f082fc4f94298b0", 1).accessFunc(1, new Object[0], this);
						return;
					}

					// Runs on the UI thread with the update built on the caller's thread. Animated
					// moves take 300 ms; otherwise 1 ms, so the camera jumps almost at once.
					getBaiduMapFrom(CBaiduMapView.this).animateMapStatus(msu,animated?300:1);
				}
			});
	}

	/**
	 * Same as zoomToSpanWithPadding, but takes BD-09 points and integer dip insets directly, so no
	 * conversion or map lookup is needed.
	 */
	public void zoomToSpanWithPaddingForBaidu(List<LatLng> pointList, int left, int top, int right, int bottom, final boolean animated) {
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 120) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 120)
						.accessFunc(120, new Object[]{pointList, left, top, right, bottom, (byte) (animated ? 1 : 0)}, this);
				return;
			}

		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		// A null or empty list adds no points to the builder.
		if (pointList != null && pointList.size() > 0) {
		    for (LatLng p : pointList) {
		        builder.include(p); //把所有点都include进去（LatLng类型）
		    }
		}
	    final MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngBounds(
				builder.build(),
				ResoucesUtils.getPixelFromDip(left),
				ResoucesUtils.getPixelFromDip(top),
				ResoucesUtils.getPixelFromDip(right),
				ResoucesUtils.getPixelFromDip(bottom));

	        ThreadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (ASMUtils.getInterface("0560ddadda9d13c6acc6c3f782995e27", 1) != null) {
						ASMUtils.getInterface("0560ddadda9d13c6acc6c3f782995e27", 1).accessFunc(1, new Object[0], this);
						return;
					}

					getBaiduMapFrom(CBaiduMapView.this).animateMapStatus(msu,animated?300:1);
				}
			});
	}

	/**
	 * Keyed overlays drawn as lines; a key that is reused replaces the earlier overlay in the map.
	 */
	private Map<String, Overlay> lineMap;

	private void addLine(String key, Overlay line) {
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 105) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 105)
						.accessFunc(105, new Object[]{key, line}, this);
				return;
			}

		if (line != null)
		{
			// A null or empty key is replaced by a random UUID, so the overlay is still stored
			// under a unique key; a null line is ignored.
			lineMap.put(StringUtil.emptyOrNull(key)?UUID.randomUUID().toString():key, line);
		}
	}

	@Override
	public void animateToCoordinate(CtripMapLatLng coord) {
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 84) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 84).accessFunc(84, new Object[]{coord}, this);
				return;
			}

		if (coord != null)
		{
			// Converts to BD-09 and hands off to the single-argument LatLng overload; a null
			// coordinate does nothing.
			animateToCoordinate(coord.convertBD02LatLng());
		}
	}

	/**
	 * 对于地图显示区域进行移动，不需要手动指定zoomLevel
	 */
	@Override
	public void animateToRegion(List<CtripMapLatLng> pointList) {
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 76) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 76).accessFunc(76, new Object[]{pointList}, this);
				return;
			}

		// A null list is ignored; every point is converted to BD-09 before it goes into the
		// bounds.
		if (pointList == null)
			return;
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (CtripMapLatLng latlng : pointList)
		{
			builder.include(latlng.convertBD02LatLng());
		}
		animateToRegion(builder.build());
	}



	@Override
	public CBaiduRouter buildRouter(final CtripMapRouterModel model, final  Bundle extraBundle, final CMapRouterCallback<CBaiduRouter> callback) {
		if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 127) != null) {
			return (CBaiduRouter) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 127)
					.accessFunc(127, new Object[]{model, extraBundle, callback}, this);
		}
		// Returns a router bound to this view with the extra bundle and callback, but does not
		// draw it; searchRoute is the variant that draws. A null model yields null.
		if (model == null)
			return null;
		CBaiduRouter.RouterBuilder routerBuilder = new CBaiduRouter.RouterBuilder();
		return routerBuilder.setRouterModel(model).setBindedView(this).setExtraInfo(extraBundle).setMapRouterCallback(callback).build();
	}

	/**
	 * Cluster items indexed by their marker key, filled as the cluster manager adds markers, so a
	 * marker can be traced back to its item.
	 */
	private Map<String, TripClusterItem> clusterItemMap;

	/**
	 * 添加聚合点callback
	 */
	@Override
	public void onClusterMarkerAdded(TripClusterItem item) {
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 181) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 181).accessFunc(181, new Object[]{item}, this);
				return;
			}

		// Items without a marker wrapper are skipped; the wrapper is assumed to be a CBaiduMarker.
		// A second item with the same marker key overwrites the first in clusterItemMap.
		if (item != null && item.getMarkerWrapper() != null) {
			addMarker2((CBaiduMarker) item.getMarkerWrapper());
			clusterItemMap.put(item.getMarkerWrapper().getMarkerKey(), item);
		}
	}

	/**
	 * 设置自定义地图样式
	 * @param ctx
	 * @param jsonFileName 动态样式包的模块名
	 * @param styleFileName assets目录下对应的样式文件名
	 */
	public void setCustomMapStyleFileV2(Context ctx, String jsonFileName, String styleFileName) {
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 143) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 143)
						.accessFunc(143, new Object[]{ctx, jsonFileName, styleFileName}, this);
				return;
			}

		// A null context or empty style name does nothing; a null module name falls back to
		// "MapStyles".
		if (ctx == null
				|| TextUtils.isEmpty(styleFileName)){
			return;
		}
		if (jsonFileName == null){
			jsonFileName = "MapStyles";
		}
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			// Bundled style assets live under customStyle/baidu, and working copies go to
			// <filesDir>/customStyle.
			String[] fileNames = ctx.getAssets().list("customStyle/baidu");
			File styleParentFile = new File(ctx.getFilesDir().getAbsolutePath() + File.separator + "customStyle");
			if (!styleParentFile.exists()) {
				styleParentFile.mkdirs();
			}
			File styleFile = new File(styleParentFile, styleFileName);
			//尝试从资源包安装动态地图样式，并把其中的样式文件复制到样式目录
			PackageInstallManager.installPackageForProduct(jsonFileName);
			String dir = PackageUtil.getWebappWorkDirByModule(jsonFileName).getAbsolutePath() + File.separator + jsonFileName;
			File jsonDir = new File(dir);
			// Every file in the installed module folder whose name ends in ".json" or "sty" is
			// copied into the style folder, replacing any older copy.
			if (jsonDir.exists() && jsonDir.isDirectory() && jsonDir.listFiles() != null && jsonDir.listFiles().length > 0) {
				File[] jsonFiles = jsonDir.listFiles(new FilenameFilter() {
					@Override
					public boolean accept(File dir, String name) {
						if (ASMUtils.getInterface("4873231f2ec15c71a91dc5bc5cd7e209", 1) != null) {
							return (Boolean) ASMUtils.getInterface("4873231f2ec15c71a91dc5bc5cd7e209", 1)
									.accessFunc(1, new Object[]{dir, name}, this);
						}
						if (!name.endsWith(".json") && !name.endsWith("sty")){
							return false;
						}
						return true;
					}
				});
				if (jsonFiles != null && jsonFiles.length > 0) {
					for (File file:jsonFiles) {
						File dest = new File(styleParentFile, file.getName());
						if (dest.exists()) {
							dest.delete();
						}
						FileUtil.copyFile(file, dest);
					}
				}
			}
			// The bundled asset is copied only if no file of that name exists yet. So for "a.sty",
			// a copy just taken from the module wins over the asset.
			if (fileNames != null && Arrays.asList(fileNames).contains(styleFileName)) {
				if (!styleFile.exists()) {
					inputStream = ctx.getAssets().open("customStyle/baidu/" + styleFileName);
					byte[] buffer = new byte[1024];
					if (styleFile.createNewFile()) {
						fileOutputStream = new FileOutputStream(styleFile);
						int read;
						// Copies the asset in 1024-byte chunks until read returns -1.
						while ((read = inputStream.read(buffer)) != -1) {
							fileOutputStream.write(buffer, 0, read);
						}
					}
				}
			}
			// The path goes to whichever view useTextureMapView selects. If neither the module nor
			// the assets supplied the file, no style is set.
			if (styleFile.exists()) {
				if (useTextureMapView) {
					if (mTextureMapView != null)
						mTextureMapView.setMapCustomStylePath(styleFile.getAbsolutePath());
				} else {
					if (mBaiduMapView != null)
						mBaiduMapView.setMapCustomStylePath(styleFile.getAbsolutePath());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 对于地图显示区域进行移动,指定duration
	 */
	public void animateToCoordinate(LatLng coord, int duration) {
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 85) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 85)
						.accessFunc(85, new Object[]{coord, duration}, this);
				return;
			}

		// Builds bounds around a single point so the region overloads can centre on it. A negative
		// duration uses the overload without a duration; otherwise the given duration is used.
		// Nothing happens before mBaiduMap is set.
		if (mBaiduMap != null && coord != null) {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			builder.include(coord);
			LatLngBounds bound = builder.build();
			if (duration < 0) {
				animateToRegion(bound);
			}else {
				animateToRegion(bound, duration);
			}
		}
	}

	public CtripMapLatLng convertPointToLatLng(Point point) {
		/**
		 * 坐标转换，参数为屏幕上一个点
		 * 返回对应的经纬度坐标
		 * **/
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 71) != null) {
				return (CtripMapLatLng) ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 71)
						.accessFunc(71, new Object[]{point}, this);
			}
		// Uses the map projection to turn a screen pixel into coordinates, tagged BD09. Returns
		// null for a null point, or if the map or its projection is not ready.
		if (point ==  null)
			return null;
		if (mBaiduMap != null && mBaiduMap.getProjection() != null) {
			LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(point);
			return new CtripMapLatLng(GeoType.BD09, latLng.latitude, latLng.longitude);
		}
		return null;
	}

	/**
	 * 对于地图显示区域进行移动,指定duration
	 */
	public void animateToRegionWithPadding(LatLngBounds bounds , Map<String, Integer> padding,final int duration) {
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 79) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 79)
						.accessFunc(79, new Object[]{bounds, padding, duration}, this);
				return;
			}

		// Each missing inset key counts as 0 dip. For example, {"top": 40} pads only the top, by
		// 40 dip converted to pixels. A null bounds or padding map does nothing.
		if (mBaiduMap != null && bounds != null && padding != null) {
			final MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngBounds(bounds,
					ResoucesUtils.getPixelFromDip(padding.get("left") != null? padding.get("left"): 0.0F),
					ResoucesUtils.getPixelFromDip(padding.get("top") != null? padding.get("top"): 0.0F),
					ResoucesUtils.getPixelFromDip(padding.get("right") != null? padding.get("right"): 0.0F),
					ResoucesUtils.getPixelFromDip(padding.get("bottom") != null? padding.get("bottom"): 0.0F));
			ThreadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (ASMUtils.getInterface("e15882899736ef6c3acbe1f7bc65db05", 1) != null) {
						ASMUtils.getInterface("e15882899736ef6c3acbe1f7bc65db05", 1).accessFunc(1, new Object[0], this);
						return;
					}
			    	// A negative duration lets the SDK choose its default animation length.
			    	if (duration < 0) {
						getBaiduMapFrom(CBaiduMapView.this).animateMapStatus(msu);
					}
					else {
						getBaiduMapFrom(CBaiduMapView.this).animateMapStatus(msu, duration);
					}
				}
			});
		}
	}

	@Override
	public void isPointInScreen(CtripMapLatLng coord, OnPointInScreenResultListener listener) {
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 159) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 159)
						.accessFunc(159, new Object[]{coord, listener}, this);
				return;
			}
		// The answer comes from the single-argument isPointInScreen and is reported synchronously.
		// With a null listener nothing is checked.
		if (listener == null)
			return;
		if (isPointInScreen(coord)) {
			listener.onResult(true);
		} else {
			listener.onResult(false);
		}
	}


	@SuppressWarnings("deprecation")
	@Override
	public void setZoomLevel(double zoomLevel)
	{
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 112) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 112)
						.accessFunc(112, new Object[]{zoomLevel}, this);
				return;
			}
		// Requires mBaiduMap to be set. Values outside the map's minimum and maximum zoom are
		// ignored; for example, with a range of 4 to 21, a request for 25 changes nothing.
		if (zoomLevel  < mBaiduMap.getMinZoomLevel() || zoomLevel > mBaiduMap.getMaxZoomLevel())
			return;
		if (mBaiduMap.getMapStatus() != null) {
			// Copies the current status so centre, rotation and tilt stay the same and only the
			// zoom changes. The change is applied at once, without animation.
			MapStatus mapStatus = new MapStatus.Builder(mBaiduMap.getMapStatus()).zoom((float)zoomLevel).build();
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
		}

	};

	/**
	 * 配置对应的mapview level
	 */
	public void zoomToSpan(List<LatLng> pointList, final boolean animated) {
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 117) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 117)
						.accessFunc(117, new Object[]{pointList, (byte) (animated ? 1 : 0)}, this);
				return;
			}

		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		if (pointList != null && pointList.size() > 0) {
			for (LatLng p : pointList) {
				builder.include(p); //把所有点都include进去（LatLng类型）
			}
		}
	    // No padding here: the bounds fill the whole view. As above, animated moves take 300 ms
	    // and others 1 ms.
	    final MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngBounds(builder.build());

			ThreadUtils.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (ASMUtils.getInterface("b53274bfa83b78907afe35053a80df63", 1) != null) {
						ASMUtils.getInterface("b53274bfa83b78907afe35053a80df63", 1).accessFunc(1, new Object[0], this);
						return;
					}
					getBaiduMapFrom(CBaiduMapView.this).animateMapStatus(msu,animated?300:1);
				}
			});
	}




	/**
	 * 对于地图显示区域进行移动,指定duration
	 */
	public void animateToRegion(LatLngBounds bounds, final int duration) {
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 78) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 78)
						.accessFunc(78, new Object[]{bounds, duration}, this);
				return;
			}

		// The update is built on the caller's thread and applied on the UI thread. A negative
		// duration uses the SDK default animation.
		if (mBaiduMap != null && bounds != null) {
			final MapStatusUpdate msu = MapStatusUpdateFactory
					.newLatLngBounds(bounds);
			ThreadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (ASMUtils.getInterface("8daeb77b61dded47e5aa95df9b5309c9", 1) != null) {
						ASMUtils.getInterface("8daeb77b61dded47e5aa95df9b5309c9", 1).accessFunc(1, new Object[0], this);
						return;
					}
			    	if (duration < 0) {
						getBaiduMapFrom(CBaiduMapView.this).animateMapStatus(msu);
					}
					else {
						getBaiduMapFrom(CBaiduMapView.this).animateMapStatus(msu, duration);
					}
				}
			});
		}
	}

	@Override
	public void searchRoute(CtripMapRouterModel model,
			CMapRouterCallback<CBaiduRouter> callback) {
			if (ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 126) != null) {
				ASMUtils.getInterface("a4da0efa8a226c63d376830e78d7ae72", 126)
						.accessFunc(126, new Object[]{model, callback}, this);
				return;
			}
		// Unlike buildRouter, the router here gets no extra bundle and is drawn at once; a null
		// model does nothing.
		if (model == null)
			return;
		CBaiduRouter.RouterBuilder routerBuilder = new CBaiduRouter.RouterBuilder();
		CBaiduRouter baiduRouter = routerBuilder.setRouterModel(model).setBindedView(this).setMapRouterCallback(callback).build();
		baiduRouter.draw();
	}
	

}
