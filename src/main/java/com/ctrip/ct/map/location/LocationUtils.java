/*
 * Static entry points that start one provider manager by type code and stop all of them, logging
 * each step through LocationLogInfo. A further helper stores the latest platform Location in
 * shared config.
 */
package com.ctrip.ct.map.location;

import android.location.Location;
import android.os.Handler;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.map.model.MGoogleLocation;
import com.ctrip.ct.model.log.LocationLogInfo;
import com.hotfix.patchdispatcher.ASMUtils;

public final class LocationUtils {

    public static void startupLocationService(int type) {
        if (ASMUtils.getInterface("0a2d91bc725d1a663b3a2fb7fe8dd790", 1) != null) {
            ASMUtils.getInterface("0a2d91bc725d1a663b3a2fb7fe8dd790", 1)
                    .accessFunc(1, new Object[]{new Integer(type)}, null);
            return;
        }
        // START is logged for any type, including one outside 0 to 2, which then starts no
        // manager.
        LocationLogInfo.getInstance().uploadLocationLog(LocationLogInfo.LocationStatus.START, LocationLogInfo.LocationType.getLocateType(type), LocationLogInfo.LocationStatus.START.toString());
        if (type == 0) {
            AMapLocationManager.getInstance().start();
        }

        if (type == 1) {
            BaiduLocationManager.getInstance().start();
        }

        if (type == 2) {
            GoogleLocationManager.getInstance().start();
        }
    }

    public static void stopLocationService() {
        if (ASMUtils.getInterface("0a2d91bc725d1a663b3a2fb7fe8dd790", 2) != null) {
            ASMUtils.getInterface("0a2d91bc725d1a663b3a2fb7fe8dd790", 2).accessFunc(2, new Object[0], null);
            return;
        }
        // FINISH carries no provider type, because the stop below is not tied to any one provider.
        LocationLogInfo.getInstance().uploadLocationLog(LocationLogInfo.LocationStatus.FINISH, null, LocationLogInfo.LocationStatus.FINISH.toString());
        // Stop all location managers after a short delay
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (ASMUtils.getInterface("d04a456935ebdd4b6842458fe084d1ed", 1) != null) {
                    ASMUtils.getInterface("d04a456935ebdd4b6842458fe084d1ed", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                BaiduLocationManager.getInstance().stop();
                AMapLocationManager.getInstance().stop();
                GoogleLocationManager.getInstance().stop();
            }
        }, 1000);
    }


    public static void toGoogleLoc(Location location) {
        if (ASMUtils.getInterface("0a2d91bc725d1a663b3a2fb7fe8dd790", 3) != null) {
            ASMUtils.getInterface("0a2d91bc725d1a663b3a2fb7fe8dd790", 3).accessFunc(3, new Object[]{location}, null);
            return;
        }
        // Creates the shared CorpConfig.googleLocation on first use. Each later call overwrites
        // its location, so the last call wins.
        if (CorpConfig.googleLocation == null) {
            CorpConfig.googleLocation = new MGoogleLocation();
        }
        CorpConfig.googleLocation.setLocation(location);
    }
}
