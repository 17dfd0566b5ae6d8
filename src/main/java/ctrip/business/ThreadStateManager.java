/*
 * A process-wide map from request token to session state: Executors marks a token active when it
 * makes the task and marks it cancel in cancelService, and callers poll isThreadStateCancel.
 */
package ctrip.business;

import java.util.concurrent.ConcurrentHashMap;

/** The state of each running request session, by session token. */
public class ThreadStateManager {
    private static final ConcurrentHashMap<String, ThreadStateEnum> states = new ConcurrentHashMap<>();

    public static void setThreadState(String token, ThreadStateEnum state) {
        if (token != null && state != null) {
            states.put(token, state);
        }
    }

    public static void removeThreadState(String token) {
        if (token != null) {
            states.remove(token);
        }
    }

    public static boolean isThreadStateCancel(String token) {
        // An unknown or removed token reads as not cancelled.
        return token != null && states.get(token) == ThreadStateEnum.cancel;
    }
}
