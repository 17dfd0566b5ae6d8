package ctrip.android.reactnative.manager;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.foundation.util.LogUtil;

/**
 * Registry of the native functions CRN pages call: plugins are registered by name (the core ones
 * from CRNProvider once, the business ones by their modules), and callFunction runs the method of
 * the named plugin whose CRNPluginMethod carries the function name. The build*Map helpers make the
 * status map that every function answers with first: status 0 for success, otherwise the error
 * code, plus the function name and an error description.
 */
public class CRNPluginManager {

    public static final String STATUS_KEY = "status";
    public static final String FUNCTION_KEY = "function";
    public static final String ERROR_DESC_KEY = "errorDesc";
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAILED = -1;

    private static final CRNPluginManager instance = new CRNPluginManager();

    private final Map<String, CRNPlugin> plugins = new ConcurrentHashMap<>();

    public static CRNPluginManager get() {
        return instance;
    }

    /**
     * Registers the container's own plugins and, once CRNConfig is set up, the app's extension
     * plugins (CRNContextConfig.getExtCRNPlugins).
     */
    public void registCorePulgins(List<CRNPlugin> corePlugins) {
        registFunctions(corePlugins);
        CRNConfig.CRNContextConfig contextConfig = CRNConfig.getContextConfig();
        if (contextConfig != null) {
            registFunctions(contextConfig.getExtCRNPlugins());
        }
    }

    /** A plugin registered again under the same name replaces the earlier one. */
    public void registFunctions(List<CRNPlugin> pluginList) {
        if (pluginList == null) {
            return;
        }
        for (CRNPlugin plugin : pluginList) {
            if (plugin != null && plugin.getPluginName() != null) {
                plugins.put(plugin.getPluginName(), plugin);
            }
        }
    }

    public CRNPlugin getPlugin(String pluginName) {
        return pluginName == null ? null : plugins.get(pluginName);
    }

    /**
     * Runs pluginName.functionName; false when no such plugin or function is registered (the
     * callback then gets a failed status).
     */
    public boolean callFunction(Activity activity, String pluginName, String functionName, ReadableMap params, Callback callback) {
        CRNPlugin plugin = getPlugin(pluginName);
        Method method = plugin == null ? null : findMethod(plugin, functionName);
        if (method == null) {
            gotoCallback(callback, buildFailedMap(functionName, "function not found: " + pluginName + "." + functionName));
            return false;
        }
        try {
            method.setAccessible(true);
            method.invoke(plugin, activity, functionName, params, callback);
            return true;
        } catch (Exception e) {
            LogUtil.e("CRNPluginManager", "call " + pluginName + "." + functionName + " failed", e);
            gotoCallback(callback, buildFailedMap(functionName, "call " + pluginName + "." + functionName + " failed"));
            return false;
        }
    }

    private static Method findMethod(CRNPlugin plugin, String functionName) {
        for (Method method : plugin.getClass().getMethods()) {
            CRNPluginMethod annotation = method.getAnnotation(CRNPluginMethod.class);
            if (annotation != null && annotation.value().equals(functionName) && method.getParameterTypes().length == 4) {
                return method;
            }
        }
        return null;
    }

    public static void gotoCallback(Callback callback, WritableMap statusMap) {
        if (callback != null) {
            callback.invoke(statusMap);
        }
    }

    public static void gotoCallback(Callback callback, WritableMap statusMap, WritableMap result) {
        if (callback != null) {
            callback.invoke(statusMap, result);
        }
    }

    public static WritableNativeMap buildSuccessMap(String functionName) {
        return buildStatusMap(STATUS_SUCCESS, functionName, "");
    }

    public static WritableNativeMap buildFailedMap(String functionName, String errorDesc) {
        return buildStatusMap(STATUS_FAILED, functionName, errorDesc);
    }

    public static WritableNativeMap buildFailedMap(int errorCode, String functionName, String errorDesc) {
        return buildStatusMap(errorCode, functionName, errorDesc);
    }

    private static WritableNativeMap buildStatusMap(int status, String functionName, String errorDesc) {
        WritableNativeMap map = new WritableNativeMap();
        map.putInt(STATUS_KEY, status);
        map.putString(FUNCTION_KEY, functionName == null ? "" : functionName);
        map.putString(ERROR_DESC_KEY, errorDesc == null ? "" : errorDesc);
        return map;
    }
}
