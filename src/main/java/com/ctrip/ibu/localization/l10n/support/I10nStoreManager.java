/*
 * Reads and writes the user's unit and temperature preferences as strings in a private
 * SharedPreferences file, through a single shared instance. get returns that instance, creating it
 * with the first Context it receives. Every accessor opens the preference file through getI10nSP,
 * and the setters persist their value with apply.
 */
package com.ctrip.ibu.localization.l10n.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.hotfix.patchdispatcher.ASMUtils;

public class I10nStoreManager {

    private static final String SP_FILE_NAME = "ctrip.store.main";

    private Context mContext;

    private static I10nStoreManager sInstance;

    public static I10nStoreManager get(Context context) {
        if (ASMUtils.getInterface("d6ecce57b623c5935676fc6d4e7fcdd4", 1) != null) {
            return (I10nStoreManager) ASMUtils.getInterface("d6ecce57b623c5935676fc6d4e7fcdd4", 1).accessFunc(1, new Object[]{context}, null);
        }
        // The Context from the first call is kept for the life of the process; contexts passed in
        // later calls are ignored.
        if (sInstance == null) {
            sInstance = new I10nStoreManager(context);
        }
        return sInstance;
    }

    private I10nStoreManager(Context context) {
        mContext = context;
    }

    private SharedPreferences getI10nSP() {
        if (ASMUtils.getInterface("d6ecce57b623c5935676fc6d4e7fcdd4", 6) != null) {
            return (SharedPreferences) ASMUtils.getInterface("d6ecce57b623c5935676fc6d4e7fcdd4", 6).accessFunc(6, new Object[0], this);
        }
        // MODE_PRIVATE limits the preference file to this app.
        return mContext.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getTemperaturePreference() {
        if (ASMUtils.getInterface("d6ecce57b623c5935676fc6d4e7fcdd4", 5) != null) {
            return (String) ASMUtils.getInterface("d6ecce57b623c5935676fc6d4e7fcdd4", 5).accessFunc(5, new Object[0], this);
        }
        // Returns CELSIUS when nothing has been stored yet. Any stored string is returned as is,
        // without being checked.
        return getI10nSP().getString("temperature_preference", "CELSIUS");
    }


    public String getUnitPreference() {
        if (ASMUtils.getInterface("d6ecce57b623c5935676fc6d4e7fcdd4", 3) != null) {
            return (String) ASMUtils.getInterface("d6ecce57b623c5935676fc6d4e7fcdd4", 3).accessFunc(3, new Object[0], this);
        }
        // Falls back to METRIC when the key is absent, mirroring the temperature getter.
        return getI10nSP().getString("unit_preference", "METRIC");
    }

    public void setTemperaturePreference(String temperaturePreference) {
        if (ASMUtils.getInterface("d6ecce57b623c5935676fc6d4e7fcdd4", 4) != null) {
            ASMUtils.getInterface("d6ecce57b623c5935676fc6d4e7fcdd4", 4).accessFunc(4, new Object[]{temperaturePreference}, this);
            return;
        }
        // apply updates the in-memory value at once and writes to disk in the background, so a get
        // right after this already sees the new value.
        getI10nSP().edit().putString("temperature_preference", temperaturePreference).apply();
    }

    public void setUnitPreference(String unitPreference) {
        if (ASMUtils.getInterface("d6ecce57b623c5935676fc6d4e7fcdd4", 2) != null) {
            ASMUtils.getInterface("d6ecce57b623c5935676fc6d4e7fcdd4", 2).accessFunc(2, new Object[]{unitPreference}, this);
            return;
        }
        getI10nSP().edit().putString("unit_preference", unitPreference).apply();
    }
}
