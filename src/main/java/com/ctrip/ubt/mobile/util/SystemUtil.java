/*
 * Reads device and process facts: an SDK-based system name, the release string, a last-known
 * coarse location, a throwable's stack trace as text, permission state and the name of the running
 * process. Permission checks use the Context held by DispatcherContext, so they report false until
 * that context is set. The current process name comes from Application.getProcessName on API 28
 * and above, and otherwise from ActivityThread through reflection; the deprecated getProcessName
 * scans running processes instead. Every method except getProcessName first hands the call to a
 * patch interface from ASMUtils when one is present.
 */
package com.ctrip.ubt.mobile.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.PermissionChecker;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.List;

public class SystemUtil {
    private static final String LOG_TAG = "UBTMobileAgent-" + SystemUtil.class.getSimpleName();
    private SystemUtil() {
    }

    public static String getSystemName() {
        if ( ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b", 1)!=null ) {
            return (String) ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b", 1).accessFunc(1, new Object[]{}, null);
        }

        // Build.VERSION.SDK holds the API level as text, so on API 30 the result is "android30".
        return "android" + Build.VERSION.SDK;
    }

    public static String getSystemVersion() {
        if ( ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b", 2)!=null ) {
            return (String) ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b", 2).accessFunc(2, new Object[]{}, null);
        }

        return Build.VERSION.RELEASE;
    }

    public static Location getGPSLocation(Context context) {
        if ( ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b", 3)!=null ) {
            return (Location) ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b", 3).accessFunc(3, new Object[]{context}, null);
        }

        // Only providers that cost nothing and need just coarse accuracy are allowed; with
        // enabledOnly true, getBestProvider returns null when none is enabled, and the method then
        // returns null without asking for a location.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Criteria ccc = new Criteria();
        ccc.setCostAllowed(false);
        ccc.setAccuracy(Criteria.ACCURACY_COARSE);
        String bestProvider = manager.getBestProvider(ccc, true);
        if (bestProvider != null) {
            // May also be null when the provider has no cached fix.
            return manager.getLastKnownLocation(bestProvider);
        }
        return null;
    }

    public static String getStackTrace(Throwable e){
        if ( ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b", 4)!=null ) {
            return (String) ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b", 4).accessFunc(4, new Object[]{e}, null);
        }

        try {
            StringWriter writer = new StringWriter();
            // The whole trace, including causes, is printed into an in-memory buffer and then
            // returned as one string.
            PrintWriter pw = new PrintWriter(writer, true);
            e.printStackTrace(pw);
            pw.flush();
            writer.flush();

            return writer.toString();
        }catch (Throwable t){
            // Any failure while printing, including a null e, is logged and turns into an empty
            // string.
            LogCatUtil.e(LOG_TAG, "getCUPJiffies Exception: " + t.getMessage());
        }

        return "";
    }

    @Deprecated
    public static String getProcessName(Context context) {
        try {
            // Finds the entry whose pid equals this process's pid; if the manager or its list is
            // null, nothing matches, or an exception occurs, the result is "".
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
                if (runningAppProcesses != null) {
                    for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                        if (appProcess.pid == pid) {
                            return appProcess.processName;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogCatUtil.e(LOG_TAG, "getProcessName", e);
        }
        return "";
    }

    public static boolean checkHasPermissions(String permission) {
        if ( ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b", 5)!=null ) {
            return (Boolean) ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b", 5).accessFunc(5, new Object[]{permission}, null);
        }

        // With no context in DispatcherContext the check always reports false instead of failing.
        if (DispatcherContext.getInstance().getContext() != null) {
            return (PermissionChecker.checkSelfPermission(DispatcherContext.getInstance().getContext(), permission)
                    == PermissionChecker.PERMISSION_GRANTED);
        } else {
            return false;
        }
    }

    public static String getCurrentProcessName() {
        if ( ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b", 6)!=null ) {
            return (String) ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b", 6).accessFunc(6, new Object[]{}, null);
        }

        // Application.getProcessName exists from API 28 (P), so older devices take the reflective
        // path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        } else {
            return getCurrentProcessNameByActivityThread();
        }
    }

    private static String getCurrentProcessNameByActivityThread() {
        if ( ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b", 7)!=null ) {
            return (String) ASMUtils.getInterface("534a8cf353e804ea064b4df445ac203b", 7).accessFunc(7, new Object[]{}, null);
        }

        String processName = "";
        try {
            String methodName;
            // Below API 18 the method looked up is currentPackageName instead of
            // currentProcessName.
            if (Build.VERSION.SDK_INT >= 18) {
                methodName = "currentProcessName";
            } else {
                methodName = "currentPackageName";
            }
            // Loads ActivityThread without initialising it, using the framework class loader; the
            // static method is then invoked with a null receiver after setAccessible lifts its
            // access check.
            @SuppressLint("PrivateApi") Method declaredMethod = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader())
                    .getDeclaredMethod(methodName);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null);
            // A non-String result or any Throwable during reflection leaves the empty string as
            // the answer.
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
        }
        return processName;
    }
}
