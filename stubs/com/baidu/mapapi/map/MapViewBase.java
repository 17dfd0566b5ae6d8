/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves. No map engine is
 * rebuilt: this keeps what the app sets so the code runs.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * What MapView and TextureMapView share: a plain view holding a BaiduMap. Once attached to a
 * window the map counts as loaded; a tap is handed to the map's click logic.
 */
abstract class MapViewBase extends FrameLayout implements BaiduMap.MapViewHost {
    private final BaiduMap map = new BaiduMap(this);
    private boolean destroyed;
    private String customStylePath;
    private boolean customStyleEnable;

    MapViewBase(Context context) {
        super(context);
    }

    @Override
    public int hostWidth() {
        return getWidth();
    }

    @Override
    public int hostHeight() {
        return getHeight();
    }

    public BaiduMap getMap() {
        return map;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    map.notifyLoaded();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            return map.dispatchTap((int) event.getX(), (int) event.getY());
        }
        return true;
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
        map.clear();
    }

    public void showScaleControl(boolean show) {
    }

    public void showZoomControls(boolean show) {
    }

    public void setLogoPosition(LogoPosition position) {
    }

    public void setScaleControlPosition(Point point) {
    }


    public void setMapCustomStyleEnable(boolean enable) {
        customStyleEnable = enable;
    }

    public void setMapCustomStylePath(String path) {
        customStylePath = path;
    }

    /** No style service exists here: the style is reported as failed to load. */
    public void setMapCustomStyle(MapCustomStyleOptions options, CustomMapStyleCallBack callBack) {
        if (callBack != null) {
            callBack.onCustomMapStyleLoadFailed(-1, "custom style service unavailable", null);
        }
    }
}
