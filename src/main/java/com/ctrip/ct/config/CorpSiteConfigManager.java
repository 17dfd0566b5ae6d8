/*
 * Keeps the corporate site configuration, a JSON object keyed by URL, in one shared instance
 * backed by a private SharedPreferences file. Reads pass through two lazy caches: the raw string
 * in CORPSITES, read from preferences on first use, and the JSONObject parsed from it.
 * putSiteConfigToSp swaps the string and drops the parsed object at once, then writes to
 * preferences on a background thread. clearSiteConfigCache only wipes the stored value, not the
 * in-memory caches. Every method first asks ASMUtils for a handler under a fixed key and its own
 * index; if one exists, its result is used and the body is skipped.
 */
package com.ctrip.ct.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.util.SharedPrefUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CorpSiteConfigManager {
    private final String TAG = getClass().getSimpleName();
    private static volatile CorpSiteConfigManager instance;
    /**
     * Null means preferences have not been read yet. After the first read it holds "" when nothing
     * is stored, so later calls do not read preferences again.
     */
    private String CORPSITES = null;
    /**
     * Stays null while the string is empty or fails to parse, so each getCorpSiteConfig call tries
     * the parse again.
     */
    private JSONObject corpSiteJSONObject = null;
    private static final String PREF_CACHED_CORPSITES_INFO = "PREF_CACHED_CORPSITES_INFO";

    /**
     * Writes null under the key but leaves CORPSITES and corpSiteJSONObject as they are, so this
     * process keeps returning the old config until putSiteConfigToSp replaces it.
     */
    private void clearCorpSitesPref() {
        if (ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 8) != null) {
            ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 8).accessFunc(8, new Object[0], this);

        } else {
            SharedPrefUtils.putString(getCachedCorpSitesPref(), PREF_CACHED_CORPSITES_INFO, null);
        }
    }

    /**
     * Runs on a background thread. After storing, a non-empty value is parsed eagerly, because
     * putSiteConfigToSp cleared the parsed object; the parse reads CORPSITES, which already holds
     * this same string.
     */
    private void cacheCorpSites(String corpSiteJson) {
        if (ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 9) != null) {
            ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 9).accessFunc(9, new Object[]{corpSiteJson}, this);

        } else {
            SharedPrefUtils.putString(getCachedCorpSitesPref(), PREF_CACHED_CORPSITES_INFO, corpSiteJson);
            if (!TextUtils.isEmpty(corpSiteJson)) {
                getCorpSiteConfig();
            }
        }
    }

    private SharedPreferences getCachedCorpSitesPref() {
        if (ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 7) != null) {
            return (SharedPreferences) ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 7).accessFunc(7, new Object[0], this);
        }
        // The file name and the key are the same constant. CorpConfig.appContext must be set
        // before the first read or write.
        return CorpConfig.appContext.getSharedPreferences(PREF_CACHED_CORPSITES_INFO, Context.MODE_PRIVATE);
    }

    public static CorpSiteConfigManager getInstance() {
        Class lockClass = CorpSiteConfigManager.class;
        synchronized (CorpSiteConfigManager.class) {
            if (ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 1) != null) {
                return (CorpSiteConfigManager) ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 1).accessFunc(1, new Object[0], (Object) null);
            }

            if (instance == null) {
                synchronized (lockClass) {
                    if (instance == null) {
                        instance = new CorpSiteConfigManager();
                    }
                }
            }

            return instance;
        }
    }


    public void clearSiteConfigCache() {
        if (ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 6) != null) {
            ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 6).accessFunc(6, new Object[0], this);

        } else {
            ThreadUtils.runOnBackgroundThread(this::clearCorpSitesPref);
        }
    }

    public JSONObject getCorpSiteConfig() {
        if (ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 2) != null) {
            return (JSONObject) ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 2).accessFunc(2, new Object[0], this);
        }
        // Double-checked under the class lock that putSiteConfigToSp also takes, so a parse cannot
        // interleave with a replacement. A JSONException is logged and null is returned.
        if (corpSiteJSONObject == null) {
            synchronized (CorpSiteConfigManager.class) {
                if (corpSiteJSONObject == null) {
                    try {
                        String corpSiteString = getSiteConfigFromSP();
                        if (!TextUtils.isEmpty(corpSiteString)) {
                            corpSiteJSONObject = new JSONObject(corpSiteString);
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "parse corpsites error: " + e.getMessage());
                    }
                }
            }
        }

        return corpSiteJSONObject;
    }

    public JSONObject getSiteByUrl(String url) {
        if (ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 3) != null) {
            return (JSONObject) ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 3).accessFunc(3, new Object[]{url}, this);
        }

        // The url must equal a top-level key exactly. Null comes back for an empty url, for no
        // config, for a missing key, or for a value that is not a JSON object.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        JSONObject corpSiteConfig = getCorpSiteConfig();
        if (corpSiteConfig == null) {
            return null;
        }
        if (!corpSiteConfig.has(url)) {
            return null;
        }
        try {
            return corpSiteConfig.getJSONObject(url);
        } catch (JSONException e) {
            Log.e(TAG, "get site by url " + url + " error: " + e.getMessage());
            return null;
        }
    }

    public String getSiteConfigFromSP() {
        if (ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 4) != null) {
            return (String) ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 4).accessFunc(4, new Object[0], this);
        }

        if (CORPSITES == null) {
            synchronized (CorpSiteConfigManager.class) {
                if (CORPSITES == null) {
                    CORPSITES = getCachedCorpSitesPref().getString(PREF_CACHED_CORPSITES_INFO, "");
                }
            }
        }
        return CORPSITES;
    }

    public void putSiteConfigToSp(String corpSites) {
        if (ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 5) != null) {
            ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 5).accessFunc(5, new Object[]{corpSites}, this);

        } else {
            synchronized (CorpSiteConfigManager.class) {
                // The string is set and the parsed object cleared under the lock before the
                // background write starts. A getCorpSiteConfig call made right after this
                // therefore parses the new string, even if the write has not finished.
                CORPSITES = corpSites;
                corpSiteJSONObject = null;
                ThreadUtils.runOnBackgroundThread(() -> cacheCorpSites(corpSites));
            }
        }
    }
}
