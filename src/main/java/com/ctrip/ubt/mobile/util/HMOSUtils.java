/*
 * Reports whether the system resource string "config_os_brand" from the "android" package equals
 * "harmony", resolving it through a Context; any failure returns false.
 */
package com.ctrip.ubt.mobile.util;

import android.content.Context;
import android.content.res.Resources;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.hotfix.patchdispatcher.ASMUtils;

public class HMOSUtils {

    private final static String tag = "UBTMobileAgent-HMOSUtils";

    public static boolean isHMOS(Context con){
        if (ASMUtils.getInterface("f21639141cbfd4aea623319f81e93fa0", 1) != null) {
            return (boolean)ASMUtils.getInterface("f21639141cbfd4aea623319f81e93fa0", 1).accessFunc(1, new Object[]{con}, null);
        }

        // A null argument falls back to the dispatcher's stored context; if that is also null, the
        // lookup below throws and the result is false.
        if(con==null){
            con = DispatcherContext.getInstance().getContext();
        }
        try {
            Resources resources = Resources.getSystem();
            // getIdentifier returns 0 when no such resource exists; getString(0) then throws, and
            // the catch returns false.
            int resourceId = resources.getIdentifier("config_os_brand", "string", "android");
            String osBrand = con.getString(resourceId);
            return osBrand.equals("harmony");
        }catch (Throwable e){
            return false;
        }
    }
}
