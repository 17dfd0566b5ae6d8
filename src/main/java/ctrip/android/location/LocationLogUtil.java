/*
 * Reports location diagnostics in two ways: logcat error output under one tag, gated by a flag,
 * and monitor and trace events sent by reflection to com.ctrip.ubt.mobile.UBTMobileAgent.
 * logLocationDistanceOffset builds a metric map and passes it to logMonitor. Reflection failures
 * in logMonitor and logTrace are routed to e(). Every method first asks ASMUtils.getInterface for
 * a handler under its own index; when one exists, its accessFunc receives the arguments and the
 * method's own body is skipped.
 */
package ctrip.android.location;

import android.util.Log;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.util.StringUtils;

public class LocationLogUtil {
  /**
   * Starts false, so e() prints nothing until setLogEnable(true) is called; setLogEnable is the
   * only writer.
   */
  private static boolean mLogEnable;
  public static final String TAG = "CTLocation_Tag";

  public static void d(String log) {
    if (ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 2) != null) {
      ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 2)
          .accessFunc(2, new Object[] {log}, null);
      return;
    }
  }

  public static void e(String log) {
    if (ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 3) != null) {
      ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 3)
          .accessFunc(3, new Object[] {log}, null);
      return;
    }
    if (mLogEnable) {
      Log.e(TAG, log);
    }
  }

  public static void logLocationDistanceOffset(CTCoordinate2D bdLocation,
      CTCoordinate2D sysLocation) {
    if (ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 6) != null) {
      ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 6)
          .accessFunc(6, new Object[] {bdLocation, sysLocation}, null);
      return;
    }
    // If either point is missing, no event is sent. Otherwise both points, their coordinate types
    // and the distance between them go into one map, reported under "o_location_offset" with value
    // 1.
    if (bdLocation == null || sysLocation == null) return;
    Map<String, Object> map = new HashMap<>();
    map.put("BD_latitude", bdLocation.latitude);
    map.put("BD_longitude", bdLocation.longitude);
    // An empty coordinate type name is stored as "unknown", so both type keys always carry a
    // non-empty value.
    map.put("BD_coordinatetype",
        StringUtils.isEmpty(bdLocation.coordinateType.name()) ? "unknown"
            : bdLocation.coordinateType.name());
    map.put("Sys_latitude", sysLocation.latitude);
    map.put("Sys_longitude", sysLocation.longitude);
    map.put("Sys_coordinatetype",
        StringUtils.isEmpty(sysLocation.coordinateType.name()) ? "unknown"
            : sysLocation.coordinateType.name());

    map.put("offset", CTLocationUtil.getDistance(bdLocation, sysLocation));
    logMonitor("o_location_offset", 1, map);
  }

  public static void logMonitor(String key, Number value, Map<String, Object> map) {
    if (ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 5) != null) {
      ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 5)
          .accessFunc(5, new Object[] {key, value, map}, null);
      return;
    }
    try {
      // The agent class is looked up by name, so this class has no compile-time dependency on it.
      // getInstance is static, so the receiver passed to invoke is ignored.
      Class c = Class.forName("com.ctrip.ubt.mobile.UBTMobileAgent");
      Object o = c.getMethod("getInstance").invoke(c);
      c.getMethod("trackMonitor", new Class[] {String.class, Number.class, Map.class})
          .invoke(o, new Object[] {key, value, map});
    } catch (Exception e) {
      // Any lookup or invocation failure ends here, including the agent class being absent. It is
      // printed only if logging is enabled and is never thrown to the caller.
      LocationLogUtil.e(e.toString());
    }
  }

  public static void logTrace(String key, Object value) {
    if (ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 4) != null) {
      ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 4)
          .accessFunc(4, new Object[] {key, value}, null);
      return;
    }
    try {
      Class c = Class.forName("com.ctrip.ubt.mobile.UBTMobileAgent");
      Object o = c.getMethod("getInstance").invoke(c);
      // Follows the same reflective path as logMonitor, but calls trace(String, Object) instead.
      c.getMethod("trace", new Class[] {String.class, Object.class}).invoke(o,
          new Object[] {key, value});
    } catch (Exception e) {
      LocationLogUtil.e(e.toString());
    }
  }

  public static void setLogEnable(boolean logEnable) {
    // The handler receives the flag boxed as a Byte: 1 for true, 0 for false.
    if (ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 1) != null) {
      ASMUtils.getInterface("5b8c8c47af0445042f25cae3d2e95ae0", 1)
          .accessFunc(1, new Object[] {new Byte(logEnable ? (byte) 1 : (byte) 0)}, null);
      return;
    }
    mLogEnable = logEnable;
  }

}
