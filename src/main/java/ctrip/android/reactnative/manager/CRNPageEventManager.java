/*
 * Singleton that passes CRN page mount and unmount events to registered listeners. Listeners sit
 * in a CopyOnWriteArrayList, so a listener may register or remove listeners during a notify loop
 * without an exception; that loop keeps going over the list as it was when it began. Callbacks run
 * on the caller's thread, one after another, in registration order. CRNPageInfo objects count as
 * equal when their pageContextId matches, whatever their other fields hold.
 */
package ctrip.android.reactnative.manager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class CRNPageEventManager {

    public static class InstanceHolder {
        public static CRNPageEventManager INSTANCE = new CRNPageEventManager();

        private InstanceHolder() { }
    }

    public static CRNPageEventManager INSTANCE() {
        if (ASMUtils.getInterface("e4fdf8d886eab66bb49bcf2f09addd6d", 1) != null) {
            return (CRNPageEventManager) ASMUtils.getInterface("e4fdf8d886eab66bb49bcf2f09addd6d", 1).accessFunc(1, new Object[0], null);
        }
        return InstanceHolder.INSTANCE;
    }

    /**
     * Duplicates are kept: a callback registered twice is called twice, and each remove takes out
     * only its first occurrence.
     */
    private List<CRNPageLifecycleCallback> lifecycleCallbacks = new CopyOnWriteArrayList<>();

    private CRNPageEventManager(){ }

    public void registerCRNPageLifecycleCallback(CRNPageLifecycleCallback callback){
        if (ASMUtils.getInterface("e4fdf8d886eab66bb49bcf2f09addd6d", 2) != null) {
            ASMUtils.getInterface("e4fdf8d886eab66bb49bcf2f09addd6d", 2).accessFunc(2, new Object[]{callback}, this);
            return;
        }
        lifecycleCallbacks.add(callback);
    }

    public void removeCRNPageLifecycleCallback(CRNPageLifecycleCallback callback){
        if (ASMUtils.getInterface("e4fdf8d886eab66bb49bcf2f09addd6d", 3) != null) {
            ASMUtils.getInterface("e4fdf8d886eab66bb49bcf2f09addd6d", 3).accessFunc(3, new Object[]{callback}, this);
            return;
        }
        lifecycleCallbacks.remove(callback);
    }

    /**
     * An exception thrown by one callback reaches the caller, and the callbacks after it are not
     * called for this event.
     */
    public void notifyCRNPageDidMount(CRNPageInfo crnPageInfo){
        if (ASMUtils.getInterface("e4fdf8d886eab66bb49bcf2f09addd6d", 4) != null) {
            ASMUtils.getInterface("e4fdf8d886eab66bb49bcf2f09addd6d", 4).accessFunc(4, new Object[]{crnPageInfo}, this);
            return;
        }
        for (CRNPageLifecycleCallback callback : lifecycleCallbacks){
            callback.onPageDidMount(crnPageInfo);
        }
    }

    /**
     * Uses the same loop as notifyCRNPageDidMount, so a listener removed here during one notify
     * still gets that event.
     */
    public void notifyCRNPageWillUnmount(CRNPageInfo crnPageInfo){
        if (ASMUtils.getInterface("e4fdf8d886eab66bb49bcf2f09addd6d", 5) != null) {
            ASMUtils.getInterface("e4fdf8d886eab66bb49bcf2f09addd6d", 5).accessFunc(5, new Object[]{crnPageInfo}, this);
            return;
        }
        for (CRNPageLifecycleCallback callback : lifecycleCallbacks){
            callback.onPageWillUnmount(crnPageInfo);
        }
    }

    public interface CRNPageLifecycleCallback {
        void onPageDidMount(CRNPageInfo crnPageInfo);
        void onPageWillUnmount(CRNPageInfo crnPageInfo);
    }

    @ProguardKeep
    public static class CRNPageInfo {
        public String pageId;
        public String pageContextId;
        public String productName;
        public String pageName;
        public String firstRenderTime;

        /**
         * Only pageContextId is compared, so two infos with different pageId or pageName but the
         * same context id are equal, and two with null context ids are equal too.
         */
        @Override
        public boolean equals(Object o) {
            if (ASMUtils.getInterface("0cf68487ef7e787eb0f780519bb9e23c", 1) != null) {
                return (Boolean) ASMUtils.getInterface("0cf68487ef7e787eb0f780519bb9e23c", 1).accessFunc(1, new Object[]{o}, this);
            }
            if (this == o) return true;
            if (!(o instanceof CRNPageInfo)) return false;
            CRNPageInfo that = (CRNPageInfo) o;
            return Objects.equals(pageContextId, that.pageContextId);
        }

        @Override
        public int hashCode() {
            if (ASMUtils.getInterface("0cf68487ef7e787eb0f780519bb9e23c", 2) != null) {
                return (Integer) ASMUtils.getInterface("0cf68487ef7e787eb0f780519bb9e23c", 2).accessFunc(2, new Object[0], this);
            }
            // Hashes the same single field that equals compares, so equal infos land in the same
            // bucket of a hash collection.
            return Objects.hash(pageContextId);
        }
    }
}
