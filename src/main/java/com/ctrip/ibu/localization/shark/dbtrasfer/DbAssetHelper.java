package com.ctrip.ibu.localization.shark.dbtrasfer;

/**
 * Where the app's assets keep a bundled database (next to storage/db_config*.json).
 */
public class DbAssetHelper {
    public static String getDbAssetsPath(String dbName) {
        return "storage/" + dbName;
    }
}
