/*
 * Tracks two schema version numbers for the shark database. One is the version last installed on
 * the device, stored in the "ctrip.store.main" preferences under "shark_db_version". The other is
 * the latest bundled version, which getVersionConfig reads from an environment-specific JSON asset
 * through Gson's db_version field. Writing the installed version also sets
 * SharkDaoMaster.SCHEMA_VERSION, so DAO masters created later open with it. The static preference
 * accessors are synchronized on the class, so reads and writes from different threads in one
 * process do not interleave.
 */
package com.ctrip.ibu.localization.shark.dbtrasfer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.dao.shark.SharkDaoMaster;
import com.ctrip.ibu.localization.util.LocalizationJsonUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;

public class DBVersionConfig implements Serializable {

	/**
	 * Set only by JSON parsing; an instance made with the no-argument constructor keeps 0.
	 */
	@Expose
	@SerializedName("db_version")
	private int dbVersion;

	public static synchronized int getCurrentDBVersion(Context context) {
		if (ASMUtils.getInterface("f3162d65ebd7b280fef506d091a7bdfe", 5) != null) {
			return (int) ASMUtils.getInterface("f3162d65ebd7b280fef506d091a7bdfe", 5).accessFunc(5, new Object[]{context}, null);
		}
		// Returns 0 when nothing has been stored, so a device that never recorded a transfer
		// counts as older than any positive bundled version.
		return context.getSharedPreferences("ctrip.store.main", Context.MODE_PRIVATE).getInt("shark_db_version", 0);
	}

	public static synchronized void setCurrentDBVersion(Context context, int dbVersion) {
		if (ASMUtils.getInterface("f3162d65ebd7b280fef506d091a7bdfe", 4) != null) {
			ASMUtils.getInterface("f3162d65ebd7b280fef506d091a7bdfe", 4).accessFunc(4, new Object[]{context, new Integer(dbVersion)}, null);
			return;
		}
		SharedPreferences storeMainPreferences = context.getSharedPreferences("ctrip.store.main", Context.MODE_PRIVATE);
		// apply writes to disk in the background, but the in-memory preferences change at once, so
		// a following getCurrentDBVersion already returns the new value.
		storeMainPreferences.edit().putInt("shark_db_version", dbVersion).apply();
		// SCHEMA_VERSION is a static field shared by all SharkDaoMaster users; setting it here
		// keeps it equal to the stored version.
		SharkDaoMaster.SCHEMA_VERSION = dbVersion;
	}

	public int getLatestVersion() {
		if (ASMUtils.getInterface("f3162d65ebd7b280fef506d091a7bdfe", 1) != null) {
			return (int) ASMUtils.getInterface("f3162d65ebd7b280fef506d091a7bdfe", 1).accessFunc(1, new Object[0], this);
		}
		return dbVersion;
	}

    /**
     * shark db version config
     */
    @SuppressLint("infer")
    public static DBVersionConfig getVersionConfig() {
		if (ASMUtils.getInterface("f3162d65ebd7b280fef506d091a7bdfe", 3) != null) {
			return (DBVersionConfig) ASMUtils.getInterface("f3162d65ebd7b280fef506d091a7bdfe", 3).accessFunc(3, new Object[0], null);
		}
        InputStream inputStream = null;
        BufferedReader reader = null;
        // Any IOException, such as a missing asset, is swallowed, and the method falls through to
        // a new DBVersionConfig whose latest version is 0.
        try {
            inputStream = Shark.getContext().getAssets().open(getDBConfigFileName());
            reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            return LocalizationJsonUtil.fromJson(reader, DBVersionConfig.class);
        } catch (IOException e) {

        } finally {
            // Both objects are closed; the reader wraps the same stream, and any exception from
            // either close is ignored.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {

            }
        }
        //no db_config.json asset
        return new DBVersionConfig();
    }

    private static String getDBConfigFileName() {
		if (ASMUtils.getInterface("f3162d65ebd7b280fef506d091a7bdfe", 2) != null) {
			return (String) ASMUtils.getInterface("f3162d65ebd7b280fef506d091a7bdfe", 2).accessFunc(2, new Object[0], null);
		}
        // The environment suffix goes between the base name and the extension; for a suffix such
        // as "_uat" the asset is "storage/db_config_uat.json".
        return "storage/db_config" + Shark.getConfiguration().getNameSuffixForEnv() + ".json";
    }

}
