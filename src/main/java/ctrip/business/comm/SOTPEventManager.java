/*
 * Shared singleton that broadcasts request lifecycle events (start, start of execution, finish) to
 * every registered SOTPEventListener. Listeners sit in a copy-on-write list and are called in registration
 * order, synchronously on the thread that fires the event. Each broadcast runs inside
 * wrapException, so an exception from a listener is printed and logged instead of reaching the
 * caller. Like the other classes here, each method first offers the call to an ASMUtils delegate
 * chosen by class key and method index.
 */
package ctrip.business.comm;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SOTPEventManager {
    public static SOTPEventManager INSTANCE() {
        if (ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 1) != null) {
            return (SOTPEventManager) ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 1).accessFunc(1, new Object[0], (Object) null);
        }

        // The holder class is initialised on first access, so the instance is created once,
        // lazily, under the JVM's class-initialisation locking.
        return SOTPEventManager.InstanceHolder.instance;
    }

    /**
     * Copy-on-write list, so a broadcast iterates a snapshot; adding the same listener twice makes
     * it receive every event twice.
     */
    private List<SOTPEventListener> listeners = new CopyOnWriteArrayList<SOTPEventListener>();

    public static class InstanceHolder {
        public static SOTPEventManager instance = new SOTPEventManager();

        private InstanceHolder() {
        }
    }

    /**
     * Static accessor that lets the anonymous Runnables below reach the private list.
     */
    public static List getListeners(SOTPEventManager manager) {
        return manager.listeners;
    }

    /**
     * The whole broadcast loop runs inside this try, so when one listener throws, the listeners
     * after it in the list are not called for that event; the log message names the method that
     * failed.
     */
    private void wrapException(String method, Runnable runnable) {
        if (ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 7) != null) {
            ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 7).accessFunc(7, new Object[]{method, runnable}, this);
        } else {
            try {
                runnable.run();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("SOTPConnection", "error when " + method + "," + e.getMessage());
            }

        }
    }

    public void addSOTPEventListener(SOTPEventListener listener) {
        if (ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 2) != null) {
            ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 2).accessFunc(2, new Object[]{listener}, this);
        } else {
            // No null or duplicate check; a null listener would make the next broadcast throw,
            // which wrapException then catches.
            this.listeners.add(listener);
        }
    }

    /**
     * Passes the request, the response and the error through unchanged; the shown code never
     * checks whether response or error is null.
     */
    public void performRequestFinish(final BusinessRequestEntity request, final BusinessResponseEntity response, final SOTPClient.SOTPError error) {
        if (ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 6) != null) {
            ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 6).accessFunc(6, new Object[]{request, response, error}, this);
        } else {
            this.wrapException("performRequestFinish", new Runnable() {
                public void run() {
                    if (ASMUtils.getInterface("d2f523bb2e4087fb3d6785eeb4aba58f", 1) != null) {
                        ASMUtils.getInterface("d2f523bb2e4087fb3d6785eeb4aba58f", 1).accessFunc(1, new Object[0], this);
                    } else {
                        Iterator iterator = SOTPEventManager.getListeners(SOTPEventManager.this).iterator();

                        while (iterator.hasNext()) {
                            SOTPEventListener listener = (SOTPEventListener) iterator.next();
                            // Listeners are called in the order they were added.
                            listener.performRequestFinish(request, response, error);
                        }

                    }
                }
            });
        }

    }

    public void performRequestStart(final BusinessRequestEntity request) {
        if (ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 4) != null) {
            ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 4).accessFunc(4, new Object[]{request}, this);
        } else {
            this.wrapException("performRequestStart", new Runnable() {
                public void run() {
                    if (ASMUtils.getInterface("9b44aa19c897f77888b14a46bab442ef", 1) != null) {
                        ASMUtils.getInterface("9b44aa19c897f77888b14a46bab442ef", 1).accessFunc(1, new Object[0], this);
                    } else {
                        Iterator iterator = SOTPEventManager.getListeners(SOTPEventManager.this).iterator();

                        while (iterator.hasNext()) {
                            SOTPEventListener listener = (SOTPEventListener) iterator.next();
                            listener.performRequestStart(request);
                        }

                    }
                }
            });
        }

    }

    /**
     * Fired separately from performRequestStart, so listeners can tell when a request was started
     * apart from when its execution began.
     */
    public void performRequestStartExecute(final BusinessRequestEntity request) {
        if (ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 5) != null) {
            ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 5).accessFunc(5, new Object[]{request}, this);
        } else {
            this.wrapException("performRequestStartExecute", new Runnable() {
                public void run() {
                    if (ASMUtils.getInterface("fd9cca22bea6dbd659a1730e7fd11abf", 1) != null) {
                        ASMUtils.getInterface("fd9cca22bea6dbd659a1730e7fd11abf", 1).accessFunc(1, new Object[0], this);
                    } else {
                        Iterator iterator = SOTPEventManager.getListeners(SOTPEventManager.this).iterator();

                        while (iterator.hasNext()) {
                            SOTPEventListener listener = (SOTPEventListener) iterator.next();
                            listener.performRequestStartExecute(request);
                        }

                    }
                }
            });
        }

    }

    public void removeSOTPEventListener(SOTPEventListener listener) {
        if (ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 3) != null) {
            ASMUtils.getInterface("6e434d7f9b3bad8805622b11f3819f3d", 3).accessFunc(3, new Object[]{listener}, this);
        } else {
            // Removes only the first equal entry, so a listener added twice still gets events once
            // more; removing one that was never added does nothing.
            this.listeners.remove(listener);
        }
    }

    /**
     * Every implementation must handle all three callbacks, since each broadcast calls its method
     * on every registered listener.
     */
    public static interface SOTPEventListener {
        public void performRequestStart(BusinessRequestEntity request);

        public void performRequestStartExecute(BusinessRequestEntity request);

        public void performRequestFinish(BusinessRequestEntity request, BusinessResponseEntity response, SOTPClient.SOTPError error);
    }
}
