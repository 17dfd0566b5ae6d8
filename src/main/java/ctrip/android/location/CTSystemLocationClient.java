/*
 * Runs one locating attempt on the platform LocationManager and reports the result through a
 * SimpleLocationListener. A cached GPS fix is reported first, then a cached network fix. Only when
 * neither exists does it subscribe to live updates from one enabled provider, racing a timeout on
 * the main looper. Whichever of the two fires first removes the subscription before reporting. A
 * missing service, no enabled provider or any exception ends in onLocationFailed.
 */
package ctrip.android.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * One-shot locating through Android's LocationManager, used as a backup of the map SDK and to
 * compare against it. Reports the last known GPS or network fix at once when one exists,
 * otherwise waits up to 10 s for a single update.
 */
public class CTSystemLocationClient {
    public static final String SYSTEM_PROVIDER = "system";
    /**
     * Milliseconds to wait for a live update.
     */
    private static final long TIMEOUT = 10000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CTSystemLocationClient(Context context) {
        this.context = context;
    }

    /**
     * Permission is not checked here; a SecurityException from LocationManager lands in the catch
     * below as onLocationFailed.
     */
    @SuppressLint("MissingPermission")
    public void startLocating(final SimpleLocationListener listener) {
        if (listener == null) {
            return;
        }
        final LocationManager locationManager;
        try {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        } catch (Throwable e) {
            listener.onLocationFailed();
            return;
        }
        if (locationManager == null) {
            listener.onLocationFailed();
            return;
        }
        try {
            // GPS is asked first, so its cached fix wins even when it is older than the network
            // one.
            for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location last = locationManager.getLastKnownLocation(p);
                if (last != null) {
                    listener.onLocationSuccess(toCoordinate(last));
                    return;
                }
            }
            // GPS when enabled, else network; the next check fails the run when network is off
            // too.
            final String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            if (!locationManager.isProviderEnabled(provider)) {
                listener.onLocationFailed();
                return;
            }
            final LocationListener updateListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Clears every pending message on the shared handler, including the timeouts
                    // of any other runs on this client that are still waiting.
                    handler.removeCallbacksAndMessages(null);
                    locationManager.removeUpdates(this);
                    listener.onLocationSuccess(toCoordinate(location));
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            // Zero minimum time and distance accept the first update.
            locationManager.requestLocationUpdates(provider, 0, 0, updateListener, Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    locationManager.removeUpdates(updateListener);
                    listener.onLocationFailed();
                }
            }, TIMEOUT);
        } catch (Throwable e) {
            LocationLogUtil.e("system locating failed: " + e);
            listener.onLocationFailed();
        }
    }

    /**
     * Argument order is longitude, latitude, accuracy; source keeps the platform provider name,
     * such as gps.
     */
    private static CTCoordinate2D toCoordinate(Location location) {
        CTCoordinate2D coordinate = new CTCoordinate2D(location.getLongitude(), location.getLatitude(), location.getAccuracy());
        coordinate.coordinateType = CTCoordinateType.WGS84;
        coordinate.provider = SYSTEM_PROVIDER;
        coordinate.source = location.getProvider();
        return coordinate;
    }
}
