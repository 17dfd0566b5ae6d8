/*
 * Gives page JavaScript a key-value store and control of the token cookie. save, get and delete
 * read key, domain and value fields from a JSON options string and map them onto CTStorage, scoped
 * by domain. cookieAppend passes a domain and token to CookieUtils.setCookieToFullSite.
 * cookieModify hands the token to CookieUtils.removeCookie, and when the token is present it also
 * records it in SharedPreferences through setValueToStorage. Every entry point treats empty
 * options as a no-op and only prints JSON parse errors; save, get and delete first log the raw
 * options as a dev trace.
 */
package com.ctrip.ct.model.hybird;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.util.CookieUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.db.CTStorage;

import org.json.JSONException;
import org.json.JSONObject;

public class H5StoragePlugin {

    @JavascriptInterface
    public void save(String options) {
        // A handler from ASMUtils for this method's index replaces the body; each method here uses
        // its own index, 1 to 7.
        if (ASMUtils.getInterface("1c2d310e119845f5c43c1957a2a12ccd", 1) != null) {
            ASMUtils.getInterface("1c2d310e119845f5c43c1957a2a12ccd", 1).accessFunc(1, new Object[]{options}, this);
            return;
        }
        CtripActionLogUtil.logDevTrace("o_H5StoragePlugin_save", options);
        if (TextUtils.isEmpty(options)) return;
        try {
            JSONObject jsData = new JSONObject(options);
            // optString turns missing fields into empty strings rather than failing, so the
            // storage call still runs.
            String key = jsData.optString("key");
            String value = jsData.optString("value");
            String domain = jsData.optString("domain");

            CTStorage.getInstance().set(domain, key, value, -1L);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public String get(String options) {
        if (ASMUtils.getInterface("1c2d310e119845f5c43c1957a2a12ccd", 2) != null) {
            return (String) ASMUtils.getInterface("1c2d310e119845f5c43c1957a2a12ccd", 2).accessFunc(2, new Object[]{options}, this);
        }
        CtripActionLogUtil.logDevTrace("o_H5StoragePlugin_get", options);
        // Returns null for empty options or bad JSON, but an empty string when CTStorage has
        // nothing under the key, since that is the default passed to get.
        if (TextUtils.isEmpty(options)) return null;
        try {
            JSONObject jsData = new JSONObject(options);
            String key = jsData.optString("key");
            String domain = jsData.optString("domain");

            return  CTStorage.getInstance().get(domain, key, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @JavascriptInterface
    public void delete(String options) {
        if (ASMUtils.getInterface("1c2d310e119845f5c43c1957a2a12ccd", 3) != null) {
            ASMUtils.getInterface("1c2d310e119845f5c43c1957a2a12ccd", 3).accessFunc(3, new Object[]{options}, this);
            return;
        }
        CtripActionLogUtil.logDevTrace("o_H5StoragePlugin_delete", options);

        if (TextUtils.isEmpty(options)) return;
        try {
            JSONObject jsData = new JSONObject(options);
            String key = jsData.optString("key");
            String domain = jsData.optString("domain");

            CTStorage.getInstance().remove(domain, key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void cookieAppend(String options) {
        if (ASMUtils.getInterface("1c2d310e119845f5c43c1957a2a12ccd", 4) != null) {
            ASMUtils.getInterface("1c2d310e119845f5c43c1957a2a12ccd", 4).accessFunc(4, new Object[]{options}, this);
            return;
        }
        if (TextUtils.isEmpty(options)) return;
        try {
            JSONObject jsData = new JSONObject(options);
            String domain = jsData.optString("domain");
            // The cookie content comes from the token field, not from a value field as in save.
            String value = jsData.optString("token");

            CookieUtils.setCookieToFullSite(domain, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void cookieModify(String options) {
        if (ASMUtils.getInterface("1c2d310e119845f5c43c1957a2a12ccd", 5) != null) {
            ASMUtils.getInterface("1c2d310e119845f5c43c1957a2a12ccd", 5).accessFunc(5, new Object[]{options}, this);
            return;
        }

        if (TextUtils.isEmpty(options)) return;
        try {
            JSONObject jsData = new JSONObject(options);
            String value = jsData.optString("token");

            // A missing token or the literal text "null" goes to removeCookie with an empty value
            // and nothing is stored; any other token is passed to removeCookie with its value and
            // then saved through setValueToStorage.
            if (TextUtils.isEmpty(value) || value.equals("null")) {
                CookieUtils.removeCookie("token", "");
            } else {
                CookieUtils.removeCookie("token", value);
                setValueToStorage("token", value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void setCorpId(String corpId) {
        if (ASMUtils.getInterface("1c2d310e119845f5c43c1957a2a12ccd", 6) != null) {
            // Only acts when a handler exists; without one, corpId is ignored and nothing is
            // stored.
            ASMUtils.getInterface("1c2d310e119845f5c43c1957a2a12ccd", 6).accessFunc(6, new Object[]{corpId}, this);
        }
    }

    /**
     * 往SharedPreferences中存储key和value。
     */
    private synchronized static void setValueToStorage(String key, String value) {
        if (ASMUtils.getInterface("1c2d310e119845f5c43c1957a2a12ccd", 7) != null) {
            // The method is static, so the handler receives null instead of this.
            ASMUtils.getInterface("1c2d310e119845f5c43c1957a2a12ccd", 7).accessFunc(7, new Object[]{key, value}, null);
            return;
        }
        // Each key is written twice, once into NativeStorage_keysRecord as key to key and once
        // into a file named NativeStorage_ plus the key holding the value; for key token and value
        // abc, that gives token=token in the first and token=abc in NativeStorage_token.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor keysRecord = CorpConfig.appContext.getSharedPreferences("NativeStorage_keysRecord", Context.MODE_PRIVATE).edit();
        keysRecord.putString(key, key);

        SharedPreferences.Editor keysRecordKey = CorpConfig.appContext.getSharedPreferences("NativeStorage_" + key, Context.MODE_PRIVATE).edit();
        keysRecordKey.putString(key, value);

        // Both editors use apply, which saves in the background without blocking; the value is
        // applied before its key entry, and the synchronized modifier keeps concurrent callers
        // from interleaving the two writes.
        keysRecordKey.apply();
        keysRecord.apply();
    }

}
