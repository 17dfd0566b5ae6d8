/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), which no registry serves. A location
 * device is not rebuilt: start() and requestLocation() report the fix Android's LocationManager
 * already has (last known GPS, else network fix), converted from WGS84 to the coordinate type the
 * option asks for ("gcj02" or "bd09ll", inside China only), on the main thread; with a scan span
 * the report repeats at that interval until stop(). Without a fix, locType 62 is reported.
 */
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ctrip.geo.convert.AreaType;
import ctrip.geo.convert.ConvertResult;
import ctrip.geo.convert.GeoConvert;
import ctrip.geo.convert.GeoType;
import ctrip.geo.convert.GeoUtil;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            deliver(currentLocation());
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Answers 6 when the client is not started, where the Baidu SDK answers 1 for a client that is
     * not started and keeps 6 for requests made too often.
     */
    public int requestLocation() {
        if (!started) {
            return 6;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(currentLocation());
            }
        });
        return 0;
    }

    private void deliver(BDLocation location) {
        for (Object l : listeners) {
            if (l instanceof BDAbstractLocationListener) {
                ((BDAbstractLocationListener) l).onReceiveLocation(location);
            } else if (l instanceof BDLocationListener) {
                ((BDLocationListener) l).onReceiveLocation(location);
            }
        }
    }

    @SuppressLint("MissingPermission")
    private BDLocation currentLocation() {
        BDLocation result = new BDLocation();
        result.setCoorType(option.coorType);
        Location fix = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                // Only the cached last-known fixes are read and no provider is asked for a fresh
                // one, so the same old fix can repeat, unlike the Baidu SDK, which runs its own
                // positioning for each request.
                fix = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (fix == null) {
                    fix = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
        } catch (Throwable ignored) {
            // no permission or no service: reported as no fix
        }
        if (fix == null) {
            result.setLocType(BDLocation.TypeCriteriaException);
            result.setLocTypeDescription("no location available");
            return result;
        }
        double lat = fix.getLatitude(), lon = fix.getLongitude();
        boolean inChina = GeoUtil.getAreaType(lat, lon) != AreaType.OVERSEA;
        GeoType target = "bd09ll".equalsIgnoreCase(option.coorType) ? GeoType.BD09
                : "gcj02".equalsIgnoreCase(option.coorType) ? GeoType.GCJ02 : GeoType.WGS84;
        ConvertResult converted = GeoConvert.convertByGeoPoint(lat, lon, GeoType.WGS84, target);
        if (converted.geoPoint != null) {
            lat = converted.geoPoint.latitude;
            lon = converted.geoPoint.longitude;
        }
        result.setLatitude(lat);
        result.setLongitude(lon);
        result.setRadius(fix.hasAccuracy() ? fix.getAccuracy() : 0f);
        result.setLocType(LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        result.setLocTypeDescription("ok");
        result.setLocationID(String.valueOf(fix.getTime()));
        result.setLocationWhere(inChina ? BDLocation.LOCATION_WHERE_IN_CN : BDLocation.LOCATION_WHERE_OUT_CN);
        return result;
    }
}
