/*
 * Keeps one shared two-level map from event name to listener id to callback. register, unregister
 * and unregisterAll change it while holding the instance lock. sendMessage copies one name's
 * callbacks under that lock and calls them outside it.
 */
package ctrip.android.basebusiness.eventbus;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Named messages between modules (H5, CRN and native pages): a listener registers under its own
 * id for an event name, and sendMessage hands the JSON payload to every listener of that name.
 */
public class CtripEventCenter {

    public interface OnInvokeResponseCallback {
        void invokeResponseCallback(String eventName, JSONObject data);
    }

    private static final CtripEventCenter instance = new CtripEventCenter();

    /** eventName -> (listener id -> callback) */
    private final Map<String, Map<Object, OnInvokeResponseCallback>> events = new HashMap<>();

    public static CtripEventCenter getInstance() {
        return instance;
    }

    /** Returns whether the callback was registered (false when an argument is missing). */
    public synchronized boolean register(Object listenerId, String eventName, OnInvokeResponseCallback callback) {
        if (listenerId == null || eventName == null || callback == null) {
            return false;
        }
        Map<Object, OnInvokeResponseCallback> listeners = events.get(eventName);
        if (listeners == null) {
            listeners = new HashMap<>();
            events.put(eventName, listeners);
        }
        // Ids are HashMap keys, so registering an equal id again for the same name replaces its
        // earlier callback.
        listeners.put(listenerId, callback);
        return true;
    }

    public synchronized void unregister(Object listenerId, String eventName) {
        Map<Object, OnInvokeResponseCallback> listeners = events.get(eventName);
        if (listeners != null) {
            listeners.remove(listenerId);
            // Dropping an emptied inner map keeps only names that have listeners, so sendMessage's
            // null check covers both an unknown name and a name with no listeners.
            if (listeners.isEmpty()) {
                events.remove(eventName);
            }
        }
    }

    public synchronized void unregisterAll(Object listenerId) {
        // Names are collected first and removed after the loop, because removing from events while
        // iterating its entrySet would throw ConcurrentModificationException.
        List<String> empty = new ArrayList<>();
        for (Map.Entry<String, Map<Object, OnInvokeResponseCallback>> entry : events.entrySet()) {
            entry.getValue().remove(listenerId);
            if (entry.getValue().isEmpty()) {
                empty.add(entry.getKey());
            }
        }
        for (String name : empty) {
            events.remove(name);
        }
    }

    public void sendMessage(String eventName, JSONObject data) {
        List<OnInvokeResponseCallback> callbacks;
        synchronized (this) {
            Map<Object, OnInvokeResponseCallback> listeners = events.get(eventName);
            if (listeners == null) {
                return;
            }
            // Because of this snapshot, a callback may register or unregister during delivery
            // without breaking the loop, and callbacks run without the lock. Their order follows
            // HashMap iteration, which is unspecified.
            callbacks = new ArrayList<>(listeners.values());
        }
        for (OnInvokeResponseCallback callback : callbacks) {
            callback.invokeResponseCallback(eventName, data);
        }
    }
}
