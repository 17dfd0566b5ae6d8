/*
 * Connects messages from web content to native storage on Android. Each handler factory returns a
 * MessageHandler whose execute reads interactionData, does its work and reports a
 * ResponseStatusCode through finishHandler. Three stores are used: the static in-memory sessions
 * map, site cookies through CookieUtils, and SharedPreferences files. In those files each key gets
 * its own file named NativeStorage_ plus the key, and the file NativeStorage_keysRecord lists
 * every key written. The storage_* handlers and setValueToStorage/getValueFromStorage use the same
 * file layout, so a value written by one side can be read by the other. Every method and handler
 * first asks ASMUtils.getInterface for a replacement and, when one is returned, returns its
 * accessFunc result instead of running the body below.
 */
package com.ctrip.ct.model.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.leoma.MessageHandler;
import com.ctrip.ct.leoma.ResponseStatusCode;
import com.ctrip.ct.util.CookieUtils;
import com.ctrip.ct.util.SharedPrefUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeStorage {
    /**
     * Key in sessions for the Boolean flag read by getSwitchTag; nothing in this class writes it,
     * so it is set only when a session_set payload contains this key.
     */
    private static final String SWITCH_WEBVIEW_LOADING_TAG = "switch_webcontent_loading";
    /**
     * Process-wide in-memory store shared by the session_* handlers and getSwitchTag;
     * ConcurrentHashMap lets handlers on different threads read and write it without extra
     * locking, and its contents live only as long as the process.
     */
    public static Map<String, Object> sessions = new ConcurrentHashMap();

    /**
     * Sets each top-level entry of the payload as a cookie across the site; for example, data
     * {"a":"1","b":2} gives cookies a=1 and b=2, with optString turning non-string values into
     * text.
     */
    public static MessageHandler cookie_append() {
        return (ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 8) != null) ? (MessageHandler) ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 8).accessFunc(8, new Object[0], null) : new MessageHandler() {

            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("c4627ca7bc0a664fcc81cd66c78b1f7f", 1) != null) {
                    return (Object) ASMUtils.getInterface("c4627ca7bc0a664fcc81cd66c78b1f7f", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();

                // The payload is serialized to a JSON string and parsed again, so an empty
                // serialization is rejected as Illegal before any parsing.
                String jsonStr = JsonUtils.toJson(interactionData.getData());

                if (TextUtils.isEmpty(jsonStr)) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }

                try {
                    JSONObject cookies = new JSONObject(jsonStr);
                    for (Iterator iterator = cookies.keys(); iterator.hasNext(); ) {
                        String key = (String) iterator.next();
                        CookieUtils.setCookieToFullSite(key, cookies.optString(key));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return finishHandler(ResponseStatusCode.Error, null);
                }

                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /**
     * Acts only on the token entry of the payload; other keys are logged by name and otherwise
     * ignored, yet the call still reports Success.
     */
    public static MessageHandler cookie_modify() {

        return (ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 7) != null) ? (MessageHandler) ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 7).accessFunc(7, new Object[0], null) : new MessageHandler() {

            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("8817379b4fb2889386f01548595a3e4c", 1) != null) {
                    return (Object) ASMUtils.getInterface("8817379b4fb2889386f01548595a3e4c", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                if (interactionData.getData() == null) {
                    return finishHandler(ResponseStatusCode.Illegal, null);
                }

                try {
                    JSONObject cookies = new JSONObject(interactionData.getData().toString());
                    // Only the cookie names are logged, never their values
                    CorpLog.d("modify", String.valueOf(cookies.names()));
                    if (cookies.has("token")) {
                        String tokenValue = cookies.optString("token");
                        // An empty token or the literal text null calls removeCookie with an empty
                        // value and leaves storage untouched. Any other value is passed to
                        // removeCookie and also saved under the key token through
                        // setValueToStorage, so storage_get or getValueFromStorage with key token
                        // returns it afterwards.
                        if (TextUtils.isEmpty(tokenValue) || tokenValue.equals("null")) {
                            CookieUtils.removeCookie("token", "");
                        } else {
                            CookieUtils.removeCookie("token", tokenValue);
                            NativeStorage.setValueToStorage("token", tokenValue);
                        }
                        return finishHandler(ResponseStatusCode.Success, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return finishHandler(ResponseStatusCode.Error, null);
                }
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /**
     * When the entry is absent, unboxing the null result throws inside the try, and the catch
     * turns that into false; a value that is not a Boolean fails the cast and also gives false.
     */
    public static boolean getSwitchTag() {
        if (ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 9) != null) {
            return (Boolean) ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 9).accessFunc(9, new Object[0], null);
        }
        try {
            return (Boolean) sessions.get(SWITCH_WEBVIEW_LOADING_TAG);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads what setValueToStorage or storage_set wrote for key from that key's own file; an empty
     * or null key gives null, while a key that was never written gives the empty string.
     */
    public static String getValueFromStorage(String key) {
        if (ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 11) != null) {
            return (String) ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 11).accessFunc(11, new Object[]{key}, null);
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // CorpConfig.appContext must already be set, since every file access in this class goes
        // through it.
        SharedPreferences storage = CorpConfig.appContext.getSharedPreferences("NativeStorage_" + key, Context.MODE_PRIVATE);
        return storage.getString(key, "");
    }

    public static MessageHandler native_value_set() {
        return (ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 12) != null) ? (MessageHandler) ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 12).accessFunc(12, new Object[0], null) : new MessageHandler() {

            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("9f8e45799d3fe1fa3f4df13012fe13d2", 1) != null) {
                    return (Object) ASMUtils.getInterface("9f8e45799d3fe1fa3f4df13012fe13d2", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /**
     * Removes the listed session keys, or every session entry when the payload is null or an empty
     * list; listed keys that are not present are skipped.
     */
    public static MessageHandler session_delete() {
        return (ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 1) != null) ? (MessageHandler) ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 1).accessFunc(1, new Object[0], null) : new MessageHandler() {

            @Override
            public String execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("c33b59b951e07c4fa50813b4054f99c1", 1) != null) {
                    return (String) ASMUtils.getInterface("c33b59b951e07c4fa50813b4054f99c1", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                // The payload is cast to a list of key strings.
                ArrayList<String> keys = (ArrayList<String>) interactionData.getData();
                if (keys != null && keys.size() != 0) {
                    for (String key : keys) {
                        if (sessions.containsKey(key)) {
                            sessions.remove(key);
                        }
                    }

                } else {
                    sessions.clear();
                }

                // The status is reported by the finishHandler call; execute itself returns null
                // here, as storage_delete and storage_set also do.
                finishHandler(ResponseStatusCode.Success, null);
                return null;
            }
        };
    }

    /**
     * Looks up one session value by the string payload; a null, empty or unknown key gives Success
     * with a null result rather than an error.
     */
    public static MessageHandler session_get() {
        return (ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 3) != null) ? (MessageHandler) ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 3).accessFunc(3, new Object[0], null) : new MessageHandler() {

            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("cbd3857f2b596d3e74437ac1958e9ac1", 1) != null) {
                    return (Object) ASMUtils.getInterface("cbd3857f2b596d3e74437ac1958e9ac1", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                String key = (String) interactionData.getData();
                Object res = null;
                if (!TextUtils.isEmpty(key)) {
                    if (sessions.containsKey(key)) {
                        res = sessions.get(key);
                    }
                }
                // JSONObject and JSONArray values, which session_set stores for nested payload
                // entries, are sent back as JSON text, and other values go out as stored. For
                // example, after session_set {"u":{"id":1}}, session_get "u" returns the text
                // {"id":1}.
                return finishHandler(ResponseStatusCode.Success, res instanceof JSONObject || res instanceof JSONArray ? res.toString() : res);
            }
        };
    }

    /**
     * Merges the payload's top-level entries into sessions: keys already present are overwritten
     * and all other entries are kept.
     */
    public static MessageHandler session_set() {
        return (ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 2) != null) ? (MessageHandler) ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 2).accessFunc(2, new Object[0], null) : new MessageHandler() {

            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("dae52fdaa8fe7428611111995f9d465c", 1) != null) {
                    return (Object) ASMUtils.getInterface("dae52fdaa8fe7428611111995f9d465c", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                try {
                    Object dataObject = interactionData.getData();
                    if (dataObject == null) {
                        return finishHandler(ResponseStatusCode.Illegal, null);
                    }
                    // A String that JsonUtils.isJson accepts is parsed as it is; any other
                    // payload, including a string that is not JSON, is first serialized by
                    // JsonUtils.toJson.
                    String key = (dataObject instanceof String) && JsonUtils.isJson((String) dataObject) ? (String) dataObject : JsonUtils.toJson(interactionData.getData());

                    JSONObject keyValues = new JSONObject(key);
                    Iterator<String> iterator = keyValues.keys();

                    while (iterator.hasNext()) {
                        String keyName = iterator.next();
                        // keyValues.get keeps the JSON types, so nested objects and arrays stay
                        // JSONObject or JSONArray in the map; session_get depends on this to
                        // return them as text.
                        sessions.put(keyName, keyValues.get(keyName));
                    }

                    return finishHandler(ResponseStatusCode.Success, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    return finishHandler(ResponseStatusCode.Error, null);
                }
            }

        };
    }

    // 存储不加密
    public synchronized static void setValueToStorage(String key, String value) {
        // Saves value in the file NativeStorage_<key> and records the key in
        // NativeStorage_keysRecord so that a full wipe by storage_delete can find it. For example,
        // key token writes token=value to NativeStorage_token and token=token to the record. An
        // empty key is ignored, and the synchronized modifier serializes concurrent calls to this
        // method.
        if (ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 10) != null) {
            ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 10).accessFunc(10, new Object[]{key, value}, null);
        } else {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            SharedPreferences storageKey = CorpConfig.appContext.getSharedPreferences("NativeStorage_keysRecord", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorKeys = storageKey.edit();
            editorKeys.putString(key, key);

            SharedPreferences storage = CorpConfig.appContext.getSharedPreferences("NativeStorage_" + key, Context.MODE_PRIVATE);
            SharedPreferences.Editor editorDatas = storage.edit();
            editorDatas.putString(key, value);
            // The data file is applied before the key record; apply makes each change visible at
            // once to later reads in this process, while the disk write happens in the background.
            editorDatas.apply();
            editorKeys.apply();
        }
    }


    /**
     * With a non-empty key list, each named key's file is cleared and its entry is removed from
     * the key record. With a null or empty list, every key in the record has its file cleared and
     * the record is emptied.
     */
    public static MessageHandler storage_delete() {
        return (ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 4) != null) ? (MessageHandler) ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 4).accessFunc(4, new Object[0], null) : new MessageHandler() {

            @Override
            public String execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("be0cdf8a41cc12428e020193cd809995", 1) != null) {
                    return (String) ASMUtils.getInterface("be0cdf8a41cc12428e020193cd809995", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                synchronized (this) {
                    ArrayList<String> keys = (ArrayList<String>) interactionData.getData();
                    SharedPreferences storageKey = CorpConfig.appContext.getSharedPreferences("NativeStorage_keysRecord", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorKeys = storageKey.edit();

                    if (keys != null && keys.size() != 0) {
                        for (String key : keys) {
                            editorKeys.remove(key);
                            SharedPreferences storage = CorpConfig.appContext.getSharedPreferences("NativeStorage_" + key, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editorDatas = storage.edit();
                            editorDatas.clear().apply();

                        }
                    } else {
                        // The full wipe finds only the keys listed in the record, so it clears
                        // only files that one of the writers here has recorded.
                        Map<String, ?> keysMap = storageKey.getAll();
                        for (String key : keysMap.keySet()) {
                            SharedPreferences storage = CorpConfig.appContext.getSharedPreferences("NativeStorage_" + key, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editorDatas = storage.edit();
                            editorDatas.clear().apply();
                            // Clearing the record inside the loop means it is cleared only when at
                            // least one key is recorded, which is the only case where there is
                            // anything to clear.
                            editorKeys.clear();
                        }
                    }
                    // Changes to the key record, whether removals or the clear, take effect only
                    // with this apply, after every data file has been cleared.
                    editorKeys.apply();
                    finishHandler(ResponseStatusCode.Success, null);
                    return null;
                }
            }
        };
    }

    /**
     * Returns the stored string for the key given as the payload; the key language is handled
     * separately.
     */
    public static MessageHandler storage_get() {
        return (ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 6) != null) ? (MessageHandler) ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 6).accessFunc(6, new Object[0], null) : new MessageHandler() {

            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("244301d7b8771462d40fa2124fc54cc4", 1) != null) {
                    return (Object) ASMUtils.getInterface("244301d7b8771462d40fa2124fc54cc4", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                synchronized (this) {
                    if (interactionData.getData() == null) {
                        return finishHandler(ResponseStatusCode.Illegal, null);
                    }
                    // The key language is not read from the NativeStorage files but from the
                    // app_language and sys_language settings in SharedPrefUtils.
                    if (interactionData.getData().equals("language")) {
                        String app = SharedPrefUtils.getString("app_language", null);

                        String sys = SharedPrefUtils.getString("sys_language", null);
                        String  result;
                        // Prefer the app language, fall back to the system language
                        if(app != null && sys != null){
                            result = app;
                        }else {
                              // The app language wins whenever it is set; for example, app null
                              // with sys "en" gives "en", and both null gives a null result.
                              result = app == null ? sys : app;
                        }
                        return finishHandler(ResponseStatusCode.Success, result);
                    }
                    // Any other payload is cast to a String key; a key that was never stored gives
                    // Success with the empty string, the same as getValueFromStorage.
                    String key = (String) interactionData.getData();
                    SharedPreferences storage = CorpConfig.appContext.getSharedPreferences("NativeStorage_" + key, Context.MODE_PRIVATE);
                    String value = storage.getString(key, "");
                    return finishHandler(ResponseStatusCode.Success, value);
                }
            }
        };
    }

    /**
     * Writes each top-level entry of the payload to its own file, as setValueToStorage does for
     * one key, and records every name in the key record. For example, {"city":"SH","n":5} writes
     * city="SH" to NativeStorage_city and n="5" to NativeStorage_n.
     */
    public static MessageHandler storage_set() {
        return (ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 5) != null) ? (MessageHandler) ASMUtils.getInterface("262b500be642f82157d857bf69f067f7", 5).accessFunc(5, new Object[0], null) : new MessageHandler() {

            @Override
            public String execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("cc9feefd3e77f57d6f89cd52ae843966", 1) != null) {
                    return (String) ASMUtils.getInterface("cc9feefd3e77f57d6f89cd52ae843966", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                synchronized (this) {
                    // A JSONObject payload is used through its text form; other payloads are
                    // serialized by JsonUtils.toJson, and an empty result gives Illegal.
                    String key = interactionData.getData() instanceof JSONObject ? interactionData.getData().toString() : JsonUtils.toJson(interactionData.getData());
                    if (!TextUtils.isEmpty(key)) {
                        try {
                            JSONObject item = new JSONObject(key);
                            Iterator<String> iterator = item.keys();
                            SharedPreferences storageKey = CorpConfig.appContext.getSharedPreferences("NativeStorage_keysRecord", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editorKeys = storageKey.edit();

                            while (iterator.hasNext()) {
                                String keyName = iterator.next();
                                editorKeys.putString(keyName, keyName);

                                SharedPreferences storage = CorpConfig.appContext.getSharedPreferences("NativeStorage_" + keyName, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editorDatas = storage.edit();
                                // optString stores every value as text, so numbers, booleans and
                                // nested objects come back from storage_get as strings.
                                editorDatas.putString(keyName, item.optString(keyName, ""));
                                editorDatas.apply();
                            }
                            // The key record is applied once, after every data file has been
                            // written.
                            editorKeys.apply();
                            finishHandler(ResponseStatusCode.Success, null);
                            return null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            finishHandler(ResponseStatusCode.Error, null);
                            return null;
                        }
                    } else {
                        finishHandler(ResponseStatusCode.Illegal, null);
                        return null;
                    }
                }
            }
        };
    }
}
