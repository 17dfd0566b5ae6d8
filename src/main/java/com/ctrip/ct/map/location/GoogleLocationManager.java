/*
 * Wraps the platform LocationManager in a lazily created singleton. It requests GPS and network
 * updates for one listener and stops itself after two minutes. GeoLocationHandler sets the
 * listener, and LocationUtils calls start() and stop(). The isStarted flag turns repeated start()
 * calls into no-ops until stop() clears it.
 */
package com.ctrip.ct.map.location;

import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;

import com.ctrip.ct.model.log.LocationLogInfo;
import com.ctrip.ct.util.AppUtils;
import com.hotfix.patchdispatcher.ASMUtils;

public class GoogleLocationManager {

    /**
     * The default is an MGoogleLocationListener with no callback target. Replace it before
     * start(), because start() registers, and stop() unregisters, whichever instance is held at
     * that moment.
     */
    private LocationListener mGoogleLocationListener = new MGoogleLocationListener();
    private static GoogleLocationManager googleLocManager;
    /**
     * Volatile so that isStarted() readers see the value written inside the synchronized start()
     * and stop().
     */
    private volatile boolean isStarted;

    private LocationManager locationManager;


    private GoogleLocationManager() {
        this.locationManager = (LocationManager) AppUtils.getSystemService("location");
    }

    public static GoogleLocationManager getInstance() {
        if (ASMUtils.getInterface("35003aba37928d17a8a42bce322696c6", 1) != null) {
            return (GoogleLocationManager) ASMUtils.getInterface("35003aba37928d17a8a42bce322696c6", 1)
                    .accessFunc(1, new Object[0], null);
        }
        // Created on first use, with no locking.
        if (googleLocManager == null) {
            googleLocManager = new GoogleLocationManager();
        }
        return googleLocManager;
    }

    public LocationListener getMGoogleLocationListener() {
        if (ASMUtils.getInterface("35003aba37928d17a8a42bce322696c6", 2) != null) {
            return (LocationListener) ASMUtils.getInterface("35003aba37928d17a8a42bce322696c6", 2)
                    .accessFunc(2, new Object[0], this);
        }
        return this.mGoogleLocationListener;
    }

    public boolean isStarted() {
        if (ASMUtils.getInterface("35003aba37928d17a8a42bce322696c6", 4) != null) {
            return (Boolean) ASMUtils.getInterface("35003aba37928d17a8a42bce322696c6", 4)
                    .accessFunc(4, new Object[0], this);
        }
        return this.isStarted;
    }

    public void setMGoogleLocationListener(LocationListener locationListener) {
        if (ASMUtils.getInterface("35003aba37928d17a8a42bce322696c6", 3) != null) {
            ASMUtils.getInterface("35003aba37928d17a8a42bce322696c6", 3)
                    .accessFunc(3, new Object[]{locationListener}, this);
            return;
        }
        this.mGoogleLocationListener = locationListener;
    }

    public synchronized void start() {
        if (ASMUtils.getInterface("35003aba37928d17a8a42bce322696c6", 5) != null) {
            ASMUtils.getInterface("35003aba37928d17a8a42bce322696c6", 5).accessFunc(5, new Object[0], this);
            return;
        }
        if (this.isStarted) {
            return;
        }
        // Fetched again in case the constructor got null from AppUtils.
        if (this.locationManager == null) {
            this.locationManager = (LocationManager) AppUtils.getSystemService("location");
        }
        // Each enabled provider is registered with at least 60000 ms and 100 metres between
        // updates. If both providers are disabled nothing is registered, yet the manager still
        // counts as started and the timeout still runs.
        if (this.locationManager.isProviderEnabled("gps")) {
            this.locationManager.requestLocationUpdates("gps", 60000, 100.0f, this.mGoogleLocationListener);
        }
        if (this.locationManager.isProviderEnabled("network")) {
            this.locationManager.requestLocationUpdates("network", 60000, 100.0f, this.mGoogleLocationListener);
        }
        this.isStarted = true;
        // new Handler() binds to the calling thread's Looper, so start() must run on a thread that
        // has one. After 120000 ms it logs a Google TIMEOUT and stops, one minute before
        // GeoLocationHandler's own three-minute cancel.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("a259569ca19f2858135f2f95ee65eca9", 1) != null) {
                    ASMUtils.getInterface("a259569ca19f2858135f2f95ee65eca9", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                LocationLogInfo.getInstance().uploadLocationLog(
                        LocationLogInfo.LocationStatus.TIMEOUT, LocationLogInfo.LocationType.GOOGLE,
                        LocationLogInfo.LocationStatus.TIMEOUT.toString());
                stop();
            }
        }, 120000);
    }

    public synchronized void stop() {
        if (ASMUtils.getInterface("35003aba37928d17a8a42bce322696c6", 6) != null) {
            ASMUtils.getInterface("35003aba37928d17a8a42bce322696c6", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Clearing the flag lets a later start() register the listener again.
        if (this.locationManager != null) {
            this.locationManager.removeUpdates(this.mGoogleLocationListener);
        }
        this.isStarted = false;
    }
}
