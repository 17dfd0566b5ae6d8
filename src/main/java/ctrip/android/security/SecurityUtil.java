/*
 * Wraps the native library "scmain" to produce tokens and request signatures, guarding native
 * calls with counters kept in SecurityPref. initContext must run first with an Application: it
 * stores the context and, under the class lock, runs native init and starts Instance only while
 * the persisted "crash" count is below MAX_CRASH. Guarded calls bump "start" before and "end"
 * after each native call, then clear "crash". Once "crash" reaches the limit they return "-1", or
 * the inherited enGetToken2 for token2. The WithJson variants flatten a JSON body into sorted
 * key=value pairs and sign that string.
 */
package ctrip.android.security;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.sephone.api.Instance;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Set;

import okio.ee;

import org.json.JSONException;

public class SecurityUtil extends ee {

    /**
     * Crash counts 0, 1 and 2 allow the native path; 3 or more skip it.
     */
    public final static int MAX_CRASH = 3;
    /**
     * Set only after native init and startSophon return, so a blocked init leaves it false and a
     * later initContext re-checks the counter.
     */
    private boolean hasInit = false;
    private Context context;
    /**
     * Assigned only in init, so the counter-reading bn methods need initContext to have run.
     */
    private SecurityPref pref;

    // instance
    private static volatile SecurityUtil singleton;

    // prevent create instance
    private SecurityUtil() {
    }

    public static SecurityUtil getInstance() {

        if (ASMUtils.getInterface("2f946d4852ee712535fa9bf9866504a7", 1) != null) {
            return (SecurityUtil) ASMUtils.getInterface("2f946d4852ee712535fa9bf9866504a7", 1).accessFunc(1, new Object[0], null);
        }

        if (singleton == null) {
            synchronized (SecurityUtil.class) {
                if (singleton == null) {
                    singleton = new SecurityUtil();
                }
            }
        }
        return singleton;
    }

    /**
     * Precondition: context was stored by initContext. The inner init(context, type) call is the
     * native overload.
     */
    private void init(int type) {

        if (ASMUtils.getInterface("2f946d4852ee712535fa9bf9866504a7", 4) != null) {
            ASMUtils.getInterface("2f946d4852ee712535fa9bf9866504a7", 4).accessFunc(4, new Object[]{type}, this);
            return;
        }

        if (context == null) {
            throw new IllegalArgumentException("you must set context first");
        }

        synchronized (SecurityUtil.class) {

            if (hasInit) {
                return;
            }

            pref = SecurityPref.getInstance(context);
            // "start" is counted before the native work and "end" after it, so a process that dies
            // inside the call leaves "start" one above "end".
            if (pref.readEventNoClear("crash") < MAX_CRASH) {
                pref.writeEvent("start");
                init(context, type);
                startSophon();
                hasInit = true;
                pref.writeEvent("end");
            }
        }
    }

    /**
     * Flattens a JSON object into dotted keys. For example, {"a":{"b":-1.5},"c":true,"d":[1]}
     * yields a.b=1 and c=1, while arrays such as d are skipped.
     */
    private static void setValueMap(String valueText, String KeyText, HashMap<String, String> Map) {

        if (ASMUtils.getInterface("2f946d4852ee712535fa9bf9866504a7", 13) != null) {
            ASMUtils.getInterface("2f946d4852ee712535fa9bf9866504a7", 13).accessFunc(13, new Object[]{valueText, KeyText, Map}, null);
            return;
        }

        if (TextUtils.isEmpty(valueText)) {
            return;
        }

        valueText = valueText.trim();

        // Text not wrapped in braces, such as a top-level array, adds nothing.
        if (valueText.startsWith("{") && valueText.endsWith("}")) {

            JSONObject jsonObject = JSON.parseObject(valueText);

            if (jsonObject != null && jsonObject.size() > 0) {
                for (String key : jsonObject.keySet()) {


                    Object value = jsonObject.get(key);

                    if (value instanceof JSONArray) {
                        continue;
                    }

                    String jsonValue;
                    String currentKey = key;
                    // The top level passes an empty prefix, so its keys stay bare while nested
                    // keys are joined with dots.
                    if (!"".equals(KeyText)) {
                        currentKey = KeyText + "." + currentKey;
                    }

                    if (value != null && !TextUtils.isEmpty(value.toString())) {
                        jsonValue = value.toString();
                        if (value instanceof BigDecimal || value instanceof Integer) {
                            // Only BigDecimal and Integer are cut to their integer part with every
                            // minus sign removed: -3.7 becomes "3".
                            jsonValue = jsonValue.split("\\.")[0].replace("-", "");
                        } else if (value instanceof Boolean) {
                            boolean bool1 = ((Boolean) value).booleanValue();
                            jsonValue = bool1 ? "1" : "0";
                        }

                        // Nested objects recurse with the dotted prefix instead of storing their
                        // text.
                        if (value instanceof JSONObject) {
                            setValueMap(jsonValue, currentKey, Map);
                        } else {
                            Map.put(currentKey, jsonValue);
                        }
                    } else {
                        // Null or empty values are kept as "", so the key still appears in the
                        // signed string.
                        Map.put(currentKey, "");
                    }
                }
            }
        }
    }

    /**
     * get token unless too many crashes were recorded
     */
    public String bnGetToken() {

        if (ASMUtils.getInterface("2f946d4852ee712535fa9bf9866504a7", 7) != null) {
            return (String) ASMUtils.getInterface("2f946d4852ee712535fa9bf9866504a7", 7).accessFunc(7, new Object[0], this);
        }

        synchronized (SecurityUtil.class) {
            // Returns "-1" without touching native code once the crash limit is reached.
            if (pref.readEventNoClear("crash") < MAX_CRASH) {
                pref.writeEvent("start");
                String ret = getToken();
                pref.writeEvent("end");
                // After a call that returns normally, the crash counter is reset to zero.
                pref.readEvent("crash");
                return ret;
            }
            return "-1";
        }
    }

    /**
     * get token2, falling back to enGetToken2 after too many crashes
     */
    public String bnGetToken2() {

        if (ASMUtils.getInterface("2f946d4852ee712535fa9bf9866504a7", 8) != null) {
            return (String) ASMUtils.getInterface("2f946d4852ee712535fa9bf9866504a7", 8).accessFunc(8, new Object[0], this);
        }

        synchronized (SecurityUtil.class) {
            if (pref.readEventNoClear("crash") < MAX_CRASH) {
                pref.writeEvent("start");
                String ret = getToken2();
                pref.writeEvent("end");
                pref.readEvent("crash");
                return ret;
            }
            // Fallback path when the crash limit blocks the native call.
            return enGetToken2();
        }

    }

    public String bnGetAuar(String url) {

        if (ASMUtils.getInterface("2f946d4852ee712535fa9bf9866504a7", 12) != null) {
            return (String) ASMUtils.getInterface("2f946d4852ee712535fa9bf9866504a7", 12).accessFunc(12, new Object[]{url}, this);
        }

        // The URL is lowercased before the native call, and a null URL throws. This path has no
        // crash guard or lock.
        return getAuar(url.toLowerCase());
    }

    /**
     * simple sign
     */
    public String bnSimpleSign(byte[] vs, String token) {
        if (ASMUtils.getInterface("2f946d4852ee712535fa9bf9866504a7", 6) != null) {
            return (String) ASMUtils.getInterface("2f946d4852ee712535fa9bf9866504a7", 6).accessFunc(6, new Object[]{vs, token}, this);
        }

        // Locks on the instance rather than the class, so it does not serialize with the guarded
        // calls, and it has no crash check.
        synchronized (this) {
            return simpleSign(vs, token);
        }
    }

    /**
     * strong sign unless too many crashes were recorded
     */
    public String bnStrongSign(byte[] vs, String token) {

        if (ASMUtils.getInterface("2f946d4852ee712535fa9bf9866504a7", 9) != null) {
            return (String) ASMUtils.getInterface("2f946d4852ee712535fa9bf9866504a7", 9).accessFunc(9, new Object[]{vs, token}, this);
        }

        synchronized (SecurityUtil.class) {

            if (pref.readEventNoClear("crash") < MAX_CRASH) {
                pref.writeEvent("start");
                String ret = strongSign(vs, token);
                pref.writeEvent("end");
                pref.readEvent("crash");
                return ret;
            }

            return "-1";
        }
    }

    /**
     * simple sign over the sorted key=value pairs of a json body
     */
    public String bnSimpleSignWithJson(String jsonBody, Set<String> excludeKey, String body) {

        if (ASMUtils.getInterface("2f946d4852ee712535fa9bf9866504a7", 10) != null) {
            return (String) ASMUtils.getInterface("2f946d4852ee712535fa9bf9866504a7", 10).accessFunc(10, new Object[]{jsonBody, excludeKey, body}, this);
        }

        // "-2" marks a null or empty body, distinct from the "-1" crash result.
        if (jsonBody == null || jsonBody.length() == 0) {
            return "-2";
        }

        HashMap<String, String> map = new HashMap<>();
        setValueMap(jsonBody, "", map);

        String[] keyArr;
        Set<String> keySet;
        // When excludeKey is non-empty, its entries, not the map's keys, become the signed keys.
        // Keys absent from the map give "key=", so {"b","a"} over a map {a:1,c:2} signs "a=1&b=".
        if (excludeKey == null || excludeKey.size() == 0) {
            keySet = map.keySet();
        } else {
            keySet = excludeKey;
        }
        keyArr = keySet.toArray(new String[0]);
        // Sorting uses String.compareTo, so uppercase sorts before lowercase: "B" precedes "a".
        java.util.Arrays.sort(keyArr);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keyArr.length; i++) {
            String value = "";
            if (map.get(keyArr[i]) != null) {
                value = map.get(keyArr[i]);
            }
            sb.append(keyArr[i]);
            sb.append("=");
            sb.append(value);
            sb.append("&");
        }

        // Drops the trailing "&"; with no keys the builder is empty and bytes of an empty string
        // are signed.
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }

        // The body argument is passed as the token, and the payload bytes use the platform default
        // charset.
        return bnSimpleSign(sb.toString().getBytes(), body);

    }

    /**
     * strong sign over the sorted key=value pairs of a json body
     */

    public String bnStrongSignWithJson(String jsonBody, Set<String> excludeKey, String body) {

        if (ASMUtils.getInterface("2f946d4852ee712535fa9bf9866504a7", 11) != null) {
            return (String) ASMUtils.getInterface("2f946d4852ee712535fa9bf9866504a7", 11).accessFunc(11, new Object[]{jsonBody, excludeKey, body}, this);
        }

        // Same flattening as bnSimpleSignWithJson, but signing goes through the crash guard, so it
        // can also return "-1".
        if (jsonBody == null || jsonBody.length() == 0) {
            return "-2";
        }

        HashMap<String, String> map = new HashMap<>();
        setValueMap(jsonBody, "", map);

        String[] keyArr;
        Set<String> keySet;
        if (excludeKey == null || excludeKey.size() == 0) {
            keySet = map.keySet();
        } else {
            keySet = excludeKey;
        }
        keyArr = keySet.toArray(new String[0]);
        java.util.Arrays.sort(keyArr);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keyArr.length; i++) {
            String value = "";
            if (map.get(keyArr[i]) != null) {
                value = map.get(keyArr[i]);
            }
            sb.append(keyArr[i]);
            sb.append("=");
            sb.append(value);
            sb.append("&");
        }

        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return bnStrongSign(sb.toString().getBytes(), body);

    }

    /**
     * Called only from init, under the class lock and after native init.
     */
    private void startSophon() {

        if (ASMUtils.getInterface("2f946d4852ee712535fa9bf9866504a7", 5) != null) {
            ASMUtils.getInterface("2f946d4852ee712535fa9bf9866504a7", 5).accessFunc(5, new Object[0], this);
            return;
        }

        try {
            org.json.JSONObject config = new org.json.JSONObject();
            config.put("enable", "1");
            // The cast relies on initContext having accepted only an Application. A JSONException
            // from put is printed, and Instance is then not initialized.
            Instance.getInstance().init("ctrip", (Application) context, config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * getter
     */
    public Context getContext() {

        if (ASMUtils.getInterface("2f946d4852ee712535fa9bf9866504a7", 2) != null) {
            return (Context) ASMUtils.getInterface("2f946d4852ee712535fa9bf9866504a7", 2).accessFunc(2, new Object[0], this);
        }

        return context;
    }

    /**
     * A second call replaces the stored context, but init returns early once hasInit is true.
     */
    public void initContext(Context context, int type) {

        if (ASMUtils.getInterface("2f946d4852ee712535fa9bf9866504a7", 3) != null) {
            ASMUtils.getInterface("2f946d4852ee712535fa9bf9866504a7", 3).accessFunc(3, new Object[]{context, type}, this);
            return;
        }

        if (context instanceof Application) {
            this.context = context;
            init(type);
        } else {
            throw new IllegalArgumentException("context must be Application");
        }

    }

    static {
        // Loads when the class is first used; every native method below depends on it.
        System.loadLibrary("scmain");
    }

    /**
     * native method
     */
    private native void init(Context context, int type);     // init

    private native String getToken();    // get token

    private native String getToken2();    // get token

    private native String simpleSign(byte[] vs, String token);

    private native String strongSign(byte[] vs, String token);

    /**
     * Public because SecurityPref uses it to name its preferences file.
     */
    public native String getNameByPid(int pid);

    private native String getAuar(String url);
}
