/*
 * Reads and writes the "ubt_settings" SharedPreferences file: static helpers reopen it from a
 * Context on every call, while instance methods use the copy opened once in the constructor. It
 * also fetches remote SDK configuration on a background thread: startLoadConfig starts run once,
 * which in the main process downloads either the MCD category config or the versioned remote
 * config, flattens the JSON into string pairs and commits them, then records the current
 * environment under "env". Later reads go through getStringProperty and its int and long variants,
 * which fall back to the default on missing, blank or unparseable values.
 */
package com.ctrip.ubt.mobile.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTInitiator;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.util.HttpDownUtil;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ConfigService implements Runnable {

    private static final String LOG_TAG = "UBTMobileAgent-" + ConfigService.class.getSimpleName();
    private SharedPreferences settings = null;
    private Thread loadConfigThread;
    /**
     * A Thread can be started only once, and isAlive turns false again after run ends, so this
     * flag is what stops a second start.
     */
    private boolean threadHasStart = false;

    /**
     * Overwritten by each load method; holds the endpoint of the last load.
     */
    private String config_update_url = "";

    /**
     * Above SDK 9 the file is opened in multi-process mode so writes from other processes are
     * reloaded; otherwise in private mode. With a null context settings stays null and every
     * instance method returns early or gives its default. The thread is built here but only
     * started by startLoadConfig.
     */
    public ConfigService(Context context, String process) {
        if (Build.VERSION.SDK_INT > 9) {
            if (context != null) {
                settings = context.getSharedPreferences("ubt_settings", Context.MODE_MULTI_PROCESS);
            }
        } else {
            if (context != null) {
                settings = context.getSharedPreferences("ubt_settings", Context.MODE_PRIVATE);
            }
        }
        loadConfigThread = new Thread(this, "LoadConfig-Thread");
        loadConfigThread.setPriority(Thread.MAX_PRIORITY);
    }

    /**
     * store all given entries in the ubt settings
     */
    public static void addInfoToSettings(Context context, Map<String, String> dic) {
        // a hotfix patch, when present, takes over the method
        IChangeDispatcher dispatcher = ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d", 2);
        if (dispatcher != null) {
            dispatcher.accessFunc(2, new Object[]{context, dic}, null);
            return;
        }
        // A null context or an empty map writes nothing.
        if (context == null || dic.isEmpty()) {
            return;
        }

        SharedPreferences settings;
        if (Build.VERSION.SDK_INT > 9) {
            settings = context.getSharedPreferences("ubt_settings", Context.MODE_MULTI_PROCESS);
        } else {
            settings = context.getSharedPreferences("ubt_settings", Context.MODE_PRIVATE);
        }

        if (settings != null) {
            SharedPreferences.Editor editor;
            editor = settings.edit();
            Set<Entry<String, String>> entries = dic.entrySet();
            for (Entry<String, String> entry : entries) {
                editor.putString(entry.getKey(), entry.getValue());
            }
            // commit writes synchronously, so the values are on disk before this method returns.
            editor.commit();
        }
    }

    /**
     * get settings for Android
     */
    public static String getSettings(Context context, String key, String defaultValue) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d", 3);
        if (dispatcher != null) {
            return (String) dispatcher.accessFunc(3, new Object[]{context, key, defaultValue}, null);
        }
        try {
            if (context == null || TextUtils.isEmpty(key)) {
                return defaultValue;
            }

            SharedPreferences settings;
            if (Build.VERSION.SDK_INT > 9) {
                settings = context.getSharedPreferences("ubt_settings", Context.MODE_MULTI_PROCESS);
            } else {
                settings = context.getSharedPreferences("ubt_settings", Context.MODE_PRIVATE);
            }

            if (settings != null) {
                String value = settings.getString(key, defaultValue);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * get settings for Android , long value
     */
    public static long getSettingsLongValue(Context context, String key, long defaultValue) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d", 4);
        if (dispatcher != null) {
            return (long) dispatcher.accessFunc(4, new Object[]{context, key, defaultValue}, null);
        }
        long ret = defaultValue;
        if (context == null || TextUtils.isEmpty(key)) {
            return ret;
        }

        SharedPreferences settings;
        if (Build.VERSION.SDK_INT > 9) {
            settings = context.getSharedPreferences("ubt_settings", Context.MODE_MULTI_PROCESS);
        } else {
            settings = context.getSharedPreferences("ubt_settings", Context.MODE_PRIVATE);
        }

        if (settings != null) {
            String value = settings.getString(key, String.valueOf(defaultValue));
            try {
                ret = Long.parseLong(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * update settings after changed
     */
    public static void updateSettings(Context context, String key, String value) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d", 1);
        if (dispatcher != null) {
            dispatcher.accessFunc(1, new Object[]{context, key, value}, null);
            return;
        }
        // An empty value is ignored, so this method cannot clear a key.
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }

        SharedPreferences settings;
        if (Build.VERSION.SDK_INT > 9) {
            settings = context.getSharedPreferences("ubt_settings", Context.MODE_MULTI_PROCESS);
        } else {
            settings = context.getSharedPreferences("ubt_settings", Context.MODE_PRIVATE);
        }

        if (settings != null) {
            SharedPreferences.Editor editor;
            editor = settings.edit();
            editor.putString(key, value);
            editor.commit();
        }

    }

    /**
     * Writes asynchronously through apply. A whitespace-only key is ignored, but an empty value is
     * written, unlike updateSettings.
     */
    public void apply(String key, String value) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d", 7);
        if (dispatcher != null) {
            dispatcher.accessFunc(7, new Object[]{key, value}, this);
            return;
        }
        if (key == null || key.trim().length() < 1 || value == null || settings == null) {
            return;
        }

        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Synchronous bulk write used by both load methods; keys absent from dic keep their stored
     * values.
     */
    public void commit(Map<String, String> dic) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d", 5);
        if (dispatcher != null) {
            dispatcher.accessFunc(5, new Object[]{dic}, this);
            return;
        }
        if (settings == null || dic == null || dic.isEmpty()) {
            return;
        }

        SharedPreferences.Editor editor = settings.edit();
        Set<Entry<String, String>> entries = dic.entrySet();
        for (Entry<String, String> entry : entries) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }

    /**
     * Expects an envelope whose ResponseStatus.Ack is "Success" and whose Result is itself a JSON
     * string, parsed a second time. Entries under "properties" are lifted to top-level keys, so
     * one with the same name as a top-level key overwrites or is overwritten depending on
     * iteration order. Null values become "". Example: Result {"rev":"5","properties":{"a":1}}
     * gives {rev:"5", a:"1"}. Returns null on an empty download, a missing or failed Ack or a
     * blank Result; parse errors propagate to the caller.
     */
    public Map<String, String> downConfig(String configURL) throws Throwable {

        IChangeDispatcher dispatcher = ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d", 15);
        if (dispatcher != null) {
            return (Map<String, String>) dispatcher.accessFunc(15, new Object[]{configURL}, this);
        }
        String jsonStr = HttpDownUtil.downloadConfig(configURL);
        if (jsonStr == null || jsonStr.trim().length() < 1) {
            LogCatUtil.w(LOG_TAG, String.format("http download config from %s return empty.", configURL));
            return null;
        }

        JSONObject obj = JSON.parseObject(jsonStr);
        JSONObject respStatusJson = obj.getJSONObject("ResponseStatus");
        if (respStatusJson == null || !"Success".equals(respStatusJson.getString("Ack"))) {
            return null;
        }

        String resultStr = obj.getString("Result");
        if (resultStr == null || resultStr.trim().length() < 1) {
            return null;
        }

        JSONObject resultJson = JSON.parseObject(resultStr);
        Set<Entry<String, Object>> keyValues = resultJson.entrySet();

        Map<String, String> configMap = new HashMap<String, String>();
        for (Entry<String, Object> keyValue : keyValues) {
            String key = keyValue.getKey();
            if (key == null || key.trim().length() < 1) {
                continue;
            }
            String value;
            if ("properties".equals(key)) {
                JSONObject valueJson = JSON.parseObject((String.valueOf(keyValue.getValue())));
                Set<Entry<String, Object>> keyValues1 = valueJson.entrySet();
                for (Entry<String, Object> keyValue1 : keyValues1) {
                    String key1 = keyValue1.getKey();
                    if (key1 == null || key1.trim().length() < 1) {
                        continue;
                    }
                    value = keyValue1.getValue() == null ? "" : String.valueOf(keyValue1.getValue());
                    configMap.put(key1, value);
                }
            } else {
                value = keyValue.getValue() == null ? "" : String.valueOf(keyValue.getValue());
                configMap.put(key, value);
            }
        }

        return configMap;
    }

    /**
     * Returns null when the constructor had no context.
     */
    public Map getAllConfig() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d", 13);
        if (dispatcher != null) {
            return (Map) dispatcher.accessFunc(13, new Object[]{}, this);
        }
        if (settings != null) {
            return settings.getAll();
        }

        return null;
    }

    /**
     * Parses the string value; the default round-trips through its string form. Example: "12"
     * gives 12, while "1.5" throws, is logged and gives defaultValue.
     */
    public int getIntProperty(String key, int defaultValue) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d", 11);
        if (dispatcher != null) {
            return (int) dispatcher.accessFunc(11, new Object[]{key, defaultValue}, this);
        }
        try {
            return Integer.parseInt(getStringProperty(key, String.valueOf(defaultValue)));
        } catch (Throwable t) {
            LogCatUtil.e(LOG_TAG, t.getMessage());
        }

        return defaultValue;
    }

    /**
     * Same as getIntProperty with Long.parseLong.
     */
    public long getLongProperty(String key, long defaultValue) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d", 12);
        if (dispatcher != null) {
            return (long) dispatcher.accessFunc(12, new Object[]{key, defaultValue}, this);
        }
        try {
            return Long.parseLong(getStringProperty(key, String.valueOf(defaultValue)));
        } catch (Throwable t) {
            LogCatUtil.e(LOG_TAG, t.getMessage());
        }

        return defaultValue;
    }

    /**
     * Whitespace-only values count as missing and yield defaultValue.
     */
    public String getStringProperty(String key, String defaultValue) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d", 10);
        if (dispatcher != null) {
            return (String) dispatcher.accessFunc(10, new Object[]{key, defaultValue}, this);
        }
        try {
            if (settings == null) {
                return defaultValue;
            }
            String value = settings.getString(key, defaultValue);
            if (value == null || value.trim().length() < 1) {
                return defaultValue;
            }
            return value;

        } catch (Throwable t) {
            LogCatUtil.e(LOG_TAG, t.getMessage());
        }
        return defaultValue;
    }

    /**
     * Builds the body {head:{cver, sid:"0"}, categoryList:["UBT_SDK_CONFIG"], appId, platform:2}
     * and posts it. Only the first configList entry is read, and its configContent string is
     * parsed into the key map. Nothing is committed if the response is empty or yields no keys.
     */
    public void loadMCDConfig(String appID, String appVer) throws Throwable {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d", 9);
        if (dispatcher != null) {
            dispatcher.accessFunc(9, new Object[]{appID, appVer}, this);
            return;
        }
        boolean isPRDEnvironment = UBTInitiator.getInstance().getEnvironment() == Environment.PRD;
        config_update_url = isPRDEnvironment ? "https://mobile.example/restapi/soa2/18088/getAppConfig" :
                "http://gateway.uat.example/restapi/soa2/18088/getAppConfig";
        // switch to the overseas host
        if (UBTInitiator.getInstance().isOverseaUrlTranform() && config_update_url.startsWith("https://mobile.example/restapi/soa2/")) {
            config_update_url = config_update_url.replaceFirst("https://mobile.example/", "https://mobile-intl.example/");
        }
        JSONObject param = new JSONObject();
        JSONObject post = new JSONObject();
        post.put("cver", appVer);
        post.put("sid", "0");
        param.put("head", post);

        JSONArray jsonArray = new JSONArray();
        jsonArray.add("UBT_SDK_CONFIG");

        param.put("categoryList", jsonArray);
        param.put("appId", appID);
        param.put("platform", 2);
        String remoteConfigs = HttpDownUtil.sendPost(config_update_url, param.toJSONString(), null);
        Map<String, String> configMap = new HashMap<String, String>();
        LogCatUtil.d(LOG_TAG, "MCD UBT Config MainProcess: " + android.os.Process.myPid()
                + " loadRemoteConfig from:" + config_update_url + ";responseData:" + remoteConfigs);
        if (!TextUtils.isEmpty(remoteConfigs)) {
            JSONObject resultJson = JSON.parseObject((remoteConfigs));
            if (resultJson != null) {
                JSONArray configListArray = resultJson.getJSONArray("configList");
                if (null != configListArray && configListArray.size() > 0) {
                    JSONObject categoryObject = (JSONObject) configListArray.get(0);
                    if (null != categoryObject) {
                        Map<String, Object> configMapTmp = JSON.parseObject(categoryObject.getString("configContent"));
                        if (null != configMapTmp && configMapTmp.size() > 0) {
                            Set<Entry<String, Object>> pairs = configMapTmp.entrySet();
                            for (Entry<String, Object> configItem : pairs) {
                                String keyName = configItem.getKey();
                                if (keyName == null || keyName.trim().length() < 1) {
                                    continue;
                                }
                                String valueStr = "";
                                Object config = configItem.getValue();
                                // Array values are joined with commas and the trailing comma
                                // removed: ["a","b"] gives "a,b", an empty array gives "".
                                if (null != config && config instanceof JSONArray) {
                                    JSONArray configValue = (JSONArray) config;
                                    for (int i = 0; i < configValue.size(); i++) {
                                        valueStr = valueStr + configValue.get(i) + ",";
                                    }
                                    if (valueStr.endsWith(",")) {
                                        valueStr = valueStr.substring(0, valueStr.length() - 1);
                                    }
                                } else if (null != config) {
                                    valueStr = String.valueOf(config);
                                }

                                configMap.put(keyName, valueStr);
                            }
                        }
                    }
                }
            }

            if (configMap != null && !configMap.isEmpty()) {
                commit(configMap);
            }

        } else {
            LogCatUtil.w(LOG_TAG, "MCD UBT Config MainProcess: "
                    + android.os.Process.myPid() + " loadRemoteConfig return empty.");
        }

    }

    /**
     * The chosen URL already holds a query, so "&" is appended before the version parameters.
     */
    public void loadRemoteConfig() throws Throwable {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d", 8);
        if (dispatcher != null) {
            dispatcher.accessFunc(8, new Object[]{}, this);
            return;
        }
        boolean isPRD = UBTInitiator.getInstance().getEnvironment() == Environment.PRD;
        config_update_url = isPRD ? "https://mobile.example/restapi/soa2/10290/GetConfigData.json?category=ubt-android" :
                "http://gateway.uat.example/restapi/soa2/10290/GetConfigData.json?category=ubt-android";
        // switch to the overseas host
        if (UBTInitiator.getInstance().isOverseaUrlTranform() && config_update_url.startsWith("https://mobile.example/restapi/soa2/")) {
            config_update_url = config_update_url.replaceFirst("https://mobile.example/", "https://mobile-intl.example/");
        }
        StringBuilder sb = new StringBuilder(config_update_url);
        if (!config_update_url.endsWith("?")) {
            sb.append("&");
        }
        String configV = getStringProperty("ver", "-1");
        String cachedEnv = getStringProperty("env", "");
        String configRV = "-1";
        // The cached rev is sent only when the stored ver is "3.0" and the stored env matches the
        // current one, so switching environment forces rev=-1. Example: ver "3.0", matching env
        // and rev "7" give "...&ver=3.0&rev=7&format=json".
        if ("3.0".equals(configV) && cachedEnv.equals(UBTMobileAgent.getInstance().getCurrentEnv().toString())) {
            configRV = getStringProperty("rev", "-1");
        }

        final String currentConfigVersion = "3.0";
        sb.append("ver=").append(currentConfigVersion).append("&rev=").append(configRV).append("&format=json");
        String configURL = sb.toString();
        // A throw from downConfig leaves this method before the commit and reaches the catch in
        // run.
        Map<String, String> newConfig = downConfig(configURL);
        LogCatUtil.d(LOG_TAG, "MainProcess: " + android.os.Process.myPid() + " loadRemoteConfig from " + configURL);
        if (newConfig != null && !newConfig.isEmpty()) {
            commit(newConfig);
        } else {
            LogCatUtil.w(LOG_TAG, "MainProcess: "
                    + android.os.Process.myPid() + " loadRemoteConfig return empty.");
        }
        LogCatUtil.d(LOG_TAG, "has loadRemoteConfig");
    }

    /**
     * run task
     */
    @Override
    public void run() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d", 14);
        if (dispatcher != null) {
            dispatcher.accessFunc(14, new Object[]{}, this);
            return;
        }
        try {
            // Only the main process fetches; other processes never load remote config here.
            if (UBTMobileAgent.getInstance().isRunInMainProcess()) {
                if (UBTInitiator.getInstance().isUsingMCDConfig()) {
                    String mcdConfigAPPID = UBTInitiator.getInstance().getMcdConfigAPPID();
                    String mcdConfigAppVer = UBTInitiator.getInstance().getMcdConfigAPPVer();
                    loadMCDConfig(mcdConfigAPPID, mcdConfigAppVer);
                    // The server IP config is loaded only on the MCD path.
                    if (DispatcherContext.getInstance().openServerIP()) {
                        ServerIPConfig.getInstance().loadServerIPConfig();
                    }
                } else {
                    loadRemoteConfig();
                }
                // Runs after either load, even when the download came back empty, but is skipped
                // if a load threw.
                commit("env", UBTMobileAgent.getInstance().getCurrentEnv().toString());
            }
        } catch (Throwable t) {
            LogCatUtil.e(LOG_TAG, t.getMessage(), t);
        }
    }

    /**
     * start thread to load config
     */
    public void startLoadConfig() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d", 16);
        if (dispatcher != null) {
            dispatcher.accessFunc(16, new Object[]{}, this);
            return;
        }
        // Calls after the first start, including after the thread has finished, do nothing.
        if (!loadConfigThread.isAlive() && !threadHasStart) {
            loadConfigThread.start();
            threadHasStart = true;
        }
    }

    /**
     * Synchronous single write; a whitespace-only key is ignored but an empty value is written.
     */
    public void commit(String key, String value) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("95aee3f066ac7db8ef0160addec9326d", 6);
        if (dispatcher != null) {
            dispatcher.accessFunc(6, new Object[]{key, value}, this);
            return;
        }
        if (key == null || key.trim().length() < 1 || value == null || settings == null) {
            return;
        }

        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
