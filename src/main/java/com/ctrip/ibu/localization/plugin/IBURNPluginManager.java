/*
 * Builds the status maps that native modules hand back to React Native JavaScript alongside their
 * results. Every map names the called function under the function key. A success map carries
 * status 0; a failure map carries a caller-chosen status, or -1 by default, plus errorDesc.
 */
package com.ctrip.ibu.localization.plugin;

import com.facebook.react.bridge.WritableNativeMap;
import com.hotfix.patchdispatcher.ASMUtils;

public class IBURNPluginManager {

    public static WritableNativeMap buildFailedMap(String functionName, String errorDesc) {
        if (ASMUtils.getInterface("db904d4f71a2a03feb08bdca753ac405", 2) != null) {
            return (WritableNativeMap) ASMUtils.getInterface("db904d4f71a2a03feb08bdca753ac405", 2).accessFunc(2, new Object[]{functionName, errorDesc}, null);
        }
        // Delegates with status -1, so callers without their own code still get a non-zero failure
        // status.
        return buildFailedMap(-1, functionName, errorDesc);
    }

    public static WritableNativeMap buildSuccessMap(String functionName) {
        if (ASMUtils.getInterface("db904d4f71a2a03feb08bdca753ac405", 1) != null) {
            return (WritableNativeMap) ASMUtils.getInterface("db904d4f71a2a03feb08bdca753ac405", 1).accessFunc(1, new Object[]{functionName}, null);
        }

        WritableNativeMap data = new WritableNativeMap();
        data.putInt("status", 0);
        data.putString("function", functionName);
        return data;
    }

    public static WritableNativeMap buildFailedMap(int status, String functionName, String errorDesc) {

        if (ASMUtils.getInterface("db904d4f71a2a03feb08bdca753ac405", 3) != null) {
            return (WritableNativeMap) ASMUtils.getInterface("db904d4f71a2a03feb08bdca753ac405", 3).accessFunc(3, new Object[]{new Integer(status), functionName, errorDesc}, null);
        }

        // Unlike the success map, this one always has an errorDesc key, even when errorDesc is
        // null.
        WritableNativeMap data = new WritableNativeMap();
        data.putInt("status", status);
        data.putString("function", functionName);
        data.putString("errorDesc", errorDesc);
        return data;
    }
}
