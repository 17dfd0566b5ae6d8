/*
 * Receives Android location callbacks and turns a fix into a LocationInfo handed to an optional
 * NativeLocationListener, or reports failure through sendCallBack. onLocationChanged passes the
 * Location to LocationUtils.toGoogleLoc and stops the location service, then reads the coordinates
 * back from the shared CorpConfig.googleLocation, so the reported latitude and longitude come from
 * that static and not from the raw Location. Every method first asks ASMUtils.getInterface for a
 * handler under its own index; if one exists, the arguments go to it and the local body is
 * skipped.
 */
package com.ctrip.ct.map.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.map.model.LocationInfo;
import com.hotfix.patchdispatcher.ASMUtils;

public class MGoogleLocationListener implements LocationListener {

    /**
     * Null when the no-argument constructor is used, so every report checks it and is silently
     * dropped in that case.
     */
    private NativeLocationListener listener;

    public MGoogleLocationListener() {
        this(null);
    }

    public MGoogleLocationListener(NativeLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Status and provider changes have no local handling; only a handler returned by ASMUtils ever
     * sees them.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
        if (ASMUtils.getInterface("ef298efdda0e4c5e9b32ebce7441a2a9", 5) != null) {
            ASMUtils.getInterface("ef298efdda0e4c5e9b32ebce7441a2a9", 5).accessFunc(5, new Object[]{s, new Integer(i), bundle}, this);
        }
    }

    @Override
    public void onProviderEnabled(String s) {
        if (ASMUtils.getInterface("ef298efdda0e4c5e9b32ebce7441a2a9", 4) != null) {
            ASMUtils.getInterface("ef298efdda0e4c5e9b32ebce7441a2a9", 4).accessFunc(4, new Object[]{s}, this);
        }
    }

    @Override
    public void onProviderDisabled(String s) {
        if (ASMUtils.getInterface("ef298efdda0e4c5e9b32ebce7441a2a9", 3) != null) {
            ASMUtils.getInterface("ef298efdda0e4c5e9b32ebce7441a2a9", 3).accessFunc(3, new Object[]{s}, this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (ASMUtils.getInterface("ef298efdda0e4c5e9b32ebce7441a2a9", 1) != null) {
            ASMUtils.getInterface("ef298efdda0e4c5e9b32ebce7441a2a9", 1).accessFunc(1, new Object[]{location}, this);
            return;
        }
        try {
            // A null fix is reported as a failure with the generic locate_failed string resource.
            if (location == null) {
                sendCallBack(null);
                return;
            }
            LocationUtils.toGoogleLoc(location);
            LocationUtils.stopLocationService();
            LocationInfo locInfo = new LocationInfo();
            // Appending an empty string turns the double into its text form, so 31.23 becomes
            // "31.23"; accuracy is still taken from the original Location.
            locInfo.setLatitude(CorpConfig.googleLocation.getLatitude() + "");
            locInfo.setLongitude(CorpConfig.googleLocation.getLongitude() + "");
            locInfo.setAccuracy(location.getAccuracy());

            // 回调
            if (listener != null) {
                listener.onLocateSuccess(locInfo);
            }
            CorpLog.d("GPS", "Google||" + locInfo.toString());
        } catch (Exception ex) {
            sendCallBack(location);
            CorpLog.i("Leoma", "Google GPS Location Failed");
            ex.printStackTrace();
        }
    }

    private void sendCallBack(Location location) {
        if (ASMUtils.getInterface("ef298efdda0e4c5e9b32ebce7441a2a9", 2) != null) {
            ASMUtils.getInterface("ef298efdda0e4c5e9b32ebce7441a2a9", 2).accessFunc(2, new Object[]{location}, this);
            return;
        }
        if (listener == null) {
            return;
        }
        if (location == null) {
            listener.onLocateFailed(CorpConfig.appContext.getString(R.string.locate_failed));
        } else {
            listener.onLocateFailed(location.getProvider());
        }

    }
}
