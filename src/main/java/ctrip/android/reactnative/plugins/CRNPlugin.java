package ctrip.android.reactnative.plugins;

/**
 * A group of native functions that CRN pages call by plugin name and function name; each function
 * is a method marked with CRNPluginMethod taking (Activity, String function, ReadableMap params,
 * Callback).
 */
public interface CRNPlugin {
    String getPluginName();
}
