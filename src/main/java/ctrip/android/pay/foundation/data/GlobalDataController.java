/*
 * Keeps the objects that must outlive the screen that made them while a pay flow continues
 * elsewhere: the controller of a flow run in CtripPayActivity2, the interpolator waiting for a
 * payment app's answer, the caller's callback. Each is stored under a class name.
 */
package ctrip.android.pay.foundation.data;

import java.util.concurrent.ConcurrentHashMap;

public class GlobalDataController {

    private static final ConcurrentHashMap<String, Object> CONTROLLERS = new ConcurrentHashMap<>();

    /** Stores {@code controller} under its own class name, which is returned. */
    public static String putPayController(Object controller) {
        if (controller == null) {
            return "";
        }
        String key = controller.getClass().getName();
        CONTROLLERS.put(key, controller);
        return key;
    }

    public static void putPayController(Object controller, String key) {
        if (controller != null && key != null) {
            CONTROLLERS.put(key, controller);
        }
    }

    public static Object getPayController(String key) {
        return key == null ? null : CONTROLLERS.get(key);
    }

    public static void removePayController(String key) {
        if (key != null) {
            CONTROLLERS.remove(key);
        }
    }
}
