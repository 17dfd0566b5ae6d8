/*
 * A FrameLayout that picks one map engine, Baidu or Google, when it is built, holds that engine's
 * view as its only child and forwards the shared IMapViewV2 calls to it. The engine choice depends
 * on the requested type, on whether the initial coordinate lies overseas, and on two CTMapConfig
 * switches. After construction the inner view in mMapView and the CMapLocation built on it stay
 * fixed. Most methods are null-guarded pass-throughs. Markers, location display, point conversion,
 * property queries and listeners branch on the concrete engine class and convert its types to the
 * common ones. The host must forward onResume, onPause and onDestroy so the inner map follows its
 * lifecycle.
 */
package ctrip.android.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.android.map.baidu.CBaiduMarker;
import ctrip.android.map.google.CGoogleMapProps;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.map.google.CGoogleMarker;
import ctrip.android.map.google.OnGMapAttributesCallback;
import ctrip.android.map.google.OnGMapCenterChangeListener;
import ctrip.android.map.google.OnGMapClickListener;
import ctrip.android.map.google.OnGMapLoadedCallback;
import ctrip.android.map.google.OnGMapZoomChangeListener;
import ctrip.android.map.model.CMapProperty;
import ctrip.android.map.model.MapType;
import ctrip.android.map.model.OnPointInScreenResultListener;
import ctrip.android.map.model.Point;
import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;
import ctrip.android.map.util.GeoUtils;
import ctrip.geo.convert.GeoType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 统一地图接入的View
 */

public class CtripUnitedMapView extends FrameLayout implements IMapViewV2<BaseRouter> {

	private static final String TAG = "CtripUnitedMapView";

	private static final MapType DEFAULT_MAP_TYPE = MapType.BAIDU;

	// 上下文参数
	private Context mContext;

	// 地图对象
	private IMapViewV2 mMapView;

	/**
	 * Engine chosen by setupMapType. Nothing else assigns it, so it holds for the view's lifetime
	 * and decides which branch initMapView takes.
	 */
	private MapType mMapType;

	// 初始地图状态
	private CMapProps mInitMapProps;

	// 地图定位对象
	private CMapLocation mMapLocation;

	/**
	 * 构造函数，地图类型由sdk来决定，地图属性采用默认值。
	 *
	 * @param context 上下文Context
	 */
	public CtripUnitedMapView(@NonNull Context context) {
		// No props are passed here, so setupMapType sees mInitMapProps as null and has no
		// coordinate to test. The result is always a Baidu map built from a default CMapProps.
		super(context);
		mContext = context;
		initMapView(null);
	}

	public CtripUnitedMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
		// This constructor, the one used for layout inflation, behaves like the one-argument
		// constructor: a Baidu map with default props.
		super(context, attrs);
		mContext = context;
		initMapView(null);
	}

	public CtripUnitedMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		// Behaves like the one-argument constructor: a Baidu map with default props.
		super(context, attrs, defStyleAttr);
		mContext = context;
		initMapView(null);
	}

	/**
	 * 构造函数，指定地图类型和地图属性。
	 *
	 * @param context 上下文Context
	 * @param mapType {@link MapType}地图类型
	 * @param props   {@link CMapProps}地图属性
	 */
	public CtripUnitedMapView(@NonNull Context context, MapType mapType, @NonNull CMapProps props) {
		super(context);
		mContext = context;
		// The props must be stored before initMapView, because setupMapType reads their coordinate
		// for the overseas test and the engine setup reads the remaining fields.
		mInitMapProps = props;
		initMapView(mapType);
	}

	/**
	 * 初始化地图，在创建数据的时候默认指定地图类型
	 *
	 * @param mapType 地图类型
	 */
	private void initMapView(MapType mapType) {
		// 设置地图类型
		setupMapType(mapType);
		// Both engine branches need non-null props; fresh defaults are created only when none were
		// passed.
		if (mInitMapProps == null) {
			mInitMapProps = new CMapProps();
		}
		switch (mMapType) {
		case GOOGLE:
			// 将初始经纬度转换为谷歌地图坐标系
			CtripMapLatLng latLng = mInitMapProps.getMapLatLng();
			// The coordinate is converted to the Google coordinate system and written back into
			// mInitMapProps. The props object the caller passed is therefore changed in place.
			latLng = GeoUtils.convertGeoType(latLng, MapType.GOOGLE);
			mInitMapProps.setMapLatLng(latLng);

			// Locale and keys from CTMapConfig replace the props' values only when present. A null
			// result keeps whatever the caller set.
			String languageReg = CTMapConfig.getLocaleCode();
			if (languageReg != null) {
				mInitMapProps.setLanguageReg(languageReg);
			}

			ArrayList<String> gMapKeys = CTMapConfig.getGoogleKeys();
			if (gMapKeys != null) {
				mInitMapProps.setGoogleKeys(gMapKeys);
			}

			// Google takes its starting state at construction, so each needed value is copied
			// field by field into CGoogleMapProps. Fields not copied here never reach the Google
			// view.
			CGoogleMapProps props = new CGoogleMapProps();
			props.setInitalLat(mInitMapProps.getMapLatLng().getLatitude());
			props.setInitalLng(mInitMapProps.getMapLatLng().getLongitude());
			props.setInitalZoomLevel(mInitMapProps.getInitalZoomLevel());
			props.setMaxZoomLevel(mInitMapProps.getMaxZoomLevel());
			props.setMinZoomLevel(mInitMapProps.getMinZoomLevel());
			props.setBizType(mInitMapProps.getBizType());
			props.setLanguageReg(mInitMapProps.getLanguageReg());
			props.setGoogleKeys(mInitMapProps.getGoogleKeys());
			CGoogleMapView googleMapView = new CGoogleMapView(mContext, props);
			googleMapView.disableGooglePOIInfoWindow();
			mMapView = googleMapView;
			// The location helper is bound to the concrete engine view, so it is built only after
			// mMapView is set.
			mMapLocation = new CMapLocation((CGoogleMapView) mMapView);
			// Removing existing children first keeps the chosen map as this layout's single child,
			// filling it in both directions.
			removeAllViews();
			addView(googleMapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			break;
		case BAIDU:
			CBaiduMapView mapView = new CBaiduMapView(mContext);
			mMapView = mapView;
			mMapLocation = new CMapLocation((CBaiduMapView) mMapView);
			removeAllViews();
			addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			// Unlike the Google path, the Baidu view is attached first and only then initialized.
			// It receives the whole CMapProps object rather than a copied subset.
			mapView.initBaiduMapView(mInitMapProps);
			break;
		}
	}

	/**
	 * 设置地图类型
	 *
	 * @param mapType 地图类型
	 */
	private void setupMapType(MapType mapType) {
		// 设置默认地图类型
		mMapType = DEFAULT_MAP_TYPE;
		CtripMapLatLng ctripMapLatLng = null;
		if (mInitMapProps != null) {
			ctripMapLatLng = mInitMapProps.getMapLatLng();
		}
		// Google is chosen in two cases. First, an explicit GOOGLE request while isGoogle2Baidu is
		// off. Second, no request, an overseas initial coordinate, and both
		// isOverseaDefaultGoogle2Baidu and isGoogle2Baidu off. Every other input gives Baidu,
		// including an explicit BAIDU, a null coordinate or either switch on. Example: mapType
		// null, an overseas coordinate and both switches false give GOOGLE; the same call with
		// isGoogle2Baidu true gives BAIDU.
		if ((mapType != null && mapType == MapType.GOOGLE && !CTMapConfig.isGoogle2Baidu()) ||
				(mapType == null && ctripMapLatLng != null && CTLocationUtil.isOverseaLocation(new CTCoordinate2D(ctripMapLatLng.getLongitude(), ctripMapLatLng.getLatitude())) && !CTMapConfig.isOverseaDefaultGoogle2Baidu() && !CTMapConfig.isGoogle2Baidu())) {
			mMapType = MapType.GOOGLE;
		} else {
			mMapType = MapType.BAIDU;
		}
	}

	/**
	 * 获取当前的地图内部全部实现
	 *
	 * @return {@link IMapViewV2}
	 */
	public IMapViewV2 getMapView() {
		// Returns the engine view typed as the shared interface. It is null only when no engine
		// view was created. Callers needing engine-only features cast it, as
		// convertPointsToLatLngsV2 does with CGoogleMapView.
		return mMapView;
	}

	public CMapLocation getMapLocation() {
		// Location helper bound to the same engine view; it is null under the same condition as
		// mMapView.
		return mMapLocation;
	}

	@Override
	public void onResume() {
		// Lifecycle calls go straight to the inner map. The host must forward them for the engine
		// view to follow the host's lifecycle.
		if (mMapView != null) {
			mMapView.onResume();
		}
	}

	@Override
	public void onPause() {
		if (mMapView != null) {
			mMapView.onPause();
		}
	}

	@Override
	public void onDestroy() {
		// Teardown runs in a fixed order. The location display is removed first, then any custom
		// map style is switched off while the inner map still exists, and the inner map is
		// destroyed last.
		if (mMapLocation != null) {
			mMapLocation.remove();
		}
		// 销毁自定义底图
		if (mMapView != null && isMapCustomStyleEnable()) {
			mMapView.enableMapCustomStyle(false);
		}
		if (mMapView != null) {
			mMapView.onDestroy();
		}
	}

	@Override
	public void animateToCoordinate(@NonNull CtripMapLatLng latLng) {
		// Like the other pass-throughs, this call is silently dropped when there is no inner map;
		// no error is raised.
		if (mMapView != null) {
			mMapView.animateToCoordinate(latLng);
		}
	}

	@Override
	public void animateToRegion(@NonNull List<CtripMapLatLng> latLngList) {
		if (mMapView != null) {
			mMapView.animateToRegion(latLngList);
		}
	}

	@Override
	public void animateToRegionWithPadding(@NonNull List<CtripMapLatLng> latLngList, Map<String, Integer> paddingMap) {
		if (mMapView != null) {
			mMapView.animateToRegionWithPadding(latLngList, paddingMap);
		}
	}

	@Override
	public List<CMapMarker> getAllAnnotations() {
		// Gives null rather than an empty list when there is no inner map, so callers must check
		// before iterating.
		return mMapView != null ? mMapView.getAllAnnotations() : null;
	}

	@Override
	public CMapMarker findMarkerByKey(String poiId) {
		// Null without a map; otherwise the engine view's own lookup decides the result, as it
		// does for findMarkerByIdentify.
		return mMapView != null ? mMapView.findMarkerByKey(poiId) : null;
	}

	@Override
	public CMapMarker findMarkerByIdentify(String identify) {
		return mMapView != null ? mMapView.findMarkerByIdentify(identify) : null;
	}

	@Override
	public void moveToPosition(CtripMapLatLng latLng, boolean ifStartTimerForTimeOut) {
		if (mMapView != null) {
			mMapView.moveToPosition(latLng, ifStartTimerForTimeOut);
		}
	}

	/**
	 * 添加一个Maker
	 *
	 * @param markerModel 标记点数据模型
	 * @param callback    标记点的点击事件
	 */
	public CMapMarker addMarker(CtripMapMarkerModel markerModel, CMapMarkerCallback<CMapMarker> callback) {
		// Shortest form: no extra info, no bitmap caching, no add animation and no bubble.
		return addMarkerWithBubble(markerModel, null, callback, null);
	}

	/**
	 * 添加一个Maker，并支持Marker扩展参数
	 *
	 * @param markerModel 标记点数据模型
	 * @param extraInfo   标记点扩展数据
	 * @param callback    标记点的点击事件
	 */
	public CMapMarker addMarker(CtripMapMarkerModel markerModel, Bundle extraInfo, boolean canCacheBitmap, boolean addWithAnimation, CMapMarkerCallback<CMapMarker> callback) {
		// Passes a null bubble, so only the marker is built. The caching and animation flags reach
		// a builder only on a Baidu map.
		return addMarkerWithBubble(markerModel, null, extraInfo, canCacheBitmap, addWithAnimation, callback, null);
	}

	/**
	 * 添加一个 mark 带气泡 Maker
	 *
	 * @param markerModel       标记点数据模型
	 * @param bubbleModel       气泡数据模型
	 * @param markerCallback    标记点点击事件
	 * @param bubbleMakerClickListener 气泡点击事件
	 */
	public CMapMarker addMarkerWithBubble(CtripMapMarkerModel markerModel, CtripMapMarkerModel bubbleModel, CMapMarkerCallback<CMapMarker> markerCallback, CMapMarkerCallback<CMapMarker> bubbleMakerClickListener) {
		return addMarkerWithBubble(markerModel, bubbleModel, null, false, false, markerCallback, bubbleMakerClickListener);
	}

	/**
	 * 添加一个带气泡的 Marker
	 *
	 * @param markerModel     标记点数据模型
	 * @param bubbleModel     气泡数据模型
	 * @param extraInfo       标记点扩展数据
	 * @param markerCallback  标记点点击事件
	 */
	public CMapMarker addMarkerWithBubble(CtripMapMarkerModel markerModel, CtripMapMarkerModel bubbleModel, Bundle extraInfo, boolean canCacheBitmap, boolean addWithAnimation, CMapMarkerCallback<CMapMarker> markerCallback, CMapMarkerCallback<CMapMarker> bubbleMakerClickListener) {
		// A null marker model returns null before anything is built or changed.
		if (markerModel == null) {
			return null;
		}
		if (bubbleModel != null) {
			// The bubble is pinned to the marker by overwriting its coordinate. This writes into
			// the caller's bubble model, and it happens even when there is no map.
			bubbleModel.mCoordinate = markerModel.mCoordinate;
		}
		if (mMapView == null) {
			return null;
		}
		// Dispatch is by the concrete engine class. A map that is neither CBaiduMapView nor
		// CGoogleMapView falls through to the final null.
		if (mMapView instanceof CBaiduMapView) {
			CBaiduMapView view = (CBaiduMapView) mMapView;
			// The anonymous callback adapts the engine-typed CMapMarkerCallback<CBaiduMarker> to
			// the caller's CMapMarkerCallback<CMapMarker>. With a null caller callback, click and
			// drag events are dropped.
			CBaiduMarker baiduMarker = new CBaiduMarker.MarkerBuilder().setMapMarkerModel(markerModel).setBindedMapView(view).setExtraInfo(extraInfo).canCacheBitmap(canCacheBitmap).addWithAnimation(addWithAnimation).setMarkerCallback(new CMapMarkerCallback<CBaiduMarker>() {

				@Override
				public void onMarkerClick(CBaiduMarker marker) {
					if (markerCallback != null) {
						markerCallback.onMarkerClick(marker);
					}
				}

				@Override
				public void onMarkerDrag(CBaiduMarker marker) {
					if (markerCallback != null) {
						markerCallback.onMarkerDrag(marker);
					}
				}

				@Override
				public void onMarkerDragEnd(CBaiduMarker marker) {
					if (markerCallback != null) {
						markerCallback.onMarkerDragEnd(marker);
					}
				}

				@Override
				public void onMarkerDragStart(CBaiduMarker marker) {
					if (markerCallback != null) {
						markerCallback.onMarkerDragStart(marker);
					}
				}
			}).build();
			if (bubbleModel != null) {
				// The bubble gets only its model, its map and its own callback. extraInfo, caching
				// and animation apply to the main marker alone.
				CBaiduMarker bubbleMarker = new CBaiduMarker.MarkerBuilder().setMapMarkerModel(bubbleModel).setBindedMapView(view).setMarkerCallback(new CMapMarkerCallback<CBaiduMarker>() {

					@Override
					public void onMarkerClick(CBaiduMarker marker) {
						if (bubbleMakerClickListener != null) {
							bubbleMakerClickListener.onMarkerClick(marker);
						}
					}

					@Override
					public void onMarkerDrag(CBaiduMarker marker) {
						if (bubbleMakerClickListener != null) {
							bubbleMakerClickListener.onMarkerDrag(marker);
						}
					}

					@Override
					public void onMarkerDragEnd(CBaiduMarker marker) {
						if (bubbleMakerClickListener != null) {
							bubbleMakerClickListener.onMarkerDragEnd(marker);
						}
					}

					@Override
					public void onMarkerDragStart(CBaiduMarker marker) {
						if (bubbleMakerClickListener != null) {
							bubbleMakerClickListener.onMarkerDragStart(marker);
						}
					}
				}).build();
				// The bubble is flagged and attached to its owner instead of being added on its
				// own. Only the owner's add call is made below.
				bubbleMarker.isBubble = true;
				baiduMarker.setBubble(bubbleMarker);
			}
			// add runs after the bubble is attached, so the marker goes onto the map complete. It
			// is returned so callers can later show, hide, raise or remove it.
			baiduMarker.add();
			return baiduMarker;
		} else if (mMapView instanceof CGoogleMapView) {
			CGoogleMapView view = (CGoogleMapView) mMapView;
			// The Google builder receives extraInfo but not canCacheBitmap or addWithAnimation, so
			// those two flags only matter on a Baidu map.
			CGoogleMarker googleMarker = new CGoogleMarker.MarkerBuilder().setMapMarkerModel(markerModel).setBindedMapView(view).setExtraInfo(extraInfo).setMarkerCallback(new CMapMarkerCallback<CGoogleMarker>() {
				@Override
				public void onMarkerClick(CGoogleMarker marker) {
					if (markerCallback != null) {
						markerCallback.onMarkerClick(marker);
					}
				}

				@Override
				public void onMarkerDrag(CGoogleMarker marker) {
					if (markerCallback != null) {
						markerCallback.onMarkerDrag(marker);
					}
				}

				@Override
				public void onMarkerDragEnd(CGoogleMarker marker) {
					if (markerCallback != null) {
						markerCallback.onMarkerDragEnd(marker);
					}
				}

				@Override
				public void onMarkerDragStart(CGoogleMarker marker) {
					if (markerCallback != null) {
						markerCallback.onMarkerDragStart(marker);
					}
				}
			}).build();
			if (bubbleModel != null) {
				CGoogleMarker bubbleMarker = new CGoogleMarker.MarkerBuilder().setMapMarkerModel(bubbleModel).setBindedMapView(view).setMarkerCallback(new CMapMarkerCallback<CGoogleMarker>() {

					@Override
					public void onMarkerClick(CGoogleMarker marker) {
						if (bubbleMakerClickListener != null) {
							bubbleMakerClickListener.onMarkerClick(marker);
						}
					}

					@Override
					public void onMarkerDrag(CGoogleMarker marker) {
						if (bubbleMakerClickListener != null) {
							bubbleMakerClickListener.onMarkerDrag(marker);
						}
					}

					@Override
					public void onMarkerDragEnd(CGoogleMarker marker) {
						if (bubbleMakerClickListener != null) {
							bubbleMakerClickListener.onMarkerDragEnd(marker);
						}
					}

					@Override
					public void onMarkerDragStart(CGoogleMarker marker) {
						if (bubbleMakerClickListener != null) {
							bubbleMakerClickListener.onMarkerDragStart(marker);
						}
					}
				}).build();
				// Same bubble wiring as the Baidu branch: the bubble is marked and hung on its
				// owner before the owner is added.
				bubbleMarker.isBubble = true;
				googleMarker.setBubble(bubbleMarker);
			}
			googleMarker.add();
			return googleMarker;
		}
		return null;
	}

	/**
	 * Builds Baidu markers from beans without adding them; the caller hands the list to the
	 * engine. Returns null for a null or empty list and for any non-Baidu map.
	 */
	private List<CMapMarker> generateMarkersFromMarkerBeans(List<CMapMarkerBean> markerBeans, boolean hideOthers) {
		if (markerBeans == null || markerBeans.isEmpty() || !(mMapView instanceof CBaiduMapView)) {
			return null;
		}
		List<CMapMarker> markerList = new ArrayList<>(markerBeans.size());
		for (CMapMarkerBean markerBean : markerBeans) {
			CtripMapMarkerModel markerModel = markerBean.getMarkerModel();
			CtripMapMarkerModel bubbleModel = markerBean.getBubbleModel();
			CMapMarkerCallback<CMapMarker> markerCallback = markerBean.getMarkerCallback();
			CMapMarkerCallback<CMapMarker> bubbleCallback = markerBean.getBubbleCallback();

			// One bean without a marker model aborts the whole batch. The method returns null, and
			// markers already built earlier in the loop are discarded.
			if (markerModel == null) {
				return null;
			}

			// Unlike addMarkerWithBubble, the animation flag comes from each bean, and no extra
			// info or bitmap caching is set.
			CBaiduMarker baiduMarker = new CBaiduMarker.MarkerBuilder()
					.setMapMarkerModel(markerModel)
					.setBindedMapView((CBaiduMapView) mMapView)
					.addWithAnimation(markerBean.isAddWithAnimation())
					.setMarkerCallback(new CMapMarkerCallback<CBaiduMarker>() {
						@Override
						public void onMarkerClick(CBaiduMarker marker) {
							if (markerCallback != null) {
								markerCallback.onMarkerClick(marker);
							}
						}

						@Override
						public void onMarkerDrag(CBaiduMarker marker) {
							if (markerCallback != null) {
								markerCallback.onMarkerDrag(marker);
							}
						}

						@Override
						public void onMarkerDragEnd(CBaiduMarker marker) {
							if (markerCallback != null) {
								markerCallback.onMarkerDragEnd(marker);
							}
						}

						@Override
						public void onMarkerDragStart(CBaiduMarker marker) {
							if (markerCallback != null) {
								markerCallback.onMarkerDragStart(marker);
							}
						}
					})
					.build();
			if (bubbleModel != null) {
				CBaiduMarker bubbleMarker = new CBaiduMarker.MarkerBuilder()
						.setMapMarkerModel(bubbleModel)
						.setBindedMapView((CBaiduMapView) mMapView)
						.setMarkerCallback(new CMapMarkerCallback<CBaiduMarker>() {
							@Override
							public void onMarkerClick(CBaiduMarker marker) {
								if (bubbleCallback != null) {
									bubbleCallback.onMarkerClick(marker);
								}
							}

							@Override
							public void onMarkerDrag(CBaiduMarker marker) {
								if (bubbleCallback != null) {
									bubbleCallback.onMarkerDrag(marker);
								}
							}

							@Override
							public void onMarkerDragEnd(CBaiduMarker marker) {
								if (bubbleCallback != null) {
									bubbleCallback.onMarkerDragEnd(marker);
								}
							}

							@Override
							public void onMarkerDragStart(CBaiduMarker marker) {
								if (bubbleCallback != null) {
									bubbleCallback.onMarkerDragStart(marker);
								}
							}
						})
						.build();
				bubbleMarker.isBubble = true;
				// hideOthers is stored on each bubble, not on the owning marker; what it does is
				// up to the Baidu marker code.
				bubbleMarker.hideOthers = hideOthers;
				baiduMarker.setBubble(bubbleMarker);
			}
			// These per-bean flags are set directly on the marker fields after build, so they are
			// in place before the engine receives the list.
			baiduMarker.needShowBubbleImmediately = markerBean.isNeedShowBubbleImmediately();
			baiduMarker.disableResetBubbleWhileMarkerUpdate = markerBean.isDisableResetBubbleWhileMarkerUpdate();
			markerList.add(baiduMarker);
		}
		return markerList;
	}

	/**
	 * 添加带气泡的Markers（一般是POI）
	 *
	 * @param markerBeans markers的相关信息
	 * @param hideOthers  是否隐藏其它的markers
	 * @param listener    添加markers完的回调
	 */
	public void addMarkersWithBubbles(List<CMapMarkerBean> markerBeans, boolean hideOthers, OnMarkersHandleListener listener) {
		// The list may be null here, from empty input, a bean missing its model, or a non-Baidu
		// map, and it is passed on unchanged. On a Google map nothing happens, and this method
		// never calls the listener.
		List<CMapMarker> markerList = generateMarkersFromMarkerBeans(markerBeans, hideOthers);
		if (mMapView instanceof CBaiduMapView) {
			((CBaiduMapView) mMapView).addMarkersWithBubbles(markerList, listener);
		}
	}

	/**
	 * 添加带气泡的Markers（一般是POI）
	 *
	 * @param markerBeans  markers的相关信息
	 * @param hideOthers 是否隐藏其它的markers
	 * @return 添加后的CMapMarker集合
	 */
	public List<CMapMarker> addMarkersWithBubblesSync(List<CMapMarkerBean> markerBeans, boolean hideOthers) {
		// Synchronous variant: returns whatever the Baidu view reports for the generated list, and
		// null on any other engine.
		List<CMapMarker> markerList = generateMarkersFromMarkerBeans(markerBeans, hideOthers);
		if (mMapView instanceof CBaiduMapView) {
			return ((CBaiduMapView) mMapView).addMarkersWithBubblesSync(markerList);
		}
		return null;
	}

	/**
	 * （聚合）添加多个Markers
	 *
	 * @param markerBeans markers的相关信息
	 * @param hideOthers  是否隐藏其它的markers
	 */
	public void addClusterItems(List<CMapMarkerBean> markerBeans, boolean hideOthers) {
		// Builds markers the same way as generateMarkersFromMarkerBeans but hands them to the
		// Baidu cluster call. On other engines the beans are ignored.
		if (markerBeans == null || markerBeans.isEmpty()) {
			return;
		}
		if (mMapView instanceof CBaiduMapView) {
			List<CMapMarker> markerList = new ArrayList<>(markerBeans.size());
			for (CMapMarkerBean markerBean : markerBeans) {
				CtripMapMarkerModel markerModel = markerBean.getMarkerModel();
				CtripMapMarkerModel bubbleModel = markerBean.getBubbleModel();
				CMapMarkerCallback<CMapMarker> markerCallback = markerBean.getMarkerCallback();
				CMapMarkerCallback<CMapMarker> bubbleCallback = markerBean.getBubbleCallback();

				// As in the batch builder, a bean without a marker model ends the method before
				// anything is clustered, including beans already converted.
				if (markerModel == null) {
					return;
				}

				CBaiduMarker baiduMarker = new CBaiduMarker.MarkerBuilder()
						.setMapMarkerModel(markerModel)
						.setBindedMapView((CBaiduMapView) mMapView)
						.addWithAnimation(markerBean.isAddWithAnimation())
						.setMarkerCallback(new CMapMarkerCallback<CBaiduMarker>() {
							@Override
							public void onMarkerClick(CBaiduMarker marker) {
								if (markerCallback != null) {
									markerCallback.onMarkerClick(marker);
								}
							}

							@Override
							public void onMarkerDrag(CBaiduMarker marker) {
								if (markerCallback != null) {
									markerCallback.onMarkerDrag(marker);
								}
							}

							@Override
							public void onMarkerDragEnd(CBaiduMarker marker) {
								if (markerCallback != null) {
									markerCallback.onMarkerDragEnd(marker);
								}
							}

							@Override
							public void onMarkerDragStart(CBaiduMarker marker) {
								if (markerCallback != null) {
									markerCallback.onMarkerDragStart(marker);
								}
							}
						}).build();
				if (bubbleModel != null) {
					CBaiduMarker bubbleMarker = new CBaiduMarker.MarkerBuilder()
							.setMapMarkerModel(bubbleModel)
							.setBindedMapView((CBaiduMapView) mMapView)
							.setMarkerCallback(new CMapMarkerCallback<CBaiduMarker>() {
								@Override
								public void onMarkerClick(CBaiduMarker marker) {
									if (bubbleCallback != null) {
										bubbleCallback.onMarkerClick(marker);
									}
								}

								@Override
								public void onMarkerDrag(CBaiduMarker marker) {
									if (bubbleCallback != null) {
										bubbleCallback.onMarkerDrag(marker);
									}
								}

								@Override
								public void onMarkerDragEnd(CBaiduMarker marker) {
									if (bubbleCallback != null) {
										bubbleCallback.onMarkerDragEnd(marker);
									}
								}

								@Override
								public void onMarkerDragStart(CBaiduMarker marker) {
									if (bubbleCallback != null) {
										bubbleCallback.onMarkerDragStart(marker);
									}
								}
							})
							.build();
					bubbleMarker.isBubble = true;
					bubbleMarker.hideOthers = hideOthers;
					baiduMarker.setBubble(bubbleMarker);
				}
				baiduMarker.needShowBubbleImmediately = markerBean.isNeedShowBubbleImmediately();
				baiduMarker.disableResetBubbleWhileMarkerUpdate = markerBean.isDisableResetBubbleWhileMarkerUpdate();
				markerList.add(baiduMarker);
			}
			((CBaiduMapView) mMapView).addClusterItems(markerList);
		}
	}

	/**
	 * 更新某个 Marker 的选中状态
	 */
	public void updateSelectedStatus(CMapMarker marker, boolean fetchAll) {
		// The marker is touched only when its class matches the engine. A Google marker passed
		// while a Baidu map is shown is ignored, as in showBubble, hideBubble and setToTop.
		if (checkIfMarkerMatchedMap(marker)) {
			marker.updateSelectedStatus(fetchAll);
		}
	}

	/**
	 * 在地图上展示某个Marker的气泡
	 *
	 * @param marker {@link CMapMarker}
	 */
	public void showBubble(CMapMarker marker) {
		if (checkIfMarkerMatchedMap(marker)) {
			marker.showBubble();
		}
	}

	/**
	 * 在地图上展示某个Marker的气泡
	 *
	 * @param marker  {@link CMapMarker}
	 * @param animate 是否显示动画
	 */
	public void showBubble(CMapMarker marker, boolean animate) {
		if (checkIfMarkerMatchedMap(marker)) {
			marker.showBubble(animate);
		}
	}

	/**
	 * 在地图上隐藏某个Marker的气泡
	 *
	 * @param marker {@link CMapMarker}
	 */
	public void hideBubble(CMapMarker marker) {
		if (checkIfMarkerMatchedMap(marker)) {
			marker.hideBubble();
		}
	}

	/**
	 * 在地图上隐藏所有的气泡
	 */
	@Override
	public void hideAllBubbles() {
		if (mMapView != null) {
			mMapView.hideAllBubbles();
		}
	}

	/**
	 * 提升Marker层级至最顶层
	 *
	 * @param marker {@link CMapMarker}
	 */
	public void setToTop(CMapMarker marker) {
		if (checkIfMarkerMatchedMap(marker)) {
			marker.setToTop();
		}
	}

	/**
	 * 判断当前的Marker类型是否和地图类型相匹配
	 *
	 * @return 如果类型相匹配，返回true，不匹配返回false
	 */
	private boolean checkIfMarkerMatchedMap(CMapMarker marker) {
		// True only for a non-null marker whose class pairs with the engine: CBaiduMarker with
		// CBaiduMapView, or CGoogleMarker with CGoogleMapView. Null inputs and mismatched pairs
		// give false, which turns the marker operations above into silent no-ops.
		return mMapView != null && marker != null && ((mMapView instanceof CBaiduMapView && marker instanceof CBaiduMarker) || (mMapView instanceof CGoogleMapView && marker instanceof CGoogleMarker));
	}

	/**
	 * 移除某个Marker
	 *
	 * @param marker {@link CMapMarker}
	 */
	@Override
	public void removeMarker(CMapMarker marker) {
		// Unlike showBubble or setToTop, removal does not check the marker class; the engine view
		// receives whatever marker is given.
		if (mMapView != null) {
			mMapView.removeMarker(marker);
		}
	}

	/**
	 * 清除所有Markers
	 */
	@Override
	public void clearMarker() {
		if (mMapView != null) {
			mMapView.clearMarker();
		}
	}

	/**
	 * 清除Router
	 */
	@Override
	public void clearRouter() {
		if (mMapView != null) {
			mMapView.clearRouter();
		}
	}

	/**
	 * 禁止地图Marker点击时显示的气泡
	 */
	@Override
	public void disableInfoWindow() {
		if (mMapView != null) {
			mMapView.disableInfoWindow();
		}
	}

	/**
	 * 展示连续定位图标
	 */
	public void showCurrentContinuousLocation() {
		// Continuous location has a Baidu path only. On a Google map this call does nothing.
		if (mMapLocation != null && mMapView != null) {
			if (mMapView instanceof CBaiduMapView) {
				mMapLocation.showCurrentContinuousLocationOnBaiduMap();
			}
		}
	}

	/**
	 * 展示连续定位位置
	 *
	 * @param showAccuracyCircle 是否展示精准范围
	 */
	public void showCurrentContinuousLocation(boolean showAccuracyCircle) {
		if (mMapLocation != null && mMapView != null) {
			if (mMapView instanceof CBaiduMapView) {
				mMapLocation.showCurrentContinuousLocationOnBaiduMap(showAccuracyCircle);
			}
		}
	}

	/**
	 * 展示当前一次定位位置
	 */
	public void showCurrentLocation() {
		// Single-shot location has a path for each engine, each through the CMapLocation method
		// written for it.
		if (mMapLocation != null && mMapView != null) {
			if (mMapView instanceof CBaiduMapView) {
				mMapLocation.showCurrentLocationMarkOnBaiduMap();
			} else if (mMapView instanceof CGoogleMapView) {
				mMapLocation.showCurrentLocationMarkOnGoogleMap();
			}
		}
	}

	/**
	 * 展示定位坐标
	 *
	 * @param showAccuracyCircle 是否展示精准范围
	 */
	public void showCurrentLocation(boolean showAccuracyCircle) {
		if (mMapLocation != null && mMapView != null) {
			if (mMapView instanceof CBaiduMapView) {
				mMapLocation.showCurrentLocationMarkOnBaiduMap(showAccuracyCircle);
			} else if (mMapView instanceof CGoogleMapView) {
				mMapLocation.showCurrentLocationMarkOnGoogleMap(showAccuracyCircle);
			}
		}
	}

	/**
	 * 添加定位回调
	 */
	public void showCurrentLocation(CMapLocation.OnLocationMarkerShowedListener listener) {
		if (mMapLocation != null && mMapView != null) {
			if (mMapView instanceof CBaiduMapView) {
				mMapLocation.showCurrentLocationMarkOnBaiduMap(listener);
			} else if (mMapView instanceof CGoogleMapView) {
				mMapLocation.showCurrentLocationMarkOnGoogleMap(listener);
			}
		}
	}

	/**
	 * 展示定位位置，并且加入定位回调
	 *
	 * @param listener 新增定位回调
	 */
	public void showCurrentLocation(boolean showAccuracyCircle, CMapLocation.OnLocationMarkerShowedListener listener) {
		if (mMapLocation != null && mMapView != null) {
			if (mMapView instanceof CBaiduMapView) {
				mMapLocation.showCurrentLocationMarkOnBaiduMap(showAccuracyCircle, listener);
			} else if (mMapView instanceof CGoogleMapView) {
				mMapLocation.showCurrentLocationMarkOnGoogleMap(showAccuracyCircle, listener);
			}
		}
	}

	/**
	 * 展示定位位置，并设定定位位置的四周边距
	 *
	 * @param paddingMap 地图上下左右边距
	 */
	public void showCurrentLocationWithPadding(Map<String, Integer> paddingMap) {
		// Padding around the location mark is supported for Baidu only; a Google map ignores the
		// call.
		if (mMapLocation != null && mMapView != null) {
			if (mMapView instanceof CBaiduMapView) {
				mMapLocation.showCurrentLocationMarkOnBaiduMapWithPadding(paddingMap);
			}
		}
	}

	/**
	 * 停止连续定位
	 */
	public void stopContinuousLocation() {
		// Stopping mirrors starting: only the Baidu continuous location can be stopped here.
		if (mMapLocation != null && mMapView != null) {
			if (mMapView instanceof CBaiduMapView) {
				mMapLocation.stopContinuousLocationOnBaiduMap();
			}
		}
	}

	/**
	 * 获取两点间路线
	 *
	 * @param routeModel {@link CtripMapRouterModel}
	 */
	@Override
	public void searchRoute(@NonNull CtripMapRouterModel routeModel) {
		if (mMapView != null) {
			mMapView.searchRoute(routeModel);
		}
	}

	/**
	 * 设置地图中心点
	 *
	 * @param centerLatLng 需要设置的地图中心点
	 */
	@Override
	public void setMapCenter(@NonNull CtripMapLatLng centerLatLng) {
		if (mMapView != null) {
			mMapView.setMapCenter(centerLatLng);
		}
	}

	/**
	 * 同时设置地图中心和缩放等级
	 *
	 * @param centerLatLng 需要设置的地图中心点
	 * @param zoomLevel    地图缩放等级
	 * @param animation    是否有移动动画
	 */
	@Override
	public void setMapCenterWithZoomLevel(@NonNull CtripMapLatLng centerLatLng, double zoomLevel, boolean animation) {
		if (mMapView != null) {
			mMapView.setMapCenterWithZoomLevel(centerLatLng, zoomLevel, animation);
		}
	}

	/**
	 * 缩放到两个经纬度点所围成的区域
	 *
	 * @param southwestLatlng 西南角经纬度
	 * @param northeastLatlng 东北角经纬度
	 */
	@Override
	public void zoomToSpan(CtripMapLatLng southwestLatlng, CtripMapLatLng northeastLatlng) {
		if (mMapView != null) {
			mMapView.zoomToSpan(southwestLatlng, northeastLatlng);
		}
	}

	/**
	 * 缩放到两个经纬度点所围成的区域，并设置边距
	 *
	 * @param southwestLatlng 西南角经纬度
	 * @param northeastLatlng 东北角经纬度
	 * @param paddingMap      地图上下左右边距
	 */
	@Override
	public void zoomToSpanWithPadding(CtripMapLatLng southwestLatlng, CtripMapLatLng northeastLatlng, Map<String, Integer> paddingMap, boolean isDispacher) {
		if (mMapView != null) {
			mMapView.zoomToSpanWithPadding(southwestLatlng, northeastLatlng, paddingMap, isDispacher);
		}
	}

	/**
	 * 缩放到经纬度集合所围成的区域，并设置边距
	 *
	 * @param latLngList 经纬度集合
	 * @param padding    地图上下左右边距
	 */
	@Override
	public void zoomToSpanWithPadding(List<CtripMapLatLng> latLngList, Map<String, Integer> padding, boolean isDispacher) {
		if (mMapView != null) {
			mMapView.zoomToSpanWithPadding(latLngList, padding, isDispacher);
		}
	}

	/**
	 * 传参经纬度。返回画布坐标点
	 */
	@Override
	public void convertLatLngToPoint(@NonNull CtripMapLatLng sourcePosition, OnMapCoordinateConvertedToPointListener listener) {
		if (mMapView != null) {
			mMapView.convertLatLngToPoint(sourcePosition, listener);
		}
	}

	/**
	 * 传参画布坐标点。返回经纬度
	 */
	@Override
	public void convertPointToLatLng(@NonNull Point sourcePoint, OnMapPointConvertedToCoordinateListener listener) {
		if (mMapView != null) {
			mMapView.convertPointToLatLng(sourcePoint, listener);
		}
	}

	/**
	 * 传入画布坐标点集。返回经纬度坐标集合
	 */
	public void convertPointsToLatLngs(List<Point> sourcePointList, OnMapPointConvertedToCoordinateListener listener) {
		// Any missing input returns without calling the listener, so callers must not wait for a
		// result after passing an empty list.
		if (mMapView == null || sourcePointList == null || sourcePointList.isEmpty() || listener == null) {
			return;
		}
		// Results from all points collect here in call order. A point whose conversion yields null
		// or an empty list adds nothing, so the final list can be shorter than the input.
		final List<CtripMapLatLng> latLngList = new ArrayList<>();
		final int pointSize = sourcePointList.size();
		SyncTask[] taskList = new SyncTask[pointSize];
		for (int i = 0; i < sourcePointList.size(); i++) {
			final Point point = sourcePointList.get(i);
			// 已转换的点数（包含当前点）
			final int convertedCount = i + 1;
			// Each task converts one point and, when its result arrives, either ends the whole job
			// or calls notifyFinish. With three points the tasks hold convertedCount 1, 2 and 3.
			// Only the third result reaches listener.onResult, carrying the collected list.
			taskList[i] = new SyncTask() {
				@Override
				public void run() {
					convertPointToLatLng(point, new OnMapPointConvertedToCoordinateListener() {
						@Override
						public void onResult(List<CtripMapLatLng> result) {
							if (result != null && !result.isEmpty()) {
								latLngList.addAll(result);
							}
							if (convertedCount == sourcePointList.size()) {
								listener.onResult(latLngList);
							} else {
								notifyFinish();
							}
						}
					});
				}
			};
		}
		// 依次串联各个转换任务
		if (pointSize > 1) {
			for (int i = 0; i < pointSize - 1; i++) {
				// Tasks are linked so that one conversion runs at a time. Only the first is
				// started here; the rest rely on SyncTask moving along the chain when notifyFinish
				// is called.
				taskList[i].setNext(taskList[i + 1]);
			}
		}
		// pointSize is at least 1 here because empty lists returned earlier, so index 0 exists.
		taskList[0].run();
	}

	/**
	 * 百度地图的点序列转化成经纬度坐标的能力底层开放了，可以直接调用
	 */
	public void convertPointsToLatLngsV2(List<Point> pointList, OnMapPointConvertedToCoordinateListener listener) {
		if (pointList == null || pointList.isEmpty() || listener == null) {
			return;
		}
		// The Baidu view converts the whole list itself in a single call.
		if (mMapView instanceof CBaiduMapView) {
			((CBaiduMapView) mMapView).convertPointsToLatLngs(pointList, listener);
		} else if (mMapView instanceof CGoogleMapView) {
			// There is no batch conversion on Google. The points are instead mapped linearly onto
			// the current visible bounds, which are fetched through getMapProperties.
			getMapProperties(new OnMapPropertiesGetListener() {
				@Override
				public void onMapPropertiesGet(CMapProperty property) {
					// If the properties or either corner of the bounds is missing, the listener is
					// never called.
					if (property == null || property.getVisibleBound() == null || property.getVisibleBound().getNortheast() == null || property.getVisibleBound().getSouthwest() == null) {
						return;
					}
					List<CtripMapLatLng> sourcePointList = new ArrayList<>();
					CtripMapLatLngBounds visibleBounds = property.getVisibleBound();
					double northeast_lat = visibleBounds.northeast.getLatitude();
					double northeast_lng = visibleBounds.northeast.getLongitude();

					double southwest_lat = visibleBounds.southwest.getLatitude();
					double southwest_lng = visibleBounds.southwest.getLongitude();

					double deltaLat = Math.abs(southwest_lat - northeast_lat);
					double deltaLng = Math.abs(southwest_lng - northeast_lng);

					for (Point point : pointList) {
						// Screen y grows downward from the north edge, and x grows rightward from
						// the west edge, mapped to degrees in straight proportion. Example: bounds
						// NE (31.0, 122.0) and SW (30.0, 121.0) on a view 1000 px wide and 2000 px
						// high. Point (500, 1000) gives lat 31.0 − 1000×1.0/2000 = 30.5 and lng
						// 121.0 + 500×1.0/1000 = 121.5.
						double lat = (point.y * deltaLat) / ((CGoogleMapView) getMapView()).getMeasuredHeight();
						double lng = (point.x * deltaLng) / ((CGoogleMapView) getMapView()).getMeasuredWidth();
						CtripMapLatLng sourcePoint = new CtripMapLatLng(GeoType.WGS84, northeast_lat - lat, southwest_lng + lng);
						sourcePointList.add(sourcePoint);
					}
					listener.onResult(sourcePointList);
				}
			});
		}
	}

	/**
	 * 根据所给的集合绘制区域
	 *
	 * @param points         经纬度集合
	 * @param strokeColor    多边形边框颜色
	 * @param fillColor      多边形填充颜色
	 * @param strokeWidth    边框宽度
	 * @param zoomToLocation 是否滑动到中心
	 */
	@Override
	public void drawPolygon(List<CtripMapLatLng> points, int strokeColor, int fillColor, int strokeWidth, boolean zoomToLocation) {
		if (mMapView != null) {
			mMapView.drawPolygon(points, strokeColor, fillColor, strokeWidth, zoomToLocation);
		}
	}

	@Override
	public void drawArcLine(@NonNull CtripMapLatLng startPoint, @NonNull CtripMapLatLng endPoint, int color, int narrowWidth, boolean anim, boolean zoomToLocation) {
		if (mMapView != null) {
			mMapView.drawArcLine(startPoint, endPoint, color, narrowWidth, anim, zoomToLocation);
		}
	}

	/**
	 * 画折线方法
	 *
	 * @param points         经纬度集合
	 * @param lineWidth      线的宽度
	 * @param color          线的颜色
	 * @param zoomToLocation 是否滑动到中心
	 */
	@Override
	public void drawPolyline(@NonNull List<CtripMapLatLng> points, int lineWidth, int color, boolean anim, boolean zoomToLocation) {
		if (mMapView != null) {
			mMapView.drawPolyline(points, lineWidth, color, anim, zoomToLocation);
		}
	}

	/**
	 * The polygonId given here is the key that clearPolygonById later takes to remove this one
	 * shape.
	 */
	@Override
	public void drawPolygonWithId(String polygonId, List<CtripMapLatLng> points, int strokeColor, int fillColor, int strokeWidth, boolean zoomToLocation) {
		if (mMapView != null) {
			mMapView.drawPolygonWithId(polygonId, points, strokeColor, fillColor, strokeWidth, zoomToLocation);
		}
	}

	@Override
	public void clearPolygons() {
		if (mMapView != null) {
			mMapView.clearPolygons();
		}
	}

	@Override
	public void clearPolygonById(String id) {
		if (mMapView != null) {
			mMapView.clearPolygonById(id);
		}
	}

	/**
	 * 清除地图中画的所有线
	 */
	@Override
	public void clearAllPolyLineForProxyView() {
		if (mMapView != null) {
			mMapView.clearAllPolyLineForProxyView();
		}
	}

	/**
	 * 计算两个经纬度点的中点
	 */
	public CtripMapLatLng getMidLatlng(CtripMapLatLng leftlatLng, CtripMapLatLng rightLatlng) {
		// Either endpoint being null gives null, and so does any engine other than Baidu.
		if (leftlatLng == null || rightLatlng == null) {
			return null;
		}
		if (mMapView instanceof CBaiduMapView) {
			android.graphics.Point leftPoint = ((CBaiduMapView) mMapView).convertCoordinate(leftlatLng);
			android.graphics.Point rightPoint = ((CBaiduMapView) mMapView).convertCoordinate(rightLatlng);
			if (leftPoint == null || rightPoint == null) {
				return null;
			}
			// The midpoint is taken in screen pixels with integer division and then converted
			// back. It is the midpoint under the current map projection, not along the earth's
			// surface. Example: (100, 200) and (301, 400) give (200, 300); the odd pixel is
			// dropped.
			android.graphics.Point midPoint = new android.graphics.Point((leftPoint.x + rightPoint.x) / 2, (leftPoint.y + rightPoint.y) / 2);
			CtripMapLatLng midLatlng = ((CBaiduMapView) mMapView).convertPointToLatLng(midPoint);
			// The result is converted to GCJ02 in place before it is returned.
			midLatlng.convertGCJ02LatLng();
			return midLatlng;
		}
		return null;
	}

	/**
	 * 设置是否拥有指南针
	 *
	 * @param compassEnable 是否拥有指南针
	 */
	@Override
	public void setCompassEnable(boolean compassEnable) {
		if (mMapView != null) {
			mMapView.setCompassEnable(compassEnable);
		}
	}

	/**
	 * 设置最大，最小缩放等级
	 *
	 * @param max 最大缩放等级
	 * @param min 最小缩放等级
	 */
	@Override
	public void setMaxAndMinZoomLevel(float max, float min) {
		if (mMapView != null) {
			mMapView.setMaxAndMinZoomLevel(max, min);
		}
	}

	/**
	 * 设置缩放等级
	 *
	 * @param level 地图缩放等级
	 */
	@Override
	public void setZoomLevel(double level) {
		if (mMapView != null) {
			mMapView.setZoomLevel(level);
		}
	}

	/**
	 * 是否允许地图旋转等操作
	 *
	 * @param enable 是否支持旋转等操作
	 */
	@Override
	public void enableRotate(boolean enable) {
		if (mMapView != null) {
			mMapView.enableRotate(enable);
		}
	}

	/**
	 * 是否显示比例尺
	 *
	 * @param enable 是否显示比例尺
	 */
	@Override
	public void enableMapScaleControl(boolean enable) {
		if (mMapView != null) {
			mMapView.enableMapScaleControl(enable);
		}
	}

	/**
	 * 获取放大、缩小button的锚点
	 *
	 * @return 放大、缩小button的锚点
	 */
	@Override
	public float getAnchorPoint() {
		// Without an inner map this returns 0, which cannot be told apart from a real anchor of 0.
		return mMapView != null ? mMapView.getAnchorPoint() : 0;
	}

	/**
	 * 获取导航条
	 */
	@Override
	public CtripMapNavBarView getMapNavBarView() {
		// The nav bar, tool bar and sliding panel all come from the engine view. Each getter
		// returns null when no map exists.
		if (mMapView != null) {
			return mMapView.getMapNavBarView();
		}
		return null;
	}

	/**
	 * 获取工具条
	 */
	@Override
	public CtripMapToolBarView getMapToolBarView() {
		if (mMapView != null) {
			return mMapView.getMapToolBarView();
		}
		return null;
	}

	/**
	 * 获取底部滑动面板
	 */
	@Override
	public SlidingUpPanelLayout getSlidingUpPanelLayout() {
		if (mMapView != null) {
			return mMapView.getSlidingUpPanelLayout();
		}
		return null;
	}

	/**
	 * 设置导航条展示状态
	 *
	 * @param show 是否展示
	 */
	@Override
	public void setNavBarVisibility(boolean show) {
		// The bar and panel setters from here on only forward. They have no effect until an inner
		// map exists.
		if (mMapView != null) {
			mMapView.setNavBarVisibility(show);
		}
	}

	/**
	 * 设置工具条展示状态
	 *
	 * @param show 是否展示
	 */
	@Override
	public void setToolBarVisibility(boolean show) {
		if (mMapView != null) {
			mMapView.setToolBarVisibility(show);
		}
	}

	/**
	 * 设置标题文字
	 *
	 * @param headText 标题文字
	 */
	@Override
	public void setPanelHeadText(String headText) {
		if (mMapView != null) {
			mMapView.setPanelHeadText(headText);
		}
	}

	/**
	 * 设置标题展示状态
	 *
	 * @param show 是否展示
	 */
	@Override
	public void setPanelHeadVisibility(boolean show) {
		if (mMapView != null) {
			mMapView.setPanelHeadVisibility(show);
		}
	}

	/**
	 * 设置panel展开高度
	 */
	@Override
	public void setExpandedHeight() {
		if (mMapView != null) {
			mMapView.setExpandedHeight();
		}
	}

	/**
	 * 设置panel最小高度
	 *
	 * @param panelHeight panel最小高度
	 */
	@Override
	public void setPanelHeight(int panelHeight) {
		if (mMapView != null) {
			mMapView.setPanelHeight(panelHeight);
		}
	}

	/**
	 * 设置地图锚点
	 *
	 * @param anchorPoint 锚点高度（比例）
	 */
	@Override
	public void setPanelAnchorPoint(float anchorPoint) {
		if (mMapView != null) {
			mMapView.setPanelAnchorPoint(anchorPoint);
		}
	}

	/**
	 * 设置panel滑动可以滑动的view
	 *
	 * @param scrollView 滑动可以滑动的view
	 */
	@Override
	public void setPanelScrollableView(@NonNull View scrollView) {
		if (mMapView != null) {
			mMapView.setPanelScrollableView(scrollView);
		}
	}

	/**
	 * 设置panel内容区域显示的view
	 *
	 * @param contentView panel内容区域的view
	 */
	@Override
	public void setPanelContentView(@NonNull View contentView) {
		if (mMapView != null) {
			mMapView.setPanelContentView(contentView);
		}
	}

	/**
	 * 设置panel状态
	 *
	 * @param newState panel的状态
	 */
	@Override
	public void setPanelState(SlidingUpPanelLayout.PanelState newState) {
		if (mMapView != null) {
			mMapView.setPanelState(newState);
		}
	}

	/**
	 * 添加卡片滑动状态监听
	 *
	 * @param panelSlideListener 状态监听
	 */
	@Override
	public void addCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener panelSlideListener) {
		if (mMapView != null) {
			mMapView.addCardSlidingListener(panelSlideListener);
		}
	}

	/**
	 * 移除卡片滑动状态监听
	 *
	 * @param panelSlideListener 状态监听
	 */
	@Override
	public void removeCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener panelSlideListener) {
		if (mMapView != null) {
			mMapView.removeCardSlidingListener(panelSlideListener);
		}
	}

	@Override
	public BaseRouter buildRouter(CtripMapRouterModel routerModel, Bundle extraInfo, CMapRouterCallback<BaseRouter> callback) {
		// Returns null without a map. Otherwise the router comes from the engine view, typed as
		// BaseRouter because this class implements IMapViewV2<BaseRouter>.
		if (mMapView != null) {
			return mMapView.buildRouter(routerModel, extraInfo, callback);
		}
		return null;
	}

	/**
	 * 搜索路线
	 *
	 * @param routerModel 路线数据模型
	 * @param callback    路线回调
	 */
	@Override
	public void searchRoute(@NonNull CtripMapRouterModel routerModel, CMapRouterCallback<BaseRouter> callback) {
		if (mMapView != null) {
			mMapView.searchRoute(routerModel, callback);
		}
	}

	/**
	 * 获取地图属性
	 */
	@Override
	public void getMapProperties(final OnMapPropertiesGetListener propertiesGetListener) {
		// With no map the listener is never called.
		if (mMapView == null) {
			return;
		}
		if (mMapView instanceof CBaiduMapView) {
			// The Baidu view already reports a CMapProperty and is passed straight through. The
			// Google view reports raw JSON, which is translated below.
			mMapView.getMapProperties(propertiesGetListener);
		} else if (mMapView instanceof CGoogleMapView) {
			((CGoogleMapView) mMapView).getMapPropterties(new OnGMapAttributesCallback() {
				@Override
				public void onMapProperties(JSONObject jsonObject) {
					// The property is created before parsing so the listener is always called. A
					// null JSON object yields an empty property.
					CMapProperty property = new CMapProperty();
					if (jsonObject != null) {
						// getJSONObject throws when mapCenter or visibleRect is absent. The catch
						// then keeps whatever fields were already set, for example a center and
						// zoom without a visible bound. optDouble returns NaN for a missing number
						// instead of throwing.
						try {
							JSONObject mapCenter = jsonObject.getJSONObject("mapCenter");
							CtripMapLatLng latLng = new CtripMapLatLng();
							latLng.setLatLng(mapCenter.optDouble("lat"), mapCenter.optDouble("lng"));
							property.setCenterLatLng(latLng);

							property.setZoomLevel(jsonObject.optDouble("zoomLevel"));
							property.setScreenRadius(jsonObject.optDouble("screenRadius"));

							JSONObject visibleRect = jsonObject.getJSONObject("visibleRect");
							CtripMapLatLngBounds mapLatLngBounds = new CtripMapLatLngBounds();

							CtripMapLatLng southwestLatlng = new CtripMapLatLng();
							southwestLatlng.setLatLng(visibleRect.optDouble("swLat"), visibleRect.optDouble("swLng"));
							mapLatLngBounds.southwest = southwestLatlng;

							CtripMapLatLng northeastLatlng = new CtripMapLatLng();
							northeastLatlng.setLatLng(visibleRect.optDouble("neLat"), visibleRect.optDouble("neLng"));
							mapLatLngBounds.northeast = northeastLatlng;

							property.setVisibleBound(mapLatLngBounds);
						} catch (Exception e) {

						}
					}
					if (propertiesGetListener != null) {
						propertiesGetListener.onMapPropertiesGet(property);
					}
				}
			});
		}
	}

	/**
	 * 获取地图区域
	 */
	@Override
	public void getMapRect(final MapRectResultListener mapRectResultListener) {
		if (mMapView != null) {
			mMapView.getMapRect(mapRectResultListener);
		}
	}

	/**
	 * 根据所给集合，计算其中心点坐标
	 */
	@Override
	public CtripMapLatLng getBoundsCenter(List<CtripMapLatLng> listLatLng) {
		// Null without a map; the center itself is computed by the engine view.
		if (mMapView != null) {
			return mMapView.getBoundsCenter(listLatLng);
		}
		return null;
	}

	/**
	 * 获取当前地图可视范围地理围栏
	 */
	@Override
	public LatLngBounds getMapVisibleBounds() {
		// The return type is Baidu's LatLngBounds whichever engine is active; it is null without a
		// map.
		return mMapView != null ? mMapView.getMapVisibleBounds() : null;
	}

	/**
	 * 根据屏幕坐标点集合获取区域中心点经纬度
	 *
	 * @param center 屏幕坐标点集合
	 */
	@Override
	public CtripMapLatLng getCenterFromRegion(List<android.graphics.Point> center) {
		return mMapView != null ? mMapView.getCenterFromRegion(center) : null;
	}

	/**
	 * 检测该点是否在地图上可视范围
	 */
	@Override
	public void isPointInScreen(CtripMapLatLng pointLatlng, OnPointInScreenResultListener onPointInScreenResultListener) {
		if (mMapView != null) {
			mMapView.isPointInScreen(pointLatlng, onPointInScreenResultListener);
		}
	}

	/**
	 * 同步判断是否在地图可视区域内
	 */
	public boolean isPointInScreen(CtripMapLatLng pointLatlng) {
		// The synchronous checks exist only for Baidu. On Google they return false, the same
		// answer as a point off screen, so use the callback form when the engine may be Google.
		if (mMapView != null && mMapView instanceof CBaiduMapView) {
			return ((CBaiduMapView) mMapView).isPointInScreen(pointLatlng);
		}
		return false;
	}

	/**
	 * 判断某个点是否在某个多边形的范围内
	 *
	 * @param polylineList     多边形经纬度数据集合
	 * @param pointLatlng      判断点
	 * @param containsListener 回调结果
	 */
	@Override
	public void isPolygonContainsPoint(List<CtripMapLatLng> polylineList, CtripMapLatLng pointLatlng, OnPolygonContainsPointResult containsListener) {
		if (mMapView != null) {
			mMapView.isPolygonContainsPoint(polylineList, pointLatlng, containsListener);
		}
	}

	/**
	 * 同步判定是否在多边形内部
	 */
	public boolean isPolygonContainsPoint(List<CtripMapLatLng> polygonList, CtripMapLatLng pointLatlng) {
		// Same rule as the synchronous isPointInScreen: a real answer only on Baidu, false
		// everywhere else.
		if (mMapView != null && mMapView instanceof CBaiduMapView) {
			return ((CBaiduMapView) mMapView).isPolygonContainsPoint(polygonList, pointLatlng);
		}
		return false;
	}

	/**
	 * 判断某个点是否在屏幕坐标点构成的多边形范围内
	 */
	@Override
	public void isPolygonContainsPointV2(List<android.graphics.Point> polygonList, CtripMapLatLng pointLatlng, OnPolygonContainsPointResult containsListener) {
		if (mMapView != null) {
			mMapView.isPolygonContainsPointV2(polygonList, pointLatlng, containsListener);
		}
	}

	/**
	 * 同步判定是否在多边形内部
	 */
	public boolean isPolygonContainsPointV2(List<android.graphics.Point> polygonList, CtripMapLatLng pointLatlng) {
		if (mMapView != null && mMapView instanceof CBaiduMapView) {
			return ((CBaiduMapView) mMapView).isPolygonContainsPointV2(polygonList, pointLatlng);
		}
		return false;
	}

	/**
	 * 启用自定义地图样式
	 *
	 * @param enable 是否启用
	 */
	@Override
	public void enableMapCustomStyle(boolean enable) {
		if (mMapView != null) {
			mMapView.enableMapCustomStyle(enable);
		}
	}

	/**
	 * 检测当前是否启用了自定义地图样式
	 *
	 * @return true启用，false未启用
	 */
	@Override
	public boolean isMapCustomStyleEnable() {
		// False without a map, which also keeps onDestroy from calling enableMapCustomStyle when
		// nothing is there.
		return mMapView != null && mMapView.isMapCustomStyleEnable();
	}

	/**
	 * 配置自定义地图，config路径设置
	 *
	 * @param customStyleFilePath 配置文件路径
	 */
	public void setCustomMapStyleFile(Context context, String customStyleFilePath) {
		// A custom style file applies only to a Baidu map; a Google map ignores it.
		if (mMapView != null && mMapView instanceof CBaiduMapView) {
			((CBaiduMapView) mMapView).setCustomMapStyleFileV2(context, customStyleFilePath);
		}
	}

	/**
	 * 设置自定义底图样式id
	 */
	public void setCustomMapStyleId(String customStyle) {
		if (mMapView != null && mMapView instanceof CBaiduMapView) {
			// setMapCustomStyleId is static on CBaiduMapView. It is called only when this instance
			// wraps a Baidu map, yet the call itself is not tied to this instance.
			CBaiduMapView.setMapCustomStyleId(customStyle);
		}
	}

	/**
	 * 设置比例尺位置
	 *
	 * @param point 屏幕坐标点
	 */
	public void setupScaleControlPoint(android.graphics.Point point) {
		if (mMapView != null && mMapView instanceof CBaiduMapView) {
			((CBaiduMapView) mMapView).setupScaleControl(point);
		}
	}

	/**
	 * 切换室内图
	 */
	public void switchIndoorMapFloor(String poiId, OnIndoorMapFloorSwitchListener switchListener) {
		// Indoor maps have no Google path. On Google this method neither switches floors nor calls
		// the listener, and the same holds for targetToIndoorMapRegion.
		if (mMapView instanceof CBaiduMapView) {
			((CBaiduMapView) mMapView).switchIndoorMapFloor(poiId, switchListener);
		}
	}

	/**
	 * 定位到室内图
	 */
	public void targetToIndoorMapRegion(CtripMapLatLng point, boolean animation, final OnIndoorMapInfoObtainedListener indoorMapInfoObtainedListener) {
		if (mMapView instanceof CBaiduMapView) {
			((CBaiduMapView) mMapView).targetToIndoorMapRegion(point, animation, indoorMapInfoObtainedListener);
		}
	}

	public void setOnMapStatusChangeListener(final OnMapStatusChangeListener onMapStatusChangeListener) {
		// A null map or listener returns early, leaving any listener the engine already holds in
		// place.
		if (mMapView == null || onMapStatusChangeListener == null) {
			return;
		}
		if (mMapView instanceof CBaiduMapView) {
			((CBaiduMapView) mMapView).setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
				@Override
				public void onMapStatusChangeStart(MapStatus mapStatus) {

				}

				@Override
				public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

				}

				@Override
				public void onMapStatusChange(MapStatus mapStatus) {

				}

				@Override
				public void onMapStatusChangeFinish(MapStatus mapStatus) {
					// Only the end of a status change is reported: zoom first, then the center
					// tagged BD09. Start and in-progress events are ignored.
					if (mapStatus != null) {
						onMapStatusChangeListener.onZoomChange(mapStatus.zoom);
						if (mapStatus.target != null) {
							onMapStatusChangeListener.onMapCenterChange(new CtripMapLatLng(GeoType.BD09, mapStatus.target.latitude, mapStatus.target.longitude));
						}
					}
				}
			});
		} else if (mMapView instanceof CGoogleMapView) {
			((CGoogleMapView) mMapView).setZoomChangeListener(new OnGMapZoomChangeListener() {
				@Override
				public void gMapZoomChange(double currentZoomLevel) {
					// Google reports zoom and center through two separate listeners. Its center is
					// forwarded without any GeoType conversion.
					onMapStatusChangeListener.onZoomChange(currentZoomLevel);
				}
			});
			((CGoogleMapView) mMapView).setCenterChangeListener(new OnGMapCenterChangeListener() {
				@Override
				public void gMapCenterChange(CtripMapLatLng currentCenterPoint) {
					onMapStatusChangeListener.onMapCenterChange(currentCenterPoint);
				}
			});
		}
	}

	public void setOnMapClickListener(final OnMapTouchListener onMapTouchListener) {
		if (mMapView == null || onMapTouchListener == null) {
			return;
		}
		if (mMapView instanceof CBaiduMapView) {
			((CBaiduMapView) mMapView).setOnMapClickListener(new BaiduMap.OnMapClickListener() {
				@Override
				public void onMapClick(LatLng latLng) {
					if (latLng != null) {
						// Baidu click positions are wrapped as BD09 coordinates. POI clicks
						// produce no callback.
						CtripMapLatLng ctripLatLng = new CtripMapLatLng(GeoType.BD09, latLng.latitude, latLng.longitude);
						onMapTouchListener.onMapTouch(ctripLatLng);
					}
				}

				@Override
				public void onMapPoiClick(MapPoi mapPoi) {

				}
			});
		} else if (mMapView instanceof CGoogleMapView) {
			((CGoogleMapView) mMapView).setOnMapClickListener(new OnGMapClickListener() {
				@Override
				public void onGMapClick(CtripMapLatLng ctripMapLatLng) {
					if (ctripMapLatLng != null) {
						// Google clicks already arrive as CtripMapLatLng and are forwarded
						// unchanged when non-null.
						onMapTouchListener.onMapTouch(ctripMapLatLng);
					}
				}
			});
		}
	}


	public void setMapLoadedCallbackListener(final OnMapLoadedCallback loadedCallback) {
		if (mMapView == null || loadedCallback == null) {
			return;
		}
		if (mMapView instanceof CBaiduMapView) {
			((CBaiduMapView) mMapView).setMapLoadedCallbackListener(new BaiduMap.OnMapLoadedCallback() {
				@Override
				public void onMapLoaded() {
					// Only the Google adapter below reports onMapLoadFailed. This Baidu adapter
					// forwards successful loads alone.
					loadedCallback.onMapLoaded();
				}
			});
		} else if (mMapView instanceof CGoogleMapView) {
			((CGoogleMapView) mMapView).setGMapLoadCallback(new OnGMapLoadedCallback() {
				@Override
				public void onMapLoaded() {
					loadedCallback.onMapLoaded();
				}

				@Override
				public void onMapLoadFailed() {
					loadedCallback.onMapLoadFailed();
				}
			});
		}
	}

	/**
	 * 设置地图是否可触摸
	 * @param isTouchable 是否可触摸
	 */
	@Override
	public void setMapTouchable(boolean isTouchable) {
		// Touch toggling is forwarded to the engine view and dropped before a map exists.
		if (mMapView != null) {
			mMapView.setMapTouchable(isTouchable);
		}
	}

	// Accessor ConvertPointTask calls: the engine view this united view forwards to.
	static IMapViewV2 getMapViewOf(CtripUnitedMapView view) {
		return view.mMapView;
	}
}
