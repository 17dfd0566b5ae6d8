package ctrip.android.reactnative.tools;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.foundation.FoundationContextHolder;

/**
 * Debug switches of the CRN container, kept in their own preferences: the WebSocket log server
 * ("ws-debug-server", "ws_log_switch") and the CRN require-profile switch.
 */
public class CRNDebugTool {

    public static final String SP_NAME = "crn_debug_config";
    public static final String CRN_WS_DEBUG_SWITCH = "crn_ws_debug_switch";

    public static SharedPreferences getCRNSP() {
        return FoundationContextHolder.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isCRNLogOpen() {
        return getCRNSP().getBoolean(CRN_WS_DEBUG_SWITCH, false);
    }
}
